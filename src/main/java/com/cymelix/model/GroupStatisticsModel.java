/*
 * Holds the group statistics response that Gson builds from JSON: a success flag, message and
 * count around a Data object with last-week, last-month and last-year summaries. Each summary
 * carries group totals, the user's own duration and rank, and a list of ranked members. Members
 * are Parcelable so they can be passed between Android components in a Parcel. ParentCategory
 * wraps a member list as an ExpandableGroup so an expandable list can show one header per period.
 */
package com.cymelix.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.List;

public class GroupStatisticsModel {
    @SerializedName("Data")
    public Data Data;

    @SerializedName("IsSuccess")
    public boolean IsSuccess;

    @SerializedName("Message")
    public String Message;

    @SerializedName("TotalCount")
    public int TotalCount;

    /**
     * Each of the three periods is null when its key is missing from the JSON, since Gson leaves
     * unmatched fields at their defaults.
     */
    public static class Data {
        
        @SerializedName("LastMonth")
        public StatisticsWeekMonthYearList LastMonth;

        @SerializedName("LastWeek")
        public StatisticsWeekMonthYearList LastWeek;

        @SerializedName("LastYear")
        public StatisticsWeekMonthYearList LastYear;

    }

    /**
     * One period's figures; the ints default to 0 and the member list to null when their keys are
     * absent.
     */
    public static class StatisticsWeekMonthYearList {

        @SerializedName("GroupMemberList")
        public ArrayList<GroupMemberList> GroupMemberList;

        @SerializedName("TotalMeditationDuration")
        public int TotalMeditationDuration;

        @SerializedName("TotalMembers")
        public int TotalMembers;

        @SerializedName("UserMeditationDuration")
        public int UserMeditationDuration;

        @SerializedName("UserRank")
        public int UserRank;
    }

    public static class GroupMemberList implements Parcelable {

        @SerializedName("MemberRankNo")
        public int MemberRankNo;

        @SerializedName("GroupMemberId")
        public int GroupMemberId;

        @SerializedName("UserId")
        public String UserId;

        @SerializedName("Name")
        public String Name;

        @SerializedName("MeditationDuration")
        public int MeditationDuration;


        /**
         * Reads fields in exactly the order writeToParcel writes them: int, int, String, String,
         * int. Reordering either side would misassign every field after the change.
         */
        public GroupMemberList(Parcel in) {
            MemberRankNo = in.readInt();
            GroupMemberId = in.readInt();
            UserId = in.readString();
            Name = in.readString();
            MeditationDuration = in.readInt();
        }

        /**
         * Android uses this CREATOR to rebuild members and member arrays from a Parcel, so it must
         * stay public, static, final and named CREATOR.
         */
        public static final Creator<GroupMemberList> CREATOR = new Creator<GroupMemberList>() {
            @Override
            public GroupMemberList createFromParcel(Parcel in) {
                return new GroupMemberList(in);
            }

            @Override
            public GroupMemberList[] newArray(int size) {
                return new GroupMemberList[size];
            }
        };

        /**
         * 0 because no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(MemberRankNo);
            dest.writeInt(GroupMemberId);
            dest.writeString(UserId);
            dest.writeString(Name);
            dest.writeInt(MeditationDuration);
        }
    }

    /**
     * Lint asks for a CREATOR on Parcelable subclasses, and the annotation suppresses that
     * warning; this class adds no parceling of its own.
     */
    @SuppressLint("ParcelCreator")
    public static class ParentCategory extends ExpandableGroup<GroupMemberList> {

        private String groupTitle;
        private int position;

        /**
         * title and items are handed to ExpandableGroup; groupTitle and position are extra values
         * kept only in this subclass and returned by the getters below.
         */
        public ParentCategory(int position, String groupTitle, String title, List<GroupMemberList> items) {
            super(title, items);
            this.groupTitle = groupTitle;
            this.position = position;
        }

        public String getGroupTitle() {
            return groupTitle;
        }

        public int getPosition() {
            return position;
        }
    }
}
