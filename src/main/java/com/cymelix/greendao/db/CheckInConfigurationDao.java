/*
 * Maps CheckInConfiguration objects to the CHECK_IN_CONFIGURATION SQLite table through greenDAO's
 * AbstractDao, which calls these methods. Column positions 0 to 6 are shared by createTable, the
 * Properties ordinals, the cursor offsets in readEntity and the bind indexes 1 to 7 in bindValues,
 * so adding or reordering a column means changing all four together. An insert binds the entity's
 * fields, then updateKeyAfterInsert copies the generated row id back into the entity. A load
 * builds or refreshes entities from cursor columns and turns each SQL NULL into a Java null.
 */
package com.cymelix.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class CheckInConfigurationDao extends AbstractDao<CheckInConfiguration, Long> {

    public static final String TABLENAME = "CHECK_IN_CONFIGURATION";

    /**
     * Properties of entity CheckInConfiguration.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the column position that readEntity and readKey rely on; the last argument is
         * the SQL column name, and true marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CheckInConfigurationId = new Property(1, Integer.class, "CheckInConfigurationId", false, "CHECK_IN_CONFIGURATION_ID");
        public final static Property StartDate = new Property(2, Integer.class, "StartDate", false, "START_DATE");
        public final static Property EndDate = new Property(3, Integer.class, "EndDate", false, "END_DATE");
        public final static Property NoOfCheckIns = new Property(4, Integer.class, "NoOfCheckIns", false, "NO_OF_CHECK_INS");
        public final static Property ExtraField1 = new Property(5, String.class, "ExtraField1", false, "EXTRA_FIELD1");
        public final static Property ExtraField2 = new Property(6, String.class, "ExtraField2", false, "EXTRA_FIELD2");
    }


    public CheckInConfigurationDao(DaoConfig config) {
        super(config);
    }
    
    public CheckInConfigurationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, calling this on a database that already has the table does nothing
        // instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id uses AUTOINCREMENT, so inserting with a null id makes SQLite assign a row id larger
        // than any used before in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"CHECK_IN_CONFIGURATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHECK_IN_CONFIGURATION_ID\" INTEGER," + // 1: CheckInConfigurationId
                "\"START_DATE\" INTEGER," + // 2: StartDate
                "\"END_DATE\" INTEGER," + // 3: EndDate
                "\"NO_OF_CHECK_INS\" INTEGER," + // 4: NoOfCheckIns
                "\"EXTRA_FIELD1\" TEXT," + // 5: ExtraField1
                "\"EXTRA_FIELD2\" TEXT);"); // 6: ExtraField2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECK_IN_CONFIGURATION\"";
        db.execSQL(sql);
    }

    @Override
    public Long getKey(CheckInConfiguration entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(CheckInConfiguration entity) {
        // Unlike getKey, this dereferences entity, so callers must pass a non-null entity; a null
        // id means the entity was never inserted.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class write back into entities, such as storing the new key
        // after an insert.
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CheckInConfiguration readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first because getLong, getInt and getString feed
        // fields that must stay null for SQL NULL, and the numeric getters cannot return null. For
        // example, with offset 2 the id comes from cursor column 2 and ExtraField2 from column 8.
        CheckInConfiguration entity = new CheckInConfiguration( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // CheckInConfigurationId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // StartDate
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // EndDate
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // NoOfCheckIns
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ExtraField1
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // ExtraField2
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CheckInConfiguration entity, int offset) {
        // Overwrites every field of an existing instance in place, so a NULL column clears a value
        // the entity held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCheckInConfigurationId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setStartDate(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setEndDate(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setNoOfCheckIns(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setExtraField1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtraField2(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    public final Long updateKeyAfterInsert(CheckInConfiguration entity, long rowId) {
        // rowId is the SQLite row id of the inserted row, which equals _id because _id is this
        // table's INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final void bindValues(SQLiteStatement stmt, CheckInConfiguration entity) {
        // Clearing first matters when the statement is reused: any parameter left unbound after
        // this is NULL, so a null field never carries over the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, letting SQLite generate the key; for example, an
            // entity with a null id, a null CheckInConfigurationId and StartDate 5 binds NULL,
            // NULL, 5 to parameters 1 to 3.
            stmt.bindLong(1, id);
        }
 
        Integer CheckInConfigurationId = entity.getCheckInConfigurationId();
        if (CheckInConfigurationId != null) {
            // Integer values are widened to long because statements bind integers only as long.
            stmt.bindLong(2, CheckInConfigurationId);
        }
 
        Integer StartDate = entity.getStartDate();
        if (StartDate != null) {
            stmt.bindLong(3, StartDate);
        }
 
        Integer EndDate = entity.getEndDate();
        if (EndDate != null) {
            stmt.bindLong(4, EndDate);
        }
 
        Integer NoOfCheckIns = entity.getNoOfCheckIns();
        if (NoOfCheckIns != null) {
            stmt.bindLong(5, NoOfCheckIns);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(6, ExtraField1);
        }
 
        String ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindString(7, ExtraField2);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CheckInConfiguration entity) {
        // Same binding as the SQLiteStatement overload, but through greenDAO's Database wrapper;
        // each parameter index is the Properties ordinal plus one.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer CheckInConfigurationId = entity.getCheckInConfigurationId();
        if (CheckInConfigurationId != null) {
            stmt.bindLong(2, CheckInConfigurationId);
        }
 
        Integer StartDate = entity.getStartDate();
        if (StartDate != null) {
            stmt.bindLong(3, StartDate);
        }
 
        Integer EndDate = entity.getEndDate();
        if (EndDate != null) {
            stmt.bindLong(4, EndDate);
        }
 
        Integer NoOfCheckIns = entity.getNoOfCheckIns();
        if (NoOfCheckIns != null) {
            stmt.bindLong(5, NoOfCheckIns);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(6, ExtraField1);
        }
 
        String ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindString(7, ExtraField2);
        }
    }

}
