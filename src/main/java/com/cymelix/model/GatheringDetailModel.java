/*
 * Gson target for one gathering's details inside a success, message, status code and count
 * envelope. Data is null when the JSON has no Data key.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GatheringDetailModel implements Serializable {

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
        /**
         * Kept as the raw text sent; nothing here parses it into a colour.
         */
        @SerializedName("ColorCode")
        public String ColorCode;
        @SerializedName("CompanyGatheringTypeId")
        public int CompanyGatheringTypeId;
        @SerializedName("Description")
        public String Description;
        /**
         * Times are ints, so an absent key leaves 0. Status is also a plain int, with no enum here
         * to name its values.
         */
        @SerializedName("EndDateTime")
        public int EndDateTime;
        @SerializedName("GatheringId")
        public int GatheringId;
        @SerializedName("GatheringMemberId")
        public int GatheringMemberId;
        @SerializedName("Name")
        public String Name;
        @SerializedName("StartDateTime")
        public int StartDateTime;
        @SerializedName("Status")
        public int Status;
        @SerializedName("URL")
        public String URL;
    }
}
