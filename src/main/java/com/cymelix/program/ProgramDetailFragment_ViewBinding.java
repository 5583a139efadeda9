/*
 * Binds the program-detail fragment's icons, containers, lists and text views to its fields by id.
 * Five containers also get debounced listeners: download, update download, remove download,
 * favourite and share. Three of those five are stored in fields as well; favourite and share are
 * click targets only. The clickable views are held here so unbind() can detach them, and a second
 * unbind() throws.
 */
package com.cymelix.program;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.customwidgets.HTMLTextView;

import butterknife.internal.DebouncingOnClickListener;

public class ProgramDetailFragment_ViewBinding implements Unbinder {
    private ProgramDetailFragment target;
    private View favoriteView;
    private View shareView;
    private View removeDownloadView;
    private View downloadView;
    private View updateDownloadView;

    @UiThread
    public ProgramDetailFragment_ViewBinding(final ProgramDetailFragment target, View source) {
        this.target = target;
        // The iv_* icons only show state; the clicks are taken by the surrounding ll_* containers
        // bound below.
        target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", AppCompatImageView.class);
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", AppCompatImageView.class);
        target.iv_voice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'iv_voice'", AppCompatImageView.class);
        target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", AppCompatImageView.class);
        target.iv_update_download = Utils.findRequiredViewAsType(source, R.id.iv_update_download, "field 'iv_update_download'", AppCompatImageView.class);
        target.iv_online_only = Utils.findRequiredViewAsType(source, R.id.iv_online_only, "field 'iv_online_only'", AppCompatImageView.class);
        // Looked up as a plain View, cast, and kept uncast for listener removal. The description
        // names the method so a missing-view error points at the handler too.
        View view = Utils.findRequiredView(source, R.id.ll_download, "field 'll_download' and method 'manageProgramsDownload'");
        target.ll_download = Utils.castView(view, R.id.ll_download, "field 'll_download'", LinearLayout.class);
        this.downloadView = view;
        // Repeat taps are dropped by the debouncer, so one tap starts one download action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.manageProgramsDownload();
            }
        });
        // The update container has its own handler, separate from the first download.
        View view2 = Utils.findRequiredView(source, R.id.ll_update_download, "field 'll_update_download' and method 'updateDownload'");
        target.ll_update_download = Utils.castView(view2, R.id.ll_update_download, "field 'll_update_download'", LinearLayout.class);
        this.updateDownloadView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.updateDownload();
            }
        });
        target.ll_online_only = Utils.findRequiredViewAsType(source, R.id.ll_online_only, "field 'll_online_only'", LinearLayout.class);
        target.tv_html_desc = Utils.findRequiredViewAsType(source, R.id.tv_html_desc, "field 'tv_html_desc'", HTMLTextView.class);
        // Both RecyclerViews are bound here, but their adapters and layout managers are set
        // elsewhere.
        target.rv_media = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rv_media'", RecyclerView.class);
        target.pb_play_progress = Utils.findRequiredViewAsType(source, R.id.pb_play_progress, "field 'pb_play_progress'", ProgressBar.class);
        // Removing a download is the third listener-bearing container that also fills a field.
        View view3 = Utils.findRequiredView(source, R.id.ll_remove_download, "field 'll_remove_download' and method 'removeDownloadedProgram'");
        target.ll_remove_download = Utils.castView(view3, R.id.ll_remove_download, "field 'll_remove_download'", LinearLayout.class);
        this.removeDownloadView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.removeDownloadedProgram();
            }
        });
        target.tv_remove_download = Utils.findRequiredViewAsType(source, R.id.tv_remove_download, "field 'tv_remove_download'", AppCompatTextView.class);
        target.iv_remove_download = Utils.findRequiredViewAsType(source, R.id.iv_remove_download, "field 'iv_remove_download'", AppCompatImageView.class);
        target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
        target.ll_isMost_comment = Utils.findRequiredViewAsType(source, R.id.ll_isMost_comment, "field 'll_isMost_comment'", LinearLayout.class);
        target.tv_most_recent_comment = Utils.findRequiredViewAsType(source, R.id.tv_most_recent_comment, "field 'tv_most_recent_comment'", AppCompatTextView.class);
        target.rv_most_recent_comment = Utils.findRequiredViewAsType(source, R.id.rv_most_recent_comment, "field 'rv_most_recent_comment'", RecyclerView.class);
        target.tv_add_view_more_comment = Utils.findRequiredViewAsType(source, R.id.tv_add_view_more_comment, "field 'tv_add_view_more_comment'", AppCompatTextView.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", AppCompatTextView.class);
        target.tv_play = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'tv_play'", AppCompatTextView.class);
        target.tv_plays_views = Utils.findRequiredViewAsType(source, R.id.tv_plays_views, "field 'tv_plays_views'", AppCompatTextView.class);
        target.ll_edit_voice = Utils.findRequiredViewAsType(source, R.id.ll_edit_voice, "field 'll_edit_voice'", LinearLayout.class);
        // Favourite and share have no field on the fragment. They are found only to attach
        // listeners, which is why the description names only the method.
        View view4 = Utils.findRequiredView(source, R.id.ll_favorite, "method 'onLIkeDisLike'");
        this.favoriteView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLIkeDisLike();
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.ll_share, "method 'onShareClick'");
        this.shareView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShareClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProgramDetailFragment target = this.target;
        // Throws on a second call, so the fragment must unbind exactly once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind() fail the null check above.
        this.target = null;
        target.iv_like = null;
        target.iv_share = null;
        target.iv_voice = null;
        target.iv_download = null;
        target.iv_update_download = null;
        target.iv_online_only = null;
        target.ll_download = null;
        target.ll_update_download = null;
        target.ll_online_only = null;
        target.tv_html_desc = null;
        target.rv_media = null;
        target.pb_play_progress = null;
        target.ll_remove_download = null;
        target.tv_remove_download = null;
        target.iv_remove_download = null;
        target.ll_comment = null;
        target.ll_isMost_comment = null;
        target.tv_most_recent_comment = null;
        target.rv_most_recent_comment = null;
        target.tv_add_view_more_comment = null;
        target.tv_comment = null;
        target.tv_play = null;
        target.tv_plays_views = null;
        target.ll_edit_voice = null;
        // All five listeners are removed, including the two whose views have no fragment field, so
        // stale clicks cannot reach a detached fragment.
        this.downloadView.setOnClickListener(null);
        this.downloadView = null;
        this.updateDownloadView.setOnClickListener(null);
        this.updateDownloadView = null;
        this.removeDownloadView.setOnClickListener(null);
        this.removeDownloadView = null;
        this.favoriteView.setOnClickListener(null);
        this.favoriteView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
    }
}
