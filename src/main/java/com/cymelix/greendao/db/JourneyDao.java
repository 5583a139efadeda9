/*
 * Maps Journey objects to and from rows of the JOURNEY SQLite table for greenDAO's AbstractDao,
 * keyed by a Long held in the _id column. createTable and dropTable issue the table's SQL,
 * readEntity and readKey turn a cursor row into a Journey or its key, and the two bindValues
 * methods copy a Journey into a prepared statement for writing. All of these rely on one fixed
 * column order, with id first and ExtraField2 last, so changing a column means changing
 * Properties, the CREATE statement, the cursor offsets and the bind indexes together.
 */
package com.cymelix.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class JourneyDao extends AbstractDao<Journey, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable, which write it out instead of
     * using this constant.
     */
    public static final String TABLENAME = "JOURNEY";

    /**
     * Properties of entity Journey.
     */
    public static class Properties{
        /**
         * Each ordinal is the column's position: it equals the cursor offset in readEntity and is
         * one less than the 1-based bind index, so ExtraField2 with ordinal 7 is read at offset +
         * 7 and bound at index 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JourneyId = new Property(1, Integer.class, "JourneyId", false, "JOURNEY_ID");
        public final static Property JourneyName = new Property(2, String.class, "JourneyName", false, "JOURNEY_NAME");
        /**
         * Stored in an INTEGER column: bindValues writes 1 or 0, and readEntity treats any
         * non-zero value as true.
         */
        public final static Property IsHeaderRequire = new Property(3, Boolean.class, "IsHeaderRequire", false, "IS_HEADER_REQUIRE");
        public final static Property HeaderDetails = new Property(4, String.class, "HeaderDetails", false, "HEADER_DETAILS");
        public final static Property OrderNo = new Property(5, Integer.class, "OrderNo", false, "ORDER_NO");
        public final static Property ExtraField1 = new Property(6, String.class, "ExtraField1", false, "EXTRA_FIELD1");
        public final static Property ExtraField2 = new Property(7, Integer.class, "ExtraField2", false, "EXTRA_FIELD2");
    }


    public JourneyDao(DaoConfig config) {
        super(config);
    }
    
    public JourneyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JOURNEY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOURNEY_ID\" INTEGER," + // 1: JourneyId
                "\"JOURNEY_NAME\" TEXT," + // 2: JourneyName
                "\"IS_HEADER_REQUIRE\" INTEGER," + // 3: IsHeaderRequire
                "\"HEADER_DETAILS\" TEXT," + // 4: HeaderDetails
                "\"ORDER_NO\" INTEGER," + // 5: OrderNo
                "\"EXTRA_FIELD1\" TEXT," + // 6: ExtraField1
                "\"EXTRA_FIELD2\" INTEGER);"); // 7: ExtraField2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOURNEY\"";
        db.execSQL(sql);
    }

    @Override
    public Long getKey(Journey entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Journey entity) {
        return entity.getId() != null;
    }

    @Override
    public final Long updateKeyAfterInsert(Journey entity, long rowId) {
        // Writes the row id that SQLite assigned back into the entity, so a Journey inserted with
        // a null id holds its new key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, and a NULL there yields null rather than a numeric default.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Journey readEntity(Cursor cursor, int offset) {
        // offset is the index of the id column, so columns can start later in the row: with offset
        // 3, id is read from column 3 and ExtraField2 from column 10. Each isNull check turns a
        // SQL NULL into a Java null instead of 0 or false.
        Journey entity = new Journey(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // JourneyId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // JourneyName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) != 0, // IsHeaderRequire
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // HeaderDetails
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // OrderNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ExtraField1
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // ExtraField2
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Journey entity, int offset) {
        // Fills an existing Journey rather than creating one. Every field is overwritten, and a
        // NULL column sets the field to null instead of keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJourneyId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setJourneyName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsHeaderRequire(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) != 0);
        entity.setHeaderDetails(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrderNo(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setExtraField1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExtraField2(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    @Override
    public final void bindValues(DatabaseStatement stmt, Journey entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound; clearing first leaves those parameters NULL instead of carrying over the previous
        // entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the _id, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer JourneyId = entity.getJourneyId();
        if (JourneyId != null) {
            stmt.bindLong(2, JourneyId);
        }
 
        String JourneyName = entity.getJourneyName();
        if (JourneyName != null) {
            stmt.bindString(3, JourneyName);
        }
 
        Boolean IsHeaderRequire = entity.getIsHeaderRequire();
        if (IsHeaderRequire != null) {
            stmt.bindLong(4, IsHeaderRequire ? 1L: 0L);
        }
 
        String HeaderDetails = entity.getHeaderDetails();
        if (HeaderDetails != null) {
            stmt.bindString(5, HeaderDetails);
        }
 
        Integer OrderNo = entity.getOrderNo();
        if (OrderNo != null) {
            stmt.bindLong(6, OrderNo);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(7, ExtraField1);
        }
 
        Integer ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindLong(8, ExtraField2);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Journey entity) {
        // Binds the same values as the DatabaseStatement version, but to Android's
        // SQLiteStatement; keep the two in step with each other and with the column order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer JourneyId = entity.getJourneyId();
        if (JourneyId != null) {
            stmt.bindLong(2, JourneyId);
        }
 
        String JourneyName = entity.getJourneyName();
        if (JourneyName != null) {
            stmt.bindString(3, JourneyName);
        }
 
        Boolean IsHeaderRequire = entity.getIsHeaderRequire();
        if (IsHeaderRequire != null) {
            stmt.bindLong(4, IsHeaderRequire ? 1L: 0L);
        }
 
        String HeaderDetails = entity.getHeaderDetails();
        if (HeaderDetails != null) {
            stmt.bindString(5, HeaderDetails);
        }
 
        Integer OrderNo = entity.getOrderNo();
        if (OrderNo != null) {
            stmt.bindLong(6, OrderNo);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(7, ExtraField1);
        }
 
        Integer ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindLong(8, ExtraField2);
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates on stored Journey rows.
        return true;
    }
    
}
