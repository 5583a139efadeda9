/*
 * Maps a configuration reply as a two-level list. Each Data entry is a type, given by TypeId and
 * TypeName, holding its CategoryList entries. Gson fills the public fields from the annotated keys
 * and leaves absent keys at false, 0 or null.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetHelpMeNowConfigurationModel implements Serializable{

    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("StatusCode")
    public int StatusCode;
    @SerializedName("Data")
    public ArrayList<Data> Data;

    public static class Data implements Serializable{

        @SerializedName("TypeId")
        public int TypeId;
        @SerializedName("TypeName")
        public String TypeName;
        @SerializedName("CategoryList")
        public ArrayList<CategoryList> CategoryList;


    }

    /**
     * Each category repeats TypeId, so it still names its type after being taken out of its parent
     * Data.
     */
    public static class CategoryList implements Serializable{

        @SerializedName("Action")
        public int Action;
        @SerializedName("CategoryForIds")
        public String CategoryForIds;
        @SerializedName("CategoryId")
        public int CategoryId;
        @SerializedName("CategoryName")
        public String CategoryName;
        @SerializedName("Image")
        public String Image;
        @SerializedName("IsTimelyBasedContent")
        public boolean IsTimelyBasedContent;
        /**
         * OrderNo is stored as sent. The list keeps the order of the JSON array and is not sorted
         * by this field here.
         */
        @SerializedName("OrderNo")
        public int OrderNo;
        @SerializedName("Status")
        public int Status;
        @SerializedName("TypeId")
        public int TypeId;
    }
}
