/*
 * Shows one program's detail screen: its description, its list of media, the play count and
 * progress of the first media, and like, share, voice and download controls. onViewCreated reads
 * the program from the local greenDAO tables, and loadProgram then onProgramLoaded bind it through
 * bindMediaList and bindProgramDetails. onResume schedules fetchProgramDetail 450 ms later. That
 * call posts the server detail into programDetailModel, and ProgramSaver merges it into the local
 * tables on a worker thread before rebinding on the main thread. Taps are routed by media type to
 * audio, video, PDF, image or web screens, and locked content goes to the subscription screen.
 * Download progress is held per media in downloadStates, refreshed by updateDownloadState and by a
 * local "DownloadComplete" broadcast, and shown by updateDownloadButtons in three rows: download,
 * remove and update.
 */
package com.cymelix.program;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.JsonRequest;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.customwidgets.HTMLTextView;
import com.cymelix.greendao.db.Downloads;
import com.cymelix.greendao.db.DownloadsDao;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.ProgramMediaDao;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.ProgramsDao;
import com.cymelix.greendao.db.UserDownloads;
import com.cymelix.greendao.db.UserDownloadsDao;
import com.cymelix.model.GetMyCohortModel;
import com.cymelix.model.LikeDislikeModel;
import com.cymelix.model.MainMenu;
import com.cymelix.model.ProgramDetailModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.greendao.AbstractDao;
import unnamed.ApiClient;
import unnamed.DownloadKey;
import unnamed.DownloadStatusEntry;
import unnamed.LoadingDialog;
import org.greenrobot.greendao.query.LazyList;

/**
 * Takes three listener roles at once: MediaAdapter item clicks arrive in onItemClick, view clicks
 * (like and premium) arrive in onClick, and adapter callbacks arrive in onMediaClick,
 * onUnknownMediaType and onMediaListLoaded. BaseActivityFragment supplies getHostActivity, goBack,
 * removeFragment and onForeground, which the methods below rely on.
 */
public class ProgramDetailFragment extends BaseActivityFragment implements AdapterView.OnItemClickListener, View.OnClickListener, MediaAdapter.MediaAdapterListener {
    /**
     * Single shared instance handed out by getInstance, so newInstance returns the same fragment
     * object while this is set. onDestroyView clears it, and the next newInstance then builds a
     * fresh fragment.
     */
    private static ProgramDetailFragment instance;
    /**
     * Read from the "ProgramId" argument in onCreate and read again in hasUpdatedMedia. It keys
     * every local Programs and ProgramMedia lookup on this screen.
     */
    private int programId;
    private String title;
    /**
     * The "menuType" argument. Its tab type scopes every Downloads row and sets tabColor, and
     * isQuickStartProgram also reads its category id.
     */
    private MainMenu mainMenu;
    private Globals globals;
    /**
     * Set to this in onCreate and passed to MediaAdapter, so the adapter's onMediaClick,
     * onUnknownMediaType and onMediaListLoaded callbacks come back to this fragment.
     */
    private MediaAdapter.MediaAdapterListener mediaListener;

    /**
     * These views are bound by ButterKnife.bind in onCreateView, so code that touches them must
     * run only while the fragment has a view. bindMediaList checks isVisible for this reason.
     */
    @BindView(R.id.rv_media)
    public RecyclerView rv_media;
    @BindView(R.id.rv_most_recent_comment)
    public RecyclerView rv_most_recent_comment;
    @BindView(R.id.tv_html_desc)
    public HTMLTextView tv_html_desc;
    @BindView(R.id.iv_download)
    public AppCompatImageView iv_download;
    @BindView(R.id.iv_update_download)
    public AppCompatImageView iv_update_download;
    @BindView(R.id.iv_voice)
    public AppCompatImageView iv_voice;
    @BindView(R.id.iv_online_only)
    public AppCompatImageView iv_online_only;
    @BindView(R.id.iv_like)
    public AppCompatImageView iv_like;
    @BindView(R.id.iv_share)
    public AppCompatImageView iv_share;
    @BindView(R.id.iv_remove_download)
    public AppCompatImageView iv_remove_download;
    @BindView(R.id.tv_play)
    public AppCompatTextView tv_play;
    @BindView(R.id.tv_plays_views)
    public AppCompatTextView tv_plays_views;
    @BindView(R.id.tv_comment)
    public AppCompatTextView tv_comment;
    @BindView(R.id.tv_most_recent_comment)
    public AppCompatTextView tv_most_recent_comment;
    @BindView(R.id.tv_add_view_more_comment)
    public AppCompatTextView tv_add_view_more_comment;
    @BindView(R.id.tv_remove_download)
    public AppCompatTextView tv_remove_download;
    @BindView(R.id.pb_play_progress)
    public ProgressBar pb_play_progress;
    @BindView(R.id.ll_comment)
    public LinearLayout ll_comment;
    @BindView(R.id.ll_online_only)
    public LinearLayout ll_online_only;
    @BindView(R.id.ll_isMost_comment)
    public LinearLayout ll_isMost_comment;
    /**
     * ll_download, ll_remove_download and ll_update_download are shown and hidden by
     * updateDownloadButtons, saveDownloadRecord, updateDownloadRecord and removeDownloadedProgram.
     * ll_remove_download also carries the waiting and downloading labels through
     * tv_remove_download.
     */
    @BindView(R.id.ll_download)
    public LinearLayout ll_download;
    @BindView(R.id.ll_remove_download)
    public LinearLayout ll_remove_download;
    @BindView(R.id.ll_update_download)
    public LinearLayout ll_update_download;
    //Tab's Color
    private int tabColor;
    /**
     * Data holds the Programs row. onProgramLoaded fills it from the local table, and
     * fetchProgramDetail replaces the whole model with the parsed server response. SaveProgramTask
     * reads it later on a worker thread, so it writes whichever model is current when it runs.
     */
    private ProgramDetailModel programDetailModel;
    private LikeDislikeModel likeDislikeModel;
    /**
     * The media rows of this program. Click positions from onItemClick and indexes into
     * downloadStates are read against this list, so both must follow its order. It is replaced by
     * the local query in onProgramLoaded and by the server list in fetchProgramDetail.
     */
    private ArrayList<ProgramMedia> mediaList;
    /**
     * Created lazily in bindMediaList. onMediaClick returns early while it is still null.
     */
    private MediaAdapter mediaAdapter;
    /**
     * Passed unchanged as the "ProgramList" extra to every screen this fragment opens.
     */
    private ArrayList<Programs> programList;
    @BindView(R.id.ll_edit_voice)
    public LinearLayout ll_edit_voice;
    private String userId;
    /**
     * Set by saveDownloadRecord to choose between the new-download toast and the
     * already-downloaded toast.
     */
    private boolean isNewDownload;
    private DownloadsDao downloadsDao;
    private UserDownloadsDao userDownloadsDao;
    /**
     * Stored into new Downloads rows and passed to globals.startDownloadIfNeeded.
     */
    private int categoryId;
    private GetMyCohortModel cohortModel;
    /**
     * Holds the voice information dialog built by showSubscriptionDialog. Keeping the reference
     * lets that method skip building a second copy while one is showing, and lets
     * dismissVoiceInfoDialog close it.
     */
    private Dialog subscriptionDialog;
    private LoadingDialog loadingDialog;
    /**
     * ProgramMediaId of the first entry in mediaList, set by bindMediaList. Zero means there is no
     * media, and hasUpdatedMedia and updateDownload then do nothing.
     */
    private int firstMediaId = 0;
    /**
     * Media type of the first entry. hasUpdatedMedia never reports an update when this is 5, the
     * type that onItemClick sends to the image viewer.
     */
    private int firstMediaTypeId = 0;
    /**
     * From the "ProgramTimerTypeId" argument. onProgramLoaded uses it to filter the local media
     * query, so only media of this timer type are listed.
     */
    private int programTimerTypeId = 0;
    /**
     * Session type id, which defaults to Normal when the argument is absent. It is forwarded as
     * "MeditationForId" to each screen this fragment opens.
     */
    private int meditationForId = AppConstants.SessionType.Normal.getId();
    /**
     * Set true by removeDownloadedProgram and false again by manageProgramsDownload. While it is
     * true the receiver ignores every broadcast, so removed downloads are not redrawn as present.
     */
    private boolean downloadPending;
    private boolean allowRefresh = true;
    /**
     * Lets onUnknownMediaType show only one app-update dialog, however many unknown items the
     * adapter reports. Each dialog answer resets it.
     */
    private boolean updateDialogShown = false;
    /**
     * One state per downloadable media, in the codes listed at updateDownloadButtons. Each value
     * is written by updateDownloadState or zeroed by removeDownloadedProgram.
     */
    private ArrayList<Integer> downloadStates = new ArrayList<>();
    /**
     * Registered for the "DownloadComplete" local broadcast in onCreate and unregistered in
     * onDestroy. Each broadcast recomputes the download states and redraws the buttons.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            // A broadcast without "FetchStatus" gives 0 here, which takes neither special branch
            // below but still refreshes every state.
            int downloadStatus = bundle.getInt("FetchStatus");
            // Does nothing until media are bound and at least one state has been recorded, so
            // broadcasts that arrive before the first bind are dropped.
            if (mediaList != null && mediaList.size() > 0 && downloadStates != null && downloadStates.size() > 0) {
                if (!downloadPending) {
                    for (int i = 0; i < mediaList.size(); i++) {
                        if (mediaList.get(i).IsDownloadable && mediaList.get(i).MediaIsEnable) {
                            // 901 is the status that getDownloadStatus turns into state 2. When
                            // such a broadcast finds this index already at 2, the whole handler
                            // returns, and later media and the buttons are left as they were.
                            if (downloadStatus == 901 && downloadStates.size() > i && downloadStates.get(i) == 2) {
                                return;
                            }
                            // false makes updateDownloadState overwrite the entry at index i
                            // instead of replacing the list, and an index past the list end is
                            // ignored.
                            updateDownloadState(i, mediaList.get(i), false);
                            // 903 is the status that getDownloadStatus turns into state 1, so the
                            // adapter redraws its rows to show the finished file.
                            if (downloadStatus == 903) {
                                if (mediaAdapter != null) {
                                    mediaAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                    updateDownloadButtons(0);
                }
            }
        }
    };

    /**
     * viewCounted stays false until the first RefreshTask runs and is sent to the server as the
     * refresh flag. viewCountedLocally records that loadProgram already added a local view.
     * onCreate resets both.
     */
    private boolean viewCounted;
    private boolean viewCountedLocally;
    /**
     * Set by toggleLike. The next successful detail response then keeps the locally toggled like
     * flag instead of the server value, and clears this flag.
     */
    public boolean likeRefreshPending = false;

    /**
     * Empty public constructor, which Android needs to recreate the fragment. Arguments arrive
     * through newInstance and are read in onCreate.
     */
    public ProgramDetailFragment() {
    }

    /**
     * Closes the voice information dialog and saves the "ProgramVoiceInfo" preference, so
     * onMediaListLoaded does not show it again. The view parameter only makes the method usable as
     * a click listener reference.
     */
    private void dismissVoiceInfoDialog(View v) {
        subscriptionDialog.cancel();
        globals.saveBoolPref("ProgramVoiceInfo", true);
    }

    /**
     * Goes through onMediaClick rather than opening the voice dialog directly, so the lock and
     * enabled checks run before the dialog opens.
     */
    private void onEditVoiceClick(ProgramMedia media, View v) {
        onMediaClick(media, mediaAdapter.voiceTypeOf(media));
    }

    /**
     * The choice is MALE unless rb_female is checked. Download paths depend on the voice, so after
     * the adapter is told, every state is recomputed and the buttons and list are redrawn before
     * the dialog closes.
     */
    private void applyVoiceSelection(RadioGroup radioGroup, int programMediaId, Dialog dlg, View v) {
        AppConstants.GenderPreference selectedOption = AppConstants.GenderPreference.MALE;
        if (radioGroup.getCheckedRadioButtonId() == R.id.rb_female)
            selectedOption = AppConstants.GenderPreference.FEMALE;
        mediaAdapter.updateFemaleVoiceList(programMediaId, selectedOption);
        if (mediaList != null) {
            for (int i = 0; i < mediaList.size(); i++) {
                updateDownloadState(i, mediaList.get(i), false);
            }
            updateDownloadButtons(0);
        }
        bindMediaList();
        hasUpdatedMedia();
        dlg.cancel();
    }

    /**
     * Works out one media's download state. The URL comes from the selected voice, the Downloads
     * row from that URL, and the row is then narrowed to this user. A finished row whose file
     * still exists gives 1, and a finished row whose file is gone gives 0. An unfinished row takes
     * its state from the fetch list through getDownloadStatus. No row gives 0. Any exception
     * leaves downloadStates untouched.
     */
    private void updateDownloadState(int index, ProgramMedia media, boolean isNewRequest) {
        try {
            boolean isSelectedVoice = globals.isFemaleVoiceSelected(media.ProgramMediaId);
            final String mediaUrl = getMediaUrl(media, isSelectedVoice);
            Downloads download = globals.getDownloadById(media.ProgramMediaId, mediaUrl, mainMenu.getTabType().getId(), isSelectedVoice);
            int mediaDownloadStatus = 0;
            if (download != null) {
                QueryBuilder<Downloads> userQueryBuilder = globals.getDownloadQuery(media.ProgramMediaId, mediaUrl, mainMenu.getTabType().getId(), isSelectedVoice);
                @Nullable Downloads deviceDownloadItem = null;
                // greenDAO unique throws when more than one row matches, so limit(1) keeps that
                // from happening. The user filter runs only when some device row exists.
                if (userQueryBuilder.limit(1).unique() != null) {
                    deviceDownloadItem = globals.filterByUserDownload(userQueryBuilder, userId);
                }
                if (deviceDownloadItem != null) {
                    if (deviceDownloadItem.getIsDownloaded()) {
                        // The row can say downloaded while the file has been deleted, so the file
                        // is checked on disk.
                        File file = new File(deviceDownloadItem.getPath());
                        mediaDownloadStatus = file.exists() ? 1 : 0;
                    } else {
                        mediaDownloadStatus = getDownloadStatus(download.getDownloadingMediaID());
                    }
                }
            }
            // With isNewRequest the list is replaced by one holding only this media's state.
            // Otherwise the value is written at index only when that index already exists.
            if (isNewRequest) {
                downloadStates = new ArrayList<>();
                downloadStates.add(mediaDownloadStatus);
            } else {
                if (downloadStates != null && downloadStates.size() > 0) {
                    if (downloadStates.size() > index)
                        downloadStates.set(index, mediaDownloadStatus);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Packs the arguments that onCreate reads. The tab type is stored both on its own and inside
     * menuType. isFromJourney is true only for SessionType.Journey. For example, a Journey session
     * gives MeditationForId equal to Journey's id and isFromJourney true.
     */
    public static ProgramDetailFragment newInstance(String title, MainMenu menuType, int programId, int categoryId, ArrayList<Programs> programsArrayList, int programTimerTypeId, AppConstants.SessionType sessionType) {
        // Returns the shared instance when one exists, so calling this twice before that
        // fragment's view is destroyed resets the arguments of the same object.
        ProgramDetailFragment fragment = ProgramDetailFragment.getInstance();
        Bundle args = new Bundle();
        args.putString("Title", title);
        args.putSerializable("TabType", menuType.getTabType());
        args.putInt("ProgramId", programId);
        args.putInt("CategoryId", categoryId);
        args.putSerializable("menuType", menuType);
        args.putSerializable("ProgramList", programsArrayList);
        args.putInt("ProgramTimerTypeId", programTimerTypeId);
        args.putInt("MeditationForId", sessionType.getId());
        args.putBoolean("isFromJourney", sessionType == AppConstants.SessionType.Journey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created. Player results go to onAudioResult.
     */
    public ActivityResultLauncher<Intent> audioPlayerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onAudioResult
    );

    /**
     * The female voice is used when it is selected for this media, or when the male source is
     * missing: File for audio (type 1), StreamingURL otherwise. For example, audio with an empty
     * File and no female choice plays the female file.
     */
    private void launchAudioPlayer(int selectedIndex) {
        boolean isMediaInFemaleVoice = false;
        Intent intent = new Intent(getHostActivity(), ProgramAudioPlayerActivity.class);
        if (mediaList.get(selectedIndex).getMediaTypeId() == 1)
            isMediaInFemaleVoice = globals.isFemaleVoiceSelected(mediaList.get(selectedIndex).ProgramMediaId) || (mediaList.get(selectedIndex).File == null || mediaList.get(selectedIndex).File.isEmpty());
        else
            isMediaInFemaleVoice = globals.isFemaleVoiceSelected(mediaList.get(selectedIndex).ProgramMediaId) || (mediaList.get(selectedIndex).StreamingURL == null || mediaList.get(selectedIndex).StreamingURL.isEmpty());
        // getMediaUrl picks the remote URL for the chosen voice, and getPlayableUrl swaps in the
        // downloaded file path when there is a current download.
        String audioToPlayURL = String.valueOf(getPlayableUrl(getMediaUrl(mediaList.get(selectedIndex), isMediaInFemaleVoice), mediaList.get(selectedIndex).ProgramMediaId, isMediaInFemaleVoice));
        long userPlayedDuration = isMediaInFemaleVoice ? mediaList.get(selectedIndex).FemalePlayDuration : mediaList.get(selectedIndex).UserPlayDuration;
        // A position equal to the full duration restarts from 0. For example, with Duration 600: a
        // position of 600 sends 0, and a position of 250 sends 250.
        userPlayedDuration = userPlayedDuration == (isMediaInFemaleVoice ? mediaList.get(selectedIndex).FemaleFileDuration : mediaList.get(selectedIndex).Duration) ? 0 : userPlayedDuration;

        intent.putExtra("audioLink", audioToPlayURL);
        intent.putExtra("TabColor", tabColor);
        intent.putExtra("TabType", mainMenu.getTabType().getId());
        intent.putExtra("ProgramMediaId", mediaList.get(selectedIndex).ProgramMediaId);
        intent.putExtra("Title", mediaList.get(selectedIndex).Title);
        intent.putExtra("UserPlayDuration", userPlayedDuration);
        intent.putExtra("MinPlayCount", mediaList.get(selectedIndex).MinNoOfPlays);
        intent.putExtra("UserPlayCount", mediaList.get(selectedIndex).TotalPlay);
        intent.putExtra("IsMediaInFemaleVoice", isMediaInFemaleVoice);
        intent.putExtra("ProgramList", programList);
        intent.putExtra("ProgramId", mediaList.get(selectedIndex).ProgramId);
        intent.putExtra("FirstTime", true);
        intent.putExtra("MeditationForId", meditationForId);
        intent.putExtra("menuType", mainMenu);
        // The player opens only for a local path or while online. Otherwise the tap does nothing
        // beyond what isPlayableUrl shows.
        if (isPlayableUrl(audioToPlayURL))
            BaseAppCompatActivity.launchForResult(intent, audioPlayerLauncher);
    }

    /**
     * RESULT_OK with "FinishMe" true closes this screen through goBack. RESULT_OK without it does
     * nothing. Any other result code reloads the program from the local tables and rebinds it.
     */
    private void onAudioResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        Intent data = result.getData();
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                boolean someBoolean = data.getBooleanExtra("FinishMe", false);
                if (someBoolean) {
                    goBack();
                }
            }
        } else {
            loadProgram(false);
        }
    }

    /**
     * Used by the image, PDF and video screens. Their results are ignored.
     */
    public ActivityResultLauncher<Intent> viewerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            ignored -> {}
    );

    /**
     * The argument is used as a position in mediaList. The image viewer needs a connection and
     * always gets the remote File value, never a downloaded copy.
     */
    private void openImageViewer(int programMediaId) {
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true))
            return;
        Intent intent = new Intent(getHostActivity(), ImageProgramActivity.class);
        intent.putExtra("filePath", mediaList.get(programMediaId).File);
        intent.putExtra("Title", mediaList.get(programMediaId).Title);
        intent.putExtra("ProgramMediaId", mediaList.get(programMediaId).ProgramMediaId);
        intent.putExtra("TabType", mainMenu.getTabType().getId());
        intent.putExtra("TabColor", tabColor);
        intent.putExtra("ProgramList", programList);
        intent.putExtra("ProgramId", mediaList.get(programMediaId).ProgramId);
        intent.putExtra("FirstTime", true);
        intent.putExtra("MeditationForId", meditationForId);
        intent.putExtra("menuType", mainMenu);
        BaseAppCompatActivity.launchForResult(intent, viewerLauncher);
    }

    /**
     * Only audio (1) and video (2) open a player. Any other type does nothing here.
     */
    private void openMediaByType(int mediaIndex) {
        switch (mediaList.get(mediaIndex).MediaTypeId) {
            case 1:
                launchAudioPlayer(mediaIndex);
                break;
            case 2:
                openVideoPlayer(mediaIndex);
                break;
        }
    }

    /**
     * The argument is used as a position in mediaList. A PDF has no voice, so the download lookup
     * uses the male flag and the File value, and the local path is passed when a current download
     * exists.
     */
    private void openPdfViewer(int programMediaId) {
        String localUrl = String.valueOf(getPlayableUrl(mediaList.get(programMediaId).File, mediaList.get(programMediaId).ProgramMediaId, false));
        Intent intent = new Intent(getHostActivity(), PdfViewerActivity.class);
        intent.putExtra("PDFURL", localUrl);
        intent.putExtra("Title", mediaList.get(programMediaId).Title);
        intent.putExtra("ProgramMediaId", mediaList.get(programMediaId).ProgramMediaId);
        intent.putExtra("TabType", mainMenu.getTabType().getId());
        intent.putExtra("TabColor", tabColor);
        intent.putExtra("ProgramList", programList);
        intent.putExtra("ProgramId", mediaList.get(programMediaId).ProgramId);
        intent.putExtra("FirstTime", true);
        intent.putExtra("MeditationForId", meditationForId);
        intent.putExtra("menuType", mainMenu);
        if (isPlayableUrl(localUrl))
            BaseAppCompatActivity.launchForResult(intent, viewerLauncher);
    }

    /**
     * Builds the voice information dialog only when none is showing. It cannot be cancelled, so
     * its OK button, which also saves the preference, is the only way to close it.
     */
    private void showSubscriptionDialog() {
        if (subscriptionDialog == null || !subscriptionDialog.isShowing()) {
            subscriptionDialog = new Dialog(getHostActivity());
            subscriptionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            subscriptionDialog.setCancelable(false);
            subscriptionDialog.setContentView(R.layout.subscription_dialog_layout);
            subscriptionDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            if (subscriptionDialog.getWindow() != null)
                subscriptionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            HTMLTextView tv_desc = subscriptionDialog.findViewById(R.id.tv_desc);
            AppCompatTextView tv_title = subscriptionDialog.findViewById(R.id.tv_title);
            Button btn_ok = subscriptionDialog.findViewById(R.id.btn_ok);
            ImageView iv_swipe_info = subscriptionDialog.findViewById(R.id.iv_swipe_info);
            tv_desc.setHtml(getString(R.string.msg_for_male_female_program));
            tv_title.setText(getString(R.string.title_for_male_female_program));
            iv_swipe_info.setVisibility(View.VISIBLE);
            btn_ok.setOnClickListener(this::dismissVoiceInfoDialog);
            subscriptionDialog.show();
        }
    }

    /**
     * Opens BaseFragmentContainerActivity on the subscription screen, but only while online.
     */
    private void openSubscription() {
        if (NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
            Intent intent = new Intent(getHostActivity(), BaseFragmentContainerActivity.class);
            intent.putExtra("FragmentContainerHandler", AppConstants.ScreenType.subscription.getId());
            startActivity(intent);
        }
    }

    /**
     * Picks the voice with the same rule as launchAudioPlayer. The stored position is passed as it
     * is, the URL is wrapped as a Uri, and VideoTypeId goes along for the player.
     */
    private void openVideoPlayer(int mediaIndex) {
        boolean isSelectedVoiceFemale = false;
        Intent intent = new Intent(getHostActivity(), VideoPlayerActivity.class);
        if (mediaList.get(mediaIndex).getMediaTypeId() == 1)
            isSelectedVoiceFemale = globals.isFemaleVoiceSelected(mediaList.get(mediaIndex).ProgramMediaId) || (mediaList.get(mediaIndex).File == null || mediaList.get(mediaIndex).File.isEmpty());
        else
            isSelectedVoiceFemale = globals.isFemaleVoiceSelected(mediaList.get(mediaIndex).ProgramMediaId) || (mediaList.get(mediaIndex).StreamingURL == null || mediaList.get(mediaIndex).StreamingURL.isEmpty());

        String url = String.valueOf(getPlayableUrl(getMediaUrl(mediaList.get(mediaIndex), isSelectedVoiceFemale), mediaList.get(mediaIndex).ProgramMediaId, isSelectedVoiceFemale));
        intent.putExtra("videoLink", Uri.parse(url));
        intent.putExtra("TabColor", tabColor);
        intent.putExtra("TabType", mainMenu.getTabType().getId());
        intent.putExtra("ProgramMediaId", mediaList.get(mediaIndex).ProgramMediaId);
        intent.putExtra("Title", mediaList.get(mediaIndex).Title);
        intent.putExtra("UserPlayDuration", isSelectedVoiceFemale ? mediaList.get(mediaIndex).FemalePlayDuration : mediaList.get(mediaIndex).UserPlayDuration);
        intent.putExtra("MinPlayCount", mediaList.get(mediaIndex).MinNoOfPlays);
        intent.putExtra("UserPlayCount", mediaList.get(mediaIndex).TotalPlay);
        intent.putExtra("IsMediaInFemaleVoice", isSelectedVoiceFemale);
        intent.putExtra("ProgramList", programList);
        intent.putExtra("ProgramId", mediaList.get(mediaIndex).ProgramId);
        intent.putExtra("FirstTime", true);
        intent.putExtra("menuType", mainMenu);
        intent.putExtra("MeditationForId", meditationForId);
        intent.putExtra("VideoTypeId", mediaList.get(mediaIndex).VideoTypeId);
        if (isPlayableUrl(url))
            BaseAppCompatActivity.launchForResult(intent, viewerLauncher);
    }

    /**
     * The argument is not read. The page comes from the first stored media of programId and from
     * the Programs row's ProgramURL. Both ids must be non-zero and the row must exist, otherwise
     * nothing opens. It uses startActivity, so no result comes back.
     */
    private void openWebDetail(int mediaIndex) {
        LazyList<ProgramMedia> programList = globals.getProgramMediaDao2().queryBuilder().where(ProgramMediaDao.Properties.ProgramId.eq(programId)).listLazy();
        if (programList == null || programList.isEmpty())
            return;
        int programMediaId = programList.get(0).ProgramMediaId;
        if (programMediaId != 0 && programId != 0) {
            Programs programModel = (Programs) globals.getProgramsDao2().queryBuilder().where(ProgramsDao.Properties.ProgramId.eq(programId)).limit(1).unique();
            if (programModel == null)
                return;
            Intent intent = new Intent(getHostActivity(), ProgramWebDetailActivity.class);
            intent.putExtra("Title", programModel.getTitle());
            intent.putExtra("URL", programModel.getProgramURL());
            intent.putExtra("TabColor", Globals.getTypeColor(getHostActivity(), mainMenu.getTabType()));
            intent.putExtra("ProgramId", programId);
            intent.putExtra("ProgramMediaId", programMediaId);
            // this.programList is the field; the local LazyList declared above shadows that name
            // within this method.
            intent.putExtra("ProgramList", this.programList);
            intent.putExtra("menuType", mainMenu);
            intent.putExtra("FromWebLink", false);
            intent.putExtra("TabType", mainMenu.getTabType());
            getHostActivity().startActivity(intent);
        }
    }

    /**
     * Runs after bindMediaList, whose firstMediaId and adapter it needs. Because there is one like
     * icon and one set of download rows, the loop leaves them showing the last media's state. A
     * downloadable media shows the download or update row and hides online-only, and a
     * non-downloadable one does the reverse.
     */
    @SuppressLint("SetTextI18n")
    private void bindProgramDetails() {
        // The model can be bound after the fragment has left its activity, and the view calls
        // below need it attached.
        if (getHostActivity() == null || !isAdded())
            return;

        if (programDetailModel.Data.getDescription().isEmpty())
            tv_html_desc.setVisibility(View.GONE);
        else {
            tv_html_desc.setVisibility(View.VISIBLE);
            tv_html_desc.setHtml(programDetailModel.Data.getDescription());
        }
        int index = 0;
        if (mediaList != null && mediaList.size() > 0) {
            for (ProgramMedia media : mediaList) {
                updateLikeIcon(media);
                if (media.IsDownloadable) {
                    index++;
                    // true replaces downloadStates with this media's single state, and
                    // updateDownloadButtons below then reads that list.
                    updateDownloadState(index, media, true);
                    if (hasUpdatedMedia()) {
                        ll_download.setVisibility(View.GONE);
                        ll_update_download.setVisibility(View.VISIBLE);
                    } else
                        ll_download.setVisibility(View.VISIBLE);
                    ll_online_only.setVisibility(View.GONE);
                } else {
                    ll_download.setVisibility(View.GONE);
                    ll_online_only.setVisibility(View.VISIBLE);
                }
            }
        }
        updateDownloadButtons(index);
    }

    /**
     * Both callers reach it on the main thread: loadProgram directly and ProgramDisplayTask after
     * the background save. A null query result keeps the current mediaList. The model is created
     * on first use so Data can hold the row, and binding is skipped once the host activity is
     * gone.
     */
    private void onProgramLoaded(Programs programModel) {
        // Load the media about this program
        List<ProgramMedia> mediaItems = globals.getProgramMediaDao2().queryBuilder()
                .where(ProgramMediaDao.Properties.ProgramId.eq(programId), ProgramMediaDao.Properties.ProgramTimerTypeId.eq(programTimerTypeId))
                .list();
        if (mediaItems != null)
            mediaList = (ArrayList) mediaItems;

        if (programDetailModel == null)
            programDetailModel = new ProgramDetailModel();
        programDetailModel.Data = programModel;
        if (getHostActivity() == null)
            return;
        bindMediaList();
        bindProgramDetails();
    }

    /**
     * Returns without binding when the fragment is not visible, since it writes to bound views. It
     * records the first media, gives the adapter the list with a lock flag (the program locked or
     * the first media locked), and sets up the RecyclerView only once. It then shows the first
     * media's count, progress and voice controls.
     */
    private void bindMediaList() {
        if (!isVisible())
            return;
        if (mediaList != null && mediaList.size() > 0) {
            firstMediaId = mediaList.get(0).ProgramMediaId;
            firstMediaTypeId = mediaList.get(0).MediaTypeId;
            if (mediaAdapter == null) {
                mediaAdapter = new MediaAdapter(getHostActivity(), mediaListener, mainMenu.getTabType().getId());
                mediaAdapter.setOnItemClickListener(this);
            }
            mediaAdapter.setItems(mediaList, tabColor, programDetailModel.Data.getIsLocked() || mediaList.get(0).isLockedMedia());
            if (rv_media.getAdapter() == null) {
                rv_media.setHasFixedSize(false);
                rv_media.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                rv_media.setAdapter(mediaAdapter);
                rv_media.setNestedScrollingEnabled(false);
                rv_media.setFocusable(false);
            }
            ProgramMedia media = mediaList.get(0);
            if (media.getMediaTypeId() == 1 || media.getMediaTypeId() == 2) {
                pb_play_progress.setVisibility(View.VISIBLE);
                tv_play.setText(formatCount(media.TotalPlay));
                // A count of 0 is passed as 1, so zero plays use the same plural form as one play.
                tv_plays_views.setText(getHostActivity().getResources().getQuantityString(R.plurals.numberOfPlays, media.TotalPlay == 0 ? 1 : media.TotalPlay));
                boolean isSelectedVoiceFemale = false;
                if (media.getMediaTypeId() == 1)
                    isSelectedVoiceFemale = globals.isFemaleVoiceSelected(media.ProgramMediaId) || (media.File == null || media.File.isEmpty());
                else
                    isSelectedVoiceFemale = globals.isFemaleVoiceSelected(media.ProgramMediaId) || (media.StreamingURL == null || media.StreamingURL.isEmpty());
                int currentMediaDuration;
                // Video duration comes from the CloudFront fields when IsCloudFrontEnable is set.
                // Every other case uses Duration or FemaleFileDuration for the chosen voice.
                if (globals.getUserLoginDetail().Data.IsCloudFrontEnable && media.MediaTypeId == 2)
                    currentMediaDuration = (isSelectedVoiceFemale ? media.CloudFrontFemaleFileDuration : media.CloudFrontVideoDuration).intValue();
                else
                    currentMediaDuration = (isSelectedVoiceFemale ? media.FemaleFileDuration : media.Duration).intValue();
                long currentUserProgress = isSelectedVoiceFemale ? media.FemalePlayDuration : media.UserPlayDuration;
                // A stored position of 0 with at least one play fills the bar. For example,
                // Duration 600 with UserPlayDuration 0 and TotalPlay 2 gives 600 of 600, while
                // UserPlayDuration 150 gives 150 of 600.
                if (currentUserProgress == 0 && media.getTotalPlay() > 0) {
                    pb_play_progress.setMax(currentMediaDuration);
                    pb_play_progress.setProgress(currentMediaDuration);
                } else {
                    pb_play_progress.setMax(currentMediaDuration);
                    pb_play_progress.setProgress((isSelectedVoiceFemale ? media.FemalePlayDuration : media.UserPlayDuration).intValue());
                }
            } else {
                tv_play.setText(formatCount(media.TotalPlay));
                tv_plays_views.setText(getResources().getQuantityString(R.plurals.numberOfViews, media.TotalPlay == 0 ? 1 : media.TotalPlay));
                pb_play_progress.setVisibility(View.GONE);
            }
            // Both layers of the progress drawable use the same gradient, built from tabColor at
            // three brightness factors, over the main background colour.
            Drawable arrowDrawable = Globals.createProgressDrawable(getResources().getColor(R.color.main_background), Globals.createGradientDrawable(Globals.adjustColorBrightness(tabColor, 0.7f), Globals.adjustColorBrightness(tabColor, 0.85f), Globals.adjustColorBrightness(tabColor, 0.95f)),
                    Globals.createGradientDrawable(Globals.adjustColorBrightness(tabColor, 0.7f), Globals.adjustColorBrightness(tabColor, 0.85f), Globals.adjustColorBrightness(tabColor, 0.95f)));
            pb_play_progress.setProgressDrawable(arrowDrawable);

            // The adapter reports which voices this media offers. A single voice is pushed into
            // the adapter as the fixed choice. BOTH shows the edit-voice row only on the Meditate
            // tab, and NUN hides it.
            switch (mediaAdapter.voiceTypeOf(media)) {
                case MALE:
                    mediaAdapter.updateFemaleVoiceList(media.ProgramMediaId, AppConstants.GenderPreference.MALE);
                    break;
                case FEMALE:
                    mediaAdapter.updateFemaleVoiceList(media.ProgramMediaId, AppConstants.GenderPreference.FEMALE);
                    break;
                case BOTH:
                    if (mainMenu.getTabType() == AppConstants.NavigationSection.Meditate) {
                        ll_edit_voice.setVisibility(View.VISIBLE);
                        ll_edit_voice.setOnClickListener(v -> onEditVoiceClick(media, v));
                    } else {
                        ll_edit_voice.setVisibility(View.GONE);
                    }
                    break;
                case NUN:
                    ll_edit_voice.setVisibility(View.GONE);
                    break;

            }

        } else {
            // An empty list resets firstMediaId, which stops hasUpdatedMedia and updateDownload
            // from acting.
            firstMediaId = 0;
            Globals.showNormalToast(getHostActivity(), getString(R.string.err_media_no_longer_available));
        }
    }

    /**
     * Sets the icon from the media's liked flag and sets its click listener to this fragment,
     * which sends taps to toggleLike through onClick.
     */
    private void updateLikeIcon(ProgramMedia media) {
        if (media.getLiked())
            iv_like.setImageResource(R.drawable.like);
        else
            iv_like.setImageResource(R.drawable.unlike);

        iv_like.setOnClickListener(this);
    }

    /**
     * Tints every icon and text with tabColor. onViewCreated calls it before the first load, once
     * the views are bound.
     */
    private void applyColors() {
        tv_play.setTextColor(tabColor);
        tv_most_recent_comment.setTextColor(tabColor);
        iv_download.setColorFilter(tabColor);
        iv_update_download.setColorFilter(tabColor);
        iv_online_only.setColorFilter(tabColor);
        iv_like.setColorFilter(tabColor);
        iv_share.setColorFilter(tabColor);
        iv_voice.setColorFilter(tabColor);
        iv_remove_download.setColorFilter(tabColor);
        applyCommentText();
    }

    @SuppressLint("SetTextI18n")
    private void applyCommentText() {
        tv_comment.setText(getResources().getString(R.string.comments));
        tv_comment.setTextColor(tabColor);
        // The count is always written as 0 here.
        tv_most_recent_comment.setText("0 " + getResources().getString(R.string.most_recent_view));
        tv_add_view_more_comment.setBackground(Globals.createStrokeDrawable(tabColor));
        tv_add_view_more_comment.setTextColor(tabColor);
    }

    /**
     * Builds a new bottom-sheet dialog on each call, with the radio preselected from the stored
     * voice choice for this media. OK hands the group, the id and the dialog to
     * applyVoiceSelection, which also closes it.
     */
    private void showVoiceSelectionDialog(Context ctx, String title, boolean isCancelable, int programMediaId) {
        Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(isCancelable);
        dialog.setContentView(R.layout.media_voice_selection_dialog_layout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        AppCompatTextView tv_title = dialog.findViewById(R.id.tv_title);
        RadioGroup voiceSelectionOptions = dialog.findViewById(R.id.rg_voice_option);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        boolean isSelectedVoiceFemale = globals.isFemaleVoiceSelected(programMediaId);
        voiceSelectionOptions.check(isSelectedVoiceFemale ? R.id.rb_female : R.id.rb_male);
        tv_title.setText(title);
        btn_ok.setOnClickListener(v -> applyVoiceSelection(voiceSelectionOptions, programMediaId, dialog, v));
        dialog.show();
    }

    /**
     * The quick-start program has its own message. Otherwise a PrevMediaMinNoOfPlays of 1 or less
     * uses the singular string and larger values the plural one. For example, 3 gives the plural
     * string filled with "3".
     */
    private void showPlayRestriction(ProgramMedia media) {
        if (isQuickStartProgram())
            Globals.showNormalToast(getHostActivity(), getString(R.string.err_msg_play_media_quick_start_program));
        else if (media.PrevMediaMinNoOfPlays <= 1)
            Globals.showNormalToast(getHostActivity(), getString(R.string.err_msg_play_media_to_enable_time, String.valueOf(media.PrevMediaMinNoOfPlays)));
        else
            Globals.showNormalToast(getHostActivity(), getString(R.string.err_msg_play_media_to_enable_times, String.valueOf(media.PrevMediaMinNoOfPlays)));
    }

    /**
     * Only audio and video ask. The positive button (resume) opens the player at the stored
     * position. The negative button (start over) first sets the position of the chosen voice to 0
     * on the in-memory media row only; nothing is written to the DAO here.
     */
    private void confirmResumePlayback(int selectedIndex) {
        if (mediaList.get(selectedIndex).MediaTypeId == 1 || mediaList.get(selectedIndex).MediaTypeId == 2) {
            Globals.showTermsDialog(getHostActivity(), new Globals.DialogListener() {
                        @Override
                        public void onPositive(int eventId) {
                            switch (mediaList.get(selectedIndex).MediaTypeId) {
                                case 1:
                                    launchAudioPlayer(selectedIndex);
                                    break;
                                case 2:
                                    openVideoPlayer(selectedIndex);
                            }
                        }

                        @Override
                        public void onNegative() {
                            boolean isSelectedVoiceFemale = false;
                            if (mediaList.get(selectedIndex).getMediaTypeId() == 1)
                                isSelectedVoiceFemale = globals.isFemaleVoiceSelected(mediaList.get(selectedIndex).ProgramMediaId) || (mediaList.get(selectedIndex).File == null || mediaList.get(selectedIndex).File.isEmpty());
                            else
                                isSelectedVoiceFemale = globals.isFemaleVoiceSelected(mediaList.get(selectedIndex).ProgramMediaId) || (mediaList.get(selectedIndex).StreamingURL == null || mediaList.get(selectedIndex).StreamingURL.isEmpty());
                            if (isSelectedVoiceFemale)
                                mediaList.get(selectedIndex).FemalePlayDuration = 0L;
                            else
                                mediaList.get(selectedIndex).UserPlayDuration = 0L;
                            switch (mediaList.get(selectedIndex).MediaTypeId) {
                                case 1:
                                    launchAudioPlayer(selectedIndex);
                                    break;
                                case 2:
                                    openVideoPlayer(selectedIndex);
                            }
                        }
                    }, getString(R.string.playback), getString(R.string.desc_playback), getString(R.string.text_resume), getString(R.string.text_start_over),
                    true, true, 0, Gravity.CENTER);
        }
    }

    /**
     * Reads the first stored Programs row for programId and does nothing if none exists. With
     * saveOnly, ProgramSaver merges the server model into the tables on a worker thread and then
     * rebinds. Without it, the view is counted and the row is bound at once. Any exception
     * dismisses the loading dialog.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadProgram(boolean saveOnly) {
        try {
            AbstractDao programsDao = globals.getProgramsDao2();
            globals.getProgramMediaDao2();
            LazyList<Programs> programList = programsDao.queryBuilder().where(ProgramsDao.Properties.ProgramId.eq(programId)).listLazy();
            if (programList == null || programList.isEmpty())
                return;
            Programs programs = programList.get(0);
            if (saveOnly) {
                ProgramSaver saver = new ProgramSaver();
                saver.saveProgram(programs);
            } else {
                // Counts a view once, before the first refresh has run. Offline views are also
                // added to LocalViewCount for later sync.
                if (programs != null && !viewCounted && !viewCountedLocally) {
                    programs.setTotalViews(programs.getTotalViews() + 1L);
                    if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), false))
                        programs.setLocalViewCount(programs.getLocalViewCount() + 1);
                    // The count is saved straight away. viewCountedLocally then stops the reloads
                    // from onAudioResult and fetchProgramDetail from adding it again.
                    programsDao.update(programs);
                    viewCountedLocally = true;
                }

                onProgramLoaded(programs);
            }
        } catch (Exception e) {
            dismissLoadingDialog();
            e.printStackTrace();
        }
    }

    /**
     * The like state lives on both the program and the first media. Both are flipped, the program
     * is marked for sync, both rows are saved, and the icon is redrawn. It does nothing while no
     * media are bound.
     */
    private void toggleLikeLocally() {
        try {
            if (mediaList == null || mediaList.isEmpty())
                return;
            programDetailModel.Data.setIsLiked(!programDetailModel.Data.getIsLiked());
            mediaList.get(0).setLiked(!mediaList.get(0).IsLiked);
            programDetailModel.Data.setSync(true);
            globals.getProgramsDao2().update(programDetailModel.Data);
            globals.getProgramMediaDao2().update(mediaList.get(0));
            updateLikeIcon(mediaList.get(0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * localURL is the address to fetch. For video the stored remote URL is the stream URL for the
     * voice, which is why it is looked up again. When no row exists for this tab, media and voice,
     * a Downloads row and a UserDownloads link for this user are inserted. Otherwise the download
     * is handed to globals.startDownloadIfNeeded. Either way the remove row then replaces the
     * download row. Exceptions are swallowed.
     */
    private void saveDownloadRecord(ProgramMedia program, String localURL, boolean isMediaInFemaleVoice) {
        try {
            String remoteURL = localURL;
            String mediaFilePath = globals.getDownloadFilePath(localURL, program.ProgramMediaId, isMediaInFemaleVoice);
            if (program.MediaTypeId == 2)
                remoteURL = getMediaUrl(program, isMediaInFemaleVoice);
            downloadsDao = globals.getDownloadsDao2();
            userDownloadsDao = globals.getUserDownloadsDaoInstance();
            long fileDuration;
            // The duration follows the voice of the downloaded file.
            if (globals.getUserLoginDetail().Data.IsCloudFrontEnable && program.MediaTypeId == 2)
                fileDuration = (isMediaInFemaleVoice ? program.CloudFrontFemaleFileDuration : program.CloudFrontVideoDuration).longValue();
            else
                fileDuration = (isMediaInFemaleVoice ? program.FemaleFileDuration : program.Duration).longValue();
            ArrayList<Downloads> downloads = (ArrayList<Downloads>) downloadsDao.queryBuilder().where(DownloadsDao.Properties.TabType.eq(mainMenu.getTabType().getId()),
                    DownloadsDao.Properties.ProgramMediaId.eq(program.ProgramMediaId), DownloadsDao.Properties.IsMediaInFemaleVoice.eq(isMediaInFemaleVoice)).list();
            if (downloads == null || downloads.isEmpty()) {
                // enqueueDownload is called while the row is being built, so the download is
                // queued before the insert. Its returned id is stored as DownloadingMediaID, the
                // id getDownloadStatus later matches against the fetch list. The update stamp
                // saved is the one for the chosen voice.
                Downloads download = new Downloads(null, mainMenu.getTabType().getId(), categoryId, null, program.ProgramId, program.ProgramMediaId, program.MediaTypeId, program.Title, fileDuration,
                        mediaFilePath, remoteURL, false, globals.enqueueDownload(new DownloadKey(localURL, mediaFilePath)), isMediaInFemaleVoice, null, null, isMediaInFemaleVoice ? program.FemaleMediaUpdatedDateTime : program.MediaUpdatedDateTime);
                long downloadId = downloadsDao.insertOrReplace(download);
                // Links the new row's key to the current user, which the user-filtered queries in
                // updateDownloadState and hasUpdatedMedia join on.
                UserDownloads userDownloads = new UserDownloads(null, 0, downloadId, userId, null);
                userDownloadsDao.insertOrReplace(userDownloads);
                isNewDownload = true;
                tv_remove_download.setText(R.string.text_waiting);

            } else {
                isNewDownload = false;
                // The first-download message is shown once per install, tracked by the
                // "FirstDownload" preference.
                if (!globals.getBoolPref("FirstDownload")) {
                    Globals.showNormalToast(getHostActivity(), getString(R.string.first_download_msg));
                    globals.saveBoolPref("FirstDownload", true);
                }
                globals.startDownloadIfNeeded(getHostActivity(), userId, mainMenu.getTabType().getId(), categoryId, program.ProgramMediaId, remoteURL, false, isMediaInFemaleVoice, mediaFilePath);
            }
            if (isNewDownload) {
                Globals.showNormalToast(getHostActivity(), getString(R.string.download_msg));
            } else {
                Globals.showNormalToast(getHostActivity(), getString(R.string.already_download_msg));
            }
            ll_remove_download.setVisibility(View.VISIBLE);
            ll_download.setVisibility(View.GONE);
            iv_remove_download.setImageResource(R.drawable.remove);
            ll_update_download.setVisibility(hasUpdatedMedia() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the existing Downloads row for a newer file. Every media field is rewritten, the row
     * is marked unfinished, a new download is queued, and the new update stamp for the voice is
     * stored. Because the row keeps its key, insertOrReplace overwrites it and the UserDownloads
     * link stays valid. The update row is hidden since the stamps now match.
     */
    private void updateDownloadRecord(ProgramMedia program, String localURL, boolean isMediaInFemaleVoice, Downloads download) {
        try {
            String mediaFilePath = globals.getDownloadFilePath(localURL, program.ProgramMediaId, isMediaInFemaleVoice);
            String remoteURL = localURL;
            if (program.MediaTypeId == 2)
                remoteURL = getMediaUrl(program, isMediaInFemaleVoice);
            download.setProgramId(program.ProgramId);
            download.setProgramMediaId(program.ProgramMediaId);
            download.setMediaTypeId(program.MediaTypeId);
            download.setTitle(program.Title);
            if (globals.getUserLoginDetail().Data.IsCloudFrontEnable && program.MediaTypeId == 2)
                download.setDuration(isMediaInFemaleVoice ? program.CloudFrontFemaleFileDuration : program.CloudFrontVideoDuration);
            else
                download.setDuration(isMediaInFemaleVoice ? program.FemaleFileDuration : program.Duration);
            download.setPath(mediaFilePath);
            download.setRemoteURL(remoteURL);
            download.setIsDownloaded(false);
            download.setDownloadingMediaID(globals.enqueueDownload(new DownloadKey(localURL, mediaFilePath)));
            download.setIsMediaInFemaleVoice(isMediaInFemaleVoice);
            if (isMediaInFemaleVoice)
                download.setMediaUpdatedDateTime(program.FemaleMediaUpdatedDateTime);
            else
                download.setMediaUpdatedDateTime(program.MediaUpdatedDateTime);
            globals.getDownloadsDao2().insertOrReplace(download);
            ll_remove_download.setVisibility(View.VISIBLE);
            ll_download.setVisibility(View.GONE);
            tv_remove_download.setText(R.string.text_waiting);
            iv_remove_download.setImageResource(R.drawable.remove);
            ll_update_download.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports whether this user's download of the first media is older than the stored media.
     * Nothing is checked without a first media or when it is type 5. For example, a male-voice
     * download stamped 150 against a media MediaUpdatedDateTime of 200 returns true. A null or
     * zero stamp on the media side, or a download not yet finished, returns false.
     */
    private Boolean hasUpdatedMedia() {
        Bundle bundle = getArguments();
        // programId is read again from the arguments here, so the media lookup below uses the id
        // this fragment was created with.
        programId = bundle.getInt("ProgramId");
        if (firstMediaId != 0 && firstMediaTypeId != 5) {
            ArrayList<Downloads> downloadsUserList = new ArrayList<>();
            QueryBuilder<Downloads> deviceQueryBuilder = globals.getDownloadsDao2().queryBuilder().where(DownloadsDao.Properties.ProgramMediaId.eq(firstMediaId)
                    , DownloadsDao.Properties.IsMediaInFemaleVoice.eq(globals.isFemaleVoiceSelected(firstMediaId)));
            if (deviceQueryBuilder != null) {
                // The join keeps only downloads whose UserDownloads link belongs to the current
                // user.
                deviceQueryBuilder.join(UserDownloads.class, UserDownloadsDao.Properties.DownloadId)
                        .where(UserDownloadsDao.Properties.ExtraField1.eq(userId));
                downloadsUserList = (ArrayList<Downloads>) deviceQueryBuilder.list();
            }
            ProgramMedia program = (ProgramMedia) globals.getProgramMediaDao2().queryBuilder()
                    .where(ProgramMediaDao.Properties.ProgramMediaId.eq(firstMediaId), ProgramMediaDao.Properties.ProgramId.eq(programId))
                    .limit(1).unique();
            // Only the first download of the user is compared
            if (downloadsUserList != null && !downloadsUserList.isEmpty()) {
                for (Downloads download : downloadsUserList) {
                    if (download != null && program != null) {
                        if (download.getMediaUpdatedDateTime() != null && download.getIsDownloaded()) {
                            if (program.getMediaUpdatedDateTime() != null && program.getMediaUpdatedDateTime() != 0 && download.getMediaUpdatedDateTime() != null && !download.getIsMediaInFemaleVoice())
                                if (!program.getMediaUpdatedDateTime().equals(download.getMediaUpdatedDateTime()))
                                    return true;
                            if (program.getFemaleMediaUpdatedDateTime() != null && download.getMediaUpdatedDateTime() != null && program.getFemaleMediaUpdatedDateTime() != 0 && download.getIsMediaInFemaleVoice())
                                if (!program.getFemaleMediaUpdatedDateTime().equals(download.getMediaUpdatedDateTime()))
                                    return true;
                        }
                    }
                    break;
                }
            }
        }
        return false;
    }

    /**
     * True only on the Meditate tab, when the menu's category is free_starter_pack and this
     * program has the lowest DisplayOrderNo in that category. Any exception gives false.
     */
    private boolean isQuickStartProgram() {
        try {
            int metaCategoryId = MainMenu.CategoryType.free_starter_pack.getCategoryId();
            if (mainMenu.getTabType() == AppConstants.NavigationSection.Meditate && mainMenu.getCategoryTypeID() == metaCategoryId) {
                Programs firstPrograms = (Programs) globals.getProgramsDao2().queryBuilder().where(ProgramsDao.Properties.CategoryId.eq(metaCategoryId))
                        .orderAsc(ProgramsDao.Properties.DisplayOrderNo)
                        .limit(1).unique();
                return (firstPrograms != null) && programDetailModel.Data.getProgramId() == firstPrograms.getProgramId();
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Looks up the fetch entry whose id equals the stored DownloadingMediaID and turns its status
     * into a screen state: 900 gives 3, 901 gives 2, 903 gives 1, and any other status gives 0. No
     * matching entry also gives 0. The fetch manager is started first if it does not exist yet.
     */
    private int getDownloadStatus(long id) {
        if (globals.fetchManager == null)
            globals.initFetch();
        List<DownloadStatusEntry> downloadingModelList = globals.fetchManager.get();
        if (downloadingModelList.size() > 0)
            for (DownloadStatusEntry entry : downloadingModelList) {
                if (entry.getId() == id) {
                    switch (entry.getStatus()) {
                        case 900:
                            return 3;
                        case 901:
                            return 2;
                        case 903:
                            return 1;
                        default:
                            return 0;
                    }
                }
            }
        return 0;
    }

    /**
     * Only a dialog that exists and is showing is dismissed.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * The request flag is the negation of the first media's current like, so it must be built
     * before toggleLikeLocally flips that value. The request is sent without callbacks, and
     * likeRefreshPending makes the next detail refresh keep the local flag.
     */
    private void toggleLike() {
        if (globals.isUserLoggedIn() && isVisible()) {
            likeRefreshPending = true;
            String url = getString(R.string.server_url) + getString(R.string.program_like_dislike_url);
            JSONObject data = ApiClient.getInstanceWithHeaders().programLikeJson(programDetailModel.Data.getProgramId(), firstMediaId, !mediaList.get(0).getLiked());
            toggleLikeLocally();
            new ServerRequest(getHostActivity(), url, data, false, false, null, null).send();
        }
    }

    /**
     * Returns early when logged out or detached. The local copy is bound first through
     * loadProgram(false), and the server request carries viewCounted. On success the server model
     * replaces the local one and is saved through loadProgram(true). StatusCode 1 shows the
     * disabled-comment dialog instead. Any other unsuccessful response shows its message and
     * finishes the host activity. Errors are ignored.
     */
    private void fetchProgramDetail() {
        if (!globals.isUserLoggedIn() || getHostActivity() == null || isDetached())
            return;
        String fetchProgramUrl = getHostActivity().getString(R.string.server_url) + getHostActivity().getString(R.string.program_detail_url);
        JSONObject data = ApiClient.getInstanceWithHeaders().programRefreshFlagJson(programId, viewCounted);
        loadProgram(false);
        new ServerRequest(getHostActivity(), fetchProgramUrl, data, false, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {
                programDetailModel = new Gson().fromJson(result.toString(), ProgramDetailModel.class);
                if (programDetailModel.StatusCode == 1)
                    globals.showDisabledCommentDialog(programDetailModel.Message, getHostActivity());
                else if (programDetailModel.IsSuccess && programDetailModel.Data != null) {
                    // mediaList holds the server list until the background save finishes and
                    // onProgramLoaded reloads it from the table.
                    mediaList = programDetailModel.Data.ProgramMediaList;
                    // Copies IsLiked from the first stored media of this program onto the first
                    // server media with the same ProgramId. If no media are stored, the return
                    // below leaves the callback before the save and the comment setup.
                    if (likeRefreshPending) {
                        likeRefreshPending = false;
                        LazyList<ProgramMedia> programMediaList = globals.getProgramMediaDao2().queryBuilder()
                                .where(ProgramMediaDao.Properties.ProgramId.eq(programId))
                                .listLazy();
                        if (programMediaList == null || programMediaList.isEmpty())
                            return;
                        ProgramMedia likeProgramMedia = programMediaList.get(0);
                        for (int i = 0; i < mediaList.size(); i++) {
                            if (mediaList.get(i).getProgramId() == programId) {
                                Logger.e("isLikedBefore::" + mediaList.get(i).IsLiked + ":::" + likeProgramMedia.IsLiked + "::" + likeProgramMedia.Title);
                                mediaList.get(i).setLiked(likeProgramMedia.IsLiked);
                                Logger.e("isLikedAfter::" + mediaList.get(i).IsLiked + ":::" + likeProgramMedia.IsLiked + "::" + likeProgramMedia.Title);
                                break;
                            }
                        }
                    }
                    // Merges programDetailModel into the tables on a worker thread, then rebinds
                    // on the main thread through ProgramDisplayTask.
                    loadProgram(true);
                    ll_update_download.setVisibility(hasUpdatedMedia() ? View.VISIBLE : View.GONE);
                    // IsCommentEnable is read from the raw JSON rather than the model. When the
                    // key is absent the comment section keeps its current visibility.
                    if (result.has("Data")) {
                        try {
                            JSONObject object = result.getJSONObject("Data");
                            if (object.has("IsCommentEnable")) {
                                if (object.getBoolean("IsCommentEnable"))
                                    ll_comment.setVisibility(View.VISIBLE);
                                else
                                    ll_comment.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Globals.showNormalToast(getHostActivity(), programDetailModel.Message);
                    getHostActivity().finish();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        }, message -> {}).send();
    }

    /**
     * Picks one of six source fields. Video (type 2) uses the CloudFront stream fields when
     * IsCloudFrontEnable is set, otherwise StreamingURL or FemaleStreamingURL. Every other type
     * uses File or FemaleFile whatever the flag. For example, female audio returns FemaleFile. The
     * result is null or empty when that field is.
     */
    private String getMediaUrl(ProgramMedia media, boolean isMediaInFemaleVoice) {
        String mediaURL = "";
        if (globals.getUserLoginDetail().Data.IsCloudFrontEnable)
            mediaURL = isMediaInFemaleVoice ? (media.MediaTypeId == 2) ? media.CloudFrontFemaleStreamURL : media.FemaleFile : (media.MediaTypeId == 2) ? media.CloudFrontStreamingURL : media.File;
        else
            mediaURL = isMediaInFemaleVoice ? (media.MediaTypeId == 2) ? media.FemaleStreamingURL : media.FemaleFile : (media.MediaTypeId == 2) ? media.StreamingURL : media.File;
        return mediaURL;
    }

    /**
     * Returns the user's downloaded file path when a row exists, no update is pending and the file
     * is on disk. A row whose file is gone is removed through globals.removeUserDownload. In every
     * other case the remote URL is returned, so a pending update plays the new remote version.
     */
    private String getPlayableUrl(String remoteURL, int programMediaId, boolean isMediaInFemaleVoice) {
        Downloads item = globals.getDownloadByPath(programMediaId, remoteURL, userId, mainMenu.getTabType().getId(), isMediaInFemaleVoice);
        if ((item != null) && !hasUpdatedMedia()) {
            File userDownloadFile = new File(item.getPath());
            if (userDownloadFile.exists())
                return item.getPath();
            else
                globals.removeUserDownload(userId, item.getTabType(), item.getProgramMediaId(), item.getIsMediaInFemaleVoice());
        }
        return remoteURL;
    }

    /**
     * Builds the shared instance lazily; onDestroyView clears it.
     */
    private static ProgramDetailFragment getInstance() {
        if (instance == null)
            instance = new ProgramDetailFragment();
        return instance;
    }

    /**
     * Two-digit zero padding. For example, 0 gives "0", 7 gives "07" and 123 gives "123".
     */
    @SuppressLint("DefaultLocale")
    private String formatCount(int count) {
        if (count == 0)
            return "0";
        return String.format("%02d", count);
    }

    /**
     * Chooses the voice with the same missing-source rule as the players, then compares the stored
     * position with the full duration for that voice. For example, with 600 ms of media, a
     * position of 250 asks to resume, while 0 or 600 opens the player directly.
     */
    private void playMedia(int mediaIndex) {
        ProgramMedia media = mediaList.get(mediaIndex);
        boolean isSelectedVoiceFemale = false;
        if (media.getMediaTypeId() == 1)
            isSelectedVoiceFemale = globals.isFemaleVoiceSelected(media.ProgramMediaId) || (media.File == null || media.File.isEmpty());
        else
            isSelectedVoiceFemale = globals.isFemaleVoiceSelected(media.ProgramMediaId) || (media.StreamingURL == null || media.StreamingURL.isEmpty());
        long userProgress = isSelectedVoiceFemale ? media.FemalePlayDuration : media.UserPlayDuration;
        long mediaDuration;
        if (globals.getUserLoginDetail().Data.IsCloudFrontEnable && media.MediaTypeId == 2)
            mediaDuration = (isSelectedVoiceFemale ? media.getCloudFrontFemaleFileDuration() : media.getCloudFrontVideoDuration()).longValue();
        else
            mediaDuration = (isSelectedVoiceFemale ? media.getFemaleFileDuration() : media.getDuration()).longValue();
        // Offer resume or start over only when playback stopped part way through
        if (userProgress != 0 && mediaDuration != userProgress)
            confirmResumePlayback(mediaIndex);
        else
            openMediaByType(mediaIndex);
    }

    // States: 0 not downloaded, 1 downloaded, 2 downloading, 3 waiting
    private void updateDownloadButtons(int downloadableCount) {
        // Scans the states in order. The first state 0, 1 or 2 sets the rows and returns, while
        // state 3 sets the waiting label and moves on. For example, [3, 1] shows waiting and then
        // the remove-download label. An empty list leaves the rows unchanged.
        for (int i = 0; i < downloadStates.size(); i++) {
            int state = downloadStates.get(i);
            if (state == 0) {
                // A media that is not downloaded shows the update row when the first media has a
                // newer version, otherwise the download row.
                if (hasUpdatedMedia())
                    ll_update_download.setVisibility(View.VISIBLE);
                else
                    ll_download.setVisibility(View.VISIBLE);
                ll_remove_download.setVisibility(View.GONE);
                return;
            } else if (state == 1) {
                if (hasUpdatedMedia()) {
                    ll_remove_download.setVisibility(View.GONE);
                    ll_update_download.setVisibility(View.VISIBLE);
                } else {
                    ll_remove_download.setVisibility(View.VISIBLE);
                    ll_download.setVisibility(View.GONE);
                    tv_remove_download.setText(R.string.text_remove_download);
                    iv_remove_download.setImageResource(R.drawable.delete_download);
                }
                return;
            } else if (state == 2) {
                ll_remove_download.setVisibility(View.VISIBLE);
                ll_download.setVisibility(View.GONE);
                tv_remove_download.setText(R.string.text_downloading);
                iv_remove_download.setImageResource(R.drawable.downloading_icon);
                return;
            } else if (state == 3) {
                ll_remove_download.setVisibility(View.VISIBLE);
                ll_download.setVisibility(View.GONE);
                tv_remove_download.setText(R.string.text_waiting);
                iv_remove_download.setImageResource(R.drawable.remove);
            }
        }
    }

    // Local files play without a connection
    private boolean isPlayableUrl(String url) {
        // A path starting with "/data" is treated as a downloaded file. Any other value needs
        // isOnlineOrShowDialog to pass.
        return url.startsWith("/data") || NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true);
    }

    /**
     * The adapter reports a media type this screen cannot show. The list is hidden, and either
     * answer finishes the host activity, with the positive one also opening the store listing. The
     * flag is reset so a later report can show the dialog again.
     */
    @Override
    public void onUnknownMediaType() {
        if (updateDialogShown)
            return;
        updateDialogShown = true;
        if (rv_media != null)
            rv_media.setVisibility(View.GONE);
        Globals.showTermsDialog(getHostActivity(), new Globals.DialogListener() {
            @Override
            public void onPositive(int eventId) {
                Objects.requireNonNull(getHostActivity()).finish();
                globals.openStoreListing(getHostActivity());
                updateDialogShown = false;
            }

            @Override
            public void onNegative() {
                Objects.requireNonNull(getHostActivity()).finish();
                updateDialogShown = false;
            }
        }, getString(R.string.text_app_update_required), getString(R.string.text_desc_app_update_required), getString(R.string.action_update), getString(R.string.cancel), true, false, 0, Gravity.CENTER);
    }

    /**
     * Plays nothing. A locked program or media opens the subscription screen. An enabled media
     * opens the voice dialog only when both voices exist. A disabled media shows why it cannot
     * play, but only while online.
     */
    @Override
    public void onMediaClick(ProgramMedia media, AppConstants.GenderPreference voiceType) {
        if (mediaAdapter == null)
            return;
        if (programDetailModel.Data.getIsLocked() || media.isLockedMedia())
            openSubscription();
        else if (media.MediaIsEnable) {
            if (voiceType == AppConstants.GenderPreference.BOTH)
                showVoiceSelectionDialog(getHostActivity(), getString(R.string.title_edit_voice), true, media.ProgramMediaId);
        } else if (NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true))
            showPlayRestriction(media);
    }

    /**
     * Whenever the base class signals foreground, this fragment removes itself.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        removeFragment(this);
    }

    /**
     * Handles only the like icon and the premium row. Clicks from any other view are ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_like)
            toggleLike();
        else if (id == R.id.ll_premium)
            openSubscription();
    }

    /**
     * Reads the arguments, takes Globals from the application context, registers the download
     * receiver and caches the DAOs and user id. It must run before onCreateView and onViewCreated,
     * which use tabColor, mainMenu and globals.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            title = getArguments().getString("Title");
            programId = getArguments().getInt("ProgramId");
            mainMenu = (MainMenu) getArguments().getSerializable("menuType");
            programList = (ArrayList<Programs>) getArguments().getSerializable("ProgramList");
            categoryId = getArguments().getInt("CategoryId");
            programTimerTypeId = getArguments().getInt("ProgramTimerTypeId");
            meditationForId = getArguments().getInt("MeditationForId", AppConstants.SessionType.Normal.getId());
        }
        globals = (Globals) getHostActivity().getApplicationContext();
        mediaListener = this;
        // Matched by the unregister in onDestroy, so the receiver lives for the whole fragment and
        // not just its view.
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(downloadReceiver, new IntentFilter("DownloadComplete"));
        downloadsDao = globals.getDownloadsDao2();
        userDownloadsDao = globals.getUserDownloadsDaoInstance();
        userId = globals.getUserLoginDetail().Data.UserId;
        globals.initFetch();
        viewCounted = false;
        viewCountedLocally = false;
        tabColor = Globals.getTypeColor(getHostActivity(), mainMenu.getTabType());
    }

    /**
     * Clears the host's menu items so this screen shows no options menu of its own.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_program_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unregisters the receiver and cancels pending requests for the host activity. Any exception
     * is only printed, so super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (downloadReceiver != null)
                LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(downloadReceiver);
            ApiClient.getInstanceWithHeaders().cancelRequests(getHostActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Clears the shared instance so newInstance builds a new fragment next time.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
    }

    /**
     * Checks in order: a locked program opens the subscription screen, an empty list or negative
     * position does nothing, and a locked first media opens the subscription screen. An enabled
     * item opens by type: 3 is a PDF, 5 an image, 6 a web page, and anything else plays. A
     * disabled item shows the play restriction while online.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (programDetailModel.Data.getIsLocked())
            openSubscription();
        else if (mediaList.isEmpty() || (position < 0))
            ;
        else if (mediaList.get(0).isLockedMedia())
            openSubscription();
        else if (mediaList.get(position).MediaIsEnable) {
            // Images skip the update prompt. For other types, a newer version of the first media's
            // download asks first.
            if (mediaList.get(position).MediaTypeId == 5 || !hasUpdatedMedia())
                switch (mediaList.get(position).MediaTypeId) {
                    case 3:
                        openPdfViewer(position);
                        break;
                    case 5:
                        openImageViewer(position);
                        break;
                    case 6:
                        openWebDetail(position);
                        break;
                    default:
                        playMedia(position);
                        break;
                }
            else {
                // Both answers open the media. The negative one (update download) also triggers
                // ll_update_download, whose ButterKnife click runs updateDownload.
                Globals.showTermsDialog(getHostActivity(), new Globals.DialogListener() {
                    @Override
                    public void onPositive(int eventId) {
                        switch (mediaList.get(position).MediaTypeId) {
                            case 3:
                                openPdfViewer(position);
                                break;
                            case 5:
                                openImageViewer(position);
                                break;
                            case 6:
                                openWebDetail(position);
                                break;
                            default:
                                playMedia(position);
                                break;
                        }
                    }

                    @Override
                    public void onNegative() {
                        switch (mediaList.get(position).MediaTypeId) {
                            case 3:
                                openPdfViewer(position);
                                break;
                            case 5:
                                openImageViewer(position);
                                break;
                            case 6:
                                openWebDetail(position);
                                break;
                            default:
                                playMedia(position);
                                break;
                        }
                        ll_update_download.callOnClick();
                    }
                }, getString(R.string.media_update), getString(R.string.media_update_disc), getString(R.string.text_continue), getString(R.string.text_update_download), true, false, 0, Gravity.CENTER);
            }
        } else if (NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true))
            showPlayRestriction(mediaList.get(position));
    }

    /**
     * Forwards to the like icon's click listener set by updateLikeIcon, so the whole favourite row
     * toggles the like.
     */
    @OnClick(R.id.ll_favorite)
    public void onLIkeDisLike() {
        this.iv_like.callOnClick();
    }

    /**
     * Shows the voice information dialog on the Meditate tab until the user has dismissed it once.
     */
    @Override
    public void onMediaListLoaded() {
        if (!globals.getBoolPref("ProgramVoiceInfo") && mainMenu.getTabType() == AppConstants.NavigationSection.Meditate)
            showSubscriptionDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes after 450 ms. That first refresh then sets viewCounted.
        new RefreshScheduler().scheduleRefresh();
    }

    /**
     * The share text is built from three app link strings and the user's first and last name, and
     * is offered through a chooser.
     */
    @OnClick(R.id.ll_share)
    public void onShareClick() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String appShareMessage = getString(R.string.share_text, getString(R.string.text_web_app_link), getString(R.string.text_ios_app_link),
                getString(R.string.text_android_app_link), globals.getUserLoginDetail().Data.FirstName + " " + globals.getUserLoginDetail().Data.LastName);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, appShareMessage);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.action_share_awakened_mind)));
    }

    /**
     * Colours are applied before the local load binds the views. The server refresh comes later
     * from onResume.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyColors();
        loadProgram(false);
    }

    /**
     * After confirmation, each downloadable and enabled media has its user download removed for
     * the current voice, and its state is set to 0 by a counter that counts only those media.
     * downloadPending keeps late broadcasts from redrawing them, and the download row returns.
     */
    @OnClick(R.id.ll_remove_download)
    public void removeDownloadedProgram() {
        Globals.showTermsDialog(getHostActivity(), new Globals.DialogListener() {
            @Override
            public void onPositive(int eventId) {
                int index = 0;
                for (ProgramMedia program : mediaList) {
                    if (program.IsDownloadable && program.MediaIsEnable) {
                        downloadPending = true;
                        globals.removeUserDownload(userId, mainMenu.getTabType().getId(), program.ProgramMediaId, globals.isFemaleVoiceSelected(program.ProgramMediaId));
                        if (index < downloadStates.size())
                            downloadStates.set(index, 0);
                        index++;
                    }
                }
                ll_remove_download.setVisibility(View.GONE);
                ll_download.setVisibility(View.VISIBLE);
                ll_update_download.setVisibility(View.GONE);
            }

            @Override
            public void onNegative() {
            }
        }, getString(R.string.alert_title), getString(R.string.delete_confirm_msg), getString(R.string.text_yes), getString(R.string.text_no), true, false, 0, Gravity.CENTER);
    }

    /**
     * Needs a connection. A locked program opens the subscription screen. Otherwise media are
     * taken in order: a locked one opens the subscription screen and stops, and a downloadable,
     * enabled one starts downloading. The first other media shows a toast and ends the loop. For
     * example, with media 0 and 1 enabled and media 2 needing 2 plays, two downloads start and the
     * plural message shows.
     */
    @OnClick(R.id.ll_download)
    public void manageProgramsDownload() {
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true))
            return;
        if (programDetailModel.Data.getIsLocked())
            openSubscription();
        else if (mediaList != null && mediaList.size() > 0)
            for (ProgramMedia program : mediaList) {
                if (program.isLockedMedia()) {
                    openSubscription();
                    return;
                }
                downloadPending = false;
                if (program.IsDownloadable && program.MediaIsEnable)
                    startMediaDownload(program);
                else {
                    // Exactly 1 uses the singular string; every other value, including 0, uses the
                    // plural one.
                    if (program.PrevMediaMinNoOfPlays == 1)
                        Globals.showNormalToast(getHostActivity(), getString(R.string.err_msg_play_media_to_enable_time, String.valueOf(program.PrevMediaMinNoOfPlays)));
                    else
                        Globals.showNormalToast(getHostActivity(), getString(R.string.err_msg_play_media_to_enable_times, String.valueOf(program.PrevMediaMinNoOfPlays)));
                    break;
                }
            }
    }

    /**
     * Media without a URL for the chosen voice are skipped. Non-video media and video with
     * IsCloudFrontEnable are recorded straight away. Other video is recorded with its stream URL,
     * and a download link is then requested by the id taken from the last path segment. For
     * example, ".../12345.mp4" gives "12345". The link is passed to saveDownloadRecord again on
     * success, and failure shows a toast.
     */
    private void startMediaDownload(ProgramMedia program) {
        boolean isSelectedVoiceFemale = globals.isFemaleVoiceSelected(program.ProgramMediaId);
        String localURL = getMediaUrl(program, isSelectedVoiceFemale);
        if (localURL == null || localURL.isEmpty())
            return;
        if (program.MediaTypeId != 2) {
            saveDownloadRecord(program, localURL, isSelectedVoiceFemale);
            return;
        }
        if (globals.getUserLoginDetail().Data.IsCloudFrontEnable) {
            saveDownloadRecord(program, localURL, isSelectedVoiceFemale);
            return;
        }
        String vimeoId = Uri.parse(localURL).getLastPathSegment();
        vimeoId = vimeoId.substring(0, vimeoId.indexOf("."));
        saveDownloadRecord(program, localURL, isSelectedVoiceFemale);
        new JsonRequest(getHostActivity(), getString(R.string.get_vimeo_download_url, vimeoId), new JsonRequest.JsonCallback() {
            @Override
            public void onSuccess2(JSONObject result) {
                String downloadedURL = "";
                try {
                    downloadedURL = globals.getVideoLink(result.getJSONArray("download"));
                    saveDownloadRecord(program, downloadedURL, isSelectedVoiceFemale);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure2() {
                Globals.showNormalToast(getHostActivity(), getString(R.string.err_unable_get_download_url));
            }
        }, true).execute();
    }

    /**
     * Refreshes only the first media's download, for the current voice. The stored row and media
     * are loaded, the running download is cancelled, and the row is rewritten through
     * updateDownloadRecord. For video without IsCloudFrontEnable, the rewrite waits for the
     * requested download link. Nothing happens offline, without a first media, or when the media
     * row or its URL is missing.
     */
    @OnClick(R.id.ll_update_download)
    public void updateDownload() {
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true))
            return;
        if (firstMediaId == 0)
            return;
        Downloads downloads = (Downloads) globals.getDownloadsDao2().queryBuilder()
                .where(DownloadsDao.Properties.ProgramMediaId.eq(firstMediaId), DownloadsDao.Properties.IsMediaInFemaleVoice.eq(globals.isFemaleVoiceSelected(firstMediaId)))
                .limit(1)
                .unique();
        ProgramMedia entity = (ProgramMedia) globals.getProgramMediaDao2().queryBuilder()
                .where(ProgramMediaDao.Properties.ProgramMediaId.eq(downloads.getProgramMediaId()))
                .limit(1)
                .unique();
        if (entity == null)
            return;
        boolean isSelectedVoiceFemale = globals.isFemaleVoiceSelected(entity.ProgramMediaId);
        String localURL = getMediaUrl(entity, isSelectedVoiceFemale);
        if (localURL == null || localURL.isEmpty())
            return;
        String existingPath = downloads.getPath();
        int mediaType = downloads.getMediaTypeId();
        String remoteURL = downloads.getRemoteURL();
        globals.cancelDownload(mediaType, existingPath, remoteURL);
        if (entity.MediaTypeId != 2) {
            updateDownloadRecord(entity, localURL, isSelectedVoiceFemale, downloads);
            return;
        }
        if (globals.getUserLoginDetail().Data.IsCloudFrontEnable) {
            updateDownloadRecord(entity, localURL, isSelectedVoiceFemale, downloads);
            return;
        }
        String vimeoId = Uri.parse(localURL).getLastPathSegment();
        vimeoId = vimeoId.substring(0, vimeoId.indexOf("."));
        new JsonRequest(getHostActivity(), getString(R.string.get_vimeo_download_url, vimeoId), new JsonRequest.JsonCallback() {
            @Override
            public void onSuccess2(JSONObject result) {
                String downloadedURL = "";
                try {
                    downloadedURL = globals.getVideoLink(result.getJSONArray("download"));
                    updateDownloadRecord(entity, downloadedURL, isSelectedVoiceFemale, downloads);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure2() {
                Globals.showNormalToast(getHostActivity(), getString(R.string.err_unable_get_download_url));
            }
        }, true).execute();
    }

    /**
     * Runs the merge of server data into the local tables off the main thread, then hands the
     * result back through a main-looper Handler. Each loadProgram(true) builds a new saver with
     * its own cached thread pool.
     */
    public class ProgramSaver {
        private final Handler handler;
        private final Executor executor;

        private ProgramSaver() {
            handler = new Handler(Looper.getMainLooper());
            executor = Executors.newCachedThreadPool();
        }

        /**
         * Only a failure to submit the task is logged here; failures inside the task are logged by
         * its run method.
         */
        public void saveProgram(Programs program) {
            try {
                executor.execute(new SaveProgramTask(handler, program));
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }

        /**
         * The DAOs are taken when the task is built on the main thread. run reads
         * programDetailModel when it executes, so it saves whichever server model is current then.
         */
        public class SaveProgramTask implements Runnable {
            private final Handler handler;

            public ProgramsDao programsDao;
            public Programs program;
            public ProgramMediaDao programMediaDao;

            public SaveProgramTask(Handler handler, Programs program) {
                this.handler = handler;
                this.program = program;
                programsDao = globals.getProgramsDao2();
                programMediaDao = globals.getProgramMediaDao2();
            }

            @Override
            public void run() {
                try {
                    // The stored Programs row gets the server's display and access fields, then is
                    // updated in place.
                    if (program != null) {
                        program.setTitle(programDetailModel.Data.getTitle());
                        program.setDescription(programDetailModel.Data.getDescription());
                        program.setImage(programDetailModel.Data.getImage());
                        program.setTotalViews(programDetailModel.Data.getTotalViews());
                        program.setSubscriptionTypeId(programDetailModel.Data.getSubscriptionTypeId());
                        program.setIsPremium(programDetailModel.Data.getIsPremium());
                        program.setFoundationId(programDetailModel.Data.getFoundationId());
                        program.setFoundationName(programDetailModel.Data.getFoundationName());
                        program.setIsLiked(programDetailModel.Data.getIsLiked());
                        program.setIsLocked(programDetailModel.Data.getIsLocked());
                        program.setOrderNo(programDetailModel.Data.getOrderNo());
                        program.setMinNoOfPlays(programDetailModel.Data.getMinNoOfPlays());
                        program.setIsDownloadable(programDetailModel.Data.getIsDownloadable());
                        program.setExtraField3(programDetailModel.Data.getExtraField3());
                        program.setExtraField4(programDetailModel.Data.getExtraField4());
                        program.setDisplayOrderNo(programDetailModel.Data.getDisplayOrderNo());
                        programsDao.update(program);
                    }
                    // Each server media is matched on ProgramMediaId and ProgramTimerTypeId. A
                    // match has every field overwritten from the server copy. The update stamps
                    // are replaced only by non-null server values.
                    for (ProgramMedia media : programDetailModel.Data.ProgramMediaList) {
                        ProgramMedia existingMedia =
                                (ProgramMedia) programMediaDao.queryBuilder()
                                        .where(ProgramMediaDao.Properties.ProgramMediaId.eq(media.getProgramMediaId())
                                                , ProgramMediaDao.Properties.ProgramTimerTypeId.eq(media.getProgramTimerTypeId()))
                                        .limit(1)
                                        .unique();
                        if (existingMedia != null) {
                            existingMedia.ProgramId = media.ProgramId;
                            existingMedia.ProgramMediaId = media.ProgramMediaId;
                            existingMedia.Title = media.Title;
                            existingMedia.Duration = media.Duration;
                            existingMedia.MediaTypeId = media.MediaTypeId;
                            existingMedia.IsDownloadable = media.IsDownloadable;
                            existingMedia.File = media.File;
                            existingMedia.StreamingURL = media.StreamingURL;
                            existingMedia.FemaleFileDuration = media.FemaleFileDuration;
                            existingMedia.FemaleFile = media.FemaleFile;
                            existingMedia.FemaleStreamingURL = media.FemaleStreamingURL;
                            existingMedia.UserPlayDuration = media.UserPlayDuration;
                            existingMedia.OrderNo = media.OrderNo;
                            existingMedia.MinNoOfPlays = media.MinNoOfPlays;
                            existingMedia.TotalPlay = media.TotalPlay;
                            existingMedia.MediaIsEnable = media.MediaIsEnable;
                            existingMedia.PrevMediaMinNoOfPlays = media.PrevMediaMinNoOfPlays;
                            existingMedia.CurrentSeek = media.CurrentSeek;
                            existingMedia.VideoThumbnail = media.VideoThumbnail;
                            existingMedia.FemaleVideoThumbnail = media.FemaleVideoThumbnail;
                            existingMedia.VideoTypeId = media.VideoTypeId;
                            existingMedia.MediaUpdatedDateTime = media.MediaUpdatedDateTime;
                            existingMedia.FemaleMediaUpdatedDateTime = media.FemaleMediaUpdatedDateTime;
                            existingMedia.ProgramTimerTypeId = media.ProgramTimerTypeId;
                            existingMedia.FemalePlayDuration = media.FemalePlayDuration;
                            existingMedia.IsLiked = media.IsLiked;
                            existingMedia.LastPlayedOn = media.LastPlayedOn;
                            existingMedia.IsLockedMedia = media.IsLockedMedia;
                            existingMedia.CloudFrontVideoDuration = media.CloudFrontVideoDuration;
                            existingMedia.CloudFrontFemaleFileDuration = media.CloudFrontFemaleFileDuration;
                            existingMedia.CloudFrontFemaleStreamURL = media.CloudFrontFemaleStreamURL;
                            existingMedia.CloudFrontStreamingURL = media.CloudFrontStreamingURL;
                            existingMedia.CloudFrontFemaleVideoThumbnail = media.CloudFrontFemaleVideoThumbnail;
                            existingMedia.CloudFrontVideoThumbnail = media.CloudFrontVideoThumbnail;
                            if (media.getMediaUpdatedDateTime() != null)
                                existingMedia.MediaUpdatedDateTime = media.MediaUpdatedDateTime;
                            if (media.getFemaleMediaUpdatedDateTime() != null)
                                existingMedia.FemaleMediaUpdatedDateTime = media.FemaleMediaUpdatedDateTime;

                            programMediaDao.update(existingMedia);
                        } else {
                            // Media not yet stored for this timer type remove their own download
                            // row. Then a stored row of the same media is overwritten, or the new
                            // one is inserted.
                            Downloads dbRecord = (Downloads) globals.getDownloadsDao2().queryBuilder()
                                    .where(DownloadsDao.Properties.ProgramId.eq(media.getProgramId()), DownloadsDao.Properties.ProgramMediaId.eq(media.getProgramMediaId()), DownloadsDao.Properties.IsMediaInFemaleVoice.eq(globals.isFemaleVoiceSelected(media.getProgramMediaId())))
                                    .limit(1)
                                    .unique();
                            // Matches on ProgramId, ProgramMediaId and the voice chosen for the
                            // media.
                            if (dbRecord != null) {
                                globals.getDownloadsDao2().delete(dbRecord);
                            }
                            // This second lookup ignores the timer type, so an existing row of the
                            // same media takes the new timer type along with every other field.
                            ProgramMedia mediaItm = (ProgramMedia) programMediaDao.queryBuilder()
                                    .where(ProgramMediaDao.Properties.ProgramId.eq(media.getProgramId()), ProgramMediaDao.Properties.ProgramMediaId.eq(media.getProgramMediaId()))
                                    .limit(1)
                                    .unique();
                            if (mediaItm != null) {
                                mediaItm.ProgramId = media.ProgramId;
                                mediaItm.ProgramMediaId = media.ProgramMediaId;
                                mediaItm.Title = media.Title;
                                mediaItm.Duration = media.Duration;
                                mediaItm.MediaTypeId = media.MediaTypeId;
                                mediaItm.IsDownloadable = media.IsDownloadable;
                                mediaItm.File = media.File;
                                mediaItm.StreamingURL = media.StreamingURL;
                                mediaItm.FemaleFileDuration = media.FemaleFileDuration;
                                mediaItm.FemaleFile = media.FemaleFile;
                                mediaItm.FemaleStreamingURL = media.FemaleStreamingURL;
                                mediaItm.UserPlayDuration = media.UserPlayDuration;
                                mediaItm.OrderNo = media.OrderNo;
                                mediaItm.MinNoOfPlays = media.MinNoOfPlays;
                                mediaItm.TotalPlay = media.TotalPlay;
                                mediaItm.MediaIsEnable = media.MediaIsEnable;
                                mediaItm.PrevMediaMinNoOfPlays = media.PrevMediaMinNoOfPlays;
                                mediaItm.CurrentSeek = media.CurrentSeek;
                                mediaItm.VideoThumbnail = media.VideoThumbnail;
                                mediaItm.FemaleVideoThumbnail = media.FemaleVideoThumbnail;
                                mediaItm.VideoTypeId = media.VideoTypeId;
                                mediaItm.MediaUpdatedDateTime = media.MediaUpdatedDateTime;
                                mediaItm.FemaleMediaUpdatedDateTime = media.FemaleMediaUpdatedDateTime;
                                mediaItm.ProgramTimerTypeId = media.ProgramTimerTypeId;
                                mediaItm.FemalePlayDuration = media.FemalePlayDuration;
                                mediaItm.IsLiked = media.IsLiked;
                                mediaItm.LastPlayedOn = media.LastPlayedOn;
                                mediaItm.IsLockedMedia = media.IsLockedMedia;
                                mediaItm.CloudFrontVideoDuration = media.CloudFrontVideoDuration;
                                mediaItm.CloudFrontFemaleFileDuration = media.CloudFrontFemaleFileDuration;
                                mediaItm.CloudFrontFemaleStreamURL = media.CloudFrontFemaleStreamURL;
                                mediaItm.CloudFrontStreamingURL = media.CloudFrontStreamingURL;
                                mediaItm.CloudFrontFemaleVideoThumbnail = media.CloudFrontFemaleVideoThumbnail;
                                mediaItm.CloudFrontVideoThumbnail = media.CloudFrontVideoThumbnail;
                                if (media.getMediaUpdatedDateTime() != null)
                                    mediaItm.MediaUpdatedDateTime = media.MediaUpdatedDateTime;
                                if (media.getFemaleMediaUpdatedDateTime() != null)
                                    mediaItm.FemaleMediaUpdatedDateTime = media.FemaleMediaUpdatedDateTime;
                                programMediaDao.update(mediaItm);
                            } else {
                                programMediaDao.insertOrReplace(media);
                            }
                        }
                    }
                } catch (Exception e) {
                    // An exception stops the merge of the remaining media, but the display task
                    // below is still posted.
                    Logger.e(e.getMessage());
                }
                //Finally display it
                handler.post(new ProgramDisplayTask(program));
            }

            /**
             * Runs on the main thread through the handler, where onProgramLoaded can touch views.
             */
            public class ProgramDisplayTask implements Runnable {
                private final Programs program;

                public ProgramDisplayTask(Programs program) {
                    this.program = program;
                }

                @Override
                public void run() {
                    onProgramLoaded(program);
                }
            }
        }
    }

    /**
     * The worker thread only posts a delayed task to the main looper, so the refresh runs on the
     * main thread 450 ms after scheduleRefresh.
     */
    public class RefreshScheduler {
        private final Handler handler;
        private final Executor executor;

        private RefreshScheduler() {
            handler = new Handler(Looper.getMainLooper());
            executor = Executors.newCachedThreadPool();
        }

        public void scheduleRefresh() {
            try {
                executor.execute(new DelayedPost(handler));
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }

        public class DelayedPost implements Runnable {
            private final Handler handler;

            public DelayedPost(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                handler.postDelayed(new RefreshTask(), 450);
            }
        }

        /**
         * fetchProgramDetail reads viewCounted before it is set here, so the first refresh after
         * onCreate sends false and each later one sends true.
         */
        public class RefreshTask implements Runnable {
            @Override
            public void run() {
                fetchProgramDetail();
                viewCounted = true;
                allowRefresh = false;
            }
        }
    }
}
