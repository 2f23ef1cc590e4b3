// Stand-in for okhttputils (com.zhy.http.okhttp): a GET whose params go into the query string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                httpUrl.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(httpUrl.build()).tag(tag).get();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        return new RequestCall(builder.build(), id);
    }
}
