// Stand-in for the Hyphenate chat SDK (not served by a registry): a text message's content.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
