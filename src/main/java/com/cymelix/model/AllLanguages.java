/*
 * Wraps a language-list response whose fields are private and read only through getters, with each
 * Data entry describing one language. Entries come either from Gson or from the four-argument
 * constructor, which lets code build a language list locally and attach a drawable to each entry.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AllLanguages implements Serializable {

    public ArrayList<Data> getData() {
        return Data;
    }

    /**
     * Named getIsSuccess rather than isIsSuccess; returns false when the response omits the key.
     */
    public boolean getIsSuccess() {
        return IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    @SerializedName("Data")
    private ArrayList<Data> Data;

    @SerializedName("IsSuccess")
    private boolean IsSuccess;

    @SerializedName("Message")
    private String Message;

    @SerializedName("StatusCode")
    private int StatusCode;

    @SerializedName("TotalCount")
    private int TotalCount;






    public static class Data implements Serializable {
        @SerializedName("Code")
        private String Code;
        @SerializedName("DisplayName")
        private String DisplayName;
        @SerializedName("Flag")
        private String Flag;
        @SerializedName("IsSelected")
        private boolean IsSelected;
        @SerializedName("LanguageId")
        private int LanguageId;
        @SerializedName("Name")
        private String Name;

        private int Drawable;

        public String getCode() {
            return Code;
        }

        public String getDisplayName() {
            return DisplayName;
        }

        public int getDrawable() {
            return Drawable;
        }

        public String getFlag() {
            return Flag;
        }

        public boolean getIsSelected() {
            return IsSelected;
        }

        public int getLanguageId() {
            return LanguageId;
        }

        public String getName() {
            return Name;
        }




        /**
         * Leaves Flag and Name null and IsSelected false, so getIsSelected returns false for every
         * entry built here.
         */
        public Data(String code, String displayName, int languageId, int drawable) {
            Code = code;
            DisplayName = displayName;
            LanguageId = languageId;
            Drawable = drawable;
        }

    }

}
