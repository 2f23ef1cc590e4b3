/*
 * RecyclerView adapter for a news list that mixes two layouts. getItemViewType picks the image
 * layout for position 2 and the text-with-thumbnail layout for every other position, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills the publisher and
 * read-count views of either holder with fixed strings. The row count follows the size of the raw
 * list passed to setData, whose elements are never read here. A HomeFragmentPromotionAdapter
 * callback, if one is set before binding, is attached to each row's root layout and is given the
 * clicked position.
 */
package com.zalbero.shuangchuang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.adapter.HomeFragmentPromotionAdapter;

import java.util.List;

public class IndustryNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list of which only the size is used; it is null until setData, and getItemCount treats
     * null as an empty list.
     */
    private List mList;
    private Context mContext;
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder.
     */
    private final int TYPE_CONTENT = 1;
    private final int TYPE_IMAGE = 2;
    private HomeFragmentPromotionAdapter.OnClickCallBack callBack;

    public IndustryNewsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the list without notifying the adapter, so if rows are already on screen the caller
     * must trigger a refresh itself.
     */
    public void setData(List mList) {
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_CONTENT falls through to the image layout, so TYPE_IMAGE needs
        // no test of its own.
        if (viewType == TYPE_CONTENT) {
            View view = View.inflate(mContext, R.layout.item_policy_list, null);
            return new IndustryContentHolder(view);
        }
        View view = View.inflate(mContext, R.layout.item_recycler_industry_image, null);
            return new IndustryImageHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder's runtime class decides which branch binds; the two checks cannot both match
        // because the holder classes are unrelated.
        if (holder instanceof IndustryContentHolder) {
            IndustryContentHolder holder1 = (IndustryContentHolder) holder;
            holder1.publisher.setText("发布者：张三");
            holder1.num.setText("2000阅读");
            // The listener is set only when a callback exists at bind time. A callback registered
            // later reaches only rows bound after that, and a recycled holder keeps whatever
            // listener it already had.
            if (callBack != null) {
                holder1.llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when this row was bound, not a fresh
                        // lookup.
                        callBack.onHotActItemClick(position);
                    }
                });

            }
        }
        // Same binding as the content branch, applied to the image layout's views.
        if (holder instanceof IndustryImageHolder) {
            IndustryImageHolder holder1 = (IndustryImageHolder) holder;
            holder1.publisher.setText("发布者：张三");
            holder1.num.setText("2000阅读");
            if (callBack != null) {
                holder1.llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBack.onHotActItemClick(position);
                    }
                });

            }

        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with five items, positions 0, 1, 3 and 4 get TYPE_CONTENT and position 2 gets
        // TYPE_IMAGE; with two or fewer items no image row appears.
        switch (position) {
            case 2:
                return TYPE_IMAGE;
            default:
                return TYPE_CONTENT;
        }
    }

    class IndustryContentHolder extends RecyclerView.ViewHolder {
        private LinearLayout llRoot;
        private ImageView imageView;
        private TextView title;
        private TextView publisher;
        private TextView num;

        public IndustryContentHolder(View itemView) {
            super(itemView);
            // llRoot is the click target wired in onBindViewHolder.
            this.llRoot = itemView.findViewById(R.id.ll_root_main_policy);
            this.imageView = (ImageView) itemView.findViewById(R.id.iv_thumb);
            this.title = (TextView) itemView.findViewById(R.id.tv_title);
            // publisher and num reuse the tv_time and tv_company views of the shared policy-list
            // layout.
            this.publisher = (TextView) itemView.findViewById(R.id.tv_time);
            this.num = (TextView) itemView.findViewById(R.id.tv_company);
        }
    }

    //资讯  图片布局
    class IndustryImageHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private TextView title;
        private TextView publisher;
        private TextView num;
        private LinearLayout llRoot;


        public IndustryImageHolder(View itemView) {
            super(itemView);
            // The image layout has its own root id but the same tv_title, tv_time and tv_company
            // ids as the content layout, so both holders bind the same way.
            this.llRoot = itemView.findViewById(R.id.ll_root_main_news_image);
            this.title = (TextView) itemView.findViewById(R.id.tv_title);
            this.publisher = (TextView) itemView.findViewById(R.id.tv_time);
            this.num = (TextView) itemView.findViewById(R.id.tv_company);
        }
    }

    /**
     * Takes HomeFragmentPromotionAdapter's callback type, whose onHotActItemClick is what row
     * clicks invoke.
     */
    public void setOnClickCallBack(HomeFragmentPromotionAdapter.OnClickCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnClickCallBack {
        void onNewsItemClick(int position);
    }


}
