/*
 * Gson target for a message center response. It holds a success flag, a message, a total count and
 * a list of Data entries, each holding one message text with the names, ids and image fields that
 * go with it. Fields are public and carry no logic, so callers read them directly after parsing.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Message center model
 */
public class MessageCenterModel {

    @SerializedName("Data")
    public ArrayList<Data> Data;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;

    public static class Data {
        @SerializedName("EmailId")
        public String EmailId;
        @SerializedName("InsertedDateTime")
        public int InsertedDateTime;
        @SerializedName("Message")
        public String Message;
        @SerializedName("MessageTo")
        public int MessageTo;
        @SerializedName("MessageBy")
        public String MessageBy;
        @SerializedName("MessageCenterId")
        public int MessageCenterId;
        @SerializedName("Name")
        public String Name;
        @SerializedName("ProfileImage")
        public String ProfileImage;
    }
}
