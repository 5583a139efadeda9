/*
 * Shows the timer configurations as a list of filter rows. Each row shows the configuration's
 * timer type and a white or gray filter icon, depending on whether that entry is flagged default.
 * A tap on a row goes through its view holder to dispatchItemClick, which forwards it to one
 * AdapterView.OnItemClickListener. The listener can change the default flags in the list returned
 * by getTimerConfigurations() and then call notifyDataSetChanged so that the icons redraw.
 */
package com.cymelix.help_me_now;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.TimerConfiguration;
import com.cymelix.utility.Globals;

import java.util.ArrayList;

public class HelpMeNowFilterAdapter extends RecyclerView.Adapter<HelpMeNowFilterAdapter.ViewHolder> {
    private final String className = getClass().getName();
    /**
     * Starts as an empty list, so getItemCount() returns 0 and nothing binds until
     * setTimerConfigurations is called.
     */
    private ArrayList<TimerConfiguration> timerConfigurations = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener;
    private Context context;

    public HelpMeNowFilterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return timerConfigurations.size();
    }

    public void setTimerConfigurations(ArrayList<TimerConfiguration> timerConfigurations) {
        // Copies into a new list, so later changes to the caller's list do not reach the adapter.
        // The TimerConfiguration objects themselves are shared, not copied.
        this.timerConfigurations = new ArrayList<>(timerConfigurations);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy. Changing an entry's default flag here changes
     * what the next bind draws.
     */
    public ArrayList<TimerConfiguration> getTimerConfigurations() {
        return this.timerConfigurations;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // An exception from bindTimer is caught and printed, so a bad row is left partly drawn
        // rather than stopping the list.
        try {
            holder.bindTimer(position);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_guided_time_filter, parent, false);
        return new ViewHolder(view, this);
    }

    /**
     * Non-static, so bindTimer reads the enclosing adapter's timerConfigurations and context
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_filter)
        public AppCompatTextView tv_filter;
        @BindView(R.id.iv_filter)
        public AppCompatImageView iv_filter;

        private HelpMeNowFilterAdapter adapter;

        public ViewHolder(View view, HelpMeNowFilterAdapter adapter) {
            super(view);
            this.adapter = adapter;
            // Binding must come before any bindTimer call, because tv_filter and iv_filter stay
            // null until then.
            ButterKnife.bind(this, view);
            // The whole row is the click target, so a tap anywhere on the row reaches onClick.
            view.setOnClickListener(this);
        }

        public void bindTimer(int position) throws Exception {
            tv_filter.setText(timerConfigurations.get(position).getTimerType());
            tv_filter.setAlpha(0.5f);
            tv_filter.setTextColor(Color.WHITE);
            tv_filter.setAlpha(1f);
            tv_filter.setTypeface(Globals.getBoldTypeface(context));
            // The default flag alone picks the icon: white for the default entry and gray for
            // every other entry.
            if (timerConfigurations.get(position).isDefault())
                iv_filter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_filter_white));
            else
                iv_filter.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_filter_gray));

        }

        @Override
        public void onClick(View v) {
            adapter.dispatchItemClick(this);
        }
    }

    /**
     * Passes null as the parent view. The position is the holder's absolute adapter position, so
     * listeners must handle values that are not valid indexes. The id is whatever the holder
     * reports, because this adapter sets no stable ids.
     */
    private void dispatchItemClick(ViewHolder viewHolder) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null
                    , viewHolder.itemView
                    , viewHolder.getAbsoluteAdapterPosition()
                    , viewHolder.getItemId()

            );
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
