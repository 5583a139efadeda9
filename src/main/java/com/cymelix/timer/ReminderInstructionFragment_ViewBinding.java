/*
 * Fills ReminderInstructionFragment's pager and tab fields from the inflated layout, failing if
 * either view is missing, and clears both on unbind. unbind works only once; a second call throws
 * because target is already null.
 */
package com.cymelix.timer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.google.android.material.tabs.TabLayout;

public class ReminderInstructionFragment_ViewBinding implements Unbinder
{
    private ReminderInstructionFragment target;

    @UiThread
    public ReminderInstructionFragment_ViewBinding(ReminderInstructionFragment target, View source)
    {
        this.target = target;

        target.vp_reminder = Utils.findRequiredViewAsType(source, R.id.vp_reminder, "field 'vp_reminder'", ViewPager2.class);

        target.reminder_tabs = Utils.findRequiredViewAsType(source, R.id.reminder_tabs, "field 'reminder_tabs'", TabLayout.class);

    }

    @Override
    @CallSuper
    public void unbind()
    {
        ReminderInstructionFragment target = this.target;

        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.vp_reminder = null;
        target.reminder_tabs = null;
    }
}
