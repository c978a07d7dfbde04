/*
 * Gson model for the top-level getCategory reply: a records list and an offset string. Unlike the
 * record models, these fields have no defaults, so a reply without records gives getRecords null,
 * and callers must check before handing it to AdptSongList.
 */
package com.belvitro.lottoqueen.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse {

    @SerializedName("offset")
    private String offset;

    @SerializedName("records")
    private List<CategoryRecordsItem> records;

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getOffset() {
        return offset;
    }

    public void setRecords(List<CategoryRecordsItem> records) {
        this.records = records;
    }

    public List<CategoryRecordsItem> getRecords() {
        return records;
    }

    @Override
    public String toString() {
        return "Response{" +
                "offset = '" + offset + '\'' +
                ",records = '" + records + '\'' +
                "}";
    }
}
