/*
 * Maps ProgramMedia objects to rows of a 39-column SQLite table named PROGRAM_MEDIA, and back
 * again, as a greenDAO data-access object. Static methods create, drop and extend the table. The
 * two bindValues overloads copy an entity's fields into a prepared statement, and the two
 * readEntity methods copy a cursor row into a new or an existing entity. The column order in
 * createTable, the ordinals in Properties, the 1-based bind slots and the 0-based cursor offsets
 * all share one layout: the field with ordinal n is bound at slot n+1 and read at offset+n. After
 * an insert, updateKeyAfterInsert writes the generated row id back into the entity.
 */
package com.cymelix.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * The key is the Long stored in column _id. Every other column is nullable, and a null Java value
 * stays NULL on the way in and comes back as null on the way out.
 */
public class ProgramMediaDao extends AbstractDao<ProgramMedia, Long> {
    /**
     * Name of the backing table. The SQL strings below spell the same name out literally, so
     * renaming the table means changing them as well.
     */
    public static final String TABLENAME = "PROGRAM_MEDIA";

    /**
     * Builds the DAO from its DaoConfig alone, with no DaoSession attached.
     */
    public ProgramMediaDao(DaoConfig config) {
        super(config);
    }

    /**
     * Builds the DAO bound to a DaoSession; both arguments go straight to AbstractDao.
     */
    public ProgramMediaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the table with every column the bind and read methods expect. With ifNotExists set
     * to true, a second call does nothing; with false, SQLite raises an error if the table already
     * exists.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Example: createTable(db, true) produces the SQL CREATE TABLE IF NOT EXISTS
        // "PROGRAM_MEDIA" (...), while false drops the clause entirely.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes each column's ordinal, shown in the trailing comments, and
        // Properties, bindValues and readEntity must keep the same order. Because _id is INTEGER
        // PRIMARY KEY AUTOINCREMENT, inserting NULL there makes SQLite assign a new rowid that is
        // not reused after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"PROGRAM_MEDIA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PROGRAM_ID\" INTEGER," + // 1: ProgramId
                "\"PROGRAM_MEDIA_ID\" INTEGER," + // 2: ProgramMediaId
                "\"TITLE\" TEXT," + // 3: Title
                "\"DURATION\" INTEGER," + // 4: Duration
                "\"MEDIA_TYPE_ID\" INTEGER," + // 5: MediaTypeId
                "\"MEDIA_TYPE_NAME\" TEXT," + // 6: MediaTypeName
                "\"IS_DOWNLOADABLE\" INTEGER," + // 7: IsDownloadable
                "\"FILE\" TEXT," + // 8: File
                "\"STREAMING_URL\" TEXT," + // 9: StreamingURL
                "\"FEMALE_FILE_DURATION\" INTEGER," + // 10: FemaleFileDuration
                "\"FEMALE_FILE\" TEXT," + // 11: FemaleFile
                "\"FEMALE_STREAMING_URL\" TEXT," + // 12: FemaleStreamingURL
                "\"USER_PLAY_DURATION\" INTEGER," + // 13: UserPlayDuration
                "\"ORDER_NO\" INTEGER," + // 14: OrderNo
                "\"MIN_NO_OF_PLAYS\" INTEGER," + // 15: MinNoOfPlays
                "\"TOTAL_PLAY\" INTEGER," + // 16: TotalPlay
                "\"MEDIA_IS_ENABLE\" INTEGER," + // 17: MediaIsEnable
                "\"PREV_MEDIA_MIN_NO_OF_PLAYS\" INTEGER," + // 18: PrevMediaMinNoOfPlays
                "\"CURRENT_SEEK\" INTEGER," + // 19: CurrentSeek
                "\"EXTRA_FIELD1\" TEXT," + // 20: ExtraField1
                "\"EXTRA_FIELD2\" TEXT," + // 21: ExtraField2
                "\"EXTRA_FIELD3\" TEXT," + // 22: ExtraField3
                "\"EXTRA_FIELD4\" TEXT," + // 23: ExtraField4
                "\"MEDIA_UPDATED_DATE_TIME\" INTEGER," + // 24: MediaUpdatedDateTime
                "\"FEMALE_MEDIA_UPDATED_DATE_TIME\" INTEGER," + // 25: FemaleMediaUpdatedDateTime
                "\"PROGRAM_TIMER_TYPE_ID\" INTEGER," + // 26: ProgramTimerTypeId
                "\"FEMALE_PLAY_DURATION\" INTEGER," + // 27: FemalePlayDuration
                "\"IS_LIKED\" INTEGER," + // 28: IsLiked
                "\"EXTRA_FIELD5\" INTEGER," + // 29: ExtraField5
                "\"EXTRA_FIELD6\" TEXT," + // 30: ExtraField6
                "\"LAST_PLAYED_ON\" INTEGER," + // 31: LastPlayedOn
                "\"IS_LOCKED_MEDIA\" INTEGER," + // 32: IsLockedMedia
                "\"CLOUD_FRONT_FEMALE_FILE_DURATION\" INTEGER," + // 33: CloudFrontFemaleFileDuration
                "\"CLOUD_FRONT_FEMALE_STREAMING_URL\" TEXT," + // 34: CloudFrontFemaleStreamURL
                "\"CLOUD_FRONT_FEMALE_VIDEO_THUMBNAIL\" TEXT," + // 35: CloudFrontFemaleVideoThumbnail
                "\"CLOUD_FRONT_STREAMING_URL\" TEXT," + // 36: CloudFrontStreamingURL
                "\"CLOUD_FRONT_FILE_DURATION\" INTEGER," + // 37: CloudFrontVideoDuration
                "\"CLOUD_FRONT_VIDEO_THUMBNAIL\" TEXT);"); // 38: CloudFrontVideoThumbnail
    }

    /**
     * Removes the table and all its rows. With ifExists set to false, SQLite raises an error when
     * the table is absent; with true, that case passes silently.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Example: dropTable(db, false) runs DROP TABLE "PROGRAM_MEDIA".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROGRAM_MEDIA\"";
        db.execSQL(sql);
    }

    /**
     * Adds EXTRA_FIELD3 and EXTRA_FIELD4 to a PROGRAM_MEDIA table that lacks them. SQLite rejects
     * ADD COLUMN for a column that already exists, so this must not run on a table built by the
     * current createTable. Each execSQL runs on its own, so if the second one fails, the first
     * column stays added unless the caller holds a transaction.
     */
    public static void alterTable(org.greenrobot.greendao.database.Database db) {
        db.execSQL("ALTER TABLE PROGRAM_MEDIA ADD COLUMN EXTRA_FIELD3 TEXT");
        db.execSQL("ALTER TABLE PROGRAM_MEDIA ADD COLUMN EXTRA_FIELD4 TEXT");
    }

    /**
     * Appends the six CLOUD_FRONT_* columns for a table that has none of them. The same rules
     * apply: run it only once per table, and an error partway leaves the earlier columns added.
     */
    public static void alterTableForCloudFront(org.greenrobot.greendao.database.Database db) {
        db.execSQL("ALTER TABLE PROGRAM_MEDIA ADD COLUMN CLOUD_FRONT_FEMALE_FILE_DURATION INTEGER");
        db.execSQL("ALTER TABLE PROGRAM_MEDIA ADD COLUMN CLOUD_FRONT_FEMALE_STREAMING_URL TEXT");
        db.execSQL("ALTER TABLE PROGRAM_MEDIA ADD COLUMN CLOUD_FRONT_FEMALE_VIDEO_THUMBNAIL TEXT");
        db.execSQL("ALTER TABLE PROGRAM_MEDIA ADD COLUMN CLOUD_FRONT_STREAMING_URL TEXT");
        db.execSQL("ALTER TABLE PROGRAM_MEDIA ADD COLUMN CLOUD_FRONT_FILE_DURATION INTEGER");
        db.execSQL("ALTER TABLE PROGRAM_MEDIA ADD COLUMN CLOUD_FRONT_VIDEO_THUMBNAIL TEXT");
    }


    /**
     * Adds IS_LOCKED_MEDIA. It fails if the column is already present, so it belongs only to the
     * upgrade of a table without it.
     */
    public static void alterTableForColumnIsLockedMedia(org.greenrobot.greendao.database.Database db) {
        db.execSQL("ALTER TABLE PROGRAM_MEDIA ADD COLUMN IS_LOCKED_MEDIA INTEGER");
    }

    /**
     * Adds both update-time columns, which hold the Long values that readEntity reads at ordinals
     * 24 and 25.
     */
    public static void alterTableForColumnMediaUpateTime(org.greenrobot.greendao.database.Database db) {
        db.execSQL("ALTER TABLE PROGRAM_MEDIA ADD COLUMN MEDIA_UPDATED_DATE_TIME INTEGER");
        db.execSQL("ALTER TABLE PROGRAM_MEDIA ADD COLUMN FEMALE_MEDIA_UPDATED_DATE_TIME INTEGER");
    }

    /**
     * Adds the six columns read at ordinals 26 to 31. ALTER TABLE places them at the end of the
     * physical table, so the physical column order can differ from createTable's. Reads still work
     * because they go by the cursor's column positions, not the table's.
     */
    public static void alterTableForProgramTimerTypeIdExtraFields(org.greenrobot.greendao.database.Database db) {
        db.execSQL("ALTER TABLE PROGRAM_MEDIA ADD COLUMN PROGRAM_TIMER_TYPE_ID INTEGER");
        db.execSQL("ALTER TABLE PROGRAM_MEDIA ADD COLUMN FEMALE_PLAY_DURATION INTEGER");
        db.execSQL("ALTER TABLE PROGRAM_MEDIA ADD COLUMN IS_LIKED INTEGER");
        db.execSQL("ALTER TABLE PROGRAM_MEDIA ADD COLUMN EXTRA_FIELD5 INTEGER");
        db.execSQL("ALTER TABLE PROGRAM_MEDIA ADD COLUMN EXTRA_FIELD6 TEXT");
        db.execSQL("ALTER TABLE PROGRAM_MEDIA ADD COLUMN LAST_PLAYED_ON INTEGER");
    }

    /**
     * Fills a greenDAO DatabaseStatement for insert or update. Slot numbers are 1-based and equal
     * the Properties ordinal plus one; for example, Title has ordinal 3 and goes to slot 4.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, ProgramMedia entity) {
        // Prepared statements are reused, and SQLite keeps old bindings until they are cleared.
        // Without this call, a field that is null now would be written with the previous entity's
        // value instead of NULL.
        stmt.clearBindings();

        // A null id leaves slot 1 NULL, so the INTEGER PRIMARY KEY column receives a rowid chosen
        // by SQLite. A non-null id is written as that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Integer values are widened to long for binding; ProgramId 42 is stored as the integer 42
        // and read back with getInt.
        Integer ProgramId = entity.getProgramId();
        if (ProgramId != null) {
            stmt.bindLong(2, ProgramId);
        }

        Integer ProgramMediaId = entity.getProgramMediaId();
        if (ProgramMediaId != null) {
            stmt.bindLong(3, ProgramMediaId);
        }

        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(4, Title);
        }

        Long Duration = entity.getDuration();
        if (Duration != null) {
            stmt.bindLong(5, Duration);
        }

        Integer MediaTypeId = entity.getMediaTypeId();
        if (MediaTypeId != null) {
            stmt.bindLong(6, MediaTypeId);
        }

        String MediaTypeName = entity.getMediaTypeName();
        if (MediaTypeName != null) {
            stmt.bindString(7, MediaTypeName);
        }

        // Booleans are stored as 1 for true and 0 for false. A null Boolean leaves the column
        // NULL, so the column holds three states: true, false or unknown.
        Boolean IsDownloadable = entity.getIsDownloadable();
        if (IsDownloadable != null) {
            stmt.bindLong(8, IsDownloadable ? 1L : 0L);
        }

        String File = entity.getFile();
        if (File != null) {
            stmt.bindString(9, File);
        }

        String StreamingURL = entity.getStreamingURL();
        if (StreamingURL != null) {
            stmt.bindString(10, StreamingURL);
        }

        Long FemaleFileDuration = entity.getFemaleFileDuration();
        if (FemaleFileDuration != null) {
            stmt.bindLong(11, FemaleFileDuration);
        }

        String FemaleFile = entity.getFemaleFile();
        if (FemaleFile != null) {
            stmt.bindString(12, FemaleFile);
        }

        String FemaleStreamingURL = entity.getFemaleStreamingURL();
        if (FemaleStreamingURL != null) {
            stmt.bindString(13, FemaleStreamingURL);
        }

        Long UserPlayDuration = entity.getUserPlayDuration();
        if (UserPlayDuration != null) {
            stmt.bindLong(14, UserPlayDuration);
        }

        Integer OrderNo = entity.getOrderNo();
        if (OrderNo != null) {
            stmt.bindLong(15, OrderNo);
        }

        Integer MinNoOfPlays = entity.getMinNoOfPlays();
        if (MinNoOfPlays != null) {
            stmt.bindLong(16, MinNoOfPlays);
        }

        Integer TotalPlay = entity.getTotalPlay();
        if (TotalPlay != null) {
            stmt.bindLong(17, TotalPlay);
        }

        Boolean MediaIsEnable = entity.getMediaIsEnable();
        if (MediaIsEnable != null) {
            stmt.bindLong(18, MediaIsEnable ? 1L : 0L);
        }

        Integer PrevMediaMinNoOfPlays = entity.getPrevMediaMinNoOfPlays();
        if (PrevMediaMinNoOfPlays != null) {
            stmt.bindLong(19, PrevMediaMinNoOfPlays);
        }

        Long CurrentSeek = entity.getCurrentSeek();
        if (CurrentSeek != null) {
            stmt.bindLong(20, CurrentSeek);
        }

        // Slots 21 to 23 are the EXTRA_FIELD1 to EXTRA_FIELD3 columns. They receive
        // getVideoThumbnail, getFemaleVideoThumbnail and getVideoTypeId, so those three values are
        // stored in the extra-field columns.
        String VideoThumbnail = entity.getVideoThumbnail();
        if (VideoThumbnail != null) {
            stmt.bindString(21, VideoThumbnail);
        }

        String FemaleVideoThumbnail = entity.getFemaleVideoThumbnail();
        if (FemaleVideoThumbnail != null) {
            stmt.bindString(22, FemaleVideoThumbnail);
        }

        String VideoTypeId = entity.getVideoTypeId();
        if (VideoTypeId != null) {
            stmt.bindString(23, VideoTypeId);
        }

        // Slot 24 is EXTRA_FIELD4, filled from getExtraField4 under its own name.
        String ExtraField4 = entity.getExtraField4();
        if (ExtraField4 != null) {
            stmt.bindString(24, ExtraField4);
        }

        Long MediaUpdatedDateTime = entity.getMediaUpdatedDateTime();
        if (MediaUpdatedDateTime != null) {
            stmt.bindLong(25, MediaUpdatedDateTime);
        }

        Long FemaleMediaUpdatedDateTime = entity.getFemaleMediaUpdatedDateTime();
        if (FemaleMediaUpdatedDateTime != null) {
            stmt.bindLong(26, FemaleMediaUpdatedDateTime);
        }

        Integer ProgramTimerTypeId = entity.getProgramTimerTypeId();
        if (ProgramTimerTypeId != null) {
            stmt.bindLong(27, ProgramTimerTypeId);
        }

        Long FemalePlayDuration = entity.getFemalePlayDuration();
        if (FemalePlayDuration != null) {
            stmt.bindLong(28, FemalePlayDuration);
        }

        // IS_LIKED, at slot 29, is read here through getLiked and restored in readEntity through
        // setLiked.
        Boolean IsLiked = entity.getLiked();
        if (IsLiked != null) {
            stmt.bindLong(29, IsLiked ? 1L : 0L);
        }

        Integer ExtraField5 = entity.getExtraField5();
        if (ExtraField5 != null) {
            stmt.bindLong(30, ExtraField5);
        }

        String ExtraField6 = entity.getExtraField6();
        if (ExtraField6 != null) {
            stmt.bindString(31, ExtraField6);
        }

        Long LastPlayedOn = entity.getLastPlayedOn();
        if (LastPlayedOn != null) {
            stmt.bindLong(32, LastPlayedOn);
        }

        // isLockedMedia returns a Boolean that may be null. The booleanValue call unboxes it only
        // after the null check, and it maps to 1 or 0 like the other flags.
        Boolean IsLockedMedia = entity.isLockedMedia();
        if (IsLockedMedia != null) {
            stmt.bindLong(33, (IsLockedMedia.booleanValue()) ? 1l : 0l);
        }

        Long CloudFrontFemaleFileDuration = entity.getCloudFrontFemaleFileDuration();
        if (CloudFrontFemaleFileDuration != null) {
            stmt.bindLong(34, CloudFrontFemaleFileDuration);
        }

        String CloudFrontFemaleStreamURL = entity.getCloudFrontFemaleStreamURL();
        if (CloudFrontFemaleStreamURL != null) {
            stmt.bindString(35, CloudFrontFemaleStreamURL);
        }

        String CloudFrontFemaleVideoThumbnail = entity.getCloudFrontFemaleVideoThumbnail();
        if (CloudFrontFemaleVideoThumbnail != null) {
            stmt.bindString(36, CloudFrontFemaleVideoThumbnail);
        }

        String CloudFrontStreamingURL = entity.getCloudFrontStreamingURL();
        if (CloudFrontStreamingURL != null) {
            stmt.bindString(37, CloudFrontStreamingURL);
        }

        Long CloudFrontVideoDuration = entity.getCloudFrontVideoDuration();
        if (CloudFrontVideoDuration != null) {
            stmt.bindLong(38, CloudFrontVideoDuration);
        }

        // Slot 39 is the last one and matches ordinal 38. A new column needs slot 40 here, the
        // same slot in the SQLiteStatement overload, and offset 39 in both readEntity methods.
        String CloudFrontVideoThumbnail = entity.getCloudFrontVideoThumbnail();
        if (CloudFrontVideoThumbnail != null) {
            stmt.bindString(39, CloudFrontVideoThumbnail);
        }
    }

    /**
     * Unlike hasKey, this accepts a null entity and then returns null rather than throwing.
     */
    @Override
    public Long getKey(ProgramMedia entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The entity is dereferenced without a check, so a null entity throws NullPointerException.
     * AbstractDao.save relies on this test to choose update over insert.
     */
    @Override
    public boolean hasKey(ProgramMedia entity) {
        return entity.getId() != null;
    }

    /**
     * The key sits at the first position of the row slice, offset+0, which is the _id column. A
     * NULL cell gives null instead of 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Returning true allows the DAO to refill an existing object in place through
     * readEntity(cursor, entity, offset), instead of only building new objects.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Same binding as the DatabaseStatement overload, but on the Android SQLiteStatement type.
     * Both overloads must keep identical slot numbers and getters, or the two code paths will
     * write different columns.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, ProgramMedia entity) {
        // Cleared for the same reason as in the other overload: a reused statement would otherwise
        // carry over values into slots this entity leaves null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer ProgramId = entity.getProgramId();
        if (ProgramId != null) {
            stmt.bindLong(2, ProgramId);
        }

        Integer ProgramMediaId = entity.getProgramMediaId();
        if (ProgramMediaId != null) {
            stmt.bindLong(3, ProgramMediaId);
        }

        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(4, Title);
        }

        Long Duration = entity.getDuration();
        if (Duration != null) {
            stmt.bindLong(5, Duration);
        }

        Integer MediaTypeId = entity.getMediaTypeId();
        if (MediaTypeId != null) {
            stmt.bindLong(6, MediaTypeId);
        }

        String MediaTypeName = entity.getMediaTypeName();
        if (MediaTypeName != null) {
            stmt.bindString(7, MediaTypeName);
        }

        Boolean IsDownloadable = entity.getIsDownloadable();
        if (IsDownloadable != null) {
            stmt.bindLong(8, IsDownloadable ? 1L : 0L);
        }

        String File = entity.getFile();
        if (File != null) {
            stmt.bindString(9, File);
        }

        String StreamingURL = entity.getStreamingURL();
        if (StreamingURL != null) {
            stmt.bindString(10, StreamingURL);
        }

        Long FemaleFileDuration = entity.getFemaleFileDuration();
        if (FemaleFileDuration != null) {
            stmt.bindLong(11, FemaleFileDuration);
        }

        String FemaleFile = entity.getFemaleFile();
        if (FemaleFile != null) {
            stmt.bindString(12, FemaleFile);
        }

        String FemaleStreamingURL = entity.getFemaleStreamingURL();
        if (FemaleStreamingURL != null) {
            stmt.bindString(13, FemaleStreamingURL);
        }

        Long UserPlayDuration = entity.getUserPlayDuration();
        if (UserPlayDuration != null) {
            stmt.bindLong(14, UserPlayDuration);
        }

        Integer OrderNo = entity.getOrderNo();
        if (OrderNo != null) {
            stmt.bindLong(15, OrderNo);
        }

        Integer MinNoOfPlays = entity.getMinNoOfPlays();
        if (MinNoOfPlays != null) {
            stmt.bindLong(16, MinNoOfPlays);
        }

        Integer TotalPlay = entity.getTotalPlay();
        if (TotalPlay != null) {
            stmt.bindLong(17, TotalPlay);
        }

        Boolean MediaIsEnable = entity.getMediaIsEnable();
        if (MediaIsEnable != null) {
            stmt.bindLong(18, MediaIsEnable ? 1L : 0L);
        }

        Integer PrevMediaMinNoOfPlays = entity.getPrevMediaMinNoOfPlays();
        if (PrevMediaMinNoOfPlays != null) {
            stmt.bindLong(19, PrevMediaMinNoOfPlays);
        }

        Long CurrentSeek = entity.getCurrentSeek();
        if (CurrentSeek != null) {
            stmt.bindLong(20, CurrentSeek);
        }

        String VideoThumbnail = entity.getVideoThumbnail();
        if (VideoThumbnail != null) {
            stmt.bindString(21, VideoThumbnail);
        }

        String FemaleVideoThumbnail = entity.getFemaleVideoThumbnail();
        if (FemaleVideoThumbnail != null) {
            stmt.bindString(22, FemaleVideoThumbnail);
        }

        String VideoTypeId = entity.getVideoTypeId();
        if (VideoTypeId != null) {
            stmt.bindString(23, VideoTypeId);
        }

        String ExtraField4 = entity.getExtraField4();
        if (ExtraField4 != null) {
            stmt.bindString(24, ExtraField4);
        }

        Long MediaUpdatedDateTime = entity.getMediaUpdatedDateTime();
        if (MediaUpdatedDateTime != null) {
            stmt.bindLong(25, MediaUpdatedDateTime);
        }

        Long FemaleMediaUpdatedDateTime = entity.getFemaleMediaUpdatedDateTime();
        if (FemaleMediaUpdatedDateTime != null) {
            stmt.bindLong(26, FemaleMediaUpdatedDateTime);
        }

        Integer ProgramTimerTypeId = entity.getProgramTimerTypeId();
        if (ProgramTimerTypeId != null) {
            stmt.bindLong(27, ProgramTimerTypeId);
        }

        Long FemalePlayDuration = entity.getFemalePlayDuration();
        if (FemalePlayDuration != null) {
            stmt.bindLong(28, FemalePlayDuration);
        }

        Boolean IsLiked = entity.getLiked();
        if (IsLiked != null) {
            stmt.bindLong(29, IsLiked ? 1L : 0L);
        }

        Integer ExtraField5 = entity.getExtraField5();
        if (ExtraField5 != null) {
            stmt.bindLong(30, ExtraField5);
        }

        String ExtraField6 = entity.getExtraField6();
        if (ExtraField6 != null) {
            stmt.bindString(31, ExtraField6);
        }

        Long LastPlayedOn = entity.getLastPlayedOn();
        if (LastPlayedOn != null) {
            stmt.bindLong(32, LastPlayedOn);
        }

        // As in the other overload, a null result from isLockedMedia skips the bind and leaves
        // IS_LOCKED_MEDIA NULL.
        Boolean IsLockedMedia = entity.isLockedMedia();
        if (IsLockedMedia != null) {
            stmt.bindLong(33, (IsLockedMedia.booleanValue()) ? 1l : 0l);
        }

        Long CloudFrontFemaleFileDuration = entity.getCloudFrontFemaleFileDuration();
        if (CloudFrontFemaleFileDuration != null) {
            stmt.bindLong(34, CloudFrontFemaleFileDuration);
        }

        String CloudFrontFemaleStreamURL = entity.getCloudFrontFemaleStreamURL();
        if (CloudFrontFemaleStreamURL != null) {
            stmt.bindString(35, CloudFrontFemaleStreamURL);
        }

        String CloudFrontFemaleVideoThumbnail = entity.getCloudFrontFemaleVideoThumbnail();
        if (CloudFrontFemaleVideoThumbnail != null) {
            stmt.bindString(36, CloudFrontFemaleVideoThumbnail);
        }

        String CloudFrontStreamingURL = entity.getCloudFrontStreamingURL();
        if (CloudFrontStreamingURL != null) {
            stmt.bindString(37, CloudFrontStreamingURL);
        }

        Long CloudFrontVideoDuration = entity.getCloudFrontVideoDuration();
        if (CloudFrontVideoDuration != null) {
            stmt.bindLong(38, CloudFrontVideoDuration);
        }

        String CloudFrontVideoThumbnail = entity.getCloudFrontVideoThumbnail();
        if (CloudFrontVideoThumbnail != null) {
            stmt.bindString(39, CloudFrontVideoThumbnail);
        }
    }

    /**
     * Builds a new entity from the cursor row, starting at column offset. A non-zero offset lets
     * the row follow other columns in a joined cursor; with offset 5, _id is read at column 5 and
     * TITLE at column 8.
     */
    @Override
    public ProgramMedia readEntity(Cursor cursor, int offset) {
        // Each cell is checked with isNull first, because Cursor getters do not return null for a
        // NULL cell, and this keeps null distinct from 0. Flags are read as getShort != 0, so 1
        // gives true, 0 gives false, and any other non-zero number also gives true.
        ProgramMedia entity = new ProgramMedia(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // ProgramId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // ProgramMediaId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Title
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // Duration
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // MediaTypeId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // MediaTypeName
                cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // IsDownloadable
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // File
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // StreamingURL
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // FemaleFileDuration
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // FemaleFile
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // FemaleStreamingURL
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // UserPlayDuration
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // OrderNo
                cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // MinNoOfPlays
                cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // TotalPlay
                cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // MediaIsEnable
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // PrevMediaMinNoOfPlays
                cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // CurrentSeek
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ExtraField1
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // ExtraField2
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // ExtraField3
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // ExtraField4
                cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24), // MediaUpdatedDateTime
                cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25), // FemaleMediaUpdatedDateTime
                cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // ProgramTimerTypeId
                cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27), // FemalePlayDuration
                cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // IsLiked
                cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // ExtraField5
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // ExtraField6
                cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31), // LastPlayedOn
                cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0, // IsLockedMedia
                cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33), // CloudFrontFemaleFileDuration
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // CloudFrontFemaleStreamURL
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // CloudFrontFemaleVideoThumbnail
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // CloudFrontStreamingURL
                cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37), // CloudFrontVideoDuration
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38) // CloudFrontVideoThumbnail

        );
        // The returned object carries every column in the row, including the id that readKey reads
        // from the same position.
        return entity;
    }

    /**
     * Overwrites all 39 fields of an existing entity from the row at offset, id included. Columns
     * that are NULL set their fields back to null rather than leaving the old values.
     */
    @Override
    public void readEntity(Cursor cursor, ProgramMedia entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgramId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setProgramMediaId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDuration(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setMediaTypeId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setMediaTypeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsDownloadable(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setFile(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStreamingURL(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFemaleFileDuration(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setFemaleFile(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFemaleStreamingURL(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserPlayDuration(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setOrderNo(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setMinNoOfPlays(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setTotalPlay(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setMediaIsEnable(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setPrevMediaMinNoOfPlays(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setCurrentSeek(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        // Positions 20 to 22, the EXTRA_FIELD1 to EXTRA_FIELD3 columns, go to setVideoThumbnail,
        // setFemaleVideoThumbnail and setVideoTypeId. These setters pair with the getters that
        // bindValues writes into slots 21 to 23.
        entity.setVideoThumbnail(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setFemaleVideoThumbnail(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setVideoTypeId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setExtraField4(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setMediaUpdatedDateTime(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setFemaleMediaUpdatedDateTime(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setProgramTimerTypeId(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setFemalePlayDuration(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        // setLiked pairs with getLiked in bindValues, so IS_LIKED goes round trip as 1, 0 or NULL.
        entity.setLiked(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setExtraField5(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setExtraField6(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setLastPlayedOn(cursor.isNull(offset + 31) ? null : cursor.getLong(offset + 31));
        // setLockedMedia receives null, true or false, following the same getShort rule as the
        // other flags.
        entity.setLockedMedia(cursor.isNull(offset + 32) ? null : cursor.getShort(offset + 32) != 0);
        entity.setCloudFrontFemaleFileDuration(cursor.isNull(offset + 33) ? null : cursor.getLong(offset + 33));
        entity.setCloudFrontFemaleStreamURL(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setCloudFrontFemaleVideoThumbnail(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setCloudFrontStreamingURL(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setCloudFrontVideoDuration(cursor.isNull(offset + 37) ? null : cursor.getLong(offset + 37));
        entity.setCloudFrontVideoThumbnail(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
    }

    /**
     * Called after an insert with the rowid SQLite returned. It stores that rowid as the entity's
     * id and returns it; for example, rowId 17 sets id to 17 and returns 17.
     */
    @Override
    public final Long updateKeyAfterInsert(ProgramMedia entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Holds one Property per column, for use in query conditions such as
     * Properties.Title.eq(value). The arguments are the ordinal, the Java type, the property name,
     * the primary-key flag and the column name. Each ordinal must match the createTable position
     * and the read offset.
     */
    public static class Properties {
        /**
         * Only Id has the primary-key flag set, and it maps to the _id column that readKey and
         * updateKeyAfterInsert use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProgramId = new Property(1, Integer.class, "ProgramId", false, "PROGRAM_ID");
        public final static Property ProgramMediaId = new Property(2, Integer.class, "ProgramMediaId", false, "PROGRAM_MEDIA_ID");
        public final static Property Title = new Property(3, String.class, "Title", false, "TITLE");
        public final static Property Duration = new Property(4, Long.class, "Duration", false, "DURATION");
        public final static Property MediaTypeId = new Property(5, Integer.class, "MediaTypeId", false, "MEDIA_TYPE_ID");
        public final static Property MediaTypeName = new Property(6, String.class, "MediaTypeName", false, "MEDIA_TYPE_NAME");
        public final static Property IsDownloadable = new Property(7, Boolean.class, "IsDownloadable", false, "IS_DOWNLOADABLE");
        public final static Property File = new Property(8, String.class, "File", false, "FILE");
        public final static Property StreamingURL = new Property(9, String.class, "StreamingURL", false, "STREAMING_URL");
        public final static Property FemaleFileDuration = new Property(10, Long.class, "FemaleFileDuration", false, "FEMALE_FILE_DURATION");
        public final static Property FemaleFile = new Property(11, String.class, "FemaleFile", false, "FEMALE_FILE");
        public final static Property FemaleStreamingURL = new Property(12, String.class, "FemaleStreamingURL", false, "FEMALE_STREAMING_URL");
        public final static Property UserPlayDuration = new Property(13, Long.class, "UserPlayDuration", false, "USER_PLAY_DURATION");
        public final static Property OrderNo = new Property(14, Integer.class, "OrderNo", false, "ORDER_NO");
        public final static Property MinNoOfPlays = new Property(15, Integer.class, "MinNoOfPlays", false, "MIN_NO_OF_PLAYS");
        public final static Property TotalPlay = new Property(16, Integer.class, "TotalPlay", false, "TOTAL_PLAY");
        public final static Property MediaIsEnable = new Property(17, Boolean.class, "MediaIsEnable", false, "MEDIA_IS_ENABLE");
        public final static Property PrevMediaMinNoOfPlays = new Property(18, Integer.class, "PrevMediaMinNoOfPlays", false, "PREV_MEDIA_MIN_NO_OF_PLAYS");
        public final static Property CurrentSeek = new Property(19, Long.class, "CurrentSeek", false, "CURRENT_SEEK");
        /**
         * Conditions on ExtraField1 to ExtraField3 test the columns that bindValues fills from
         * getVideoThumbnail, getFemaleVideoThumbnail and getVideoTypeId.
         */
        public final static Property ExtraField1 = new Property(20, String.class, "ExtraField1", false, "EXTRA_FIELD1");
        public final static Property ExtraField2 = new Property(21, String.class, "ExtraField2", false, "EXTRA_FIELD2");
        public final static Property ExtraField3 = new Property(22, String.class, "ExtraField3", false, "EXTRA_FIELD3");
        public final static Property ExtraField4 = new Property(23, String.class, "ExtraField4", false, "EXTRA_FIELD4");
        public final static Property MediaUpdatedDateTime = new Property(24, Long.class, "MediaUpdatedDateTime", false, "MEDIA_UPDATED_DATE_TIME");
        public final static Property FemaleMediaUpdatedDateTime = new Property(25, Long.class, "FemaleMediaUpdatedDateTime", false, "FEMALE_MEDIA_UPDATED_DATE_TIME");
        public final static Property ProgramTimerTypeId = new Property(26, Integer.class, "ProgramTimerTypeId", false, "PROGRAM_TIMER_TYPE_ID");
        public final static Property FemalePlayDuration = new Property(27, Integer.class, "FemalePlayDuration", false, "FEMALE_PLAY_DURATION");
        public final static Property IsLiked = new Property(28, Boolean.class, "IsLiked", false, "IS_LIKED");
        public final static Property ExtraField5 = new Property(29, Integer.class, "ExtraField5", false, "EXTRA_FIELD5");
        public final static Property ExtraField6 = new Property(30, String.class, "ExtraField6", false, "EXTRA_FIELD6");
        public final static Property LastPlayedOn = new Property(31, Long.class, "LastPlayedOn", false, "LAST_PLAYED_ON");
        public final static Property IsLockedMedia = new Property(32, Boolean.class, "IsLockedMedia", false, "IS_LOCKED_MEDIA");
        public final static Property CloudFrontFemaleFileDuration = new Property(33, Long.class, "CloudFrontFemaleFileDuration", false, "CLOUD_FRONT_FEMALE_FILE_DURATION");
        /**
         * The property name and the column name differ here; generated SQL uses the column name,
         * CLOUD_FRONT_FEMALE_STREAMING_URL.
         */
        public final static Property CloudFrontFemaleStreamURL = new Property(34, String.class, "CloudFrontFemaleStreamURL", false, "CLOUD_FRONT_FEMALE_STREAMING_URL");
        public final static Property CloudFrontFemaleVideoThumbnail = new Property(35, String.class, "CloudFrontFemaleVideoThumbnail", false, "CLOUD_FRONT_FEMALE_VIDEO_THUMBNAIL");
        public final static Property CloudFrontStreamingURL = new Property(36, String.class, "CloudFrontStreamingURL", false, "CLOUD_FRONT_STREAMING_URL");
        /**
         * Again the names differ: the property CloudFrontVideoDuration targets the column
         * CLOUD_FRONT_FILE_DURATION, which bindValues writes at slot 38.
         */
        public final static Property CloudFrontVideoDuration = new Property(37, Long.class, "CloudFrontVideoDuration", false, "CLOUD_FRONT_FILE_DURATION");
        /**
         * Ordinal 38 is the last, giving 39 properties in total, one for each column created by
         * createTable.
         */
        public final static Property CloudFrontVideoThumbnail = new Property(38, String.class, "CloudFrontVideoThumbnail", false, "CLOUD_FRONT_VIDEO_THUMBNAIL");

    }

}
