/*
 * Gson target for a meditation hours response: success flag, status code, message, total count and
 * the list of MeditationHours records, all reached through getters and setters.
 */
package com.cymelix.model;

import com.cymelix.greendao.db.MeditationHours;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class MeditationHoursModel implements Serializable {

    @SerializedName("IsSuccess")
    private boolean IsSuccess;

    @SerializedName("StatusCode")
    private int StatusCode;

    /**
     * The JSON key Data fills this field, which getData and setData expose. Gson sets private
     * fields by reflection, so parsing does not need the setters.
     */
    @SerializedName("Data")
    private ArrayList<MeditationHours> MeditationHours;

    @SerializedName("Message")
    private String Message;

    @SerializedName("TotalCount")
    private int TotalCount;

    public ArrayList<MeditationHours> getData() {
        return MeditationHours;
    }

    public void setData(ArrayList<MeditationHours> data) {
        MeditationHours = data;
    }

    public boolean getIsSuccess(){
        return this.IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMessage(){
        return this.Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getStatusCode(){
        return this.StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public int getTotalCount(){
        return this.TotalCount;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

}
