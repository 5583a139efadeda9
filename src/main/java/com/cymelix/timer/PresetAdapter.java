/*
 * Lists saved user presets as swipeable rows, each showing a name and its duration as a clock
 * string. Delete, edit and select taps go to PresetActionListener by bound position. The swipe
 * library's item manager tracks each row's open or closed state; onBindViewHolder hands it each
 * row, and getSwipeLayoutResourceId names the SwipeLayout view. setPresets must run before the
 * list is shown, because getItemCount reads the list.
 */
package com.cymelix.timer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.greendao.db.UserPreset;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;

class PresetAdapter extends RecyclerSwipeAdapter<PresetAdapter.PresetViewHolder> {
    private final String TAG = getClass().getName() ;

    private ArrayList<UserPreset> presets ;
    private PresetActionListener listener ;

    private Context context ;

    private int themeColor ;

    public PresetAdapter(Context context, PresetActionListener listener) {
        this.context = context ;
        this.listener = listener ;
        themeColor = Globals.getTypeColor(context, AppConstants.NavigationSection.Meditate) ;
    }

    @Override
    public int getItemCount() {
        return presets.size();
    }

    public void setPresets(ArrayList<UserPreset> presets) {
        this.presets = presets ;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PresetViewHolder holder, int position) {
        UserPreset preset = presets.get(position) ;
        try {
            holder.bind(preset,position) ;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after bind so the item manager applies its remembered open or closed state to this
        // recycled SwipeLayout.
        mItemManger.bindView(holder.itemView,position) ;
    }

    @NonNull
    @Override
    public PresetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.preset_list_item_layout,parent,false) ;
        return new PresetViewHolder(view,this) ;
    }

    public class PresetViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText ;
        public TextView valueText ;
        public LinearLayout deleteLayout, editLayout, containerLayout ;
        public ImageView rightIcon ;
        public SwipeLayout swipeLayout ;

        public PresetViewHolder(View itemView, PresetAdapter adapter) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name) ;
            valueText = itemView.findViewById(R.id.tv_value) ;
            deleteLayout = itemView.findViewById(R.id.ll_delete) ;
            editLayout = itemView.findViewById(R.id.ll_edit) ;
            containerLayout = itemView.findViewById(R.id.ll_container) ;
            rightIcon = itemView.findViewById(R.id.iv_right) ;
            swipeLayout = itemView.findViewById(R.id.swipe) ;

            // The tint is set once per holder, since themeColor is fixed when the adapter is
            // built.
            rightIcon.setColorFilter(themeColor);

        }

        public void bind(UserPreset preset, int position) throws Exception {
            // PullOut slides the action views in beside the row surface rather than revealing them
            // underneath it.
            swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            nameText.setText(preset.Name);
            valueText.setText(Globals.formatDurationClock(preset.Duration,true));
            // Each action calls swipeLayout.close(true) first and only then the listener, so the
            // row's swipe state changes before the listener sees the position.
            deleteLayout.setOnClickListener(view -> {
                swipeLayout.close(true);
                listener.onDelete(position);
            });

            editLayout.setOnClickListener(view -> {
                swipeLayout.close(true);
                listener.onEdit(position);
            });

            containerLayout.setOnClickListener(view -> {
                swipeLayout.close(true);
                listener.onSelect(position);
            });
            // A long press opens the row to expose delete and edit without swiping. Returning true
            // consumes the press, so no click follows it.
            containerLayout.setOnLongClickListener(view -> {
                swipeLayout.open(true);
                return true;
            });


        }
    }

    public interface PresetActionListener {
        void onDelete(int position) ;

        void onEdit(int position) ;

        void onSelect(int position) ;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row returns the same id, which the item manager uses to find the SwipeLayout
        // inside each row.
        return R.id.swipe ;
    }



}
