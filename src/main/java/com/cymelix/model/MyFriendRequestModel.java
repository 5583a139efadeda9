/*
 * Gson target for a friend request list response: a success flag, a message, a total count and
 * Data entries, each describing one request with names, contact and profile fields, a status and
 * ids.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * My friend request model
 */
public class MyFriendRequestModel {


    @SerializedName("Data")
    public ArrayList<Data> Data;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;

    public static class Data {
        @SerializedName("FriendRequestId")
        public int FriendRequestId = -1;

        @SerializedName("FirstName")
        public String FirstName;
        @SerializedName("LastName")
        public String LastName;
        @SerializedName("Status")
        public int Status;
        @SerializedName("AccessDateTime")
        public long AccessDateTime;
        @SerializedName("Address")
        public String Address;
        @SerializedName("EmailId")
        public String EmailId;
        @SerializedName("ProfileImage")
        public String ProfileImage;
        @SerializedName("QbCode")
        public String QbCode;
        @SerializedName("QuickBloxId")
        public int QuickBloxId;
        @SerializedName("UserId")
        public String UserId;
        @SerializedName("Name")
        public String Name;
    }
}
