/*
 * Gson target for a category's program list. Data bundles the category's counts and name, a
 * CategoryHeader with title, description, image and color code, and a Programs block whose
 * ProgramList holds greendao Programs entities.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Program list
 */
public class ProgramListModel {


    @SerializedName("Data")
    public Data Data;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;

    public static class Data {
        @SerializedName("CategoryData")
        public CategoryData CategoryData;
        @SerializedName("Programs")
        public Programs Programs;
        @SerializedName("CategoryHeader")
        public CategoryHeader CategoryHeader;

    }

    public static class CategoryData {
        @SerializedName("CategoryId")
        public int CategoryId;
        /**
         * TotalMediaCount and TotalMediaPlayCount are stored as sent; no ratio or progress is
         * computed from them here.
         */
        @SerializedName("TotalMediaCount")
        public int TotalMediaCount;
        @SerializedName("TotalMediaPlayCount")
        public int TotalMediaPlayCount;
        @SerializedName("Name")
        public String Name;

    }

    /**
     * This nested Programs shadows the greendao Programs type inside this file, so the list below
     * names that entity by its full package path.
     */
    public static class Programs {
        @SerializedName("TotalCount")
        public int TotalCount;
        @SerializedName("ProgramList")
        public ArrayList<com.cymelix.greendao.db.Programs> ProgramList;
        @SerializedName("Message")
        public String Message;

    }

    public static class CategoryHeader {
        @SerializedName("CategoryHeaderId")
        public int CategoryHeaderId;
        @SerializedName("Description")
        public String Description;
        @SerializedName("Title")
        public String Title;
        @SerializedName("Image")
        public String Image;
        @SerializedName("ColorCode")
        public String ColorCode;
        /**
         * IsReadMore and IsTitleRequired default to false when their keys are absent.
         */
        @SerializedName("IsReadMore")
        public boolean IsReadMore;
        @SerializedName("IsTitleRequired")
        public boolean IsTitleRequired;

    }
}
