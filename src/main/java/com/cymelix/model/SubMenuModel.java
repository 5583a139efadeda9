/*
 * Gson maps a category listing response. The Data field is typed as a list of Categories entities,
 * so Gson fills each Categories object by that class's own field names. The nested Data class
 * describes a category with a name, id, colour code, media play and total counts, and a type id.
 */
package com.cymelix.model;

import com.cymelix.greendao.db.Categories;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SubMenuModel implements Serializable {
    public static class Data implements Serializable {
        @SerializedName("Name")
        public String Name;

        @SerializedName("CategoryId")
        public int CategoryId;
        @SerializedName("ColorCode")
        public String ColorCode;
        @SerializedName("TotalMediaPlayCount")
        public int TotalMediaPlayCount;
        @SerializedName("TotalMediaCount")
        public int TotalMediaCount;
        @SerializedName("TypeId")
        public int TypeId;
    }

    @SerializedName("Data")
    public ArrayList<Categories> Data;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
}
