/*
 * RecyclerView adapter that shows one item_main_fragment_subject row per HomePromotionBean. Rows
 * are counted from a list that starts empty and is replaced whole by setList, which refreshes
 * every row. Each holder looks up an image view and a title text view, and a click callback can be
 * stored through setOnClickCallBack.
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

public class SubjectListAdapter extends RecyclerView.Adapter<SubjectListAdapter.HotActViewHolder> {
    /**
     * Empty until setList runs; null is also counted as zero rows.
     */
    private List<HomePromotionBean> list;
    private Context context;
    private OnClickCallBack callBack;

    public SubjectListAdapter(Context context){
        this.context =context;
        list = new ArrayList<>();
    }

    public  void setList(List<HomePromotionBean> list) {
        this.list = list;
        // Full refresh: no item range is reported, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public HotActViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the stored context and no parent, so the root layout params from the item
        // XML are not applied.
        View view = View.inflate(context, R.layout.item_main_fragment_subject, null);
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
            this.imageView = (ImageView) itemView.findViewById(R.id.cardview_item_promotion);
            // content, not title, holds the tv_main_promotion_title view.
            this.content = (TextView) itemView.findViewById(R.id.tv_main_promotion_title);

        }
    }

    public void setOnClickCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }
    public interface OnClickCallBack {
        void onHotActItemClick(int position);
    }

}
