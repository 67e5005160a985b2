/*
 * Serializable group of activities, with a title and an icon. It has no setters; the list comes as
 * deserialized and may be null when absent.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;
import java.util.List;

public class ActivitiesGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String icon;
    private List<Activities> activity;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public List<Activities> getActivity() {
        return activity;
    }
}
