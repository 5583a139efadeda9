/*
 * Feeds a horizontal strip of timer configuration chips to a RecyclerView, drawing each row from
 * its text, enabled and default flags. One adapter instance, together with its context, theme flag
 * and selected position, is static and shared by every caller of the factory methods, so the last
 * caller's context and theme win. Clicks travel from the row holder back to the adapter and out to
 * a single AdapterView.OnItemClickListener. toggleDefault leaves one chosen entry marked as
 * default and then redraws.
 */
package com.cymelix.meditate;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class GuidedFilterAdapter extends RecyclerView.Adapter<GuidedFilterAdapter.ViewHolder> {
    private final String className = getClass().getName();
    /**
     * Read when rows are created and bound; getInstance resets it to false on every call.
     */
    public static boolean darkTheme = true;
    private static GuidedFilterAdapter instance;
    public ArrayList<TimerConfiguration> timerConfigurations=new ArrayList<>();
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * Shared across instances; the guided fragment stores the last tapped filter position here.
     */
    private static int selectedPosition=0;
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Negative stored values are reported as 0, so a stored -1 reads back as the first row.
     */
    public static int getSelectedPosition() {
        if (selectedPosition < 0) {
            return 0;
        } else {
            return selectedPosition;
        }
    }

    public static void setSelectedPosition(int position) {
        selectedPosition = position;
    }


    public GuidedFilterAdapter() {

    }

    /**
     * Returns the shared adapter for the given context, switched to the light theme.
     */
    public static GuidedFilterAdapter getInstance(Context context) {
        GuidedFilterAdapter.context = context;
        darkTheme = false;
        if (instance == null) {
            instance = new GuidedFilterAdapter();
        }
        return instance;
    }

    /**
     * Same as getInstance but lets the caller choose the theme; both share one instance, so a
     * later getInstance call switches it back to light.
     */
    public static GuidedFilterAdapter getInstanceWithTheme(Context context, boolean themeDark) {
        GuidedFilterAdapter.context = context;
        darkTheme = themeDark;
        if (instance == null) {
            instance = new GuidedFilterAdapter();
        }
        return instance;
    }

    @Override
    public int getItemCount() {
        return timerConfigurations.size();

    }

    private ArrayList<TimerConfiguration> getTimerConfigurations() {
        return this.timerConfigurations;
    }

    /**
     * Clears the default flag on every entry, then flips the chosen one, which was just cleared
     * and so ends up true: for position 2 only entry 2 stays default. With -1 every flag is
     * cleared and no redraw is requested; any other out-of-range index throws.
     */
    public void toggleDefault(int position){
        for (TimerConfiguration timerConfig: getTimerConfigurations()
        ) {
            timerConfig.setDefault(false);
        }
        if (position!=-1) {
            getTimerConfigurations().get(position).setDefault(!getTimerConfigurations().get(position).isDefault());
            notifyDataSetChanged();
        }
    }

    public void setItems(ArrayList<TimerConfiguration> items) {
        // Copies the list, so later changes to the caller's list do not reach the rows, though the
        // entry objects themselves are shared.
        this.timerConfigurations = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Errors from bind are printed, and the row keeps whatever binding had set before the
        // failure.
        try {
            holder.bind(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The theme is set on the shared context before inflating, so the row picks up the light
        // or dark style.
        if (darkTheme)
            context.setTheme(R.style.CategoryDetailDarkTheme);
        else
            context.setTheme(R.style.CategoryDetailLightTheme);

        View itemView = LayoutInflater.from(GuidedFilterAdapter.context).inflate(R.layout.layout_guided_time_filter, parent, false);
        return new ViewHolder(itemView, this);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_filter)
        public AppCompatTextView tv_filter;

        @BindView(R.id.iv_filter)
        public AppCompatImageView iv_filter;

        private GuidedFilterAdapter adapter;

        public ViewHolder(View itemView, GuidedFilterAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Reads from the enclosing adapter's list; text starts at half opacity, and only the
         * default entry is raised to full opacity with the selected icon.
         */
        public void bind(int position) throws Exception {

            if (darkTheme){
                tv_filter.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            }else {
                tv_filter.setTextColor(getContext().getResources().getColor(R.color.color_guided_filter_text));
            }
            tv_filter.setText(timerConfigurations.get(position).getTimerType());
            tv_filter.setAlpha(0.5f);
            tv_filter.setTypeface(Globals.getBoldTypeface(getContext()));
            if(timerConfigurations.get(position).isDefault()){
                tv_filter.setAlpha(1.0f);
                tv_filter.setTypeface(Globals.getBoldTypeface(getContext()));
                iv_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_guided_filter_seletected));
            } else {
                iv_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_guided_filter_normal));
            }
            // An enabled non-default row keeps the normal icon; a disabled non-default row fades
            // further, ending with text at 0.2 and icon at 0.5 opacity.
            if (timerConfigurations.get(position).isEnable() && !timerConfigurations.get(position).isDefault()){
                iv_filter.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_guided_filter_normal));
            }else if (!timerConfigurations.get(position).isEnable() && !timerConfigurations.get(position).isDefault()){
                iv_filter.setAlpha(0.5f);
                tv_filter.setAlpha(0.2f);
            }
        }

        @Override
        public void onClick(View view) {
            this.adapter.onItemClicked(this);
        }

    }

    private void onItemClicked(ViewHolder viewHolder) {
        if (this.itemClickListener != null) {
            // No AdapterView exists here, so parent is passed as null; the position is the
            // holder's absolute adapter position.
            this.itemClickListener.onItemClick(null, viewHolder.itemView,
                    viewHolder.getAbsoluteAdapterPosition(), viewHolder.getItemId());
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public static Context getContext() {
        return GuidedFilterAdapter.context;
    }

}
