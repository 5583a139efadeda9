/*
 * Lists the subscription plans fetched from the server, lets the user pick one not yet owned, and
 * buys it through the store billing helper. A new purchase and a restore both end in sendToServer.
 * That method maps each store product to a plan by its key, stores the request as pending, and
 * clears it once the server reports success. The plans list joins the premium and corporate lists,
 * so selection and lookup work across both. Purchases are matched to plans only after fetchPlans
 * has filled that list.
 */
package com.cymelix.program;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.billing.StoreBilling;
import com.cymelix.model.RestoreSubscriptionModel;
import com.cymelix.model.SubscriptionModel;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The subscription screen: the premium and corporate plans from the server, the user's current
 * plan marked, subscribe through the store, restore earlier store purchases, and the terms and
 * privacy links. Store purchases are handed to the server as a restore (TransactionDetail, then
 * add_restore_subscription_url), which decides the licence.
 */
public class SubscriptionFragment extends BaseActivityFragment implements SubscriptionClickListener {

    @BindView(R.id.rv_subscription)
    public RecyclerView rv_subscription;
    @BindView(R.id.btn_privacy_policy)
    public AppCompatButton btn_privacy_policy;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.ll_tnc)
    public LinearLayout ll_tnc;

    private Globals globals;
    /**
     * One billing helper per fragment serves both buying and restoring.
     */
    private final StoreBilling billing = new StoreBilling();
    private final SubscriptionAdapter adapter = new SubscriptionAdapter();
    /**
     * The plan last tapped; while it is null, subscribing only shows a prompt.
     */
    private SubscriptionModel.SubscriptionList selectedPlan;
    /**
     * Premium and corporate plans together, refilled on each fetch; used to clear the selection
     * and to match store products.
     */
    private final ArrayList<SubscriptionModel.SubscriptionList> plans = new ArrayList<>();

    public static SubscriptionFragment newInstance(Context context) {
        SubscriptionFragment fragment = new SubscriptionFragment();
        Bundle args = new Bundle();
        args.putString("Title", context.getString(R.string.action_subscription));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globals = (Globals) getHostActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription, container, false);
        // Binding happens here, so the bound views exist before onViewCreated starts the fetch.
        ButterKnife.bind(this, view);
        rv_subscription.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        rv_subscription.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fetch starts only once the view exists, because showPlans writes to the bound views.
        fetchPlans();
    }

    private void fetchPlans() {
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) return;
        String api = getString(R.string.server_url) + getString(R.string.get_subscription_plans_url);
        new ServerRequest(getHostActivity(), api, new JSONObject(), true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                SubscriptionModel model = new Gson().fromJson(response.toString(), SubscriptionModel.class);
                // A failed answer leaves the list as it was and shows the server's message.
                if (model.IsSuccess && model.Data != null) showPlans(model.Data);
                else Globals.showNormalToast(getHostActivity(), model.Message);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Globals.showNormalToast(getHostActivity(), errorMessage);
            }
        }).send();
    }

    private void showPlans(SubscriptionModel.Data data) {
        ArrayList<SubscriptionModel.SubscriptionList> premium = data.SubscriptionList == null ? new ArrayList<>() : data.SubscriptionList;
        ArrayList<SubscriptionModel.SubscriptionList> corporate = data.CorporateSubscriptionList == null ? new ArrayList<>() : data.CorporateSubscriptionList;
        // A plan is shown as subscribed when the user's own subscription names it.
        if (data.UserSubscription != null) {
            for (SubscriptionModel.UserSubscription own : data.UserSubscription) {
                for (SubscriptionModel.SubscriptionList plan : premium)
                    plan.IsSubscribed |= own.IsSubscribed && own.SubscriptionId == plan.SubscriptionId;
                for (SubscriptionModel.SubscriptionList plan : corporate)
                    plan.IsSubscribed |= own.IsSubscribed && own.SubscriptionId == plan.SubscriptionId;
            }
        }
        plans.clear();
        plans.addAll(premium);
        plans.addAll(corporate);
        adapter.setData(getHostActivity(), premium, corporate, this);
        adapter.notifyDataSetChanged();
        // The terms and privacy row is hidden when neither list has a plan.
        ll_tnc.setVisibility(premium.isEmpty() && corporate.isEmpty() ? View.GONE : View.VISIBLE);
        UserLoginDetail login = globals.getUserLoginDetail();
        String plan = login != null && login.Data != null ? login.Data.SubscriptionLicenceTypeName : null;
        // The current plan line comes from the stored login, not from this answer, and stays blank
        // when there is no licence name.
        tv_content.setText(plan == null || plan.isEmpty() ? "" : getString(R.string.text_current_plan, plan));
    }

    @Override
    public void onItemClick(SubscriptionModel.SubscriptionList item, int position) {
        // Owned plans cannot be selected; tapping one keeps any earlier choice.
        if (item == null || item.IsSubscribed) return;
        // Clearing every plan first keeps exactly one selected across both lists.
        for (SubscriptionModel.SubscriptionList plan : plans) plan.setSelected(false);
        item.setSelected(true);
        selectedPlan = item;
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_subscribe)
    public void performSubscribe() {
        if (selectedPlan == null) {
            Globals.showNormalToast(getHostActivity(), getString(R.string.text_select_plan));
            return;
        }
        // The store is asked for the product named by the plan's SubscriptionKey, and the
        // purchases it reports go to the server like a restore.
        billing.launchPurchase(getHostActivity(), selectedPlan.SubscriptionKey, new StoreBilling.PurchasesListener() {
            @Override
            public void onPurchases(List<StoreBilling.Purchase> purchases) {
                sendToServer(purchases);
            }

            @Override
            public void onFailure(String message) {
                Globals.showNormalToast(getHostActivity(), message);
            }
        });
    }

    @OnClick(R.id.btn_restore)
    public void preformRestore() {
        billing.queryPurchases(new StoreBilling.PurchasesListener() {
            @Override
            public void onPurchases(List<StoreBilling.Purchase> purchases) {
                // An empty purchase list is reported to the user, and nothing is sent.
                if (purchases.isEmpty()) Globals.showNormalToast(getHostActivity(), getString(R.string.text_nothing_to_restore));
                else sendToServer(purchases);
            }

            @Override
            public void onFailure(String message) {
                Globals.showNormalToast(getHostActivity(), message);
            }
        });
    }

    /**
     * The purchases are kept as the pending TransactionDetail until the server accepts them, so an
     * answer that does not arrive is sent again later.
     */
    private void sendToServer(List<StoreBilling.Purchase> purchases) {
        RestoreSubscriptionModel restore = new RestoreSubscriptionModel();
        restore.UserId = globals.getUserLoginDetail().Data.UserId;
        restore.DeviceType = 1;
        restore.SubscriptionList = new ArrayList<>();
        // A purchase whose product id matches no loaded plan is still sent, without a
        // SubscriptionId or SubscriptionTypeId.
        for (StoreBilling.Purchase purchase : purchases) {
            RestoreSubscriptionModel.SubscriptionList item = new RestoreSubscriptionModel.SubscriptionList();
            item.PaymentData = purchase.originalJson;
            item.TransactionKey = purchase.purchaseToken;
            SubscriptionModel.SubscriptionList plan = findPlan(purchase.productId);
            if (plan != null) {
                item.SubscriptionId = plan.SubscriptionId;
                item.SubscriptionTypeId = plan.SubscriptionTypeId;
            }
            restore.SubscriptionList.add(item);
        }
        // Saved before the JSON conversion and the request, so it stays pending also when either
        // of them fails.
        globals.saveTransactionDetail(restore);
        JSONObject body;
        try {
            body = new JSONObject(new Gson().toJson(restore));
        } catch (JSONException e) {
            return;
        }
        String api = getString(R.string.server_url) + getString(R.string.add_restore_subscription_url);
        new ServerRequest(getHostActivity(), api, body, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                // Only a successful answer clears the pending detail; the message is shown either
                // way.
                if (response.optBoolean("IsSuccess")) globals.saveTransactionDetail(null);
                Globals.showNormalToast(getHostActivity(), response.optString("Message"));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // A failed request leaves the pending detail in place.
                Globals.showNormalToast(getHostActivity(), errorMessage);
            }
        }).send();
    }

    /**
     * Matches a store product id against plan keys and returns the first match. Plans without a
     * key are skipped, and no match gives null; the list is empty until fetchPlans has succeeded.
     */
    private SubscriptionModel.SubscriptionList findPlan(String key) {
        for (SubscriptionModel.SubscriptionList plan : plans) {
            if (plan.SubscriptionKey != null && plan.SubscriptionKey.equals(key)) return plan;
        }
        return null;
    }

    @OnClick(R.id.btn_term_condition)
    public void termsCondition() {
        openPage(R.string.text_terms_and_conditions, R.string.terms_and_condition_url);
    }

    @OnClick(R.id.btn_privacy_policy)
    public void privacyPolicy() {
        openPage(R.string.text_privacy_policy, R.string.privacy_policy_url);
    }

    /**
     * Opens the page in TermsConditionActivity, with its title and address passed as the Title and
     * URL extras.
     */
    private void openPage(int titleRes, int urlRes) {
        Intent intent = new Intent(getHostActivity(), TermsConditionActivity.class);
        intent.putExtra("Title", getString(titleRes));
        intent.putExtra("URL", getString(urlRes));
        startActivity(intent);
    }
}
