/*
 * Holds one user preset as a plain data object that Gson can fill from JSON and write back to
 * JSON, and that Java serialization can carry because it implements Serializable. Most fields are
 * public and annotated with a JSON key equal to the field name, so keys map one to one. The
 * getters and setters only read and write those same fields, with no checks or derived values.
 * Three fields differ: a local id with no annotation, ExtraField1 bound to the key "UserId", and
 * ExtraField2 with no annotation. The constructors let callers either start empty, set only the
 * id, or fill every field at once.
 */
package com.cymelix.greendao.db;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field uses a boxed type, so a key missing from the JSON leaves that field null instead of
 * zero. All of them are Integer, Long or String, which lets Java serialization write the whole
 * object. Public fields can be read or changed directly, which skips the setters below.
 */
public class UserPreset implements Serializable {
    /**
     * This preset id comes from the JSON; the separate id field further down is not bound to any
     * annotated key.
     */
    @SerializedName("UserMeditationPresetId")
    public Integer UserMeditationPresetId;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Duration")
    public Long Duration;
    @SerializedName("SoundMediaId")
    public Integer SoundMediaId;
    @SerializedName("SoundMediaTitle")
    public String SoundMediaTitle;
    @SerializedName("SoundMediaFile")
    public String SoundMediaFile;
    @SerializedName("ReminderInstructionTypeId")
    public Integer ReminderInstructionTypeId;
    @SerializedName("ReminderInstructionTypeName")
    public String ReminderInstructionTypeName;
    @SerializedName("ReminderInstructionFile")
    public String ReminderInstructionFile;
    @SerializedName("NoOfReminder")
    public Integer NoOfReminder;
    @SerializedName("StartSoundId")
    public Integer StartSoundId;
    @SerializedName("EndSoundId")
    public Integer EndSoundId;
    @SerializedName("SoundTypeId")
    public Integer SoundTypeId;
    @SerializedName("SoundTypeName")
    public String SoundTypeName;
    @SerializedName("SoundCategoryId")
    public Integer SoundCategoryId;
    @SerializedName("SoundCategoryName")
    public String SoundCategoryName;
    @SerializedName("StartSoundDelayDuration")
    public Long StartSoundDelayDuration;
    @SerializedName("SoundMediaFileDuration")
    public Long SoundMediaFileDuration;
    @SerializedName("Description")
    public String Description;
    @SerializedName("CurrentStatus")
    public Integer CurrentStatus;
    @SerializedName("InsertedOn")
    public Long InsertedOn;
    @SerializedName("UpdatedOn")
    public Long UpdatedOn;


    /**
     * With no annotation, Gson reads and writes this field under the key "id", so it is not the
     * same value as UserMeditationPresetId. Only setId and the constructors that take an id assign
     * it.
     */
    private Long id;
    /**
     * The JSON key "UserId" is stored here, so getExtraField1 and setExtraField1 are how callers
     * reach the user id. Changing this annotation changes which JSON key fills the field.
     */
    @SerializedName("UserId")
    private String ExtraField1;
    /**
     * With no annotation, Gson uses the field name, so this value goes in and out of JSON under
     * the key "ExtraField2".
     */
    private String ExtraField2;
    /**
     * Leaves every field null. Gson uses a no-argument constructor like this one when present, and
     * then sets the fields from the JSON keys.
     */
    public UserPreset() {
    }
    /**
     * Every getter returns the stored boxed value unchanged. Unboxing a null one, for example
     * assigning getCurrentStatus() to an int when the JSON had no CurrentStatus key, throws
     * NullPointerException.
     */
    public Integer getCurrentStatus() {
        return this.CurrentStatus;
    }
    public String getDescription() {
        return this.Description;
    }
    public Long getDuration() {
        return this.Duration;
    }
    public Integer getEndSoundId() {
        return this.EndSoundId;
    }
    public String getExtraField1() {
        return this.ExtraField1;
    }
    public String getExtraField2() {
        return this.ExtraField2;
    }
    public Long getId() {
        return this.id;
    }
    public Long getInsertedOn() {
        return this.InsertedOn;
    }
    public String getName() {
        return this.Name;
    }
    public Integer getNoOfReminder() {
        return this.NoOfReminder;
    }
    public String getReminderInstructionFile() {
        return this.ReminderInstructionFile;
    }
    public Integer getReminderInstructionTypeId() {
        return this.ReminderInstructionTypeId;
    }
    public String getReminderInstructionTypeName() {
        return this.ReminderInstructionTypeName;
    }
    public Integer getSoundCategoryId() {
        return this.SoundCategoryId;
    }
    public String getSoundCategoryName() {
        return this.SoundCategoryName;
    }
    public String getSoundMediaFile() {
        return this.SoundMediaFile;
    }
    public Long getSoundMediaFileDuration() {
        return this.SoundMediaFileDuration;
    }
    public Integer getSoundMediaId() {
        return this.SoundMediaId;
    }
    public String getSoundMediaTitle() {
        return this.SoundMediaTitle;
    }
    public Integer getSoundTypeId() {
        return this.SoundTypeId;
    }
    public String getSoundTypeName() {
        return this.SoundTypeName;
    }
    public Long getStartSoundDelayDuration() {
        return this.StartSoundDelayDuration;
    }
    public Integer getStartSoundId() {
        return this.StartSoundId;
    }
    public Long getUpdatedOn() {
        return this.UpdatedOn;
    }
    public Integer getUserMeditationPresetId() {
        return this.UserMeditationPresetId;
    }
    /**
     * Every setter assigns its argument as given, with no range check or null check. The setters
     * have the same effect as writing the public field directly.
     */
    public void setCurrentStatus(Integer CurrentStatus) {
        this.CurrentStatus = CurrentStatus;
    }
    public void setDescription(String Description) {
        this.Description = Description;
    }
    public void setDuration(Long Duration) {
        this.Duration = Duration;
    }
    public void setEndSoundId(Integer EndSoundId) {
        this.EndSoundId = EndSoundId;
    }
    public void setExtraField1(String ExtraField1) {
        this.ExtraField1 = ExtraField1;
    }
    public void setExtraField2(String ExtraField2) {
        this.ExtraField2 = ExtraField2;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setInsertedOn(Long InsertedOn) {
        this.InsertedOn = InsertedOn;
    }
    public void setName(String Name) {
        this.Name = Name;
    }
    public void setNoOfReminder(Integer NoOfReminder) {
        this.NoOfReminder = NoOfReminder;
    }
    public void setReminderInstructionFile(String ReminderInstructionFile) {
        this.ReminderInstructionFile = ReminderInstructionFile;
    }
    public void setReminderInstructionTypeId(Integer ReminderInstructionTypeId) {
        this.ReminderInstructionTypeId = ReminderInstructionTypeId;
    }
    public void setReminderInstructionTypeName(String ReminderInstructionTypeName) {
        this.ReminderInstructionTypeName = ReminderInstructionTypeName;
    }
    public void setSoundCategoryId(Integer SoundCategoryId) {
        this.SoundCategoryId = SoundCategoryId;
    }
    public void setSoundCategoryName(String SoundCategoryName) {
        this.SoundCategoryName = SoundCategoryName;
    }
    public void setSoundMediaFile(String SoundMediaFile) {
        this.SoundMediaFile = SoundMediaFile;
    }
    public void setSoundMediaFileDuration(Long SoundMediaFileDuration) {
        this.SoundMediaFileDuration = SoundMediaFileDuration;
    }
    public void setSoundMediaId(Integer SoundMediaId) {
        this.SoundMediaId = SoundMediaId;
    }
    public void setSoundMediaTitle(String SoundMediaTitle) {
        this.SoundMediaTitle = SoundMediaTitle;
    }
    public void setSoundTypeId(Integer SoundTypeId) {
        this.SoundTypeId = SoundTypeId;
    }
    public void setSoundTypeName(String SoundTypeName) {
        this.SoundTypeName = SoundTypeName;
    }
    public void setStartSoundDelayDuration(Long StartSoundDelayDuration) {
        this.StartSoundDelayDuration = StartSoundDelayDuration;
    }
    public void setStartSoundId(Integer StartSoundId) {
        this.StartSoundId = StartSoundId;
    }
    public void setUpdatedOn(Long UpdatedOn) {
        this.UpdatedOn = UpdatedOn;
    }
    public void setUserMeditationPresetId(Integer UserMeditationPresetId) {
        this.UserMeditationPresetId = UserMeditationPresetId;
    }
    /**
     * Sets only id and leaves all other fields null, including the preset id and the user id held
     * in ExtraField1.
     */
    public UserPreset(Long id) {
        this.id = id;
    }
    // The second parameter is accepted but not stored.
    public UserPreset(Long id, Integer unused, Integer UserMeditationPresetId, String Name,
            Long Duration, Integer SoundMediaId, String SoundMediaTitle,
            String SoundMediaFile, Integer ReminderInstructionTypeId,
            String ReminderInstructionTypeName, String ReminderInstructionFile,
            Integer NoOfReminder, Integer StartSoundId, Integer EndSoundId,
            Integer SoundTypeId, String SoundTypeName, Integer SoundCategoryId,
            String SoundCategoryName, Long StartSoundDelayDuration,
            Long SoundMediaFileDuration, String Description,
            Integer CurrentStatus, Long InsertedOn, Long UpdatedOn,
            String ExtraField1, String ExtraField2) {
        // Values are matched by position only, and many neighbouring parameters share a type.
        // StartSoundId, EndSoundId and SoundTypeId are all Integer, and InsertedOn and UpdatedOn
        // are both Long. Swapping two of them at a call site still compiles and silently stores
        // the values under the wrong fields.
        this.id = id;
        this.UserMeditationPresetId = UserMeditationPresetId;
        this.Name = Name;
        this.Duration = Duration;
        this.SoundMediaId = SoundMediaId;
        this.SoundMediaTitle = SoundMediaTitle;
        this.SoundMediaFile = SoundMediaFile;
        this.ReminderInstructionTypeId = ReminderInstructionTypeId;
        this.ReminderInstructionTypeName = ReminderInstructionTypeName;
        this.ReminderInstructionFile = ReminderInstructionFile;
        this.NoOfReminder = NoOfReminder;
        this.StartSoundId = StartSoundId;
        this.EndSoundId = EndSoundId;
        this.SoundTypeId = SoundTypeId;
        this.SoundTypeName = SoundTypeName;
        this.SoundCategoryId = SoundCategoryId;
        this.SoundCategoryName = SoundCategoryName;
        this.StartSoundDelayDuration = StartSoundDelayDuration;
        this.SoundMediaFileDuration = SoundMediaFileDuration;
        this.Description = Description;
        this.CurrentStatus = CurrentStatus;
        this.InsertedOn = InsertedOn;
        this.UpdatedOn = UpdatedOn;
        // This assignment holds the value that Gson reads and writes under the JSON key "UserId",
        // so a caller passing the user id must put it in this position.
        this.ExtraField1 = ExtraField1;
        this.ExtraField2 = ExtraField2;
    }
    
}
