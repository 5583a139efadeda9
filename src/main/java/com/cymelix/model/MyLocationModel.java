/*
 * Gson target for a list of user location entries. Each Data item pairs a user's names, address
 * and profile image with Latitude and Longitude doubles and two duration counts. Both levels
 * implement Serializable.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * mylocation model
 */
public class MyLocationModel implements Serializable {

    @SerializedName("Data")
    public ArrayList<Data> Data;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;

    public static class Data implements Serializable {
        @SerializedName("UserMeditationLogId")
        public int UserMeditationLogId;

        @SerializedName("FirstName")
        public String FirstName;
        @SerializedName("LastName")
        public String LastName;
        @SerializedName("Address")
        public String Address;
        /**
         * Latitude and Longitude read 0.0 when their keys are missing, and that value looks the
         * same as a real point at 0,0.
         */
        @SerializedName("Latitude")
        public double Latitude;
        @SerializedName("Longitude")
        public double Longitude;
        @SerializedName("MeditatingDuration")
        public int MeditatingDuration;

        @SerializedName("Name")
        public String Name;
        @SerializedName("ProfileImage")
        public String ProfileImage;
        @SerializedName("RemainMeditationDuration")
        public int RemainMeditationDuration;
        @SerializedName("UserId")
        public String UserId;

    }
}
