// Stand-in for JsBridge (com.github.lzyzsd, not served by a registry): a native handler the page calls by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
