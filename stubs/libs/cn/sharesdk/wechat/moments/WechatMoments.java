// Stand-in for ShareSDK (cn.sharesdk.wechat.moments): the WechatMoments platform; its actions end in onError.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
