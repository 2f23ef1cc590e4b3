// Stand-in for ShareSDK (cn.sharesdk.framework): a platform's signed-in account; always empty, since sign-in never succeeds here.
package cn.sharesdk.framework;

public class PlatformDb {
    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    /** The platform's NAME, e.g. "Wechat". */
    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }
}
