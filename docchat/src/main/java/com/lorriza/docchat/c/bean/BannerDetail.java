/*
 * Describes one banner with nine fields: image strings, a link and title, two Long timing values,
 * an int type, a share flag and an int commercial link type. Each field has a plain getter and
 * setter with no validation, and toString prints all nine.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class BannerDetail implements Serializable {
    private String bannerImage;
    private String link;
    /**
     * Boxed Long, as is ts_interval, so either may be null when missing; unboxing a null into a
     * long throws NullPointerException.
     */
    private Long ts_online;
    private Long ts_interval;
    private String title;
    private String img_url;
    /**
     * Like commercialLinkType, an unset int reads as 0, which callers cannot tell apart from an
     * explicit 0.
     */
    private int type;
    private boolean isShare;
    private int commercialLinkType;

    public int getCommercialLinkType() {
        return commercialLinkType;
    }

    public void setCommercialLinkType(int commercialLinkType) {
        this.commercialLinkType = commercialLinkType;
    }

    /**
     * The accessors are isShare and setShare; the unset value is false.
     */
    public boolean isShare() {
        return isShare;
    }

    public void setShare(boolean share) {
        isShare = share;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Long getTs_interval() {
        return ts_interval;
    }

    public void setTs_interval(Long ts_interval) {
        this.ts_interval = ts_interval;
    }

    public Long getTs_online() {
        return ts_online;
    }

    public void setTs_online(Long ts_online) {
        this.ts_online = ts_online;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "BannerDetail{" +
                "bannerImage='" + bannerImage + '\'' +
                ", link='" + link + '\'' +
                ", ts_online=" + ts_online +
                ", ts_interval=" + ts_interval +
                ", title='" + title + '\'' +
                ", img_url='" + img_url + '\'' +
                ", type=" + type +
                ", isShare=" + isShare +
                ", commercialLinkType=" + commercialLinkType +
                '}';
    }
}
