/*
 * Maps a group-member list reply, where each Data entry is one member with ids, name, address,
 * admin flag and profile image. Unlike the Serializable models in this package, neither class
 * implements Serializable, so these objects cannot go through Java serialization.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GroupMembersModel {

    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("Data")
    public ArrayList<Data> Data;

    public static class Data {

        @SerializedName("GroupMemberId")
        public int GroupMemberId;
        /**
         * An int stored as sent; its unit is not fixed here.
         */
        @SerializedName("InsertedOn")
        public int InsertedOn;
        @SerializedName("UserId")
        public String UserId;
        @SerializedName("Address")
        public String Address;
        @SerializedName("GroupId")
        public int GroupId;
        @SerializedName("Name")
        public String Name;
        @SerializedName("IsAdmin")
        public boolean IsAdmin;
        /**
         * Same types as GetMyCohortModel uses for these keys: QuickBloxId is an int and UserId a
         * String.
         */
        @SerializedName("QuickBloxId")
        public int QuickBloxId;
        @SerializedName("ProfileImage")
        public String ProfileImage;

    }
}
