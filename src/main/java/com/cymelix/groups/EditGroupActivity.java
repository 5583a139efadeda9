/*
 * Edits an existing group's name, description and image. It fills the form from the launching
 * intent's extras and shows the group type on tabs that cannot be tapped. A submit click validates
 * the fields and shows a shared loading dialog. It then uploads a newly picked image, if there is
 * one, and sends the update request with the resulting path. On success the new values are
 * returned to the caller. Every failure path dismisses the dialog. The picked file is kept in a
 * field between the picker result and the submit click.
 */
package com.cymelix.groups;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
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
import com.cymelix.utility.ActionEditText;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.LoadingDialog;
import com.github.dhaval2404.imagepicker.ImagePicker;
import com.bumptech.glide.Glide;
import unnamed.InputValidator;

public class EditGroupActivity extends BaseAppCompatActivity implements
        View.OnClickListener {
    /**
     * Read from the extras and parsed as an int when the request body is built.
     */
    private String groupId;
    /**
     * Image address from the extras, used for the preview and placed in the result intent.
     */
    private String imageUrl;
    private Globals globals;
    private LoadingDialog loadingDialog;
    /**
     * Null until the picker returns an image. Null makes the update send an empty image path.
     */
    private File imageFile;
    /**
     * Read from the extras. True selects the second tab.
     */
    private Boolean isPrivate;
    @BindView(R.id.home_toolbar_title) public TextView homeToolbarTitle;
    @BindView(R.id.toolbar) public Toolbar toolbar;
    @BindView(R.id.tb_gruop_type_tab) public TabLayout tb_gruop_type_tab;
    @BindView(R.id.edt_group_name) public AppCompatEditText edt_group_name;
    @BindView(R.id.edt_group_desc) public ActionEditText edt_group_desc;
    @BindView(R.id.iv_upload)public RoundedImageView iv_upload;
    @BindView(R.id.btn_submit)public AppCompatButton btn_submit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the create-group layout, so the same view ids and button are bound and then
        // relabeled.
        setContentView(R.layout.activity_create_group);
        // Binding must come before init(), because init() reads every bound view.
        ButterKnife.bind(this);
        init();
    }

    private void setupTabs()
    {
        // Clearing first guarantees index 0 is the open type and index 1 is the private type.
        tb_gruop_type_tab.removeAllTabs();
        tb_gruop_type_tab.addTab(tb_gruop_type_tab.newTab().setText(getString(R.string.title_open_group)));
        tb_gruop_type_tab.addTab(tb_gruop_type_tab.newTab().setText(getString(R.string.title_private_group)));
        // The first child of the TabLayout is the tab strip. Making both tab views unclickable
        // fixes the type, while the code can still select a tab.
        LinearLayout tabStrip = ((LinearLayout) tb_gruop_type_tab.getChildAt(0));
        tabStrip.setEnabled(false);
        tabStrip.getChildAt(0).setClickable(false);
        tabStrip.getChildAt(1).setClickable(false);
        selectGroupTypeTab();
    }

    private void selectGroupTypeTab()
    {
        // For example, isPrivate true selects tab 1 (private) and false selects tab 0 (open).
        if(isPrivate)
            tb_gruop_type_tab.getTabAt(1).select();
        else
            tb_gruop_type_tab.getTabAt(0).select();
    }

    private void setupToolbar()
    {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // toUpperCase() with no locale uses the device's default locale.
        homeToolbarTitle.setText(getString(R.string.edit_group_title).toUpperCase());
        homeToolbarTitle.setTextColor(ContextCompat.getColor(this, R.color.gray_drawer));
    }

    private void init()
    {
        setupToolbar();
        // Reads the extras "GroupId", "Name", "Image", "Description" and "IsPrivate". A missing
        // "IsPrivate" key reads as false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            /**
             * Getting All Details from Intent from particular group
             */
            groupId = bundle.getString("GroupId");
            String groupName = bundle.getString("Name");
            imageUrl = bundle.getString("Image");
            String groupDescription = bundle.getString("Description");
            isPrivate = bundle.getBoolean("IsPrivate");
            edt_group_name.setText(groupName);
            edt_group_desc.setText(groupDescription);
        }
        // An empty address skips loading, so the layout's default image stays in place.
        if(!imageUrl.isEmpty()) {
            Glide.with(this).load(imageUrl).centerCrop().into(iv_upload);
        }
        setupTabs();
        // The application object is cast to Globals, which supplies the upload configuration and
        // the network check.
        globals = (Globals) getApplicationContext();
        // Relabels the shared layout's submit button as an update action.
        btn_submit.setText(getString(R.string.btn_update));
        btn_submit.setOnClickListener(this);
        iv_upload.setOnClickListener(this);
    }

    /**
     * Can be called on any path, even before a dialog has been created or shown.
     */
    private void dismissLoadingDialog()
    {
        if(loadingDialog!=null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Created once and reused. The isShowing check stops a second show() when the upload and the
     * request both pass through here.
     */
    private void showLoadingDialog()
    {
        if(loadingDialog==null)
            loadingDialog = ApiClient.getInstanceWithHeaders().getConnectivityHelper(this);
        if(!loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * Checks run in order, and only the first failure is reported. A blank name and blank
     * description show just the name error and focus the name field. The description is trimmed,
     * so whitespace alone counts as empty.
     */
    private boolean validateInputs()
    {
        if(InputValidator.isEmpty(edt_group_name)){
            Globals.showNormalToast(this,getString(R.string.err_msg_enter_group_name));
            focusAndShowKeyboard(edt_group_name);
            return false;
        }else if(edt_group_desc.getText().toString().trim().isEmpty()){
            Globals.showNormalToast(this,getString(R.string.err_msg_enter_desc));
            focusAndShowKeyboard(edt_group_desc);
            return false;
        }
        return true;
    }

    /**
     * Shows the dialog before either branch. The dialog then stays up until the request finishes
     * or fails.
     */
    private void uploadImage(File file)
    {
        showLoadingDialog();
        // Without a picked file, no upload happens and the update is sent with an empty image
        // path.
        if(file==null){
            submitGroupUpdate("");
        }else {

            // Uploads to the group image path from the logged-in user's storage configuration. On
            // success, the returned path goes into the update.
            new FileUploader(this, globals.getUserLoginDetail().Data.S3Configuration.groupImageUploadPath, file, new FileUploader.UploadCallback() {
                @Override
                public void onSuccess(String path) {
                    submitGroupUpdate(path);
                }

                @Override
                public void onError(String errorMessage) {
                    // No request follows a failed upload, so the dialog is closed here.
                    dismissLoadingDialog();
                    Globals.showNormalToast(EditGroupActivity.this, errorMessage);
                }
            }).upload();
        }
    }

    private void submitGroupUpdate(String imagePath)
    {
        // Dismisses the loading dialog shown by uploadImage before returning.
        if(!NetworkUtils.isNetworkAvailable(globals)) {
            // Returns without a message when no network is available.
            dismissLoadingDialog();
            return;
        }
        String url = getResources().getString(R.string.server_url)+getResources().getString(R.string.edit_groups_url);
        String name = Objects.requireNonNull(edt_group_name.getText()).toString().trim();
        String description = Objects.requireNonNull(edt_group_desc.getText()).toString().trim();
        // Integer.parseInt throws NumberFormatException if the group id is not numeric.
        JSONObject jsonObject = ApiClient.getInstanceWithHeaders().groupCreateJson(name, description
                ,Integer.parseInt(groupId),imagePath);
        ServerRequest request = new ServerRequest(this, url, jsonObject, false, new ServerRequest.ServerCallback() {
            @Override
            public void onSuccess3(JSONObject response) {
                try {
                    // A response with IsSuccess false dismisses the dialog and shows the message.
                    if(response.getBoolean("IsSuccess")){
                        // The result carries the trimmed name and description and the imageUrl
                        // field.
                        Intent intent = new Intent();
                        intent.putExtra("Name",edt_group_name.getText().toString().trim());
                        intent.putExtra("Image",imageUrl);
                        intent.putExtra("Description",edt_group_desc.getText().toString().trim());
                        // The result is set before finishing, so the caller receives it when this
                        // screen closes.
                        setResult(1092, intent);
                        Globals.showNormalToast(EditGroupActivity.this,response.getString("Message"));
                        finishActivity(EditGroupActivity.this);
                    } else {
                        dismissLoadingDialog();
                        Globals.showNormalToast(EditGroupActivity.this,response.getString("Message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // A request error closes the dialog and shows the server-supplied message.
                dismissLoadingDialog();
                Globals.showNormalToast(EditGroupActivity.this,message);
            }
        });
        request.send();
    }

    private void focusAndShowKeyboard(View v)
    {
        // The keyboard is forced visible only when the view actually took focus.
        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void setSelectedImage(File file)
    {
        // Stored for the next submit and previewed at once. A later pick replaces it.
        imageFile = file;
        Glide.with(this).load(file).centerCrop().into(iv_upload);
    }

    private void openImagePicker()
    {
        // Limits the picker to the gallery. Its outcome arrives in onActivityResult().
        ImagePicker.with(this)
                .galleryOnly().start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // On success, the returned URI's path becomes the chosen file.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            File imageFile = new File(uri.getPath());
            setSelectedImage(imageFile);
        }else if (resultCode == 64) {
            // the image picker reported an error
            Logger.e(ImagePicker.getError(data));
        }else {
            // Any other result code is logged as a cancelled pick.
            Logger.e("Task Cancelled");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.btn_submit:{
                // An invalid form stops here, before any dialog or upload.
                if(validateInputs())
                    uploadImage(imageFile);
                break;
            }
            case R.id.iv_upload:{
                openImagePicker();
                break;
            }
            default:break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow enabled in setupToolbar() acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
