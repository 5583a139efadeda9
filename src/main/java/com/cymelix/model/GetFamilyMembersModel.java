/*
 * Maps a family-members reply. The envelope fields sit on the outer class, Data holds the member
 * list and a configuration object, and each AllFamilyMembers entry is one member. All fields are
 * public, so callers read and write them directly, and Gson fills them by reflection from the
 * annotated keys.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetFamilyMembersModel implements Serializable {

    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("StatusCode")
    public int StatusCode;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("Data")
    public Data Data;

    public static class Data implements Serializable{
        @SerializedName("AllFamilyMembers")
        public ArrayList<AllFamilyMembers> AllFamilyMembers;
        /**
         * The Java field name differs from the JSON key "FamilyConfiguration"; only the annotation
         * string decides which key is read.
         */
        @SerializedName("FamilyConfiguration")
        public UserLoginDetail.FamilyLicenseConfiguration familyLicenseConfiguration;
    }

    public static class AllFamilyMembers implements Serializable{
        @SerializedName("EmailId")
        public String EmailId;
        @SerializedName("FamilyMemberId")
        public int FamilyMemberId;
        /**
         * FamilyMemberLimit and UsedUserCount are stored per member exactly as sent; nothing here
         * compares them or keeps them equal across entries.
         */
        @SerializedName("FamilyMemberLimit")
        public int FamilyMemberLimit;
        @SerializedName("FirstName")
        public String FirstName;
        @SerializedName("LastName")
        public String LastName;
        @SerializedName("Name")
        public String Name;
        @SerializedName("UsedUserCount")
        public int UsedUserCount;
        @SerializedName("UserFamilyMemberId")
        public int UserFamilyMemberId;

    }
}
