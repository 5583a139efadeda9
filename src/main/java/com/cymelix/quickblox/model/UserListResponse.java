/*
 * Gson model for a JSON reply, matched by the capitalised keys in each @SerializedName: a success
 * flag, a message, a total count and a list of user entries with ids, name, email and image.
 */
package com.cymelix.quickblox.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class UserListResponse {
    @SerializedName("IsSuccess")
    public boolean isSuccess;

    @SerializedName("Message")
    public String message;

    @SerializedName("TotalCount")
    public int totalCount;

    @SerializedName("Data")
    public ArrayList<UserInfo> data;

    public UserListResponse() {
    }

    public static class UserInfo {
        @SerializedName("UserId")
        public String userId;

        @SerializedName("Name")
        public String name;

        @SerializedName("EmailId")
        public String emailId;

        @SerializedName("ProfileImage")
        public String profileImage;

        /**
         * Numeric id, held apart from the string userId field.
         */
        @SerializedName("QuickBloxId")
        public int quickBloxId;

        private UserInfo() {
        }
    }

}
