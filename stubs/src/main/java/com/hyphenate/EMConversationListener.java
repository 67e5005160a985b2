// Stand-in for the Hyphenate chat SDK (not served by a registry): told when the conversations change.
package com.hyphenate;

public interface EMConversationListener {

    void onCoversationUpdate();
}
