/*
 * Connects MyRequestFragment's two view fields to their views in the inflated layout, and
 * disconnects them again. The constructor looks up each id as a required view of the stated type,
 * and unbind nulls both fields and the stored target.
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

public class MyRequestFragment_ViewBinding implements Unbinder {
	private MyRequestFragment target;

	@UiThread
	public MyRequestFragment_ViewBinding(MyRequestFragment target, View source) {
		this.target = target;

		target.rv_request = Utils.findRequiredViewAsType(source, R.id.rv_request, "field 'rv_request'", RecyclerView.class);
		target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
	}

	@CallSuper
	@Override
	public void unbind() {
		MyRequestFragment target = this.target;
		// A second unbind throws, because the first one clears the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rv_request = null;
		target.tv_no_data = null;
	}
}
