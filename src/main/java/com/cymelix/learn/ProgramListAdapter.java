/*
 * Shows a list of programs in a RecyclerView, one row per program, and reports row taps to an
 * ActionListener. Each row is built from the first entry of the program's media list.
 * updatePrograms replaces the backing list and lets DiffUtil post the row changes, and
 * onBindViewHolder stores the application Globals and hands the row to ViewHolder.bind. bind fills
 * the text, play count, like, lock and download icons, reading the download record through
 * Globals' DAOs and the live download status through its fetch manager. The holder is an inner
 * class, so it reads the adapter's globals, programs and listener directly, and onBindViewHolder
 * must set globals before bind runs.
 */
package com.cymelix.learn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.BackgroundSoundCategories;
import com.cymelix.greendao.db.BackgroundSoundCategoriesDao;
import com.cymelix.greendao.db.Downloads;
import com.cymelix.greendao.db.DownloadsDao;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.ProgramMediaDao;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.BackgroungSoundMedia;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadStatusEntry;
import unnamed.StatementDiffCallback;
import com.google.gson.reflect.TypeToken;

public class ProgramListAdapter extends RecyclerView.Adapter<ProgramListAdapter.ViewHolder> {
    /**
     * Rows read from this list by position. updatePrograms copies the caller's items into it
     * rather than keeping the caller's list.
     */
    private final ArrayList<Programs> programs = new ArrayList<>();
    private final Context context;
    private final ActionListener listener;
    /**
     * Set to whichever holder was bound last. Nothing in this class reads it.
     */
    public ViewHolder currentHolder;
    /**
     * Assigned from the application context on every bind. ViewHolder methods dereference it, so
     * they work only after onBindViewHolder has run.
     */
    private Globals globals;

    /**
     * Row actions sent from ViewHolder.onClick. The position comes from
     * getAbsoluteAdapterPosition, and the media is the first media of that row's program.
     */
    public interface ActionListener {
        void onPlayClick(int position, ProgramMedia media);

        void onDownloadClick(int position, ProgramMedia media);

        void onRemoveClick(int position, ProgramMedia media);

        /**
         * liked is the state shown before the tap, not a toggled value; the receiver decides the
         * new state.
         */
        void onLikeClick(int position, int programId, int programMediaId, boolean liked);

        void onUpdateClick(int position, ProgramMedia media);
    }

    public ProgramListAdapter(Context context, ActionListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    public void updatePrograms(ArrayList<Programs> news) {
        // The diff is computed while programs still holds the old items, so the clear and addAll
        // must come after calculateDiff. StatementDiffCallback decides which old and new items
        // match, and dispatching afterwards sends the insert, remove, move and change notices for
        // the new contents.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new StatementDiffCallback(programs, news));
        programs.clear();
        programs.addAll(news);

        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The cast requires the application object to be a Globals. It is refreshed here so the
        // holder's database queries can reach it.
        globals = (Globals) context.getApplicationContext();
        currentHolder = holder;
        Programs currentProgram = programs.get(position);
        // Any exception from bind is printed and swallowed. The row then keeps whatever bind set
        // before failing, plus any views left over from a previously bound item.
        try {
            holder.bind(currentProgram);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the item's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meditate_category_detail_list_item, parent, false);
        return new ViewHolder(view, ProgramListAdapter.this);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_prog_name)
        public AppCompatTextView tv_prog_name;
        @BindView(R.id.tv_plays_views)
        public AppCompatTextView tv_plays_views;
        @BindView(R.id.tv_prog_desc)
        public AppCompatTextView tv_prog_desc;
        @BindView(R.id.tv_duration)
        public AppCompatTextView tv_duration;
        @BindView(R.id.iv_play)
        public AppCompatImageView iv_play;
        @BindView(R.id.iv_lock)
        public AppCompatImageView iv_lock;
        @BindView(R.id.iv_download)
        public AppCompatImageView iv_download;
        @BindView(R.id.iv_online_only)
        public AppCompatImageView iv_online_only;
        @BindView(R.id.iv_update_download)
        public AppCompatImageView iv_update_download;
        @BindView(R.id.iv_remove_download)
        public AppCompatImageView iv_remove_download;
        @BindView(R.id.iv_like)
        public AppCompatImageView iv_like;
        @BindView(R.id.cv_meditate_category_detail)
        public CardView cv_meditate_category_detail;


        /**
         * Download row for media, loaded in bind and read by updateDownloadProgress and
         * isUpdateAvailable.
         */
        private Downloads download;
        private ProgramMedia media;

        private final ProgramListAdapter adapter;

        public ViewHolder(View itemView, ProgramListAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            // ButterKnife.bind locates this holder's binding class, which fills the @BindView
            // fields. They are null until then, so binding has to precede the listener setup
            // below.
            ButterKnife.bind(this, itemView);
            // All taps go to onClick, which switches on the view id.
            itemView.setOnClickListener(this);
            iv_like.setOnClickListener(this);
            iv_download.setOnClickListener(this);
            iv_update_download.setOnClickListener(this);
            iv_remove_download.setOnClickListener(this);
            iv_play.setOnClickListener(this);
            cv_meditate_category_detail.setOnClickListener(this);
            iv_lock.setOnClickListener(this);
        }


        /**
         * Compares the stored download's update timestamp with the current media's timestamp. With
         * type false, a mismatch shows the update icon, hides the remove icon and returns false. A
         * mismatch returns true when type is true, or when a non-background media has type id 3.
         * Every other result hides the update icon and returns false, except an empty
         * background-sound list, which returns false and leaves the icon untouched.
         */
        private boolean isUpdateAvailable(Downloads download, boolean type) {
            if (download.getMediaUpdatedDateTime() != null) {
                // Downloads with tab type 4 are checked against the background sound category
                // whose SoundCategoryId equals the download's program id. All others are checked
                // against ProgramMedia by media id.
                if (download.getTabType() == 4) {
                    BackgroundSoundCategories bgCategory = globals.getBackgroundSoundCategoriesDao2().queryBuilder()
                            .where(BackgroundSoundCategoriesDao.Properties.SoundCategoryId.eq(download.getProgramId())).unique();
                    if (bgCategory != null) {
                        // The category stores its media as a JSON array string. Gson turns it into
                        // a list of BackgroungSoundMedia.Data, and only the first entry is
                        // compared.
                        ArrayList<BackgroungSoundMedia.Data> mediaList = new Gson().fromJson(bgCategory.BackgroundSoundMediaList, new TypeToken<ArrayList<BackgroungSoundMedia.Data>>() {
                        }.getType());
                        if (mediaList.size() > 0) {
                            BackgroungSoundMedia.Data data = mediaList.get(0);
                            if (data.SoundMediaId == download.getProgramMediaId() && data.File != null
                                    && data.MediaUpdatedDateTime != download.getMediaUpdatedDateTime()) {
                                if (!type) {
                                    iv_update_download.setVisibility(View.VISIBLE);
                                    iv_remove_download.setVisibility(View.GONE);
                                    return false;
                                }
                                return true;
                            }
                            iv_update_download.setVisibility(View.GONE);
                        }
                        return false;
                    } else {
                        iv_update_download.setVisibility(View.GONE);
                        return false;
                    }

                } else {
                    ProgramMedia programMedia = globals.getProgramMediaDao2().queryBuilder()
                            .where(ProgramMediaDao.Properties.ProgramMediaId.eq(download.getProgramMediaId())).unique();
                    if (programMedia != null) {
                        // Male-voice downloads are compared with MediaUpdatedDateTime and
                        // female-voice downloads with FemaleMediaUpdatedDateTime; a null or zero
                        // server timestamp counts as no update. Example: a female download stored
                        // with 100, a media female timestamp of 200, media type 1 and type false
                        // give a visible update icon, a hidden remove icon and a false result.
                        if (!download.getIsMediaInFemaleVoice() && programMedia.getMediaUpdatedDateTime() != null && programMedia.getMediaUpdatedDateTime() != 0 && !programMedia.getMediaUpdatedDateTime().equals(download.getMediaUpdatedDateTime())) {
                            // Media type 3 never shows the update icon here, yet a mismatch still
                            // returns true.
                            if (!type && programMedia.getMediaTypeId() != 3) {
                                iv_update_download.setVisibility(View.VISIBLE);
                                iv_remove_download.setVisibility(View.GONE);
                                return false;
                            } else {
                                iv_update_download.setVisibility(View.GONE);
                                return true;
                            }
                        } else if (programMedia.getFemaleMediaUpdatedDateTime() != null && programMedia.getFemaleMediaUpdatedDateTime() != 0 && download.getIsMediaInFemaleVoice() && !programMedia.getFemaleMediaUpdatedDateTime().equals(download.getMediaUpdatedDateTime())) {
                            if (!type && programMedia.getMediaTypeId() != 3) {
                                iv_update_download.setVisibility(View.VISIBLE);
                                iv_remove_download.setVisibility(View.GONE);
                                return false;
                            } else {
                                iv_update_download.setVisibility(View.GONE);
                                return true;
                            }
                        } else {
                            iv_update_download.setVisibility(View.GONE);
                            return false;
                        }
                    } else {
                        iv_update_download.setVisibility(View.GONE);
                        return false;
                    }
                }

            } else {
                iv_update_download.setVisibility(View.GONE);
                return false;
            }
        }

        /**
         * Applies the live state of this row's download. Each fetch-manager entry whose id equals
         * the record's downloading media id sets the icons by its status; with no match, the icons
         * stay as bind left them.
         */
        private void updateDownloadProgress() {
            if (globals.fetchManager == null) {
                // Creates the fetch manager on first use so the get() below has something to
                // query.
                globals.initFetch();
            }
            List<DownloadStatusEntry> list = globals.fetchManager.get();
            if (list.size() > 0) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    DownloadStatusEntry downloadStatusEntry = list.get(i);
                    // The loop does not stop at a match, so if several entries share the id, the
                    // last one decides the icons.
                    if (downloadStatusEntry.getId() == download.getDownloadingMediaID()) {
                        switch (downloadStatusEntry.getStatus()) {
                            // Statuses 900 and 901 both show the remove icon in place of the
                            // download icon, with the download_waiting and downloading_new images
                            // respectively.
                            case (900):
                                iv_remove_download.setVisibility(View.VISIBLE);
                                iv_download.setVisibility(View.GONE);
                                iv_remove_download.setImageResource(R.drawable.download_waiting);
                                break;
                            case (901):
                                iv_remove_download.setVisibility(View.VISIBLE);
                                iv_download.setVisibility(View.GONE);
                                iv_remove_download.setImageResource(R.drawable.downloading_new);
                                break;
                            // Status 903 swaps the icons but keeps whatever image the remove icon
                            // already had. Any other status changes nothing.
                            case (903):
                                iv_remove_download.setVisibility(View.VISIBLE);
                                iv_download.setVisibility(View.GONE);

                                break;
                        }
                    }
                }
            }
        }

        @SuppressLint("SetTextI18n")
        public void bind(Programs currentProgram) throws Exception {

            long duration;
            // Only the first media entry of the program drives the row.
            media = currentProgram.ProgramMediaList.get(0);
            // greenDAO's unique() returns null when no row matches and throws when more than one
            // does.
            download = globals.getDownloadsDao2().queryBuilder().where(DownloadsDao.Properties.ProgramMediaId.eq(media.getProgramMediaId())).unique();

            tv_prog_name.setText(currentProgram.getTitle());
            tv_prog_desc.setText(currentProgram.getDescription());

            boolean isFemaleVoice;
            // The female voice is used when the user picked it for this media, or when the male
            // source is missing: File for media type 1, StreamingURL otherwise. Example: type 1,
            // not picked and an empty File gives female.
            if (media.getMediaTypeId() == 1) {
                if (globals.isFemaleVoiceSelected(media.ProgramMediaId)) {
                    isFemaleVoice = true;
                } else {
                    isFemaleVoice = (media.File == null || media.File.isEmpty());
                }
            } else {
                if (globals.isFemaleVoiceSelected(media.ProgramMediaId)) {
                    isFemaleVoice = true;
                } else {
                    isFemaleVoice = (media.StreamingURL == null || media.StreamingURL.isEmpty());
                }
            }

            // Without a File, the female duration is always shown, whatever the voice choice.
            if (media.File != null && !media.File.isEmpty()) {
                duration = isFemaleVoice ? media.FemaleFileDuration.longValue() : media.Duration.longValue();
            } else {
                duration = media.FemaleFileDuration.longValue();
            }
            tv_duration.setText(Globals.formatDurationClock(duration, false));

            if (media.getMediaTypeId() == 1 || media.getMediaTypeId() == 2) {
                // Counts from 1 to 9 get a leading zero, so 7 reads "07" followed by the plural
                // form for 7, and 12 reads "12". Zero is shown as "0" but uses the plural form for
                // 1. Types 1 and 2 use the plays plurals; all other types use the views plurals.
                if (media.TotalPlay < 10 && media.TotalPlay != 0)
                    tv_plays_views.setText(
                            "0" + media.TotalPlay + " " + context.getResources().
                                    getQuantityString(R.plurals.numberOfPlays, media.TotalPlay != 0
                                                    ? media.TotalPlay
                                                    : 1));
                else
                    tv_plays_views.setText(
                            media.TotalPlay + " " + context.getResources().
                                    getQuantityString(R.plurals.numberOfPlays, media.TotalPlay != 0
                                                    ? media.TotalPlay
                                                    : 1));
            } else {
                if (media.TotalPlay < 10 && media.TotalPlay != 0)
                    tv_plays_views.setText(
                            "0" + media.TotalPlay + " " + context.getResources().
                                    getQuantityString(R.plurals.numberOfViews, media.TotalPlay != 0
                                                    ? media.TotalPlay
                                                    : 1));
                else
                    tv_plays_views.setText(
                            media.TotalPlay + " " + context.getResources().
                                    getQuantityString(R.plurals.numberOfViews, media.TotalPlay != 0
                                                    ? media.TotalPlay
                                                    : 1));

            }


            if (media.getLiked()) {
                iv_like.setImageResource(R.drawable.like);
            } else {
                iv_like.setImageResource(R.drawable.unlike);
            }

            // The restart icon appears once the media has been played at least MinNoOfPlays times,
            // so with a minimum of 3, a count of 2 shows play and 3 shows restart. A count of 0
            // always shows play, even when the minimum is 0.
            if (media.getTotalPlay() > 0 && media.getTotalPlay() >= media.getMinNoOfPlays()) {
                iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.restart_new));
            } else {
                iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play_new));
            }

            // A lock on either the program or the media replaces the play button with the lock
            // icon.
            if (currentProgram.getIsLocked() || media.isLockedMedia()) {
                iv_lock.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.GONE);
            } else {
                iv_lock.setVisibility(View.GONE);
                iv_play.setVisibility(View.VISIBLE);
            }

            if (media.getIsDownloadable()) {
                iv_download.setVisibility(View.VISIBLE);
                iv_remove_download.setVisibility(View.GONE);
                iv_online_only.setVisibility(View.GONE);
            } else {
                // Non-downloadable media shows only the online-only badge. The remove icon's
                // visibility is left to the step below.
                iv_download.setVisibility(View.GONE);
                iv_online_only.setVisibility(View.VISIBLE);
            }

            // This runs after the downloadable block, so its icons win. An unlocked, downloaded
            // item shows the remove icon, which isUpdateAvailable may swap for the update icon;
            // its return value is ignored. Any other item takes its icons from the live download
            // status.
            if (download.getIsDownloaded() && !currentProgram.getIsLocked() && !media.isLockedMedia()) {

                iv_remove_download.setVisibility(View.VISIBLE);
                iv_download.setVisibility(View.GONE);
                isUpdateAvailable(download, false);
            } else {
                updateDownloadProgress();
            }

        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View v) {

            // Clicks on iv_lock match no case and do nothing here.
            switch (v.getId()) {
                case R.id.iv_download:
                    // The listener and the lines below read the item by index, so a NO_POSITION
                    // click is ignored.
                    if (getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) {
                        break;
                    }
                    listener.onDownloadClick(getAbsoluteAdapterPosition(), media);
                    // For an unlocked program, the row shows the waiting state at once, before any
                    // download progress is reported.
                    if (!programs.get(getAbsoluteAdapterPosition()).getIsLocked()) {
                        iv_remove_download.setVisibility(View.VISIBLE);
                        iv_download.setVisibility(View.GONE);
                        iv_remove_download.setImageResource(R.drawable.download_waiting);
                    }
                    break;
                // Tapping the card and tapping the play button both start playback.
                case R.id.cv_meditate_category_detail:
                case R.id.iv_play:
                    listener.onPlayClick(getAbsoluteAdapterPosition(), media);
                    break;
                case R.id.iv_like:
                    // Passes the current liked state. The like icon changes only when the row is
                    // bound again.
                    listener.onLikeClick(getAbsoluteAdapterPosition(), media.getProgramId(), media.getProgramMediaId(), media.getLiked());
                    break;
                case R.id.iv_remove_download:
                    listener.onRemoveClick(getAbsoluteAdapterPosition(), media);
                    break;
                case R.id.iv_update_download:
                    // The row switches to the active image and drops the update icon before the
                    // listener is told, so the tap shows at once.
                    iv_remove_download.setVisibility(View.VISIBLE);
                    iv_download.setVisibility(View.GONE);
                    iv_remove_download.setImageResource(R.drawable.item_active);
                    iv_update_download.setVisibility(View.GONE);
                    listener.onUpdateClick(getAbsoluteAdapterPosition(), media);
                    break;
            }
        }


    }
}
