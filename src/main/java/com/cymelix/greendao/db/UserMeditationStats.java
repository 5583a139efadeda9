/*
 * Holds one row of the USER_MEDITATION_STATS table as a plain mutable object that
 * UserMeditationStatsDao fills from a cursor and writes back through statement bindings. Every
 * field uses a boxed type, so null means the column is absent, and the DAO then binds SQL NULL.
 * Ids and counts are Integer and durations and date-times are Long, and the DAO reads each with
 * the matching cursor getter. The class has no logic: getters and setters copy references, and the
 * constructors only assign.
 */
package com.cymelix.greendao.db;

/**
 * Field names begin with a capital letter, and they match the Property names declared in
 * UserMeditationStatsDao.Properties. Renaming one without the other breaks references that go by
 * property name.
 */
public class UserMeditationStats {

    /**
     * Primary key, mapped to column _id. It stays null until
     * UserMeditationStatsDao.updateKeyAfterInsert stores the row id that SQLite assigned. A null
     * id makes hasKey return false.
     */
    private Long id;

    private Integer UserId;

    private Integer TypeId;

    private Long Duration;

    private Long StartMeditationDateTime;

    private Long EndMeditationDateTime;

    private Long MeditationDuration;

    private Integer ProgramMediaId;

    private Long MediaPlayDuration;

    private Integer SoundMediaId;

    private Integer ReminderInstructionTypeId;

    private Integer NoOfReminder;

    private Integer StartSoundMediaId;

    private Integer EndSoundMediaId;

    private Long StartSoundDelayDuration;

    private Integer UserMeditationLogId;

    private Integer LogState;

    /**
     * Stored as an INTEGER column: true is written as 1 and false as 0. On reading, any nonzero
     * value becomes true, and a NULL column stays null.
     */
    private Boolean IsMediaInFemaleVoice;

    private String ExtraField1;

    private String ExtraField2;

    /**
     * Column 20, the last one. When readEntity builds a new object from a row whose column is
     * NULL, this field gets AppConstants.SessionType.Normal.getId() instead of null.
     */
    private Integer MeditationForId;

    /**
     * Leaves every field null, including id, so an insert lets SQLite choose the key.
     */
    public UserMeditationStats() {
    }

    public Long getDuration() {
        return this.Duration;
    }

    public Long getEndMeditationDateTime() {
        return this.EndMeditationDateTime;
    }

    public Integer getEndSoundMediaId() {
        return this.EndSoundMediaId;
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

    public Boolean getIsMediaInFemaleVoice() {
        return this.IsMediaInFemaleVoice;
    }

    public Integer getLogState() {
        return this.LogState;
    }

    public Long getMediaPlayDuration() {
        return this.MediaPlayDuration;
    }

    public Long getMeditationDuration() {
        return this.MeditationDuration;
    }

    public Integer getMeditationForId() {
        return this.MeditationForId;
    }

    public Integer getNoOfReminder() {
        return this.NoOfReminder;
    }

    public Integer getProgramMediaId() {
        return this.ProgramMediaId;
    }

    public Integer getReminderInstructionTypeId() {
        return this.ReminderInstructionTypeId;
    }

    public Integer getSoundMediaId() {
        return this.SoundMediaId;
    }

    public Long getStartMeditationDateTime() {
        return this.StartMeditationDateTime;
    }

    public Long getStartSoundDelayDuration() {
        return this.StartSoundDelayDuration;
    }

    public Integer getStartSoundMediaId() {
        return this.StartSoundMediaId;
    }

    public Integer getTypeId() {
        return this.TypeId;
    }

    public Integer getUserId() {
        return this.UserId;
    }

    public Integer getUserMeditationLogId() {
        return this.UserMeditationLogId;
    }

    /**
     * Setters store the value as given, with no range or null checks. Negative durations or
     * out-of-range ids reach the database unchanged.
     */
    public void setDuration(Long duration) {
        this.Duration = duration;
    }

    public void setEndMeditationDateTime(Long endMeditationDateTime) {
        this.EndMeditationDateTime = endMeditationDateTime;
    }

    public void setEndSoundMediaId(Integer endSoundMediaId) {
        this.EndSoundMediaId = endSoundMediaId;
    }

    public void setExtraField1(String extraField1) {
        this.ExtraField1 = extraField1;
    }

    public void setExtraField2(String extraField2) {
        this.ExtraField2 = extraField2;
    }

    /**
     * Also called by the DAO after an insert, with the new row id, so a caller's object gets the
     * key written back.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setIsMediaInFemaleVoice(Boolean isMediaInFemaleVoice) {
        this.IsMediaInFemaleVoice = isMediaInFemaleVoice;
    }

    public void setLogState(Integer logState) {
        this.LogState = logState;
    }

    public void setMediaPlayDuration(Long mediaPlayDuration) {
        this.MediaPlayDuration = mediaPlayDuration;
    }

    public void setMeditationDuration(Long meditationDuration) {
        this.MeditationDuration = meditationDuration;
    }

    public void setMeditationForId(Integer meditationForId) {
        this.MeditationForId = meditationForId;
    }

    public void setNoOfReminder(Integer noOfReminder) {
        this.NoOfReminder = noOfReminder;
    }

    public void setProgramMediaId(Integer programMediaId) {
        this.ProgramMediaId = programMediaId;
    }

    public void setReminderInstructionTypeId(Integer reminderInstructionTypeId) {
        this.ReminderInstructionTypeId = reminderInstructionTypeId;
    }

    public void setSoundMediaId(Integer soundMediaId) {
        this.SoundMediaId = soundMediaId;
    }

    public void setStartMeditationDateTime(Long startMeditationDateTime) {
        this.StartMeditationDateTime = startMeditationDateTime;
    }

    public void setStartSoundDelayDuration(Long startSoundDelayDuration) {
        this.StartSoundDelayDuration = startSoundDelayDuration;
    }

    public void setStartSoundMediaId(Integer startSoundMediaId) {
        this.StartSoundMediaId = startSoundMediaId;
    }

    public void setTypeId(Integer typeId) {
        this.TypeId = typeId;
    }

    public void setUserId(Integer userId) {
        this.UserId = userId;
    }

    public void setUserMeditationLogId(Integer userMeditationLogId) {
        this.UserMeditationLogId = userMeditationLogId;
    }

    /**
     * Sets only the key. The other nineteen columns stay null until a setter or the DAO fills
     * them.
     */
    public UserMeditationStats(Long id) {
        this.id = id;
    }

    /**
     * The parameters follow column order 0 to 20 exactly. UserMeditationStatsDao.readEntity passes
     * cursor values by position, so adding, removing or reordering a parameter must be mirrored
     * there. Otherwise values land in the wrong fields, or the call fails to compile when the
     * types differ.
     */
    public UserMeditationStats(Long id, Integer UserId, Integer TypeId, Long Duration, Long StartMeditationDateTime, Long EndMeditationDateTime, Long MeditationDuration, Integer ProgramMediaId, Long MediaPlayDuration, Integer SoundMediaId, Integer ReminderInstructionTypeId, Integer NoOfReminder, Integer StartSoundMediaId, Integer EndSoundMediaId, Long StartSoundDelayDuration, Integer UserMeditationLogId, Integer LogState, Boolean IsMediaInFemaleVoice, String ExtraField1, String ExtraField2, Integer MeditationForId) {
        this.id = id;
        this.UserId = UserId;
        this.TypeId = TypeId;
        this.Duration = Duration;
        this.StartMeditationDateTime = StartMeditationDateTime;
        this.EndMeditationDateTime = EndMeditationDateTime;
        this.MeditationDuration = MeditationDuration;
        this.ProgramMediaId = ProgramMediaId;
        this.MediaPlayDuration = MediaPlayDuration;
        this.SoundMediaId = SoundMediaId;
        this.ReminderInstructionTypeId = ReminderInstructionTypeId;
        this.NoOfReminder = NoOfReminder;
        this.StartSoundMediaId = StartSoundMediaId;
        this.EndSoundMediaId = EndSoundMediaId;
        this.StartSoundDelayDuration = StartSoundDelayDuration;
        this.UserMeditationLogId = UserMeditationLogId;
        this.LogState = LogState;
        this.IsMediaInFemaleVoice = IsMediaInFemaleVoice;
        this.ExtraField1 = ExtraField1;
        this.ExtraField2 = ExtraField2;
        this.MeditationForId = MeditationForId;
    }
}
