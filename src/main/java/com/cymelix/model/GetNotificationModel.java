/*
 * Maps a notifications reply: an envelope with IsSuccess, Message and TotalCount, and a list of
 * Data entries. Each entry is one notification with its type, text, read and clickable flags and
 * several time fields. Gson fills the public fields from the annotated keys, and toString renders
 * one entry as readable text.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetNotificationModel implements Serializable{
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("Data")
    public ArrayList<Data> Data;
    public static class Data implements Serializable{
        @SerializedName("NotificationTypeId")
        public int NotificationTypeId;
        @SerializedName("Id")
        public int Id;
        @SerializedName("Title")
        public String Title;
        /**
         * Kept as a raw string; any structure inside it is not parsed by this class.
         */
        @SerializedName("NotificationData")
        public String NotificationData;
        @SerializedName("Name")
        public String Name;
        @SerializedName("Image")
        public String Image;
        @SerializedName("QuickBloxDialogId")
        public String QuickBloxDialogId;
        @SerializedName("Description")
        public String Description;
        @SerializedName("MessageCount")
        public int MessageCount;
        /**
         * InsertedOn is read as an int, unlike the long StartDateTime, EndDateTime and
         * OccurrenceDateTime, so its value must fit in 32 bits. The unit of none of these fields
         * is fixed here.
         */
        @SerializedName("InsertedOn")
        public int InsertedOn;
        @SerializedName("ColorCode")
        public String ColorCode;
        @SerializedName("EndDateTime")
        public long EndDateTime;
        @SerializedName("StartDateTime")
        public long StartDateTime;
        @SerializedName("IsRead")
        public boolean IsRead;
        @SerializedName("IsClickable")
        public boolean IsClickable;
        @SerializedName("OccurrenceDateTime")
        public long OccurrenceDateTime;
        @SerializedName("RespondedCount")
        public int RespondedCount;

        /**
         * Builds the text by concatenation in field order. Numbers and booleans appear bare,
         * strings are wrapped in single quotes, and a null string prints as 'null'; for example,
         * Id 5 with a null Title gives "Id=5, Title='null'". A new field shows up here only if it
         * is added by hand.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "NotificationTypeId=" + NotificationTypeId +
                    ", Id=" + Id +
                    ", Title='" + Title + '\'' +
                    ", NotificationData='" + NotificationData + '\'' +
                    ", Name='" + Name + '\'' +
                    ", Image='" + Image + '\'' +
                    ", QuickBloxDialogId='" + QuickBloxDialogId + '\'' +
                    ", Description='" + Description + '\'' +
                    ", MessageCount=" + MessageCount +
                    ", InsertedOn=" + InsertedOn +
                    ", ColorCode='" + ColorCode + '\'' +
                    ", EndDateTime=" + EndDateTime +
                    ", StartDateTime=" + StartDateTime +
                    ", IsRead=" + IsRead +
                    ", IsClickable=" + IsClickable +
                    ", OccurrenceDateTime=" + OccurrenceDateTime +
                    ", RespondedCount=" + RespondedCount +
                    '}';
        }
    }
}
