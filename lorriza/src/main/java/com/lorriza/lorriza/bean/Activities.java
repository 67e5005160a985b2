/*
 * Serializable record of one activity, with an id, title, content, image, link and a numeric
 * source. It has no setters or constructor, so its fields are filled only by reflection, as in
 * Gson or Java deserialization.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class Activities implements Serializable {

    private static final long serialVersionUID = 1L;

    private String activityId;
    private String activityTitle;
    private String activityContent;
    private String activityImg;
    private String activityLink;
    private int source; //1 会诊, 2 会员, 3 医生主页, 4 H5

    public String getActivityId() {
        return activityId;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getActivityContent() {
        return activityContent;
    }

    public String getActivityImg() {
        return activityImg;
    }

    public String getActivityLink() {
        return activityLink;
    }

    public int getSource() {
        return source;
    }
}
