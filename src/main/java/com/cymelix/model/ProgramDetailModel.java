/*
 * Gson target for a single program's details. Its Data field is typed with the Programs entity
 * from the greendao db package, so parsing yields that entity directly. The nested Data and
 * ProgramMediaList classes lay out program and media fields, and ProgramMediaList adds update
 * times, a last-played value and video and media type ids.
 */
package com.cymelix.model;

import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.Programs;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * program details
 */
public class ProgramDetailModel {

    /**
     * The field's type is the imported greendao Programs, not the nested Data class, since no
     * nested class here is named Programs.
     */
    @SerializedName("Data")
    public Programs Data;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("StatusCode")
    public int StatusCode;
    @SerializedName("Message")
    public String Message;

    public static class Data implements Serializable {
        @SerializedName("Description")
        public String Description;
        @SerializedName("Image")
        public String Image;
        @SerializedName("IsPremium")
        public boolean IsPremium;
        /**
         * Items are the greendao ProgramMedia entity, not the nested ProgramMediaList class below.
         */
        @SerializedName("ProgramMediaList")
        public ArrayList<ProgramMedia> ProgramMediaList;
        @SerializedName("FoundationId")
        public int FoundationId;
        @SerializedName("ProgramId")
        public int ProgramId;
        @SerializedName("IsLiked")
        public boolean IsLiked;
        @SerializedName("FoundationName")
        public String FoundationName;
        @SerializedName("SubscriptionTypeId")
        public int SubscriptionTypeId;
        @SerializedName("Title")
        public String Title;
        @SerializedName("IsLocked")
        public boolean IsLocked;
        @SerializedName("TotalViews")
        public int TotalViews;
        @SerializedName("IsDownloadable")
        public boolean IsDownloadable;

        /**
         * Private constructor; Gson still reaches it through reflection.
         */
        private Data() {}

    }

    public static class ProgramMediaList implements Serializable {
        @SerializedName("FemaleStreamingURL")
        public String FemaleStreamingURL;
        @SerializedName("FemaleFile")
        public String FemaleFile;
        /**
         * Duration and TotalPlay are long here, while the matching fields in the media entity of
         * ProgramCommentModel are int.
         */
        @SerializedName("Duration")
        public long Duration;
        @SerializedName("OrderNo")
        public int OrderNo;
        @SerializedName("IsDownloadable")
        public boolean IsDownloadable;
        @SerializedName("PrevMediaMinNoOfPlays")
        public int PrevMediaMinNoOfPlays;
        @SerializedName("ProgramId")
        public int ProgramId;
        @SerializedName("MediaIsEnable")
        public boolean MediaIsEnable;
        @SerializedName("FemaleFileDuration")
        public int FemaleFileDuration;
        @SerializedName("UserPlayDuration")
        public int UserPlayDuration;
        @SerializedName("MediaTypeName")
        public String MediaTypeName;
        @SerializedName("ProgramMediaId")
        public int ProgramMediaId;
        @SerializedName("StreamingURL")
        public String StreamingURL;
        @SerializedName("Title")
        public String Title;
        @SerializedName("File")
        public String File;
        @SerializedName("TotalPlay")
        public long TotalPlay;
        @SerializedName("MinNoOfPlays")
        public int MinNoOfPlays;

        /**
         * MediaUpdatedDateTime and FemaleMediaUpdatedDateTime are longs copied as sent; this class
         * does not compare them.
         */
        @SerializedName("MediaUpdatedDateTime")
        public long MediaUpdatedDateTime;

        @SerializedName("FemaleMediaUpdatedDateTime")
        public long FemaleMediaUpdatedDateTime;

        @SerializedName("LastPlayedOn")
        public int LastPlayedOn;

        /**
         * The explicit 0 equals the int default, so a missing key reads 0 either way.
         */
        @SerializedName("VideoTypeId")
        public int VideoTypeId=0;
        @SerializedName("MediaTypeId")
        public int MediaTypeId=0;

        private ProgramMediaList() {}

    }
}
