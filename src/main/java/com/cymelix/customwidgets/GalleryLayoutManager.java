package com.cymelix.customwidgets;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A single row (or column) of items whose selected item stands in the middle, like a wheel: a
 * drag or fling settles on the item nearest the middle, that item is reported as selected, and an
 * ItemTransformer styles every item by its distance from the middle.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    /** Settles on the item whose own centre (its edge room left out) is nearest the middle. */
    private final LinearSnapHelper snapHelper = new LinearSnapHelper() {
        @Override
        public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
            // distanceToMiddle is how far the item must move, and a scroll of +d moves content by
            // -d. So an item centred at 300 with the middle at 200 gives -100, and the list
            // scrolls by 100.
            int distance = -distanceToMiddle(targetView);
            return getOrientation() == HORIZONTAL ? new int[]{distance, 0} : new int[]{0, distance};
        }

        @Override
        public View findSnapView(RecyclerView.LayoutManager layoutManager) {
            View nearest = null;
            // Only laid-out children count; on a tie the earlier child stays.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != null && (nearest == null || Math.abs(distanceToMiddle(child)) < Math.abs(distanceToMiddle(nearest)))) {
                    nearest = child;
                }
            }
            return nearest;
        }
    };
    private RecyclerView recyclerView;
    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean callbackInFling;
    private int selectedPosition = RecyclerView.NO_POSITION;
    /** The item to centre once the list has been laid out. */
    private int pendingPosition = RecyclerView.NO_POSITION;

    public GalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    /**
     * Makes this the list's layout manager, with selectedPosition centred on the first layout.
     */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        this.recyclerView = recyclerView;
        // A negative position centres the first item.
        this.pendingPosition = Math.max(0, selectedPosition);
        recyclerView.setLayoutManager(this);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new EdgeDecoration());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When the list stops, the item it settled on is reported.
                    selectCentredItem();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Every scroll step restyles the visible items.
                transformItems();
                // While moving, items passing the middle are reported only when callbackInFling is
                // set.
                if (callbackInFling && view.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    selectCentredItem();
                }
            }
        });
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * True reports each item that passes the middle while the list moves, not only the one it
     * stops on.
     */
    public void setCallbackInFling(boolean callbackInFling) {
        this.callbackInFling = callbackInFling;
    }

    /**
     * Scrolls the item at position to the middle of this manager's own list; the list passed in
     * only lends its context. Before the first layout the item is centred when the list is laid
     * out.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
        if (position < 0) {
            return;
        }
        // Before the first layout, or past the item count, the position is kept; onLayoutCompleted
        // clamps it to the last item.
        if (getChildCount() == 0 || position >= getItemCount()) {
            pendingPosition = position;
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(view.getContext()) {
            @Override
            public int calculateDxToMakeVisible(View item, int snapPreference) {
                // These return how far the item must move; the scroller scrolls by the negative,
                // so the item ends in the middle.
                return getOrientation() == HORIZONTAL ? distanceToMiddle(item) : 0;
            }

            @Override
            public int calculateDyToMakeVisible(View item, int snapPreference) {
                return getOrientation() == VERTICAL ? distanceToMiddle(item) : 0;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        transformItems();
        if (pendingPosition != RecyclerView.NO_POSITION && getItemCount() > 0 && recyclerView != null) {
            // Clamped, e.g. a pending 10 with 4 items centres item 3.
            final int position = Math.min(pendingPosition, getItemCount() - 1);
            pendingPosition = RecyclerView.NO_POSITION;
            // Posted so the scroll runs after this layout pass is over.
            recyclerView.post(() -> centre(position));
        }
    }

    /** Moves the item to the middle at once and selects it. */
    private void centre(int position) {
        View item = findViewByPosition(position);
        if (item == null) {
            // Not laid out yet: bring it on screen, the next layout centres it.
            pendingPosition = position;
            // The scroll triggers a new layout, whose onLayoutCompleted picks up pendingPosition
            // again.
            scrollToPosition(position);
            return;
        }
        int[] distance = snapHelper.calculateDistanceToFinalSnap(this, item);
        if (distance != null) {
            recyclerView.scrollBy(distance[0], distance[1]);
        }
        // Selected after the move, so the listener sees the item already in the middle.
        select(position, item);
    }

    private void selectCentredItem() {
        View item = snapHelper.findSnapView(this);
        if (item != null) {
            select(getPosition(item), item);
        }
    }

    private void select(int position, View item) {
        // Selecting the same item again reports nothing; NO_POSITION from getPosition is ignored.
        if (position == selectedPosition || position == RecyclerView.NO_POSITION) {
            return;
        }
        selectedPosition = position;
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(recyclerView, item, position);
        }
    }

    /** How far the item's centre must move to stand in the middle; its edge room is not counted. */
    private int distanceToMiddle(View item) {
        // Uses the view's own bounds, leaving out decoration offsets, with integer halves. E.g.
        // width 1080 with an item at 100..400 gives 540 - 250 = 290.
        return getOrientation() == HORIZONTAL ? getWidth() / 2 - (item.getLeft() + item.getRight()) / 2
                : getHeight() / 2 - (item.getTop() + item.getBottom()) / 2;
    }

    /** Passes each item its distance from the middle, in item sizes: 0 in the middle, -1 one item before. */
    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            if (item == null) {
                continue;
            }
            float size = getOrientation() == HORIZONTAL ? item.getWidth() : item.getHeight();
            // Width 0 would divide by zero, so it counts as the middle. E.g. a 300 px item whose
            // centre is 150 px past the middle gets 0.5.
            itemTransformer.transformItem(this, item, size == 0 ? 0 : -distanceToMiddle(item) / size);
        }
    }

    /** Room before the first and after the last item, so that both can reach the middle. */
    private class EdgeDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            boolean first = position == 0;
            // A single item is both first and last and gets room on both sides.
            boolean last = position == state.getItemCount() - 1;
            if (!first && !last) {
                return;
            }
            // Offsets can be asked for before the item is measured, so it is measured here to know
            // its size.
            if (view.getMeasuredWidth() == 0) {
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            }
            boolean horizontal = getOrientation() == HORIZONTAL;
            // E.g. a 1080 px list with a 300 px item gives 390 px, putting the item's centre at
            // 540. An item wider than the list gets 0.
            int edge = horizontal ? (parent.getWidth() - view.getMeasuredWidth()) / 2
                    : (parent.getHeight() - view.getMeasuredHeight()) / 2;
            edge = Math.max(0, edge);
            if (horizontal) {
                outRect.set(first ? edge : 0, 0, last ? edge : 0, 0);
            } else {
                outRect.set(0, first ? edge : 0, 0, last ? edge : 0);
            }
        }
    }

    public interface ItemTransformer {
        /**
         * fraction: the item's distance from the middle in item sizes, negative before it.
         */
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }
}
