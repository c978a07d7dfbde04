/*
 * Gson model for one record: its id, createdTime and nested CategoryFields. The defaults,
 * including a fresh CategoryFields, keep the getters non-null when a key is absent from the JSON,
 * which AdptSongList relies on in getFields().getImageURL().
 */
package com.belvitro.lottoqueen.model;

import com.google.gson.annotations.SerializedName;

public class CategoryRecordsItem{

	@SerializedName("createdTime")
	private String createdTime= "";

	@SerializedName("id")
	private String id= "";

	@SerializedName("fields")
	private CategoryFields fields = new CategoryFields();

	public void setCreatedTime(String createdTime){
		this.createdTime = createdTime;
	}

	public String getCreatedTime(){
		return createdTime;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setFields(CategoryFields fields){
		this.fields = fields;
	}

	public CategoryFields getFields(){
		return fields;
	}

	@Override
	public String toString() {
		return "RecordsItem{" + "createdTime = '" + createdTime + '\'' + ",id = '" + id + '\'' + ",fields = '" + fields + '\'' + "}";
	}
}
