/*
 * Collects the fields for a new circle: an uploaded avatar, a name, a slogan and a category chosen
 * from a list fetched at start. The categories load once in onCreate into the list that the
 * dropdown reads on each tap. The avatar goes from the photo dialog through an upload, and the
 * returned url is kept in avatarUrl. Create checks all four values in order, sends them with the
 * current user's id, then closes the screen and posts an EventMessage.
 */
package com.solvovio.teacher.module.fxcircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.CategoriesBean;
import com.solvovio.teacher.bean.DictBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.utils.PhotoUtils;
import com.solvovio.teacher.utils.PicassoHelper;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.PopDropDown;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleCreateActivity extends BaseActivity {

	@BindView(R.id.iv_avatar)
	ImageView iv_avatar;
	@BindView(R.id.et_circle_name)
	EditText et_circle_name;
	@BindView(R.id.et_slogan)
	EditText et_slogan;
	@BindView(R.id.tv_category)
	TextView tv_category;
	PhotoUtils photoUtils;
	/**
	 * Url returned by the upload; the image is shown from prefix plus this value, but only this
	 * part is sent on create.
	 */
	String avatarUrl;
	/**
	 * Set only by a dropdown pick; until then it stays null, which blocks creation.
	 */
	public String categoryId;
	PopDropDown categoryPopup;
	List<DictBean> categories = new ArrayList<>();

	public static Intent newIntent(BaseActivity activity) {
		return new Intent(activity, CircleCreateActivity.class);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_create);
		loadCategories();
		setTitle(getString(R.string.circle_2));
	}

	/**
	 * Turns each fetched category into a DictBean with the same name and id and appends it, so the
	 * list is filled once, from onCreate.
	 */
	private void loadCategories() {
		new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class)
				.getCoterieCategories()).subscribe(result -> {
			for (CategoriesBean.Category category : result.categories) {
				DictBean bean = new DictBean();
				bean.name = category.category_name;
				bean.id = category.category_id;
				categories.add(bean);
			}
		});
	}

	@OnClick({R.id.tv_category, R.id.iv_avatar, R.id.bt_create})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_category:
				// A new popup is built on every tap over the current categories; before the fetch
				// returns, that list is still empty.
				categoryPopup = new PopDropDown(activity, categories, bean -> {
					categoryPopup.dismiss();
					categoryId = bean.id;
					tv_category.setText(bean.name);
				});
				categoryPopup.showAsDropDown(tv_category);
				break;
			case R.id.iv_avatar:
				// Created here and later used by onActivityResult to hand over the picked image.
				photoUtils = new PhotoUtils(activity);
				photoUtils.setListener(new PhotoUtils.PhotoCallback() {
					@Override
					public void onPhotoSelected(String path) {
						// Uploads the picked file; on success it stores the url and shows the
						// image from prefix plus url.
						UiUtils.uploadFile(activity, new File(path), (prefix, url) -> {
							avatarUrl = url;
							PicassoHelper.loadImageCropped(activity, prefix + url).into(iv_avatar);
						});
					}

					@Override
					public void onLoadingChanged(boolean isLoading) {

					}
				});
				photoUtils.showPhotoDialog();
				break;
			case R.id.bt_create:
				String name = et_circle_name.getText().toString().trim();
				String slogan = et_slogan.getText().toString().trim();
				// Checks run in the order avatar, name, slogan, category and stop at the first one
				// missing, so only one toast shows; name and slogan are trimmed, so input of only
				// spaces counts as empty.
				if (TextUtils.isEmpty(avatarUrl)) {
					showToast("请添加圈子头像");
					return;
				}
				if (TextUtils.isEmpty(name)) {
					showToast("请添加圈子名称");
					return;
				}
				if (TextUtils.isEmpty(slogan)) {
					showToast("请添加圈子口号");
					return;
				}
				if (TextUtils.isEmpty(categoryId)) {
					showToast("请选择圈子类别");
					return;
				}

				new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class)
						.addCoterie(App.currentUser.getUser_id(), categoryId, avatarUrl, name, slogan)).subscribe(result -> {
					// Close this screen, then announce the new circle on the EventBus.
					finish();
					EventBus.getDefault().post(new EventMessage(53, true));
				});
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (photoUtils != null) {
			photoUtils.handlePickResult(requestCode, resultCode, data);
		}
	}
}
