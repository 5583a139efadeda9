/*
 * Collects a group name, a description, a type tab and an optional picture, then creates the group
 * in two stages: first a QuickBlox chat dialog, then a server record that refers to that dialog's
 * id. Submit validates the input, shows the progress dialog and, after 500 ms, asks
 * QuickBloxChatManager for a public group chat. onGroupsLoaded takes the first dialog returned,
 * uploads the picture if one was picked, and createGroup posts the record. The isPrivate flag from
 * the tabs, the imageFile from the picker and the shared progressDialog carry state between these
 * steps.
 */
package com.cymelix.groups;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.apis.FileUploader;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.apis.ServerRequest;
import com.cymelix.model.GroupsModel;
import com.cymelix.program.BaseFragmentContainerActivity;
import com.cymelix.quickblox.helper.QuickBloxChatManager;
import com.cymelix.quickblox.helper.QuickBloxLoginHelper;
import com.cymelix.utility.ActionEditText;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;
import com.quickblox.chat.model.QBChatDialog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.bumptech.glide.Glide;
import unnamed.InputValidator;
import unnamed.LoadingDialog;

public class CreateGroupActivity extends BaseAppCompatActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener, QuickBloxChatManager.GroupListener, QuickBloxChatManager.ChatListener {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.home_toolbar_title)
    public TextView homeToolbarTitle;

    @BindView(R.id.tb_gruop_type_tab)
    public TabLayout tb_gruop_type_tab;

    @BindView(R.id.iv_upload)
    public RoundedImageView iv_upload;

    @BindView(R.id.edt_group_name)
    public AppCompatEditText edt_group_name;

    @BindView(R.id.edt_group_desc)
    public ActionEditText edt_group_desc;

    @BindView(R.id.btn_submit)
    public AppCompatButton btn_submit;


    /**
     * True only while the private tab is selected by a subscribed user; sent to the server as the
     * group's privacy flag.
     */
    private boolean isPrivate;
    /**
     * Picture chosen in the gallery. It stays null if none was picked, and then the group is
     * created with an empty image.
     */
    private File imageFile;
    /**
     * Both callback fields point at this activity; dialogCallback is the one that receives
     * onGroupsLoaded or onGroupError from QuickBlox.
     */
    private QuickBloxChatManager.GroupListener dialogCallback;
    private Globals globals;
    /**
     * Created lazily once and reused by every step, so each error path and the create reply
     * dismiss the same instance.
     */
    private LoadingDialog progressDialog;
    public QuickBloxChatManager.ChatListener groupCallback;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        ButterKnife.bind(this);

        init();
    }

    /**
     * method to dismiss progress dialog
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
   

    /**
     * create Group request
     */
    private void createGroup(String image, QBChatDialog group) {

        // Returns without sending anything when no user is logged in.
        if (!globals.isUserLoggedIn()) {
            return;
        }

        String url = getString(R.string.server_url) + getString(R.string.create_groups_url);
        // group.getDialogId() ties the server record to the QuickBlox dialog created earlier;
        // image is either an uploaded URL or an empty string.
        JSONObject postParams = ApiClient.getInstanceWithHeaders().groupJson(edt_group_name.getText().toString().trim(), edt_group_desc.getText().toString().trim(), isPrivate, group.getDialogId(), image);
        ServerRequest serverRequest = new ServerRequest(this, url, postParams, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                hideProgressDialog(CreateGroupActivity.this);
                try {
                    // When IsSuccess is false the progress dialog is hidden, but no message is
                    // shown and the screen stays open.
                    if (response.getBoolean("IsSuccess")) {
                        GroupsModel.Data out;
                        // A private group that comes back with Data opens the add-member screen,
                        // and a public one sets RESULT_OK with the launching intent. In every
                        // success case the message is toasted and this screen is finished. Without
                        // Data it closes with no result set here.
                        if (!response.isNull("Data")) {
                            Gson gson = new Gson();
                            out = gson.fromJson(response.getJSONObject("Data").toString(), GroupsModel.Data.class);
                            if (out.IsPrivate) {
                                openAddMemberScreenFor(CreateGroupActivity.this, out.GroupId);
                            } else {
                                Intent out1 = getIntent();
                                setResult(Activity.RESULT_OK, out1);
                            }
                        }
                        Globals.showNormalToast(CreateGroupActivity.this, response.getString("Message"));
                        closeActivity(CreateGroupActivity.this, CreateGroupActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                hideProgressDialog(CreateGroupActivity.this);
                Globals.showNormalToast(CreateGroupActivity.this, message);

            }
        });
        serverRequest.send();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                if (validateInput()) {
                    showProgressDialog();
                    // The chat dialog is started 500 ms after the progress dialog is shown.
                    new Handler().postDelayed(() -> {
                        createChatDialog();
                    }, 500L);
                }
                break;
            case R.id.iv_upload:
                pickImage();
                break;

        }
    }


    /**
     * method to open image picker
     */
    private void pickImage() {
        // Only the gallery is offered; the picked image comes back through onActivityResult.
        ImagePicker.with(this).galleryOnly().start();
    }

    /**
     * method to validate input
     */
    private boolean validateInput() {
        // Checks stop at the first empty field, with the name checked before the trimmed
        // description; that field gets a toast and focus.
        if (InputValidator.isEmpty(edt_group_name)) {
            Globals.showNormalToast(this, getString(R.string.err_msg_enter_group_name));
            focusView(edt_group_name);
            return false;
        } else if (edt_group_desc.getText().toString().trim().isEmpty()) {
            Globals.showNormalToast(this, getString(R.string.err_msg_enter_desc));
            focusView(edt_group_desc);
            return false;
        }
        return true;
    }

    /**
     * method for request focus on views
     *
     * @param view
     */
    private void focusView(View view) {
        // The soft keyboard is forced visible only when the view actually took focus.
        if (view.requestFocus())
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * method to initialization the class memebers
     */
    private void init() {
        setupToolbar();
        setupTabs();
        globals = (Globals) getApplicationContext();
        groupCallback = this;
        dialogCallback = CreateGroupActivity.this;
        btn_submit.setOnClickListener(this);
        iv_upload.setOnClickListener(this);

    }
    private void createChatDialog() {
        // Uses the trimmed name as the chat dialog name. The outcome arrives in onGroupsLoaded or
        // onGroupError through dialogCallback.
        QuickBloxChatManager.getInstance().startPublicGroupChat(this, edt_group_name.getText().toString().trim(), dialogCallback);
    }

    /**
     * method to close activities
     */
    public static void closeActivity(CreateGroupActivity closeActivity, Activity activity) {
        closeActivity.finishActivity(activity);
    }

    /**
     * method to setup tabs
     */
    private void setupTabs() {
        // Tab 0 is the open group and tab 1 the private group; onTabSelected relies on this order.
        this.tb_gruop_type_tab.removeAllTabs();
        this.tb_gruop_type_tab.addTab(this.tb_gruop_type_tab.newTab().setText(getString(R.string.title_open_group)));
        this.tb_gruop_type_tab.addTab(this.tb_gruop_type_tab.newTab().setText(getString(R.string.title_private_group)));
        this.tb_gruop_type_tab.addOnTabSelectedListener(this);
    }

    private void selectFirstTab() {
        // Used to undo a selection of tab 1 by a user without a subscription.
        this.tb_gruop_type_tab.getTabAt(0).select();

    }

    /**
     * method to setup toolbar
     */
    private void setupToolbar() {
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.homeToolbarTitle.setText(getString(R.string.create_group_title).toUpperCase());
        this.homeToolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.gray_drawer));
    }

    /**
     * @param item : The item that is selected.
     * @return true when the home item was handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * @param requestCode : The request code that is passed as request code from another activity while start that activity.
     * @param resultCode  : The response code of request code.
     * @param data        : the intent that contains the data of the activity that returns result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK updates the picture. Code 64 logs the picker's error, and any other code
        // is logged as a cancelled pick.
        if (resultCode == RESULT_OK) {
            setImageFromUri(data.getData());
        } else if (resultCode == 64) {
            Logger.e(ImagePicker.getError(data));
        } else {
            Logger.e("Task Cancelled");
        }

    }

    /**
     * method to set image from Uri
     */
    private void setImageFromUri(Uri fileUri) {
        // The Uri's path is used directly as a file path, and the preview is drawn center-cropped
        // into the upload view.
        imageFile = new File(fileUri.getPath());
        Glide.with(this).load(imageFile).centerCrop().into(iv_upload);
    }

    @Override
    public void onDialogsLoaded(ArrayList<QBChatDialog> dialogList) {

    }


    @Override
    public void onError(String message) {

    }

    private void showProgressDialog() {
        // The dialog comes from ApiClient and is shown only if it is not already showing. So the
        // second call from uploadImageAndCreate after submit does not show it twice.
        if (progressDialog == null) {
            progressDialog = ApiClient.getInstanceWithHeaders().getConnectivityHelper(this);

        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 1) {
            // Private groups need a subscription. Without one, the subscription screen opens and
            // isPrivate stays false. After 500 ms tab 0 is selected again, which runs
            // onTabSelected once more for the open tab.
            if (globals.getUserLoginDetail().Data.IsSubscribed) {
                this.isPrivate = true;
            } else {
                openSubscriptionScreen();      // open subscription screen if user is not subscribed.
                this.isPrivate = false;
                new android.os.Handler().postDelayed(
                        () -> {
                            selectFirstTab();
                        },
                        500);
            }
        } else {
            this.isPrivate = false;
        }
    }

    /**
     * method to open subscription screen
     */
    private void openSubscriptionScreen() {
        // Starts the subscription screen only when NetworkUtils reports the device online.
        if (NetworkUtils.isOnlineOrShowDialog(CreateGroupActivity.this, true)) {
            Intent openSubscription = new Intent(CreateGroupActivity.this, BaseFragmentContainerActivity.class);
            // The container activity picks its screen from the subscription ScreenType id passed
            // in this extra.
            openSubscription.putExtra("FragmentContainerHandler", AppConstants.ScreenType.subscription.getId());
            startActivity(openSubscription);
        }
    }

    private void ensureQuickBloxLogin() {
        if (globals.getUserLoginDetail() != null && globals.getUserLoginDetail().Data.QuickBloxId == 0) {
            QuickBloxLoginHelper.getInstance().login(this, globals.getUserLoginDetail());
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * method to upload image file
     */
    private void uploadImageAndCreate(File imageFile, QBChatDialog dialog) {
        showProgressDialog();
        // Without a picture the server record is created at once with an empty image. Otherwise
        // the file is uploaded to the group image path from the user's S3 configuration, and its
        // URL is passed on.
        if (imageFile == null) {
            createGroup("", dialog);
        } else {

            new FileUploader(this, globals.getUserLoginDetail().Data.S3Configuration.groupImageUploadPath, imageFile, new FileUploader.UploadCallback() {
                @Override
                public void onSuccess(String imageUrl) {
                    createGroupWithImageUrl(CreateGroupActivity.this, imageUrl, dialog);
                }

                @Override
                public void onError(String error) {
                    // An upload failure hides the dialog and shows the error, and no server record
                    // is created; the QuickBlox dialog made earlier remains.
                    hideProgressDialog(CreateGroupActivity.this);
                    Globals.showNormalToast(CreateGroupActivity.this, error);
                }
            }).upload();
        }
    }

    @Override
    public void onGroupsLoaded(ArrayList<QBChatDialog> groupList) {
        // Takes the first dialog of the returned list as the group's chat dialog.
        uploadImageAndCreate(imageFile, groupList.get(0));
    }


    @Override
    public void onGroupError(String error) {
        dismissProgressDialog();
        Globals.showNormalToast(this, error);
    }

    /**
     * Static helpers that forward to instance methods; the anonymous callbacks call them with this
     * activity.
     */
    public static void hideProgressDialog(CreateGroupActivity createGroupActivity) {
        createGroupActivity.dismissProgressDialog();
    }

    public static void createGroupWithImageUrl(CreateGroupActivity createGroupActivity, String imageUrl, QBChatDialog group) {
        createGroupActivity.createGroup(imageUrl, group);
    }

    public static void openAddMemberScreenFor(CreateGroupActivity createGroupActivity, int groupId) {
        createGroupActivity.openAddMemberScreen(groupId);
    }

    /**
     * Open add group member screen activity.
     *
     * @param groupId The goup id, after successful creation of group.
     */
    private void openAddMemberScreen(int groupId) {
        Intent openAddMember;
        openAddMember = new Intent(CreateGroupActivity.this, AddGroupMemberActivity.class);
        // FLAG_ACTIVITY_FORWARD_RESULT passes the add-member screen's result on to whoever started
        // this activity. This activity is then finished by createGroup's success handler.
        openAddMember.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        openAddMember.putExtra("GroupId", groupId);
        startActivity(openAddMember);
    }
}
