/*
 * Maps a group-messages reply, where each Data entry is one message along with its sender's member
 * id, name, address, admin flag and profile image. Neither class implements Serializable.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Package-private, so only classes in com.cymelix.model can refer to it.
 */
class GroupMessagesModel {


    /**
     * An explicit public no-argument constructor, which Gson can call and which lets other classes
     * in the package create an empty instance.
     */
    public GroupMessagesModel() {
    }

    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("Data")
    public ArrayList<Data> Data;

    public static class Data {

        @SerializedName("GroupMessageId")
        public int GroupMessageId;
        @SerializedName("GroupMemberId")
        public int GroupMemberId;
        /**
         * This Message key belongs to Data and is separate from the envelope's Message; each is
         * bound only within its own class, so the two do not clash.
         */
        @SerializedName("Message")
        public String Message;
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
        @SerializedName("ProfileImage")
        public String ProfileImage;

        /**
         * Private, so only code inside GroupMessagesModel can create a Data with new. Gson still
         * builds entries through reflection, which can use a private no-argument constructor.
         */
        private Data() {
        }
    }
}
