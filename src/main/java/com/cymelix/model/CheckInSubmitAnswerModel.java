/*
 * Request body for submitting check-in answers. It carries the occurrence id, a comment, the user
 * id and one entry per answered statement, each with its answer value, answer type and scale.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckInSubmitAnswerModel implements Serializable {
    @SerializedName("CheckInOccurrenceId")
    public int CheckInOccurrenceId;
    @SerializedName("Comment")
    public String Comment;
    @SerializedName("UserId")
    public String UserId;

    @SerializedName("OccurrenceAnswerList")
    public ArrayList<OccurrenceAnswerList> OccurrenceAnswerList=new ArrayList<>();



    public static class OccurrenceAnswerList implements Serializable {

        @SerializedName("Answer")
        public int Answer;
        @SerializedName("AnswerTypeId")
        public int AnswerTypeId;
        @SerializedName("ScaleId")
        public int ScaleId;
        @SerializedName("StatementId")
        public int StatementId;


    }
}
