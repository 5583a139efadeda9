package com.cymelix.greendao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

import com.orhanobut.logger.Logger;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Holds one DaoConfig per registered DAO class for schema version 11 and builds sessions from
 * them; every entity table must appear in the constructor, createAllTables and dropAllTables
 * alike.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Stored on disk by the open helper; raising it makes existing installs run onUpgrade with
     * their old number, so each bump needs a matching case in DevOpenHelper.onUpgrade that falls
     * through to the last one.
     */
    private static final int SCHEMA_VERSION = 11;

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    private DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each class registered here must also get a config lookup in DaoSession, which fails with
        // a NullPointerException on any class missing from this list.
        registerDaoClass(DownloadsDao.class);
        registerDaoClass(UserDownloadsDao.class);
        registerDaoClass(UserPresetDao.class);
        registerDaoClass(UserMeditationStatsDao.class);
        registerDaoClass(BackgroundSoundCategoriesDao.class);
        registerDaoClass(ReminderInstructionTypeDao.class);
        registerDaoClass(CategoriesDao.class);
        registerDaoClass(ProgramsDao.class);
        registerDaoClass(ProgramMediaDao.class);
        registerDaoClass(ChatMediaDao.class);
        registerDaoClass(TimerConfigurationDao.class);
        registerDaoClass(CheckInConfigurationDao.class);
        registerDaoClass(CheckInDetailsDao.class);
        registerDaoClass(JourneyDao.class);
        registerDaoClass(JourneyLevelDao.class);
        registerDaoClass(JourneyLevelCategoryDao.class);
        registerDaoClass(JourneyLevelProgramsDao.class);
        registerDaoClass(MeditationHoursDao.class);
        registerDaoClass(CategoriesTagDetailsDao.class);
        registerDaoClass(LinkedContentDao.class);
        registerDaoClass(CheckInLeaderboardDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope lets each DAO reuse entity objects already loaded in this session, so
        // repeated loads of one key give the same instance until clear() is called.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * The ifExists flag is passed on but never used; the alter steps run unconditionally.
     */
    public static void alterTables(Database db, boolean ifExists) {
        alterAllTables(db, ifExists);
    }

    /**
     * Alters the programs and program media tables.
     */
    private static void alterAllTables(Database db, boolean ifExists) {
        // Only these two tables get this alteration; running it on a database that already has the
        // columns depends on what alterTable does with duplicates.
        ProgramsDao.alterTable(db);
        ProgramMediaDao.alterTable(db);
    }


    /**
     * Touches only the program media table, a subset of alterTables.
     */
    public static void alterTablesForUpdateResource(Database db, boolean ifExists) {
        ProgramMediaDao.alterTable(db);
    }

    /**
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening a writable database here may itself run onCreate or onUpgrade before the session
        // exists.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createTables(Database db, boolean ifNotExists) {
        createAllTables(db, ifNotExists);
    }

    /**
     * Creates underlying database table using DAOs.
     */
    private static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists throws, so callers on an
        // existing database should pass true.
        DownloadsDao.createTable(db, ifNotExists);
        UserDownloadsDao.createTable(db, ifNotExists);
        UserPresetDao.createTable(db, ifNotExists);
        UserMeditationStatsDao.createTable(db, ifNotExists);
        BackgroundSoundCategoriesDao.createTable(db, ifNotExists);
        ReminderInstructionTypeDao.createTable(db, ifNotExists);
        CategoriesDao.createTable(db, ifNotExists);
        ProgramsDao.createTable(db, ifNotExists);
        ProgramMediaDao.createTable(db, ifNotExists);
        ChatMediaDao.createTable(db, ifNotExists);
        TimerConfigurationDao.createTable(db, ifNotExists);
        CheckInConfigurationDao.createTable(db, ifNotExists);
        CheckInDetailsDao.createTable(db, ifNotExists);
        JourneyDao.createTable(db, ifNotExists);
        JourneyLevelDao.createTable(db, ifNotExists);
        JourneyLevelCategoryDao.createTable(db, ifNotExists);
        JourneyLevelProgramsDao.createTable(db, ifNotExists);
        MeditationHoursDao.createTable(db, ifNotExists);
        CategoriesTagDetailsDao.createTable(db, ifNotExists);
        LinkedContentDao.createTable(db, ifNotExists);
        CheckInLeaderboardDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent throws and stops the remaining
        // drops.
        DownloadsDao.dropTable(db, ifExists);
        UserDownloadsDao.dropTable(db, ifExists);
        UserPresetDao.dropTable(db, ifExists);
        UserMeditationStatsDao.dropTable(db, ifExists);
        BackgroundSoundCategoriesDao.dropTable(db, ifExists);
        ReminderInstructionTypeDao.dropTable(db, ifExists);
        CategoriesDao.dropTable(db, ifExists);
        ProgramsDao.dropTable(db, ifExists);
        ProgramMediaDao.dropTable(db, ifExists);
        ChatMediaDao.dropTable(db, ifExists);
        TimerConfigurationDao.dropTable(db, ifExists);
        CheckInConfigurationDao.dropTable(db, ifExists);
        CheckInDetailsDao.dropTable(db, ifExists);
        JourneyDao.dropTable(db, ifExists);
        JourneyLevelDao.dropTable(db, ifExists);
        JourneyLevelCategoryDao.dropTable(db, ifExists);
        JourneyLevelProgramsDao.dropTable(db, ifExists);
        MeditationHoursDao.dropTable(db, ifExists);
        CategoriesTagDetailsDao.dropTable(db, ifExists);
        LinkedContentDao.dropTable(db, ifExists);
        CheckInLeaderboardDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Logger.g("greenDAO Creating tables for schema version " + SCHEMA_VERSION);
            // False is fine here because onCreate only runs on an empty database; the upgrade
            // default case also reaches this and then relies on none of the tables existing.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Logger.g("greenDAO Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping All tables");
            // Passed as the ifNotExists argument of createTable calls below, so a table that
            // already exists is kept instead of causing an error.
            boolean ifExists = true;
            // Cases fall through so every later migration step is applied as well
            switch (oldVersion) {
                // Starting at the old version and falling through applies every later step in
                // order; for example, upgrading from 8 runs the version 8 CloudFront columns, the
                // version 9 ML category column, and then creates the leaderboard table.
                case 1:
                    alterTables(db, ifExists);
                case 2:
                    ChatMediaDao.createTable(db, ifExists);
                    ProgramMediaDao.alterTableForColumnMediaUpateTime(db);
                    ReminderInstructionTypeDao.alterTableForColumnMediaUpateTime(db);
                    DownloadsDao.alterTableForColumnMediaUpateTime(db);

                case 3:
                    TimerConfigurationDao.createTable(db, ifExists);
                    CheckInConfigurationDao.createTable(db, ifExists);
                    CheckInDetailsDao.createTable(db, ifExists);
                    CategoriesDao.alterTableForIsTimelyBasedContentExtraFields(db);
                    ProgramMediaDao.alterTableForProgramTimerTypeIdExtraFields(db);
                    JourneyDao.createTable(db, ifExists);
                    JourneyLevelDao.createTable(db, ifExists);
                    JourneyLevelCategoryDao.createTable(db, ifExists);
                    JourneyLevelProgramsDao.createTable(db, ifExists);
                    MeditationHoursDao.createTable(db, ifExists);

                case 4:
                    UserMeditationStatsDao.alterTableForMeditationForId(db);


                case 5:
                    CategoriesDao.alterTableForeLearningFields(db);
                    ProgramsDao.alterTableForeLearningFields(db);

                    CategoriesTagDetailsDao.createTable(db, ifExists);
                    LinkedContentDao.createTable(db, ifExists);

                case 6:
                    CategoriesDao.alterTableForeGroupIconField(db);

                case 7:
                    ProgramMediaDao.alterTableForColumnIsLockedMedia(db);

                case 8:
                    CategoriesDao.alterTableForCloudFront(db);
                    ProgramMediaDao.alterTableForCloudFront(db);

                case 9:
                    CategoriesDao.alterTableForIsMLCategory(db);
                case 10:
                    // Last step before the break; a new schema version needs its own case after
                    // this one, with the break moved below it.
                    CheckInLeaderboardDao.createTable(db, ifExists);
                    break;
                // Reached for version 0 or anything above 10; it creates the tables without
                // dropping any.
                default: // recreate all tables
                    onCreate(db);
                    break;
            }
        }
    }
}
