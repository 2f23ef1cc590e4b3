/*
 * Lists the user's circles from CircleListBean rows and can turn the last row into a create-circle
 * cell. setList swaps in the data and the showCreate flag together and refreshes. getItemCount is
 * the list size, so no extra row is added, and with showCreate on the last element's own data is
 * not displayed. onBindViewHolder switches between the logo with a personal or organisation badge
 * and the default create image, and shows the divider only on the top row. Taps go to
 * OnClickCallBack with the bound position, including taps on the create cell.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.CircleListBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class MyCircleAdapter extends RecyclerView.Adapter<MyCircleAdapter.MyCircleViewHoler> {
    private Context context;
    /**
     * True by default, but each setList call replaces it with the flag passed in.
     */
    private boolean showCreate = true;//显示"创建社群"按钮

    private OnClickCallBack callBack;
    private List<CircleListBean> list;


    public MyCircleAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<CircleListBean> list, boolean showCreate) {
        this.list = list;
        this.showCreate = showCreate;
        notifyDataSetChanged();
    }

    public interface OnClickCallBack {
        void onItemClick(int position);
    }








    @Override
    public MyCircleViewHoler onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the layout parameters declared on the item layout's
        // root view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mycircle, null);
        return new MyCircleViewHoler(view);
    }

    @Override
    public void onBindViewHolder(MyCircleViewHoler holer, final int position) {
        int layoutPosition = holer.getLayoutPosition();
        if (list != null) {
            // The divider uses the layout position, so only the row currently at the top shows it.
            if (layoutPosition == 0) {
                holer.divider.setVisibility(View.VISIBLE);
            } else {
                holer.divider.setVisibility(View.GONE);
            }
            if (showCreate) {
                //显示创建社群的按钮
                if (position == list.size() - 1) {
                    // The create cell shows the default image and hides the logo container and
                    // both badges.
                    holer.iv_thumb_default.setVisibility(View.VISIBLE);
                    holer.iv_thumb_rl.setVisibility(View.GONE);
                    holer.img_person.setVisibility(View.GONE);
                    holer.img_company.setVisibility(View.GONE);
                    holer.name.setText("创建圈子");
                } else {
                    holer.iv_thumb_default.setVisibility(View.GONE);
                    holer.iv_thumb_rl.setVisibility(View.VISIBLE);
                    Glide.with(context)
                            .load(BaseContent.getCompleteImageUrl(list.get(position).getLogoUrl()))
                            .apply(GlideUtils.defOptions()
                                    .placeholder(R.drawable.logo_discover)
                                    .dontAnimate())
                            .into(holer.thumb);
                    holer.name.setText(list.get(position).getCircleName());
                }
            } else {
                holer.iv_thumb_default.setVisibility(View.GONE);
                holer.iv_thumb_rl.setVisibility(View.VISIBLE);
                // Without the create cell, every row, the last included, shows its logo and name.
                Glide.with(context)
                        .load(BaseContent.getCompleteImageUrl(list.get(position).getLogoUrl()))
                        .apply(GlideUtils.defOptions()
                                .placeholder(R.drawable.logo_discover)
                                .dontAnimate())
                        .into(holer.thumb);
                holer.name.setText(list.get(position).getCircleName());
            }

            // Type "2" marks a personal circle and "1" an organisation circle. Other values and
            // the create cell show no badge.
            if (showCreate && position == list.size() - 1) {
                //创建社群的按钮没有标识
                holer.img_person.setVisibility(View.GONE);
                holer.img_company.setVisibility(View.GONE);
            } else if (TextUtils.equals("2", list.get(position).getType())) {
                //个人圈
                holer.img_person.setVisibility(View.VISIBLE);
                holer.img_company.setVisibility(View.GONE);
            } else if (TextUtils.equals("1", list.get(position).getType())) {
                //机构圈
                holer.img_person.setVisibility(View.GONE);
                holer.img_company.setVisibility(View.VISIBLE);
            } else {
                holer.img_person.setVisibility(View.GONE);
                holer.img_company.setVisibility(View.GONE);
            }
        }

        // The create cell also reports its position, so while showCreate is on a caller tells it
        // apart by position equal to list size minus one.
        if (null != callBack) {
            holer.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBack.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Caches the child views; iv_thumb_rl is hidden as a unit for the create cell.
     */
    class MyCircleViewHoler extends RecyclerView.ViewHolder {
        private ImageView iv_thumb_default;

        public MyCircleViewHoler(View view) {
            super(view);
            divider = view.findViewById(R.id.view_divider);
            name = (TextView) view.findViewById(R.id.tv_name);
            thumb = (ImageView) view.findViewById(R.id.iv_thumb);
            img_company = (ImageView) view.findViewById(R.id.img_mine_circle_company);
            img_person = (ImageView) view.findViewById(R.id.img_mine_circle_person);
            iv_thumb_default = (ImageView) view.findViewById(R.id.iv_thumb_default);
            iv_thumb_rl = (RelativeLayout) view.findViewById(R.id.iv_thumb_rl);
        }

        private TextView name;

        private ImageView thumb;

        private View divider;

        RelativeLayout iv_thumb_rl;

        private ImageView img_company;

        private ImageView img_person;
    }


    public void setOnClickCallBack(OnClickCallBack callBack) {
        this.callBack = callBack;
    }
}
