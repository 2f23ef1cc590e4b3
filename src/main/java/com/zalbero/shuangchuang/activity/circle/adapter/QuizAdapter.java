/*
 * Shows each question with its answer count. When the count is positive, the row shows the first
 * answer behind an icon, with that answerer's nickname and avatar; otherwise it shows the
 * no-answer panel. Taps on the solve area are reported through the base adapter's child clicks.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.QuizBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class QuizAdapter extends BaseQuickAdapter<QuizBean, BaseViewHolder> {

    public QuizAdapter() {
        super(R.layout.item_quiz);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuizBean item) {
        // The answer count is parsed as an integer in several places; non-numeric text throws
        // NumberFormatException.
        helper.setText(R.id.item_quiz_tv_question, item.getContent())
                .setText(R.id.item_quiz_tv_num, "回答" + item.getAnswerNum())
                .setVisible(R.id.item_quiz_ll_noanswer, Integer.parseInt(item.getAnswerNum()) == 0)
                .setVisible(R.id.item_quiz_ll_answer, Integer.parseInt(item.getAnswerNum()) > 0)
                .addOnClickListener(R.id.item_quiz_ll_solve);
        if (Integer.parseInt(item.getAnswerNum()) > 0) {
            // The span covers index 0 to 1, so the first character is drawn as the answer icon and
            // the space separates it from the text. get(0) needs at least one answer whenever the
            // count is positive.
            SpannableString string = new SpannableString("答 " + item.getAnswer().get(0).getContent());
            ImageSpan span = new ImageSpan(mContext, R.drawable.icon_answer, DynamicDrawableSpan.ALIGN_BASELINE);
            string.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.item_quiz_tv_answer, string)
                    .setText(R.id.item_quiz_tv_name, item.getAnswer().get(0).getNickname());
            // The avatar path is completed through BaseContent before loading.
            Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAnswer().get(0).getAvatar()))
                    .apply(new RequestOptions().placeholder(R.drawable.icon_single).dontAnimate())
                    .into((CircleImageView) helper.getView(R.id.item_quiz_civ));
        }
    }
}
