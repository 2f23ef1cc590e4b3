/*
 * Binds a list of ImageItem entries into a grid, loading each item's imagePath with Glide into the
 * row's image view and passing taps to an OnItemClickListener. When a load fails, the item is
 * marked as errored. Later taps on that item show a toast instead of reaching the listener.
 * setOnItemClickListener must be called before the first tap.
 */
package com.zalbero.shuangchuang.activity.circle.photo;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.photo.ImageItem;
import com.zalbero.shuangchuang.base.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PmageGridAdapter extends BaseQuickAdapter<ImageItem,BaseViewHolder> {

    private PmageGridAdapter.OnItemClickListener mOnItemClickListener;

    /**
     * Shared by every row. The constructor fills it in once with center-crop, the default
     * placeholder and no fade animation.
     */
    RequestOptions options = new RequestOptions();
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    public PmageGridAdapter(List<ImageItem> imageItems) {
        super(R.layout.item_image_recyleview,imageItems);
        options.centerCrop().placeholder(R.drawable.default_pic).dontAnimate();
    }
    @Override
    protected void convert(final BaseViewHolder helper, final ImageItem item) {

        // Glide is given the application context, so the request follows the application's
        // lifecycle rather than an activity's.
        Glide.with(MyApplication.getInstance())
                .load(item.imagePath)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // The failure is stored on the item itself, which lets the click handler
                        // bound below refuse that item.
                        item.setError(true);
                        // Returning false lets Glide go on with its own failure handling for the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into((ImageView) helper.getView(R.id.item_image_grid_iv));


        // The selection marker is always hidden in this grid.
        helper.setVisible(R.id.item_image_grid_isselected,false)
                .setOnClickListener(R.id.item_image_grid_iv, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!item.isError()){
                    // getAdapterPosition is read at tap time, so the position passed on matches
                    // the row's current place even if items moved after binding.
                    mOnItemClickListener.onItemClick(helper.getAdapterPosition());
                }else {
                    Toast.makeText(mContext, "文件失效！", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }
    public void setOnItemClickListener(PmageGridAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
