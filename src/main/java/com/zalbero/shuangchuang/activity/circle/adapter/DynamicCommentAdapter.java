/*
 * Turns each comment into one styled line: the static helper builds the text, and the bind only
 * looks up the name colour and puts the result into the row's text view.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.CommentUsersBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Comment lines under a feed row: "nickname：content" with the nickname in blue.
 */
public class DynamicCommentAdapter extends BaseQuickAdapter<CommentUsersBean, BaseViewHolder> {

    public DynamicCommentAdapter() {
        super(R.layout.item_feed_comment_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentUsersBean item) {
        helper.setText(R.id.item_feed_comment_tv, commentLine(item.getNickname(), item.getContent(),
                mContext.getResources().getColor(R.color.mark_chuanbo)));
    }

    /**
     * A null nickname or content becomes an empty string, so the separator is always present; for
     * example "Li" and "ok" give "Li：ok" with characters 0 to 2 coloured. With
     * EXCLUSIVE_EXCLUSIVE, text inserted at either edge does not take the colour. With a null
     * nickname the span covers zero characters.
     */
    static CharSequence commentLine(String nickname, String content, int nameColor) {
        String name = nickname == null ? "" : nickname;
        SpannableStringBuilder line = new SpannableStringBuilder(name).append("：").append(content == null ? "" : content);
        line.setSpan(new ForegroundColorSpan(nameColor), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return line;
    }
}
