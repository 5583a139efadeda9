/*
 * Generated view binding for MyFriendFragment: the constructor looks up two views in the inflated
 * layout and stores them in the fragment's fields, and unbind clears them again.
 */
package com.cymelix.friends;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class MyFriendFragment_ViewBinding implements Unbinder {
    private MyFriendFragment target;

    @UiThread
    public MyFriendFragment_ViewBinding(MyFriendFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.rv_friend = Utils.findRequiredViewAsType(source, R.id.rv_friend, "field 'rv_friend'", RecyclerView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyFriendFragment target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_friend = null;
        target.tv_no_data = null;
    }
}
