/*
 * Describes a response carrying a list of user coordinates plus the details of one user, parsed by
 * Gson into public fields. Each UserLocationList entry doubles as a Google Maps clustering item,
 * so the list can be handed straight to a cluster manager, which reads each position through
 * getPosition. UserDetails is a flat record of profile, subscription, location, privacy and
 * unread-count fields.
 */
package com.cymelix.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.maps.android.clustering.ClusterItem;

public class AllUserLocationModel implements Serializable {


    @SerializedName("IsSuccess")
    public boolean IsSuccess;
    @SerializedName("Message")
    public String Message;
    @SerializedName("TotalCount")
    public int TotalCount;
    @SerializedName("Data")
    public Data Data;

    public static class Data implements Serializable {

        @SerializedName("TotalUserLocationList")
        public int TotalUserLocationList;
        @SerializedName("UserLocationList")
        public ArrayList<UserLocationList> UserLocationList;
        @SerializedName("UserDetails")
        public UserDetails UserDetails;

    }

    public static class UserLocationList implements Serializable,ClusterItem {

        @SerializedName("UserId")
        public String UserId;
        @SerializedName("Latitude")
        public double Latitude;
        @SerializedName("Longitude")
        public double Longitude;

        /**
         * Builds a new LatLng from the stored coordinates on every call, so changes to Latitude or
         * Longitude show up on the next read.
         */
        @Override
        public LatLng getPosition() {

            return new LatLng(Latitude, Longitude);
        }

        /**
         * Returns null, as do getSnippet and getZIndex, so entries give the clustering library no
         * title, snippet or z-index of their own.
         */
        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public String getSnippet() {
            return null;
        }

        @Override
        public Float getZIndex() {
            return null;
        }
    }

    /**
     * Mirrors the user object field by field; for any key the JSON leaves out, doubles default to
     * 0.0, ints to 0, booleans to false and Strings to null.
     */
    public static class UserDetails implements Serializable{

        @SerializedName("Id")
        public int Id;
        @SerializedName("UserId")
        public String UserId;
        @SerializedName("Name")
        public String Name;
        @SerializedName("FirstName")
        public String FirstName;
        @SerializedName("LastName")
        public String LastName;
        @SerializedName("Address")
        public String Address;
        @SerializedName("Website")
        public String Website;
        @SerializedName("ProfileImage")
        public String ProfileImage;
        @SerializedName("TagLine")
        public String TagLine;
        @SerializedName("About")
        public String About;
        @SerializedName("SubscriptionId")
        public int SubscriptionId;
        @SerializedName("SubscriptionTypeId")
        public int SubscriptionTypeId;
        @SerializedName("IsSubscribed")
        public boolean IsSubscribed;
        @SerializedName("Latitude")
        public double Latitude;
        @SerializedName("Longitude")
        public double Longitude;
        @SerializedName("PasswordResetToken")
        public String PasswordResetToken;
        @SerializedName("QuickBloxId")
        public int QuickBloxId;
        @SerializedName("EmailId")
        public String EmailId;
        @SerializedName("AllowFriendRequests")
        public boolean AllowFriendRequests;
        @SerializedName("AllowPublicToSeeMyDetails")
        public boolean AllowPublicToSeeMyDetails;
        @SerializedName("AllowFriendsToSeeMyDetails")
        public boolean AllowFriendsToSeeMyDetails;
        @SerializedName("AllowOthersToSee")
        public boolean AllowOthersToSee;
        @SerializedName("MessageCenterUnReadCount")
        public int MessageCenterUnReadCount;
    }
}
