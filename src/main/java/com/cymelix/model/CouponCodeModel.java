/*
 * Maps a Gson response for one coupon code. Unlike the other envelopes in this package, it has no
 * StatusCode field and is not Serializable.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

public class CouponCodeModel {

    /**
     * Null when the response has no "Data" key, for example when no coupon was returned.
     */
    @SerializedName("Data")
    public Data Data;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;


    public static class Data {
        @SerializedName("Code")
        public String Code;
        @SerializedName("CouponCodeId")
        public int CouponCodeId;
        @SerializedName("Description")
        public String Description;
        @SerializedName("DiscountTypeId")
        public int DiscountTypeId;
        @SerializedName("DiscountTypeName")
        public String DiscountTypeName;
        @SerializedName("DiscountValue")
        public int DiscountValue;
        @SerializedName("SubscriptionTypeId")
        public int SubscriptionTypeId;
        @SerializedName("SubscriptionTypeName")
        public String SubscriptionTypeName;
        @SerializedName("Title")
        public String Title;
    }
}
