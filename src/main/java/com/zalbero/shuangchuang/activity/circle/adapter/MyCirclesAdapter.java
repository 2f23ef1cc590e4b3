/*
 * Binds a list of MyCircleBean entries to RecyclerView rows, each showing a logo loaded through
 * Glide and a circle name. setList replaces the data and decides whether the last slot is drawn as
 * a fixed create entry instead of a circle, and onBindViewHolder reads both on every bind. Row
 * taps go to the OnClickCallBack registered with setOnClickCallBack. That callback must be set
 * before rows are bound, or their taps are not reported.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.MyCircleBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.zalbero.shuangchuang.utils.LogUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class MyCirclesAdapter extends RecyclerView.Adapter<MyCirclesAdapter.MyCircleViewHoler> {

    private List<MyCircleBean> list;
    private Context context;
    private MyCirclesAdapter.OnClickCallBack callBack;
    /**
     * When true, the last list element is not shown as a circle. Its row gets the default
     * thumbnail and a fixed label.
     */
    private boolean showCreate = true;

    public MyCirclesAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list must not be null, because its size is read for the log line before the rebind. With
     * showCreate true the caller's list needs a last element reserved for the create row, since
     * getItemCount still counts it: a list of 4 shows circles at positions 0 to 2 and the create
     * entry at 3.
     */
    public void setList(List<MyCircleBean> list,boolean showCreate) {
        this.list = list;
        this.showCreate = showCreate;
        LogUtils.e("aaa",list.size()+"");
        notifyDataSetChanged();
    }

    @Override
    public MyCircleViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mycircle, null);
        return new MyCircleViewHoler(view);
    }

    @Override
    public void onBindViewHolder(MyCircleViewHoler holer, final int position) {
        // The divider is chosen from the holder's layout position, so only the row currently laid
        // out first shows it.
        int layoutPosition = holer.getLayoutPosition();
        if (null != list) {
            if (layoutPosition == 0){
                holer.divider.setVisibility(View.VISIBLE);
            }else{
                holer.divider.setVisibility(View.GONE);
            }
            if(showCreate){
                if(position == (list.size()-1)){
                    holer.iv_thumb_default.setVisibility(View.VISIBLE);
                    holer.iv_thumb_rl.setVisibility(View.GONE);
                    holer.name.setText("新建小商圈");
                }else{
                    holer.iv_thumb_default.setVisibility(View.GONE);
                    holer.iv_thumb_rl.setVisibility(View.VISIBLE);
                    Glide.with(context).load(BaseContent.getCompleteImageUrl(list.get(position).getLogoUrl()))
                            .apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover).dontAnimate()).into(holer.thumb);
                    holer.name.setText(list.get(position).getCircleName());
                }
            }else{
                holer.iv_thumb_default.setVisibility(View.GONE);
                holer.iv_thumb_rl.setVisibility(View.VISIBLE);
                Glide.with(context).load(BaseContent.getCompleteImageUrl(list.get(position).getLogoUrl()))
                        .apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover).dontAnimate()).into(holer.thumb);
                holer.name.setText(list.get(position).getCircleName());
            }
            // The listener is attached at bind time and captures this bind's position. A callback
            // registered later only reaches rows bound after it.
            if (null != callBack) {
                holer.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBack.onItemClick(position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnClickCallBack(MyCirclesAdapter.OnClickCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnClickCallBack {

        void onItemClick(int position);
    }

    /**
     * Looks up the row's child views once per inflated row, so each bind reuses them instead of
     * searching the view tree again.
     */
    class MyCircleViewHoler extends RecyclerView.ViewHolder {

        private View divider;
        private TextView name;
        private ImageView thumb;
        private ImageView iv_thumb_default;
        RelativeLayout iv_thumb_rl;

        public MyCircleViewHoler(View view) {
            super(view);
            divider = view.findViewById(R.id.view_divider);
            name = (TextView) view.findViewById(R.id.tv_name);
            thumb = (ImageView) view.findViewById(R.id.iv_thumb);
            iv_thumb_default = (ImageView) view.findViewById(R.id.iv_thumb_default);
            iv_thumb_rl = (RelativeLayout) view.findViewById(R.id.iv_thumb_rl);
        }
    }
}
