/*
 * Shows one flash card block inside a block list and tracks whether the user has seen every card.
 * bindBlock stores the block list and the position, fills the header from the first card and then
 * calls setupFlashCardAdapter. That method reuses or creates the nested two-column card grid, and
 * turns on review mode for a block already marked IsCompleted. Each card flip comes back through
 * onCardFlipped, marks that card visited and, once all are visited, marks the block completed and
 * updates its progress.
 */
package com.cymelix.blocks.flash_card;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.blocks.BlockListAdapter;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.BlockDetailsModel;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import unnamed.BlockProgressHelper;

public class FlashCardViewHolder extends RecyclerView.ViewHolder implements FlashCardAdapter.OnCardFlipListener {
    @BindView(R.id.tv_block_title)
    public AppCompatTextView tv_block_title;
    @BindView(R.id.tv_block_description)
    public AppCompatTextView tv_block_description;
    @BindView(R.id.tv_program_title)
    public AppCompatTextView tv_program_title;
    @BindView(R.id.rv_flash_card_image)
    public RecyclerView rvFlashCardImage;

    /**
     * Index into blocks of the block this holder shows; setupFlashCardAdapter and
     * markBlockCompletedIfAllVisited both read it.
     */
    private int blockPosition;

    private FlashCardAdapter adapter;
    /**
     * bindBlock replaces this with the block's own card list, so setVisited writes onto the
     * block's model objects.
     */
    private ArrayList<BlockDetailsModel.FlashCardBlockList> flashCards = new ArrayList<>();
    private ArrayList<BlockDetailsModel.BlockDetailsList> blocks;

    private Context context;

    public FlashCardViewHolder(@NonNull View itemView, BlockListAdapter adapter, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Kept for creating the card adapter and each BlockProgressHelper.
        this.context = context;
    }

    private void setupFlashCardAdapter() {
        // One adapter per holder, reused when the holder is bound to another block; the flip
        // listener is attached only at creation.
        if (adapter == null) {
            adapter = new FlashCardAdapter(context);
            adapter.setOnCardFlipListener(this);
        }

        // Reset before the completed check below, because a reused holder may have been in review
        // mode for its previous block.
        adapter.isReviewMode = false;
        adapter.setCards(flashCards);
        // The grid is set up once; later binds only swap the card list held by the same adapter.
        if (rvFlashCardImage.getAdapter() == null){
            rvFlashCardImage.setHasFixedSize(false);
            rvFlashCardImage.setLayoutManager(new GridLayoutManager(context, 2));
            rvFlashCardImage.setAdapter(adapter);
            rvFlashCardImage.setNestedScrollingEnabled(false);
            rvFlashCardImage.setFocusable(false);
        }


        // Needs blocks and blockPosition already set, which bindBlock does before calling this.
        if (blocks.get(blockPosition).IsCompleted) {
            blocks.get(blockPosition).setUserCompleted(true);

            Logger.e("FlashCard - SetUserCompleted: "+blocks.get(blockPosition).getUserCompleted());

            // Marking every card visited makes bindCard open each tile on its back in review mode.
            for (int i = 0; i < flashCards.size(); i++) {
                flashCards.get(i).setVisited(true);
            }

            adapter.isReviewMode = true;
            adapter.setCards(flashCards);
        }
    }

    //#region helper functions

    private void markBlockCompletedIfAllVisited() {
        // Stops at the first unvisited card: with 4 cards of which the second is unvisited, the
        // loop ends at index 1 with allVisited false.
        boolean allVisited = true;

        for (int i = 0; i < flashCards.size(); i++) {
            if (!flashCards.get(i).isVisited()) {
                allVisited = false;
                break;
            }
        }

        // Stays true on every later flip once all cards are visited, so each further flip repeats
        // the completion and progress update.
        if (allVisited) {
            blocks.get(blockPosition).setUserCompleted(true);
            BlockProgressHelper progressHelper = new BlockProgressHelper(context);
            progressHelper.updateBlockProgress(true, blockPosition, false);
        }
    }

    //#endregion

    //#region Interface implementation

    @Override
    public void onCardFlipped(int position) {
        // The position comes from the card adapter, which reads the same list object, so it
        // indexes the card that was flipped.
        flashCards.get(position).setVisited(true);
        markBlockCompletedIfAllVisited();
    }

    //#endregion

    //#region Public Functions

    public void bindBlock(ArrayList<BlockDetailsModel.BlockDetailsList> blocks, int position, Programs currentProgram) {
        // The header text comes from the first card, so it is set only if the block has cards.
        flashCards = blocks.get(position).FlashCardBlockList;
        // A block with no card list gets an empty one, so the isEmpty and size calls below work;
        // the new list is not stored back on the block.
        if (flashCards == null) {
            flashCards = new ArrayList<>();
        }
        this.blocks = blocks;
        // Both fields have to be set before setupFlashCardAdapter, which reads
        // blocks.get(blockPosition).
        this.blockPosition = position;

        BlockProgressHelper progressHelper = new BlockProgressHelper(context);

        if (!flashCards.isEmpty()) {
            // The header uses the block's position and the total block count along with the first
            // card's title and description.
            progressHelper.setBlockHeader(tv_program_title, tv_block_title, tv_block_description,
                    currentProgram, position, blocks.size(), flashCards.get(0).BlockTitle, flashCards.get(0).BlockDescription);
        }
        setupFlashCardAdapter();
    }

    //#endregion

}
