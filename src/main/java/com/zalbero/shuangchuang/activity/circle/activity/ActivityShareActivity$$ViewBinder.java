/*
 * Copies views from a source into the share screen's widget fields and later clears them. bind
 * finds each required view by its resource id, casts it to the field's widget type and assigns it
 * to the target. unbind sets the same eleven fields back to null.
 */
package com.zalbero.shuangchuang.activity.circle.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;

/**
 * The bound type T is limited to ActivityShareActivity and its subclasses, so the package-visible
 * fields assigned below are reachable from here.
 */
public class ActivityShareActivity$$ViewBinder<T extends ActivityShareActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup; each pair of calls below finds a view
        // and then casts and stores it.
        View view;
        // findRequiredView fails instead of returning null when the id is absent from source. The
        // "field '…'" text names the field in that failure message and in the cast's message when
        // the view has another type.
        view = finder.findRequiredView(source, R.id.shareleft_image, "field 'shareleftImage'");
        target.shareleftImage = (ImageView) finder.castView(view, R.id.shareleft_image, "field 'shareleftImage'");
        view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare'");
        target.imgShare = (ImageView) finder.castView(view, R.id.img_share, "field 'imgShare'");
        view = finder.findRequiredView(source, R.id.nextmade_postershare, "field 'nextmade'");
        target.nextmade = (Button) finder.castView(view, R.id.nextmade_postershare, "field 'nextmade'");
        view = finder.findRequiredView(source, R.id.wxfrend_share_ll, "field 'wxfrendShareLl'");
        target.wxfrendShareLl = (LinearLayout) finder.castView(view, R.id.wxfrend_share_ll, "field 'wxfrendShareLl'");
        view = finder.findRequiredView(source, R.id.sina_share_ll, "field 'sinaShareLl'");
        target.sinaShareLl = (LinearLayout) finder.castView(view, R.id.sina_share_ll, "field 'sinaShareLl'");
        view = finder.findRequiredView(source, R.id.img_qq_share, "field 'imgQqShare'");
        target.imgQqShare = (ImageView) finder.castView(view, R.id.img_qq_share, "field 'imgQqShare'");
        view = finder.findRequiredView(source, R.id.qq_share_ll, "field 'qqShareLl'");
        target.qqShareLl = (LinearLayout) finder.castView(view, R.id.qq_share_ll, "field 'qqShareLl'");
        view = finder.findRequiredView(source, R.id.img_wx_share, "field 'imgWxShare'");
        target.imgWxShare = (ImageView) finder.castView(view, R.id.img_wx_share, "field 'imgWxShare'");
        view = finder.findRequiredView(source, R.id.weixin_share_ll, "field 'weixinShareLl'");
        target.weixinShareLl = (LinearLayout) finder.castView(view, R.id.weixin_share_ll, "field 'weixinShareLl'");
        view = finder.findRequiredView(source, R.id.img_zoom_share, "field 'imgZoomShare'");
        target.imgZoomShare = (ImageView) finder.castView(view, R.id.img_zoom_share, "field 'imgZoomShare'");
        // The id share_close_img feeds a field named share_close; the id and field names need not
        // match, only the id inside this pair.
        view = finder.findRequiredView(source, R.id.share_close_img, "field 'share_close'");
        target.share_close = (ImageView) finder.castView(view, R.id.share_close_img, "field 'share_close'");
    }

    @Override
    public void unbind(T target) {
        // Clearing each reference keeps the target from holding views after unbind. This list has
        // to match the fields set in bind, or a view stays referenced; click listeners set
        // elsewhere are not removed.
        target.shareleftImage = null;
        target.imgShare = null;
        target.nextmade = null;
        target.wxfrendShareLl = null;
        target.sinaShareLl = null;
        target.imgQqShare = null;
        target.qqShareLl = null;
        target.imgWxShare = null;
        target.weixinShareLl = null;
        target.imgZoomShare = null;
        target.share_close = null;
    }
}
