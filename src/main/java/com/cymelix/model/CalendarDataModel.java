/*
 * Gson maps a calendar response onto these classes. The envelope's Data list holds one entry per
 * Date, and each entry lists that day's gatherings with their ids, name, colour code, URL, status
 * and start and end times stored as long values.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class CalendarDataModel implements Serializable {

  /**
   * Both lists start empty, so a response that omits them yields no entries rather than null.
   */
  @SerializedName("Data")
  public ArrayList<Data> Data = new ArrayList<>();
  @SerializedName("IsSuccess")
  public boolean IsSuccess;
  @SerializedName("Message")
  public String Message;
  @SerializedName("StatusCode")
  public int StatusCode;
  @SerializedName("TotalCount")
  public int TotalCount;

  public static class Data implements Serializable {
    @SerializedName("GatheringData")
    public ArrayList<GatheringData> GatheringData = new ArrayList<>();
    @SerializedName("Date")
    public Date Date;
  }

  public static class GatheringData implements Serializable {
    @SerializedName("ColorCode")
    public String ColorCode;
    @SerializedName("CompanyGatheringTypeId")
    public int CompanyGatheringTypeId;
    @SerializedName("Description")
    public String Description;
    @SerializedName("EndDateTime")
    public long EndDateTime;
    @SerializedName("GatheringId")
    public int GatheringId;
    @SerializedName("Name")
    public String Name;
    @SerializedName("StartDateTime")
    public long StartDateTime;
    @SerializedName("URL")
    public String URL;
    @SerializedName("Status")
    public int Status;
    @SerializedName("GatheringMemberId")
    public int GatheringMemberId;
  }
}
