/*
 * Gson target for the content of journey levels: a status code, success flag, message and count
 * around a list of Data. Each Data describes one category within a level, with its id keys, media
 * totals and a list of LevelContents. Each LevelContents carries a program's ids and its play
 * count. Gson fills the private fields through the @SerializedName keys, and the accessors exist
 * for app code only.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAllJourneyContent implements Serializable {


    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("IsSuccess")
    private boolean IsSuccess;
    @SerializedName("Message")
    private String Message;
    @SerializedName("TotalCount")
    private int TotalCount;
    /**
     * Null when the JSON has no Data key; getData returns this same list, not a copy.
     */
    @SerializedName("Data")
    private ArrayList<Data> Data;

    public ArrayList<GetAllJourneyContent.Data> getData() {
        return Data;
    }

    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setData(ArrayList<Data> Data) {
        this.Data = Data;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    /**
     * JourneyLevelId uses the same key name as in GetAllJourney.JourneyLevels. LevelCategoryId is
     * repeated on each LevelContents entry below.
     */
    public static class Data implements Serializable {
        @SerializedName("JourneyLevelId")
        private int JourneyLevelId;
        @SerializedName("LevelCategoryId")
        private int LevelCategoryId;
        @SerializedName("CategoryId")
        private int CategoryId;
        /**
         * A plain int, so an absent key reads as 0 and cannot be told apart from a 0 in the
         * response.
         */
        @SerializedName("ParentCategoryId")
        private int ParentCategoryId;
        /**
         * Both totals are taken as sent. Nothing here adds up MediaPlayCount over LevelContents,
         * so no code in this class keeps the totals consistent with the entries.
         */
        @SerializedName("TotalMediaCount")
        private int TotalMediaCount;
        @SerializedName("TotalMediaPlayCount")
        private int TotalMediaPlayCount;
        /**
         * The flag and TypeId are raw values from the response, with no enum or check here.
         */
        @SerializedName("IsTimelyBasedContent")
        private boolean IsTimelyBasedContent;
        @SerializedName("TypeId")
        private int TypeId;
        @SerializedName("LevelContents")
        private ArrayList<LevelContents> LevelContents;

        public int getCategoryId() {
            return CategoryId;
        }

        public boolean getIsTimelyBasedContent() {
            return IsTimelyBasedContent;
        }

        public int getJourneyLevelId() {
            return JourneyLevelId;
        }

        public int getLevelCategoryId() {
            return LevelCategoryId;
        }

        public ArrayList<LevelContents> getLevelContents() {
            return LevelContents;
        }

        public int getParentCategoryId() {
            return ParentCategoryId;
        }

        public int getTotalMediaCount() {
            return TotalMediaCount;
        }

        public int getTotalMediaPlayCount() {
            return TotalMediaPlayCount;
        }

        public int getTypeId() {
            return TypeId;
        }

        public void setCategoryId(int CategoryId) {
            this.CategoryId = CategoryId;
        }

        public void setIsTimelyBasedContent(boolean IsTimelyBasedContent) {
            this.IsTimelyBasedContent = IsTimelyBasedContent;
        }

        public void setJourneyLevelId(int JourneyLevelId) {
            this.JourneyLevelId = JourneyLevelId;
        }

        public void setLevelCategoryId(int LevelCategoryId) {
            this.LevelCategoryId = LevelCategoryId;
        }

        public void setLevelContents(ArrayList<LevelContents> LevelContents) {
            this.LevelContents = LevelContents;
        }

        public void setParentCategoryId(int ParentCategoryId) {
            this.ParentCategoryId = ParentCategoryId;
        }

        public void setTotalMediaCount(int TotalMediaCount) {
            this.TotalMediaCount = TotalMediaCount;
        }

        public void setTotalMediaPlayCount(int TotalMediaPlayCount) {
            this.TotalMediaPlayCount = TotalMediaPlayCount;
        }

        public void setTypeId(int TypeId) {
            this.TypeId = TypeId;
        }
    }

    /**
     * Carries three ids and a play count for one program entry within a level category.
     */
    public static class LevelContents implements Serializable {
        @SerializedName("ProgramId")
        private int ProgramId;
        @SerializedName("LevelCategoryProgramId")
        private int LevelCategoryProgramId;
        @SerializedName("LevelCategoryId")
        private int LevelCategoryId;
        /**
         * setMediaPlayCount changes only this object's field; it does not update
         * TotalMediaPlayCount in the enclosing Data.
         */
        @SerializedName("MediaPlayCount")
        private int MediaPlayCount;

        public int getLevelCategoryId() {
            return LevelCategoryId;
        }

        public int getLevelCategoryProgramId() {
            return LevelCategoryProgramId;
        }

        public int getMediaPlayCount() {
            return MediaPlayCount;
        }

        public int getProgramId() {
            return ProgramId;
        }

        public void setLevelCategoryId(int LevelCategoryId) {
            this.LevelCategoryId = LevelCategoryId;
        }

        public void setLevelCategoryProgramId(int LevelCategoryProgramId) {
            this.LevelCategoryProgramId = LevelCategoryProgramId;
        }

        public void setMediaPlayCount(int MediaPlayCount) {
            this.MediaPlayCount = MediaPlayCount;
        }

        public void setProgramId(int ProgramId) {
            this.ProgramId = ProgramId;
        }
    }
}
