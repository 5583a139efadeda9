/*
 * Holds one check-in configuration record that Gson fills from JSON and CheckInConfigurationDao
 * stores as a table row. Gson matches fields by their @SerializedName keys, so the JSON keys
 * StartDateTime, EndDateTime and TotalCheckIns fill StartDate, EndDate and NoOfCheckIns. The id
 * field has no JSON key and serves as the local database key. The DAO builds new instances through
 * the seven-argument constructor and refreshes existing ones through the setters.
 */
package com.cymelix.greendao.db;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckInConfiguration implements Serializable  {

    /**
     * Local SQLite row key; null means the record has not been inserted yet, and the DAO sets it
     * from the new row id after an insert.
     */
    private Long id;

    @SerializedName("CheckInConfigurationId")
    private Integer CheckInConfigurationId;

    @SerializedName("StartDateTime")
    private Integer StartDate;

    @SerializedName("EndDateTime")
    private Integer EndDate;

    @SerializedName("TotalCheckIns")
    private Integer NoOfCheckIns;

    @SerializedName("ExtraField1")
    private String ExtraField1;

    @SerializedName("ExtraField2")
    private String ExtraField2;

    public CheckInConfiguration() {
    }

    public Integer getCheckInConfigurationId() {
        return CheckInConfigurationId;
    }

    public Integer getEndDate() {
        return EndDate;
    }

    public String getExtraField1() {
        return ExtraField1;
    }

    public String getExtraField2() {
        return ExtraField2;
    }

    public Long getId() {
        return id;
    }

    public Integer getNoOfCheckIns() {
        return NoOfCheckIns;
    }

    public Integer getStartDate() {
        return StartDate;
    }

    public void setCheckInConfigurationId(Integer checkInConfigurationId) {
        CheckInConfigurationId = checkInConfigurationId;
    }

    public void setEndDate(Integer endDate) {
        EndDate = endDate;
    }

    public void setExtraField1(String extraField1) {
        ExtraField1 = extraField1;
    }

    public void setExtraField2(String extraField2) {
        ExtraField2 = extraField2;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNoOfCheckIns(Integer noOfCheckIns) {
        NoOfCheckIns = noOfCheckIns;
    }

    public void setStartDate(Integer startDate) {
        StartDate = startDate;
    }

    /**
     * Argument order matches table columns 0 to 6, which is the order
     * CheckInConfigurationDao.readEntity passes cursor values in, so reordering parameters here
     * breaks loading.
     */
    public CheckInConfiguration(Long id, Integer CheckInConfigurationId, Integer StartDate, Integer EndDate, Integer NoOfCheckIns, String ExtraField1, String ExtraField2) {
        this.id = id;
        this.CheckInConfigurationId = CheckInConfigurationId;
        this.StartDate = StartDate;
        this.EndDate = EndDate;
        this.NoOfCheckIns = NoOfCheckIns;
        this.ExtraField1 = ExtraField1;
        this.ExtraField2 = ExtraField2;
    }
}
