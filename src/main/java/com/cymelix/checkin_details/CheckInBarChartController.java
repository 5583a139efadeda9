/*
 * Builds an MPAndroidChart grouped bar chart comparing the first two statements across check-in
 * occurrences and places it in a supplied container. The constructor creates the chart and starts
 * ChartLoader, which posts rendering and then container attachment to the main thread, in that
 * order. renderChart builds two parallel data sets with one entry per occurrence, styles the axes,
 * labels the x axis by date with markers for the selected or active occurrence, and groups the
 * bars. setSelectedPosition only relabels and scrolls. updateSelection also changes which smiley
 * response total is plotted and re-renders fully.
 */
package com.cymelix.checkin_details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.cymelix.android.R;
import com.cymelix.model.CheckInResult;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.DateUtils;
import com.cymelix.utility.Globals;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.CustomBarChartRenderer;

public class CheckInBarChartController implements OnChartValueSelectedListener {

    private final Context context;
    private final RelativeLayout chartContainer;
    private final AppCompatTextView noDataText;
    /**
     * When false, the chart keeps only the last three occurrences, shows long dates with play
     * markers and hides value-axis labels. When true, it shows dd/MM dates and value labels.
     */
    private final boolean compact;
    private final BarChart barChart;
    private ArrayList<IBarDataSet> dataSets = new ArrayList<>();
    private int selectedPosition;
    private final CheckInResult.CheckInConfiguration configuration;
    /**
     * Index into each smiley statement's total-response list, used as the bar height; answer types
     * other than smiley ignore it.
     */
    private int statementIndex = 0;
    private Globals globals;
    private Activity activity;

    public CheckInBarChartController(Context context,
                                     CheckInResult.CheckInConfiguration checkInResult,
                                     boolean compact,
                                     RelativeLayout chartContainer,
                                     AppCompatTextView noDataText, int currentPosition, Globals globals, Activity activity) {
        this.context = context;
        this.configuration = checkInResult;
        this.chartContainer = chartContainer;
        this.noDataText = noDataText;
        this.compact = compact;
        this.selectedPosition = currentPosition;
        this.barChart = new BarChart(context);
        this.globals = globals;
        this.activity = activity;

        final TypedValue maxTextSize = new TypedValue();
        context.getResources().getValue(R.dimen.chart_max_text_size, maxTextSize, false);

        // Rendering is deferred, so the constructor returns before the chart holds any data.
        new ChartLoader().execute();
    }

    private void renderChart() {
        // With no configuration the chart is left without data, and the loader still attaches it.
        if (configuration == null) {
            return;
        }

        // The trim replaces the list on the shared configuration object, so later renders and
        // label builds see only the kept entries. For example, five occurrences give subList(2,
        // 5), keeping the last three. The copy into a new ArrayList detaches the result from the
        // original list, because subList is only a view.
        if (!compact && configuration.getResultCheckInOccurenceModelList().size() > 3) {
            configuration.setResultCheckInOccurenceModelList(
                    new ArrayList<>(configuration.getResultCheckInOccurenceModelList()
                            .subList(configuration.getResultCheckInOccurenceModelList().size() - 3,
                                    configuration.getResultCheckInOccurenceModelList().size())));
        }

        // Both lists are built from the same occurrence list with one entry each, so groupBars can
        // pair the bars by position.
        List<BarEntry> firstEntries = buildFirstStatementEntries();
        List<BarEntry> secondEntries = buildSecondStatementEntries();

        dataSets = new ArrayList<>();

        // Create a dataset for initial data
        BarDataSet set1;

        set1 = new BarDataSet(firstEntries, "Statement1");
        // The check_in_statement array needs at least two parseable colour strings; otherwise
        // parseColor or the index throws.
        set1.setColor(Color.parseColor(context.getResources().getStringArray(R.array.check_in_statement)[0]));
        dataSets.add(set1);

        BarDataSet set2 = new BarDataSet(secondEntries, "Statement2");
        set2.setColors(Color.parseColor(context.getResources().getStringArray(R.array.check_in_statement)[1]));
        dataSets.add(set2);

        BarData data = new BarData(dataSets);
        // Bar values are not drawn, so setDrawValueAboveBar below has no visible effect.
        data.setDrawValues(false);
        barChart.setData(data);
        barChart.getAxisLeft().setAxisMinimum(0f);

        barChart.getLegend().setEnabled(false);
        barChart.getDescription().setEnabled(false);
        barChart.getAxisRight().setAxisMinimum(0f);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.setPinchZoom(false);
        /** dont draw the graph background */
        barChart.setDrawGridBackground(false);
        barChart.setOnChartValueSelectedListener(this);
        // Replaces the library's default bar renderer for this chart.
        barChart.setRenderer(new CustomBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler()));

        // The dimension is read as a raw float and converted from dp to pixels for both axes.
        final TypedValue chartTextSize = new TypedValue();
        context.getResources().getValue(R.dimen.bar_chart_text_size, chartTextSize, false);

        /**set the axes*/
        XAxis xAxis = barChart.getXAxis();
        xAxis.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf"));
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setTextSize(Utils.convertDpToPixel(chartTextSize.getFloat()));
        // IndexAxisValueFormatter maps each rounded x value to the label at that index, so the
        // labels must stay in occurrence order.
        barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(buildAxisLabels()));

        // The right axis is the only visible value axis, because the left axis is disabled further
        // down.
        YAxis leftAxis = barChart.getAxisRight();
        leftAxis.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf"));
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        leftAxis.setGranularity(1f);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setTextColor(Color.WHITE);

        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setTextSize(Utils.convertDpToPixel(chartTextSize.getFloat()));
        leftAxis.setDrawAxisLine(false);
        // Value labels appear only in compact mode.
        leftAxis.setDrawLabels(compact);

        barChart.setExtraOffsets(context.getResources().getDimension(R.dimen._2sdp),
                context.getResources().getDimension(R.dimen._2sdp),
                context.getResources().getDimension(R.dimen._2sdp),
                context.getResources().getDimension(R.dimen._5sdp));

        barChart.getAxisLeft().setEnabled(false);
        barChart.getAxisRight().setDrawGridLinesBehindData(true);
        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        // Dragging stays on while scaling is off, so the user can scroll horizontally once there
        // are more than eight groups.
        barChart.setDragEnabled(true);
        configureGrouping(data);
        // Called after the data and the axis range are set, because the visible range is computed
        // from them.
        barChart.setVisibleXRangeMaximum(8);

        barChart.invalidate();
        // Any tap on the chart opens the leaderboard screen.
        barChart.setOnClickListener(this::openLeaderBoard);
    }

    private List<BarEntry> buildFirstStatementEntries() {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (CheckInResult.ResultCheckInOccurenceModelList occurence : configuration.getResultCheckInOccurenceModelList()) {
            if (occurence.getCheckInStatementList().isEmpty()) {
                // An occurrence with no statements gets a zero bar so that positions stay aligned.
                // The start time used as x is overwritten when groupBars repositions the entries.
                entries.add(new BarEntry(occurence.getOccurenceStartDateTime(), 0f));
                continue;
            }
            if (occurence.getAnswerTypeId() == AppConstants.QuestionType.SMILEY.getId()) {
                // Smiley bars use the response total at statementIndex of the first statement, so
                // that list must be longer than statementIndex. Other types use the average
                // answer.
                entries.add(new BarEntry(occurence.getOccurenceStartDateTime(), occurence.getCheckInStatementList().get(0).getTotalResponseModelsList().get(statementIndex).getTotalResponse()));
            } else {
                entries.add(new BarEntry(occurence.getOccurenceStartDateTime(), occurence.getCheckInStatementList().get(0).getAverageAnswer()));
            }
        }
        return entries;
    }

    private List<BarEntry> buildSecondStatementEntries() {
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (CheckInResult.ResultCheckInOccurenceModelList occurence : configuration.getResultCheckInOccurenceModelList()) {
            // Occurrences without exactly two statements get an empty second bar, so both data sets
            // keep one entry per occurrence and the grouped bars pair up by position.
            if (occurence.getCheckInStatementList().size() != 2) {
                entries.add(new BarEntry(occurence.getOccurenceStartDateTime(), 0f));
                continue;
            }
            if (occurence.getAnswerTypeId() == AppConstants.QuestionType.SMILEY.getId()) {
                // This mirrors the first data set, but reads the second statement.
                entries.add(new BarEntry(occurence.getOccurenceStartDateTime(), occurence.getCheckInStatementList().get(1).getTotalResponseModelsList().get(statementIndex).getTotalResponse()));
            } else {
                entries.add(new BarEntry(occurence.getOccurenceStartDateTime(), occurence.getCheckInStatementList().get(1).getAverageAnswer()));
            }
        }
        return entries;
    }

    private List<String> buildAxisLabels() {
        ArrayList<String> xLabels = new ArrayList<>();
        ArrayList<CheckInResult.ResultCheckInOccurenceModelList> occurences = configuration.getResultCheckInOccurenceModelList();
        for (int i = 0; i < occurences.size(); i++) {
            CheckInResult.ResultCheckInOccurenceModelList occurence = occurences.get(i);
            String workoutText = "";
            // The selected occurrence gets a bullet marker. Otherwise, active occurrences get a
            // play marker, but only outside compact mode.
            if (selectedPosition == i) {
                workoutText = context.getString(R.string.bullet) + " ";
            } else if (occurence.getIsActive() && !compact) {
                workoutText = context.getString(R.string.play) + " ";
            }

            Calendar gmtCalendar = Calendar.getInstance();
            // Start times are in seconds; the long literal keeps the multiplication to
            // milliseconds from overflowing int.
            gmtCalendar.setTimeInMillis(occurence.getOccurenceStartDateTime() * 1000L);

            String formattedDate = "";
            // With more than five occurrences, the selected label shows only the bullet, with no
            // date, which saves horizontal space.
            if (occurences.size() > 5 && selectedPosition == i) {
                formattedDate = "";
            } else if (compact) {
                formattedDate = DateUtils.formatShortDate(gmtCalendar, "dd/MM");
            } else {
                formattedDate = DateUtils.formatDate(context, gmtCalendar, context.getString(R.string.graph_date_format));
            }
            xLabels.add(workoutText + formattedDate);
        }

        return xLabels;
    }

    private void openLeaderBoard(View v) {

        Intent checkInIntent = new Intent(context, CheckInLeaderBoardActivity.class);
        context.startActivity(checkInIntent);
    }

    /**
     * Group width is two bars of 0.25 plus two spaces of 0.075, plus 0.35 of group space: 2 ×
     * 0.325 + 0.35 = 1.0. Group i therefore spans x from i to i + 1, which lines up with the label
     * indexes and with moveViewToX.
     */
    private void configureGrouping(BarData data) {
        data.setBarWidth(0.25f);
        barChart.getXAxis().setAxisMinimum(0f);
        // The axis always spans at least three groups. For example, two occurrences still give an
        // axis maximum of 3.0, leaving one empty slot.
        int count = configuration.getResultCheckInOccurenceModelList().size() >= 3 ? configuration.getResultCheckInOccurenceModelList().size() : 3;
        float groupSpace = 0.35f;
        float barSpace = 0.075f;
        if (dataSets.size() > 1) {
            barChart.getXAxis().setAxisMaximum(0f + barChart.getBarData().getGroupWidth(groupSpace, barSpace) * count);
            // groupBars repositions every entry starting at x = 0, which is why the axis minimum
            // is set to 0 above.
            barChart.groupBars(0f, groupSpace, barSpace);
        } else {
            barChart.getXAxis().setAxisMaximum(count);
        }

        barChart.getXAxis().setCenterAxisLabels(true);
        barChart.setFitBars(true);
    }

    /**
     * This relabels and scrolls without rebuilding the data, so the bar heights stay as they were.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        if (barChart == null) {
            return;
        }

        barChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(buildAxisLabels()));
        barChart.invalidate();
        // Because each group is 1.0 wide, the occurrence index is also the x at which its group
        // starts.
        barChart.moveViewToX(selectedPosition);
    }

    /**
     * A full re-render is needed here because statementIndex changes the plotted heights, not just
     * the labels.
     */
    public void updateSelection(int selectedPosition, int selectedStatementIndex) {
        this.selectedPosition = selectedPosition;
        this.statementIndex = selectedStatementIndex;
        if (barChart == null) {
            return;
        }
        renderChart();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        //To remove highlight from chart
        barChart.getOnTouchListener().setLastHighlighted(null);
        // Clears the touch listener's last highlight and the chart's highlight, so no bar stays
        // highlighted after a tap.
        barChart.highlightValues(null);
    }

    @Override
    public void onNothingSelected() {
        // Nothing to do here
    }

    /**
     * Moves to a pool thread only to post work back to the main looper, so rendering runs after
     * the constructor returns.
     */
    public class ChartLoader {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        /**
         * Each loader creates its own cached pool, one per controller instance.
         */
        private final Executor executor = Executors.newCachedThreadPool();

        private ChartLoader() {
        }

        public void execute() {
            try {
                // If submission fails, the exception is swallowed and the chart is never rendered
                // or attached.
                executor.execute(new ChartBackgroundTask(mainHandler));
            } catch (Exception ignored) {

            }
        }

        public class ChartUiUpdate implements Runnable {
            private void showNoDataMessage() {
                // An empty text with colour 0, which is fully transparent, keeps the library's
                // default no-data message from appearing.
                barChart.setNoDataText("");
                barChart.setNoDataTextColor(0);
                chartContainer.setVisibility(View.VISIBLE);
                noDataText.setVisibility(View.GONE);
            }

            @Override
            public void run() {
                // The -1 values equal MATCH_PARENT, so the chart fills the container.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
                barChart.setLayoutParams(layoutParams);
                // Clearing the container first keeps repeated loads from stacking charts, and it
                // detaches this chart before it is added again.
                chartContainer.removeAllViews();
                chartContainer.addView(barChart);
                // The container is hidden here and shown again on a later post, after the chart
                // has been added.
                chartContainer.setVisibility(View.GONE);
                chartContainer.post(() -> showNoDataMessage());
            }
        }

        public class ChartBackgroundTask implements Runnable {
            private final Handler handler;

            public ChartBackgroundTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // Both runnables go to the same main-looper handler, so renderChart always
                // finishes before ChartUiUpdate attaches the chart.
                handler.post(() -> {
                    try {
                        // Rendering runs on the main thread. Any exception is swallowed, and the
                        // chart is still attached with whatever data it already has.
                        renderChart();
                    } catch (Exception ignored) {

                    }
                });

                handler.post(new ChartUiUpdate());
            }
        }
    }
}
