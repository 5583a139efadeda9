/*
 * Maps one survey. Data carries the survey id, name and description plus a list of QuestionList
 * entries, and each question holds its possible answers in SurveyQuestionAnswerList. Gson fills
 * the public fields from the annotated keys, and an absent list stays null rather than empty.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GetSurveyQuestionsModel implements Serializable {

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

        @SerializedName("SurveyId")
        public int SurveyId;
        @SerializedName("Name")
        public String Name;
        @SerializedName("Description")
        public String Description;
        @SerializedName("QuestionList")
        public ArrayList<QuestionList> QuestionList;

    }

    public static class QuestionList implements Serializable{
        @SerializedName("QuestionDescription")
        public String QuestionDescription;
        @SerializedName("SurveyQuestionId")
        public int SurveyQuestionId;
        @SerializedName("Question")
        public String Question;
        @SerializedName("IsRatingInclude")
        public boolean IsRatingInclude;
        /**
         * SurveyAnswerTypeId and IsRatingInclude are stored as sent; this class does not pick
         * which answer fields apply to a given type.
         */
        @SerializedName("SurveyAnswerTypeId")
        public int SurveyAnswerTypeId;
        @SerializedName("SurveyQuestionAnswerList")
        public ArrayList<SurveyQuestionAnswerList> SurveyQuestionAnswerList;

    }

    /**
     * One answer option. It repeats SurveyQuestionId, so an option detached from its question
     * still names it. ScaleValue, MinValue and MaxValue are plain ints with no range check, and
     * absent ones read as 0.
     */
    public static class SurveyQuestionAnswerList implements Serializable{
        @SerializedName("IsDefault")
        public boolean IsDefault;
        @SerializedName("SurveyQuestionAnswerId")
        public int SurveyQuestionAnswerId;
        /**
         * Kept as a string; it is neither checked nor loaded here.
         */
        @SerializedName("SmileyImageURL")
        public String SmileyImageURL;
        @SerializedName("ScaleValue")
        public int ScaleValue;
        @SerializedName("ScaleDescriptor")
        public String ScaleDescriptor;
        @SerializedName("ScaleId")
        public int ScaleId;
        @SerializedName("SurveyQuestionId")
        public int SurveyQuestionId;
        @SerializedName("Text")
        public String Text;
        @SerializedName("MinValue")
        public int MinValue;
        @SerializedName("MaxValue")
        public int MaxValue;


    }
}
