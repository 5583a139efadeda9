/*
 * Lists the members of one group, showing each member's name, optional address, formatted join
 * date, avatar and an admin badge. setMembers must run before the list is laid out, and each call
 * replaces the list and rebinds every row. A remove button appears only on non-admin rows when the
 * adapter was built with canRemove true. Pressing it reports the row's position, group id and
 * member id to RemoveMemberListener. A tap elsewhere on the row goes to the optional item
 * listener.
 */
package com.cymelix.groups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.GroupMembersModel;
import com.cymelix.utility.DateUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

public class GroupMembersAdapter extends RecyclerView.Adapter<GroupMembersAdapter.MemberViewHolder> {
  private final String logTag = this.getClass().getName();
  private final Context context;
  /**
   * Receives remove-button presses; the adapter itself does not remove the member from its list.
   */
  private final RemoveMemberListener listener;
  /**
   * Unboxed in bind to decide whether non-admin rows get a remove button.
   */
  private final Boolean canRemove;
  private ArrayList<GroupMembersModel.Data> members;
  private AdapterView.OnItemClickListener itemClickListener;

  public GroupMembersAdapter(Context context, RemoveMemberListener listener,
                             Boolean canRemove) {
    this.context = context;
    this.listener = listener;
    this.canRemove = canRemove;
  }

  private void handleItemClick(MemberViewHolder viewHolder) {
    if (itemClickListener != null) {
      // Forwards the holder's current adapter position with a null parent view.
      final int position = viewHolder.getAbsoluteAdapterPosition();
      itemClickListener
          .onItemClick(null, viewHolder.itemView, position, viewHolder.getItemId());
    }
  }

  @Override
  public int getItemCount() {
    // setMembers must have run first, or there is no list to count.
    return members.size();
  }

  /**
   * Set members to be used with the adapter.
   *
   * @param members - members to be used
   */
  public void setMembers(ArrayList<GroupMembersModel.Data> members) {
    this.members = members;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
    final GroupMembersModel.Data data = members.get(position);
    // An exception from bind is printed and swallowed; that row keeps the values set before the
    // failure.
    try {
      holder.bind(data, position);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @NonNull
  @Override
  public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.group_member_list_item_layout, parent, false);
    return new MemberViewHolder(v, this);
  }

  public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public interface RemoveMemberListener {
    /**
     * Remove member from a group.
     * @param position - position of remove membership
     * @param groupId - group id
     * @param groupMemberId - member id
     */
    void onRemoveClick(int position, int groupId, int groupMemberId);
  }

  public class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView nameView;
    public ImageView removeButton;
    public ImageView avatarView;
    public TextView addressView;
    public TextView joinDateView;
    public LinearLayout mainLayout;
    public TextView adminBadge;
    private final GroupMembersAdapter adapter;

    public MemberViewHolder(@NonNull View view, GroupMembersAdapter adapter) {
      super(view);
      this.adapter = adapter;
      nameView = view.findViewById(R.id.tv_name);
      avatarView = view.findViewById(R.id.iv_user);
      removeButton = view.findViewById(R.id.iv_remove_member);
      addressView = view.findViewById(R.id.tv_address);
      joinDateView = view.findViewById(R.id.tv_join_date);
      mainLayout = view.findViewById(R.id.ll_main);
      adminBadge = view.findViewById(R.id.tv_group_admin);
      // Only the row itself is wired here; the remove button's listener is set in bind.
      view.setOnClickListener(this);
    }

    /**
     * Bind data with the view holder widgets.
     *
     * @param data     - the data to bind
     * @param position - data position
     */
    public void bind(GroupMembersModel.Data data, int position) throws Exception{
      nameView.setText(data.Name);
      // A null or empty Address hides the view, and a non-empty one shows it.
      if (data.Address == null || data.Address.isEmpty())
          addressView.setVisibility(View.GONE);
      else
          addressView.setVisibility(View.VISIBLE);
      // The text is set even when the view is hidden, so a recycled holder never keeps a previous
      // member's address.
      addressView.setText(data.Address);
      // InsertedOn is parsed into a date by DateUtils and then formatted for display with the
      // context.
      joinDateView.setText(DateUtils.formatDate(context, DateUtils.parseDate(data.InsertedOn)));
      // Loads the avatar as a bitmap without disk caching and shows the placeholder until it
      // arrives.
      Glide.with(context).asBitmap()
          .load(data.ProfileImage)
          .placeholder(R.drawable.ic_male_male_placeholder)
          .diskCacheStrategy(DiskCacheStrategy.NONE).into(avatarView);
      if (data.IsAdmin) {
        adminBadge.setVisibility(View.VISIBLE);
      } else {
        adminBadge.setVisibility(View.GONE);
      }

      // Admin rows never show a remove button, whatever canRemove says.
      if (data.IsAdmin) { // admin
        removeButton.setVisibility(View.GONE);
      } else { // not admin
        if (canRemove) {
          removeButton.setVisibility(View.VISIBLE);
        } else {
          removeButton.setVisibility(View.GONE);
        }
      }
      // The listener is replaced on each bind and passes the position given to this bind call, not
      // a position looked up at click time.
      removeButton.setOnClickListener((view) -> {
        listener.onRemoveClick(position, data.GroupId, data.GroupMemberId);
      });
    }

    @Override
    public void onClick(View view) {
      adapter.handleItemClick(this);
    }
  }
}
