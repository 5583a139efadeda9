/*
 * Shows a list of groups with title, creator line, member count, image, and a join button or
 * requested label chosen by each group's Status. setGroups must run before the list is laid out,
 * and each call replaces the list and rebinds every row. The same holder handles two kinds of
 * click, told apart by view id. A tap on the join button passes the group and its current position
 * to JoinClickListener. A tap on the row goes to the optional item listener.
 */
package com.cymelix.groups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.GroupsModel;
import com.cymelix.utility.Globals;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.bumptech.glide.Glide;
import unnamed.LocaleHelper;

public class GroupsAdapter extends RecyclerView.Adapter<GroupsAdapter.GroupViewHolder> {
  private final Context context;
  private final JoinClickListener listener;
  private ArrayList<GroupsModel.Data> groups;
  private AdapterView.OnItemClickListener itemClickListener;

  public GroupsAdapter(Context context, JoinClickListener listener) {
    this.context = context;
    this.listener = listener;
  }

  private String formatCreatedOn(long createdOn) {
    SimpleDateFormat format;
    // The pattern begins with ", " so its output is appended straight after the creator's name, in
    // the app's locale.
    format = new SimpleDateFormat(", MMMM dd, yyyy", LocaleHelper.getLocale(context));
    // CreatedOn is in seconds; times 1000 gives the milliseconds Date expects, computed in long
    // arithmetic.
    return format.format(new Date(createdOn * 1000));
  }

  private void handleItemClick(GroupViewHolder viewHolder) {
    if (itemClickListener != null) {
      // Forwards the holder's current adapter position with a null parent view.
      final int position = viewHolder.getAbsoluteAdapterPosition();
      itemClickListener
          .onItemClick(null, viewHolder.itemView, position, viewHolder.getItemId());
    }
  }

  @Override
  public int getItemCount() {
    return groups.size();
  }

  /**
   * Set groups to be used with the adapter.
   *
   * @param groups - groups to be used
   */
  public void setGroups(ArrayList<GroupsModel.Data> groups) {
    this.groups = groups;
    notifyDataSetChanged();
  }

  /**
   * Get group at a particular position
   *
   * @param position of the group to return
   * @return the group
   */
  public GroupsModel.Data getGroup(int position) {
    // Returns null for a missing or empty list; otherwise position must be in range.
    if (groups != null && groups.size() > 0) {
      return groups.get(position);
    }
    return null;
  }

  @Override
  public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
    final GroupsModel.Data data = groups.get(position);
    try {
      holder.bind(data, position);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @NonNull
  @Override
  public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.groups_list_item_layout, parent, false);
    return new GroupViewHolder(v, this);
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public interface JoinClickListener {
    /**
     * Called when a user clicks join button.
     *
     * @param data     - data of the group which was clicked
     * @param position - of the group clicked
     */
    void onJoinClick(GroupsModel.Data data, int position);
  }

  public class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final GroupsAdapter adapter;
    public TextView memberCountView;
    public TextView createdByView;
    public TextView titleView;
    public ImageView groupImage;
    public TextView joinButton;
    public TextView requestedView;

    public GroupViewHolder(@NonNull View view, GroupsAdapter adapter) {
      super(view);
      this.adapter = adapter;
      memberCountView = view.findViewById(R.id.tv_no_of_members);
      createdByView = view.findViewById(R.id.tv_createdby);
      titleView = view.findViewById(R.id.tv_title);
      groupImage = view.findViewById(R.id.iv_group);
      joinButton = view.findViewById(R.id.tv_join);
      requestedView = view.findViewById(R.id.tv_requested);
      view.setOnClickListener(this);
    }

    /**
     * Bind data with the view holder widgets.
     *
     * @param data     - the data to bind
     * @param position - data position
     */
    public void bind(GroupsModel.Data data, int position) throws Exception {
      titleView.setText(data.Name);
      // Builds the label text, then the creator name, then the comma-led date from
      // formatCreatedOn.
      createdByView.setText(context.getText(R.string.created_by) + data.CreatedBy
          + formatCreatedOn(data.CreatedOn));
      // The count is formatted with the member and title_member labels, passing false for
      // formatQuantity's final flag.
      memberCountView.setText(Globals.formatQuantity(data.TotalMembers, context.getString(R.string.member),
          context.getString(R.string.title_member), false));
      Glide.with(context).asBitmap()
          .load(data.Image).placeholder(R.drawable.ic_male_male_placeholder)
          .diskCacheStrategy(DiskCacheStrategy.NONE).into(groupImage);

      // A Status outside 0, 1 and 2 changes neither view, so the row keeps its recycled
      // visibility.
      switch (data.Status) {
        case 2: { // joined
          // INVISIBLE keeps the button's space in the layout, unlike GONE.
          joinButton.setVisibility(View.INVISIBLE);
          requestedView.setVisibility(View.GONE);
          break;
        }
        case 0: { // not joined
          joinButton.setVisibility(View.VISIBLE);
          requestedView.setVisibility(View.GONE);
          break;
        }
        case 1: { // requested
          joinButton.setVisibility(View.GONE);
          requestedView.setVisibility(View.VISIBLE);
          break;
        }
      }
      // Routes join-button taps to this holder's onClick, where the view id sets them apart from
      // row taps.
      joinButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
      if (view.getId() != R.id.tv_join) { // handle group item clicks
        adapter.handleItemClick(this);
      } else { // handle join button click
        final int position = getAbsoluteAdapterPosition();
        // Ignores taps while the holder has no adapter position, so groups.get is not called with
        // NO_POSITION.
        if (position != RecyclerView.NO_POSITION) {
          listener.onJoinClick(groups.get(position), position);
        }
      }
    }
  }
}
