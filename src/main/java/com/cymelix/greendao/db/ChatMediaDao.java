/*
 * Maps ChatMedia to the CHAT_MEDIA SQLite table for greenDAO's AbstractDao, keyed by the Long Id
 * in a column named ID rather than _id. Properties gives each of the 15 fields an ordinal from 0
 * to 14. That ordinal orders the columns in createTable, sets the bind index (ordinal plus one) in
 * bindValues, and sets the cursor position (offset plus ordinal) in readEntity, so adding or
 * moving a field means changing all of these together. Dates cross into the database as epoch
 * milliseconds in an INTEGER column, and after an insert updateKeyAfterInsert stores the generated
 * row id in the entity.
 */
package com.cymelix.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "CHAT_MEDIA".
*/
public class ChatMediaDao extends AbstractDao<ChatMedia, Long> {

    public static final String TABLENAME = "CHAT_MEDIA";

    /**
     * Properties of entity ChatMedia.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id carries the primary-key flag; the last argument is the SQL column each property
         * reads and writes, for example QBMessageId lives in QBMESSAGE_ID.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "ID");
        public final static Property QBMessageId = new Property(1, String.class, "QBMessageId", false, "QBMESSAGE_ID");
        public final static Property BlobID = new Property(2, String.class, "BlobID", false, "BLOB_ID");
        public final static Property MediaTypeID = new Property(3, Integer.class, "MediaTypeID", false, "MEDIA_TYPE_ID");
        public final static Property UserStatus = new Property(4, Integer.class, "UserStatus", false, "USER_STATUS");
        public final static Property DownloadState = new Property(5, Integer.class, "DownloadState", false, "DOWNLOAD_STATE");
        public final static Property DialogID = new Property(6, String.class, "DialogID", false, "DIALOG_ID");
        public final static Property LocalMediaPath = new Property(7, String.class, "LocalMediaPath", false, "LOCAL_MEDIA_PATH");
        public final static Property Progress = new Property(8, Integer.class, "Progress", false, "PROGRESS");
        public final static Property QBMediaPath = new Property(9, String.class, "QBMediaPath", false, "QBMEDIA_PATH");
        public final static Property UpdateTime = new Property(10, String.class, "UpdateTime", false, "UPDATE_TIME");
        /**
         * Declared with type Date, but the column holds a long of milliseconds, as bindValues and
         * readEntity show.
         */
        public final static Property DateSent = new Property(11, Date.class, "DateSent", false, "DATE_SENT");
        public final static Property DownloadingMediaID = new Property(12, Long.class, "DownloadingMediaID", false, "DOWNLOADING_MEDIA_ID");
        public final static Property ExtraField1 = new Property(13, String.class, "ExtraField1", false, "EXTRA_FIELD1");
        public final static Property ExtraField2 = new Property(14, String.class, "ExtraField2", false, "EXTRA_FIELD2");
    }


    public ChatMediaDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Both constructors pass their arguments to AbstractDao; this one also hands it the
     * DaoSession.
     */
    public ChatMediaDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // For example, ifNotExists true produces CREATE TABLE IF NOT EXISTS "CHAT_MEDIA" (...),
        // which leaves an existing table and its rows as they are.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on ID lets SQLite choose the key when an insert binds no Id.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MEDIA\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: Id
                "\"QBMESSAGE_ID\" TEXT," + // 1: QBMessageId
                "\"BLOB_ID\" TEXT," + // 2: BlobID
                "\"MEDIA_TYPE_ID\" INTEGER," + // 3: MediaTypeID
                "\"USER_STATUS\" INTEGER," + // 4: UserStatus
                "\"DOWNLOAD_STATE\" INTEGER," + // 5: DownloadState
                "\"DIALOG_ID\" TEXT," + // 6: DialogID
                "\"LOCAL_MEDIA_PATH\" TEXT," + // 7: LocalMediaPath
                "\"PROGRESS\" INTEGER," + // 8: Progress
                "\"QBMEDIA_PATH\" TEXT," + // 9: QBMediaPath
                "\"UPDATE_TIME\" TEXT," + // 10: UpdateTime
                "\"DATE_SENT\" INTEGER," + // 11: DateSent
                "\"DOWNLOADING_MEDIA_ID\" INTEGER," + // 12: DownloadingMediaID
                "\"EXTRA_FIELD1\" TEXT," + // 13: ExtraField1
                "\"EXTRA_FIELD2\" TEXT);"); // 14: ExtraField2
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error if the table is absent; true makes the drop
        // do nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MEDIA\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ChatMedia entity) {
        // Clears bindings left from an earlier entity on this reused statement, so a null field
        // below binds as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            // The bind index is the Properties ordinal plus one, from 1 for Id to 15 for
            // ExtraField2; a null Id leaves ID unbound so SQLite assigns the key.
            stmt.bindLong(1, Id);
        }
 
        String QBMessageId = entity.getQBMessageId();
        if (QBMessageId != null) {
            stmt.bindString(2, QBMessageId);
        }
 
        String BlobID = entity.getBlobID();
        if (BlobID != null) {
            stmt.bindString(3, BlobID);
        }
 
        Integer MediaTypeID = entity.getMediaTypeID();
        if (MediaTypeID != null) {
            // Integer fields are widened to long for binding; the column type is INTEGER either
            // way.
            stmt.bindLong(4, MediaTypeID);
        }
 
        Integer UserStatus = entity.getUserStatus();
        if (UserStatus != null) {
            stmt.bindLong(5, UserStatus);
        }
 
        Integer DownloadState = entity.getDownloadState();
        if (DownloadState != null) {
            stmt.bindLong(6, DownloadState);
        }
 
        String DialogID = entity.getDialogID();
        if (DialogID != null) {
            stmt.bindString(7, DialogID);
        }
 
        String LocalMediaPath = entity.getLocalMediaPath();
        if (LocalMediaPath != null) {
            stmt.bindString(8, LocalMediaPath);
        }
 
        Integer Progress = entity.getProgress();
        if (Progress != null) {
            stmt.bindLong(9, Progress);
        }
 
        String QBMediaPath = entity.getQBMediaPath();
        if (QBMediaPath != null) {
            stmt.bindString(10, QBMediaPath);
        }
 
        String UpdateTime = entity.getUpdateTime();
        if (UpdateTime != null) {
            stmt.bindString(11, UpdateTime);
        }
 
        Date DateSent = entity.getDateSent();
        if (DateSent != null) {
            // Stores the date as milliseconds since the epoch; a Date one and a half seconds after
            // the epoch is written as 1500.
            stmt.bindLong(12, DateSent.getTime());
        }
 
        Long DownloadingMediaID = entity.getDownloadingMediaID();
        if (DownloadingMediaID != null) {
            stmt.bindLong(13, DownloadingMediaID);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(14, ExtraField1);
        }
 
        String ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindString(15, ExtraField2);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ChatMedia entity) {
        // Android's own SQLiteStatement version of the same binding; it must use the same indexes
        // and conversions as the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String QBMessageId = entity.getQBMessageId();
        if (QBMessageId != null) {
            stmt.bindString(2, QBMessageId);
        }
 
        String BlobID = entity.getBlobID();
        if (BlobID != null) {
            stmt.bindString(3, BlobID);
        }
 
        Integer MediaTypeID = entity.getMediaTypeID();
        if (MediaTypeID != null) {
            stmt.bindLong(4, MediaTypeID);
        }
 
        Integer UserStatus = entity.getUserStatus();
        if (UserStatus != null) {
            stmt.bindLong(5, UserStatus);
        }
 
        Integer DownloadState = entity.getDownloadState();
        if (DownloadState != null) {
            stmt.bindLong(6, DownloadState);
        }
 
        String DialogID = entity.getDialogID();
        if (DialogID != null) {
            stmt.bindString(7, DialogID);
        }
 
        String LocalMediaPath = entity.getLocalMediaPath();
        if (LocalMediaPath != null) {
            stmt.bindString(8, LocalMediaPath);
        }
 
        Integer Progress = entity.getProgress();
        if (Progress != null) {
            stmt.bindLong(9, Progress);
        }
 
        String QBMediaPath = entity.getQBMediaPath();
        if (QBMediaPath != null) {
            stmt.bindString(10, QBMediaPath);
        }
 
        String UpdateTime = entity.getUpdateTime();
        if (UpdateTime != null) {
            stmt.bindString(11, UpdateTime);
        }
 
        Date DateSent = entity.getDateSent();
        if (DateSent != null) {
            stmt.bindLong(12, DateSent.getTime());
        }
 
        Long DownloadingMediaID = entity.getDownloadingMediaID();
        if (DownloadingMediaID != null) {
            stmt.bindLong(13, DownloadingMediaID);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(14, ExtraField1);
        }
 
        String ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindString(15, ExtraField2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from this entity's first column, offset plus zero; a NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChatMedia readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the row, so with offset 2 DateSent is
        // read from column 13. Each value is null-checked so that a NULL stays null instead of
        // being read as a number.
        ChatMedia entity = new ChatMedia( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // Id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // QBMessageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // BlobID
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // MediaTypeID
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // UserStatus
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // DownloadState
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // DialogID
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // LocalMediaPath
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // Progress
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // QBMediaPath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // UpdateTime
            cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)), // DateSent
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // DownloadingMediaID
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ExtraField1
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // ExtraField2
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChatMedia entity, int offset) {
        // Refills an existing entity in place, overwriting all 15 fields, so a field whose column
        // is NULL is set back to null rather than kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setQBMessageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBlobID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMediaTypeID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUserStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setDownloadState(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDialogID(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocalMediaPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProgress(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setQBMediaPath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdateTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Rebuilds the Date from the stored milliseconds, the reverse of bindValues, so 1500
        // becomes one and a half seconds after the epoch.
        entity.setDateSent(cursor.isNull(offset + 11) ? null : new Date(cursor.getLong(offset + 11)));
        entity.setDownloadingMediaID(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setExtraField1(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExtraField2(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    public final Long updateKeyAfterInsert(ChatMedia entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so getKey and hasKey see it from then
        // on.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChatMedia entity) {
        // A null entity yields a null key instead of being dereferenced.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatMedia entity) {
        // A null Id means the row is not known, as for a ChatMedia built with the no-argument
        // constructor and not yet inserted.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // Tells AbstractDao that entities of this type may be updated in place.
        return true;
    }
    
}
