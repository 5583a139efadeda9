/*
 * Binds one key message block inside the block list. setBlockData records the block list, position
 * and program. completeBlock then sets the header, marks that block completed, updates progress
 * through BlockProgressHelper and fills the nested message list. A nested KeyMessageAdapter shows
 * the messages; it is created and attached once per holder, and later binds only swap its data.
 */
package com.cymelix.blocks.key_message;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class KeyMessagesViewHolder extends RecyclerView.ViewHolder {

    private KeyMessageAdapter adapter;
    @BindView(R.id.rv_key_message)
    public RecyclerView rvKeyMessage;
    @BindView(R.id.tv_program_title)
    public AppCompatTextView tv_program_title;
    @BindView(R.id.tv_block_title)
    public AppCompatTextView tv_block_title;
    @BindView(R.id.tv_block_description)
    public AppCompatTextView tv_block_description;
    /**
     * Shared with the caller, so completeBlock writes the completed flag straight into the
     * caller's entry at position.
     */
    public ArrayList<BlockDetailsModel.BlockDetailsList> blockDetails;
    private ArrayList<BlockDetailsModel.KeyMessageBlockList> keyMessageBlocks = new ArrayList<>();
    public int position;
    private Context context;
    public Programs program;

    public KeyMessagesViewHolder(@NonNull View itemView, BlockListAdapter blockListAdapter, Context context) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    /**
     * Binding alone marks the block completed; no user action is needed. The header is set only
     * if the block has key messages.
     */
    private void completeBlock() {
        if (keyMessageBlocks != null && !keyMessageBlocks.isEmpty()) {
            // The title and description are taken from the first key message, not from the block
            // entry.
            new BlockProgressHelper(context).setBlockHeader(tv_program_title, tv_block_title, tv_block_description, program, position, blockDetails.size(), keyMessageBlocks.get(0).BlockTitle, keyMessageBlocks.get(0).BlockDescription);
        }
        blockDetails.get(position).setUserCompleted(true);
        BlockProgressHelper blockProgressHelper = new BlockProgressHelper(context);
        blockProgressHelper.updateBlockProgress(true, position, false);
        Logger.e("KeyMessage - SetUserCompleted: " + blockDetails.get(position).getUserCompleted());
        setupKeyMessageList();
    }

    private void setupKeyMessageList() {
        // A null or empty message list leaves both the adapter and the RecyclerView untouched.
        if (keyMessageBlocks != null && keyMessageBlocks.size() > 0) {
            if (adapter == null) {
                adapter = new KeyMessageAdapter(context);
            }
            adapter.setKeyMessages(keyMessageBlocks);
            // The layout manager and adapter are set only on the first fill. After that,
            // setKeyMessages alone redraws the list.
            if (rvKeyMessage.getAdapter() == null) {
                rvKeyMessage.setHasFixedSize(false);
                rvKeyMessage.setLayoutManager(new LinearLayoutManager(context));
                rvKeyMessage.setAdapter(adapter);
                // Scrolling is left to the outer list, and the inner list does not take focus.
                rvKeyMessage.setNestedScrollingEnabled(false);
                rvKeyMessage.setFocusable(false);
            }
        }
    }

    public void setBlockData(ArrayList<BlockDetailsModel.BlockDetailsList> blockDetailsList, int position, Programs program) {
        this.program = program;
        blockDetails = blockDetailsList;
        this.position = position;
        keyMessageBlocks = blockDetailsList.get(position).KeyMessageBlockList;
        // The fields above must be assigned before this call, since completeBlock reads
        // blockDetails, position and keyMessageBlocks.
        completeBlock();
    }
}
