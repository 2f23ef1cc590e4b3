/*
 * Sends one shared POST to the circle authorization endpoint and can show the app-wide waiting
 * dialog while it runs. The caller's ResultCallBack is wrapped by an inner one that passes each
 * outcome straight through. The inner one's only added work is in onFinish, where it closes the
 * dialog before the caller's own onFinish runs.
 */
package com.zalbero.shuangchuang.utils.requestutils;

import android.content.Context;

import com.zalbero.shuangchuang.base.Z_RequestParams;
import com.zalbero.shuangchuang.view.CustomProgress;

/**
 * 多个页面共用的请求
 */
public class CommonRequest {

    /**
     * 查询当前用户在圈子中的权限（rst.isComment、rst.isPublishDynamic）
     */
    public void getPermission(Context context, final boolean showProgress, String utid, String teamid, final ResultCallBack callBack) {
        // The dialog is cancelable with no cancel listener, so the back key can close it while the
        // request keeps running and the callbacks still arrive.
        if (showProgress) {
            CustomProgress.show(context, "加载中...", true, null);
        }
        // getPermissionParams 把第一个参数放在 utid、第二个放在 circleid，与 CircleActivity 的调用相同
        RequestUtils.sendPostRequest(context, "https://api.example/api.php?m=circle.getAuthorization",
                Z_RequestParams.getPermissionParams(utid, teamid), new ResultCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        callBack.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        callBack.onFailure(e);
                    }

                    @Override
                    public void onNetWorkNo() {
                        callBack.onNetWorkNo();
                    }

                    @Override
                    public void onFinish() {
                        // RequestUtils calls onFinish after every outcome, including the
                        // no-network case, so this is the one place that closes the dialog on
                        // every path.
                        if (showProgress && CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        callBack.onFinish();
                    }
                });
    }
}
