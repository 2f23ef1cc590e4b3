/*
 * Shows MyActivityListBean rows in a plain RecyclerView, each with a thumbnail, title, publish or
 * sign-up tag, time, counts and issuer. Data comes from a constructor or from setList, which also
 * configures the shared image options before refreshing. onBindViewHolder reads the row at the
 * holder's layout position. A row click goes to the OnitemClick callback with that position,
 * provided the callback was set before the row was bound.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.MyActivityListBean;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class MyActivityListAdapter extends RecyclerView.Adapter<MyActivityListAdapter.ViewHolder> {

    private Context context;

    private List<MyActivityListBean> list;

    private OnitemClick callback;

    /**
     * Shared by every row's image load; it stays unconfigured until setList runs.
     */
    RequestOptions options = new RequestOptions();

    public MyActivityListAdapter(Context context,List<MyActivityListBean> list){
        this.context = context;
        this.list = list;
    }

    public MyActivityListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    public void setList(List<MyActivityListBean> list){
        this.list = list;
        // Centre crop, 12-pixel rounded corners and the placeholder are applied to the shared
        // options here, so rows bound before the first setList call load without them.
        options.centerCrop()
                .optionalTransform(new RoundedCorners(12))
                .placeholder(R.drawable.default_pic)
                .dontAnimate();
        notifyDataSetChanged();
    }

    public interface OnitemClick{
        void itemClick(int i);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root drops the layout parameters declared on the item layout's
        // root view.
        View view = View.inflate(parent.getContext(), R.layout.item_myactivitylist,null);
        new ViewHolder(view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final int layoutPosition = holder.getLayoutPosition();
        Glide.with(context).load("https://static.example/static"+list.get(layoutPosition).getThumb()).
                apply(options).into(holder.icon);

        holder.title.setText(list.get(layoutPosition).getTitle());

        // Type "1" shows the blue publish tag and any other value shows the green sign-up tag; a
        // null type throws here.
        if(list.get(layoutPosition).getType().equals("1")){
            holder.status.setText("发布");
            holder.status.setTextColor(Color.parseColor("#4ea9ea"));
            holder.status.setBackgroundResource(R.drawable.shape_singletag_blue);
        }else{
            holder.status.setTextColor(Color.parseColor("#16c294"));
            holder.status.setText("报名");
            holder.status.setBackgroundResource(R.drawable.shape_singletag_green);
        }

        // The edit icon shows when the stored uuid matches the activity's uuid or the stored team
        // role is "1". It is hidden otherwise, so recycled rows do not keep it.
        if(MyApplication.getInstance().getBaseSharePreference().readUuId().equals(list.get(layoutPosition).getUuid()) || MyApplication.getInstance().getBaseSharePreference().readTeamrole().equals("1")){
            //自己创建或者管理员 编辑可见
            holder.bianji.setVisibility(View.VISIBLE);
        }else{
            holder.bianji.setVisibility(View.GONE);
        }

        holder.left.setVisibility(View.GONE);


        holder.time.setText(StringUtils.timeStamp2Date(list.get(layoutPosition).getInputtime(),null));

        holder.nums.setText("报名 "+list.get(layoutPosition).getEnrollNum());

        holder.name.setText(list.get(layoutPosition).getIssuer()+"  发布");

        holder.read.setText("浏览 "+list.get(layoutPosition).getReadNum());

        // The click listener is attached only when a callback exists at bind time; setting one
        // later affects only rows bound afterwards.
        if(null != callback) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time, which can be stale if rows move
                    // without a rebind.
                    callback.itemClick(layoutPosition);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setList(null), counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up each child view once per holder, so binds do not search the view hierarchy again.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        public ViewHolder(View view){
            super(view);
            left = view.findViewById(R.id.left_icon);
            icon = view.findViewById(R.id.img_icon_actitem);
            bianji = view.findViewById(R.id.bianji);
            status = view.findViewById(R.id.textView_status);
            title = view.findViewById(R.id.actitem_title_tv);
            name = view.findViewById(R.id.who_name);
            time = view.findViewById(R.id.actitem_time_tv);
            nums = view.findViewById(R.id.actitem_nums_tv);
            read = view.findViewById(R.id.read_number);
        }

        private ImageView icon;

        private TextView title;

        private ImageView left;

        private TextView status;

        private TextView nums;

        private ImageView bianji;

        private TextView time;

        private TextView name;

        private TextView read;

    }

    public void setOnitemClick(OnitemClick callback){
        this.callback = callback;
    }
}
