/*
 * Loads another user's profile by the id in the intent and fills the screen from the response.
 * onCreate sets up the toolbar, then loadProfile posts the id to the profile endpoint. On success
 * showProfile writes the text fields, the photo and two lists; any failure only shows a toast. The
 * groups and recent-activity lists are LinearLayouts filled row by row through addRow. Each list
 * is cleared first and gets one placeholder row when its data is null or empty.
 */
package com.cymelix.otheruserprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.cymelix.android.R;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.EditProfileModel;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.quickblox.utils.TimeUtils;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;

import java.util.Date;

import org.json.JSONObject;

import unnamed.ApiClient;

/**
 * Shows another user's profile, given by the "OtherUserId" extra: the details the server lets
 * this user see, the groups the other user is in and their recent activity.
 */
public class OtherUserProfileActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // The built-in title is hidden because the layout's own toolbar text view shows the
            // title.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        TextView title = findViewById(R.id.home_toolbar_title);
        title.setText(getString(R.string.action_profile).toUpperCase());
        title.setTextColor(ContextCompat.getColor(this, R.color.gray_drawer));
        // getStringExtra returns null when the extra is absent, and that null is then sent as the
        // user id.
        loadProfile(getIntent().getStringExtra("OtherUserId"));
    }

    private void loadProfile(String userId) {
        String url = getString(R.string.server_url) + getString(R.string.get_profile_url);
        new ServerRequest(this, url, ApiClient.getInstanceWithHeaders().userIdJson(userId), true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject result) {
                EditProfileModel model = new Gson().fromJson(result.toString(), EditProfileModel.class);
                // UserDetails is required: a success without it is handled as a failure and shows
                // the server's message.
                if (model.IsSuccess && model.Data != null && model.Data.UserDetails != null) {
                    showProfile(model.Data);
                } else {
                    Globals.showNormalToast(OtherUserProfileActivity.this, model.Message);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                Globals.showNormalToast(OtherUserProfileActivity.this, message);
            }
        }).send();
    }

    private void showProfile(EditProfileModel.Data profile) {
        // The name always shows; the other text fields go through showText and collapse when
        // empty.
        UserLoginDetail.Data user = profile.UserDetails;
        ((TextView) findViewById(R.id.tv_name)).setText(user.FirstName + " " + user.LastName);
        showText(R.id.tv_address, user.Address);
        showText(R.id.tv_tag_line, user.TagLine);
        showText(R.id.tv_website, user.Website);
        showText(R.id.tv_about, user.About);
        Glide.with(this).load(user.ProfileImage).placeholder(R.drawable.default_profile)
                .into((ImageView) findViewById(R.id.iv_user));

        LinearLayout ll_groups = findViewById(R.id.ll_groups);
        // Cleared before rows are added, so loading again does not duplicate them.
        ll_groups.removeAllViews();
        if (profile.GroupList == null || profile.GroupList.isEmpty()) {
            // Placeholder row: the null image hides the icon, and the detail text is empty.
            addRow(ll_groups, null, getString(R.string.text_no_groups), "");
        } else {
            for (EditProfileModel.GroupList group : profile.GroupList) {
                // The detail is the member-count string resource formatted with TotalMembers.
                addRow(ll_groups, group.Image, group.Name, getString(R.string.text_group_members, group.TotalMembers));
            }
        }

        LinearLayout ll_recent_activity = findViewById(R.id.ll_recent_activity);
        ll_recent_activity.removeAllViews();
        if (profile.RecentActivityList == null || profile.RecentActivityList.isEmpty()) {
            addRow(ll_recent_activity, null, getString(R.string.text_no_activity), "");
        } else {
            for (EditProfileModel.RecentActivityList activity : profile.RecentActivityList) {
                // InsertedOn is in seconds.
                addRow(ll_recent_activity, activity.ActivityImage, activity.ActivityName,
                        TimeUtils.formatRelativeDate(this, new Date(activity.InsertedOn * 1000L)));
            }
        }
    }

    /**
     * Details the user keeps hidden come as empty text and take no room.
     */
    private void showText(int viewId, String text) {
        TextView view = findViewById(viewId);
        view.setText(text);
        // Null and empty text both set GONE, and any other text sets VISIBLE, so a field hidden by
        // one profile shows again for the next.
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void addRow(LinearLayout list, String image, String title, String detail) {
        // Inflated against the list for its layout parameters but attached only by addView below.
        View row = LayoutInflater.from(this).inflate(R.layout.other_user_profile_list_item, list, false);
        ImageView iv_image = row.findViewById(R.id.iv_image);
        // Only null hides the icon; any other value, including an empty string, goes to Glide with
        // the placeholder.
        if (image == null) {
            iv_image.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(image).placeholder(R.drawable.placeholder_icon).into(iv_image);
        }
        ((TextView) row.findViewById(R.id.tv_title)).setText(title);
        ((TextView) row.findViewById(R.id.tv_detail)).setText(detail);
        list.addView(row);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
