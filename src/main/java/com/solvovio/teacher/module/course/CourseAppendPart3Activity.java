/*
 * Screen for entering one attachment's title, description and a single file, either as a new
 * attachment or by editing a JSON-encoded SectionData passed in the intent. The file comes from
 * one of two paths: picking from the resources screen, whose choice is handled in onEvent for
 * EventMessage code 50, or picking from the local gallery through PhotoUtils. Either path fills
 * sectionUrl, fileName and fileType. The confirm button turns these into a SectionData, posts it
 * on EventBus and finishes. The post uses code 34 or 35 depending only on whether sectionJson was
 * supplied.
 */
package com.solvovio.teacher.module.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.ResourcesBean;
import com.solvovio.teacher.bean.SectionData;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.resources.ResourcesActivity;
import com.solvovio.teacher.network.api.ClassAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.PhotoUtils;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.PopOptionBottom;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CourseAppendPart3Activity extends BaseActivity {
     @BindView(R.id.et_title)
     EditText et_title;
     @BindView(R.id.et_info)
     EditText et_info;
     @BindView(R.id.tv_append)
     TextView  tv_append;
     @BindView(R.id.tv_file_name)
     TextView  tv_file_name;
     @BindView(R.id.iv_file_type)
     ImageView iv_file_type;
     @BindView(R.id.ll_upload_info)
     LinearLayout ll_upload_info;

     /**
      * section is null for a new attachment and holds the decoded SectionData when editing.
      */
     SectionData   section;
     String        fileName;
     int           fileType;
     /**
      * Starts empty, and an empty value makes confirm refuse to finish.
      */
     String        sectionUrl = "";
     /**
      * Created only when the local option is chosen, and a new one is made for each such pick.
      */
     PhotoUtils    photoUtils;
     /**
      * Raw intent extra. A null or empty value marks a new attachment.
      */
     String sectionJson;

     private void setupConfirmButton(){
          // Confirm handler. The checks run in order, so with both the title and the file empty
          // only the title toast appears.
          btnRight.setOnClickListener(view -> {
               if (isFastClick()) {
                    return;
               }
               String title = et_title.getText().toString();
               String info = et_info.getText().toString();
               if (TextUtils.isEmpty(title)) {
                    showToast("请填写附件标题");
                    return;
               }
               if (TextUtils.isEmpty(sectionUrl)) {
                    showToast("请添加视频、音频或图片");
                    return;
               }
               // A new attachment gets a fresh SectionData with 0 as its first argument. An edited
               // one has the decoded object's fields overwritten in place, which keeps any other
               // values it carried from the JSON.
               if (section == null) {
                    section = new SectionData(0, title, info, sectionUrl, fileType,
                                              fileName);
               } else {
                    section.type      = fileType;
                    section.title     = title;
                    section.section_desc = info;
                    section.section_url  = sectionUrl;
                    section.file_name    = fileName;
               }
               // Code 34 for a new attachment and 35 for an edited one; in both cases the posted
               // object is the section instance held here.
               if (TextUtils.isEmpty(sectionJson)) {
                    EventBus.getDefault().post(new EventMessage(34, section));
               } else {
                    EventBus.getDefault().post(new EventMessage(35, section));
               }
               UiUtils.hideSoftInput(activity);
               finish();
          });
     }

     private void updateFileTypeIcon(){
          // Sets the background, not the image source. A value outside 1 to 4, such as the initial
          // 0, leaves the previous icon in place; for example, fileType 3 shows the pdf icon.
          switch (fileType) {
          //1：音频  2：视频  3：pdf文件  4：图片
          case 1:
               iv_file_type.setBackgroundResource(R.mipmap.icon_course_music);
               break;
          case 2:
               iv_file_type.setBackgroundResource(R.mipmap.icon_course_play);
               break;
          case 3:
               iv_file_type.setBackgroundResource(R.mipmap.icon_course_pdf);
               break;
          case 4:
               iv_file_type.setBackgroundResource(R.mipmap.icon_course_img);
               break;
          }
     }

     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          // Every result is handed to the PhotoUtils created by the local option.
          if (photoUtils != null) {
               photoUtils.onActivityResult(requestCode, resultCode, data);
          }
     }

     @OnClick({R.id.tv_reload, R.id.tv_append, R.id.tv_del})
     public void onClick(View view) {
          // Reload and append share one path: both open the same source menu, so reload simply
          // picks a file that replaces the current one.
          switch (view.getId()) {
          case R.id.tv_reload:
          case R.id.tv_append:
               UiUtils.hideSoftInput(activity);
               PopOptionBottom bottom = new PopOptionBottom(activity,
                                                            R.layout.pop_append_file);
               bottom.setMenu("资料库", R.id.btn1, v -> {
                    bottom.dismiss();
                    // Passes 2 and 50 to the resources screen; 50 is the code that onEvent below
                    // handles.
                    startActivity(ResourcesActivity.createIntent(activity, 2, 50));
               });
               bottom.setMenu("本地", R.id.btn2, v -> {
                    bottom.dismiss();
                    photoUtils = new PhotoUtils(activity);
                    // The new PhotoUtils is given a listener built around this activity before the
                    // gallery opens.
                    photoUtils.setListener(new CourseAppendPhotoListener(this));
                    photoUtils.openGallery();
               });
               bottom.show();
               break;
          case R.id.tv_del:
               // Delete restores the append button's icon and clickability and hides the file row.
               // Only sectionUrl is cleared, so confirm is refused until another file is chosen,
               // while fileName and fileType keep their old values.
               tv_append.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_append, 0, 0, 0);
               tv_append.setClickable(true);
               ll_upload_info.setVisibility(View.GONE);
               sectionUrl = "";
               break;
          }
     }

     @Override
     protected void onCreate(@Nullable Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_course_append_part3);
          setTitle("添加附件");
          setLeftText(getString(R.string.cancel));
          setRightTextOnly(getString(R.string.confirm));
          rightText.setTextColor(ContextCompat.getColor(activity, R.color.green_3));

          // Gson decodes the extra into a SectionData. Its fields are then copied into the form
          // and into the file state, so confirm works without picking the file again.
          sectionJson = getIntent().getStringExtra("sectionJson");
          if (!TextUtils.isEmpty(sectionJson)) {
               section = new Gson().fromJson(sectionJson,new TypeToken<SectionData>(){}.getType());
               ll_upload_info.setVisibility(View.VISIBLE);
               et_title.setText(section.title);
               et_info.setText(section.section_desc);
               tv_file_name.setText(section.file_name);
               fileName = section.file_name;
               sectionUrl = section.section_url;
               fileType = section.type;
               // fileType from the JSON holds until the server's answer replaces it, and the icon
               // is drawn only when that answer arrives.
               loadFileType(sectionUrl);
               // The append button loses its icon and stops taking clicks because a file is
               // already attached; delete reverses this.
               tv_append.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
               tv_append.setClickable(false);
          }
          // EventBus registration comes after the form is filled, so no event is delivered before
          // section and the fields are set up.
          setupConfirmButton();
          EventBus.getDefault().register(this);
     }

     @Override
     protected void onDestroy() {
          super.onDestroy();
          // Unregistering on destroy stops the bus from holding and calling this activity.
          EventBus.getDefault().unregister(this);
     }

     @Subscribe
     public void onEvent(EventMessage msg) {
          // Only code 50 is handled, and its data must be a ResourcesBean.Resources or the cast
          // throws.
          if (msg.code == 50) {
               ll_upload_info.setVisibility(View.VISIBLE);
               tv_append.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
               tv_append.setClickable(false);

               ResourcesBean.Resources  resources1 = (ResourcesBean.Resources) msg.data;
               // The three file fields are replaced together and the icon is redrawn from the new
               // type; for example, a resource with type 2 shows the play icon.
               fileType = resources1.type;
               sectionUrl = resources1.url;
               fileName = resources1.name;
               tv_file_name.setText(fileName);

               updateFileTypeIcon();
          }
     }

     /**
      * sectionJson may be null for a new attachment, and onCreate treats null and empty the same
      * way.
      */
     public static Intent newIntent(BaseActivity activity,String sectionJson) {
          return new Intent(activity, CourseAppendPart3Activity.class).putExtra("sectionJson",sectionJson);
     }

     final void loadFileType(String url){
          // Asks the server for the type of the file at url. When the answer arrives it overwrites
          // fileType and redraws the icon.
          new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class).getResourceType(url))
                  .subscribe(it->{
                       fileType = it.type;
                       updateFileTypeIcon();
                  });
     }
}
