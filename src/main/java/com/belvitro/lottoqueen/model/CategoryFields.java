/*
 * Gson model for a record's fields object with imageURL and time; both start as empty strings, so
 * a key missing from the JSON leaves "" instead of null.
 */
package com.belvitro.lottoqueen.model;

import com.google.gson.annotations.SerializedName;

public class CategoryFields{

	@SerializedName("imageURL")
	private String imageURL= "";

	@SerializedName("time")
	private String time= "";

	public void setImageURL(String imageURL){
		this.imageURL = imageURL;
	}

	public String getImageURL(){
		return imageURL;
	}

	public void setTime(String time){
		this.time = time;
	}

	public String getTime(){
		return time;
	}


	@Override
	public String toString() {
		return "Fields{" + "imageURL = '" + imageURL + '\'' + ",time = '" + time + '\'' + "}";
	}
}
