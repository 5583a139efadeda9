/*
 * Attaches the activity's toolbar, title view and PDF view to its fields by resource id, failing
 * at once if any is missing. unbind() releases them for reuse and may run only once per binding.
 */
package com.cymelix.program;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfViewerActivity_ViewBinding implements Unbinder {
    private PdfViewerActivity target;

    @UiThread
    public PdfViewerActivity_ViewBinding(PdfViewerActivity target) {
        // The window's decor view is used as the root, so the views are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PdfViewerActivity_ViewBinding(PdfViewerActivity target, View source) {
        this.target = target;
        target.home_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'home_toolbar'", Toolbar.class);
        target.home_toolbar_title = Utils.findRequiredViewAsType(source, R.id.home_toolbar_title, "field 'home_toolbar_title'", TextView.class);
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PdfViewerActivity target = this.target;
        // A second unbind() throws instead of clearing the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.home_toolbar = null;
        target.home_toolbar_title = null;
        target.pdfView = null;
    }
}
