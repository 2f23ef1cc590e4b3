/*
 * Shows the comments on a post as ListView rows. Each row has an avatar, name, time, text, like
 * count, up to two reply previews, a delete button and an optional voice clip. setList supplies
 * the IndexDetailBean list, and getView fills a recycled row through its ViewHolder. getView also
 * wires taps back to the onMyclickListener given at construction, passing the row position. Voice
 * playback uses shared state: one MediaPlayer and playingPosition track the single clip that is
 * playing. initMPlayer replaces any earlier player, releasePlayer resets both fields, and
 * notifyDataSetChanged redraws the rows so only the playing row looks active.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.IndexDetailBean;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.zalbero.shuangchuang.view.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.util.List;

public class DynamicDetailAdapter extends BaseAdapter {

    /**
     * Callbacks for taps on a row. Each one receives the row's position in the list, and the host
     * looks up the item from that.
     */
    public interface onMyclickListener {
        public void headiconClick(int position);

        public void leftClick(int position);

        /**
         * Also receives the row's animation TextView, so the host can run an effect on that row
         * when its like area is tapped.
         */
        public void rightClick(int position, TextView textView);

        public void replyClick(int position);

        public void deleteClick(int position);
    }

    /**
     * Read once when the adapter is created. Rows whose item uuid equals this value get a visible
     * delete button.
     */
    private String uuid = MyApplication.getInstance().getBaseSharePreference().readUuId();
    private List<IndexDetailBean> list;
    private onMyclickListener listener;
    /**
     * Holds whichever holder getView bound last. For that reason, click callbacks capture their
     * own row's holder instead of reading this field.
     */
    private ViewHolder holder;
    private Animation animation;
    /**
     * Compared with "1" in getView. That value shows the delete button on every row, whoever wrote
     * the comment.
     */
    private String role;
    private MediaPlayer mediaPlayer;
    /**
     * Position of the row whose clip is playing, or -1 when nothing plays. It is set only after
     * the player has prepared, and releasePlayer resets it.
     */
    private int playingPosition = -1;

    public DynamicDetailAdapter(onMyclickListener listener, String role) {
        this.listener = listener;
        this.role = role;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /**
     * Replaces the data and redraws. The list is kept by reference, so later changes to it show
     * only after another notifyDataSetChanged.
     */
    public void setList(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows before setList runs.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Expects setList to have run, and returns the IndexDetailBean itself.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are added or removed ahead
        // of a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // Caching the holder in the view's tag lets recycled rows skip the lookups that
        // ButterKnife.bind performs.
        if (convertView == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_detail_adapter, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // For other users' comments the delete button is INVISIBLE rather than GONE, so a row
        // keeps the same layout whether or not it can be deleted.
        if (list.get(position).getUuid().equals(uuid) || TextUtils.equals(role, "1")) {
            holder.commentDelete.setVisibility(View.VISIBLE);
        } else {
            holder.commentDelete.setVisibility(View.INVISIBLE);
        }
        // Captured for the like-area callback, which hands this row's own animation view to
        // rightClick.
        final TextView textView = holder.animation;
        holder.commentName.setText(list.get(position).getNickname());
        holder.commentContent.setText(list.get(position).getContent());
        List<IndexDetailBean> infoBeans = list.get(position).getList();
        // The listener is set again on every bind, so a recycled view reports the position of the
        // row it now shows.
        holder.civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.headiconClick(position);
            }
        });
        // The reply block shows only when there is at least one nested reply and a reply count.
        // replyNum is parsed as a decimal integer, so a non-numeric count throws here.
        if (infoBeans != null && infoBeans.size() > 0 && list.get(position).getReplyNum() != null) {

            holder.replyLayout.setVisibility(View.VISIBLE);
            int num = Integer.parseInt(list.get(position).getReplyNum());

            // A total of one or two means every reply fits in the preview, so the "see all" link
            // is hidden. Any other total, zero or negative included, takes the else branch, which
            // shows the link and two previews.
            if (num <= 2 && num > 0) {
                //全部回复
                holder.allReply.setVisibility(View.GONE);
                // In this branch the number of preview lines follows infoBeans.size(). One entry
                // fills only the first line; otherwise the first two entries are shown.
                if (infoBeans.size() == 1) {
                    holder.replyContent1.setVisibility(View.VISIBLE);
                    holder.replyContent2.setVisibility(View.GONE);

                    String item = infoBeans.get(0).getContent();
                    SpannableString string;
                    String initString;
                    String name = infoBeans.get(0).getNickname();
                    String replyName = infoBeans.get(0).getReply_nickname();
                    // With no reply target, the line reads "name : content" and only the name is
                    // bold.
                    if (TextUtils.isEmpty(replyName)) {
                        initString = name + " : " + item;
                        string = new SpannableString(initString);
                        StyleSpan nameStyle = new StyleSpan(Typeface.BOLD);
                        string.setSpan(nameStyle, 0, name.length(), Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        initString = name + " 回复 " + replyName + " : " + item;
                        string = new SpannableString(initString);
                        // The search starts after the poster's name, so a reply name that also
                        // appears inside the poster's name is not matched there. Example: name
                        // "Amy" and replyName "Bo" give "Amy 回复 Bo : hi". The search starts at 3
                        // and finds "Bo" at 7, so bold covers 0 to 3 and 7 to 9.
                        int index = initString.indexOf(replyName, name.length());
                        int end = index + replyName.length();
                        StyleSpan nameStyle = new StyleSpan(Typeface.BOLD);
                        string.setSpan(nameStyle, 0, name.length(), Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                        StyleSpan replyNameStyle = new StyleSpan(Typeface.BOLD);
                        string.setSpan(replyNameStyle, index, end, Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    holder.replyContent1.setText(string);
                } else {
                    // Builds the same spans as the single-reply branch, once for the first entry
                    // and once for the second.
                    holder.replyContent1.setVisibility(View.VISIBLE);
                    holder.replyContent2.setVisibility(View.VISIBLE);
                    String item = infoBeans.get(0).getContent();
                    SpannableString string;
                    String initString;

                    String name = infoBeans.get(0).getNickname();
                    String replyName = infoBeans.get(0).getReply_nickname();
                    if (TextUtils.isEmpty(replyName)) {
                        initString = name + " : " + item;
                        string = new SpannableString(initString);
                        StyleSpan nameStyle = new StyleSpan(Typeface.BOLD);
                        string.setSpan(nameStyle, 0, name.length(), Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        initString = name + " 回复 " + replyName + " : " + item;
                        string = new SpannableString(initString);
                        int index = initString.indexOf(replyName, name.length());
                        int end = index + replyName.length();
                        StyleSpan nameStyle = new StyleSpan(Typeface.BOLD);
                        string.setSpan(nameStyle, 0, name.length(), Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                        StyleSpan replyNameStyle = new StyleSpan(Typeface.BOLD);
                        string.setSpan(replyNameStyle, index, end, Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.replyContent1.setText(string);

                    String item2 = infoBeans.get(1).getContent();
                    String name2 = infoBeans.get(1).getNickname();
                    String replyName2 = infoBeans.get(1).getReply_nickname();
                    SpannableString string2;
                    String initString2;

                    if (TextUtils.isEmpty(replyName2)) {
                        initString2 = name2 + " : " + item2;
                        string2 = new SpannableString(initString2);
                        StyleSpan nameStyle2 = new StyleSpan(Typeface.BOLD);
                        string2.setSpan(nameStyle2, 0, name2.length(), Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        initString2 = name2 + " 回复 " + replyName2 + " : " + item2;
                        string2 = new SpannableString(initString2);
                        int index2 = initString2.indexOf(replyName2, name2
                                .length());
                        int end2 = index2 + replyName2.length();
                        StyleSpan nameStyle2 = new StyleSpan(Typeface.BOLD);
                        string2.setSpan(nameStyle2, 0, name2.length(), Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                        StyleSpan replyNameStyle2 = new StyleSpan(Typeface.BOLD);
                        string2.setSpan(replyNameStyle2, index2, end2, Spannable
                                .SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.replyContent2.setText(string2);
                }
            } else {
                holder.allReply.setVisibility(View.VISIBLE);
                // Shows the total from replyNum, while the lines below render only the first two
                // entries of infoBeans.
                holder.allReply.setText("查看全部" + list.get(position).getReplyNum() + "条回复 " + ">");
                holder.replyContent1.setVisibility(View.VISIBLE);
                holder.replyContent2.setVisibility(View.VISIBLE);
                String item = infoBeans.get(0).getContent();
                SpannableString string;
                String initString;

                String name = infoBeans.get(0).getNickname();
                String replyName = infoBeans.get(0).getReply_nickname();
                if (TextUtils.isEmpty(replyName)) {
                    initString = name + " : " + item;
                    string = new SpannableString(initString);
                    StyleSpan nameStyle = new StyleSpan(Typeface.BOLD);
                    string.setSpan(nameStyle, 0, name.length(), Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    initString = name + " 回复 " + replyName + " : " + item;
                    string = new SpannableString(initString);
                    int index = initString.indexOf(replyName, name.length());
                    int end = index + replyName.length();
                    StyleSpan nameStyle = new StyleSpan(Typeface.BOLD);
                    string.setSpan(nameStyle, 0, name.length(), Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    StyleSpan replyNameStyle = new StyleSpan(Typeface.BOLD);
                    string.setSpan(replyNameStyle, index, end, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.replyContent1.setText(string);

                String item2 = infoBeans.get(1).getContent();
                String name2 = infoBeans.get(1).getNickname();
                String replyName2 = infoBeans.get(1).getReply_nickname();
                SpannableString string2;
                String initString2;

                if (TextUtils.isEmpty(replyName2)) {
                    initString2 = name2 + " : " + item2;
                    string2 = new SpannableString(initString2);
                    StyleSpan nameStyle2 = new StyleSpan(Typeface.BOLD);
                    string2.setSpan(nameStyle2, 0, name2.length(), Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    initString2 = name2 + " 回复 " + replyName2 + " : " + item2;
                    string2 = new SpannableString(initString2);
                    int index2 = initString2.indexOf(replyName2, name2
                            .length());
                    int end2 = index2 + replyName2.length();
                    StyleSpan nameStyle2 = new StyleSpan(Typeface.BOLD);
                    string2.setSpan(nameStyle2, 0, name2.length(), Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                    StyleSpan replyNameStyle2 = new StyleSpan(Typeface.BOLD);
                    string2.setSpan(replyNameStyle2, index2, end2, Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.replyContent2.setText(string2);


                //只显示两条回复,底部显示  查看全部条回复
            }

        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }

        holder.commentTime.setText(BaseMethod.friendly_time(BaseMethod.timeStamp2Date(list.get(position).getInputtime(), null)));


        holder.priseNumber.setText(list.get(position).getPraiseNum());
        // An isDo equal to "1" selects the highlight colour and icon; any other value selects the
        // grey ones. equals is called on isDo, so it must not be null.
        if (list.get(position).getIsDo().equals("1")) {
            holder.priseNumber.setTextColor(Color.parseColor("#fcd63e"));
            holder.priseImage.setImageResource(R.drawable.icon_quiz_prise);
        } else {
            holder.priseNumber.setTextColor(Color.parseColor("#999999"));
            holder.priseImage.setImageResource(R.drawable.prise_icon);
        }
        // The avatar path is appended to a fixed base URL. Glide drops any earlier request on this
        // recycled ImageView, so a slow avatar from a previous row does not land here.
        Glide.with(parent.getContext())
                .load("https://avatars.example/static" + list.get(position).getAvatar())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.icon_default_company_logo))
                .into(holder.civHead);

        // These listeners replace the ones left from the view's previous position, so each tap
        // reports the row's current position.
        holder.priseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.rightClick(position, textView);
            }
        });

        holder.commenterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.leftClick(position);
            }
        });
        holder.replyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.replyClick(position);
            }
        });
        holder.commentDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.deleteClick(position);
            }
        });
        // A row with no audio path hides the clip controls. Otherwise the duration string is shown
        // as given.
        if (TextUtils.isEmpty(list.get(position).getAudio())) {
            holder.ll_audio.setVisibility(View.GONE);
        } else {
            holder.ll_audio.setVisibility(View.VISIBLE);
            holder.tv_audioTime.setText(list.get(position).getAudio_duration());
        }
        // Playing state is applied again on every bind, because a recycled view would otherwise
        // keep the play label of the row it showed before.
        boolean playing = position == playingPosition;
        holder.tv_play.setText(playing ? "正在播放" : "点击播放");
        holder.iv_play1.setVisibility(playing ? View.GONE : View.VISIBLE);
        holder.iv_spinner.setVisibility(playing ? View.VISIBLE : View.GONE);
        // the row's own holder, so playback state is shown on the clicked row
        final ViewHolder itemHolder = holder;
        // A tap always starts a fresh player, even on the row already playing, so a second tap
        // restarts the clip from the beginning.
        holder.ll_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initMPlayer(position, itemHolder);
            }
        });
        return view;
    }

    /**
     * Builds a new player for the row's clip and plays it. The remote source is prepared
     * asynchronously, so the calling thread does not wait.
     */
    private void initMPlayer(final int position, final ViewHolder itemHolder) {
        // Releasing the old player resets playingPosition to -1. notifyDataSetChanged then rebinds
        // the visible rows, so the row that was playing goes back to its idle look.
        if (mediaPlayer != null) {
            releasePlayer(mediaPlayer);
            notifyDataSetChanged();
        }
        try {
            mediaPlayer = new MediaPlayer();
            // setDataSource can throw IOException. The handler below releases the new player and
            // shows a failure toast.
            mediaPlayer.setDataSource("https://media.example/" + list.get(position).getAudio());
            LogUtils.e("}}}}}}}}", "https://media.example/" + list.get(position).getAudio());
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The row is marked as playing only once preparation finishes, so while the
                    // clip buffers the row still shows the idle label.
                    playingPosition = position;
                    itemHolder.tv_play.setText("正在播放");
                    itemHolder.iv_play1.setVisibility(View.GONE);
                    itemHolder.iv_spinner.setVisibility(View.VISIBLE);
                    mp.start();
                }
            });
            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            itemHolder.tv_play.setText("点击播放");
                            itemHolder.iv_play1.setVisibility(View.VISIBLE);
                            itemHolder.iv_spinner.setVisibility(View.GONE);
                            // releasePlayer clears mediaPlayer and playingPosition only if mp is
                            // still the current player.
                            releasePlayer(mp);
                        }
                    });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    itemHolder.tv_play.setText("点击播放");
                    itemHolder.iv_play1.setVisibility(View.VISIBLE);
                    itemHolder.iv_spinner.setVisibility(View.GONE);
                    releasePlayer(mp);
                    Toast.makeText(itemHolder.ll_audio.getContext(), "播放失败", Toast.LENGTH_SHORT).show();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // mediaPlayer here is the player just created, so releasing it clears the field and
            // playingPosition as well.
            releasePlayer(mediaPlayer);
            Toast.makeText(itemHolder.ll_audio.getContext(), "播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void releasePlayer(MediaPlayer mp) {
        // Release always runs, but the fields are cleared only when mp is the current player. This
        // way, releasing an older player cannot wipe the state of the one that replaced it.
        mp.release();
        if (mp == mediaPlayer) {
            mediaPlayer = null;
            playingPosition = -1;
        }
    }

    /**
     * ButterKnife.bind fills these fields in the constructor through the matching ViewBinder,
     * which assigns them directly, so they cannot be private.
     */
    static class ViewHolder {
        @Bind(R.id.civ_head)
        CircleImageView civHead;
        @Bind(R.id.comment_name)
        TextView commentName;
        @Bind(R.id.comment_time)
        TextView commentTime;
        @Bind(R.id.comment_content)
        TextView commentContent;
        @Bind(R.id.commenter_layout)
        LinearLayout commenterLayout;
        @Bind(R.id.prise_number)
        TextView priseNumber;
        @Bind(R.id.prise_image)
        ImageView priseImage;
        @Bind(R.id.animation)
        TextView animation;
        @Bind(R.id.prise_layout)
        RelativeLayout priseLayout;
        @Bind(R.id.reply_content1)
        TextView replyContent1;
        @Bind(R.id.reply_content2)
        TextView replyContent2;
        @Bind(R.id.all_reply)
        TextView allReply;
        @Bind(R.id.reply_layout)
        LinearLayout replyLayout;
        @Bind(R.id.comment_delete)
        TextView commentDelete;
        @Bind(R.id.activity_answer_ll_audio)
        LinearLayout ll_audio;
        @Bind(R.id.activity_answer_tv_play)
        TextView tv_play;
        @Bind(R.id.activity_answer_iv_spinner)
        ImageView iv_spinner;
        @Bind(R.id.activity_answer_iv_play1)
        ImageView iv_play1;
        @Bind(R.id.activity_answer_tv_audioTime)
        TextView tv_audioTime;
        private AnimationDrawable spinner;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
