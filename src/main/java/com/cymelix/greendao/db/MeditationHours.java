/*
 * Data holder for a meditation-hours record mapped to JSON by Gson, with a local id and boxed
 * fields that stay null when a key is absent. Two fields are renamed on the wire: FilterId uses
 * the JSON key FilterTypeId and Duration uses MeditationDuration. The getters therefore use
 * different names from the JSON keys.
 */
package com.cymelix.greendao.db;

import com.google.gson.annotations.SerializedName;

public class MeditationHours {
    /**
     * Has no SerializedName, so Gson uses the key "id".
     */
    private Long id;
    @SerializedName("TypeId")
    private Integer TypeId;
    @SerializedName("FilterTypeId")
    private Integer FilterId;
    @SerializedName("MeditationDuration")
    private Integer Duration;
    /**
     * ExtraField1 and ExtraField2 carry no SerializedName either, so Gson matches them by their
     * exact field names.
     */
    private String ExtraField1;
    private Integer ExtraField2;

    public MeditationHours(
            Long id, Integer TypeId, Integer FilterId, Integer Duration, String ExtraField1,
            Integer ExtraField2
    ) {
        this.id = id;
        this.TypeId = TypeId;
        this.FilterId = FilterId;
        this.Duration = Duration;
        this.ExtraField1 = ExtraField1;
        this.ExtraField2 = ExtraField2;
    }
    public MeditationHours() {
    }
    public MeditationHours(Long id) {
        this.id = id;
    }
    public Integer getDuration() {
        return this.Duration;
    }
    public String getExtraField1() {
        return this.ExtraField1;
    }
    public Integer getExtraField2() {
        return this.ExtraField2;
    }
    public Integer getFilterId() {
        return this.FilterId;
    }
    public Long getId() {
        return this.id;
    }
    public Integer getTypeId() {
        return this.TypeId;
    }
    public void setDuration(Integer Duration) {
        this.Duration = Duration;
    }
    public void setExtraField1(String ExtraField1) {
        this.ExtraField1 = ExtraField1;
    }
    public void setExtraField2(Integer ExtraField2) {
        this.ExtraField2 = ExtraField2;
    }
    public void setFilterId(Integer FilterId) {
        this.FilterId = FilterId;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setTypeId(Integer TypeId) {
        this.TypeId = TypeId;
    }
}
