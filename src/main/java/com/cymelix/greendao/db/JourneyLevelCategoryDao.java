/*
 * Maps JourneyLevelCategory objects to rows of the JOURNEY_LEVEL_CATEGORY SQLite table for
 * greenDAO's AbstractDao. Each Properties entry has an ordinal that is also three other things:
 * the column's position in the CREATE TABLE statement, the cursor offset that readEntity reads,
 * and, plus one, the parameter index that bindValues uses. The three must therefore stay in the
 * same order. Writes go through bindValues, and reads go through readEntity and readKey.
 * updateKeyAfterInsert copies the new row id back into the object. Nulls carry through in both
 * directions: an unset field leaves its column NULL, and a NULL column gives a null field.
 */
package com.cymelix.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "JOURNEY_LEVEL_CATEGORY".
*/
public class JourneyLevelCategoryDao extends AbstractDao<JourneyLevelCategory, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because those statements
     * spell the name out rather than use this constant.
     */
    public static final String TABLENAME = "JOURNEY_LEVEL_CATEGORY";

    /**
     * Properties of entity JourneyLevelCategory and their column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, which is the cursor offset and the bind
         * index minus one. The boolean marks the primary key, and the last argument is the SQL
         * column name. Id maps to "_id", so the column can act as the row id for Android cursor
         * adapters.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LevelCategoryId = new Property(1, Integer.class, "LevelCategoryId", false, "LEVEL_CATEGORY_ID");
        public final static Property JourneyLevelId = new Property(2, Integer.class, "JourneyLevelId", false, "JOURNEY_LEVEL_ID");
        public final static Property TypeId = new Property(3, Integer.class, "TypeId", false, "TYPE_ID");
        public final static Property CategoryId = new Property(4, Integer.class, "CategoryId", false, "CATEGORY_ID");
        public final static Property ParentCategoryId = new Property(5, Integer.class, "ParentCategoryId", false, "PARENT_CATEGORY_ID");
        /**
         * Declared Boolean but stored in an INTEGER column, so the bind and read code converts it
         * to and from 1 and 0.
         */
        public final static Property IsTimelyBasedContent = new Property(6, Boolean.class, "IsTimelyBasedContent", false, "IS_TIMELY_BASED_CONTENT");
        public final static Property TotalMediaCount = new Property(7, Long.class, "TotalMediaCount", false, "TOTAL_MEDIA_COUNT");
        public final static Property TotalMediaPlayCount = new Property(8, Long.class, "TotalMediaPlayCount", false, "TOTAL_MEDIA_PLAY_COUNT");
        public final static Property ExtraField1 = new Property(9, String.class, "ExtraField1", false, "EXTRA_FIELD1");
        public final static Property ExtraField2 = new Property(10, Integer.class, "ExtraField2", false, "EXTRA_FIELD2");
    }


    /**
     * Builds the DAO without a session. The second constructor also passes the DaoSession on to
     * AbstractDao.
     */
    public JourneyLevelCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public JourneyLevelCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing, where it would otherwise throw an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JOURNEY_LEVEL_CATEGORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LEVEL_CATEGORY_ID\" INTEGER," + // 1: LevelCategoryId
                "\"JOURNEY_LEVEL_ID\" INTEGER," + // 2: JourneyLevelId
                "\"TYPE_ID\" INTEGER," + // 3: TypeId
                "\"CATEGORY_ID\" INTEGER," + // 4: CategoryId
                "\"PARENT_CATEGORY_ID\" INTEGER," + // 5: ParentCategoryId
                "\"IS_TIMELY_BASED_CONTENT\" INTEGER," + // 6: IsTimelyBasedContent
                "\"TOTAL_MEDIA_COUNT\" INTEGER," + // 7: TotalMediaCount
                "\"TOTAL_MEDIA_PLAY_COUNT\" INTEGER," + // 8: TotalMediaPlayCount
                "\"EXTRA_FIELD1\" TEXT," + // 9: ExtraField1
                "\"EXTRA_FIELD2\" INTEGER);"); // 10: ExtraField2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error instead of being
        // ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOURNEY_LEVEL_CATEGORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, JourneyLevelCategory entity) {
        // Prepared statements are reused between entities, and null fields below are skipped
        // rather than bound. Without this clear, a null field would silently keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so the insert writes NULL into the AUTOINCREMENT primary key
        // and SQLite picks the next row id itself.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer LevelCategoryId = entity.getLevelCategoryId();
        if (LevelCategoryId != null) {
            stmt.bindLong(2, LevelCategoryId);
        }
 
        Integer JourneyLevelId = entity.getJourneyLevelId();
        if (JourneyLevelId != null) {
            stmt.bindLong(3, JourneyLevelId);
        }
 
        Integer TypeId = entity.getTypeId();
        if (TypeId != null) {
            stmt.bindLong(4, TypeId);
        }
 
        Integer CategoryId = entity.getCategoryId();
        if (CategoryId != null) {
            stmt.bindLong(5, CategoryId);
        }
 
        Integer ParentCategoryId = entity.getParentCategoryId();
        if (ParentCategoryId != null) {
            stmt.bindLong(6, ParentCategoryId);
        }
 
        // Booleans are written as 1 or 0. For example, true binds 1L, and readEntity turns any
        // non-zero value back into true.
        Boolean IsTimelyBasedContent = entity.getTimelyBasedContent();
        if (IsTimelyBasedContent != null) {
            stmt.bindLong(7, IsTimelyBasedContent ? 1L: 0L);
        }
 
        Long TotalMediaCount = entity.getTotalMediaCount();
        if (TotalMediaCount != null) {
            stmt.bindLong(8, TotalMediaCount);
        }
 
        Long TotalMediaPlayCount = entity.getTotalMediaPlayCount();
        if (TotalMediaPlayCount != null) {
            stmt.bindLong(9, TotalMediaPlayCount);
        }
 
        // The only TEXT column here, so it is the only field bound with bindString. Every other
        // field, Integer ones included, widens to long through bindLong.
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(10, ExtraField1);
        }
 
        Integer ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindLong(11, ExtraField2);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(JourneyLevelCategory entity) {
        // Null-safe, unlike hasKey: a null entity returns null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(JourneyLevelCategory entity) {
        // Expects a non-null entity. The result is false for an object whose id has not yet been
        // set by an insert or by hand.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, JourneyLevelCategory entity) {
        // Same field order, indexes and null handling as the DatabaseStatement overload, but for
        // Android's own SQLiteStatement. A change to one overload has to be copied to the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer LevelCategoryId = entity.getLevelCategoryId();
        if (LevelCategoryId != null) {
            stmt.bindLong(2, LevelCategoryId);
        }
 
        Integer JourneyLevelId = entity.getJourneyLevelId();
        if (JourneyLevelId != null) {
            stmt.bindLong(3, JourneyLevelId);
        }
 
        Integer TypeId = entity.getTypeId();
        if (TypeId != null) {
            stmt.bindLong(4, TypeId);
        }
 
        Integer CategoryId = entity.getCategoryId();
        if (CategoryId != null) {
            stmt.bindLong(5, CategoryId);
        }
 
        Integer ParentCategoryId = entity.getParentCategoryId();
        if (ParentCategoryId != null) {
            stmt.bindLong(6, ParentCategoryId);
        }
 
        Boolean IsTimelyBasedContent = entity.getTimelyBasedContent();
        if (IsTimelyBasedContent != null) {
            stmt.bindLong(7, IsTimelyBasedContent ? 1L: 0L);
        }
 
        Long TotalMediaCount = entity.getTotalMediaCount();
        if (TotalMediaCount != null) {
            stmt.bindLong(8, TotalMediaCount);
        }
 
        Long TotalMediaPlayCount = entity.getTotalMediaPlayCount();
        if (TotalMediaPlayCount != null) {
            stmt.bindLong(9, TotalMediaPlayCount);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(10, ExtraField1);
        }
 
        Integer ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindLong(11, ExtraField2);
        }
    }

    /** @inheritdoc */
    @Override
    public JourneyLevelCategory readEntity(Cursor cursor, int offset) {
        // Builds a new object from the row, starting at column offset, which lets this table's
        // columns sit anywhere inside a wider joined cursor. Each column is checked with isNull
        // first, because getInt and getLong would turn NULL into 0.
        JourneyLevelCategory entity = new JourneyLevelCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // LevelCategoryId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // JourneyLevelId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // TypeId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // CategoryId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // ParentCategoryId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) != 0, // IsTimelyBasedContent
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // TotalMediaCount
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // TotalMediaPlayCount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ExtraField1
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10) // ExtraField2
        );
        // The row values are taken as they are. Integer columns are read with getInt, so they hold
        // the ints that bindValues wrote.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JourneyLevelCategory entity, int offset) {
        // Fills an existing object in place from the same offsets as the constructor form, which
        // is why isEntityUpdateable returns true. Every field is overwritten, including with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLevelCategoryId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setJourneyLevelId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTypeId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCategoryId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setParentCategoryId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        // Non-zero becomes true and 0 becomes false. A stored 2, for example, reads back as true.
        entity.setTimelyBasedContent(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) != 0);
        entity.setTotalMediaCount(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setTotalMediaPlayCount(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setExtraField1(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setExtraField2(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(JourneyLevelCategory entity, long rowId) {
        // Stores the row id that SQLite assigned into the object's id and returns it boxed as the
        // key. After an insert with id 7, getKey gives 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column at offset, so it needs the same column layout as readEntity. A
        // NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Tells AbstractDao that the in-place readEntity overload may be used to refresh an object
        // already loaded.
        return true;
    }
    
}
