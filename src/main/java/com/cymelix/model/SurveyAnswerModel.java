/*
 * Gson-mapped answer to one survey question: the question id, the chosen answer id, a scale id and
 * a free-form string value.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurveyAnswerModel implements Serializable {

    @SerializedName("SurveyQuestionId")
    public int SurveyQuestionId;
    @SerializedName("SurveyQuestionAnswerId")
    public int SurveyQuestionAnswerId;
    @SerializedName("ScaleId")
    public int ScaleId;
    @SerializedName("Value")
    public String Value;


}
