/*
 * Edits the signed-in user's profile against the server and keeps the stored login in step with
 * it. The form is filled first from the stored login and then refreshed from the server.
 * Reloading, saving and uploading a photo each copy the server's answer into that login and store
 * it again, so other screens read the new values. Photo picking runs through a helper created when
 * the photo is tapped; activity results are forwarded to it, and it calls back into the upload.
 * Account deletion is handed to the main screen's dialog.
 */
package com.cymelix.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.model.EditProfileModel;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseActivityFragment;
import com.cymelix.utility.Globals;
import com.google.gson.Gson;

import java.io.File;

import org.json.JSONObject;

import unnamed.ApiClient;

/**
 * The user's own profile: photo, name, the details others may see with their visibility, the
 * privacy and notification choices. Loaded from get_profile_url, saved through update_profile_url
 * and kept in the stored login. The account can be deleted from here.
 */
public class ProfileFragment extends BaseActivityFragment {

    /**
     * The application object cast to Globals; it holds the stored login that every load, save and
     * upload here reads and writes.
     */
    private Globals globals;
    private ImageView iv_profile_photo;
    private TextView tv_email;
    private EditText et_first_name, et_last_name, et_tag_line, et_address, et_website, et_about;
    private SwitchCompat sw_tag_line_visible, sw_address_visible, sw_website_visible, sw_about_visible;
    private SwitchCompat sw_allow_others_to_see, sw_allow_friend_requests, sw_friends_see_details, sw_public_see_details;
    private SwitchCompat sw_program_notifications, sw_challenge_notifications;
    /**
     * Null until the photo is first tapped, and replaced on each tap; onActivityResult forwards
     * results only once it exists.
     */
    private ImageUploadHelper imagePicker;

    /**
     * The arguments carry the profile title in upper case and the Other navigation section as
     * TabType.
     */
    public static ProfileFragment newInstance(Context context) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString("Title", context.getString(R.string.action_profile).toUpperCase());
        args.putSerializable("TabType", AppConstants.NavigationSection.Other);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so it is ready before onCreateView fills the form from the stored
        // login.
        globals = (Globals) getHostActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        iv_profile_photo = view.findViewById(R.id.iv_profile_photo);
        tv_email = view.findViewById(R.id.tv_email);
        et_first_name = view.findViewById(R.id.et_first_name);
        et_last_name = view.findViewById(R.id.et_last_name);
        et_tag_line = view.findViewById(R.id.et_tag_line);
        et_address = view.findViewById(R.id.et_address);
        et_website = view.findViewById(R.id.et_website);
        et_about = view.findViewById(R.id.et_about);
        sw_tag_line_visible = view.findViewById(R.id.sw_tag_line_visible);
        sw_address_visible = view.findViewById(R.id.sw_address_visible);
        sw_website_visible = view.findViewById(R.id.sw_website_visible);
        sw_about_visible = view.findViewById(R.id.sw_about_visible);
        sw_allow_others_to_see = view.findViewById(R.id.sw_allow_others_to_see);
        sw_allow_friend_requests = view.findViewById(R.id.sw_allow_friend_requests);
        sw_friends_see_details = view.findViewById(R.id.sw_friends_see_details);
        sw_public_see_details = view.findViewById(R.id.sw_public_see_details);
        sw_program_notifications = view.findViewById(R.id.sw_program_notifications);
        sw_challenge_notifications = view.findViewById(R.id.sw_challenge_notifications);
        // Each tap builds a new helper, which reports the chosen file to uploadPhoto.
        iv_profile_photo.setOnClickListener(v -> imagePicker = new ImageUploadHelper(this, this::uploadPhoto));
        view.findViewById(R.id.btn_save_profile).setOnClickListener(v -> saveProfile());
        view.findViewById(R.id.btn_delete_account).setOnClickListener(v -> deleteAccount());
        // The stored copy is shown at once, so the form is not empty while loadProfile waits for
        // the server.
        showProfile(globals.getUserLoginDetail().Data);
        loadProfile();
        return view;
    }

    private void loadProfile() {
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), false)) return;
        String api = getString(R.string.server_url) + getString(R.string.get_profile_url);
        new ServerRequest(getHostActivity(), api, new JSONObject(), true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                // Only the profile fields of the answer are merged into the stored login, which is
                // then saved. A failed answer leaves the form on the stored values and shows the
                // server message.
                EditProfileModel profile = new Gson().fromJson(response.toString(), EditProfileModel.class);
                if (profile.IsSuccess && profile.Data != null && profile.Data.UserDetails != null) {
                    UserLoginDetail login = globals.getUserLoginDetail();
                    copyProfile(profile.Data.UserDetails, login.Data);
                    globals.saveUserLogin(login);
                    // The answer can arrive after the fragment has left its activity, when its
                    // views must not be touched; the stored login is saved either way.
                    if (isAdded()) showProfile(login.Data);
                } else {
                    Globals.showNormalToast(getHostActivity(), profile.Message);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Globals.showNormalToast(getHostActivity(), errorMessage);
            }
        }).send();
    }

    /**
     * Copies the profile, privacy and notification fields only. Fields not listed here, such as
     * EmailId, UserId, Latitude and Longitude, keep the values already in the target. Both
     * loadProfile and saveProfile use it to merge a server answer into the stored login.
     */
    private static void copyProfile(UserLoginDetail.Data from, UserLoginDetail.Data to) {
        to.FirstName = from.FirstName;
        to.LastName = from.LastName;
        to.ProfileImage = from.ProfileImage;
        to.TagLine = from.TagLine;
        to.IsTagLineVisible = from.IsTagLineVisible;
        to.Address = from.Address;
        to.IsAddressVisible = from.IsAddressVisible;
        to.Website = from.Website;
        to.IsWebsiteVisible = from.IsWebsiteVisible;
        to.About = from.About;
        to.IsAboutVisible = from.IsAboutVisible;
        to.AllowOthersToSee = from.AllowOthersToSee;
        to.AllowFriendRequests = from.AllowFriendRequests;
        to.AllowFriendsToSeeMyDetails = from.AllowFriendsToSeeMyDetails;
        to.AllowPublicToSeeMyDetails = from.AllowPublicToSeeMyDetails;
        to.IsProgramNotificationEnable = from.IsProgramNotificationEnable;
        to.IsChallengeNotificationEnable = from.IsChallengeNotificationEnable;
    }

    private void showProfile(UserLoginDetail.Data data) {
        // The default image shows while the photo loads, and circleCrop makes the photo round.
        Glide.with(getHostActivity()).load(data.ProfileImage).placeholder(R.drawable.default_profile).circleCrop().into(iv_profile_photo);
        tv_email.setText(data.EmailId);
        et_first_name.setText(data.FirstName);
        et_last_name.setText(data.LastName);
        et_tag_line.setText(data.TagLine);
        sw_tag_line_visible.setChecked(data.IsTagLineVisible);
        et_address.setText(data.Address);
        sw_address_visible.setChecked(data.IsAddressVisible);
        et_website.setText(data.Website);
        sw_website_visible.setChecked(data.IsWebsiteVisible);
        et_about.setText(data.About);
        sw_about_visible.setChecked(data.IsAboutVisible);
        sw_allow_others_to_see.setChecked(data.AllowOthersToSee);
        sw_allow_friend_requests.setChecked(data.AllowFriendRequests);
        sw_friends_see_details.setChecked(data.AllowFriendsToSeeMyDetails);
        sw_public_see_details.setChecked(data.AllowPublicToSeeMyDetails);
        sw_program_notifications.setChecked(data.IsProgramNotificationEnable);
        sw_challenge_notifications.setChecked(data.IsChallengeNotificationEnable);
    }

    /** The profile as the form shows it, with the photo and location that the form does not edit */
    private JSONObject profileParams(UserLoginDetail.Data data) {
        // Text fields are trimmed, and latitude and longitude come unchanged from the stored
        // login, so a save sends back the location already stored.
        return ApiClient.getInstanceWithHeaders().buildProfileUpdateParams(
                et_first_name.getText().toString().trim(), et_last_name.getText().toString().trim(),
                et_address.getText().toString().trim(), sw_address_visible.isChecked(),
                et_tag_line.getText().toString().trim(), sw_tag_line_visible.isChecked(),
                et_website.getText().toString().trim(), sw_website_visible.isChecked(),
                et_about.getText().toString().trim(), sw_about_visible.isChecked(),
                sw_allow_others_to_see.isChecked(), sw_allow_friend_requests.isChecked(),
                sw_friends_see_details.isChecked(), sw_public_see_details.isChecked(),
                sw_program_notifications.isChecked(), sw_challenge_notifications.isChecked(),
                data.Latitude, data.Longitude);
    }

    private void saveProfile() {
        // The first name is the only required field, and it is checked before any network call; a
        // name of only spaces counts as empty because it is trimmed.
        if (et_first_name.getText().toString().trim().isEmpty()) {
            Globals.showNormalToast(getHostActivity(), getString(R.string.err_empty_first_name));
            return;
        }
        if (!NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true)) return;
        // This login object is the one the callback updates and saves, so the answer's profile
        // fields land in it.
        UserLoginDetail login = globals.getUserLoginDetail();
        JSONObject params = profileParams(login.Data);
        String api = getString(R.string.server_url) + getString(R.string.update_profile_url);
        new ServerRequest(getHostActivity(), api, params, true, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                // IsSuccess and Message are read from the raw JSON, and Gson parses only a
                // successful answer. When that answer has no Data, the login is saved unchanged.
                // The message is shown on success and on failure.
                if (response.optBoolean("IsSuccess")) {
                    UserLoginDetail saved = new Gson().fromJson(response.toString(), UserLoginDetail.class);
                    if (saved.Data != null) copyProfile(saved.Data, login.Data);
                    globals.saveUserLogin(login);
                }
                Globals.showNormalToast(getHostActivity(), response.optString("Message"));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Globals.showNormalToast(getHostActivity(), errorMessage);
            }
        }).send();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Before the first photo tap no helper exists, and the result is ignored here.
        if (imagePicker != null) imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadPhoto(@NonNull File file) {
        UserLoginDetail login = globals.getUserLoginDetail();
        // The current form values are built into the parameters handed to the helper along with
        // the file.
        imagePicker.uploadImage(file, profileParams(login.Data), imageUrl -> {
            // On success only the image URL is written into the stored login. The view is
            // refreshed only while the fragment is still attached.
            login.Data.ProfileImage = imageUrl;
            globals.saveUserLogin(login);
            if (isAdded()) Glide.with(getHostActivity()).load(imageUrl).placeholder(R.drawable.default_profile).circleCrop().into(iv_profile_photo);
        });
    }

    /** The type-to-confirm dialog of the main screen, which deletes the account and logs out */
    private void deleteAccount() {
        // Nothing happens when the main screen has no live instance; the online check runs only
        // after the instance is found.
        if (NavigationActivity.getInstance() != null && NetworkUtils.isOnlineOrShowDialog(getHostActivity(), true))
            NavigationActivity.getInstance().showDeleteAccountDialog(getHostActivity());
    }
}
