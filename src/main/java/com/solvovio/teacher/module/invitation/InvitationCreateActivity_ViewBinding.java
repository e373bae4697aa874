/*
 * Binds InvitationCreateActivity's layouts, toggles, text fields and action views from a root
 * view, and routes clicks on seven views to the activity's single onClick through debouncing
 * listeners. Views that serve as both a field and a click target are looked up once and cast, so
 * the field and the listener share the same view. unbind nulls every bound field, detaches each
 * listener and then delegates to the base binding; a second call throws.
 */
package com.solvovio.teacher.module.invitation;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;
import com.zcw.togglebutton.ToggleButton;

public class InvitationCreateActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private InvitationCreateActivity target;
    /**
     * Kept so unbind can detach the click listeners. The first four of these views are also
     * activity fields, while the last three are click targets only.
     */
    private View viewAssociationPlay;
    private View viewTime1;
    private View viewTime2;
    private View viewAppendProgram;
    private View viewAppendLittleTitle;
    private View viewText;
    private View viewPreview;

    @UiThread
    public InvitationCreateActivity_ViewBinding(InvitationCreateActivity activity)
    {
        // Looks views up under the window's decor view, so setContentView must have run before
        // this constructor.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind()
    {
        // target doubles as the bound flag: it is null after the first unbind, so a second call
        // throws IllegalStateException.
        InvitationCreateActivity activity = target;
        if (activity == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            target = null;
            activity.ll_little_title = null;
            activity.ll_program_content = null;
            activity.tb_switch_seat = null;
            activity.tb_switch_verify = null;
            activity.tb_switch_program = null;
            activity.tv_association_play = null;
            activity.tv_time_1 = null;
            activity.tv_time_2 = null;
            activity.tv_append_program = null;
            activity.et_org_name = null;
            activity.et_co_org_name = null;
            activity.et_title = null;
            activity.et_address = null;
            activity.ll_is_verify = null;
            activity.rl_associated_activities = null;
            // Each listener is removed before its reference is dropped, so these views stop
            // forwarding clicks to an activity whose fields are already null.
            viewAssociationPlay.setOnClickListener(null);
            viewAssociationPlay = null;
            viewTime1.setOnClickListener(null);
            viewTime1 = null;
            viewTime2.setOnClickListener(null);
            viewTime2 = null;
            viewAppendProgram.setOnClickListener(null);
            viewAppendProgram = null;
            viewAppendLittleTitle.setOnClickListener(null);
            viewAppendLittleTitle = null;
            viewText.setOnClickListener(null);
            viewText = null;
            viewPreview.setOnClickListener(null);
            viewPreview = null;
            super.unbind();
            return;
        }
    }

    @UiThread
    public InvitationCreateActivity_ViewBinding(final InvitationCreateActivity target, View view)
    {
        super(target, view);
        this.target = target;
        // A required lookup fails with the quoted description if the id is absent or the view has
        // another type, so a layout mismatch surfaces when binding rather than on first use.
        target.ll_little_title = Utils.findRequiredViewAsType(view, R.id.ll_little_title, "field 'll_little_title'", LinearLayout.class);
        target.ll_program_content = Utils.findRequiredViewAsType(view, R.id.ll_program_content, "field 'll_program_content'", LinearLayout.class);
        target.tb_switch_seat = Utils.findRequiredViewAsType(view, R.id.tb_switch_seat, "field 'tb_switch_seat'", ToggleButton.class);
        target.tb_switch_verify = Utils.findRequiredViewAsType(view, R.id.tb_switch_verify, "field 'tb_switch_verify'", ToggleButton.class);
        target.tb_switch_program = Utils.findRequiredViewAsType(view, R.id.tb_switch_program, "field 'tb_switch_program'", ToggleButton.class);
        // One lookup serves both the field and the listener; the description names both, so a
        // failure report identifies each use.
        View associationPlay = Utils.findRequiredView(view, R.id.tv_association_play, "field 'tv_association_play' and method 'onClick'");
        target.tv_association_play = (TextView) Utils.castView(associationPlay, R.id.tv_association_play, "field 'tv_association_play'", TextView.class);
        viewAssociationPlay = associationPlay;
        // The debouncing listener filters repeated clicks before they reach onClick, which runs
        // its own fast-click check as well.
        associationPlay.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                // All seven listeners call the same onClick, which chooses the action by the
                // clicked view's id.
                target.onClick(view);
            }
        });
        View time1 = Utils.findRequiredView(view, R.id.tv_time_1, "field 'tv_time_1' and method 'onClick'");
        target.tv_time_1 = (TextView) Utils.castView(time1, R.id.tv_time_1, "field 'tv_time_1'", TextView.class);
        viewTime1 = time1;
        time1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        View time2 = Utils.findRequiredView(view, R.id.tv_time_2, "field 'tv_time_2' and method 'onClick'");
        target.tv_time_2 = (TextView) Utils.castView(time2, R.id.tv_time_2, "field 'tv_time_2'", TextView.class);
        viewTime2 = time2;
        time2.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        View appendProgram = Utils.findRequiredView(view, R.id.tv_append_program, "field 'tv_append_program' and method 'onClick'");
        target.tv_append_program = (TextView) Utils.castView(appendProgram, R.id.tv_append_program, "field 'tv_append_program'", TextView.class);
        viewAppendProgram = appendProgram;
        appendProgram.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        target.et_org_name = Utils.findRequiredViewAsType(view, R.id.et_org_name, "field 'et_org_name'", EditText.class);
        target.et_co_org_name = Utils.findRequiredViewAsType(view, R.id.et_co_org_name, "field 'et_co_org_name'", EditText.class);
        target.et_title = Utils.findRequiredViewAsType(view, R.id.et_title, "field 'et_title'", EditText.class);
        target.et_address = Utils.findRequiredViewAsType(view, R.id.et_address, "field 'et_address'", EditText.class);
        target.ll_is_verify = Utils.findRequiredViewAsType(view, R.id.ll_is_verify, "field 'll_is_verify'", LinearLayout.class);
        target.rl_associated_activities = Utils.findRequiredViewAsType(view, R.id.rl_associated_activities, "field 'rl_associated_activities'", RelativeLayout.class);
        // Click-only views are found without a cast because the activity keeps no field for them.
        viewAppendLittleTitle = Utils.findRequiredView(view, R.id.tv_append_little_title, "method 'onClick'");
        viewAppendLittleTitle.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        viewText = Utils.findRequiredView(view, R.id.tv_text, "method 'onClick'");
        viewText.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        viewPreview = Utils.findRequiredView(view, R.id.tv_preview, "method 'onClick'");
        viewPreview.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
    }
}
