/*
 * Binds book-management rows: each BookManagerBean.RstBean fills the name, publisher, publish
 * time, circle name, price labels and cover image. The mode number i, passed in at construction,
 * picks which of four action views (edit, submit, sj, xj) are shown. Modes 0 and 1 apply the same
 * rule and act only on items whose repeat audit is "1" or "3", while modes 2 and 3 act on every
 * item. Clicks on the submit container and the edit view go to the owning list through the
 * library's child-click listener.
 */
package com.zalbero.shuangchuang.adapter.mine;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.MyApplication;
import com.zalbero.shuangchuang.bean.mine.BookManagerBean;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 图书管理adapter
 */

public class BookManagerAdapter extends BaseQuickAdapter<BookManagerBean.RstBean, BaseViewHolder> {
    /**
     * Mode chosen once by the caller and read on every bind. Values other than 0 to 3 match no
     * branch, so the four action views keep their layout visibility.
     */
    public int i;

    public BookManagerAdapter(List<BookManagerBean.RstBean> data, int i) {
        super(R.layout.item_book_manager, data);
        this.i = i;
    }

    @Override
    protected void convert(BaseViewHolder helper, BookManagerBean.RstBean item) {

        helper.setText(R.id.book_manager_bookname, item.getExtData().getName())
                .setText(R.id.book_manager_publishing, item.getExtData().getPublishing())
                .setText(R.id.book_manager_publish_time, item.getExtData().getPublish_time())
                .setText(R.id.book_manager_circleName, item.getCircleName())
                .setText(R.id.book_manager_pricing, "￥" + item.getExtData().getPricing());


        if (i == 0) {
            //待上架
            if (TextUtils.equals("1", item.getRepeat_audit()) || TextUtils.equals("3", item.getRepeat_audit())) {
                // Any other repeat audit value skips this block, so in this mode the four views
                // are not set for that row.
                helper.setVisible(R.id.book_manager_edit, true);
                helper.setVisible(R.id.book_manager_submit_red, true);
                helper.setVisible(R.id.book_manager_sj, false);
                helper.setVisible(R.id.book_manager_xj, false);
            }
        }

        if (i == 1) {
            //审核失败
            if (TextUtils.equals("1", item.getRepeat_audit()) || TextUtils.equals("3", item.getRepeat_audit())){
                helper.setVisible(R.id.book_manager_edit, true);
                helper.setVisible(R.id.book_manager_submit_red, true);
                helper.setVisible(R.id.book_manager_sj, false);
                helper.setVisible(R.id.book_manager_xj, false);
            }
        }

        if (i == 2) {
            //已上架
            helper.setVisible(R.id.book_manager_edit, true);
            helper.setVisible(R.id.book_manager_submit_red, false);
            helper.setVisible(R.id.book_manager_sj, false);
            helper.setVisible(R.id.book_manager_xj, true);
        }

        if (i == 3) {
            //已下架
            helper.setVisible(R.id.book_manager_edit, true);
            helper.setVisible(R.id.book_manager_submit_red, false);
            helper.setVisible(R.id.book_manager_sj, true);
            helper.setVisible(R.id.book_manager_xj, false);
        }

        String thumb = item.getExtData().getThumb();


        // The load goes through the application context, so the request is not tied to the
        // lifecycle of the screen showing the list.
        Glide.with(MyApplication.context).load(BaseContent.getCompleteThumImageUrl(thumb)).apply(GlideUtils.defOptions()
                .placeholder(R.drawable.logo_discover).dontAnimate().centerCrop()).into((ImageView) helper.getView(R.id.book_manager_bookpic));

        // These ids are reported with the row position to the listener set through the adapter's
        // setOnItemChildClickListener.
        helper.addOnClickListener(R.id.ll_submit);
        helper.addOnClickListener(R.id.book_manager_edit);
    }
}
