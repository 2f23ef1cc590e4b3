/*
 * Binds RecommendCircleBean rows with the circle name, an employee-count line, the company name
 * and a logo loaded through Glide. A phone icon appears only when the contact is a non-empty run
 * of digits, and tapping the icon calls that contact through SystemUtil.callPhone. A row click
 * reaches the OnClickCallBack only if one was set before that row was bound. setList swaps in a
 * new list and redraws every row.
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
import com.zalbero.shuangchuang.bean.RecommendCircleBean;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.zalbero.shuangchuang.utils.SystemUtil;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @desc: 主页的服务列表
 */
public class HomeServiceListAdapter extends RecyclerView.Adapter<HomeServiceListAdapter.ServiceListViewHolder> {
    
    /**
     * May be null, which getItemCount treats as zero rows.
     */
    private List<RecommendCircleBean> list;
    private Context context;

    public HomeServiceListAdapter(Context context, List<RecommendCircleBean> list) {
        this.context = context;
        this.list= list;
    }

    /**
     * Takes a raw List, so elements that are not RecommendCircleBean are accepted here and then
     * fail with ClassCastException when a row binds.
     */
    public void setList(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ServiceListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_home_service_list, null);
        return new ServiceListViewHolder(view);
    }


    /**
     * matches needs the whole string to fit [0-9]*, so "12345" is true, "123-45" is false and ""
     * is true; a null string throws.
     */
    public boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    @Override
    public void onBindViewHolder(ServiceListViewHolder holder, final int position) {
        holder.title.setText(list.get(position).getCircleName());
        // An employee count of 25 shows as "25人浏览".
        holder.content.setText(list.get(position).getEmployeeNum()+"人浏览");
        holder.companyName.setText(list.get(position).getCompanyName());

        holder.imagePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The contact is read from the list when the icon is tapped, at the position bound
                // to this row.
                SystemUtil.callPhone(context,list.get(position).getContact());
            }
        });

        String logoUrl = list.get(position).getLogoUrl();
        // When there is no logo path, the local discover logo is loaded directly instead of
        // building a URL.
        if(!TextUtils.isEmpty(logoUrl)){
            Glide.with(context).load(BaseContent.getCompleteImageUrl(logoUrl))
                    .apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover).dontAnimate())
                    .into(holder.imageView);
        }else {
            Glide.with(context).load(R.drawable.logo_discover)
                    .apply(GlideUtils.defOptions().placeholder(R.drawable.logo_discover).error(R.drawable.logo_error))
                    .into(holder.imageView);
        }

        // The callback is checked at bind time, so rows bound before setOnClickCallBack get no row
        // listener until they are bound again.
        if(callBack != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBack.onItemClick(position);
                }
            });
        }


        // The emptiness check comes first because isNumeric accepts "" and would throw on null.
        // INVISIBLE keeps the icon's space, so the row layout does not shift.
        if (!TextUtils.isEmpty(list.get(position).getContact())&&isNumeric(list.get(position).getContact())) {
            holder.imagePhone.setVisibility(View.VISIBLE);
        }else {
            holder.imagePhone.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list==null? 0 : list.size();
    }

    class ServiceListViewHolder extends RecyclerView.ViewHolder {
        private ImageView imagePhone;
        private ImageView imageView;
        private TextView title;
        private TextView content;
        private TextView companyName;

        public ServiceListViewHolder(View itemView) {
            super(itemView);
            imagePhone = (ImageView) itemView.findViewById(R.id.circle_phone);
            imageView = (ImageView) itemView.findViewById(R.id.img_thumb);
            title = (TextView) itemView.findViewById(R.id.tv_service_list_title);
            content = (TextView) itemView.findViewById(R.id.tv_service_list_content);
            companyName= (TextView) itemView.findViewById(R.id.tv_service_context);

        }
    }

    private OnClickCallBack callBack;

    public void setOnClickCallBack(OnClickCallBack callBack){
        this.callBack = callBack;
    }

    public interface OnClickCallBack{
        void onItemClick(int pos);
    }
}
