/*
 * Gson target for the list of journeys, each split into levels. The outer object carries the
 * status code, success flag, message and count, plus a list of Data. Each Data holds a journey's
 * id, name, order, licence, an optional header configuration and its JourneyLevels. Each level
 * holds its medal, licence, congratulation dialog colours and flag, and a completed flag. Gson
 * fills the private fields by reflection from the @SerializedName keys, so the getters and setters
 * serve app code only.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every nested class also implements Serializable, which Java serialization needs, because writing
 * fails on any reachable object that is not serializable.
 */
public class GetAllJourney implements Serializable {

    /**
     * Keys absent from the JSON leave the Java defaults of 0, false or null. A missing Data key
     * therefore gives a null list, which callers must check before iterating.
     */
    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("IsSuccess")
    private boolean IsSuccess;
    @SerializedName("Message")
    private String Message;
    @SerializedName("TotalCount")
    private int TotalCount;
    @SerializedName("Data")
    private ArrayList<Data> Data;

    /**
     * Returns the list held by this object, not a copy, so changes made through it change this
     * response.
     */
    public ArrayList<GetAllJourney.Data> getData() {
        return Data;
    }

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

    /**
     * Replaces the list reference outright; the old list is not cleared or merged.
     */
    public void setData(ArrayList<Data> Data) {
        this.Data = Data;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public void setTotalCount(int TotalCount) {
        this.TotalCount = TotalCount;
    }

    /**
     * OrderNo is taken as sent, and nothing in this class sorts by it.
     */
    public static class Data implements Serializable {
        @SerializedName("JourneyId")
        private int JourneyId;
        @SerializedName("Name")
        private String Name;
        @SerializedName("OrderNo")
        private int OrderNo;
        @SerializedName("SubscriptionLicenceTypeId")
        private int SubscriptionLicenceTypeId;
        @SerializedName("SubscriptionLicenceName")
        private String SubscriptionLicenceName;
        /**
         * The flag and the configuration are separate fields, so the flag can be true while the
         * configuration is null if the JSON omits it. Check both before showing a header.
         */
        @SerializedName("IsHeaderRequired")
        private boolean IsHeaderRequired;
        @SerializedName("JourneyHeaderConfiguration")
        private JourneyHeaderConfiguration JourneyHeaderConfiguration;


        /**
         * Each level also repeats its own JourneyId.
         */
        @SerializedName("JourneyLevels")
        private ArrayList<JourneyLevels> JourneyLevels;

        public boolean getIsHeaderRequired() {
            return IsHeaderRequired;
        }

        public GetAllJourney.JourneyHeaderConfiguration getJourneyHeaderConfiguration() {
            return JourneyHeaderConfiguration;
        }

        public int getJourneyId() {
            return JourneyId;
        }

        public ArrayList<JourneyLevels> getJourneyLevels() {
            return JourneyLevels;
        }

        public String getName() {
            return Name;
        }

        public int getOrderNo() {
            return OrderNo;
        }

        public String getSubscriptionLicenceName() {
            return SubscriptionLicenceName;
        }

        public int getSubscriptionLicenceTypeId() {
            return SubscriptionLicenceTypeId;
        }

        public void setIsHeaderRequired(boolean IsHeaderRequired) {
            this.IsHeaderRequired = IsHeaderRequired;
        }

        public void setJourneyHeaderConfiguration(GetAllJourney.JourneyHeaderConfiguration JourneyHeaderConfiguration) {
            this.JourneyHeaderConfiguration = JourneyHeaderConfiguration;
        }

        public void setJourneyId(int JourneyId) {
            this.JourneyId = JourneyId;
        }

        public void setJourneyLevels(ArrayList<JourneyLevels> JourneyLevels) {
            this.JourneyLevels = JourneyLevels;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setOrderNo(int OrderNo) {
            this.OrderNo = OrderNo;
        }

        /**
         * These setters assign without this., relying on the lower-case parameter name. If the
         * parameter were renamed to match the field, the line would assign the parameter to itself
         * and leave the field unchanged.
         */
        public void setSubscriptionLicenceName(String subscriptionLicenceName) {
            SubscriptionLicenceName = subscriptionLicenceName;
        }

        public void setSubscriptionLicenceTypeId(int subscriptionLicenceTypeId) {
            SubscriptionLicenceTypeId = subscriptionLicenceTypeId;
        }
    }

    /**
     * The title, description and image reference for a journey's header; HeaderImage stays a
     * string and is not loaded here.
     */
    public static class JourneyHeaderConfiguration implements Serializable {
        @SerializedName("HeaderTitle")
        private String HeaderTitle;
        @SerializedName("HeaderDescription")
        private String HeaderDescription;
        @SerializedName("HeaderImage")
        private String HeaderImage;

        public String getHeaderDescription() {
            return HeaderDescription;
        }

        public String getHeaderImage() {
            return HeaderImage;
        }

        public String getHeaderTitle() {
            return HeaderTitle;
        }

        public void setHeaderDescription(String HeaderDescription) {
            this.HeaderDescription = HeaderDescription;
        }

        public void setHeaderImage(String HeaderImage) {
            this.HeaderImage = HeaderImage;
        }

        public void setHeaderTitle(String HeaderTitle) {
            this.HeaderTitle = HeaderTitle;
        }
    }

    /**
     * One level of a journey: the medal for it, its licence, the congratulation dialog settings
     * and whether it is completed.
     */
    public static class JourneyLevels implements Serializable {
        @SerializedName("JourneyLevelId")
        private int JourneyLevelId;
        @SerializedName("JourneyId")
        private int JourneyId;
        @SerializedName("LevelName")
        private String LevelName;
        @SerializedName("OrderNo")
        private int OrderNo;
        /**
         * The medal's id, name and image arrive together in the JSON; no lookup by id happens
         * here.
         */
        @SerializedName("MedalId")
        private int MedalId;
        @SerializedName("MedalName")
        private String MedalName;
        @SerializedName("MedalImage")
        private String MedalImage;
        /**
         * Stored separately from the journey's own licence fields, and nothing here keeps the two
         * in agreement.
         */
        @SerializedName("SubscriptionLicenceName")
        private String SubscriptionLicenceName;
        @SerializedName("SubscriptionLicenceTypeId")
        private int SubscriptionLicenceTypeId;
        /**
         * The four dialog colours are raw strings. Nothing here parses or validates them, so a
         * caller that turns them into colours must handle null or badly formed values.
         */
        @SerializedName("DialogBackgroundColor")
        private String DialogBackgroundColor;
        /**
         * Read through isDisplayCongratulationDialog(), whose name differs from the getIs pattern
         * used by getIsCompleted().
         */
        @SerializedName("IsDisplayCongratulationDialog")
        private boolean IsDisplayCongratulationDialog;
        @SerializedName("DialogButtonTextColor")
        private String DialogButtonTextColor;
        @SerializedName("DialogBackgroundTextColor")
        private String DialogBackgroundTextColor;
        @SerializedName("DialogButtonColor")
        private String DialogButtonColor;
        /**
         * Completion is parsed from the response and can be changed with setIsCompleted; it is not
         * computed here.
         */
        @SerializedName("IsCompleted")
        private boolean IsCompleted;

        public String getDialogBackgroundColor() {
            return DialogBackgroundColor;
        }

        public String getDialogBackgroundTextColor() {
            return DialogBackgroundTextColor;
        }

        public String getDialogButtonColor() {
            return DialogButtonColor;
        }

        public String getDialogButtonTextColor() {
            return DialogButtonTextColor;
        }

        public boolean getIsCompleted() {
            return IsCompleted;
        }

        public int getJourneyId() {
            return JourneyId;
        }

        public int getJourneyLevelId() {
            return JourneyLevelId;
        }

        public String getLevelName() {
            return LevelName;
        }

        public int getMedalId() {
            return MedalId;
        }

        public String getMedalImage() {
            return MedalImage;
        }

        public String getMedalName() {
            return MedalName;
        }

        public int getOrderNo() {
            return OrderNo;
        }

        public String getSubscriptionLicenceName() {
            return SubscriptionLicenceName;
        }

        public int getSubscriptionLicenceTypeId() {
            return SubscriptionLicenceTypeId;
        }

        public boolean isDisplayCongratulationDialog() {
            return IsDisplayCongratulationDialog;
        }

        public void setDialogBackgroundColor(String dialogBackgroundColor) {
            DialogBackgroundColor = dialogBackgroundColor;
        }

        public void setDialogBackgroundTextColor(String dialogBackgroundTextColor) {
            DialogBackgroundTextColor = dialogBackgroundTextColor;
        }

        public void setDialogButtonColor(String dialogButtonColor) {
            DialogButtonColor = dialogButtonColor;
        }

        public void setDialogButtonTextColor(String dialogButtonTextColor) {
            DialogButtonTextColor = dialogButtonTextColor;
        }

        public void setDisplayCongratulationDialog(boolean displayCongratulationDialog) {
            IsDisplayCongratulationDialog = displayCongratulationDialog;
        }

        public void setIsCompleted(boolean completed) {
            IsCompleted = completed;
        }

        public void setJourneyId(int journeyId) {
            JourneyId = journeyId;
        }

        public void setJourneyLevelId(int journeyLevelId) {
            JourneyLevelId = journeyLevelId;
        }

        public void setLevelName(String levelName) {
            LevelName = levelName;
        }

        public void setMedalId(int medalId) {
            MedalId = medalId;
        }

        public void setMedalImage(String medalImage) {
            MedalImage = medalImage;
        }

        public void setMedalName(String medalName) {
            MedalName = medalName;
        }

        public void setOrderNo(int orderNo) {
            OrderNo = orderNo;
        }

        public void setSubscriptionLicenceName(String subscriptionLicenceName) {
            SubscriptionLicenceName = subscriptionLicenceName;
        }

        public void setSubscriptionLicenceTypeId(int subscriptionLicenceTypeId) {
            SubscriptionLicenceTypeId = subscriptionLicenceTypeId;
        }
    }
}
