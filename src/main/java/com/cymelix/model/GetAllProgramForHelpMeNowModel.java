/*
 * Holds the parsed reply of a request for a list of programs. Gson fills the private wrapper
 * fields IsSuccess, Message, StatusCode and TotalCount, plus a list of Data items, from the JSON
 * keys named in each @SerializedName, and callers read them through the getters. Gson binds to the
 * fields directly rather than through the getters or setters, so renaming a method has no effect
 * on parsing, while changing an annotation string does. Keys are matched case-sensitively, and a
 * key absent from the reply leaves its field at the Java default of false, 0 or null.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetAllProgramForHelpMeNowModel implements Serializable {

    @SerializedName("IsSuccess")
    private boolean IsSuccess;
    @SerializedName("Message")
    private String Message;
    @SerializedName("StatusCode")
    private int StatusCode;
    /**
     * TotalCount is stored as sent and is never computed from Data, so nothing here keeps it equal
     * to getData().size().
     */
    @SerializedName("TotalCount")
    private int TotalCount;
    /**
     * Stays null, not an empty list, when the reply has no "Data" key or sends null, so callers
     * iterating it must check it first.
     */
    @SerializedName("Data")
    private ArrayList<Data> Data;

    public ArrayList<Data> getData() {
        return Data;
    }

    /**
     * Inside this method the bare name Data means the field, because in an expression Java picks a
     * variable over a type of the same name. The caller's list is stored by reference, so later
     * changes to it show up here.
     */
    public void setData(ArrayList<Data> data) {
        Data = data;
    }

    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    /**
     * One program entry. Its CategoryId and TypeId use the same key names as the fields of
     * GetHelpMeNowConfigurationModel.CategoryList.
     */
    public static class Data implements Serializable{

        @SerializedName("CategoryId")
        private int CategoryId;
        @SerializedName("Description")
        private String Description;
        @SerializedName("Duration")
        private int Duration;
        /**
         * Every id here is a primitive int, so an absent key reads as 0, exactly like a sent 0,
         * and the two cases cannot be told apart.
         */
        @SerializedName("LinkedProgramId")
        private int LinkedProgramId;
        @SerializedName("MediaTypeId")
        private int MediaTypeId;
        @SerializedName("MediaTypeName")
        private String MediaTypeName;
        @SerializedName("ProgramId")
        private int ProgramId;
        @SerializedName("ProgramMediaId")
        private int ProgramMediaId;
        @SerializedName("ProgramTimerTypeId")
        private int ProgramTimerTypeId;
        @SerializedName("Title")
        private String Title;
        @SerializedName("TypeId")
        private int TypeId;
        @SerializedName("VideoTypeId")
        private int VideoTypeId;

        public int getCategoryId() {
            return CategoryId;
        }

        public void setCategoryId(int CategoryId) {
            this.CategoryId = CategoryId;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public int getDuration() {
            return Duration;
        }

        public void setDuration(int Duration) {
            this.Duration = Duration;
        }

        public int getLinkedProgramId() {
            return LinkedProgramId;
        }

        public void setLinkedProgramId(int LinkedProgramId) {
            this.LinkedProgramId = LinkedProgramId;
        }

        public int getMediaTypeId() {
            return MediaTypeId;
        }

        public void setMediaTypeId(int MediaTypeId) {
            this.MediaTypeId = MediaTypeId;
        }

        public String getMediaTypeName() {
            return MediaTypeName;
        }

        public void setMediaTypeName(String MediaTypeName) {
            this.MediaTypeName = MediaTypeName;
        }

        public int getProgramId() {
            return ProgramId;
        }

        public void setProgramId(int ProgramId) {
            this.ProgramId = ProgramId;
        }

        public int getProgramMediaId() {
            return ProgramMediaId;
        }

        public void setProgramMediaId(int ProgramMediaId) {
            this.ProgramMediaId = ProgramMediaId;
        }

        public int getProgramTimerTypeId() {
            return ProgramTimerTypeId;
        }

        public void setProgramTimerTypeId(int ProgramTimerTypeId) {
            this.ProgramTimerTypeId = ProgramTimerTypeId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
        this.Title = Title;
    }

        public int getTypeId() {
            return TypeId;
        }



        public void setTypeId(int TypeId) {
            this.TypeId = TypeId;
        }

        public int getVideoTypeId() {
            return VideoTypeId;
        }

        public void setVideoTypeId(int VideoTypeId) {
            this.VideoTypeId = VideoTypeId;
        }
    }
}
