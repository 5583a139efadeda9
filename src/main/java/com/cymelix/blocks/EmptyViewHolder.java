/*
 * Holds the empty block layout that the adapter uses for block types it has no holder for and for
 * every row created before a program is loaded. Binding it changes nothing in the view.
 */
package com.cymelix.blocks;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.BlockDetailsModel;

import java.util.ArrayList;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_empty_block)
    public AppCompatTextView tv_empty_block;
    private Context context;

    public EmptyViewHolder(@NonNull View itemView, BlockListAdapter blockListAdapter, Context context) {
        super(itemView);
        // ButterKnife.bind fills tv_empty_block from itemView and throws if that view is missing
        // or has the wrong type.
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    public void bindData(ArrayList<BlockDetailsModel.BlockDetailsList> blockDetailsLists, int position, Programs program) {
        // Nothing is bound for unsupported block types
    }
}
