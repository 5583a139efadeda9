/*
 * Feeds an expandable list of group meditation statistics with three group rows, read as last
 * week, last month and last year. Each group row shows a period label, the group's total duration
 * and an expand indicator. Its children are one header row followed by one row per member giving
 * rank, name and that member's duration. Child index 0 is the header, so member rows are read at
 * childPosition - 1 and the child count is the member count plus one. setGroups must run before
 * the list asks for counts.
 */
package com.cymelix.groups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymelix.android.R;
import com.cymelix.model.GroupStatisticsModel;
import com.cymelix.utility.Globals;

import java.util.ArrayList;

class GroupStatisticsAdapter extends BaseExpandableListAdapter {
  private final Context context;
  /**
   * Ordered by period; positions 0, 1 and 2 select the labels and units in both view methods.
   */
  private ArrayList<GroupStatisticsModel.StatisticsWeekMonthYearList> groups;

  public GroupStatisticsAdapter(Context context) {
    this.context = context;
  }

  public void setGroups(ArrayList<GroupStatisticsModel.StatisticsWeekMonthYearList> groups) {
    this.groups = groups;
    notifyDataSetChanged();
  }

  /**
   * Shifts childPosition by one for the header, as getChildView does; the header row has no
   * member and yields null.
   */
  public Object getChild(int groupPosition, int childPosition) {
    return childPosition == 0 ? null : groups.get(groupPosition).GroupMemberList
        .get(childPosition - 1);
  }

  public long getChildId(int groupPosition, int childPosition) {
    // Child ids are just positions, and hasStableIds reports false to match.
    return childPosition;
  }

  @SuppressLint("InflateParams")
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                           View convertView, ViewGroup parent) {
    // Stays null when groupPosition matches none of the cases below.
    String meditationTimeText = null;
    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // convertView is never reused here; each call inflates either the header layout or the member
    // layout.
    if (childPosition == 0) {
      convertView = inflater.inflate(R.layout.group_statistics_list_item_header, null);
    } else {
      final GroupStatisticsModel.GroupMemberList groupMemberList =
          groups.get(groupPosition).GroupMemberList
              .get(childPosition - 1);
      convertView = inflater.inflate(R.layout.group_statistics_list_item, null);
      TextView rankTextView = convertView.findViewById(R.id.tv_rank);
      TextView nameTextView = convertView.findViewById(R.id.tv_name);
      TextView timeTextView = convertView.findViewById(R.id.tv_time);
      rankTextView.setText(String.valueOf(groupMemberList.MemberRankNo));
      nameTextView.setText(groupMemberList.Name);

      // Periods 0 and 1 pass true to formatHoursOrMinutes and use minute labels. Period 2 passes
      // false and uses hour labels. The formatted string is parsed back to a double so
      // formatQuantity can pick the singular or plural label.
      switch (groupPosition) {
        case 0: { // last week
          meditationTimeText =
              Globals.formatQuantity(Double.parseDouble(Globals.formatHoursOrMinutes(
                  groupMemberList.MeditationDuration, true)), context.getString(R.string.diff_min),
                  context.getString(R.string.diff_mins), true);
          break;
        }
        case 1: { // last month
          meditationTimeText =
              Globals.formatQuantity(Double.parseDouble(Globals.formatHoursOrMinutes(
                  groupMemberList.MeditationDuration, true)), context.getString(R.string.diff_min),
                  context.getString(R.string.diff_mins), true);
          break;
        }
        case 2: { // last year
          meditationTimeText =
              Globals.formatQuantity(Double.parseDouble(Globals.formatHoursOrMinutes(
                  groupMemberList.MeditationDuration, false)), context.getString(R.string.diff_hour),
                  context.getString(R.string.diff_hours), true);
          break;
        }
      }
      timeTextView.setText(meditationTimeText);
    }

    return convertView;
  }

  public int getChildrenCount(int groupPosition) {
    // The extra 1 is the header row at child index 0, so a period with 3 members has 4 children.
    return groups.get(groupPosition).GroupMemberList.size() + 1;
  }

  public Object getGroup(int groupPosition) {
    return groups.get(groupPosition);
  }

  public int getGroupCount() {
    return groups.size();
  }

  public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @SuppressLint("InflateParams")
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                           ViewGroup parent) {
    String headerText = null;
    String durationText = null;
    // Group rows all use one layout, so a recycled view is reused and only inflated when none is
    // given.
    if (convertView == null) {
      LayoutInflater inflater = (LayoutInflater) context
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = inflater.inflate(R.layout.group_statistics_list_group, null);
    }
    TextView textHeaderView = convertView.findViewById(R.id.tv_header);
    TextView textDurationView = convertView.findViewById(R.id.tv_duration);
    ImageView imageViewView = convertView
        .findViewById(R.id.ivGroupIndicator);
    // Uses the same unit rule as member rows, with minutes for week and month and hours for year,
    // applied to the period's TotalMeditationDuration.
    switch (groupPosition) {
      case 0: {
        headerText = context.getString(R.string.time_last_week);
        durationText = Globals.formatQuantity(Double.parseDouble(Globals.formatHoursOrMinutes(
            groups.get(groupPosition).TotalMeditationDuration, true)),
            context.getString(R.string.diff_min),
            context.getString(R.string.diff_mins), true);
        break;
      }
      case 1: {
        headerText = context.getString(R.string.time_last_month);
        durationText = Globals.formatQuantity(Double.parseDouble(Globals.formatHoursOrMinutes(
            groups.get(groupPosition).TotalMeditationDuration, true)),
            context.getString(R.string.diff_min),
            context.getString(R.string.diff_mins), true);
        break;
      }
      case 2: {
        headerText = context.getString(R.string.time_last_year);
        durationText = Globals.formatQuantity(Double.parseDouble(Globals.formatHoursOrMinutes(
            groups.get(groupPosition).TotalMeditationDuration, false)),
            context.getString(R.string.diff_hour),
            context.getString(R.string.diff_hours), true);
        break;
      }
    }
    textHeaderView.setText(headerText);
    // The selected state on the indicator image reflects whether the group is expanded.
    imageViewView.setSelected(isExpanded);
    textDurationView.setText(durationText);

    return convertView;
  }

  public boolean hasStableIds() {
    return false;
  }

  public boolean isChildSelectable(int groupPosition, int childPosition) {
    // Every child row is selectable, the header row included.
    return true;
  }
}
