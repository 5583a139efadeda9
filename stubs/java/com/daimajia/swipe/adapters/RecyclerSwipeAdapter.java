// Stand-in for AndroidSwipeLayout's RecyclerSwipeAdapter (com.daimajia.swipe.adapters): a RecyclerView
// adapter whose rows hold a SwipeLayout; subclasses bind each row through mItemManger.
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.util.Attributes;

/**
 * Of the library's item-manager methods, only setMode is offered here.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements SwipeAdapterInterface {

    public SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(this);

    /** Single (the default) closes the open row when another opens; Multiple leaves it open. */
    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }
}
