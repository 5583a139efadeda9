/*
 * Shows MainMenu items as rows for one NavigationSection, reusing the same row layout as the
 * category list. The section, fixed in the constructor, picks the tint color and controls how bind
 * shows each row. Every row gets a name and an optional progress ring. Timer rows also show either
 * a text value or an infinity icon. Clicks go from the holder's onClick through the private
 * notifyItemClick to the single listener. menuItems must be set through setMenuItems before the
 * list is laid out, because getItemCount reads its size.
 */
package com.cymelix.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.MainMenu;
import com.cymelix.utility.AppConstants.NavigationSection;
import com.cymelix.utility.Globals;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MainMenuViewHolder> {

    //region ++Private fields
    private final String tag = this.getClass().getName();
    private ArrayList<MainMenu> menuItems;
    private Context context;
    /**
     * Fixed at construction. It selects the color and the branches taken in bind.
     */
    private NavigationSection type;
    //endregion

    //region ++Events
    public AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private AdapterView.OnItemClickListener itemClickListener;
    //endregion

    //region ++Properties
    public ArrayList<MainMenu> getMenuItems() {
        // Returns the adapter's own list. Edits to it reach the screen only after setMenuItems or
        // a notify call.
        return menuItems;
    }
    //endregion

    //region ++CTOR
    public MainMenuAdapter(Context context, NavigationSection type) {
        this.context = context;
        this.type = type;

        // A section that matches no case leaves color at its default of 0.
        switch (type) {
            case Learn:
                color = Globals.getTypeColor(context, NavigationSection.Learn);
                break;
            case Meditate:
                color = Globals.getTypeColor(context, NavigationSection.Meditate);
                break;
            case Neurosync:
                color = Globals.getTypeColor(context, NavigationSection.Neurosync);
                break;
            case Timer:
                // Timer uses the Meditate color, not a color of its own.
                color = Globals.getTypeColor(context, NavigationSection.Meditate);
                break;
        }
    }
    //endregion

    //region ++RecyclerviewOverrides
    @Override
    public MainMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mainmenu_list_item_layout, parent, false);

        // The holder keeps the adapter so its clicks can reach notifyItemClick.
        return new MainMenuViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(final MainMenuViewHolder holder, final int position) {
        MainMenu menuItem = menuItems.get(position);

        try {
            // Exceptions from bind are printed and swallowed, leaving the recycled row's old
            // contents.
            holder.bind(menuItem, position);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }
    //endregion

    public void setMenuItems(ArrayList<MainMenu> menuItems) {
        this.menuItems = menuItems;
        // Rebinds every row. There is no per-item change tracking.
        notifyDataSetChanged();
    }

    //region ++Events
    private void notifyItemClick(MainMenuViewHolder holder) {
        if (itemClickListener != null) {
            // The parent is passed as null because the view is not an AdapterView. The position is
            // the holder's absolute adapter position.
            itemClickListener.onItemClick(null, holder.itemView, holder.getAbsoluteAdapterPosition(), holder.getItemId());
        }
    }
    //endregion

    //region ++ViewHolder
    public class MainMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        //region ++Controls
        public TextView nameView;
        public ImageView arrowView;
        public TextView valueView;
        public TextView progressView;
        public FrameLayout progressLayout;
        public CircularSeekBar progressBar;
        public ImageView infinityView;
        //endregion

        private MainMenuAdapter adapter;

        //region ++CTOR
        public MainMenuViewHolder(View itemView, MainMenuAdapter adapter) {
            super(itemView);

            this.adapter = adapter;

            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_right);
            valueView = (TextView) itemView.findViewById(R.id.tv_value);
            progressView = (TextView) itemView.findViewById(R.id.tv_progress);
            progressLayout = (FrameLayout) itemView.findViewById(R.id.fl_progress);
            progressBar = (CircularSeekBar) itemView.findViewById(R.id.csb_progress);
            // Found without a cast, relying on the generic return type of findViewById.
            infinityView = itemView.findViewById(R.id.iv_infinity);

            itemView.setOnClickListener(this);
        }
        //endregion

        public void bind(MainMenu menuItem, int position) throws Exception {
            // Only Meditate uppercases its rows, so "Morning" becomes "MORNING". All other
            // sections keep the text as given.
            if (type == NavigationSection.Meditate) {
                HeapInternal.suppress_android_widget_TextView_setText(nameView, menuItem.getDisplayText().toUpperCase());
            } else {
                HeapInternal.suppress_android_widget_TextView_setText(nameView, menuItem.getDisplayText());
            }

            // Zero plays removes the ring from the layout entirely.
            if (menuItem.getTotalMediaPlayCount() == 0) {
                progressLayout.setVisibility(View.GONE);
            } else {
                progressLayout.setVisibility(View.VISIBLE);
                progressBar.setMax(menuItem.getTotalMediaCount());
                progressBar.setProgress(menuItem.getTotalMediaPlayCount());
                // Integer division truncates: 5 plays out of 20 gives 500 / 20 = 25, shown as
                // "25%".
                HeapInternal.suppress_android_widget_TextView_setText(progressView, String.valueOf((menuItem.getTotalMediaPlayCount() * 100) / menuItem.getTotalMediaCount()) + "%");
            }

            // The tint is set on every bind, even when the ring is hidden, so recycled rows never
            // keep an old color.
            arrowView.setColorFilter(color);
            progressBar.setCircleProgressColor(color);

            // Learn, Meditate and Neurosync hide both the value text and the infinity icon. Only
            // Timer shows either one.
            switch (type) {
                case Learn:
                    valueView.setVisibility(View.GONE);
                    infinityView.setVisibility(View.GONE);
                    break;
                case Meditate:
                    valueView.setVisibility(View.GONE);
                    infinityView.setVisibility(View.GONE);
                    break;
                case Neurosync:
                    valueView.setVisibility(View.GONE);
                    infinityView.setVisibility(View.GONE);
                    break;
                case Timer:
                    // Timer retints the arrow with the Meditate color. The constructor already
                    // chose that color for Timer, so this matches the earlier tint.
                    int lightPurple = Globals.getTypeColor(context, NavigationSection.Meditate);
                    infinityView.setColorFilter(lightPurple);
                    arrowView.setColorFilter(lightPurple);

                    // A non-empty display value is shown as text. A null or empty value shows the
                    // infinity icon instead.
                    if (menuItem.getDisplayValue() != null && !menuItem.getDisplayValue().isEmpty()) {
                        valueView.setVisibility(View.VISIBLE);
                        infinityView.setVisibility(View.GONE);
                        HeapInternal.suppress_android_widget_TextView_setText(valueView, menuItem.getDisplayValue());
                    } else {
                        valueView.setVisibility(View.GONE);
                        infinityView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

        @Override
        public void onClick(View view) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
            // The row forwards the click to the adapter instead of calling the listener directly.
            adapter.notifyItemClick(this);
        }
    }
    //endregion

    private int color;

}
