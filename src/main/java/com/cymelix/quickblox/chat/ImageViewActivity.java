/*
 * Shows one image full screen from a path passed in the "filePath" intent extra. onCreate sets the
 * layout and then init binds the views and starts a Glide load; the image view stays hidden and
 * the progress bar visible until the drawable arrives. The close button and the toolbar home item
 * both leave through onBackPressed.
 */
package com.cymelix.quickblox.chat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.quickblox.utils.TouchImageView;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.heapanalytics.android.internal.HeapInternal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;

public class ImageViewActivity extends BaseAppCompatActivity {

    private Intent intent;

    private Globals globals;

    @BindView(R.id.iv_image)
    public TouchImageView iv_image;

    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;

    /**
     * The RequestOptions calls below ignore their return values, which is what the CheckResult
     * lint would flag; the options rely on each call changing the same object.
     */
    @SuppressLint("CheckResult")
    private void init() {
        ButterKnife.bind(this);
        intent = getIntent();
        globals = (Globals) getApplicationContext();

        // With no intent or an empty path, the method returns before hiding the image and never
        // loads anything.
        if (intent == null)
            return;

        String filePath = intent.getStringExtra("filePath");
        if (null == filePath || filePath.isEmpty())
            return;

        iv_image.setVisibility(View.GONE);

        BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
        // No disk caching, fit-center scaling within 1080 by 1920, immediate priority, and no
        // animation or transformation.
        requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptions.fitCenter();
        requestOptions.override(1080, 1920);
        requestOptions.priority(Priority.IMMEDIATE);
        requestOptions.dontAnimate().dontTransform();

        Glide.with(this)
                .load(filePath)
                .apply(requestOptions)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {

                    }

                    @Override
                    public void onResourceReady(
                            @NonNull Drawable resource,
                            @Nullable Transition<? super Drawable> transition
                    ) {
                        // Runs once the drawable is decoded: the image becomes visible and the
                        // spinner is hidden in the same step.
                        iv_image.setImageDrawable(resource);
                        iv_image.setVisibility(View.VISIBLE);
                        progress_bar.setVisibility(View.GONE);
                    }
                });
    }

    @OnClick(R.id.iv_close)
    public void close() {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The analytics hook is initialised before super.onCreate.
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        // The layout has to be set before init, because ButterKnife.bind(this) searches the
        // content view for the bound ids.
        setContentView(R.layout.activity_image_view);
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Records the menu selection for analytics before handling it. Only the home item is
        // consumed, returning true; every other item goes to the superclass.
        HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item);
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
