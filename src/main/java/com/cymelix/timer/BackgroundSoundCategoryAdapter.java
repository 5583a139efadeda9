/*
 * Shows background sound categories in a RecyclerView and forwards row taps to one
 * AdapterView.OnItemClickListener. The owner hands in the list together with restricted and
 * subscribed flags through setCategories, which redraws every row. Each row's holder reads those
 * flags, the shared context and a colour computed once in the constructor to choose which of its
 * lock, download and arrow icons to show. A tap on a row goes from the holder through
 * dispatchItemClick and notifyItemClicked to the listener.
 */
package com.cymelix.timer;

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
import com.cymelix.apis.NetworkUtils;
import com.cymelix.greendao.db.BackgroundSoundCategories;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;

import java.util.ArrayList;

public class BackgroundSoundCategoryAdapter extends RecyclerView.Adapter<BackgroundSoundCategoryAdapter.ViewHolder> {

    private ArrayList<BackgroundSoundCategories> categories;

    private Context context;
    private AdapterView.OnItemClickListener onItemClickListener;
    private boolean restricted;
    private boolean subscribed;
    private int meditateColor;

    public BackgroundSoundCategoryAdapter(Context context) {
        this.context = context;
        // The tint is looked up once here and reused for every row's arrow and download icons.
        meditateColor = Globals.getTypeColor(context, AppConstants.NavigationSection.Meditate);
    }

    private void notifyItemClicked(ViewHolder holder) {
        if (onItemClickListener != null) {
            // The listener gets a null AdapterView, the row view, the absolute position and the
            // holder's item id, which stays RecyclerView.NO_ID (-1) because this adapter does not
            // turn on stable ids.
            onItemClickListener.onItemClick(null, holder.itemView, holder.getAbsoluteAdapterPosition(), holder.getItemId());
        }
    }

    @Override
    public int getItemCount() {
        // setCategories has to run before the list is laid out, since the count is read straight
        // from the stored list.
        return categories.size();
    }

    public void setCategories(ArrayList<BackgroundSoundCategories> categories, boolean restricted, boolean subscribed) {
        this.categories = categories;
        this.restricted = restricted;
        this.subscribed = subscribed;
        // The whole list is redrawn, since a change to either flag can alter the icons of every
        // row.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        BackgroundSoundCategories category = categories.get(i);
        // Any exception from binding is printed and swallowed, leaving the row as far as binding
        // got.
        try {
            viewHolder.bindCategory(category, i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.background_sound_list_item_layout, parent, false);
        return new ViewHolder(view, this);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Non-static, so each holder reads the adapter's current restricted, subscribed, context and
     * colour fields directly when it binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_name)
        public AppCompatTextView tv_name;
        @BindView(R.id.iv_right)
        public AppCompatImageView iv_right;
        @BindView(R.id.iv_download)
        public AppCompatImageView iv_download;
        @BindView(R.id.iv_lock)
        public AppCompatImageView iv_lock;

        private BackgroundSoundCategoryAdapter adapter;

        public ViewHolder(View itemView, BackgroundSoundCategoryAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            // Views are bound before the click listener is set and before any bindCategory call
            // uses them.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bindCategory(BackgroundSoundCategories category, int position) throws Exception {
            tv_name.setText(category.Name);
            iv_right.setColorFilter(meditateColor);

            // Example: restricted true and subscribed false shows only the lock; restricted true
            // and subscribed true falls through to the branch below, the same as an unrestricted
            // list.
            if (restricted && !subscribed) {
                iv_download.setVisibility(View.GONE);
                iv_lock.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.GONE);
            } else {
                // The download icon shows only when offline and the category is not downloaded
                if (NetworkUtils.isOnlineOrShowDialog(context, false) || category.isOfflineDownloaded) {
                    iv_download.setVisibility(View.GONE);
                    iv_lock.setVisibility(View.GONE);
                    iv_right.setVisibility(View.VISIBLE);
                } else {
                    iv_download.setVisibility(View.VISIBLE);
                    iv_download.setImageResource(R.drawable.ic_sound_download);
                    iv_lock.setVisibility(View.GONE);
                    iv_right.setVisibility(View.VISIBLE);
                }
                iv_download.setColorFilter(meditateColor);
            }
        }

        @Override
        public void onClick(View view) {
            dispatchItemClick(adapter, this);
        }
    }

    public static boolean isSubscribed(BackgroundSoundCategoryAdapter adapter) {
        return adapter.subscribed;
    }

    public static int getMeditateColor(BackgroundSoundCategoryAdapter adapter) {
        return adapter.meditateColor;
    }

    public static Context getContext(BackgroundSoundCategoryAdapter adapter) {
        return adapter.context;
    }

    public static boolean isRestricted(BackgroundSoundCategoryAdapter adapter) {
        return adapter.restricted;
    }

    // Forwards a row click to the adapter's item click listener
    public static void dispatchItemClick(BackgroundSoundCategoryAdapter adapter, ViewHolder viewHolder) {
        adapter.notifyItemClicked(viewHolder);
    }
}
