/*
 * Keeps the list of live-class messages shown in a RecyclerView and renders each entry as one
 * colored line of text, chosen by its type code. Callers add entries through addBarrage,
 * addTipMessage and addWelcomeMessages. Each of these appends to items and then notifies the
 * adapter of the new last index. addBarrage also scrolls to the newest line, and once the list
 * holds more than twenty entries it starts a main-thread trim that drops the oldest line every 700
 * ms. setEnabled(false) empties the list and blocks further barrage adds and removals until it is
 * re-enabled.
 */
package com.solvovio.teacher.module.common.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.LivingBarrageBean;
import com.solvovio.teacher.bean.LivingBean;
import com.solvovio.teacher.bean.LivingUserBean;

import java.util.ArrayList;

public class BarrageAdapter extends RecyclerView.Adapter<BarrageAdapter.BarrageHolder> {
    /**
     * The type codes are compared against LivingBean.getType(): 200 is a normal chat line, 201 is
     * an entry notice and 202 is a tip.
     */
    public static final String TYPE_ENTER = "201";

    public static final String TYPE_TIP = "202";
    private static final int MSG_TRIM_BARRAGE = 3;
    private static final String TYPE_NORMAL = "200";
    Context context;
    boolean enabled = true;
    ArrayList<LivingBean> items = new ArrayList<>();
    private LivingUserBean user;
    private RecyclerView recyclerView;
    // 删除弹幕的handler
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The trim removes one line per message and posts itself again. For example, with 23
            // items the removals at 700, 1400 and 2100 ms leave 20 items; the next message finds
            // exactly 20 and stops the chain.
            if (msg.what == MSG_TRIM_BARRAGE && items.size() > 20) {
                removeItem(0);
                handler.sendEmptyMessageDelayed(MSG_TRIM_BARRAGE, 700);
            }
        }
    };

    public BarrageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public BarrageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_barrage, parent, false);
        return new BarrageHolder(view);
    }

    @Override
    public void onBindViewHolder(BarrageHolder holder, int position) {
        // Reads the position argument, which matches the adapter's current list.
        LivingBean bean = items.get(position);
        String name, barrage;
        if (TextUtils.equals(bean.getType(), TYPE_TIP)) {
            barrage = bean.getLivingBarrageBean().getMessage();
            holder.tvBarrage.setTextColor(ContextCompat.getColor(context, R.color.text_color_red));
            holder.tvBarrage.setText(barrage);
        } else if (TextUtils.equals(bean.getType(), TYPE_ENTER)) { //用户进入直播间
            name = bean.getLivingUserBean().getUsername();
            barrage = "系统通知：" + name + "进入直播课堂";
            holder.tvBarrage.setTextColor(ContextCompat.getColor(context, R.color.pie_yellow_3));
            holder.tvBarrage.setText(barrage);
        } else if (TextUtils.equals(bean.getType(), TYPE_NORMAL)) {
            barrage = bean.getLivingBarrageBean().getMessage();
            name = bean.getLivingUserBean().getUsername();
            holder.tvBarrage.setTextColor(ContextCompat.getColor(context, R.color.white));
            SpannableStringBuilder builder = new SpannableStringBuilder(name + "：" + barrage);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorAccent));
            // The span colors the name and the full-width colon after it. For the name "Amy",
            // indices 0 to 4 cover "Amy：", and the message text keeps the white color.
            builder.setSpan(colorSpan, 0, name.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvBarrage.setText(builder);
        }
    }

    public void removeItem(int position) {
        // While the adapter is disabled nothing is removed. setEnabled(false) has already emptied
        // the list, so a pending trim finds the size at or below 20 and stops.
        if (!enabled) return;
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void addWelcomeMessages() {
        //存入温馨提示
        LivingBean bean1 = new LivingBean();
        bean1.setType(TYPE_TIP);
        bean1.setLivingBarrageBean(new LivingBarrageBean("温馨提示：我们提倡绿色直播，内容含低俗、暴力等发言一经查实会被封号！"));
        items.add(bean1);
        // The notified index is size() - 1, where the new item actually sits.
        notifyItemInserted(items.size() - 1);

        LivingBean bean = new LivingBean();
        bean.setType(TYPE_ENTER);
        // The entry notice reads the user's name only when it is bound, so setUser must be called
        // before this.
        bean.setLivingUserBean(user);
        items.add(bean);
        notifyItemInserted(items.size() - 1);
    }

    public void addBarrage(LivingBean data) {
        if (!enabled) return;
        items.add(data);
        if (items.size() > 20) {
            // Starts a trim only if none is pending, so only one trim chain runs at a time.
            if (!handler.hasMessages(MSG_TRIM_BARRAGE)) {
                handler.sendEmptyMessageDelayed(MSG_TRIM_BARRAGE, 700);
            }
        }
        notifyItemInserted(items.size() - 1);
        // setRecyclerView must be called first. This keeps the newest line in view.
        recyclerView.scrollToPosition(getItemCount() - 1);
    }

    public void addTipMessage() {
        // Appends only the tip, without the entry notice. Unlike addBarrage, it ignores enabled
        // and does not scroll.
        LivingBean bean = new LivingBean();
        bean.setType(TYPE_TIP);
        bean.setLivingBarrageBean(new LivingBarrageBean("温馨提示：我们提倡绿色直播，内容含低俗、暴力等发言一经查实会被封号！"));
        items.add(bean);
        notifyItemInserted(items.size() - 1);
    }

    public void setUser(LivingUserBean data) {
        user = data;
    }


    public void setEnabled(boolean b) {
        if (b) {
            enabled = true;
        } else {
            // Disabling drops all lines at once with a full refresh instead of per-item
            // notifications.
            enabled = false;
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Holder for one text line; ButterKnife.bind fills its tvBarrage field from the inflated item
     * view.
     */
    class BarrageHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_barrage)
        TextView tvBarrage;

        public BarrageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
