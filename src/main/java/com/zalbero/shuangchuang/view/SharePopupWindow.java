/*
 * Bottom popup offering four share targets and sending the current share data through ShareSDK.
 * The constructor initialises MobSDK, inflates the menu layout, wires the four buttons to onClick
 * and sets the window's size, focus, animation and transparent background. Callers must set link,
 * title, content and image link with setShareData before a button is tapped; onClick then fills
 * the single shared ShareParams for the chosen platform, falls back to a bitmap when the image
 * link is not a picture URL, hands the result to that platform with the caller's listener and
 * dismisses.
 */
package com.zalbero.shuangchuang.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalbero.shuangchuang.R;
import com.mob.MobSDK;

/**
 * 分享到微信朋友 qq 微博的
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    private RelativeLayout shape_qq;
    private RelativeLayout shape_wx_friend;
    private RelativeLayout shape_wx;
    /**
     * When false, each link gets the share marker and platform name appended; when true the link
     * is sent unchanged.
     */
    private boolean flag = false;
    private RelativeLayout shape_weibo;
    private View mMenuView;
    private String title;
    private String content;
    private String imglink;
    private String link;
    private Bitmap bitmap;

    private LinearLayout linear;
    private Activity context;

    private String shareStr = "&share=";
    /**
     * Optional thumbnail used only by the WechatMoments button.
     */
    private Bitmap thumb;

    /**
     * Fallback image for the Weibo button only; the other buttons fall back to the logo resource.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }


    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * One ShareParams instance is reused by every click, so values set by an earlier share stay in
     * it unless the next branch overwrites them.
     */
    Platform.ShareParams sp = new Platform.ShareParams();
    private PlatformActionListener shareListener;

    public SharePopupWindow(Activity context, PlatformActionListener shareListener) {
        super(context);
        this.context = context;
        this.shareListener = shareListener;
        MobSDK.init(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.alert_shape_dialog, null);
        shape_qq = (RelativeLayout) mMenuView.findViewById(R.id.shape_qq);
        shape_wx_friend = (RelativeLayout) mMenuView.findViewById(R.id.shape_wx_friend);
        shape_wx = (RelativeLayout) mMenuView.findViewById(R.id.shape_wx);
        shape_weibo = (RelativeLayout) mMenuView.findViewById(R.id.shape_weibo);
        // 设置按钮监听
        shape_qq.setOnClickListener(this);
        shape_wx_friend.setOnClickListener(this);
        shape_wx.setOnClickListener(this);
        shape_weibo.setOnClickListener(this);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 设置透明背景
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));

        // mMenuView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Tap dismissal: with pop_layout's top at 600, a touch released at y = 300
                // dismisses the window, while one at y = 700 does not.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every touch on the menu's root is consumed, whether or not it dismisses.
                return true;
            }
        });

    }

    /**
     * Leaves thumb untouched, so a thumbnail from an earlier five-argument call still applies.
     */
    public void setShareData(String link, String title, String content, String imglink) {
        this.link = link;
        this.title = title;
        this.content = content;
        this.imglink = imglink;
    }

    public void setShareData(String link, String title, String content, String imglink, Bitmap thumb) {
        this.link = link;
        this.title = title;
        this.content = content;
        this.imglink = imglink;
        this.thumb = thumb;
    }

    @Override
    public void onClick(View view) {

        // Each handled branch ends with dismiss, so one tap shares once and closes the popup; any
        // other id does nothing.
        switch (view.getId()) {

            case R.id.shape_qq:

                sp.setTitle(title);//标题
                if (flag) {
                    sp.setTitleUrl(link);
                    sp.setSite(link);
                    sp.setSiteUrl(link);
                } else {
                    // For a link L this sends L&share=qq as the title URL, site and site URL.
                    sp.setTitleUrl(link + shareStr + "qq");
                    sp.setSite(link + shareStr + "qq");
                    sp.setSiteUrl(link + shareStr + "qq");
                }
                sp.setText(content);

                // The image URL is used only when isHasNetImg accepts it; otherwise the logo is
                // decoded and sent as image data.
                if (isHasNetImg(imglink)) {
                    sp.setImageUrl(imglink);
                } else {
                    sp.setImageData(readLogo());
                }

                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(shareListener);
                // Success, errors and cancels reach the listener given to the constructor.
                qq.share(sp);
                dismiss();
                break;
            case R.id.shape_weibo:

                // Weibo puts the link into the text itself, separated from the content by a space.
                sp.setText(content + " " + link);
                sp.setTitle(title);
                if (flag) {
                    sp.setUrl(link);
                } else {
                    sp.setUrl(link + shareStr + "sina");
                }

                if (isHasNetImg(imglink)) {
                    sp.setImageUrl(imglink);
                } else {
                    // Falls back to the bitmap from setBitmap, not the logo.
                    sp.setImageData(bitmap);
                }
                Platform xinlang = ShareSDK.getPlatform(SinaWeibo.NAME);
                xinlang.setPlatformActionListener(shareListener);
                xinlang.share(sp);

                dismiss();

                break;
            case R.id.shape_wx:
                sp.setTitle(title);
                sp.setText(content);
                if (isHasNetImg(imglink)) {
                    sp.setImageUrl(imglink);
                } else {
                    sp.setImageData(readLogo());
                }
                if (flag) {
                    sp.setUrl(link);
                } else {
                    sp.setUrl(link + shareStr + "wx");

                }
                // Sent as a web page share built around the URL, with title, text and image.
                sp.setShareType(Platform.SHARE_WEBPAGE);

                Platform wxFriends = ShareSDK.getPlatform(Wechat.NAME);
                wxFriends.setPlatformActionListener(shareListener); // 设置分享事件回调
                wxFriends.share(sp);
                dismiss();

                break;
            case R.id.shape_wx_friend:
                sp.setText(content);
                sp.setTitle(title);

                if (isHasNetImg(imglink)) {
                    sp.setImageUrl(imglink);
                } else {
                    sp.setImageData(readLogo());
                }
                if (flag) {
                    sp.setUrl(link);
                } else {
                    // Moments uses the same wx marker as the chat button.
                    sp.setUrl(link + shareStr + "wx");

                }
                // When thumb is set, it replaces any logo set above, even when an image URL was chosen.
                if (thumb != null) {
                    sp.setImageData(thumb);
                }
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform wxCircle = ShareSDK.getPlatform(
                        WechatMoments.NAME);
                wxCircle.setPlatformActionListener(shareListener); // 设置分享事件回调
                wxCircle.share(sp);
                dismiss();
                break;
            default:
                break;
        }

    }

    private Bitmap readLogo() {
        // Decodes the logo resource again on every call.
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
    }

    /**
     * Accepts only a non-empty link containing .jpg, .png or .jpeg anywhere, matched
     * case-sensitively: pic.png?w=1 passes, while pic.PNG and pic.gif return false.
     */
    public static boolean isHasNetImg(String imglink) {

        if (TextUtils.isEmpty(imglink)) return false;

        return imglink.contains(".jpg")
                || imglink.contains(".png")
                || imglink.contains(".jpeg");

    }
}
