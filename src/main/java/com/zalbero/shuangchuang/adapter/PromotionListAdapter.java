/*
 * RecyclerView adapter that shows one item_promotion_list row per HomePromotionBean. Rows are
 * counted from a list that starts empty and is replaced whole by setList. Each holder looks up an
 * image view and a title text view, and a click callback can be stored through setOnClickCallBack.
 */
package com.zalbero.shuangchuang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.HomePromotionBean;

import java.util.ArrayList;
import java.util.List;

public class PromotionListAdapter extends RecyclerView.Adapter<PromotionListAdapter.HotActViewHolder> {
    /**
     * Empty until setList runs; null is also counted as zero rows.
     */
    private List<HomePromotionBean> list;
    private Context context;
    private OnClickCallBack callBack;

    public PromotionListAdapter(Context context){
        this.context =context;
        list = new ArrayList<>();
    }

    public  void setList(List<HomePromotionBean> list) {
        this.list = list;
        // Full refresh: since no range is reported, every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public HotActViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context rather than the stored one, with a null root, so the item
        // XML's root layout params are not applied.
        View view = View.inflate(parent.getContext(), R.layout.item_promotion_list, null);
        return new HotActViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotActViewHolder holder, final int position) {

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class HotActViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;
        private TextView content;

        public HotActViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.cardview_item_promotion_list);
            // content, not title, holds the tv_main_promotion_title_list view.
            this.content = (TextView) itemView.findViewById(R.id.tv_main_promotion_title_list);

        }
    }

    public void setOnClickCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }
    public interface OnClickCallBack {
        void onHotActItemClick(int position);
    }

}
