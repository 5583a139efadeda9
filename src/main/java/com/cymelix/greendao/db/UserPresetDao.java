/*
 * Maps UserPreset objects to rows of the USER_PRESET SQLite table and back, for greenDAO's
 * AbstractDao base class, which runs inserts, updates, loads and deletes through the methods here.
 * The Properties class gives each column a position, a Java type and an SQL name. createTable lays
 * out the columns in that same order. Both bindValues overloads fill statement parameters at
 * position plus one, and both readEntity methods read cursor columns at offset plus position.
 * These four orderings must stay aligned, so adding, removing or reordering a column means editing
 * Properties, createTable, both bindValues and both readEntity together. The key is the Long id in
 * column _id, which updateKeyAfterInsert copies back from the row id SQLite assigns on insert.
 */
package com.cymelix.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "USER_PRESET".
*/
public class UserPresetDao extends AbstractDao<UserPreset, Long> {

    /**
     * Must match the quoted table name written out in createTable and dropTable; renaming one
     * without the others sends table creation, dropping and DAO access to different tables.
     */
    public static final String TABLENAME = "USER_PRESET";

    /**
     * Properties of entity UserPreset.
    */
    public static class Properties {
        /**
         * The Property arguments are, in order: the zero-based column position, the Java type, the
         * entity field name, whether the column is the primary key, and the SQL column name. Id is
         * the only one marked as primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Positions run from 0 to 25 without gaps. readEntity reads the column at offset plus this
         * position and bindValues binds parameter position plus one, so a position here that
         * disagrees with createTable's column order would read or write the wrong column.
         */
        public final static Property UserId = new Property(1, Integer.class, "UserId", false, "USER_ID");
        public final static Property UserMeditationPresetId = new Property(2, Integer.class, "UserMeditationPresetId", false, "USER_MEDITATION_PRESET_ID");
        public final static Property Name = new Property(3, String.class, "Name", false, "NAME");
        /**
         * Long-typed properties are stored in INTEGER columns and handled with bindLong and
         * getLong. SQLite integers hold 64 bits, so these values round-trip without truncation,
         * while Integer-typed properties are read back with getInt.
         */
        public final static Property Duration = new Property(4, Long.class, "Duration", false, "DURATION");
        public final static Property SoundMediaId = new Property(5, Integer.class, "SoundMediaId", false, "SOUND_MEDIA_ID");
        public final static Property SoundMediaTitle = new Property(6, String.class, "SoundMediaTitle", false, "SOUND_MEDIA_TITLE");
        public final static Property SoundMediaFile = new Property(7, String.class, "SoundMediaFile", false, "SOUND_MEDIA_FILE");
        public final static Property ReminderInstructionTypeId = new Property(8, Integer.class, "ReminderInstructionTypeId", false, "REMINDER_INSTRUCTION_TYPE_ID");
        public final static Property ReminderInstructionTypeName = new Property(9, String.class, "ReminderInstructionTypeName", false, "REMINDER_INSTRUCTION_TYPE_NAME");
        public final static Property ReminderInstructionFile = new Property(10, String.class, "ReminderInstructionFile", false, "REMINDER_INSTRUCTION_FILE");
        public final static Property NoOfReminder = new Property(11, Integer.class, "NoOfReminder", false, "NO_OF_REMINDER");
        public final static Property StartSoundId = new Property(12, Integer.class, "StartSoundId", false, "START_SOUND_ID");
        public final static Property EndSoundId = new Property(13, Integer.class, "EndSoundId", false, "END_SOUND_ID");
        public final static Property SoundTypeId = new Property(14, Integer.class, "SoundTypeId", false, "SOUND_TYPE_ID");
        public final static Property SoundTypeName = new Property(15, String.class, "SoundTypeName", false, "SOUND_TYPE_NAME");
        public final static Property SoundCategoryId = new Property(16, Integer.class, "SoundCategoryId", false, "SOUND_CATEGORY_ID");
        public final static Property SoundCategoryName = new Property(17, String.class, "SoundCategoryName", false, "SOUND_CATEGORY_NAME");
        public final static Property StartSoundDelayDuration = new Property(18, Long.class, "StartSoundDelayDuration", false, "START_SOUND_DELAY_DURATION");
        public final static Property SoundMediaFileDuration = new Property(19, Long.class, "SoundMediaFileDuration", false, "SOUND_MEDIA_FILE_DURATION");
        public final static Property Description = new Property(20, String.class, "Description", false, "DESCRIPTION");
        public final static Property CurrentStatus = new Property(21, Integer.class, "CurrentStatus", false, "CURRENT_STATUS");
        /**
         * InsertedOn and UpdatedOn are plain Long values; nothing in this class fills or converts
         * them, so whatever the entity carries is what gets stored.
         */
        public final static Property InsertedOn = new Property(22, Long.class, "InsertedOn", false, "INSERTED_ON");
        public final static Property UpdatedOn = new Property(23, Long.class, "UpdatedOn", false, "UPDATED_ON");
        public final static Property ExtraField1 = new Property(24, String.class, "ExtraField1", false, "EXTRA_FIELD1");
        public final static Property ExtraField2 = new Property(25, String.class, "ExtraField2", false, "EXTRA_FIELD2");
    }


    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession attached.
     */
    public UserPresetDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session up so the base class knows which DaoSession this DAO belongs to.
     */
    public UserPresetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "USER_PRESET"
        // (...), which does nothing when the table already exists. With false, a second call
        // raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in position order, 0 through 25. Only _id carries a constraint and
        // every other column is nullable, which is what lets bindValues leave a parameter unbound
        // for a null field. AUTOINCREMENT stops SQLite from reusing the row id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PRESET\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER," + // 1: UserId
                "\"USER_MEDITATION_PRESET_ID\" INTEGER," + // 2: UserMeditationPresetId
                "\"NAME\" TEXT," + // 3: Name
                "\"DURATION\" INTEGER," + // 4: Duration
                "\"SOUND_MEDIA_ID\" INTEGER," + // 5: SoundMediaId
                "\"SOUND_MEDIA_TITLE\" TEXT," + // 6: SoundMediaTitle
                "\"SOUND_MEDIA_FILE\" TEXT," + // 7: SoundMediaFile
                "\"REMINDER_INSTRUCTION_TYPE_ID\" INTEGER," + // 8: ReminderInstructionTypeId
                "\"REMINDER_INSTRUCTION_TYPE_NAME\" TEXT," + // 9: ReminderInstructionTypeName
                "\"REMINDER_INSTRUCTION_FILE\" TEXT," + // 10: ReminderInstructionFile
                "\"NO_OF_REMINDER\" INTEGER," + // 11: NoOfReminder
                "\"START_SOUND_ID\" INTEGER," + // 12: StartSoundId
                "\"END_SOUND_ID\" INTEGER," + // 13: EndSoundId
                "\"SOUND_TYPE_ID\" INTEGER," + // 14: SoundTypeId
                "\"SOUND_TYPE_NAME\" TEXT," + // 15: SoundTypeName
                "\"SOUND_CATEGORY_ID\" INTEGER," + // 16: SoundCategoryId
                "\"SOUND_CATEGORY_NAME\" TEXT," + // 17: SoundCategoryName
                "\"START_SOUND_DELAY_DURATION\" INTEGER," + // 18: StartSoundDelayDuration
                "\"SOUND_MEDIA_FILE_DURATION\" INTEGER," + // 19: SoundMediaFileDuration
                "\"DESCRIPTION\" TEXT," + // 20: Description
                "\"CURRENT_STATUS\" INTEGER," + // 21: CurrentStatus
                "\"INSERTED_ON\" INTEGER," + // 22: InsertedOn
                "\"UPDATED_ON\" INTEGER," + // 23: UpdatedOn
                "\"EXTRA_FIELD1\" TEXT," + // 24: ExtraField1
                "\"EXTRA_FIELD2\" TEXT);"); // 25: ExtraField2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // As in createTable, ifExists true turns a missing table into a no-op instead of an SQL
        // error. In either case all rows in the table are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PRESET\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, UserPreset entity) {
        // A compiled statement can be reused for many entities, so bindings are cleared first. Any
        // parameter not bound below then goes in as NULL, and a null field cannot pick up the
        // previous entity's value.
        stmt.clearBindings();
 
        // SQL parameters count from 1, so the column at position n is bound at n + 1, and id goes
        // to parameter 1. When id is null the parameter stays NULL, and on insert SQLite assigns
        // the next row id to the INTEGER PRIMARY KEY column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // USER_ID is always written as 0
        stmt.bindLong(2, 0L);
 
        // Each nullable field follows the same rule: it is bound only when non-null, otherwise the
        // cleared parameter leaves the column NULL. For example, UserMeditationPresetId = 7 binds
        // 7 at parameter 3, which is the USER_MEDITATION_PRESET_ID column at position 2. Integer
        // values widen to long for bindLong.
        Integer UserMeditationPresetId = entity.getUserMeditationPresetId();
        if (UserMeditationPresetId != null) {
            stmt.bindLong(3, UserMeditationPresetId);
        }
 
        // Strings go through bindString, so an empty name is stored as empty text, which is
        // distinct from the NULL written for a null name.
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
 
        // Duration, at position 4, is bound at parameter 5.
        Long Duration = entity.getDuration();
        if (Duration != null) {
            stmt.bindLong(5, Duration);
        }
 
        Integer SoundMediaId = entity.getSoundMediaId();
        if (SoundMediaId != null) {
            stmt.bindLong(6, SoundMediaId);
        }
 
        String SoundMediaTitle = entity.getSoundMediaTitle();
        if (SoundMediaTitle != null) {
            stmt.bindString(7, SoundMediaTitle);
        }
 
        String SoundMediaFile = entity.getSoundMediaFile();
        if (SoundMediaFile != null) {
            stmt.bindString(8, SoundMediaFile);
        }
 
        Integer ReminderInstructionTypeId = entity.getReminderInstructionTypeId();
        if (ReminderInstructionTypeId != null) {
            stmt.bindLong(9, ReminderInstructionTypeId);
        }
 
        String ReminderInstructionTypeName = entity.getReminderInstructionTypeName();
        if (ReminderInstructionTypeName != null) {
            stmt.bindString(10, ReminderInstructionTypeName);
        }
 
        String ReminderInstructionFile = entity.getReminderInstructionFile();
        if (ReminderInstructionFile != null) {
            stmt.bindString(11, ReminderInstructionFile);
        }
 
        // Integer counts such as NoOfReminder widen to long when bound, and readEntity narrows
        // them back with getInt.
        Integer NoOfReminder = entity.getNoOfReminder();
        if (NoOfReminder != null) {
            stmt.bindLong(12, NoOfReminder);
        }
 
        Integer StartSoundId = entity.getStartSoundId();
        if (StartSoundId != null) {
            stmt.bindLong(13, StartSoundId);
        }
 
        Integer EndSoundId = entity.getEndSoundId();
        if (EndSoundId != null) {
            stmt.bindLong(14, EndSoundId);
        }
 
        Integer SoundTypeId = entity.getSoundTypeId();
        if (SoundTypeId != null) {
            stmt.bindLong(15, SoundTypeId);
        }
 
        String SoundTypeName = entity.getSoundTypeName();
        if (SoundTypeName != null) {
            stmt.bindString(16, SoundTypeName);
        }
 
        Integer SoundCategoryId = entity.getSoundCategoryId();
        if (SoundCategoryId != null) {
            stmt.bindLong(17, SoundCategoryId);
        }
 
        String SoundCategoryName = entity.getSoundCategoryName();
        if (SoundCategoryName != null) {
            stmt.bindString(18, SoundCategoryName);
        }
 
        // StartSoundDelayDuration and SoundMediaFileDuration are Long fields and are bound at
        // parameters 19 and 20, matching positions 18 and 19.
        Long StartSoundDelayDuration = entity.getStartSoundDelayDuration();
        if (StartSoundDelayDuration != null) {
            stmt.bindLong(19, StartSoundDelayDuration);
        }
 
        Long SoundMediaFileDuration = entity.getSoundMediaFileDuration();
        if (SoundMediaFileDuration != null) {
            stmt.bindLong(20, SoundMediaFileDuration);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(21, Description);
        }
 
        Integer CurrentStatus = entity.getCurrentStatus();
        if (CurrentStatus != null) {
            stmt.bindLong(22, CurrentStatus);
        }
 
        // Timestamps are bound as given; this method does not set InsertedOn or UpdatedOn itself.
        Long InsertedOn = entity.getInsertedOn();
        if (InsertedOn != null) {
            stmt.bindLong(23, InsertedOn);
        }
 
        Long UpdatedOn = entity.getUpdatedOn();
        if (UpdatedOn != null) {
            stmt.bindLong(24, UpdatedOn);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(25, ExtraField1);
        }
 
        // ExtraField2, at position 25, is the highest parameter bound here, 26, matching the 26
        // columns created by createTable.
        String ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindString(26, ExtraField2);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, UserPreset entity) {
        // Repeats the DatabaseStatement overload above against Android's SQLiteStatement directly.
        // The two overloads are kept separately, so any change to a binding has to be made in both
        // or the two write paths will store different values.
        stmt.clearBindings();
 
        // Same rule as above: id goes to parameter 1, and a null id leaves it NULL so SQLite
        // assigns the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // USER_ID is always written as 0
        stmt.bindLong(2, 0L);
 
        // Nullable fields are bound only when non-null, at their position plus one, exactly as in
        // the other overload.
        Integer UserMeditationPresetId = entity.getUserMeditationPresetId();
        if (UserMeditationPresetId != null) {
            stmt.bindLong(3, UserMeditationPresetId);
        }
 
        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(4, Name);
        }
 
        Long Duration = entity.getDuration();
        if (Duration != null) {
            stmt.bindLong(5, Duration);
        }
 
        Integer SoundMediaId = entity.getSoundMediaId();
        if (SoundMediaId != null) {
            stmt.bindLong(6, SoundMediaId);
        }
 
        String SoundMediaTitle = entity.getSoundMediaTitle();
        if (SoundMediaTitle != null) {
            stmt.bindString(7, SoundMediaTitle);
        }
 
        String SoundMediaFile = entity.getSoundMediaFile();
        if (SoundMediaFile != null) {
            stmt.bindString(8, SoundMediaFile);
        }
 
        Integer ReminderInstructionTypeId = entity.getReminderInstructionTypeId();
        if (ReminderInstructionTypeId != null) {
            stmt.bindLong(9, ReminderInstructionTypeId);
        }
 
        String ReminderInstructionTypeName = entity.getReminderInstructionTypeName();
        if (ReminderInstructionTypeName != null) {
            stmt.bindString(10, ReminderInstructionTypeName);
        }
 
        String ReminderInstructionFile = entity.getReminderInstructionFile();
        if (ReminderInstructionFile != null) {
            stmt.bindString(11, ReminderInstructionFile);
        }
 
        Integer NoOfReminder = entity.getNoOfReminder();
        if (NoOfReminder != null) {
            stmt.bindLong(12, NoOfReminder);
        }
 
        Integer StartSoundId = entity.getStartSoundId();
        if (StartSoundId != null) {
            stmt.bindLong(13, StartSoundId);
        }
 
        Integer EndSoundId = entity.getEndSoundId();
        if (EndSoundId != null) {
            stmt.bindLong(14, EndSoundId);
        }
 
        Integer SoundTypeId = entity.getSoundTypeId();
        if (SoundTypeId != null) {
            stmt.bindLong(15, SoundTypeId);
        }
 
        String SoundTypeName = entity.getSoundTypeName();
        if (SoundTypeName != null) {
            stmt.bindString(16, SoundTypeName);
        }
 
        Integer SoundCategoryId = entity.getSoundCategoryId();
        if (SoundCategoryId != null) {
            stmt.bindLong(17, SoundCategoryId);
        }
 
        String SoundCategoryName = entity.getSoundCategoryName();
        if (SoundCategoryName != null) {
            stmt.bindString(18, SoundCategoryName);
        }
 
        Long StartSoundDelayDuration = entity.getStartSoundDelayDuration();
        if (StartSoundDelayDuration != null) {
            stmt.bindLong(19, StartSoundDelayDuration);
        }
 
        Long SoundMediaFileDuration = entity.getSoundMediaFileDuration();
        if (SoundMediaFileDuration != null) {
            stmt.bindLong(20, SoundMediaFileDuration);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(21, Description);
        }
 
        Integer CurrentStatus = entity.getCurrentStatus();
        if (CurrentStatus != null) {
            stmt.bindLong(22, CurrentStatus);
        }
 
        Long InsertedOn = entity.getInsertedOn();
        if (InsertedOn != null) {
            stmt.bindLong(23, InsertedOn);
        }
 
        Long UpdatedOn = entity.getUpdatedOn();
        if (UpdatedOn != null) {
            stmt.bindLong(24, UpdatedOn);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(25, ExtraField1);
        }
 
        // The last binding is parameter 26 for ExtraField2, the same highest index as the other
        // overload.
        String ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindString(26, ExtraField2);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset plus 0. The offset lets this table's columns start
        // partway along a cursor row, and a NULL _id gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserPreset readEntity(Cursor cursor, int offset) {
        // Arguments follow positions 0 to 25, which must also be the parameter order of the
        // UserPreset constructor. Each column is tested with isNull first, because getInt and
        // getLong cannot tell NULL apart from a stored number and would otherwise turn missing
        // values into numbers. For example, with offset 3, SoundMediaId (position 5) is read from
        // cursor column 8.
        UserPreset entity = new UserPreset(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // UserId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // UserMeditationPresetId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Name
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // Duration
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // SoundMediaId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // SoundMediaTitle
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // SoundMediaFile
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // ReminderInstructionTypeId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ReminderInstructionTypeName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // ReminderInstructionFile
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // NoOfReminder
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // StartSoundId
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // EndSoundId
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // SoundTypeId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // SoundTypeName
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // SoundCategoryId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // SoundCategoryName
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // StartSoundDelayDuration
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // SoundMediaFileDuration
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // Description
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // CurrentStatus
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // InsertedOn
            cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23), // UpdatedOn
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // ExtraField1
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // ExtraField2
        );
        // Returns a new object on every call; the caller decides whether to cache it.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserPreset entity, int offset) {
        // Overwrites the fields of an existing entity in place, using the same offset plus
        // position columns as the constructor-based readEntity above. A NULL column sets the field
        // to null rather than leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserMeditationPresetId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuration(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSoundMediaId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setSoundMediaTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSoundMediaFile(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // Each setter gets null for a NULL column and the column's value otherwise, with getInt
        // for Integer fields, getLong for Long fields and getString for String fields.
        entity.setReminderInstructionTypeId(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setReminderInstructionTypeName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setReminderInstructionFile(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNoOfReminder(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setStartSoundId(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setEndSoundId(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setSoundTypeId(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setSoundTypeName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSoundCategoryId(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setSoundCategoryName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Positions 18 and 19 hold the two Long duration fields, read with getLong so large values
        // are not narrowed.
        entity.setStartSoundDelayDuration(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setSoundMediaFileDuration(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setDescription(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCurrentStatus(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setInsertedOn(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setUpdatedOn(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setExtraField1(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setExtraField2(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(UserPreset entity, long rowId) {
        // Receives the row id SQLite assigned on insert. Storing it in the entity makes hasKey
        // return true, so later updates and deletes of this object can find its row; the primitive
        // long is boxed into the returned Long.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserPreset entity) {
        // A null entity yields a null key here instead of an exception, whereas hasKey below calls
        // getId on its argument directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserPreset entity) {
        // An entity whose id is null is reported as having no key, which is the case before insert
        // unless the caller set an id by hand.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells the base class that UserPreset objects can be changed after
        // loading, which the in-place readEntity above relies on when it sets each field.
        return true;
    }
    
}
