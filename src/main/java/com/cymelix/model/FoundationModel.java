/*
 * Gson target for a list of foundations, each with an id and a name.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FoundationModel {

    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("Data")
    public ArrayList<Data> Data;

    public static class Data {
        @SerializedName("FoundationId")
        public int FoundationId;
        @SerializedName("Name")
        public String Name;


        /**
         * Widgets that show items through toString, such as a default ArrayAdapter, display the
         * name; a missing Name gives null.
         */
        @Override
        public String toString() {
            return Name;
        }
    }

}
