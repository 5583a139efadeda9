package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to a check-in link: the occurrence it opens, when the link is valid for the user.
 */
public class ValidTokenForCheckInModel implements Serializable {
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Data")
    public Data Data;

    public static class Data implements Serializable {
        /**
         * 0 when the answer carries no id.
         */
        @SerializedName("CheckInOccurrenceId")
        public int CheckInOccurrenceId;
    }
}
