package com.cymelix.drawer;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;

/**
 * View holder for the drawer item header
 */
class DrawerHeaderViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set once in the constructor; the adapter sets its text in K.
     */
    public TextView headerTitle;

    /**
     * Constructor for a drawer item header view holder
     *
     * @param itemView item header view
     */
    public DrawerHeaderViewHolder(View itemView) {
        super(itemView);
        // The layout must contain tv_header_title, or headerTitle is null and setting the header
        // text fails.
        headerTitle = itemView.findViewById(R.id.tv_header_title);
    }
}
