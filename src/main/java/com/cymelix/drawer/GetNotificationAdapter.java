/*
 * Shows notifications in a RecyclerView, drawing each one with a single row layout that holds
 * three sections: a general row, a check-in row and a challenge row. updateData replaces the
 * adapter's own list and lets DiffUtil send the change events. Each holder binds its views once
 * when created, and on every bind it picks which section is visible from the item's
 * NotificationTypeId and fills that section. A click travels from the holder's onClick through the
 * static dispatchItemClick to notifyItemClicked and on to the AdapterView listener. The inner
 * ViewHolder reads the adapter's context through the static getContext accessor.
 */
package com.cymelix.drawer;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.GetNotificationModel;
import com.cymelix.utility.AppConstants.NotificationType;
import com.cymelix.utility.DateUtils;
import com.cymelix.utility.Globals;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.heapanalytics.android.internal.HeapInternal;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;

import com.bumptech.glide.Glide;
import unnamed.StatementDiffCallback;

class GetNotificationAdapter extends RecyclerView.Adapter<GetNotificationAdapter.ViewHolder> {
    private final Context context;
    /**
     * Owned by the adapter: updateData copies into it with addAll, so later changes to a caller's
     * list do not reach the rows until updateData runs again.
     */
    private final ArrayList<GetNotificationModel.Data> notifications = new ArrayList<>();
    /**
     * May be null, in which case clicks are ignored; setOnItemClickListener can replace it at any
     * time.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    public GetNotificationAdapter(Context context, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * The listener gets a null parent because there is no AdapterView here. The position can be
     * RecyclerView.NO_POSITION (-1) if the item was just removed or a layout is pending, so a
     * listener must check it before calling getItem. The id comes from the holder's getItemId.
     */
    private void notifyItemClicked(ViewHolder viewHolder) {
        if (this.itemClickListener != null)
            this.itemClickListener.onItemClick(null, viewHolder.itemView, viewHolder.getAbsoluteAdapterPosition(), viewHolder.getItemId());
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public void updateData(ArrayList<GetNotificationModel.Data> notification) {
        // The diff is computed against the current list before that list is cleared. Clearing
        // first would compare against an empty list and turn every update into a full
        // remove-and-insert. StatementDiffCallback decides which items count as the same, and
        // calculateDiff runs on the calling thread.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new StatementDiffCallback(notifications, notification));
        this.notifications.clear();
        this.notifications.addAll(notification);
        // Runs only after the list already holds the new items, because the insert, remove, move
        // and change events it sends make RecyclerView read the new contents.
        diffResult.dispatchUpdatesTo(this);
    }

    public GetNotificationModel.Data getItem(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to getItemCount()-1,
        // including -1.
        return this.notifications.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetNotificationModel.Data item = getItem(position);
        // If bind throws, for example when Color.parseColor rejects a color code, the exception is
        // printed. The row then keeps whatever bind had set before it stopped, and that can
        // include content from the item this holder showed earlier.
        try {
            holder.bind(item, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType; the look for each type is chosen
        // later in bind by showing and hiding sections. Inflating with attachToRoot false leaves
        // attaching the row to RecyclerView.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View concernView = layoutInflater.inflate(R.layout.notification_list_item, parent, false);
        return new ViewHolder(concernView, this);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // Replaces the listener given to the constructor; passing null turns click handling off.
        this.itemClickListener = onItemClickListener;
    }

    // Static accessor for the adapter's context
    public static Context getContext(GetNotificationAdapter adapter) {
        return adapter.context;
    }

    // Static accessor that forwards a holder click to the adapter's listener
    public static void dispatchItemClick(GetNotificationAdapter adapter, ViewHolder holder) {
        // Goes through the private notifyItemClicked, so the null check on the listener still
        // applies.
        adapter.notifyItemClicked(holder);
    }

    /**
     * An inner, non-static class, so bind reaches the enclosing adapter's context as
     * GetNotificationAdapter.this. Clicks go instead to the adapter passed to the constructor and
     * kept in the adapter field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * These fields cannot be private because the ViewBinding class assigns them directly. The
         * fields fall into three groups, one per section: the general section under
         * ll_notification, the check-in section and the challenge section, and all three exist in
         * every row.
         */
        @BindView(R.id.tv_notification_name)
        public AppCompatTextView tv_notification_name;
        @BindView(R.id.tv_notification_date)
        public AppCompatTextView tv_notification_date;
        @BindView(R.id.tv_notification_time)
        public AppCompatTextView tv_notification_time;
        @BindView(R.id.iv_notification_circle)
        public AppCompatImageView iv_notification_circle;
        @BindView(R.id.iv_notification_unread)
        public AppCompatImageView iv_notification_unread;
        @BindView(R.id.iv_notification)
        public RoundedImageView iv_notification;
        @BindView(R.id.ll_notification)
        public LinearLayout ll_notification;
        @BindView(R.id.ll_check_in_notification)
        public LinearLayout ll_check_in_notification;
        @BindView(R.id.tv_check_in_notification_name)
        public AppCompatTextView tv_check_in_notification_name;
        @BindView(R.id.tv_check_in_notification_date)
        public AppCompatTextView tv_check_in_notification_date;
        @BindView(R.id.tv_check_in_notification_desc)
        public AppCompatTextView tv_check_in_notification_desc;
        @BindView(R.id.tv_check_in_notification_feedback)
        public AppCompatTextView tv_check_in_notification_feedback;
        @BindView(R.id.tv_check_in_notification_details)
        public AppCompatTextView tv_check_in_notification_details;
        @BindView(R.id.iv_check_in_notification_unread)
        public AppCompatImageView iv_check_in_notification_unread;
        @BindView(R.id.ll_challenge)
        public LinearLayout ll_challenge;
        @BindView(R.id.ll_circle)
        public LinearLayout ll_circle;
        @BindView(R.id.iv_challenge_notification_circle)
        public AppCompatImageView iv_challenge_notification_circle;
        @BindView(R.id.tv_challenge_notification_date)
        public AppCompatTextView tv_challenge_notification_date;
        @BindView(R.id.iv_challenge_notification_unread)
        public AppCompatImageView iv_challenge_notification_unread;
        @BindView(R.id.tv_challenge_notification_title)
        public AppCompatTextView tv_challenge_notification_title;
        @BindView(R.id.tv_challenge_notification_desc)
        public AppCompatTextView tv_challenge_notification_desc;

        private final GetNotificationAdapter adapter;

        public ViewHolder(View itemView, GetNotificationAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            // Binding must follow super, which sets itemView, and must come before any bind call,
            // because bind uses these fields at once. The holder then becomes the row's click
            // listener.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Runs each time a recycled holder gets a new item. It first resets the sections'
         * visibility rather than relying on the layout's defaults, and it lets exceptions reach
         * onBindViewHolder.
         */
        public void bind(GetNotificationModel.Data data, int position) throws Exception {
            // Read items are dimmed to half opacity and every unread marker is hidden; unread
            // items get full opacity and visible markers. All three markers are set even though
            // only one section will show, and alpha changes only on the general and check-in
            // containers.
            if (data.IsRead) {
                ll_notification.setAlpha(0.5f);
                iv_notification_unread.setVisibility(View.GONE);
                ll_check_in_notification.setAlpha(0.5f);
                iv_check_in_notification_unread.setVisibility(View.GONE);
                iv_challenge_notification_unread.setVisibility(View.GONE);
            } else {
                ll_notification.setAlpha(1f);
                iv_notification_unread.setVisibility(View.VISIBLE);
                ll_check_in_notification.setAlpha(1f);
                iv_check_in_notification_unread.setVisibility(View.VISIBLE);
                iv_challenge_notification_unread.setVisibility(View.VISIBLE);
            }
            // Default state before the type switch: the general section is visible without its
            // time line, and the other sections are hidden. Without this reset a recycled holder
            // would keep its previous item's section, for example a check-in row reused for a
            // friend request.
            ll_notification.setVisibility(View.VISIBLE);
            ll_check_in_notification.setVisibility(View.GONE);
            ll_challenge.setVisibility(View.GONE);
            tv_notification_time.setVisibility(View.GONE);

            // Calendar events show a colored circle instead of a picture, with a time range under
            // the name.
            if (data.NotificationTypeId == NotificationType.calendar_event.getId()) {
                tv_notification_time.setVisibility(View.VISIBLE);
                iv_notification_circle.setVisibility(View.VISIBLE);
                iv_notification.setVisibility(View.GONE);
                // An empty code is replaced with a fixed default and written back into the item,
                // so later binds of the same item use that default too.
                if (data.ColorCode.equalsIgnoreCase("")) {
                    data.ColorCode = "#6FA76B";
                }
                // The stroke drawable gets the parsed color, the dim_4 dimension in pixels cut to
                // an int (10.5 becomes 10), and 0.
                iv_notification_circle.setBackground(Globals.createRoundedStrokeDrawable(Color.parseColor(data.ColorCode), (int) GetNotificationAdapter.getContext(GetNotificationAdapter.this).getResources().getDimension(R.dimen.dim_4), 0));
                HeapInternal.suppress_android_widget_TextView_setText(tv_notification_name, data.Name);
                HeapInternal.suppress_android_widget_TextView_setText(tv_notification_time, Globals.formatDateTimeRange(GetNotificationAdapter.getContext(GetNotificationAdapter.this), data.StartDateTime, data.EndDateTime));
            } else if (data.NotificationTypeId == NotificationType.survey_notification.getId()) {
                tv_notification_time.setVisibility(View.VISIBLE);
                iv_notification_circle.setVisibility(View.GONE);
                iv_notification.setVisibility(View.VISIBLE);
                HeapInternal.suppress_android_widget_TextView_setText(tv_notification_name, data.Title.trim());
                HeapInternal.suppress_android_widget_TextView_setText(tv_notification_time, data.NotificationData.trim());
                // Loads the image as a bitmap and shows the placeholder until it arrives.
                // DiskCacheStrategy.NONE keeps the image out of Glide's disk cache, so a load that
                // misses the memory cache goes back to the source.
                Glide.with(GetNotificationAdapter.getContext(GetNotificationAdapter.this)).
                        asBitmap().load(data.Image).
                        placeholder(R.drawable.hello).
                        diskCacheStrategy(DiskCacheStrategy.NONE).
                        into(iv_notification);
            } else if (data.NotificationTypeId == NotificationType.challenge.getId()) {
                // Challenge rows switch to the challenge section and hide the general one shown by
                // default; only the name is shown, as the title, and the description is hidden.
                ll_notification.setVisibility(View.GONE);
                ll_check_in_notification.setVisibility(View.GONE);
                ll_challenge.setVisibility(View.VISIBLE);
                // The cast requires ll_circle's parent to be a RelativeLayout. addRule changes the
                // same params object the view already holds, and setLayoutParams then asks for a
                // new layout pass with the added rule.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_circle.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                ll_circle.setLayoutParams(layoutParams);
                iv_challenge_notification_circle.setVisibility(View.VISIBLE);
                if (data.ColorCode.equalsIgnoreCase("")) {
                    data.ColorCode = "#6FA76B";
                }
                iv_challenge_notification_circle.setBackground(Globals.createRoundedStrokeDrawable(Color.parseColor(data.ColorCode), (int) GetNotificationAdapter.getContext(GetNotificationAdapter.this).getResources().getDimension(R.dimen.dim_4), 0));
                HeapInternal.suppress_android_widget_TextView_setText(tv_challenge_notification_title, data.Name);
                tv_challenge_notification_desc.setVisibility(View.GONE);
            } else if (data.NotificationTypeId == NotificationType.check_in_member_added.getId()
                    || data.NotificationTypeId == NotificationType.check_in_survey_open_team_member.getId()
                    || data.NotificationTypeId == NotificationType.check_in_survey_feedback_reminder_24_hrs.getId()
                    || data.NotificationTypeId == NotificationType.check_in_survey_feedback_reminder_46_hrs.getId()
                    || data.NotificationTypeId == NotificationType.check_in_3_days_before_survey.getId()
                    || data.NotificationTypeId == NotificationType.check_in_2_respondents_answer.getId()
                    || data.NotificationTypeId == NotificationType.check_in_after_24_hrs_less_2_answer.getId()
                    || data.NotificationTypeId == NotificationType.check_in_after_48_hrs_when_survey_ends.getId()) {
                // Eight check-in types share the check-in section. All of them get the title and
                // text, while the feedback and details lines stay hidden unless a case below shows
                // them. Member-added and two-respondents types match none of those cases and show
                // only title and text.
                ll_notification.setVisibility(View.GONE);
                ll_challenge.setVisibility(View.GONE);
                ll_check_in_notification.setVisibility(View.VISIBLE);
                tv_check_in_notification_feedback.setVisibility(View.GONE);
                tv_check_in_notification_details.setVisibility(View.GONE);
                ll_check_in_notification.setVisibility(View.VISIBLE);

                HeapInternal.suppress_android_widget_TextView_setText(tv_check_in_notification_name, data.Title);
                HeapInternal.suppress_android_widget_TextView_setText(tv_check_in_notification_desc, data.NotificationData);
                // Survey-open and the two reminder types show both extra lines, with the
                // occurrence date and time in the details line.
                if (data.NotificationTypeId == NotificationType.check_in_survey_open_team_member.getId()
                        || data.NotificationTypeId == NotificationType.check_in_survey_feedback_reminder_24_hrs.getId()
                        || data.NotificationTypeId == NotificationType.check_in_survey_feedback_reminder_46_hrs.getId()) {
                    tv_check_in_notification_feedback.setVisibility(View.VISIBLE);
                    tv_check_in_notification_details.setVisibility(View.VISIBLE);
                    Calendar calendar = Calendar.getInstance();
                    // OccurrenceDateTime is taken as seconds and scaled to milliseconds. The L
                    // literal keeps the product long, so 1,700,000,000 becomes 1,700,000,000,000,
                    // a value that would overflow an int.
                    calendar.setTimeInMillis(data.OccurrenceDateTime * 1000L);
                    String date = DateUtils.formatCalendar(calendar, "dd/MM/yyyy");
                    String time = DateUtils.formatCalendar(calendar, "hh:mm a");
                    // The newline puts the time on a second line under the date.
                    HeapInternal.suppress_android_widget_TextView_setText(tv_check_in_notification_details, date + "\n" + time);
                } else if (data.NotificationTypeId == NotificationType.check_in_after_24_hrs_less_2_answer.getId()
                        || data.NotificationTypeId == NotificationType.check_in_after_48_hrs_when_survey_ends.getId()) {
                    // The two late-survey types show only the details line, which is filled from
                    // the responded count.
                    ll_check_in_notification.setVisibility(View.VISIBLE);
                    ll_notification.setVisibility(View.GONE);
                    ll_challenge.setVisibility(View.GONE);
                    tv_check_in_notification_feedback.setVisibility(View.GONE);
                    tv_check_in_notification_details.setVisibility(View.VISIBLE);
                    // String.format uses the default locale; RespondedCount, say 3, goes into the
                    // format placeholder of text_notification_check_in_survey_responded.
                    String details = String.format(GetNotificationAdapter.getContext(GetNotificationAdapter.this).getString(R.string.text_notification_check_in_survey_responded), data.RespondedCount);
                    HeapInternal.suppress_android_widget_TextView_setText(tv_check_in_notification_details, details);
                } else if (data.NotificationTypeId == NotificationType.check_in_3_days_before_survey.getId()) {
                    // Shows the fixed set-up-by text in the feedback line, and in the details line
                    // the occurrence date and time, converted from seconds as above.
                    ll_check_in_notification.setVisibility(View.VISIBLE);
                    ll_notification.setVisibility(View.GONE);
                    ll_challenge.setVisibility(View.GONE);
                    tv_check_in_notification_feedback.setVisibility(View.VISIBLE);
                    tv_check_in_notification_details.setVisibility(View.VISIBLE);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(data.OccurrenceDateTime * 1000L);
                    String feedback = GetNotificationAdapter.getContext(GetNotificationAdapter.this).getString(R.string.text_notification_check_in_survey_Set_up_by);
                    HeapInternal.suppress_android_widget_TextView_setText(tv_check_in_notification_feedback, feedback);
                    String date = DateUtils.formatCalendar(calendar, "dd/MM/yyyy");
                    String time = DateUtils.formatCalendar(calendar, "hh:mm a");
                    HeapInternal.suppress_android_widget_TextView_setText(tv_check_in_notification_details, date + "\n" + time);
                }
            } else if (data.NotificationTypeId == NotificationType.two_days_before_deadline_of_challenge_complete.getId()) {
                // Deadline reminders use the challenge section with both title and description.
                // The circle gets ALIGN_TOP to the title in addition to CENTER_VERTICAL.
                ll_notification.setVisibility(View.GONE);
                ll_check_in_notification.setVisibility(View.GONE);
                ll_challenge.setVisibility(View.VISIBLE);
                iv_challenge_notification_circle.setVisibility(View.VISIBLE);
                if (data.ColorCode.equalsIgnoreCase("")) {
                    data.ColorCode = "#6FA76B";
                }
                iv_challenge_notification_circle.setBackground(Globals.createRoundedStrokeDrawable(Color.parseColor(data.ColorCode), (int) GetNotificationAdapter.getContext(GetNotificationAdapter.this).getResources().getDimension(R.dimen.dim_4), 0));
                HeapInternal.suppress_android_widget_TextView_setText(tv_challenge_notification_title, data.Title);
                tv_challenge_notification_desc.setVisibility(View.VISIBLE);
                HeapInternal.suppress_android_widget_TextView_setText(tv_challenge_notification_desc, data.NotificationData);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_circle.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.tv_challenge_notification_title);
                ll_circle.setLayoutParams(layoutParams);
            } else if (data.NotificationTypeId == NotificationType.group_invitation.getId()
                    || data.NotificationTypeId == NotificationType.friend_request.getId()
                    || data.NotificationTypeId == NotificationType.group_request.getId()) {
                // Invitations and requests use the general section with the profile placeholder
                // picture, the notification text as the name line and no time line.
                tv_notification_time.setVisibility(View.GONE);
                iv_notification_circle.setVisibility(View.GONE);
                iv_notification.setVisibility(View.VISIBLE);
                ll_check_in_notification.setVisibility(View.GONE);
                ll_challenge.setVisibility(View.GONE);
                HeapInternal.suppress_android_widget_TextView_setText(tv_notification_name, data.NotificationData);
                Glide.with(GetNotificationAdapter.getContext(GetNotificationAdapter.this)).
                        asBitmap().load(data.Image).
                        placeholder(R.drawable.ic_profile_placeholder).
                        diskCacheStrategy(DiskCacheStrategy.NONE).
                        into(iv_notification);
            } else {
                // Any other type id, known or not, is drawn as a message summary. The format
                // string receives the name, the count and a plural word chosen by
                // getQuantityString, so a count of 1 and a count of 3 can get different words
                // under the locale's rules.
                tv_notification_time.setVisibility(View.GONE);
                iv_notification_circle.setVisibility(View.GONE);
                iv_notification.setVisibility(View.VISIBLE);
                ll_check_in_notification.setVisibility(View.GONE);
                ll_challenge.setVisibility(View.GONE);
                HeapInternal.suppress_android_widget_TextView_setText(tv_notification_name, String.format(GetNotificationAdapter.getContext(GetNotificationAdapter.this).getString(R.string.text_notification_message), data.Name, data.MessageCount, GetNotificationAdapter.getContext(GetNotificationAdapter.this).getResources().getQuantityString(R.plurals.numberOfMessages, data.MessageCount)));
                Glide.with(GetNotificationAdapter.getContext(GetNotificationAdapter.this)).
                        asBitmap().load(data.Image).
                        placeholder(R.drawable.ic_profile_placeholder).
                        diskCacheStrategy(DiskCacheStrategy.NONE).
                        into(iv_notification);
            }

            // The insertion time goes to all three date views so that whichever section is visible
            // shows it; each line parses and formats it separately.
            HeapInternal.suppress_android_widget_TextView_setText(tv_notification_date, DateUtils.getRelativeTime(GetNotificationAdapter.getContext(GetNotificationAdapter.this), DateUtils.parseDate(data.InsertedOn)));
            HeapInternal.suppress_android_widget_TextView_setText(tv_check_in_notification_date, DateUtils.getRelativeTime(GetNotificationAdapter.getContext(GetNotificationAdapter.this), DateUtils.parseDate(data.InsertedOn)));
            HeapInternal.suppress_android_widget_TextView_setText(tv_challenge_notification_date, DateUtils.getRelativeTime(GetNotificationAdapter.getContext(GetNotificationAdapter.this), DateUtils.parseDate(data.InsertedOn)));
        }

        @Override
        public void onClick(View view) {
            // Reports the view to HeapInternal, then hands the click to the adapter held in the
            // adapter field.
            HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
            GetNotificationAdapter.dispatchItemClick(adapter, this);
        }
    }
}
