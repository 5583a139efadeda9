/*
 * Binds the two views of a statement row holder: the constructor looks up the text view and check
 * box by id inside the row view and stores them in the holder's fields, and unbind clears both
 * fields and drops the stored holder. Both lookups are required, so a row layout missing either id
 * makes construction throw.
 */
package com.cymelix.checkin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

/*****Used for binding the views in viewholder******/
public class StatementAdapter$ViewHolder_ViewBinding implements Unbinder {

    private StatementAdapter.ViewHolder target;

    @UiThread
    public StatementAdapter$ViewHolder_ViewBinding(StatementAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_statement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'tv_statement'", AppCompatTextView.class);
        target.ck_statement = Utils.findRequiredViewAsType(source, R.id.ck_statement, "field 'ck_statement'", AppCompatCheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StatementAdapter.ViewHolder target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_statement = null;
        target.ck_statement = null;
    }
}
