// Stand-in for ShareSDK (not served by a registry): a platform's stored authorization, always empty here since no authorization can happen.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }
}
