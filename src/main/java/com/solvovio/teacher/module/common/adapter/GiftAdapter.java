/*
 * Shows a short-lived queue of gift messages, each row showing the sender's name and avatar and
 * the gift's name and picture. addGift appends a gift and, when the list was empty before it,
 * starts a chain on the main thread. That chain removes the oldest gift after 1200 ms and then
 * another every 700 ms until the list is empty. A gift added after the chain has stopped starts a
 * new one.
 */
package com.solvovio.teacher.module.common.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.LivingBean;
import com.solvovio.teacher.utils.CircleCropTransform;
import com.solvovio.teacher.utils.PicassoHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.ViewHolder> {
    List<LivingBean> gifts = new ArrayList<>();
    private Context context;

    public GiftAdapter(Context context) {
        this.context = context;
    }

    @Override
    public GiftAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gift2, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reads by the adapter position passed in; this index must stay in step with gifts, which only addGift
        // and removeGift change.
        LivingBean data = gifts.get(position);
        holder.tvAuthor.setText(data.getLivingUserBean().getUsername());
        holder.tvGiftDesc.setText("送出" + data.getLivingGiftBean().getGift_name());
        Picasso.with(context).load(data.getLivingGiftBean().getGift_pic()).fit().centerCrop().into(holder.ivIcon);
        PicassoHelper.loadAvatar(context, data.getLivingUserBean().getAvatar()).transform(new CircleCropTransform()).into(holder.ivAvatar);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public void addGift(LivingBean data) {
        gifts.add(data);
        // Only the first gift of an empty list starts the chain; later gifts join the running one.
        // Example: A at 0 ms and B at 500 ms leave at 1200 and 1900 ms, and the message at 2600 ms
        // finds the list empty and stops.
        if (gifts.size() == 1) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(MSG_NEXT_GIFT, 1200);
        }
        notifyItemInserted(gifts.size() - 1);
    }

    private static final int MSG_NEXT_GIFT = 0x02;

    // Removes the oldest gift at a fixed interval until the list is empty
    protected Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            // Reschedules after each removal even when that removal emptied the list; the next
            // message then finds the list empty and ends the chain.
            if (msg.what == MSG_NEXT_GIFT && gifts.size() > 0) {
                removeGift(0);
                handler.sendEmptyMessageDelayed(MSG_NEXT_GIFT, 700);
            }
        }
    };

    /**
     * i must be a valid index, since ArrayList.remove throws otherwise.
     */
    public void removeGift(int i) {
        gifts.remove(i);
        notifyItemRemoved(i);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.tv_gift_desc)
        TextView tvGiftDesc;
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through GiftAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
