/*
 * Maps a reply listing people as Data entries, each with a name, a QuickBloxId, a UserId and a
 * profile image. All fields are public, and Gson fills them from the annotated keys.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetMyCohortModel implements Serializable {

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
        @SerializedName("Name")
        public String Name;
        /**
         * QuickBloxId is an int while UserId is a String, so the two ids cannot be compared or
         * swapped without conversion.
         */
        @SerializedName("QuickBloxId")
        public int QuickBloxId;
        @SerializedName("UserId")
        public String UserId;
        @SerializedName("ProfileImage")
        public String ProfileImage;

    }

}
