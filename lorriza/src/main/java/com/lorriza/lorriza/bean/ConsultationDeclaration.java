/*
 * Serializable read-only pair of a display name and a link, filled only by deserialization.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class ConsultationDeclaration implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String urlLink;

    public String getName() {
        return name;
    }

    public String getUrlLink() {
        return urlLink;
    }
}
