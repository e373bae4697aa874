/*
 * Edit screen for a school (identity 2), organisation (3) or theatre (4). The identity picks the
 * pair of endpoints: the edit-info request lists the fields as groups of rows, which are shown as
 * one list; an editable row opens InputActivity, and the text that comes back is sent as that
 * row's field_name to the matching update request, after which the list is loaded again and an
 * EventMessage of type 65 has the organisation's home page reload.
 */
package com.solvovio.teacher.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.EditInfoBean;
import com.solvovio.teacher.g.EventMessage;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.module.common.InputActivity;
import com.solvovio.teacher.network.ResultData;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.api.UserAPIService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;

public class OrgInfoEditActivity extends BaseActivity {

    /**
     * Only 2 and 4 get their own endpoints. Any other identity value, 3 or not, uses the
     * organisation ones.
     */
    static final int IDENTITY_SCHOOL = 2;
    static final int IDENTITY_ORG = 3;
    static final int IDENTITY_THEATRE = 4;
    /**
     * Request code for InputActivity; onActivityResult ignores results carrying any other code.
     */
    static final int REQUEST_FIELD = 1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    int identity;
    /**
     * The adapter is given this same list object, so loadData refills it in place and never
     * replaces it.
     */
    List<EditInfoBean.Info> infoList = new ArrayList<>();
    InfoEditAdapter infoAdapter;

    public static Intent newIntent(BaseActivity activity, int identity) {
        return new Intent(activity, OrgInfoEditActivity.class).putExtra("identity", identity);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_info_edit);
        // With no identity extra the screen acts as an organisation.
        identity = getIntent().getIntExtra("identity", IDENTITY_ORG);
        setTitle(identity == IDENTITY_SCHOOL ? "学校信息" : identity == IDENTITY_THEATRE ? "剧场信息" : "机构信息");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        infoAdapter = new InfoEditAdapter(infoList);
        infoAdapter.bindToRecyclerView(recyclerView);
        loadData();
    }

    /**
     * Its branches must match module(); both use the same identity tests.
     */
    private Observable<ResultData<EditInfoBean>> editInfo() {
        UserAPIService service = RetrofitClient.createService(UserAPIService.class);
        if (identity == IDENTITY_SCHOOL) return service.editSchoolInfo();
        if (identity == IDENTITY_THEATRE) return service.editTheatreInfo();
        return service.editOrgInfo();
    }

    /**
     * Picks the field that the endpoint chosen in editInfo fills. For example, identity 4 reads
     * theatre_module from the response of editTheatreInfo.
     */
    private List<List<EditInfoBean.Info>> module(EditInfoBean bean) {
        if (identity == IDENTITY_SCHOOL) return bean.school_module;
        if (identity == IDENTITY_THEATRE) return bean.theatre_module;
        return bean.org_module;
    }

    private void loadData() {
        new ResultSubscriber<>(editInfo()).subscribe(result -> {
            // Cleared first, so a reload after an update replaces the rows and does not append to
            // them.
            infoList.clear();
            List<List<EditInfoBean.Info>> groups = module(result);
            // Groups are joined in order and null groups skipped. For example, [[a, b], null, [c]]
            // shows a, b, c.
            if (groups != null) {
                for (List<EditInfoBean.Info> group : groups) {
                    if (group != null) infoList.addAll(group);
                }
            }
            infoAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled input, another request code or a missing intent leaves the list as it is.
        if (resultCode != RESULT_OK || requestCode != REQUEST_FIELD || data == null) return;
        updateField(data.getStringExtra("key"), data.getStringExtra("content"));
    }

    private void updateField(String key, String value) {
        // Each call changes one field, sent under the row's field_name.
        HashMap<String, String> params = new HashMap<>();
        // If putIfNotEmpty stores nothing for this key and value, the early return below sends no
        // request.
        putIfNotEmpty(params, key, value);
        if (params.isEmpty()) return;
        UserAPIService service = RetrofitClient.createService(UserAPIService.class);
        // The same identity branches as editInfo, so the update goes to the kind of record that
        // was listed.
        Observable<ResultData<Object>> update = identity == IDENTITY_SCHOOL ? service.updateSchool(params)
                : identity == IDENTITY_THEATRE ? service.updateTheatre(params) : service.updateOrg(params);
        new ResultSubscriber<>(update).subscribe(result -> {
            // Only a successful update reloads the rows and posts event 65; a failure goes to
            // errorAction and the list stays as it was.
            loadData();
            EventBus.getDefault().post(new EventMessage(65, true));
        }, ResultSubscriber.errorAction);
    }

    /**
     * Each row shows its title and content; only rows the server marks editable open the input.
     */
    class InfoEditAdapter extends BaseQuickAdapter<EditInfoBean.Info, BaseViewHolder> {
        InfoEditAdapter(@Nullable List<EditInfoBean.Info> data) {
            // The adapter shares infoList with the activity, so notifyDataSetChanged in loadData
            // is enough to redraw it.
            super(R.layout.item_my_info_edit, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final EditInfoBean.Info item) {
            helper.setText(R.id.tv_title, item.title)
                    .setText(R.id.tv_content, item.content);
            // Non-editable rows get a null listener. Row views are recycled, so without it a view
            // last used by an editable row would keep opening the input.
            helper.getView(R.id.ll_body).setOnClickListener(item.isEdit()
                    ? view -> startActivityForResult(InputActivity.newIntentWithKey(mContext, item.title, item.content, item.field_name), REQUEST_FIELD)
                    : null);
        }
    }
}
