/*
 * Assigns CircleComplainActivity's refresh layout and recycler view from the views with matching
 * ids, and throws if either is missing or has the wrong type. unbind nulls both fields.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CircleComplainActivity_ViewBinding extends BaseActivity_ViewBinding {
	private CircleComplainActivity target;


	@UiThread
	public CircleComplainActivity_ViewBinding(CircleComplainActivity target) {
		// With no view given, the search root defaults to the activity's decor view.
		this(target, target.getWindow().getDecorView());
	}


	@Override
	public void unbind() {
		CircleComplainActivity target = this.target;
		// target is cleared on the first unbind, so any later call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.swipeRefreshLayout = null;
		target.recyclerView = null;

		super.unbind();
	}


	@UiThread
	public CircleComplainActivity_ViewBinding(CircleComplainActivity target, View source) {
		super(target, source);

		this.target = target;

		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
	}
}
