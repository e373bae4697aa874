/*
 * Assigns CircleBanActivity's list, index strip and switch fields from the views with matching
 * ids, and fails fast if a view is missing or has another type. unbind nulls those fields again.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;
import com.suke.widget.SwitchButton;

public class CircleBanActivity_ViewBinding extends BaseActivity_ViewBinding {
	private CircleBanActivity target;


	@UiThread
	public CircleBanActivity_ViewBinding(CircleBanActivity target) {
		// With no view given, the search starts at the activity's whole decor view.
		this(target, target.getWindow().getDecorView());
	}


	@Override
	public void unbind() {
		CircleBanActivity target = this.target;
		// target is nulled on the first unbind, so a second call throws instead of passing
		// silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rv_ban = null;
		target.ll_index = null;
		target.sb_ban = null;

		super.unbind();
	}


	@UiThread
	public CircleBanActivity_ViewBinding(CircleBanActivity target, View source) {
		super(target, source);

		this.target = target;

		target.rv_ban = Utils.findRequiredViewAsType(source, R.id.rv_ban, "field 'rv_ban'", RecyclerView.class);
		target.ll_index = Utils.findRequiredViewAsType(source, R.id.ll_index, "field 'll_index'", LinearLayout.class);
		target.sb_ban = Utils.findRequiredViewAsType(source, R.id.sb_ban, "field 'sb_ban'", SwitchButton.class);
	}
}
