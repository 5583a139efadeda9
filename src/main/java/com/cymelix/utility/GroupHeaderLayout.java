/*
 * Shows a banner built from a HeaderContent: its title, HTML description and image, plus a
 * read-more label. The constructor inflates the layout and binds the child views. Callers either
 * pass content directly through setContent or have it looked up by category, drawer item or tab.
 * Each path stores the content and, when it is non-null, runs bindContent to fill the views.
 * bindContent loads any URL image with Glide; in group-banner mode it also takes the banner and
 * text colours from that image with Palette. A check posted after layout decides whether read-more
 * shows and records the result on the content, and making the view visible again rebinds the
 * stored content.
 */
package com.cymelix.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.customwidgets.HTMLTextView;
import com.cymelix.model.DrawerItems;
import com.cymelix.model.HeaderContent;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class GroupHeaderLayout extends LinearLayout {
	public class ViewHolder {
		public TextView titleView;
		public org.sufficientlysecure.htmltextview.HtmlTextView contentView;
		public AppCompatImageView bannerImage;
		public RoundedImageView groupBannerImage;
		public FrameLayout bannerLayout;
		public TextView readMoreView;

		public ViewHolder(View itemView) {
		}
	}
	private Context context;
	/**
	 * The content currently bound. bindContent and setVisibility read it, and refresh hides the
	 * banner while it is null.
	 */
	private HeaderContent content;
	/**
	 * When true, a URL image goes into the rounded group-banner view and its Palette colours
	 * restyle the banner; when false it goes into the plain banner image.
	 */
	private boolean useGroupBanner;
	private String title;

	@BindView(R.id.ll_banner) public FrameLayout ll_banner;
	@BindView(R.id.tv_banner_title) public TextView tv_banner_title;
	@BindView(R.id.tv_banner_content) public HTMLTextView tv_banner_content;
	@BindView(R.id.tv_read_more) public TextView tv_read_more;
	@BindView(R.id.iv_banner) public AppCompatImageView iv_banner;
	@BindView(R.id.iv_group_banner) public RoundedImageView iv_group_banner;

	public GroupHeaderLayout(Context context) {
		this(context, null);
	}

	public GroupHeaderLayout(final Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GroupHeaderLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this as the root attaches the layout's views directly under this
		// LinearLayout.
		View view = inflater.inflate(R.layout.group_header_layout, this);
		ButterKnife.bind(view, this);

		// Banner taps, and description taps forwarded below, return at once while no context or
		// content has been set.
		ll_banner.setOnClickListener(v -> {
			if (context == null || content == null) {
				return;
			}

			content.isReadMore();
		});

		// Forwarding to performClick makes a tap on the description run the same handler as a tap
		// on the banner.
		tv_banner_content.setOnClickListener(v -> {
			ll_banner.performClick();
		});
	}

	/**
	 * The read-more label shows only when the description has more laid-out lines than its limit.
	 * For example, with a limit of 3 and 5 lines the label shows and the content is flagged; with
	 * 3 or fewer lines the label is hidden and the flag is cleared.
	 */
	private void updateReadMoreVisibility() {
		if (tv_banner_content.getMaxLines() < tv_banner_content.getLineCount()) {
			tv_read_more.setVisibility(VISIBLE);
			content.setReadMore(true);
		} else {
			tv_read_more.setVisibility(View.GONE);
			content.setReadMore(false);
		}
	}

	/**
	 * Requires a non-null content; every caller checks that first.
	 */
	private void bindContent() {
		if (content.isTitlePresent()) {
			tv_banner_title.setVisibility(View.VISIBLE);
			tv_banner_title.setText(content.getTitle());
		} else {
			tv_banner_title.setVisibility(View.GONE);
		}

		tv_banner_content.setHtml(content.getDescription());
		// Clearing the movement method leaves the text without link or scroll handling of its own,
		// so taps reach the listener that forwards to the banner.
		tv_banner_content.setMovementMethod(null);
		// Posting defers the read-more check until the new HTML has been measured, because
		// getLineCount is only meaningful after layout.
		tv_banner_content.post(this::updateReadMoreVisibility);
		// The content's colour is applied first; in group-banner mode the Palette callback may
		// replace it once the image arrives.
		ll_banner.setBackgroundColor(content.getColorID());

		// Image source order: a non-empty URL wins, then a non-zero drawable resource, otherwise
		// no image (or the group placeholder in group-banner mode).
		if (content.getImageURL() != null && !content.getImageURL().isEmpty()) {
			if (useGroupBanner) {
				iv_banner.setVisibility(View.GONE);
				iv_group_banner.setVisibility(View.VISIBLE);

				// load the image as a bitmap, palette sets the banner colors from it
				Glide.with(Globals.appContext)
						.asBitmap()
						.load(content.getImageURL())
						.dontAnimate()
						.placeholder(R.drawable.ic_group_placeholder)
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.priority(Priority.IMMEDIATE)
						.centerCrop()
						.into(new BitmapImageViewTarget(iv_group_banner) {
							// Called once Glide has decoded the bitmap; the super call puts it
							// into the rounded view before any colours are derived.
							@Override
							public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> glideAnimation) {
								super.onResourceReady(bitmap, glideAnimation);

								// generate runs asynchronously and calls back with the palette.
								// With no dominant swatch only the background falls back to a
								// fixed colour resource, and the text colours keep whatever they
								// had.
								Palette.from(bitmap)
										.generate(palette -> {
											Palette.Swatch dominant = palette.getDominantSwatch();

											if (dominant == null) {
												ll_banner.setBackgroundColor(ContextCompat.getColor(Globals.appContext, R.color.com_facebook_blue));
											}
											else {
												ll_banner.setBackgroundColor(dominant.getRgb());
												// The swatch supplies body and title text colours
												// that contrast with its own colour, so the text
												// stays readable on the image-derived background.
												tv_banner_content.setTextColor(dominant.getBodyTextColor());
												tv_banner_title.setTextColor(dominant.getTitleTextColor());
												tv_read_more.setTextColor(dominant.getTitleTextColor());
											}
										});
							}
						});
			}
			else {
				// The drawable resource serves as the placeholder while the URL loads, and the
				// loaded image is not cached on disk.
				iv_banner.setVisibility(View.VISIBLE);

				Glide.with(Globals.appContext)
						.load(content.getImageURL())
						.placeholder(content.getImgResID())
						.dontAnimate()
						.priority(Priority.IMMEDIATE)
						.centerCrop()
						.diskCacheStrategy(DiskCacheStrategy.NONE)
						.into(iv_banner);
			}
		} else if (content.getImgResID() != 0) {
			iv_banner.setVisibility(View.VISIBLE);
			iv_banner.setImageResource(content.getImgResID());
		} else {
			// With no image at all, group-banner mode still shows the placeholder on a gray
			// background.
			if (useGroupBanner) {
				iv_group_banner.setVisibility(View.VISIBLE);
				iv_group_banner.setImageResource(R.drawable.ic_group_placeholder);
				ll_banner.setBackgroundColor(ContextCompat.getColor(Globals.appContext, R.color.prog_media_gray));
			}

			iv_banner.setVisibility(View.GONE);
		}
	}

	private void refresh() {
		if(content == null) {
			ll_banner.setVisibility(GONE);
		}
		else {
			ll_banner.setVisibility(VISIBLE);
			bindContent();
		}
	}

	/**
	 * Uses the given content as is instead of looking it up; a null content only hides the banner.
	 */
	public void setContent(Context context, String title, HeaderContent content, boolean useGroupBanner) {
		this.context = context;
		this.title = title;
		this.useGroupBanner = useGroupBanner;

		if (content == null) {
			ll_banner.setVisibility(GONE);
		} else {
			this.content = content;
			ll_banner.setVisibility(VISIBLE);
			bindContent();
		}
	}

	/**
	 * Looks up the content for a category id. The lookup may return null, which refresh turns into
	 * a hidden banner.
	 */
	public void setCategory(Context context, int catID, String title) {
		this.context = context;
		this.title = title;
		this.content = HeaderContent.getHeaderContentForCategory(context, catID);

		refresh();
	}

	/**
	 * Same flow as setCategory, keyed by a drawer item type.
	 */
	public void setDrawer(Context context, DrawerItems.DrawerItemType drawerCat, String title) {
		this.context = context;
		this.title = title;
		this.content = HeaderContent.getHeaderContentForDrawer(context, drawerCat);

		refresh();
	}

	/**
	 * Same flow as setCategory, keyed by a navigation tab.
	 */
	public void setTab(Context context, AppConstants.NavigationSection tabCat, String title) {
		this.context = context;
		this.title = title;
		this.content = HeaderContent.getHeaderContentForTab(context, tabCat);

		refresh();
	}

	/**
	 * Each switch to VISIBLE rebinds the stored content, which also reposts the read-more check
	 * now that the view can be laid out.
	 */
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		if (visibility == View.VISIBLE && content != null) {
			bindContent();
		}
	}
}
