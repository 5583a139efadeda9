/*
 * Binds the single text view of a category row holder by id and clears it again on unbind. The
 * lookup is required, so a layout without that view makes construction throw.
 */
package com.cymelix.checkin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class StatementCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {

    private StatementCategoryAdapter.ViewHolder target;

    @UiThread
    public StatementCategoryAdapter$ViewHolder_ViewBinding(StatementCategoryAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_statement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'tv_statement'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatementCategoryAdapter.ViewHolder target = this.target;
        // Nulling target on the first unbind makes a repeated call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_statement = null;
    }
}
