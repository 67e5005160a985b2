/*
 * Serializable bean for one promotional entry. It holds an image, a link and body text, optional
 * share data (flag, title, description, image, link), a banner-button flag and an integer source.
 * MainCommercial keeps a list of these. No serialVersionUID is declared, so Java computes one from
 * the class structure. Adding, removing or retyping a field then makes earlier serialized
 * instances unreadable.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;

/**
 * There is no toString override, so MainCommercial.toString prints each entry as Object's default
 * class-and-hash text.
 */
public class Commercial implements Serializable {
    private String commercialID;
    private String commercialName;
    private String commercialImg;
    private String commercialLink;
    private String commercialContent;
    private String shareImg;
    /**
     * The boolean field keeps the is prefix, so its getter is isShare() and its setter is
     * setIsShare(). A mapper that matches by field name looks for a key spelled isShare.
     */
    private boolean isShare;
    private String shareTitle;
    private String shareDesc;
    private String shareLink;
    /**
     * Read through isBannerButton(); like the other fields, it starts at its type default (false
     * here) until set.
     */
    private boolean bannerButton;
    private int source;

    public String getCommercialID() {
        return commercialID;
    }

    public void setCommercialID(String commercialID) {
        this.commercialID = commercialID;
    }

    public String getCommercialName() {
        return commercialName;
    }

    public void setCommercialName(String commercialName) {
        this.commercialName = commercialName;
    }

    public String getCommercialImg() {
        return commercialImg;
    }

    public void setCommercialImg(String commercialImg) {
        this.commercialImg = commercialImg;
    }

    public String getCommercialLink() {
        return commercialLink;
    }

    public void setCommercialLink(String commercialLink) {
        this.commercialLink = commercialLink;
    }

    public String getCommercialContent() {
        return commercialContent;
    }

    public void setCommercialContent(String commercialContent) {
        this.commercialContent = commercialContent;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public boolean isShare() {
        return isShare;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public boolean isBannerButton() {
        return bannerButton;
    }

    public void setBannerButton(boolean bannerButton) {
        this.bannerButton = bannerButton;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
