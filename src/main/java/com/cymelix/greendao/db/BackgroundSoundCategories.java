/*
 * Holds one background-sound category, filled from JSON through Gson's @SerializedName keys and
 * stored as a table row by BackgroundSoundCategoriesDao through the getters, setters and
 * ten-argument constructor. The DAO reads and writes the id, the sound type and category ids, the
 * names, both premium flags, BackgroundSoundMediaList as a single string and the two extra fields.
 * SoundMediaList and isOfflineDownloaded are not among its columns, so they exist only in memory,
 * in JSON and in Java serialization.
 */
package com.cymelix.greendao.db;

import com.cymelix.model.BackgroungSoundMedia;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class BackgroundSoundCategories implements Serializable {

    /**
     * Local row key with no JSON annotation; it is null until the DAO's updateKeyAfterInsert
     * copies in the SQLite row id after an insert.
     */
    private Long id;
    @SerializedName("SoundTypeId")
    public int SoundTypeId;
    @SerializedName("SoundTypeName")
    public String SoundTypeName;
    @SerializedName("SoundCategoryId")
    public int SoundCategoryId;
    @SerializedName("Name")
    public String Name;
    @SerializedName("IsPremium")
    private boolean IsPremium;
    @SerializedName("SoundTypeIsPremium")
    public Boolean SoundTypeIsPremium;
    @SerializedName("BackgroundSoundMediaList")
    public String BackgroundSoundMediaList;
    private String ExtraField1;
    private String ExtraField2;

    @SerializedName("SoundMediaList")
    public ArrayList<BackgroungSoundMedia.Data> SoundMediaList;

    /**
     * Starts false and changes only when JSON carries this key or code assigns it directly.
     */
    @SerializedName("isOfflineDownloaded")
    public boolean isOfflineDownloaded = false;

    public String getBackgroundSoundMediaList() {
        return this.BackgroundSoundMediaList;
    }

    public void setBackgroundSoundMediaList(String BackgroundSoundMediaList) {
        this.BackgroundSoundMediaList = BackgroundSoundMediaList;
    }

    public String getExtraField1() {
        return this.ExtraField1;
    }

    public void setExtraField1(String ExtraField1) {
        this.ExtraField1 = ExtraField1;
    }

    public String getExtraField2() {
        return this.ExtraField2;
    }

    public void setExtraField2(String ExtraField2) {
        this.ExtraField2 = ExtraField2;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long Id) {
        this.id = Id;
    }

    public Boolean getIsPremium() {
        return this.IsPremium;
    }

    public void setIsPremium(Boolean IsPremium) {
        this.IsPremium = IsPremium;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     * Boxes the primitive int, so the result is never null and the DAO's null check on it always
     * binds a value; getSoundTypeId behaves the same way.
     */
    public Integer getSoundCategoryId() {
        return this.SoundCategoryId;
    }

    public void setSoundCategoryId(Integer SoundCategoryId) {
        this.SoundCategoryId = SoundCategoryId;
    }

    public Integer getSoundTypeId() {
        return this.SoundTypeId;
    }

    public void setSoundTypeId(Integer SoundTypeId) {
        this.SoundTypeId = SoundTypeId;
    }

    public Boolean getSoundTypeIsPremium() {
        return this.SoundTypeIsPremium;
    }

    public void setSoundTypeIsPremium(Boolean SoundTypeIsPremium) {
        this.SoundTypeIsPremium = SoundTypeIsPremium;
    }

    public String getSoundTypeName() {
        return this.SoundTypeName;
    }

    public void setSoundTypeName(String SoundTypeName) {
        this.SoundTypeName = SoundTypeName;
    }

    public BackgroundSoundCategories() {
    }

    public BackgroundSoundCategories(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the DAO's column order, so readEntity can pass cursor columns 0 to 9
     * positionally. The Integer arguments and IsPremium unbox into primitive fields, so a null for
     * any of them throws NullPointerException.
     */
    public BackgroundSoundCategories(Long id, Integer SoundTypeId,
                                     String SoundTypeName, Integer SoundCategoryId, String Name, Boolean IsPremium,
                                     Boolean SoundTypeIsPremium, String BackgroundSoundMediaList, String ExtraField1,
                                     String ExtraField2) {
        this.id = id;
        this.SoundTypeId = SoundTypeId;
        this.SoundTypeName = SoundTypeName;
        this.SoundCategoryId = SoundCategoryId;
        this.Name = Name;
        this.IsPremium = IsPremium;
        this.SoundTypeIsPremium = SoundTypeIsPremium;
        this.BackgroundSoundMediaList = BackgroundSoundMediaList;
        this.ExtraField1 = ExtraField1;
        this.ExtraField2 = ExtraField2;
    }

}
