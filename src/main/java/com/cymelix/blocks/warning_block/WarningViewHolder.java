/*
 * The constructor looks up the four text views once, and bind fills them from the first warning
 * entry of the block at the given position. A BlockProgressHelper writes the headers, and a second
 * one receives the progress update. The block's model is marked completed before that update is
 * sent.
 */
package com.cymelix.blocks.warning_block;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.blocks.BlockListAdapter;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.BlockDetailsModel;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import unnamed.BlockProgressHelper;

/**
 * Shows a warning block: its headers and the warning text. Like the other static blocks, seeing it
 * completes it.
 */
public class WarningViewHolder extends RecyclerView.ViewHolder {
    public AppCompatTextView tv_program_title;
    public AppCompatTextView tv_block_title;
    public AppCompatTextView tv_block_description;
    public AppCompatTextView tv_warning;

    public Context context;

    public WarningViewHolder(@NonNull View itemView, BlockListAdapter blockListAdapter, Context context) {
        super(itemView);
        this.context = context;
        tv_program_title = itemView.findViewById(R.id.tv_program_title);
        tv_block_title = itemView.findViewById(R.id.tv_block_title);
        tv_block_description = itemView.findViewById(R.id.tv_block_description);
        tv_warning = itemView.findViewById(R.id.tv_warning);
    }

    /**
     * The block needs at least one warning entry; entry 0 supplies the headers and the text.
     */
    public void bind(ArrayList<BlockDetailsModel.BlockDetailsList> blocks, int position, Programs program) {
        // Each bind reads entry 0 afresh; an empty warning list throws IndexOutOfBoundsException
        // here.
        BlockDetailsModel.WarningBlockList warning = blocks.get(position).warningBlockList.get(0);
        // The helper receives the position and the list size along with the block's own title and
        // description.
        new BlockProgressHelper(context).setBlockHeader(tv_program_title, tv_block_title, tv_block_description,
                program, position, blocks.size(), warning.BlockTitle, warning.BlockDescription);
        // The warning text is set through this HeapInternal call rather than directly on the view.
        HeapInternal.suppress_android_widget_TextView_setText(tv_warning, warning.Text);
        // The flag is set on every bind, so scrolling back to the block sets it again; the model
        // is updated before the progress call that follows.
        blocks.get(position).setUserCompleted(true);
        new BlockProgressHelper(context).updateBlockProgress(true, position, false);
    }
}
