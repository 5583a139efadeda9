/*
 * Shows the programs of one category, or of one journey level, as a vertical list, with an
 * optional horizontal row of timer filters. Programs and their media are read from the local
 * greenDAO tables. Each resume posts a server fetch whose reply is written back into CATEGORIES,
 * PROGRAMS and PROGRAM_MEDIA, and then the list is read again from the database. The selected
 * timer is kept as static state in GuidedFilterAdapter, and every program and media query reads it
 * when hasTimerFilter is set. Taps go through onPlayClick or onItemClick to ProgramLauncher. After
 * a tap, the next resume can ask the server whether a journey level or a Learn category was just
 * completed, and shows a congratulation dialog if so.
 */
package com.cymelix.program;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.CategoriesDao;
import com.cymelix.greendao.db.Downloads;
import com.cymelix.greendao.db.DownloadsDao;
import com.cymelix.greendao.db.Journey;
import com.cymelix.greendao.db.JourneyDao;
import com.cymelix.greendao.db.JourneyLevel;
import com.cymelix.greendao.db.JourneyLevelCategory;
import com.cymelix.greendao.db.JourneyLevelCategoryDao;
import com.cymelix.greendao.db.JourneyLevelDao;
import com.cymelix.greendao.db.JourneyLevelPrograms;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.ProgramMediaDao;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.ProgramsDao;
import com.cymelix.greendao.db.TimerConfiguration;
import com.cymelix.greendao.db.UserDownloads;
import com.cymelix.greendao.db.UserDownloadsDao;
import com.cymelix.journey.JourneyManager;
import com.cymelix.meditate.GuidedFilterAdapter;
import com.cymelix.model.GetJourneyDetails;
import com.cymelix.model.MainMenu;
import com.cymelix.model.ProgramListModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.cymelix.utility.HeaderLayout;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

import org.greenrobot.greendao.AbstractDao;
import unnamed.ApiClient;
import com.bumptech.glide.Glide;
import unnamed.IntentKeys;
import unnamed.LoadingDialog;
import unnamed.ProgramSelector;
import org.greenrobot.greendao.query.LazyList;

/**
 * My Programs List View Fragment
 */
public class ProgramListFragment extends BaseActivityFragment implements

        AdapterView.OnItemClickListener, ProgramListAdapter.OnPlayClickListener, View.OnClickListener {

    private static final int PAGE_SIZE = 12;
    /**
     * The views below are bound by ButterKnife.bind in onCreateView, so they are null until then
     * and must not be touched from onCreate.
     */
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.iv_filter)
    public ImageView iv_filter;
    @BindView(R.id.iv_search)
    public ImageView iv_search;
    @BindView(R.id.rv_prog)
    public RecyclerView rv_prog;
    @BindView(R.id.rv_hmn_filter)
    public RecyclerView rv_hmn_filter;
    /**
     * Holds the empty-state text; updateEmptyState chooses its visibility and wording.
     */
    @BindView(R.id.tv_coming_soon)
    public TextView tv_coming_soon;
    @BindView(R.id.ll_headerlayout)
    public HeaderLayout ll_headerlayout;
    /**
     * Stays hidden unless the menu's category type is Community_created_meditation (see
     * onCreateView).
     */
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    private String categoryName;
    /**
     * Read from the TabType argument in onCreate; updateEmptyState compares it with the Meditate
     * tab.
     */
    private AppConstants.NavigationSection tabType;
    private LoadingDialog progressDialog;
    /**
     * Programs currently bound to the adapter. reloadPrograms and onViewCreated replace it with a
     * new list rather than changing it, and adapter callbacks pass positions that index into it.
     */
    private ArrayList<Programs> programs = new ArrayList<>();
    private Globals globals;
    /**
     * pageIndex and sortType are sent with every program-list request; a search with non-empty
     * text resets pageIndex to 0.
     */
    private int categoryId, sortType = 0, pageIndex = 0, journeyId = 0, journeyLevelId = 0;
    private ProgramListAdapter programAdapter;
    /**
     * Last parsed server reply. saveProgramsToDatabase and CategoryUpdateTask read this field when
     * they run, not a copy, so they see whichever reply was stored last.
     */
    private ProgramListModel programListResponse;
    /**
     * Deserialized from the menuType argument. updateProgramList overwrites its play and media
     * counts before the header is bound.
     */
    private MainMenu menu;
    /**
     * hasTimerFilter comes from globals.isTimelyBasedCategory. When it is false, every program and
     * media query uses timer type 0 and the filter row stays hidden.
     */
    private boolean hasTimerFilter, isFromJourney = false;
    private JourneyManager journeyHelper;
    /**
     * In journey mode this list sets which programs appear, in what order, and with what
     * MinNoOfPlays. Otherwise it stays an empty list.
     */
    private ArrayList<JourneyLevelPrograms> journeyLevelPrograms;
    private ProgramListAdapter.OnPlayClickListener adapterListener;
    /**
     * Set by every tap. The next reloadIfNeeded clears it and, in journey mode only, asks the
     * server for the level status.
     */
    private boolean pendingProgramRefresh = false;
    public int selectedFilterIndex = 0;
    /**
     * The same list is handed to GuidedFilterAdapter, so clearing isEnable on an entry here greys
     * out that filter and makes onFilterItemSelected ignore it.
     */
    public ArrayList<TimerConfiguration> filterList = new ArrayList<>();
    /**
     * Local CATEGORIES row for categoryId. Its counts are compared with the server's to detect
     * that the category has just been finished, and CategoryUpdateTask reloads it afterwards.
     */
    private Categories category;

    /**
     * Return true if outdated else false
     */
    private Boolean isDownloadOutdated(ProgramMedia programMedia) {

        // Media with id 0, or with media type 5, is never reported as outdated. For any other
        // media, downloads of this media id in the voice currently chosen for it are looked up.
        if ((programMedia.ProgramMediaId != 0) && (programMedia.MediaTypeId != 5)) {

            ArrayList<Downloads> downloadedListTemp = new ArrayList<>();

            QueryBuilder<Downloads> qb = globals.getDownloadsDao2().queryBuilder()
                    .where(DownloadsDao.Properties.ProgramMediaId.eq(programMedia.ProgramMediaId), DownloadsDao.Properties.IsMediaInFemaleVoice.eq(globals.isFemaleVoiceSelected(programMedia.ProgramMediaId)));

            if (qb != null) {
                // Joining UserDownloads on DownloadId limits the rows to downloads owned by the
                // logged-in user.
                qb.join(UserDownloads.class, UserDownloadsDao.Properties.DownloadId).where(UserDownloadsDao.Properties.UserID.eq(globals.getUserLoginDetail().Data.UserId));

                downloadedListTemp = (ArrayList<Downloads>) qb.list();
            }

            if (downloadedListTemp != null && !downloadedListTemp.isEmpty()) {
                // Only the first row decides the result, because every branch inside the loop
                // returns.
                for (Downloads download : downloadedListTemp) {
                    // A row counts only if it is marked downloaded and has a stored timestamp. A
                    // null or zero server timestamp is treated as not outdated. For example, a
                    // male-voice row stored with 15 against a server value of 20 returns true,
                    // while equal values return false.
                    if (download != null && download.getMediaUpdatedDateTime() != null && download.getIsDownloaded()) {
                        // male media updated datetime from local DB and server
                        if (programMedia.getMediaUpdatedDateTime() != null
                                && programMedia.getMediaUpdatedDateTime() != 0
                                && download.getMediaUpdatedDateTime() != null
                                && (!download.getIsMediaInFemaleVoice())
                                && !programMedia.getMediaUpdatedDateTime().equals(download.getMediaUpdatedDateTime())) {
                            return true;
                        }
                        // female media updated datetime from local DB and server
                        else if (programMedia.getFemaleMediaUpdatedDateTime() != null
                                && download.getMediaUpdatedDateTime() != null
                                && (programMedia.getFemaleMediaUpdatedDateTime() != 0)
                                && download.getIsMediaInFemaleVoice()
                                && !programMedia.getFemaleMediaUpdatedDateTime().equals(download.getMediaUpdatedDateTime())) {
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }
        }

        return false;
    }

    /*
    returns true if the media is first program media other wise false
     */
    private boolean isFirstStarterProgramMedia(ProgramMedia media) {
        try {
            // Applies only on the Meditate tab while the free starter pack category is open. The
            // first program is the one with the lowest DisplayOrderNo in that category, and the
            // media matches when it belongs to that program. Any exception, such as a null menu,
            // yields false.
            final int categoryTypeId = MainMenu.CategoryType.free_starter_pack.getCategoryId();
            if (menu.getTabType() == AppConstants.NavigationSection.Meditate && menu.getCategoryTypeID() == categoryTypeId) {
                Programs program = globals.getProgramsDao2()
                        .queryBuilder()
                        .where(ProgramsDao.Properties.CategoryId.eq(categoryTypeId))
                        .orderAsc(ProgramsDao.Properties.DisplayOrderNo)
                        .limit(1)
                        .unique();
                return program != null && (media.getProgramId().equals(program.getProgramId()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Dismiss progress dialog
     */
    private void dismissProgressDialog( ) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Check if journey level has completed or not
     */
    private void checkJourneyLevelStatus(final int journeyLevelId) {

        // Nothing is requested when NetworkUtils reports the device offline.
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true))
            return;

        String url = getString(R.string.server_url) + getString(R.string.get_journey_level_status_url);
        JSONObject jsonParam = ApiClient.getInstanceWithHeaders().valueFieldJson( journeyLevelId);

        // Posts the level id and parses the reply's Data object as
        // GetJourneyDetails.JourneyLevels.
        new ServerRequest(getHostActivity(), url, jsonParam, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3( final JSONObject response) {
                try {
                    if (response.has("IsSuccess")) {
                        GetJourneyDetails.JourneyLevels obj = new Gson().fromJson(response.getJSONObject("Data").toString(), GetJourneyDetails.JourneyLevels.class);
                        // When the server does not ask for the level dialog, the category's own
                        // completion is checked instead. The local level-category row for this
                        // level and category is compared with the matching category in the reply.
                        if (!obj.isDisplayCongratulationDialog()) {
                            JourneyLevelCategory journeyLevelCategory = globals.getJourneyLevelCategoryDao2()
                                    .queryBuilder().where(JourneyLevelCategoryDao.Properties.JourneyLevelId
                                            .eq(journeyLevelId), JourneyLevelCategoryDao.Properties.CategoryId.eq(categoryId))
                                    .limit(1)
                                    .unique();
                            GetJourneyDetails.LevelCategories levelCategories = null;
                            for (GetJourneyDetails.LevelCategories category : obj.getLevelCategories()) {
                                if (category.getCategoryId() == journeyLevelCategory.getCategoryId()) {
                                    levelCategories = category;
                                    break;
                                }
                            }

                            // If the reply lists no category with this id, nothing is shown.
                            if (levelCategories == null) {
                                return;
                            }

                            // Completion is treated as a change of state: locally not every media
                            // was played, while the server now reports all of them played. For
                            // example, local 3 of 5 with server 5 of 5 shows the dialog, but
                            // server 4 of 5 does not. The dialog uses the fragment's own category
                            // and only for the Learn type.
                            if (!journeyLevelCategory.getTotalMediaPlayCount().equals(journeyLevelCategory.getTotalMediaCount()) &&
                                    levelCategories.getTotalMediaCount() == levelCategories.getTotalMediaPlayCount()) {
                                if (category.getTypeId() == AppConstants.NavigationSection.Learn.getId())
                                    showLearnCongratulationDialog(category);
                            }
                        } else {
                            // The server asked for the level dialog, so the level row is loaded
                            // from the local database to supply its medal and colours.
                            JourneyLevel journeyLevel = globals.getJourneyLevelDao2().queryBuilder().where(JourneyLevelDao.Properties.JourneyLevelId.eq(journeyLevelId)).limit(1).unique();
                            showJourneyCongratulationDialog(journeyLevel);
                        }
                    }


                } catch (Exception e) {
                }
            }

            @Override
            public void onError(int error, String message) {

            }
        }).send();
    }

    /**
     * Load program list view from server
     */
    private void loadProgramList(final int programTimerTypeId) {

        // Returns without a request when no user is logged in or the fragment has no host or is
        // detached, so a delayed call that fires after the screen is gone does nothing.
        if (!globals.isUserLoggedIn() || getHostActivity() == null || isDetached())
            return;

        String url = getHostActivity().getString(R.string.server_url) + getHostActivity().getString(R.string.program_list_url);
        // Sends category, page, sort, trimmed search text, a subcategory flag and a timer type id.
        // The timer id sent here is read again from the adapter's selected position, while
        // programTimerTypeId is the value used when saving media.
        JSONObject jsonParam = ApiClient.getInstanceWithHeaders().getProgramListParams(categoryId, pageIndex,
                sortType, et_search.getText().toString().trim(),
                menu.getEventType() == MainMenu.EventType.subcategory,
                //check to set the timer value in params
                hasTimerFilter ? globals.getTimerConfigurations().get(GuidedFilterAdapter.getSelectedPosition()).getProgramTimerTypeId() : 0);

        new ServerRequest(getHostActivity(), url, jsonParam, false,  false, new ServerRequest.ServerCallback() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onSuccess3( final JSONObject response) {

                programListResponse = new Gson().fromJson(response.toString(), ProgramListModel.class);

                // A reply that fails, has no Data, or has no programs falls through to the toast
                // showing the server's message.
                if (programListResponse.IsSuccess && programListResponse.Data != null && programListResponse.Data.Programs.ProgramList != null && !programListResponse.Data.Programs.ProgramList.isEmpty()) {

                    // Writes the reply into the local tables and then rebuilds the list from them.
                    saveProgramsToDatabase(programTimerTypeId);

                    // Without CategoryData, neither the completion check nor the category update
                    // can run.
                    if (programListResponse.Data.CategoryData == null)
                        return;

                    if (category != null) {
                        // The same not-finished-locally, finished-on-server test as in
                        // checkJourneyLevelStatus. It is shown here only while the fragment is
                        // visible and outside journey mode, which has its own check.
                        if (!category.getTotalMediaPlayCount().equals(category.getTotalMediaCount()) &&
                                programListResponse.Data.CategoryData.TotalMediaCount == programListResponse.Data.CategoryData.TotalMediaPlayCount) {
                            if(isVisible() && !isFromJourney) {
                                if (category.getTypeId() == AppConstants.NavigationSection.Learn.getId())
                                    showLearnCongratulationDialog(category);
                            }

                        }
                        // Started after the comparison, so the comparison still sees the old local
                        // counts. The background update then stores the server counts, and the
                        // same completion is not detected twice.
                        new CategoryUpdater().start();
                    }


                } else {
                    Globals.showNormalToast(getHostActivity(), programListResponse.Message);
                }
            }

            @Override
            public void onError(int error, String message) {
                Globals.showNormalToast(getHostActivity(), message);
            }


        }, ProgramListFragment::onRequestError).send();
    }

    /**
     * Passed to ServerRequest as its extra error callback; it ignores the error.
     */
    private static void onRequestError(String error) {
    }

    /**
     * A new instance, and with it a new cached thread pool, is created for each successful reply
     * that carries CategoryData while category is not null.
     */
    public class CategoryUpdater {
        private final Executor executor = Executors.newCachedThreadPool();

        private CategoryUpdater() {
        }

        public void start() {
            try {
                executor.execute(new CategoryUpdateTask());
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }

        /**
         * Runs on a pool thread. It writes TotalMediaCount, TotalMediaPlayCount and Name from the
         * current reply into the CATEGORIES row for the reply's CategoryId.
         */
        public class CategoryUpdateTask implements Runnable {
            @Override
            public void run() {

                try {
                    AbstractDao entityDao = globals.getCategoriesDao2();

                    // Column names come from the greenDAO property metadata, so the statement
                    // follows the entity mapping. Values are bound through the ? placeholders.
                    String sqlStatement = "update CATEGORIES" +
                            " set " + CategoriesDao.Properties.TotalMediaCount.columnName + "=? , " +
                            CategoriesDao.Properties.TotalMediaPlayCount.columnName + "=? , " +
                            CategoriesDao.Properties.Name.columnName + "=? where " +
                            CategoriesDao.Properties.CategoryId.columnName + "=?";

                    Object[] prags = new Object[]{programListResponse.Data.CategoryData.TotalMediaCount, programListResponse.Data.CategoryData.TotalMediaPlayCount, programListResponse.Data.CategoryData.Name, programListResponse.Data.CategoryData.CategoryId};

                    entityDao.getDatabase().execSQL(sqlStatement, prags);

                    // Reloads the field so the next completion comparison starts from the counts
                    // just written.
                    category = globals.getCategory(categoryId);

                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }

            }

        }

    }

    /**
     * Method is use to convert Categories to MainMenu object
     */
    private MainMenu toMainMenu( Categories categories) {
        return new MainMenu(globals.getMenuType(categories.getTypeId()),
                categories.getCategoryId(),
                MainMenu.getCategoryName(getHostActivity(), categories),
                MainMenu.getAction(categories.getAction()),
                MainMenu.getStatus(categories.getStatus()),
                categories.getTotalMediaCount(),
                categories.getTotalMediaPlayCount());
    }


    /**
     * Reload list
     */
    private void reloadPrograms( ) {

        // Runs only while attached and while a filter position is selected, that is, when the
        // position is 0 or more. Programs for the category and current timer type are read from
        // the local database.
        if (getActivity() != null && GuidedFilterAdapter.getSelectedPosition() >= 0) {
            ArrayList<Programs> list = (ArrayList<Programs>) globals.getProgramsByCategory(menu.getCategoryTypeID(),
                    hasTimerFilter ? globals.getTimerConfigurations().get(GuidedFilterAdapter.getSelectedPosition()).getProgramTimerTypeId() : 0);

            programs = new ArrayList<>();


            // In journey mode the result follows the journey list's order and keeps only programs
            // present in both lists, each taking the level's MinNoOfPlays. For example, a level
            // listing ids 7 then 3 against a category holding 3, 5 and 7 yields 7, 3.
            if (isFromJourney) {
                for (JourneyLevelPrograms levelPrograms : journeyLevelPrograms) {
                    for (Programs program : list) {
                        if (program.getProgramId().equals(levelPrograms.getProgramId())) {
                            program.setMinNoOfPlays(levelPrograms.getMinNoOfPlays());
                            programs.add(program);

                            break;
                        }
                    }
                }
            } else {
                programs = new ArrayList<>(list);
            }

            // programs is assigned synchronously, and setupFilterList reads it right after each
            // call. The adapter update is deferred twice, first to the main looper and then to
            // rv_prog's queue.
            new Handler().post(this::scheduleAdapterRefresh);
        }
    }

    private int getSelectedTimerTypeId( ) {
        if (tabType != AppConstants.NavigationSection.Meditate)  //Timer filters only apply to the meditate tab
            return 0;

        if (GuidedFilterAdapter.getSelectedPosition() != -1)
            return globals.getTimerConfigurations().get(GuidedFilterAdapter.getSelectedPosition()).getProgramTimerTypeId();
        else
            return 0;
    }

    /**
     * Show or hide the empty-state message and header
     */
    private void updateEmptyState( ) {
        // With programs present, only the message is hidden, and the header and filter row keep
        // their current state.
        if (programs != null && !programs.isEmpty()) {
            tv_coming_soon.setVisibility(View.GONE);
        } else {
            tv_coming_soon.setVisibility(View.VISIBLE);
            // No stored program at all for this category means the header and the filter row are
            // hidden and "coming soon" is shown.
            if (globals.getProgramsDao2().queryBuilder().where(ProgramsDao.Properties.CategoryId.eq(categoryId)).list().isEmpty()) {
                ll_headerlayout.setVisibility(View.GONE);
                rv_hmn_filter.setVisibility(View.GONE);
                tv_coming_soon.setText(getHostActivity().getString(R.string.text_coming_soon));
            } else {
                // Programs exist but none match. On the Meditate tab with a timer filter, a
                // filter-specific message is shown and the header stays. Otherwise "coming soon"
                // is shown and the header is hidden.
                if (tabType.getId() == AppConstants.NavigationSection.Meditate.getId() && hasTimerFilter)
                    tv_coming_soon.setText(getHostActivity().getString(R.string.text_content_not_found_filter));
                else {
                    tv_coming_soon.setText(getHostActivity().getString(R.string.text_coming_soon));
                    ll_headerlayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void refreshProgramAdapter() {
        updateProgramList(programs);
    }

    private void scheduleAdapterRefresh() {
        // Posting to rv_prog lets the binding run after the RecyclerView has handled the work
        // already queued on it.
        rv_prog.post(this::refreshProgramAdapter);
    }

    private void refreshProgramAdapterOnLayout() {
        updateProgramList(programs);
    }

    private void scheduleAdapterRefreshOnLayout() {
        rv_prog.post(this::refreshProgramAdapterOnLayout);
    }

    private void onFilterItemSelected(AdapterView parent, View view, int position, long id) {
        // Position -1 is ignored, and taps on filters that setupFilterList disabled for having no
        // programs do nothing.
        if (position == -1) {
            return;
        }
        if (filterList.get(position).isEnable) {
            // The static position must be set before reloadPrograms, which reads it for its query.
            GuidedFilterAdapter.setSelectedPosition(position);
            GuidedFilterAdapter.getInstance(getHostActivity()).toggleDefault(position);
            reloadPrograms();
        }
    }

    private void onCongratulationContinueClicked(Dialog dialog, View view) {
        dialog.cancel();
        // Reports RESULT_OK with journeyLevelCompleteKey set to true to whoever started the host
        // activity, then leaves the screen.
        Intent intent = new Intent();
        intent.putExtra(IntentKeys.journeyLevelCompleteKey, true);
        getHostActivity().setResult(Activity.RESULT_OK, intent);
        goBack();
    }

    /**
     * Only closes the dialog; no result is set and the screen stays.
     */
    private static void onCongratulationCloseClicked(Dialog dialog, View view) {
        dialog.cancel();
    }

    private void onLearnContinueClicked(Dialog dialog, View view) {
        dialog.cancel();
        // Sets the same result and key as the journey dialog's Continue button, even though this
        // dialog concerns a Learn category.
        Intent intent = new Intent();
        intent.putExtra(IntentKeys.journeyLevelCompleteKey, true);
        getHostActivity().setResult(Activity.RESULT_OK, intent);
        goBack();
    }

    /**
     * Only closes the dialog.
     */
    private static void onLearnCloseClicked(Dialog dialog, View view) {
        dialog.cancel();
    }

    /**
     * Create new instance of {@link ProgramListFragment}
     * Use this method to create an instance of this class.
     *
     * @param  context :Context
     * @return Instance of ProgramListFragment fragment.
     */
    public static ProgramListFragment newInstance( Context context, MainMenu menu, boolean isFromJourney, int journeyId, int journeyLevelId) {
        ProgramListFragment fragment = new ProgramListFragment();
        Bundle args = new Bundle();
        // CategoryName and Title both receive the display text. onCreate reads CategoryId,
        // menuType, CategoryName, TabType, isFromJourney and both journey ids from these
        // arguments.
        args.putInt("CategoryId", menu.getCategoryTypeID());
        args.putSerializable("menuType", menu);
        args.putString("CategoryName", menu.getDisplayText());
        args.putString("Title", menu.getDisplayText());
        args.putSerializable("TabType", menu.getTabType());
        args.putBoolean("isFromJourney", isFromJourney);
        args.putInt(IntentKeys.journeyIdKey, journeyId);
        args.putInt(IntentKeys.journeyLevelIdKey, journeyLevelId);
        fragment.setArguments(args);
        return fragment;


    }

    private void openSubscriptionScreen( ) {
        // Opens the subscription screen in BaseFragmentContainerActivity, but only when
        // NetworkUtils reports the device online.
        if (NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
            Intent intent = new Intent(getHostActivity(), BaseFragmentContainerActivity.class);
            intent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.subscription.getId());
            startActivity(intent);
        }
    }

    /**
     * Attach program media to the list, update the header and bind the adapter
     */
    private void updateProgramList(ArrayList<Programs> programList) {


        // For each program, the first media row for that program and the current timer type
        // becomes the program's only ProgramMediaList entry. A program counts as played when that
        // media's TotalPlay is above 0. For example, 4 programs of which 2 were played set a play
        // count of 2.
        if (programList != null && !programList.isEmpty()) {

            int completedCount = 0;
            for (Programs program : programList) {
                LazyList<ProgramMedia> programMedias = globals.getProgramMediaDao2().queryBuilder()
                        .where(ProgramMediaDao.Properties.ProgramId.eq(program.getProgramId()), ProgramMediaDao.Properties.ProgramTimerTypeId
                                .eq(hasTimerFilter ?
                                        globals.getTimerConfigurations().get(GuidedFilterAdapter.getSelectedPosition()).getProgramTimerTypeId() : 0))
                        .listLazy();

                if (programMedias != null && !programMedias.isEmpty()) {
                    program.ProgramMediaList = new ArrayList<>();
                    program.ProgramMediaList.add(programMedias.get(0));

                    if (programMedias.get(0).getTotalPlay() > 0)
                        completedCount++;
                }
                // A greenDAO LazyList keeps its cursor open until it is closed, so the list is
                // closed after each program.
                if (programMedias != null)
                    programMedias.close();
            }

            // These counts in menu are what ll_headerlayout receives through bindMenu.
            menu.setTotalMediaPlayCount(completedCount);
            menu.setTotalMediaCount(programs.size());

            programs = programList;
        }

        // Header and empty state are refreshed even when the given list is null or empty.
        updateHeader(programs);

        updateEmptyState();

        // The adapter is created once and then reused, so later calls only swap its data.
        if (programAdapter == null) {
            programAdapter = new ProgramListAdapter(getHostActivity(), adapterListener, menu, isFromJourney);
            programAdapter.setOnItemClickListener(this);
        }

        programAdapter.setPrograms(programs);

        //Set adapter
        if (rv_prog.getAdapter() == null) {
            // This layout setup happens only on the first bind, while the RecyclerView has no
            // adapter. Nested scrolling is turned off on the list.
            rv_prog.setHasFixedSize(false);
            rv_prog.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv_prog.setAdapter(programAdapter);
            rv_prog.setFocusable(false);
            rv_prog.setNestedScrollingEnabled(false);
        }
    }

    /**
     * Set up the timer filter list, disable empty filters and select the first enabled one
     */
    private void setupFilterList() {
        // The first pass selects each timer in turn and reloads, relying on reloadPrograms to fill
        // programs synchronously; timers that produce no programs are disabled. For example, with
        // three timers where only the middle one has content, the first and last are disabled and
        // position 1 is selected in the second pass.
        filterList = globals.getTimerConfigurations();

        GuidedFilterAdapter.getInstance(getHostActivity()).setItems(filterList);

        for (int i=0; i < GuidedFilterAdapter.getInstance(getHostActivity()).getItemCount(); i++) {
            // Each reloadPrograms call here also posts an adapter refresh. Those refreshes run
            // later and bind whatever programs holds at that time.
            GuidedFilterAdapter.setSelectedPosition(i);
            reloadPrograms();

            if (programs.size() == 0) {
                filterList.get(i).setEnable(false);
            }
        }

        //Just Refresh the adapter list so that disable timer will change the color
        GuidedFilterAdapter.getInstance(getHostActivity()).setItems(filterList);

        for (int i=0; i < GuidedFilterAdapter.getInstance(getHostActivity()).getItemCount(); i++) {
            // Selects the first enabled timer and stops. The position is set on every step, so
            // with no enabled timer it stays at the last index.
            GuidedFilterAdapter.setSelectedPosition(i);
            if (filterList.get(i).isEnable) {
                GuidedFilterAdapter.setSelectedPosition(i);
                GuidedFilterAdapter.getInstance(getHostActivity()).toggleDefault(i);
                reloadPrograms();
                break;
            }
        }

        // Filter taps are routed to onFilterItemSelected, which ignores disabled entries.
        GuidedFilterAdapter.getInstance(getHostActivity()).setOnItemClickListener((parent, view, position, id) -> {
            onFilterItemSelected(parent, view, position, id);
        });

        //Set adapter
        if (rv_hmn_filter.getAdapter() == null) {
            // The filter row is configured only once. LinearSnapHelper makes horizontal flings
            // settle on a single item.
            rv_hmn_filter.setHasFixedSize(false);
            rv_hmn_filter.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.HORIZONTAL, false));
            rv_hmn_filter.setAdapter(GuidedFilterAdapter.getInstance(getHostActivity()));

            LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(rv_hmn_filter);
        }
    }

    /**
     * Method whill assign all appropriate values in ToolBar header
     */
    private void updateHeader(ArrayList<Programs> newList) {

        // Nothing is bound while the fragment is not visible, so the header is set by a later
        // call.
        if (!isVisible())
            return;

        Programs selectedProgram = null;

        if (!newList.isEmpty()) {
            // A next program is chosen only in journey mode or on the Learn tab; everywhere else
            // the header receives a null selection.
            if (isFromJourney || menu.getTabType() == AppConstants.NavigationSection.Learn) {
                selectedProgram = new ProgramSelector(getHostActivity(), newList).selectNextProgram();
            }
        }

        ll_headerlayout.bindMenu(getHostActivity(), getChildFragmentManager(), categoryId, categoryName, selectedProgram, menu, programs, isFromJourney);
    }

    private void showJourneyCongratulationDialog(JourneyLevel journeyLevel) {

        Dialog dialog = new Dialog(getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog cannot be cancelled from outside, so only Continue or the close icon
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_journey_congratulation_dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.HelpMeNowDialogAnimation;
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        final AppCompatImageView iv_medal = (AppCompatImageView) dialog.findViewById(R.id.iv_medal);
        ImageView iv_close = (AppCompatImageView) dialog.findViewById(R.id.iv_close);
        TextView tv_complete_msg = (AppCompatTextView) dialog.findViewById(R.id.tv_complete_msg);
        TextView tv_congratulation = (AppCompatTextView) dialog.findViewById(R.id.tv_congratulation);
        TextView tv_continue = (AppCompatTextView) dialog.findViewById(R.id.tv_continue);
        FrameLayout fl_medal = (FrameLayout) dialog.findViewById(R.id.fl_medal);

        // The medal image is loaded without Glide's disk cache.
        Glide.with(this).asBitmap().load(journeyLevel.getMedalImage()).diskCacheStrategy(DiskCacheStrategy.NONE).into(iv_medal);
        tv_continue.setText(Globals.spaceOutCharacters(getString(R.string.text_continue)));
        // Button, text and background colours come from colour strings stored on the level, parsed
        // by Color.parseColor, which throws IllegalArgumentException for a malformed value.
        tv_continue.setTextColor(Color.parseColor(journeyLevel.getDialogButtonTextColor()));
        tv_continue.setBackgroundColor(Color.parseColor(journeyLevel.getDialogButtonColor()));
        tv_congratulation.setTextColor(Color.parseColor(journeyLevel.getDialogBackgroundTextColor()));
        tv_complete_msg.setTextColor(Color.parseColor(journeyLevel.getDialogBackgroundTextColor()));
        fl_medal.setBackgroundColor(Color.parseColor(journeyLevel.getDialogBackgroundColor()));

        // The journey's last level is the one with the highest OrderNo. When it matches the
        // completed level, the whole-journey message is shown instead of the level message.
        JourneyLevel lastJourneyLevel = globals.getJourneyLevelDao2().queryBuilder().where(JourneyLevelDao.Properties
                .JourneyId.eq(journeyLevel.getJourneyId()))
                .orderDesc(JourneyLevelDao.Properties.OrderNo)
                .limit(1)
                .unique();

        boolean isLastLevelCompleted = lastJourneyLevel.getJourneyLevelId().equals(journeyLevel.getJourneyLevelId());

        Journey journey = globals.getJourneyDao2().queryBuilder().where(JourneyDao.Properties.JourneyId.eq(journeyLevel.getJourneyId()))
                .limit(1)
                .unique();


        if (isLastLevelCompleted)
            tv_complete_msg.setText(String.format(getString(R.string.text_completed_journey), journey.getJourneyName()));
        else
            tv_complete_msg.setText(String.format(getString(R.string.text_completed_journey_level), journeyLevel.getJourneyLevelName(), journey.getJourneyName()));

        tv_continue.setOnClickListener(v -> onCongratulationContinueClicked(dialog, v));
        iv_close.setOnClickListener(v -> onCongratulationCloseClicked(dialog, v));


        dialog.show();
    }

    private void showProgressDialog() {

        if (progressDialog == null)
            progressDialog = ApiClient.getInstanceWithHeaders().getConnectivityHelper(getActivity());

        if (isFirstLoad) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    private void showLearnCongratulationDialog(Categories categories) {

        Dialog dialog = new Dialog(getHostActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Like the journey dialog, this one closes only through its buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_larn_congratulation_dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.HelpMeNowDialogAnimation;
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        ImageView iv_close = (AppCompatImageView) dialog.findViewById(R.id.iv_close);
        final AppCompatTextView tv_complete_msg = (AppCompatTextView) dialog.findViewById(R.id.tv_complete_msg);
        TextView tv_continue = (AppCompatTextView) dialog.findViewById(R.id.tv_continue);

        tv_continue.setText(Globals.spaceOutCharacters(getString(R.string.text_continue)));

        // The message is filled with the category's name.
        tv_complete_msg.setText(String.format(getString(R.string.text_completed_learn_category), categories.getName()));

        tv_continue.setOnClickListener(v -> onLearnContinueClicked(dialog, v));
        iv_close.setOnClickListener(v -> onLearnCloseClicked(dialog, v));


        dialog.show();
    }

    private void showMediaLockedMessage(final ProgramMedia mediaToPlay) {
        // The first program of the free starter pack gets its own message. Otherwise the required
        // previous play count picks the singular string for values of 1 or less and the plural one
        // otherwise; for example, 3 gives the "times" wording.
        if (isFirstStarterProgramMedia(mediaToPlay)) {
            Globals.showNormalToast(getHostActivity(), getString(R.string.err_msg_play_media_quick_start_program));
        } else {
            if (mediaToPlay.PrevMediaMinNoOfPlays <= 1) {
                Globals.showNormalToast(getHostActivity(), getString(R.string.err_msg_play_media_to_enable_time, String.valueOf(mediaToPlay.PrevMediaMinNoOfPlays)));
            } else
                Globals.showNormalToast(getHostActivity(), getString(R.string.err_msg_play_media_to_enable_times, String.valueOf(mediaToPlay.PrevMediaMinNoOfPlays)));
        }
    }

    private void reloadIfNeeded( ) {

        // Each call requests the list from the server, using the timer type currently selected
        // when the filter applies.
        loadProgramList(hasTimerFilter ? globals.getTimerConfigurations().get(GuidedFilterAdapter.getSelectedPosition()).getProgramTimerTypeId() : 0);
        // Cleared after the first fetch, so onForeground may reload from now on.
        isFirstLoad = false;

        // The level-status check runs only in journey mode and only after a tap set
        // pendingProgramRefresh. The flag is cleared first, so one tap triggers at most one check.
        if (isFromJourney && pendingProgramRefresh) {
            pendingProgramRefresh = false;
            checkJourneyLevelStatus(journeyLevelId);
        }

    }

    /**
     * True until the first reloadIfNeeded. onForeground skips its reload while it is true, and
     * showProgressDialog shows the dialog only while it is true.
     */
    private boolean isFirstLoad = true;

    private void saveProgramsToDatabase(final int programTimerTypeId) {
        try {

            // The category header is stored as JSON text in the HeaderDetails column of the
            // CATEGORIES row for categoryId.
            if (programListResponse.Data.CategoryHeader != null) {
                {
                    AbstractDao entityDao = globals.getCategoriesDao2();

                    String sqlStatement = "update CATEGORIES" +
                            " set " + CategoriesDao.Properties.HeaderDetails.columnName + "=? where " +
                            CategoriesDao.Properties.CategoryId.columnName + "=?";

                    Object[] prags = new Object[]{new Gson()
                            .toJson(programListResponse.Data.CategoryHeader), categoryId};

                    entityDao.getDatabase().execSQL(sqlStatement, prags);
                }
            }

                // Each program is written with an UPDATE keyed on ProgramId, so only programs
                // already stored locally change; no rows are inserted.
                AbstractDao entityDao = globals.getProgramsDao2();

                for (Programs programs : programListResponse.Data.Programs.ProgramList) {

                    {

                        String sqlStatement = "update PROGRAMS" +
                                " set " + ProgramsDao.Properties.Title.columnName + "=? , " +
                                ProgramsDao.Properties.Description.columnName + "=? , " +
                                ProgramsDao.Properties.Image.columnName + "=? , " +
                                ProgramsDao.Properties.TotalViews.columnName + "=? , " +
                                ProgramsDao.Properties.SubscriptionTypeId.columnName + "=? , " +
                                ProgramsDao.Properties.IsPremium.columnName + "=? , " +
                                ProgramsDao.Properties.FoundationId.columnName + "=? , " +
                                ProgramsDao.Properties.FoundationName.columnName + "=? , " +
                                ProgramsDao.Properties.IsLiked.columnName + "=? , " +
                                ProgramsDao.Properties.IsLocked.columnName + "=? , " +
                                ProgramsDao.Properties.OrderNo.columnName + "=? , " +
                                ProgramsDao.Properties.MinNoOfPlays.columnName + "=? , " +
                                ProgramsDao.Properties.ExtraField1.columnName + "=? , " +
                                ProgramsDao.Properties.ExtraField2.columnName + "=? , " +
                                ProgramsDao.Properties.ExtraField3.columnName + "=? , " +
                                ProgramsDao.Properties.ExtraField4.columnName + "=? , " +
                                ProgramsDao.Properties.DisplayOrderNo.columnName + "=? , " +
                                ProgramsDao.Properties.IsDownloadable.columnName + "=? , " +
                                ProgramsDao.Properties.IsCompleted.columnName + "=? , " +
                                ProgramsDao.Properties.IsBonusContent.columnName + "=? where " +
                                ProgramsDao.Properties.ProgramId.columnName + "=?";

                        // Values are bound in column order. Note that ExtraField1 receives the
                        // program URL and ExtraField2 the shareable flag.
                        Object[] prags = new Object[]{programs.getTitle(),
                                programs.getDescription(),
                                programs.getImage(),
                                programs.getTotalViews(),
                                programs.getSubscriptionTypeId(),
                                programs.getIsPremium(),
                                programs.getFoundationId(), programs.getFoundationName(),
                                programs.getIsLiked(),
                                programs.getIsLocked(),
                                programs.getOrderNo(),
                                programs.getMinNoOfPlays(),
                                programs.getProgramURL(),
                                programs.getIsShareable(),
                                programs.getExtraField3(), programs.getExtraField4(),
                                programs.getDisplayOrderNo(),
                                programs.getIsDownloadable(),
                                programs.getCompleted(),
                                programs.getBonusContent(),
                                programs.getProgramId()};

                        entityDao.getDatabase().execSQL(sqlStatement, prags);

                        // Only the media row for this program and programTimerTypeId is refreshed
                        // from the program's totals.
                        ProgramMedia pm = globals.getProgramMediaDao2().queryBuilder()
                                .where(ProgramMediaDao.Properties.ProgramId.eq(programs.getProgramId())
                                        , ProgramMediaDao.Properties.ProgramTimerTypeId.eq(programTimerTypeId))
                                .limit(1)
                                .unique();
						
						// copy duration, type, play count and lock state from the program to its media
                        if(pm != null) {
                            pm.Duration = programs.getTotalMediaLength();
                            pm.MediaTypeId = programs.getMediaTypeId();
                            pm.TotalPlay = programs.getUserPlayCount();
                            pm.IsLockedMedia = programs.getIsLocked();
                            globals.getProgramMediaDao2().update(pm);
                        }
                    }
                }

                // Rebuilds programs from the updated tables and schedules the adapter refresh.
                reloadPrograms();



        } catch (final Exception e) {
            // Any failure while saving closes the progress dialog if it is showing, and the list
            // keeps its current content.
            dismissProgressDialog();
            e.printStackTrace();
        }
    }

    @Override
    public void onForeground( ) {
        super.onForeground();

        removeFragment( this);
        // Reloads, after a 300 ms delay, only when this fragment is the current one and the first
        // fetch has already run.
        if (getCurrentFragment() instanceof ProgramListFragment && !isFirstLoad)
            new Handler().postDelayed(this::reloadIfNeeded, 300);
    }

    @Override
    public void onPlayClick(final int position) {

        // Set before the position check, so even an ignored tap marks the list for a journey
        // status check.
        pendingProgramRefresh = true;

        if (position < 0) {
            return;
        }

        // Looks up the media for the tapped program under the current timer; with no media row the
        // tap does nothing.
        QueryBuilder<ProgramMedia> pmQuery = globals.getProgramMediaDao2().queryBuilder()
                .where(ProgramMediaDao.Properties.ProgramId.eq(programs.get(position).getProgramId()),
                ProgramMediaDao.Properties.ProgramTimerTypeId.eq(hasTimerFilter ?
                        globals.getTimerConfigurations().get(GuidedFilterAdapter.getSelectedPosition()).getProgramTimerTypeId() : 0));

        final LazyList<ProgramMedia> mediaList = pmQuery.listLazy();

        if (mediaList == null || mediaList.isEmpty())
            return;

        final ProgramMedia mediaToPlay = mediaList.get(0);

        // A locked program opens the subscription screen instead of playing.
        if (programs.get(position).getIsLocked()) {

            openSubscriptionScreen();

        } else {

            final int selectedTimerTypeId = hasTimerFilter ? globals.getTimerConfigurations().get(GuidedFilterAdapter.getSelectedPosition()).getProgramTimerTypeId() : 0;

            // For enabled media, an outdated download first asks the user to continue or update.
            // Both buttons open the program with the same arguments.
            if (mediaToPlay.MediaIsEnable) {
                if (mediaToPlay.MediaTypeId != 5 && isDownloadOutdated(mediaToPlay)){

                    final int finalSelectedTimerTypeId = selectedTimerTypeId;
                    final int tappedPosition = position;
                    Globals.showTermsDialog(getHostActivity(), new Globals.DialogListener() {
                        @Override
                        public void onPositive(int position) {
                            // The tapped row is used here, not the dialog's argument.
                            ProgramLauncher.getInstance().open(getHostActivity(), programs.get(tappedPosition), menu, programs, globals.getUserLoginDetail().Data.UserId, false, menu.getTabType(), true, finalSelectedTimerTypeId, isFromJourney ? AppConstants.SessionType.Journey : AppConstants.SessionType.Normal);
                        }

                        @Override
                        public void onNegative() {
                            ProgramLauncher.getInstance().open(getHostActivity(), programs.get(position), menu, programs, globals.getUserLoginDetail().Data.UserId, false, menu.getTabType(), true, finalSelectedTimerTypeId, isFromJourney ? AppConstants.SessionType.Journey : AppConstants.SessionType.Normal);
                        }
                    }, getString(R.string.media_update), getString(R.string.media_update_disc), getString(R.string.text_continue), getString(R.string.text_update_download), true, false, 0, 17);

                    return;

                }
                ProgramLauncher.getInstance().open(getHostActivity(), programs.get(position), menu, programs, globals.getUserLoginDetail().Data.UserId, false, menu.getTabType(), true, selectedTimerTypeId, isFromJourney ? AppConstants.SessionType.Journey : AppConstants.SessionType.Normal);
            }
            else if (NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
                showMediaLockedMessage(mediaToPlay);
            }
        }


    }

    @Override
    public void onClick(View v) {
        // Only the search icon is handled: non-empty text resets pageIndex to 0. Filter icon
        // clicks reach this method but match no case.
        switch (v.getId()) {

            case R.id.iv_search:
                if (et_search.getText().toString().trim().isEmpty()) {


                } else {
                    pageIndex = 0;

                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Globals is the application object; it supplies every DAO and lookup used later.
        globals = (Globals) (getHostActivity()).getApplicationContext();

        if (getArguments() != null) {
            menu = (MainMenu) getArguments().getSerializable("menuType");
            tabType = (AppConstants.NavigationSection) getArguments().getSerializable("TabType");
            categoryId = getArguments().getInt("CategoryId");
            categoryName = getArguments().getString("CategoryName");
            isFromJourney = getArguments().getBoolean("isFromJourney", false);
            journeyId = getArguments().getInt(IntentKeys.journeyIdKey, 0);
            // Must be computed before any view work, because onViewCreated and every query branch
            // on it. It requires the TabType argument to be present.
            hasTimerFilter = globals.isTimelyBasedCategory(tabType.getId(), categoryId);
            journeyLevelId = getArguments().getInt(IntentKeys.journeyLevelIdKey, 0);
            category = globals.getCategory(categoryId);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared before inflating, so only the community or the home menu is shown,
        // never both.
        menu.clear();
    if (this.menu != null &&  this.menu.getCategoryType() == MainMenu.CategoryType.Community_created_meditation) {
        inflater.inflate(R.menu.add_detail_menu, menu);
    } else
            inflater.inflate(R.menu.home_menu, menu);
    super.onCreateOptionsMenu(menu, inflater);
}

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_program_list, container, false);
        ButterKnife.bind( this, view);

        // Must run before onViewCreated, which calls journeyHelper in journey mode. The adapter
        // created in updateProgramList receives adapterListener.
        adapterListener = ProgramListFragment.this;
        journeyHelper = new JourneyManager(getHostActivity());

        if (menu.getCategoryType() == MainMenu.CategoryType.Community_created_meditation) {

            ll_search.setVisibility(View.VISIBLE);
        }

        iv_search.setOnClickListener(this);
        iv_filter.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        GuidedFilterAdapter.setSelectedPosition(0); //Reset the filter selection to the default
        // Cancels the outstanding ApiClient requests tied to the host activity.
        ApiClient.getInstanceWithHeaders().cancelRequests(getActivity());
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0) {
            return;
        }
        // Opens the program directly, without the lock or outdated-download checks of onPlayClick,
        // and passes false where onPlayClick passes true.
        pendingProgramRefresh = true;
        ProgramLauncher.getInstance().open(getHostActivity(), programs.get(position), menu, programs, globals.getUserLoginDetail().Data.UserId, false, menu.getTabType(), false, hasTimerFilter ? globals.getTimerConfigurations().get(GuidedFilterAdapter.getSelectedPosition()).getProgramTimerTypeId() : 0, isFromJourney ? AppConstants.SessionType.Journey : AppConstants.SessionType.Normal);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button leaves the screen through goBack.
        if (id == android.R.id.home) {
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first, fetches from the server after 500 ms.
        new Handler().postDelayed(
                this::reloadIfNeeded, 500);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts as an empty list so the journey loops never see null, even outside journey mode.
        journeyLevelPrograms = new ArrayList<>();
        if (isFromJourney)
            journeyLevelPrograms = journeyHelper.getLevelPrograms(journeyId);

        // The list is built only when empty, so a recreated view keeps the programs already held.
        // The filtering matches reloadPrograms.
        if (programs.isEmpty()) {
            ArrayList<Programs> list = (ArrayList<Programs>) globals.getProgramsByCategory(menu.getCategoryTypeID(),
                    hasTimerFilter ? globals.getTimerConfigurations().get(GuidedFilterAdapter.getSelectedPosition()).getProgramTimerTypeId() : 0);

            programs = new ArrayList<>();

            if (isFromJourney) {
                for (JourneyLevelPrograms levelPrograms : journeyLevelPrograms) {
                    for (Programs program : list) {
                        if (program.getProgramId().equals(levelPrograms.getProgramId())) {
                            program.setMinNoOfPlays(levelPrograms.getMinNoOfPlays());
                            programs.add(program);

                            break;
                        }
                    }
                }
            } else {
                programs = new ArrayList<>(list);
            }
        }

        // For timer-based categories, setupFilterList also chooses the first timer that has
        // content and reloads for it.
        if (hasTimerFilter) {
            rv_hmn_filter.setVisibility(View.VISIBLE);
            setupFilterList();
        } else {
            rv_hmn_filter.setVisibility(View.GONE);
        }

        // The first bind is posted so it runs after view creation has finished.
        new Handler().post(this::scheduleAdapterRefreshOnLayout);

    }
}
