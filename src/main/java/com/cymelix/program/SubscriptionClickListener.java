package com.cymelix.program;

import com.cymelix.model.SubscriptionModel;

/**
 * Receives the tapped subscription item and its position.
 */
interface SubscriptionClickListener {
    void onItemClick(SubscriptionModel.SubscriptionList item, int position);
}
