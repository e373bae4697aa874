/*
 * Lets the user report someone from a chat by choosing reasons and adding optional text. onCreate
 * requests the reason list and appends it to reasons, which ReasonAdapter displays; tapping a row
 * flips that Bean's isChecked flag in place. The submit handler gathers the ids of checked beans
 * and refuses to send when none are checked. Otherwise it posts the report with the user id from
 * the intent, then shows a confirmation and closes.
 */
package com.solvovio.teacher.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.Bean;
import com.solvovio.teacher.module.BaseActivity;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.UiUtils;
import com.solvovio.teacher.view.SheetItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatReportActivity
  extends BaseActivity
{
  @BindView(R.id.et_input)
  EditText et_input;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  /**
   * Scratch list rebuilt from the isChecked flags on every submit, so it never carries ids from an
   * earlier attempt.
   */
  List<Integer> selectedReasonIds = new ArrayList<>();
  String userId;
  List<Bean> reasons = new ArrayList<>();
  
  /**
   * The id travels as the "user_id" extra and is read back at the end of onCreate.
   */
  public static Intent createIntent(Context context, String userId)
  {
    Intent intent = new Intent(context, ChatReportActivity.class);
    intent.putExtra("user_id", userId);
    return intent;
  }
  
  private void showSuccessAndFinish()
  {
    // Called only from the success callback of the report request.
    showTips("提交举报成功，我们会认真核实，一旦查明情况属实，我们一定会严肃处理。", R.drawable.duigou);
    finish();
  }
  
  @OnClick({2131296375})
  public void onClick()
  {
    // Example: reasons with ids 3, 5 and 7, where 5 and 7 are checked, give selectedReasonIds [5,
    // 7].
    selectedReasonIds.clear();
    Iterator<Bean> iterator = reasons.iterator();
    while (iterator.hasNext())
    {
      Bean bean = iterator.next();
      if (bean.isChecked) {
        selectedReasonIds.add(Integer.valueOf(bean.id));
      }
    }
    // With nothing checked, the user gets a short toast asking for a reason, and no request is
    // made.
    if (selectedReasonIds.size() == 0) {
      Toast.makeText(activity, "请选择原因", 0).show();
      return;
    }
    // The report text is the trimmed input and may be empty. Only a success callback is given
    // here, and it confirms and closes the screen.
    new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).addReport(userId, "chat", selectedReasonIds.toArray(), userId, et_input.getText().toString().trim())).subscribe(result -> {
      showSuccessAndFinish();
    });
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_chat_report);
    ButterKnife.bind(this);
    setTitle("举报");
    setRightTextOnly(getString(R.string.submit));
    // rightIcon and rightText come from BaseActivity. The 10dp left padding puts space between the
    // commit icon and the submit text.
    rightIcon.setImageResource(R.drawable.icon_commit);
    rightIcon.setVisibility(0);
    rightText.setPadding(UiUtils.dpToPx(activity, 10.0F), 0, 0, 0);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    recyclerView.addItemDecoration(new SheetItemDecoration(activity, UiUtils.dpToPx(activity, 13.0F), UiUtils.dpToPx(activity, 13.0F)));
    recyclerView.setAdapter(new ReasonAdapter());
    showLoading();
    // Reasons are appended, not replaced. This runs once per onCreate, when the list is still
    // empty. Loading is dismissed on success and on failure.
    new ResultSubscriber<>(RetrofitClient.createService(UserAPIService.class).getReasonList()).subscribe(list -> {
      reasons.addAll(list);
      recyclerView.getAdapter().notifyDataSetChanged();
      dismissLoading();
    }, e -> {
      dismissLoading();
      ResultSubscriber.errorAction.call(e);
    });
    // userId is read after the request starts, since nothing needs it until the user submits.
    userId = getIntent().getStringExtra("user_id");
  }
  
  /**
   * Reads the activity's reasons list directly, so appending to it and notifying is enough to show
   * new data.
   */
  class ReasonAdapter
    extends RecyclerView.Adapter<ChatReportActivity.ReasonViewHolder>
  {
    @Override
    public int getItemCount()
    {
      return reasons.size();
    }
    
    @Override
    public void onBindViewHolder(ChatReportActivity.ReasonViewHolder holder, int position)
    {
      final Bean bean = reasons.get(position);
      holder.text.setText(bean.content);
      // The row's selected state mirrors isChecked, so the row's look can reflect the choice.
      holder.itemView.setSelected(bean.isChecked);
      holder.itemView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          // The listener captures the Bean bound at this moment. Rebinding a recycled holder
          // replaces the listener, so a tap always flips the row's current Bean.
          bean.isChecked = !bean.isChecked;
          notifyDataSetChanged();
        }
      });
    }
    
    @Override
    public ChatReportActivity.ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
      return new ChatReportActivity.ReasonViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_chat_report, parent, false));
    }
  }
  
  class ReasonViewHolder
    extends RecyclerView.ViewHolder
  {
    TextView text;
    
    public ReasonViewHolder(View view)
    {
      super(view);
      // The item layout's root view must be a TextView, or this cast throws ClassCastException.
      text = (TextView) view;
    }
  }
}
