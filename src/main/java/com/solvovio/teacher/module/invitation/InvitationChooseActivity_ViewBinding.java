/*
 * Binds InvitationChooseActivity's view pager and back button from a root view, forwarding
 * back-button clicks to the activity's onClick through a debouncing listener. unbind clears these
 * references and may be called only once.
 */
package com.solvovio.teacher.module.invitation;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class InvitationChooseActivity_ViewBinding extends BaseActivity_ViewBinding
{
    private InvitationChooseActivity target;
    private View backButton;

    @UiThread
    public InvitationChooseActivity_ViewBinding(InvitationChooseActivity activity)
    {
        // Looks views up under the window's decor view, so setContentView must have run before
        // this constructor.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind()
    {
        InvitationChooseActivity activity = target;
        if (activity == null)
        {
            // target is null only after an earlier unbind, so a second call ends here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            target = null;
            activity.vp_invitation_style = null;
            // The listener is detached before the reference is dropped, so the button no longer
            // holds a callback that captures the activity.
            backButton.setOnClickListener(null);
            backButton = null;
            super.unbind();
            return;
        }
    }

    @UiThread
    public InvitationChooseActivity_ViewBinding(final InvitationChooseActivity target, View view)
    {
        super(target, view);
        this.target = target;
        target.vp_invitation_style = Utils.findRequiredViewAsType(view, R.id.vp_invitation_style, "field 'vp_invitation_style'", ViewPager.class);
        view = Utils.findRequiredView(view, R.id.iv_back, "method 'onClick'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
    }
}
