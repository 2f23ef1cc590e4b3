/*
 * Posts a share-count record for a shared item through OkHttpUtils and only logs the outcome;
 * nothing is returned or retried.
 */
package com.zalbero.shuangchuang.utils;

import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * 分享成功后的次数统计，不关心结果
 */
public class ShareCountUtils {

    /**
     * @param type    分享内容的类型
     * @param id      分享内容的 id
     * @param channel 1 QQ，2 微信好友，3 朋友圈，4 新浪微博，5 QQ空间
     */
    public void submitCount(String type, String id, String channel) {
        // The base parameter map comes from Z_RequestParams. The item id is also put under the key
        // dataid, replacing any value already stored there.
        Map<String, String> params = Z_RequestParams.getShareCountParams(type, id, channel);
        params.put("dataid", id);
        OkHttpUtils.post()
                .url("https://api.example/api.php?m=count&v=1.1")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks only log, so a failed count is invisible to the user.
                        LogUtils.e("分享统计失败", String.valueOf(e));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("分享统计", response);
                    }
                });
    }
}
