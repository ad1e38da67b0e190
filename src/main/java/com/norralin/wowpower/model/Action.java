/*
 * Plain Serializable holder of string values, so one object can be put whole into an Intent or
 * Bundle; every field starts null, and the setters store whatever they are given without checks.
 */
package com.norralin.wowpower.model;

import java.io.Serializable;

/**
 * What a screen is asked to show: the fragment type (or tab index, or sort field) and the values
 * handed on with it.
 */
public class Action implements Serializable {

    /**
     * Fixed at 1 so serialized forms stay readable after fields are added; changing it makes older
     * serialized objects fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Holds numbers as text too, such as a tab index, so readers must parse it themselves.
     */
    private String type;

    private String url;

    private String province;

    private String city;

    private String provinceId;

    private String level;

    private String nextLevel;

    private String integral;

    // 排序方式 up/down
    private String sortseq;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getNextLevel() {
        return nextLevel;
    }

    public void setNextLevel(String nextLevel) {
        this.nextLevel = nextLevel;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getSortseq() {
        return sortseq;
    }

    public void setSortseq(String sortseq) {
        this.sortseq = sortseq;
    }
}
