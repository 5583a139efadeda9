/*
 * Gson target for a friends list: a success flag, a message, a total count and Data entries of
 * names, contact and profile fields and ids. The model and its entries implement Serializable, so
 * a parsed list can travel through Java serialization.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * myFriend list
 */
public class MyFriendsModel implements Serializable {

    @SerializedName("Data")
    public ArrayList<Data> Data;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;

    public static class Data implements Serializable {
        @SerializedName("FriendRequestId")
        public int FriendRequestId = 0;
        @SerializedName("FirstName")
        public String FirstName;
        @SerializedName("LastName")
        public String LastName;
        public boolean isSelected = false;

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
        @SerializedName("IsQbCodeChanged")
        public boolean IsQbCodeChanged;

    }
}
