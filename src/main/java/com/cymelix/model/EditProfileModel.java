/*
 * Gson target for the profile response: an envelope with a success flag, a message and a count,
 * wrapping a Data object with the user's groups, recent activity and user details. Gson fills each
 * field from the JSON key named in its @SerializedName, so the Java names can change but those
 * strings must match the response.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EditProfileModel implements Serializable {

    @SerializedName("Data")
    public Data Data;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;

    public static class Data implements Serializable {
        @SerializedName("GroupList")
        public ArrayList<GroupList> GroupList;
        @SerializedName("RecentActivityList")
        public ArrayList<RecentActivityList> RecentActivityList;
        /**
         * Reuses UserLoginDetail.Data, so a change to that class also changes what is parsed here.
         */
        @SerializedName("UserDetails")
        public UserLoginDetail.Data UserDetails;
    }

    public static class GroupList implements Serializable {
        @SerializedName("CreatedBy")
        public String CreatedBy;
        /**
         * Times are held as ints. An absent key leaves 0, and a number beyond the int range makes
         * Gson fail the whole parse.
         */
        @SerializedName("CreatedOn")
        public int CreatedOn;
        @SerializedName("Description")
        public String Description;
        @SerializedName("FirstName")
        public String FirstName;
        @SerializedName("GroupId")
        public int GroupId;
        @SerializedName("GroupMemberId")
        public int GroupMemberId;
        @SerializedName("Image")
        public String Image;
        @SerializedName("IsMember")
        public boolean IsMember;
        @SerializedName("IsPrivate")
        public boolean IsPrivate;
        @SerializedName("LastName")
        public String LastName;
        @SerializedName("Name")
        public String Name;
        @SerializedName("QuickBloxGroupId")
        public String QuickBloxGroupId;
        @SerializedName("TotalMembers")
        public int TotalMembers;
    }

    public static class RecentActivityList implements Serializable {
        @SerializedName("ActivityId")
        public int ActivityId;
        @SerializedName("ActivityImage")
        public String ActivityImage;
        @SerializedName("ActivityName")
        public String ActivityName;
        @SerializedName("ActivityTypeId")
        public int ActivityTypeId;
        /**
         * Parsed under the same int rules as CreatedOn in GroupList.
         */
        @SerializedName("InsertedOn")
        public int InsertedOn;
        @SerializedName("QuickBloxDialogId")
        public String QuickBloxDialogId;
    }
}
