/*
 * Gson target for a version-check response: Data gives version strings keyed iOS and Android plus
 * a force-update flag.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppUpdateModel implements Serializable {

    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("StatusCode")
    public int StatusCode;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("Data")
    public Data Data;

    public static class Data implements Serializable {

        @SerializedName("iOS")
        public String iOS;
        @SerializedName("Android")
        public String Android;
        /**
         * False when the key is missing from the response.
         */
        @SerializedName("IsForceUpdateAvailable")
        public boolean IsForceUpdateAvailable;

    }

}
