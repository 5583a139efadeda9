/*
 * Keeps a locally stored journey (the journey row, its levels, their categories and their level
 * programs) in step with the server, and answers questions about it for a journey dashboard.
 * loadJourneyDetails posts the journey id, writes the response through a chain of SQL UPDATEs
 * (journey, then levels, then categories, then contents), and reports which level should show a
 * congratulation dialog. The read methods query greenDAO tables through DAOs exposed by the
 * Globals application object. isSubscriptionLocked compares a level's tier with the user's
 * licence; that result decides which programs a level yields and whether a section counts as
 * complete. getDashboardTabs combines the category queries, getStartProgram, getProgramsForType
 * and hasPlayableMedia to build one tab per section that has content.
 */
package com.cymelix.journey;

import android.content.Context;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.Journey;
import com.cymelix.greendao.db.JourneyDao;
import com.cymelix.greendao.db.JourneyLevel;
import com.cymelix.greendao.db.JourneyLevelCategory;
import com.cymelix.greendao.db.JourneyLevelCategoryDao;
import com.cymelix.greendao.db.JourneyLevelDao;
import com.cymelix.greendao.db.JourneyLevelPrograms;
import com.cymelix.greendao.db.JourneyLevelProgramsDao;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.ProgramMediaDao;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.GetJourneyDetails;
import com.cymelix.model.JourneyDashboardTabModel;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ApiClient;
import org.greenrobot.greendao.AbstractDao;
import unnamed.BlockProgressHelper;
import unnamed.LoadingDialog;
import unnamed.ProgramSelector;

/**
 * Holds no cached journey data; every query reads the database again, so results reflect the
 * latest saved response.
 */
public class JourneyManager {

    private Context context;
    private Globals  globals;

    public JourneyManager(Context context) {
        this.context  = context;
        // The application context must be a Globals instance, or this cast throws
        // ClassCastException at construction.
        this.globals  = (Globals) context.getApplicationContext();
    }

    // -------------------------------------------------------------------------
    // JOURNEY READ ACCESS  (private)
    // -------------------------------------------------------------------------

    private ArrayList<JourneyLevelCategory> queryLevelCategories(int levelId, AppConstants.NavigationSection section) {
        // greenDAO joins the two where conditions with AND, so only categories of this level whose
        // type id equals the section's id are returned.
        return (ArrayList<JourneyLevelCategory>) globals.getJourneyLevelCategoryDao2().queryBuilder()
                .where( JourneyLevelCategoryDao.Properties.JourneyLevelId.eq(levelId),
                    JourneyLevelCategoryDao.Properties.TypeId.eq(section.getId())).list();
    }

    /**
     * Loads every matching row and returns the list size, so the count grows with the number of
     * level programs stored for the category.
     */
    private int countLevelPrograms(int categoryId) {
        return globals.getJourneyLevelProgramsDao2().queryBuilder()
                .where(JourneyLevelProgramsDao.Properties.LevelCategoryId.eq(categoryId)).list().size();
    }

    // -------------------------------------------------------------------------
    // JOURNEY DATA UPDATE  (private)
    // -------------------------------------------------------------------------

    private void updateJourney(GetJourneyDetails.Data data) {
        // SQL UPDATE only changes rows that already exist with a matching id; server data for ids
        // not yet stored is written nowhere.
        AbstractDao dao = globals.getJourneyDao2();
        String sql = "update JOURNEY set "
                + JourneyDao.Properties.JourneyName.columnName + "=? , "
                + JourneyDao.Properties.IsHeaderRequire.columnName + "=? , "
                + JourneyDao.Properties.HeaderDetails.columnName  + "=? , "
                + JourneyDao.Properties.OrderNo.columnName + "=? where "
                + JourneyDao.Properties.JourneyId.columnName + "=?";

        // Arguments bind positionally to the ? marks, so their order must match the column order
        // in the SQL, with the journey id last for the where clause; the header configuration is
        // stored as a Gson JSON string.
        dao.getDatabase().execSQL(sql, new Object[]{
                data.getName(),
                data.getIsHeaderRequired(),
                new Gson().toJson(data.getJourneyHeaderConfiguration()),
                data.getOrderNo(),
                data.getJourneyId()
        });
        // Cascades to the levels after the journey row, so one call to updateJourney rewrites the
        // whole tree the response carries.
        updateJourneyLevels(data.getJourneyLevels());
    }

    /**
     * Updates each category row by its level-category id and then its contents; a null list throws
     * NullPointerException at the loop.
     */
    private void updateLevelCategories(ArrayList<GetJourneyDetails.LevelCategories> categories) {
        AbstractDao dao = globals.getJourneyLevelCategoryDao2();
        String sql;
        for (GetJourneyDetails.LevelCategories data : categories) {
            sql = "update JOURNEY_LEVEL_CATEGORY set "
                    + JourneyLevelCategoryDao.Properties.JourneyLevelId.columnName + "=? , "
                    + JourneyLevelCategoryDao.Properties.TypeId.columnName + "=? , "
                    + JourneyLevelCategoryDao.Properties.CategoryId.columnName + "=? , "
                    + JourneyLevelCategoryDao.Properties.ParentCategoryId.columnName + "=? , "
                    + JourneyLevelCategoryDao.Properties.IsTimelyBasedContent.columnName + "=? , "
                    + JourneyLevelCategoryDao.Properties.TotalMediaCount.columnName + "=? , "
                    + JourneyLevelCategoryDao.Properties.TotalMediaPlayCount.columnName + "=? where "
                    + JourneyLevelCategoryDao.Properties.LevelCategoryId.columnName + "=?";

            // The eight values follow the seven SET columns in order, with the level-category id
            // last for the where clause.
            dao.getDatabase().execSQL(sql, new Object[]{
                    data.getJourneyLevelId(),
                    data.getTypeId(),
                    data.getCategoryId(),
                    data.getParentCategoryId(),
                    data.getIsTimelyBasedContent(),
                    data.getTotalMediaCount(),
                    data.getTotalMediaPlayCount(),
                    data.getLevelCategoryId()
            });
            // Descends per category, so each category's programs are written right after the
            // category itself.
            updateLevelContents(data.getLevelContents());
        }
    }

    /**
     * Updates each level row by its level id and then that level's categories; the subscription
     * tier and completion flag stored here later drive isSubscriptionLocked and the current-level
     * choice.
     */
    private void updateJourneyLevels(ArrayList<GetJourneyDetails.JourneyLevels> levels) {
        AbstractDao dao = globals.getJourneyLevelDao2();
        String sql;
        for (GetJourneyDetails.JourneyLevels level : levels) {
            sql = "update JOURNEY_LEVEL set "
                    + JourneyLevelDao.Properties.JourneyId.columnName + "=? , "
                    + JourneyLevelDao.Properties.JourneyLevelName.columnName + "=? , "
                    + JourneyLevelDao.Properties.SubscriptionTypeId.columnName + "=? , "
                    + JourneyLevelDao.Properties.SubscriptionTypeName.columnName + "=? , "
                    + JourneyLevelDao.Properties.OrderNo.columnName + "=? , "
                    + JourneyLevelDao.Properties.IsCompleted.columnName + "=? , "
                    + JourneyLevelDao.Properties.MedalImage.columnName + "=? , "
                    + JourneyLevelDao.Properties.DialogBackgroundColor.columnName + "=? , "
                    + JourneyLevelDao.Properties.DialogButtonColor.columnName + "=? , "
                    + JourneyLevelDao.Properties.DialogBackgroundTextColor.columnName + "=? , "
                    + JourneyLevelDao.Properties.DialogButtonTextColor.columnName + "=? where "
                    + JourneyLevelDao.Properties.JourneyLevelId.columnName + "=?";

            // Twelve values for eleven SET columns plus the where id; the server's licence type id
            // and name land in the SubscriptionTypeId and SubscriptionTypeName columns.
            dao.getDatabase().execSQL(sql, new Object[]{
                    level.getJourneyId(),
                    level.getLevelName(),
                    level.getSubscriptionLicenceTypeId(),
                    level.getSubscriptionLicenceName(),
                    level.getOrderNo(),
                    level.getIsCompleted(),
                    level.getMedalImage(),
                    level.getDialogBackgroundColor(),
                    level.getDialogButtonColor(),
                    level.getDialogBackgroundTextColor(),
                    level.getDialogButtonTextColor(),
                    level.getJourneyLevelId()
            });
            // Categories are written only after their level row, following the same
            // parent-before-child order as the rest of the chain.
            updateLevelCategories(level.getLevelCategories());
        }
    }

    /**
     * Last step of the chain; each content row is matched by its level-category-program id.
     */
    private void updateLevelContents(ArrayList<GetJourneyDetails.LevelContents> contents) {
        AbstractDao dao = globals.getJourneyLevelProgramsDao2();
        String sql;
        for (GetJourneyDetails.LevelContents data : contents) {
            sql = "update JOURNEY_LEVEL_PROGRAMS set "
                    + JourneyLevelProgramsDao.Properties.LevelCategoryId.columnName + "=? , "
                    + JourneyLevelProgramsDao.Properties.ProgramId.columnName + "=? , "
                    + JourneyLevelProgramsDao.Properties.MinNoOfPlays.columnName + "=? where "
                    + JourneyLevelProgramsDao.Properties.LevelCategoryProgramId.columnName + "=?";
            dao.getDatabase().execSQL(sql , new Object[]{
                    data.getLevelCategoryId(),
                    data.getProgramId(),
                    data.getMediaPlayCount(),
                    data.getLevelCategoryProgramId()
            });
        }
    }

    // -------------------------------------------------------------------------
    // PUBLIC — API / BACKGROUND OPERATIONS
    // -------------------------------------------------------------------------

    public void loadJourneyDetails(int journeyId, final JourneyCallback journeyCallback) {
        // The loading dialog may be null, so every show and dismiss checks it first.
        final LoadingDialog loadingDialog = ApiClient.getInstanceWithHeaders().getConnectivityHelper(context);
        String serviceURL = context.getString(R.string.server_url)
                + context.getString(R.string.get_journey_details_url);
        // Shows the dialog only when it is not already visible, so a second call does not show it
        // twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The request body is built from the journey id alone.
        new ServerRequest(context, serviceURL,
                ApiClient.getInstanceWithHeaders().idFieldJson(journeyId), false,
                new ServerRequest.ServerCallback() {
                    @Override
                    public void onSuccess3(JSONObject response) {

                        // Gson maps the whole response onto GetJourneyDetails; a failed or
                        // unsuccessful result goes to onFailure without touching the database.
                        GetJourneyDetails getJourneyDetails = new Gson().fromJson(response.toString(), GetJourneyDetails.class);
                        if (getJourneyDetails != null && getJourneyDetails.getIsSuccess()) {
                            // Saves before scanning the levels, so by the time the callback runs
                            // the database already holds the new completion data.
                            JourneyManager.saveJourneyData(JourneyManager.this, getJourneyDetails.getData());
                            // Zero means no level asked for the dialog; the loop has no break, so
                            // the last flagged level wins, e.g. levels 5 and 7 both flagged gives
                            // 7.
                            int levelId = 0;
                            for (GetJourneyDetails.JourneyLevels level : getJourneyDetails.getData().getJourneyLevels()) {
                                if (level.isDisplayCongratulationDialog()) {
                                    levelId = level.getJourneyLevelId();
                                }
                            }
                            // Called on every successful response, with 0 when no level is
                            // flagged.
                            journeyCallback.onCongratulationLevel(levelId);
                        } else {
                            journeyCallback.onFailure();
                        }
                        // Any exception from dismissing is caught and printed so it does not
                        // escape the success handler after the callback has run.
                        try {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The error code and message are not passed on; the caller only learns
                        // that loading failed.
                        journeyCallback.onFailure();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }).send();
    }

    // -------------------------------------------------------------------------
    // PUBLIC — DATA QUERIES
    // -------------------------------------------------------------------------

    public ArrayList<JourneyLevelCategory> getCategoriesByType(int levelId, int typeId) {
        // Same query as queryLevelCategories but takes a raw type id instead of a navigation
        // section.
        return (ArrayList<JourneyLevelCategory>) globals.getJourneyLevelCategoryDao2()
                .queryBuilder().where(JourneyLevelCategoryDao.Properties.JourneyLevelId.eq(levelId),
                        JourneyLevelCategoryDao.Properties.TypeId.eq(typeId)).list();
    }

    /**
     * No ordering is requested, so levels come back in whatever order the query yields;
     * getOrderedJourneyLevels sorts by OrderNo.
     */
    public ArrayList<JourneyLevel> getJourneyLevels2(int journeyId) {
        return (ArrayList<JourneyLevel>) globals.getJourneyLevelDao2()
                .queryBuilder().where(JourneyLevelDao.Properties.JourneyId.eq(journeyId)).list();
    }

    public ArrayList<JourneyLevelPrograms> getLevelPrograms(int levelCategoryId) {
        return (ArrayList<JourneyLevelPrograms>) globals.getJourneyLevelProgramsDao2()
                .queryBuilder().where(JourneyLevelProgramsDao.Properties.LevelCategoryId.eq(levelCategoryId)).list();
    }

    /**
     * Returns the programs of the given section within a journey level (every section for All),
     * each with its media list loaded.
     *
     * Returns null when the level's subscription tier exceeds the user's license.
     */
    public ArrayList<Programs> getProgramsForType(int levelId, AppConstants.NavigationSection navigationSection) {
        // do not show journey program based on subscription level
        if (isSubscriptionLocked(((JourneyLevel) globals.getJourneyLevelDao2().queryBuilder()
                .where(JourneyLevelDao.Properties.JourneyLevelId.eq(levelId)).limit(1).unique()).getSubscriptionTypeId())) {
            // If no level row has this id, unique() returns null and reading its tier throws
            // before this point is reached.
            return null;
        }
        // Every category of the level is loaded, and the section filter is applied inside the loop
        // so that All can keep them all.
        ArrayList<JourneyLevelCategory> categories = (ArrayList<JourneyLevelCategory>) globals.getJourneyLevelCategoryDao2()
                .queryBuilder().where(JourneyLevelCategoryDao.Properties.JourneyLevelId.eq(levelId)).list();
        ArrayList<Programs> programsList = new ArrayList<>();
        for (JourneyLevelCategory category : categories) {
            // Skips a category only when its type differs and the section is not All, e.g. a
            // Meditate category under Learn is skipped but kept under All.
            if (category.getTypeId() != navigationSection.getId() && navigationSection != AppConstants.NavigationSection.All) {
                continue;
            }
            // Candidate programs of the category's catalogue category; the level programs below
            // choose which of them belong to the journey.
            ArrayList<Programs> allProgramsList = new ArrayList<>(globals.getProgramsByCategory(category.getCategoryId(), 0));
            // Result order follows the level-program rows, not the catalogue order.
            for (JourneyLevelPrograms jlProgram : new ArrayList<>(getLevelPrograms(category.getLevelCategoryId()))) {
                for (Programs program : allProgramsList) {
                    // Matched by program id with equals; a program listed by two level-program
                    // rows or two categories is added once per listing.
                    if (program.getProgramId().equals(jlProgram.getProgramId())) {
                        // Loads the program's media sorted by timer type id and sets them on the
                        // shared program object, which hasPlayableMedia later reads.
                        program.ProgramMediaList = (ArrayList) globals.getProgramMediaDao2()
                                .queryBuilder().where(ProgramMediaDao.Properties.ProgramId.eq(program.getProgramId()))
                                .orderAsc(ProgramMediaDao.Properties.ProgramTimerTypeId).list();
                        programsList.add(program);
                        // Stops at the first catalogue program with this id.
                        break;
                    }
                }
            }
        }
        return programsList;
    }

    // Learn programs of the journey's current level
    public ArrayList<Programs> getLearnPrograms(int journeyId) {
        // Uses the unordered level list, so the current level depends on the order the query
        // returns.
        ArrayList<JourneyLevel> levels = getJourneyLevels2(journeyId);
        if (levels.isEmpty()) return new ArrayList<>();
        // Returns 0 only for an empty list, which was already handled above.
        int currentLevelId = getCurrentLevelId(levels);
        // May still return null when the current level is locked by subscription.
        return getProgramsForType(currentLevelId, AppConstants.NavigationSection.Learn);
    }

    public String getJourneyHeader(int journeyId) {
        // The query already requires IsHeaderRequire to be true, so a found row always has the
        // flag set and its header details are returned; null means no such row.
        Journey journey = (Journey) globals.getJourneyDao2().queryBuilder()
                .where(JourneyDao.Properties.JourneyId.eq(journeyId),
                        JourneyDao.Properties.IsHeaderRequire.eq(Boolean.TRUE))
                .limit(1).unique();
        if (journey == null) return null;
        return journey.getIsHeaderRequire() ? journey.getHeaderDetails() : "";
    }

    /**
     * Returns the program to start for the given level + type.
     *
     * Returns null when the type is already completed (for a type other than All, with
     * ignoreMinReps set) or when the type has no programs.
     * For LEARN the start program comes from {@link BlockProgressHelper}, for every other
     * type from {@link ProgramSelector}.
     */
    public Programs getStartProgram(int levelId, AppConstants.NavigationSection navigationSection, boolean ignoreMinReps) {
        // isTypeCompleted runs first and reads the database even for All; e.g. a completed
        // Meditate section gives null when ignoreMinReps is true but still gets a start program
        // when it is false.
        if (isTypeCompleted(levelId, navigationSection) && navigationSection != AppConstants.NavigationSection.All && ignoreMinReps) {
            return null;
        }
        ArrayList<Programs> programsList = getProgramsForType(levelId, navigationSection);
        // Null covers a locked level from getProgramsForType, and empty covers a section without
        // matching programs.
        if (programsList == null || programsList.isEmpty()) return null;
        if (navigationSection == AppConstants.NavigationSection.Learn) {
            BlockProgressHelper helper = new BlockProgressHelper(context);
            // Learn picks where to continue through BlockProgressHelper over the full Learn list.
            return helper.findContinueProgram(programsList);
        } else {
            // Other sections use ProgramSelector
            return new ProgramSelector(context, programsList).selectNextProgram();
        }
    }

    // Build the Learn, Meditate and Neurosync tabs that have content
    public ArrayList<JourneyDashboardTabModel> getDashboardTabs(int levelId) {
        // Tabs are added in a fixed order: Learn, Meditate, Neurosync, each only when it has
        // content.
        ArrayList<JourneyDashboardTabModel> journeyDashboardTabModelArrayList = new ArrayList<>();
        AppConstants.NavigationSection sectionLearn = AppConstants.NavigationSection.Learn;
        ArrayList<JourneyLevelCategory> learnCategories = queryLevelCategories(levelId, sectionLearn);
        // Learn counts categories while the other tabs count level programs; e.g. two Learn
        // categories give a Learn tab with count 2.
        if (learnCategories.size() != 0) {
            // With ignoreMinReps true, a completed Learn section yields a null start program.
            Programs openBlockProgram = getStartProgram(levelId, sectionLearn, true);
            ArrayList<Programs> allLearnPrograms = getProgramsForType(levelId, sectionLearn);
            // A locked level returns null programs, which also fails this check; the tab is kept
            // but has no start program.
            if (!hasPlayableMedia(allLearnPrograms)) {
                openBlockProgram = null;
            }
            journeyDashboardTabModelArrayList.add(
                    new JourneyDashboardTabModel(sectionLearn, learnCategories.size(), levelId, openBlockProgram));
        }
        AppConstants.NavigationSection sectionMeditate = AppConstants.NavigationSection.Meditate;
        int meditateProgramsTotal = 0;
        // Sums level programs over all Meditate categories, e.g. categories with 3 and 4 programs
        // give 7.
        for (JourneyLevelCategory journeyCategory : queryLevelCategories(levelId, sectionMeditate)) {
            meditateProgramsTotal += countLevelPrograms(journeyCategory.getLevelCategoryId());
        }
        // A section whose categories hold no level programs gets no tab at all.
        if (meditateProgramsTotal != 0) {
            Programs firstProgram = getStartProgram(levelId, sectionMeditate, true);
            ArrayList<Programs> allMeditatePrograms = getProgramsForType(levelId, sectionMeditate);
            if (!hasPlayableMedia(allMeditatePrograms)) {
                firstProgram = null;
            }
            journeyDashboardTabModelArrayList.add(
                    new JourneyDashboardTabModel(sectionMeditate, meditateProgramsTotal, levelId, firstProgram));
        }
        AppConstants.NavigationSection sectionNeurosync = AppConstants.NavigationSection.Neurosync;
        int neurosyncProgramsTotal = 0;
        // Same summing as Meditate, for Neurosync categories.
        for (JourneyLevelCategory journeyCategory : queryLevelCategories(levelId, sectionNeurosync)) {
            neurosyncProgramsTotal += countLevelPrograms(journeyCategory.getLevelCategoryId());
        }
        if (neurosyncProgramsTotal != 0) {
            Programs firstProgram = getStartProgram(levelId, sectionNeurosync, true);
            ArrayList<Programs> allNeurosyncPrograms = getProgramsForType(levelId, sectionNeurosync);
            if (!hasPlayableMedia(allNeurosyncPrograms)) {
                firstProgram = null;
            }
            journeyDashboardTabModelArrayList.add(
                    new JourneyDashboardTabModel(sectionNeurosync, neurosyncProgramsTotal, levelId, firstProgram));
        }
        return journeyDashboardTabModelArrayList;
    }

    /**
     * Sorted by OrderNo ascending, the order getCurrentLevel and getCurrentLevelId expect when
     * they treat the last entry as the final level.
     */
    public ArrayList<JourneyLevel> getOrderedJourneyLevels(int journeyId) {
        return (ArrayList<JourneyLevel>) globals.getJourneyLevelDao2()
                .queryBuilder().where(JourneyLevelDao.Properties.JourneyId.eq(journeyId))
                .orderAsc(JourneyLevelDao.Properties.OrderNo).list();
    }

    /**
     * Returns true when the level is not locked by the user's subscription and every category of
     * the section that has media has all of its media played.  A locked level is never complete.
     */
    public boolean isTypeCompleted(int levelId, AppConstants.NavigationSection navigationSection) {
        // Don't mark a section complete if the user hasn't paid for the required tier.
        JourneyLevel journeyLevel = (JourneyLevel) globals.getJourneyLevelDao2().queryBuilder()
                .where(JourneyLevelDao.Properties.JourneyLevelId.eq(levelId)).limit(1).unique();

        // If no level has this id, unique() returns null and this line throws
        // NullPointerException.
        if (isSubscriptionLocked(journeyLevel.getSubscriptionTypeId())) {
            return false;
        }

        ArrayList<JourneyLevelCategory> categories;

        // All checks every category of the level regardless of type.
        if (navigationSection == AppConstants.NavigationSection.All) {
            categories = (ArrayList<JourneyLevelCategory>)
                    globals.getJourneyLevelCategoryDao2().queryBuilder()
                            .where(JourneyLevelCategoryDao.Properties.JourneyLevelId.eq(levelId))
                            .list();
        } else {
            categories = (ArrayList<JourneyLevelCategory>)
                    globals.getJourneyLevelCategoryDao2().queryBuilder()
                            .where(
                                    JourneyLevelCategoryDao.Properties.JourneyLevelId.eq(levelId),
                                    JourneyLevelCategoryDao.Properties.TypeId.eq(navigationSection.getId())
                            )
                            .list();
        }

        // A section with no categories is never reported as complete.
        if (categories == null || categories.isEmpty()) {
            return false;
        }

        for (JourneyLevelCategory category : categories) {

            // Skip categories with no media
            if (category.getTotalMediaCount() == 0) {
                continue;
            }

            // Multiplying by 100L keeps the product in long before the float division; e.g. 3 of 4
            // plays gives 75.0 (incomplete) and 5 of 4 gives 125.0, which counts as complete.
            float progress =
                    (float) (category.getTotalMediaPlayCount() * 100L) / category.getTotalMediaCount();

            if (progress < 100) {
                return false; // as soon as one is incomplete → NOT completed
            }
        }

        // Also reached when every category has zero media, so such a section counts as complete.
        return true; // all categories completed
    }

    /**
     * Copying the list copies only references, so renaming a level here changes the caller's
     * JourneyLevel objects; an empty list throws IndexOutOfBoundsException at get(0).
     */
    public JourneyLevel getCurrentLevel(ArrayList<JourneyLevel> journeyLevels) {
        ArrayList<JourneyLevel> clonedJourneyLevels = new ArrayList<>(journeyLevels);
        JourneyLevel currentLevel;
        // A locked first level makes the first level current, whatever the later levels hold.
        if (isSubscriptionLocked(clonedJourneyLevels.get(0).getSubscriptionTypeId())) {
            currentLevel = clonedJourneyLevels.get(0);
        } else if (clonedJourneyLevels.get(clonedJourneyLevels.size() - 1).getIsCompleted() &&
                !isSubscriptionLocked( clonedJourneyLevels.get(clonedJourneyLevels.size() - 1).getSubscriptionTypeId())) {
            // A completed, unlocked last level is shown under the finished text instead of its own
            // name.
            clonedJourneyLevels.get(clonedJourneyLevels.size() - 1).setJourneyLevelName(context.getString(R.string.text_finished));
            currentLevel = clonedJourneyLevels.get(clonedJourneyLevels.size() - 1);
        } else if (clonedJourneyLevels.size() == 1) {
            currentLevel = clonedJourneyLevels.get(0);
        } else {
            currentLevel = clonedJourneyLevels.get(clonedJourneyLevels.size() - 1);
            // The last level is neither both completed and unlocked here, so any match is below it
            // and i + 1 stays in range.
            for (int i = clonedJourneyLevels.size() - 1; i >= 0; i--) {
                if (clonedJourneyLevels.get(i).getIsCompleted() &&
                        !isSubscriptionLocked( clonedJourneyLevels.get(i).getSubscriptionTypeId())) {
                    // The last completed level is shown under the name of the level after it
                    currentLevel = clonedJourneyLevels.get(i);
                    // E.g. A done, B done, C not: B is returned under C's name.
                    currentLevel.setJourneyLevelName(clonedJourneyLevels.get(i + 1).getJourneyLevelName());
                    break;
                } else if (i == 0) {
                    currentLevel = clonedJourneyLevels.get(0);
                    break;
                }
            }
        }
        return currentLevel;
    }

    /**
     * Unlike getCurrentLevel it ignores subscription on the completion checks and returns the next
     * level's id rather than renaming; an empty list gives 0.
     */
    public int getCurrentLevelId(ArrayList<JourneyLevel> journeyLevels) {
        ArrayList<JourneyLevel> clonedJourneyLevels = new ArrayList<>(journeyLevels);
        int currentLevelId = 0;
        if(clonedJourneyLevels.isEmpty()) {
            currentLevelId = 0;
        } else if (isSubscriptionLocked(clonedJourneyLevels.get(0).getSubscriptionTypeId())) {
            currentLevelId = clonedJourneyLevels.get(0).getJourneyLevelId();
        } else if (clonedJourneyLevels.get(clonedJourneyLevels.size() - 1).getIsCompleted()) {
            currentLevelId = clonedJourneyLevels.get(clonedJourneyLevels.size() - 1).getJourneyLevelId();
        } else if (clonedJourneyLevels.size() == 1) {
            currentLevelId = clonedJourneyLevels.get(0).getJourneyLevelId();
        } else if (clonedJourneyLevels.size() > 1) {
            for (int i = clonedJourneyLevels.size() - 1; i >= 0; i--) {
                // The last level is not completed here, so a match lies below it and i + 1 is in
                // range; e.g. A done, B done, C not returns C's id.
                if (clonedJourneyLevels.get(i).getIsCompleted()) {
                    // The level after the last completed one
                    return clonedJourneyLevels.get(i + 1).getJourneyLevelId();
                }
            }
            // When no level is completed, the first level's id results.
            if (clonedJourneyLevels.isEmpty()) {
                currentLevelId = 0;
            } else {
                currentLevelId = clonedJourneyLevels.get(0).getJourneyLevelId();
            }
        }
        return currentLevelId;
    }

    /**
     * Decides whether a tier is above the user's licence; e.g. a subscriber with licence 2 is
     * locked out of tier 3 but not tier 2.
     */
    public boolean isSubscriptionLocked(int subscriptionTypeId) {
        UserLoginDetail userLoginDetail = globals.getUserLoginDetail();
        // Free content is open to users without a subscription;
        // a subscription without a licence type opens everything.
        if(!userLoginDetail.Data.IsSubscribed && subscriptionTypeId==AppConstants.SubscriptionPlan.Free.getId()){
            // An unsubscribed user may open Free tier content whatever their licence type id.
            return false;
        }
        if (0 == userLoginDetail.Data.SubscriptionLicenceTypeId && userLoginDetail.Data.IsSubscribed) {
            // A subscriber whose licence type id is 0 has every tier open.
            return false;
        }
        // Otherwise only tiers up to the licence type id are open; an unsubscribed user with id 0
        // is locked out of every non-free tier above 0.
        return subscriptionTypeId > userLoginDetail.Data.SubscriptionLicenceTypeId;
    }

    /**
     * True as soon as one media item of any program has play time or a positive play count; a null
     * or empty list, or programs without media, give false.
     */
    public boolean hasPlayableMedia(ArrayList<Programs> programsList){
        if (programsList == null || programsList.isEmpty()) {
            return false;
        }
        for (Programs program : programsList) {
            ArrayList<ProgramMedia> mediaList = program.ProgramMediaList;
            if (mediaList == null || mediaList.isEmpty()) {
                continue;
            }
            for (ProgramMedia media : program.ProgramMediaList) {
                boolean isFemaleVoice;
                // Media type 1 uses File as its source and any other type uses StreamingURL; a
                // missing source or a selected female voice makes the female duration the one
                // read.
                if (1 == media.getMediaTypeId()) {
                    isFemaleVoice =globals.isFemaleVoiceSelected(media.ProgramMediaId)
                            || (media.File == null || media.File.isEmpty());
                }else {
                    isFemaleVoice =globals.isFemaleVoiceSelected(media.ProgramMediaId)
                            || (media.StreamingURL == null || media.StreamingURL.isEmpty());
                }

                // E.g. female voice selected with FemalePlayDuration 0 and TotalPlay 0 is skipped,
                // but TotalPlay 1 returns true.
                long watchTime = isFemaleVoice ?
                        media.FemalePlayDuration :
                        media.UserPlayDuration;
                if(watchTime==0 && media.getTotalPlay()<=0){
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the result of loadJourneyDetails.
     */
    public interface JourneyCallback {
        /**
         * Called after a successful save with the flagged level id, or 0 when none is flagged.
         */
        void onCongratulationLevel(int levelId);
        void onFailure();
    }

    /**
     * Runs the full update chain on the given manager's database, as the success handler of
     * loadJourneyDetails does.
     */
    public static void saveJourneyData(JourneyManager manager, GetJourneyDetails.Data data) {
        manager.updateJourney(data);
    }
}
