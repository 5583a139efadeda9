/*
 * Holds one category entry of a journey level as nullable fields: its own ids, the JourneyLevelId
 * it belongs to, a type, a parent category, a timely-content flag, two media counts and two extra
 * fields. It is set through the eleven-argument constructor or the setters and read through the
 * getters, with no checks, and Serializable lets instances pass through Java object serialization.
 */
package com.cymelix.greendao.db;

import java.io.Serializable;

public class JourneyLevelCategory implements Serializable{
    private Long id;
    private Integer LevelCategoryId;
    /**
     * Has the same name and Integer type as JourneyLevel's JourneyLevelId, but nothing here checks
     * that a matching level exists.
     */
    private Integer JourneyLevelId;
    private Integer TypeId;
    private Integer CategoryId;
    private Integer ParentCategoryId;
    private Boolean IsTimelyBasedContent;
    /**
     * Both counts are Long wrappers and may be null, and no relation between the media count and
     * the play count is enforced.
     */
    private Long TotalMediaCount;
    private Long TotalMediaPlayCount;
    private String ExtraField1;
    private Integer ExtraField2;

    public Integer getCategoryId() {
        return CategoryId;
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

    public Integer getJourneyLevelId() {
        return JourneyLevelId;
    }

    public Integer getLevelCategoryId() {
        return LevelCategoryId;
    }

    public Integer getParentCategoryId() {
        return ParentCategoryId;
    }

    /**
     * The accessors for IsTimelyBasedContent drop the Is prefix, giving getTimelyBasedContent and
     * setTimelyBasedContent, and the value returned may be null.
     */
    public Boolean getTimelyBasedContent() {
        return IsTimelyBasedContent;
    }

    public Long getTotalMediaCount() {
        return TotalMediaCount;
    }

    public Long getTotalMediaPlayCount() {
        return TotalMediaPlayCount;
    }

    public Integer getTypeId() {
        return TypeId;
    }

    public void setCategoryId(Integer categoryId) {
        CategoryId = categoryId;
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

    public void setJourneyLevelId(Integer journeyLevelId) {
        JourneyLevelId = journeyLevelId;
    }

    public void setLevelCategoryId(Integer levelCategoryId) {
        LevelCategoryId = levelCategoryId;
    }

    public void setParentCategoryId(Integer parentCategoryId) {
        ParentCategoryId = parentCategoryId;
    }

    public void setTimelyBasedContent(Boolean timelyBasedContent) {
        IsTimelyBasedContent = timelyBasedContent;
    }

    public void setTotalMediaCount(Long totalMediaCount) {
        TotalMediaCount = totalMediaCount;
    }

    public void setTotalMediaPlayCount(Long totalMediaPlayCount) {
        TotalMediaPlayCount = totalMediaPlayCount;
    }

    public void setTypeId(Integer typeId) {
        TypeId = typeId;
    }

    public JourneyLevelCategory() {
    }

    public JourneyLevelCategory(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order. Several Integer parameters and two Long parameters sit side by
     * side, so swapping any two of them compiles but stores values in the wrong fields.
     */
    public JourneyLevelCategory(Long id, Integer LevelCategoryId, Integer JourneyLevelId, Integer TypeId, Integer CategoryId, Integer ParentCategoryId, Boolean IsTimelyBasedContent, Long TotalMediaCount, Long TotalMediaPlayCount, String ExtraField1, Integer ExtraField2) {
        this.id = id;
        this.LevelCategoryId = LevelCategoryId;
        this.JourneyLevelId = JourneyLevelId;
        this.TypeId = TypeId;
        this.CategoryId = CategoryId;
        this.ParentCategoryId = ParentCategoryId;
        this.IsTimelyBasedContent = IsTimelyBasedContent;
        this.TotalMediaCount = TotalMediaCount;
        this.TotalMediaPlayCount = TotalMediaPlayCount;
        this.ExtraField1 = ExtraField1;
        this.ExtraField2 = ExtraField2;
    }
}
