/*
 * Shows download records in a RecyclerView list with a title filter, and routes each row's buttons
 * to a DownloadActionListener by adapter position. setDownloads has to be called before the list
 * is shown, since getItemCount reads the displayed list directly. Filtering builds a new list from
 * the full one, swaps it in as the displayed list and reports its size through onFilteredCount.
 * Binding a row picks its icon, title, colour, status text and visible buttons: downloaded items
 * show their duration and voice, plus an update control when the stored media has a different
 * update time. Items not yet downloaded take their state from the fetch manager's status entries.
 * The view holders are inner classes and share the adapter's context, globals and listener.
 */
package com.cymelix.mydownloads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.greendao.db.BackgroundSoundCategories;
import com.cymelix.greendao.db.BackgroundSoundCategoriesDao;
import com.cymelix.greendao.db.Downloads;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.greendao.db.ProgramMediaDao;
import com.cymelix.model.BackgroungSoundMedia;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadStatusEntry;
import com.google.gson.reflect.TypeToken;

public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.DownloadViewHolder>implements Filterable{

    /**
     * The list that rows and positions refer to; it is the same object as allDownloads until a
     * filter result is published.
     */
    private ArrayList<Downloads> filteredDownloads;
    /**
     * The unfiltered source that every filter pass searches.
     */
    private ArrayList<Downloads> allDownloads;
    private android.widget.AdapterView.OnItemClickListener itemClickListener;
    /**
     * One filter instance is reused for every query.
     */
    private DownloadsFilter downloadsFilter=new DownloadsFilter();
    private Context context;
    private Globals globals;
    private DownloadActionListener listener;

    public DownloadsAdapter(Context context, DownloadActionListener listener,Globals globals) {
        this.globals=globals;
        this.context=context;
        this.listener=listener;
    }
    /**
     * Follows the android.widget.Filter contract: performFiltering runs on a worker thread and
     * publishResults on the main thread.
     */
    public class DownloadsFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence text) {
            // Both the query and each title are lowercased, so "Sleep" matches a title "Deep sleep
            // music". An empty query matches every title, because contains("") is always true.
            String data=text.toString().toLowerCase();
            FilterResults filterResults=new FilterResults();
            ArrayList<Downloads> originalList=allDownloads;
            int count=originalList.size();
            ArrayList<Downloads> downloadsArrayList=new ArrayList<>(count);
            for(int i=0;i<count;i++){
                if(originalList.get(i).getTitle().toLowerCase().contains(data.toLowerCase())){
                    downloadsArrayList.add(originalList.get(i));
                }
            }
            filterResults.values=downloadsArrayList;
            filterResults.count=downloadsArrayList.size();
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // After this swap, positions passed to the listener index the filtered list, not the
            // full one.
            filteredDownloads=(ArrayList<Downloads>) filterResults.values;
            listener.onFilteredCount(filteredDownloads.size());
            notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {
        return downloadsFilter;
    }
    @Override
    public int getItemCount() {
        return filteredDownloads.size();
    }

    /**
     * The cast requires an ArrayList. Both fields point to the same list object, so an unfiltered
     * view shows exactly what was passed in.
     */
    public void setDownloads(List<Downloads> downloads) {
        filteredDownloads = (ArrayList<Downloads>) downloads;
        allDownloads = (ArrayList<Downloads>) downloads;
        notifyDataSetChanged();
    }

    /**
     * Positions index the displayed, possibly filtered, list.
     */
    public Downloads getItem(int pos){
        return filteredDownloads.get(pos);
    }

    @Override
    public void onBindViewHolder(final DownloadViewHolder holder, int position) {
        Downloads item = getItem(position);
        try {
            // An exception from bind is printed and swallowed, leaving the row with whatever views
            // were set before the failure.
            holder.bind(item, position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.mydownloads_list_item, parent, false);
        // The adapter is passed in so the holder can route whole-row clicks back through
        // performItemClick.
        return new DownloadViewHolder(view,this);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The listener receives a null parent view. The id comes from holder.getItemId, and this
     * adapter does not override getItemId, so it is RecyclerView.NO_ID.
     */
    private void performItemClick(DownloadViewHolder holder) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, holder.itemView,
                    holder.getAbsoluteAdapterPosition(), holder.getItemId());
        }
    }

    /**
     * Every position passed to these callbacks is the adapter position captured when the row was
     * last bound.
     */
    public interface DownloadActionListener{
        void onDelete(int adapterPosition);
        void onFilteredCount(int count);
        void onUpdate(int adapterPosition);
        void onCancel(int adapterPosition);
        void onRetry(int adapterPosition);
        void onShare(int adapterPosition);
        void onPrint(int adapterPosition);
    }

    public class DownloadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private DownloadsAdapter adapter;
        public TextView titleView,timeView;
        public ImageView iconView,deleteButton,updateButton,moreButton,cancelButton,retryButton;
        public FrameLayout mediaFrame;

        public DownloadViewHolder(View itemView, DownloadsAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            titleView = (TextView) itemView.findViewById(R.id.tv_media_title);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            iconView = (ImageView) itemView.findViewById(R.id.iv_media_icon);
            deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);
            updateButton = (ImageView) itemView.findViewById(R.id.iv_update_download);
            moreButton = (ImageView) itemView.findViewById(R.id.iv_more);
            mediaFrame = (FrameLayout) itemView.findViewById(R.id.fl_media);
            cancelButton = (ImageView) itemView.findViewById(R.id.iv_cancel_download);
            retryButton = (ImageView) itemView.findViewById(R.id.iv_retry_download);
            itemView.setOnClickListener(this);
        }

        /**
         * Has two modes. With isToUpdate true it answers whether an update exists, for the popup
         * menu. With false, bind uses it for its effect on updateButton's visibility. An item with
         * no update time of its own never shows an update.
         */
        private boolean shouldShowUpdate(Downloads item,boolean isToUpdate) {
            if (item.getMediaUpdatedDateTime() != null){
                // Items with tab type 4 are compared against the background sound category whose
                // id equals the item's program id.
                if (item.getTabType() == 4){
                    ArrayList<BackgroungSoundMedia.Data> backgroundInfoList;
                    BackgroundSoundCategories categories = globals.getBackgroundSoundCategoriesDao2().queryBuilder().where(BackgroundSoundCategoriesDao.Properties.SoundCategoryId.eq(item.getProgramId())).unique();
                    if (categories!=null){
                        Gson gson = new Gson();
                        // The category stores its media list as JSON, and only the first entry of
                        // that list is compared with the item.
                        backgroundInfoList =gson.fromJson(categories.BackgroundSoundMediaList,new TypeToken<ArrayList<BackgroungSoundMedia.Data>>(){}.getType());
                        // An empty list returns false without changing updateButton's visibility.
                        if (backgroundInfoList.size()>0){
                            BackgroungSoundMedia.Data backgroundData = backgroundInfoList.get(0);
                            if (backgroundData.SoundMediaId ==item.getProgramMediaId()){
                                if (backgroundData.File != null && backgroundData.MediaUpdatedDateTime != item.getMediaUpdatedDateTime()){
                                    // In menu mode, a detected update returns true and leaves the
                                    // button untouched; otherwise the button is shown and the
                                    // result is false.
                                    if (isToUpdate)
                                        return true;
                                    else {
                                        updateButton.setVisibility(View.VISIBLE);
                                        return false;
                                    }

                                }else {
                                    updateButton.setVisibility(View.GONE);
                                    return false;
                                }
                            }else {
                                updateButton.setVisibility(View.GONE);
                                return false;
                            }
                        }
                        return false;
                    }else {
                        updateButton.setVisibility(View.GONE);
                        return false;
                    }
                }else {
                    // All other tab types are compared against the ProgramMedia row with the same
                    // media id.
                    ProgramMedia media = globals.getProgramMediaDao2().queryBuilder().where(ProgramMediaDao.Properties.ProgramMediaId.eq(item.getProgramMediaId())).unique();
                    if (media != null) {
                        // The update time checked depends on the item's voice. For example, a
                        // male-voice item stored with time 100, whose media row now holds 200,
                        // counts as updated. A null or zero time on the media row means there is
                        // no update to offer.
                        if (!item.getIsMediaInFemaleVoice() && media.getMediaUpdatedDateTime() != null && media.getMediaUpdatedDateTime() != 0 && !media.getMediaUpdatedDateTime().equals(item.getMediaUpdatedDateTime())) {
                            // Media type 3 never shows the row button. For that type, and in menu
                            // mode, the button is hidden and true tells the caller an update
                            // exists.
                            if (!isToUpdate && media.getMediaTypeId() != 3) {
                                updateButton.setVisibility(View.VISIBLE);
                                return false;
                            } else {
                                updateButton.setVisibility(View.GONE);
                                return true;
                            }
                        }else if (media.getFemaleMediaUpdatedDateTime() != null && media.getFemaleMediaUpdatedDateTime() != 0 && item.getIsMediaInFemaleVoice() && !media.getFemaleMediaUpdatedDateTime().equals(item.getMediaUpdatedDateTime())){
                            if (!isToUpdate && media.getMediaTypeId() != 3) {
                                updateButton.setVisibility(View.VISIBLE);
                                return false;
                            } else {
                                updateButton.setVisibility(View.GONE);
                                return true;
                            }
                        }else {
                            updateButton.setVisibility(View.GONE);
                            return false;
                        }


                    }else {
                        updateButton.setVisibility(View.GONE);
                        return false;
                    }
                }


            } else {
                updateButton.setVisibility(View.GONE);
                return false;
            }

        }

        /**
         * The menu's update entry is visible only when shouldShowUpdate reports an update. As a
         * side effect, that call may also hide the row's update button.
         */
        private void configureUpdateMenu(Menu menu, Downloads downloads) {
            if (menu != null) {
                if (shouldShowUpdate(downloads,true))
                    menu.findItem(R.id.action_update).setVisible(true);
                else menu.findItem(R.id.action_update).setVisible(false);
            }
        }

        private void onDeleteClicked(int adapterPos, View v) {
            listener.onDelete(adapterPos);
        }

        /**
         * Each of the four menu ids is forwarded to the listener, and any other id is ignored.
         * False is returned for every item.
         */
        private boolean onMenuItemSelected(int adapterPos, MenuItem item) {
            switch (item.getItemId())
            {
                case R.id.action_share:
                    listener.onShare(adapterPos);
                    break;
                case R.id.action_print:
                    listener.onPrint(adapterPos);
                    break;
                case R.id.action_delete:
                    listener.onDelete(adapterPos);
                    break;
                case R.id.action_update:
                    listener.onUpdate(adapterPos);
                    break;
            }

            return false;
        }

        /**
         * The popup is anchored to moreButton. Its update entry is configured before show(), so it
         * reflects the item at the position captured when the row was bound.
         */
        private void onMoreClicked(int adapterPos, View v) {
            PopupMenu popup = new PopupMenu(context, moreButton);
            popup.inflate(R.menu.pdf_popup_menu);
            configureUpdateMenu(popup.getMenu(), getItem(adapterPos));
            popup.setOnMenuItemClickListener(item -> onMenuItemSelected(adapterPos, item));
            popup.show();
        }

        private void onCancelClicked(int adapterPos, View v) {
            listener.onCancel(adapterPos);
        }

        private void onRetryClicked(int adapterPos, View v) {
            listener.onRetry(adapterPos);
        }
        private void onUpdateClicked(int adapterPos, View v) {
            listener.onUpdate(adapterPos);
        }

        @Override
        public void onClick(View v) {
            // A click on the whole row goes to the item click listener, not to
            // DownloadActionListener.
            adapter.performItemClick(this);
        }

        public void bind(Downloads data, int adapterPosition) throws Exception {
            // Icon by media type
            switch (data.getMediaTypeId()) {
                case 1:
                    iconView.setImageResource(R.drawable.audio_media_icon);
                    break;
                case 2:
                    iconView.setImageResource(R.drawable.video_media_icon);
                    break;
                case 3:
                    iconView.setImageResource(R.drawable.pdf_media_icon);
                    break;
                default:
                    iconView.setImageResource(R.drawable.ic_media_default);
                    break;
            }

            // The colour is computed from the tab type here and applied to the media frame's
            // background at the end of bind.
            int color = Globals.getTypeColor(context, data.getTabType());
            if (data.getTabType() != AppConstants.NavigationSection.Timer.getId()) {
                // For non-Timer tabs the title comes from the ProgramMedia row. The stored title
                // is used for Timer and when that row is missing.
                ProgramMedia media = globals.getProgramMediaDao2().queryBuilder().where(ProgramMediaDao.Properties.ProgramMediaId.eq(data.getProgramMediaId())).limit(1).unique();
                titleView.setText(media != null ? media.Title : data.getTitle());
            } else
                titleView.setText(data.getTitle());

            // Downloaded rows show their duration and voice, then shouldShowUpdate decides
            // updateButton's visibility.
            if (data.getIsDownloaded()) {
                showDownloadedInfo(data.getDuration(), data.getMediaTypeId(),data.getIsMediaInFemaleVoice());
                // The return value is ignored; the call is made for its effect on updateButton. It
                // must come after showDownloadedInfo, which leaves updateButton untouched for
                // media types other than 3.
                shouldShowUpdate(data,false);
            }else {
                // The fetch manager is created on first use, before its status entries are read.
                if(globals.fetchManager==null){
                    globals.initFetch();
                }
                // The status entries are read afresh on every bind.
                List<DownloadStatusEntry> downloadErrorsList = globals.fetchManager.get();
                // With no matching status entry, the row shows as cancelled with retry.
                showErrorStatus(context.getString(R.string.text_download_cancel));
                // Status 901 shows the downloading text, 900 the waiting text and 903 the
                // downloaded layout. Any other status shows the cancelled layout with retry. If
                // several entries share the id, the last one applied wins.
                if (downloadErrorsList.size() > 0) {
                    for (DownloadStatusEntry error : downloadErrorsList) {
                        // A null downloading media id throws here; onBindViewHolder swallows the
                        // exception, and the row keeps the cancelled layout.
                        if(error.getId() == data.getDownloadingMediaID().longValue()) {
                            switch (error.getStatus()) {
                                case 901:
                                    showProgressStatus(context.getString(R.string.text_downloading));
                                    break;
                                case 903:
                                    showDownloadedInfo(data.getDuration(), data.getMediaTypeId(),data.getIsMediaInFemaleVoice());
                                    shouldShowUpdate(data,false);
                                    break;
                                case 900:
                                    showProgressStatus(context.getString(R.string.text_waiting));
                                    break;
                                default:
                                    showErrorStatus(context.getString(R.string.text_download_cancel));
                                    break;
                            }

                        }
                    }
                }
            }

            // The frame's background must be a LayerDrawable with a GradientDrawable layer having
            // the id bg_container, or these casts throw.
            LayerDrawable background = (LayerDrawable) mediaFrame.getBackground();
            GradientDrawable containerDrawable = (GradientDrawable) background.findDrawableByLayerId(R.id.bg_container);
            containerDrawable.setColor(color);

            // The listeners are replaced on every bind and capture this bind's position. A row
            // that moves without being rebound still reports its old position.
            deleteButton.setOnClickListener(view -> onDeleteClicked(adapterPosition, view));
            moreButton.setOnClickListener(view -> onMoreClicked(adapterPosition, view));
            cancelButton.setOnClickListener(view -> onCancelClicked(adapterPosition, view));
            retryButton.setOnClickListener(view -> onRetryClicked(adapterPosition, view));
            updateButton.setOnClickListener(view -> onUpdateClicked(adapterPosition, view));
        }

        @SuppressLint("SetTextI18n")
        public void showDownloadedInfo(long duration, Integer mediaTypeId,boolean isMediaInFemaleVoice) {
            if (mediaTypeId != 3) {
                timeView.setText(Globals.formatDurationClock(duration, false)+context.getString(R.string.text_saperation)+((isMediaInFemaleVoice) ? context.getString(R.string.text_female) : context.getString(R.string.text_male)));
                timeView.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.GONE);
            } else {
                timeView.setVisibility(View.GONE);
                moreButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
                updateButton.setVisibility(View.GONE);
            }

            cancelButton.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);

        }

        /**
         * In-progress rows expose only the cancel button next to the status text.
         */
        public void showProgressStatus(String status) {
            timeView.setText(status);
            cancelButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            retryButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
        }

        /**
         * Failed or cancelled rows expose both cancel and retry next to the status text.
         */
        public void showErrorStatus(String status) {
            timeView.setText(status);
            cancelButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
        }

    }
}
