/*
 * RecyclerView adapter that mixes two layouts in the same way as the news adapter. Position 2 gets
 * the item_recycler_industry_image layout and every other position gets the item_policy_list
 * layout. The row count follows the raw list passed to setData. Content holders look up the
 * thumbnail, title, time and company views; onBindViewHolder only tells the two holder types apart
 * and sets no data.
 */
package com.zalbero.shuangchuang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;

import java.util.List;

public class IndustryNewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only its size is read; it is null until setData and then counts as zero rows.
     */
    private List mList;
    private Context mContext;
    private final int TYPE_CONTENT=1;
    private final int TYPE_IMAGE=2;

    public IndustryNewsListAdapter(Context context) {
        mContext = context;
    }

    /**
     * No notify call here, so the caller must trigger a refresh separately once the list is set on
     * an adapter that is already displayed.
     */
    public  void setData(List mList) {
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_CONTENT gets the policy-list row; any other type, which here means TYPE_IMAGE,
        // falls through to the image layout.
        if (viewType == TYPE_CONTENT) {
            View view = View.inflate(mContext, R.layout.item_policy_list, null);
            return new IndustryContentHolder(view);
        }
        View view = View.inflate(mContext, R.layout.item_recycler_industry_image, null);
        return new IndustryImageHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof IndustryContentHolder)
        {
            IndustryContentHolder holder1 = (IndustryContentHolder) holder;

        }
        if (holder instanceof IndustryImageHolder) {
            IndustryImageHolder holder1 = (IndustryImageHolder) holder;
        }


    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 2 maps to TYPE_IMAGE; for example, a 4-item list yields content, content,
        // image, content.
        switch (position) {
            case 2:
                return TYPE_IMAGE;
            default:
                return TYPE_CONTENT;
        }
    }

    class IndustryContentHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;
        private TextView time;
        private TextView company;

        public IndustryContentHolder(View itemView) {
            super(itemView);
            // These ids come from item_policy_list, the layout inflated for TYPE_CONTENT.
            this.imageView = (ImageView) itemView.findViewById(R.id.iv_thumb);
            this.title = (TextView) itemView.findViewById(R.id.tv_title);
            this.time = (TextView) itemView.findViewById(R.id.tv_time);
            this.company = (TextView) itemView.findViewById(R.id.tv_company);
        }
    }

    //资讯  图片布局
    class IndustryImageHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private TextView title;
        private TextView content;

        public IndustryImageHolder(View itemView) {

            super(itemView);


        }
    }


}
