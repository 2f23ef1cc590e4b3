/*
 * Feeds area names to a list-style widget; each position gets a new TextView of 150 by 25 dp,
 * vertically centered, holding that area's name.
 */
package com.zalbero.shuangchuang.adapter.search;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalbero.shuangchuang.bean.SearchHuangAreaBean;

import java.util.List;

public class SearchAreaAdapter extends BaseAdapter {
    private List<SearchHuangAreaBean> AreaList;
    private Context mContext;
    /**
     * Replaces the backing list by reference and asks attached views to redraw.
     */
    public void setList(List<SearchHuangAreaBean> list) {
        AreaList = list;
        notifyDataSetChanged();
    }

    public SearchAreaAdapter(List<SearchHuangAreaBean> AreaList, Context mContext) {
        this.AreaList = AreaList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return AreaList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = new TextView(mContext);
        textView.setText(AreaList.get(position).getName());
        // Sizes are converted from dp so the cell keeps the same physical size across screen
        // densities.
        textView.setWidth(dp2px(mContext,150));
        textView.setHeight(dp2px(mContext,25));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 25 dp gives
        // 68.75 + 0.5 = 69.25, so 69 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
