/*
 * Binds the same seven views, by the same ids the create-group binding uses, into
 * EditGroupActivity's public fields. One constructor searches the activity's whole window, and the
 * other searches a given root. unbind() releases the activity and clears every field. A second
 * call throws.
 */
package com.cymelix.groups;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.utility.ActionEditText;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * This class binds the components of Edit Group Activity
 */

public class EditGroupActivity_ViewBinding implements Unbinder {
    /** The bound activity. */
    private EditGroupActivity target;

    /**
     * Instantiates a new main binding.
     *
     * @param target the target
     */
    @UiThread
    public EditGroupActivity_ViewBinding(EditGroupActivity target) {
        // Delegates with the decor view as root, so lookups cover the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Unbind.
     */
    @CallSuper
    @Override
    public void unbind() {
        // The local copy lets the field be nulled first, so any later unbind() call sees null and
        // throws.
        EditGroupActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity holds no references to the bound views.
        target.homeToolbarTitle = null;
        target.toolbar = null;
        target.tb_gruop_type_tab = null;
        target.edt_group_name = null;
        target.edt_group_desc = null;
        target.iv_upload = null;
        target.btn_submit = null;

    }

    /**
     * Instantiates a new main binding.
     *
     * @param target the target
     * @param source the source
     */
    @UiThread
    public EditGroupActivity_ViewBinding(EditGroupActivity target, View source) {
        // Must run on the UI thread, because the lookups read the view hierarchy.
        this.target = target;

        // Each lookup throws if the id is absent or has another type. The quoted field name
        // appears in that error.
        target.homeToolbarTitle = Utils.findRequiredViewAsType(source, R.id.home_toolbar_title,
                "field 'homeToolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        target.tb_gruop_type_tab = Utils.findRequiredViewAsType(source, R.id.tb_gruop_type_tab,
                "field 'tb_gruop_type_tab'", TabLayout.class);
        target.edt_group_name = Utils.findRequiredViewAsType(source, R.id.edt_group_name,
                "field 'edt_group_name'", AppCompatEditText.class);
        target.edt_group_desc = Utils.findRequiredViewAsType(source, R.id.edt_group_desc,
                "field 'edt_group_desc'", ActionEditText.class);
        target.iv_upload = Utils.findRequiredViewAsType(source, R.id.iv_upload,
                "field 'iv_upload'", RoundedImageView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit,
                "field 'btn_submit'", AppCompatButton.class);
    }
}
