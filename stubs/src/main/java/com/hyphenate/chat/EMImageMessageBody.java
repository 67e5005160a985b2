// Stand-in for the Hyphenate chat SDK (not served by a registry): an image message's local, remote and thumbnail addresses.
package com.hyphenate.chat;

import com.hyphenate.chat.adapter.message.EMAImageMessageBody;

import java.io.File;

public class EMImageMessageBody extends EMMessageBody {

    private String localUrl;
    private String remoteUrl;
    private String thumbnailUrl;
    private String fileName;
    private String secret;

    public EMImageMessageBody(File imageFile) {
        localUrl = imageFile.getAbsolutePath();
        fileName = imageFile.getName();
    }

    /**
     * Only the local and thumbnail paths are copied, so the remote url, file name and secret stay
     * null, unlike the SDK, which reads them from the wrapped body.
     */
    public EMImageMessageBody(EMAImageMessageBody body) {
        localUrl = body.localPath;
        thumbnailUrl = body.thumbnailPath;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
