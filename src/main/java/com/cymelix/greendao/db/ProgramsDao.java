/*
 * Maps Programs objects to rows of the SQLite table PROGRAMS and back, and adds two raw queries
 * that join PROGRAMS with PROGRAM_MEDIA to list program ids. The Properties ordinals tie
 * everything together: ordinal N is the cursor column at offset + N in readEntity, and ordinal N +
 * 1 is the statement parameter in both bindValues overloads. createTable builds the full 29-column
 * table, alterTable and alterTableForeLearningFields add six of those columns to a table that
 * lacks them, and dropTable removes it. The DaoSession handed to the two-argument constructor is
 * kept in a static field shared by every instance.
 */
package com.cymelix.greendao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "PROGRAMS".
*/
public class ProgramsDao extends AbstractDao<Programs, Long> {

    /**
     * The two raw join queries use this constant with alias P, while createTable, dropTable and
     * both alter methods spell the table name literally, so a rename must touch all of them.
     */
    public static final String TABLENAME = "PROGRAMS";

    /**
     * Properties of entity Programs.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a property name, a primary-key flag and a
         * column name. Id is the only one flagged as primary key, and it maps to column _id.
         * Ordinals run from 0 to 28 with no gaps, so bindValues uses parameter indexes 1 to 29 and
         * readEntity reads offset + 0 to offset + 28.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryId = new Property(1, Integer.class, "CategoryId", false, "CATEGORY_ID");
        public final static Property ProgramId = new Property(2, Integer.class, "ProgramId", false, "PROGRAM_ID");
        public final static Property Title = new Property(3, String.class, "Title", false, "TITLE");
        public final static Property Description = new Property(4, String.class, "Description", false, "DESCRIPTION");
        public final static Property Image = new Property(5, String.class, "Image", false, "IMAGE");
        public final static Property TotalViews = new Property(6, Long.class, "TotalViews", false, "TOTAL_VIEWS");
        public final static Property SubscriptionTypeId = new Property(7, Integer.class, "SubscriptionTypeId", false, "SUBSCRIPTION_TYPE_ID");
        /**
         * Every Boolean property, this one included, is stored as INTEGER 1 or 0 and read back as
         * true for any non-zero value.
         */
        public final static Property IsPremium = new Property(8, Boolean.class, "IsPremium", false, "IS_PREMIUM");
        public final static Property FoundationId = new Property(9, Integer.class, "FoundationId", false, "FOUNDATION_ID");
        public final static Property FoundationName = new Property(10, String.class, "FoundationName", false, "FOUNDATION_NAME");
        public final static Property IsLiked = new Property(11, Boolean.class, "IsLiked", false, "IS_LIKED");
        public final static Property TotalMediaLength = new Property(12, Long.class, "TotalMediaLength", false, "TOTAL_MEDIA_LENGTH");
        public final static Property IsLocked = new Property(13, Boolean.class, "IsLocked", false, "IS_LOCKED");
        public final static Property MediaTypeId = new Property(14, Integer.class, "MediaTypeId", false, "MEDIA_TYPE_ID");
        public final static Property OrderNo = new Property(15, Integer.class, "OrderNo", false, "ORDER_NO");
        public final static Property MinNoOfPlays = new Property(16, Integer.class, "MinNoOfPlays", false, "MIN_NO_OF_PLAYS");
        public final static Property UserPlayCount = new Property(17, Integer.class, "UserPlayCount", false, "USER_PLAY_COUNT");
        public final static Property IsDownloadable = new Property(18, Boolean.class, "IsDownloadable", false, "IS_DOWNLOADABLE");
        /**
         * Its property name is lower-case, unlike the others. The raw SQL in this class uses
         * column names, so only query-builder code refers to this name.
         */
        public final static Property LocalViewCount = new Property(19, Integer.class, "localViewCount", false, "LOCAL_VIEW_COUNT");
        public final static Property DisplayOrderNo = new Property(20, Integer.class, "DisplayOrderNo", false, "DISPLAY_ORDER_NO");
        /**
         * EXTRA_FIELD1 and EXTRA_FIELD2 are written from getProgramURL and getIsShareable and read
         * into setProgramURL and setIsShareable. ExtraField2 stays a String column even though the
         * accessor name reads like a flag.
         */
        public final static Property ExtraField1 = new Property(21, String.class, "ExtraField1", false, "EXTRA_FIELD1");
        public final static Property ExtraField2 = new Property(22, String.class, "ExtraField2", false, "EXTRA_FIELD2");
        /**
         * Ordinals 23 to 25 are the columns that alterTable adds to an existing table. Ordinals 26
         * to 28 are the ones that alterTableForeLearningFields adds.
         */
        public final static Property IsSync = new Property(23, Boolean.class, "IsSync", false, "IS_SYNC");
        public final static Property ExtraField3 = new Property(24, String.class, "ExtraField3", false, "EXTRA_FIELD3");
        public final static Property ExtraField4 = new Property(25, String.class, "ExtraField4", false, "EXTRA_FIELD4");
        public final static Property IsCompleted = new Property(26, Boolean.class, "IsCompleted", false, "IS_COMPLETED");
        public final static Property IsBonusContent = new Property(27, Boolean.class, "IsBonusContent", false, "IS_BONUS_CONTENT");
        public final static Property LastPlayedOn = new Property(28, Long.class, "LastPlayedOn", false, "LAST_PLAYED_ON");
    }

    /**
     * Because the field is static, all ProgramsDao instances share one value. Each call to the
     * two-argument constructor overwrites it, and the one-argument constructor leaves it as it
     * was.
     */
    private static DaoSession daoSession;


    /**
     * Builds a DAO with no session and leaves the shared static daoSession unchanged.
     */
    public ProgramsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session to AbstractDao and also stores it in the static field.
     */
    public ProgramsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        ProgramsDao.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a call on an existing table does nothing. With false, SQLite
        // raises an error because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns appear in Property ordinal order 0 to 28. AUTOINCREMENT on _id makes SQLite
        // hand out ids larger than any used before, so ids of deleted rows are not reused. All
        // other columns are nullable, matching the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"PROGRAMS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATEGORY_ID\" INTEGER," + // 1: CategoryId
                "\"PROGRAM_ID\" INTEGER," + // 2: ProgramId
                "\"TITLE\" TEXT," + // 3: Title
                "\"DESCRIPTION\" TEXT," + // 4: Description
                "\"IMAGE\" TEXT," + // 5: Image
                "\"TOTAL_VIEWS\" INTEGER," + // 6: TotalViews
                "\"SUBSCRIPTION_TYPE_ID\" INTEGER," + // 7: SubscriptionTypeId
                "\"IS_PREMIUM\" INTEGER," + // 8: IsPremium
                "\"FOUNDATION_ID\" INTEGER," + // 9: FoundationId
                "\"FOUNDATION_NAME\" TEXT," + // 10: FoundationName
                "\"IS_LIKED\" INTEGER," + // 11: IsLiked
                "\"TOTAL_MEDIA_LENGTH\" INTEGER," + // 12: TotalMediaLength
                "\"IS_LOCKED\" INTEGER," + // 13: IsLocked
                "\"MEDIA_TYPE_ID\" INTEGER," + // 14: MediaTypeId
                "\"ORDER_NO\" INTEGER," + // 15: OrderNo
                "\"MIN_NO_OF_PLAYS\" INTEGER," + // 16: MinNoOfPlays
                "\"USER_PLAY_COUNT\" INTEGER," + // 17: UserPlayCount
                "\"IS_DOWNLOADABLE\" INTEGER," + // 18: IsDownloadable
                "\"LOCAL_VIEW_COUNT\" INTEGER," + // 19: localViewCount
                "\"DISPLAY_ORDER_NO\" INTEGER," + // 20: DisplayOrderNo
                "\"EXTRA_FIELD1\" TEXT," + // 21: ExtraField1
                "\"EXTRA_FIELD2\" TEXT," + // 22: ExtraField2
                "\"IS_SYNC\" INTEGER," + // 23: IsSync
                "\"EXTRA_FIELD3\" TEXT," + // 24: ExtraField3
                "\"EXTRA_FIELD4\" TEXT," + // 25: ExtraField4
                "\"IS_COMPLETED\" INTEGER," + // 26: IsCompleted
                "\"IS_BONUS_CONTENT\" INTEGER," + // 27: IsBonusContent
                "\"LAST_PLAYED_ON\" INTEGER);"); // 28: LastPlayedOn
    }

    /**
     * Adds the IS_SYNC, EXTRA_FIELD3 and EXTRA_FIELD4 columns to an existing table.
     */
    public static void alterTable(Database database) {
        // Each ADD COLUMN appends a nullable column, so rows that already exist read back null for
        // these fields. SQLite rejects adding a column the table already has, so this may only run
        // on a table without all three. A table made by createTable already has them. If a later
        // statement fails, the earlier ones stay applied unless the caller runs this inside a
        // transaction.
        database.execSQL("ALTER TABLE PROGRAMS ADD COLUMN IS_SYNC INTEGER");
        database.execSQL("ALTER TABLE PROGRAMS ADD COLUMN EXTRA_FIELD3 TEXT");
        database.execSQL("ALTER TABLE PROGRAMS ADD COLUMN EXTRA_FIELD4 TEXT");

    }

    /**
     * Follows the same pattern as alterTable for IS_COMPLETED, IS_BONUS_CONTENT and LAST_PLAYED_ON
     * (ordinals 26 to 28). It carries the same rule that none of the three may exist yet, and
     * existing rows read back null for them.
     */
    public static void alterTableForeLearningFields(Database database) {

        database.execSQL("ALTER TABLE PROGRAMS ADD COLUMN IS_COMPLETED INTEGER");
        database.execSQL("ALTER TABLE PROGRAMS ADD COLUMN IS_BONUS_CONTENT INTEGER");
        database.execSQL("ALTER TABLE PROGRAMS ADD COLUMN LAST_PLAYED_ON INTEGER");

    }

    /**
     * To get the ids of programs having the given liked program media with the given timer type
     */
    public ArrayList<Integer> getLikedPrograms(int programMediaId, int programTimerTypeId) {
        // The list is filled from the cursor below. When nothing matches it comes back empty,
        // never null.
        ArrayList<Integer> myPrograms = new ArrayList<>();
        // Joins each program to its PROGRAM_MEDIA rows on program id and keeps only media rows
        // with the given media id, the given timer type and a liked flag equal to 1. DISTINCT
        // collapses several matching media rows of one program into a single id. For example, with
        // programMediaId 12 and programTimerTypeId 3, two liked media rows that both belong to
        // program 5 yield [5]. The int arguments are written straight into the SQL text.
        String rawQuery = "SELECT DISTINCT P."+Properties.ProgramId.columnName+" FROM "+ TABLENAME +" P" +
                " INNER JOIN PROGRAM_MEDIA PM ON P."+Properties.ProgramId.columnName+" = PM."+ProgramMediaDao.Properties.ProgramId.columnName +
                " WHERE PM."+ProgramMediaDao.Properties.ProgramMediaId.columnName + " = "+programMediaId +" AND PM."+ProgramMediaDao.Properties.ProgramTimerTypeId.columnName+" = "+programTimerTypeId +
                " AND PM."+ProgramMediaDao.Properties.IsLiked.columnName+" = 1";
        // db is the Database inherited from AbstractDao. The query has no ? placeholders, so
        // selectionArgs is null.
        Cursor rawQueryCursor = db.rawQuery(rawQuery, null);
        // On an empty cursor, moveToFirst finds no row and the getInt in the do-while would fail.
        // This check skips the loop so the method returns an empty list.
        if(rawQueryCursor.getCount() > 0){
            rawQueryCursor.moveToFirst();
            do {
                // The column index is looked up by the PROGRAM_ID name on each row. Ids are added
                // in the order SQLite returns them, since the query has no ORDER BY.
                myPrograms.add(rawQueryCursor.getInt(rawQueryCursor.getColumnIndex(Properties.ProgramId.columnName)));
            } while (rawQueryCursor.moveToNext());
        }
        // The ids are already copied into the list as Integers, so the cursor can be closed before
        // returning.
        rawQueryCursor.close();
        return myPrograms;
    }


    /**
     * To get the ids of programs in a category with media of the given timer type; a non-zero programId limits the result to that program.
     */
    public ArrayList<Integer> getPrograms(int categoryId, int programTimerTypeId, int programId) {
        // The list comes back empty, not null, when no row matches.
        ArrayList<Integer> myPrograms = new ArrayList<>();
        // Filters programs by category and their media rows by timer type, and adds a program-id
        // condition only when programId is non-zero. For example, categoryId 4, timer type 2 and
        // programId 0 yields "WHERE P.CATEGORY_ID = 4 AND PM.<timer column> = 2". programId 7
        // inserts "AND P.PROGRAM_ID = 7" between those conditions. An id of 0 therefore can never
        // be matched on its own. DISTINCT keeps one id per program even when it has several media
        // rows of that timer type.
        String rawQuery = "SELECT DISTINCT P."+Properties.ProgramId.columnName+" FROM "+ TABLENAME +" P" +
                " INNER JOIN PROGRAM_MEDIA PM ON P."+Properties.ProgramId.columnName+" = PM."+ProgramMediaDao.Properties.ProgramId.columnName +
                " WHERE P."+Properties.CategoryId.columnName + " = "+categoryId
                + (programId != 0 ? " AND P."+Properties.ProgramId.columnName + " = "+programId : "")
                + " AND PM."+ProgramMediaDao.Properties.ProgramTimerTypeId.columnName+" = "+programTimerTypeId ;

        // The values are concatenated into the SQL, so no selection args are passed.
        Cursor rawQueryCursor = db.rawQuery(rawQuery, null);
        // The same empty-cursor guard as in getLikedPrograms applies: without it, reading from the
        // first row of an empty result would fail.
        if(rawQueryCursor.getCount() > 0){
            rawQueryCursor.moveToFirst();
            do {
                myPrograms.add(rawQueryCursor.getInt(rawQueryCursor.getColumnIndex(Properties.ProgramId.columnName)));
            } while (rawQueryCursor.moveToNext());
        }
        // The cursor is closed once every id has been copied out.
        rawQueryCursor.close();
        return myPrograms;
    }


    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQLite error. With
        // true, that call does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROGRAMS\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Programs entity) {
        // Prepared statements are reused across entities. Clearing first leaves every null field
        // below unbound, so it is stored as SQL NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so _id is NULL on insert and SQLite assigns a new
        // id. updateKeyAfterInsert then writes that id back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer CategoryId = entity.getCategoryId();
        if (CategoryId != null) {
            stmt.bindLong(2, CategoryId);
        }
 
        Integer ProgramId = entity.getProgramId();
        if (ProgramId != null) {
            stmt.bindLong(3, ProgramId);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(4, Title);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(5, Description);
        }
 
        String Image = entity.getImage();
        if (Image != null) {
            stmt.bindString(6, Image);
        }
 
        Long TotalViews = entity.getTotalViews();
        if (TotalViews != null) {
            stmt.bindLong(7, TotalViews);
        }
 
        Integer SubscriptionTypeId = entity.getSubscriptionTypeId();
        if (SubscriptionTypeId != null) {
            stmt.bindLong(8, SubscriptionTypeId);
        }
 
        // Booleans are bound as 1L for true and 0L for false, which readEntity turns back into
        // true and false through getShort != 0.
        Boolean IsPremium = entity.getIsPremium();
        if (IsPremium != null) {
            stmt.bindLong(9, IsPremium ? 1L: 0L);
        }
 
        Integer FoundationId = entity.getFoundationId();
        if (FoundationId != null) {
            stmt.bindLong(10, FoundationId);
        }
 
        String FoundationName = entity.getFoundationName();
        if (FoundationName != null) {
            stmt.bindString(11, FoundationName);
        }
 
        Boolean IsLiked = entity.getIsLiked();
        if (IsLiked != null) {
            stmt.bindLong(12, IsLiked ? 1L: 0L);
        }
 
        Long TotalMediaLength = entity.getTotalMediaLength();
        if (TotalMediaLength != null) {
            stmt.bindLong(13, TotalMediaLength);
        }
 
        Boolean IsLocked = entity.getIsLocked();
        if (IsLocked != null) {
            stmt.bindLong(14, IsLocked ? 1L: 0L);
        }
 
        Integer MediaTypeId = entity.getMediaTypeId();
        if (MediaTypeId != null) {
            stmt.bindLong(15, MediaTypeId);
        }
 
        Integer OrderNo = entity.getOrderNo();
        if (OrderNo != null) {
            stmt.bindLong(16, OrderNo);
        }
 
        Integer MinNoOfPlays = entity.getMinNoOfPlays();
        if (MinNoOfPlays != null) {
            stmt.bindLong(17, MinNoOfPlays);
        }
 
        Integer UserPlayCount = entity.getUserPlayCount();
        if (UserPlayCount != null) {
            stmt.bindLong(18, UserPlayCount);
        }
 
        Boolean IsDownloadable = entity.getIsDownloadable();
        if (IsDownloadable != null) {
            stmt.bindLong(19, IsDownloadable ? 1L: 0L);
        }
 
        Integer localViewCount = entity.getLocalViewCount();
        if (localViewCount != null) {
            stmt.bindLong(20, localViewCount);
        }
 
        Integer DisplayOrderNo = entity.getDisplayOrderNo();
        if (DisplayOrderNo != null) {
            stmt.bindLong(21, DisplayOrderNo);
        }
 
        // Parameter 22 is column EXTRA_FIELD1, filled from the entity's ProgramURL value.
        String ExtraField1 = entity.getProgramURL();
        if (ExtraField1 != null) {
            stmt.bindString(22, ExtraField1);
        }
 
        // Parameter 23 is column EXTRA_FIELD2, filled from the entity's IsShareable String.
        String ExtraField2 = entity.getIsShareable();
        if (ExtraField2 != null) {
            stmt.bindString(23, ExtraField2);
        }
 
        Boolean IsSync = entity.getSync();
        if (IsSync != null) {
            stmt.bindLong(24, IsSync ? 1L: 0L);
        }
 
        String ExtraField3 = entity.getExtraField3();
        if (ExtraField3 != null) {
            stmt.bindString(25, ExtraField3);
        }
 
        String ExtraField4 = entity.getExtraField4();
        if (ExtraField4 != null) {
            stmt.bindString(26, ExtraField4);
        }
 
        Boolean IsCompleted = entity.getCompleted();
        if (IsCompleted != null) {
            stmt.bindLong(27, IsCompleted ? 1L: 0L);
        }
 
        Boolean IsBonusContent = entity.getBonusContent();
        if (IsBonusContent != null) {
            stmt.bindLong(28, IsBonusContent ? 1L: 0L);
        }
 
        // The last parameter, 29, matches ordinal 28. A new column added after this one would need
        // index 30 in both overloads.
        Long LastPlayedOn = entity.getLastPlayedOn();
        if (LastPlayedOn != null) {
            stmt.bindLong(29, LastPlayedOn);
        }
    }

    /**
     * This overload binds the same 29 parameters, in the same order, for Android's
     * SQLiteStatement. Any change to one overload has to be repeated in the other.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Programs entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer CategoryId = entity.getCategoryId();
        if (CategoryId != null) {
            stmt.bindLong(2, CategoryId);
        }
 
        Integer ProgramId = entity.getProgramId();
        if (ProgramId != null) {
            stmt.bindLong(3, ProgramId);
        }
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(4, Title);
        }
 
        String Description = entity.getDescription();
        if (Description != null) {
            stmt.bindString(5, Description);
        }
 
        String Image = entity.getImage();
        if (Image != null) {
            stmt.bindString(6, Image);
        }
 
        Long TotalViews = entity.getTotalViews();
        if (TotalViews != null) {
            stmt.bindLong(7, TotalViews);
        }
 
        Integer SubscriptionTypeId = entity.getSubscriptionTypeId();
        if (SubscriptionTypeId != null) {
            stmt.bindLong(8, SubscriptionTypeId);
        }
 
        Boolean IsPremium = entity.getIsPremium();
        if (IsPremium != null) {
            stmt.bindLong(9, IsPremium ? 1L: 0L);
        }
 
        Integer FoundationId = entity.getFoundationId();
        if (FoundationId != null) {
            stmt.bindLong(10, FoundationId);
        }
 
        String FoundationName = entity.getFoundationName();
        if (FoundationName != null) {
            stmt.bindString(11, FoundationName);
        }
 
        Boolean IsLiked = entity.getIsLiked();
        if (IsLiked != null) {
            stmt.bindLong(12, IsLiked ? 1L: 0L);
        }
 
        Long TotalMediaLength = entity.getTotalMediaLength();
        if (TotalMediaLength != null) {
            stmt.bindLong(13, TotalMediaLength);
        }
 
        Boolean IsLocked = entity.getIsLocked();
        if (IsLocked != null) {
            stmt.bindLong(14, IsLocked ? 1L: 0L);
        }
 
        Integer MediaTypeId = entity.getMediaTypeId();
        if (MediaTypeId != null) {
            stmt.bindLong(15, MediaTypeId);
        }
 
        Integer OrderNo = entity.getOrderNo();
        if (OrderNo != null) {
            stmt.bindLong(16, OrderNo);
        }
 
        Integer MinNoOfPlays = entity.getMinNoOfPlays();
        if (MinNoOfPlays != null) {
            stmt.bindLong(17, MinNoOfPlays);
        }
 
        Integer UserPlayCount = entity.getUserPlayCount();
        if (UserPlayCount != null) {
            stmt.bindLong(18, UserPlayCount);
        }
 
        Boolean IsDownloadable = entity.getIsDownloadable();
        if (IsDownloadable != null) {
            stmt.bindLong(19, IsDownloadable ? 1L: 0L);
        }
 
        Integer localViewCount = entity.getLocalViewCount();
        if (localViewCount != null) {
            stmt.bindLong(20, localViewCount);
        }
 
        Integer DisplayOrderNo = entity.getDisplayOrderNo();
        if (DisplayOrderNo != null) {
            stmt.bindLong(21, DisplayOrderNo);
        }
 
        String ExtraField1 = entity.getProgramURL();
        if (ExtraField1 != null) {
            stmt.bindString(22, ExtraField1);
        }
 
        String ExtraField2 = entity.getIsShareable();
        if (ExtraField2 != null) {
            stmt.bindString(23, ExtraField2);
        }
 
        Boolean IsSync = entity.getSync();
        if (IsSync != null) {
            stmt.bindLong(24, IsSync ? 1L: 0L);
        }
 
        String ExtraField3 = entity.getExtraField3();
        if (ExtraField3 != null) {
            stmt.bindString(25, ExtraField3);
        }
 
        String ExtraField4 = entity.getExtraField4();
        if (ExtraField4 != null) {
            stmt.bindString(26, ExtraField4);
        }
 
        Boolean IsCompleted = entity.getCompleted();
        if (IsCompleted != null) {
            stmt.bindLong(27, IsCompleted ? 1L: 0L);
        }
 
        Boolean IsBonusContent = entity.getBonusContent();
        if (IsBonusContent != null) {
            stmt.bindLong(28, IsBonusContent ? 1L: 0L);
        }
 
        Long LastPlayedOn = entity.getLastPlayedOn();
        if (LastPlayedOn != null) {
            stmt.bindLong(29, LastPlayedOn);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column _id at ordinal 0, read relative to offset. A NULL value gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Programs readEntity(Cursor cursor, int offset) {
        // The arguments must follow the Programs constructor's parameter order, which matches
        // ordinals 0 to 28. For example, offset 0 reads cursor columns 0 to 28, while a row that
        // has 5 other columns before these reads columns 5 to 33. A stored boolean of 2 would
        // still read as true, because only zero reads as false.
        Programs entity = new Programs( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // CategoryId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // ProgramId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // Image
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // TotalViews
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // SubscriptionTypeId
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // IsPremium
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // FoundationId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // FoundationName
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // IsLiked
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // TotalMediaLength
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // IsLocked
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // MediaTypeId
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // OrderNo
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // MinNoOfPlays
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // UserPlayCount
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0, // IsDownloadable
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // localViewCount
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // DisplayOrderNo
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // ExtraField1
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // ExtraField2
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // IsSync
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // ExtraField3
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // ExtraField4
            cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0, // IsCompleted
            cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0, // IsBonusContent
            cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28) // LastPlayedOn
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Programs entity, int offset) {
        // This overload refills an existing object in place. Every field is overwritten, and a
        // NULL column sets the field to null rather than keeping its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setProgramId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotalViews(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setSubscriptionTypeId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsPremium(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setFoundationId(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setFoundationName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsLiked(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setTotalMediaLength(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setIsLocked(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setMediaTypeId(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setOrderNo(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setMinNoOfPlays(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setUserPlayCount(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setIsDownloadable(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
        entity.setLocalViewCount(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setDisplayOrderNo(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        // Columns 21 and 22 go back into the ProgramURL and IsShareable setters, the same pairing
        // bindValues uses when writing.
        entity.setProgramURL(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setIsShareable(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSync(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setExtraField3(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setExtraField4(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCompleted(cursor.isNull(offset + 26) ? null : cursor.getShort(offset + 26) != 0);
        entity.setBonusContent(cursor.isNull(offset + 27) ? null : cursor.getShort(offset + 27) != 0);
        entity.setLastPlayedOn(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(Programs entity, long rowId) {
        // rowId is the id SQLite returned for the insert. For example, inserting an entity with a
        // null id that gets rowId 42 sets its id to 42, so later updates and deletes by key find
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Programs entity) {
        // A null entity yields a null key instead of failing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Programs entity) {
        // Returns true once an insert or readEntity has set the id. The entity must not be null,
        // since getId is called on it directly.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update operations on Programs rows.
        return true;
    }
    
}
