/*
 * Maps Categories objects to the SQLite table CATEGORIES through greenDAO's AbstractDao, keyed by
 * a Long _id. The nested Properties list gives each of the 32 columns an ordinal, and that ordinal
 * ties together every place a column appears: its position in the CREATE TABLE text, its 1-based
 * bind index in both bindValues overloads (ordinal plus one), and its cursor column in readEntity
 * (offset plus ordinal). The static createTable, dropTable and alterTable* helpers shape the
 * schema. The instance methods are callbacks the base class uses to insert rows, load them and
 * refresh them in place. A null field is stored as NULL and comes back as null, and Boolean fields
 * are stored as INTEGER 1 or 0.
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
 * The Long type argument is the key type; readKey, getKey and updateKeyAfterInsert all pass the
 * _id value around as a Long.
 */
public class CategoriesDao extends AbstractDao<Categories, Long> {

    /**
     * The same table name is written out literally in createTable, dropTable and every ALTER
     * statement below, so renaming the table means changing all of them.
     */
    public static final String TABLENAME = "CATEGORIES";

    /**
     * Each entry takes the ordinal, the Java type, the property name, the primary-key flag and the
     * column name. Query code refers to columns through these constants, so each column string
     * must match the createTable text exactly. Only Id sets the primary-key flag.
     */
    public static class Properties {
        /**
         * _id is the INTEGER PRIMARY KEY column, so SQLite fills it with a new rowid whenever a
         * row is inserted with _id left NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TypeId = new Property(1, Integer.class, "TypeId", false, "TYPE_ID");
        public final static Property CategoryId = new Property(2, Integer.class, "CategoryId", false, "CATEGORY_ID");
        public final static Property ParentCategoryId = new Property(3, Integer.class, "ParentCategoryId", false, "PARENT_CATEGORY_ID");
        public final static Property Name = new Property(4, String.class, "Name", false, "NAME");
        public final static Property OrderNo = new Property(5, Integer.class, "OrderNo", false, "ORDER_NO");
        /**
         * Long-typed properties are read back with getLong and Integer ones with getInt, so counts
         * stored here keep the full 64-bit range, while Integer columns are read as int.
         */
        public final static Property TotalMediaPlayCount = new Property(6, Long.class, "TotalMediaPlayCount", false, "TOTAL_MEDIA_PLAY_COUNT");
        public final static Property TotalMediaCount = new Property(7, Long.class, "TotalMediaCount", false, "TOTAL_MEDIA_COUNT");
        public final static Property HeaderDetails = new Property(8, String.class, "HeaderDetails", false, "HEADER_DETAILS");
        public final static Property Action = new Property(9, Integer.class, "Action", false, "ACTION");
        public final static Property Status = new Property(10, Integer.class, "Status", false, "STATUS");
        /**
         * bindValues fills ExtraField1 and ExtraField2 from getWebPageUrl and getLinkedProgramId,
         * and both readEntity methods write them back through setWebPageUrl and
         * setLinkedProgramId.
         */
        public final static Property ExtraField1 = new Property(11, String.class, "ExtraField1", false, "EXTRA_FIELD1");
        public final static Property ExtraField2 = new Property(12, String.class, "ExtraField2", false, "EXTRA_FIELD2");
        /**
         * Every Boolean property is backed by an INTEGER column. bindValues writes 1 or 0, and
         * readEntity turns any non-zero value back into true.
         */
        public final static Property IsTimelyBasedContent = new Property(13, Boolean.class, "IsTimelyBasedContent", false, "IS_TIMELY_BASED_CONTENT");
        public final static Property ExtraField3 = new Property(14, String.class, "ExtraField3", false, "EXTRA_FIELD3");
        public final static Property ExtraField4 = new Property(15, String.class, "ExtraField4", false, "EXTRA_FIELD4");
        public final static Property IsSleepCategory = new Property(16, Boolean.class, "IsSleepCategory", false, "IS_SLEEP_CATEGORY");
        public final static Property IsCheckInEnable = new Property(17, Boolean.class, "IsCheckInEnable", false, "IS_CHECK_IN_ENABLE");
        public final static Property IsBonusCategory = new Property(18, Boolean.class, "IsBonusCategory", false, "IS_BONUS_CATEGORY");
        /**
         * This column string is repeated character for character in createTable and
         * alterTableForeLearningFields, so any change has to be made in all three places.
         */
        public final static Property IsBlockWiseContent = new Property(19, Boolean.class, "IsBlockWiseContent", false, "IS_BlOCK_WISE_CONTENT");
        public final static Property VideoType = new Property(20, Integer.class, "VideoType", false, "VIDEO_TYPE");
        public final static Property CategoryTagId = new Property(21, Integer.class, "CategoryTagId", false, "CATEGORY_TAG_ID");
        public final static Property RemainingMinuteToCompleteLearning = new Property(22, Long.class, "RemainingMinuteToCompleteLearning", false, "REMAINING_MINUTE_TO_COMPLETE_LEARNING");
        public final static Property FacilitatorDoc = new Property(23, String.class, "FacilitatorDoc", false, "FACILITATOR_DOC");
        public final static Property FacilitatorVideoURL = new Property(24, String.class, "FacilitatorVideoURL", false, "FACILITATOR_VIDEO_URL");
        public final static Property FacilitatorVideoThumbnail = new Property(25, String.class, "FacilitatorVideoThumbnail", false, "FACILITATOR_VIDEO_THUMBNAIL");
        public final static Property Description = new Property(26, String.class, "Description", false, "DESCRIPTION");
        public final static Property IllustrationImage = new Property(27, String.class, "IllustrationImage", false, "ILLUSTRATION_IMAGE");
        public final static Property IsGroupIconDisplay = new Property(28, Boolean.class, "IsGroupIconDisplay", false, "IS_GROUP_ICON_DISPLAY");
        public final static Property CloudFrontFacilitatorVideoThumbnail = new Property(29, String.class, "CloudFrontFacilitatorVideoThumbnail", false, "CLOUD_FRONT_FACILITATOR_VIDEO_THUMBNAIL");
        public final static Property CloudFrontFacilitatorVideoURL = new Property(30, String.class, "CloudFrontFacilitatorVideoURL", false, "CLOUD_FRONT_FACILITATOR_VIDEO_URL");
        /**
         * The mixed-case column name is repeated exactly in createTable and
         * alterTableForIsMLCategory.
         */
        public final static Property IsMLCategory = new Property(31, Boolean.class, "IsMLCategory", false, "Is_ML_Category");
    }


    /**
     * Both constructors only hand the DaoConfig, which holds the table's statements and column
     * metadata, to AbstractDao; this class keeps no state of its own.
     */
    public CategoriesDao(DaoConfig config) {
        super(config);
    }

    public CategoriesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Adds the 12 columns for ordinals 16 through 27 to a CATEGORIES table created before they
     * existed. SQLite rejects ADD COLUMN for a column that is already present, so this must run at
     * most once per table and never on a table made by the current createTable, which already has
     * every column. Existing rows get NULL in the new columns, which readEntity turns into null
     * fields.
     */
    public static void alterTableForeLearningFields(Database db){

        // Each execSQL call runs on its own. If a later statement throws, the columns added before
        // it stay in place unless the caller has opened a transaction around the whole call.
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN IS_SLEEP_CATEGORY INTEGER");
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN IS_CHECK_IN_ENABLE INTEGER");
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN IS_BONUS_CATEGORY INTEGER");
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN IS_BlOCK_WISE_CONTENT INTEGER");
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN VIDEO_TYPE INTEGER");
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN CATEGORY_TAG_ID INTEGER");
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN REMAINING_MINUTE_TO_COMPLETE_LEARNING INTEGER");
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN FACILITATOR_DOC TEXT");
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN FACILITATOR_VIDEO_URL TEXT");
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN FACILITATOR_VIDEO_THUMBNAIL TEXT");
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN DESCRIPTION TEXT");
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN ILLUSTRATION_IMAGE TEXT");

    }

    /**
     * Adds ordinals 13 through 15. IS_TIMELY_BASED_CONTENT is INTEGER because it holds a Boolean
     * as 1 or 0. It fails on a table that already has these columns.
     */
    public static void alterTableForIsTimelyBasedContentExtraFields(Database db) {
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN IS_TIMELY_BASED_CONTENT INTEGER");
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN EXTRA_FIELD3 TEXT");
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN EXTRA_FIELD4 TEXT");
    }

    /**
     * Adds ordinal 28 as INTEGER for its Boolean. As with the other helpers, a second run on the
     * same table fails on the duplicate column.
     */
    public static void alterTableForeGroupIconField(Database db) {
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN IS_GROUP_ICON_DISPLAY INTEGER");
    }

    /**
     * Adds ordinals 29 and 30 as TEXT. Rows written before the call read back with both fields
     * null.
     */
    public static void alterTableForCloudFront(Database db) {
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN CLOUD_FRONT_FACILITATOR_VIDEO_THUMBNAIL TEXT");
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN CLOUD_FRONT_FACILITATOR_VIDEO_URL TEXT");
    }

    /**
     * Adds ordinal 31. The column text must equal the Is_ML_Category string in Properties and
     * createTable, because binding and reading rely on that one name.
     */
    public static void alterTableForIsMLCategory(Database db) {
        db.execSQL("ALTER TABLE CATEGORIES ADD COLUMN Is_ML_Category INTEGER");
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on an existing table does nothing instead of
        // failing. The existing layout is left as it is, which is why an older table needs the
        // alterTable* helpers to gain the later columns.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The columns are listed in ordinal order 0 through 31. AUTOINCREMENT makes SQLite never
        // hand out a rowid already used by a deleted row, so ids only grow.
        db.execSQL("CREATE TABLE " + constraint + "\"CATEGORIES\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE_ID\" INTEGER," + // 1: TypeId
                "\"CATEGORY_ID\" INTEGER," + // 2: CategoryId
                "\"PARENT_CATEGORY_ID\" INTEGER," + // 3: ParentCategoryId
                "\"NAME\" TEXT," + // 4: Name
                "\"ORDER_NO\" INTEGER," + // 5: OrderNo
                "\"TOTAL_MEDIA_PLAY_COUNT\" INTEGER," + // 6: TotalMediaPlayCount
                "\"TOTAL_MEDIA_COUNT\" INTEGER," + // 7: TotalMediaCount
                "\"HEADER_DETAILS\" TEXT," + // 8: HeaderDetails
                "\"ACTION\" INTEGER," + // 9: Action
                "\"STATUS\" INTEGER," + // 10: Status
                "\"EXTRA_FIELD1\" TEXT," + // 11: ExtraField1
                "\"EXTRA_FIELD2\" TEXT," + // 12: ExtraField2
                "\"IS_TIMELY_BASED_CONTENT\" INTEGER," + // 13: IsTimelyBasedContent
                "\"EXTRA_FIELD3\" TEXT," + // 14: ExtraField3
                "\"EXTRA_FIELD4\" TEXT," + // 15: ExtraField4
                "\"IS_SLEEP_CATEGORY\" INTEGER," + //16: IsSleepCategory
                "\"IS_CHECK_IN_ENABLE\" INTEGER," + //17: IsCheckInEnable
                "\"IS_BONUS_CATEGORY\" INTEGER," + //18: IsBonusCategory
                "\"IS_BlOCK_WISE_CONTENT\" INTEGER," + //19: IsBlockWiseContent
                "\"VIDEO_TYPE\" INTEGER," + //20: VideoType
                "\"CATEGORY_TAG_ID\" INTEGER," + //21: CATEGORY_TAG_ID
                "\"REMAINING_MINUTE_TO_COMPLETE_LEARNING\" INTEGER," + //22: RemainingMinuteToCompleteLearning
                "\"FACILITATOR_DOC\" TEXT," + //23: FacilitatorDoc
                "\"FACILITATOR_VIDEO_URL\" TEXT," + //24: FacilitatorVideoURL
                "\"FACILITATOR_VIDEO_THUMBNAIL\" TEXT," + //25: FacilitatorVideoThumbnail
                "\"DESCRIPTION\" TEXT," + //26: Description
                "\"ILLUSTRATION_IMAGE\" TEXT," + //27: IllustrationImage
                "\"IS_GROUP_ICON_DISPLAY\" INTEGER," + //28: IsGroupIconDisplay
                "\"CLOUD_FRONT_FACILITATOR_VIDEO_THUMBNAIL\" TEXT," + //29: cloudFrontFacilitatorVideoThumbnail
                "\"CLOUD_FRONT_FACILITATOR_VIDEO_URL\" TEXT," + //30: cloudFrontFacilitatorVideoURL
                "\"Is_ML_Category\" INTEGER);"); // 31: isMLCategory
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false and no such table, SQLite raises an error through execSQL. When the
        // table exists, every row is lost along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CATEGORIES\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, Categories entity) {
        // The base class reuses one compiled statement for many inserts, and a parameter left
        // unbound is NULL in SQLite. Clearing first is what makes a skipped null field write NULL
        // rather than the previous entity's value at that index.
        stmt.clearBindings();

        // A null id leaves _id unbound, so SQLite picks a new rowid, and updateKeyAfterInsert then
        // copies it into the entity. A non-null id is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer TypeId = entity.getTypeId();
        if (TypeId != null) {
            // bindLong takes a long, so the Integer is unboxed and widened without change; the
            // non-null check comes first because unboxing null would throw.
            stmt.bindLong(2, TypeId);
        }

        Integer CategoryId = entity.getCategoryId();
        if (CategoryId != null) {
            stmt.bindLong(3, CategoryId);
        }

        Integer ParentCategoryId = entity.getParentCategoryId();
        if (ParentCategoryId != null) {
            stmt.bindLong(4, ParentCategoryId);
        }

        String Name = entity.getName();
        if (Name != null) {
            // Name has ordinal 4 in Properties, so it binds at index 5 here and readEntity reads
            // it from offset + 4. Every field follows the same ordinal + 1 rule.
            stmt.bindString(5, Name);
        }

        Integer OrderNo = entity.getOrderNo();
        if (OrderNo != null) {
            stmt.bindLong(6, OrderNo);
        }

        Long TotalMediaPlayCount = entity.getTotalMediaPlayCount();
        if (TotalMediaPlayCount != null) {
            stmt.bindLong(7, TotalMediaPlayCount);
        }

        Long TotalMediaCount = entity.getTotalMediaCount();
        if (TotalMediaCount != null) {
            stmt.bindLong(8, TotalMediaCount);
        }

        String HeaderDetails = entity.getHeaderDetails();
        if (HeaderDetails != null) {
            stmt.bindString(9, HeaderDetails);
        }

        Integer Action = entity.getAction();
        if (Action != null) {
            stmt.bindLong(10, Action);
        }

        Integer Status = entity.getStatus();
        if (Status != null) {
            stmt.bindLong(11, Status);
        }

        // Index 12 is column EXTRA_FIELD1 (ordinal 11). Its value comes from getWebPageUrl,
        // matching the setWebPageUrl call in readEntity.
        String ExtraField1 = entity.getWebPageUrl();
        if (ExtraField1 != null) {
            stmt.bindString(12, ExtraField1);
        }

        String ExtraField2 = entity.getLinkedProgramId();
        if (ExtraField2 != null) {
            stmt.bindString(13, ExtraField2);
        }

        Boolean isTimelyBasedContent = entity.isTimelyBasedContent();
        if (isTimelyBasedContent != null) {
            // true binds 1 and false binds 0, while null leaves the slot NULL, so all three states
            // survive a save and reload.
            stmt.bindLong(14, isTimelyBasedContent ? 1L : 0L);
        }

        String ExtraField3 = entity.getExtraField3();
        if (ExtraField3 != null) {
            stmt.bindString(15, ExtraField3);
        }

        String ExtraField4 = entity.getExtraField4();
        if (ExtraField4 != null) {
            stmt.bindString(16, ExtraField4);
        }

        // The local named IsBlock holds isSleepCategory(), bound at index 17 for IS_SLEEP_CATEGORY
        // (ordinal 16).
        Boolean IsBlock = entity.isSleepCategory();
        if (IsBlock != null) {
            stmt.bindLong(17, IsBlock ? 1L : 0L);
        }

        // The local named IsBlockWiseContent holds isCheckInEnable(), bound at index 18 for
        // IS_CHECK_IN_ENABLE (ordinal 17).
        Boolean IsBlockWiseContent = entity.isCheckInEnable();
        if (IsBlockWiseContent != null) {
            stmt.bindLong(18, IsBlockWiseContent ? 1L : 0L);
        }

        Boolean isISBonusCategory = entity.isBonusCategory();
        if (isISBonusCategory != null) {
            stmt.bindLong(19, isISBonusCategory ? 1L : 0L);
        }

        // isBlockWiseContent() goes to index 20, the IS_BlOCK_WISE_CONTENT column at ordinal 19.
        Boolean isBlockWiseContent = entity.isBlockWiseContent();
        if (isBlockWiseContent != null) {
            stmt.bindLong(20, isBlockWiseContent ? 1L : 0L);
        }

        Integer isVideoType = entity.getVideoType();
        if (isVideoType != null) {
            stmt.bindLong(21, isVideoType);
        }

        Integer isCategoryTagId = entity.getCategoryTagId();
        if (isCategoryTagId != null) {
            stmt.bindLong(22, isCategoryTagId);
        }

        // Long values go to bindLong without conversion, so minute counts beyond the int range are
        // kept.
        Long i_RemainingMinuteToCompleteLearning = entity.getRemainingMinuteToCompleteLearning();
        if (i_RemainingMinuteToCompleteLearning!= null) {
            stmt.bindLong(23, i_RemainingMinuteToCompleteLearning);
        }

        String r_FacilitatorDoc = entity.getFacilitatorDoc();
        if (r_FacilitatorDoc != null) {
            stmt.bindString(24, r_FacilitatorDoc);
        }

        String r_FacilitatorVideoURL = entity.getFacilitatorVideoURL();
        if (r_FacilitatorVideoURL != null) {
            stmt.bindString(25, r_FacilitatorVideoURL);
        }

        String r_FacilitatorVideoThumbnail = entity.getFacilitatorVideoThumbnail();
        if (r_FacilitatorVideoThumbnail != null) {
            stmt.bindString(26, r_FacilitatorVideoThumbnail);
        }

        String r_Description = entity.getDescription();
        if (r_Description != null) {
            stmt.bindString(27, r_Description);
        }

        String r_IllustrationImage = entity.getIllustrationImage();
        if (r_IllustrationImage != null) {
            stmt.bindString(28, r_IllustrationImage);
        }

        // Index 29 is IS_GROUP_ICON_DISPLAY (ordinal 28), stored as 1 or 0 like the other flags.
        Boolean r_IsGroupIconDisplay = entity.isGroupIconDisplay();
        if (r_IsGroupIconDisplay != null) {
            stmt.bindLong(29, r_IsGroupIconDisplay ? 1L : 0L);
        }

        // Indexes 30 and 31 are the two CLOUD_FRONT_* TEXT columns at ordinals 29 and 30.
        String cloudFrontFacilitatorVideoThumbnail = entity.getCloudFrontFacilitatorVideoThumbnail();
        if (cloudFrontFacilitatorVideoThumbnail != null) {
            stmt.bindString(30, cloudFrontFacilitatorVideoThumbnail);
        }

        String cloudFrontFacilitatorVideoURL = entity.getCloudFrontFacilitatorVideoURL();
        if (cloudFrontFacilitatorVideoURL != null) {
            stmt.bindString(31, cloudFrontFacilitatorVideoURL);
        }

        Boolean isMLCategory = entity.isMLCategory();
        if (isMLCategory != null) {
            // Index 32 is the last parameter, and it matches ordinal 31. The highest bind index
            // must equal the column count, so a new column goes at index 33 with ordinal 32.
            stmt.bindLong(32, isMLCategory ? 1L : 0L);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Categories entity) {
        // This mirrors the DatabaseStatement overload with the platform statement type. Both overloads
        // must bind the same getter at the same index, or the two insert paths would write
        // different rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer TypeId = entity.getTypeId();
        if (TypeId != null) {
            stmt.bindLong(2, TypeId);
        }

        Integer CategoryId = entity.getCategoryId();
        if (CategoryId != null) {
            stmt.bindLong(3, CategoryId);
        }

        Integer ParentCategoryId = entity.getParentCategoryId();
        if (ParentCategoryId != null) {
            stmt.bindLong(4, ParentCategoryId);
        }

        String Name = entity.getName();
        if (Name != null) {
            stmt.bindString(5, Name);
        }

        Integer OrderNo = entity.getOrderNo();
        if (OrderNo != null) {
            stmt.bindLong(6, OrderNo);
        }

        Long TotalMediaPlayCount = entity.getTotalMediaPlayCount();
        if (TotalMediaPlayCount != null) {
            stmt.bindLong(7, TotalMediaPlayCount);
        }

        Long TotalMediaCount = entity.getTotalMediaCount();
        if (TotalMediaCount != null) {
            stmt.bindLong(8, TotalMediaCount);
        }

        String HeaderDetails = entity.getHeaderDetails();
        if (HeaderDetails != null) {
            stmt.bindString(9, HeaderDetails);
        }

        Integer Action = entity.getAction();
        if (Action != null) {
            stmt.bindLong(10, Action);
        }

        Integer Status = entity.getStatus();
        if (Status != null) {
            stmt.bindLong(11, Status);
        }

        // As in the other overload, EXTRA_FIELD1 and EXTRA_FIELD2 get the getWebPageUrl and
        // getLinkedProgramId values.
        String ExtraField1 = entity.getWebPageUrl();
        if (ExtraField1 != null) {
            stmt.bindString(12, ExtraField1);
        }

        String ExtraField2 = entity.getLinkedProgramId();
        if (ExtraField2 != null) {
            stmt.bindString(13, ExtraField2);
        }

        Boolean isTimelyBasedContent = entity.isTimelyBasedContent();
        if (isTimelyBasedContent != null) {
            stmt.bindLong(14, isTimelyBasedContent ? 1L : 0L);
        }

        String ExtraField3 = entity.getExtraField3();
        if (ExtraField3 != null) {
            stmt.bindString(15, ExtraField3);
        }

        String ExtraField4 = entity.getExtraField4();
        if (ExtraField4 != null) {
            stmt.bindString(16, ExtraField4);
        }

        // The locals reuse the other overload's names. IsBlock holds isSleepCategory() at 17, and
        // IsBlockWiseContent holds isCheckInEnable() at 18.
        Boolean IsBlock = entity.isSleepCategory();
        if (IsBlock != null) {
            stmt.bindLong(17, IsBlock ? 1L : 0L);
        }

        Boolean IsBlockWiseContent = entity.isCheckInEnable();
        if (IsBlockWiseContent != null) {
            stmt.bindLong(18, IsBlockWiseContent ? 1L : 0L);
        }

        Boolean isISBonusCategory = entity.isBonusCategory();
        if (isISBonusCategory != null) {
            stmt.bindLong(19, isISBonusCategory ? 1L : 0L);
        }

        Boolean isBlockWiseContent = entity.isBlockWiseContent();
        if (isBlockWiseContent != null) {
            stmt.bindLong(20, isBlockWiseContent ? 1L : 0L);
        }

        Integer isVideoType = entity.getVideoType();
        if (isVideoType != null) {
            stmt.bindLong(21, isVideoType);
        }

        Integer isCategoryTagId = entity.getCategoryTagId();
        if (isCategoryTagId != null) {
            stmt.bindLong(22, isCategoryTagId);
        }

        Long i_RemainingMinuteToCompleteLearning = entity.getRemainingMinuteToCompleteLearning();
        if (i_RemainingMinuteToCompleteLearning != null) {
            stmt.bindLong(23, i_RemainingMinuteToCompleteLearning);
        }

        String r_FacilitatorDoc = entity.getFacilitatorDoc();
        if (r_FacilitatorDoc != null) {
            stmt.bindString(24, r_FacilitatorDoc);
        }

        String r_FacilitatorVideoURL = entity.getFacilitatorVideoURL();
        if (r_FacilitatorVideoURL != null) {
            stmt.bindString(25, r_FacilitatorVideoURL);
        }

        String r_FacilitatorVideoThumbnail = entity.getFacilitatorVideoThumbnail();
        if (r_FacilitatorVideoThumbnail != null) {
            stmt.bindString(26, r_FacilitatorVideoThumbnail);
        }

        String r_Description = entity.getDescription();
        if (r_Description != null) {
            stmt.bindString(27, r_Description);
        }

        String r_IllustrationImage = entity.getIllustrationImage();
        if (r_IllustrationImage != null) {
            stmt.bindString(28, r_IllustrationImage);
        }

        Boolean r_IsGroupIconDisplay = entity.isGroupIconDisplay();
        if (r_IsGroupIconDisplay != null) {
            stmt.bindLong(29, r_IsGroupIconDisplay ? 1L : 0L);
        }

        String cloudFrontFacilitatorVideoThumbnail = entity.getCloudFrontFacilitatorVideoThumbnail();
        if (cloudFrontFacilitatorVideoThumbnail != null) {
            stmt.bindString(30, cloudFrontFacilitatorVideoThumbnail);
        }

        String cloudFrontFacilitatorVideoURL = entity.getCloudFrontFacilitatorVideoURL();
        if (cloudFrontFacilitatorVideoURL != null) {
            stmt.bindString(31, cloudFrontFacilitatorVideoURL);
        }

        // The last binding is again index 32, so both overloads fill the same 32 parameters.
        Boolean isMLCategory = entity.isMLCategory();
        if (isMLCategory != null) {
            stmt.bindLong(32, isMLCategory ? 1L : 0L);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. Column offset + 0 is _id,
        // and a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Categories readEntity(Cursor cursor, int offset) {
        // All 32 values go to the constructor positionally in ordinal order 0 through 31, each as
        // null when its column is NULL. Flags are read with getShort(...) != 0, so a stored 1
        // gives true and 0 gives false. With offset 0, Name comes from column 4 and isMLCategory
        // from column 31.
        Categories entity = new Categories(//
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // TypeId
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // CategoryId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // ParentCategoryId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // OrderNo
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // TotalMediaPlayCount
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // TotalMediaCount
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // HeaderDetails
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // Action
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // Status
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ExtraField1
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // ExtraField2
                cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isTimelyBasedContent
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // ExtraField3
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // ExtraField4
                cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // isSleepCategory
                cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // isCheckInEnable
                cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // isBonusCategory
                cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // isBlockWiseContent
                cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // isVideoType
                cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // CategoryTagId
                cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // t_RemainingMinuteToCompleteLearning
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // t_FacilitatorDoc
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // t_FacilitatorVideoURL
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // t_FacilitatorVideoThumbnail
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // t_Description
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // t_IllustrationImage
                cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0, // t_isGroupIconDisplay
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // cloudFrontFacilitatorVideoThumbnail
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // cloudFrontFacilitatorVideoURL
                cursor.isNull(offset + 31) ? null : cursor.getShort(offset + 31) != 0 // isMLCategory
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Categories entity, int offset) {
        // Refreshes an object that already exists by overwriting all 32 fields, including the id,
        // from the row at offset. Any field whose column is NULL is set to null rather than left
        // unchanged.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCategoryId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setParentCategoryId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrderNo(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTotalMediaPlayCount(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setTotalMediaCount(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setHeaderDetails(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAction(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        // Column offset + 11 (EXTRA_FIELD1) goes into setWebPageUrl and offset + 12 (EXTRA_FIELD2)
        // into setLinkedProgramId, mirroring the bind side.
        entity.setWebPageUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLinkedProgramId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTimelyBasedContent(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setExtraField3(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setExtraField4(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSleepCategory(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setCheckInEnable(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setBonusCategory(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setBlockWiseContent(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setVideoType(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setCategoryTagId(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setRemainingMinuteToCompleteLearning(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setFacilitatorDoc(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setFacilitatorVideoURL(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFacilitatorVideoThumbnail(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setDescription(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIllustrationImage(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setGroupIconDisplay(cursor.isNull(offset + 28) ? null : cursor.getShort(offset + 28) != 0);
        entity.setCloudFrontFacilitatorVideoThumbnail(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setCloudFrontFacilitatorVideoURL(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        // The test is written the other way round, but the mapping is the same as for the other
        // flags: NULL gives null, and otherwise getShort != 0.
        entity.setMLCategory(!cursor.isNull(offset + 31) ? cursor.getShort(offset + 31) != 0 : null);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final Long updateKeyAfterInsert(Categories entity, long rowId) {
        // rowId is the rowid SQLite assigned to the inserted row. Writing it into the entity lets
        // getKey and hasKey see the key right after insert.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Categories entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Categories entity) {
        // Unlike getKey, this calls getId() without a null check, so the entity passed in must be
        // non-null. A null id means the row has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Categories objects accept changes after
        // construction, which updateKeyAfterInsert and the in-place readEntity rely on.
        return true;
    }

}
