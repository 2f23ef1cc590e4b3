/*
 * Lists the user's circles with a logo and a name, and marks the one whose id matches the team id
 * stored in shared preferences. That row shows the main-circle tag; every other row shows a change
 * button whose tap passes the row's bound position to the optional OnClickCallBack. setList swaps
 * in a new list and redraws all rows.
 */
package com.zalbero.shuangchuang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.PersonalCircleBean;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ChangeMainCircleAdapter extends RecyclerView.Adapter<ChangeMainCircleAdapter.HotActViewHolder>{
    /**
     * Starts empty; setList may replace it with null, which getItemCount turns into zero rows.
     */
    private List<PersonalCircleBean> list;
    private Context context;

    public ChangeMainCircleAdapter(Context context){
        this.context=context;
        list = new ArrayList<>();
    }

    public void setList(List<PersonalCircleBean> list){
        this.list=list;
        notifyDataSetChanged();
    }


    @Override
    public HotActViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the root's layout_ attributes from the item layout are ignored.
        View view = View.inflate(parent.getContext(), R.layout.item_change_main_circle, null);
        return new HotActViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotActViewHolder holder, final int position) {
        if(list!=null){
            holder.name.setText(list.get(position).getCircleName() == null ? "" : list.get(position).getCircleName());
            // TextUtils.equals treats two nulls as equal, so a missing stored team id matches a
            // circle with a null id. Both tags are set on every bind, so a recycled row does not
            // keep the state of its previous item.
            if(!TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readTeamid(), list.get(position).getCircleid())){
                holder.tag.setVisibility(View.GONE);
                holder.changeTag.setVisibility(View.VISIBLE);
            }else {
                holder.tag.setVisibility(View.VISIBLE);
                holder.changeTag.setVisibility(View.GONE);
            }
            // BaseContent turns the logo path into a full URL; the discover logo shows while
            // loading and the error logo shows if loading fails.
            Glide.with(MyApplication.getInstance()).load(BaseContent.getCompleteImageUrl(list.get(position).getLogoUrl()))
                    .apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover).error(R.drawable.logo_error).dontAnimate())
                    .into(holder.imageView);

            // A new listener is set on each bind and captures the position this row was bound
            // with.
            holder.changeTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked at click time, so a callback set after binding still receives taps.
                    if(callBack != null){
                        callBack.onHotActItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null? 0 : list.size();
    }

    class HotActViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;
        private TextView tag;
        private TextView changeTag;
        private TextView name;

        public HotActViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img_change_circle_logo);
            tag = (TextView) itemView.findViewById(R.id.tv_main_circle);
            changeTag = (TextView) itemView.findViewById(R.id.tv_change_circle);
            name = (TextView) itemView.findViewById(R.id.personal_circle_name);
        }
    }

    private OnClickCallBack callBack;

    public void setOnClickCallBack(OnClickCallBack callBack){
        this.callBack = callBack;
    }

    public interface OnClickCallBack{
        void onHotActItemClick(int pos);
    }
}
