/*
 * Shows a share screen that sends a titled link with text and an image to WeChat Moments, Sina
 * Weibo, QQ or WeChat friends through ShareSDK. initView binds the widgets, starts MobSDK, reads
 * the share data from the launching Intent and makes this activity the click handler. onClick
 * fills one shared ShareParams object and hands it to the chosen platform, tagging the link with
 * the platform. The close controls finish the screen, and the remaining button opens
 * MyActivityListActivity. The platform result callbacks do nothing.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.service.MyActivityListActivity;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.view.CustomProgress;
import com.mob.MobSDK;

import java.util.HashMap;

public class ActivityShareActivity extends BaseActivity implements PlatformActionListener {

    @Bind(R.id.shareleft_image)
    ImageView shareleftImage;
    @Bind(R.id.img_share)
    ImageView imgShare;
    @Bind(R.id.nextmade_postershare)
    Button nextmade;
    @Bind(R.id.wxfrend_share_ll)
    LinearLayout wxfrendShareLl;
    @Bind(R.id.sina_share_ll)
    LinearLayout sinaShareLl;
    @Bind(R.id.img_qq_share)
    ImageView imgQqShare;
    @Bind(R.id.qq_share_ll)
    LinearLayout qqShareLl;
    @Bind(R.id.img_wx_share)
    ImageView imgWxShare;
    @Bind(R.id.weixin_share_ll)
    LinearLayout weixinShareLl;
    @Bind(R.id.img_zoom_share)
    ImageView imgZoomShare;
    @Bind(R.id.share_close_img)
    ImageView share_close;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImgUrl;
    private String shareUrlPoster;
    /**
     * This single params object is reused on every click, so values set by one share stay set for
     * the next. For example, QQ's titleUrl and site, or WeChat's image data, are still present
     * when another platform is chosen later.
     */
    Platform.ShareParams sp = new Platform.ShareParams();
    /**
     * This is appended to shareUrl and followed by a platform tag. For example, shareUrl "X?id=5"
     * becomes "X?id=5&share=qq".
     */
    private String endUrl = "&share=";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // The layout is set before super.onCreate, so the views already exist for whatever the
        // base class does during its own onCreate.
        setContentView(R.layout.activity_share2);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {

        // Binding must come before the setOnClickListener calls below, because until then every
        // bound field is null.
        ButterKnife.bind(this);
        // MobSDK has to be started before any ShareSDK.getPlatform call in onClick.
        MobSDK.init(this);
        // An absent extra gives null. String concatenation then turns a null shareUrl into
        // "null&share=wx".
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareContent = getIntent().getStringExtra("shareContent");
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareImgUrl = getIntent().getStringExtra("shareImgUrl");
        shareUrlPoster = getIntent().getStringExtra("shareUrlPoster");

        // Only these seven views get the listener; taps on the image views are not handled.
        shareleftImage.setOnClickListener(this);
        nextmade.setOnClickListener(this);
        wxfrendShareLl.setOnClickListener(this);
        sinaShareLl.setOnClickListener(this);
        qqShareLl.setOnClickListener(this);
        weixinShareLl.setOnClickListener(this);
        share_close.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void addListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareleft_image:
                finish();
                break;
            case R.id.share_close_img:
                finish();
                break;
            case R.id.wxfrend_share_ll://微信朋友圈分享
                // The progress dialog is shown only when it is not already up. It is hidden as
                // soon as share() returns, not in the result callbacks.
                if (!CustomProgress.dialogIshowing()) {
                    CustomProgress.show(this, "分享中...", true, null);
                }

                sp.setText(shareContent);
                sp.setTitle(shareTitle);
                // A URL that looks like an image is shared as a link. Otherwise the bundled logo
                // bitmap is sent as raw image data.
                if (isHasNetImg(shareImgUrl)) {
                    sp.setImageUrl(shareImgUrl);
                } else {
                    sp.setImageData(readLogo());
                }
                // WeChat Moments and WeChat friends both use the tag "wx", so the link does not
                // tell them apart.
                sp.setUrl(shareUrl + endUrl + "wx");
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform pWechatMoment = ShareSDK.getPlatform(WechatMoments.NAME);
                pWechatMoment.setPlatformActionListener(this);
                pWechatMoment.share(sp);
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }

                break;
            case R.id.sina_share_ll://新浪微博分享

                if (!CustomProgress.dialogIshowing()) {
                    CustomProgress.show(this, "分享中...", true, null);
                }

                sp.setText(shareContent);
                sp.setTitle(shareTitle);
                // Sina always gets the raw image URL, even when it is null or empty, with no
                // fallback to the logo.
                sp.setImageUrl(shareImgUrl);
                sp.setUrl(shareUrl + endUrl + "sina");

                Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                sinaWeibo.setPlatformActionListener(this);
                sinaWeibo.share(sp);
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }

                break;
            case R.id.qq_share_ll://qq分享

                if (!CustomProgress.dialogIshowing()) {
                    CustomProgress.show(this, "分享中...", true, null);
                }
                sp.setText(shareContent);
                sp.setTitle(shareTitle);
                // QQ gets the tagged link through titleUrl, site and siteUrl rather than setUrl.
                // The site name is filled with the same link text.
                sp.setTitleUrl(shareUrl + endUrl + "qq"); // 标题的超链接
                sp.setImageUrl(shareImgUrl);
                sp.setSite(shareUrl + endUrl + "qq");//分享此内容的网站名称
                sp.setSiteUrl(shareUrl + endUrl + "qq");//分享此内容的网站地址
                sp.setShareType(Platform.SHARE_WEBPAGE);

                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this);
                qq.share(sp);
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }

                break;
            case R.id.weixin_share_ll://微信好友分享
                if (!CustomProgress.dialogIshowing()) {
                    CustomProgress.show(this, "分享中...", true, null);
                }
                sp.setTitle(shareTitle);
                sp.setText(shareContent);//分享文本
                if (isHasNetImg(shareImgUrl)) {
                    sp.setImageUrl(shareImgUrl);
                } else {
                    sp.setImageData(readLogo());
                }

                String urlString = shareUrl + endUrl + "wx";
                sp.setUrl(urlString);

                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this);
                wechat.share(sp);
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }

                break;
            case R.id.nextmade_postershare://下一次制作
                // Opens the activity list and closes this screen, so Back does not return here.
                startActivity(new Intent(this, MyActivityListActivity.class));
                finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Completion, error and cancel are all ignored, so the user gets no result message.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }

    /**
     * This is a substring test anywhere in the URL and is case-sensitive. For example, "a.jpg?x=1"
     * returns true, while "a.JPG" and "a.webp" return false; null or "" returns false.
     */
    private boolean isHasNetImg(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.contains(".jpg") || url.contains(".png") || url.contains(".jpeg") ? true : false;
    }

    /**
     * Decodes the logo resource again on every call; nothing caches the bitmap between shares.
     */
    private Bitmap readLogo() {
        return BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
    }
}
