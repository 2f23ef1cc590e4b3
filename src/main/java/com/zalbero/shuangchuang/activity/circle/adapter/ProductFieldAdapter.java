/*
 * Binds a draggable list of editable name/value rows, each backed by a ProductFieldBean that text
 * watchers update as the user types. The constructor takes recommendation strings in
 * "name@content" form. When a row's name field gains focus, refreshNTypeList rebuilds the shared
 * suggestion list from those names, minus names any row already uses, and a four-column grid under
 * the row offers them. Tapping a suggestion fills both fields and the bean. setFlag toggles edit
 * mode, which shows the delete and drag controls and lets a row stay swiped open.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ProductFieldBean;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ProductFieldAdapter extends BaseItemDraggableAdapter<ProductFieldBean, BaseViewHolder> {
    /**
     * Recommendation strings; the constructor stores the caller's list itself in place of this
     * empty one.
     */
    private List<String> recommendList = new ArrayList<>();
    /**
     * Suggestion names. This one list object is handed to every row's grid adapter, so a refresh
     * from any row changes what every grid holds.
     */
    private List<String> nTypeList = new ArrayList<>();
    /**
     * Edit mode, read by convert for delete/drag visibility and the swipe offset.
     */
    private boolean flag;

    public ProductFieldAdapter(List<String> recommendList) {
        super(R.layout.item_product_edit_layout, null);
        this.recommendList = recommendList;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
        // Rebinds every row so visibility and swipe offset follow the new flag.
        notifyDataSetChanged();
    }

    public boolean isFlag() {
        return flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductFieldBean item) {
        EditText name = ((EditText) helper.getView(R.id.item_menuedit_name_tv));
        EditText content = ((EditText) helper.getView(R.id.item_menuedit_content_tv));
        // A recycled view still carries the watcher of the item it showed before; detaching it
        // before setText stops the new text from being written into that older bean.
        if (name.getTag() instanceof TextWatcher)
            name.removeTextChangedListener((TextWatcher) name.getTag());
        name.setText(item.getKeyname());
        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    item.setKeyname("");
                } else {
                    item.setKeyname(s.toString());
                }
            }
        };
        name.addTextChangedListener(nameWatcher);
        // The watcher is kept in the view's tag so the next bind of this view can find and detach
        // it.
        name.setTag(nameWatcher);
        if (content.getTag() instanceof TextWatcher)
            content.removeTextChangedListener((TextWatcher) content.getTag());
        content.setText(item.getValue());
        TextWatcher contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    item.setValue("");
                } else {
                    item.setValue(s.toString());
                }
            }
        };
        content.addTextChangedListener(contentWatcher);
        content.setTag(contentWatcher);
        helper.addOnClickListener(R.id.item_menuedit_del_iv);
        helper.addOnClickListener(R.id.item_menuedit_del_tv);
        // In edit mode with isDelClcked "1", the row content is scrolled 63dp left to uncover the
        // delete text; every other case resets the offset to 0, so a recycled row never keeps
        // another item's swipe.
        if (flag && "1".equals(item.getIsDelClcked())) {
            helper.getView(R.id.item_menuedit_all).scrollTo(UIUtils.dp2px(63), 0);
        } else {
            helper.getView(R.id.item_menuedit_all).scrollTo(0, 0);
        }
        helper.setVisible(R.id.item_menuedit_del_iv, flag)
                .setVisible(R.id.item_menuedit_yidong_img, flag)
                .addOnClickListener(R.id.item_menuedit_view)
                .addOnClickListener(R.id.item_menuedit_del_iv)
                .addOnClickListener(R.id.item_menuedit_del_tv);

        // 推荐字段列表，点击后填入名称和内容
        RecyclerView dividerRecyclerView = helper.getView(R.id.item_menuedit_divider_rv);
        // Vertical scrolling is disabled so the grid does not scroll on its own inside the row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        dividerRecyclerView.setLayoutManager(gridLayoutManager);
        // A fresh suggestion adapter is created on every bind, but all of them share nTypeList.
        ItemCompanyFieldAdapter mAdapter = new ItemCompanyFieldAdapter();
        dividerRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(nTypeList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String itemName;
                String itemContent;
                // Example: "Color@Red" gives name "Color" and content "Red"; "Color" gives name
                // "Color" and empty content. Only the first two '@'-separated parts are used.
                if (mAdapter.getData().get(position).split("@").length == 1) {
                    itemName = mAdapter.getData().get(position).split("@")[0];
                    itemContent = "";
                } else {
                    itemName = mAdapter.getData().get(position).split("@")[0];
                    itemContent = mAdapter.getData().get(position).split("@")[1];
                }
                // setText already fires the watchers that update the bean; the setters below write
                // the same values directly.
                name.setText(itemName);
                content.setText(itemContent);
                item.setKeyname(itemName);
                item.setValue(itemContent);
            }
        });

        name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Stored on the bean so a later rebind restores grid visibility and focus.
                item.setClicked(hasFocus);
                helper.setVisible(R.id.item_menuedit_divider_rv_parent, hasFocus);
                if (hasFocus) {
                    // Example: recommendations "Color@Red" and "Size" with a row named "Size"
                    // leave only "Color"; if nothing is left, the grid parent is hidden.
                    refreshNTypeList();
                    mAdapter.notifyDataSetChanged();
                    helper.setVisible(R.id.item_menuedit_divider_rv_parent, nTypeList.size() != 0);
                    // The listener is called without a null check, so setOnNameClickListener must
                    // run before any name field can take focus.
                    listener.onGetViewHeight(helper.getView(R.id.item_menuedit_line), name, 500);
                }
                // Focusing either field closes an open swipe by resetting the flag to "0" and the
                // offset to 0.
                if ("1".equals(item.getIsDelClcked())) {
                    item.setIsDelClcked("0");
                    helper.getView(R.id.item_menuedit_all).scrollTo(0, 0);
                    helper.addOnClickListener(R.id.item_menuedit_del_iv);
                }
            }
        });
        content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if ("1".equals(item.getIsDelClcked())) {
                    item.setIsDelClcked("0");
                    helper.getView(R.id.item_menuedit_all).scrollTo(0, 0);
                    helper.addOnClickListener(R.id.item_menuedit_del_iv);
                }
            }
        });
        // Restores the grid state from the bean, and the row that had focus requests it again
        // after rebinding.
        helper.setVisible(R.id.item_menuedit_divider_rv_parent, item.isClicked());
        if (item.isClicked()) {
            name.setFocusable(true);
            name.setFocusableInTouchMode(true);
            name.requestFocus();
        }
    }

    public interface onGetViewHeightListener {
        void onGetViewHeight(View line, View view, int height);
    }

    public onGetViewHeightListener listener;

    public void setOnNameClickListener(onGetViewHeightListener listener) {
        this.listener = listener;
    }

    /**
     * Names used by the rows are removed from the recommended names; removeAll drops every
     * occurrence. The list is refilled in place so the adapters holding it see the change.
     */
    private void refreshNTypeList() {
        List<String> dataNames = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            dataNames.add(mData.get(i).getKeyname());
        }
        List<String> allNames = new ArrayList<>();
        for (int i = 0; i < recommendList.size(); i++) {
            allNames.add(recommendList.get(i).split("@")[0]);
        }
        allNames.removeAll(dataNames);
        nTypeList.clear();
        nTypeList.addAll(allNames);
    }
}
