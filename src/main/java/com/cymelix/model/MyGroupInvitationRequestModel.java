/*
 * Gson target for a list of group invitations: a success flag, a message, a total count and Data
 * entries, each tying an invitation id to a group's id, name and image plus user contact and
 * profile fields.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * My Group invitation request list
 */
public class MyGroupInvitationRequestModel {

    @SerializedName("Data")
    public ArrayList<Data> Data;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;

    public static class Data {
        @SerializedName("GroupInvitationId")
        public int GroupInvitationId = -1;
        @SerializedName("GroupId")
        public int GroupId;
        @SerializedName("GroupName")
        public String GroupName;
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
        @SerializedName("Image")
        public String Image;
        @SerializedName("QuickBloxGroupId")
        public String QuickBloxGroupId;
        @SerializedName("UserId")
        public String UserId;
        @SerializedName("Name")
        public String Name;

    }
}
