// Stand-in for AndroidSwipeLayout's SwipeItemRecyclerMangerImpl (com.daimajia.swipe.implments): keeps
// one row of a RecyclerView open at a time, and restores a recycled row to its position's state.
package com.daimajia.swipe.implments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;

import java.util.HashMap;
import java.util.Map;

public class SwipeItemRecyclerMangerImpl {

    private final SwipeAdapterInterface swipeAdapter;
    private final Map<SwipeLayout, RowListener> shownLayouts = new HashMap<>();
    private int openPosition = RecyclerView.NO_POSITION;

    /** The adapter must implement SwipeAdapterInterface. */
    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter<?> adapter) {
        swipeAdapter = (SwipeAdapterInterface) adapter;
    }

    private class RowListener implements SwipeLayout.SwipeListener {
        int position;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            for (SwipeLayout other : shownLayouts.keySet()) {
                if (other != layout) {
                    other.close(true);
                }
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            openPosition = position;
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (openPosition == position) {
                openPosition = RecyclerView.NO_POSITION;
            }
        }
    }

    public void bindView(View view, int position) {
        SwipeLayout layout = view.findViewById(swipeAdapter.getSwipeLayoutResourceId(position));
        if (layout == null) {
            return;
        }
        RowListener listener = shownLayouts.get(layout);
        if (listener == null) {
            listener = new RowListener();
            layout.addSwipeListener(listener);
            shownLayouts.put(layout, listener);
        }
        listener.position = position;
        if (position == openPosition) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }
}
