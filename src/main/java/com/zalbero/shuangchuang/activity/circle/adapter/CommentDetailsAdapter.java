/*
 * Renders a comment and its replies as rows and sends each tap on the avatar, text, like area or
 * delete link to the listener by position. The listener is fixed at construction; role and the
 * optional like animation are set separately, and setRole must be called before the list is shown
 * for the admin rule to apply. The like icon and count are taken from the bean on each bind, so a
 * like shows only after the host updates the bean and refreshes.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.IndexDetailBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A comment (row 0) followed by its replies. Each row shows the author, "回复 x:" for a reply to
 * someone, the text, the time and the likes (isDo "1" = liked by me). The delete link shows to a
 * circle admin (role "1") and to the author.
 */
public class CommentDetailsAdapter extends BaseAdapter {

    private List<IndexDetailBean> list;
    /**
     * Called straight from the row handlers, so it must not be null.
     */
    private onMyclickListener listener;
    /**
     * "1" makes the delete link show on every row; any other value shows it only on the user's own
     * rows.
     */
    private String role;
    /**
     * Optional; when null, a like tap just reports the position.
     */
    private Animation animation;

    public CommentDetailsAdapter(onMyclickListener listener) {
        this.listener = listener;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setList(List<IndexDetailBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply_detail, parent, false);
        }
        IndexDetailBean item = list.get(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.item_reply_avatar);
        Glide.with(parent.getContext()).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.icon_single).circleCrop().dontAnimate())
                .into(avatar);
        ((TextView) convertView.findViewById(R.id.item_reply_name)).setText(item.getNickname());
        // A null or empty content becomes "" so the prefix below never shows "null".
        String content = TextUtils.isEmpty(item.getContent()) ? "" : item.getContent();
        // Row 0 is the comment itself and never gets the prefix; for example row 2 with
        // reply_nickname "A" and content "hi" reads "回复 A：hi".
        if (position > 0 && !TextUtils.isEmpty(item.getReply_nickname())) {
            content = "回复 " + item.getReply_nickname() + "：" + content;
        }
        TextView contentView = (TextView) convertView.findViewById(R.id.item_reply_content);
        contentView.setText(content);
        ((TextView) convertView.findViewById(R.id.item_reply_time)).setText(BaseMethod.getStandardDate2(item.getInputtime() + "000"));
        ((TextView) convertView.findViewById(R.id.item_reply_prise_num)).setText(TextUtils.isEmpty(item.getPraiseNum()) ? "0" : item.getPraiseNum());
        final ImageView priseIv = (ImageView) convertView.findViewById(R.id.item_reply_prise_iv);
        // Only isDo exactly "1" shows the liked icon.
        priseIv.setImageResource("1".equals(item.getIsDo()) ? R.drawable.agree_02 : R.drawable.agree_01);
        View delete = convertView.findViewById(R.id.item_reply_delete);
        // The row's member id is compared with the stored user id, so the author sees delete on
        // their own rows.
        delete.setVisibility(TextUtils.equals(role, "1") || TextUtils.equals(item.getMemberid(),
                MyApplication.getInstance().getBaseSharePreference().readUserId()) ? View.VISIBLE : View.GONE);

        // Handlers are set on every bind so a recycled view reports the row it now shows.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.headiconClick(position);
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.leftClick(position);
            }
        });
        convertView.findViewById(R.id.item_reply_prise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the animation only; the icon image itself changes only on the next bind.
                if (animation != null) {
                    priseIv.startAnimation(animation);
                }
                listener.rightClick(position);
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.deleteClick(position);
            }
        });
        return convertView;
    }

    public interface onMyclickListener {
        /** Reply to this row. */
        void leftClick(int position);

        /**
         * Delete tapped on this row.
         */
        void deleteClick(int position);

        /** Like or unlike this row. */
        void rightClick(int position);

        /**
         * Avatar tapped on this row.
         */
        void headiconClick(int position);
    }
}
