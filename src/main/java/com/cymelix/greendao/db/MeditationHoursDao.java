/*
 * Maps MeditationHours entities to and from rows of the MEDITATION_HOURS SQLite table through
 * greenDAO's AbstractDao. One column order is shared by the Properties ordinals, the CREATE TABLE
 * statement, the 1-based bind indexes and the 0-based cursor offsets, so adding or moving a column
 * means changing all four together. The static createTable and dropTable methods manage the
 * schema. The instance methods bind an entity into an insert or update statement, read rows back
 * into new or existing entities, and copy the generated row id into the entity after an insert.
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
 * DAO for table "MEDITATION_HOURS".
*/
public class MeditationHoursDao extends AbstractDao<MeditationHours, Long> {

    public static final String TABLENAME = "MEDITATION_HOURS";

    /**
     * Properties of entity MeditationHours.
     */
    public static class Properties {
        /**
         * Each ordinal here equals the cursor offset used in readEntity and is one less than the
         * bind index used in bindValues; only Id is flagged as the primary key, stored in column
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TypeId = new Property(1, Integer.class, "TypeId", false, "TYPE_ID");
        public final static Property FilterId = new Property(2, Integer.class, "FilterId", false, "FILTER_ID");
        public final static Property Duration = new Property(3, Integer.class, "Duration", false, "DURATION");
        /**
         * ExtraField1 is the only String/TEXT column; every other non-key column is an Integer
         * stored as SQLite INTEGER.
         */
        public final static Property ExtraField1 = new Property(4, String.class, "ExtraField1", false, "EXTRA_FIELD1");
        public final static Property ExtraField2 = new Property(5, Integer.class, "ExtraField2", false, "EXTRA_FIELD2");
    }


    public MeditationHoursDao(DaoConfig config) {
        super(config);
    }
    
    public MeditationHoursDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " is needed because the quoted table name is
        // appended directly after it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, inserting with a NULL id lets SQLite
        // assign the row id, which updateKeyAfterInsert then writes back into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDITATION_HOURS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE_ID\" INTEGER," + // 1: TypeId
                "\"FILTER_ID\" INTEGER," + // 2: FilterId
                "\"DURATION\" INTEGER," + // 3: Duration
                "\"EXTRA_FIELD1\" TEXT," + // 4: ExtraField1
                "\"EXTRA_FIELD2\" INTEGER);"); // 5: ExtraField2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, ifExists = true yields DROP TABLE IF EXISTS "MEDITATION_HOURS", which does
        // not fail when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDITATION_HOURS\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, MeditationHours entity) {
        // Compiled statements are reused across entities, so bindings are cleared first; a null
        // field is then left unbound and stored as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so an insert stores NULL in _id and SQLite assigns a new row
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer TypeId = entity.getTypeId();
        if (TypeId != null) {
            // The bind index is the property ordinal plus one (TypeId: ordinal 1 → index 2), and
            // the Integer is widened to long for bindLong.
            stmt.bindLong(2, TypeId);
        }
 
        Integer FilterId = entity.getFilterId();
        if (FilterId != null) {
            stmt.bindLong(3, FilterId);
        }
 
        Integer Duration = entity.getDuration();
        if (Duration != null) {
            stmt.bindLong(4, Duration);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(5, ExtraField1);
        }
 
        Integer ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindLong(6, ExtraField2);
        }
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, MeditationHours entity) {
        // Same bindings as the DatabaseStatement overload, but for the platform SQLiteStatement;
        // both overloads must stay in step when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer TypeId = entity.getTypeId();
        if (TypeId != null) {
            stmt.bindLong(2, TypeId);
        }
 
        Integer FilterId = entity.getFilterId();
        if (FilterId != null) {
            stmt.bindLong(3, FilterId);
        }
 
        Integer Duration = entity.getDuration();
        if (Duration != null) {
            stmt.bindLong(4, Duration);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(5, ExtraField1);
        }
 
        Integer ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindLong(6, ExtraField2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first entity column; offset allows this entity's columns to start
        // later in a wider row, e.g. at 6 when another entity's six columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MeditationHours readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow the column order, and each NULL column becomes a null
        // field rather than 0 or an empty string.
        MeditationHours entity = new MeditationHours( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // TypeId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // FilterId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // Duration
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ExtraField1
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // ExtraField2
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MeditationHours entity, int offset) {
        // Refreshes an existing instance in place with the same null handling as the constructing
        // overload, so callers keep their object reference.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFilterId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDuration(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setExtraField1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExtraField2(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(MeditationHours entity, long rowId) {
        // The row id from the insert becomes the entity's id and is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MeditationHours entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(MeditationHours entity) {
        // An entity that has not yet been inserted, and so has no id, reports no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true allows existing instances to be refreshed in place through
        // readEntity(cursor, entity, offset).
        return true;
    }
    
}
