/*
 * Shows the user's meditation time as bar charts for the last week, month and year. onCreate binds
 * the views, sets up the toolbar and calls loadChartData, which sends the current time in seconds
 * to the stats endpoint. On success, each period is passed to showPeriodChart, which skips empty
 * periods and calls populateChart. populateChart fills the shared dates, entries and
 * valueFormatter fields, then calls configureChart and setupBarData, which read them; the periods
 * are drawn one after another, each replacing those fields. An unsuccessful reply or an error
 * shows a toast and finishes the activity.
 */
package com.cymelix.statistics;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.StatisticsChartModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.DateUtils;
import com.cymelix.utility.Globals;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.heapanalytics.android.internal.HeapInternal;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.LocaleHelper;

public class StatsChartActivity extends BaseAppCompatActivity {

    private Globals globals;
    @BindView(R.id.home_toolbar_title)
    public TextView homeToolbarTitle;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.ll_week_chart)
    public LinearLayout ll_week_chart;

    @BindView(R.id.ll_month_chart)
    public LinearLayout ll_month_chart;

    @BindView(R.id.ll_year_chart)
    public LinearLayout ll_year_chart;

    @BindView(R.id.sv_stats)
    public ScrollView sv_stats;

    /**
     * X-axis labels, one per bar and in the same order as entries; populateChart rebuilds them for
     * each chart.
     */
    private ArrayList<String> dates;
    /**
     * Bars of the chart being built; x is the bar's index and y its duration in hours or minutes.
     */
    private ArrayList<BarEntry> entries;
    /**
     * Y-axis label formatter for the chart being built, set to hours or minutes by populateChart.
     */
    private ValueFormatter valueFormatter;

    /**
     * Bar colors; the data set cycles through the three, so bars 0, 3 and 6 share the first color.
     */
    private static final int[] chartColors = {
            ColorTemplate.rgb("#B1D762"),
            ColorTemplate.rgb("#D6A961"),
            ColorTemplate.rgb("#D86262")
    };

    /**
     * This method used to load stats chart.
     */
    private void loadChartData() {
        String loadStatsUrlString = getString(R.string.server_url)
                + getString(R.string.get_user_statistics_stats_url);
        // Whole seconds since the epoch, not milliseconds; this value and 0 are passed to
        // groupTimeJson for the request body.
        long now = (System.currentTimeMillis() / 1000);
        JSONObject jsonObject = unnamed.ApiClient.getInstanceWithHeaders()
                .groupTimeJson(0, now);

        new ServerRequest(this, loadStatsUrlString, jsonObject, true,
                new ServerRequest.ServerCallback() {

                    @Override
                    public void onSuccess3(JSONObject json) {
                        // Gson maps the reply onto StatisticsChartModel by field name.
                        StatisticsChartModel statsModel = new Gson()
                                .fromJson(json.toString(), StatisticsChartModel.class);
                        // Charts are drawn if at least one period is present; a null or empty
                        // period is skipped.
                        if (statsModel.IsSuccess && statsModel.Data != null && (statsModel.Data.LastWeek != null
                                || statsModel.Data.LastMonth != null || statsModel.Data.LastYear != null)) {

                            // populateChart calls Collections.max on the list, which throws for a
                            // null or empty list, so showPeriodChart skips such a period.
                            showPeriodChart(StatsChartActivity.this, statsModel.Data.LastWeek, AppConstants.StatsPeriod.last_week);
                            showPeriodChart(StatsChartActivity.this, statsModel.Data.LastMonth , AppConstants.StatsPeriod.last_month);
                            showPeriodChart(StatsChartActivity.this, statsModel.Data.LastYear , AppConstants.StatsPeriod.last_year);

                        } else {
                            Globals.showNormalToast(StatsChartActivity.this, statsModel.Message);
                            // With no chart data, the server's message is shown and the activity
                            // is closed.
                            navigateBack(StatsChartActivity.this, StatsChartActivity.this);
                        }
                    }

                    @Override
                    public void onError(int code, String Message) {
                        Globals.showNormalToast(StatsChartActivity.this, Message);
                        navigateBackOnError(StatsChartActivity.this, StatsChartActivity.this);
                    }

                }).send();
    }

    /**
     * Orders details by MeditationDuration alone, so Collections.max in populateChart finds the
     * longest entry.
     */
    private static int compareByDuration(StatisticsChartModel.Details a, StatisticsChartModel.Details b) {
        long durationA = a.MeditationDuration;
        long durationB = b.MeditationDuration;
        return Long.compare(durationA, durationB);
    }

    private void populateChart(ArrayList<StatisticsChartModel.Details> src, AppConstants.StatsPeriod chartPeriod) {
        dates = new ArrayList<>();
        entries = new ArrayList<>();
        // The longest entry decides the unit for the whole chart.
        StatisticsChartModel.Details maxDuration = Collections.max(src,
                (first, second) -> compareByDuration(first, second));
        boolean hoursChart = false;
        // Hours are used once the maximum reaches a full hour. For example, 5400 seconds converts
        // to 1 whole hour, so the chart uses hours; 3599 seconds converts to 0, so it uses
        // minutes.
        if (TimeUnit.SECONDS.toHours(maxDuration.MeditationDuration) > 0) {
            hoursChart = true;
            valueFormatter = new HoursValueFormatter();
        } else {
            valueFormatter = new MinutesValueFormatter();
        }
        SimpleDateFormat timeFormat = null;
        String title = "", footer = "";
        LinearLayout chartLayout = null;
        float barWidth = 0;
        // Each period sets its label pattern, title, target layout, footer (filled with the unit
        // word) and bar width; the width is a fraction of the one-unit spacing between bars.
        switch (chartPeriod) {
            case last_week:
                // The pattern uses the locale from LocaleHelper, so day and month names follow it.
                timeFormat = new SimpleDateFormat("EEE", LocaleHelper.getLocale(this));
                title = getString(R.string.txt_last_week);
                chartLayout = ll_week_chart;
                footer = hoursChart ? String.format(getString(R.string.hours_total_daily), getString(R.string.diff_hours))
                        : String.format(getString(R.string.hours_total_daily), getString(R.string.diff_minutes));
                barWidth = 0.32f;
                break;
            case last_month:
                timeFormat = new SimpleDateFormat("MMM dd", LocaleHelper.getLocale(this));
                title = getString(R.string.txt_last_month);
                chartLayout = ll_month_chart;
                footer = hoursChart ? String.format(getString(R.string.hours_total_weekly), getString(R.string.diff_hours))
                        : String.format(getString(R.string.hours_total_weekly), getString(R.string.diff_minutes));
                barWidth = 0.18f;
                break;
            case last_year:
                timeFormat = new SimpleDateFormat("MMM", LocaleHelper.getLocale(this));
                title = getString(R.string.txt_last_year);
                chartLayout = ll_year_chart;
                footer = hoursChart ? String.format(getString(R.string.hours_total_monthly), getString(R.string.diff_hours))
                        : String.format(getString(R.string.hours_total_monthly), getString(R.string.diff_minutes));
                barWidth = 0.55f;
                break;
        }
        // weekIndex is each bar's x position; after the loop it equals the number of bars and is
        // passed on as the axis label count.
        int weekIndex = 0;
        for (; weekIndex < src.size(); weekIndex++) {
            // DateUtils parses each Date string, which is then formatted with the period's pattern
            // into the label at the same index as its bar.
            Date date = DateUtils.parseDate(src.get(weekIndex).Date);
            dates.add(timeFormat.format(date));
            // Durations are in seconds. In an hours chart 5400 becomes 1.5. In a minutes chart
            // every value is at most the maximum and so below 3600, which the remainder leaves
            // unchanged, and 1500 becomes 25.0.
            float meditationDuration = (hoursChart) ? ((float) src.get(weekIndex).MeditationDuration / 3600)
                    : ((float) (src.get(weekIndex).MeditationDuration % 3600)) / 60;
            BarEntry entry = new BarEntry(weekIndex, meditationDuration);
            entries.add(entry);
        }
        // Drawing reads dates, entries and valueFormatter from the fields just filled.
        configureChart(chartLayout, title, footer, weekIndex, barWidth);
    }

    private void setupBarData(BarChart barChart, float barWidth) {
        // Wraps the shared entries in one data set; its label is never shown because
        // configureChart hides the legend.
        BarDataSet barDataSet = new BarDataSet(entries, "The year 2017");
        barDataSet.setDrawIcons(false);
        barDataSet.setColors(chartColors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        BarData data = new BarData(dataSets);
        // Values are not printed on the bars; the left axis carries the scale.
        data.setDrawValues(false);
        data.setBarWidth(barWidth);
        barChart.setData(data);
        barChart.invalidate();
        // Bars grow upward over 800 ms after the chart is redrawn with the new data.
        barChart.animateY(800);
    }

    private void configureChart(LinearLayout weekChart, String title, String footer, int labelCount, float barWidth) {
        // Every period layout holds the same child ids, so the title, subtitle and chart are
        // looked up inside the given layout.
        TextView tv_title = weekChart.findViewById(R.id.tv_title);
        TextView tv_sub_title = weekChart.findViewById(R.id.tv_sub_title);
        HeapInternal.suppress_android_widget_TextView_setText(tv_title, title);
        HeapInternal.suppress_android_widget_TextView_setText(tv_sub_title, footer);

        BarChart barChart = weekChart.findViewById(R.id.bar_chart);
        // The chart is display-only: zoom, highlighting, scaling and touch are off, and the grid
        // lines, right axis, legend and description are hidden.
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.setHighlightPerTapEnabled(false);
        barChart.setHighlightPerDragEnabled(false);
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getAxisLeft().setDrawGridLines(false);
        barChart.getAxisRight().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        barChart.setExtraBottomOffset(15.0f);
        barChart.setScaleEnabled(false);
        barChart.setTouchEnabled(false);
        // Maps each bar index to its label in dates; granularity 1 keeps labels on whole indexes
        // so they don't repeat or fall between bars, and the label count equals the number of
        // bars.
        IndexAxisValueFormatter xAxisValueFormatter = new IndexAxisValueFormatter(dates);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getXAxis().setValueFormatter(xAxisValueFormatter);
        barChart.getXAxis().setGranularity(1f);
        barChart.getXAxis().setLabelCount(labelCount);
        barChart.getXAxis().setTextSize(getResources().getInteger(R.integer.chart_text_size));

        barChart.getAxisLeft().setValueFormatter(valueFormatter);
        barChart.getAxisLeft().setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        barChart.getAxisLeft().setSpaceTop(10f);
        // The Y axis starts at 0 and leaves 10 percent of the range free above the tallest bar.
        barChart.getAxisLeft().setAxisMinimum(0f);
        barChart.getAxisLeft().setTextSize(getResources().getInteger(R.integer.chart_text_size));
        setupBarData(barChart, barWidth);
    }

    /**
     * Formats Y-axis values as English numbers with an m suffix; for example, 1234.5 gives 1,234.5
     * m.
     */
    public static class MinutesValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            return NumberFormat.getInstance(Locale.ENGLISH).format(value) + " m";
        }
    }

    /**
     * Same formatting with an h suffix; for example, 1.5 gives 1.5 h.
     */
    public static class HoursValueFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            return NumberFormat.getInstance(Locale.ENGLISH).format(value) + " h";
        }
    }

    /**
     * Both back helpers close the activity through the base class's finishActivity; they differ
     * only in which reply path calls them.
     */
    private static void navigateBack(StatsChartActivity statsChartActivity, StatsChartActivity statsChartActivity1) {
        statsChartActivity.finishActivity(statsChartActivity1);
    }

    private static void navigateBackOnError(StatsChartActivity statsChartActivity, StatsChartActivity statsChartActivity1) {
        statsChartActivity.finishActivity(statsChartActivity1);
    }

    private void setupToolbar() {
        // The toolbar becomes the action bar with its own title hidden and an up arrow shown; the
        // upper-cased title goes in homeToolbarTitle instead.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        HeapInternal.suppress_android_widget_TextView_setText(homeToolbarTitle, getString(R.string.title_stats).toUpperCase());
        homeToolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.gray_drawer));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats_chart);
        // Views are bound before setupToolbar and loadChartData, which both use them.
        ButterKnife.bind(this);
        // The cast requires the app's Application class to be Globals; otherwise it throws
        // ClassCastException.
        globals = (Globals) getApplicationContext();
        setupToolbar();
        loadChartData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item);
        int id = item.getItemId();
        // The up arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private static void showPeriodChart(StatsChartActivity statsChartActivity, ArrayList<StatisticsChartModel.Details> arrayList, AppConstants.StatsPeriod last_week) {
        // populateChart needs at least one entry for Collections.max, so a null or empty period
        // returns here and its chart is left unconfigured.
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        statsChartActivity.populateChart(arrayList, last_week);
    }
}
