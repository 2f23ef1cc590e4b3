/*
 * Builds request parameters in two forms. The loopj RequestParams ones serve statistics, the
 * activity list and third-party login. The Map ones serve the address calls, which all start from
 * getUserIdParams so userid comes first. Stored ids are read from preferences at each call, so a
 * re-login changes the values sent from then on. None of the methods check input; null values go
 * into the parameters as given.
 */
package com.zalbero.shuangchuang.base;

import android.text.TextUtils;

import com.zalbero.shuangchuang.bean.AddressBean;
import com.loopj.android.http.RequestParams;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数类（AsyncHttpUtil 与商城接口）
 */
public class SGQ_RequestParams {

    //统计
    public static RequestParams statistics(String act, String dataId) {
        // A new RequestParams on every call, so callers can add fields without affecting other
        // requests.
        RequestParams params = new RequestParams();

        params.put("act", act);
        params.put("dataid", dataId);
        return params;
    }

    //我的活动列表
    public static RequestParams getMyActivitiesList(String page, String status) {
        RequestParams params = new RequestParams();

        // uuid and utid come from preferences; before login they are whatever readUuId and
        // readUtid return then.
        params.put("uuid", MyApplication.getInstance().getBaseSharePreference().readUuId());
        params.put("utid", MyApplication.getInstance().getBaseSharePreference().readUtid());
        params.put("status", status);
        params.put("page", page);
        return params;
    }

    //第三方登录
    public static RequestParams getThirdLoginParams(String key, String pfUid, String type, String version) {
        RequestParams params = new RequestParams();

        params.put("key", key);
        params.put("pfUid", pfUid);
        params.put("type", type);
        params.put("version", version);
        return params;
    }

    //商城用户id
    public static Map<String, String> getUserIdParams() {

        // LinkedHashMap keeps insertion order, so every address map lists userid before the fields
        // added after it.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("userid", MyApplication.getInstance().getBaseSharePreference().readUserId());
        return map;
    }

    //设为默认地址
    public static Map<String, String> setDefaultAddress(String id) {

        // Returns a map of the same shape as delDefaultAddress, with userid and id only; the
        // endpoint the caller posts to decides the action.
        Map<String, String> map = getUserIdParams();
        map.put("id", id);
        return map;
    }

    //删除地址
    public static Map<String, String> delDefaultAddress(String id) {

        // Each call gets its own fresh map from getUserIdParams, so returned maps are never
        // shared.
        Map<String, String> map = getUserIdParams();
        map.put("id", id);
        return map;
    }

    //新增或编辑地址（有 id 为编辑）
    public static Map<String, String> editAddress(AddressBean bean) {

        Map<String, String> map = getUserIdParams();
        // An empty or null id leaves the key out entirely, which marks the request as a new
        // address rather than an edit.
        if (!TextUtils.isEmpty(bean.getId())) {
            map.put("id", bean.getId());
        }
        map.put("name", bean.getName());
        map.put("mobile", bean.getMobile());
        map.put("province", bean.getProvince());
        map.put("city", bean.getCity());
        map.put("area", bean.getArea());
        map.put("address", bean.getAddress());
        // An empty or null isdefault is sent as "0"; any other string is sent unchanged.
        map.put("isdefault", TextUtils.isEmpty(bean.getIsdefault()) ? "0" : bean.getIsdefault());
        return map;
    }
}
