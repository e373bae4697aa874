/*
 * Composes a post for a circle. The user types a title and fills a grid of tiles with images, up
 * to nine, or a video; each file is picked and uploaded through a transparent helper activity. The
 * list of ImgUpload tiles is shared by the activity and its adapter: a tile with showAdd set is
 * the add tile, and onActivityResult fills whichever tile was tapped, as recorded in
 * selectedPosition. "发布" sends the title, the comma-joined file URLs and the media type in one
 * request; on success it finishes and passes an EventMessage to the default EventBus.
 */
package com.solvovio.teacher.module.fxcircle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.ImgUpload;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.ImgUploadTransparentActivity;
import com.solvovio.teacher.module.common.VideoUploadTransparentActivity;
import com.solvovio.teacher.network.api.FxCircleAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.FileTypeUtils;
import com.solvovio.teacher.utils.BitmapUtils;
import com.solvovio.teacher.utils.GridSpacingItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PublicActivity extends BaseActivity {

    /**
     * The type string becomes mediaType, where "1" means images and "2" means video.
     */
    public static Intent createIntent(Context context, String coterieId, String type) {
        return new Intent(context, PublicActivity.class)
                .putExtra("coterie_id", coterieId)
                .putExtra("type", type);
    }

    @BindView(R.id.rv_public)
    RecyclerView rv_public;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * Tiles in display order; the adapter holds this same list, so every change here must be
     * followed by notifyDataSetChanged.
     */
    List<ImgUpload> uploads = new ArrayList<>();
    ImgUploadAdapter imageAdapter;
    /**
     * Index of the last tapped tile; onActivityResult writes its result into that tile.
     */
    int selectedPosition;
    String coterieId;
    int maxImageCount = 9;
    /**
     * Five minutes in seconds, compared with video durations after they are converted from
     * milliseconds.
     */
    int maxVideoSeconds = 5 * 60;
    String mediaType = "1";//1图片2视频

    /**
     * Builds the post parameters, passing each one through putIfNotEmpty. Add tiles are skipped
     * and the remaining URLs are joined with commas, so a.jpg and b.jpg give "a.jpg,b.jpg".
     */
    private void publishPost() {
        Map<String, String> params = new HashMap<>();
        putIfNotEmpty(params, "coterie_id", coterieId);
        putIfNotEmpty(params, "title", et_content.getText().toString().trim());
        String files = "";
        for (ImgUpload upload : uploads) {
            if (upload.showAdd) continue;
            if (files.length() > 0) files += ",";
            files += upload.url;
        }
        String type = mediaType;
        if (TextUtils.isEmpty(files)) {
            // With no uploaded file the post goes out as type "5" and no files key is added; the
            // field keeps its value for the tiles and the next attempt.
            type = "5";
        } else {
            putIfNotEmpty(params, "files", files);
        }
        putIfNotEmpty(params, "type", type);

        // On success it toasts, finishes and builds the EventMessage with code 54; errors go to
        // ResultSubscriber.errorAction.
        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).addDynamic(params)).subscribe(result -> {
            showToast("发布成功");
            finish();
            EventBus.getDefault().post(new EventMessage(54, true));
        }, ResultSubscriber.errorAction);
    }

    /**
     * Appends one add tile and redraws; onCreate calls this after initViews, so the adapter
     * already exists.
     */
    private void addAddButton() {
        uploads.add(new ImgUpload(true));
        imageAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        setTitle("发帖");
        setRightTextWithAction("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) return;
                publishPost();
            }
        });

        // Any value other than "1", including null when the extra is missing, gets the video tip.
        if ("1".equals(mediaType)) tv_tip.setText("最多上传9张图片");
        else tv_tip.setText("视频不超过五分钟");

        rv_public.setLayoutManager(new GridLayoutManager(activity, 3));
        rv_public.addItemDecoration(new GridSpacingItemDecoration(3, dpToPx(6.0F), false, 0));
        imageAdapter = new ImgUploadAdapter(uploads);
        imageAdapter.bindToRecyclerView(rv_public);
        // Any tile, filled or add, opens a picker: request code 0 for images, 1 for video.
        // onActivityResult does not tell these codes apart.
        imageAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectedPosition = position;
            if ("1".equals(mediaType)) {
                startActivityForResult(ImgUploadTransparentActivity.newIntent(activity), 0);
            } else {
                startActivityForResult(VideoUploadTransparentActivity.createIntent(activity), 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves every tile unchanged; data is read only on RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }

        String url = data.getStringExtra("url");
        String path = data.getStringExtra("path");
        // The tapped tile is overwritten in place, so tapping a filled tile replaces its file.
        ImgUpload upload = uploads.get(selectedPosition);
        upload.showAdd = false;
        upload.url = url;
        upload.path = path;

        // An add tile is appended only for images, when the filled tile was the last one and fewer
        // than nine tiles exist. With 7 images plus the add tile at index 7, filling it gives 9
        // tiles (8 images and a new add tile); filling the add tile at index 8 adds nothing,
        // leaving nine images. Video never gets a second tile.
        if ("1".equals(mediaType) && uploads.size() < maxImageCount && selectedPosition == uploads.size() - 1) {
            uploads.add(new ImgUpload(true));
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_public);

        coterieId = getIntent().getStringExtra("coterie_id");
        // Has no default, so a missing extra leaves mediaType null and overrides the initial "1".
        mediaType = getIntent().getStringExtra("type");

        initViews();
        addAddButton();
    }

    /**
     * Draws each tile from the shared uploads list and wires its close button.
     */
    class ImgUploadAdapter extends BaseQuickAdapter<ImgUpload, BaseViewHolder> {

        public ImgUploadAdapter(@Nullable List<ImgUpload> data) {
            super(R.layout.item_circle_public, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ImgUpload item) {
            if (item.showAdd) {
                helper.setImageResource(R.id.iv_one, R.mipmap.icon_circle_append);
            } else {
                // For a video tile the duration is read from the local path and converted to
                // seconds; 301000 ms gives 301, which is over 300, so the list is reset. This runs
                // again each time the tile is rebound.
                if ("2".equals(mediaType)) {
                    // 视频，计算时长
                    Observable.create((Observable.OnSubscribe<Integer>) subscriber -> {
                        subscriber.onNext(FileTypeUtils.getDuration(item.path));
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(duration -> {
                        int seconds = duration / 1000;
                        if (seconds > maxVideoSeconds) {
                            showToast("视频时长不能超过5分钟");
                            // Resets the whole list to a single add tile, discarding the video
                            // just chosen.
                            uploads.clear();
                            uploads.add(new ImgUpload(true));
                            notifyDataSetChanged();
                        } else {
                            // 生成缩略图
                            Observable.create((Observable.OnSubscribe<Bitmap>) subscriber -> {
                                // The thumbnail is made from the local file path, only for videos
                                // within the limit.
                                subscriber.onNext(BitmapUtils.getVideoThumbnail(item.path));
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap -> {
                                ((ImageView) helper.getView(R.id.iv_one)).setImageBitmap(bitmap);
                                helper.setGone(R.id.ibtn_close, true);
                            });
                        }
                    });
                } else {
                    ((ImageView) helper.getView(R.id.iv_one)).setImageURI(Uri.fromFile(new File(item.path)));
                }
            }

            helper.setGone(R.id.ibtn_close, !item.showAdd);
            // 视频播放图标
            helper.setGone(R.id.iv_play, "2".equals(mediaType) && !item.showAdd);

            helper.getView(R.id.ibtn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes this tile's item from the shared list.
                    uploads.remove(item);
                    // only one add tile at the end of the list
                    boolean hasAddTile = !uploads.isEmpty() && uploads.get(uploads.size() - 1).showAdd;
                    // Re-adds an add tile only when fewer than nine tiles remain and the last one
                    // is not already an add tile; removing one of nine images leaves eight and
                    // appends one, so exactly one add tile stays at the end.
                    if (uploads.size() < maxImageCount && !hasAddTile) uploads.add(new ImgUpload(true));
                    notifyDataSetChanged();
                }
            });
        }
    }

}
