/*
 * Maps JourneyLevelPrograms objects to and from the JOURNEY_LEVEL_PROGRAMS table for the
 * AbstractDao base class. Writing goes through bindValues, which copies each non-null field into
 * statement parameters. Reading goes through readKey and readEntity, which take columns from a
 * cursor starting at a given offset. After an insert, updateKeyAfterInsert stores the new row id
 * on the object. One column order ties these together: a property's ordinal is its position in
 * CREATE TABLE, its cursor column is offset plus that ordinal, and its bind index is that ordinal
 * plus one.
 */
package com.cymelix.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "JOURNEY_LEVEL_PROGRAMS".
*/
public class JourneyLevelProgramsDao extends AbstractDao<JourneyLevelPrograms, Long> {

    /**
     * Must equal the quoted table name written out in createTable and dropTable; the three strings
     * are separate literals, not derived from one another.
     */
    public static final String TABLENAME = "JOURNEY_LEVEL_PROGRAMS";

    /**
     * Properties of entity JourneyLevelPrograms, mapping fields to column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * only Id is flagged as the key, and its column is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LevelCategoryProgramId = new Property(1, Integer.class, "LevelCategoryProgramId", false, "LEVEL_CATEGORY_PROGRAM_ID");
        public final static Property LevelCategoryId = new Property(2, Integer.class, "LevelCategoryId", false, "LEVEL_CATEGORY_ID");
        /**
         * Example: ProgramId has ordinal 3, so bindValues binds it at parameter 4 and readEntity
         * reads it from cursor column offset + 3.
         */
        public final static Property ProgramId = new Property(3, Integer.class, "ProgramId", false, "PROGRAM_ID");
        public final static Property MinNoOfPlays = new Property(4, Integer.class, "MinNoOfPlays", false, "MIN_NO_OF_PLAYS");
        public final static Property ExtraField1 = new Property(5, String.class, "ExtraField1", false, "EXTRA_FIELD1");
        public final static Property ExtraField2 = new Property(6, Integer.class, "ExtraField2", false, "EXTRA_FIELD2");
    }


    public JourneyLevelProgramsDao(DaoConfig config) {
        super(config);
    }
    
    public JourneyLevelProgramsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The trailing space keeps the clause apart from the quoted table name; with ifNotExists
        // false, SQLite reports an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, when _id is inserted as NULL SQLite picks a row id larger than any
        // used before in the table; the other six columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"JOURNEY_LEVEL_PROGRAMS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LEVEL_CATEGORY_PROGRAM_ID\" INTEGER," + // 1: LevelCategoryProgramId
                "\"LEVEL_CATEGORY_ID\" INTEGER," + // 2: LevelCategoryId
                "\"PROGRAM_ID\" INTEGER," + // 3: ProgramId
                "\"MIN_NO_OF_PLAYS\" INTEGER," + // 4: MinNoOfPlays
                "\"EXTRA_FIELD1\" TEXT," + // 5: ExtraField1
                "\"EXTRA_FIELD2\" INTEGER);"); // 6: ExtraField2
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOURNEY_LEVEL_PROGRAMS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, JourneyLevelPrograms entity) {
        // Clearing first matters because null fields below are skipped rather than bound: a reused
        // statement would otherwise keep the previous entity's value in that slot, while cleared
        // slots are NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, so id at ordinal 0 binds to 1; Integer fields are
            // unboxed and widened to long for bindLong.
            stmt.bindLong(1, id);
        }
 
        Integer LevelCategoryProgramId = entity.getLevelCategoryProgramId();
        if (LevelCategoryProgramId != null) {
            stmt.bindLong(2, LevelCategoryProgramId);
        }
 
        Integer LevelCategoryId = entity.getLevelCategoryId();
        if (LevelCategoryId != null) {
            stmt.bindLong(3, LevelCategoryId);
        }
 
        Integer ProgramId = entity.getProgramId();
        if (ProgramId != null) {
            stmt.bindLong(4, ProgramId);
        }
 
        Integer MinNoOfPlays = entity.getMinNoOfPlays();
        if (MinNoOfPlays != null) {
            stmt.bindLong(5, MinNoOfPlays);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(6, ExtraField1);
        }
 
        Integer ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindLong(7, ExtraField2);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload but for Android's SQLiteStatement; change
     * both together when a column is added or moved.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, JourneyLevelPrograms entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer LevelCategoryProgramId = entity.getLevelCategoryProgramId();
        if (LevelCategoryProgramId != null) {
            stmt.bindLong(2, LevelCategoryProgramId);
        }
 
        Integer LevelCategoryId = entity.getLevelCategoryId();
        if (LevelCategoryId != null) {
            stmt.bindLong(3, LevelCategoryId);
        }
 
        Integer ProgramId = entity.getProgramId();
        if (ProgramId != null) {
            stmt.bindLong(4, ProgramId);
        }
 
        Integer MinNoOfPlays = entity.getMinNoOfPlays();
        if (MinNoOfPlays != null) {
            stmt.bindLong(5, MinNoOfPlays);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(6, ExtraField1);
        }
 
        Integer ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindLong(7, ExtraField2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds _id; a NULL there comes back as a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public JourneyLevelPrograms readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, since getInt or getLong on a NULL column would
        // not yield a Java null; with offset 2, ProgramId comes from cursor column 5.
        JourneyLevelPrograms entity = new JourneyLevelPrograms(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // LevelCategoryProgramId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // LevelCategoryId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ProgramId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // MinNoOfPlays
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ExtraField1
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // ExtraField2
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance instead of allocating one, so a NULL column
     * resets that field to null rather than keeping its old value.
     */
    @Override
    public void readEntity(Cursor cursor, JourneyLevelPrograms entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevelCategoryProgramId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setLevelCategoryId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setProgramId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMinNoOfPlays(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setExtraField1(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExtraField2(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    @Override
    public final Long updateKeyAfterInsert(JourneyLevelPrograms entity, long rowId) {
        // rowId is the id SQLite returned for the inserted row; an insert returning 42 leaves
        // getId() at 42, and hasKey then reports true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(JourneyLevelPrograms entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JourneyLevelPrograms entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // object.
        return entity.getId() != null;
    }

    /**
     * Constant true, consistent with readEntity and updateKeyAfterInsert writing into existing
     * instances.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
