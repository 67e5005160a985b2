// Stand-in for the WeChat SDK (not served by a registry): a request for the WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
