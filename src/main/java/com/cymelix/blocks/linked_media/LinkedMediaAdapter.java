/*
 * Lists the media of one linked-media block and picks the row layout from how many items
 * setMediaList received. More than one item gives compact timer tiles built from the inner
 * LinkedMediaViewHolder, which report taps to an OnMediaClickListener. A single item is shown
 * instead with the full MediaViewHolder layout. mediaCount is set in setMediaList and read by both
 * onCreateViewHolder and onBindViewHolder, so setMediaList must run before the list is displayed,
 * and the count must not change once holders exist. updateMedia swaps in a changed item and
 * redraws only that row.
 */
package com.cymelix.blocks.linked_media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.blocks.media.MediaViewHolder;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.TimerConfiguration;
import com.cymelix.model.BlockDetailsModel;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import androidx.annotation.NonNull;

public class LinkedMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stays null until setMediaList is called; getItemCount treats null as zero rows.
     */
    private ArrayList<BlockDetailsModel.LinkedProgramMediaList> mediaList;
    private final Programs program;
    private final ArrayList<BlockDetailsModel.BlockDetailsList> blockDetails;
    private final int position;
    private int mediaCount = 0;
    private Context context;
    private OnMediaClickListener clickListener;

    public LinkedMediaAdapter(Context context, ArrayList<BlockDetailsModel.BlockDetailsList> blockDetails, int position, Programs program) {
        this.context = context;
        this.blockDetails = blockDetails;
        this.program = program;
        this.position = position;
    }

    @Override
    public int getItemCount() {
        if (mediaList == null)
            return 0;
        else
            return mediaList.size();
    }

    public void setMediaList(ArrayList<BlockDetailsModel.LinkedProgramMediaList> linkedProgramMediaLists) {
        this.mediaList = linkedProgramMediaLists;
        // Unlike getItemCount, this line requires a non-null list.
        mediaCount = mediaList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts below must match the holder type created in onCreateViewHolder; both methods
        // branch on the same mediaCount test.
        if (mediaCount > 1) {
            TimerConfiguration timerConfiguration = mediaList.get(position).timerConfiguration;
            try {
                ((LinkedMediaAdapter.LinkedMediaViewHolder) holder).bindTimer(timerConfiguration);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Overwrites the shared Programs object so that its ProgramMediaList holds just this
            // row's programMedia. The outer block position (this.position, not the row position)
            // is passed on to MediaViewHolder.bind.
            program.ProgramMediaList = new ArrayList<>();
            program.ProgramMediaList.add(mediaList.get(position).programMedia);
            ((MediaViewHolder) holder).bind(blockDetails, this.position, program, false, true);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mediaCount > 1) {
            View mediaEntry = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linked_media, parent, false);
            return new LinkedMediaAdapter.LinkedMediaViewHolder(mediaEntry, this);
        } else {
            return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_media_block, parent, false), context);
        }
    }

    /**
     * Replaces the row's data and asks RecyclerView to rebind only that row; clickedPosition must
     * be a valid index into mediaList.
     */
    public void updateMedia(int clickedPosition, BlockDetailsModel.LinkedProgramMediaList linkedProgramMediaList) {
        mediaList.set(clickedPosition, linkedProgramMediaList);
        notifyItemChanged(clickedPosition);
    }

    public class LinkedMediaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_duration_text)
        public AppCompatTextView tv_duration_text;
        private final LinkedMediaAdapter adapter;

        public LinkedMediaViewHolder(View itemView, LinkedMediaAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        public void bindTimer(TimerConfiguration timerConfiguration) throws Exception {
            String modifiedLabel = "";
            // Keeps the text before the first space. For example, a timer type of "5 min" gives
            // indexOf 1 and shows "5". A type with no space, or one starting with a space (empty
            // prefix), is shown whole.
            if (timerConfiguration.getTimerType().contains(" ")) {
                modifiedLabel = timerConfiguration.getTimerType().substring(0, timerConfiguration.getTimerType().indexOf(" "));
            }
            if (modifiedLabel.isEmpty()) {
                modifiedLabel = timerConfiguration.getTimerType();
            }
            HeapInternal.suppress_android_widget_TextView_setText(tv_duration_text, modifiedLabel);
        }

        @Override
        public void onClick(View view) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
            // Calls the listener without a null check, so setOnMediaClickListener must have been
            // called before any tile is tapped.
            getClickListener(LinkedMediaAdapter.this).onMediaClick(getAbsoluteAdapterPosition());
        }
    }

    public static OnMediaClickListener getClickListener(LinkedMediaAdapter adapter) {
        return adapter.clickListener;
    }

    public void setOnMediaClickListener(OnMediaClickListener mediaClickListener) {
        clickListener = mediaClickListener;
    }

    public interface OnMediaClickListener {
        void onMediaClick(int position);
    }
}
