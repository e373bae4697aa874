/*
 * Lets the user edit the announcement of one coterie. onCreate reads the coterie id from the
 * launching intent and fetches the current notice into the text field; the confirm button sends
 * the edited text back through updateCoterie. Build the intent with newIntent, because onCreate
 * reads only its coterie_id extra.
 */
package com.solvovio.teacher.module.fxcircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.NoticeBean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.network.api.FxCircleAPIService;

public class AnnounceActivity extends BaseActivity {
    @BindView(R.id.et_input)
    EditText et_input;
    /**
     * Set once in onCreate from the intent; both the load and the update requests depend on it.
     */
    String coterieId;

    public static Intent newIntent(BaseActivity activity, String coterieId) {
       return new Intent(activity, AnnounceActivity.class).putExtra("coterie_id", coterieId);
    }

    @OnClick(R.id.bt_confirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                String text = et_input.getText().toString();
                // The limit counts UTF-16 chars, as String.length does: 100 characters are sent,
                // while 101 show the too-long toast and send nothing.
                if (text.length() > 100) {
                    showToast("输入内容过长");
                } else {
                    new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).updateCoterie(coterieId, text))
                            .subscribe((requested -> {
                                showToast("更新成功");
                                // The screen closes only after the server confirms the update.
                                finish();
                            }));
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_announce);
        setTitle("发布公告");
        coterieId = getIntent().getStringExtra("coterie_id");

        new ResultSubscriber<>(RetrofitClient.createService(FxCircleAPIService.class).getNoticeByCoterieId(coterieId))
        .subscribe((NoticeBean noticeBean) -> {
            et_input.setText(noticeBean.notice);
            // Puts the cursor after the loaded text, for example at index 12 for a 12-character
            // notice, so typing continues at the end.
            et_input.setSelection(noticeBean.notice.length());
        });
    }
}
