/*
 * Fills CircleCreateActivity's view fields and routes taps on the category text, the avatar and
 * the create button to its single onClick method. Each clickable view is also kept in a private
 * field here so that unbind can remove its listener; the create button has no field in the
 * activity, so the field here is its only handle. Lookups fail fast when a required view is
 * missing or has the wrong type.
 */
package com.solvovio.teacher.module.fxcircle;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CircleCreateActivity_ViewBinding extends BaseActivity_ViewBinding {
	private CircleCreateActivity target;

	/**
	 * These are kept only so unbind can detach the click listeners.
	 */
	private View tvCategoryView;
	private View ivAvatarView;
	private View btCreateView;

	@UiThread
	public CircleCreateActivity_ViewBinding(CircleCreateActivity target) {
		this(target, target.getWindow().getDecorView());
	}


	@Override
	public void unbind() {
		CircleCreateActivity target = this.target;
		// target was nulled by the first unbind, so a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.et_circle_name = null;
		target.et_slogan = null;
		target.tv_category = null;
		target.iv_avatar = null;

		tvCategoryView.setOnClickListener(null);
		tvCategoryView = null;
		ivAvatarView.setOnClickListener(null);
		ivAvatarView = null;
		btCreateView.setOnClickListener(null);
		btCreateView = null;

		super.unbind();
	}


	@UiThread
	public CircleCreateActivity_ViewBinding(CircleCreateActivity target, View source) {
		super(target, source);

		this.target = target;

		target.et_circle_name = Utils.findRequiredViewAsType(source, R.id.et_circle_name, "field 'et_circle_name'", EditText.class);
		target.et_slogan = Utils.findRequiredViewAsType(source, R.id.et_slogan, "field 'et_slogan'", EditText.class);

		View view;
		view = Utils.findRequiredView(source, R.id.tv_category, "field 'tv_category' and method 'onClick'");
		// One lookup serves both the tv_category field and the click listener below.
		target.tv_category = Utils.castView(view, R.id.tv_category, "field 'tv_category'", TextView.class);
		tvCategoryView = view;
		// ButterKnife's debouncing listener ignores a tap that follows another too closely, then
		// forwards to onClick, which switches on the view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onClick'");
		target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
		ivAvatarView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// The create button is looked up only for its click, so no activity field is assigned.
		view = Utils.findRequiredView(source, R.id.bt_create, "method 'onClick'");
		btCreateView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}
}
