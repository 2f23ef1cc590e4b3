package com.zalbero.shuangchuang.activity.circle.adapter;

import android.text.TextUtils;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.TitleListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Horizontal second-level category bar of a circle tab. The selected entry (select "1") is drawn
 * red. For a member role the hosts append a blank entry (no classid) as the last item; it is
 * drawn as the edit button instead of a name.
 */
public class DynamicSortAdapter extends BaseQuickAdapter<TitleListBean.ChildBean, BaseViewHolder> {

    private String is_role;

    public DynamicSortAdapter() {
        super(R.layout.item_class_tab);
    }

    public void setIs_role(String is_role) {
        this.is_role = is_role;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, TitleListBean.ChildBean item) {
        boolean isEdit = isEditItem(is_role, helper.getAdapterPosition() == getData().size() - 1, item);
        helper.setGone(R.id.item_dynamic_sort_btn, isEdit)
                .setGone(R.id.item_dynamic_sort_tv_name, !isEdit)
                .setText(R.id.item_dynamic_sort_tv_name, item.getClassName())
                .setTextColor(R.id.item_dynamic_sort_tv_name, mContext.getResources().getColor(
                        TextUtils.equals("1", item.getSelect()) ? R.color.tab_color_true : R.color.text_gray_three))
                .addOnClickListener(R.id.item_dynamic_sort_btn)
                .addOnClickListener(R.id.item_dynamic_sort_tv_name);
    }

    /**
     * The trailing blank entry of a non-visitor (role other than "0") is the edit button.
     */
    static boolean isEditItem(String role, boolean last, TitleListBean.ChildBean item) {
        return last && item.getClassid() == null && !TextUtils.isEmpty(role) && !"0".equals(role);
    }
}
