/*
 * Maps a Gson response that lists plain check-in statements. The class is package-private, so only
 * code in com.cymelix.model can reference it.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

class CheckInStatementsModel implements Serializable {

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

    public CheckInStatementsModel() {}

    public static class Data implements Serializable {
        @SerializedName("Statement")
        public String Statement;
        @SerializedName("StatementId")
        public int StatementId;
        public boolean isSelected = false;

        /**
         * The private constructor stops other code from creating Data. Gson can still use it
         * through reflection, and it leaves isSelected false.
         */
        private Data() {}
    }
}
