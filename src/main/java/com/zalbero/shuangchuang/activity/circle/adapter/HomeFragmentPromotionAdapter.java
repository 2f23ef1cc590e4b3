package com.zalbero.shuangchuang.activity.circle.adapter;

/**
 * Holds the click callback shared by the home promotion lists (IndustryNewsAdapter uses it).
 */
public final class HomeFragmentPromotionAdapter {

    private HomeFragmentPromotionAdapter() {
    }

    public interface OnClickCallBack {
        void onHotActItemClick(int position);
    }
}
