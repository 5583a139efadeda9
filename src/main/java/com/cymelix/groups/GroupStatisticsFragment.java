/*
 * Shows a group's statistics for the last week, month and year as three coloured header cards plus
 * an expandable ranking list. Each onResume replaces statisticsList and calls fetchStatistics,
 * which posts the group id and the current Unix time in seconds. A successful reply is parsed with
 * Gson, and its week, month and year entries are appended in that order. Each entry fills one
 * header, and the same list then feeds GroupStatisticsAdapter in explv_ranking. Error replies,
 * unsuccessful results and empty data fall through to showNoData. Group clicks resize the list to
 * its height after the toggle.
 */
package com.cymelix.groups;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.GroupStatisticsModel;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ApiClient;

public class GroupStatisticsFragment extends BaseActivityFragment {

    @BindView(R.id.pb_wait)
    public ProgressBar pb_wait;
    @BindView(R.id.tv_no_data)
    public TextView tv_no_data;
    @BindView(R.id.header_1)
    public LinearLayout header_1;
    @BindView(R.id.header_2)
    public LinearLayout header_2;
    @BindView(R.id.header_3)
    public LinearLayout header_3;
    @BindView(R.id.ll_header)
    public LinearLayout ll_header;
    @BindView(R.id.explv_ranking)
    public ExpandableListView explv_ranking;

    private Activity activity;
    private int groupId;
    private boolean showProgress;

    private GroupStatisticsAdapter rankingAdapter;
    private ArrayList<GroupStatisticsModel.StatisticsWeekMonthYearList> statisticsList;

    /**
     * onAttach overwrites this with the Activity the fragment is attached to.
     */
    public GroupStatisticsFragment() {
        activity = getHostActivity();
    }

    /**
     * The id is stored under "GroupId" and read back in onCreateView. Without arguments, groupId
     * stays 0.
     */
    public static GroupStatisticsFragment newInstance(int groupId) {
        GroupStatisticsFragment fragment = new GroupStatisticsFragment();
        Bundle args = new Bundle();
        args.putInt("GroupId", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills one header card: duration, unit word, rank, period label and background colour.
     */
    private void bindHeader(LinearLayout headerLayout, GroupStatisticsModel.StatisticsWeekMonthYearList header, String periodLabel, boolean inMinutes, String colour) {
        TextView timeDuration = (TextView) headerLayout.findViewById(R.id.tv_time_duration);
        TextView timeText = (TextView) headerLayout.findViewById(R.id.tv_time_text);
        TextView lastWeek = (TextView) headerLayout.findViewById(R.id.tv_last_week);
        TextView rank = (TextView) headerLayout.findViewById(R.id.tv_rank);
        HeapInternal.suppress_android_widget_TextView_setText(timeDuration, Globals.formatHoursOrMinutes(header.UserMeditationDuration, inMinutes));
        // The formatted duration is read back as a number to pick the unit word. Non-numeric text
        // would throw NumberFormatException into the caller.
        double timeDurationText = Double.parseDouble(timeDuration.getText().toString().trim());
        // Shown as rank over member count, for example 3 and 12 give "3/12".
        HeapInternal.suppress_android_widget_TextView_setText(rank, header.UserRank + "/" + header.TotalMembers);
        HeapInternal.suppress_android_widget_TextView_setText(lastWeek, periodLabel);
        // Exactly 1 gives the singular string, e.g. "1" gives diff_min; any other value, such as
        // "2" or "0", gives the plural.
        if (inMinutes)
            HeapInternal.suppress_android_widget_TextView_setText(timeText, timeDurationText == 1f ? getString(R.string.diff_min) : getString(R.string.diff_mins));
        else
            HeapInternal.suppress_android_widget_TextView_setText(timeText, timeDurationText == 1f ? getString(R.string.diff_hour) : getString(R.string.diff_hours));
        // The background must be a LayerDrawable whose bg_container layer is a GradientDrawable;
        // otherwise the casts throw. ColorTemplate.rgb turns a hex string like "#a8d157" into a
        // colour int.
        LayerDrawable layerDrawable = (LayerDrawable) headerLayout.getBackground();
        Drawable drawable = layerDrawable.findDrawableByLayerId(R.id.bg_container);
        ((GradientDrawable) drawable).setColor(ColorTemplate.rgb(colour));

    }

    private void setupRankingList() {
        if (statisticsList != null) {
            // An empty list shows the no-data state, but the adapter is still set, so a later
            // fetch can fill it.
            if (statisticsList.isEmpty())
                showNoData();
            // The adapter is created once and reused; setGroups hands it the newly built list on
            // each fetch.
            if (rankingAdapter == null) rankingAdapter = new GroupStatisticsAdapter(activity);
            rankingAdapter.setGroups(statisticsList);
            // Listeners and the initial expansion are set up only on the first attach, so repeated
            // resumes do not stack them.
            if (explv_ranking.getAdapter() == null) {
                explv_ranking.setAdapter(rankingAdapter);
                explv_ranking.setFocusable(false);
                explv_ranking.setDivider(null);
                explv_ranking.expandGroup(0);
                // Keep only one group expanded at a time
                explv_ranking.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    // Starts at 0 to match expandGroup(0). For example, with group 0 open,
                    // expanding group 2 collapses 0 and records 2.
                    int expandedGroup = 0;

                    @Override
                    public void onGroupExpand(int groupPosition) {
                        if (groupPosition != expandedGroup) explv_ranking.collapseGroup(expandedGroup);
                        expandedGroup = groupPosition;
                    }
                });
                explv_ranking.setOnGroupClickListener(this::onGroupClick);
            }
        } else {
            showNoData();
        }
    }

    // Resizes the list to the height it will have after the clicked group toggles
    private void measureRankingHeight(ExpandableListView explistview1, int position) {
        // Each row is measured at the list's exact width with unspecified height, so wrapped text
        // reports its full height.
        int listWidth = explistview1.getWidth();
        int totalHeight = 0;
        int group_len = rankingAdapter.getGroupCount();
        for (int i = 0; i < group_len; i++) {
            View groupItem = rankingAdapter.getGroupView(i, false, null, explistview1);
            groupItem.measure(View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            totalHeight += groupItem.getMeasuredHeight();
            // This runs before the click toggles anything, so it counts the children that will be
            // visible afterwards. A collapsed clicked group is about to open, and is counted.
            // Clicking an expanded group collapses it, so only the other open groups are counted.
            // Example: with group 0 open, clicking 1 counts only group 1's children, and clicking
            // 0 counts none.
            if (((explistview1.isGroupExpanded(i) && (i != position) && explistview1.isGroupExpanded(position))
                    || (!explistview1.isGroupExpanded(i) && (i == position)))) {
                for (int j = 0; j < rankingAdapter.getChildrenCount(i); j++) {
                    View listItem = rankingAdapter.getChildView(i, j, false, null, explistview1);
                    listItem.measure(View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        }
        ViewGroup.LayoutParams params = explistview1.getLayoutParams();
        // Dividers sit only between group rows, hence groupCount − 1.
        int height = totalHeight
                + (explistview1.getDividerHeight() * (rankingAdapter.getGroupCount() - 1));
        // A near-zero total, for example with no groups or zero width, falls back to 200 px so the
        // list does not vanish.
        if (height < 10)
            height = 200;
        params.height = height;
        explistview1.setLayoutParams(params);
        explistview1.requestLayout();
    }

    private void fetchStatistics() {
        String url = activity.getString(R.string.server_url) + activity.getString(R.string.get_groups_statistics_url);
        // The timestamp is in seconds: millis divided by 1000.
        JSONObject object = ApiClient.getInstance().getGroupStatisticsParams(groupId, System.currentTimeMillis() / 1000);
        // pb_wait and showProgress are passed to ServerRequest for its progress handling.
        new ServerRequest(activity, url, object, pb_wait, showProgress, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                try {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    GroupStatisticsModel statistics = gson.fromJson(json.toString(), GroupStatisticsModel.class);
                    if (statistics.IsSuccess && statistics.Data != null) {
                        // The order week, month, year sets the group positions in the ranking
                        // list, so position 0 is last week.
                        statisticsList.add(statistics.Data.LastWeek);
                        statisticsList.add(statistics.Data.LastMonth);
                        statisticsList.add(statistics.Data.LastYear);
                        // ll_header is null once the bindings are cleared, so a late reply skips
                        // all view work.
                        if (ll_header != null) {
                            ll_header.setVisibility(View.VISIBLE);
                            bindHeader(header_1, statistics.Data.LastWeek, getString(R.string.txt_last_week), true, "#a8d157");
                            bindHeader(header_2, statistics.Data.LastMonth, getString(R.string.txt_last_month), true, "#e4b572");
                            bindHeader(header_3, statistics.Data.LastYear, getString(R.string.txt_last_year), false, "#f58383");
                            setupRankingList();
                        }
                    } else {
                        // The server's Message is shown; the list is still empty from onResume, so
                        // showNoData switches to the empty state.
                        Globals.showNormalToast(activity, statistics.Message);
                        showNoData();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(int responseCode, String responseString) {
                Globals.showNormalToast(activity, responseString);
                showNoData();
            }
        }).send();
    }

    private void showNoData() {
        // This does nothing if data already arrived, so a stray error after a successful load does
        // not hide the list.
        if (statisticsList == null || statisticsList.isEmpty()) {
            tv_no_data.setVisibility(View.VISIBLE);
            explv_ranking.setVisibility(View.GONE);
            ll_header.setVisibility(View.GONE);
        }
    }

    /**
     * Returning false lets ExpandableListView do its own expand or collapse after the resize is
     * computed.
     */
    private boolean onGroupClick(ExpandableListView expandableListView, View view, int position, long id) {
        measureRankingHeight(expandableListView, position);
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only an Activity context replaces the field; other contexts leave the constructor's
        // value.
        if (context instanceof Activity) this.activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_group_statistics, container, false);
        // Populates the @BindView fields from v, so they are usable only after this call.
        ButterKnife.bind(this, v);
        Bundle bundle = getArguments();
        if (bundle != null)
            groupId = bundle.getInt("GroupId");
        return v;
    }

    @Override
    public void onResume() {
        // A fresh list on each resume keeps a refetch from adding the three periods again.
        statisticsList = new ArrayList<>();
        fetchStatistics();
        // Cleared after the first request is built, so later resumes pass false to ServerRequest.
        showProgress = false;
        super.onResume();
    }

}
