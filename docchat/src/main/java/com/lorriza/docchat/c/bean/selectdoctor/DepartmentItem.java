/*
 * Department option with an id, a name and a type. The id is read-only, while the name and type
 * each have a setter.
 */
package com.lorriza.docchat.c.bean.selectdoctor;

import java.io.Serializable;

public class DepartmentItem implements Serializable {
    private String id;
    private String name;
    private String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
