package com.cymelix.mydownloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.greendao.db.Categories;
import com.cymelix.greendao.db.Downloads;
import com.cymelix.greendao.db.DownloadsDao;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.ProgramMediaDao;
import com.cymelix.model.DrawerItems;
import com.cymelix.model.MainMenu;
import com.cymelix.program.PdfViewerActivity;
import com.cymelix.program.VideoPlayerActivity;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.cymelix.utility.HeaderLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadKey;

/**
 * My Downloads: every downloaded or downloading item, searchable by title and filtered by section.
 * A finished item plays in its player (audio in the dialog player, video, PDF); a row can be
 * deleted, cancelled, retried, brought up to date, and a PDF shared or printed.
 */
public class MyDownloadsFragment extends BaseActivityFragment implements DownloadsAdapter.DownloadActionListener, TextWatcher {

    @BindView(R.id.rv_downloads)
    public RecyclerView rv_downloads;
    @BindView(R.id.tv_no_data)
    public TextView tv_no_data;
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.ll_search)
    public LinearLayout ll_search;
    @BindView(R.id.ll_filter)
    public LinearLayout ll_filter;
    @BindView(R.id.ll_headerlayout)
    public HeaderLayout ll_headerlayout;

    private Globals globals;
    private DownloadsAdapter adapter;
    /** The section shown, or 0 for all */
    private int sectionFilter = 0;
    /**
     * Only registered between onResume and onPause. Completions while paused are picked up by the
     * reload in onResume.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDownloads();
        }
    };

    public static MyDownloadsFragment newInstance(Context context) {
        MyDownloadsFragment fragment = new MyDownloadsFragment();
        Bundle args = new Bundle();
        args.putString("Title", context.getString(R.string.action_my_download).toUpperCase());
        args.putSerializable("TabType", AppConstants.NavigationSection.Other);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globals = (Globals) getHostActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_downloads, container, false);
        ButterKnife.bind(this, view);
        adapter = new DownloadsAdapter(getHostActivity(), this, globals);
        // the adapter reads its list at the first layout, which may come before onResume loads the rows
        adapter.setDownloads(new ArrayList<>());
        // The position is in the adapter's current, possibly filtered, list.
        adapter.setOnItemClickListener((parent, v, position, id) -> play(position));
        rv_downloads.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        rv_downloads.setAdapter(adapter);
        et_search.addTextChangedListener(this);
        ll_filter.setOnClickListener(this::showFilterMenu);
        ll_headerlayout.bindDrawerItem(getHostActivity(), getChildFragmentManager(), DrawerItems.DrawerItemType.mydownload, getString(R.string.action_my_download));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so the receiver never reloads a paused
        // screen.
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(downloadReceiver, new IntentFilter("DownloadComplete"));
        loadDownloads();
    }

    @Override
    public void onPause() {
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(downloadReceiver);
        super.onPause();
    }

    private void loadDownloads() {
        // Before onCreateView there is no adapter and nothing to fill.
        if (adapter == null) return;
        // sectionFilter 0 takes every row; any other value keeps rows whose TabType equals it.
        // Newest DownloadId comes first in both cases.
        List<Downloads> rows = sectionFilter == 0
                ? globals.getDownloadsDao2().queryBuilder().orderDesc(DownloadsDao.Properties.DownloadId).list()
                : globals.getDownloadsDao2().queryBuilder().where(DownloadsDao.Properties.TabType.eq(sectionFilter)).orderDesc(DownloadsDao.Properties.DownloadId).list();
        // The adapter gets its own copy, so its filtering never touches the query result.
        adapter.setDownloads(new ArrayList<>(rows));
        String query = et_search.getText().toString();
        // The search text survives a reload, so it is applied again. With a query the filtered
        // count decides the empty state; without one the raw row count does.
        if (!query.isEmpty()) adapter.getFilter().filter(query);
        else onFilteredCount(rows.size());
    }

    private void showFilterMenu(View anchor) {
        // sections and names are parallel arrays; index i of one goes with index i of the other.
        AppConstants.NavigationSection[] sections = {AppConstants.NavigationSection.Learn, AppConstants.NavigationSection.Meditate,
                AppConstants.NavigationSection.Neurosync, AppConstants.NavigationSection.Timer};
        int[] names = {R.string.learn, R.string.meditate, R.string.text_neurosync, R.string.title_timer};
        PopupMenu menu = new PopupMenu(getHostActivity(), anchor);
        // "All" has item id 0, which loadDownloads reads as no filter. No section id may therefore
        // be 0.
        menu.getMenu().add(0, 0, 0, R.string.text_all);
        // Each item id is the section id. Order i + 1 places the sections after "All".
        for (int i = 0; i < sections.length; i++) menu.getMenu().add(0, sections[i].getId(), i + 1, names[i]);
        menu.setOnMenuItemClickListener(item -> {
            sectionFilter = item.getItemId();
            loadDownloads();
            return true;
        });
        menu.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every keystroke filters again, and an empty text restores the full list.
        adapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onFilteredCount(int count) {
        tv_no_data.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        rv_downloads.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    /** Opens a finished download in the player for its media type */
    private void play(int position) {
        // Guards against positions from a click that arrives after the list shrank.
        if (position < 0 || position >= adapter.getItemCount()) return;
        Downloads download = adapter.getItem(position);
        // A null flag counts as not downloaded, so tapping an unfinished row does nothing.
        if (!Boolean.TRUE.equals(download.getIsDownloaded())) return;
        // The file can be gone even though the row says it is downloaded.
        if (download.getPath() == null || !new File(download.getPath()).exists()) {
            Globals.showNormalToast(getHostActivity(), getString(R.string.text_file_missing));
            return;
        }
        int tabColor = Globals.getTypeColor(getHostActivity(), download.getTabType());
        String title = titleOf(download);
        Intent intent;
        // 2 opens the video player, 3 the PDF viewer, and any other value the audio dialog player.
        switch (download.getMediaTypeId()) {
            case 2:
                intent = new Intent(getHostActivity(), VideoPlayerActivity.class);
                // Video gets a file Uri; the PDF viewer and the audio player get the plain path.
                intent.putExtra("videoLink", Uri.fromFile(new File(download.getPath())));
                intent.putExtra("IsMediaInFemaleVoice", Boolean.TRUE.equals(download.getIsMediaInFemaleVoice()));
                putProgramExtras(intent, download, title, tabColor);
                break;
            case 3:
                intent = new Intent(getHostActivity(), PdfViewerActivity.class);
                intent.putExtra("PDFURL", download.getPath());
                intent.putExtra("IsFromDownload", true);
                putProgramExtras(intent, download, title, tabColor);
                break;
            default:
                intent = new Intent(getHostActivity(), AudioPlayerAsDialogActivity.class);
                intent.putExtra("audioLink", download.getPath());
                intent.putExtra("Title", title);
                intent.putExtra("TabColor", tabColor);
                break;
        }
        startActivity(intent);
    }

    /**
     * menuType and ProgramList are only added when the row's category is found; the players get no
     * category context otherwise.
     */
    private void putProgramExtras(Intent intent, Downloads download, String title, int tabColor) {
        intent.putExtra("Title", title);
        intent.putExtra("TabColor", tabColor);
        intent.putExtra("TabType", download.getTabType());
        intent.putExtra("ProgramMediaId", download.getProgramMediaId());
        intent.putExtra("ProgramId", download.getProgramId());
        Categories category = download.getCategoryId() == null ? null : globals.getCategory(download.getCategoryId());
        if (category != null) {
            intent.putExtra("menuType", new MainMenu(globals.getMenuType(category.getTypeId()), category.getCategoryId(), MainMenu.getCategoryName(getHostActivity(), category),
                    MainMenu.getAction(category.getAction()), MainMenu.getStatus(category.getStatus()), category.getTotalMediaCount(), category.getTotalMediaPlayCount()));
            intent.putExtra("ProgramList", new ArrayList<>(globals.getProgramsByCategory(category.getCategoryId(), 0)));
        }
    }

    private String titleOf(Downloads download) {
        ProgramMedia media = mediaOf(download);
        // Prefers the media's current title and falls back to the title stored with the download.
        return media != null && media.Title != null ? media.Title : download.getTitle();
    }

    private ProgramMedia mediaOf(Downloads download) {
        if (download.getProgramMediaId() == null) return null;
        // Takes the first match, or null when none is stored.
        return globals.getProgramMediaDao2().queryBuilder().where(ProgramMediaDao.Properties.ProgramMediaId.eq(download.getProgramMediaId())).limit(1).unique();
    }

    @Override
    public void onDelete(int adapterPosition) {
        // The row is read before the dialog opens, so the one deleted is the one tapped even if
        // the list reloads meanwhile.
        Downloads download = adapter.getItem(adapterPosition);
        Globals.showTermsDialog(getHostActivity(), new Globals.DialogListener() {
            @Override
            public void onPositive(int which) {
                // A download is keyed by user, section, media id and voice, so the same media in
                // the other voice is left alone.
                globals.removeUserDownload(globals.getUserLoginDetail().Data.UserId, download.getTabType(), download.getProgramMediaId(),
                        Boolean.TRUE.equals(download.getIsMediaInFemaleVoice()));
                loadDownloads();
            }

            @Override
            public void onNegative() {
            }
        }, getString(R.string.alert_title), getString(R.string.delete_confirm_msg), getString(R.string.text_yes), getString(R.string.text_no), true, false, 0, Gravity.CENTER);
    }

    @Override
    public void onCancel(int adapterPosition) {
        Downloads download = adapter.getItem(adapterPosition);
        // The transfer is stopped before its row is removed.
        globals.cancelDownload(download.getMediaTypeId(), download.getPath(), download.getRemoteURL());
        globals.removeUserDownload(globals.getUserLoginDetail().Data.UserId, download.getTabType(), download.getProgramMediaId(),
                Boolean.TRUE.equals(download.getIsMediaInFemaleVoice()));
        loadDownloads();
    }

    @Override
    public void onRetry(int adapterPosition) {
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) return;
        globals.retryDownload(getHostActivity(), adapter.getItem(adapterPosition));
        // Only this row is rebound; the list is not reloaded.
        adapter.notifyItemChanged(adapterPosition);
    }

    /** Downloads the media's current file in place of the stored one */
    @Override
    public void onUpdate(int adapterPosition) {
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) return;
        Downloads download = adapter.getItem(adapterPosition);
        ProgramMedia media = mediaOf(download);
        if (media == null) return;
        boolean femaleVoice = Boolean.TRUE.equals(download.getIsMediaInFemaleVoice());
        boolean cloudFront = globals.getUserLoginDetail().Data.IsCloudFrontEnable;
        String remoteUrl;
        // Video picks a streaming URL by the CloudFront flag and the voice; every other type picks
        // a file by voice.
        if (media.MediaTypeId == 2)
            remoteUrl = cloudFront ? (femaleVoice ? media.CloudFrontFemaleStreamURL : media.CloudFrontStreamingURL) : (femaleVoice ? media.FemaleStreamingURL : media.StreamingURL);
        else
            remoteUrl = femaleVoice ? media.FemaleFile : media.File;
        // Without a URL nothing is changed and the stored download stays as it was.
        if (remoteUrl == null || remoteUrl.isEmpty()) return;
        // Cancels using the old path and URL, so it must run before the row is pointed at the new
        // URL.
        globals.cancelDownload(download.getMediaTypeId(), download.getPath(), download.getRemoteURL());
        download.setRemoteURL(remoteUrl);
        download.setIsDownloaded(false);
        // The row then carries the update time of the voice actually fetched.
        download.setMediaUpdatedDateTime(femaleVoice ? media.FemaleMediaUpdatedDateTime : media.MediaUpdatedDateTime);
        // Video is saved first and then restarted through retryDownload. Other types get a new
        // path and a queued id, and are saved afterwards.
        if (media.MediaTypeId == 2) {
            globals.getDownloadsDao2().insertOrReplace(download);
            globals.retryDownload(getHostActivity(), download);
        } else {
            String path = globals.getDownloadFilePath(remoteUrl, media.ProgramMediaId, femaleVoice);
            download.setPath(path);
            download.setDownloadingMediaID(globals.enqueueDownload(new DownloadKey(remoteUrl, path)));
            globals.getDownloadsDao2().insertOrReplace(download);
        }
        loadDownloads();
    }

    @Override
    public void onShare(int adapterPosition) {
        Downloads download = adapter.getItem(adapterPosition);
        File file = new File(download.getPath());
        if (!file.exists()) {
            Globals.showNormalToast(getHostActivity(), getString(R.string.text_file_missing));
            return;
        }
        // The authority must equal the one declared for the app's FileProvider, package name plus
        // ".provider".
        Uri uri = FileProvider.getUriForFile(getHostActivity(), getHostActivity().getPackageName() + ".provider", file);
        // The type is always application/pdf. The read grant lets the chosen app open the content
        // Uri.
        Intent share = new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_SUBJECT, titleOf(download)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(share, titleOf(download)));
    }

    @Override
    public void onPrint(int adapterPosition) {
        Downloads download = adapter.getItem(adapterPosition);
        // The file can be gone even though the row is still listed.
        if (!new File(download.getPath()).exists()) {
            Globals.showNormalToast(getHostActivity(), getString(R.string.text_file_missing));
            return;
        }
        PrintManager printManager = (PrintManager) getHostActivity().getSystemService(Context.PRINT_SERVICE);
        // getSystemService can return null, and then nothing is printed.
        if (printManager == null) return;
        printManager.print(titleOf(download), new FilePrintAdapter(getHostActivity(), download.getPath()), null);
        // Started after the job is handed to the print manager.
        getHostActivity().startService(new Intent(getHostActivity(), PrintJobMonitorService.class));
    }
}
