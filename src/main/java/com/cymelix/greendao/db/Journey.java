/*
 * Holds one journey record: its ids, name, header settings, order number and two extra fields. A
 * constructor or the setters fill these, and the getters return them unchanged. The public fields
 * isSelected and journeyLevel sit outside the constructors and accessors, and callers read and
 * write them directly. Because the class is Serializable, Java serialization writes every
 * non-transient field, including journeyLevel and its elements.
 */
package com.cymelix.greendao.db;

import java.io.Serializable;
import java.util.ArrayList;

public class Journey implements Serializable
{
    /**
     * The Long record id is kept apart from JourneyId, and of all the constructors, only the
     * id-taking ones set it.
     */
    private Long id;


    private Integer JourneyId;
    private String JourneyName;
    private Boolean IsHeaderRequire;
    private String HeaderDetails;
    private Integer OrderNo;
    private String ExtraField1;
    private Integer ExtraField2;
    /**
     * Starts as false for every new instance, and no constructor or setter changes it.
     */
    public Boolean isSelected=false;

    /**
     * Stays null until a caller assigns a list. For serialization to succeed, every element in the
     * list must itself be serializable.
     */
    public ArrayList<JourneyLevel>journeyLevel;

    public Journey() {
    }

    public String getExtraField1() {
        return this.ExtraField1;
    }

    public Integer getExtraField2() {
        return this.ExtraField2;
    }

    public String getHeaderDetails() {
        return this.HeaderDetails;
    }

    public Long getId() {
        return this.id;
    }

    public Boolean getIsHeaderRequire() {
        return this.IsHeaderRequire;
    }

    public Integer getJourneyId() {
        return this.JourneyId;
    }

    public String getJourneyName() {
        return this.JourneyName;
    }

    public Integer getOrderNo() {
        return this.OrderNo;
    }

    public void setExtraField1(String ExtraField1) {
        this.ExtraField1 = ExtraField1;
    }

    public void setExtraField2(Integer ExtraField2) {
        this.ExtraField2 = ExtraField2;
    }

    public void setHeaderDetails(String HeaderDetails) {
        this.HeaderDetails = HeaderDetails;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsHeaderRequire(Boolean IsHeaderRequire) {
        this.IsHeaderRequire = IsHeaderRequire;
    }

    public void setJourneyId(Integer JourneyId) {
        this.JourneyId = JourneyId;
    }

    public void setJourneyName(String JourneyName) {
        this.JourneyName = JourneyName;
    }

    public void setOrderNo(Integer OrderNo) {
        this.OrderNo = OrderNo;
    }

    public Journey(Long id) {
        this.id = id;
    }

    /**
     * Sets every accessor-backed field. It does not touch isSelected, which stays false, or
     * journeyLevel, which stays null.
     */
    public Journey(Long id, Integer JourneyId, String JourneyName,
            Boolean IsHeaderRequire, String HeaderDetails, Integer OrderNo,
            String ExtraField1, Integer ExtraField2) {
        this.id = id;
        this.JourneyId = JourneyId;
        this.JourneyName = JourneyName;
        this.IsHeaderRequire = IsHeaderRequire;
        this.HeaderDetails = HeaderDetails;
        this.OrderNo = OrderNo;
        this.ExtraField1 = ExtraField1;
        this.ExtraField2 = ExtraField2;
    }
}
