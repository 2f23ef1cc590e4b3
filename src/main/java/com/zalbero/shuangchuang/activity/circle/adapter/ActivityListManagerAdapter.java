/*
 * Shows one row per sign-up and picks its status badge from the event-wide payment flag combined
 * with the row's payment and verification fields. setList takes the rows and that flag together,
 * so the badge rule always sees the flag that came with the list. Rows are inflated once and
 * refilled on reuse.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ActivityEnrollListBean;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Sign-ups of an event: WeChat avatar, name, phone and sign-up time, and the state badge. For a
 * paid event an unpaid sign-up reads 待付款; otherwise isuse decides 待核销 / 已核销.
 */
public class ActivityListManagerAdapter extends BaseAdapter {

    private List<ActivityEnrollListBean> list;
    /**
     * Event-wide; only "1" marks a paid event, and null or any other value is treated as free.
     */
    private String ispayment;

    public void setList(List<ActivityEnrollListBean> list, String ispayment) {
        this.list = list;
        this.ispayment = ispayment;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_enroll_row, parent, false);
        }
        ActivityEnrollListBean item = list.get(position);
        // Round avatar with a placeholder while loading or when the URL fails.
        Glide.with(parent.getContext()).load(BaseContent.getCompleteImageUrl(item.getWxavatar()))
                .apply(GlideUtils.defOptions().placeholder(R.drawable.icon_single).circleCrop().dontAnimate())
                .into((ImageView) convertView.findViewById(R.id.item_enroll_avatar));
        ((TextView) convertView.findViewById(R.id.item_enroll_name)).setText(
                TextUtils.isEmpty(item.getFullName()) ? item.getWxnickname() : item.getFullName());
        // Mobile, two spaces, then the time; inputtime is in seconds, so "000" turns it into
        // milliseconds. An empty mobile leaves only the time.
        String info = (TextUtils.isEmpty(item.getMobile()) ? "" : item.getMobile() + "  ")
                + BaseMethod.getStandardDate2(item.getInputtime() + "000");
        ((TextView) convertView.findViewById(R.id.item_enroll_info)).setText(info);
        String status;
        // Example: on a paid event a row with payStatus null reads 待付款; once payStatus is "1",
        // isuse "1" gives 已核销 and anything else 待核销.
        if ("1".equals(ispayment) && !"1".equals(item.getPayStatus())) {
            status = "待付款";
        } else {
            status = "1".equals(item.getIsuse()) ? "已核销" : "待核销";
        }
        ((TextView) convertView.findViewById(R.id.item_enroll_status)).setText(status);
        return convertView;
    }
}
