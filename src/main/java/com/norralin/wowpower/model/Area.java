package com.norralin.wowpower.model;

/**
 * One area of the address picker, mapped by Gson.
 */
public class Area {

    private String areaid;

    private String area;

    public String getAreaid() {
        return areaid;
    }

    public String getArea() {
        return area;
    }
}
