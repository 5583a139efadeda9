/*
 * Builds one unit of work over the database from the per-DAO configs that DaoMaster registered. It
 * clones each config, gives the clone an identity scope of the requested type, and builds the
 * twenty-one DAOs on those clones with this session as their owner. Each DAO is then registered
 * under its entity class, so the base session's generic entity methods can find the right DAO for
 * an object. The cloned configs hold this session's entity cache, so clear() empties only this
 * session's cache. Other sessions made from the same master are not affected. The getters hand out
 * the DAOs built here.
 */
package com.cymelix.greendao.db;

import java.util.Map;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoSession extends AbstractDaoSession {

    /**
     * These are session-private copies of the master's configs. Each copy carries the identity
     * scope its DAO caches into, and the same object is handed to the DAO below and later cleared
     * in clear().
     */
    private final DaoConfig downloadsDaoConfig;
    private final DaoConfig userDownloadsDaoConfig;
    private final DaoConfig userPresetDaoConfig;
    private final DaoConfig userMeditationStatsDaoConfig;
    private final DaoConfig backgroundSoundCategoriesDaoConfig;
    private final DaoConfig reminderInstructionTypeDaoConfig;
    private final DaoConfig categoriesDaoConfig;
    private final DaoConfig programsDaoConfig;
    private final DaoConfig programMediaDaoConfig;
    private final DaoConfig chatMediaDaoConfig;
    private final DaoConfig timerConfigurationDaoConfig;
    private final DaoConfig checkInConfigurationDaoConfig;
    private final DaoConfig checkInDetailsDaoConfig;
    /**
     * The journey configs are named without Dao. As the constructor shows, journeyCategoryConfig
     * belongs to JourneyLevelCategoryDao and journeyProgramConfig belongs to
     * JourneyLevelProgramsDao.
     */
    private final DaoConfig journeyConfig;
    private final DaoConfig journeyLevelConfig;
    private final DaoConfig journeyCategoryConfig;
    private final DaoConfig journeyProgramConfig;
    private final DaoConfig meditationHoursDaoConfig;
    private final DaoConfig categoryTagDetailsDaoConfig;
    private final DaoConfig linkedContentlDaoConfig;
    private final DaoConfig checkInLeaderBoardConfig;

    /**
     * Each DAO is created once per session and never replaced, so a getter returns the same
     * instance for the whole life of the session.
     */
    private final DownloadsDao downloadsDao;
    private final UserDownloadsDao userDownloadsDao;
    private final UserPresetDao userPresetDao;
    private final UserMeditationStatsDao userMeditationStatsDao;
    private final BackgroundSoundCategoriesDao backgroundSoundCategoriesDao;
    private final ReminderInstructionTypeDao reminderInstructionTypeDao;
    private final CategoriesDao categoriesDao;
    private final ProgramsDao programsDao;
    private final ProgramMediaDao programMediaDao;
    private final ChatMediaDao chatMediaDao;
    private final TimerConfigurationDao timerConfigurationDao;
    private final CheckInConfigurationDao checkInConfigurationDao;
    private final CheckInDetailsDao checkInDetailsDao;
    private final JourneyDao journeyDao;
    private final JourneyLevelDao journeyLevelDao;
    private final JourneyLevelCategoryDao journeyLevelCategoryDao;
    private final JourneyLevelProgramsDao journeyLevelProgramsDao;
    private final MeditationHoursDao meditationHoursDao;
    private final CategoriesTagDetailsDao categoriesTagDetailsDao;
    private final LinkedContentDao linkedContentDao;
    private final CheckInLeaderboardDao checkInLeaderboardDao;

    /**
     * The map comes from DaoMaster.newSession. If a DAO class is missing from it, get returns null
     * and the clone call throws a NullPointerException, which stops construction before any DAO
     * exists.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?,?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps this handle, and its transaction and query helpers run against
        // it.
        super(db);

        // Cloning leaves the master's config untouched. initIdentityScope then sets up a cache of
        // the requested type on the copy, so two sessions from one master never share cached
        // entities through these configs. Every config below follows the same clone-then-scope
        // pair.
        downloadsDaoConfig = daoConfigMap.get(DownloadsDao.class).clone();
        downloadsDaoConfig.initIdentityScope(type);

        userDownloadsDaoConfig = daoConfigMap.get(UserDownloadsDao.class).clone();
        userDownloadsDaoConfig.initIdentityScope(type);

        userPresetDaoConfig = daoConfigMap.get(UserPresetDao.class).clone();
        userPresetDaoConfig.initIdentityScope(type);

        userMeditationStatsDaoConfig = daoConfigMap.get(UserMeditationStatsDao.class).clone();
        userMeditationStatsDaoConfig.initIdentityScope(type);

        backgroundSoundCategoriesDaoConfig = daoConfigMap.get(BackgroundSoundCategoriesDao.class).clone();
        backgroundSoundCategoriesDaoConfig.initIdentityScope(type);

        reminderInstructionTypeDaoConfig = daoConfigMap.get(ReminderInstructionTypeDao.class).clone();
        reminderInstructionTypeDaoConfig.initIdentityScope(type);

        categoriesDaoConfig = daoConfigMap.get(CategoriesDao.class).clone();
        categoriesDaoConfig.initIdentityScope(type);

        programsDaoConfig = daoConfigMap.get(ProgramsDao.class).clone();
        programsDaoConfig.initIdentityScope(type);

        programMediaDaoConfig = daoConfigMap.get(ProgramMediaDao.class).clone();
        programMediaDaoConfig.initIdentityScope(type);

        chatMediaDaoConfig = daoConfigMap.get(ChatMediaDao.class).clone();
        chatMediaDaoConfig.initIdentityScope(type);

        timerConfigurationDaoConfig = daoConfigMap.get(TimerConfigurationDao.class).clone();
        timerConfigurationDaoConfig.initIdentityScope(type);

        checkInConfigurationDaoConfig = daoConfigMap.get(CheckInConfigurationDao.class).clone();
        checkInConfigurationDaoConfig.initIdentityScope(type);

        checkInDetailsDaoConfig = daoConfigMap.get(CheckInDetailsDao.class).clone();
        checkInDetailsDaoConfig.initIdentityScope(type);

        journeyConfig = daoConfigMap.get(JourneyDao.class).clone();
        journeyConfig.initIdentityScope(type);

        journeyLevelConfig = daoConfigMap.get(JourneyLevelDao.class).clone();
        journeyLevelConfig.initIdentityScope(type);

        journeyCategoryConfig = daoConfigMap.get(JourneyLevelCategoryDao.class).clone();
        journeyCategoryConfig.initIdentityScope(type);

        journeyProgramConfig = daoConfigMap.get(JourneyLevelProgramsDao.class).clone();
        journeyProgramConfig.initIdentityScope(type);

        meditationHoursDaoConfig = daoConfigMap.get(MeditationHoursDao.class).clone();
        meditationHoursDaoConfig.initIdentityScope(type);

        categoryTagDetailsDaoConfig = daoConfigMap.get(CategoriesTagDetailsDao.class).clone();
        categoryTagDetailsDaoConfig.initIdentityScope(type);

        linkedContentlDaoConfig  = daoConfigMap.get(LinkedContentDao.class).clone();
        linkedContentlDaoConfig.initIdentityScope(type);

        checkInLeaderBoardConfig = daoConfigMap.get(CheckInLeaderboardDao.class).clone();
        checkInLeaderBoardConfig.initIdentityScope(type);

        // The DAOs are built only after every config has been cloned and scoped, because each DAO
        // takes its config here and uses the scope it finds in it. Passing this as the owner links
        // each DAO back to the session that created it.
        downloadsDao = new DownloadsDao(downloadsDaoConfig, this);
        userDownloadsDao = new UserDownloadsDao(userDownloadsDaoConfig, this);
        userPresetDao = new UserPresetDao(userPresetDaoConfig, this);
        userMeditationStatsDao = new UserMeditationStatsDao(userMeditationStatsDaoConfig, this);
        backgroundSoundCategoriesDao = new BackgroundSoundCategoriesDao(backgroundSoundCategoriesDaoConfig, this);
        reminderInstructionTypeDao = new ReminderInstructionTypeDao(reminderInstructionTypeDaoConfig, this);
        categoriesDao = new CategoriesDao(categoriesDaoConfig, this);
        programsDao = new ProgramsDao(programsDaoConfig, this);
        programMediaDao = new ProgramMediaDao(programMediaDaoConfig, this);
        chatMediaDao = new ChatMediaDao(chatMediaDaoConfig, this);
        timerConfigurationDao = new TimerConfigurationDao(timerConfigurationDaoConfig, this);
        checkInConfigurationDao = new CheckInConfigurationDao(checkInConfigurationDaoConfig, this);
        checkInDetailsDao = new CheckInDetailsDao(checkInDetailsDaoConfig,this);
        journeyDao = new JourneyDao(journeyConfig,this);
        journeyLevelDao = new JourneyLevelDao(journeyLevelConfig,this);
        journeyLevelCategoryDao = new JourneyLevelCategoryDao(journeyCategoryConfig,this);
        journeyLevelProgramsDao = new JourneyLevelProgramsDao(journeyProgramConfig,this);
        meditationHoursDao = new MeditationHoursDao(meditationHoursDaoConfig,this);
        categoriesTagDetailsDao = new CategoriesTagDetailsDao(categoryTagDetailsDaoConfig,this);
        linkedContentDao= new LinkedContentDao(linkedContentlDaoConfig,this);
        checkInLeaderboardDao = new CheckInLeaderboardDao(checkInLeaderBoardConfig,this);

        // Keys are entity classes, not DAO classes. The base session looks up the DAO for an
        // entity by the entity's class, so an entity type left out here is rejected by the
        // session's generic insert, update, delete and load methods.
        registerDao(Downloads.class, downloadsDao);
        registerDao(UserDownloads.class, userDownloadsDao);
        registerDao(UserPreset.class, userPresetDao);
        registerDao(UserMeditationStats.class, userMeditationStatsDao);
        registerDao(BackgroundSoundCategories.class, backgroundSoundCategoriesDao);
        registerDao(ReminderInstructionType.class, reminderInstructionTypeDao);
        registerDao(Categories.class, categoriesDao);
        registerDao(Programs.class, programsDao);
        registerDao(ProgramMedia.class, programMediaDao);
        registerDao(ChatMedia.class, chatMediaDao);
        registerDao(TimerConfiguration.class,timerConfigurationDao);
        registerDao(CheckInConfiguration.class,checkInConfigurationDao);
        registerDao(CheckInDetails.class,checkInDetailsDao);
        registerDao(Journey.class,journeyDao);
        registerDao(JourneyLevel.class,journeyLevelDao);
        registerDao(JourneyLevelCategory.class,journeyLevelCategoryDao);
        registerDao(JourneyLevelPrograms.class,journeyLevelProgramsDao);
        registerDao(MeditationHours.class,meditationHoursDao);
        registerDao(CategoriesTagDetails.class,categoriesTagDetailsDao);
        registerDao(LinkedContent.class,linkedContentDao);
        registerDao(CheckInLeaderBoard.class,checkInLeaderboardDao);
    }
    
    /**
     * Runs clearIdentityScope() on every per-session config; each config added to the constructor needs a matching
     * call here or its state is left behind after clear().
     */
    public void clear() {
        // Only the caches are emptied. The DAOs, configs and database stay usable, so later loads
        // read entities from the tables again instead of returning cached objects.
        downloadsDaoConfig.clearIdentityScope();
        userDownloadsDaoConfig.clearIdentityScope();
        userPresetDaoConfig.clearIdentityScope();
        userMeditationStatsDaoConfig.clearIdentityScope();
        backgroundSoundCategoriesDaoConfig.clearIdentityScope();
        reminderInstructionTypeDaoConfig.clearIdentityScope();
        categoriesDaoConfig.clearIdentityScope();
        programsDaoConfig.clearIdentityScope();
        programMediaDaoConfig.clearIdentityScope();
        chatMediaDaoConfig.clearIdentityScope();
        timerConfigurationDaoConfig.clearIdentityScope();
        checkInConfigurationDaoConfig.clearIdentityScope();
        checkInDetailsDaoConfig.clearIdentityScope();
        journeyConfig.clearIdentityScope();
        journeyLevelConfig.clearIdentityScope();
        journeyCategoryConfig.clearIdentityScope();
        journeyProgramConfig.clearIdentityScope();
        meditationHoursDaoConfig.clearIdentityScope();
        categoryTagDetailsDaoConfig.clearIdentityScope();
        linkedContentlDaoConfig.clearIdentityScope();
        checkInLeaderBoardConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor. That DAO caches into this session's
     * scope only, so objects loaded through it are not seen by other sessions.
     */
    public BackgroundSoundCategoriesDao getBackgroundSoundCategoriesDao() {
        return backgroundSoundCategoriesDao;
    }

    public CategoriesDao getCategoriesDao() {
        return categoriesDao;
    }

    public CategoriesTagDetailsDao getCategoriesTagDetailsDao() {
        return categoriesTagDetailsDao;
    }

    public ChatMediaDao getChatMediaDao() {
        return chatMediaDao;
    }

    public CheckInConfigurationDao getCheckInConfigurationDao() {
        return checkInConfigurationDao;
    }

    public CheckInDetailsDao getCheckInDetailsDao() {
        return checkInDetailsDao;
    }


    /**
     * This getter spells Board with a capital B, unlike the field and the DAO type, so callers
     * must use getCheckInLeaderBoardDao to reach the leaderboard DAO.
     */
    public CheckInLeaderboardDao getCheckInLeaderBoardDao() {
        return checkInLeaderboardDao;
    }

    public DownloadsDao getDownloadsDao() {
        return downloadsDao;
    }

    public JourneyDao getJourneyDao() {
        return journeyDao;
    }

    public JourneyLevelCategoryDao getJourneyLevelCategoryDao() {
        return journeyLevelCategoryDao;
    }

    public JourneyLevelDao getJourneyLevelDao() {
        return journeyLevelDao;
    }

    public JourneyLevelProgramsDao getJourneyLevelProgramsDao() {
        return journeyLevelProgramsDao;
    }

    public LinkedContentDao getLinkedContentDao() {
        return linkedContentDao;
    }

    public MeditationHoursDao getMeditationHoursDao() {
        return meditationHoursDao;
    }

    public ProgramMediaDao getProgramMediaDao() {
        return programMediaDao;
    }

    public ProgramsDao getProgramsDao() {
        return programsDao;
    }

    public ReminderInstructionTypeDao getReminderInstructionTypeDao() {
        return reminderInstructionTypeDao;
    }

    public TimerConfigurationDao getTimerConfigurationDao() {
        return timerConfigurationDao;
    }

    public UserDownloadsDao getUserDownloadsDao() {
        return userDownloadsDao;
    }

    public UserMeditationStatsDao getUserMeditationStatsDao() {
        return userMeditationStatsDao;
    }

    public UserPresetDao getUserPresetDao() {
        return userPresetDao;
    }
}
