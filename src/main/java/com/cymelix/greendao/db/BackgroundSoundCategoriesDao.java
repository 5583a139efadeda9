/*
 * Maps BackgroundSoundCategories objects to rows of the BACKGROUND_SOUND_CATEGORIES SQLite table
 * for greenDAO's AbstractDao, which calls these hooks for inserts, updates, queries and key
 * handling. Column order is the contract shared by every method: createTable declares ten columns,
 * the Properties ordinals 0 to 9 name them, bindValues writes them to statement parameters 1 to
 * 10, and both readEntity forms read them at the cursor offset plus 0 to 9. The table has to
 * exist, through createTable, before any statement runs. Adding or moving a field means changing
 * all of these places in the same order.
 */
package com.cymelix.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

public class BackgroundSoundCategoriesDao extends AbstractDao<BackgroundSoundCategories, Long> {

    /**
     * The same name is also written out literally in createTable and dropTable, so a rename has to
     * touch all three.
     */
    public static final String TABLENAME = "BACKGROUND_SOUND_CATEGORIES";

    public BackgroundSoundCategoriesDao(DaoConfig config) {
        super(config);
    }

    public BackgroundSoundCategoriesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing for
     * an existing table; with false it fails if the table is already there. Because _id is INTEGER
     * PRIMARY KEY AUTOINCREMENT, SQLite assigns it when an insert leaves it NULL. Booleans are
     * kept as INTEGER values of 0 or 1.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BACKGROUND_SOUND_CATEGORIES\" (" + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"SOUND_TYPE_ID\" INTEGER," + "\"SOUND_TYPE_NAME\" TEXT," + "\"SOUND_CATEGORY_ID\" INTEGER,"
                + "\"NAME\" TEXT," + "\"IS_PREMIUM\" INTEGER," + "\"SOUND_TYPE_IS_PREMIUM\" INTEGER,"
                + "\"BACKGROUND_SOUND_MEDIA_LIST\" TEXT," + "\"EXTRA_FIELD1\" TEXT," + "\"EXTRA_FIELD2\" TEXT);");
    }

    /**
     * When ifExists is true, IF EXISTS is added, so dropping a table that is not there raises no
     * error.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BACKGROUND_SOUND_CATEGORIES\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity. Each parameter index is the Properties
     * ordinal plus one, because SQLite bind indices start at 1.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, BackgroundSoundCategories entity) {
        // Clearing first means a null field that is skipped below binds NULL, rather than a value
        // an earlier call left on the statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so on insert SQLite generates the key.
            stmt.bindLong(1, id);
        }

        Integer SoundTypeId = entity.getSoundTypeId();
        if (SoundTypeId != null) {
            stmt.bindLong(2, SoundTypeId);
        }

        String SoundTypeName = entity.getSoundTypeName();
        if (SoundTypeName != null) {
            stmt.bindString(3, SoundTypeName);
        }

        Integer SoundCategoryId = entity.getSoundCategoryId();
        if (SoundCategoryId != null) {
            stmt.bindLong(4, SoundCategoryId);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }

        Boolean IsPremium = entity.getIsPremium();
        if (IsPremium != null) {
            // Booleans are written as 1 or 0, so true binds 1L; readEntity turns any nonzero value
            // back into true.
            stmt.bindLong(6, IsPremium ? 1L: 0L);
        }

        Boolean SoundTypeIsPremium = entity.getSoundTypeIsPremium();
        if (SoundTypeIsPremium != null) {
            stmt.bindLong(7, SoundTypeIsPremium ? 1L: 0L);
        }

        String BackgroundSoundMediaList = entity.getBackgroundSoundMediaList();
        if (BackgroundSoundMediaList != null) {
            stmt.bindString(8, BackgroundSoundMediaList);
        }

        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(9, ExtraField1);
        }

        String ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindString(10, ExtraField2);
        }
    }

    /**
     * Same binding for Android's SQLiteStatement type; it has to stay identical to the
     * DatabaseStatement form above, index for index.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, BackgroundSoundCategories entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer SoundTypeId = entity.getSoundTypeId();
        if (SoundTypeId != null) {
            stmt.bindLong(2, SoundTypeId);
        }

        String SoundTypeName = entity.getSoundTypeName();
        if (SoundTypeName != null) {
            stmt.bindString(3, SoundTypeName);
        }

        Integer SoundCategoryId = entity.getSoundCategoryId();
        if (SoundCategoryId != null) {
            stmt.bindLong(4, SoundCategoryId);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }

        Boolean IsPremium = entity.getIsPremium();
        if (IsPremium != null) {
            stmt.bindLong(6, IsPremium ? 1L: 0L);
        }

        Boolean SoundTypeIsPremium = entity.getSoundTypeIsPremium();
        if (SoundTypeIsPremium != null) {
            stmt.bindLong(7, SoundTypeIsPremium ? 1L: 0L);
        }

        String BackgroundSoundMediaList = entity.getBackgroundSoundMediaList();
        if (BackgroundSoundMediaList != null) {
            stmt.bindString(8, BackgroundSoundMediaList);
        }

        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(9, ExtraField1);
        }

        String ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindString(10, ExtraField2);
        }
    }

    /**
     * The key is the first of this entity's columns, at offset itself; a NULL column gives a null
     * key.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from ten consecutive columns starting at offset, so the same code works
     * when this table's columns follow other columns in a row. A NULL column becomes a null
     * argument, and getShort(...) != 0 maps a stored 1 to true and a stored 0 to false.
     */
    @Override
    public BackgroundSoundCategories readEntity(Cursor cursor, int offset) {
        BackgroundSoundCategories entity = new BackgroundSoundCategories(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // SoundTypeId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // SoundTypeName
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // SoundCategoryId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name
                cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // IsPremium
                cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // SoundTypeIsPremium
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // BackgroundSoundMediaList
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // ExtraField1
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // ExtraField2
        );
        return entity;
    }

    /**
     * Overwrites each persisted field of an existing entity in place from the same ten columns;
     * SoundMediaList and isOfflineDownloaded are left as they were.
     */
    @Override
    public void readEntity(Cursor cursor, BackgroundSoundCategories entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSoundTypeId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSoundTypeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSoundCategoryId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsPremium(cursor.isNull(offset + 5) ? null : (Boolean) (cursor.getShort(offset + 5) != 0));
        entity.setSoundTypeIsPremium(cursor.isNull(offset + 6) ? null : (Boolean) (cursor.getShort(offset + 6) != 0));
        entity.setBackgroundSoundMediaList(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtraField1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExtraField2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * After an insert the generated row id becomes the entity's id, so later updates and deletes
     * address the same row. In SQLite an INTEGER PRIMARY KEY column is the rowid, so the two
     * values match.
     */
    @Override
    public final Long updateKeyAfterInsert(BackgroundSoundCategories entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null for a null entity, whereas hasKey calls getId on its argument directly.
     */
    @Override
    public Long getKey(BackgroundSoundCategories entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BackgroundSoundCategories entity) {
        return entity.getId() != null;
    }

    /**
     * Tells greenDAO that rows of this table may be updated in place and not only inserted.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Column descriptors used to build queries. Each ordinal equals the cursor offset used by
     * readEntity, the boolean argument marks the primary key, and the last argument is the column
     * name used in createTable.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property SoundTypeId = new Property(1, Integer.class, "SoundTypeId", false, "SOUND_TYPE_ID");
        public static final Property SoundTypeName = new Property(2, String.class, "SoundTypeName", false, "SOUND_TYPE_NAME");
        public static final Property SoundCategoryId = new Property(3, Integer.class, "SoundCategoryId", false,
                "SOUND_CATEGORY_ID");
        public static final Property Name = new Property(4, String.class, "Name", false, "NAME");
        public static final Property IsPremium = new Property(5, Boolean.class, "IsPremium", false, "IS_PREMIUM");
        public static final Property SoundTypeIsPremium = new Property(6, Boolean.class, "SoundTypeIsPremium", false,
                "SOUND_TYPE_IS_PREMIUM");
        public static final Property BackgroundSoundMediaList = new Property(7, String.class, "BackgroundSoundMediaList", false,
                "BACKGROUND_SOUND_MEDIA_LIST");
        public static final Property ExtraField1 = new Property(8, String.class, "ExtraField1", false, "EXTRA_FIELD1");
        public static final Property ExtraField2 = new Property(9, String.class, "ExtraField2", false, "EXTRA_FIELD2");
    }

}
