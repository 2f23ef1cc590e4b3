/*
 * Swaps in ProductManagementAdapter for the rows and builds the list request's parameters;
 * ProductListFragment does the loading and paging. The circle, utid and uuid come from the saved
 * preferences, while the category ids come from the fragment's arguments.
 */
package com.zalbero.shuangchuang.activity.circle.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalbero.shuangchuang.activity.circle.adapter.ProductManagementAdapter;
import com.zalbero.shuangchuang.activity.circle.bean.ProductBean;
import com.zalbero.shuangchuang.base.MyApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One category on the product management screen: ProductListFragment's list in the management
 * rows, for the user's own circle. Arguments "classid", "sectionid", "syssectionid", "addData".
 */
public class ProductManagementFragment extends ProductListFragment {

    @Override
    protected BaseQuickAdapter<ProductBean, BaseViewHolder> createAdapter() {
        return new ProductManagementAdapter();
    }

    @Override
    protected Map<String, String> params() {
        // LinkedHashMap keeps the parameters in the order they are put here.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("circleid", MyApplication.getInstance().getBaseSharePreference().readTeamid());
        map.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        map.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // bundle. A missing key puts a null value into the map.
        map.put("classid", getArguments().getString("classid"));
        map.put("sectionid", getArguments().getString("sectionid"));
        map.put("syssectionid", getArguments().getString("syssectionid"));
        // page is read each time params() is called, so every request carries the superclass's
        // current page.
        map.put("page", String.valueOf(page));
        return map;
    }
}
