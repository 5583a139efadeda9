/*
 * Gson target for a list of FAQ entries, each with an id, a title and a description, inside a
 * success, message and count envelope.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class FAQsModel implements Serializable {

    /**
     * Null when the JSON has no Data key.
     */
    @SerializedName("Data")
    public ArrayList<Data> Data;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;

    public static class Data implements Serializable {
        @SerializedName("Description")
        public String Description;
        @SerializedName("FAQId")
        public int FAQId;
        @SerializedName("Title")
        public String Title;
    }
}
