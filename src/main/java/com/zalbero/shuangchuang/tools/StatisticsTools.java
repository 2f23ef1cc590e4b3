/*
 * Reports view and usage counts to the server. Each method builds parameters with
 * SGQ_RequestParams.statistics from an event name and an id, then posts them through AsyncHttpUtil
 * to the same count endpoint. The callbacks are empty, so the result and any failure are dropped
 * and callers get nothing back. The constructor's Context is passed to every request.
 */
package com.zalbero.shuangchuang.tools;

import android.content.Context;

import com.zalbero.shuangchuang.base.SGQ_RequestParams;
import com.zalbero.shuangchuang.utils.AsyncHttpUtil;
import com.zalbero.shuangchuang.utils.http.ExceptionType;
import com.zalbero.shuangchuang.utils.http.IUpdateUI;
import com.loopj.android.http.RequestParams;

public class StatisticsTools {


    private Context context;

    public StatisticsTools(Context context){

        this.context = context;
    }


    /**
     * Sends the event name posterView with the given file id.
     */
    public void posterDownLoad(String fileId){


        AsyncHttpUtil<String> asyncHttpUtil = new AsyncHttpUtil<>(context, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String result) {

            }

            @Override
            public void sendFail(ExceptionType exceptionType) {

            }

            @Override
            public void finish() {

            }
        });
        RequestParams params = SGQ_RequestParams.statistics("posterView",fileId);

        asyncHttpUtil.post("https://api.host.example/api.php?m=count&v=1.1",params,false);

    }


    /**
     * Sends indexRecommendView with the recommendation id.
     */
    public void mainDetailsMake(String recommendId){

        AsyncHttpUtil<String> asyncHttpUtil = new AsyncHttpUtil<>(context, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String result) {

            }

            @Override
            public void sendFail(ExceptionType exceptionType) {

            }

            @Override
            public void finish() {

            }
        });
        RequestParams params = SGQ_RequestParams.statistics("indexRecommendView",recommendId);

        asyncHttpUtil.post("https://api.host.example/api.php?m=count&v=1.1",params,false);

    }

    /**
     * Sends indexRecommendMakeNum with the recommendation id.
     */
    public void mainClickToDetails(String recommendId){

        AsyncHttpUtil<String> asyncHttpUtil = new AsyncHttpUtil<>(context, String.class, new IUpdateUI<String>() {
            @Override
            public void updata(String result) {

            }

            @Override
            public void sendFail(ExceptionType exceptionType) {

            }

            @Override
            public void finish() {

            }
        });
        RequestParams params = SGQ_RequestParams.statistics("indexRecommendMakeNum",recommendId);

        asyncHttpUtil.post("https://api.host.example/api.php?m=count&v=1.1",params,false);

    }
}
