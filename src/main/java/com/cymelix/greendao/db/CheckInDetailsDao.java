/*
 * Maps CheckInDetails objects to the CHECK_IN_DETAILS SQLite table as greenDAO AbstractDao
 * callbacks. Columns 0 to 4 keep one order across createTable, the Properties ordinals, the
 * readEntity offsets and the bind indexes 1 to 5, so a column change touches all of them. An
 * insert binds the fields and then updateKeyAfterInsert stores the generated row id in the entity.
 * A load turns each SQL NULL into a null field.
 */
package com.cymelix.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class CheckInDetailsDao extends AbstractDao<CheckInDetails, Long> {

    public static final String TABLENAME = "CHECK_IN_DETAILS";

    /**
     * Properties of entity CheckInDetails.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the cursor column position that readEntity and readKey use; true marks _id as
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * CHECK_IN_CONFIGURATION_ID is a plain INTEGER column here; the table declares no foreign
         * key to CHECK_IN_CONFIGURATION, so the schema does not check the value.
         */
        public final static Property CheckInConfigurationId = new Property(1, Integer.class, "CheckInConfigurationId", false, "CHECK_IN_CONFIGURATION_ID");
        public final static Property Details = new Property(2, String.class, "Details", false, "DETAILS");
        public final static Property ExtraField1 = new Property(3, String.class, "ExtraField1", false, "EXTRA_FIELD1");
        public final static Property ExtraField2 = new Property(4, String.class, "ExtraField2", false, "EXTRA_FIELD2");
    }


    public CheckInDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public CheckInDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Inserting with a null _id lets SQLite assign an AUTOINCREMENT key larger than any used
        // before in this table.
        db.execSQL("CREATE TABLE " + constraint + "\"CHECK_IN_DETAILS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHECK_IN_CONFIGURATION_ID\" INTEGER," + // 1: CheckInConfigurationId
                "\"DETAILS\" TEXT," + // 2: Details
                "\"EXTRA_FIELD1\" TEXT," + // 3: ExtraField1
                "\"EXTRA_FIELD2\" TEXT);"); // 4: ExtraField2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHECK_IN_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    public Long getKey(CheckInDetails entity) {
        // A null entity gives a null key; hasKey, by contrast, dereferences entity and needs it
        // non-null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(CheckInDetails entity) {
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CheckInDetails readEntity(Cursor cursor, int offset) {
        // isNull is checked before every read so that SQL NULL stays null in the entity; for
        // example, with offset 1, Details comes from cursor column 3.
        CheckInDetails entity = new CheckInDetails( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // CheckInConfigurationId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Details
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ExtraField1
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // ExtraField2
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CheckInDetails entity, int offset) {
        // Refreshes an existing instance in place, overwriting every field, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCheckInConfigurationId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDetails(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExtraField1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtraField2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    public final Long updateKeyAfterInsert(CheckInDetails entity, long rowId) {
        // The row id SQLite returns for the insert is the _id value, since _id is an INTEGER
        // PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public final void bindValues(SQLiteStatement stmt, CheckInDetails entity) {
        // Parameters left unbound after clearing are NULL, so a null field writes NULL rather than
        // a value from an earlier use of this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Skipping a null id leaves parameter 1 NULL, so SQLite generates the key.
            stmt.bindLong(1, id);
        }
 
        Integer CheckInConfigurationId = entity.getCheckInConfigurationId();
        if (CheckInConfigurationId != null) {
            stmt.bindLong(2, CheckInConfigurationId);
        }
 
        String Details = entity.getDetails();
        if (Details != null) {
            stmt.bindString(3, Details);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(4, ExtraField1);
        }
 
        String ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindString(5, ExtraField2);
        }
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CheckInDetails entity) {
        // Same binding as the SQLiteStatement overload; each parameter index is the Properties
        // ordinal plus one, so Details, with ordinal 2, binds at index 3.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer CheckInConfigurationId = entity.getCheckInConfigurationId();
        if (CheckInConfigurationId != null) {
            stmt.bindLong(2, CheckInConfigurationId);
        }
 
        String Details = entity.getDetails();
        if (Details != null) {
            stmt.bindString(3, Details);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(4, ExtraField1);
        }
 
        String ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindString(5, ExtraField2);
        }
    }

}
