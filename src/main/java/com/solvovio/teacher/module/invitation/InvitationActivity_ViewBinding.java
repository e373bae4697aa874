/*
 * Binds InvitationActivity's swipe-refresh layout, recycler view and create button from a root
 * view, and forwards create-button clicks to the activity's onClick through a debouncing listener.
 * unbind reverses this: it nulls the activity's fields, detaches the listener and then delegates
 * to the base binding, and it may run only once per binding.
 */
package com.solvovio.teacher.module.invitation;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solvovio.teacher.R;
import com.solvovio.teacher.module.BaseActivity_ViewBinding;

public class InvitationActivity_ViewBinding extends BaseActivity_ViewBinding
{
    /**
     * Set from construction until unbind, which uses its null value to detect a repeated call and
     * throw.
     */
    private InvitationActivity target;
    private View createButton;

    @UiThread
    public InvitationActivity_ViewBinding(InvitationActivity activity)
    {
        // Looks views up under the window's decor view, so the activity's content view must
        // already be set or the required lookups fail.
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    public void unbind()
    {
        InvitationActivity activity = target;
        if (activity == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else
        {
            target = null;
            activity.srl_refresh = null;
            activity.rv_invitation = null;
            createButton.setOnClickListener(null);
            createButton = null;
            super.unbind();
            return;
        }
    }

    @UiThread
    public InvitationActivity_ViewBinding(final InvitationActivity target, View view)
    {
        super(target, view);
        this.target = target;
        target.srl_refresh = Utils.findRequiredViewAsType(view, R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
        target.rv_invitation = Utils.findRequiredViewAsType(view, R.id.rv_invitation, "field 'rv_invitation'", RecyclerView.class);
        view = Utils.findRequiredView(view, R.id.bt_create, "method 'onClick'");
        createButton = view;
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
