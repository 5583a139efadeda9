/*
 * Holds one journey level as plain nullable fields: level and journey ids, a subscription type id
 * and name, an order number, a completion flag, a medal image string, four dialog colour strings
 * and two extra fields. Values come in through the fifteen-argument constructor or the setters and
 * go out through the getters, and nothing here checks or converts them. Two public flags, isLocked
 * and isSelected, sit outside that path: they start false, no constructor sets them, and they have
 * no getters or setters. Implementing Serializable lets a whole instance be written with Java
 * object serialization.
 */
package com.cymelix.greendao.db;

import java.io.Serializable;

public class JourneyLevel implements Serializable {
    private Long id;
    /**
     * Distinct from id, which is a Long; the two are set independently and nothing here ties them
     * together.
     */
    private Integer JourneyLevelId;
    private Integer JourneyId;
    private String JourneyLevelName;
    private Integer SubscriptionTypeId;
    private String SubscriptionTypeName;
    private Integer OrderNo;
    /**
     * A Boolean wrapper, so it can be null as well as false, and unboxing a null value in a plain
     * if test throws NullPointerException.
     */
    private Boolean IsCompleted;
    /**
     * Field initialisers run in every constructor, so each new level starts with both flags false
     * until code assigns them directly.
     */
    public Boolean isLocked=false;
    public Boolean isSelected=false;
    private String MedalImage;
    /**
     * The colour values are stored as given, and no format is checked here.
     */
    private String DialogBackgroundColor;
    private String DialogButtonColor;
    private String DialogBackgroundTextColor;
    private String DialogButtonTextColor;
    private String ExtraField1;
    private Integer ExtraField2;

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

    public String getExtraField1() {
        return ExtraField1;
    }

    public Integer getExtraField2() {
        return ExtraField2;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsCompleted() {
        return IsCompleted;
    }

    public Integer getJourneyId() {
        return JourneyId;
    }

    public Integer getJourneyLevelId() {
        return JourneyLevelId;
    }

    public String getJourneyLevelName() {
        return JourneyLevelName;
    }

    public String getMedalImage() {
        return MedalImage;
    }

    public Integer getOrderNo() {
        return OrderNo;
    }

    public Integer getSubscriptionTypeId() {
        return SubscriptionTypeId;
    }

    public String getSubscriptionTypeName() {
        return SubscriptionTypeName;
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

    public void setExtraField1(String extraField1) {
        ExtraField1 = extraField1;
    }

    public void setExtraField2(Integer extraField2) {
        ExtraField2 = extraField2;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsCompleted(Boolean isCompleted) {
        IsCompleted = isCompleted;
    }

    public void setJourneyId(Integer journeyId) {
        JourneyId = journeyId;
    }

    public void setJourneyLevelId(Integer journeyLevelId) {
        JourneyLevelId = journeyLevelId;
    }

    public void setJourneyLevelName(String journeyLevelName) {
        JourneyLevelName = journeyLevelName;
    }

    public void setMedalImage(String medalImage) {
        MedalImage = medalImage;
    }

    public void setOrderNo(Integer orderNo) {
        OrderNo = orderNo;
    }

    public void setSubscriptionTypeId(Integer subscriptionTypeId) {
        SubscriptionTypeId = subscriptionTypeId;
    }

    public void setSubscriptionTypeName(String subscriptionTypeName) {
        SubscriptionTypeName = subscriptionTypeName;
    }

    public JourneyLevel() {
    }

    /**
     * Sets only id, so every other field stays null and both public flags stay false.
     */
    public JourneyLevel(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order with isLocked and isSelected left out. Because many parameters
     * share Integer or String types, swapping two of them, such as JourneyLevelId and JourneyId,
     * still compiles but fills the wrong fields.
     */
    public JourneyLevel(Long id, Integer JourneyLevelId, Integer JourneyId, String JourneyLevelName, Integer SubscriptionTypeId, String SubscriptionTypeName, Integer OrderNo, Boolean IsCompleted, String MedalImage, String DialogBackgroundColor, String DialogButtonColor, String DialogBackgroundTextColor, String DialogButtonTextColor, String ExtraField1, Integer ExtraField2) {
        this.id = id;
        this.JourneyLevelId = JourneyLevelId;
        this.JourneyId = JourneyId;
        this.JourneyLevelName = JourneyLevelName;
        this.SubscriptionTypeId = SubscriptionTypeId;
        this.SubscriptionTypeName = SubscriptionTypeName;
        this.OrderNo = OrderNo;
        this.IsCompleted = IsCompleted;
        this.MedalImage = MedalImage;
        this.DialogBackgroundColor = DialogBackgroundColor;
        this.DialogButtonColor = DialogButtonColor;
        this.DialogBackgroundTextColor = DialogBackgroundTextColor;
        this.DialogButtonTextColor = DialogButtonTextColor;
        this.ExtraField1 = ExtraField1;
        this.ExtraField2 = ExtraField2;
    }
}
