// Stand-in for the Hyphenate chat SDK (not served by a registry): client options, kept as set.
package com.hyphenate.chat;

public class EMOptions {

    boolean acceptInvitationAlways = true;
    boolean autoLogin = true;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
