/*
 * Moves LinkedContent objects between memory and the LINKED_CONTENT table on behalf of
 * AbstractDao. createTable and dropTable manage the schema, and bindValues copies non-null fields
 * into an insert or update statement. readKey and readEntity rebuild objects from cursor columns
 * starting at a given offset, and updateKeyAfterInsert copies the new row id back. All of them
 * rely on one column order, _id first and EXTRA_FIELD2 eighth: cursor column is offset plus
 * ordinal, and bind index is ordinal plus one.
 */
package com.cymelix.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "LINKED_CONTENT".
*/
public class LinkedContentDao extends AbstractDao<LinkedContent, Long> {

    /**
     * Duplicated as a literal in createTable and dropTable; keep all three in agreement.
     */
    public static final String TABLENAME = "LINKED_CONTENT";

    /**
     * Properties of entity LinkedContent, mapping fields to column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; Id is
         * the only property flagged as the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryLinkedContentId = new Property(1, Integer.class, "CategoryLinkedContentId", false, "CATEGORY_LINKED_CONTENT_ID");
        public final static Property TypeId = new Property(2, Integer.class, "TypeId", false, "TYPE_ID");
        public final static Property ProgramId = new Property(3, Integer.class, "ProgramId", false, "PROGRAM_ID");
        public final static Property CategoryId = new Property(4, Integer.class, "CategoryId", false, "CATEGORY_ID");
        /**
         * Example: MainCategoryId has ordinal 5, so it binds at parameter 6 and is read from
         * cursor column offset + 5.
         */
        public final static Property MainCategoryId = new Property(5, Integer.class, "MainCategoryId", false, "MAIN_CATEGORY_ID");
        public final static Property ExtraField1 = new Property(6, String.class, "ExtraField1", false, "EXTRA_FIELD1");
        public final static Property ExtraField2 = new Property(7, Integer.class, "ExtraField2", false, "EXTRA_FIELD2");
    }


    public LinkedContentDao(DaoConfig config) {
        super(config);
    }
    
    public LinkedContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only on request; otherwise creating over an existing table makes
        // SQLite report an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id is constrained; the seven data columns take NULL, which the boxed entity fields
        // mirror.
        db.execSQL("CREATE TABLE " + constraint + "\"LINKED_CONTENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATEGORY_LINKED_CONTENT_ID\" INTEGER," + // 1: CategoryLinkedContentId
                "\"TYPE_ID\" INTEGER," + // 2: TypeId
                "\"PROGRAM_ID\" INTEGER," + // 3: ProgramId
                "\"CATEGORY_ID\" INTEGER," + // 4: CategoryId
                "\"MAIN_CATEGORY_ID\" INTEGER," + // 5: MainCategoryId
                "\"EXTRA_FIELD1\" TEXT," + // 6: ExtraField1
                "\"EXTRA_FIELD2\" INTEGER);"); // 7: ExtraField2
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, SQLite reports an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LINKED_CONTENT\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LinkedContent entity) {
        // Resetting all parameters to NULL first is what makes skipping null fields correct;
        // otherwise a reused statement would carry the last entity's value into any slot left
        // unbound.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, letting AUTOINCREMENT choose the key on insert.
            stmt.bindLong(1, id);
        }
 
        Integer CategoryLinkedContentId = entity.getCategoryLinkedContentId();
        if (CategoryLinkedContentId != null) {
            stmt.bindLong(2, CategoryLinkedContentId);
        }
 
        Integer TypeId = entity.getTypeId();
        if (TypeId != null) {
            stmt.bindLong(3, TypeId);
        }
 
        Integer ProgramId = entity.getProgramId();
        if (ProgramId != null) {
            stmt.bindLong(4, ProgramId);
        }
 
        Integer CategoryId = entity.getCategoryId();
        if (CategoryId != null) {
            stmt.bindLong(5, CategoryId);
        }
 
        Integer MainCategoryId = entity.getMainCategoryId();
        if (MainCategoryId != null) {
            stmt.bindLong(6, MainCategoryId);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            // ExtraField1 is the only text column, hence bindString at index 7 rather than
            // bindLong.
            stmt.bindString(7, ExtraField1);
        }
 
        Integer ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindLong(8, ExtraField2);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; keep both in step
     * when columns change.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, LinkedContent entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer CategoryLinkedContentId = entity.getCategoryLinkedContentId();
        if (CategoryLinkedContentId != null) {
            stmt.bindLong(2, CategoryLinkedContentId);
        }
 
        Integer TypeId = entity.getTypeId();
        if (TypeId != null) {
            stmt.bindLong(3, TypeId);
        }
 
        Integer ProgramId = entity.getProgramId();
        if (ProgramId != null) {
            stmt.bindLong(4, ProgramId);
        }
 
        Integer CategoryId = entity.getCategoryId();
        if (CategoryId != null) {
            stmt.bindLong(5, CategoryId);
        }
 
        Integer MainCategoryId = entity.getMainCategoryId();
        if (MainCategoryId != null) {
            stmt.bindLong(6, MainCategoryId);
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
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than 0 when _id is NULL, checked with isNull before getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LinkedContent readEntity(Cursor cursor, int offset) {
        // Each value is read only when isNull is false, since getInt, getLong and getString on a
        // NULL column would not give a Java null; with offset 0, CategoryId comes from column 4
        // and ExtraField1 from column 6.
        LinkedContent entity = new LinkedContent(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // CategoryLinkedContentId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // TypeId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ProgramId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // CategoryId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // MainCategoryId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ExtraField1
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // ExtraField2
        );
        return entity;
    }
     
    /**
     * Refills an existing instance in place; every field is assigned, so a NULL column clears a
     * previously set value.
     */
    @Override
    public void readEntity(Cursor cursor, LinkedContent entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryLinkedContentId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setTypeId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setProgramId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCategoryId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setMainCategoryId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setExtraField1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExtraField2(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    @Override
    public final Long updateKeyAfterInsert(LinkedContent entity, long rowId) {
        // Writes the row id SQLite produced back onto the entity and returns it boxed; an insert
        // yielding row 7 leaves getId() at 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LinkedContent entity) {
        // Null-safe: a null entity yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LinkedContent entity) {
        // Requires a non-null entity, unlike getKey; true once an id is set, either by the caller
        // or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /**
     * Constant true, consistent with readEntity refilling and updateKeyAfterInsert changing
     * instances already in memory.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
