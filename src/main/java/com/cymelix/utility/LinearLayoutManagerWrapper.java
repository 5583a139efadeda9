package com.cymelix.utility;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager without predictive item animations, for lists whose data is replaced
 * while they are laid out.
 */
public class LinearLayoutManagerWrapper extends LinearLayoutManager {

    public LinearLayoutManagerWrapper(Context context) {
        super(context);
    }

    public LinearLayoutManagerWrapper(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * False turns off predictive (pre-layout) item animations; RecyclerView falls back to simple
     * appear and disappear animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
