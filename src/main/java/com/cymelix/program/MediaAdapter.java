/*
 * RecyclerView adapter that draws a program's media items (audio, video, image, PDF, text) as
 * cards. For each item it decides whether the female or default voice variant applies and shows
 * the matching duration, thumbnail and action label. setItems must be called before the list is
 * shown: it supplies the list, header color and premium flag, refreshes every row and then tells
 * the MediaAdapterListener the list is loaded. Each ViewHolder.bind reads that shared adapter
 * state plus the per-item female-voice choice kept in Globals under "SelectedFemaleVoice", which
 * updateFemaleVoiceList edits. Row clicks go to the optional AdapterView.OnItemClickListener.
 */
package com.cymelix.program;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.greendao.db.ProgramMedia;
import com.cymelix.utility.AppConstants.GenderPreference;
import com.cymelix.utility.Globals;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.Glide;

/**
 * The type Program media adapter.
 */
class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {
	private final String logTag = getClass().getName();
	/**
	 * Used both for Glide requests and for string and drawable lookups in every bind.
	 */
	private Context context;
	/**
	 * The application object cast to Globals; it holds login details and the saved female-voice
	 * selections.
	 */
	private Globals globals;
	/**
	 * Stays null until setItems runs, so getItemCount and onBindViewHolder depend on setItems
	 * having been called first.
	 */
	private ArrayList<ProgramMedia> mediaList;
	/**
	 * Background color applied to every row's header layout on bind.
	 */
	private int headerColor;
	/**
	 * When true, every row shows the lock and the premium-only text instead of its type-specific
	 * content.
	 */
	private boolean premiumOnly;
	private AdapterView.OnItemClickListener itemClickListener;
	private MediaAdapterListener listener;
	private int initialHeaderColor;

	/**
	 * listener must be non-null: setItems and bind call it without a check.
	 */
	public MediaAdapter(Context context, MediaAdapterListener listener, int headerBackgroundColor) {
		this.globals = (Globals) context.getApplicationContext();
		this.context = context;
		this.listener = listener;
		this.initialHeaderColor = headerBackgroundColor;
	}

	/**
	 * Gets voice type.
	 *
	 * @param maleFile   the male file
	 * @param femaleFile the female file
	 * @return the voice type
	 */
	private GenderPreference voiceTypeForFiles(String maleFile, String femaleFile) {

		// Empty strings and null count as absent. Example: "a.mp3" and "" gives MALE, "" and null
		// gives NUN.
		if (maleFile == null)
			maleFile = "";
		if (femaleFile == null)
			femaleFile = "";
		if (!maleFile.isEmpty() && !femaleFile.isEmpty()) {
			return GenderPreference.BOTH;
		} else if (maleFile.isEmpty() && !femaleFile.isEmpty()) {
			return GenderPreference.FEMALE;
		} else if (maleFile.isEmpty()) {
			return GenderPreference.NUN;
		} else {
			return GenderPreference.MALE;
		}
	}

	/**
	 * Fire item click.
	 *
	 * @param holder the holder
	 */
	private void fireItemClick(ViewHolder holder) {
		// The parent argument is passed as null, and since this adapter does not override
		// getItemId, the id is RecyclerView.NO_ID (-1).
		if (itemClickListener != null) {
			itemClickListener.onItemClick(null, holder.itemView, holder.getAbsoluteAdapterPosition(), holder.getItemId());
		}
	}

	/**
	 * Update female voice list.
	 *
	 * @param programMediaId the program media id
	 * @param voiceState     the voice state
	 */
	public void updateFemaleVoiceList(int programMediaId, GenderPreference voiceState) {
		// The stored list may be null when nothing has been saved yet; only the FEMALE branch
		// creates a new one.
		ArrayList<Integer> detailList = globals.getIntList("SelectedFemaleVoice");

		// MALE drops the id if it was selected, FEMALE adds it if absent; NUN and BOTH leave the
		// list as it was.
		switch (voiceState) {
			case MALE:
				if (globals.isFemaleVoiceSelected(programMediaId)) {
					// indexOf boxes the id to find where it sits, and remove(int) then removes by
					// that position; passing the id to remove directly would treat it as an index.
					detailList.remove(detailList.indexOf(programMediaId));
				}
				break;
			case FEMALE:
				if (!globals.isFemaleVoiceSelected(programMediaId)) {
					if (detailList == null) {
						detailList = new ArrayList<>();
					}
					detailList.add(programMediaId);
				}
				break;
			case NUN:
			case BOTH:
				break;
		}

		// Written back in every case, even when the switch changed nothing.
		globals.saveIntList("SelectedFemaleVoice", detailList);

		Logger.e("Female voice media list : " + detailList);
	}

	@Override
	public int getItemCount() {
		return mediaList.size();
	}

	/**
	 * The function fetches the available voice type for the media
	 *
	 * @param media The ProgramMedia instance is the item to check for available voice
	 * @return GenderPreference
	 */
	public GenderPreference voiceTypeOf(ProgramMedia media) {
		// Only audio (1) and video (2) carry voice variants: audio compares File with FemaleFile,
		// video compares StreamingURL with FemaleStreamingURL. Example: a video with StreamingURL
		// "x" and FemaleStreamingURL null gives MALE; any other type gives NUN.
		switch (media.MediaTypeId) {
			case 1:
				return voiceTypeForFiles(media.File, media.FemaleFile);

			case 2:
				return voiceTypeForFiles(media.StreamingURL, media.FemaleStreamingURL);

			case 5:
			case 3:
			case 6:
			default:
				return GenderPreference.NUN;
		}
	}

	/**
	 * Sets items.
	 *
	 * @param mediaList      the media list
	 * @param headerColor    the header color
	 * @param isPremiumOnly the premium only
	 */
	public void setItems(ArrayList<ProgramMedia> mediaList, int headerColor, boolean isPremiumOnly) {
		// The caller's list is kept by reference, not copied, so later changes to it show up only
		// after another notify call.
		this.mediaList = mediaList;
		this.headerColor = headerColor;
		this.premiumOnly = isPremiumOnly;
		notifyDataSetChanged();
		// Fired after notifyDataSetChanged, so the listener sees the adapter already holding the
		// new list.
		listener.onMediaListLoaded();
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		ProgramMedia mMedia = this.mediaList.get(position);

		// Any exception from bind is printed and swallowed, so a failing row is left only partly
		// updated rather than crashing the list.
		try {
			holder.bind(mMedia, position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the row view to the parent itself.
		View vh = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_list_item, parent, false);
		return new ViewHolder(vh, this);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * Callbacks from the media adapter.
	 */
	public interface MediaAdapterListener {
		/**
		 * On media click.
		 *
		 * @param media      the media
		 * @param preference the preference
		 */
		void onMediaClick(ProgramMedia media, GenderPreference preference);

		/**
		 * On media list loaded.
		 */
		void onMediaListLoaded();

		/**
		 * On unknown mediaType selected.
		 */
		void onUnknownMediaType();
	}

	/**
	 * The type Media view holder.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		// Reference views
		@BindView(R.id.tv_program_track)
		public AppCompatTextView tv_program_track;

		@BindView(R.id.iv_video_thumbnail)
		public AppCompatImageView iv_video_thumbnail;

		@BindView(R.id.iv_play_icon)
		public AppCompatImageView iv_play_icon;

		@BindView(R.id.iv_lock)
		public AppCompatImageView iv_lock;

		@BindView(R.id.iv_pdf_icon)
		public AppCompatImageView iv_pdf_icon;

		@BindView(R.id.rl_headerlayout)
		public RelativeLayout rl_headerlayout;

		@BindView(R.id.ll_black_transparent)
		public LinearLayout ll_black_transparent;

		@BindView(R.id.tv_time)
		public AppCompatTextView tv_time;

		/**
		 * The owning adapter, used only to forward row clicks.
		 */
		private MediaAdapter adapter;

		/**
		 * Instantiates a new View holder.
		 *
		 * @param itemView the item view
		 * @param adapter  the owning adapter
		 */
		public ViewHolder(View itemView, MediaAdapter adapter) {
			super(itemView);
			this.adapter = adapter;
			// Fills the @BindView fields through MediaAdapter$ViewHolder_ViewBinding; bind relies
			// on them being set.
			ButterKnife.bind(this, itemView);
			// The whole row is the click target.
			itemView.setOnClickListener(this);
		}

		/**
		 * Load video thumbnail.
		 *
		 * @param isFemaleVoice           the is female voice
		 * @param cloudFrontFemaleFileURL the female thumbnail url
		 * @param mVideoThumbnail         the default thumbnail url
		 */
		private void loadVideoThumbnail(boolean isFemaleVoice, String cloudFrontFemaleFileURL,
										String mVideoThumbnail) {
			String strThumbNailUrl = isFemaleVoice
					? cloudFrontFemaleFileURL
					: mVideoThumbnail;
			// bind hides the thumbnail; Glide cannot size a GONE view, so it is shown before the load.
			iv_video_thumbnail.setVisibility(View.VISIBLE);

			// Disk caching is off and priority is immediate. On failure both the thumbnail and the
			// dark overlay are hidden; on success both are shown. Returning false lets Glide still
			// deliver the result to the image view.
			Glide.with(context).load(strThumbNailUrl).dontAnimate().priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
								 boolean isFirstResource) {
					ll_black_transparent.setVisibility(View.GONE);
					iv_video_thumbnail.setVisibility(View.GONE);
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
								 DataSource dataSource, boolean isFirstResource) {
					ll_black_transparent.setVisibility(View.VISIBLE);
					iv_video_thumbnail.setVisibility(View.VISIBLE);
					return false;
				}
			}).into(iv_video_thumbnail);
		}

		private void loadImageThumbnail(String mediaImage) {
			// Same flow as the video thumbnail but with a single URL; for images it is the media's
			// File value.
			String strThumbNailUrl = mediaImage;
			iv_video_thumbnail.setVisibility(View.VISIBLE);

			Glide.with(context).load(strThumbNailUrl).dontAnimate().priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.NONE).listener(new RequestListener<Drawable>() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
								 boolean isFirstResource) {
					ll_black_transparent.setVisibility(View.GONE);
					iv_video_thumbnail.setVisibility(View.GONE);
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
								 DataSource dataSource, boolean isFirstResource) {
					ll_black_transparent.setVisibility(View.VISIBLE);
					iv_video_thumbnail.setVisibility(View.VISIBLE);
					return false;
				}
			}).into(iv_video_thumbnail);
		}

		/**
		 * Bind.
		 *
		 * @param media         the program media
		 * @param position      the position
		 */
		public void bind(ProgramMedia media, int position) throws Exception {
			// True when the user picked the female voice for this id, or when the default source
			// is missing: File for audio, StreamingURL for every other type. Example: a video not
			// in the selection with StreamingURL "" counts as female.
			boolean isFemaleVoice;

			switch (media.getMediaTypeId()) {
				case 1:

					if (globals.isFemaleVoiceSelected(media.ProgramMediaId)) {

						isFemaleVoice = true;

					} else {

						isFemaleVoice = media.File == null || media.File.isEmpty();
					}
					break;

				default:

					if (globals.isFemaleVoiceSelected(media.ProgramMediaId)) {

						isFemaleVoice = true;

					} else {

						isFemaleVoice = media.StreamingURL == null || media.StreamingURL.isEmpty();
					}
			}

			// CloudFront durations apply only to video when CloudFront is enabled; otherwise the
			// plain durations are used. Example: CloudFront on, video, female voice gives
			// CloudFrontFemaleFileDuration; audio always gives FemaleFileDuration or Duration.
			long duration = globals.getUserLoginDetail().Data.IsCloudFrontEnable && media.MediaTypeId == 2 ?
					(isFemaleVoice ? media.CloudFrontFemaleFileDuration : media.CloudFrontVideoDuration) : (isFemaleVoice ?
					media.FemaleFileDuration : media.Duration);
			Long durationPlayed = isFemaleVoice ? media.FemalePlayDuration : media.UserPlayDuration;
			tv_time.setText(Globals.formatDurationClock(duration, false));
			tv_time.setVisibility(View.GONE);
			// Rows are recycled, so any pending Glide load from the previous item is cancelled
			// first, so that it cannot land in this row. The thumbnail and overlay are then reset
			// to hidden.
			Glide.with(context).clear(iv_video_thumbnail);
			iv_video_thumbnail.setVisibility(View.GONE);
			ll_black_transparent.setVisibility(View.GONE);

			// Set Background color to media items
			rl_headerlayout.setBackgroundColor(headerColor);

			// Set initial properties
			tv_program_track.setText(context.getString(R.string.text_view_content));
			// Play icon
			iv_play_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.media_play_icon));
			iv_play_icon.setVisibility(View.VISIBLE);
			iv_pdf_icon.setVisibility(View.GONE);

			// Premium-only overrides every type, so unknown types do not reach onUnknownMediaType
			// while it is set, and the time stays hidden.
			if (premiumOnly) {
				iv_play_icon.setVisibility(View.GONE);
				iv_pdf_icon.setVisibility(View.GONE);
				iv_lock.setVisibility(View.VISIBLE);
				tv_program_track.setText(context.getString(R.string.text_premium_subscribers_only));
			} else {
				iv_lock.setVisibility(View.GONE);
				switch (media.MediaTypeId) {

					//Audio
					case 1:
						tv_time.setVisibility(View.VISIBLE);
						// Shows "continue" when some play time is recorded and it differs from
						// Duration. Example: 30 played of 120 gives continue; 0 or 120 gives play.
						if (durationPlayed != 0 && !durationPlayed.equals(media.Duration)) {
							tv_program_track.setText(context.getString(R.string.text_continue_track));

						} else {
							tv_program_track.setText(context.getString(R.string.text_play_track));
						}
						break;

					//Video
					case 2:

						tv_time.setVisibility(View.VISIBLE);

						// If neither thumbnail URL is usable, nothing is loaded, and the
						// thumbnail stays hidden.
						if (globals.getUserLoginDetail().Data.IsCloudFrontEnable) {


							// ADD CLOUD FRONT THUMBNAIL URL
							if (!isFemaleVoice && media.CloudFrontVideoThumbnail != null && !media.CloudFrontVideoThumbnail.isEmpty()) {
								// Both URLs are passed, but loadVideoThumbnail picks the default
								// one here because isFemaleVoice is false.
								loadVideoThumbnail(isFemaleVoice, media.CloudFrontFemaleVideoThumbnail, media.CloudFrontVideoThumbnail);
							} else {
								// Reached when the voice is female or the default thumbnail is
								// absent. A female item with no female thumbnail gets no
								// thumbnail, even when a default exists.
								if (isFemaleVoice && media.CloudFrontFemaleVideoThumbnail != null && !media.CloudFrontFemaleVideoThumbnail.isEmpty())
									loadVideoThumbnail(isFemaleVoice, media.CloudFrontFemaleVideoThumbnail, media.CloudFrontVideoThumbnail);
							}


							// Progress is compared with CloudFrontVideoDuration whichever voice is
							// active.
							if (durationPlayed != 0 && !durationPlayed.equals(media.CloudFrontVideoDuration)) {
								tv_program_track.setText(context.getString(R.string.text_continue_watching));

							} else {
								tv_program_track.setText(context.getString(R.string.text_play_video));
							}
						} else {


							// ADD  THUMBNAIL URL
							if (!isFemaleVoice && media.VideoThumbnail != null && !media.VideoThumbnail.isEmpty()) {
								// Same thumbnail choice as the CloudFront branch, using the plain
								// thumbnail URLs.
								loadVideoThumbnail(isFemaleVoice, media.FemaleVideoThumbnail, media.VideoThumbnail);
							} else {
								if (isFemaleVoice && media.FemaleVideoThumbnail != null && !media.FemaleVideoThumbnail.isEmpty())
									loadVideoThumbnail(isFemaleVoice, media.FemaleVideoThumbnail, media.VideoThumbnail);
							}

							// Without CloudFront, progress is compared with Duration.
							if (durationPlayed != 0 && !durationPlayed.equals(media.Duration)) {
								tv_program_track.setText(context.getString(R.string.text_continue_watching));

							} else {
								tv_program_track.setText(context.getString(R.string.text_play_video));
							}
						}
						break;

					//Image
					case 5:
						// Images reuse the play-icon view for an image icon, and the time stays
						// hidden.
						tv_program_track.setText(context.getString(R.string.text_view_image));
						iv_play_icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_image_program));
						loadImageThumbnail(media.File);
						break;

					//PDF
					case 3:
						// PDF rows load no thumbnail and keep the time hidden.
						iv_play_icon.setVisibility(View.GONE);
						iv_pdf_icon.setVisibility(View.VISIBLE);
						tv_program_track.setText(context.getString(R.string.text_view_pdf));
						break;

					//Text
					case 6:
						// Text rows use the same icon as PDFs and keep the default content label.
						iv_play_icon.setVisibility(View.GONE);
						iv_pdf_icon.setVisibility(View.VISIBLE);
						tv_program_track.setText(context.getString(R.string.text_view_content));
						break;

					default:
						// The row keeps its initial content label and play icon; only the listener
						// learns of the unknown type.
						listener.onUnknownMediaType();
						break;
				}
			}
		}

		@Override
		public void onClick(View view) {
			// Delegated to the adapter so its current click listener is used.
			adapter.fireItemClick(this);
		}
	}
}
