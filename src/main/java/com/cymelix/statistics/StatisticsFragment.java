/*
 * Shows the signed-in user's meditation statistics as a list, plus the longest and average session
 * times, and opens the chart screen from one row. After onCreateView binds the views,
 * onViewCreated calls initHeader. initHeader leaves the screen if no user id is stored; otherwise
 * it schedules loadStatistics. The server reply is parsed into statisticsModel, which
 * updateStatisticsView turns into list rows through buildStatisticsList before the two time labels
 * are set. An unsuccessful reply or a request error shows a toast and goes back, and tapping row 4
 * launches StatsChartActivity when the device is online.
 */
package com.cymelix.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.DrawerItems;
import com.cymelix.model.StatisticsModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.cymelix.utility.HeaderLayout;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;

public class StatisticsFragment extends BaseActivityFragment implements AdapterView.OnItemClickListener {
    @BindView(R.id.tv_longest_session_time)
    public AppCompatTextView tv_longest_session_time;

    @BindView(R.id.tv_average_session_time)
    public AppCompatTextView tv_average_session_time;

    @BindView(R.id.ll_Averange_Longest)
    public LinearLayout ll_Averange_Longest;

    @BindView(R.id.rv_statistics)
    public RecyclerView rv_statistics;

    @BindView(R.id.ll_headerlayout)
    public HeaderLayout ll_headerlayout;

    /**
     * Created on the first successful load and reused afterwards, so a later load only replaces
     * its rows.
     */
    private StatisticsAdapter statisticsAdapter;
    /**
     * Holds the last parsed server reply; it is set in onSuccess3 and read by
     * updateStatisticsView.
     */
    private StatisticsModel statisticsModel;
    private Globals globals;
    private String userId;
    private AdapterView.OnItemClickListener itemClickListener;


    /**
     * initialize header
     */
    private void initHeader() {
        // Reads the stored login; an empty id means there is no usable session, so the fragment
        // backs out before any request is made.
        userId = globals.getUserLoginDetail().Data.UserId;
        if (userId.isEmpty())
            goBack();
        else {
            ll_headerlayout.bindDrawerItem(getHostActivity(), getChildFragmentManager(),
                    DrawerItems.DrawerItemType.statistics, getString(R.string.action_statistics));
            // Delays the request by 400 ms on the current thread's looper; here that is the main
            // thread, so loadStatistics runs there after onViewCreated has returned.
            new Handler().postDelayed(this::loadStatistics, 400);
        }
    }

    /**
     * create new instance to populate current class to parent activity
     */
    public static StatisticsFragment newInstance(Context context) {
        // Builds the fragment with its arguments in a Bundle: the upper-cased screen title, an
        // empty first tab name and the Other navigation section.
        StatisticsFragment f = new StatisticsFragment();
        Bundle args = new Bundle();
        args.putString("Title", context.getString(R.string.action_statistics).toUpperCase());
        args.putString("firstTabFragment", "");
        args.putSerializable("TabType", AppConstants.NavigationSection.Other);
        f.setArguments(args);
        return f;
    }


    /**
     * Update and refresh view
     */
    private void updateStatisticsView() {
        // Rebuilds every row from the latest reply each time, so a repeat load replaces the rows
        // rather than adding to them.
        ArrayList<StatisticsModel> models = buildStatisticsList(statisticsModel);
        // Only on the first load: creates the adapter, gives the list a layout manager and
        // registers this fragment as the row click listener.
        if (statisticsAdapter == null) {
            statisticsAdapter = new StatisticsAdapter(getHostActivity(), itemClickListener);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getHostActivity());
            rv_statistics.setLayoutManager(linearLayoutManager);
            rv_statistics.setAdapter(statisticsAdapter);
            statisticsAdapter.setOnItemClickListener(this);
        }
        statisticsAdapter.setModels(models);
        // Covers a recreated view: the adapter field outlives the view, so a RecyclerView from a
        // fresh bind has no adapter yet and is wired up here.
        if (rv_statistics.getAdapter() == null) {
            rv_statistics.setHasFixedSize(false);
            rv_statistics.setLayoutManager(new LinearLayoutManager(getHostActivity()));
            rv_statistics.setAdapter(statisticsAdapter);
            rv_statistics.setNestedScrollingEnabled(false);
            rv_statistics.setFocusable(false);
        }
    }

    /**
     * @param statisticsModel data retrived from server.
     * @return Statistic model array list by iterating through all values.
     */
    private ArrayList<StatisticsModel> buildStatisticsList(StatisticsModel statisticsModel) {

        // Walks the StatisticsCategory constants in declaration order and reads two fields of Data
        // by reflection, one named exactly as the constant and one named by its timer key.
        ArrayList<StatisticsModel> models = new ArrayList<>();
        for (AppConstants.StatisticsCategory category : AppConstants.StatisticsCategory.values()) {
            try {
                Field field = statisticsModel.Data.getClass().getDeclaredField(category.name());
                Field timerField = statisticsModel.Data.getClass().getDeclaredField(category.getTimerKey());
                field.setAccessible(true);
                timerField.setAccessible(true);
                // Before the category with id 4 is handled, the detail chart row is inserted at
                // index 4, which is the position onItemClick opens the chart for. For example,
                // with four earlier rows the chart row becomes the fifth row and this category's
                // row the sixth.
                if (category.getID() == 4) {
                    models.add(4, new StatisticsModel(0
                            , R.string.text_detail_chart, getResources().getString(R.string.text_detail_chart)));
                }
                // A category is listed only when its field is non-null and its text is not empty;
                // its value and timer are then read as longs.
                if (field.get(statisticsModel.Data) != null && !field.get(statisticsModel.Data).toString().isEmpty()) {
                    models.add(new StatisticsModel(field.getLong(statisticsModel.Data)
                            , timerField.getLong(statisticsModel.Data), category.getLabel()));
                }
            } catch (Exception e) {
                // A missing field, or a value that getLong can't read, drops only this category;
                // the loop goes on with the next one.
                e.printStackTrace();
            }
        }
        // Shows the longest/average block once the rows are built, whether or not any category
        // matched.
        ll_Averange_Longest.setVisibility(View.VISIBLE);
        return models;
    }

    /**
     * load data from server.
     */
    private void loadStatistics() {

        // The URL is the server base plus the statistics path, both taken from string resources;
        // the request body is an empty JSON object.
        String loadStatisticsUrlString = getHostActivity().getString(R.string.server_url)
                + getHostActivity().getString(R.string.get_user_statistics_url);
        JSONObject jsonObject = new JSONObject();
        new ServerRequest(getHostActivity(), loadStatisticsUrlString, jsonObject, true, new ServerRequest.ServerCallback() {

            @Override
            public void onSuccess3(JSONObject json) {
                // Gson maps the reply's keys onto StatisticsModel fields by name.
                statisticsModel = new Gson().fromJson(json.toString(), StatisticsModel.class);
                if (statisticsModel.IsSuccess && statisticsModel.Data != null) {
                    // The list is rebuilt first; then both labels show Data's longest and average
                    // durations, formatted by Globals.formatDurationHours.
                    updateStatisticsView();
                    HeapInternal.suppress_android_widget_TextView_setText(tv_longest_session_time,
                            Globals.formatDurationHours(requireContext(), statisticsModel.Data.LongestMeditationDuration));
                    HeapInternal.suppress_android_widget_TextView_setText(tv_average_session_time,
                            Globals.formatDurationHours(requireContext(), statisticsModel.Data.AverageSession));
                } else {
                    Globals.showNormalToast(getHostActivity(), statisticsModel.Message);
                    goBack();
                }
            }

            @Override
            public void onError(int code, String Message) {
                // The request failed: the error message is shown and the fragment goes back, the
                // same as for an unsuccessful reply.
                Globals.showNormalToast(getHostActivity(), Message);
                goBack();
            }

        }).send();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Whenever the host reports this fragment back in the foreground, the fragment removes
        // itself instead of refreshing.
        removeFragment(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The cast requires the app's Application class to be Globals; otherwise it throws
        // ClassCastException.
        globals = (Globals) getHostActivity().getApplicationContext();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the items already in the menu before the superclass call, so this screen shows
        // none of them.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_statistics, container, false);
        // Fills the @BindView fields from the inflated root; initHeader and the later callbacks
        // rely on them being set.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        HeapInternal.capture_android_widget_AdapterView_OnItemClickListener_onItemClick(view);
        // the row at position 4 is the detail chart entry
        if (position == 4 && NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) {
            // Reached only when isOnlineOrShowDialog returns true; otherwise nothing is launched.
            Intent intent = new Intent(getHostActivity(), StatsChartActivity.class);
            BaseAppCompatActivity.launchActivity(getHostActivity(), this, intent);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initHeader runs here, after the views are bound, because it writes to the header and
        // later to the list.
        initHeader();
    }
}
