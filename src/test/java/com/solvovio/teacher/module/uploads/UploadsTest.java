/*
 * Drives the app's shared screens under Robolectric: file, image and video upload screens, audio
 * and video recorders, text input, and the image viewers. Pickers are answered with local files
 * through Uploads.pick, and every uploaded file's URL is downloaded again to prove the bytes went
 * up and came back. A fake cropper registered with the shadow package manager stands in for a crop
 * app. The audio recorder is driven with raw touch events, and its result is caught on the default
 * EventBus. The video recorder's surface callbacks are invoked by hand.
 */
package com.solvovio.teacher.module.uploads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvovio.teacher.R;
import com.solvovio.teacher.Screens;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.common.AudioRecordActivity;
import com.solvovio.teacher.module.common.FileUpload2Activity;
import com.solvovio.teacher.module.common.FileUploadActivity;
import com.solvovio.teacher.module.common.ImageViewActivity;
import com.solvovio.teacher.module.common.ImgUploadActivity;
import com.solvovio.teacher.module.common.ImgUploadTransparentActivity;
import com.solvovio.teacher.module.common.InputActivity;
import com.solvovio.teacher.module.common.PhotoViewActivity;
import com.solvovio.teacher.module.common.VideoRecordingActivity;
import com.solvovio.teacher.module.common.VideoUploadActivity;
import com.solvovio.teacher.module.common.VideoUploadTransparentActivity;
import com.solvovio.teacher.module.resources.ResourcesEditActivity;
import com.solvovio.teacher.view.ViewPagerFixed;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.util.DataSource;

/** Pickers, uploads (Qiniu SDK against the local upload host), recorders, input and image viewers. */
@RunWith(RobolectricTestRunner.class)
public class UploadsTest {

    @Before
    public void setUp() {
        // Obtains the local API server, which also serves as the upload host, before each test.
        Uploads.server();
    }

    private static Intent upload(ResourcesEditActivity edit) {
        // Tapping add on the editor starts the upload screen for a result. The returned request
        // intent lets a test both launch that screen and later feed its result back with the same
        // request.
        Screens.click(edit, R.id.ibtn_add);
        return Uploads.started(edit).intent;
    }

    /** Chooses an entry of PhotoUtils' dialog (0 camera, 1 album). */
    private static void choose(int which) {
        // Picks the newest dialog, which is PhotoUtils' chooser. Position and id are passed the
        // same, and idling runs the click handler that starts the camera or album.
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        d.getListView().performItemClick(null, which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void fileUploadRefusesAWrongExtensionThenUploadsAndReturnsUrlAndPath() {
        Screens.signIn("13750100001", "secret12");
        ResourcesEditActivity edit = Screens.launch(ResourcesEditActivity.createIntent(RuntimeEnvironment.getApplication(), ResourcesEditActivity.TYPE_AUDIO));
        Intent req = upload(edit);
        FileUploadActivity up = Screens.launch(req);
        // The audio editor's upload screen wants mp3, so a pdf must be refused with a dialog
        // rather than uploaded.
        Uploads.pick(up, Uploads.file("notes.pdf", "%PDF"));
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择mp3文件", shadowOf(box).getMessage().toString());
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the dialog is dismissed the screen expects another pick, which is answered with a
        // valid mp3.
        Uploads.pick(up, Uploads.file("song.mp3", "ID3 song"));
        Intent r = Uploads.result(up);
        // Downloading the returned url must yield exactly the bytes written to the file.
        assertEquals("ID3 song", Uploads.download(r.getStringExtra("url")));
        // Returned against the same request intent, so the editor matches its request and shows
        // the path extra.
        shadowOf(edit).receiveResult(req, Activity.RESULT_OK, r);
        assertEquals(r.getStringExtra("path"), text(edit, R.id.tv_path));

        FileUpload2Activity up2 = Screens.launch(FileUpload2Activity.createIntent(RuntimeEnvironment.getApplication(), "video|audio"));
        Uploads.pick(up2, Uploads.file("tune.mp3", "tune"));
        Intent r2 = Uploads.result(up2);
        // With "video|audio" allowed, an mp3 comes back with fileType 1.
        assertEquals(1, r2.getIntExtra("fileType", 0));
        assertEquals("tune", Uploads.download(r2.getStringExtra("url")));
    }

    @Test
    public void unreadablePickAsksForAnotherFile() {
        Screens.signIn("13750100005", "secret12");
        FileUpload2Activity up2 = Screens.launch(FileUpload2Activity.createIntent(RuntimeEnvironment.getApplication(), "video|audio"));
        ShadowActivity.IntentForResult r = Uploads.started(up2);
        // A content URI whose provider does not exist cannot be opened, which must lead to the
        // retry dialog.
        shadowOf(up2).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://no.such.provider/doc/1")));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("无法读取该文件，请重新选择", shadowOf(box).getMessage().toString());
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After OK the screen starts the picker again, so a normal pick can still complete.
        Uploads.pick(up2, Uploads.file("tune2.mp3", "tune2"));
        assertEquals("tune2", Uploads.download(Uploads.result(up2).getStringExtra("url")));
    }

    @Test
    public void imageUploadReturnsTheImageUrl() {
        Screens.signIn("13750100002", "secret12");
        ResourcesEditActivity edit = Screens.launch(ResourcesEditActivity.createIntent(RuntimeEnvironment.getApplication(), ResourcesEditActivity.TYPE_IMAGE));
        ImgUploadActivity img = Screens.launch(upload(edit));
        // Entry 1 selects the album, so the next started activity is the image picker.
        choose(1);
        Uploads.pick(img, Uploads.file("cover.jpg", "jpeg cover"));
        assertEquals("jpeg cover", Uploads.download(Uploads.result(img).getStringExtra("img_url")));

        ImgUploadTransparentActivity t = Screens.launch(ImgUploadTransparentActivity.newIntent(RuntimeEnvironment.getApplication()));
        choose(1);
        File photo = Uploads.file("photo.png", "png photo");
        Uploads.pick(t, photo);
        Intent r = Uploads.result(t);
        // The transparent variant also returns the local path of the picked file, not just the
        // uploaded url.
        assertEquals(photo.getPath(), r.getStringExtra("path"));
        assertEquals("png photo", Uploads.download(r.getStringExtra("url")));
    }

    /** Crop on (the avatar's 9:9): the camera's photo reaches the cropper as a content link it can read; the cropped image is uploaded. */
    @Test
    public void cameraPhotoIsCroppedThroughAContentLink() throws Exception {
        Screens.signIn("13750100007", "secret12");
        ComponentName cropper = new ComponentName("crop.app", "crop.app.CropActivity");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(cropper);
        IntentFilter crop = new IntentFilter("com.android.camera.action.CROP");
        crop.addCategory(Intent.CATEGORY_DEFAULT);
        crop.addDataType("image/*");
        pm.addIntentFilterForActivity(cropper, crop);
        // Crop enabled with a 9 by 9 aspect.
        ImgUploadActivity img = Screens.launch(ImgUploadActivity.newIntentWithOptions(RuntimeEnvironment.getApplication(), true, 9, 9));
        // Entry 0 selects the camera.
        choose(0);
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The camera returns an 8×8 thumbnail in the "data" extra, as a camera app hands back a
        // bitmap.
        shadowOf(img).receiveResult(Uploads.started(img).intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // The next activity started for a result is the crop request built from that photo.
        Intent asked = Uploads.started(img).intent;
        assertEquals("content", asked.getData().getScheme());
        try (InputStream in = img.getContentResolver().openInputStream(asked.getData())) {
            // The content link must open through the resolver and decode back to the 8-pixel-wide
            // photo.
            assertEquals(8, BitmapFactory.decodeStream(in).getWidth());
        }
        // The cropper answers with a 6×6 bitmap; that image is what gets uploaded.
        shadowOf(img).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888)));
        assertTrue(Uploads.download(Uploads.result(img).getStringExtra("img_url")).length() > 0);
    }

    @Test
    public void videoUploadShowsProgressAndReturnsTheKey() {
        Screens.signIn("13750100003", "secret12");
        ResourcesEditActivity edit = Screens.launch(ResourcesEditActivity.createIntent(RuntimeEnvironment.getApplication(), ResourcesEditActivity.TYPE_VIDEO));
        VideoUploadActivity v = Screens.launch(upload(edit));
        // Submitting before any video is chosen must only toast.
        Screens.click(v, R.id.btn_submit);
        assertEquals("请上传视频", Screens.lastToast());
        // Grows the text one ASCII digit at a time until it reaches 5 << 20 = 5,242,880
        // characters. That is also the byte count, so the size label reads 5.0 MB.
        StringBuilder big = new StringBuilder("mp4 clip");
        while (big.length() < 5 << 20) big.append(big.length() % 10);   // over 4 MB: the SDK sends it in blocks
        File clip = Uploads.file("clip.mp4", big.toString());
        // Registers a 95,400 ms duration for this file path; the result's timelength of 95 is that
        // duration in whole seconds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(95400, 0));
        choose(1);
        Uploads.pick(v, clip);
        // The submit button stays hidden until the upload ends.
        Screens.waitFor("upload done", () -> v.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        // Runs layout and posted work so the progress views show their final state before they are
        // checked.
        Uploads.settle();
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_progress).getVisibility());
        assertEquals("5.0 MB", text(v, R.id.tv_file_length));
        Screens.click(v, R.id.btn_submit);
        Intent r = Uploads.result(v);
        assertEquals(95, r.getIntExtra("timelength", 0));
        assertEquals(clip.getPath(), r.getStringExtra("path"));
        // The url extra holds only the key, so the download host from the system properties is
        // prefixed to fetch the bytes.
        assertEquals(big.toString(), Uploads.download(System.getProperty("download.host") + r.getStringExtra("url")));   // the bare key

        VideoUploadTransparentActivity t = Screens.launch(VideoUploadTransparentActivity.createIntent(RuntimeEnvironment.getApplication()));
        choose(1);
        Uploads.pick(t, Uploads.file("clip2.mp4", "second clip"));
        assertEquals("second clip", Uploads.download(Uploads.result(t).getStringExtra("url")));
    }

    /**
     * Records every EventMessage posted on the bus it is registered with, in arrival order.
     */
    public static class Events {
        final List<EventMessage<?>> got = new ArrayList<>();

        @Subscribe
        public void on(EventMessage<?> m) {
            got.add(m);
        }
    }

    @Test
    public void audioIsRecordedByHoldingAndPublishedAsEvent56() {
        Screens.signIn("13750100004", "secret12");
        Screens.realTimeMicrophone();
        Events events = new Events();
        // Registered before the screen opens so no event is missed. The finally block unregisters
        // it and clears the recorder source so later tests start clean.
        EventBus.getDefault().register(events);
        try {
            AudioRecordActivity a = Screens.launch(new Intent(RuntimeEnvironment.getApplication(), AudioRecordActivity.class));
            // Confirming before anything is recorded must only toast.
            Screens.click(a, R.id.btn_right);
            assertEquals("请录制音频", Screens.lastToast());
            View hold = a.findViewById(R.id.ll_record_voice);
            // sliding up more than 80 px cancels: the clip is dropped
            hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
            // The second counter must reach 1 before the finger moves, so there is a clip to drop.
            Screens.waitFor("one second recorded", () -> "1".equals(text(a, R.id.tv_time_length)));
            // Moving from y 500 to 400 is 100 px upward, past the cancel distance, which shows the
            // cancel hint.
            hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_cancel_record).getVisibility());
            hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
            // Releasing there drops the clip: the playback row hides and the counter resets to 0.
            assertEquals(View.GONE, a.findViewById(R.id.ll_music).getVisibility());
            assertEquals("0", text(a, R.id.tv_time_length));

            // A second hold released at the same height keeps its one-second clip.
            hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 500, 0));
            Screens.waitFor("one second recorded", () -> "1".equals(text(a, R.id.tv_time_length)));
            hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 500, 0));
            assertEquals(View.VISIBLE, a.findViewById(R.id.ll_music).getVisibility());
            // Releasing and confirming happen back to back, so the pause is needed first.
            Uploads.pause();
            Screens.click(a, R.id.btn_right);
            Screens.waitFor("event 56", () -> !events.got.isEmpty());
            // Code 56 carries the uploaded audio's url, which must sit under the API host's files/
            // path.
            assertEquals(56, events.got.get(0).code);
            String url = (String) events.got.get(0).data;
            assertTrue(url, url.startsWith(System.getProperty("api.host") + "files/"));
            assertTrue(a.isFinishing());
        } finally {
            EventBus.getDefault().unregister(events);
            ShadowAudioRecord.clearSource();
        }
    }

    @Test
    public void videoRecordingReturnsThePath() {
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec.mp4").getPath();
        VideoRecordingActivity v = Screens.launch(VideoRecordingActivity.createIntent(RuntimeEnvironment.getApplication(), path));
        SurfaceView preview = v.findViewById(R.id.camera_preview);
        // The fake surface never reports itself, so each callback gets created and a 720×1280
        // change to start the preview.
        for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(preview.getHolder());
            c.surfaceChanged(preview.getHolder(), 0, 720, 1280);
        }
        Screens.click(v, R.id.btn_shutter);
        // Recording needs time and main-looper work between start and stop, and the second shutter
        // press must clear the double-click guard.
        Uploads.pause();
        Uploads.settle();
        Screens.click(v, R.id.btn_shutter);
        assertEquals("录制结束", Screens.lastToast());
        Uploads.pause();
        // Waits past the guard again before confirming; the returned path must be the one passed
        // in.
        Screens.click(v, R.id.btn_ok);
        assertEquals(path, Uploads.result(v).getStringExtra("path"));
    }

    @Test
    public void inputReturnsTrimmedContentAndKeyAndPhoneModeWantsALeading1() {
        InputActivity in = Screens.launch(InputActivity.newIntentWithKey(RuntimeEnvironment.getApplication(), "座右铭", "", "artist_slogan"));
        // Surrounding spaces must be trimmed, and the key passed in comes back with the content.
        Screens.type(in, R.id.et_input, "  活到老学到老 ");
        Screens.click(in, R.id.btn_right);
        Intent r = Uploads.result(in);
        assertEquals("活到老学到老", r.getStringExtra("content"));
        assertEquals("artist_slogan", r.getStringExtra("key"));

        // Request code 3 puts the field in phone mode: text not starting with 1 is rejected,
        // leaving the field empty.
        InputActivity phone = Screens.launch(InputActivity.newIntentWithRequestCode(RuntimeEnvironment.getApplication(), "手机", "", 3));
        EditText et = phone.findViewById(R.id.et_input);
        et.setText("5");
        assertEquals("", et.getText().toString());
        et.setText("13800000000");
        assertEquals("13800000000", et.getText().toString());
        // Request code 1005 gives a numeric keyboard.
        InputActivity number = Screens.launch(InputActivity.newIntentWithRequestCode(RuntimeEnvironment.getApplication(), "数量", "12", 1005));
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((EditText) number.findViewById(R.id.et_input)).getInputType());
    }

    @Test
    public void imagesAreShownAloneOrInAGalleryWithItsIndicator() {
        ImageViewActivity one = Screens.launch(ImageViewActivity.newIntent(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/a.jpg"));
        // Tapping the single image closes the viewer.
        Screens.click(one, R.id.img_1);
        assertTrue(one.isFinishing());

        PhotoViewActivity gallery = Screens.launch(PhotoViewActivity.newIntent(RuntimeEnvironment.getApplication(),
                Arrays.asList("http://127.0.0.1:1/a.jpg", "http://127.0.0.1:1/b.jpg", "http://127.0.0.1:1/c.jpg"), 1));
        // Opened at index 1 of 3, the indicator shows the one-based position over the count.
        assertEquals("2/3", text(gallery, R.id.tv_info));
        ViewPagerFixed pager = gallery.findViewById(R.id.content_view);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        assertEquals("3/3", text(gallery, R.id.tv_info));
    }
}
