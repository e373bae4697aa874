/*
 * Binds the comment-composer screen's views to the fields of a CommentNewActivity and routes taps
 * on four of them to its onClick method. The constructor looks up each view by id in the source
 * view, casts it to the field's widget type and stores it on the target. For the image, camera,
 * voice and voice-content views it also keeps its own reference and attaches a click listener, so
 * unbind can detach it later. unbind must come after the constructor and may run only once: it
 * clears the target's fields, removes the listeners, then hands off to the base binding.
 */
package com.solvovio.teacher.module.common;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class CommentNewActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Held until unbind; setting it to null there is what makes a second unbind call fail.
     */
    private CommentNewActivity target;
    /**
     * These four views are kept only so unbind can remove the click listeners attached in the
     * constructor.
     */
    private View imgView;
    private View cameraView;
    private View voiceView;
    private View voiceContentView;

    @UiThread
    public CommentNewActivity_ViewBinding(CommentNewActivity target) {
        // With no explicit source, the lookup root is the activity window's decor view, so every
        // id in the content layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentNewActivity_ViewBinding(final CommentNewActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws, with this description in the message, if the layout has no view
        // with this id, so a missing id fails at bind time and not at the first tap.
        view = Utils.findRequiredView(source, R.id.iv_img, "field 'iv_img' and method 'onClick'");
        target.iv_img = Utils.castView(view, R.id.iv_img, "field 'iv_img'", ImageView.class);
        this.imgView = view;
        // DebouncingOnClickListener drops a click that comes right after another, and this one
        // forwards to the activity's shared onClick, which must tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera, "field 'iv_camera' and method 'onClick'");
        target.iv_camera = Utils.castView(view, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
        this.cameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'onClick'");
        target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
        this.voiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views from here on are only assigned to fields and get no listener, so unbind only nulls
        // them.
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_voice_content, "field 'tv_voice_content' and method 'onClick'");
        target.tv_voice_content = Utils.castView(view, R.id.tv_voice_content, "field 'tv_voice_content'", TextView.class);
        this.voiceContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rv_media = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rv_media'", RecyclerView.class);
        target.rl_voice_input = Utils.findRequiredViewAsType(source, R.id.rl_voice_input, "field 'rl_voice_input'", RelativeLayout.class);
        target.ll_record_voice = Utils.findRequiredViewAsType(source, R.id.ll_record_voice, "field 'll_record_voice'", LinearLayout.class);
        // Bound as a plain View with no cast, so any widget type in the layout is accepted for
        // this id.
        target.view_record_ripple = Utils.findRequiredView(source, R.id.view_record_ripple, "field 'view_record_ripple'");
        target.tv_speak_times = Utils.findRequiredViewAsType(source, R.id.tv_speak_times, "field 'tv_speak_times'", TextView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    }

    @Override
    public void unbind() {
        CommentNewActivity target = this.target;
        // Guards against a double unbind; target is nulled just below, before any other work.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.iv_img = null;
        target.iv_camera = null;
        target.iv_voice = null;
        target.tv_desc = null;
        target.tv_voice_content = null;
        target.rv_media = null;
        target.rl_voice_input = null;
        target.ll_record_voice = null;
        target.view_record_ripple = null;
        target.tv_speak_times = null;
        target.et_content = null;

        // Removing the listeners drops the anonymous classes' hold on the activity, so the views
        // no longer reach it after unbind.
        this.imgView.setOnClickListener(null);
        this.imgView = null;
        this.cameraView.setOnClickListener(null);
        this.cameraView = null;
        this.voiceView.setOnClickListener(null);
        this.voiceView = null;
        this.voiceContentView.setOnClickListener(null);
        this.voiceContentView = null;

        // The base binding is released last, after this class's own fields and listeners.
        super.unbind();
    }
}
