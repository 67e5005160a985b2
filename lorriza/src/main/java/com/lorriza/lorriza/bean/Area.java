/*
 * Serializable area tree for selection: each node holds an id mapped from "_id", a name, a
 * selection status and its own child areas. Only status can change after parsing, through
 * setStatus.
 */
package com.lorriza.lorriza.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class Area implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("_id")
    private String id;
    private String name;
    private int status; //1 全选, 0 部分, -1 未选
    /**
     * Children are of the same type, so the tree can be of any depth; it is null on leaves that
     * arrive without it.
     */
    private List<Area> subArea;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Area> getSubArea() {
        return subArea;
    }
}
