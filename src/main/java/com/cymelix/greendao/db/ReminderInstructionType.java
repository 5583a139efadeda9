/*
 * Holds one reminder instruction type: Gson fills the annotated public fields from JSON, and the
 * other fields record whether its file has been downloaded and where it is stored. Every field has
 * a getter and setter, and the twelve-argument constructor takes them in the same order the DAO
 * reads its columns.
 */
package com.cymelix.greendao.db;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReminderInstructionType implements Serializable {

    private Long id;

    /**
     * Primitive int, so it is 0 when the JSON omits it and can never be null; the Integer
     * constructor parameter and setter unbox into it, so passing null throws NullPointerException,
     * and the getter always returns a non-null Integer.
     */
    @SerializedName(value = "ReminderInstructionTypeId")
    public int ReminderInstructionTypeId;

    @SerializedName(value = "Name")
    public String Name;

    @SerializedName(value = "Description")
    public String Description;

    @SerializedName(value = "File")
    public String File;

    private String Path;
    /**
     * Starts false on a new object and changes only through setIsDownloaded or the full
     * constructor.
     */
    private Boolean IsDownloaded=false;
    private Long DownloadingMediaID;
    private String ExtraField1;
    private String ExtraField2;

    /**
     * Starts at 0L rather than null, so a new object reads as having a zero media time until JSON
     * or a setter provides one.
     */
    @SerializedName(value = "MediaUpdatedDateTime")
    public Long MediaUpdatedDateTime=0L;

    /**
     * Field initializers run in textual order, so this copies the already-set MediaUpdatedDateTime
     * and also starts at 0L; the copy happens once, and later changes to MediaUpdatedDateTime do
     * not carry over.
     */
    @SerializedName(value = "DownloadUpdateDateTime")
    public Long DownloadUpdateDateTime=MediaUpdatedDateTime;


    public ReminderInstructionType() {
    }

    public ReminderInstructionType(Long id) {
        this.id = id;
    }

    /**
     * Copies every value as given, so a null for MediaUpdatedDateTime or DownloadUpdateDateTime
     * replaces the 0L default.
     */
    public ReminderInstructionType(Long id, Integer ReminderInstructionTypeId, String Name, String Description, String File, String Path, Boolean IsDownloaded, Long DownloadingMediaID, String ExtraField1, String ExtraField2, Long MediaUpdatedDateTime, Long DownloadUpdateDateTime) {
        this.id = id;
        this.ReminderInstructionTypeId = ReminderInstructionTypeId;
        this.Name = Name;
        this.Description = Description;
        this.File = File;
        this.Path = Path;
        this.IsDownloaded = IsDownloaded;
        this.DownloadingMediaID = DownloadingMediaID;
        this.ExtraField1 = ExtraField1;
        this.ExtraField2 = ExtraField2;
        this.MediaUpdatedDateTime = MediaUpdatedDateTime;
        this.DownloadUpdateDateTime = DownloadUpdateDateTime;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getReminderInstructionTypeId() {
        return this.ReminderInstructionTypeId;
    }

    public void setReminderInstructionTypeId(Integer ReminderInstructionTypeId) {
        this.ReminderInstructionTypeId = ReminderInstructionTypeId;
    }

    public String getName() {
        return this.Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDescription() {
        return this.Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getFile() {
        return this.File;
    }

    public void setFile(String File) {
        this.File = File;
    }

    public String getPath() {
        return this.Path;
    }

    public void setPath(String Path) {
        this.Path = Path;
    }

    public Boolean getIsDownloaded() {
        return this.IsDownloaded;
    }

    public void setIsDownloaded(Boolean IsDownloaded) {
        this.IsDownloaded = IsDownloaded;
    }

    public Long getDownloadingMediaID() {
        return this.DownloadingMediaID;
    }

    public void setDownloadingMediaID(Long DownloadingMediaID) {
        this.DownloadingMediaID = DownloadingMediaID;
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

    public Long getMediaUpdatedDateTime() {
        return MediaUpdatedDateTime;
    }

    public void setMediaUpdatedDateTime(Long mediaUpdatedDateTime) {
        MediaUpdatedDateTime = mediaUpdatedDateTime;
    }

    public Long getDownloadUpdateDateTime() {
        return DownloadUpdateDateTime;
    }

    public void setDownloadUpdateDateTime(Long downloadUpdateDateTime) {
        DownloadUpdateDateTime = downloadUpdateDateTime;
    }
}
