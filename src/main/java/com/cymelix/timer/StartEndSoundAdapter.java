/*
 * Lists start and end sounds, each with an icon, a name, a play/pause button and a circular
 * progress ring, and keeps one row highlighted as the selection. Play/pause taps go to
 * SoundActionListener. Row taps go through performItemClick, which moves the highlight and calls
 * an AdapterView.OnItemClickListener. setSoundsWithPosition loads a list with a sound id to
 * preselect; when bind meets that id, it selects the row and fires the item-click path once.
 * Playback fields live on the sound items and are read back by bind.
 */
package com.cymelix.timer;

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
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.StartEndSounds;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import com.bumptech.glide.Glide;
public class StartEndSoundAdapter extends RecyclerView.Adapter<StartEndSoundAdapter.StartEndSoundViewHolder> {
    private final String TAG = getClass().getName() ;
    /**
     * Null until setSounds or setSoundsWithPosition runs, and getItemCount reads it.
     */
    private ArrayList<StartEndSounds> sounds ;
    private Context context ;
    private SoundActionListener listener ;
    private int selectedPosition = -1 ;
    /**
     * Holds a sound id to preselect, compared with getID() in bind; 0 means none is pending.
     */
    private int suppressNextSelect = 0 ;

    private AdapterView.OnItemClickListener itemClickListener ;

    private int themeColor ;

    public StartEndSoundAdapter(Context context, SoundActionListener listener) {
        this.context = context ;
        this.listener = listener ;
        themeColor = Globals.getTypeColor(context, AppConstants.NavigationSection.Meditate) ;
    }

    /**
     * Sets only the context, so listener and themeColor keep their defaults of null and 0.
     */
    public StartEndSoundAdapter(Context context) {
        this.context = context ;
    }

    public interface SoundActionListener {
        void onPlayPauseClick(int position) ;
    }

    public class StartEndSoundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatImageView  playPauseButton,soundImage,downloadButton ;
        public AppCompatTextView nameText ;
        public CircularSeekBar durationSeekBar ;
        public LinearLayout mainLayout ;
        private StartEndSoundAdapter adapter ;

        public StartEndSoundViewHolder(View itemView,StartEndSoundAdapter adapter) {
            super(itemView);
            this.adapter = adapter ;
            nameText = itemView.findViewById(R.id.tv_name) ;
            playPauseButton = itemView.findViewById(R.id.iv_play_pause) ;
            soundImage  = itemView.findViewById(R.id.iv_sound_img) ;
            downloadButton   = itemView.findViewById(R.id.iv_download) ;
            durationSeekBar = itemView.findViewById(R.id.csb_duration) ;
            mainLayout = itemView.findViewById(R.id.ll_main) ;
            // This row layout is shared with the background-sound list; here the icon is always
            // shown and the download button always hidden.
            soundImage.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.GONE);
            itemView.setOnClickListener(this);
        }

        public void bind(StartEndSounds sound, int position) throws Exception {
            playPauseButton.setColorFilter(themeColor);
            durationSeekBar.setCircleColor(themeColor);
            durationSeekBar.setCircleProgressColor(Globals.adjustColorBrightness(themeColor, 0.7f));

            nameText.setText(sound.getDisplayText());
            // DiskCacheStrategy.NONE stops Glide from caching the icon on disk, so it is fetched
            // again whenever the memory cache lacks it.
            Glide.with(context)
                    .load(sound.getImg_icon())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(soundImage);

            playPauseButton.setOnClickListener(view -> {
                listener.onPlayPauseClick(position);
            });
            if(sound.isPlaying) {
                playPauseButton.setImageResource(R.drawable.ic_pause) ;
                durationSeekBar.setMax(sound.getDuration());
                durationSeekBar.setProgress(sound.getProgress());
            } else {
                playPauseButton.setImageResource(R.drawable.ic_play) ;
                durationSeekBar.setProgress(0);
            }
            // When this row carries the pending id, it becomes the selection and the listener is
            // notified; performItemClick then clears the id. Example: setSoundsWithPosition(list,
            // 7) with the id-7 sound at row 3 highlights row 3 and reports the holder's adapter
            // position.
            if(suppressNextSelect == sound.getID()) {
                selectedPosition = position ;
                adapter.performItemClick(this);
            }
            // White replaces the tint on other rows, so a recycled view loses any old highlight.
            if(selectedPosition == position) {
                mainLayout.setBackgroundColor(themeColor);
                mainLayout.getBackground().setAlpha(50);
            } else {
                mainLayout.setBackgroundColor(Color.WHITE);
            }

        }

        @Override
        public void onClick(View v) {
            adapter.performItemClick(this) ;
        }
    }

    /**
     * Outside the preselect case, moves the highlight and rebinds the previous and new rows.
     * Example: with row 1 selected, tapping row 4 refreshes rows 1 and 4. Without a listener, a
     * tap changes nothing.
     */
    private void performItemClick(StartEndSoundViewHolder holder) {
        if (itemClickListener != null) {
            // a preset sound id leaves the highlight as it is once and is then cleared
            if(suppressNextSelect == 0) {
                int previousPosition = selectedPosition ;
                selectedPosition = holder.getAbsoluteAdapterPosition();
                if (previousPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(previousPosition);
                }

                notifyItemChanged(holder.getAbsoluteAdapterPosition());
            } else {
                suppressNextSelect = 0 ;
            }


        }

        if (itemClickListener != null)
            itemClickListener.onItemClick(null, holder.itemView, holder.getAbsoluteAdapterPosition(), holder.getItemId());
    }

    public void setSoundProgress(int position, int progress) {
        sounds.get(position).setProgress(progress);
        notifyItemChanged(position);
    }

    public void setItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener ;
    }


    @NonNull
    @Override
    public StartEndSoundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.start_end_sound_item_layout,parent,false) ;
        return new StartEndSoundViewHolder(view,this);
    }

    @Override
    public void onBindViewHolder(StartEndSoundViewHolder holder, int position) {
        StartEndSounds sound = sounds.get(position) ;
        try {
            holder.bind(sound,position) ;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    public void stopSound(int position) {
        sounds.get(position).setPlaying(false);
        notifyItemChanged(position);
    }

    /**
     * Marks only the given row as playing and clears isPlaying on every other row, then redraws
     * everything. Example: position 2 in a list of 4 leaves rows 0, 1 and 3 stopped.
     */
    public void setSoundDuration(int position, int duration) {
        for(int i = 0 ; i < sounds.size() ; i++) {
            sounds.get(i).isPlaying = position == i ;
        }
        sounds.get(position).setDuration(duration);
        notifyDataSetChanged();
    }

    public void setSounds(ArrayList<StartEndSounds> sounds){
        this.sounds = sounds ;
        notifyDataSetChanged();
    }

    /**
     * The parameter is stored as the sound id for bind to match. A later setSounds call does not
     * clear it.
     */
    public void setSoundsWithPosition(ArrayList<StartEndSounds> sounds, int position){
        this.sounds = sounds ;
        this.suppressNextSelect = position ;
        notifyDataSetChanged();
    }

}
