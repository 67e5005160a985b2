/*
 * Serializable payload that bundles a hotline number, a download URL, an update time, a count, a
 * list of Commercial entries and a CdnInfo block. The count field is separate and is not derived
 * from or checked against the size of the commercials list. Getters return the stored list and
 * CdnInfo references directly.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;
import java.util.List;

public class MainCommercial implements Serializable {
    private String zly400;//经纪人热线
    private String brokerToolsDownloadURL;//工具连接
    private long updatedAt;//最后更新时间
    private int count;//Commercials 总个数
    private List<Commercial> commercials;//商业广告
    private CdnInfo cdn;

    public String getZly400() {
        return zly400;
    }

    public void setZly400(String zly400) {
        this.zly400 = zly400;
    }

    public String getBrokerToolsDownloadURL() {
        return brokerToolsDownloadURL;
    }

    public void setBrokerToolsDownloadURL(String brokerToolsDownloadURL) {
        this.brokerToolsDownloadURL = brokerToolsDownloadURL;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Commercial> getCommercials() {
        return commercials;
    }

    public void setCommercials(List<Commercial> commercials) {
        this.commercials = commercials;
    }

    public CdnInfo getCdn() {
        return cdn;
    }

    public void setCdn(CdnInfo cdn) {
        this.cdn = cdn;
    }

    /**
     * Nested values print through their own toString. CdnInfo shows its fields, while each
     * Commercial, which has no override, prints as a class name and hash.
     */
    @Override
    public String toString() {
        return "MainCommercial{" +
                "zly400='" + zly400 + '\'' +
                ", brokerToolsDownloadURL='" + brokerToolsDownloadURL + '\'' +
                ", updatedAt=" + updatedAt +
                ", count=" + count +
                ", commercials=" + commercials +
                ", cdn=" + cdn +
                '}';
    }
}
