/*
 * Shows the sounds of one background-sound category as a list. The user can preview each sound
 * with an ExoPlayer, download it for offline use, and pick one to send back to the calling screen.
 * onViewCreated reads the category ids, registers a local broadcast receiver for download
 * progress, and after a 300 ms delay fetches the list from the server; if the fetch fails, it
 * loads the JSON copy cached on the category row instead. Each fetched or cached item is checked
 * against the local download tables to set its download status before the adapter is bound.
 * Playback state is shared through playingIndex, a single lazily built player and a handler that
 * polls the play position once a second.
 */
package com.cymelix.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.greendao.db.BackgroundSoundCategories;
import com.cymelix.greendao.db.Downloads;
import com.cymelix.greendao.db.DownloadsDao;
import com.cymelix.greendao.db.UserDownloads;
import com.cymelix.model.BackgroungSoundMedia;
import com.cymelix.model.BellsBowlsAndChimes;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

import org.greenrobot.greendao.AbstractDao;
import unnamed.ApiClient;
import unnamed.DownloadKey;
import unnamed.DownloadStatusEntry;
import org.jetbrains.annotations.NotNull;
import unnamed.TabFragmentHelper;
import com.google.gson.reflect.TypeToken;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * A simple {@link Fragment} subclass.
 */
public class BackgroundSoundMediaFragment extends BaseActivityFragment implements BackgroundSoundAdapter.SoundActionListener, AdapterView.OnItemClickListener, Globals.DialogListener, Player.Listener {


    /**
     * Rows shown by the adapter. The list is cleared and refilled on each successful fetch or
     * cache load, and the positions the adapter reports are indices into it.
     */
    private ArrayList<BackgroungSoundMedia.Data> mediaList = new ArrayList<>();
    private BackgroundSoundAdapter mediaAdapter;
    /**
     * Set to this fragment in onViewCreated and handed to the adapter when showMediaList first
     * builds it.
     */
    private BackgroundSoundAdapter.SoundActionListener adapterListener;
    private Globals globals;
    /**
     * Both come from the fragment arguments in onViewCreated. soundCategoryId chooses which sound
     * list is fetched and which category row caches it; categoryId is only written into new
     * download rows.
     */
    private int categoryId, soundCategoryId;

    /**
     * Logged-in user's id, used to scope download rows so that one user's downloads are not
     * reported as another's.
     */
    private String userId;

    /**
     * Read from the "ForEditPreset" argument and false when it is absent; it decides where
     * onSaveMenuClick delivers the chosen sound.
     */
    private boolean forEditPreset;

    /**
     * Set only by onItemClick, and only for an enabled sound that is selectable under the current
     * connectivity.
     */
    private BackgroungSoundMedia.Data selectedMedia;

    @BindView(R.id.rv_media)
    public RecyclerView rv_media;
    /**
     * Built on the first playSound and set back to null by releasePlayer, which is why most
     * callers check it for null.
     */
    private ExoPlayer player;
    /**
     * Static handle to the instance whose view was created most recently; it is assigned in
     * onViewCreated and returned by getInstance.
     */
    private static BackgroundSoundMediaFragment currentInstance = null;


    /**
     * Position of the row last started by playSound. It stays 0, the int default, until a sound is
     * started.
     */
    private int playingIndex;
    /**
     * Points at this fragment, so the positive answer of the cancel and remove dialogs arrives in
     * onPositive.
     */
    private Globals.DialogListener confirmListener;
    /**
     * Runs progressRunnable. Each place that posts it removes pending callbacks first, so at most
     * one tick is queued.
     */
    private Handler handler = new Handler();

    public BackgroundSoundMediaFragment() {
        // Required empty public constructor
    }

    /**
     * Toggles the sound at the playing index. If the player reports playing, or the adapter still
     * marks that index as playing, it pauses and clears the row's playing state; otherwise it
     * starts the given position. Callers must ensure player is non-null, since player.isPlaying() is
     * called first.
     */
    private void togglePlayback(int position) {
        if (player.isPlaying() || mediaList.get(playingIndex).isPlaying) {
            player.setPlayWhenReady(false);  //pause
            mediaAdapter.stopSound(playingIndex);
        } else {
            playSound(position, true);  //play
        }
    }

    /**
     * Returns true only when the server gives a nonzero MediaUpdatedDateTime and a download row
     * with the same media id stores a different, non-null timestamp. For example, server 200 and
     * stored 100 give true; stored 200, a null stored value, no row, or a server value of 0 all
     * give false. The row is looked up by media id alone, not by user or tab type.
     */
    private boolean needsMediaUpdate(BackgroungSoundMedia.Data sound) {
        if (sound.MediaUpdatedDateTime != 0) {
            Downloads media = (Downloads) globals.getDownloadsDao2().queryBuilder().where(
                    DownloadsDao.Properties.ProgramMediaId.eq(sound.SoundMediaId)).unique();
            if (media != null && media.getMediaUpdatedDateTime() != null && !media.getMediaUpdatedDateTime().equals(sound.MediaUpdatedDateTime)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finds the first fetch-manager entry whose URL equals filePath and maps its status: 900 to 3,
     * 901 to 2 and 903 to 1, so 903 becomes the list's downloaded value. Any other status, or no
     * matching entry, gives 0. The fetch manager is created on demand if needed.
     */
    private int getDownloadStatus(String filePath) {
        if (globals.fetchManager == null)
            globals.initFetch();
        List<DownloadStatusEntry> list = globals.fetchManager.get();
        // An empty entry list falls through to 0, the same result as no match.
        if (list.size() > 0) {
            for (DownloadStatusEntry entry : list) {
                if (entry.getUrl().equals(filePath)) {
                    // map the fetch status code to the list's download status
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
        }
        return 0;
    }

    /**
     * Posts soundCategoryId to the background-sound media endpoint. On success, the items are run
     * through addMediaItem, the raw list is cached on the category row, and the adapter is bound.
     * Both error paths load the cached list instead, so the screen still fills when offline.
     */
    private void fetchMediaList() {
        String url =getString(R.string.server_url) + getString(R.string.get_bg_sound_media_url);
        JSONObject req = ApiClient.getInstanceWithHeaders().soundCategoryJson(soundCategoryId);
        new ServerRequest(getHostActivity(), url, req, true, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject jsonObject) {
                Gson gson = new Gson();
                BackgroungSoundMedia backgroungSoundMedia = gson.fromJson(jsonObject.toString(), BackgroungSoundMedia.class);
                // The list is rebuilt only when the server reports success and sends data;
                // otherwise the server's message is shown and the current rows stay.
                if (backgroungSoundMedia.IsSuccess && backgroungSoundMedia.Data != null) {
                    mediaList.clear();
                    for (BackgroungSoundMedia.Data sound : backgroungSoundMedia.Data) {
                        addMediaItem(sound);
                    }
                    // saveMediaList receives the same objects that addMediaItem has just
                    // annotated, so the cache is written after the download fields are set.
                    saveMediaList(backgroungSoundMedia.Data);
                    showMediaList();

                } else {
                    Globals.showNormalToast(getHostActivity(), backgroungSoundMedia.Message);
                }

            }

            @Override
            public void onError(int errorCode, String msg) {
                loadCachedMedia();
            }
        }, this::onFetchError).send();
    }

    /**
     * Returns the stored local path when the current user has a tab-type-4 download row for this
     * media id and path and isOnline is true; otherwise it returns the path it was given.
     * playSound passes isStartSound as isOnline, so a replay after the update dialog streams the
     * given path.
     */
    private String resolvePath(String path, int categoryId,int mediaId,Boolean isOnline) {
        Downloads media = globals.getDownloadByPath(mediaId,path,userId,4, false);
        return media != null && isOnline ? media.getPath() : path;
    }

    /**
     * Null until some instance reaches onViewCreated.
     */
    public static BackgroundSoundMediaFragment getInstance() {
        return currentInstance;
    }

    /**
     * The sound picked in this list and not yet saved, or null.
     */
    public BackgroungSoundMedia.Data getSelectedMedia() {
        return selectedMedia;
    }


    /**
     * Error callback passed to ServerRequest; like onError, it falls back to the cached list.
     */
    private void onFetchError(String err) {
        loadCachedMedia();
    }

    /**
     * Packs the selection with its category name, sound type id and sound type name into an
     * Intent. It re-enables BackgroundSoundFragment, leaves this screen, then delivers the Intent
     * under the backgroundSound ordinal as request code. In edit-preset mode
     * BackgroundSoundFragment receives it; otherwise NavigationActivity does and the Meditate back
     * stack is cleared. Returning true marks the menu click as consumed; with nothing selected,
     * only an error toast is shown.
     */
    private boolean onSaveMenuClick(MenuItem item) {
        Intent resultIntent = new Intent();
        if (selectedMedia != null) {
            resultIntent.putExtra("soundMedia", selectedMedia);
            BackgroundSoundCategories category = globals.getBackgroundSoundCategory(soundCategoryId);
            resultIntent.putExtra("SoundCategoryName", category.Name);
            resultIntent.putExtra("SoundTypeId", category.SoundTypeId);
            resultIntent.putExtra("SoundTypeName", category.SoundTypeName);
            BackgroundSoundFragment.getInstance().setAllowed(true);
            goBack();
            if (forEditPreset)
                BackgroundSoundFragment.getInstance().forwardResult(AppConstants.SoundSetting.backgroundSound.ordinal(), resultIntent);
            else {
                // Only a NavigationActivity host receives the result here; with any other host the
                // Intent is dropped, though the back stack is still cleared.
                if (getHostActivity() instanceof NavigationActivity) {
                    ((NavigationActivity) getHostActivity()).onFragmentActivityResult(AppConstants.SoundSetting.backgroundSound.ordinal(), resultIntent);
                    ((NavigationActivity) getHostActivity()).syncBottomNavigation(true);
                }
                TabFragmentHelper.clearBackStack(AppConstants.NavigationSection.Meditate);
            }
        } else
            Globals.showNormalToast(getHostActivity(), getString(R.string.err_ambient_sound));

        return true;
    }

    /**
     * With isStartSound true and an outdated download, shows a dialog instead of playing. Both
     * buttons replay with isStartSound false, so the check is skipped the second time; the update
     * button also re-queues the download. Otherwise it records playingIndex, marks the row as
     * playing, builds the player if needed, chooses a source, prepares and starts it, then applies
     * the stored volume. Any exception is printed and otherwise ignored.
     */
    private void playSound(int position, Boolean isStartSound) {
        String path;
        try {

            if (needsMediaUpdate(mediaAdapter.getSound(position)) && isStartSound) {
                Globals.showTermsDialog(getHostActivity(), new Globals.DialogListener() {
                    // The position seen here is the dialog's own argument, the same position
                    // passed to showTermsDialog below; it shadows the outer one.
                    @Override
                    public void onPositive(int position) {
                        playSound(position, false);
                    }

                    @Override
                    public void onNegative() {
                        playSound(position, false);
                        onUpdateDownload(position);
                    }
                }, getString(R.string.media_update), getString(R.string.media_update_disc), getString(R.string.text_continue),
                        getString(R.string.text_update_download), true, false, position, Gravity.CENTER);
            } else {
                // playingIndex and the adapter's playing mark are set before the source is built,
                // so they already point at this row if building the source fails.
                playingIndex = position;
                mediaAdapter.startSound(position);
                if (player == null)
                    player = new ExoPlayer.Builder(getHostActivity()).build();
                DefaultDataSource.Factory mda = new DefaultDataSource.Factory(getHostActivity());
                ProgressiveMediaSource audioSource = null;
                // Sounds in category id 1 are played from bundled assets when the device is
                // offline, with the file name chosen from SoundMediaId by BellsBowlsAndChimes.
                if (mediaList.get(playingIndex).SoundCategoryId == 1 && !NetworkUtils.isOnlineOrShowDialog(getHostActivity(), false)) {
                    DataSpec dataSource = new DataSpec(Uri.parse("asset:///" + BellsBowlsAndChimes.getSoundPath(mediaList.get(playingIndex).SoundMediaId)));
                    com.google.android.exoplayer2.upstream.AssetDataSource rds = new com.google.android.exoplayer2.upstream.AssetDataSource(getHostActivity());
                    rds.open(dataSource);
                    audioSource = new ProgressiveMediaSource.Factory(mda).createMediaSource(MediaItem.fromUri(dataSource.uri));
                    rds.close();
                } else {
                    // resolvePath prefers the user's downloaded copy only when isStartSound is
                    // true; after the update dialog the given remote File path is used.
                    path = resolvePath(mediaList.get(playingIndex).File, mediaList.get(playingIndex).SoundCategoryId, mediaList.get(playingIndex).SoundMediaId, isStartSound);
                    // streaming from the server, so check the connection
                    if (path != null && !path.isEmpty() && !path.startsWith("/data"))
                        NetworkUtils.isOnlineOrShowDialog(getHostActivity(),true);
                    audioSource = new ProgressiveMediaSource.Factory(mda).createMediaSource(MediaItem.fromUri(Uri.parse(path)));
                }
                // Registers this fragment so that onIsPlayingChanged can start and stop the
                // progress polling.
                player.addListener(this);
                player.setMediaSource(audioSource);
                player.prepare();
                player.setPlayWhenReady(true);
                // Volume is applied after prepare so the stored AmbientSound level also reaches a
                // freshly built player.
                applyVolume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the item's download status from the local database, then always appends it. A
     * tab-type-4 row owned by this user gives 1 when finished, or else the live fetch-manager
     * status. A row owned by no matching user gives 0 with isDownloaded cleared.
     */
    private void addMediaItem(BackgroungSoundMedia.Data sound) {
        QueryBuilder<Downloads> query = globals.getDownloadQuery(sound.SoundMediaId, sound.File, 4,
                false);
        if (query.unique() != null) {
            Downloads downloads = globals.filterByUserDownload(query, userId);
            if (downloads != null) {
                if (downloads.getIsDownloaded()) {
                    sound.isDownloaded = true;
                    sound.DownloadStatus = 1; // downloaded
                } else {
                    sound.DownloadStatus = getDownloadStatus(sound.File);
                }
            } else {
                sound.isDownloaded = false;
                sound.DownloadStatus = 0; // not downloaded
            }
        } else
            sound.DownloadStatus = 0; // not downloaded
        mediaList.add(sound);
    }

    /**
     * Parses the JSON that saveMediaList stored on the category row. An empty or null list leaves
     * mediaList as it is, but showMediaList still runs. Nothing happens when the category or its
     * cached list is missing.
     */
    private void loadCachedMedia() {
        BackgroundSoundCategories category = globals.getBackgroundSoundCategory(soundCategoryId);
        if (category != null && category.BackgroundSoundMediaList != null) {
            Gson gson = new Gson();
            ArrayList<BackgroungSoundMedia.Data> list = gson.fromJson(category.BackgroundSoundMediaList, new TypeToken<ArrayList<BackgroungSoundMedia.Data>>() {
            }.getType());
            if (list != null && !list.isEmpty()) {
                mediaList.clear();
                for (BackgroungSoundMedia.Data sound : list) {
                    addMediaItem(sound);
                }
            }
            showMediaList();
        }
    }

    /**
     * Does nothing for a null or empty File. When no tab-type-4 row exists for this media id and
     * local path, it enqueues the download, inserts a Downloads row and links a UserDownloads row
     * to it. Otherwise it asks Globals to resume the existing download and shows the
     * already-downloaded toast.
     */
    private void downloadMedia(int position) {
        BackgroungSoundMedia.Data sound = mediaList.get(position);
        String file = mediaList.get(position).File;
        if (file != null && !file.isEmpty()) {
            String path = globals.getDownloadFilePath(file, sound.SoundMediaId,false);
            AbstractDao dao = globals.getDownloadsDao2();
            QueryBuilder<Downloads> media = dao.queryBuilder().where(
                    DownloadsDao.Properties.TabType.eq(4),
                    DownloadsDao.Properties.ProgramMediaId.eq(sound.SoundMediaId),
                    DownloadsDao.Properties.Path.eq(path));
            if (media.unique() == null) {
                Downloads downloads = new Downloads(null, 4,
                        categoryId, null, sound.SoundCategoryId, sound.SoundMediaId,
                        1, sound.Title,
                        sound.Duration, path, sound.File, false,
                        globals.enqueueDownload(new DownloadKey(file, path)), false, null, null, sound.MediaUpdatedDateTime);

                // greenDAO's insertOrReplace returns the row id, which becomes the UserDownloads
                // link to the Downloads row just written.
                UserDownloads userDownloads = new UserDownloads(null, 0, dao.insertOrReplace(downloads),
                        userId, null);
                globals.getUserDownloadsDaoInstance().insertOrReplace(userDownloads);
                Globals.showNormalToast(getHostActivity(), getString(R.string.download_msg));
            } else {
                globals.startDownloadIfNeeded(getActivity(), userId, 4, categoryId,
                        sound.SoundMediaId, sound.File, false, false, path);
                Globals.showNormalToast(getHostActivity(), getString(R.string.already_download_msg));
                // The first-download hint is shown once, tracked by the FirstDownload preference,
                // and only on this existing-row branch.
                if (!globals.getBoolPref("FirstDownload")) {
                    Globals.showNormalToast(getHostActivity(), getString(R.string.first_download_msg));
                    globals.saveBoolPref("FirstDownload", true);
                }
            }
        }


    }

    /**
     * On each "DownloadComplete" local broadcast, re-reads the fetch status of every row not yet
     * at status 1. A row is updated and redrawn only when its status changed and the current user
     * owns a matching download row.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int fetchStatus = intent.getExtras().getInt("FetchStatus");
            if (mediaList != null) {
                for (int i = 0; i < mediaList.size(); i++) {
                    // With FetchStatus 901 the scan stops at the first row already at status 2.
                    // For example, with statuses [1, 0, 2, 0], row 0 is skipped, row 1 is checked,
                    // the loop breaks at row 2 and row 3 is never checked.
                    if (fetchStatus == 901 && mediaList.get(i).DownloadStatus == 2)
                        break;
                    BackgroungSoundMedia.Data sound = mediaList.get(i);
                    if (sound.DownloadStatus != 1) {
                        int status = getDownloadStatus(sound.File);
                        if (sound.DownloadStatus != status) {
                            QueryBuilder<Downloads> query = globals.getDownloadQuery(sound.SoundMediaId, sound.File, 4,
                                    false);
                            if (query.unique() != null) {
                                Downloads downloads = globals.filterByUserDownload(query, userId);
                                if (downloads != null) {
                                    sound.DownloadStatus = status;
                                    mediaList.set(i, sound);
                                    mediaAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Reads the AmbientSound preference as a percentage; -1 is treated as 50. For example, 75
     * becomes 0.75 and the default gives 0.5. It is a no-op without a player, and playSound calls
     * it again once a player exists.
     */
    private void applyVolume() {
        int vol = globals.getIntPrefDefault("AmbientSound");
        if (vol == -1) {
            vol = 50;
        }
        float volume = vol / (float) 100;
        if (player != null)
            player.setVolume(volume);
    }

    /**
     * Builds the adapter once, pushes the current list on every call, and attaches the adapter to
     * the RecyclerView only the first time. An empty list leaves the view untouched.
     */
    private void showMediaList() {
        if (mediaList != null && mediaList.size() > 0) {
            if (mediaAdapter == null) {
                mediaAdapter = new BackgroundSoundAdapter(getHostActivity(), adapterListener, globals);
                mediaAdapter.setItemClickListener(this);
            }
            mediaAdapter.setSounds(mediaList);

            if (rv_media.getAdapter() == null) {
                rv_media.setHasFixedSize(false);
                rv_media.setLayoutManager(new LinearLayoutManager(getHostActivity()));
                rv_media.setAdapter(mediaAdapter);
                rv_media.setNestedScrollingEnabled(false);
                rv_media.setFocusable(false);
                // With no item animator, the frequent notifyItemChanged calls from progress and
                // download updates redraw rows without change animations.
                rv_media.setItemAnimator(null);
            }
        }
    }

    /**
     * Tapping a different row clears the old row's playing mark and starts the new row on the same
     * player. For example, with row 2 playing, tapping row 5 calls stopSound(2), then playSound(5,
     * true). Tapping the current row while a player exists toggles it instead.
     */
    private void selectItem(int position) {
        if (playingIndex != position)
            mediaAdapter.stopSound(playingIndex);
        if (player != null && position == playingIndex)
            togglePlayback(position);
        else
            playSound(position, true);
    }

    /**
     * Stores the list as JSON on the category row, which loadCachedMedia reads when the server
     * cannot be reached. It is skipped when the category row is missing.
     */
    private void saveMediaList(ArrayList<BackgroungSoundMedia.Data> soundMediaList) {
        BackgroundSoundCategories category = globals.getBackgroundSoundCategory(soundCategoryId);
        if (category != null) {
            category.setBackgroundSoundMediaList(new Gson().toJson(soundMediaList));
            globals.getBackgroundSoundCategoriesDao2().update(category);
        }
    }

    private void startProgressUpdates() {
        handler.removeCallbacks(progressRunnable);
        // A zero delay runs the first tick on the handler's next pass instead of inline.
        handler.postDelayed(progressRunnable, 0);
    }

    private void updateProgress(int currentPosition) {
        // The position is in milliseconds and always goes to the row at playingIndex.
        mediaAdapter.setSoundProgress(playingIndex, currentPosition);
    }

    /**
     * Runs every 1000 ms while a player exists. Once the duration is known and the position has
     * reached it, the runnable completes playback and stops. A null player ends the chain without
     * reposting.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                if (player.getDuration() != C.TIME_UNSET && player.getCurrentPosition() >= player.getDuration()) {
                    // Media playback completed
                    onPlaybackCompleted();
                    handler.removeCallbacks(progressRunnable);
                    return;
                }

                updateProgress((int) player.getCurrentPosition());
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Disabled sounds are never played; the user gets a toast instead.
     */
    @Override
    public void onPlayPauseClick(int position) {
        if (mediaList.get(position).SoundIsEnable)
            selectItem(position);
        else
            Globals.showNormalToast(getHostActivity(), getString(R.string.sound_play_err_msg));
    }

    /**
     * Starts polling when playback begins. On pause or stop, it first checks for completion;
     * otherwise it pushes the current position and queues one tick a second later. That tick
     * reposts itself, so updates keep coming each second while paused. The completion branch
     * returns early and skips the duration update below.
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            startProgressUpdates();
        } else {
            if (player != null) {
                if (player.getDuration() != C.TIME_UNSET && player.getCurrentPosition() >= player.getDuration()) {
                    // Media playback completed
                    onPlaybackCompleted();
                    handler.removeCallbacks(progressRunnable);
                    return;
                }
                updateProgress((int) player.getCurrentPosition());
                handler.removeCallbacks(progressRunnable);
                handler.postDelayed(progressRunnable, 1000);
            }
        }
        // The duration stays TIME_UNSET until the player knows it; once known, it is sent to the
        // adapter as whole milliseconds.
        if (player.getDuration() != C.TIME_UNSET)
            mediaAdapter.setSoundDuration(playingIndex, (int) player.getDuration());
    }

    /**
     * Releasing the player clears the row's playing mark and the pending ticks; the row is then
     * redrawn to show the stopped state.
     */
    public void onPlaybackCompleted() {
        releasePlayer();
        mediaAdapter.notifyItemChanged(playingIndex);
    }

    /**
     * For an enabled sound on a connected device, queues the download, reads the status back from
     * the fetch manager and redraws the row.
     */
    @Override
    public void onDownloadClick(int postion) {
        if (mediaList.get(postion).SoundIsEnable) {
            if (NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
                downloadMedia(postion);
                getDownloadStatus(mediaList.get(postion).File);
                mediaList.get(postion).DownloadStatus = getDownloadStatus(mediaList.get(postion).File);
                mediaAdapter.notifyItemChanged(postion);
            }
        } else
            Globals.showNormalToast(getHostActivity(), getString(R.string.sound_play_err_msg));

    }

    /**
     * Clears the row's playing mark, releases the ExoPlayer and nulls it so the next playSound
     * builds a fresh one. Pending progress ticks are removed even when there was no player.
     */
    public void releasePlayer() {
        if (player != null) {
            mediaAdapter.stopSound(playingIndex);
            player.release();
            player = null;
        }
        if (handler != null)
            handler.removeCallbacks(progressRunnable);
    }

    /**
     * Shared positive action of the cancel and remove dialogs. Once the user's download is
     * removed, the row returns to status 0. The update dialog in playSound uses its own listener
     * and never reaches here.
     */
    @Override
    public void onPositive(int position) {
        if (globals.removeUserDownload(userId, 4, mediaList.get(position).SoundMediaId, false)) {
            mediaList.get(position).DownloadStatus = 0;
            mediaAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Cancelling and removing show different messages but share onPositive, so both end in the
     * same removal.
     */
    @Override
    public void onCancelDownload(int position) {
        Globals.showTermsDialog(getHostActivity(), confirmListener, getString(R.string.alert_title),
                getString(R.string.cancel_confirm_msg), getString(R.string.text_yes), getString(R.string.text_no), true, false, position, Gravity.CENTER);
    }

    @Override
    public void onRemoveDownload(int position) {
        Globals.showTermsDialog(getHostActivity(), confirmListener, getString(R.string.alert_title),
                getString(R.string.delete_confirm_msg), getString(R.string.text_yes), getString(R.string.text_no), true, false, position, Gravity.CENTER);
    }

    /**
     * Declining either confirmation leaves the row unchanged.
     */
    @Override
    public void onNegative() {
    }

    /**
     * Only for a sound with a nonzero update timestamp. It cancels the current download of the
     * existing row, which is found by media id alone. It then rewrites that row in place for the
     * new file path and timestamp, enqueues a new download and marks the list row as downloading.
     */
    @Override
    public void onUpdateDownload(final int postion) {
        if (NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
            if (mediaAdapter != null) {
                BackgroungSoundMedia.Data sound = mediaAdapter.getSound(postion);
                if (sound.MediaUpdatedDateTime != 0) {
                    Downloads media = (Downloads) globals.getDownloadsDao2().queryBuilder().where(
                            DownloadsDao.Properties.ProgramMediaId.eq(sound.SoundMediaId)).unique();
                    String file = mediaList.get(postion).File;
                    if (file != null && !file.isEmpty()) {
                        // The same path that downloadMedia computes for a first download, so both
                        // flows write to one local file location.
                        String path = globals.getDownloadFilePath(file, sound.SoundMediaId, false);

                        String mediaPath = media.getPath();
                        int tabType = media.getMediaTypeId();
                        String remoteUrl = media.getRemoteURL();
                        globals.cancelDownload(tabType,
                                mediaPath, remoteUrl);
                        media.setProgramId(sound.SoundCategoryId);
                        media.setProgramMediaId(sound.SoundMediaId);
                        media.setTitle(sound.Title);
                        media.setMediaTypeId(1);
                        media.setDuration(sound.Duration);
                        media.setPath(path);
                        media.setRemoteURL(sound.File);
                        media.setIsDownloaded(false);
                        media.setDownloadingMediaID(globals.enqueueDownload(new DownloadKey(file, path)));
                        media.setIsMediaInFemaleVoice(false);
                        media.setMediaUpdatedDateTime(sound.MediaUpdatedDateTime);
                        // The row keeps its key, so insertOrReplace overwrites it instead of
                        // adding a second row.
                        globals.getDownloadsDao2().insertOrReplace(media);
                        sound.isDownloaded = false;
                        sound.DownloadStatus = 3; // downloading
                        mediaList.set(postion, sound);
                        mediaAdapter.notifyItemChanged(postion);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which adds the save action.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            forEditPreset = getArguments().getBoolean("ForEditPreset");
        }
    }

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items added by other screens, so only timer_menu's items show.
        menu.clear();
        inflater.inflate(R.menu.timer_menu, menu);
        BackgroundSoundMediaFragment thisObject = this;
        MenuItem item = menu.findItem(R.id.action_timer_save);
        item.setOnMenuItemClickListener((MenuItem item1) -> thisObject.onSaveMenuClick(item1));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bg_media, container, false);
        // Binds rv_media, which showMediaList needs; the fetch in onViewCreated runs only after
        // this.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Stops playback and polling before unregistering the download receiver; a failed
        // unregister is only printed.
        releasePlayer();
        try {
            if (downloadReceiver != null)
                LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(downloadReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Re-enables BackgroundSoundFragment when this view goes away, matching what
        // onSaveMenuClick does before leaving.
        BackgroundSoundFragment.getInstance().setAllowed(true);
    }


    /**
     * Picks the tapped row as the selection. Category id 1, or any row while online, is selectable
     * if enabled; offline, other categories are selectable only when downloaded. Offline taps on
     * rows that are not downloaded are ignored without a message.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Records the click for analytics before it is handled.
        HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
        if (mediaList.get(position).SoundCategoryId == 1 || NetworkUtils.isOnlineOrShowDialog(getHostActivity(), false)) {
            if (mediaList.get(position).SoundIsEnable )
                selectedMedia = mediaList.get(position);
            else
                Globals.showNormalToast(getHostActivity(), getString(R.string.sound_err_msg));
        } else if (mediaList.get(position).DownloadStatus == 1) { // downloaded
            if (mediaList.get(position).SoundIsEnable)
                selectedMedia = mediaList.get(position);
            else
                Globals.showNormalToast(getHostActivity(), getString(R.string.sound_err_msg));
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the AmbientSound preference, so a level changed elsewhere takes effect on
        // return.
        applyVolume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both handles are set first, so getInstance and the dialogs see this fragment before any
        // request is made.
        currentInstance = this;
        confirmListener = this;
        // globals must be assigned before userId and initFetch, which both read it.
        globals = (Globals) getHostActivity().getApplicationContext();
        Bundle bundle = getArguments();
        userId = globals.getUserLoginDetail().Data.UserId;
        globals.initFetch();
        if (bundle != null) {
            categoryId = bundle.getInt("CategoryId");
            soundCategoryId = bundle.getInt("SoundCategoryId");
            showTitle(bundle.getString("CategoryName"));
        }

        adapterListener = this;
        // Registered before the fetch, so download broadcasts from rows in the list are not
        // missed; it is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(downloadReceiver,
                new IntentFilter("DownloadComplete"));
        // The list request is sent 300 ms after the view is created, through a new main-thread
        // Handler.
        new Handler().postDelayed(() -> BackgroundSoundMediaFragment.this.fetchMediaList(), 300);

    }

    /**
     * The remaining player callbacks forward to the default listener implementations. Only
     * onIsPlayingChanged is handled here.
     */
    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
    }

    @Override
    public void onEvents(Player playerInstance, Player.Events events) {
        Player.Listener.super.onEvents(playerInstance, events);
    }

    @Override
    public void onSeekForwardIncrementChanged(long incrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(incrementMs);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata metadata) {
        Player.Listener.super.onPlaylistMetadataChanged(metadata);
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, state);
    }

    @Override
    public void onAudioAttributesChanged(com.google.android.exoplayer2.audio.AudioAttributes attributes) {
        Player.Listener.super.onAudioAttributesChanged(attributes);
    }

    @Override
    public void onAudioSessionIdChanged(int sessionId) {
        Player.Listener.super.onAudioSessionIdChanged(sessionId);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long positionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(positionMs);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean enabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(enabled);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        Player.Listener.super.onPlaybackParametersChanged(parameters);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onTracksChanged(Tracks tracksInfo) {
        Player.Listener.super.onTracksChanged(tracksInfo);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Player.Listener.super.onPlaybackStateChanged(state);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata metadata) {
        Player.Listener.super.onMediaMetadataChanged(metadata);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean enabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(enabled);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onSeekBackIncrementChanged(long incrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(incrementMs);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onCues(List cues) {
        Player.Listener.super.onCues(cues);
    }
}
