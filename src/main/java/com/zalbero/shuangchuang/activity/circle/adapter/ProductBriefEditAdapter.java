/*
 * Lists editable brief sections, each either a picture section with a grid of images or a text
 * section. setList keeps the caller's list, and remove and insert change that same list by index
 * before redrawing, so setList must be called first. getView binds one section per row and turns
 * taps into OnClickNodeImgsListener calls carrying the section index. The listener must be set
 * before any tap.
 */
package com.zalbero.shuangchuang.activity.circle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.activity.circle.bean.ProductBriefBean;
import com.zalbero.shuangchuang.utils.UIUtils;
import com.zalbero.shuangchuang.view.NoScrollGridView;

import java.util.List;

public class ProductBriefEditAdapter extends BaseAdapter {

    private List<ProductBriefBean> list;
    /**
     * Reassigned on each getView call, so it only points at the holder of the row being bound.
     */
    private ProductBriefEditAdapter.ViewHolder holder;
    private ProductBriefEditAdapter.OnClickNodeImgsListener listener;

    public void setOnClickNodeImgsListener(ProductBriefEditAdapter.OnClickNodeImgsListener listener) {
        this.listener = listener;
    }

    public void setList(List<ProductBriefBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void remove(int i) {
        list.remove(i);
        notifyDataSetChanged();
    }

    public void insert(ProductBriefBean bean, int i) {
        list.add(i, bean);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {

        if (view == null) {
            holder = new ProductBriefEditAdapter.ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_photo_activity_detail, null);
            holder.textView = (TextView) view.findViewById(R.id.the_drag_text);
            holder.et = (TextView) view.findViewById(R.id.the_editText);
            holder.delete = (ImageView) view.findViewById(R.id.item_image_delete);
            holder.gridView = (NoScrollGridView) view.findViewById(R.id.image_gridView);
            holder.ll = (LinearLayout) view.findViewById(R.id.ll_photo);
            holder.adapter = new ReleasePictureAdapter();
            view.setTag(holder);
        } else {
            holder = (ProductBriefEditAdapter.ViewHolder) view.getTag();
        }
        // Listeners are reattached on every getView, so after rows are removed or inserted they
        // carry the current index i.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDelButtonClick(i);
            }
        });


        // Type "2" marks a picture section and any other type is a text section. A null type
        // throws.
        if (list.get(i).getType().equals("2")) {
            holder.textView.setText("图片");
            holder.ll.setVisibility(View.VISIBLE);
            holder.et.setVisibility(View.GONE);
            holder.gridView.setAdapter(holder.adapter);
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i1, long l) {
                    // The grid shows one extra cell after the pictures, and a tap on index
                    // drr.size() is that cell and asks to add. With 3 pictures, index 3 adds and
                    // indexes 0 to 2 preview.
                    if (i1 == list.get(i).getDrr().size()) {
                        listener.onClickAdd(i);
                    } else {
                        //图片预览
                        listener.onClickPic(i, i1);
                    }
                }
            });
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ll.getLayoutParams();
            // The height grows by 75 dp for each full group of four pictures, using integer
            // division: 0 to 3 pictures give 107 dp and 4 to 7 give 182 dp.
            params.height = UIUtils.dp2px((list.get(i).getDrr().size() / 4) * 75 + 107);
            holder.ll.setLayoutParams(params);
            holder.adapter.setData(viewGroup.getContext(), list.get(i).getDrr(), 8);
        } else {
            holder.textView.setText("文字");
            holder.ll.setVisibility(View.GONE);
            holder.et.setVisibility(View.VISIBLE);
            // Null or empty text clears the field and shows a prompt hint instead.
            if (null != list.get(i).getText() && !"".equals(list.get(i).getText())) {
                holder.et.setText(list.get(i).getText());
            } else {
                holder.et.setText("");
                holder.et.setHint("请添加资料描述");
            }
            holder.et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClickText(i);
                }
            });
        }
        return view;
    }

    /**
     * Stored as the row view's tag, so each row keeps one ReleasePictureAdapter that is reused
     * across binds.
     */
    class ViewHolder {
        TextView textView;
        TextView et;
        // 删除按钮
        ImageView delete;
        ReleasePictureAdapter adapter;
        NoScrollGridView gridView;
        LinearLayout ll;

    }

    public interface OnClickNodeImgsListener {
        void onClickPic(int position, int p);

        void onClickAdd(int position);

        void onClickText(int position);

        void onDelButtonClick(int position);
    }
}
