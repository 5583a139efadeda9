/*
 * Gson target for a program's comments. The response's Data holds a comment-enable flag, one
 * ProgramDetail with its media list, and a CommentList. Comments form a tree: each
 * CommentListEntity carries a ReplyList of the same type, which Gson fills to whatever depth the
 * JSON nests. Every class implements Serializable, so a parsed response goes through Java
 * serialization whole, nested replies included.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * program comment
 */
public class ProgramCommentModel implements Serializable {


    /**
     * Typed as DataEntity. It stays null when the Data key is missing, so readers must check it
     * before reaching the detail or the comments.
     */
    @SerializedName("Data")
    public DataEntity Data;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("StatusCode")
    public int StatusCode;
    @SerializedName("Message")
    public String Message;

    public static class DataEntity implements Serializable {
        /**
         * The comment-enable flag lives only at this level; ProgramDetailEntity carries none.
         */
        @SerializedName("IsCommentEnable")
        public boolean IsCommentEnable;
        @SerializedName("ProgramDetail")
        public ProgramDetailEntity ProgramDetail;
        @SerializedName("CommentList")
        public ArrayList<CommentListEntity> CommentList;

    }

    /**
     * Program fields as sent. ProgramMediaList here is a typed list of entities rather than plain
     * strings.
     */
    public static class ProgramDetailEntity implements Serializable {
        @SerializedName("Description")
        public String Description;
        @SerializedName("Image")
        public String Image;
        @SerializedName("IsPremium")
        public boolean IsPremium;
        @SerializedName("FoundationId")
        public int FoundationId;
        @SerializedName("ProgramId")
        public int ProgramId;
        @SerializedName("CategoryId")
        public int CategoryId;
        @SerializedName("OrderNo")
        public int OrderNo;
        @SerializedName("IsLiked")
        public boolean IsLiked;
        @SerializedName("IsShareable")
        public boolean IsShareable;
        @SerializedName("FoundationName")
        public String FoundationName;
        @SerializedName("MinNoOfPlays")
        public int MinNoOfPlays;
        @SerializedName("SubscriptionTypeId")
        public int SubscriptionTypeId;
        @SerializedName("Title")
        public String Title;
        @SerializedName("IsLocked")
        public boolean IsLocked;
        @SerializedName("ProgramURL")
        public String ProgramURL;

        @SerializedName("IsVisibleProgramURL")
        public boolean IsVisibleProgramURL;

        @SerializedName("TotalViews")
        public int TotalViews;
        @SerializedName("IsDownloadable")
        public boolean IsDownloadable;

        @SerializedName("MediaTypeId")
        public int MediaTypeId;
        @SerializedName("TotalMediaLength")
        public int TotalMediaLength;
        /**
         * Declared as List, so Gson builds an ArrayList for it when parsing.
         */
        @SerializedName("ProgramMediaList")
        public List<ProgramMediaListEntity> ProgramMediaList;
        @SerializedName("DisplayOrderNo")
        public int DisplayOrderNo;
        @SerializedName("UserPlayCount")
        public int UserPlayCount;

    }

    /**
     * One media item of the program, with paired plain and Female-prefixed file, streaming URL and
     * thumbnail fields, plus play counts and durations.
     */
    public static class ProgramMediaListEntity implements Serializable {
        @SerializedName("FemaleStreamingURL")
        public String FemaleStreamingURL;
        @SerializedName("FemaleFile")
        public String FemaleFile;
        @SerializedName("FemaleVideoThumbnail")
        public String FemaleVideoThumbnail;
        @SerializedName("Duration")
        public int Duration;
        @SerializedName("OrderNo")
        public int OrderNo;
        @SerializedName("IsDownloadable")
        public boolean IsDownloadable;
        /**
         * PrevMediaMinNoOfPlays, MinNoOfPlays, TotalPlay and MediaIsEnable are only copied from
         * the server; nothing here computes or enforces them.
         */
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
        public int TotalPlay;
        @SerializedName("MinNoOfPlays")
        public int MinNoOfPlays;

        @SerializedName("MediaTypeId")
        public int MediaTypeId;

        @SerializedName("VideoThumbnail")
        public String VideoThumbnail;

        /**
         * Private constructor: only this outer class or Gson reflection creates entries.
         */
        private ProgramMediaListEntity() {}

    }

    /**
     * One comment. Its ReplyList holds child comments of the same type, and ParentProgramCommentId
     * stores the parent's id as sent.
     */
    public static class CommentListEntity implements Serializable {
        @SerializedName("InsertedOn")
        public int InsertedOn;
        @SerializedName("Name")
        public String Name;
        @SerializedName("Comment")
        public String Comment;
        @SerializedName("ProgramCommentId")
        public int ProgramCommentId;
        @SerializedName("TotalReply")
        public int TotalReply;
        @SerializedName("ParentProgramCommentId")
        public int ParentProgramCommentId;
        @SerializedName("ProfileImage")
        public String ProfileImage;
        /**
         * IsLiked is an int here, unlike the boolean IsLiked of ProgramDetailEntity, so the JSON
         * value must be a number.
         */
        @SerializedName("IsLiked")
        public int IsLiked;
        @SerializedName("UserId")
        public String UserId;
        @SerializedName("TotalDislike")
        public int TotalDislike;
        @SerializedName("TotalLike")
        public int TotalLike;
        /**
         * Null when the JSON has no ReplyList, so recursive walks must check before descending; an
         * empty array yields an empty list.
         */
        @SerializedName("ReplyList")
        public ArrayList<CommentListEntity> ReplyList;

    }
}
