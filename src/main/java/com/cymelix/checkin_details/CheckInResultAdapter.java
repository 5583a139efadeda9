/*
 * A RecyclerView adapter that shows one row per check-in configuration, with the start date, the
 * end date or a no-limit icon, and the check-in count. setConfigurations copies the given list and
 * redraws every row. Each ViewHolder binds its views with ButterKnife and sends clicks back
 * through the adapter to an optional AdapterView.OnItemClickListener.
 */
package com.cymelix.checkin_details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.CheckInConfiguration;
import com.cymelix.utility.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class CheckInResultAdapter extends RecyclerView.Adapter<CheckInResultAdapter.ViewHolder> {

    private final Context context;
    /**
     * Null until setConfigurations is called; getItemCount and onBindViewHolder read it, so the
     * list must be set before the adapter is used.
     */
    private ArrayList<CheckInConfiguration> configurations;
    private AdapterView.OnItemClickListener listener;

    public CheckInResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passes null as the AdapterView, along with the row's absolute adapter position. Nothing
     * happens if no listener is set.
     */
    private void dispatchItemClick(ViewHolder holder) {
        if (listener != null)
            listener.onItemClick(null, holder.itemView, holder.getAbsoluteAdapterPosition(), holder.getItemId());
    }

    @Override
    public int getItemCount() {
        return configurations.size();
    }

    public void setConfigurations(ArrayList<CheckInConfiguration> configurations) {
        // Copies the list so later changes to the caller's list do not reach the adapter without
        // another call; every row is then redrawn.
        this.configurations = new ArrayList<>(configurations);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(configurations.get(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.check_in_result_item, parent, false);
        // The holder keeps the adapter so its click handler can reach dispatchItemClick.
        return new ViewHolder(this, view);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_start_date)
        public AppCompatTextView tv_start_date;
        @BindView(R.id.tv_end_date)
        public AppCompatTextView tv_end_date;
        @BindView(R.id.iv_no_limit)
        public AppCompatImageView iv_no_limit;
        @BindView(R.id.tv_no_of_checkins)
        public AppCompatTextView tv_no_of_checkins;

        public CheckInResultAdapter adapter;

        public ViewHolder(CheckInResultAdapter adapter, @NonNull View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }


        /**
         * Dates are stored in seconds and multiplied by 1000L, so the product is computed as a
         * long.
         */
        public void bind(CheckInConfiguration checkInConfiguration) {
            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTimeInMillis(checkInConfiguration.getStartDate().intValue() * 1000L);
            tv_start_date.setText(DateUtils.formatDate(selectedDate, "EEE dd MMM yyyy"));

            // An end date of 0 means no end: the no-limit icon replaces the end date text. Both
            // views are set on each bind because holders are reused.
            if (checkInConfiguration.getEndDate().intValue() == 0) {
                iv_no_limit.setVisibility(View.VISIBLE);
                tv_end_date.setVisibility(View.GONE);
            } else {
                iv_no_limit.setVisibility(View.GONE);
                tv_end_date.setVisibility(View.VISIBLE);
                selectedDate.setTimeInMillis(checkInConfiguration.getEndDate().intValue() * 1000L);
                tv_end_date.setText(DateUtils.formatDate(selectedDate, "EEE dd MMM yyyy"));
            }
            // The count is both the plural quantity and the format argument, e.g. 3 picks the
            // plural form and fills in "3".
            tv_no_of_checkins.setText(context.getResources().getQuantityString(R.plurals.no_of_check_ins, checkInConfiguration.getNoOfCheckIns().intValue(), checkInConfiguration.getNoOfCheckIns()));
        }

        @Override
        public void onClick(View v) {
            adapter.dispatchItemClick(this);
        }
    }
}
