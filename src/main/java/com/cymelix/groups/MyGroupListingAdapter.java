/*
 * Feeds a list of chat group dialogs into a RecyclerView with one row per dialog, and supports
 * filtering by name. setDialogs puts the same list into both allDialogs and visibleDialogs.
 * NameFilter rebuilds visibleDialogs from allDialogs and reports the new size through
 * CountListener. Row clicks pass from ViewHolder.onClick through notifyItemClick to an
 * AdapterView.OnItemClickListener, with the position counted in visibleDialogs. setDialogs must be
 * called before the RecyclerView asks for the item count.
 */
package com.cymelix.groups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.utility.Globals;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quickblox.chat.model.QBChatDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.bumptech.glide.Glide;
import unnamed.LocaleHelper;

public class MyGroupListingAdapter extends RecyclerView.Adapter<MyGroupListingAdapter.ViewHolder> implements Filterable {


    private final Context context;
    /**
     * The unfiltered source list, which every filter pass reads from.
     */
    private ArrayList<QBChatDialog> allDialogs;
    /**
     * The rows currently shown. Every position, including those passed to the click listener,
     * indexes into this list.
     */
    private ArrayList<QBChatDialog> visibleDialogs;
    private final NameFilter nameFilter = new NameFilter();
    private final CountListener countCallback;
    private AdapterView.OnItemClickListener itemClickListener;

    public interface CountListener {

        void onCountChanged(int count);

    }

    public MyGroupListingAdapter(Context context, CountListener countListener) {

        this.context = context;

        this.countCallback = countListener;

    }

    /**
     * dateCreated is in seconds, so 86400 becomes 86,400,000 ms. The pattern starts with a comma
     * and a space so the date follows the creator name directly, and month names come from
     * LocaleHelper's locale.
     */
    private String formatDate(long dateCreated) {

        SimpleDateFormat format = new SimpleDateFormat(
                ", MMMM dd, yyyy",
                LocaleHelper.getLocale(context)
        );

        return format.format(new Date(dateCreated * 1000L));

    }

    /**
     * Reuses the AdapterView click interface with a null parent. The position is the holder's
     * current absolute position, so it still points to the right row after earlier rows change.
     */
    private void notifyItemClick(ViewHolder holder) {

        if (itemClickListener != null) {

            itemClickListener.onItemClick(
                    null,
                    holder.itemView,
                    holder.getAbsoluteAdapterPosition(),
                    holder.getItemId()
            );

        }

    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    @Override
    public int getItemCount() {
        return visibleDialogs.size();
    }

    public void setDialogs(ArrayList<QBChatDialog> dialogs) {

        // Both fields share the caller's list, so setting a new list drops any active filter until
        // filtering runs again.
        visibleDialogs = dialogs;
        allDialogs = dialogs;

        notifyDataSetChanged();

    }

    public QBChatDialog getDialog(int position) {

        // Returns null only for a null or empty list. An out-of-range position on a non-empty list
        // still throws.
        if (visibleDialogs != null && visibleDialogs.size() > 0) {

            return visibleDialogs.get(position);

        }

        return null;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        QBChatDialog dialog = visibleDialogs.get(position);

        // Any exception while filling the row, such as a custom field that doesn't parse, is
        // printed, and the row keeps whatever was set before the failure.
        try {

            holder.bindDialog(dialog, position);

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.groups_list_item_layout,
                parent,
                false
        );

        return new ViewHolder(convertView, this);

    }

    public class NameFilter extends Filter {

        private NameFilter() {
        }

        @Override
        public FilterResults performFiltering(CharSequence str) {

            // Both sides are lowercased, so "Chess" matches "ch", and an empty query matches every
            // name.
            String query = str.toString().toLowerCase();

            FilterResults filterResults = new FilterResults();

            // Filtering always starts from the full list, so both narrowing and widening a query
            // work.
            ArrayList<QBChatDialog> filteredList = allDialogs;

            int count = filteredList.size();

            ArrayList<QBChatDialog> nlist = new ArrayList<QBChatDialog>(count);

            for (int i = 0; i < count; i++) {
                if ((filteredList.get(i).getName().toLowerCase()).contains(query.toLowerCase())) {
                    nlist.add(filteredList.get(i));
                }
            }

            filterResults.values = nlist;
            filterResults.count = nlist.size();

            return filterResults;

        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs after performFiltering finishes. The count listener receives the match count
            // before the list redraws.
            visibleDialogs = (ArrayList<QBChatDialog>) results.values;
            countCallback.onCountChanged(visibleDialogs.size());
            notifyDataSetChanged();

        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_no_of_members)
        public AppCompatTextView tv_no_of_members;

        @BindView(R.id.tv_createdby)
        public AppCompatTextView tv_createdby;

        @BindView(R.id.tv_title)
        public AppCompatTextView tv_title;

        @BindView(R.id.tv_join)
        public AppCompatTextView tv_join;

        @BindView(R.id.tv_requested)
        public AppCompatTextView tv_requested;

        @BindView(R.id.tv_msg_count)
        public AppCompatTextView tv_msg_count;

        @BindView(R.id.iv_group)
        public RoundedImageView iv_group;

        private final MyGroupListingAdapter adapter;

        public ViewHolder(View itemView, MyGroupListingAdapter adapter) {

            super(itemView);

            this.adapter = adapter;

            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);

        }

        @SuppressLint("SetTextI18n")
        public void bindDialog(QBChatDialog qbChatDialog, int i) throws Exception {

            tv_title.setText(qbChatDialog.getName());

            // The text is built from the created_by string, then the CreatedBy field, then
            // formatDate(CreatedOn). CreatedOn must parse as a whole number of seconds.
            tv_createdby.setText("" + context.getText(R.string.created_by)
                    + qbChatDialog.getCustomData().getFields().get("CreatedBy") +
                    formatDate(Long.valueOf(String.valueOf(qbChatDialog.getCustomData().getFields().get("CreatedOn")))));

            // TotalMembers is read through its string form, so both integer and decimal values
            // parse.
            tv_no_of_members.setText(Globals.formatQuantity(

                    Double.parseDouble(String.valueOf(qbChatDialog.getCustomData().getFields().get("TotalMembers"))),
                    context.getString(R.string.member),
                    context.getString(R.string.title_member),
                    false)

            );

            // Disk caching is off, so the photo is loaded again each time a row binds.
            Glide.with(context)
                    .asBitmap()
                    .load(qbChatDialog.getPhoto())
                    .placeholder(R.drawable.placeholder_rect)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_group);

            tv_join.setVisibility(View.GONE);

            if (qbChatDialog.getCustomData().getFields().get("GroupUnReadCount") != null) {

                // The cast requires the field to hold an Integer. Any other type throws, and
                // onBindViewHolder catches the exception.
                int count = (int) qbChatDialog.getCustomData().getFields().get("GroupUnReadCount");

                if (count > 0) {

                    tv_msg_count.setVisibility(View.VISIBLE);
                    tv_msg_count.setText(String.valueOf(count));

                } else {

                    // INVISIBLE rather than GONE keeps the badge's space in the row layout.
                    tv_msg_count.setVisibility(View.INVISIBLE);
                }

            } else {

                tv_msg_count.setVisibility(View.INVISIBLE);

            }

        }

        @Override
        public void onClick(View view)
        {

            adapter.notifyItemClick(this);

        }

    }

}
