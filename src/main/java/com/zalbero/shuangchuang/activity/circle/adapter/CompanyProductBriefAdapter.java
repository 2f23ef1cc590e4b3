/*
 * Binds each description block into one reusable row that holds a text view and a vertical picture
 * container, and the block's type decides which one shows. Each bind empties the container. For a
 * picture block it then builds a new full-width image view for each grid entry, so nothing from a
 * recycled row carries over.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ProductBriefBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Read-only preview of a product description: a type "1" block is text, any other block is its
 * gridList pictures, one under another.
 */
public class CompanyProductBriefAdapter extends BaseQuickAdapter<ProductBriefBean, BaseViewHolder> {

    public CompanyProductBriefAdapter() {
        super(R.layout.item_brief_block);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBriefBean item) {
        // TextUtils.equals accepts null, so a block with no type is treated as a picture block.
        boolean isText = TextUtils.equals("1", item.getType());
        // In this helper the boolean of setGone means visible: true shows the view and false sets
        // it GONE, so exactly one of the two views shows.
        helper.setGone(R.id.item_brief_text, isText)
                .setGone(R.id.item_brief_imgs, !isText)
                .setText(R.id.item_brief_text, item.getText());
        LinearLayout imgs = helper.getView(R.id.item_brief_imgs);
        // The row is recycled, so the container is cleared first; otherwise a reused row would
        // keep the previous block's pictures above the new ones.
        imgs.removeAllViews();
        if (isText || item.getGridList() == null) {
            return;
        }
        for (ProductBriefBean pic : item.getGridList()) {
            ImageView iv = new ImageView(mContext);
            // adjustViewBounds with a width of MATCH_PARENT and a height of WRAP_CONTENT makes
            // each picture's height follow its aspect ratio, with 5 dp above each picture.
            iv.setAdjustViewBounds(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = UIUtils.dp2px(5);
            imgs.addView(iv, params);
            Glide.with(mContext).load(BaseContent.getCompleteImageUrl(pic.getUrl()))
                    .apply(GlideUtils.defOptions().placeholder(R.drawable.default_pic).dontAnimate())
                    .into(iv);
        }
        // An empty gridList leaves the container GONE even for a picture block, so no blank space
        // is left.
        imgs.setVisibility(imgs.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
