/*
 * Collects the fields of a new invitation for the style chosen on the previous screen, then either
 * previews it in a web page or submits it to the server. Those fields are organizer names, title,
 * subtitles, program entries, start and end times, address and verification settings. The style
 * arrives as JSON in the intent built by createIntent and is parsed in onCreate, which also wires
 * the toggles and registers for EventBus messages that deliver the linked activity. Both preview
 * and submit first run validateInput, which copies every input into fields that the request then
 * reads, so it must run just before the request is built.
 */
package com.solvovio.teacher.module.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.solvovio.teacher.App;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.Bean;
import com.solvovio.teacher.bean.InviteBean;
import com.solvovio.teacher.bean.InvitesStyleBean;
import com.solvovio.teacher.bean.RelationBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.WebActivity;
import com.solvovio.teacher.network.api.InvitationApiService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.utils.DateUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InvitationCreateActivity extends BaseActivity
{
    String orgName;
    String coOrgName;
    /**
     * Start and end as Unix seconds, set by the time pickers; 0 means not chosen yet, which
     * validateInput rejects.
     */
    int startTime;
    int endTime;
    /**
     * Builds the intent that onCreate reads: "invite" carries one serialized style and
     * "invite_preview_url" the page that the preview button opens.
     */
    public static Intent createIntent(BaseActivity activity, String json, String previewUrl)
    {
        return new Intent(activity, InvitationCreateActivity.class)
                .putExtra("invite", json)
                .putExtra("invite_preview_url", previewUrl);
    }
    @BindView(R.id.ll_little_title)
    LinearLayout ll_little_title;
    @BindView(R.id.ll_program_content)
    LinearLayout ll_program_content;

    @BindView(R.id.tb_switch_seat)
    ToggleButton tb_switch_seat;
    @BindView(R.id.tb_switch_verify)
    ToggleButton tb_switch_verify;
    @BindView(R.id.tb_switch_program)
    ToggleButton tb_switch_program;
    @BindView(R.id.tv_association_play)
    TextView tv_association_play;
    @BindView(R.id.tv_time_1)
    TextView tv_time_1;
    @BindView(R.id.tv_time_2)
    TextView tv_time_2;
    @BindView(R.id.tv_append_program)
    TextView tv_append_program;
    @BindView(R.id.et_org_name)
    EditText et_org_name;
    @BindView(R.id.et_co_org_name)
    EditText et_co_org_name;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.ll_is_verify)
    LinearLayout ll_is_verify;
    @BindView(R.id.rl_associated_activities)
    RelativeLayout rl_associated_activities;

    InvitesStyleBean.InvitesStyle style;
    String previewUrl;
    String title;
    String address;
    /**
     * Sent as a string. It is 0 while the seat switch is on, which then requires a linked
     * activity, and otherwise 1 or 2 depending on whether the verify switch is on or off.
     */
    int verifyMode = 0;
    /**
     * Empty until an EventBus message with code 57 sets it to the chosen schedule id;
     * validateInput requires it only when verifyMode is 0.
     */
    String relationId = "";
    /**
     * Both lists are recreated by every validateInput call from the non-empty input rows.
     */
    List<String> littleTitles;
    List<String> programs;

    private void addProgram()
    {
        // When ten rows already exist, the add only shows a toast and creates nothing.
        if (ll_program_content.getChildCount() < 10)
        {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_content_input, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            // Numbers the new row by its future position, so with two rows present the new one is
            // labelled 3.
            tv_title.setText("曲目" + (ll_program_content.getChildCount() + 1));
            view.setOnLongClickListener(v -> {
                UiUtils.showAlertDialog(activity, "是否删除本曲目？", view1 -> {
                    // The remaining rows are relabelled from 1 after a deletion, so removing the
                    // second of three leaves labels 1 and 2 rather than 1 and 3.
                    ll_program_content.removeView(view);
                    // renumber the remaining entries
                    for (int i = 0; i < ll_program_content.getChildCount(); i++)
                    {
                        TextView title = (TextView) ll_program_content.getChildAt(i).findViewById(R.id.tv_title);
                        title.setText("曲目" + (i + 1));
                    }
                });
                // Returning true consumes the long press, so it is not also delivered as a click.
                return true;
            });
            ll_program_content.addView(view);
        }
        else
        {
            showToast("已经达到上限");
        }
    }

    private void addSubtitle()
    {
        // Same pattern as addProgram, but capped at three subtitle rows.
        if (ll_little_title.getChildCount() < 3)
        {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_content_input, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText("副标题" + (ll_little_title.getChildCount() + 1));
            view.setOnLongClickListener(v -> {
                UiUtils.showAlertDialog(activity, "是否删除本标题？", view1 -> {
                    ll_little_title.removeView(view);
                    for (int i = 0; i < ll_little_title.getChildCount(); i++)
                    {
                        TextView title = (TextView) ll_little_title.getChildAt(i).findViewById(R.id.tv_title);
                        title.setText("副标题" + (i + 1));
                    }
                });
                return true;
            });
            ll_little_title.addView(view);
        }
        else
        {
            showToast("已经达到上限");
        }
    }

    // returns true when a required field is missing
    private boolean validateInput()
    {
        // Values are captured before any check, so a false result leaves every request field
        // ready. The lists are rebuilt on each call, so entries from an earlier attempt never
        // carry over.
        orgName = et_org_name.getText().toString().trim();
        coOrgName = et_co_org_name.getText().toString().trim();
        title = et_title.getText().toString().trim();
        address = et_address.getText().toString().trim();
        littleTitles = new ArrayList<>();
        programs = new ArrayList<>();
        if (ll_little_title.getChildCount() != 0)
        {
            for (int i = 0; i < ll_little_title.getChildCount(); i++)
            {
                String ss = ((EditText) ((LinearLayout) ll_little_title.getChildAt(i)).findViewById(R.id.et_input)).getText().toString().trim();
                // Blank rows are skipped, so three subtitle rows with one left empty give a
                // two-element list.
                if (!TextUtils.isEmpty(ss))
                {
                    littleTitles.add(ss);
                }
            }
        }
        if (ll_program_content.getChildCount() != 0)
        {
            for (int i = 0; i < ll_program_content.getChildCount(); i++)
            {
                String ss = ((EditText) ((LinearLayout) ll_program_content.getChildAt(i)).findViewById(R.id.et_input)).getText().toString().trim();
                if (!TextUtils.isEmpty(ss))
                {
                    programs.add(ss);
                }
            }
        }
        // Checks run in a fixed order and stop at the first missing item, so each attempt shows at
        // most one toast.
        if (TextUtils.isEmpty(orgName))
        {
            showToast("请填写邀请方");
            return true;
        }
        if (TextUtils.isEmpty(title))
        {
            showToast("请填写活动主标题");
            return true;
        }
        if (startTime == 0)
        {
            showToast("请选择开始时间");
            return true;
        }
        if (endTime == 0)
        {
            showToast("请选择结束时间");
            return true;
        }
        if (TextUtils.isEmpty(address))
        {
            showToast("请填写活动地点");
            return true;
        }
        // A linked activity is required only in mode 0; modes 1 and 2 pass with an empty
        // relationId.
        if (verifyMode == 0 && TextUtils.isEmpty(relationId))
        {
            showToast("请关联剧目/活动");
            return true;
        }
        return false;
    }

    @OnClick({R.id.tv_preview, R.id.tv_text, R.id.tv_time_1, R.id.tv_time_2, R.id.tv_append_program, R.id.tv_append_little_title, R.id.tv_association_play})
    public void onClick(View view)
    {
        // Drops the click when the base class's isFastClick reports true, on top of the binding's
        // own debouncing.
        if (isFastClick()) return;
        switch (view.getId())
        {
            case R.id.tv_association_play:
                startActivity(AssociationRepertoireActivity.newIntent(activity));
                break;
            case R.id.tv_preview:
                UiUtils.hideSoftInput(activity);
                // A true result means a toast has already been shown, so neither a preview nor a
                // request follows.
                if (validateInput()) return;
                // Times go as decimal strings of seconds, so startTime 1700000000 becomes
                // "1700000000", and style_id is passed along with the full style.
                InviteBean bean = new InviteBean(orgName,title,
                        littleTitles.toArray(new String[littleTitles.size()]), startTime + "",
                        endTime + "", address, style,
                        relationId, verifyMode + "",coOrgName, programs.toArray(new String[programs.size()]),style.style_id);
                String json = new Gson().toJson(bean);
                // Hands the invitation as JSON to the preview page from the chooser's response
                // instead of submitting it.
                startActivity(WebActivity.createIntentWithJson(activity, previewUrl, json,""));
                break;

            case R.id.tv_time_1:
                UiUtils.hideSoftInput(activity);
                TimePickerView timePickerView = new TimePickerView(activity, TimePickerView.Type.ALL);
                timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener()
                {
                    @Override
                    public void onTimeSelect(Date date)
                    {
                        // Milliseconds become whole seconds, so 1700000000123 ms gives 1700000000
                        // and the remainder is dropped.
                        startTime = (int) (date.getTime() / 1000);
                        tv_time_1.setText(DateUtils.formatDate(date, "yyyy-MM-dd HH:mm"));
                    }
                });
                timePickerView.setCancelable(true);
                timePickerView.show();
                break;
            case R.id.tv_time_2:
                UiUtils.hideSoftInput(activity);
                TimePickerView timePickerView2 = new TimePickerView(activity, TimePickerView.Type.ALL);
                timePickerView2.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener()
                {
                    @Override
                    public void onTimeSelect(Date date)
                    {
                        endTime = (int) (date.getTime() / 1000);
                        tv_time_2.setText(DateUtils.formatDate(date, "yyyy-MM-dd HH:mm"));
                    }
                });
                timePickerView2.setCancelable(true);
                timePickerView2.show();
                break;
            case R.id.tv_append_little_title:
                addSubtitle();
                break;
            case R.id.tv_append_program:
                addProgram();
                break;
            case R.id.tv_text:
                UiUtils.hideSoftInput(activity);
                if (validateInput()) return;
                // Submits the same validated values as the preview, but sends the style only as
                // its id, converted to a string.
                new ResultSubscriber<>(RetrofitClient.createService(InvitationApiService.class).addInvite(orgName,title,
                        littleTitles.toArray(new String[littleTitles.size()]), startTime + "",
                        endTime + "", address, style.style_id + "",
                        relationId, verifyMode + "",coOrgName, programs.toArray(new String[programs.size()]))).subscribe(new ResultSubscriber.IResultHandler<Bean>()
                {
                    @Override
                    public void onFinished(Bean bean)
                    {
                        // On success this screen closes and the member manager opens for the
                        // invite_id in the response.
                        showToast("提交成功");
                        finish();
                        startActivity(MemberManagerActivity.createIntent(activity, bean.invite_id));
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_create);
        setTitle("创建邀请函");
        // Seat on shows the linked-activity row, hides the verify row, turns the verify switch on
        // and sets mode 0. Seat off reverses the visibility and sets mode 1.
        tb_switch_seat.setOnToggleChanged(new ToggleButton.OnToggleChanged()
        {
            @Override
            public void onToggle(boolean on)
            {
                ll_is_verify.setVisibility(on ? View.GONE : View.VISIBLE);
                rl_associated_activities.setVisibility(on ? View.VISIBLE : View.GONE);
                tb_switch_verify.setToggleOn(true);
                verifyMode = (on ? 0 : 1);
            }
        });
        tb_switch_verify.setOnToggleChanged(new ToggleButton.OnToggleChanged()
        {
            @Override
            public void onToggle(boolean on)
            {
                // Maps the verify switch to mode 1 when on and mode 2 when off.
                verifyMode = (on ? 1 : 2);
            }
        });
        tb_switch_program.setOnToggleChanged(new ToggleButton.OnToggleChanged()
        {
            @Override
            public void onToggle(boolean on)
            {
                // Turning programs on shows the list and adds one empty row. Turning it off
                // discards every row and its text, so validateInput then builds an empty program
                // list.
                ll_program_content.setVisibility(on ? View.VISIBLE : View.GONE);
                tv_append_program.setVisibility(on ? View.VISIBLE : View.GONE);
                if (on)
                {
                    addProgram();
                }
                else
                {
                    ll_program_content.removeAllViews();
                }
            }
        });
        String styleJson = getIntent().getStringExtra("invite");
        // Preview and submit both dereference style, so the "invite" extra must hold a serialized
        // style as produced by createIntent.
        style = new Gson().fromJson(styleJson, new TypeToken<InvitesStyleBean.InvitesStyle>()
        {
        }.getType());
        previewUrl = getIntent().getStringExtra("invite_preview_url");
        // Prefills the organizer with the current user's username; the field stays editable.
        et_org_name.setText(App.currentUser.getUsername());
        // Starts the form with one program row and one subtitle row, each counted against its cap.
        addProgram();
        addSubtitle();
        // Registered here and unregistered in onDestroy, so linked-activity messages are received
        // only while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage event)
    {
        // Only code 57 is handled. Its data must be a RelationBean.Relation, whose title is shown
        // and whose schedule id becomes relationId as a string.
        if (event.code == 57)
        {
            RelationBean.Relation relation = (RelationBean.Relation) event.data;
            tv_association_play.setText(relation.title);
            relationId = relation.schedule_id + "";
        }
    }
}
