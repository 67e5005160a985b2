/*
 * Holds the version fields with getters only, so instances come only from parsing. versionCode
 * defaults to 0 and force to false when their keys are absent.
 */
package com.lorriza.lorriza.bean;

/**
 * The published app version, from androidVersion.json.
 */
public class Upgrade {

    private int versionCode;
    private String versionName;
    private String url;
    private String description;
    private boolean force;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public boolean isForce() {
        return force;
    }
}
