/*
 * Gson maps a JSON response into this shape: a success flag, message and total count wrap a Data
 * object holding a meditation log id plus the minimum and current play counts for a program's
 * media.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

public class ProgramMeditationModel {
    public static class Data {
        @SerializedName("UserMeditationLogId")
        public int UserMeditationLogId;
        @SerializedName("ProgramMediaMinNoOfPlays")
        public int ProgramMediaMinNoOfPlays;
        @SerializedName("UserProgramMediaPlayCount")
        public int UserProgramMediaPlayCount;
    }

    @SerializedName("Data")
    public Data Data;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
}
