package com.zalbero.shuangchuang.activity.circle.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zalbero.shuangchuang.R;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared row of the editable, draggable name lists (circle categories, sub-categories, member
 * groups, product categories). Each row edits its name in place. In adjust mode (setFlag(true))
 * the delete arrow and the drag handle show; a row whose delete flag is "1" shows its delete
 * button. A row marked clicked takes the focus when bound. While a name has the focus, the
 * recommended names that no row uses yet are offered below it.
 */
public abstract class EditNameDragAdapter<T> extends BaseItemDraggableAdapter<T, BaseViewHolder> {

    private final List<String> recommendList;
    private boolean flag;
    public onGetViewHeightListener listener;

    EditNameDragAdapter(List<String> recommendList) {
        super(R.layout.item_edit_name_row, null);
        this.recommendList = recommendList == null ? new ArrayList<String>() : recommendList;
    }

    abstract String getName(T item);

    abstract void setName(T item, String name);

    abstract String getIsDelClcked(T item);

    abstract void setIsDelClcked(T item, String value);

    abstract boolean isClicked(T item);

    abstract void setClicked(T item, boolean clicked);

    public void setFlag(boolean flag) {
        this.flag = flag;
        notifyDataSetChanged();
    }

    public void setOnNameClickListener(onGetViewHeightListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final T item) {
        final EditText name = helper.getView(R.id.item_edit_sort_et);
        // The old row's watcher comes off before setText, so binding never writes into it.
        if (name.getTag() instanceof TextWatcher) {
            name.removeTextChangedListener((TextWatcher) name.getTag());
        }
        name.setText(getName(item));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setName(item, s.toString());
            }
        };
        name.addTextChangedListener(watcher);
        name.setTag(watcher);

        boolean delOpen = flag && "1".equals(getIsDelClcked(item));
        helper.setGone(R.id.item_edit_sort_del_iv, flag)
                .setGone(R.id.item_edit_sort_yidong_img, flag && !delOpen)
                .setGone(R.id.item_edit_sort_del_tv, delOpen)
                .addOnClickListener(R.id.item_edit_sort_view)
                .addOnClickListener(R.id.item_edit_sort_del_iv)
                .addOnClickListener(R.id.item_edit_sort_del_tv);

        final RecyclerView suggest = helper.getView(R.id.item_edit_sort_suggest_rv);
        suggest.setVisibility(View.GONE);
        name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setClicked(item, hasFocus);
                showSuggestions(suggest, name, item, hasFocus);
                if (hasFocus && listener != null) {
                    listener.onGetViewHeight(helper.itemView, name, helper.getAdapterPosition());
                }
            }
        });
        if (isClicked(item)) {
            name.setFocusable(true);
            name.setFocusableInTouchMode(true);
            name.requestFocus();
        }
    }

    /**
     * Lists the recommended names not used by any row; a tap copies one into this row's name.
     */
    private void showSuggestions(RecyclerView suggest, final EditText name, final T item, boolean hasFocus) {
        List<String> names = new ArrayList<>();
        if (hasFocus) {
            List<String> used = new ArrayList<>();
            for (T row : mData) {
                used.add(getName(row));
            }
            for (String s : recommendList) {
                if (!used.contains(s)) {
                    names.add(s);
                }
            }
        }
        suggest.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        if (names.isEmpty()) {
            return;
        }
        final ItemCompanyFieldAdapter adapter = new ItemCompanyFieldAdapter();
        suggest.setLayoutManager(new GridLayoutManager(suggest.getContext(), 4));
        suggest.setAdapter(adapter);
        adapter.setNewData(names);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                name.setText(adapter.getData().get(position));
                name.setSelection(name.length());
                setName(item, adapter.getData().get(position));
            }
        });
    }

    /**
     * Reports a focused row: the row view, the name field and the row's position.
     */
    public interface onGetViewHeightListener {
        void onGetViewHeight(View item, View edit, int position);
    }
}
