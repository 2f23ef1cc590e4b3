/*
 * Lists a product's album pictures through a BaseAdapter, each 331dp wide. When a URL ends in
 * "_<width>x<height>.<ext>", the row height keeps that aspect ratio; otherwise it is a fixed
 * 154dp. Images load through Glide from BaseContent.getCompleteImageUrl, and every row but the
 * last shows a divider. setData replaces the list and redraws.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ProductBriefBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ProductPicAdapter extends BaseAdapter {
    /**
     * Null until setData is called; getCount treats null as empty.
     */
    private List<ProductBriefBean> album;

    public void setData(List<ProductBriefBean> album) {
        this.album = album;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return album == null ? 0 : album.size();
    }

    @Override
    public Object getItem(int position) {
        return album.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder stored in the tag; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_productbrief_pic_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Example: "a_600x300.jpg" gives w "600" and h "300", so the height is dp2px(331)*300/600,
        // half the width. The pattern needs a non-zero digit in the width, so the division never
        // uses zero, and it bars '.', '_' and 'x' from the extension, so the last '_', 'x' and '.'
        // are exactly the separators the substrings use.
        if (album.get(position).getUrl() != null&&album.get(position).getUrl().lastIndexOf("x")!=-1
                && album.get(position).getUrl().matches(".*_0*[1-9]\\d*x\\d+\\.[^._x]*")) {
            // 图片地址以 _宽x高.扩展名 结尾，按宽高比计算显示高度
            String w = album.get(position).getUrl().substring(album.get(position).getUrl().lastIndexOf("_") + 1, album.get(position).getUrl().lastIndexOf("x"));
            String h = album.get(position).getUrl().substring(album.get(position).getUrl().lastIndexOf("x") + 1, album.get(position).getUrl().lastIndexOf("."));
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
            // The size is set in both branches because a recycled row may still carry the previous
            // picture's size.
            linearParams.width = UIUtils.dp2px(331);
            linearParams.height = (UIUtils.dp2px(331) * (Integer.parseInt(h))) / (Integer.parseInt(w));
            holder.imageView.setLayoutParams(linearParams);
        } else {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.imageView.getLayoutParams();
            linearParams.width = UIUtils.dp2px(331);
            linearParams.height = UIUtils.dp2px(154);
            holder.imageView.setLayoutParams(linearParams);
        }
        Glide.with(parent.getContext()).load(BaseContent.getCompleteImageUrl(album.get(position).getUrl()))
                .apply(new RequestOptions().dontAnimate().placeholder(R.drawable.default_pic).centerCrop()).into(holder.imageView);
        // Only the last position hides the divider.
        if (position != album.size() - 1) {
            holder.v_divider.setVisibility(View.VISIBLE);
        } else {
            holder.v_divider.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.item_productbrief_pic_img)
        ImageView imageView;
        @Bind(R.id.item_pic_view)
        View v_divider;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
