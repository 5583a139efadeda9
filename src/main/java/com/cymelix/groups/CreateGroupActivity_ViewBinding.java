/*
 * Binds the seven create-group views, namely toolbar title, toolbar, group-type tabs, name field,
 * description field, upload image and submit button, into the activity's public fields. One
 * constructor takes the activity and searches its whole window, and the other searches a given
 * root view. unbind() releases the activity and those views. It can run only once per binding.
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
 * CreateGroupActivity_ViewBinding class has all the bindings of User Interface Components for CreateGroupActivity
 */
public class CreateGroupActivity_ViewBinding implements Unbinder
{
    /**
     * Held until unbind(). A null value marks the binding as cleared.
     */
    private CreateGroupActivity target;

    /**
     * Binds the views of the activity's window.
     *
     * @param target the target
     */
    @UiThread
    public CreateGroupActivity_ViewBinding(CreateGroupActivity target)
    {
        // Uses the window's decor view as the search root, so every view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Clears all bound views.
     */
    @CallSuper
    @Override
    public void unbind()
    {
        // Copying to a local and then nulling the field means a second unbind() finds null and
        // throws.
        CreateGroupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every bound field drops the activity's references to its views after unbinding.
        target.homeToolbarTitle = null;
        target.toolbar = null;
        target.tb_gruop_type_tab = null;
        target.edt_group_name = null;
        target.edt_group_desc = null;
        target.iv_upload=null;
        target.btn_submit=null;

    }

    /**
     * Must run on the UI thread, because it reads views from the given root.
     */
    @UiThread
    public CreateGroupActivity_ViewBinding(CreateGroupActivity target, View source)
    {
        this.target = target;

        // ButterKnife fails here if the id is missing or the view has another type. The quoted
        // field name is used in that error message.
        target.homeToolbarTitle = Utils.findRequiredViewAsType(source, R.id.home_toolbar_title, "field 'homeToolbarTitle'",TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",Toolbar.class);
        target.tb_gruop_type_tab = Utils.findRequiredViewAsType(source, R.id.tb_gruop_type_tab, "field 'tb_gruop_type_tab'",TabLayout.class);
        target.edt_group_name = Utils.findRequiredViewAsType(source, R.id.edt_group_name, "field 'edt_group_name'",AppCompatEditText.class);
        target.edt_group_desc = Utils.findRequiredViewAsType(source, R.id.edt_group_desc, "field 'edt_group_desc'",ActionEditText.class);
        target.iv_upload = Utils.findRequiredViewAsType(source, R.id.iv_upload,"field 'iv_upload'",RoundedImageView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit,"field 'btn_submit'",AppCompatButton.class);
    }
}
