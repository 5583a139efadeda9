/*
 * Holds one linked-content record: a local id plus seven data fields. The fields can be filled
 * from JSON through Gson, whose SerializedName annotations fix each JSON key, or from the
 * LINKED_CONTENT table by LinkedContentDao. Every field is boxed, so a missing JSON key or a SQL
 * NULL stays null. It implements Serializable, so an instance can be passed whole through Java
 * serialization.
 */
package com.cymelix.greendao.db;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LinkedContent implements Serializable {
    /**
     * Carries no SerializedName, so Gson uses the key "id"; LinkedContentDao maps it to the _id
     * primary key and sets it after an insert.
     */
    private Long id;
    @SerializedName("CategoryLinkedContentId")
    private Integer CategoryLinkedContentId;
    @SerializedName("TypeId")
    private Integer TypeId;
    @SerializedName("ProgramId")
    private Integer ProgramId;
    @SerializedName("CategoryId")
    private Integer CategoryId;
    @SerializedName("MainCategoryId")
    private Integer MainCategoryId;
    @SerializedName("ExtraField1")
    private String ExtraField1;
    @SerializedName("ExtraField2")
    private Integer ExtraField2;
    /**
     * Leaves every field null until Gson or the setters fill it.
     */
    public LinkedContent() {
    }
    /**
     * Argument order matches LinkedContentDao's cursor columns, offsets 0 to 7, which readEntity
     * relies on when constructing instances.
     */
    public LinkedContent(Long id, Integer CategoryLinkedContentId,
            Integer TypeId, Integer ProgramId, Integer CategoryId,
            Integer MainCategoryId, String ExtraField1, Integer ExtraField2) {
        this.id = id;
        this.CategoryLinkedContentId = CategoryLinkedContentId;
        this.TypeId = TypeId;
        this.ProgramId = ProgramId;
        this.CategoryId = CategoryId;
        this.MainCategoryId = MainCategoryId;
        this.ExtraField1 = ExtraField1;
        this.ExtraField2 = ExtraField2;
    }
    public LinkedContent(Long id) {
        this.id = id;
    }
    public Integer getCategoryId() {
        return this.CategoryId;
    }
    public Integer getCategoryLinkedContentId() {
        return this.CategoryLinkedContentId;
    }
    public String getExtraField1() {
        return this.ExtraField1;
    }
    public Integer getExtraField2() {
        return this.ExtraField2;
    }
    public Long getId() {
        return this.id;
    }
    public Integer getMainCategoryId() {
        return this.MainCategoryId;
    }
    public Integer getProgramId() {
        return this.ProgramId;
    }
    public Integer getTypeId() {
        return this.TypeId;
    }
    public void setCategoryId(Integer CategoryId) {
        this.CategoryId = CategoryId;
    }
    public void setCategoryLinkedContentId(Integer CategoryLinkedContentId) {
        this.CategoryLinkedContentId = CategoryLinkedContentId;
    }
    public void setExtraField1(String ExtraField1) {
        this.ExtraField1 = ExtraField1;
    }
    public void setExtraField2(Integer ExtraField2) {
        this.ExtraField2 = ExtraField2;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setMainCategoryId(Integer MainCategoryId) {
        this.MainCategoryId = MainCategoryId;
    }
    public void setProgramId(Integer ProgramId) {
        this.ProgramId = ProgramId;
    }
    public void setTypeId(Integer TypeId) {
        this.TypeId = TypeId;
    }
}
