/*
 * Maps JourneyLevel objects, which hold naming, ordering, completion and several dialog colour
 * strings, to rows of the JOURNEY_LEVEL SQLite table for greenDAO's AbstractDao. Column order is
 * shared by four places: the Properties ordinals, the CREATE TABLE column list, the bind indexes,
 * which are the ordinal plus one, and the cursor offsets in readEntity. Adding or moving a field
 * means changing all four together. bindValues turns an object into statement parameters, the two
 * readEntity overloads turn a cursor row back into an object, and updateKeyAfterInsert writes the
 * row id back after an insert. Null fields and NULL columns map to each other directly, and
 * IsCompleted is the only boolean, stored as 0 or 1.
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
 * DAO for table "JOURNEY_LEVEL".
*/
public class JourneyLevelDao extends AbstractDao<JourneyLevel, Long> {

    /**
     * Repeated literally inside createTable and dropTable, so renaming the table means editing all
     * three strings.
     */
    public static final String TABLENAME = "JOURNEY_LEVEL";

    /**
     * Properties of entity JourneyLevel and their column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which is both the cursor offset and the bind index
         * minus one. The true flag marks Id as the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property JourneyLevelId = new Property(1, Integer.class, "JourneyLevelId", false, "JOURNEY_LEVEL_ID");
        public final static Property JourneyId = new Property(2, Integer.class, "JourneyId", false, "JOURNEY_ID");
        public final static Property JourneyLevelName = new Property(3, String.class, "JourneyLevelName", false, "JOURNEY_LEVEL_NAME");
        public final static Property SubscriptionTypeId = new Property(4, Integer.class, "SubscriptionTypeId", false, "SUBSCRIPTION_TYPE_ID");
        public final static Property SubscriptionTypeName = new Property(5, String.class, "SubscriptionTypeName", false, "SUBSCRIPTION_TYPE_NAME");
        public final static Property OrderNo = new Property(6, Integer.class, "OrderNo", false, "ORDER_NO");
        /**
         * The only Boolean property, kept in an INTEGER column as 1 or 0.
         */
        public final static Property IsCompleted = new Property(7, Boolean.class, "IsCompleted", false, "IS_COMPLETED");
        public final static Property MedalImage = new Property(8, String.class, "MedalImage", false, "MEDAL_IMAGE");
        public final static Property DialogBackgroundColor = new Property(9, String.class, "DialogBackgroundColor", false, "DIALOG_BACKGROUND_COLOR");
        public final static Property DialogButtonColor = new Property(10, String.class, "DialogButtonColor", false, "DIALOG_BUTTON_COLOR");
        public final static Property DialogBackgroundTextColor = new Property(11, String.class, "DialogBackgroundTextColor", false, "DIALOG_BACKGROUND_TEXT_COLOR");
        public final static Property DialogButtonTextColor = new Property(12, String.class, "DialogButtonTextColor", false, "DIALOG_BUTTON_TEXT_COLOR");
        public final static Property ExtraField1 = new Property(13, String.class, "ExtraField1", false, "EXTRA_FIELD1");
        public final static Property ExtraField2 = new Property(14, Integer.class, "ExtraField2", false, "EXTRA_FIELD2");
    }


    /**
     * Constructor without a session. The one below also hands the DaoSession to AbstractDao.
     */
    public JourneyLevelDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the constructor above, but with a DaoSession that the superclass keeps.
     */
    public JourneyLevelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The optional IF NOT EXISTS lets this run on every start without failing when the table
        // is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"JOURNEY_LEVEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOURNEY_LEVEL_ID\" INTEGER," + // 1: JourneyLevelId
                "\"JOURNEY_ID\" INTEGER," + // 2: JourneyId
                "\"JOURNEY_LEVEL_NAME\" TEXT," + // 3: JourneyLevelName
                "\"SUBSCRIPTION_TYPE_ID\" INTEGER," + // 4: SubscriptionTypeId
                "\"SUBSCRIPTION_TYPE_NAME\" TEXT," + // 5: SubscriptionTypeName
                "\"ORDER_NO\" INTEGER," + // 6: OrderNo
                "\"IS_COMPLETED\" INTEGER," + // 7: IsCompleted
                "\"MEDAL_IMAGE\" TEXT," + // 8: MedalImage
                "\"DIALOG_BACKGROUND_COLOR\" TEXT," + // 9: DialogBackgroundColor
                "\"DIALOG_BUTTON_COLOR\" TEXT," + // 10: DialogButtonColor
                "\"DIALOG_BACKGROUND_TEXT_COLOR\" TEXT," + // 11: DialogBackgroundTextColor
                "\"DIALOG_BUTTON_TEXT_COLOR\" TEXT," + // 12: DialogButtonTextColor
                "\"EXTRA_FIELD1\" TEXT," + // 13: ExtraField1
                "\"EXTRA_FIELD2\" INTEGER);"); // 14: ExtraField2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing true adds IF EXISTS, so a missing table causes no SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOURNEY_LEVEL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, JourneyLevel entity) {
        // Needed because statements are reused: null fields below leave their parameter unbound,
        // and only this clear makes that parameter NULL rather than the value bound for the
        // previous object.
        stmt.clearBindings();
 
        // A null id is left unbound, so an insert gives NULL to the AUTOINCREMENT key and SQLite
        // assigns a fresh row id. A set id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer JourneyLevelId = entity.getJourneyLevelId();
        if (JourneyLevelId != null) {
            stmt.bindLong(2, JourneyLevelId);
        }
 
        Integer JourneyId = entity.getJourneyId();
        if (JourneyId != null) {
            stmt.bindLong(3, JourneyId);
        }
 
        // String fields are bound with bindString into TEXT columns. An empty string is still
        // non-null and is stored as it is, not as NULL.
        String JourneyLevelName = entity.getJourneyLevelName();
        if (JourneyLevelName != null) {
            stmt.bindString(4, JourneyLevelName);
        }
 
        Integer SubscriptionTypeId = entity.getSubscriptionTypeId();
        if (SubscriptionTypeId != null) {
            stmt.bindLong(5, SubscriptionTypeId);
        }
 
        String SubscriptionTypeName = entity.getSubscriptionTypeName();
        if (SubscriptionTypeName != null) {
            stmt.bindString(6, SubscriptionTypeName);
        }
 
        Integer OrderNo = entity.getOrderNo();
        if (OrderNo != null) {
            stmt.bindLong(7, OrderNo);
        }
 
        // The Boolean is written as 1L or 0L, because SQLite has no boolean column type.
        Boolean IsCompleted = entity.getIsCompleted();
        if (IsCompleted != null) {
            stmt.bindLong(8, IsCompleted ? 1L: 0L);
        }
 
        String MedalImage = entity.getMedalImage();
        if (MedalImage != null) {
            stmt.bindString(9, MedalImage);
        }
 
        String DialogBackgroundColor = entity.getDialogBackgroundColor();
        if (DialogBackgroundColor != null) {
            stmt.bindString(10, DialogBackgroundColor);
        }
 
        String DialogButtonColor = entity.getDialogButtonColor();
        if (DialogButtonColor != null) {
            stmt.bindString(11, DialogButtonColor);
        }
 
        String DialogBackgroundTextColor = entity.getDialogBackgroundTextColor();
        if (DialogBackgroundTextColor != null) {
            stmt.bindString(12, DialogBackgroundTextColor);
        }
 
        String DialogButtonTextColor = entity.getDialogButtonTextColor();
        if (DialogButtonTextColor != null) {
            stmt.bindString(13, DialogButtonTextColor);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(14, ExtraField1);
        }
 
        Integer ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindLong(15, ExtraField2);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(JourneyLevel entity) {
        // Returns null for a null entity instead of throwing, and otherwise the id, which may
        // itself be null before an insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(JourneyLevel entity) {
        // Calls getId directly, so the entity must not be null. The result is true once an id is
        // set by an insert or by the caller.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(SQLiteStatement stmt, JourneyLevel entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement, with the same 15
        // indexes and the same skipping of nulls. Both overloads must change together, or the two
        // write paths will store different rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer JourneyLevelId = entity.getJourneyLevelId();
        if (JourneyLevelId != null) {
            stmt.bindLong(2, JourneyLevelId);
        }
 
        Integer JourneyId = entity.getJourneyId();
        if (JourneyId != null) {
            stmt.bindLong(3, JourneyId);
        }
 
        String JourneyLevelName = entity.getJourneyLevelName();
        if (JourneyLevelName != null) {
            stmt.bindString(4, JourneyLevelName);
        }
 
        Integer SubscriptionTypeId = entity.getSubscriptionTypeId();
        if (SubscriptionTypeId != null) {
            stmt.bindLong(5, SubscriptionTypeId);
        }
 
        String SubscriptionTypeName = entity.getSubscriptionTypeName();
        if (SubscriptionTypeName != null) {
            stmt.bindString(6, SubscriptionTypeName);
        }
 
        Integer OrderNo = entity.getOrderNo();
        if (OrderNo != null) {
            stmt.bindLong(7, OrderNo);
        }
 
        // Same 1 or 0 encoding as the other overload, so either write path gives the same stored
        // value.
        Boolean IsCompleted = entity.getIsCompleted();
        if (IsCompleted != null) {
            stmt.bindLong(8, IsCompleted ? 1L: 0L);
        }
 
        String MedalImage = entity.getMedalImage();
        if (MedalImage != null) {
            stmt.bindString(9, MedalImage);
        }
 
        String DialogBackgroundColor = entity.getDialogBackgroundColor();
        if (DialogBackgroundColor != null) {
            stmt.bindString(10, DialogBackgroundColor);
        }
 
        String DialogButtonColor = entity.getDialogButtonColor();
        if (DialogButtonColor != null) {
            stmt.bindString(11, DialogButtonColor);
        }
 
        String DialogBackgroundTextColor = entity.getDialogBackgroundTextColor();
        if (DialogBackgroundTextColor != null) {
            stmt.bindString(12, DialogBackgroundTextColor);
        }
 
        String DialogButtonTextColor = entity.getDialogButtonTextColor();
        if (DialogButtonTextColor != null) {
            stmt.bindString(13, DialogButtonTextColor);
        }
 
        String ExtraField1 = entity.getExtraField1();
        if (ExtraField1 != null) {
            stmt.bindString(14, ExtraField1);
        }
 
        Integer ExtraField2 = entity.getExtraField2();
        if (ExtraField2 != null) {
            stmt.bindLong(15, ExtraField2);
        }
    }

    /** @inheritdoc */
    @Override
    public JourneyLevel readEntity(Cursor cursor, int offset) {
        // Creates a new object from the 15 columns starting at offset. Offset is non-zero when
        // this table's columns follow others in a joined cursor. The isNull checks keep a NULL
        // column as null instead of the 0 or default value that getInt or getLong would return.
        JourneyLevel entity = new JourneyLevel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // JourneyLevelId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // JourneyId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // JourneyLevelName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // SubscriptionTypeId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // SubscriptionTypeName
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // OrderNo
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) != 0, // IsCompleted
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // MedalImage
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // DialogBackgroundColor
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // DialogButtonColor
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // DialogBackgroundTextColor
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // DialogButtonTextColor
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // ExtraField1
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14) // ExtraField2
        );
        // The object is built entirely through the constructor, whose parameter order must follow
        // the column order above.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JourneyLevel entity, int offset) {
        // Overwrites every field of an existing object from the row, setting nulls where columns
        // are NULL. AbstractDao can use this because isEntityUpdateable returns true.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJourneyLevelId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setJourneyId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setJourneyLevelName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSubscriptionTypeId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setSubscriptionTypeName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrderNo(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        // Any non-zero integer reads as true. A stored 1 gives true and a stored 0 gives false.
        entity.setIsCompleted(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) != 0);
        entity.setMedalImage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDialogBackgroundColor(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDialogButtonColor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDialogBackgroundTextColor(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDialogButtonTextColor(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExtraField1(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setExtraField2(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(JourneyLevel entity, long rowId) {
        // Copies the row id from SQLite into the object and returns it as the key. For example, an
        // insert given row id 12 leaves getId() at 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column offset alone without building the object. A NULL there yields
        // a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        // Returning true allows existing JourneyLevel objects to be refreshed in place through the
        // three-argument readEntity.
        return true;
    }
    
}
