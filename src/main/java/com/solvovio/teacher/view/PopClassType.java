/*
 * A two-level category picker shown as a popup: the left list holds top-level categories, and the
 * right list shows, for the checked top-level entry, each second-level group with its third-level
 * leaves as checkboxes in a grid. Data comes from the caller or, when none is given, from the
 * category-tree request; the first top-level entry starts checked. Binding the checked top-level
 * row refills typeListLevel2 and refreshes the right list. Binding a group row marks and collects
 * leaves that match selectedIds or category_ids. Selected leaves gather in selectedList, which the
 * getters turn into id strings, arrays or names.
 */
package com.solvovio.teacher.view;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvovio.teacher.R;
import com.solvovio.teacher.bean.DictBean;
import com.solvovio.teacher.network.api.ClassAPIService;
import com.solvovio.teacher.network.RetrofitClient;
import com.solvovio.teacher.network.ResultSubscriber;
import com.solvovio.teacher.utils.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PopClassType extends PopupWindow {

    @BindView(R.id.rv_level_1)
    RecyclerView rv_level_1;
    @BindView(R.id.rv_level_2)
    RecyclerView rv_level_2;

    LinearLayoutManager layoutManager_level_1;
    /**
     * Top-level entries; their isChecked flags decide which entry feeds the right list.
     */
    List<DictBean> typeListLevel1 = new ArrayList<>();
    /**
     * Children of the checked top-level entry, replaced each time that entry's row is bound.
     */
    List<DictBean> typeListLevel2 = new ArrayList<>();
    /**
     * Leaves currently selected, in the order added; written by both the built-in click handler
     * and the preselection paths.
     */
    List<DictBean> selectedList = new ArrayList<>();

    View view;
    /**
     * When set, it replaces the built-in toggle logic on every leaf checkbox, so clicks no longer
     * update selectedList.
     */
    View.OnClickListener clickListener;
    private Activity mContext;
    /**
     * Ids to preselect, as strings; read only while group rows are bound, so they must be set
     * before those rows are first shown.
     */
    List<String> selectedIds = new ArrayList<>();
    /**
     * Upper bound on selectedList size, enforced only by the built-in click handler.
     */
    private int mMaxCount;
    /**
     * Leaf ids to preselect, as ints, compared with each leaf id parsed by Integer.parseInt.
     */
    int[] category_ids;

    public PopClassType(Activity context, View.OnClickListener clickListener, int maxCount) {
        // Passes null data, so the constructor below loads categories from the server.
        this(context, null, clickListener, maxCount);
    }

    public PopClassType(Activity context, List<DictBean> dictBeans, View.OnClickListener clickListener, int maxCount, int[] category_ids) {
        this.mContext = context;
        this.mMaxCount = maxCount;
        view = LayoutInflater.from(context).inflate(R.layout.pop_class_type, null, false);
        setContentView(view);
        ButterKnife.bind(this, view);

        if (clickListener != null) {
            this.clickListener = clickListener;
        }

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());

        layoutManager_level_1 = new LinearLayoutManager(context);
        rv_level_1.setLayoutManager(layoutManager_level_1);
        // Adapters are attached before any data arrives, so initData only needs to notify the
        // level-one adapter.
        rv_level_1.setAdapter(new Level1Adapter());

        rv_level_2.setLayoutManager(new LinearLayoutManager(context));
        rv_level_2.setAdapter(new Level2Adapter());

        // A null or empty list triggers the network request instead, and the lists stay empty
        // until it answers.
        if (dictBeans != null && !dictBeans.isEmpty()) {
            initData(dictBeans);
        } else {
            getData();
        }
        this.category_ids = category_ids;

    }

    public PopClassType(Activity context, List<DictBean> dictBeans, View.OnClickListener clickListener, int maxCount) {
        this(context, dictBeans, clickListener, maxCount, null);
    }

    public void setMenu(String text, int menu_id, View.OnClickListener onClickListener) {
        // The id is looked up in the popup's own layout; an id not found there makes the call do
        // nothing.
        TextView menu = view.findViewById(menu_id);
        if (menu == null) return;
        menu.setVisibility(View.VISIBLE);
        menu.setText(text);
        menu.setOnClickListener(onClickListener);
    }

    /**
     * With an anchor the popup drops below it without dimming; without one it sits at the bottom
     * of the activity window and the activity stays dimmed until dismissal.
     */
    public void show(View anchor) {
        if (anchor != null) {
            showAsDropDown(anchor);
        } else {
            showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            popOutShadow();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 and later the height is cut to the space below the anchor, e.g. a
        // 1920-pixel-tall display with the anchor's visible bottom at 300 gives 1620.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    public void setSelectIds(List<String> selectedIds) {
        this.selectedIds = selectedIds;
    }

    /**
     * A comma-joined string such as "3,7" becomes ["3", "7"]; null or empty input leaves the
     * current ids as they are. Arrays.asList returns a fixed-size list, which suffices because the
     * ids are only read.
     */
    public void setSelectIds(String selectedIds) {
        if (TextUtils.isEmpty(selectedIds)) {
            return;
        }
        this.selectedIds = Arrays.asList(selectedIds.split(","));
        System.out.println(this.selectedIds.size() + "----------------------------------------------------------------");
    }

    private void getData() {
        // Requests the category tree with argument 1 and passes its categories to initData once
        // the result arrives.
        new ResultSubscriber<>(RetrofitClient.createService(ClassAPIService.class).getCategoryTree(1))
                .subscribe(data -> {
                    initData(data.categories);
                });
    }

    private void initData(List<DictBean> dictBeans) {
        typeListLevel1.addAll(dictBeans);
        if (!dictBeans.isEmpty()) {
            // Checking the first entry makes its row, once bound, fill the right list, so the
            // picker opens on that category; the flag is set on the caller's own bean.
            dictBeans.get(0).isChecked = true;
        }
        rv_level_1.getAdapter().notifyDataSetChanged();
    }

    private void popOutShadow() {
        // 设置背景颜色变暗
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mContext.getWindow().setAttributes(lp);
        // 添加pop窗口关闭事件
        setOnDismissListener(()->{
            WindowManager.LayoutParams lp1 = mContext.getWindow().getAttributes();
            lp1.alpha = 1f;
            mContext.getWindow().setAttributes(lp1);
        });
    }

    public String getSelectedIds() {
        // Joins ids with commas in selection order, e.g. leaves with ids 3 and 7 give "3,7"; an
        // empty selection yields null, whereas getSelectedTexts yields an empty string.
        if (selectedList == null || selectedList.isEmpty()) {
            return null;
        }
        String ids = "";
        for (DictBean i : selectedList) {
            if (ids.length() > 0) {
                ids += ",";
            }
            ids += i.id;
        }
        return ids;
    }

    public String[] getSelectedIdsArray() {
        if (selectedList == null || selectedList.isEmpty()) {
            return null;
        }
        String[] strings = new String[selectedList.size()];
        for (int i = 0; i < selectedList.size(); i++) {
            strings[i] = selectedList.get(i).id;
        }
        return strings;
    }

    public String getSelectedTexts() {
        String names = "";
        if (selectedList == null || selectedList.isEmpty()) {
            return names;
        }
        for (DictBean i : selectedList) {
            if (names.length() > 0) {
                names += ",";
            }
            names += i.name;
        }
        return names;
    }

    /**
     * Returns the live list, so changes made by the caller alter the popup's selection.
     */
    public List<DictBean> getSelectedList() {
        return selectedList;
    }

    /**
     * Only adds to selectedList; since it runs on every bind, entries already there are skipped.
     */
    private void checkSelect(DictBean type2) {
        if (selectedIds == null) return;
        for (String id : selectedIds) {
            if (id.equals(type2.id)) {
                type2.isChecked = true;
                if (!selectedList.contains(type2)) {
                    selectedList.add(type2);
                }
                break;
            }
        }
    }

    /**
     * Left list: one row per top-level entry; the checked row is highlighted and is the one that
     * drives the right list.
     */
    class Level1Adapter extends RecyclerView.Adapter<Level1Adapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_type_level1, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final DictBean dictBean = typeListLevel1.get(position);
            holder.tv_name.setText(dictBean.name);
            // A tap moves the single check to this entry and rebinds every row, which lets the
            // newly checked row refill the right list.
            holder.itemView.setOnClickListener(v -> {
                for (DictBean bean : typeListLevel1) {
                    bean.isChecked = false;
                }
                dictBean.isChecked = true;
                rv_level_1.getAdapter().notifyDataSetChanged();
            });
            // Because the right list is filled inside a bind, it is refreshed whenever the checked
            // row is rebound, including rebinds caused by scrolling; a null children list leaves
            // it empty.
            if (dictBean.isChecked) {
                typeListLevel2.clear();
                if (dictBean.children != null) {
                    typeListLevel2.addAll(dictBean.children);
                }
                rv_level_2.getAdapter().notifyDataSetChanged();
                holder.itemView.setBackgroundResource(R.color.white);
                holder.v_line.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setBackgroundResource(android.R.color.transparent);
                holder.v_line.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return typeListLevel1.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.v_line)
            View v_line;
            @BindView(R.id.tv_name)
            TextView tv_name;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Right list: one row per second-level group, each holding a grid of checkboxes for that
     * group's leaves.
     */
    class Level2Adapter extends RecyclerView.Adapter<Level2Adapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class_type_level2, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            DictBean level2Type = typeListLevel2.get(position);
            holder.tv_name.setText(level2Type.name);
            // Rows are recycled, so checkboxes from an earlier group are removed before
            // rebuilding; a group without children ends with an empty grid.
            holder.gv_types.removeAllViews();
            if (level2Type.children == null) return;
            for (DictBean type2 : level2Type.children) {
                // Preselection from selectedIds runs before the checkbox exists, so the final
                // setChecked below shows its result.
                checkSelect(type2);

                CheckBox checkBox = new CheckBox(mContext);
                checkBox.setText(type2.name);
                checkBox.setTag(type2);
                checkBox.setButtonDrawable(null);
                checkBox.setBackgroundResource(R.drawable.selector_type);
                checkBox.setGravity(Gravity.CENTER);
                checkBox.setTextAppearance(mContext, R.style.textSmall);
                // Weight 1 on both specs with zero width makes the columns share the grid's width
                // equally instead of sizing to their text.
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = 0;
                int marginHorizontal = UiUtils.dpToPx(mContext, 9);
                int marginVertical = UiUtils.dpToPx(mContext, 7);
                params.setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
                checkBox.setLayoutParams(params);
                if (clickListener != null) {
                    checkBox.setOnClickListener(clickListener);
                } else {
                    checkBox.setOnClickListener(view -> {
                        // The box has already toggled when the click arrives, so its state is
                        // copied to the bean first and undone if the limit is reached.
                        type2.isChecked = checkBox.isChecked();
                        if (checkBox.isChecked()) {
                            // E.g. with mMaxCount 3 and three leaves selected, a fourth tap shows
                            // the toast and unchecks the box.
                            if (selectedList.size() == mMaxCount) {
                                Toast.makeText(mContext, "选择数量不能超过" + mMaxCount + "个", Toast.LENGTH_SHORT).show();
                                checkBox.setChecked(false);
                                type2.isChecked = false;
                            } else {
                                selectedList.add(type2);
                            }
                        } else {
                            selectedList.remove(type2);
                        }
                    });
                }
                // Each leaf id is parsed as an int here, so while category_ids is set, every leaf
                // id must be a decimal integer string or parseInt throws.
                if (category_ids != null) {
                    for (int id : category_ids) {
                        if (id == Integer.parseInt(type2.id)) {
                            checkBox.setChecked(true);
                            type2.isChecked = checkBox.isChecked();
                            if (!selectedList.contains(type2)) {
                                selectedList.add(type2);
                            }
                        }
                    }
                }
                // Applies the bean's final state, which also covers leaves toggled earlier and
                // rebound after scrolling.
                checkBox.setChecked(type2.isChecked);
                holder.gv_types.addView(checkBox);
            }
        }

        @Override
        public int getItemCount() {
            return typeListLevel2.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_name)
            TextView tv_name;
            @BindView(R.id.gv_types)
            GridLayout gv_types;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
