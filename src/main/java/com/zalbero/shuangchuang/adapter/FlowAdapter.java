/*
 * Shows class-type chips in a flow list, with single selection kept in the FindBookType check
 * flags. A checked chip is white on red and the others are black on light gray. Tapping a chip
 * clears every flag, checks that chip, stores its class id in the host BookCompanyActivity's
 * classID1 and redraws through that activity's flowAdapter field, so the context passed in must be
 * that activity.
 */
package com.zalbero.shuangchuang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.main.BookCompanyActivity;
import com.zalbero.shuangchuang.bean.mine.FindBookType;

import java.util.List;

/**
 * 流式布局的分类列表
 */
public class FlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FindBookType> list;
    private Context context;

    /**
     * The list must be non-null, because getItemCount and binding call it directly.
     */
    public FlowAdapter(List<FindBookType> list,Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(View.inflate(context, R.layout.flow_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        TextView textView = ((MyHolder) viewHolder).text;
        textView.setText(list.get(position).getClassname());

        if (list.get(position).isCheck()) {
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setBackgroundColor(Color.parseColor("#f53f3a"));
        } else {
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing all flags before setting one keeps at most one chip checked.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                list.get(position).setCheck(true);
                // Casts the stored context, so a context of any other type throws
                // ClassCastException on tap.
                BookCompanyActivity activity= (BookCompanyActivity) context;
                activity.classID1=list.get(position).getClassid();
                activity.flowAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Converts dp to pixels with the current display density and truncates: 10.3 dp at density 2.0
     * gives 20.6, which is cast to 20 px.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView text;

        public MyHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.flow_text);
        }
    }
}
