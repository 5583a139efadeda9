/*
 * Gson maps a response envelope (success flag, message and count) onto public fields, with Data
 * holding a list of user entries whose profile and contact fields come straight from the JSON
 * keys.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AddFriendModel {
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("Data")
    public ArrayList<Data> Data;

    public static class Data {
        @SerializedName("UserId")
        public String UserId;
        @SerializedName("ProfileImage")
        public String ProfileImage;
        @SerializedName("Address")
        public String Address;
        @SerializedName("Name")
        public String Name;
        @SerializedName("FirstName")
        public String FirstName;
        @SerializedName("LastName")
        public String LastName;
        @SerializedName("QuickBloxId")
        public int QuickBloxId;
        @SerializedName("EmailId")
        public String EmailId;
        /**
         * Starts false and keeps that value when the JSON has no isAddedAsFriend key; this key is
         * lower camel case, unlike every other key in the class.
         */
        @SerializedName("isAddedAsFriend")
        public boolean isAddedAsFriend = false;

    }
}
