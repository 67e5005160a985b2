/*
 * Serializable, mutable pair of province and city, each kept as an id with its name. There is no
 * constructor besides the default one, so an instance starts with all four fields null and is
 * filled through the setters. The setters do not check that a city belongs to the province.
 */
package com.lorriza.lorriza.bean;

import java.io.Serializable;

public class AreaBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
