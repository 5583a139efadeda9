/*
 * Maps CategoriesTagDetails to the CATEGORIES_TAG_DETAILS SQLite table for greenDAO's AbstractDao,
 * keyed by the Long id in the _id column. Each field's Properties ordinal sets three things: its
 * column's place in createTable, its bind index minus one in bindValues, and its cursor position
 * after offset in readKey and readEntity, so all of them must change together. On insert,
 * bindValues fills the statement and updateKeyAfterInsert copies the row id SQLite assigned back
 * into the entity.
 */
package com.cymelix.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "CATEGORIES_TAG_DETAILS".
*/
public class CategoriesTagDetailsDao extends AbstractDao<CategoriesTagDetails, Long> {

    public static final String TABLENAME = "CATEGORIES_TAG_DETAILS";

    /**
     * Properties of entity CategoriesTagDetails.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id carries the primary-key flag; the last argument is the SQL column each property
         * reads and writes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryTagId = new Property(1, Integer.class, "CategoryTagId", false, "CATEGORY_TAG_ID");
        public final static Property TagName = new Property(2, String.class, "TagName", false, "TAG_NAME");
        public final static Property ExtraField1 = new Property(3, String.class, "ExtraField1", false, "EXTRA_FIELD1");
        public final static Property ExtraField2 = new Property(4, Integer.class, "ExtraField2", false, "EXTRA_FIELD2");
    }


    public CategoriesTagDetailsDao(DaoConfig config) {
        super(config);
    }
    
    public CategoriesTagDetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // For example, ifNotExists true yields CREATE TABLE IF NOT EXISTS "CATEGORIES_TAG_DETAILS"
        // (...), so running it against an existing table leaves that table and its rows as they
        // are.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORIES_TAG_DETAILS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATEGORY_TAG_ID\" INTEGER," + // 1: CategoryTagId
                "\"TAG_NAME\" TEXT," + // 2: TagName
                "\"EXTRA_FIELD1\" TEXT," + // 3: ExtraField1
                "\"EXTRA_FIELD2\" INTEGER);"); // 4: ExtraField2
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error if the table is absent; true makes the drop
        // do nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORIES_TAG_DETAILS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, CategoriesTagDetails entity) {
        // Clears values left from an earlier use of the reused statement, so any null field below
        // is written as SQL NULL rather than as a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, the Properties ordinal plus one, so id goes to 1 and
            // ExtraField2 to 5; a null id leaves _id unbound and AUTOINCREMENT lets SQLite assign
            // the key.
            stmt.bindLong(1, id);
        }
 
        Integer CategoryTagId = entity.getCategoryTagId();
        if (CategoryTagId != null) {
            stmt.bindLong(2, CategoryTagId);
        }
 
        String TagName = entity.getTagName();
        if (TagName != null) {
            stmt.bindString(3, TagName);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(4, ExtraField1);
        }
 
        Integer ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindLong(5, ExtraField2);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, CategoriesTagDetails entity) {
        // Same bindings for Android's own SQLiteStatement; its indexes and null checks must stay
        // identical to the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer CategoryTagId = entity.getCategoryTagId();
        if (CategoryTagId != null) {
            stmt.bindLong(2, CategoryTagId);
        }
 
        String TagName = entity.getTagName();
        if (TagName != null) {
            stmt.bindString(3, TagName);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(4, ExtraField1);
        }
 
        Integer ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindLong(5, ExtraField2);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor row, so columns are read
        // at offset+0 to offset+4; with offset 3, TagName comes from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CategoriesTagDetails readEntity(Cursor cursor, int offset) {
        // Each column is null-checked so that a NULL stays null in the entity instead of being
        // read as a number.
        CategoriesTagDetails entity = new CategoriesTagDetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // CategoryTagId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // TagName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ExtraField1
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // ExtraField2
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CategoriesTagDetails entity, int offset) {
        // Overwrites the five persisted fields of an existing entity in place; a NULL column sets
        // its field back to null, and isSelected keeps whatever value it had.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryTagId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTagName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExtraField1(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtraField2(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    @Override
    public final Long updateKeyAfterInsert(CategoriesTagDetails entity, long rowId) {
        // Writes the row id from the insert into the entity, so getKey and hasKey see it
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CategoriesTagDetails entity) {
        if(entity != null) {
            // A null entity yields a null key instead of being dereferenced.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CategoriesTagDetails entity) {
        // A null id means the row key is not known yet, as for an entity built with the
        // no-argument constructor and not yet inserted.
        return entity.getId() != null;
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
