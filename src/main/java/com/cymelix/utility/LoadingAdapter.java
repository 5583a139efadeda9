/*
 * Supplies the loading row for the paginate library's RecyclerView integration: onCreateViewHolder
 * inflates a fixed layout into a plain view holder, and onBindViewHolder leaves it unchanged
 * because the row carries no data.
 */
package com.cymelix.utility;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;

public class LoadingAdapter implements com.paginate.recycler.LoadingListItemCreator {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the RecyclerView to attach it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_loading_list_item,parent,false);
        return new LoadingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder{

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
