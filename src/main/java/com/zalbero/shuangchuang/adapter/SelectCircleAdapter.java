/*
 * RecyclerView adapter for picking circles. Each row loads the circle's logo with Glide, shows its
 * name and shows a checked or unchecked icon from the bean's flag. setList replaces the list whole
 * and refreshes all rows; the list starts null, so no rows show before that. Taps are passed by
 * position to an OnClickCallBack, but only for rows bound after the callback was registered. The
 * adapter never changes a checked flag itself, so the caller must update the beans and call
 * setList or notify again.
 */
package com.zalbero.shuangchuang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.CircleListBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.List;

    public class SelectCircleAdapter extends RecyclerView.Adapter<SelectCircleAdapter.MyCircleViewHoler> {
        private List<CircleListBean> list;
        private Context context;
        private OnClickCallBack callBack;
        private boolean showCreate =true;

        public SelectCircleAdapter(Context context){
            this.context = context;
        }

        public  void setList(List<CircleListBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public MyCircleViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null root drops the root layout params from the item XML.
            View view = LayoutInflater.from(context).inflate(R.layout.item_select_circle_list, null);
            return new MyCircleViewHoler(view);
        }

        @Override
        public void onBindViewHolder(MyCircleViewHoler holer, final int position) {
            if (list != null) {
                // The logo path goes through BaseContent.getCompleteImageUrl before loading.
                // logo_discover shows while loading, and dontAnimate turns off Glide's transition.
                Glide.with(context).load(BaseContent.getCompleteImageUrl(list.get(position).getLogoUrl())).apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover).dontAnimate()).into(holer.thumb);
                holer.name.setText( list.get(position).getCircleName());
                // Both branches set the icon, so a recycled row does not keep the previous item's
                // state.
                if (list.get(position).isChecked()){
                    holer.img_select.setImageResource(R.drawable.class_check_true);

                }else{
                    holer.img_select.setImageResource(R.drawable.class_check_false);

                }
            }
            // The listener is attached only when a callback exists at bind time; a holder rebound
            // without a callback keeps any listener it already had.
            if (callBack != null) {
                holer.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the position captured at bind time.
                        callBack.onItemClick(position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Zero rows while no list has been set.
            return list==null?0:list.size();
        }

        class MyCircleViewHoler extends RecyclerView.ViewHolder {
            private ImageView thumb;
            private TextView name;
            private ImageView img_select;
            private ImageView img_person;

            public MyCircleViewHoler(View itemView) {
                super(itemView);

                name = (TextView) itemView.findViewById(R.id.tv_select_circle_list_title);
                thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
                img_select = (ImageView) itemView.findViewById(R.id.img_selected);

            }
        }

        public void setOnClickCallBack(OnClickCallBack callBack) {
            this.callBack = callBack;
        }
        public interface OnClickCallBack {
            void onItemClick(int position);
        }

    }
