/*
 * Gson target for a statements response whose Data holds two lists: ExampleStatements, a flat list
 * of statements, and StatementLists, groups that each carry their category name and id and their
 * own ListStatements. Every class implements Serializable, so the whole tree can pass through Java
 * serialization.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * My Statement model
 */
public class MyStatementsModel implements Serializable {


    @SerializedName("Data")
    public Data Data;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("StatusCode")
    public int StatusCode;
    @SerializedName("Message")
    public String Message;

    public static class ListStatements implements Serializable {
        @SerializedName("StatementCategoryName")
        public String StatementCategoryName;
        @SerializedName("StatementCategoryId")
        public int StatementCategoryId;
        @SerializedName("StatementId")
        public int StatementId;
        @SerializedName("Statement")
        public String Statement;
        public boolean isSelected = false;

    }

    public static class StatementLists implements Serializable {
        @SerializedName("ListStatements")
        public ArrayList<ListStatements> ListStatements;
        @SerializedName("StatementCategoryName")
        public String StatementCategoryName;
        @SerializedName("StatementCategoryId")
        public int StatementCategoryId;
    }

    public static class Data implements Serializable {
        @SerializedName("ExampleStatements")
        public ArrayList<ListStatements> ExampleStatements;
        @SerializedName("StatementLists")
        public ArrayList<StatementLists> StatementLists;

    }
}
