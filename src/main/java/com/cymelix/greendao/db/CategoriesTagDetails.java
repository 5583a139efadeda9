/*
 * Holds one category tag, whose JSON keys are fixed by the Gson @SerializedName annotations and
 * which CategoriesTagDetailsDao persists as id, tag id, tag name and two extra fields. The
 * isSelected flag is held only in memory: the DAO never stores or reads it, so entities the DAO
 * creates start with false.
 */
package com.cymelix.greendao.db;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoriesTagDetails implements Serializable {

    @SerializedName("CategoryTagId")
    private  Integer CategoryTagId;

    @SerializedName("TagName")
    private  String TagName;

    @SerializedName("ExtraField1")
    private String ExtraField1;

    @SerializedName("ExtraField2")
    private Integer ExtraField2;
    private Long id;
    /**
     * Defaults to false. The five-argument constructor does not touch it, and calling setSelected
     * with null makes getSelected return null.
     */
    private Boolean isSelected = false;

    public Integer getCategoryTagId() {
        return CategoryTagId;
    }

    public void setCategoryTagId(Integer categoryTagId) {
        CategoryTagId = categoryTagId;
    }

    public String getExtraField1() {
        return ExtraField1;
    }

    public void setExtraField1(String extraField1) {
        ExtraField1 = extraField1;
    }

    public Integer getExtraField2() {
        return ExtraField2;
    }

    public void setExtraField2(Integer extraField2) {
        ExtraField2 = extraField2;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getSelected() {
        return isSelected;
    }

    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public String getTagName() {
        return TagName;
    }

    public void setTagName(String tagName) {
        TagName = tagName;
    }

    public CategoriesTagDetails() {
    }

    public CategoriesTagDetails(Long id) {
        this.id = id;
    }

    /**
     * The DAO's readEntity calls this with cursor values in column order; isSelected keeps its
     * false default.
     */
    public CategoriesTagDetails(Long id, Integer CategoryTagId, String TagName, String ExtraField1, Integer ExtraField2) {
        this.id = id;
        this.CategoryTagId = CategoryTagId;
        this.TagName = TagName;
        this.ExtraField1 = ExtraField1;
        this.ExtraField2 = ExtraField2;
    }

}
