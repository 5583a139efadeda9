/*
 * Gson target for a groups list response: a success flag, message and total count wrapping a list
 * of Data, one per group. Each Data carries the group's creator, creation time, description,
 * image, membership and privacy flags, unread count, status and member count. Both classes are
 * Serializable, so the objects can be put into an Intent or Bundle.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupsModel implements Serializable {
    @SerializedName("Data")
    public ArrayList<Data> Data;

    @SerializedName("IsSuccess")
    public boolean IsSuccess;

    @SerializedName("Message")
    public String Message;

    @SerializedName("TotalCount")
    public int TotalCount;

    public static class Data implements Serializable {

        @SerializedName("CreatedBy")
        public String CreatedBy;

        @SerializedName("CreatedByUserId")
        public String CreatedByUserId;

        /**
         * CreatedOn is held as a long; its unit and epoch come from the server and are not
         * converted here.
         */
        @SerializedName("CreatedOn")
        public long CreatedOn;

        @SerializedName("Description")
        public String Description;

        @SerializedName("GroupId")
        public int GroupId;

        @SerializedName("GroupMemberId")
        public int GroupMemberId;

        @SerializedName("GroupUnReadCount")
        public int GroupUnReadCount;

        @SerializedName("Image")
        public String Image;

        @SerializedName("IsMember")
        public boolean IsMember;

        @SerializedName("IsPrivate")
        public boolean IsPrivate;

        @SerializedName("Name")
        public String Name;

        @SerializedName("QuickBloxGroupId")
        public String QuickBloxGroupId;

        @SerializedName("Status")
        public int Status;

        @SerializedName("TotalMembers")
        public int TotalMembers;

    }
}
