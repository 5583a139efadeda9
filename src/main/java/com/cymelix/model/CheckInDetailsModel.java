/*
 * Holds a check-in configuration. Data collects statement, group, user and email ids, the start
 * time, occurrence count, repeat settings, timezone offset, category and the user's configured
 * statements.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckInDetailsModel implements Serializable {

  /**
   * Data is created up front and its lists start empty, so code can add ids before any response
   * arrives. When Gson fills it, keys missing from the JSON keep these initial values.
   */
  @SerializedName("Data")
  public Data Data = new Data();
  @SerializedName("IsSuccess")
  public boolean IsSuccess;
  @SerializedName("Message")
  public String Message;
  @SerializedName("StatusCode")
  public int StatusCode;

  @SerializedName("TotalCount")
  public int TotalCount;

  public static class Data implements Serializable {
    @SerializedName("CheckInConfigurationId")
    public int CheckInConfigurationId = 0;
    @SerializedName("TotalAffectedUsersCount")
    public int TotalAffectedUsersCount = 0;
    @SerializedName("StatementIds")
    public ArrayList<Integer> StatementIds = new ArrayList<>();
    @SerializedName("UserId")
    public String UserId;
    @SerializedName("EmailIds")
    public ArrayList<String> EmailIds = new ArrayList<>();
    @SerializedName("GroupIds")
    public ArrayList<Integer> GroupIds = new ArrayList<>();
    @SerializedName("UserIds")
    public ArrayList<String> UserIds = new ArrayList<>();
    @SerializedName("StartDateTime")
    public long StartDateTime = 0;
    @SerializedName("TotalOccurence")
    public int TotalOccurence = 0;
    /**
     * RepeatOn and RepeatType start at 1, while every other number here starts at 0.
     */
    @SerializedName("RepeatOn")
    public int RepeatOn = 1;
    /**
     * Unlike the other lists, this one starts null.
     */
    @SerializedName("ExistingCheckInConfigurationIds")
    public ArrayList<Integer> ExistingCheckInConfigurationIds;
    @SerializedName("TimeZoneOffsetMinutes")
    public long TimeZoneOffsetMinutes = 0;
    @SerializedName("RepeatType")
    public int RepeatType = 1;
    @SerializedName("CategoryId")
    public int CategoryId = 0;

    @SerializedName("UserConfiguredStatements")
    public ArrayList<CheckInStatementCategoryModel.ListStatements> UserConfiguredStatements=new ArrayList<>();
  }
}
