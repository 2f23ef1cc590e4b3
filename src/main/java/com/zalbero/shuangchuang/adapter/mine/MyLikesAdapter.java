/*
 * Shows the users the current user follows, one item_mylikes row each, with name, fan count,
 * avatar and a follow-state view. convert picks which of three follow views is shown from isFocus
 * and isFocusMe, and registers all three for the host's child click listener. revertFocus flips
 * isFocus on a bean and calls notifyItemChanged, which makes convert run again for that row.
 */
package com.zalbero.shuangchuang.adapter.mine;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.bean.mine.MyLikeSBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyLikesAdapter extends BaseQuickAdapter<MyLikeSBean, BaseViewHolder> {

    public MyLikesAdapter() {
        super(R.layout.item_mylikes);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyLikeSBean item) {
        helper.setText(R.id.tv_mylike_name, item.getNickname())
                .setText(R.id.tv_mylike_fensNums, item.getFansNum() + "粉丝");
        // The avatar path is turned into a full address by BaseContent.getCompleteImageUrl, and
        // default_head_img is shown while it loads.
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(new RequestOptions().placeholder(R.drawable.default_head_img))
                .into((ImageView) helper.getView(R.id.civ_mylike_avatar));
        // Each of the three state views reports its click, so the shown one toggles the follow.
        helper.addOnClickListener(R.id.tv_mylike_isLike).addOnClickListener(R.id.tv_mylike_isLike_false)
                .addOnClickListener(R.id.tv_mylike_isLike_true);

        // Only isFocus "1" with isFocusMe "1" shows tv_mylike_isLike; isFocus "1" alone shows
        // tv_mylike_isLike_true; anything else, including null or "0", shows
        // tv_mylike_isLike_false. Every branch sets all three views because rows are recycled and
        // would otherwise keep an earlier row's state.
        if (!TextUtils.isEmpty(item.getIsFocus()) && TextUtils.equals(item.getIsFocus(), "1")) {
            if (!TextUtils.isEmpty(item.getIsFocusMe()) && TextUtils.equals("1", item.getIsFocusMe())) {//互相关注
                helper.setVisible(R.id.tv_mylike_isLike, true);
                helper.setVisible(R.id.tv_mylike_isLike_false, false);
                helper.setVisible(R.id.tv_mylike_isLike_true, false);

            } else {
                helper.setVisible(R.id.tv_mylike_isLike, false);
                helper.setVisible(R.id.tv_mylike_isLike_false, false);
                helper.setVisible(R.id.tv_mylike_isLike_true, true);
            }
        } else {
            helper.setVisible(R.id.tv_mylike_isLike, false);
            helper.setVisible(R.id.tv_mylike_isLike_false, true);
            helper.setVisible(R.id.tv_mylike_isLike_true, false);
        }

    }

    /**
     * Sets item's follow state back to the opposite of isFocus, the state a failed request tried
     * to set, and redraws its row if it is still listed.
     */
    public void revertFocus(MyLikeSBean item, String isFocus) {
        // For example, isFocus "1" stores "0", while "0" or null stores "1". indexOf matches by
        // the bean's equals, and a bean no longer in the data gives -1, so no row is redrawn.
        item.setIsFocus(TextUtils.equals("1", isFocus) ? "0" : "1");
        int index = getData().indexOf(item);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }
}
