/*
 * Gson target for an Apple sign-in user response: Data carries the appleId, the email and a nested
 * User with first and last name.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppleUserDataModel implements Serializable {
    @SerializedName("Message")
    public String Message;
    /**
     * Boxed, so it is null rather than false when the key is absent.
     */
    @SerializedName("IsSuccess")
    public Boolean IsSuccess;
    @SerializedName("Data")
    public Data Data;

    public static class Data implements Serializable  {
        @SerializedName("appleId")
        public String appleId;
        @SerializedName("user")
        public User user;
        @SerializedName("email")
        public String email;
    }

    public static class User implements Serializable  {
        @SerializedName("firstName")
        public String firstName;
        @SerializedName("lastName")
        public String lastName;
    }
}
