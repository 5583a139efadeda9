/*
 * Maps UserMeditationStats objects to the SQLite table USER_MEDITATION_STATS through greenDAO's
 * AbstractDao, keyed by a Long id. Properties fixes each column's ordinal, and the same ordering
 * drives createTable, both bindValues overloads (ordinal plus one, because bind positions start at
 * 1) and both readEntity overloads (cursor offset plus ordinal). On insert or update, the
 * framework calls bindValues, then updateKeyAfterInsert stores the generated row id on the entity.
 * On load, readKey and readEntity rebuild objects from a cursor. The static createTable,
 * alterTableForMeditationForId and dropTable methods manage the schema and need only a Database,
 * not a DAO instance.
 */
package com.cymelix.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cymelix.utility.AppConstants;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class UserMeditationStatsDao extends AbstractDao<UserMeditationStats, Long> {

    /**
     * Quoted the same way in createTable and dropTable. The quotes make the name match
     * case-exactly.
     */
    public static final String TABLENAME = "USER_MEDITATION_STATS";

    /**
     * Properties of entity UserMeditationStats.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal, used as the cursor offset. Example:
         * ExtraField1 is ordinal 18, so it is read at offset + 18 and bound at position 19. The
         * true flag marks only Id as the primary key. The last argument is the SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Integer.class, "UserId", false, "USER_ID");
        public final static Property TypeId = new Property(2, Integer.class, "TypeId", false, "TYPE_ID");
        public final static Property Duration = new Property(3, Long.class, "Duration", false, "DURATION");
        public final static Property StartMeditationDateTime = new Property(4, Long.class, "StartMeditationDateTime", false, "START_MEDITATION_DATE_TIME");
        public final static Property EndMeditationDateTime = new Property(5, Long.class, "EndMeditationDateTime", false, "END_MEDITATION_DATE_TIME");
        public final static Property MeditationDuration = new Property(6, Long.class, "MeditationDuration", false, "MEDITATION_DURATION");
        public final static Property ProgramMediaId = new Property(7, Integer.class, "ProgramMediaId", false, "PROGRAM_MEDIA_ID");
        public final static Property MediaPlayDuration = new Property(8, Long.class, "MediaPlayDuration", false, "MEDIA_PLAY_DURATION");
        public final static Property SoundMediaId = new Property(9, Integer.class, "SoundMediaId", false, "SOUND_MEDIA_ID");
        public final static Property ReminderInstructionTypeId = new Property(10, Integer.class, "ReminderInstructionTypeId", false, "REMINDER_INSTRUCTION_TYPE_ID");
        public final static Property NoOfReminder = new Property(11, Integer.class, "NoOfReminder", false, "NO_OF_REMINDER");
        public final static Property StartSoundMediaId = new Property(12, Integer.class, "StartSoundMediaId", false, "START_SOUND_MEDIA_ID");
        public final static Property EndSoundMediaId = new Property(13, Integer.class, "EndSoundMediaId", false, "END_SOUND_MEDIA_ID");
        public final static Property StartSoundDelayDuration = new Property(14, Long.class, "StartSoundDelayDuration", false, "START_SOUND_DELAY_DURATION");
        public final static Property UserMeditationLogId = new Property(15, Integer.class, "UserMeditationLogId", false, "USER_MEDITATION_LOG_ID");
        public final static Property LogState = new Property(16, Integer.class, "LogState", false, "LOG_STATE");
        public final static Property IsMediaInFemaleVoice = new Property(17, Boolean.class, "IsMediaInFemaleVoice", false, "IS_MEDIA_IN_FEMALE_VOICE");
        public final static Property ExtraField1 = new Property(18, String.class, "ExtraField1", false, "EXTRA_FIELD1");
        public final static Property ExtraField2 = new Property(19, String.class, "ExtraField2", false, "EXTRA_FIELD2");
        public final static Property MeditationForId = new Property(20, Integer.class, "MeditationForId", false, "MEDITATION_FOR_ID");
    }


    /**
     * The single-argument form has no session, so related-entity features of the framework get no
     * DaoSession.
     */
    public UserMeditationStatsDao(DaoConfig config) {
        super(config);
    }

    public UserMeditationStatsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of throwing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column list must stay in ordinal order 0 to 20, because bindValues and readEntity
        // address columns by position. AUTOINCREMENT on _id makes SQLite assign a fresh key
        // whenever the bound id is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_MEDITATION_STATS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: UserId
                "\"TYPE_ID\" INTEGER," + // 2: TypeId
                "\"DURATION\" INTEGER," + // 3: Duration
                "\"START_MEDITATION_DATE_TIME\" INTEGER," + // 4: StartMeditationDateTime
                "\"END_MEDITATION_DATE_TIME\" INTEGER," + // 5: EndMeditationDateTime
                "\"MEDITATION_DURATION\" INTEGER," + // 6: MeditationDuration
                "\"PROGRAM_MEDIA_ID\" INTEGER," + // 7: ProgramMediaId
                "\"MEDIA_PLAY_DURATION\" INTEGER," + // 8: MediaPlayDuration
                "\"SOUND_MEDIA_ID\" INTEGER," + // 9: SoundMediaId
                "\"REMINDER_INSTRUCTION_TYPE_ID\" INTEGER," + // 10: ReminderInstructionTypeId
                "\"NO_OF_REMINDER\" INTEGER," + // 11: NoOfReminder
                "\"START_SOUND_MEDIA_ID\" INTEGER," + // 12: StartSoundMediaId
                "\"END_SOUND_MEDIA_ID\" INTEGER," + // 13: EndSoundMediaId
                "\"START_SOUND_DELAY_DURATION\" INTEGER," + // 14: StartSoundDelayDuration
                "\"USER_MEDITATION_LOG_ID\" INTEGER," + // 15: UserMeditationLogId
                "\"LOG_STATE\" INTEGER," + // 16: LogState
                "\"IS_MEDIA_IN_FEMALE_VOICE\" INTEGER," + // 17: IsMediaInFemaleVoice
                "\"EXTRA_FIELD1\" TEXT," + // 18: ExtraField1
                "\"EXTRA_FIELD2\" TEXT," + // 19: ExtraField2
                "\"MEDITATION_FOR_ID\" INTEGER);"); // 20: MeditationForId
    }

    /**
     * Adds the MEDITATION_FOR_ID column to a table created without it. SQLite rejects ADD COLUMN
     * for a name that already exists, so this must run only against such a table, for example
     * during a schema upgrade. Existing rows get NULL, which readEntity(Cursor, int) turns into
     * the Normal session type id.
     */
    public static void alterTableForMeditationForId( org.greenrobot.greendao.database.Database db ) {
        db.execSQL("ALTER TABLE USER_MEDITATION_STATS ADD COLUMN MEDITATION_FOR_ID INTEGER");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false and no table present, execSQL throws instead of doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_MEDITATION_STATS\"";
        db.execSQL(sql);
    }

    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(UserMeditationStats entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
     * entity.
     */
    @Override
    public boolean hasKey(UserMeditationStats entity) {
        return entity.getId() != null;
    }

    /**
     * Reads column 0 relative to offset. A NULL key yields null instead of 0, because
     * Cursor.getLong returns 0 for NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Writes the generated row id into the entity and also returns it, so the caller's object
     * matches the stored row without a reload.
     */
    @Override
    public final Long updateKeyAfterInsert(UserMeditationStats entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Used by the framework for both insert and update. Parameter positions start at 1, so ordinal
     * n is bound at position n + 1.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, UserMeditationStats entity) {
        // The statement object is reused between calls. Clearing first makes every null field bind
        // as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Binding is skipped when id is null, so the parameter stays NULL and AUTOINCREMENT
            // picks the key on insert.
            stmt.bindLong(1, id);
        }

        Integer UserId = entity.getUserId();
        if (UserId != null) {
            // Integer values are widened to long for bindLong. SQLite stores them as INTEGER
            // either way.
            stmt.bindLong(2, UserId);
        }

        Integer TypeId = entity.getTypeId();
        if (TypeId != null) {
            stmt.bindLong(3, TypeId);
        }

        Long Duration = entity.getDuration();
        if (Duration != null) {
            stmt.bindLong(4, Duration);
        }

        Long StartMeditationDateTime = entity.getStartMeditationDateTime();
        if (StartMeditationDateTime != null) {
            stmt.bindLong(5, StartMeditationDateTime);
        }

        Long EndMeditationDateTime = entity.getEndMeditationDateTime();
        if (EndMeditationDateTime != null) {
            stmt.bindLong(6, EndMeditationDateTime);
        }

        Long MeditationDuration = entity.getMeditationDuration();
        if (MeditationDuration != null) {
            stmt.bindLong(7, MeditationDuration);
        }

        Integer ProgramMediaId = entity.getProgramMediaId();
        if (ProgramMediaId != null) {
            stmt.bindLong(8, ProgramMediaId);
        }

        Long MediaPlayDuration = entity.getMediaPlayDuration();
        if (MediaPlayDuration != null) {
            stmt.bindLong(9, MediaPlayDuration);
        }

        Integer SoundMediaId = entity.getSoundMediaId();
        if (SoundMediaId != null) {
            stmt.bindLong(10, SoundMediaId);
        }

        Integer ReminderInstructionTypeId = entity.getReminderInstructionTypeId();
        if (ReminderInstructionTypeId != null) {
            stmt.bindLong(11, ReminderInstructionTypeId);
        }

        Integer NoOfReminder = entity.getNoOfReminder();
        if (NoOfReminder != null) {
            stmt.bindLong(12, NoOfReminder);
        }

        Integer StartSoundMediaId = entity.getStartSoundMediaId();
        if (StartSoundMediaId != null) {
            stmt.bindLong(13, StartSoundMediaId);
        }

        Integer EndSoundMediaId = entity.getEndSoundMediaId();
        if (EndSoundMediaId != null) {
            stmt.bindLong(14, EndSoundMediaId);
        }

        Long StartSoundDelayDuration = entity.getStartSoundDelayDuration();
        if (StartSoundDelayDuration != null) {
            stmt.bindLong(15, StartSoundDelayDuration);
        }

        Integer UserMeditationLogId = entity.getUserMeditationLogId();
        if (UserMeditationLogId != null) {
            stmt.bindLong(16, UserMeditationLogId);
        }

        Integer LogState = entity.getLogState();
        if (LogState != null) {
            stmt.bindLong(17, LogState);
        }

        Boolean IsMediaInFemaleVoice = entity.getIsMediaInFemaleVoice();
        if (IsMediaInFemaleVoice != null) {
            // Booleans are stored as 1 or 0, matching the getShort != 0 check used when reading.
            stmt.bindLong(18, IsMediaInFemaleVoice ? 1L : 0L);
        }

        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            // Strings bind as TEXT. A null string leaves the parameter NULL after clearBindings.
            stmt.bindString(19, ExtraField1);
        }

        String ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindString(20, ExtraField2);
        }

        Integer MeditationForId = entity.getMeditationForId();
        if (MeditationForId != null) {
            stmt.bindLong(21, MeditationForId);
        }
    }

    /**
     * Builds a new entity from the row starting at offset. Each value is null when the column is
     * NULL, except MeditationForId, which defaults to AppConstants.SessionType.Normal.getId().
     * Integer columns are read with getInt and Long columns with getLong, and IsMediaInFemaleVoice
     * becomes true for any nonzero value.
     */
    @Override
    public UserMeditationStats readEntity(Cursor cursor, int offset) {
        UserMeditationStats entity = new UserMeditationStats(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // UserId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // TypeId
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // Duration
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // StartMeditationDateTime
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // EndMeditationDateTime
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // MeditationDuration
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // ProgramMediaId
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // MediaPlayDuration
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // SoundMediaId
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // ReminderInstructionTypeId
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // NoOfReminder
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // StartSoundMediaId
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // EndSoundMediaId
                cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // StartSoundDelayDuration
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // UserMeditationLogId
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // LogState
                cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // IsMediaInFemaleVoice
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ExtraField1
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ExtraField2
                cursor.isNull(offset + 20) ? AppConstants.SessionType.Normal.getId() : cursor.getInt(offset + 20) // MeditationForId
        );
        // The argument list follows the entity constructor's parameter order, which is the same as
        // the column ordinals.
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the row starting at offset, including its
     * id, so fields the row leaves NULL become null on the object.
     */
    @Override
    public void readEntity(Cursor cursor, UserMeditationStats entity, int offset) {
        // Overwrites the id too, so an entity reused for a different row takes that row's key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTypeId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDuration(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setStartMeditationDateTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEndMeditationDateTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setMeditationDuration(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setProgramMediaId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setMediaPlayDuration(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setSoundMediaId(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setReminderInstructionTypeId(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setNoOfReminder(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setStartSoundMediaId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setEndSoundMediaId(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setStartSoundDelayDuration(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setUserMeditationLogId(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setLogState(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        // If the row holds 2, for example, getShort returns 2, and 2 != 0 sets true. Only 0 gives
        // false.
        entity.setIsMediaInFemaleVoice(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setExtraField1(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setExtraField2(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // Here a NULL MEDITATION_FOR_ID sets the field to null, with no default substituted.
        entity.setMeditationForId(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
     }

    /**
     * Same binding as the DatabaseStatement overload, for the Android SQLiteStatement type. Both
     * must keep identical positions, so a column change has to be made in each.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserMeditationStats entity) {
        // Clears values left by the previous entity, so skipped null fields bind as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer UserId = entity.getUserId();
        if (UserId != null) {
            stmt.bindLong(2, UserId);
        }

        Integer TypeId = entity.getTypeId();
        if (TypeId != null) {
            stmt.bindLong(3, TypeId);
        }

        Long Duration = entity.getDuration();
        if (Duration != null) {
            stmt.bindLong(4, Duration);
        }

        Long StartMeditationDateTime = entity.getStartMeditationDateTime();
        if (StartMeditationDateTime != null) {
            stmt.bindLong(5, StartMeditationDateTime);
        }

        Long EndMeditationDateTime = entity.getEndMeditationDateTime();
        if (EndMeditationDateTime != null) {
            stmt.bindLong(6, EndMeditationDateTime);
        }

        Long MeditationDuration = entity.getMeditationDuration();
        if (MeditationDuration != null) {
            stmt.bindLong(7, MeditationDuration);
        }

        Integer ProgramMediaId = entity.getProgramMediaId();
        if (ProgramMediaId != null) {
            stmt.bindLong(8, ProgramMediaId);
        }

        Long MediaPlayDuration = entity.getMediaPlayDuration();
        if (MediaPlayDuration != null) {
            stmt.bindLong(9, MediaPlayDuration);
        }

        Integer SoundMediaId = entity.getSoundMediaId();
        if (SoundMediaId != null) {
            stmt.bindLong(10, SoundMediaId);
        }

        Integer ReminderInstructionTypeId = entity.getReminderInstructionTypeId();
        if (ReminderInstructionTypeId != null) {
            stmt.bindLong(11, ReminderInstructionTypeId);
        }

        Integer NoOfReminder = entity.getNoOfReminder();
        if (NoOfReminder != null) {
            stmt.bindLong(12, NoOfReminder);
        }

        Integer StartSoundMediaId = entity.getStartSoundMediaId();
        if (StartSoundMediaId != null) {
            stmt.bindLong(13, StartSoundMediaId);
        }

        Integer EndSoundMediaId = entity.getEndSoundMediaId();
        if (EndSoundMediaId != null) {
            stmt.bindLong(14, EndSoundMediaId);
        }

        Long StartSoundDelayDuration = entity.getStartSoundDelayDuration();
        if (StartSoundDelayDuration != null) {
            stmt.bindLong(15, StartSoundDelayDuration);
        }

        Integer UserMeditationLogId = entity.getUserMeditationLogId();
        if (UserMeditationLogId != null) {
            stmt.bindLong(16, UserMeditationLogId);
        }

        Integer LogState = entity.getLogState();
        if (LogState != null) {
            stmt.bindLong(17, LogState);
        }

        Boolean IsMediaInFemaleVoice = entity.getIsMediaInFemaleVoice();
        if (IsMediaInFemaleVoice != null) {
            // The boolean again maps to 1 or 0 at position 18, the same as in the other overload.
            stmt.bindLong(18, IsMediaInFemaleVoice ? 1L: 0L);
        }

        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(19, ExtraField1);
        }
 
        String ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindString(20, ExtraField2);
        }
 
        Integer MeditationForId = entity.getMeditationForId();
        if (MeditationForId != null) {
            // Position 21 is the last parameter, ordinal 20. A statement prepared before
            // alterTableForMeditationForId added the column would not have it.
            stmt.bindLong(21, MeditationForId);
        }
    }

    /**
     * Returning true lets the framework issue UPDATE statements for this entity and refresh loaded
     * objects with readEntity(Cursor, entity, int).
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
