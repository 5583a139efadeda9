/*
 * Gson target for a like or dislike response. Besides the usual success flag, message, status code
 * and count, its Data holds only the IsLiked flag.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LikeDislikeModel implements Serializable {
    @SerializedName("Data")
    public Data Data;

    @SerializedName("IsSuccess")
    public boolean IsSuccess;

    @SerializedName("Message")
    public String Message;

    @SerializedName("StatusCode")
    public int StatusCode;

    @SerializedName("TotalCount")
    public int TotalCount;

    public static class Data implements Serializable {

        @SerializedName("IsLiked")
        public boolean IsLiked;
    }
}
