package com.cymelix.drawer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;

/**
 * View holder for the drawer item
 */
class DrawerItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * This field hides RecyclerView.ViewHolder.itemView; both point to the same view because the
     * constructor assigns it from the same argument.
     */
    public View itemView;
    public TextView title, badgeCount;
    public ImageView icon;

    /**
     * Constructor for a drawer item view holder
     *
     * @param itemView item view
     */
    public DrawerItemViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        title = itemView.findViewById(R.id.tv_drawer_item);
        // The badge view stays as the layout sets it until the adapter shows or hides it.
        badgeCount = itemView.findViewById(R.id.tv_badge_count);
        icon = itemView.findViewById(R.id.iv_item);
    }

}
