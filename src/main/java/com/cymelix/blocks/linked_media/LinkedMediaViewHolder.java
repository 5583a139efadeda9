/*
 * Shows a linked-media block as a header plus a nested RecyclerView of the block's media, and
 * opens a media item when its tile is tapped. bind takes the LinkedMediaBlockList at the given
 * position, marks the block completed and calls loadMedia. loadMedia fills each entry's
 * programMedia, categories and timerConfiguration from the DAOs reached through Globals, then
 * hands the list to a new LinkedMediaAdapter. Taps arrive in onMediaClick, which records
 * clickedPosition and opens the media through MediaLauncher, passing this holder as its
 * FinishCallback. onFinish copies play duration and seek into the recorded entry and redraws that
 * row.
 */
package com.cymelix.blocks.linked_media;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.blocks.BlockListAdapter;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.ProgramMediaDao;
import com.cymelix.greendao.db.Programs;
import com.cymelix.greendao.db.TimerConfigurationDao;
import com.cymelix.learn.MediaLauncher;
import com.cymelix.model.BlockDetailsModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;

import java.util.ArrayList;

import unnamed.BlockProgressHelper;
import unnamed.FinishCallback;

public class LinkedMediaViewHolder  extends RecyclerView.ViewHolder implements LinkedMediaAdapter.OnMediaClickListener, FinishCallback {

    @BindView(R.id.tv_block_title)
    public AppCompatTextView tv_block_title;
    @BindView(R.id.tv_block_description)
    public AppCompatTextView tv_block_description;
    @BindView(R.id.tv_program_title)
    public AppCompatTextView tv_program_title;
    @BindView(R.id.rv_timer_media)
    public RecyclerView rv_timer_media;

    private Context context;
    private final Globals globals;
    private Programs program;
    private ArrayList<BlockDetailsModel.LinkedMediaBlockList> mediaBlocks = new ArrayList<>();
    private boolean isJourney;
    private int position;
    private ArrayList<BlockDetailsModel.BlockDetailsList> blockList;
    private LinkedMediaAdapter adapter;

    public LinkedMediaViewHolder(@NonNull View itemView, BlockListAdapter blockListAdapter, Context context) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        this.context = context;
        // The application context must be a Globals instance, or this cast throws
        // ClassCastException.
        this.globals = (Globals) context.getApplicationContext();
    }

    private void loadMedia() {
        if (mediaBlocks == null || mediaBlocks.isEmpty())
            return;

        // If any entry lacks its media row, category or timer record, the method returns early and
        // skips the adapter setup, so the nested list keeps whatever adapter it already had, or
        // none.
        if (mediaBlocks.get(0).linkedProgramMediaLists != null) {
            for (BlockDetailsModel.LinkedProgramMediaList mediaList: mediaBlocks.get(0).linkedProgramMediaLists ) {

                // Fetches at most one ProgramMedia row by ProgramMediaId; greenDAO's unique()
                // yields null when nothing matches.
                ProgramMedia programMedia = globals.getProgramMediaDao2().queryBuilder().where(ProgramMediaDao.Properties.ProgramMediaId.eq(mediaList.ProgramMediaId)).limit(1).unique();
                mediaList.programMedia = programMedia;
                if (programMedia != null) {
                    // Copies the entry's block detail id and group id onto the fetched media
                    // record.
                    mediaList.programMedia.ContentBlockDetailId = mediaList.ContentBlockDetailId;
                    mediaList.programMedia.ContentBlockGroupId = mediaList.ContentBlockGroupId;
                    // Every entry receives the category of the enclosing program, not one derived
                    // from its own media.
                    mediaList.categories = globals.getCategory(program.getCategoryId());
                    if (mediaList.categories == null)
                        return;

                    mediaList.timerConfiguration = globals.getTimerConfigurationDao2().queryBuilder().where(TimerConfigurationDao.Properties.ProgramTimerTypeId.eq(mediaList.programMedia.getProgramTimerTypeId())).limit(1).unique();
                    if (mediaList.timerConfiguration == null)
                        return;

                }
                else {
                    return;
                }
            }
        }
        // Counted after all entries are filled. A count of 1 gives a vertical list, and 2 or more
        // give a two-column grid.
        int mediaCount = mediaBlocks.get(0).linkedProgramMediaLists.size();

        // The adapter is rebuilt on each bind, but the layout manager is attached only
        // once. A recycled holder keeps its first grid-or-list choice even if the count changes.
        adapter = new LinkedMediaAdapter(context, blockList, position, program);
        adapter.setOnMediaClickListener(this);

        adapter.setMediaList(mediaBlocks.get(0).linkedProgramMediaLists);

        // getAdapter() is null only on the first load into this RecyclerView, so size, layout,
        // scrolling and focus settings are applied once per view.
        if (rv_timer_media.getAdapter() == null) {
            rv_timer_media.setHasFixedSize(false);
            if (mediaCount > 1) {
                GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
                rv_timer_media.setLayoutManager(mLayoutManager);
            } else {
                rv_timer_media.setLayoutManager(new LinearLayoutManager(context));
            }
            // Disabling nested scrolling keeps the inner media list from scrolling separately
            // inside the outer block list.
            rv_timer_media.setNestedScrollingEnabled(false);
            rv_timer_media.setFocusable(false);
        }
        rv_timer_media.setAdapter(adapter);
    }

    @Override
    public void onMediaClick(int position) {
        try {
            if (mediaBlocks == null || mediaBlocks.isEmpty())
                return;

            ProgramMedia programMedia = mediaBlocks.get(0).linkedProgramMediaLists.get(position).programMedia;
            // Stored for onFinish, which receives no position of its own; a later tap replaces it,
            // so a finish is applied to the most recently tapped entry.
            clickedPosition = position;

            //open media
            MediaLauncher mediaLauncher = new MediaLauncher(context, this);
            // The context is cast to AppCompatActivity, and isJourney chooses both the journey
            // flag and the Journey or LinkedMedia session type id. Any exception is swallowed by
            // the empty catch, so a failed launch does nothing visible.
            mediaLauncher.openMediaSimple(((AppCompatActivity) context), position, programMedia, null, mediaBlocks.get(0).linkedProgramMediaLists.get(position).categories, isJourney, AppConstants.NavigationSection.Learn, isJourney ? AppConstants.SessionType.Journey.getId() : AppConstants.SessionType.LinkedMedia.getId());
        } catch (Exception ex) {}
    }

    private int clickedPosition;

    @Override
    public void onFinish(ProgramMedia programMedia) {
        try {
            if (mediaBlocks == null || mediaBlocks.isEmpty())
                return;
            // Only play duration and current seek are copied from the finished media onto the
            // stored entry, and the adapter then rebinds that one row.
            mediaBlocks.get(0).linkedProgramMediaLists.get(clickedPosition).programMedia.setUserPlayDuration(programMedia.getUserPlayDuration());
            mediaBlocks.get(0).linkedProgramMediaLists.get(clickedPosition).programMedia.setCurrentSeek(programMedia.getCurrentSeek());
            adapter.updateMedia(clickedPosition, mediaBlocks.get(0).linkedProgramMediaLists.get(clickedPosition));
        }
        catch (Exception ex) {}
    }

    /**
     * The header is set only if linkedMediaBlockLists at this position has entries, the same check
     * loadMedia makes.
     */
    public void bind(ArrayList<BlockDetailsModel.BlockDetailsList> blockDetails, int position, Programs program, boolean isJourney) {
        this.mediaBlocks = blockDetails.get(position).linkedMediaBlockLists;
        this.blockList = blockDetails;
        this.program = program;

        this.position = position;
        this.isJourney = isJourney;
        if (mediaBlocks != null && !mediaBlocks.isEmpty()) {
            new BlockProgressHelper(context).setBlockHeader(tv_program_title, tv_block_title, tv_block_description, program, position, blockDetails.size(), mediaBlocks.get(0).BlockTitle, mediaBlocks.get(0).BlockDescription);
        }

        // Completion is marked even when the block has no media lists and loadMedia returns at
        // once.
        blockList.get(position).setUserCompleted(true);
        loadMedia();
    }
}
