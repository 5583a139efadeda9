/*
 * Holds one check-in details record that Gson fills through its @SerializedName keys and
 * CheckInDetailsDao stores as a table row. The id field has no JSON key and is the local row key,
 * null until the DAO inserts the record. CheckInConfigurationId uses the same JSON key as the
 * matching field in CheckInConfiguration.
 */
package com.cymelix.greendao.db;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckInDetails implements Serializable {

    private Long id;

    @SerializedName("CheckInConfigurationId")
    private Integer CheckInConfigurationId;

    @SerializedName("Details")
    private String Details;

    @SerializedName("ExtraField1")
    private String ExtraField1;

    @SerializedName("ExtraField2")
    private String ExtraField2;

    public CheckInDetails() {
    }

    public Integer getCheckInConfigurationId() {
        return CheckInConfigurationId;
    }

    public String getDetails() {
        return Details;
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

    public void setCheckInConfigurationId(Integer checkInConfigurationId) {
        CheckInConfigurationId = checkInConfigurationId;
    }

    public void setDetails(String details) {
        Details = details;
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

    /**
     * Argument order matches table columns 0 to 4, the order CheckInDetailsDao.readEntity passes
     * cursor values in, so the two must change together.
     */
    public CheckInDetails(Long id, Integer CheckInConfigurationId, String Details, String ExtraField1, String ExtraField2) {
        this.id = id;
        this.CheckInConfigurationId = CheckInConfigurationId;
        this.Details = Details;
        this.ExtraField1 = ExtraField1;
        this.ExtraField2 = ExtraField2;
    }
}
