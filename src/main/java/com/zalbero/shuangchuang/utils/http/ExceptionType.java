package com.zalbero.shuangchuang.utils.http;

/**
 * 请求失败的原因
 */
public enum ExceptionType {
    //没有网络
    NO_NETWORK,
    //请求失败（超时、服务器错误等）
    REQUEST_FAILED,
    //返回数据无法解析
    PARSE_ERROR
}
