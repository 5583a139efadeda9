/*
 * Maps ReminderInstructionType objects to rows of the REMINDER_INSTRUCTION_TYPE SQLite table
 * through greenDAO's AbstractDao, keyed by the Long _id column. Properties gives each column an
 * ordinal. bindValues writes an entity into statement parameters at ordinal plus one, and
 * readEntity reads the fields back from cursor columns at offset plus ordinal. Those methods and
 * createTable must therefore keep the same column order. After an insert, updateKeyAfterInsert
 * stores the new row id in the entity, and alterTableForColumnMediaUpateTime adds the two time
 * columns to a table made without them.
 */
package com.cymelix.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class ReminderInstructionTypeDao extends AbstractDao<ReminderInstructionType, Long> {

    public static final String TABLENAME = "REMINDER_INSTRUCTION_TYPE";

    /**
     * Each Property records its ordinal, Java type, field name, whether it is the primary key, and
     * its column name; the ordinals must match the column order in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReminderInstructionTypeId = new Property(1, Integer.class, "ReminderInstructionTypeId", false, "REMINDER_INSTRUCTION_TYPE_ID");
        public final static Property Name = new Property(2, String.class, "Name", false, "NAME");
        public final static Property Description = new Property(3, String.class, "Description", false, "DESCRIPTION");
        public final static Property File = new Property(4, String.class, "File", false, "FILE");
        public final static Property Path = new Property(5, String.class, "Path", false, "PATH");
        public final static Property IsDownloaded = new Property(6, Boolean.class, "IsDownloaded", false, "IS_DOWNLOADED");
        public final static Property DownloadingMediaID = new Property(7, Long.class, "DownloadingMediaID", false, "DOWNLOADING_MEDIA_ID");
        public final static Property ExtraField1 = new Property(8, String.class, "ExtraField1", false, "EXTRA_FIELD1");
        public final static Property ExtraField2 = new Property(9, String.class, "ExtraField2", false, "EXTRA_FIELD2");
        public final static Property MediaUpdatedDateTime = new Property(10, Long.class, "MediaUpdatedDateTime", false, "MEDIA_UPDATED_DATE_TIME");
        public final static Property DownloadUpdateDateTime = new Property(11, Long.class, "DownloadUpdateDateTime", false, "DOWNLOAD_UPDATE_DATE_TIME");
    }


    public ReminderInstructionTypeDao(DaoConfig config) {
        super(config);
    }

    public ReminderInstructionTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in Properties ordinal order; _id is INTEGER PRIMARY KEY AUTOINCREMENT, so
        // a row inserted with a NULL id gets a new rowid from SQLite that is never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"REMINDER_INSTRUCTION_TYPE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"REMINDER_INSTRUCTION_TYPE_ID\" INTEGER," + // 1: ReminderInstructionTypeId
                "\"NAME\" TEXT," + // 2: Name
                "\"DESCRIPTION\" TEXT," + // 3: Description
                "\"FILE\" TEXT," + // 4: File
                "\"PATH\" TEXT," + // 5: Path
                "\"IS_DOWNLOADED\" INTEGER," + // 6: IsDownloaded
                "\"DOWNLOADING_MEDIA_ID\" INTEGER," + // 7: DownloadingMediaID
                "\"EXTRA_FIELD1\" TEXT," + // 8: ExtraField1
                "\"EXTRA_FIELD2\" TEXT," + // 9: ExtraField2
                "\"MEDIA_UPDATED_DATE_TIME\" INTEGER," + // 10: MediaUpdatedDateTime
                "\"DOWNLOAD_UPDATE_DATE_TIME\" INTEGER);"); // 11: DownloadUpdateDateTime

    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMINDER_INSTRUCTION_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ReminderInstructionType entity) {
        // Clears earlier bindings first because null fields below are skipped rather than bound;
        // without the clear, a reused statement would keep the previous entity's value in that
        // slot instead of NULL.
        stmt.clearBindings();

        // Parameter indexes are 1-based, one more than the Property ordinal: id at ordinal 0 binds
        // to parameter 1, ReminderInstructionTypeId to 2, and so on up to DownloadUpdateDateTime
        // at 12.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // getReminderInstructionTypeId boxes a primitive int, so this check always passes and the
        // column is always bound, with 0 when no value was set.
        Integer ReminderInstructionTypeId = entity.getReminderInstructionTypeId();
        if (ReminderInstructionTypeId != null) {
            stmt.bindLong(2, ReminderInstructionTypeId);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }

        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(4, Description);
        }

        String File = entity.getFile();
        if (File != null) {
            stmt.bindString(5, File);
        }

        String Path = entity.getPath();
        if (Path != null) {
            stmt.bindString(6, Path);
        }

        Boolean IsDownloaded = entity.getIsDownloaded();
        if (IsDownloaded != null) {
            // Booleans are stored as INTEGER, so true binds 1L and false binds 0L; readEntity
            // turns them back with getShort != 0.
            stmt.bindLong(7, IsDownloaded ? 1L : 0L);
        }

        Long DownloadingMediaID = entity.getDownloadingMediaID();
        if (DownloadingMediaID != null) {
            stmt.bindLong(8, DownloadingMediaID);
        }

        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(9, ExtraField1);
        }

        String ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindString(10, ExtraField2);
        }

        Long MediaUpdatedDateTime = entity.getMediaUpdatedDateTime();
        if (MediaUpdatedDateTime != null) {
            stmt.bindLong(11, MediaUpdatedDateTime);
        }

        Long DownloadUpdateDateTime = entity.getDownloadUpdateDateTime();
        if (DownloadUpdateDateTime != null) {
            stmt.bindLong(12, DownloadUpdateDateTime);
        }
    }

    /**
     * Binds the same way as the DatabaseStatement overload but for a raw Android SQLiteStatement,
     * so a column change must be made in both methods.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ReminderInstructionType entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer ReminderInstructionTypeId = entity.getReminderInstructionTypeId();
        if (ReminderInstructionTypeId != null) {
            stmt.bindLong(2, ReminderInstructionTypeId);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(3, Name);
        }

        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(4, Description);
        }

        String File = entity.getFile();
        if (File != null) {
            stmt.bindString(5, File);
        }

        String Path = entity.getPath();
        if (Path != null) {
            stmt.bindString(6, Path);
        }

        Boolean IsDownloaded = entity.getIsDownloaded();
        if (IsDownloaded != null) {
            stmt.bindLong(7, IsDownloaded ? 1L : 0L);
        }

        Long DownloadingMediaID = entity.getDownloadingMediaID();
        if (DownloadingMediaID != null) {
            stmt.bindLong(8, DownloadingMediaID);
        }

        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(9, ExtraField1);
        }

        String ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindString(10, ExtraField2);
        }

        Long MediaUpdatedDateTime = entity.getMediaUpdatedDateTime();
        if (MediaUpdatedDateTime != null) {
            stmt.bindLong(11, MediaUpdatedDateTime);
        }

        Long DownloadUpdateDateTime = entity.getDownloadUpdateDateTime();
        if (DownloadUpdateDateTime != null) {
            stmt.bindLong(12, DownloadUpdateDateTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so it is read at offset + 0; a NULL
        // key becomes null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ReminderInstructionType readEntity(Cursor cursor, int offset) {
        // Reads each column at offset + ordinal, where offset is the position of this entity's
        // first column in the cursor: with offset 3, Name is read from cursor column 5. A NULL
        // column gives null, and IS_DOWNLOADED maps a stored 1 to true and 0 to false.
        ReminderInstructionType entity = new ReminderInstructionType(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // ReminderInstructionTypeId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Description
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // File
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Path
                cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // IsDownloaded
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // DownloadingMediaID
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ExtraField1
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ExtraField2
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // MediaUpdatedDateTime
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11) // DownloadUpdateDateTime

        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ReminderInstructionType entity, int offset) {
        // Fills an existing entity in place using the same column mapping as the constructor form,
        // so the two readEntity methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReminderInstructionTypeId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsDownloaded(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setDownloadingMediaID(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setExtraField1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExtraField2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMediaUpdatedDateTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setDownloadUpdateDateTime(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));

    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(ReminderInstructionType entity, long rowId) {
        // SQLite returns the new rowid after an insert; storing it in the entity lets later
        // updates and deletes find the same row by key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ReminderInstructionType entity) {
        // A null entity gives a null key here instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ReminderInstructionType entity) {
        // Unlike getKey, this calls getId directly, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Upgrade step for a table created before the two time columns existed; each ALTER TABLE fails
     * if its column is already present, so run this only on such older tables. Existing rows get
     * NULL in both columns, which readEntity turns into null fields.
     */
    public static void alterTableForColumnMediaUpateTime(Database db) {
        db.execSQL("ALTER TABLE REMINDER_INSTRUCTION_TYPE ADD COLUMN MEDIA_UPDATED_DATE_TIME INTEGER");
        // If the first statement throws, this second column is never added.
        db.execSQL("ALTER TABLE REMINDER_INSTRUCTION_TYPE ADD COLUMN DOWNLOAD_UPDATE_DATE_TIME INTEGER");
    }
}
