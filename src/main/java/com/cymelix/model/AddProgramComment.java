/*
 * Holds a response carrying one comment record: a success flag, message, count and a single Data
 * object with the comment's ids, text, privacy flag, tagged users and a list of other comments.
 * Every nested class implements Serializable too, since Java serialization of the outer object
 * walks into Data and its list elements and would fail on any element that is not serializable.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AddProgramComment implements Serializable {
    /**
     * Boxed Boolean, so it stays null when the response omits IsSuccess, and unboxing it then
     * throws a NullPointerException.
     */
    @SerializedName("IsSuccess")
    public Boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("Data")
    public Data Data;



    public static class Data implements Serializable {

        @SerializedName("ProgramCommentId")
        public int ProgramCommentId;
        @SerializedName("ProgramId")
        public int ProgramId;
        @SerializedName("UserId")
        public String UserId;
        @SerializedName("ContentBlockGroupId")
        public int ContentBlockGroupId;
        @SerializedName("ContentBlockDetailId")
        public int ContentBlockDetailId;
        @SerializedName("Comment")
        public String Comment;
        @SerializedName("IsPrivateComment")
        public boolean IsPrivateComment;
        @SerializedName("TaggedUserId")
        public ArrayList<TaggedUserId> TaggedUserId;
        @SerializedName("OthersComment")
        public ArrayList<OthersComment> OthersComment;
        

    }

    /**
     * Declares no fields, so Gson keeps only the number of tagged entries and drops their
     * contents.
     */
    public static  class TaggedUserId implements Serializable {

    }

    public static class OthersComment implements Serializable {
        @SerializedName("ProgramCommentId")
        public int ProgramCommentId;
        @SerializedName("ContentBlockGroupId")
        public int ContentBlockGroupId;
        @SerializedName("ContentBlockDetailId")
        public int ContentBlockDetailId;
        @SerializedName("Comment")
        public String Comment;
        @SerializedName("CommentedOn")
        public int CommentedOn;
        @SerializedName("UserId")
        public int UserId;
        @SerializedName("CommentedBy")
        public String CommentedBy;
        @SerializedName("UUID")
        public String UUID;

    }
}
