/*
 * Maps a Gson response that groups check-in statements by category. The envelope's Data is a list
 * of categories, and each category lists its statements.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckInStatementCategoryModel implements Serializable {

    @SerializedName("Data")
    public ArrayList<Data> Data;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("StatusCode")
    public int StatusCode;
    @SerializedName("TotalCount")
    public int TotalCount;


    public static class Data implements Serializable {
        @SerializedName("ListStatements")
        public ArrayList<ListStatements> ListStatements;
        @SerializedName("StatementCategoryId")
        public int StatementCategoryId;
        @SerializedName("StatementCategoryName")
        public String StatementCategoryName;

    }

    public static class ListStatements implements Serializable {
        @SerializedName("Statement")
        public String Statement;
        @SerializedName("StatementCategoryId")
        public int StatementCategoryId;
        @SerializedName("StatementCategoryName")
        public String StatementCategoryName;
        @SerializedName("StatementId")
        public int StatementId;

        public boolean isSelected = false;

    }
}
