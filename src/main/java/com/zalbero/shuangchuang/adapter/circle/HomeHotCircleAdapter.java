/*
 * Shows recommended circles in a RecyclerView, one row each with a logo, circle name, company name
 * and follower count. setList swaps in a new list and redraws all rows. Taps on a row are reported
 * through OnClickCallBack with the position it had when bound. The callback is attached only to
 * rows bound after setOnClickCallBack is called.
 */
package com.zalbero.shuangchuang.adapter.circle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.bean.RecommendCircleBean;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class HomeHotCircleAdapter extends RecyclerView.Adapter<HomeHotCircleAdapter.HotCircleViewHoler> {

    private Context context;
    private List<RecommendCircleBean> list;
    private OnClickCallBack callBack;


    public HomeHotCircleAdapter(Context context) {
        this.context = context;
        // Starting with an empty list makes getItemCount return 0 before setList is called.
        this.list = new ArrayList<>();
    }

    public void setList(List<RecommendCircleBean> list) {
        // The given reference is stored as is; a null list gives zero rows.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public HotCircleViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item is inflated without a parent, so the inflater applies none of the root's
        // layout_ attributes.
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_company_list, null);
        return new HotCircleViewHoler(view);
    }

    @Override
    public void onBindViewHolder(HotCircleViewHoler holer, final int position) {
        if (list != null) {
            // At positions 0, 4, 8 and so on, Glide's memory cache is cleared before this row's
            // logo loads.
            if (position % 4 == 0) {
                Glide.get(context).clearMemory();
            }
            String url=  list.get(position).getLogoUrl();
            // An empty or null logo address loads the default drawable directly instead of a built
            // address.
            if(!TextUtils.isEmpty(url)){
                Glide.with(context).load(BaseContent.getCompleteImageUrl(url))
                        .apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover).error(R.drawable.logo_error).dontAnimate())
                        .into(holer.imageView);
            }else{
                Glide.with(context).load(R.drawable.logo_discover).into(holer.imageView);
            }
            holer.circleName.setText(list.get(position).getCircleName());
            holer.company.setText(TextUtils.isEmpty(list.get(position).getCompanyName())? "" :list.get(position).getCompanyName());
            // The follower count is shown with a fixed suffix, e.g. 120 becomes "120人关注".
            holer.num.setText(list.get(position).getEmployeeNum()+"人关注");
            // The listener captures position as it was at bind time. Rows bound while no callback
            // is set get no listener.
            if (callBack != null) {
                holer.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBack.onItemClick(position);
                    }
                });
            }
        }
        if (list != null) {
            int tag = position % 4;
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The four child views are looked up once per holder and reused on each bind.
     */
    class HotCircleViewHoler extends RecyclerView.ViewHolder {

        private TextView circleName;
        private TextView company;
        private TextView num;
        private ImageView imageView;

        public HotCircleViewHoler(View view) {
            super(view);
            circleName = (TextView) view.findViewById(R.id.tv_title);
            company = (TextView) view.findViewById(R.id.tv_company);
            num = (TextView) view.findViewById(R.id.tv_followers_num);
            imageView = (ImageView) view.findViewById(R.id.iv_thumb);
        }
    }

    public void setOnClickCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnClickCallBack {
        /**
         * Receives the bind-time position of the tapped row.
         */
        void onItemClick(int position);

        void onAddClick(int position);
    }
}
