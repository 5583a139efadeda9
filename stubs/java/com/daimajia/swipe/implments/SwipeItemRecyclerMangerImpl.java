// Stand-in for AndroidSwipeLayout's SwipeItemRecyclerMangerImpl (com.daimajia.swipe.implments): keeps
// one row of a RecyclerView open at a time (or several, in Multiple mode), and restores a recycled row
// to its position's state.
package com.daimajia.swipe.implments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Only bindView and setMode are offered here; the library's class also has openItem, closeItem,
 * closeAllExcept, closeAllItems, getOpenItems and isOpen, which this stub lacks.
 */
public class SwipeItemRecyclerMangerImpl {

    private final SwipeAdapterInterface swipeAdapter;
    private final Map<SwipeLayout, RowListener> shownLayouts = new HashMap<>();
    private int openPosition = RecyclerView.NO_POSITION;
    private final Set<Integer> openPositions = new HashSet<>();
    private Attributes.Mode mode = Attributes.Mode.Single;

    /** The adapter must implement SwipeAdapterInterface. */
    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter<?> adapter) {
        swipeAdapter = (SwipeAdapterInterface) adapter;
    }

    private class RowListener implements SwipeLayout.SwipeListener {
        int position;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Multiple) {
                return;
            }
            for (SwipeLayout other : shownLayouts.keySet()) {
                if (other != layout) {
                    other.close(true);
                }
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            openPositions.add(position);
            openPosition = position;
        }

        @Override
        public void onClose(SwipeLayout layout) {
            openPositions.remove(position);
            if (openPosition == position) {
                openPosition = RecyclerView.NO_POSITION;
            }
        }
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        openPositions.clear();
        openPosition = RecyclerView.NO_POSITION;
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
        boolean open = mode == Attributes.Mode.Multiple ? openPositions.contains(position) : position == openPosition;
        if (open) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }
}
