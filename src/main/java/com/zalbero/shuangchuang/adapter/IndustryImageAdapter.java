/*
 * RecyclerView adapter that shows one item_image row per HomePromotionBean in its list. The row
 * count comes from that list, and each row's holder looks up a single ImageView. The list starts
 * empty and setList replaces it whole, which redraws every row. A click callback can be stored
 * through setOnClickCallBack.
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

public class IndustryImageAdapter extends RecyclerView.Adapter<IndustryImageAdapter.HotActViewHolder> {
    /**
     * Starts as an empty list so getItemCount returns 0 before setList runs; a null passed to
     * setList is also counted as zero rows.
     */
    private List<HomePromotionBean> list;
    private Context context;
    private OnClickCallBack callBack;

    public IndustryImageAdapter(Context context){
        this.context =context;
        list = new ArrayList<>();
    }

    public  void setList(List<HomePromotionBean> list) {
        // Replaces the whole list, then asks the RecyclerView to rebind every visible row, since
        // no finer change range is reported.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public HotActViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the root layout params from the item XML are not applied
        // against the RecyclerView.
        View view = View.inflate(context, R.layout.item_image, null);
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
            this.imageView = (ImageView) itemView.findViewById(R.id.item_industry_new_image);

        }
    }

    public void setOnClickCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }
    public interface OnClickCallBack {
        void onHotActItemClick(int position);
    }

}
