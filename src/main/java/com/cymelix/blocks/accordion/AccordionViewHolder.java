package com.cymelix.blocks.accordion;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.BlockDetailsModel;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import unnamed.BlockProgressHelper;

/**
 * Shows one accordion block: program and block headers plus an inner list where at most one item
 * is expanded at a time.
 */
public class AccordionViewHolder extends RecyclerView.ViewHolder implements AccordionAdapter.OnItemClickListener {
    @BindView(R.id.tv_program_title)
    public AppCompatTextView tv_program_title;

    @BindView(R.id.tv_block_title)
    public AppCompatTextView tv_block_title;

    @BindView(R.id.tv_block_description)
    public AppCompatTextView tv_block_description;

    @BindView(R.id.rvAccordion)
    public RecyclerView rvAccordion;

    //List of accordion items
    private ArrayList<BlockDetailsModel.AccordionBlockList> accordionBlocks = new ArrayList<>();

    //Blocks of the program
    public ArrayList<BlockDetailsModel.BlockDetailsList> blocks;

    //Objects
    public Programs program;

    //Integers
    public int blockPosition;

    //Adapter
    private AccordionAdapter adapter;

    /**
     * The context passed in is the one used for the inner layout manager and the progress helper.
     */
    private Context context;

    public AccordionViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    /**
     * Runs after the toggle. If the clicked item is now collapsed, nothing is expanded, so no item
     * is dimmed; the check does not depend on i and gives the same answer on every pass.
     */
    private void updateItemStates(int clickedItemPosition) {
        for (int i = 0; i < accordionBlocks.size(); i++) {
            if (!accordionBlocks.get(clickedItemPosition).isExpanded()) { //when the clicked block is collapsed, clear alpha
                accordionBlocks.get(i).setAlphaSet(false);
                adapter.notifyItemChanged(i);
            }
        }
    }

    // Initialize list and adapter
    private void setupAdapter() {
        // A null or empty list leaves the inner RecyclerView with no adapter.
        if (accordionBlocks != null && accordionBlocks.size() > 0) {
            // The adapter is created once and reused, so rebinding this holder only swaps the item
            // list.
            if (adapter == null) {
                adapter = new AccordionAdapter();
                adapter.setListener(this);
            }
            adapter.setItems(accordionBlocks);

            // The layout manager and adapter are attached only the first time; later binds rely on
            // setItems to refresh the list.
            if (rvAccordion.getAdapter() == null) {
                rvAccordion.setHasFixedSize(false);
                rvAccordion.setLayoutManager(new LinearLayoutManager(context));
                rvAccordion.setAdapter(adapter);

                //let the outer list handle scrolling and focus
                rvAccordion.setNestedScrollingEnabled(false);
                rvAccordion.setFocusable(false);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Any click, open or close, marks the item as visited.
        accordionBlocks.get(position).setVisited(true);

        //toggle the clicked item and collapse all others
        for (int i = 0; i < accordionBlocks.size(); i++) {
            if (position == i) { //update position of the item that was clicked on
                accordionBlocks.get(position).setAlphaSet(false); //turn the alpha of accordion block off
                // Clicking the open item closes it; clicking a closed one opens it and collapses
                // the others. Example with three items where 1 is open: clicking 1 leaves all
                // collapsed, and updateItemStates then clears the dimming.
                accordionBlocks.get(position).setExpanded(!accordionBlocks.get(position).isExpanded()); //expand accordion block
            }
            else {
                // Every other item is dimmed and collapsed, so at most one item stays open.
                accordionBlocks.get(i).setAlphaSet(true); //turn the alpha of accordion block on
                accordionBlocks.get(i).setExpanded(false); //collapse accordion block
            }
            adapter.notifyItemChanged(i);
        }

        //if the clicked item ended up collapsed, turn alpha off for all items
        updateItemStates(position);
    }

    // Bind the calling viewholder with BlockProgress
    public void bind(ArrayList<BlockDetailsModel.BlockDetailsList> blocks, int blockPosition, Programs program) {
        this.blocks = blocks;
        this.program = program;
        this.blockPosition = blockPosition;

        //assign accordion block list for the current item in the blocks list
        this.accordionBlocks = blocks.get(blockPosition).AccordionBlockList;
        if (this.accordionBlocks == null) {
            this.accordionBlocks = new ArrayList<>();
        }

        //populate the program and block headers
        if (!accordionBlocks.isEmpty()) {
            new BlockProgressHelper(context).setBlockHeader(tv_program_title, tv_block_title, tv_block_description,
                    program, blockPosition, blocks.size(), accordionBlocks.get(0).BlockTitle, accordionBlocks.get(0).BlockDescription);
        }


        // Viewing the block is enough to mark it complete for the user, before the progress
        // update.
        blocks.get(this.blockPosition).setUserCompleted(true);

        new BlockProgressHelper(context).updateBlockProgress(true, this.blockPosition, false);

        // If the block was already completed, all items count as visited so the completed state
        // stays consistent.
        if (blocks.get(blockPosition).IsCompleted) {
            blocks.get(blockPosition).setUserCompleted(true);

            Logger.e("Accordion - SetUserCompleted: " + blocks.get(blockPosition).getUserCompleted());

            for (int i = 0; i < accordionBlocks.size(); i++) {
                accordionBlocks.get(i).setVisited(true);
            }
        }

        // Runs last so the adapter shows the visited flags set above.
        setupAdapter();

    }

}
