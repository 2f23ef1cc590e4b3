/*
 * Lists companies in an alphabet-indexed list. Each row shows the company name, a letter header
 * above the first row of each initial-letter group, and a divider when the next row shares the
 * same letter. Sections are the uppercase char codes of each item's initial, and
 * getPositionForSection scans from the top for the first row with a matching section, so the list
 * must already be sorted by initial for each header to appear once per group. Views are recycled
 * through a ViewHolder stored as the row's tag.
 */
package com.zalbero.shuangchuang.adapter.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.bean.SearchHuangBean;

import java.util.ArrayList;
import java.util.List;

public class SearchHuangAdapter extends BaseAdapter implements SectionIndexer {

    private List<SearchHuangBean> list = new ArrayList<>();
    private Context context;
    private OnItemClickListener listener;

    public SearchHuangAdapter(Context context) {
        this.context = context;
    }
    public SearchHuangAdapter(Context context,List<SearchHuangBean> list) {
        this.context = context;
        this.list = list;
    }
    public void setData( List<SearchHuangBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, so no row view is requested.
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
        ViewHolder holder;
        // Child views are inflated and cached only for new rows; recycled rows fetch them back
        // from the tag.
        if (convertView == null) {

            convertView =    View.inflate(parent.getContext(), R.layout.item_huang_all, null);
            holder = new ViewHolder();
            holder.tvHeader = convertView.findViewById(R.id.tv_city_header);
            holder.ll_zimu = convertView.findViewById(R.id.ll_cheader_contianer);
            holder.lly_citycontainer = convertView.findViewById(R.id.lly_citycontainer);
            holder.tvName = convertView.findViewById(R.id.tv_city);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SearchHuangBean bean = (SearchHuangBean) getItem(position);
        if (bean != null) {
            int section = getSectionForPosition(position);
            // A missing or empty initial is shown as '#'; otherwise the first character is
            // uppercased, so "b" and "B" fall into the same group.
            char companyName_initial = bean.getCompanyName_initial() == null || "".equals(bean.getCompanyName_initial()) ? '#' : bean.getCompanyName_initial().toUpperCase().charAt(0);
            String   s  = companyName_initial + "";
            // Example: rows with initials A, A, B have sections 65, 65, 66; the B row at index 2
            // is the one whose position equals getPositionForSection(66), so only that row shows
            // the B header.
            if (position == getPositionForSection(section)) {
                holder.ll_zimu.setVisibility(View.VISIBLE);
                holder.tvHeader.setText(s);
            } else {
                holder.ll_zimu.setVisibility(View.GONE);
            }
            // The divider is reset first because recycled rows keep their previous visibility; the
            // check below is what turns it on.
            holder.divider.setVisibility(View.GONE);
            if (bean.getCompanyName() != null && !"".equals(bean.getCompanyName())) {
                holder.tvName.setText(bean.getCompanyName());
                // The last row has no next item, so it never gets a divider.
                if (position != list.size()-1){
                    SearchHuangBean bean1 = (SearchHuangBean) getItem(position+1);
                    if (bean1 != null){
                        char companyName_nitial1 = bean1.getCompanyName_initial() == null || "".equals(bean1.getCompanyName_initial()) ? '#' :  bean1.getCompanyName_initial().toUpperCase().charAt(0);
                        if (s.equals(companyName_nitial1 + "")){
                            holder.divider.setVisibility(View.VISIBLE);
                        }else {
                            holder.divider.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }
        return convertView;
    }


    public static class ViewHolder {
        /**
         * 首字母索引
         */
        TextView tvHeader;
        /**
         * 首字母索引的容器布局
         */
        LinearLayout ll_zimu;

        TextView tvName;
        LinearLayout lly_citycontainer;
        View divider;
    }


    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < getCount(); i++) {
            int sortKey = getSectionForPosition(i);
            if (sortKey == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // A null initial gives section 0; otherwise the section is the char code of the uppercased
        // first letter, so "c" gives 67.
        if (list.get(position).getCompanyName_initial() == null) {
            return 0;
        } else {
            // 空首字母归入 '#'(35)
            return "".equals(list.get(position).getCompanyName_initial()) ? 35 : (int) list.get(position).getCompanyName_initial().toUpperCase().charAt(0);
        }
    }

    // 当item被点击的时候的监听器
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

}
