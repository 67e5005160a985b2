/*
 * A declaration's name and link with no setters; the sign screen shows the name and opens the
 * link.
 */
package com.lorriza.docchat.c.member.bean;

import java.io.Serializable;

public class ConsultationDeclaration implements Serializable {
    private String name;
    private String urlLink;

    public String getName() {
        return name;
    }

    public String getUrlLink() {
        return urlLink;
    }
}
