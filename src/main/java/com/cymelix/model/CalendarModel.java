/*
 * Uses the same envelope as CalendarDataModel, but Data is a flat list of its GatheringData
 * entries, not grouped by date, and it is null when absent.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CalendarModel implements Serializable {

  @SerializedName("Data")
  public ArrayList<CalendarDataModel.GatheringData> Data;
  @SerializedName("IsSuccess")
  public boolean IsSuccess;
  @SerializedName("Message")
  public String Message;
  @SerializedName("StatusCode")
  public int StatusCode;
  @SerializedName("TotalCount")
  public int TotalCount;

}
