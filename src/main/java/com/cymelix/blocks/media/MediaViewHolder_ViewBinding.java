/*
 * Wires a MediaViewHolder to its inflated item layout. The constructor looks up sixteen views by
 * id and stores each one in a field of the holder. It also attaches click handlers to the three
 * cards: two of them call onPlayIconClick and one calls onPdfDownloadClick. The card views are
 * kept in this object as well, so that unbind can detach their listeners. unbind may run at most
 * once after construction; it nulls every field it set and releases the holder.
 */
package com.cymelix.blocks.media;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class MediaViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private MediaViewHolder target;

  /**
   * Kept only so that unbind can remove the click listener set on this card.
   */
  private View viewCvDownload;

  private View viewCvMedia;

  private View viewCvDownloadPdf;

  /**
   * Must run on the UI thread, and source is the root of the inflated layout. Every lookup below
   * throws if its id is absent or the view has the wrong type, and the message names the field.
   */
  @UiThread
  public MediaViewHolder_ViewBinding(final MediaViewHolder target, View source) {
    this.target = target;

    View view;
    target.tv_program_title = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", AppCompatTextView.class);
    target.tv_block_title = Utils.findRequiredViewAsType(source, R.id.tv_block_title, "field 'tv_block_title'", AppCompatTextView.class);
    target.tv_block_description = Utils.findRequiredViewAsType(source, R.id.tv_block_description, "field 'tv_block_description'", AppCompatTextView.class);
    target.tv_duration_text = Utils.findRequiredViewAsType(source, R.id.tv_duration_text, "field 'tv_duration_text'", AppCompatTextView.class);
    target.tv_ext = Utils.findRequiredViewAsType(source, R.id.tv_ext, "field 'tv_ext'", AppCompatTextView.class);
    target.tv_file_name = Utils.findRequiredViewAsType(source, R.id.tv_file_name, "field 'tv_file_name'", AppCompatTextView.class);
    target.iv_video_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_video_thumbnail, "field 'iv_video_thumbnail'", AppCompatImageView.class);
    target.iv_play_audio = Utils.findRequiredViewAsType(source, R.id.iv_play_audio, "field 'iv_play_audio'", AppCompatImageView.class);
    target.iv_pdf_icon = Utils.findRequiredViewAsType(source, R.id.iv_pdf_icon, "field 'iv_pdf_icon'", AppCompatImageView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", AppCompatImageView.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", AppCompatImageView.class);
    target.iv_pdf = Utils.findRequiredViewAsType(source, R.id.iv_pdf, "field 'iv_pdf'", AppCompatImageView.class);
    // The view is fetched untyped first so that one reference can be cast into the field, stored
    // for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.cv_download, "field 'cv_download' and method 'onPlayIconClick'");
    target.cv_download = Utils.castView(view, R.id.cv_download, "field 'cv_download'", CardView.class);
    viewCvDownload = view;
    // The debouncing listener drops a second tap that arrives before the previous one has been
    // handled, so rapid taps call onPlayIconClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayIconClick();
      }
    });
    // The media card shares onPlayIconClick with the download card, so tapping either one triggers
    // the same action.
    view = Utils.findRequiredView(source, R.id.cv_media, "field 'cv_media' and method 'onPlayIconClick'");
    target.cv_media = Utils.castView(view, R.id.cv_media, "field 'cv_media'", CardView.class);
    viewCvMedia = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayIconClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_download_pdf, "field 'cv_download_pdf' and method 'onPdfDownloadClick'");
    target.cv_download_pdf = Utils.castView(view, R.id.cv_download_pdf, "field 'cv_download_pdf'", CardView.class);
    viewCvDownloadPdf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPdfDownloadClick();
      }
    });
    target.ll_block_header = Utils.findRequiredViewAsType(source, R.id.ll_block_header, "field 'll_block_header'", LinearLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaViewHolder target = this.target;
    // Because target is cleared first, any later unbind call fails here instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_program_title = null;
    target.tv_block_title = null;
    target.tv_block_description = null;
    target.tv_duration_text = null;
    target.tv_ext = null;
    target.tv_file_name = null;
    target.iv_video_thumbnail = null;
    target.iv_play_audio = null;
    target.iv_pdf_icon = null;
    target.iv_image = null;
    target.iv_download = null;
    target.iv_pdf = null;
    target.cv_download = null;
    target.cv_media = null;
    target.cv_download_pdf = null;
    target.ll_block_header = null;

    // The listeners are removed so the cards no longer reach the holder through the anonymous
    // listener classes.
    viewCvDownload.setOnClickListener(null);
    viewCvDownload = null;
    viewCvMedia.setOnClickListener(null);
    viewCvMedia = null;
    viewCvDownloadPdf.setOnClickListener(null);
    viewCvDownloadPdf = null;
  }
}
