/*
 * Maps Downloads objects to rows of the DOWNLOADS SQLite table for greenDAO's AbstractDao. Four
 * places rely on the same column order: the Properties ordinals, the column list in createTable,
 * the 1-based bind indexes in bindValues, and the cursor offsets in readEntity. A column change
 * must be made in all four, and in both bindValues overloads. On insert, bindValues fills the
 * statement and updateKeyAfterInsert then stores the generated row id in the entity. On load,
 * readKey and readEntity turn cursor columns back into values, and SQL NULL becomes a Java null.
 */
package com.cymelix.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class DownloadsDao extends AbstractDao<Downloads, Long> {

  /**
   * Used without quotes by alterTableForColumnMediaUpateTime, while createTable and dropTable
   * write the quoted name "DOWNLOADS" themselves.
   */
  public static final String TABLENAME = "DOWNLOADS";

    /**
     * Each Property records its ordinal, Java type, field name, primary-key flag and column name.
     * DownloadId is the only key. Each ordinal equals the cursor offset of its column, and it is
     * one less than the bind index, so Title with ordinal 7 is read at offset+7 and bound at index
     * 8.
     */
    public static class Properties {
        public final static Property DownloadId = new Property(0, Long.class, "DownloadId", true, "DOWNLOAD_ID");
        public final static Property TabType = new Property(1, Integer.class, "TabType", false, "TAB_TYPE");
        public final static Property CategoryId = new Property(2, Integer.class, "CategoryId", false, "CATEGORY_ID");
        public final static Property SubCategoryId = new Property(3, Integer.class, "SubCategoryId", false, "SUB_CATEGORY_ID");
        public final static Property ProgramId = new Property(4, Integer.class, "ProgramId", false, "PROGRAM_ID");
        public final static Property ProgramMediaId = new Property(5, Integer.class, "ProgramMediaId", false, "PROGRAM_MEDIA_ID");
        public final static Property MediaTypeId = new Property(6, Integer.class, "MediaTypeId", false, "MEDIA_TYPE_ID");
        public final static Property Title = new Property(7, String.class, "Title", false, "TITLE");
        public final static Property Duration = new Property(8, Long.class, "Duration", false, "DURATION");
        public final static Property Path = new Property(9, String.class, "Path", false, "PATH");
        public final static Property RemoteURL = new Property(10, String.class, "RemoteURL", false, "REMOTE_URL");
        public final static Property IsDownloaded = new Property(11, Boolean.class, "IsDownloaded", false, "IS_DOWNLOADED");
        public final static Property DownloadingMediaID = new Property(12, Long.class, "DownloadingMediaID", false, "DOWNLOADING_MEDIA_ID");
        public final static Property IsMediaInFemaleVoice = new Property(13, Boolean.class, "IsMediaInFemaleVoice", false, "IS_MEDIA_IN_FEMALE_VOICE");
        public final static Property ExtraField1 = new Property(14, String.class, "ExtraField1", false, "EXTRA_FIELD1");
        public final static Property ExtraField2 = new Property(15, String.class, "ExtraField2", false, "EXTRA_FIELD2");
        public final static Property MediaUpdatedDateTime = new Property(16, Long.class, "MediaUpdatedDateTime", false, "MEDIA_UPDATED_DATE_TIME");
    }
    public DownloadsDao(DaoConfig config) {
        super(config);
    }
    /**
     * Same as the other constructor, except that it also hands AbstractDao the session this DAO
     * belongs to.
     */
    public DownloadsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement succeeds on a database that already has the table,
        // and the existing table is left as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DOWNLOAD_ID is an AUTOINCREMENT integer key, and no other column is NOT NULL, so every
        // other field can be stored as NULL. Booleans are kept as INTEGER columns holding 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOADS\" (" +
                "\"DOWNLOAD_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: DownloadId
                "\"TAB_TYPE\" INTEGER," + // 1: TabType
                "\"CATEGORY_ID\" INTEGER," + // 2: CategoryId
                "\"SUB_CATEGORY_ID\" INTEGER," + // 3: SubCategoryId
                "\"PROGRAM_ID\" INTEGER," + // 4: ProgramId
                "\"PROGRAM_MEDIA_ID\" INTEGER," + // 5: ProgramMediaId
                "\"MEDIA_TYPE_ID\" INTEGER," + // 6: MediaTypeId
                "\"TITLE\" TEXT," + // 7: Title
                "\"DURATION\" INTEGER," + // 8: Duration
                "\"PATH\" TEXT," + // 9: Path
                "\"REMOTE_URL\" TEXT," + // 10: RemoteURL
                "\"IS_DOWNLOADED\" INTEGER," + // 11: IsDownloaded
                "\"DOWNLOADING_MEDIA_ID\" INTEGER," + // 12: DownloadingMediaID
                "\"IS_MEDIA_IN_FEMALE_VOICE\" INTEGER," + // 13: IsMediaInFemaleVoice
                "\"EXTRA_FIELD1\" TEXT," + // 14: ExtraField1
                "\"EXTRA_FIELD2\" TEXT," + // 15: ExtraField2
                "\"MEDIA_UPDATED_DATE_TIME\" INTEGER);"); // 16: MediaUpdatedDateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, SQLite reports an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOADS\"";
        db.execSQL(sql);
    }

    /**
     * Writes every non-null field to its 1-based parameter. A null field is skipped and so stays
     * bound to NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Downloads entity) {
        // The statement can be reused from one entity to the next. Clearing first stops a field
        // that is null now from keeping the previous entity's value.
        stmt.clearBindings();
 
        // When the key is null, parameter 1 stays NULL, and SQLite then gives the row a new id on
        // insert.
        Long DownloadId = entity.getDownloadId();
        if (DownloadId != null) {
            stmt.bindLong(1, DownloadId);
        }
 
        Integer TabType = entity.getTabType();
        if (TabType != null) {
            // Integer fields widen to long for bindLong. SQLite stores every integer in a 64-bit
            // column, so no value is lost.
            stmt.bindLong(2, TabType);
        }
 
        Integer CategoryId = entity.getCategoryId();
        if (CategoryId != null) {
            stmt.bindLong(3, CategoryId);
        }
 
        Integer SubCategoryId = entity.getSubCategoryId();
        if (SubCategoryId != null) {
            stmt.bindLong(4, SubCategoryId);
        }
 
        Integer ProgramId = entity.getProgramId();
        if (ProgramId != null) {
            stmt.bindLong(5, ProgramId);
        }
 
        Integer ProgramMediaId = entity.getProgramMediaId();
        if (ProgramMediaId != null) {
            stmt.bindLong(6, ProgramMediaId);
        }
 
        Integer MediaTypeId = entity.getMediaTypeId();
        if (MediaTypeId != null) {
            stmt.bindLong(7, MediaTypeId);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(8, Title);
        }
 
        Long Duration = entity.getDuration();
        if (Duration != null) {
            stmt.bindLong(9, Duration);
        }
 
        String Path = entity.getPath();
        if (Path != null) {
            stmt.bindString(10, Path);
        }
 
        String RemoteURL = entity.getRemoteURL();
        if (RemoteURL != null) {
            stmt.bindString(11, RemoteURL);
        }
 
        // getIsDownloaded never returns null, so this branch always runs: a null field is stored
        // as 0, and it does not become NULL.
        Boolean IsDownloaded = entity.getIsDownloaded();
        if (IsDownloaded != null) {
            // true is stored as 1 and false as 0, which readEntity turns back into a Boolean with
            // a non-zero test.
            stmt.bindLong(12, IsDownloaded ? 1L: 0L);
        }
 
        Long DownloadingMediaID = entity.getDownloadingMediaID();
        if (DownloadingMediaID != null) {
            stmt.bindLong(13, DownloadingMediaID);
        }
 
        // Unlike IsDownloaded, this getter can return null, and in that case the column stays
        // NULL.
        Boolean IsMediaInFemaleVoice = entity.getIsMediaInFemaleVoice();
        if (IsMediaInFemaleVoice != null) {
            stmt.bindLong(14, IsMediaInFemaleVoice ? 1L: 0L);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(15, ExtraField1);
        }
 
        String ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindString(16, ExtraField2);
        }
 
        Long MediaUpdatedDateTime = entity.getMediaUpdatedDateTime();
        if (MediaUpdatedDateTime != null) {
            stmt.bindLong(17, MediaUpdatedDateTime);
        }
    }

    /**
     * Does the same mapping as the DatabaseStatement overload, but on Android's SQLiteStatement.
     * Indexes and null handling must stay the same in both.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Downloads entity) {
        stmt.clearBindings();
 
        Long DownloadId = entity.getDownloadId();
        if (DownloadId != null) {
            stmt.bindLong(1, DownloadId);
        }
 
        Integer TabType = entity.getTabType();
        if (TabType != null) {
            stmt.bindLong(2, TabType);
        }
 
        Integer CategoryId = entity.getCategoryId();
        if (CategoryId != null) {
            stmt.bindLong(3, CategoryId);
        }
 
        Integer SubCategoryId = entity.getSubCategoryId();
        if (SubCategoryId != null) {
            stmt.bindLong(4, SubCategoryId);
        }
 
        Integer ProgramId = entity.getProgramId();
        if (ProgramId != null) {
            stmt.bindLong(5, ProgramId);
        }
 
        Integer ProgramMediaId = entity.getProgramMediaId();
        if (ProgramMediaId != null) {
            stmt.bindLong(6, ProgramMediaId);
        }
 
        Integer MediaTypeId = entity.getMediaTypeId();
        if (MediaTypeId != null) {
            stmt.bindLong(7, MediaTypeId);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(8, Title);
        }
 
        Long Duration = entity.getDuration();
        if (Duration != null) {
            stmt.bindLong(9, Duration);
        }
 
        String Path = entity.getPath();
        if (Path != null) {
            stmt.bindString(10, Path);
        }
 
        String RemoteURL = entity.getRemoteURL();
        if (RemoteURL != null) {
            stmt.bindString(11, RemoteURL);
        }
 
        Boolean IsDownloaded = entity.getIsDownloaded();
        if (IsDownloaded != null) {
            stmt.bindLong(12, IsDownloaded ? 1L: 0L);
        }
 
        Long DownloadingMediaID = entity.getDownloadingMediaID();
        if (DownloadingMediaID != null) {
            stmt.bindLong(13, DownloadingMediaID);
        }
 
        Boolean IsMediaInFemaleVoice = entity.getIsMediaInFemaleVoice();
        if (IsMediaInFemaleVoice != null) {
            stmt.bindLong(14, IsMediaInFemaleVoice ? 1L: 0L);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(15, ExtraField1);
        }
 
        String ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindString(16, ExtraField2);
        }
 
        Long MediaUpdatedDateTime = entity.getMediaUpdatedDateTime();
        if (MediaUpdatedDateTime != null) {
            stmt.bindLong(17, MediaUpdatedDateTime);
        }
    }

    /**
     * The key sits at offset+0, and a NULL column gives a null key instead of 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Shifts every column by offset, so with offset 3 the key is read from column 3 and TabType
     * from column 4. Each column is checked with isNull first because getInt and getLong would
     * turn NULL into 0.
     */
    @Override
    public Downloads readEntity(Cursor cursor, int offset) {
        Downloads entity = new Downloads(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // DownloadId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // TabType
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // CategoryId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // SubCategoryId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // ProgramId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // ProgramMediaId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // MediaTypeId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // Title
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // Duration
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // Path
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // RemoteURL
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // IsDownloaded
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // DownloadingMediaID
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // IsMediaInFemaleVoice
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ExtraField1
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ExtraField2
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16) // MediaUpdatedDateTime
        );
        return entity;
    }
     
    /**
     * Overwrites every field of the given entity, including its key, with the row at offset. A
     * NULL column sets the field to null.
     */
    @Override
    public void readEntity(Cursor cursor, Downloads entity, int offset) {
        entity.setDownloadId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTabType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCategoryId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSubCategoryId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setProgramId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setProgramMediaId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMediaTypeId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDuration(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemoteURL(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsDownloaded(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setDownloadingMediaID(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setIsMediaInFemaleVoice(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setExtraField1(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExtraField2(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setMediaUpdatedDateTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
     }
    
    /**
     * rowId is the id SQLite gave the new row. Storing it makes the next hasKey call return true,
     * and it lets later updates and deletes find the row.
     */
    @Override
    public final Long updateKeyAfterInsert(Downloads entity, long rowId) {
        entity.setDownloadId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for one that has not been inserted yet.
     */
    @Override
    public Long getKey(Downloads entity) {
        if(entity != null) {
            return entity.getDownloadId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this method reads from entity directly, so entity must not be null.
     */
    @Override
    public boolean hasKey(Downloads entity) {
        return entity.getDownloadId() != null;
    }

    /**
     * Returning true tells AbstractDao that these entities may be changed and written back with
     * update calls.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Adds MEDIA_UPDATED_DATE_TIME to a DOWNLOADS table that was created without it. If the column
     * already exists, SQLite rejects the statement as a duplicate column.
     */
    public static void alterTableForColumnMediaUpateTime(Database db) {
        db.execSQL("ALTER TABLE " + TABLENAME + " ADD COLUMN MEDIA_UPDATED_DATE_TIME INTEGER");

    }
}
