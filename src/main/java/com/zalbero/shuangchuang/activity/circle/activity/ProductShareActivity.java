/*
 * Shows a result screen after a product, service or activity was published or edited, with a
 * preview of the author and the share card, and lets the user share it to WeChat Moments, WeChat,
 * Weibo or QQ. initView reads the ShareBean and the type from the intent, picks the tip text and
 * loads the avatar and product image with Glide. onClick builds ShareSDK parameters from the
 * bean's link, title and image plus the possibly edited text. Each share result comes back through
 * the PlatformActionListener methods and ends in a toast.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ShareBean;
import com.zalbero.shuangchuang.base.BaseActivity;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mob.MobSDK;

import java.util.HashMap;

/**
 * 产品分享
 */

public class ProductShareActivity extends BaseActivity implements PlatformActionListener {
    @Bind(R.id.activity_product_share_tv_tip)
    TextView tv_tip;//提示

    @Bind(R.id.activity_product_share_tv_name)
    TextView tv_name;

    @Bind(R.id.activity_product_share_iv)
    ImageView iv_head;

    @Bind(R.id.activity_product_share_iv_product)
    ImageView iv_product;

    @Bind(R.id.activity_product_share_tv_title)
    TextView tv_title;

    @Bind(R.id.activity_product_share_tv_content)
    EditText et_content;

    /**
     * Share URL, title and image URL are taken from the bean in initView; imglink falls back to a
     * fixed logo URL when the bean's image resolves to an empty URL.
     */
    private String link, title, imglink;

    private ShareBean bean;

    /**
     * activityid and infoid are read from the intent; type picks the tip text.
     */
    private String activityid, type, infoid;

    /**
     * Query suffix added to the link along with a per-platform tag; a link ending "?id=7" is
     * shared on WeChat as "?id=7&share=wx".
     */
    private String shareStr = "&share=";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_share);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView() {

        ButterKnife.bind(this);

        // ShareSDK is set up here, before any share button can reach ShareSDK.getPlatform in
        // onClick.
        MobSDK.init(this);

        activityid = getIntent().getStringExtra("activityid");
        infoid = getIntent().getStringExtra("infoid");
        type = getIntent().getStringExtra("type");
        // The bean extra is required, since its getters are called right away.
        bean = (ShareBean) getIntent().getSerializableExtra("bean");
        link = bean.getShareUrl();
        title = bean.getShareTit();
        // When the completed image URL is empty the fixed logo is used instead, so every share
        // still carries an image.
        imglink = TextUtils.isEmpty(BaseContent.getCompleteImageUrl(bean.getShareImg())) ? "https://static.example/images/logo.png" : BaseContent.getCompleteImageUrl(bean.getShareImg());
        // Types "1" to "4" choose the tip; any other value leaves the tip text from the layout.
        if (TextUtils.equals(type, "1")) {
            tv_tip.setText("产品或服务发布成功");
        } else if (TextUtils.equals(type, "2")) {
            tv_tip.setText("产品或服务编辑成功");
        } else if (TextUtils.equals(type, "3")) {
            tv_tip.setText("活动发布成功");
        } else if (TextUtils.equals(type, "4")) {
            tv_tip.setText("活动编辑成功");
        }

        tv_name.setText(MyApplication.getInstance().getBaseSharePreference().readRealname());

        Glide.with(ProductShareActivity.this)
                .load(BaseContent.getCompleteImageUrl(MyApplication.getInstance().getBaseSharePreference().readAvatar()))
                .apply(new RequestOptions().placeholder(R.color.line_gray).transform(new GlideRoundTransform(getApplicationContext(), 5)))
                .into(iv_head);

        // The preview loads the bean image, not the fallback in imglink, so an empty image shows
        // only the gray placeholder.
        Glide.with(ProductShareActivity.this).load(BaseContent.getCompleteImageUrl(bean.getShareImg()))
                .apply(new RequestOptions().placeholder(R.color.line_gray)).into(iv_product);

        tv_title.setText(bean.getShareTit());
        et_content.setText(bean.getShareDesc());
        // Places the cursor after the prefilled text, so editing starts at its end.
        et_content.setSelection(et_content.length());
    }

    @Override
    public void addListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    @OnClick({R.id.activity_product_share_ll_back, R.id.activity_product_share_ll_circle, R.id.activity_product_share_ll_wechat,
            R.id.activity_product_share_ll_weibo, R.id.activity_product_share_ll_qq, R.id.activity_product_share_btn})
    public void onClick(View view) {
        // One ShareParams per click; only the branch for the clicked platform fills it.
        Platform.ShareParams sp = new Platform.ShareParams();
        switch (view.getId()) {

            case R.id.activity_product_share_ll_back:
                // Only the back button sets result 1002; the bottom button finishes without
                // setting a result.
                setResult(1002);
                finish();
                break;

            case R.id.activity_product_share_ll_circle:
                sp.setTitle(title);
                // The text is read from the EditText at click time, so the user's edits are what
                // gets shared.
                sp.setText(et_content.getText().toString());
                sp.setImageUrl(imglink);//网络图片rul
                sp.setUrl(link + shareStr + "wx");
                // Both WeChat targets share as a web page with the wx tag; they differ only in the
                // platform.
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform pyqq = ShareSDK.getPlatform(WechatMoments.NAME);
                pyqq.setPlatformActionListener(this); // 设置分享事件回调
                pyqq.share(sp);
                break;

            case R.id.activity_product_share_ll_wechat:
                sp.setTitle(title);
                sp.setText(et_content.getText().toString());
                sp.setImageUrl(imglink);//网络图片rul
                sp.setUrl(link + shareStr + "wx");
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(this); // 设置分享事件回调
                wechat.share(sp);
                break;

            case R.id.activity_product_share_ll_qq:
                sp.setTitle(title);
                // QQ gets the tagged link as title link, site and site URL, and no explicit share
                // type is set.
                sp.setTitleUrl(link + shareStr + "qq");//标题的超链接
                sp.setSite(link + shareStr + "qq");
                sp.setSiteUrl(link + shareStr + "qq");
                sp.setText(et_content.getText().toString());
                sp.setImageUrl(imglink);//网络图片rul
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.setPlatformActionListener(this); // 设置分享事件回调
                qq.share(sp);
                break;

            case R.id.activity_product_share_ll_weibo:
                // Weibo's text carries the untagged link after a space, while the URL field
                // carries the sina tag.
                sp.setText(et_content.getText().toString() + " " + link);
                sp.setTitle(title);
                sp.setUrl(link + shareStr + "sina");
                sp.setImageUrl(imglink);//网络图片rul
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(this); // 设置分享事件回调
                weibo.share(sp);
                break;

            case R.id.activity_product_share_btn:
                finish();
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // A platform whose stored name is exactly "Wechat" gets no toast; every other completed
        // share shows the success toast.
        if (platform.getDb().getPlatformNname().equals("Wechat")) {

        } else {
            showToast("分享成功！");
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        showToast("分享失败！");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        showToast("取消分享！");
    }
}
