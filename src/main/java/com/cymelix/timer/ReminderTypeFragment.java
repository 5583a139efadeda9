package com.cymelix.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.greendao.db.ReminderInstructionType;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.heapanalytics.android.internal.HeapInternal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadKey;
import unnamed.DownloadStatusEntry;

/**
 * Screen for choosing a reminder's instruction type and count, and for downloading or removing
 * that type's audio file.
 */
public class ReminderTypeFragment extends BaseActivityFragment {

    @BindView(R.id.tv_desc)
    public AppCompatTextView tv_desc;
    @BindView(R.id.ll_no_of_reminders)
    public LinearLayout ll_no_of_reminders;
    @BindView(R.id.sp_number)
    public AppCompatSpinner sp_number;
    @BindView(R.id.btn_download)
    public AppCompatButton btn_download;
    @BindView(R.id.btn_update_download)
    public AppCompatButton btn_update_download;

    /**
     * Fields read in onCreate from the arguments that newInstance sets, so a fragment recreated by
     * the system gets them back.
     */
    private AppConstants.MeditationStyle reminderMode;
    private ReminderInstructionType reminderType;
    private boolean isDownloaded;
    /**
     * Guards the receiver so repeated "downloading" broadcasts refresh the button only once.
     */
    private boolean downloadComplete;
    private boolean fromTimerScreen;
    private ArrayList<String> numberOptions = new ArrayList<>();
    /**
     * Zero-based spinner index: a reminder count of 3 is stored as 2.
     */
    private int spinnerPosition;

    private Globals globals;

    /**
     * Syncs the download button label with the stored flag or, failing that, with the matching
     * fetch entry's status.
     */
    private void refreshDownloadButton() {

        updateUpdateButtonVisibility();

        if (reminderType != null) {
            if (reminderType.getIsDownloaded() != null && reminderType.getIsDownloaded()) {
                HeapInternal.suppress_android_widget_TextView_setText(btn_download,
                        getString(R.string.text_remove_download));
                isDownloaded = true;
            } else {

                // Only the entry whose id equals the stored downloading media id changes the
                // label; with no match the label stays as it was.
                List<DownloadStatusEntry> dlStatus = globals.fetchManager.get();

                if (dlStatus.size() > 0 && reminderType.getDownloadingMediaID() != null) {

                    for (DownloadStatusEntry dl : dlStatus) {

                        // Compared with ==; works only while getDownloadingMediaID returns a value
                        // that compares by value here.
                        if (dl.getId() == reminderType.getDownloadingMediaID()) {

                            switch (dl.getStatus()) {
                                case 901: //downloading
                                    HeapInternal.suppress_android_widget_TextView_setText(btn_download,
                                            getString(R.string.text_downloading));
                                    break;
                                case 900: //waiting
                                    HeapInternal.suppress_android_widget_TextView_setText(btn_download,
                                            getString(R.string.text_waiting));
                                    break;
                                case 903: //finished
                                    HeapInternal.suppress_android_widget_TextView_setText(btn_download,
                                            getString(R.string.text_remove_download));
                                    // Marks the type downloaded in memory only; it is not written
                                    // back to the DAO here.
                                    reminderType.setIsDownloaded(true);
                                    isDownloaded = true;
                                    break;
                                default:
                                    HeapInternal.suppress_android_widget_TextView_setText(btn_download,
                                            getString(R.string.text_download));
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Options are the strings "1" to "6", so index 0 is one reminder.
     */
    private void setupNumberSpinner() {

        // Refills the field list, so each call leaves exactly six entries.
        numberOptions.clear();
        for (int i = 1; i <= 6; i++) {
            numberOptions.add(String.valueOf(i));
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getHostActivity(),
                android.R.layout.simple_spinner_item, numberOptions);
        // DropDown layout style
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Attaching Data Adapter To Spinner
        sp_number.setAdapter(dataAdapter);
    }

    /**
     * Cancels a matching fetch entry or else drops the local file, then clears the stored path, id
     * and flag.
     */
    private void removeDownload() {

        // Reloads the record by id so the removal is applied to the stored copy rather than the
        // in-memory one.
        ReminderInstructionType inst = globals.getReminderInstructionType(reminderType.ReminderInstructionTypeId);

        if(inst != null) {
            boolean hasDownloaded = false;
            List<DownloadStatusEntry> status = globals.fetchManager.get();

            if (status.size() > 0) {
                for (DownloadStatusEntry dl : status) {
                    // An entry matches only when both its target path and its source URL equal the
                    // record's.
                    if (dl.getFilePath().equals(inst.getPath()) && dl.getUrl().equals(inst.getFile())) {
                        globals.fetchManager.remove(dl.getId());
                        hasDownloaded = true;
                        break;
                    }
                }
            }

            // The local file is deleted right away when no fetch entry matched.
            if (!hasDownloaded && inst.getPath() != null) {
                File file = new File(inst.getPath());
                file.delete();
            }

            inst.setDownloadingMediaID(null);
            inst.setPath(null);
            inst.setIsDownloaded(false);

            globals.getReminderInstructionTypeDao2().update(inst);
            reminderType = inst;

            HeapInternal.suppress_android_widget_TextView_setText(btn_download, getString(R.string.text_download));
            btn_update_download.setVisibility(View.GONE);
            isDownloaded = false;
        }
    }

    /**
     * Update button shows only for a downloaded type whose media timestamp differs from the one
     * recorded at download; it is left untouched if either timestamp is null.
     */
    private void updateUpdateButtonVisibility() {

        if (reminderType != null && reminderType.DownloadUpdateDateTime != null &&
                reminderType.MediaUpdatedDateTime != null) {
            // Zero means no download timestamp was ever recorded.
            if(reminderType.DownloadUpdateDateTime == 0 || !reminderType.getIsDownloaded() ||
                    reminderType.MediaUpdatedDateTime.equals(reminderType.DownloadUpdateDateTime)) {
                btn_update_download.setVisibility(View.GONE);
            } else {
                btn_update_download.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds the cache target from the URL's last segment, e.g. ".../a/b/bell.mp3" becomes
     * "<cacheDir>/ReminderInstructionType/bell.mp3"; two files with the same name share one path.
     */
    private String buildDownloadPath(String fileName){

        String file = Uri.parse(fileName).getLastPathSegment();
        return String.valueOf(Uri.parse(getContext().getCacheDir() + "/ReminderInstructionType/" +
                file));
    }

    /**
     * Listens for the local "DownloadComplete" broadcast registered in onCreateView.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Bundle bundle = intent.getExtras();

            // Status 901 (downloading) refreshes the button only once
            if (bundle != null && bundle.getInt("FetchStatus") == 901) {
                if (!downloadComplete) {
                    downloadComplete = true;
                    refreshDownloadButton();
                }
            } else {
                refreshDownloadButton();
            }
        }
    };

    /**
     * Arguments go into a Bundle that onCreate reads into the fields; reminderPosition is one-based.
     */
    static public ReminderTypeFragment newInstance(AppConstants.MeditationStyle reminderMode,
                                                   ReminderInstructionType reminderType,
                                                   int reminderPosition, boolean fromTimerScreen) {
        ReminderTypeFragment inst = new ReminderTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ReminderMode", reminderMode);
        bundle.putSerializable("ReminderType", reminderType);
        bundle.putInt("ReminderPosition", reminderPosition);
        bundle.putBoolean("FromTimerScreen", fromTimerScreen);
        inst.setArguments(bundle);
        return inst;
    }

    /**
     * Starts a download when none is recorded, otherwise asks before removing it.
     */
    @OnClick(R.id.btn_download)
    public void onViewClicked() {

        final String file = reminderType.File;

        final String fullPath = buildDownloadPath(file);

        if (!isDownloaded) {

            //Confirm internet connection
            if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
                return;
            }

            // A non-empty stored path counts as already downloaded or in progress, so no second
            // request is queued.
            if (reminderType.getPath() != null && !reminderType.getPath().isEmpty()) {
                Globals.showNormalToast(getHostActivity(), getString(R.string.already_download_msg));
            } else {

                reminderType.setPath(fullPath);
                reminderType.setIsDownloaded(false);
                reminderType.setDownloadingMediaID(globals.enqueueDownload(new DownloadKey(file, fullPath)));
                // Records the media timestamp at download time so updateUpdateButtonVisibility can
                // spot a newer media version later.
                reminderType.setDownloadUpdateDateTime(reminderType.MediaUpdatedDateTime);
                globals.getReminderInstructionTypeDao2().update(reminderType);

                refreshDownloadButton();
            }

        } else {
            //Remove download.
            Globals.showTermsDialog(getHostActivity(), new Globals.DialogListener() {
                @Override
                public void onPositive(int where) {
                    removeDownload();
                }

                @Override
                public void onNegative() {

                }
            }, getString(R.string.alert_title), getString(R.string.delete_confirm_msg), getString(R.string.text_yes),
                    getString(R.string.text_no), true, false, 0, Gravity.CENTER);
        }
    }

    /**
     * Re-downloads: drops the old fetch entry or file, then queues a fresh request for the same
     * path.
     */
    @OnClick(R.id.btn_update_download)
    public void onViewUpdateClick() {

        ReminderInstructionType inst = globals.getReminderInstructionType(reminderType.ReminderInstructionTypeId);

        if(inst != null) {
            List<DownloadStatusEntry> status = globals.fetchManager.get();

            if (status.size() > 0) {
                for (DownloadStatusEntry dl : status) {
                    if (dl.getFilePath().equals(inst.getPath()) && dl.getUrl().equals(inst.getFile())) {
                        globals.fetchManager.remove(dl.getId());
                        break;
                    }
                }
            }

            if (inst.getPath() != null) {
                File file = new File(inst.getPath());
                file.delete();
            }
        }

        btn_update_download.setVisibility(View.GONE);
        // Set before the connectivity check, so going offline leaves the button in download mode.
        isDownloaded = false;

        final String file = reminderType.File;
        final String fullPath = buildDownloadPath(file);

        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
            return;
        }

        reminderType.setPath(fullPath);
        reminderType.setIsDownloaded(false);
        reminderType.setDownloadingMediaID(globals.enqueueDownload(new DownloadKey(file, fullPath)));
        reminderType.setDownloadUpdateDateTime(reminderType.MediaUpdatedDateTime);
        globals.getReminderInstructionTypeDao2().update(reminderType);

        refreshDownloadButton();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        reminderMode = (AppConstants.MeditationStyle) getArguments().getSerializable("ReminderMode");
        reminderType = (ReminderInstructionType) getArguments().getSerializable("ReminderType");
        spinnerPosition = getArguments().getInt("ReminderPosition") - 1;
        fromTimerScreen = getArguments().getBoolean("FromTimerScreen");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.timer_menu, menu);

        menu.findItem(R.id.action_timer_save).setOnMenuItemClickListener(item ->
                onSaveClicked(item));
    }

    /**
     * Returns the chosen type and count to the timer screen or the host activity, then closes; a
     * count of 0 means reminders are off.
     */
    private boolean onSaveClicked(MenuItem item) {

        Intent returnIntent = new Intent();
        returnIntent.putExtra("reminder", reminderType);

        if(reminderMode == AppConstants.MeditationStyle.none) {
            returnIntent.putExtra("NoOfReminder", 0);
        } else {
            // Spinner items are the strings "1" to "6", so parsing cannot fail.
            returnIntent.putExtra("NoOfReminder", Integer.parseInt((String) sp_number.getSelectedItem()));
        }

        if(fromTimerScreen) {
            TimerFragment.getInstance().applyMenuResult(AppConstants.SoundSetting.reminder.ordinal(),
                    returnIntent);
        } else {
            if(getHostActivity() instanceof NavigationActivity) {
                ((NavigationActivity) getHostActivity()).onFragmentActivityResult(
                        AppConstants.SoundSetting.reminder.ordinal(), returnIntent);
            }
        }

        goBack();
        return false;
    }

    @Override
    public void onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reminder_menu, container, false);
        ButterKnife.bind(this, view);

        // Must run before refreshDownloadButton below, which reads globals.fetchManager.
        globals = (Globals) getHostActivity().getApplicationContext();

        btn_download.setTextColor(Globals.getTypeColor(getHostActivity(),
                AppConstants.NavigationSection.Meditate));

        // Registered on every view creation but unregistered only in onDestroy.
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(downloadReceiver,
                new IntentFilter("DownloadComplete"));

        switch (reminderMode) {

            // With reminders off there is nothing to download or count, so these controls are
            // hidden.
            case none:
                tv_desc.setVisibility(View.GONE);
                ll_no_of_reminders.setVisibility(View.GONE);
                btn_download.setVisibility(View.GONE);
                break;

            default:
                tv_desc.setVisibility(View.VISIBLE);
                ll_no_of_reminders.setVisibility(View.VISIBLE);
                btn_download.setVisibility(View.VISIBLE);
                refreshDownloadButton();
        }

        HeapInternal.suppress_android_widget_TextView_setText(tv_desc, reminderType.Description);
        // Adapter must be attached before setSelection, or the index would have no item.
        setupNumberSpinner();
        sp_number.setSelection(spinnerPosition);

        return view;
    }

    /**
     * Unregistration errors are printed and ignored so super.onDestroy always runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (downloadReceiver != null) {
                LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
