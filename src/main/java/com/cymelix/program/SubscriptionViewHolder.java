/*
 * Holds one subscription tier row: a title, an HTML description and a nested list of that tier's
 * plans. bind stores the Context, styles the title by tier and shows the first plan's licence
 * description. It then fills the nested list through setupPlans. The nested adapter, layout
 * manager and snap helper are created once per holder and reused when the row is rebound.
 */
package com.cymelix.program;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.customwidgets.HTMLTextView;
import com.cymelix.model.SubscriptionModel;
import com.cymelix.utility.AppConstants;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

class SubscriptionViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_name_plan)
    public AppCompatTextView tv_name_plan;

    @BindView(R.id.rv_plan)
    public RecyclerView rv_plan;

    @BindView(R.id.tv_plan_details)
    public HTMLTextView tv_plan_details;

    private Context context;
    private SubscriptionPlanAdaptor planAdaptor;


    public SubscriptionViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Needs the context set by bind first, since it is passed on to the plan adapter.
     */
    private void setupPlans(ArrayList<SubscriptionModel.SubscriptionList> list, SubscriptionClickListener listener) {
        if (planAdaptor == null)
            planAdaptor = new SubscriptionPlanAdaptor();

        planAdaptor.updatePlans(list, listener, context);
        // Only the first call sets up the list, so a rebound row gets its new plans through
        // updatePlans without a second snap helper being attached.
        if (rv_plan.getAdapter() == null) {
            rv_plan.setHasFixedSize(false);
            rv_plan.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rv_plan.setAdapter(planAdaptor);

            LinearSnapHelper helper = new LinearSnapHelper();
            helper.attachToRecyclerView(rv_plan);

        }
    }


    public void bind(Context context, ArrayList<SubscriptionModel.SubscriptionList> list, AppConstants.SubscriptionPlan plan_name, SubscriptionClickListener listener) {
        this.context = context;
        // Premium only recolours the title, while Corporate also replaces its text; any other tier
        // leaves the title as it is.
        if (plan_name == AppConstants.SubscriptionPlan.Premium) {
            tv_name_plan.setTextColor(context.getResources().getColor(R.color.journey_level_background));
        } else if (plan_name == AppConstants.SubscriptionPlan.Corporate) {
            HeapInternal.suppress_android_widget_TextView_setText(tv_name_plan, context.getString(R.string.text_plan_corporate));
            tv_name_plan.setTextColor(context.getResources().getColor(R.color.subscription_corporate_color));
        }
        // list must hold at least one plan, because the first plan's description stands for the
        // whole tier; an empty list throws IndexOutOfBoundsException here.
        tv_plan_details.setHtml(list.get(0).SubscriptionLicenceDescription);
        setupPlans(list, listener);
    }
}
