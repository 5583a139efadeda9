/*
 * Gson maps the response for one check-in occurrence onto these classes. Data identifies the
 * occurrence and its configuration, names the leader, and gives start and end times as long
 * values. It then holds three lists: the statements to answer, the scale entries and the smiley
 * types. Each statement carries an answer type id, minimum, maximum and default values, and
 * whether its rating counts toward the scale.
 */
package com.cymelix.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckInOccurrenceDetailsModel implements Serializable {

  @SerializedName("Data")
  public Data Data;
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
    public int CheckInConfigurationId;
    @SerializedName("CheckInOccurrenceId")
    public int CheckInOccurrenceId;
    @SerializedName("LeaderName")
    public String LeaderName;
    @SerializedName("OccurrenceEndDateTime")
    public long OccurrenceEndDateTime;
    @SerializedName("OccurrenceStartDateTime")
    public long OccurrenceStartDateTime;
    @SerializedName("OccurrenceStatements")
    public ArrayList<OccurrenceStatements> OccurrenceStatements;
    @SerializedName("ScaleTypes")
    public ArrayList<ScaleTypes> ScaleTypes;
    @SerializedName("SmileyTypes")
    public ArrayList<SmileyTypes> SmileyTypes;
  }

  public static class ScaleTypes implements Serializable {
    @SerializedName("Descriptor")
    public String Descriptor;
    @SerializedName("OccurenceScaleId")
    public int OccurenceScaleId;
    @SerializedName("ScaleId")
    public int ScaleId;
    @SerializedName("ScaleValue")
    public int ScaleValue;
  }

  public static class SmileyTypes implements Serializable {
    @SerializedName("SmileyImageURL")
    public String SmileyImageURL;
    @SerializedName("SmileyText")
    public String SmileyText;
    @SerializedName("SmileyTypeId")
    public int SmileyTypeId;

    /**
     * Not mapped from JSON; it starts false and is otherwise set through the constructor.
     */
    public boolean IsDefault = false;

    /**
     * The only constructor takes all four values, so the class has no no-argument constructor, and
     * code that builds entries locally supplies every field here.
     */
    public SmileyTypes(String smileyImageUrl, String smileyText, int smileyTypeId, boolean isDefault) {
      SmileyImageURL = smileyImageUrl;
      SmileyText = smileyText;
      SmileyTypeId = smileyTypeId;
      IsDefault=isDefault;
    }
  }

  public static class OccurrenceStatements implements Serializable {
    @SerializedName("AnswerTypeId")
    public int AnswerTypeId;
    /**
     * DefaultValue, MinValue and MaxValue are kept exactly as sent; this class does not relate
     * them to one another.
     */
    @SerializedName("DefaultValue")
    public int DefaultValue;
    @SerializedName("IsRatingIncludeForScale")
    public boolean IsRatingIncludeForScale;
    @SerializedName("MaxValue")
    public int MaxValue;
    @SerializedName("MinValue")
    public int MinValue;
    @SerializedName("Statement")
    public String Statement;
    @SerializedName("StatementDescription")
    public String StatementDescription;
    @SerializedName("StatementId")
    public int StatementId;
  }
}
