/*
 * Groups a list of services under a title, avatar and description. Every field comes from parsed
 * or deserialized data, since there are no setters.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String avatar;
    private String description;
    private List<ServiceBean> services;

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public List<ServiceBean> getServices() {
        return services;
    }
}
