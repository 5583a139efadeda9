/*
 * Shows one category's content as a scrolling list. The Learn section lists child categories, and
 * other sections list the programs linked to the category, with Meditate adding a horizontal
 * filter strip. The category id and section arrive as arguments from newInstance: onCreateView
 * resolves the category, onViewCreated builds the list, and onResume re-reads programs. Row
 * callbacks from the two adapters drive the play, like, download, update and remove actions, which
 * index the shared programs list by row position. Two local broadcast receivers, registered in
 * onCreate and removed in onDestroy, rebuild the lists when downloads finish or media progress
 * changes.
 */
package com.cymelix.learn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.JsonRequest;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.checkin.CheckInActivity;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.CategoriesDao;
import com.cymelix.greendao.db.Downloads;
import com.cymelix.greendao.db.DownloadsDao;
import com.cymelix.greendao.db.LinkedContent;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.TimerConfiguration;
import com.cymelix.greendao.db.UserDownloads;
import com.cymelix.greendao.db.UserDownloadsDao;
import com.cymelix.meditate.GuidedFilterAdapter;
import com.cymelix.menu.CategorySyncManager;
import com.cymelix.model.ProgramListModel;
import com.cymelix.program.BaseFragmentContainerActivity;
import com.cymelix.program.MenuNavigator;
import com.cymelix.program.TermsConditionActivity;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.heapanalytics.android.internal.HeapInternal;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.DownloadKey;
import unnamed.IntentKeys;
import unnamed.ProgramActionListener;

/**
 * Serves as the click listener for both the category adapter and the program adapter, and as the
 * pause listener given to NavigationActivity. Every callback reads the fields below, so
 * onCreateView and refreshContent must have filled them first.
 */
public class SubCategoryProgramFragment extends BaseActivityFragment implements CategoryDetailAdapter.OnCategoryClickListener, ProgramListAdapter.ActionListener, ProgramActionListener {

    @BindView(R.id.rv_learn_category_detail)
    public RecyclerView rv_learn_category_detail;
    @BindView(R.id.rv_hmn_filter)
    public RecyclerView rv_hmn_filter;
    @BindView(R.id.tv_no_data)
    public AppCompatTextView tv_no_data;

    @BindView(R.id.cv_360_check_in)
    public CardView cv_360_check_in;

    @BindView(R.id.cvMatrix)
    public CardView cvMatrix;
    /**
     * Picks the dark or light theme in onCreateView and the themed filter adapter. It is first
     * read from the "IsSleepMode" argument, then overwritten by the category's own sleep flag once
     * the category is found.
     */
    public boolean isSleepMode = false;
    /**
     * Section shown here. It decides whether refreshContent lists child categories (Learn) or
     * programs, and it is passed to every content query. It is read from the arguments in both
     * onCreate and onCreateView.
     */
    public AppConstants.NavigationSection tabType;
    /**
     * Child or linked categories handed to categoryAdapter. Each reload replaces the list object
     * rather than changing it.
     */
    public ArrayList<Categories> categories = new ArrayList<>();
    public CategoryDetailAdapter categoryAdapter;
    /**
     * Set to true when a category row that is not of Learn type is clicked.
     */
    public boolean showSubCategory = false;
    private Globals globals;
    /**
     * Resolved from the "CategoryId" argument and null when that id is not found. In that case
     * refreshContent returns at once; the loading methods below dereference it without a check.
     */
    private Categories currentCategory;
    /**
     * The category row last clicked that is not a Learn category.
     */
    private Categories selectedCategory;
    /**
     * Row index of the program last acted on by download, play or remove. saveDownload reads it
     * later to find the program's category, including from the asynchronous download callback, so
     * it holds whatever row was set last when that callback runs.
     */
    private int selectedPosition;
    private int clickedPosition;
    private ProgramListAdapter programListAdapter;
    /**
     * Program rows currently shown. Adapter callbacks pass row positions that index into this
     * list, so it has to match what programListAdapter holds. Each load assigns a new list rather
     * than changing the old one.
     */
    private ArrayList<Programs> programs = new ArrayList<>();
    /**
     * True when saveDownload created a new record, false when one already existed. It selects
     * which toast is shown afterwards.
     */
    private boolean insertedNewDownload;
    private DownloadsDao downloadsDao;
    private UserDownloadsDao userDownloadsDao;
    /**
     * Cleared before each media download attempt and set when a download removal is confirmed.
     */
    private boolean mediaLoading;
    private ProgramListModel programListModel;
    /**
     * Each category resolved in onCreateView is appended here, even when the lookup gave null.
     */
    private final ArrayList<Categories> categoryHistory = new ArrayList<>();
    private final int unusedCounter=0;
    private boolean isContentReady;

    public SubCategoryProgramFragment() {
    }

    /**
     * Listens for "DownloadComplete" on the local broadcast manager. It acts only when the section
     * is known and is not Learn, because Learn shows categories rather than programs.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(tabType!=null&&tabType!= AppConstants.NavigationSection.Learn) {

            Bundle bundle = intent.getExtras();
            int status = 0;
            if (bundle != null)
                status = bundle.getInt("FetchStatus");
            // A FetchStatus of 901 only redraws rows from the current list, without querying
            // again. A missing bundle leaves the status at 0, which takes the full reload path
            // below.
            if (status == 901) {
                if (programListAdapter != null)
                    programListAdapter.notifyDataSetChanged();
                return;
            }
            // Reloading before refreshPrograms rebuilds the list and, if the adapter is new,
            // attaches it; an empty list creates no adapter, so the notify below is skipped then.
            loadPrograms(tabType);
            refreshPrograms();
            if (programListAdapter != null)
                programListAdapter.notifyDataSetChanged();
        }}
    };

    /**
     * On "MediaprogressBroadcast", re-reads the children of the current Learn category and hands
     * them to the category adapter. The isAdded guard skips the work while the fragment is not
     * attached to an activity.
     */
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isAdded()) {
                if (tabType.equals(AppConstants.NavigationSection.Learn) && currentCategory != null) {
                    categories = (ArrayList<Categories>) globals.getCategories(currentCategory.getTypeId(), true, currentCategory.getCategoryId(), currentCategory.getCategoryTagId());
                    if (categoryAdapter != null && categories != null) {
                        categoryAdapter.setCategories(categories);
                    }
                }
            }
        }
    };

    @Override
    public void refreshView() {
        super.refreshView();
    }

    /**
     * Stores only the category id and the section, so the category is looked up again in
     * onCreateView and later changes to the passed object are not seen. No "IsSleepMode" key is
     * put here, so onCreate reads false for fragments built this way, and sleep mode then comes
     * only from the category.
     */
    public static SubCategoryProgramFragment newInstance(Categories parent, AppConstants.NavigationSection tabType) {
        SubCategoryProgramFragment fragment = new SubCategoryProgramFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CategoryId", parent.getCategoryId());
        bundle.putSerializable("TabType", tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The receivers are registered here and removed in onDestroy, so they span the fragment's
     * whole life, including periods when no view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isSleepMode = getArguments().getBoolean("IsSleepMode");
            tabType = (AppConstants.NavigationSection) getArguments().getSerializable("TabType");
        }
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(downloadReceiver, new IntentFilter("DownloadComplete"));
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(progressReceiver, new IntentFilter("MediaprogressBroadcast"));
        // When hosted by NavigationActivity, this fragment and its section are registered there as
        // the pause listener.
        if (getHostActivity() instanceof NavigationActivity) {
            ((NavigationActivity) getHostActivity()).setPauseListener(SubCategoryProgramFragment.this, tabType);
        }
    }

    /**
     * The category and theme are resolved before inflating, because the theme has to wrap the
     * inflater for the layout's themed attributes to take effect.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        globals = (Globals) getHostActivity().getApplicationContext();

        if (getArguments() != null) {
            tabType = (AppConstants.NavigationSection) getArguments().getSerializable("TabType");
            // globals.getCategory may give null for an unknown id; categoryHistory records the
            // result either way.
            currentCategory = globals.getCategory(getArguments().getInt("CategoryId"));
            categoryHistory.add(currentCategory);
            if(currentCategory != null) {
                isSleepMode = currentCategory.isSleepCategory();
            }
        }

        Context themeWrapper;
        if (isSleepMode) {
            themeWrapper = new ContextThemeWrapper(getHostActivity(), R.style.categoryDetailLearnDarkTheme);
        } else {
            themeWrapper = new ContextThemeWrapper(getHostActivity(), R.style.categoryDetailLearnLightTheme);
        }
        // cloneInContext makes the inflater resolve attributes against the chosen theme instead of
        // the host activity's theme.
        LayoutInflater localInflater = inflater.cloneInContext(themeWrapper);
        View rootView = localInflater.inflate(R.layout.fragment_learn_category_detail, container, false);
        // Fills the @BindView fields and wires the @OnClick handlers; those views are null until
        // this runs.
        ButterKnife.bind(this, rootView);
        // Asks the sync manager for media counts of this section, which needs tabType from the
        // arguments to be non-null.
        CategorySyncManager.getInstance().fetchMediaCounts(tabType.getId());
        return rootView;
    }

    /**
     * Exceptions from unregistering or cancelling are printed and swallowed, so super.onDestroy
     * always runs. Pending API requests tied to the host activity are cancelled as well.
     */
    @Override
    public void onDestroy() {
        try {
            if (downloadReceiver != null)
                LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(downloadReceiver);
            if (progressReceiver != null)
                LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(progressReceiver);

            ApiClient.getInstanceWithHeaders().cancelRequests(getHostActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-reads programs each time the fragment resumes. This has no effect until a program
        // adapter exists.
        refreshPrograms();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Content is built only after the view exists and ButterKnife has bound the fields.
        refreshContent();
    }

    /**
     * Creates or restarts the download of one media item. The category comes from the program at
     * selectedPosition, and its type id scopes the duplicate check. A Downloads row with the same
     * type, media id and voice keeps that record and asks startDownloadIfNeeded to resume it.
     * Otherwise a new Downloads row is inserted and linked to the user through a UserDownloads
     * row. Any failure, such as a null category, is printed and swallowed.
     */
    private void saveDownload(ProgramMedia media, String remoteURL, boolean isFemaleVoice) {
        try {
            String mediaUrl = remoteURL;
            // The file path comes from the URL passed in, not from mediaUrl. For type 2 media, the
            // path and the enqueued fetch therefore use the resolved download link, while the
            // record stores the URL from getMediaUrl.
            String filePath = globals.getDownloadFilePath(remoteURL, media.ProgramMediaId, isFemaleVoice);
            if (media.MediaTypeId == 2) {
                mediaUrl = getMediaUrl(media, isFemaleVoice);
            }
            downloadsDao = globals.getDownloadsDao2();
            userDownloadsDao = globals.getUserDownloadsDaoInstance();
            Categories category = globals.getCategoriesDao2().queryBuilder().where(
                    CategoriesDao.Properties.CategoryId.eq(
                            programs.get(selectedPosition).getCategoryId()
                    )
            ).limit(1).unique();
            ArrayList<Downloads> dwns = (ArrayList) downloadsDao.queryBuilder().where(DownloadsDao.Properties.TabType.eq(category.getTypeId()), DownloadsDao.Properties.ProgramMediaId.eq(media.ProgramMediaId), DownloadsDao.Properties.IsMediaInFemaleVoice.eq(isFemaleVoice)).list();
            if (dwns == null || dwns.isEmpty()) {
                // Enqueueing the fetch happens while building the record, so the request id is
                // stored together with it. Duration and update time follow the voice of the
                // downloaded file.
                Downloads dwn = new Downloads(null, category.getTypeId(), programs.get(selectedPosition).getCategoryId(), null, media.ProgramId, media.ProgramMediaId, media.MediaTypeId, media.Title, isFemaleVoice ? media.FemaleFileDuration : media.Duration, filePath, mediaUrl, false, globals.enqueueDownload((new DownloadKey(remoteURL, filePath))), isFemaleVoice, null, null, isFemaleVoice ? media.FemaleMediaUpdatedDateTime : media.MediaUpdatedDateTime);
                // insertOrReplace returns the row id of the download, which the UserDownloads row
                // then references.
                UserDownloads userDownloads = new UserDownloads(null, 0, downloadsDao.insertOrReplace(dwn), globals.getUserLoginDetail().Data.UserId, null);
                userDownloadsDao.insertOrReplace(userDownloads);
                insertedNewDownload = true;
            } else {
                insertedNewDownload = false;

                // The one-time hint is only shown on this branch, where a record already exists,
                // and is then remembered with the "FirstDownload" preference.
                if (!globals.getBoolPref("FirstDownload")) {
                    Globals.showNormalToast(getHostActivity(), getString(R.string.first_download_msg));
                    globals.saveBoolPref("FirstDownload", true);
                }
                globals.startDownloadIfNeeded(getHostActivity(), globals.getUserLoginDetail().Data.UserId, category.getTypeId(), programs.get(selectedPosition).getCategoryId(), media.ProgramMediaId, mediaUrl, false, isFemaleVoice, filePath);
            }
            if (insertedNewDownload) {
                Globals.showNormalToast(getHostActivity(), getString(R.string.download_msg));
            } else {
                Globals.showNormalToast(getHostActivity(), getString(R.string.already_download_msg));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites an existing Downloads row for the current version of the media. It clears the
     * downloaded flag, enqueues a fresh fetch and stores its id, and writes with insertOrReplace
     * so the row keeps its key. Errors are printed and swallowed.
     */
    private void updateExistingDownload(ProgramMedia media, String remoteURL, boolean isFemaleVoice, Downloads downloads) {
        try {
            String filePath = globals.getDownloadFilePath(remoteURL, media.ProgramMediaId, isFemaleVoice);
            String mediaUrl = remoteURL;
            if (media.MediaTypeId == 2) {
                mediaUrl = getMediaUrl(media, isFemaleVoice);
            }
            downloads.setProgramId(media.ProgramId);
            downloads.setProgramMediaId(media.ProgramMediaId);
            downloads.setMediaTypeId(media.MediaTypeId);
            downloads.setTitle(media.Title);
            // The duration uses the CloudFront fields only for type 2 media when the user's
            // IsCloudFrontEnable flag is set. For example, flag on, female voice and type 2 gives
            // CloudFrontFemaleFileDuration, while type 1 always uses FemaleFileDuration or
            // Duration.
            if (globals.getUserLoginDetail().Data.IsCloudFrontEnable && media.MediaTypeId == 2)
                downloads.setDuration(isFemaleVoice ? media.CloudFrontFemaleFileDuration : media.CloudFrontVideoDuration);
            else
                downloads.setDuration(isFemaleVoice ? media.FemaleFileDuration : media.Duration);
            downloads.setPath(filePath);
            downloads.setRemoteURL(mediaUrl);
            downloads.setIsDownloaded(false);
            downloads.setDownloadingMediaID(globals.enqueueDownload((new DownloadKey(remoteURL, filePath))));
            downloads.setIsMediaInFemaleVoice(isFemaleVoice);
            if (isFemaleVoice)
                downloads.setMediaUpdatedDateTime(media.FemaleMediaUpdatedDateTime);
            else
                downloads.setMediaUpdatedDateTime(media.MediaUpdatedDateTime);
            globals.getDownloadsDao2().insertOrReplace(downloads);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the list's adapter so that the following load attaches whichever adapter fits the
     * section. With no category, the view stays as inflated.
     */
    private void refreshContent() {
        if (currentCategory == null)
            return;
        rv_learn_category_detail.setNestedScrollingEnabled(false);
        rv_learn_category_detail.setAdapter(null);
        if (tabType.equals(AppConstants.NavigationSection.Learn)) {
            rv_learn_category_detail.setAdapter(null);
            showCategoryDetails();
        } else {
            showTabContent(tabType);
        }
    }

    @Override
    public void onCategoryClick(int position) {
        clickedPosition = position;
        if (categoryAdapter.getCategories().get(position).getTypeId() == AppConstants.NavigationSection.Learn.getId()) {
            MenuNavigator.getInstance().showLearnProgramList(getContext(), categoryAdapter.getCategories(), clickedPosition);
        } else {
            showSubCategory = true;
            selectedCategory = categoryAdapter.getCategories().get(position);
            showTabContent(tabType);
        }
    }

    @Override
    public void onDownloadClick(int position, ProgramMedia m) {
        selectedPosition = position;
        if (NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
            if (programs.get(position).getIsLocked() || m.isLockedMedia()) {
                openSubscription();
                return;
            }
            if (programs.get(position).ProgramMediaList == null || programs.get(position).ProgramMediaList.size() <= 0) {
                return;
            }
            ProgramMedia programMedia = null;
            for (ProgramMedia pm : programs.get(position).ProgramMediaList) {
                programMedia = pm;
                mediaLoading = false;
                if (pm.IsDownloadable && pm.MediaIsEnable) {
                    downloadMedia(pm);
                } else {
                    // The singular message is used for exactly one required play, and the plural
                    // for any other count.
                    if (programMedia.PrevMediaMinNoOfPlays == 1) {
                        Globals.showNormalToast(getHostActivity(), getString(R.string.err_msg_play_media_to_enable_time, String.valueOf(programMedia.PrevMediaMinNoOfPlays)));
                    } else {
                        Globals.showNormalToast(getHostActivity(), getString(R.string.err_msg_play_media_to_enable_times, String.valueOf(programMedia.PrevMediaMinNoOfPlays)));
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onPlayClick(int position, ProgramMedia media) {

        selectedPosition = position;

        if (this.tabType.getId() == AppConstants.NavigationSection.Neurosync.getId() && !globals.getBoolPref("NeurosyncTerms")) {
            // Copied to a final local because the anonymous listener's own onPositive parameter is
            // also named position and would hide the row index.
            final int rowPosition = position;
            Globals.showTermsDialog(getHostActivity(), new Globals.DialogListener() {
                @Override
                public void onPositive(int position) {
                    globals.saveBoolPref("NeurosyncTerms", true);
                    if (programs.get(rowPosition).getIsLocked() || media.isLockedMedia()) {
                        openSubscription();
                        return;
                    }
                    new MediaLauncher(hostActivityForLearnContext(SubCategoryProgramFragment.this)).openMediaSimple(hostActivityForLearnAction(SubCategoryProgramFragment.this), rowPosition, media, programs, currentCategory, false, tabType, AppConstants.SessionType.ELearning.getId());

                }

                @Override
                public void onNegative() {
                }

            }, getString(R.string.title_disclaimer), getString(R.string.text_neurosync_terms), getString(R.string.agree), getString(R.string.disagree), true, false, 0, Gravity.START);
            return;
        }

        // A position of -1 means no program row, so the method returns before indexing programs.
        if (position == -1) {
            return;
        }

        if (programs.get(position).getIsLocked() || media.isLockedMedia()) {
            openSubscription();
            return;
        }

        // The launcher receives the whole program list plus the index, along with the category and
        // section.
        new MediaLauncher(getHostActivity()).openMediaSimple(getHostActivity(), position, media, programs, currentCategory, false, tabType, AppConstants.SessionType.ELearning.getId());
    }

    @Override
    public void onLikeClick(int position, int programId, int programMediaId, boolean isLiked) {
        sendLikeRequest(position, programId, programMediaId, isLiked);
    }

    @Override
    public void onUpdateClick(int position, ProgramMedia mediaDetails) {
        if (NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
            if (mediaDetails.ProgramMediaId == 0)
                return;
            Downloads downloads = globals.getDownloadsDao2().queryBuilder().where(DownloadsDao.Properties.ProgramMediaId.eq(mediaDetails.getProgramMediaId()), DownloadsDao.Properties.IsMediaInFemaleVoice.eq(globals.isFemaleVoiceSelected(mediaDetails.ProgramMediaId))).limit(1).unique();
            boolean isFemaleVoice = globals.isFemaleVoiceSelected(mediaDetails.ProgramMediaId);
            String remoteURL = getMediaUrl(mediaDetails, isFemaleVoice);
            if (remoteURL == null || remoteURL.isEmpty())
                return;
            String filePath = downloads.getPath();
            int mediaType = downloads.getMediaTypeId();
            String url = downloads.getRemoteURL();
            globals.cancelDownload(mediaType, filePath, url);

            if (mediaDetails.MediaTypeId != 2)
                updateExistingDownload(mediaDetails, remoteURL, isFemaleVoice, downloads);
            else {
                // The id is the last path segment up to its first dot; for example, a segment
                // "12345.mp4" gives "12345". A segment with no dot makes indexOf return -1, and
                // substring then throws.
                String vimeoId = Uri.parse(remoteURL).getLastPathSegment();
                vimeoId = vimeoId.substring(0, vimeoId.indexOf("."));
                // Fetches the download links for that id. On success, globals.getVideoLink picks a
                // link from the "download" array and the row is rewritten with it. A malformed
                // response is only printed, and a failed request shows a toast.
                JsonRequest request = new JsonRequest(getHostActivity(), getString(R.string.get_vimeo_download_url, vimeoId), new JsonRequest.JsonCallback() {
                    @Override
                    public void onSuccess2(JSONObject response) {
                        try {
                            String url = globals.getVideoLink(response.getJSONArray("download"));
                            saveDownloadRecordFor(SubCategoryProgramFragment.this, mediaDetails, url, isFemaleVoice, downloads);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure2() {
                        Globals.showNormalToast(hostActivityForDownload(SubCategoryProgramFragment.this), getString(R.string.err_unable_get_download_url));
                    }
                }, true);
                request.execute();
            }
        }
    }

    @Override
    public void onRemoveClick(int position, ProgramMedia media) {
        selectedPosition = position;
        final Categories category = globals.getCategoriesDao2().queryBuilder().where(
                CategoriesDao.Properties.CategoryId.eq(
                        programs.get(selectedPosition).getCategoryId()
                )
        ).limit(1).unique();
        Globals.showTermsDialog(getHostActivity(), new Globals.DialogListener() {
            @Override
            public void onPositive(int position) {
                mediaLoading = true;
                globals.removeUserDownload(globals.getUserLoginDetail().Data.UserId, category.getTypeId(), media.ProgramMediaId, globals.isFemaleVoiceSelected(media.ProgramMediaId));
                programListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNegative() {
            }
        }, getString(R.string.alert_title), getString(R.string.delete_confirm_msg), getString(R.string.text_yes), getString(R.string.text_no), true, false, 0, Gravity.CENTER);
    }

    /**
     * Runs only for a logged-in user while the fragment is visible. The payload carries the
     * inverse of isLiked, which is the new state. The local row flips before the request is sent,
     * and this method reads no result, so the local state stays flipped whatever the server
     * answers.
     */
    private void sendLikeRequest(int position, int programId, int programMediaID, boolean isLiked) {

        if (globals.isUserLoggedIn() && isVisible()) {
            String url = getString(R.string.server_url) + getString(R.string.program_like_dislike_url);
            ApiClient client = ApiClient.getInstanceWithHeaders();
            JSONObject jsonObject = client.programLikeJson(programId, programMediaID, !isLiked);
            toggleLike(position);
            ServerRequest like = new ServerRequest(getHostActivity(), url, jsonObject, false, false, null, null);
            like.send();

        }
    }

    /**
     * Female voice is used if the user chose it for this media or if the default File is null or
     * empty. For example, media with no File but with a FemaleFile downloads the female file even
     * when male is selected. An empty URL stops here. For type 2 media, a real download link is
     * fetched first, and the save runs in the callback.
     */
    private void downloadMedia(ProgramMedia mediaDetails) {
        boolean isFemaleVoice = false;
        if (globals.isFemaleVoiceSelected(mediaDetails.ProgramMediaId) || mediaDetails.File == null || mediaDetails.File.isEmpty()) {
            isFemaleVoice = true;
        }
        final String remoteURL = getMediaUrl(mediaDetails, isFemaleVoice);
        // Final copies let the anonymous callback below use the voice choice and the media.
        final boolean isFemaleVoice2 = isFemaleVoice;
        if (remoteURL == null || remoteURL.isEmpty()) return;
        final ProgramMedia media = mediaDetails;
        if (mediaDetails.MediaTypeId != 2)
            saveDownload(mediaDetails, remoteURL, isFemaleVoice);
        else {
            String vimeoId = Uri.parse(remoteURL).getLastPathSegment();
            vimeoId = vimeoId.substring(0, vimeoId.indexOf("."));

            JsonRequest request = new JsonRequest(getHostActivity(), getString(R.string.get_vimeo_download_url, vimeoId), new JsonRequest.JsonCallback() {
                @Override
                public void onSuccess2(JSONObject response) {
                    try {
                        String url = globals.getVideoLink(response.getJSONArray("download"));
                        queueDownloadFor(SubCategoryProgramFragment.this, media, url, isFemaleVoice2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure2() {
                    Globals.showNormalToast(hostActivityForVimeoDownload(SubCategoryProgramFragment.this), getString(R.string.err_unable_get_download_url));
                }
            }, true);
            request.execute();
        }
    }

    /**
     * Four-way choice: IsCloudFrontEnable selects the CloudFront field set, and within each set
     * type 2 media use the streaming URL fields while all other types use the file fields. For
     * example, flag on, female voice and type 2 gives CloudFrontFemaleStreamURL, and flag off,
     * male voice and type 1 gives File. The result can be null.
     */
    private String getMediaUrl(ProgramMedia mediaDetails, boolean isFemaleVoice) {
        String remoteURL;
        if (globals.getUserLoginDetail().Data.IsCloudFrontEnable) {
            if (isFemaleVoice) {
                remoteURL = mediaDetails.MediaTypeId == 2 ? mediaDetails.CloudFrontFemaleStreamURL : mediaDetails.FemaleFile;
            } else {
                remoteURL = mediaDetails.MediaTypeId == 2 ? mediaDetails.CloudFrontStreamingURL : mediaDetails.File;
            }
        } else {
            if (isFemaleVoice) {
                remoteURL = mediaDetails.MediaTypeId == 2 ? mediaDetails.FemaleStreamingURL : mediaDetails.FemaleFile;
            } else {
                remoteURL = mediaDetails.MediaTypeId == 2 ? mediaDetails.StreamingURL : mediaDetails.File;
            }
        }
        return remoteURL;
    }

    @OnClick(R.id.cv_360_check_in)
    public void OnCheckInClick() {
        if (NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
            startActivity(new Intent(getHostActivity(), CheckInActivity.class)
                    .putExtra("check_in_reset", true)
                    .putExtra("CheckInConfigurationId", globals.getUserLoginDetail().Data.CheckInConfigurationId)
                    .putExtra("CategoryId", currentCategory.getCategoryId()));
        }
    }
    @OnClick(R.id.cvMatrix)
    public void OnMatrixClick() {
        // The portal opens in TermsConditionActivity, which is passed a fixed title and the built
        // address as the "Title" and "URL" extras.
        Intent intent = new Intent(requireActivity(), TermsConditionActivity.class);
        intent.putExtra("Title", "My Matrix");
        String name = String.valueOf(globals.getUserLoginDetail().Data.Id);
        // The user id is Base64 encoded and appended as the UserId query parameter to form the
        // portal URL.
        String encName = Globals.base64Encode(name);
        Logger.e("id::>>>>>>>>"+encName);
        Log.e("TAG", "OnMatrixClick: matrix url: "+globals.getUserLoginDetail().Data.MatrixPortalURL + "?" + IntentKeys.userIdKey + "=" + encName);
        intent.putExtra("URL", globals.getUserLoginDetail().Data.MatrixPortalURL + "?" + IntentKeys.userIdKey + "=" + encName);
        startActivity(intent);
    }

    public ArrayList<TimerConfiguration> timerConfigurations = new ArrayList<>();


    /**
     * Hides the matrix card. Meditate shows and fills the filter strip, Neurosync hides it, and
     * other sections leave it unchanged. The adapter is then cleared so that loadPrograms attaches
     * the program adapter; setupMeditateFilters runs first so the filter selection is already set
     * when programs load.
     */
    private void showTabContent(AppConstants.NavigationSection tabType) {
        cvMatrix.setVisibility(View.GONE);
        if (tabType == AppConstants.NavigationSection.Meditate) {
            rv_hmn_filter.setVisibility(View.VISIBLE);
            setupMeditateFilters(globals.getTimerConfigurations());
        } else if (tabType == AppConstants.NavigationSection.Neurosync) {
            rv_hmn_filter.setVisibility(View.GONE);
        }
        rv_learn_category_detail.setAdapter(null);
        loadPrograms(tabType);
    }

    /**
     * First pass: selects each filter in turn, reloads programs and disables filters that yield
     * none. Second pass: selects the first filter still enabled and reloads. It then wires clicks,
     * attaches the adapter once and highlights any filter flagged default. For example, with
     * filters 0, 1 and 2, where filter 1 yields nothing, filter 1 is disabled and filter 0 is
     * selected. Nothing here re-enables a filter.
     */
    private void setupMeditateFilters(final ArrayList<TimerConfiguration> filters) {
        GuidedFilterAdapter.getInstance(getHostActivity()).setItems(filters);
        // Disable every filter that yields no programs
        for (int i = 0; i < GuidedFilterAdapter.getInstance(getHostActivity()).getItemCount(); i++) {
            GuidedFilterAdapter.setSelectedPosition(i);
            reloadPrograms();
            if (programs.size() == 0) {
                filters.get(i).setEnable(false);
            }
        }
        GuidedFilterAdapter.getInstance(getHostActivity()).setItems(filters);
        for (int i = 0; i < GuidedFilterAdapter.getInstance(getHostActivity()).getItemCount(); i++) {
            // The position is set before the enabled check on every pass, so if no filter is
            // enabled the selection ends on the last index.
            GuidedFilterAdapter.setSelectedPosition(i);
            if (filters.get(i).isEnable) {
                GuidedFilterAdapter.setSelectedPosition(i);
                GuidedFilterAdapter.getInstance(getHostActivity()).toggleDefault(i);
                reloadPrograms();
                break;
            }
        }
        // Each tap is recorded by the Heap capture call and then handed to onFilterItemClicked
        // with the same filter list.
        GuidedFilterAdapter.getInstanceWithTheme(getHostActivity(), isSleepMode).setOnItemClickListener((parent, view, position, id) ->{
            HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
            onFilterItemClicked(filters, parent, view, position, id);});
        GuidedFilterAdapter.getInstanceWithTheme(getHostActivity(), isSleepMode).setItems(filters);
        // The strip is set up and attached only once. Later calls only replace its items and its
        // click listener.
        if (rv_hmn_filter.getAdapter() == null) {
            rv_hmn_filter.setHasFixedSize(false);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false);
            rv_hmn_filter.setLayoutManager(layoutManager);
            rv_hmn_filter.setAdapter(GuidedFilterAdapter.getInstanceWithTheme(getHostActivity(), isSleepMode));
            final LinearSnapHelper snapHelper = new LinearSnapHelper();
            snapHelper.attachToRecyclerView(rv_hmn_filter);
            GuidedFilterAdapter.getInstanceWithTheme(getHostActivity(), isSleepMode).toggleDefault(GuidedFilterAdapter.getSelectedPosition());
        }
        // Finally, the first filter flagged as default is passed to toggleDefault, after the
        // selection made above.
        for (int i = 0; i < filters.size(); i++) {
            if (filters.get(i).isDefault()) {
                GuidedFilterAdapter.getInstanceWithTheme(getHostActivity(), isSleepMode).toggleDefault(i);
                break;
            }
        }

    }

    /**
     * Taps on disabled filters are ignored. Otherwise the selection moves to the tapped filter and
     * the program list is reloaded for Meditate.
     */
    private void onFilterItemClicked(ArrayList<TimerConfiguration> filters, AdapterView<?> parent, View view, int position, long id) {
        if (filters.get(position).isEnable) {
            GuidedFilterAdapter.setSelectedPosition(position);
            GuidedFilterAdapter.getInstanceWithTheme(getHostActivity(), isSleepMode).toggleDefault(position);
            loadPrograms(AppConstants.NavigationSection.Meditate);
        }
    }

    /**
     * The check-in card shows only when both the user setting and the category allow it, and the
     * matrix card follows the category's isMLCategory flag. The category adapter is created once
     * and reused, and it is attached only when the list has no adapter, which is why
     * refreshContent clears the adapter first. An empty result hides the list and the check-in
     * card and shows the no-data text.
     */
    private void showCategoryDetails() {
        if (currentCategory != null) {
            if (globals.getUserLoginDetail().Data.IsDisplayCheckIn && currentCategory.isCheckInEnable()) {
                cv_360_check_in.setVisibility(View.VISIBLE);
            } else {
                cv_360_check_in.setVisibility(View.GONE);
            }
            if (currentCategory.isMLCategory()){
                cvMatrix.setVisibility(View.VISIBLE);
            }else {
                cvMatrix.setVisibility(View.GONE);
            }
        }
        // Reads the current category without a null check; refreshContent only calls this method
        // after returning early when currentCategory is null.
        categories = (ArrayList<Categories>) globals.getCategories(currentCategory.getTypeId(), true, currentCategory.getCategoryId(), currentCategory.getCategoryTagId());
        if (categories != null && categories.size() > 0) {
            rv_learn_category_detail.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
            if (categoryAdapter == null) {
                categoryAdapter = new CategoryDetailAdapter(getHostActivity(), this, currentCategory.isSleepCategory());
            }
            categoryAdapter.setCategories(categories);

            if (rv_learn_category_detail.getAdapter() == null) {
                rv_learn_category_detail.setHasFixedSize(false);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
                rv_learn_category_detail.setLayoutManager(layoutManager);
                rv_learn_category_detail.setAdapter(categoryAdapter);
                rv_learn_category_detail.setNestedScrollingEnabled(false);
                rv_learn_category_detail.setFocusable(false);
            }
        } else {
            cv_360_check_in.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(getString(R.string.no_data));
            rv_learn_category_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Lists categories linked to the current category within the given section instead of its
     * direct children. It uses the same adapter handling as showCategoryDetails but leaves the
     * check-in card unchanged.
     */
    public void loadLinkedCategories(AppConstants.NavigationSection tabType) {
        ArrayList<LinkedContent> linkedCategories = new MediaLauncher(getHostActivity()).queryLinkedContent(tabType, currentCategory.getCategoryId(), 0);
        categories = new MediaLauncher(getHostActivity()).loadCategories(linkedCategories, tabType);
        if (categories != null && categories.size() > 0) {
            rv_learn_category_detail.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
            if (categoryAdapter == null) {
                categoryAdapter = new CategoryDetailAdapter(getHostActivity(), this, currentCategory.isSleepCategory());
            }
            categoryAdapter.setCategories(categories);

            if (rv_learn_category_detail.getAdapter() == null) {
                rv_learn_category_detail.setHasFixedSize(false);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
                rv_learn_category_detail.setLayoutManager(layoutManager);
                rv_learn_category_detail.setAdapter(categoryAdapter);
                rv_learn_category_detail.setNestedScrollingEnabled(false);
                rv_learn_category_detail.setFocusable(false);
            }
        } else {
            tv_no_data.setVisibility(View.VISIBLE);
            tv_no_data.setText(getString(R.string.no_data));
            rv_learn_category_detail.setVisibility(View.GONE);
        }
    }

    /**
     * Queries the content linked to the current category within the section and turns it into
     * programs, copied into a new list. When that list is non-empty, the adapter is created once,
     * given the list, and attached only if the list view has none. When it is empty, the adapter
     * keeps its old rows but the list is hidden and a section-specific no-data message shows.
     */
    private void loadPrograms(AppConstants.NavigationSection tabType) {

        ArrayList<LinkedContent> linkedPrograms;
        linkedPrograms = new MediaLauncher(getHostActivity()).queryLinkedContent(tabType, currentCategory.getCategoryId(), 0);
        programs = new ArrayList<>(new MediaLauncher(getHostActivity()).loadPrograms(linkedPrograms, tabType));
        if (programs.size() > 0) {
            rv_learn_category_detail.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
            if (programListAdapter == null) {
                programListAdapter = new ProgramListAdapter(getHostActivity(), this);
            }
            programListAdapter.updatePrograms(programs);
            if (rv_learn_category_detail.getAdapter() == null) {
                rv_learn_category_detail.setHasFixedSize(false);
                final LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
                rv_learn_category_detail.setLayoutManager(layoutManager);
                rv_learn_category_detail.setAdapter(programListAdapter);
                rv_learn_category_detail.setNestedScrollingEnabled(false);
                rv_learn_category_detail.setFocusable(false);
                // Turning off change animations makes single-row updates, such as a like flip,
                // redraw in place without the default cross-fade.
                if (rv_learn_category_detail.getItemAnimator() != null)
                    ((SimpleItemAnimator) rv_learn_category_detail.getItemAnimator()).setSupportsChangeAnimations(false);
            }

        } else {
            tv_no_data.setVisibility(View.VISIBLE);
            rv_learn_category_detail.setVisibility(View.GONE);
            if (tabType == AppConstants.NavigationSection.Meditate) {
                tv_no_data.setText(getString(R.string.text_content_not_found_filter));
            } else {
                tv_no_data.setText(getString(R.string.no_data));
            }
        }
    }

    /**
     * Runs the same query as loadPrograms but only replaces programs, leaving views and adapters
     * untouched. setupMeditateFilters uses it to count the programs each filter yields.
     */
    public void reloadPrograms() {
        ArrayList<LinkedContent> linkedPrograms;
        linkedPrograms = new MediaLauncher(getHostActivity()).queryLinkedContent(tabType, currentCategory.getCategoryId(), 0);
        programs = new ArrayList<>(new MediaLauncher(getHostActivity()).loadPrograms(linkedPrograms, tabType));
    }


    /**
     * Does nothing until a program adapter exists. Otherwise it re-queries, pushes the new list
     * and redraws every row. onResume and the download receiver call it.
     */
    @Override
    public void refreshPrograms() {
        if (programListAdapter != null) {
            ArrayList<LinkedContent> linkedPrograms;
            linkedPrograms = new MediaLauncher(getHostActivity()).queryLinkedContent(tabType, currentCategory.getCategoryId(), 0);
            programs = new ArrayList<>(new MediaLauncher(getHostActivity()).loadPrograms(linkedPrograms, tabType));
            programListAdapter.updatePrograms(programs);
            programListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Like state is held on the program's first media only. That flag is flipped, its row redrawn
     * and the media row updated in the database. A program with no media is left alone, and a
     * failed database update is printed while the in-memory flip remains.
     */
    private void toggleLike(int position) {
        ArrayList<ProgramMedia> mediaList = programs.get(position).ProgramMediaList;
        if (mediaList == null || mediaList.isEmpty())
            return;
        try {
            mediaList.get(0).setLiked(!mediaList.get(0).getLiked());
            programListAdapter.notifyItemChanged(position);
            globals.getProgramMediaDao2().update(mediaList.get(0));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When online, opens the container activity on the subscription screen id; when offline, the
     * connectivity dialog shows and nothing opens.
     */
    private void openSubscription() {
        if (NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
            Intent intent = new Intent(getHostActivity(), BaseFragmentContainerActivity.class);
            intent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.subscription.getId());
            startActivity(intent);
        }
    }
    /**
     * Static accessors let anonymous callbacks in this class reach the host activity and private
     * members; each one only forwards to the matching instance member.
     */
    public static AppCompatActivity hostActivityForDownload(SubCategoryProgramFragment f) {
        return f.getHostActivity();
    }

    public static AppCompatActivity hostActivityForVimeoDownload(SubCategoryProgramFragment f) {
        return f.getHostActivity();
    }

    public static void loadProgramsFor(SubCategoryProgramFragment f, AppConstants.NavigationSection tabType) {
        f.loadPrograms(tabType);
    }

    public static Categories getCurrentCategory(SubCategoryProgramFragment f) {
        return f.currentCategory;
    }

    public static Globals getGlobals(SubCategoryProgramFragment f) {
        return f.globals;
    }

    public static ProgramListAdapter getProgramListAdapter(SubCategoryProgramFragment f) {
        return f.programListAdapter;
    }

    /**
     * Returns the field itself, which each load replaces, so a reference held across a reload
     * still points at the old list.
     */
    public static ArrayList getPrograms(SubCategoryProgramFragment f) {
        return f.programs;
    }

    public static void setMediaLoading(SubCategoryProgramFragment f, boolean value) {
        f.mediaLoading = value;
    }

    /**
     * Used by downloadMedia's callback to run saveDownload once the download link is known.
     */
    public static void queueDownloadFor(SubCategoryProgramFragment f, ProgramMedia m, String u, boolean v) {
        f.saveDownload(m, u, v);
    }

    /**
     * Used by onUpdateClick's callback to rewrite the existing row once the download link is
     * known.
     */
    public static void saveDownloadRecordFor(SubCategoryProgramFragment f, ProgramMedia m, String u, boolean v, Downloads d) {
        f.updateExistingDownload(m, u, v, d);
    }

    public static void openSubscriptionFor(SubCategoryProgramFragment f) {
        f.openSubscription();
    }

    public static AppCompatActivity hostActivityForLearnAction(SubCategoryProgramFragment f) {
        return f.getHostActivity();
    }

    public static AppCompatActivity hostActivityForLearnContext(SubCategoryProgramFragment f) {
        return f.getHostActivity();
    }

}
