/*
 * Shows subscription plans as at most two rows, one for the premium list and one for the corporate
 * list. A list only gets a row when it is non-null and non-empty. setData stores the lists,
 * context and click listener, and each row's holder receives the whole list of its section
 * together with its plan type.
 */
package com.cymelix.program;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.SubscriptionModel.SubscriptionList;
import com.cymelix.utility.AppConstants;

import java.util.ArrayList;

class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionViewHolder> {

    private ArrayList<SubscriptionList> premiumList;
    private ArrayList<SubscriptionList> corporateList;
    private Context context;
    private SubscriptionClickListener listener;

    /**
     * Holds no data until setData is called; until then both lists are null and the adapter
     * reports zero items.
     */
    public SubscriptionAdapter() {

    }

    /**
     * Returns 0, 1 or 2: one for each list that is non-null and non-empty.
     */
    private int getSectionCount() {
        int count = 0;

        if (premiumList != null && !premiumList.isEmpty())
            count++;

        if (corporateList != null && !corporateList.isEmpty())
            count++;

        return count;
    }

    @Override
    public int getItemCount() {
        return getSectionCount();
    }

    /**
     * Only stores the references and calls no notify method, so the lists are read on each later
     * item count and bind.
     */
    public void setData(Context context, ArrayList<SubscriptionList> premiumList,
                        ArrayList<SubscriptionList> corporateList,
                        SubscriptionClickListener listener) {
        this.context = context;
        this.premiumList = premiumList;
        this.corporateList = corporateList;
        this.listener = listener;
    }

    public ArrayList<SubscriptionList> getPremiumList() {
        return premiumList;
    }

    @Override
    public void onBindViewHolder(@NonNull SubscriptionViewHolder holder, int position) {
        // Position 0 shows premium when it has entries, otherwise corporate. For example, an empty
        // premium list and three corporate plans give a count of 1, and position 0 binds the
        // corporate list.
        if (position == 0) {
            if (premiumList != null && !premiumList.isEmpty())
                holder.bind(context, premiumList, AppConstants.SubscriptionPlan.Premium, listener);
            else if (corporateList != null && !corporateList.isEmpty())
                holder.bind(context, corporateList, AppConstants.SubscriptionPlan.Corporate, listener);
        } else if (position == 1) {
            // Position 1 exists only when both lists have entries, so here it is always the
            // corporate row.
            if (corporateList != null && !corporateList.isEmpty())
                holder.bind(context, corporateList, AppConstants.SubscriptionPlan.Corporate, listener);
        }
    }

    @NonNull
    @Override
    public SubscriptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubscriptionViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_layout_subscription,
                        parent,
                        false
                )
        );
    }
}
