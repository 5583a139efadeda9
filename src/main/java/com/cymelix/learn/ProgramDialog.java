/*
 * Shows a bottom sheet for one category, with a facilitator video preview, a trial request by
 * email, a website link and a close button. onCreate inflates the layout, takes the Globals
 * application object, binds the views with ButterKnife and styles the window, then calls populate.
 * populate looks up the category by id, pads the sheet above the navigation bar and loads the
 * thumbnail. The CloudFront flag in the login details chooses which URL and thumbnail pair is
 * used, both for the preview and for the video passed to VideoPlayerActivity on a tap.
 */
package com.cymelix.learn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.greendao.db.Categories;
import com.cymelix.program.VideoPlayerActivity;
import com.cymelix.utility.Globals;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import unnamed.ApiClient;
import unnamed.LoadingDialog;

/**
 * Bound view fields stay null until ButterKnife.bind runs in onCreate.
 */
public class ProgramDialog extends BottomSheetDialog {

    @BindView(R.id.ll_main)
    public ScrollView ll_main;
    @BindView(R.id.iv_facilitator_thumbnail)
    public AppCompatImageView iv_facilitator_thumbnail;
    @BindView(R.id.cv_play_video)
    public CardView cv_play_video;
    @BindView(R.id.tv_watch_video)
    public AppCompatTextView tv_watch_video;

    private final Activity activity;
    /**
     * Assigned in onCreate from the application context; every later method reads the login
     * details and categories through it.
     */
    private Globals globals;
    private final int categoryId;
    /**
     * Obtained from ApiClient in populate.
     */
    public LoadingDialog helper;
    /**
     * Resolved from categoryId in populate and null before that, so the click handlers that read
     * it depend on populate having run.
     */
    private Categories category;

    public ProgramDialog(Activity activity, int categoryId) {
        super(activity, R.style.AppBottomSheetDialogTheme);
        this.activity = activity;
        this.categoryId = categoryId;
    }

    /**
     * Picks the CloudFront or the plain URL and thumbnail pair. It loads the thumbnail only when
     * the URL is non-null and non-empty and the thumbnail is non-null. Otherwise it hides the play
     * card and its caption. For example, with the flag on and an empty CloudFront URL, both views
     * become GONE even if a plain URL exists.
     */
    private void loadThumbnail() {

        if (globals.getUserLoginDetail().Data.IsCloudFrontEnable) {

            if (category.getCloudFrontFacilitatorVideoURL() != null && !category.getCloudFrontFacilitatorVideoURL().isEmpty() && category.getCloudFrontFacilitatorVideoThumbnail() != null) {

                // The placeholder shows until the image arrives, and DiskCacheStrategy.NONE stops
                // Glide from writing the image to disk.
                Glide.with(activity).load(category.getCloudFrontFacilitatorVideoThumbnail())
                        .dontAnimate()
                        .placeholder(R.drawable.bg_video_thumbnail)
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_facilitator_thumbnail);
            } else {
                // Hiding the card also removes the only click target for onVideoPlay, so a video
                // with no URL cannot be started.
                cv_play_video.setVisibility(View.GONE);
                tv_watch_video.setVisibility(View.GONE);
            }
        } else {

            if (category.getFacilitatorVideoURL() != null && !category.getFacilitatorVideoURL().isEmpty() && category.getFacilitatorVideoThumbnail() != null) {

                Glide.with(activity).load(category.getFacilitatorVideoThumbnail())
                        .dontAnimate()
                        .placeholder(R.drawable.bg_video_thumbnail)
                        .priority(Priority.IMMEDIATE)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(iv_facilitator_thumbnail);
            } else {
                cv_play_video.setVisibility(View.GONE);
                tv_watch_video.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Must run after bind and after globals is set, because it uses ll_main and globals directly.
     */
    public void populate() {

        helper = ApiClient.getInstanceWithHeaders().getConnectivityHelper(activity);
        // The result is used without a null check in loadThumbnail and onVideoPlay, so categoryId
        // must match a stored category.
        category = globals.getCategory(categoryId);

        // View.setOnApplyWindowInsetsListener exists only from API 20.
        if (Build.VERSION.SDK_INT >= 20) {
            // Keep the content above the system navigation bar
            ll_main.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v,
                                                        WindowInsets insets) {
                    // Replaces all padding with the bottom inset alone, so any left, top or right
                    // padding from the layout is set to zero. The insets are returned unconsumed.
                    v.setPadding(0, 0, 0, insets.getSystemWindowInsetBottom());
                    return insets;
                }
            });
        }

        // Runs after category is set, since it reads the category's video fields.
        loadThumbnail();

    }

    /**
     * Builds a send intent addressed to the admin email from the login details. The body format
     * string receives four arguments: the full name, the email, the first name and the last name.
     * For first name A and last name B, the first argument is "A B".
     */
    @OnClick(R.id.ll_ask_for_trial)
    public void onAskForTrialClick() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{globals.getUserLoginDetail().Data.AdminEmailId});
        i.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.subject));
        i.putExtra(Intent.EXTRA_TEXT, String.format(getContext().getString(R.string.body_message), globals.getUserLoginDetail().Data.FirstName + " " + globals.getUserLoginDetail().Data.LastName, globals.getUserLoginDetail().Data.EmailId, globals.getUserLoginDetail().Data.FirstName, globals.getUserLoginDetail().Data.LastName));
        i.setType("text/html");
        // Limits the intent to one mail app package before it is wrapped in a chooser titled "Send
        // mail".
        i.setPackage("com.google.android.gm");
        activity.startActivity(Intent.createChooser(i, "Send mail"));
    }

    @OnClick(R.id.ll_visit_website)
    public void onVisitWebsiteClick() {
        Uri uri = Uri.parse("https://www.app-website.example/");
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(launchBrowser);
    }

    @OnClick(R.id.iv_close)
    public void onCloseClick() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.program_dialog_bottom_sheet, null));
        // The cast requires the application's Application class to be Globals.
        globals = (Globals) activity.getApplicationContext();

        // Binding must follow setContentView, or the required views would not be found.
        ButterKnife.bind(this);

        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // A transparent window background leaves only the layout's own background visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        // Called last because it needs both the bound views and globals.
        populate();

    }

    /**
     * Reachable only while the play card is visible, which means the chosen URL passed the check
     * in loadThumbnail. The same flag picks the URL here as well.
     */
    @OnClick(R.id.cv_play_video)
    public void onVideoPlay() {
        Intent i = new Intent(activity, VideoPlayerActivity.class);
        if (globals.getUserLoginDetail().Data.IsCloudFrontEnable) {
            i.putExtra("videoLink", Uri.parse(category.getCloudFrontFacilitatorVideoURL()));
        } else {
            i.putExtra("videoLink", Uri.parse(category.getFacilitatorVideoURL()));
        }

        // Only the type, title and video type come from the category; the program, play-count and
        // log extras are fixed at 0 or false.
        i.putExtra("TabType", category.getTypeId());
        i.putExtra("ProgramMediaId", 0);
        i.putExtra("Title", category.getName());
        i.putExtra("UserPlayDuration", 0);
        i.putExtra("MinPlayCount", 0);
        i.putExtra("UserPlayCount", 0);
        i.putExtra("IsMediaInFemaleVoice", false);
        i.putExtra("ProgramId", 0);
        i.putExtra("FirstTime", false);
        i.putExtra("VideoTypeId", category.getVideoType());
        i.putExtra("MeditationLogEnable", false);

        activity.startActivity(i);
    }
}
