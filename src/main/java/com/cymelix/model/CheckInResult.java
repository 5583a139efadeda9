/*
 * Maps a check-in API response with Gson and carries its parsed data. The top-level object holds
 * the success flag, message, status code, total count and a Data payload. Data holds the current
 * configuration, the leaderboard lists and a list of past configurations. The configuration holds
 * occurrences, each occurrence holds statements, and each statement holds response totals per
 * scale value. Every nested class mirrors one JSON object through its @SerializedName keys and is
 * Serializable. CheckInStatementList also derives two views from its response list: the highest
 * scale value, and the five entries with the most responses.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Outer envelope. Gson fills fields by reflection and ignores the getters and setters, so a
 * missing key leaves the field at its Java default: null, false or 0.
 */
public class CheckInResult implements Serializable {

    /**
     * Null when the response has no "Data" key, so callers must check it before reading the
     * configuration or the leaderboard.
     */
    @SerializedName("Data")
    private Data Data;
    @SerializedName("IsSuccess")
    private boolean IsSuccess;
    @SerializedName("Message")
    private String Message;
    @SerializedName("StatusCode")
    private int StatusCode;
    @SerializedName("TotalCount")
    private int TotalCount;

    public Data getData() {
        return Data;
    }

    /**
     * Returns false when "IsSuccess" is absent, the same as an explicit failure.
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

    public void setData(Data Data) {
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
     * One leaderboard row per user in CheckInLeaderBoardData.getAllCheckInAverageList().
     */
    public static class AllCheckInAverageList implements Serializable {
        @SerializedName("CheckInConfigurationId")
        private int CheckInConfigurationId;
        @SerializedName("ColorFlag")
        private int ColorFlag;
        @SerializedName("TotalAverageValue")
        private Double TotalAverageValue;
        @SerializedName("UserId")
        private String UserId;
        @SerializedName("UserName")
        private String UserName;

        public int getCheckInConfigurationId() {
            return CheckInConfigurationId;
        }

        public int getColorFlag() {
            return ColorFlag;
        }

        public Double getTotalAverageValue() {
            return TotalAverageValue;
        }

        public String getUserId() {
            return UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setCheckInConfigurationId(int CheckInConfigurationId) {
            this.CheckInConfigurationId = CheckInConfigurationId;
        }

        public void setColorFlag(int ColorFlag) {
            this.ColorFlag = ColorFlag;
        }

        public void setTotalAverageValue(Double TotalAverageValue) {
            this.TotalAverageValue = TotalAverageValue;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }
    }

    /**
     * One row of the leaderboard's baseline comparison list. The two averages are primitive floats
     * and default to 0, while ScaleValueDifference is a boxed Double that can be null.
     */
    public static class AllvsBaselineCompareList implements Serializable {
        @SerializedName("AllCheckInAvgValue")
        private float AllCheckInAvgValue;
        @SerializedName("BaselineCheckInValue")
        private float BaselineCheckInValue;
        @SerializedName("CheckInConfigurationId")
        private int CheckInConfigurationId;
        @SerializedName("ColorFlag")
        private int ColorFlag;
        @SerializedName("ScaleValueDifference")
        private Double ScaleValueDifference;
        @SerializedName("UserId")
        private String UserId;
        @SerializedName("UserName")
        private String UserName;

        public float getAllCheckInAvgValue() {
            return AllCheckInAvgValue;
        }

        public float getBaselineCheckInValue() {
            return BaselineCheckInValue;
        }

        public int getCheckInConfigurationId() {
            return CheckInConfigurationId;
        }

        public int getColorFlag() {
            return ColorFlag;
        }

        public Double getScaleValueDifference() {
            return ScaleValueDifference;
        }

        public String getUserId() {
            return UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setAllCheckInAvgValue(float AllCheckInAvgValue) {
            this.AllCheckInAvgValue = AllCheckInAvgValue;
        }

        public void setBaselineCheckInValue(float BaselineCheckInValue) {
            this.BaselineCheckInValue = BaselineCheckInValue;
        }

        public void setCheckInConfigurationId(int CheckInConfigurationId) {
            this.CheckInConfigurationId = CheckInConfigurationId;
        }

        public void setColorFlag(int ColorFlag) {
            this.ColorFlag = ColorFlag;
        }

        public void setScaleValueDifference(Double ScaleValueDifference) {
            this.ScaleValueDifference = ScaleValueDifference;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }
    }

    /**
     * The active configuration inside Data. It owns the list of occurrences and the scheduling
     * values, which are all plain ints whose units the payload defines.
     */
    public static class CheckInConfiguration implements Serializable {
        @SerializedName("CheckInConfigurationId")
        private int CheckInConfigurationId;
        @SerializedName("EndDateTime")
        private int EndDateTime;
        @SerializedName("IsCheckInActive")
        private boolean IsCheckInActive;
        @SerializedName("IsCohortMember")
        private boolean IsCohortMember;
        @SerializedName("NextDateTime")
        private int NextDateTime;
        @SerializedName("NoOfOccurrance")
        private int NoOfOccurrance;
        @SerializedName("RepeatOn")
        private int RepeatOn;
        @SerializedName("RepeatTypeId")
        private int RepeatTypeId;
        /**
         * Has no initializer, so it is null when the key is absent, unlike the lists inside
         * ResultCheckInOccurenceModelList.
         */
        @SerializedName("ResultCheckInOccurenceModelList")
        private ArrayList<ResultCheckInOccurenceModelList> ResultCheckInOccurenceModelList;
        @SerializedName("StartDateTime")
        private int StartDateTime;

        /**
         * Boxes the primitive field, so the result is never null; a missing key yields 0.
         */
        public Integer getCheckInConfigurationId() {
            return CheckInConfigurationId;
        }

        public int getEndDateTime() {
            return EndDateTime;
        }

        public int getNextDateTime() {
            return NextDateTime;
        }

        public int getNoOfOccurrance() {
            return NoOfOccurrance;
        }

        public int getRepeatOn() {
            return RepeatOn;
        }

        public int getRepeatTypeId() {
            return RepeatTypeId;
        }

        public ArrayList<ResultCheckInOccurenceModelList> getResultCheckInOccurenceModelList() {
            return ResultCheckInOccurenceModelList;
        }

        public int getStartDateTime() {
            return StartDateTime;
        }

        /**
         * The getter and setter use the isX and setX names, but Gson reads the field through the
         * "IsCheckInActive" key, so renaming these methods does not change parsing.
         */
        public boolean isCheckInActive() {
            return IsCheckInActive;
        }

        public boolean isCohortMember() {
            return IsCohortMember;
        }

        public void setCheckInActive(boolean IsCheckInActive) {
            this.IsCheckInActive = IsCheckInActive;
        }

        public void setCheckInConfigurationId(int CheckInConfigurationId) {
            this.CheckInConfigurationId = CheckInConfigurationId;
        }

        public void setCohortMember(boolean IsCohortMember) {
            this.IsCohortMember = IsCohortMember;
        }

        public void setEndDateTime(int EndDateTime) {
            this.EndDateTime = EndDateTime;
        }

        public void setNextDateTime(int NextDateTime) {
            this.NextDateTime = NextDateTime;
        }

        public void setNoOfOccurrance(int NoOfOccurrance) {
            this.NoOfOccurrance = NoOfOccurrance;
        }

        public void setRepeatOn(int RepeatOn) {
            this.RepeatOn = RepeatOn;
        }

        public void setRepeatTypeId(int RepeatTypeId) {
            this.RepeatTypeId = RepeatTypeId;
        }

        public void setResultCheckInOccurenceModelList(ArrayList<ResultCheckInOccurenceModelList> ResultCheckInOccurenceModelList) {
            this.ResultCheckInOccurenceModelList = ResultCheckInOccurenceModelList;
        }

        public void setStartDateTime(int StartDateTime) {
            this.StartDateTime = StartDateTime;
        }
    }

    /**
     * Holds the three leaderboard lists. Each one is null when its key is missing from the
     * payload.
     */
    public static class CheckInLeaderBoardData implements Serializable {
        @SerializedName("AllCheckInAverageList")
        private ArrayList<AllCheckInAverageList> AllCheckInAverageList;
        @SerializedName("AllvsBaselineCompareList")
        private ArrayList<AllvsBaselineCompareList> AllvsBaselineCompareList;
        @SerializedName("LastCheckInAverageList")
        private ArrayList<LastCheckInAverageList> LastCheckInAverageList;

        public ArrayList<AllCheckInAverageList> getAllCheckInAverageList() {
            return AllCheckInAverageList;
        }

        public ArrayList<AllvsBaselineCompareList> getAllvsBaselineCompareList() {
            return AllvsBaselineCompareList;
        }

        public ArrayList<LastCheckInAverageList> getLastCheckInAverageList() {
            return LastCheckInAverageList;
        }

        public void setAllCheckInAverageList(ArrayList<AllCheckInAverageList> AllCheckInAverageList) {
            this.AllCheckInAverageList = AllCheckInAverageList;
        }

        public void setAllvsBaselineCompareList(ArrayList<AllvsBaselineCompareList> AllvsBaselineCompareList) {
            this.AllvsBaselineCompareList = AllvsBaselineCompareList;
        }

        public void setLastCheckInAverageList(ArrayList<LastCheckInAverageList> LastCheckInAverageList) {
            this.LastCheckInAverageList = LastCheckInAverageList;
        }
    }

    /**
     * One statement within an occurrence, together with its per-scale response totals.
     */
    public static class CheckInStatementList implements Serializable {
        @SerializedName("AverageAnswer")
        private float AverageAnswer;
        @SerializedName("CheckInOccurenceId")
        private int CheckInOccurenceId;
        @SerializedName("Statement")
        private String Statement;
        @SerializedName("StatementId")
        private int StatementId;
        /**
         * The Java field name differs from the JSON key; only the annotation string has to match
         * the payload.
         */
        @SerializedName("TotalResponseModelsList")
        private ArrayList<TotalResponseModelsList> totalResponseModels;

        public float getAverageAnswer() {
            return AverageAnswer;
        }

        public int getCheckInOccurenceId() {
            return CheckInOccurenceId;
        }

        /**
         * Works on a copy, so sorting never reorders the list this object holds. For scale values
         * 3, 5 and 1, the copy sorts to 5, 3, 1 and the method returns 5.
         */
        public int getMaxScaleValue() {
            // When totalResponseModels is null, which is the case when the response omitted
            // "TotalResponseModelsList", an empty copy is used, so it returns 0 like an empty list.
            ArrayList<TotalResponseModelsList> totalResponseModelsList = totalResponseModels == null ? new ArrayList<>() : new ArrayList<>(totalResponseModels);

            // Check if the list is empty
            if (totalResponseModelsList.isEmpty()) {
                return 0; // Return 0 for empty list
            }

            // Sort by ScaleValue in descending order so the first item holds the maximum
            Collections.sort(totalResponseModelsList, (o1, o2) -> TotalResponseModelsList.extractScaleValue(o2) - TotalResponseModelsList.extractScaleValue(o1));
            // Collections.sort is stable, so among equal maxima the first one in the original
            // order comes first, but all of them carry the same value.
            return TotalResponseModelsList.extractScaleValue(totalResponseModelsList.get(0));
        }

        public String getStatement() {
            return Statement;
        }

        public int getStatementId() {
            return StatementId;
        }

        /**
         * Returns the held list itself, not a copy. Changes a caller makes through it show up in
         * later calls to getMaxScaleValue and getTotalResponseModelsListForViewAll.
         */
        public ArrayList<TotalResponseModelsList> getTotalResponseModelsList() {
            return totalResponseModels;
        }

        /**
         * Needs totalResponseModels to be non-null, because the ArrayList copy constructor throws
         * NullPointerException on null. The copy is sorted by TotalResponse, highest first, with
         * ties kept in their original order. For totals 4, 9, 2, 9, 1, 7 it returns the entries
         * with 9, 9, 7, 4 and 2.
         */
        public ArrayList<TotalResponseModelsList> getTotalResponseModelsListForViewAll() {
            ArrayList<TotalResponseModelsList> totalResponseModelsList = new ArrayList<>(totalResponseModels);

            // Sort the list based on TotalResponse in descending order
            Collections.sort(totalResponseModelsList, (o1, o2) -> TotalResponseModelsList.extractTotalResponse(o2) - TotalResponseModelsList.extractTotalResponse(o1));

            // Check if there are more than 5 elements
            if (totalResponseModelsList.size() > 5) {
                // subList is only a view of the sorted copy, so it is wrapped in a new ArrayList
                // to give the caller an independent list of five.
                return new ArrayList<>(totalResponseModelsList.subList(0, 5)); // Return only the top 5 elements
            } else {
                return totalResponseModelsList; // Return the entire list
            }
        }

        public void setAverageAnswer(float AverageAnswer) {
            this.AverageAnswer = AverageAnswer;
        }

        public void setCheckInOccurenceId(int CheckInOccurenceId) {
            this.CheckInOccurenceId = CheckInOccurenceId;
        }

        public void setStatement(String Statement) {
            this.Statement = Statement;
        }

        public void setStatementId(int StatementId) {
            this.StatementId = StatementId;
        }

        public void setTotalResponseModelsList(ArrayList<TotalResponseModelsList> totalResponseModelsList) {
            this.totalResponseModels = totalResponseModelsList;
        }
    }

    /**
     * Payload of the envelope; any of its three fields can be null when its key is absent.
     */
    public static class Data implements Serializable {
        @SerializedName("CheckInConfiguration")
        private CheckInConfiguration CheckInConfiguration;
        @SerializedName("CheckInLeaderBoardData")
        private CheckInLeaderBoardData CheckInLeaderBoardData;
        /**
         * Uses the CheckInConfiguration type from the greendao db package, not the nested class of
         * the same simple name. The fully qualified name keeps the two apart, so past entries are
         * parsed into that other type.
         */
        @SerializedName("PastCheckInConfigurationList")
        private ArrayList<com.cymelix.greendao.db.CheckInConfiguration> PastCheckInConfigurationList;

        public CheckInConfiguration getCheckInConfiguration() {
            return CheckInConfiguration;
        }

        public CheckInLeaderBoardData getCheckInLeaderBoardData() {
            return CheckInLeaderBoardData;
        }

        public ArrayList<com.cymelix.greendao.db.CheckInConfiguration> getPastCheckInConfigurationList() {
            return PastCheckInConfigurationList;
        }

        public void setCheckInConfiguration(CheckInConfiguration CheckInConfiguration) {
            this.CheckInConfiguration = CheckInConfiguration;
        }

        public void setCheckInLeaderBoardData(CheckInLeaderBoardData CheckInLeaderBoardData) {
            this.CheckInLeaderBoardData = CheckInLeaderBoardData;
        }

        public void setPastCheckInConfigurationList(ArrayList<com.cymelix.greendao.db.CheckInConfiguration> PastCheckInConfigurationList) {
            this.PastCheckInConfigurationList = PastCheckInConfigurationList;
        }
    }

    /**
     * Row of the last-check-in leaderboard list.
     */
    public static class LastCheckInAverageList implements Serializable {
        @SerializedName("AverageValue")
        private Double AverageValue;
        @SerializedName("CheckInConfigurationId")
        private int CheckInConfigurationId;
        /**
         * The JSON key here is spelled "CheckInOccurrenceId", while CheckInStatementList and
         * ResultCheckInOccurenceModelList use "CheckInOccurenceId". Each annotation must match its
         * payload key exactly as the server sends it.
         */
        @SerializedName("CheckInOccurrenceId")
        private int CheckInOccurrenceId;
        @SerializedName("ColorFlag")
        private int ColorFlag;
        @SerializedName("UserId")
        private String UserId;
        @SerializedName("UserName")
        private String UserName;

        public Double getAverageValue() {
            return AverageValue;
        }

        public int getCheckInConfigurationId() {
            return CheckInConfigurationId;
        }

        public int getCheckInOccurrenceId() {
            return CheckInOccurrenceId;
        }

        public int getColorFlag() {
            return ColorFlag;
        }

        public String getUserId() {
            return UserId;
        }

        public String getUserName() {
            return UserName;
        }

        public void setAverageValue(Double AverageValue) {
            this.AverageValue = AverageValue;
        }

        public void setCheckInConfigurationId(int CheckInConfigurationId) {
            this.CheckInConfigurationId = CheckInConfigurationId;
        }

        public void setCheckInOccurrenceId(int CheckInOccurrenceId) {
            this.CheckInOccurrenceId = CheckInOccurrenceId;
        }

        public void setColorFlag(int ColorFlag) {
            this.ColorFlag = ColorFlag;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }
    }

    /**
     * One occurrence of a check-in, holding its statements, comments and answer range.
     */
    public static class ResultCheckInOccurenceModelList implements Serializable {
        @SerializedName("AnswerType")
        private String AnswerType;
        @SerializedName("AnswerTypeId")
        private int AnswerTypeId;
        /**
         * Starts as an empty list, so a missing key leaves it empty rather than null. An explicit
         * JSON null, or a null passed to the setter, still replaces it with null.
         */
        @SerializedName("CheckInComments")
        private ArrayList<String> CheckInComments = new ArrayList<>();
        @SerializedName("CheckInOccurenceId")
        private int CheckInOccurenceId;
        /**
         * Same default as CheckInComments: empty when the key is absent, null only when null is
         * sent or set.
         */
        @SerializedName("CheckInStatementList")
        private ArrayList<CheckInStatementList> CheckInStatementList = new ArrayList<>();
        @SerializedName("IsActive")
        private boolean IsActive;
        /**
         * MaxAnswerValue and MinAnswerValue both default to 0 when absent.
         */
        @SerializedName("MaxAnswerValue")
        private int MaxAnswerValue;
        @SerializedName("MinAnswerValue")
        private int MinAnswerValue;
        @SerializedName("OccurenceEndDateTime")
        private int OccurenceEndDateTime;
        @SerializedName("OccurenceStartDateTime")
        private int OccurenceStartDateTime;
        @SerializedName("TotalRecipient")
        private int TotalRecipient;

        public String getAnswerType() {
            return AnswerType;
        }

        public int getAnswerTypeId() {
            return AnswerTypeId;
        }

        public ArrayList<String> getCheckInComments() {
            return CheckInComments;
        }

        public int getCheckInOccurenceId() {
            return CheckInOccurenceId;
        }

        public ArrayList<CheckInStatementList> getCheckInStatementList() {
            return CheckInStatementList;
        }

        public boolean getIsActive() {
            return IsActive;
        }

        public int getMaxAnswerValue() {
            return MaxAnswerValue;
        }

        public int getMinAnswerValue() {
            return MinAnswerValue;
        }

        public int getOccurenceEndDateTime() {
            return OccurenceEndDateTime;
        }

        public int getOccurenceStartDateTime() {
            return OccurenceStartDateTime;
        }

        public int getTotalRecipient() {
            return TotalRecipient;
        }

        public void setAnswerType(String AnswerType) {
            this.AnswerType = AnswerType;
        }

        public void setAnswerTypeId(int AnswerTypeId) {
            this.AnswerTypeId = AnswerTypeId;
        }

        public void setCheckInComments(ArrayList<String> CheckInComments) {
            this.CheckInComments = CheckInComments;
        }

        public void setCheckInOccurenceId(int CheckInOccurenceId) {
            this.CheckInOccurenceId = CheckInOccurenceId;
        }

        public void setCheckInStatementList(ArrayList<CheckInStatementList> CheckInStatementList) {
            this.CheckInStatementList = CheckInStatementList;
        }

        public void setIsActive(boolean IsActive) {
            this.IsActive = IsActive;
        }

        public void setMaxAnswerValue(int MaxAnswerValue) {
            this.MaxAnswerValue = MaxAnswerValue;
        }

        public void setMinAnswerValue(int MinAnswerValue) {
            this.MinAnswerValue = MinAnswerValue;
        }

        public void setOccurenceEndDateTime(int OccurenceEndDateTime) {
            this.OccurenceEndDateTime = OccurenceEndDateTime;
        }

        public void setOccurenceStartDateTime(int OccurenceStartDateTime) {
            this.OccurenceStartDateTime = OccurenceStartDateTime;
        }

        public void setTotalRecipient(int TotalRecipient) {
            this.TotalRecipient = TotalRecipient;
        }
    }

    /**
     * One scale option of a statement, with the number of responses it received.
     */
    public static class TotalResponseModelsList implements Serializable {
        @SerializedName("CheckInOccurenceId")
        private int CheckInOccurenceId;
        @SerializedName("ConfiguredAnswer")
        private int ConfiguredAnswer;
        @SerializedName("ScaleId")
        private int ScaleId;
        @SerializedName("ScaleText")
        private String ScaleText;
        @SerializedName("ScaleValue")
        private int ScaleValue;
        @SerializedName("SmileyText")
        private String SmileyText;
        @SerializedName("SmileyTypeId")
        private int SmileyTypeId;
        @SerializedName("SmileyURL")
        private String SmileyURL;
        @SerializedName("StatementId")
        private int StatementId;
        @SerializedName("TotalResponse")
        private int TotalResponse;

        public boolean IsDefault;


        public int getCheckInOccurenceId() {
            return CheckInOccurenceId;
        }

        public int getConfiguredAnswer() {
            return ConfiguredAnswer;
        }

        public int getScaleId() {
            return ScaleId;
        }

        public String getScaleText() {
            return ScaleText;
        }

        public int getScaleValue() {
            return ScaleValue;
        }

        public String getSmileyText() {
            return SmileyText;
        }

        public int getSmileyTypeId() {
            return SmileyTypeId;
        }

        public String getSmileyURL() {
            return SmileyURL;
        }

        public int getStatementId() {
            return StatementId;
        }

        public int getTotalResponse() {
            return TotalResponse;
        }

        public void setCheckInOccurenceId(int CheckInOccurenceId) {
            this.CheckInOccurenceId = CheckInOccurenceId;
        }

        public void setConfiguredAnswer(int ConfiguredAnswer) {
            this.ConfiguredAnswer = ConfiguredAnswer;
        }

        public void setScaleId(int ScaleId) {
            this.ScaleId = ScaleId;
        }

        public void setScaleText(String ScaleText) {
            this.ScaleText = ScaleText;
        }

        public void setScaleValue(int ScaleValue) {
            this.ScaleValue = ScaleValue;
        }

        public void setSmileyText(String SmileyText) {
            this.SmileyText = SmileyText;
        }

        public void setSmileyTypeId(int SmileyTypeId) {
            this.SmileyTypeId = SmileyTypeId;
        }

        public void setSmileyURL(String SmileyURL) {
            this.SmileyURL = SmileyURL;
        }

        public void setStatementId(int StatementId) {
            this.StatementId = StatementId;
        }

        public void setTotalResponse(int TotalResponse) {
            this.TotalResponse = TotalResponse;
        }

        /**
         * Used as the sort key by getMaxScaleValue. Both extractors dereference item, so a null
         * element in the list throws NullPointerException during the sort.
         */
        public static int extractScaleValue(TotalResponseModelsList item) {
            return item.getScaleValue();
        }

        /**
         * Used as the sort key by getTotalResponseModelsListForViewAll.
         */
        public static int extractTotalResponse(TotalResponseModelsList item) {
            return item.getTotalResponse();
        }

        // This class represents a model for check-in response data, containing various fields such as check-in occurrence ID, configured answer, scale value, etc.
        // The class includes getters and setters to access and modify these fields.
        // Additionally, there are two static methods:
        // - extractScaleValue: Extracts the scale value from a TotalResponseModelsList item.
        // - extractTotalResponse: Extracts the total response from a TotalResponseModelsList item.
    }
}
