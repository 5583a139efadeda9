/*
 * Shows a list of subscription plans as RecyclerView rows and reports taps on them. updatePlans
 * replaces the plan list, stores the click listener and Context that the rows read, and redraws
 * everything. onCreateViewHolder inflates one row, and onBindViewHolder hands the plan and its
 * position to the holder. The holder sets price text, badges and background from the plan's flags,
 * then overrides texts by position, and forwards clicks with its plan and current position.
 */
package com.cymelix.program;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.SubscriptionModel;
import com.cymelix.utility.AppConstants;
import com.heapanalytics.android.internal.HeapInternal;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

class SubscriptionPlanAdaptor extends RecyclerView.Adapter<SubscriptionPlanAdaptor.SubscriptionPlanViewHolder> {

    /**
     * The adapter's own list: updatePlans copies into it instead of keeping the caller's list, so
     * later changes to that list don't reach the adapter until the next update.
     */
    private ArrayList<SubscriptionModel.SubscriptionList> plans = new ArrayList<SubscriptionModel.SubscriptionList>();
    private SubscriptionClickListener listener;
    public Context context;

    public SubscriptionPlanAdaptor() {}

    @Override
    public int getItemCount() {
        return plans.size();
    }

    /**
     * Must be called before rows are bound or clicked, since bindPlan reads context and onClick
     * reads listener from this adapter.
     */
    public void updatePlans(ArrayList<SubscriptionModel.SubscriptionList> list
            , SubscriptionClickListener listener, Context context) {
        plans.clear();
        plans.addAll(list);
        this.listener = listener;
        this.context = context;
        // A full refresh is used, so every visible row is rebound even when only flags changed.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SubscriptionPlanViewHolder holder, int position) {
        holder.bindPlan(plans.get(position), position);
    }

    @NonNull
    @Override
    public SubscriptionPlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_layout_subscription_plan, parent, false);
        return new SubscriptionPlanViewHolder(view);
    }


    /**
     * Inner rather than static, so each holder reads the adapter's current context and listener.
     */
    public class SubscriptionPlanViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ll_plan_background)
        public LinearLayoutCompat ll_plan_background;

        @BindView(R.id.tv_most_popular)
        public AppCompatTextView tv_most_popular;

        @BindView(R.id.tv_subscribed)
        public AppCompatTextView tv_subscribed;

        @BindView(R.id.tv_plan_duration)
        public AppCompatTextView tv_plan_duration;

        @BindView(R.id.tv_plan_price)
        public AppCompatTextView tv_plan_price;

        @BindView(R.id.tv_per_month)
        public AppCompatTextView tv_per_month;

        @BindView(R.id.tv_free_trial)
        public AppCompatTextView tv_free_trial;

        public SubscriptionModel.SubscriptionList plan;

        public SubscriptionPlanViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is the click target, and the holder itself handles the tap.
            itemView.setOnClickListener(this);
        }

        /**
         * For a plan not billed forever, returns the first character of Currency followed by Price
         * / Duration. For example, Price 60 over Duration 12 gives 5.00, trimmed to 5. Forever
         * plans return Currency unchanged.
         */
        private String formatMonthlyPrice(SubscriptionModel.SubscriptionList plan) {
            DecimalFormat formatter = new DecimalFormat("#.00");
            // English symbols keep the decimal separator a period, so the ".00" trim below matches
            // in every locale.
            formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            if (plan.SubscriptionTypeId != AppConstants.BillingPeriod.forever.getId()) {
                // Only a zero fraction is removed, so 7.50 keeps its ".50". With the "#.00"
                // pattern, a value under 1 has no leading zero, e.g. .50.
                return plan.Currency.charAt(0) +
                        formatter.format(plan.Price / plan.Duration)
                                .replace(".00", "");
            }
            return plan.Currency;
        }

        /**
         * Works like formatMonthlyPrice but uses the full Price, not divided by Duration.
         */
        private String formatTotalPrice(SubscriptionModel.SubscriptionList plan) {
            DecimalFormat formatter = new DecimalFormat("#.00");
            formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            if (plan.SubscriptionTypeId != AppConstants.BillingPeriod.forever.getId()) {
                return plan.Currency.charAt(0) +
                        formatter.format(plan.Price)
                                .replace(".00", "");
            }
            return plan.Currency;
        }

        @SuppressLint("SetTextI18n")
        public void bindPlan(SubscriptionModel.SubscriptionList plan, int position) {
            this.plan = plan;
            // The main price text always shows the per-period value; the full price appears only
            // in row 0's sub-text.
            HeapInternal.suppress_android_widget_TextView_setText(tv_plan_price, formatMonthlyPrice(plan));
            // INVISIBLE rather than GONE keeps the sub-text's space in the row layout.
            if (plan.SubscriptionTypeId == AppConstants.BillingPeriod.forever.getId()) {
                tv_per_month.setVisibility(View.INVISIBLE);
            } else {
                tv_per_month.setVisibility(View.VISIBLE);
            }

            // Subscribed overrides every other flag. For an unsubscribed plan, both badges show
            // only when it is both most popular and selected; otherwise both are hidden. Its
            // background is highlighted whenever it is selected.
            if (plan.IsSubscribed) {
                ll_plan_background.setBackgroundResource(R.drawable.rounded_corner_user_subscription);
                tv_most_popular.setVisibility(View.GONE);
                tv_subscribed.setVisibility(View.VISIBLE);
            } else {
                if (plan.IsMostPopular && plan.IsSelected) {
                    ll_plan_background.setBackgroundResource(R.drawable.rounded_corner_subscription_most_popular);
                    tv_most_popular.setVisibility(View.VISIBLE);
                    tv_subscribed.setVisibility(View.GONE);
                } else {
                    ll_plan_background.setBackgroundResource(R.drawable.rounded_white_subscription_plan_backgound);
                    tv_most_popular.setVisibility(View.GONE);
                    tv_subscribed.setVisibility(View.GONE);
                    if (plan.IsSelected) {
                        ll_plan_background.setBackgroundResource(R.drawable.rounded_corner_subscription_most_popular);
                    } else {
                        ll_plan_background.setBackgroundResource(R.drawable.rounded_white_subscription_plan_backgound);
                    }
                }
            }

            // Position rules run after the flag rules and override them. Rows 0 and 1 get the
            // duration text from fourteen_days_free_txt, filled with the type name and day count.
            // Row 0's sub-text ends with the total price, and row 1 hides the most-popular badge.
            // Other positions keep whatever an earlier bind of the recycled view left in
            // tv_plan_duration and tv_per_month.
            if (position == 0) {
                HeapInternal.suppress_android_widget_TextView_setText(tv_plan_duration, String.format(context.getResources().getString(R.string.fourteen_days_free_txt), plan.SubscriptionTypeName, plan.NoOfDays));
                HeapInternal.suppress_android_widget_TextView_setText(tv_per_month, context.getResources().getString(R.string.fourteen_dats_free_trial_sub_text) + " " + formatTotalPrice(plan));
            } else if (position == 1) {
                tv_most_popular.setVisibility(View.GONE);
                HeapInternal.suppress_android_widget_TextView_setText(tv_plan_duration, String.format(context.getResources().getString(R.string.fourteen_days_free_txt), plan.SubscriptionTypeName, plan.NoOfDays));
                HeapInternal.suppress_android_widget_TextView_setText(tv_per_month, context.getResources().getString(R.string.seven_day_free_trial_sub_text));
            }

            // Row 0 shows the most-popular badge whenever it is not subscribed, regardless of
            // IsMostPopular.
            if (position == 0 && !plan.IsSubscribed) {
                tv_most_popular.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // The tap is recorded for analytics before it is forwarded.
            HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
            // getAbsoluteAdapterPosition gives the row's position at tap time, which can differ
            // from the position bindPlan received if items have moved. It is NO_POSITION (-1) when
            // the row is no longer in the adapter.
            listener.onItemClick(plan, getAbsoluteAdapterPosition());
        }
    }
}
