// Stand-in for the Hyphenate chat SDK (not served by a registry): told when the in-memory client connects or disconnects.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int errorCode);
}
