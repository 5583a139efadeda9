/*
 * Gson maps a user id and a device type, plus a list of subscription entries, to and from JSON.
 * Each entry carries payment data, subscription and type ids, and a transaction key.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RestoreSubscriptionModel {
    public static class SubscriptionList {
        @SerializedName("PaymentData")
        public String PaymentData;
        @SerializedName("SubscriptionId")
        public int SubscriptionId;
        @SerializedName("TransactionKey")
        public String TransactionKey;
        @SerializedName("SubscriptionTypeId")
        public int SubscriptionTypeId;
    }

    @SerializedName("UserId")
    public String UserId;
    @SerializedName("DeviceType")
    public int DeviceType;
    @SerializedName("SubscriptionList")
    public ArrayList<SubscriptionList> SubscriptionList;
}
