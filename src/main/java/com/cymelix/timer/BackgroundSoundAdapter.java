/*
 * Shows background sounds as RecyclerView rows, each with a play/pause button, a circular progress
 * ring, a play count and download controls. Which controls appear depends on the item's
 * DownloadStatus and on a lookup in the local downloads table. Button taps go to
 * SoundActionListener with the row position. A tap on the row itself moves the highlighted
 * selection and is reported to an AdapterView.OnItemClickListener. Playback state lives on the
 * sound items: startSound, stopSound, setSoundDuration and setSoundProgress change the list given
 * to setSounds and rebind rows, and bind reads those fields back.
 */
package com.cymelix.timer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.greendao.db.Downloads;
import com.cymelix.greendao.db.DownloadsDao;
import com.cymelix.model.BackgroungSoundMedia;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;

import java.util.ArrayList;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public class BackgroundSoundAdapter extends RecyclerView.Adapter<BackgroundSoundAdapter.BackgroundSoundViewHolder> {

    /**
     * The list handed to setSounds is kept as is, and the playback mutators write their fields
     * into its items. It is null until setSounds runs, so getItemCount and onBindViewHolder need
     * setSounds to have been called first.
     */
    private ArrayList<BackgroungSoundMedia.Data> sounds;
    private Context context;
    private SoundActionListener listener;
    /**
     * Index of the highlighted row. Its start value of -1 equals RecyclerView.NO_POSITION, so the
     * first performItemClick has no previous row to refresh.
     */
    private int selectedPosition = -1;
    /**
     * Meditate section color, used to tint the icons and the progress ring and to fill the
     * selected row's background.
     */
    private int themeColor;
    private Globals globals;


    /**
     * While this is null, a row tap neither moves the selection nor is reported anywhere.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    public BackgroundSoundAdapter(Context context,  SoundActionListener listener, Globals globals) {
        this.context = context;
        this.listener = listener;
        this.globals=globals;
        this.themeColor = Globals.getTypeColor(context, AppConstants.NavigationSection.Meditate);
    }


    /**
     * onUpdateDownload, onCancelDownload and onRemoveDownload come from the holder's onClick.
     * onPlayPauseClick and onDownloadClick come from lambdas set in bind.
     */
    public interface SoundActionListener {
        void onPlayPauseClick(int position);

        void onDownloadClick(int position);
        void onUpdateDownload(int position);
        void onCancelDownload(int position);
        void onRemoveDownload(int position);
    }

    /**
     * The holder itself is the click listener for the row and for the remove, update and cancel
     * buttons. Play/pause and download get their listeners in bind instead.
     */
    public class BackgroundSoundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public AppCompatImageView playPauseButton,removeDownloadButton,
                downloadButton, lockButton,cancelDownloadButton,updateDownloadButton;
        public AppCompatTextView nameText, downloadStatusText, playbackCountText;

        public CircularSeekBar durationSeekBar;
        public LinearLayout mainLayout,playCountLayout;

        private BackgroundSoundAdapter adapter;

        public BackgroundSoundViewHolder(View itemView, BackgroundSoundAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            nameText = itemView.findViewById(R.id.tv_name);
            playbackCountText = itemView.findViewById(R.id.tv_playback_count);
            playPauseButton = itemView.findViewById(R.id.iv_play_pause);
            downloadButton = itemView.findViewById(R.id.iv_download);
            lockButton = itemView.findViewById(R.id.iv_lock);
            durationSeekBar = itemView.findViewById(R.id.csb_duration);
            mainLayout = itemView.findViewById(R.id.ll_main);

            removeDownloadButton = itemView.findViewById(R.id.iv_remove_download);
            cancelDownloadButton = itemView.findViewById(R.id.iv_cancel_download);
            updateDownloadButton = itemView.findViewById(R.id.iv_update_download);
            playCountLayout = itemView.findViewById(R.id.ll_play_count);
            downloadStatusText = itemView.findViewById(R.id.tv_download_status);
            // The play-count area is shown for every row; nothing in this adapter hides it again.
            playCountLayout.setVisibility(View.VISIBLE);

            itemView.setOnClickListener(this);
            removeDownloadButton.setOnClickListener(this);
            updateDownloadButton.setOnClickListener(this);
            cancelDownloadButton.setOnClickListener(this);
        }



        /**
         * Shows the update button only when the stored download's timestamp is set and differs
         * from the item's MediaUpdatedDateTime. An item value of 0 hides the button. The query
         * matches ProgramMediaId to SoundMediaId. greenDAO's unique() yields null when nothing
         * matches, and then the button stays hidden, as updateDownloadState left it.
         */
        private void updateUpdateIcon(BackgroungSoundMedia.Data data) {
            if (data.MediaUpdatedDateTime != 0) {

                Downloads download = globals.getDownloadsDao2().queryBuilder()
                        .where(DownloadsDao.Properties.ProgramMediaId.eq(data.SoundMediaId)).unique();
                if(download!=null) {
                    if (download.getMediaUpdatedDateTime() != null && !download.getMediaUpdatedDateTime().equals(data.MediaUpdatedDateTime)) {
                        updateDownloadButton.setVisibility(View.VISIBLE);
                    } else {
                        updateDownloadButton.setVisibility(View.GONE);
                    }
                }


            } else {
                updateDownloadButton.setVisibility(View.GONE);
            }
        }

        /**
         * Applies the tint, title and count, then chooses controls. A disabled sound shows only
         * the lock. An enabled sound with SoundCategoryId 1 has no download controls; any other
         * category follows DownloadStatus. Example: an enabled category-2 sound with status 3
         * shows the cancel button and the waiting label.
         */
        @SuppressLint("SetTextI18n")
        public void bind(BackgroungSoundMedia.Data data, int position) throws Exception {

            removeDownloadButton.setColorFilter(themeColor);
            cancelDownloadButton.setColorFilter(themeColor);
            downloadButton.setColorFilter(themeColor);
            updateDownloadButton.setColorFilter(themeColor);
            playPauseButton.setColorFilter(themeColor);
            durationSeekBar.setCircleColor(themeColor);
            // The filled arc uses a brightness-adjusted shade of the theme color, so it stands
            // apart from the track circle.
            durationSeekBar.setCircleProgressColor(Globals.adjustColorBrightness(themeColor, 0.7f));
            playbackCountText.setVisibility(View.VISIBLE);

            nameText.setText(data.Title);
            // The count and the string resource are joined directly, so any spacing must come from
            // the resource text.
            playbackCountText.setText(data.SoundPlaybackCount+context.getString(R.string.text_plays));



            if (data.SoundIsEnable) {
                downloadButton.setVisibility(View.VISIBLE);
                lockButton.setVisibility(View.GONE);

                //Download state
                if (data.SoundCategoryId == 1) {
                hideControls();
                } else {
                    updateDownloadState(data);

                }
                if (selectedPosition == position) {
                    if (data.SoundCategoryId != 1) {

                        // A selected row whose sound needs a download is highlighted only when
                        // online or already downloaded (status 1). Otherwise a toast reports that
                        // it is not downloaded, and this bind sets no background.
                        if (!NetworkUtils.isOnlineOrShowDialog(context, false) && data.DownloadStatus != 1) {
                            Globals.showNormalToast(context, context.getString(R.string.text_not_downloaded));
                        } else {
                            mainLayout.setBackgroundColor(themeColor);
                            // Alpha 50 out of 255 turns the theme color into a light tint behind
                            // the row.
                            mainLayout.getBackground().setAlpha(50);
                        }
                    } else {
                        mainLayout.setBackgroundColor(themeColor);
                        mainLayout.getBackground().setAlpha(50);
                    }
                } else {
                    // White is set explicitly because a recycled view keeps the background of the
                    // row it showed before.
                    mainLayout.setBackgroundColor(Color.WHITE);
                }
            } else {
                hideControls();
                lockButton.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.GONE);
                mainLayout.setBackgroundColor(Color.WHITE);
            }

            // This lambda captures the position as bound, while the download lambda reads
            // getAbsoluteAdapterPosition at tap time. After an insert or removal with no rebind,
            // the two can differ.
            playPauseButton.setOnClickListener(view -> {
                listener.onPlayPauseClick(position);
            });

            downloadButton.setOnClickListener(view -> {
                listener.onDownloadClick(getAbsoluteAdapterPosition());
            });


            // The ring's max is the item's Duration and its progress the last value from
            // setSoundProgress. When not playing, only the progress is reset to 0 and the max
            // keeps its earlier value.
            if (data.isPlaying) {
                playPauseButton.setImageResource(R.drawable.ic_pause);
                durationSeekBar.setMax(data.Duration);
                durationSeekBar.setProgress(data.progress);
            } else {
                playPauseButton.setImageResource(R.drawable.ic_play);
                durationSeekBar.setProgress(0);
            }


        }


        /**
         * The update button is hidden first. Status 0 shows the download button. Status 1 shows
         * remove with empty status text and may show the update button. Statuses 2 and 3 show
         * cancel with a downloading or waiting label. Any other value changes only the update
         * button.
         */
        public void updateDownloadState(BackgroungSoundMedia.Data data) {
            updateDownloadButton.setVisibility(View.GONE);
            switch (data.DownloadStatus) {
                case 0:
                    showDownloadButton();
                    break;
                case 1:
                    showDownloading();
                    updateDownloadButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ripple_delete));
                    updateUpdateIcon(data);
                    break;
                case 2:
                    showStatus(context.getString(R.string.text_saperation) + context.getString(R.string.text_downloading));
                    break;
                case 3:
                    showStatus(context.getString(R.string.text_saperation) + context.getString(R.string.text_waiting));
                    break;        }
        }
        /**
         * Hides the lock together with every download control, so callers that need the lock show
         * it again afterwards.
         */
        public void hideControls() {
            downloadButton.setVisibility(View.GONE);
            downloadStatusText.setVisibility(View.GONE);
            cancelDownloadButton.setVisibility(View.GONE);
            removeDownloadButton.setVisibility(View.GONE);
            lockButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            updateDownloadButton.setVisibility(View.GONE);
        }
        /**
         * Dispatches by view id, and any other id (the row itself) goes to selection handling.
         * Positions are read at tap time, so they follow moves made since the bind.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_remove_download) {
                listener.onRemoveDownload(getAbsoluteAdapterPosition());
            } else if (id == R.id.iv_update_download) {
                listener.onUpdateDownload(getAbsoluteAdapterPosition());
            } else if (id == R.id.iv_cancel_download) {
                listener.onCancelDownload(getAbsoluteAdapterPosition());
            } else {
                adapter.performItemClick(this);
            }
        }

        public void showDownloading() {
            removeDownloadButton.setVisibility(View.VISIBLE);
            downloadStatusText.setVisibility(View.VISIBLE);
            downloadStatusText.setText("");
            cancelDownloadButton.setVisibility(View.GONE);
            lockButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);

        }


        public void showStatus(String Status) {

            cancelDownloadButton.setVisibility(View.VISIBLE);
            downloadStatusText.setVisibility(View.VISIBLE);
            downloadStatusText.setText(Status);
            removeDownloadButton.setVisibility(View.GONE);
            lockButton.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);

        }

        public void showDownloadButton() {

            downloadButton.setVisibility(View.VISIBLE);
            downloadStatusText.setVisibility(View.GONE);


            cancelDownloadButton.setVisibility(View.GONE);
            lockButton.setVisibility(View.GONE);
            removeDownloadButton.setVisibility(View.GONE);

        }
    }

    /**
     * Moves the highlight to the tapped row and rebinds the old and new rows so bind repaints both
     * backgrounds. Example: with row 2 selected, tapping row 5 sets selectedPosition to 5 and
     * refreshes rows 2 and 5. The listener receives a null parent view.
     */
    private void performItemClick(BackgroundSoundViewHolder holder) {
        if (itemClickListener != null) {
            int previousPosition = selectedPosition;
            selectedPosition = holder.getAbsoluteAdapterPosition();
            if (previousPosition != RecyclerView.NO_POSITION) {
                notifyItemChanged(previousPosition);
            }
            notifyItemChanged(holder.getAbsoluteAdapterPosition());
        }

        if (itemClickListener != null)
            itemClickListener.onItemClick(null, holder.itemView, holder.getAbsoluteAdapterPosition(), holder.getItemId());
    }

    /**
     * The ring shows this progress only while the item's isPlaying is true.
     */
    public void setSoundProgress(int position, int progress) {
        sounds.get(position).progress = progress;
        notifyItemChanged(position);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public BackgroundSoundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.start_end_sound_item_layout, parent, false);
        return new BackgroundSoundViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundSoundViewHolder holder, int position) {
        BackgroungSoundMedia.Data sound = sounds.get(position);
        try {
            holder.bind(sound, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    public void stopSound(int position) {
        sounds.get(position).isPlaying = false;
        sounds.get(position).progress = 0;
        notifyItemChanged(position);
    }

    /**
     * Start and stop both reset progress to 0, so the ring is empty after either one.
     */
    public void startSound(int position) {
        sounds.get(position).isPlaying = true;
        sounds.get(position).progress = 0;
        notifyItemChanged(position);
    }

    public void setSoundDuration(int position, int duration) {
        sounds.get(position).Duration = duration;
        notifyItemChanged(position);
    }

    /**
     * selectedPosition is not reset here, so an old index can stay highlighted in the new list.
     */
    public void setSounds(ArrayList<BackgroungSoundMedia.Data> sounds) {
        this.sounds = sounds;
        notifyDataSetChanged();
    }

    public BackgroungSoundMedia.Data getSound(int position) {
        return sounds.get(position);
    }
}
