/*
 * Models the response that lists a user's favorite programs, filled by Gson using the JSON keys
 * named in each @SerializedName. The data nests three levels: the top object holds Data, Data
 * holds one Programs block, and Programs holds the ProgramList entries with its own count and
 * message. Unlike the sibling models, every field is private and reached through a getter and
 * setter pair, so callers walk getData().getPrograms().getProgramList(). All four classes
 * implement Serializable, so a parsed tree can pass whole through Java serialization.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This is an API response model
 * for the list of favorite programs
 */
public class MyFavoritesListModel implements Serializable {

    /**
     * Field and type are both named Data; Java keeps field names and type names apart, so this is
     * a field of the nested Data class. It stays null when the JSON has no Data key, so getData()
     * callers must check it before going deeper.
     */
    @SerializedName("Data")
    private Data Data;
    /**
     * This is the top-level count; Programs carries a separate TotalCount of its own, and nothing
     * here ties the two together.
     */
    @SerializedName("TotalCount")
    private int TotalCount;
    /**
     * A boolean field defaults to false, so a missing IsSuccess key reads the same as an explicit
     * false through getIsSuccess().
     */
    @SerializedName("IsSuccess")
    private boolean IsSuccess;
    /**
     * StatusCode is 0 when the key is absent; no code here interprets its value.
     */
    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("Message")
    private String Message;

    /**
     * Returns the stored reference itself, so changes made through it reach this model.
     */
    public Data getData() {
        return Data;
    }

    /**
     * The parameter shadows the field, so the assignment needs this.Data to reach the field.
     */
    public void setData(Data Data) {
        this.Data = Data;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Wrapper level between the response and the program block; it carries only the Programs
     * object stored under the JSON key Programs.
     */
    public static class Data implements Serializable{

        /**
         * The type resolves to the nested Programs class of this file.
         */
        @SerializedName("Programs")
        private Programs Programs;

        public Programs getPrograms() {
            return Programs;
        }

        public void setPrograms(Programs Programs) {
            this.Programs = Programs;
        }
    }

    /**
     * Holds the favorite programs: its own TotalCount and Message next to the ProgramList entries.
     */
    public static class Programs  implements Serializable{

        @SerializedName("TotalCount")
        private int TotalCount;
        @SerializedName("Message")
        private String Message;
        /**
         * Starts as an empty list, so when Gson builds the object through the default constructor
         * and the JSON lacks ProgramList, getProgramList() returns an empty list instead of null;
         * an explicit JSON null still overwrites it.
         */
        @SerializedName("ProgramList")
        private ArrayList<ProgramList> ProgramList = new ArrayList<>();

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public String getMessage() {
            return Message;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        /**
         * Hands back the live list, so adding or removing items through it edits this model
         * directly.
         */
        public ArrayList<ProgramList> getProgramList() {
            return ProgramList;
        }

        /**
         * Replaces the list reference outright; passing null drops the empty-list default set at
         * the field.
         */
        public void setProgramList(ArrayList<ProgramList> ProgramList) {
            this.ProgramList = ProgramList;
        }

    }

    /**
     * One favorite program entry with flags, ids, counters and media references exactly as the
     * server sends them; no value is checked or converted on the way in.
     */
    public static class ProgramList implements Serializable {

        @SerializedName("ProgramId")
        private int ProgramId;
        @SerializedName("Title")
        private String Title;
        /**
         * TotalMediaLength is an int whose unit the code here does not fix; it is copied as sent.
         */
        @SerializedName("TotalMediaLength")
        private int TotalMediaLength;
        @SerializedName("ProgramURL")
        private String ProgramURL;
        @SerializedName("SubscriptionTypeId")
        private int SubscriptionTypeId;
        @SerializedName("FoundationId")
        private int FoundationId;
        @SerializedName("FoundationName")
        private String FoundationName;
        @SerializedName("CategoryId")
        private int CategoryId;
        @SerializedName("ProgramTimerTypeId")
        private int ProgramTimerTypeId;
        @SerializedName("MinNoOfPlays")
        private int MinNoOfPlays;
        @SerializedName("OrderNo")
        private int OrderNo;
        @SerializedName("DisplayOrderNo")
        private int DisplayOrderNo;
        @SerializedName("Image")
        private String Image;
        /**
         * Each boolean flag from IsLocked through IsLiked defaults to false when its key is
         * absent, so an absent flag reads the same as an explicit false.
         */
        @SerializedName("IsLocked")
        private boolean IsLocked;
        @SerializedName("VideoTypeId")
        private int VideoTypeId;
        @SerializedName("MediaTypeId")
        private int MediaTypeId;
        @SerializedName("IsPremium")
        private boolean IsPremium;
        @SerializedName("IsDownloadable")
        private boolean IsDownloadable;
        @SerializedName("IsVisibleProgramURL")
        private boolean IsVisibleProgramURL;
        @SerializedName("UserPlayCount")
        private int UserPlayCount;
        @SerializedName("ProgramMediaId")
        private int ProgramMediaId;
        @SerializedName("Description")
        private String Description;
        @SerializedName("IsShareable")
        private boolean IsShareable;
        @SerializedName("TotalViews")
        private int TotalViews;
        @SerializedName("IsCommentEnable")
        private boolean IsCommentEnable;
        @SerializedName("IsLiked")
        private boolean IsLiked;
        /**
         * Typed as a list of strings, so Gson expects a JSON array of string values here; an array
         * of objects cannot be parsed into it.
         */
        @SerializedName("ProgramMediaList")
        private ArrayList<String> ProgramMediaList;

        /**
         * The getters and setters below are plain pass-throughs to the matching fields, with no
         * validation or copying.
         */
        public int getProgramId() {
            return ProgramId;
        }

        public void setProgramId(int ProgramId) {
            this.ProgramId = ProgramId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getTotalMediaLength() {
            return TotalMediaLength;
        }

        public void setTotalMediaLength(int TotalMediaLength) {
            this.TotalMediaLength = TotalMediaLength;
        }

        public String getProgramURL() {
            return ProgramURL;
        }

        public void setProgramURL(String ProgramURL) {
            this.ProgramURL = ProgramURL;
        }

        public int getSubscriptionTypeId() {
            return SubscriptionTypeId;
        }

        public void setSubscriptionTypeId(int SubscriptionTypeId) {
            this.SubscriptionTypeId = SubscriptionTypeId;
        }

        public int getFoundationId() {
            return FoundationId;
        }

        public void setFoundationId(int FoundationId) {
            this.FoundationId = FoundationId;
        }

        public String getFoundationName() {
            return FoundationName;
        }

        public void setFoundationName(String FoundationName) {
            this.FoundationName = FoundationName;
        }

        public int getCategoryId() {
            return CategoryId;
        }

        public void setCategoryId(int CategoryId) {
            this.CategoryId = CategoryId;
        }

        public int getProgramTimerTypeId() {
            return ProgramTimerTypeId;
        }

        public void setProgramTimerTypeId(int ProgramTimerTypeId) {
            this.ProgramTimerTypeId = ProgramTimerTypeId;
        }

        public int getMinNoOfPlays() {
            return MinNoOfPlays;
        }

        public void setMinNoOfPlays(int MinNoOfPlays) {
            this.MinNoOfPlays = MinNoOfPlays;
        }

        public int getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(int OrderNo) {
            this.OrderNo = OrderNo;
        }

        public int getDisplayOrderNo() {
            return DisplayOrderNo;
        }

        public void setDisplayOrderNo(int DisplayOrderNo) {
            this.DisplayOrderNo = DisplayOrderNo;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public boolean getIsLocked() {
            return IsLocked;
        }

        public void setIsLocked(boolean IsLocked) {
            this.IsLocked = IsLocked;
        }

        public int getVideoTypeId() {
            return VideoTypeId;
        }

        public void setVideoTypeId(int VideoTypeId) {
            this.VideoTypeId = VideoTypeId;
        }

        public int getMediaTypeId() {
            return MediaTypeId;
        }

        public void setMediaTypeId(int MediaTypeId) {
            this.MediaTypeId = MediaTypeId;
        }

        public boolean getIsPremium() {
            return IsPremium;
        }

        public void setIsPremium(boolean IsPremium) {
            this.IsPremium = IsPremium;
        }

        public boolean getIsDownloadable() {
            return IsDownloadable;
        }

        public void setIsDownloadable(boolean IsDownloadable) {
            this.IsDownloadable = IsDownloadable;
        }

        public boolean getIsVisibleProgramURL() {
            return IsVisibleProgramURL;
        }

        public void setIsVisibleProgramURL(boolean IsVisibleProgramURL) {
            this.IsVisibleProgramURL = IsVisibleProgramURL;
        }

        public int getUserPlayCount() {
            return UserPlayCount;
        }

        public void setUserPlayCount(int UserPlayCount) {
            this.UserPlayCount = UserPlayCount;
        }

        public int getProgramMediaId() {
            return ProgramMediaId;
        }

        public void setProgramMediaId(int ProgramMediaId) {
            this.ProgramMediaId = ProgramMediaId;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public boolean getIsShareable() {
            return IsShareable;
        }

        public void setIsShareable(boolean IsShareable) {
            this.IsShareable = IsShareable;
        }

        public int getTotalViews() {
            return TotalViews;
        }

        public void setTotalViews(int TotalViews) {
            this.TotalViews = TotalViews;
        }

        public boolean getIsCommentEnable() {
            return IsCommentEnable;
        }

        public void setIsCommentEnable(boolean IsCommentEnable) {
            this.IsCommentEnable = IsCommentEnable;
        }

        public boolean getIsLiked() {
            return IsLiked;
        }

        public void setIsLiked(boolean IsLiked) {
            this.IsLiked = IsLiked;
        }

        /**
         * Returns the list reference or null; unlike ProgramList in Programs, this field has no
         * empty default.
         */
        public ArrayList<String> getProgramMediaList() {
            return ProgramMediaList;
        }

        public void setProgramMediaList(ArrayList<String> ProgramMediaList) {
            this.ProgramMediaList = ProgramMediaList;
        }
    }
}
