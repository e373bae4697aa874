// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter): data rows plus header, footer, empty and load-more rows.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int HEADER_VIEW = 0x111, LOADING_VIEW = 0x222, FOOTER_VIEW = 0x333, EMPTY_VIEW = 0x555;
    private static final int LOAD_DEFAULT = 0, LOAD_LOADING = 1, LOAD_END = 2;

    protected Context mContext;
    protected List<T> mData;
    private final int mLayoutResId;
    private RecyclerView mRecyclerView;
    private LinearLayout mHeaderLayout, mFooterLayout;
    private FrameLayout mEmptyLayout;
    private boolean mIsUseEmpty = true, mHeadAndEmptyEnable, mFootViewAsFlow;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable, mNextLoadEnable = true;
    private int mLoadStatus = LOAD_DEFAULT;
    private OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public View getViewByPosition(int position, int viewId) {
        if (mRecyclerView == null) return null;
        RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
        return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
    }

    // header / footer / empty

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public int addHeaderView(View header) {
        return addHeaderView(header, -1);
    }

    public int addHeaderView(View header, int index) {
        if (mHeaderLayout == null) mHeaderLayout = newRowLayout(header.getContext(), true);
        int count = mHeaderLayout.getChildCount();
        if (index < 0 || index > count) index = count;
        mHeaderLayout.addView(header, index);
        notifyDataSetChanged();
        return index;
    }

    public int addFooterView(View footer) {
        if (mFooterLayout == null) mFooterLayout = newRowLayout(footer.getContext(), !mFootViewAsFlow);
        int index = mFooterLayout.getChildCount();
        mFooterLayout.addView(footer, index);
        notifyDataSetChanged();
        return index;
    }

    public int setFooterView(View footer) {
        if (mFooterLayout == null || mFooterLayout.getChildCount() == 0) return addFooterView(footer);
        mFooterLayout.removeViewAt(0);
        mFooterLayout.addView(footer, 0);
        notifyDataSetChanged();
        return 0;
    }

    public void removeFooterView(View footer) {
        if (getFooterLayoutCount() == 0) return;
        mFooterLayout.removeView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) return;
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) return;
        mHeaderLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void setFooterViewAsFlow(boolean flow) {
        mFootViewAsFlow = flow;
        if (mFooterLayout != null) mFooterLayout.setLayoutParams(rowParams(!flow));
    }

    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        mHeadAndEmptyEnable = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId) {
        if (mRecyclerView == null) throw new IllegalStateException("please bind recyclerView first!");
        setEmptyView(LayoutInflater.from(mRecyclerView.getContext()).inflate(layoutResId, mRecyclerView, false));
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : RecyclerView.LayoutParams.MATCH_PARENT));
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        mIsUseEmpty = true;
        notifyDataSetChanged();
    }

    private int getEmptyViewCount() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mIsUseEmpty && mData.isEmpty() ? 1 : 0;
    }

    private static LinearLayout newRowLayout(Context context, boolean fullWidth) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(rowParams(fullWidth));
        return layout;
    }

    private static RecyclerView.LayoutParams rowParams(boolean fullWidth) {
        return new RecyclerView.LayoutParams(fullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // load more

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        mLoadMoreListener = listener;
        mNextLoadEnable = true;
        mLoadMoreEnable = true;
        mLoadStatus = LOAD_DEFAULT;
        if (mRecyclerView == null) mRecyclerView = recyclerView;
    }

    public void setEnableLoadMore(boolean enable) {
        mLoadMoreEnable = enable;
        mLoadStatus = LOAD_DEFAULT;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) return;
        mNextLoadEnable = true;
        mLoadStatus = LOAD_DEFAULT;
        notifyItemChanged(getItemCount() - 1);
    }

    public void loadMoreEnd() {
        if (getLoadMoreViewCount() == 0) return;
        mNextLoadEnable = false;
        mLoadStatus = LOAD_END;
        notifyItemChanged(getItemCount() - 1);
    }

    private int getLoadMoreViewCount() {
        return mLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty() ? 1 : 0;
    }

    private void bindLoadMore(TextView view) {
        // The load-more row is plain text, unlike the library's load-more layout with separate
        // loading, failed and end views.
        view.setText(mLoadStatus == LOAD_END ? "No more data" : "Loading...");
        if (mLoadStatus != LOAD_DEFAULT || !mNextLoadEnable) return;
        mLoadStatus = LOAD_LOADING;
        final RequestLoadMoreListener listener = mLoadMoreListener;
        Runnable request = () -> {
            if (listener == mLoadMoreListener && mLoadMoreEnable) listener.onLoadMoreRequested();
        };
        if (mRecyclerView != null) mRecyclerView.post(request);
        else request.run();
    }

    // listeners

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    // RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) {
            return 1 + (mHeadAndEmptyEnable ? getHeaderLayoutCount() : 0);
        }
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            return mHeadAndEmptyEnable && getHeaderLayoutCount() == 1 && position == 0 ? HEADER_VIEW : EMPTY_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) return HEADER_VIEW;
        int adjusted = position - headers;
        if (adjusted < mData.size()) return super.getItemViewType(adjusted);
        adjusted -= mData.size();
        return adjusted < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    private static boolean isFixedViewType(int type) {
        return type == HEADER_VIEW || type == FOOTER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        switch (viewType) {
            case HEADER_VIEW: view = detach(mHeaderLayout); break;
            case FOOTER_VIEW: view = detach(mFooterLayout); break;
            case EMPTY_VIEW: view = detach(mEmptyLayout); break;
            case LOADING_VIEW:
                TextView loading = new TextView(mContext);
                loading.setGravity(Gravity.CENTER);
                loading.setPadding(0, 24, 0, 24);
                loading.setLayoutParams(rowParams(true));
                view = loading;
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false);
        }
        BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        if (!isFixedViewType(viewType)) {
            view.setOnClickListener(v -> {
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                if (onItemClickListener != null && position >= 0) onItemClickListener.onItemClick(this, v, position);
            });
            view.setOnLongClickListener(v -> {
                int position = holder.getLayoutPosition() - getHeaderLayoutCount();
                return onItemLongClickListener != null && position >= 0 && onItemLongClickListener.onItemLongClick(this, v, position);
            });
        }
        return (K) holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == LOADING_VIEW) {
            bindLoadMore((TextView) holder.itemView);
        } else if (!isFixedViewType(type)) {
            convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mRecyclerView == null) mRecyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    if (type == FOOTER_VIEW && mFootViewAsFlow) return 1;
                    return isFixedViewType(type) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
