// Stand-in for the Hyphenate chat SDK (not served by a registry): the low-level image body an EMImageMessageBody is built from.
package com.hyphenate.chat.adapter.message;

public class EMAImageMessageBody {

    public final String localPath;
    public final String thumbnailPath;

    public EMAImageMessageBody(String localPath, String thumbnailPath) {
        this.localPath = localPath;
        this.thumbnailPath = thumbnailPath;
    }
}
