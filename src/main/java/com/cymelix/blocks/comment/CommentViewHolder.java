/*
 * Shows a comment block inside a program's list of blocks. bind takes the title and description
 * from the first comment entry of the block at the given position and passes them with the program
 * to BlockProgressHelper to fill the header views. It then marks that block as completed by the
 * user and calls updateBlockProgress with the block position. The row handles no input; it only
 * displays the block and records completion.
 */
package com.cymelix.blocks.comment;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.blocks.BlockListAdapter;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.BlockDetailsModel;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import unnamed.BlockProgressHelper;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_block_title)
    public AppCompatTextView tv_block_title;

    @BindView(R.id.tv_block_description)
    public AppCompatTextView tv_block_description;


    @BindView(R.id.tv_program_title)
    public AppCompatTextView tv_program_title;

    /**
     * Handed to each BlockProgressHelper created in bind.
     */
    public Context context;

    //Blocks of the program
    public ArrayList<BlockDetailsModel.BlockDetailsList> blocks;

    //Objects
    public Programs program;

    //Integers
    public int blockPosition;

    /**
     * Views are bound before the context is stored, and bind uses both.
     */
    public CommentViewHolder(@NonNull View itemView, BlockListAdapter blockListAdapter, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    /**
     * blockPosition must be a valid index into blocks, and that block's commentBlockLists must be
     * non-null with at least one entry, because get(0) is read three times.
     */
    public void bind(ArrayList<BlockDetailsModel.BlockDetailsList> blocks, int blockPosition, Programs program) {
        this.blocks = blocks;
        this.blockPosition = blockPosition;
        this.program = program;

        //assign final title values, description, and block number for program cards and block cards then populate
        HeapInternal.suppress_android_widget_TextView_setText(tv_block_title,
                blocks.get(blockPosition).commentBlockLists.get(0).BlockTitle);
        // The count argument here is the number of comment entries in this block, not the number
        // of blocks.
        new BlockProgressHelper(context).setBlockHeader(tv_program_title, tv_block_title,
                tv_block_description, program, blockPosition,
                blocks.get(blockPosition).commentBlockLists.size(),
                blocks.get(blockPosition).commentBlockLists.get(0).BlockTitle,
                blocks.get(blockPosition).commentBlockLists.get(0).BlockDescription);

        // The block is marked completed as soon as its row is bound, so bringing it on screen is
        // enough.
        blocks.get(blockPosition).setUserCompleted(true);

        // Uses this.blockPosition, which was set from the argument at the top of bind.
        new BlockProgressHelper(context).updateBlockProgress(true, this.blockPosition, false);
    }

}
