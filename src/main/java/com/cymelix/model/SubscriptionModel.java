/*
 * Gson maps the subscription response. Its Data holds the purchasable plans, corporate plans, the
 * user's subscriptions and inactive ones, alongside a status code, message, count and success
 * flag. SubscriptionList entries also carry two flags the UI can set. Every nested type implements
 * Serializable, which the outer class needs for its Data field to serialize.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SubscriptionModel implements Serializable {
    /**
     * Plans and corporate plans share one item type. Any list missing from the JSON stays null,
     * not empty, so callers must check before iterating.
     */
    public static class Data implements Serializable {
        @SerializedName("SubscriptionList")
        public ArrayList<SubscriptionList> SubscriptionList;
        @SerializedName("CorporateSubscriptionList")
        public ArrayList<SubscriptionList> CorporateSubscriptionList;
        /**
         * UserSubscription is a list, so callers must handle zero, one or several entries.
         */
        @SerializedName("UserSubscription")
        public ArrayList<UserSubscription> UserSubscription;
        @SerializedName("InactiveSubscriptionList")
        public ArrayList<InactiveSubscriptionList> InactiveSubscriptionList;
    }

    public static class UserSubscription implements Serializable {
        @SerializedName("IsSubscribed")
        public boolean IsSubscribed;
        @SerializedName("SubscriptionId")
        public int SubscriptionId;
        @SerializedName("SubscriptionKey")
        public String SubscriptionKey;
        @SerializedName("SubscriptionTypeId")
        public int SubscriptionTypeId;
        @SerializedName("SubscriptionDeviceType")
        public int SubscriptionDeviceType;
        @SerializedName("CompanyId")
        public int CompanyId;
        @SerializedName("UserId")
        public String UserId;
        @SerializedName("SubscriptionLicenceTypeId")
        public int SubscriptionLicenceTypeId;
        @SerializedName("CompanyNoOfDaysLeft")
        public int CompanyNoOfDaysLeft;
    }

    public static class SubscriptionList implements Serializable {
        /**
         * IsSelected and IsSubscribed have no SerializedName, so Gson binds them by their Java
         * names. When the JSON lacks them, the default constructor's initializers leave them
         * false. They are also written out if this object is serialized back to JSON.
         */
        public boolean IsSelected=false;
        public boolean isSelected() {
            return IsSelected;
        }

        public void setSelected(boolean selected) {
            IsSelected = selected;
        }

        public boolean IsSubscribed=false;
        @SerializedName("SubscriptionId")
        public int SubscriptionId;
        @SerializedName("SubscriptionKey")
        public String SubscriptionKey;
        @SerializedName("SubscriptionTypeId")
        public int SubscriptionTypeId;
        /**
         * Price is a double, so a value like 9.99 is stored as a binary approximation. Format it
         * before showing it.
         */
        @SerializedName("Price")
        public double Price;
        @SerializedName("Currency")
        public String Currency;
        @SerializedName("Duration")
        public int Duration;
        @SerializedName("CountryCode")
        public String CountryCode;
        @SerializedName("Description")
        public String Description;
        @SerializedName("SubscriptionTypeName")
        public String SubscriptionTypeName;
        @SerializedName("SubscriptionLicenceTypeId")
        public int SubscriptionLicenceTypeId;
        @SerializedName("SubscriptionLicenceTypeName")
        public String SubscriptionLicenceTypeName;
        @SerializedName("SubscriptionLicenceDescription")
        public String SubscriptionLicenceDescription;
        @SerializedName("SubscriptionColorCode")
        public String SubscriptionColorCode;
        @SerializedName("NoOfDays")
        public int NoOfDays;
        @SerializedName("IsMostPopular")
        public boolean IsMostPopular;
        @SerializedName("IsFreeTrialEnable")
        public boolean IsFreeTrialEnable;
    }

    /**
     * Keeps only a plan's identifying fields: subscription id, key, type id and licence type id.
     */
    public static class InactiveSubscriptionList implements Serializable {
        @SerializedName("SubscriptionId")
        public int SubscriptionId;
        @SerializedName("SubscriptionKey")
        public String SubscriptionKey;
        @SerializedName("SubscriptionTypeId")
        public int SubscriptionTypeId;
        @SerializedName("SubscriptionLicenceTypeId")
        public int SubscriptionLicenceTypeId;
    }

    @SerializedName("Data")
    public Data Data;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("StatusCode")
    public int StatusCode;
    @SerializedName("IsSuccess")
    public boolean IsSuccess;
}
