/*
 * Binds the answers to a question: avatar, nickname, like count and state, time, text, an optional
 * voice clip, attached images and replies. index marks the answer whose audio is playing;
 * setPlayingIndex and setRole both rebind every row. Taps on row controls go through the base
 * adapter's child clicks, while taps on an attached image or reply go to
 * OnAnswerCommentClickListener. The answer position there is the adapter position minus one, the
 * same offset that is compared against index.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.AnswerBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.view.CircleImageView;
import com.zalbero.shuangchuang.view.NoScrollGridView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class QuizCommentAdapter extends BaseQuickAdapter<AnswerBean, BaseViewHolder> {
    /**
     * -1 matches no row, so nothing shows as playing.
     */
    private int index = -1;
    private OnAnswerCommentClickListener listener;
    private Animation animation;
    /**
     * A role of "1" shows the delete button on every answer.
     */
    String role;

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public QuizCommentAdapter(OnAnswerCommentClickListener listener) {
        super(R.layout.item_quiz_comment);
        this.listener = listener;
    }

    public int getPlayingIndex() {
        return index;
    }

    public void setPlayingIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public void setRole(String role) {
        this.role = role;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, AnswerBean item) {
        Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(new RequestOptions().placeholder(R.drawable.icon_single).dontAnimate())
                .into((CircleImageView) helper.getView(R.id.item_quiz_comment_civ));
        helper.setText(R.id.item_quiz_comment_tv_name, item.getNickname())
                .setText(R.id.prise_number, item.getFavourNum())
                .setText(R.id.item_quiz_comment_tv_morecomment, "查看全部" + item.getReplyNum() + "条回复 >")
                .setText(R.id.item_quiz_comment_tv_time, BaseMethod.getStandardDate2(item.getInputtime() + "000"))
                .setText(R.id.item_quiz_comment_tv_content, item.getContent())
                .setVisible(R.id.item_quiz_comment_ll_audio, !TextUtils.isEmpty(item.getAudio()))
                .setText(R.id.item_quiz_comment_tv_audioTime, TextUtils.isEmpty(item.getAudio_duration()) ? "" : item.getAudio_duration() + "''")
                .setText(R.id.item_quiz_comment_tv_play, index == helper.getAdapterPosition() - 1 ? "正在播放" : "点击播放")
                .setVisible(R.id.item_quiz_comment_iv_spinner, index == helper.getAdapterPosition() - 1)
                .setVisible(R.id.item_quiz_comment_iv_play, index != helper.getAdapterPosition() - 1)
                .addOnClickListener(R.id.item_quiz_comment_tv_delete)
                .addOnClickListener(R.id.prise_layout)
                .addOnClickListener(R.id.item_quiz_comment_ll_play)
                .addOnClickListener(R.id.item_quiz_comment_ll_comment)
                .addOnClickListener(R.id.item_quiz_comment_tv_morecomment)
                .setVisible(R.id.item_quiz_comment_tv_morecomment, Integer.parseInt(item.getReplyNum()) > 2)
                .setVisible(R.id.item_quiz_comment_tv_delete, TextUtils.equals(role, "1") || TextUtils.equals(item.getMemberid(), MyApplication
                        .getInstance().getBaseSharePreference().readUserId()));
        View priseImg = helper.getView(R.id.prise_image);
        priseImg.setSelected(item.getIsPrise());
        ImageView spinner = (ImageView) helper.getView(R.id.item_quiz_comment_iv_spinner);
        ((AnimationDrawable) spinner.getDrawable()).start();
        if (item.getResource() != null && item.getResource().size() > 0) {
            helper.setVisible(R.id.item_comment_noScrollGridView_project, true);
            // A new image adapter is created per bind, and its data is set after the click
            // listener is attached.
            QuizCommentImageAdapter imageAdapter = new QuizCommentImageAdapter();
            helper.setAdapter(R.id.item_comment_noScrollGridView_project, imageAdapter);
            ((NoScrollGridView) helper.getView(R.id.item_comment_noScrollGridView_project)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    listener.onClickImage(helper.getAdapterPosition() - 1, position);
                }
            });
            imageAdapter.setData(item.getResource());
        } else {
            helper.setVisible(R.id.item_comment_noScrollGridView_project, false);
        }
        // Reply taps are forwarded with this answer's offset position and the reply's index.
        final ShowCommentAdapter commentAdapter = new ShowCommentAdapter(new ShowCommentAdapter.OnClickCommentListener() {
            @Override
            public void onClickComment(int position) {
                listener.onClickComment(helper.getAdapterPosition() - 1, position);
            }
        });
        helper.setAdapter(R.id.item_comment_noScrllListView_comment, commentAdapter);
        commentAdapter.setData(item.getReply());
        // The reply adapter always receives the list, but its container is hidden when the list is
        // null or empty.
        if (item.getReply() != null && item.getReply().size() > 0) {
            helper.setVisible(R.id.item_quiz_comment_ll_comment, true);
        } else {
            helper.setVisible(R.id.item_quiz_comment_ll_comment, false);
        }
    }

    /**
     * Both callbacks receive the answer's offset position and the item's index within the inner
     * list.
     */
    public interface OnAnswerCommentClickListener {
        void onClickImage(int index, int pos);

        void onClickComment(int index, int pos);
    }
}
