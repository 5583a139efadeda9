/*
 * Maps CheckInLeaderBoard objects to the two-column CHECK_IN_LEADER_BOARD table through greenDAO's
 * AbstractDao. Column 0 is the autoincrement _id and column 1 is LEADER_DETAILS, an order shared
 * by createTable, Properties, readEntity and bindValues. An insert binds both fields and takes the
 * generated row id back into the entity through updateKeyAfterInsert.
 */
package com.cymelix.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;

public class CheckInLeaderboardDao extends AbstractDao<CheckInLeaderBoard, Long> {

    public static final String TABLENAME = "CHECK_IN_LEADER_BOARD";

    /**
     * Properties of entity CheckInLeaderBoard.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The Java constant is named Details while its property name is LeaderDetails, matching
         * the entity field; query code refers to it as Properties.Details.
         */
        public final static Property Details = new Property(1, String.class, "LeaderDetails", false, "LEADER_DETAILS");
    }


    public CheckInLeaderboardDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Unlike the other Dao classes, the session parameter here is typed AbstractDaoSession rather than DaoSession.
     */
    public CheckInLeaderboardDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists set, an existing table is left as it is instead of raising an SQL
        // error.
        db.execSQL("CREATE TABLE " + constraint + "\"CHECK_IN_LEADER_BOARD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LEADER_DETAILS\" TEXT);"); // 1: Details
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECK_IN_LEADER_BOARD\"";
        db.execSQL(sql);
    }

    @Override
    public Long getKey(CheckInLeaderBoard entity) {
        // A null entity returns null instead of throwing; hasKey dereferences entity and needs it
        // non-null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(CheckInLeaderBoard entity) {
        return entity.getId() != null;
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CheckInLeaderBoard readEntity(Cursor cursor, int offset) {
        // isNull guards each column so that SQL NULL stays null; for example, with offset 4 the id
        // comes from cursor column 4 and LeaderDetails from column 5.
        CheckInLeaderBoard entity = new CheckInLeaderBoard( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // Details
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CheckInLeaderBoard entity, int offset) {
        // Overwrites both fields of an existing instance, clearing LeaderDetails when the column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLeaderDetails(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    public Long updateKeyAfterInsert(CheckInLeaderBoard entity, long rowId) {
        // rowId equals _id here because _id is the table's INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public void bindValues(SQLiteStatement stmt, CheckInLeaderBoard entity) {
        // After clearBindings an unbound parameter is NULL, so a null id lets SQLite assign the
        // key and a null LeaderDetails is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String LeaderDetails = entity.getLeaderDetails();
        if (LeaderDetails != null) {
            stmt.bindString(2, LeaderDetails);
        }
    }

    @Override
    public void bindValues(DatabaseStatement stmt, CheckInLeaderBoard entity) {
        // Same two bindings through greenDAO's Database wrapper; each parameter index is the
        // Properties ordinal plus one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String LeaderDetails = entity.getLeaderDetails();
        if (LeaderDetails != null) {
            stmt.bindString(2, LeaderDetails);
        }
    }

}
