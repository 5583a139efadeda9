/*
 * Gson target for a response whose Data is a plain list of group id strings, alongside the usual
 * success flag, message and total count.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupsQuickBloxIdsModel {
    @SerializedName("Data")
    public List<String> Data;

    @SerializedName("IsSuccess")
    public boolean IsSuccess;

    @SerializedName("Message")
    public String Message;

    @SerializedName("TotalCount")
    public int TotalCount;

}
