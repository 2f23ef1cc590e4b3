/*
 * Holds server address constants and turns image paths from the API into full URLs. Null and empty
 * paths become "". Full http(s) addresses pass through unchanged. All other paths get the image
 * host prefixed with exactly one slash between them.
 */
package com.zalbero.shuangchuang.base;

import android.text.TextUtils;

/**
 * 服务器地址常量
 */
public class BaseContent {

    //图片服务器前缀，接口返回的图片路径是相对路径（以 / 开头）
    public static final String IMAGE_HOST = "https://static.example/static";

    //错误日志上传地址
    public static String updateUrl = "https://api.example/api.php?m=publics.uploadErrorLog";

    /**
     * 补全图片地址。null 或空串返回 ""，已经是 http(s) 的完整地址原样返回，否则加上图片服务器前缀。
     */
    public static String getCompleteImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // "img/a.jpg" and "/img/a.jpg" both become IMAGE_HOST + "/img/a.jpg".
        return IMAGE_HOST + (url.startsWith("/") ? url : "/" + url);
    }

    /**
     * 补全缩略图地址。服务器的缩略图和原图在同一个静态目录下，规则同 getCompleteImageUrl。
     */
    public static String getCompleteThumImageUrl(String url) {
        // Delegates entirely, so changing getCompleteImageUrl changes thumbnails too.
        return getCompleteImageUrl(url);
    }
}
