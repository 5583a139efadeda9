package com.cymelix.drawer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.DrawerItems;
import com.cymelix.utility.Globals;

import java.util.List;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

/**
 * Adapter to handle the drawer items header type
 */
class DrawerAdapter extends Section {

    /**
     * One header and one list of items make a single section; the header text is fixed for this
     * adapter's lifetime.
     */
    private final String headerText;
    private final List<DrawerItems> items;
    private final DrawerItemClickListener listener;

    /**
     * Drawer Adapter constructor
     *
     * @param headerText header text for the header drawer item
     * @param items      items for the drawer list
     * @param listener   onclick listener for the drawer item
     */
    public DrawerAdapter(String headerText, List<DrawerItems> items, DrawerItemClickListener listener) {
        // The item and header layouts given here must match the holders made by getItemViewHolder
        // and getHeaderViewHolder, or the casts in the bind methods fail.
        super(SectionParameters.builder()
                .itemResourceId(R.layout.drawer_item_layout)
                .headerResourceId(R.layout.drawer_header_item_layout)
                .build());
        this.headerText = headerText;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Handle the item on click listener
     *
     * @param position    position of the item
     * @param clickedItem clicked view
     */
    private void onItemClicked(final int position, View clickedItem) {
        // The position is an index into items, so the listener gets the same DrawerItems that was
        // drawn at that row.
        listener.onDrawerItemClicked(position, items.get(position));
    }

    /**
     * Set the header text on the header item
     *
     * @param holder view holder for the drawer item
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // Safe cast only because getHeaderViewHolder always builds a DrawerHeaderViewHolder.
        DrawerHeaderViewHolder drawerHeaderViewHolder = (DrawerHeaderViewHolder) holder;
        drawerHeaderViewHolder.headerTitle.setText(headerText);
    }

    /**
     * set the details on the drawer item
     *
     * @param holder          view holder for the drawer item
     * @param sectionedPosition position of the drawer item
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int sectionedPosition) {
        DrawerItemViewHolder itemHolder = (DrawerItemViewHolder) holder;

        itemHolder.title.setText(items.get(sectionedPosition).getDisplayText());
        itemHolder.icon.setImageResource(items.get(sectionedPosition).getImg_icon());

        // Badges come from the logged-in user's unread counts; without login data no badge is set
        // and no click listener is attached.
        final Globals globals = (Globals) Globals.getAppContext();
        if (globals.getUserLoginDetail() != null && globals.getUserLoginDetail().Data != null) {
            // Every case sets badge visibility, so a recycled holder never keeps a badge from
            // another row.
            switch (items.get(sectionedPosition).getDrawerItemType()) {
                case groups:
                    // A count of zero or less hides the badge; a count of 3 shows "3".
                    if (globals.getUserLoginDetail().Data.GroupMessageUnReadCount > 0) {
                        itemHolder.badgeCount.setVisibility(View.VISIBLE);
                        itemHolder.badgeCount.setText(String.valueOf(globals.getUserLoginDetail().Data.GroupMessageUnReadCount));
                    } else {
                        itemHolder.badgeCount.setVisibility(View.GONE);
                    }
                    break;
                case friends:
                    if (globals.getUserLoginDetail().Data.MessageUnReadCount > 0) {
                        itemHolder.badgeCount.setVisibility(View.VISIBLE);
                        itemHolder.badgeCount.setText(String.valueOf(globals.getUserLoginDetail().Data.MessageUnReadCount));
                    } else {
                        itemHolder.badgeCount.setVisibility(View.GONE);
                    }
                    break;
                case message_center:
                    if (globals.getUserLoginDetail().Data.MessageCenterUnReadCount > 0) {
                        itemHolder.badgeCount.setVisibility(View.VISIBLE);
                        itemHolder.badgeCount.setText(String.valueOf(globals.getUserLoginDetail().Data.MessageCenterUnReadCount));
                    } else {
                        itemHolder.badgeCount.setVisibility(View.GONE);
                    }
                    break;
                default:
                    itemHolder.badgeCount.setVisibility(View.GONE);
            }

            // The listener is set only when login data exist, so before login the rows do not
            // respond to clicks.
            itemHolder.itemView.setOnClickListener(view -> onItemClicked(sectionedPosition, view));
        }
    }

    /**
     * Get the count of items on the drawer menu
     *
     * @return count of items on the drawer menu
     */
    @Override
    public int getContentItemsTotal() {
        // The section size equals the item list size; the header is not counted in it.
        return items.size();
    }

    /**
     * Get the view holder for the header type item
     *
     * @param view item view
     * @return view holder for the header type item
     */
    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new DrawerHeaderViewHolder(view);
    }

    /**
     * Get the view holder for the drawer item
     *
     * @param view item view
     * @return view holder for the drawer item
     */
    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new DrawerItemViewHolder(view);
    }

    /**
     * Interface to handle the click listener on the drawer item
     */
    public interface DrawerItemClickListener {

        /**
         * On drawer item click on the menu
         *
         * @param position position of the menu item
         * @param items    drawer item details
         */
        void onDrawerItemClicked(int position, DrawerItems items);
    }
}
