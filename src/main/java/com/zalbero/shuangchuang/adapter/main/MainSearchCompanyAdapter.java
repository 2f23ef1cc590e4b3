/*
 * Lists search-result circles in a RecyclerView. setList supplies the circles and the showCreate
 * mode and redraws all rows, and binding loads each logo through Glide and sets the name. In
 * showCreate mode the final position becomes a create entry instead of a circle, and only the
 * first row shows its divider. An optional OnClickCallBack receives tapped positions, but it is
 * attached during binding, so it should be set before rows bind.
 */
package com.zalbero.shuangchuang.adapter.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.CircleListBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class MainSearchCompanyAdapter  extends RecyclerView.Adapter<MainSearchCompanyAdapter.MyCircleViewHoler> {

    private Context context;
    private List<CircleListBean> list;
    /**
     * Defaults to true, but the list is null until setList, so no rows draw before then.
     */
    private boolean showCreate=true;

    public MainSearchCompanyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Binding reads both values, so they are replaced together before the full refresh.
     */
    public void setList(List<CircleListBean> list, boolean showCreate) {
        this.list = list;
        this.showCreate = showCreate;
        notifyDataSetChanged();
    }

    @Override
    public MyCircleViewHoler onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null root the inflated view's layout_ params are ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_search_company, null);
        return new MyCircleViewHoler(view);
    }

    @Override
    public void onBindViewHolder(MyCircleViewHoler holer, final int position) {
        // The divider follows the holder's layout position while data lookups use the bound
        // position; with only full refreshes the two agree.
        int layoutPosition = holer.getLayoutPosition();
        if (list != null) {
            if(layoutPosition == 0){
                holer.divider.setVisibility(View.VISIBLE);
            }else {
                holer.divider.setVisibility(View.GONE);
            }
            // Example: with a list of 3, positions 0 and 1 show circles and position 2 becomes the
            // create entry, so the list's last element is never drawn as a circle.
            if (showCreate) {
                // In showCreate mode, the last position shows the create entry, as in
                // MyCircleAdapter.
                if (position!=list.size()-1) {
                    holer.iv_thumb_default.setVisibility(View.GONE);
                    holer.iv_thumb_rl.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(BaseContent.getCompleteImageUrl(list.get(position).getLogoUrl()))
                            .apply(GlideUtils.defOptions()
                                    .placeholder(R.drawable.logo_discover)
                                    .dontAnimate()
                                    .centerCrop())
                            .into(holer.thumb);
                    holer.name.setText(list.get(position).getCircleName());
                } else {
                    // Clearing cancels any Glide load still pending on this recycled holder, so an
                    // earlier circle's logo cannot land after the create icon appears.
                    Glide.with(context).clear(holer.thumb);
                    holer.iv_thumb_rl.setVisibility(View.GONE);
                    holer.iv_thumb_default.setVisibility(View.VISIBLE);
                    holer.name.setText("创建圈子");
                }
            } else {
                // Without the create entry, every position, the last included, is a circle.
                holer.iv_thumb_default.setVisibility(View.GONE);
                holer.iv_thumb_rl.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(BaseContent.getCompleteImageUrl(list.get(position).getLogoUrl()))
                        .apply(GlideUtils.defOptions()
                                .placeholder(R.drawable.logo_discover)
                                .dontAnimate()
                                .centerCrop())
                        .into(holer.thumb);
                holer.name.setText(list.get(position).getCircleName());
            }
        }

        // The listener captures the bound position. If callBack is null at bind time, a listener
        // set by an earlier bind stays on the recycled view.
        if (callBack != null) {
            holer.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the row views. iv_thumb_rl and iv_thumb_default are always toggled as a pair, so
     * exactly one of them shows.
     */
    class MyCircleViewHoler extends RecyclerView.ViewHolder {
        private View divider;
        private TextView name;
        private ImageView thumb;
        private ImageView iv_thumb_default;
        RelativeLayout iv_thumb_rl;
        public MyCircleViewHoler(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.view_divider);
            name = itemView.findViewById(R.id.tv_name);
            thumb = itemView.findViewById(R.id.iv_thumb);
            iv_thumb_default = itemView.findViewById(R.id.iv_thumb_default);
            iv_thumb_rl = itemView.findViewById(R.id.iv_thumb_rl);
        }
    }

    /**
     * Optional; stays null until setOnClickCallBack is called.
     */
    private OnClickCallBack callBack;

    public void setOnClickCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the position a row was bound at, including the last position when that row is the
     * create entry.
     */
    public  interface  OnClickCallBack{
        void onItemClick(int pos);
    }
}
