package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Answer to a language change: the language now set for the user.
 */
public class UpdateLanguageModel implements Serializable {
    /**
     * Same shape as AllLanguages.Data. The fields are private and read only through the getters
     * below.
     */
    @SerializedName("Data")
    private AllLanguages.Data Data;
    @SerializedName("IsSuccess")
    private boolean IsSuccess;
    @SerializedName("Message")
    private String Message;

    public AllLanguages.Data getData() {
        return Data;
    }

    public boolean isSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }
}
