/*
 * Shows a searchable list of friend candidates and lets the user mark up to 50 of them, keeping
 * each mark in the record's isAddedAsFriend flag. setData must run before the list is laid out. It
 * installs the full list as the visible list and supplies a list of user ids that is used to find
 * a filtered row in the full list. The Filter narrows the visible list by name and reports through
 * EmptyStateListener whether any rows remain. A tap on a row or on its icon flips the flag in both
 * lists, rebinds every row and then forwards the click to the optional item listener.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.AddFriendModel;
import com.cymelix.utility.Globals;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

public class AddFriendAdapter extends RecyclerView.Adapter<AddFriendAdapter.AddFriendViewHolder>
        implements Filterable {
  private final String logTag = this.getClass().getName();
  private final Context context;
  private final EmptyStateListener listener;
  /**
   * Full, unfiltered list; selection flags are read from here by getSelectedData and
   * getSelectedCount.
   */
  private ArrayList<AddFriendModel.Data> allData;
  /**
   * Rows currently shown; either allData itself or a new list holding some of the same record
   * objects.
   */
  private ArrayList<AddFriendModel.Data> filteredData;
  private ArrayList<String> userIds;
  private AdapterView.OnItemClickListener itemClickListener;
  /**
   * Running count kept by toggleFriendSelection for the limit check; setData resets it to zero.
   */
  private int selectedCount;

  public AddFriendAdapter(Context context, EmptyStateListener listener) {
    this.context = context;
    this.listener = listener;
    selectedCount = 0;
  }

  private void toggleFriendSelection(int position) {
    // -1 is RecyclerView.NO_POSITION, which the holder reports when it is not bound to a position.
    if (position == -1) return;
    // Deselecting is checked before the limit, so a selected row can still be cleared at the
    // limit; with 50 selected, tapping an unselected row only shows the toast and changes no flag.
    if (filteredData.get(position).isAddedAsFriend) {
      --selectedCount;
    } else if (isSelectionLimitReached()) {
      Globals.showNormalToast(context, context.getString(R.string.text_group_member_limit));
      return;
    } else {
      ++selectedCount;
    }

    filteredData.get(position).isAddedAsFriend = !filteredData.get(position).isAddedAsFriend;
    // Copies the new flag to the same user in allData; this requires userIds.get(i) to be the
    // UserId of allData.get(i).
    allData.get(userIds.indexOf(filteredData.get(position).UserId)).isAddedAsFriend
        = filteredData.get(position).isAddedAsFriend;
    // Rebinds every row so the add or delete icon matches the flipped flag.
    notifyDataSetChanged();
  }

  // at most 50 members can be selected
  private boolean isSelectionLimitReached() {
    return selectedCount >= 50;
  }

  @NonNull
  @Override
  public AddFriendViewHolder onCreateViewHolder(
      @NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.add_friend_list_item, parent, false);
    return new AddFriendViewHolder(v, this);
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    this.itemClickListener = listener;
  }

  /**
   * Get the filter used for searching.
   */
  @Override
  public Filter getFilter() {
    return new Filter() {
      @Override
      public FilterResults performFiltering(CharSequence charSequence) {
        // Matches a case-insensitive substring of "First Last" joined by one space, so the query
        // "ann s" matches FirstName "Ann" with LastName "Smith".
        String charString = charSequence.toString();
        ArrayList<AddFriendModel.Data> result;
        if (charString.isEmpty()) {
          // An empty query returns allData itself, so the visible list and the full list become
          // the same object again.
          result = allData;
        } else {
          ArrayList<AddFriendModel.Data> filteredList = new ArrayList<>();
          for (AddFriendModel.Data row : allData) {
            if ((row.FirstName + " " + row.LastName).toLowerCase().contains(charString.toLowerCase()))
              filteredList.add(row);
          }
          result = filteredList;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = result;
        return filterResults;
      }

      @Override
      public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Swaps in the new visible list and tells the listener whether it is non-empty before
        // rebinding.
        filteredData = (ArrayList<AddFriendModel.Data>) filterResults.values;
        listener.onItemsChanged(filteredData != null && filteredData.size() > 0);
        notifyDataSetChanged();
      }
    };
  }

  @Override
  public int getItemCount() {
    // setData must have run first, or there is no list to measure.
    return filteredData.size();
  }

  /**
   * Set data to be used with the adapter.
   *
   * @param data - data to be used
   */
  public void setData(ArrayList<AddFriendModel.Data> data, ArrayList<String> userIds) {
    this.allData = data;
    this.filteredData = data;
    this.userIds = userIds;
    // The counter starts at zero even if records in data already have the flag set;
    // getSelectedCount recounts the flags instead.
    selectedCount = 0; // reset selected count
    notifyDataSetChanged();
  }

  /**
   * Get all data together with each item's selection state.
   *
   * @return all data, or null if there is none.
   */
  public ArrayList<AddFriendModel.Data> getSelectedData() {
    // Returns the whole list, selected or not; callers pick rows by isAddedAsFriend.
    if (allData != null && allData.size() > 0) {
      return allData;
    }
    return null;
  }

  /**
   * Get number of friends who are selected
   */
  public int getSelectedCount() {
    // Counts flags over allData, independent of the toggle counter field that this local shadows.
    int selectedCount = 0;
    if (allData != null && allData.size() > 0) {
      for (AddFriendModel.Data data : allData) {
        if (data.isAddedAsFriend) {
          selectedCount++;
        }
      }
    }
    Logger.d("Selected Count : " + selectedCount);
    return selectedCount;
  }

  @Override
  public void onBindViewHolder(@NonNull AddFriendViewHolder holder, int position) {
    final AddFriendModel.Data data = filteredData.get(position);
    // Any exception from bind is printed and swallowed, so the row keeps whatever bind set before
    // the failure.
    try {
      holder.bind(data, position);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public interface EmptyStateListener {
    /**
     * Check if we have items so we can display
     * empty state.
     *
     * @param hasItems - whether adapter contains items
     */
    void onItemsChanged(boolean hasItems);
  }

  public class AddFriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView nameView;
    public ImageView addIcon;
    public RoundedImageView avatarView;
    public TextView addressView;
    private final AddFriendAdapter adapter;

    public AddFriendViewHolder(@NonNull View view, AddFriendAdapter adapter) {
      super(view);
      this.adapter = adapter;
      nameView = view.findViewById(R.id.tv_name);
      addIcon = view.findViewById(R.id.iv_add_friend);
      addressView = view.findViewById(R.id.tv_address);
      avatarView = view.findViewById(R.id.iv_user);
      // Both the icon and the whole row use this holder's onClick, so either one toggles
      // selection.
      addIcon.setOnClickListener(this);
      view.setOnClickListener(this);
    }

    /**
     * Bind data with the view holder widgets.
     *
     * @param data     - the data to bind
     * @param position - data position
     */
    @SuppressLint("SetTextI18n")
    public void bind(AddFriendModel.Data data, int position) throws Exception {
      nameView.setText(data.FirstName + " " + data.LastName);
      addressView.setText(data.Address);
      // The icon is set on every bind because holders are recycled between records.
      if (data.isAddedAsFriend) {
        addIcon.setImageResource(R.drawable.ic_delete);
      } else {
        addIcon.setImageResource(R.drawable.ic_add);
      }
      // Skips Glide's disk cache and shows the placeholder until the image loads.
      Glide.with(context).load(data.ProfileImage)
          .placeholder(R.drawable.ic_male_male_placeholder)
          .dontAnimate().diskCacheStrategy(DiskCacheStrategy.NONE).into(avatarView);
    }

    @Override
    public void onClick(View view) {
      // The selection toggles before the item listener runs, so the listener sees the updated
      // flag.
      toggleFriendSelection(getAbsoluteAdapterPosition());
      notifyItemClicked(this);
    }

    private void notifyItemClicked(AddFriendViewHolder viewHolder) {
      if (adapter.itemClickListener != null) {
        final int position = viewHolder.getAbsoluteAdapterPosition();
        // There is no AdapterView here, so null is passed as the parent.
        adapter.itemClickListener
            .onItemClick(null, viewHolder.itemView, position, viewHolder.getItemId());
      }
    }
  }
}
