// Stand-in for ShareSDK (cn.sharesdk.sina.weibo): the SinaWeibo platform; its actions end in onError.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
