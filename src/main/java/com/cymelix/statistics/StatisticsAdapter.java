/*
 * Shows a list of statistics rows in a RecyclerView, each inflated from the statistics list item
 * layout and filled by its view holder. setModels must supply the list before the first layout
 * pass, because getItemCount and onBindViewHolder read it directly and it starts as null. Binding
 * sets the title, the formatted time and a duration line, then overrides these by title and by row
 * position. A click on a row goes from the holder back through the adapter to the optional
 * AdapterView-style listener.
 */
package com.cymelix.statistics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.StatisticsModel;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.DateUtils;
import com.cymelix.utility.Globals;

import java.util.ArrayList;

class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.StatisticsViewHolder> {

    /**
     * Read by bind, through the inner holder class, to load strings and format dates.
     */
    private Context context;
    private ArrayList<StatisticsModel> models;
    private AdapterView.OnItemClickListener itemClickListener;

    public StatisticsAdapter(Context context, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public void setModels(ArrayList<StatisticsModel> models) {
        this.models = models;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StatisticsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.statstics_list_item, parent, false);
        return new StatisticsViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull StatisticsAdapter.StatisticsViewHolder holder, final int position) {

        final StatisticsModel model = models.get(position);

        // Any exception thrown by bind is only printed, and the row keeps whatever its recycled
        // view last showed.
        try {

            holder.bind(model,position);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClick) {
        itemClickListener = itemClick;
    }

    /**
     * Passes null as the AdapterView and NO_ID as the id, since getItemId is not overridden here.
     * The position is the holder's absolute adapter position, which is NO_POSITION if the row was
     * removed before the click was handled.
     */
    private void dispatchItemClick(StatisticsViewHolder holder)
    {
        if(itemClickListener!= null)
        {
            itemClickListener.onItemClick(null,holder.itemView,holder.getAbsoluteAdapterPosition(),holder.getItemId());
        }
    }

    public class StatisticsViewHolder extends RecyclerView.ViewHolder   implements View.OnClickListener{

        public AppCompatTextView tvTimeHourMin, tvTitle, tvDuration;

        public AppCompatImageView ivGraph, ivGoArrow;

        private StatisticsAdapter adapter;

        public StatisticsViewHolder(@NonNull View itemView, StatisticsAdapter adapter) {
            super(itemView);

            this.adapter = adapter;

            tvTimeHourMin = itemView.findViewById(R.id.tv_time_hour_min);

            tvTitle = itemView.findViewById(R.id.tv_title);

            tvDuration = itemView.findViewById(R.id.tv_time_duration);

            ivGraph = itemView.findViewById(R.id.iv_graph);

            ivGoArrow = itemView.findViewById(R.id.iv_go_arrow);
            // The holder itself is the click listener, so every row click reaches
            // dispatchItemClick without setting a listener on each bind.
            itemView.setOnClickListener(this);
        }

        public void bind(StatisticsModel model, int position) throws Exception {

            tvTitle.setText(model.title);

            tvTimeHourMin.setText(Globals.formatHoursMinutesShort((int) model.time));

            // Hidden when the timestamp is zero or negative; rows 4 and 5 force it visible again
            // below.
            if (model.duration > 0) {
                tvDuration.setVisibility(View.VISIBLE);
            } else {
                tvDuration.setVisibility(View.GONE);
            }

            // Rows 0 to 3 put the time elapsed since the timestamp into the last-used template,
            // and later rows show a month-day-year date. For example, row 2 gets an elapsed phrase
            // and row 6 gets a date.
            tvDuration.setText(position < 4 ? String.format(context.getString(R.string.text_last_used), DateUtils.getElapsedTime(context, DateUtils.fromTimestamp(model.duration))) : DateUtils.formatDate(context, model.duration, DateUtils.DateFormat.MMMDDYYYY.getLabel(), true));

            // Titles match ignoring case. A total-session row shows the raw time value instead of
            // the hours-and-minutes form, and the weekly-average row replaces its duration text
            // with a fixed twelve-month label.
            if(model.title.equalsIgnoreCase(AppConstants.StatisticsCategory.TotalSession.getLabel()))
            {
                tvTimeHourMin.setText(String.valueOf(model.time));
            }
            else if(model.title.equalsIgnoreCase(AppConstants.StatisticsCategory.AverageDurationPerWeek.getLabel()))
            {
                tvDuration.setText(R.string.text_since_last_12_months);
            }

            // Every branch resets the icons and the time field because holders are recycled.
            // Without the default branch restoring tvTimeHourMin, a holder reused from row 4 would
            // keep the time hidden. Row 4 is the graph row, with an arrow and a fixed caption.
            switch (position) {

                case 4:
                    ivGraph.setVisibility(View.VISIBLE);
                    ivGoArrow.setVisibility(View.VISIBLE);
                    tvTimeHourMin.setVisibility(View.GONE);
                    tvDuration.setVisibility(View.VISIBLE);
                    tvDuration.setText(R.string.text_since_last_week_months);
                    break;

                case 5:
                    ivGraph.setVisibility(View.GONE);
                    ivGoArrow.setVisibility(View.GONE);
                    tvDuration.setVisibility(View.VISIBLE);
                    tvTimeHourMin.setVisibility(View.VISIBLE);
                    break;

                default:
                    ivGraph.setVisibility(View.GONE);
                    ivGoArrow.setVisibility(View.GONE);
                    tvTimeHourMin.setVisibility(View.VISIBLE);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            adapter.dispatchItemClick(this);
        }
    }
}
