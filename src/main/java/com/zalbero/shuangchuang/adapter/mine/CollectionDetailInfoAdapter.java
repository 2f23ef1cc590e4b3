/*
 * Binds collection message rows from MineCollectionBean and reports avatar taps to a listener that
 * the screen registers. The row's type picks the text: "2" shows the item's own content, "3" a
 * fixed liked-your-post line, and "4" a fixed collected-your-post line. Each of these also loads
 * the avatar and sets the nickname and a formatted time. Rows of any other type get only the
 * avatar click handler.
 */
package com.zalbero.shuangchuang.adapter.mine;

import android.view.View;
import android.widget.ImageView;

import com.zalbero.shuangchuang.R;
import com.zalbero.shuangchuang.base.BaseContent;
import com.zalbero.shuangchuang.base.BaseMethod;
import com.zalbero.shuangchuang.bean.mine.MineCollectionBean;
import com.zalbero.shuangchuang.utils.GlideUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 详细信息 收藏
 */

public class CollectionDetailInfoAdapter extends BaseQuickAdapter<MineCollectionBean, BaseViewHolder> {
    /**
     * Set by setListenerDegelte at any time and null until then, in which case avatar taps do
     * nothing.
     */
    private ListenerDegelte  listenerDegelte;
    public CollectionDetailInfoAdapter(List<MineCollectionBean> data) {
        super(R.layout.item_message_detail_info, data);
    }

    public void setListenerDegelte(ListenerDegelte listenerDegelte){
        this.listenerDegelte = listenerDegelte;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MineCollectionBean item) {
        // A tap on the avatar reports the row's item.
        helper.getView(R.id.img_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, not at bind time, so one set after
                // binding still receives taps.
                if(listenerDegelte!= null){
                    listenerDegelte.onheadClick(item);
                }
            }
        });
        // getType() must not be null here, since equals is called on it. Comparison is exact, so
        // values like " 2" match no branch.
        if(item.getType().equals("2")){
            // The avatar falls back to the default head image both while loading and on failure;
            // dontAnimate skips the transition, so recycled rows swap images at once.
            Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                    .apply(GlideUtils.defOptions()
                            .placeholder(R.drawable.default_head_img)
                            .error(R.drawable.default_head_img)
                            .centerCrop().dontAnimate())
                    .into((ImageView) helper.getView(R.id.img_head));
            // Only this type shows the item's own content. addtime gets "000" appended before
            // formatting, so 1600000000 is passed as "1600000000000".
            helper.setText(R.id.tv_name,item.getNickname())
            .setText(R.id.tv_content,item.getContent())
                    .setText(R.id.tv_time, BaseMethod.getStandardDate2(item.getAddtime()+"000"));
        }else  if(item.getType().equals("3")){
            Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                    .apply(GlideUtils.defOptions()
                            .placeholder(R.drawable.default_head_img)
                            .error(R.drawable.default_head_img)
                            .centerCrop().dontAnimate())
                    .into((ImageView) helper.getView(R.id.img_head));
            helper.setText(R.id.tv_name,item.getNickname())
                    .setText(R.id.tv_content,"赞了你的动态")
                    .setText(R.id.tv_time, BaseMethod.getStandardDate2(item.getAddtime()+"000"));
        }else  if(item.getType().equals("4")){
            Glide.with(mContext).load(BaseContent.getCompleteImageUrl(item.getAvatar()))
                    .apply(GlideUtils.defOptions()
                            .placeholder(R.drawable.default_head_img)
                            .error(R.drawable.default_head_img)
                            .centerCrop().dontAnimate())
                    .into((ImageView) helper.getView(R.id.img_head));
            helper.setText(R.id.tv_name,item.getNickname())
                    .setText(R.id.tv_content,"收藏了你的动态")
                    .setText(R.id.tv_time, BaseMethod.getStandardDate2(item.getAddtime()+"000"));
        }
    }
    /**
     * Callback for avatar taps, receiving the bound row's item.
     */
    public interface  ListenerDegelte{
        void  onheadClick( MineCollectionBean item);
    }
}
