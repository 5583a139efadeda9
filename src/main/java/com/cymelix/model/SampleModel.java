/*
 * A minimal Gson-mapped response carrying only the total count, message and success flag, with no
 * data payload.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SampleModel implements Serializable {
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("Message")
    public String Message;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
}
