/*
 * Shows the user's meditation presets in a list, keeps a local greenDAO copy of them, and starts a
 * meditation or opens the timer editor for the chosen one. On attach it loads from the server when
 * online, or from the local table after a short delay when offline. A successful server load
 * rewrites the table; errors, the extra ServerRequest callback and the SyncedUserPresets broadcast
 * reload the list from the table. The presets field is the shared state: fetch, reload and sync
 * replace it and then call refreshList, and the adapter callbacks index into it by position.
 */
package com.cymelix.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.greendao.db.Downloads;
import com.cymelix.greendao.db.UserPreset;
import com.cymelix.greendao.db.UserPresetDao;
import com.cymelix.model.BellsBowlsAndChimes;
import com.cymelix.model.MainMenu;
import com.cymelix.model.PresetModel;
import com.cymelix.model.StartEndSounds;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.cymelix.utility.HeaderLayout;
import com.daimajia.swipe.util.Attributes;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.ApiClient;

public class PresetFragment extends BaseActivityFragment implements PresetAdapter.PresetActionListener {
    /**
     * Set by getInstance and by onCreate to the running fragment, and cleared in onDestroy and
     * onDestroyView, so getInstance after a view teardown builds a new fragment.
     */
    private static PresetFragment instance;

    @BindView(R.id.rv_preset)
    public RecyclerView rv_preset;

    @BindView(R.id.tv_no_data)
    public TextView tv_no_data;

    @BindView(R.id.tv_choose_preset)
    public TextView tv_choose_preset;

    @BindView(R.id.ll_headerlayout_preset)
    public HeaderLayout ll_headerlayout_preset;

    @BindView(R.id.pb_loader)
    public ProgressBar pb_loader;
    @BindView(R.id.ns_main_menu)
    public NestedScrollView ns_main_menu;

    private Globals globals;

    /**
     * List last given to the adapter; onSelect, onEdit and onDelete read it by the adapter
     * position, so it has to match what the adapter shows.
     */
    private ArrayList<UserPreset> presets;

    private PresetAdapter adapter;
    private PresetAdapter.PresetActionListener adapterListener;

    private int meditateColor;
    private boolean isLoading;

    private int soundCategoryId;
    private String userId;
    private String lastSoundPath;

    /**
     * Creates a fragment only when none is held; onCreate later puts whichever fragment is
     * actually created into the field.
     */
    public static PresetFragment getInstance()
    {
        if (instance == null)
        {
            instance = new PresetFragment();
        }

        return instance;
    }

    /**
     * Drops the held fragment so that the getInstance call returns a fresh one.
     */
    public static PresetFragment resetInstance()
    {
        instance = null;

        return getInstance();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_preset, container, false);

        // THIS MUST BE DONE WHILE INFLATING THE VIEW
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        setupHeader();
    }

    private void setupHeader()
    {
        AppConstants.NavigationSection navigationSection = AppConstants.NavigationSection.Preset;
        ll_headerlayout_preset.bindTab(getHostActivity(), getChildFragmentManager(), navigationSection, null);
    }

    /**
     * Shows either the list or the no-data text. With at least one preset and a bound recycler
     * view, the adapter gets the presets and the choose-preset prompt is shown; otherwise the
     * adapter gets an empty list and the no-data text replaces the prompt.
     */
    private void refreshList() {
        if (presets != null && presets.size() > 0 && rv_preset != null) {

            tv_no_data.setVisibility(View.GONE);
            tv_choose_preset.setVisibility(View.VISIBLE);
            // The adapter is built once and reused; Single mode lets only one row stay swiped open
            // at a time.
            if (adapter == null) {
                adapter = new PresetAdapter(getHostActivity(), adapterListener);
                adapter.setMode(Attributes.Mode.Single);
            }
            adapter.setPresets(presets);
            // Layout manager and adapter are set only while the recycler view has none, so later
            // refreshes only swap the data.
            if (rv_preset.getAdapter() == null) {
                rv_preset.setHasFixedSize(false);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());

                rv_preset.setLayoutManager(layoutManager);
                rv_preset.setAdapter(adapter);
                rv_preset.setNestedScrollingEnabled(false);
                rv_preset.setFocusable(false);
            }
        } else {

            // This branch only clears the adapter's data and never attaches it, so a recycler view
            // without an adapter stays that way until a non-empty load.
            if (adapter == null) {
                adapter = new PresetAdapter(getHostActivity(), adapterListener);
            }

            adapter.setPresets(new ArrayList<>());

            tv_no_data.setVisibility(View.VISIBLE);
            tv_choose_preset.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the path of the download record found for this media id, fallback and user, or the
     * fallback itself when the lookup gives null.
     */
    private String resolveSoundPath(String fallback, int categoryId, int mediaId) {
        Downloads dl = globals.getDownloadByPath(mediaId, fallback, userId, 4, false);
        return (dl != null) ? dl.getPath() : fallback;
    }

    /**
     * Gives a bundled sound path only for category 1 while there is no connection; online, or for
     * any other category, the result is an empty string.
     */
    private String resolveOfflinePath(int categoryId, int mediaId) {
        if (categoryId == 1
                && !NetworkUtils.isOnlineOrShowDialog(getHostActivity(), false)) {
            return BellsBowlsAndChimes.getSoundPath(mediaId);
        }
        return "";
    }

    /**
     * Sends the prepared intent to the meditation screen, choosing the isOfflineBackgroundMedia
     * flag from the media id, the connection state and the two paths.
     */
    private void launchMeditation(Intent intent, int mediaId, String mediaPath, String offlinePath) {
        // With media id 0 the intent is sent as it is, with no connection check and no offline
        // flag.
        if (mediaId == 0) {
            startActivity(intent);
            return;
        }
        boolean hasInternet = NetworkUtils.isOnlineOrShowDialog(getHostActivity(), false);
        // A non-empty path starting with /data is treated as a local file.
        boolean localFile = mediaPath != null && !mediaPath.isEmpty() && mediaPath.startsWith("/data");
        // Offline, a local file starts the screen with the flag false, and a bundled
        // bells_bowls_and_chimes/ path starts it with the flag true; with neither, the user is
        // asked first.
        if (!hasInternet) {
            if (localFile) {
                intent.putExtra("isOfflineBackgroundMedia", false);
                startActivity(intent);
            }
            else if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), false)
                    && offlinePath.startsWith("bells_bowls_and_chimes/")) {
                intent.putExtra("isOfflineBackgroundMedia", true);
                startActivity(intent);
            }
            else {
                // Only the positive button starts the screen; the negative one leaves the user on
                // the list.
                Globals.showTermsDialog(
                        getHostActivity(),
                        new Globals.DialogListener() {
                            @Override
                            public void onPositive(int pos) {
                                // SoundMediaId is overwritten with 0 before starting, so the
                                // screen receives no media id.
                                intent.putExtra("SoundMediaId", 0);startActivity(intent);
                            }
                            @Override
                            public void onNegative() {}
                        },
                        getString(R.string.alert_title),
                        getString(R.string.internet_check_msg_timer),
                        getString(R.string.text_yes),
                        getString(R.string.text_no),
                        true, false, 0, Gravity.CENTER);
            }
        }
        else {

            // Online, the intent is always sent with the flag false, whatever the paths are.
            intent.putExtra("isOfflineBackgroundMedia", false);
            startActivity(intent);
        }
    }

    /**
     * Loads the presets from the server. It does nothing once the fragment is no longer added, so
     * calls made from callbacks after the fragment has left have no effect.
     */
    private void fetchPresets(boolean showProgressBar) {
        if (!isAdded()) return;
        String url = getString(R.string.server_url) + getString(R.string.get_user_preset_url);
        ServerRequest request = new ServerRequest(getHostActivity(), url,
                new JSONObject(), pb_loader, showProgressBar, false,
                new ServerRequest.ServerCallback() {
                    @Override
                    public void onSuccess3(JSONObject jo) {
                        PresetModel model = new Gson().fromJson(jo.toString(), PresetModel.class);
                        // On success the server list replaces the local table through
                        // markPresetsSynced. On failure the toast shows the server message, and
                        // the local table, with its unsynced changes, is kept as it is.
                        if (model.IsSuccess && model.Data != null) {
                            presets = model.Data;
                            markPresetsSynced();
                        } else {
                            Globals.showNormalToast(activityForCallback(PresetFragment.this), model.Message);
                        }
                        refreshList();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        Globals.showNormalToast(activityForError(PresetFragment.this), msg);
                        // A failed request falls back to the local table, so presets stored there,
                        // including unsynced ones, are still listed.
                        reloadPresets(globals.getUserPresetDao2());
                        refreshList();
                    }
                },
                msg -> onSyncComplete(msg));
        request.send();
    }

    /**
     * Rebuilds the list from non-deleted local rows, as the error path and syncReceiver do.
     */
    private void onSyncComplete(String ok) {
        UserPresetDao dao = globals.getUserPresetDao2();
        reloadPresets(dao);
        refreshList();
    }

    /**
     * Fetches the single local row whose key equals id, or null when there is none.
     */
    private UserPreset findPresetById(long id, UserPresetDao dao) {
        return (UserPreset) dao.queryBuilder()
                .where(UserPresetDao.Properties.Id.eq(Long.valueOf(id)))
                .unique();
    }

    /**
     * Replaces presets with every local row not marked deleted, newest UpdatedOn first, so rows
     * soft-deleted by deletePresetById drop out of the list while staying in the table.
     */
    private void reloadPresets(UserPresetDao dao) {
        presets = (ArrayList<UserPreset>) dao.queryBuilder()
                .orderDesc(UserPresetDao.Properties.UpdatedOn)
                .where(UserPresetDao.Properties.CurrentStatus
                        .notEq(AppConstants.SyncState.deleted.getId()))
                .list();
    }

    /**
     * Makes the local table mirror the server list: all rows are removed, each server preset is
     * stored with status no_changes, and the list is re-read so its order and filtering match
     * reloadPresets.
     */
    private void markPresetsSynced() {
        try {
            UserPresetDao dao = globals.getUserPresetDao2();
            if (presets != null) {
                // The table is emptied only when a list exists, so a null presets never wipes it.
                dao.deleteAll();
                for (UserPreset p : presets) {
                    p.CurrentStatus = AppConstants.SyncState.no_changes.getId();
                    dao.insertOrReplace(p);
                }
                reloadPresets(dao);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to delete the preset at position by its UserMeditationPresetId, and sends
     * nothing while the fragment is not visible.
     */
    private void requestDeletePreset(int position) {
        if (!isVisible()) return;
        String url = getString(R.string.server_url) + getString(R.string.delete_user_preset_url);
        ApiClient client = ApiClient.getInstanceWithHeaders();
        JSONObject jo = client.meditationPresetIdJson(presets.get(position).UserMeditationPresetId);
        ServerRequest req = new ServerRequest(getHostActivity(), url, jo,
                true, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject jo) {
                // A null body is ignored. When IsSuccess is true the local row is removed and the
                // list fetched again; otherwise the server's Message is shown as a toast.
                if (jo == null) return;
                try {
                    if (jo.has("IsSuccess") && jo.getBoolean("IsSuccess")) {
                        UserPresetDao dao = globals.getUserPresetDao2();
                        // The local row is found by the key of the presets entry at the same
                        // position used for the request.
                        UserPreset localPreset = findPresetFor(PresetFragment.this, presets.get(position).getId(), dao);
                        if (localPreset != null) dao.delete(localPreset);
                        fetchPresets(false);
                    } else {
                        Globals.showNormalToast(activityForMessage(PresetFragment.this), jo.getString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // After the toast the list is fetched again through fetchPresets.
                Globals.showNormalToast(activityForFailure(PresetFragment.this), msg);
                fetchPresets(false);
            }
        }, msg -> onDeleteConfirmed(position, msg));
        req.send();
    }

    /**
     * A preset with status new_added is removed locally only, and the list is fetched again 500 ms
     * later; any other status, null included, goes through the server delete.
     */
    @Override
    public void onDelete(int position) {
        if (presets.get(position).CurrentStatus != null
                && presets.get(position).CurrentStatus.intValue() == AppConstants.SyncState.new_added.getId()) {
            deletePresetById(presets.get(position).getId());
            scheduleDelayedRefresh();
        } else {
            requestDeletePreset(position);
        }
    }

    /**
     * Rows still new_added are removed outright; all others stay in the table with status deleted,
     * so reloadPresets hides them.
     */
    private void deletePresetById(long id) {
        UserPresetDao dao = globals.getUserPresetDao2();

        UserPreset localPreset = findPresetById(id, dao);
        if (localPreset != null) {
            if (localPreset.CurrentStatus.intValue() == AppConstants.SyncState.new_added.getId()) {
                dao.delete(localPreset);
            } else {
                localPreset.CurrentStatus = AppConstants.SyncState.deleted.getId();
                dao.update(localPreset);
            }
        }
    }
    /**
     * The null check covers calls made while the views are unbound.
     */
    public void scrollToTop() {
        if (ns_main_menu != null) {
            ns_main_menu.fullScroll(View.FOCUS_UP);
        }
    }
    /**
     * Reads the presets entry at the position given when the delete was requested.
     */
    private void onDeleteConfirmed(int position, String response) {
        deletePresetById((presets.get(position)).getId());
        fetchPresets(false);
    }

    public void refreshPresets() {
        fetchPresets(false);
    }

    @Override
    public void onEdit(int position) {

        // Opens the timer editor for the preset at position, built with the timer menu data.
        showFragment(TimerFragment.newEditInstance(getHostActivity(), MainMenu.initTimer(getHostActivity(), AppConstants.NavigationSection.Timer), presets.get(position)));
    }

    /**
     * Builds the StartMeditationActivity intent from the preset at position: durations, reminder
     * settings, start and end sounds and background media paths, then passes it to
     * launchMeditation.
     */
    @Override
    public void onSelect(int position) {
        ArrayList<StartEndSounds> startEndSoundsModelArrayList = StartEndSounds.initStartEndSounds(getHostActivity());
        int noOfSounds = startEndSoundsModelArrayList.size();
        Intent intent = new Intent(getHostActivity(), StartMeditationActivity.class);
        intent.putExtra("Duration", presets.get(position).Duration);
        intent.putExtra("StartSoundDelayDuration", presets.get(position).StartSoundDelayDuration);
        intent.putExtra("bgSilent", false);
        intent.putExtra("SoundMediaId", presets.get(position).SoundMediaId);
        intent.putExtra("ReminderInstructionTypeId", presets.get(position).ReminderInstructionTypeId);
        intent.putExtra("ReminderTypeDescriptionURL", presets.get(position).ReminderInstructionFile);
        intent.putExtra("ReminderTypeDescription", presets.get(position).Description);

        intent.putExtra("NoOfReminder", presets.get(position).NoOfReminder);
        intent.putExtra("StartSoundId", presets.get(position).StartSoundId);
        intent.putExtra("EndSoundId", presets.get(position).EndSoundId);

        // When both sound ids are above 0, each entry with a matching ID sets its extras; for
        // example StartSoundId 3 and EndSoundId 5 take the start path and duration from the entry
        // with ID 3 and the end path from the entry with ID 5, and an id with no match leaves its
        // extras unset. If either id is 0 or less, the first pass uses entry 1 for both paths and
        // stops.
        for(int soundIterator=0; soundIterator<noOfSounds; soundIterator++) {
            if ((presets.get(position).StartSoundId) > 0 && presets.get(position).EndSoundId > 0) {
                if (presets.get(position).StartSoundId.intValue() == startEndSoundsModelArrayList.get(soundIterator).getID()) {
                    intent.putExtra("StartSoundPath", startEndSoundsModelArrayList.get(soundIterator).getSoundPath());
                    intent.putExtra("StartSoundDuration", startEndSoundsModelArrayList.get(soundIterator).getDuration());
                }
                if (presets.get(position).EndSoundId.intValue() == startEndSoundsModelArrayList.get(soundIterator).getID()) {
                    intent.putExtra("EndSoundPath", startEndSoundsModelArrayList.get(soundIterator).getSoundPath());
                }
            } else {
                intent.putExtra("StartSoundPath", startEndSoundsModelArrayList.get(1).getSoundPath());
                intent.putExtra("EndSoundPath", startEndSoundsModelArrayList.get(1).getSoundPath());
                intent.putExtra("StartSoundDuration", startEndSoundsModelArrayList.get(1).getDuration());
                break;
            }
        }
        String bgMediaPath = "";
        String bgOfflineMediaPath = "";

        // Both paths are put in the intent even when empty, and are also passed to
        // launchMeditation, which picks the offline case from them.
        bgOfflineMediaPath = resolveOfflinePath(presets.get(position).SoundCategoryId, presets.get(position).SoundMediaId);
        intent.putExtra("OfflineBackgroundMediaURL", bgOfflineMediaPath);

        soundCategoryId = presets.get(position).SoundCategoryId;

        bgMediaPath = resolveSoundPath(presets.get(position).SoundMediaFile,
                soundCategoryId, presets.get(position).SoundMediaId);

        intent.putExtra("AW_BGMediaURL", bgMediaPath);

        launchMeditation(intent, presets.get(position).SoundMediaId, bgMediaPath, bgOfflineMediaPath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.meditateColor = Globals.getTypeColor(getHostActivity(), AppConstants.NavigationSection.Meditate);

        // Globals is the application object, supplying the DAO, login details and preset sync used
        // throughout.
        this.globals = (Globals)getHostActivity().getApplicationContext();

        instance = this;

        this.adapterListener = this;

        // Read once from the stored login and used for the download lookup in resolveSoundPath.
        userId = globals.getUserLoginDetail().Data.UserId;

        // Registered here and unregistered in onDestroy; each SyncedUserPresets broadcast reloads
        // the list from the table.
        LocalBroadcastManager.getInstance(getHostActivity())
                .registerReceiver(syncReceiver, new IntentFilter("SyncedUserPresets"));
    }

    /**
     * Picks the first data source: offline, the local table 400 ms later on the main thread;
     * online, the server with the progress bar shown.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), false)) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override public void run() {
                    reloadPresets(globals.getUserPresetDao2());
                    refreshList();
                }
            }, 400);
        } else {
            fetchPresets(true);
        }
    }

    /**
     * Presets saved, edited or deleted while offline wait in the table with their CurrentStatus;
     * they are sent whenever the list is shown online, and the SyncedUserPresets broadcast that
     * follows reloads it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (NetworkUtils.isOnlineOrShowDialog(getHostActivity(), false)) {
            globals.syncUserPresets(true);
        }
    }

    /**
     * Runs fetchPresets on the main thread after a delay: start hands a task to a thread pool,
     * that task posts a RefreshRunnable to the main-thread handler 500 ms later, and the runnable
     * fetches. Each scheduler has its own pool.
     */
    public class RefreshScheduler {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final Executor executor = Executors.newCachedThreadPool();

        private RefreshScheduler() {}

        public void start() {
            try {
                executor.execute(new DispatchTask(mainHandler));
            } catch (Exception ex) {
                // If the pool rejects the task, the message is logged and no refresh happens.
                Logger.e(ex.getMessage());
            }
        }

        public class DispatchTask implements Runnable {
            private final Handler handler;

            public DispatchTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                handler.postDelayed(new RefreshRunnable(), 500);
            }
        }

        public class RefreshRunnable implements Runnable {
            @Override
            public void run() {
                fetchPresets(false);
            }
        }
    }

    /**
     * Used after a local-only delete; the row is already removed, so the refresh only updates the
     * list.
     */
    private void scheduleDelayedRefresh() {
        RefreshScheduler scheduler = new RefreshScheduler();
        scheduler.start();
    }

    private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadPresets(globals.getUserPresetDao2());
            refreshList();
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters only while a host activity can still be reached.
        if(getHostActivity()!=null)
            LocalBroadcastManager.getInstance(getHostActivity())
                    .unregisterReceiver(syncReceiver);
        super.onDestroy();
        // With instance cleared in both onDestroy and onDestroyView, getInstance builds a new
        // fragment once the view is gone.
        instance = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        instance = null;
    }

    /**
     * Each returns the host activity, used as the toast context in the request callbacks.
     */
    private static AppCompatActivity activityForCallback(PresetFragment f) { return f.getHostActivity(); }
    private static AppCompatActivity activityForError(PresetFragment f) { return f.getHostActivity(); }
    private static AppCompatActivity activityForMessage(PresetFragment f) { return f.getHostActivity(); }
    private static AppCompatActivity activityForFailure(PresetFragment f) { return f.getHostActivity(); }

    /**
     * Lets the delete callback reach findPresetById through the fragment.
     */
    private static UserPreset findPresetFor(PresetFragment f, long id, com.cymelix.greendao.db.UserPresetDao dao) {
        return f.findPresetById(id, dao);
    }
}
