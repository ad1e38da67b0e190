package com.norralin.wowpower.model;

/**
 * One city of the address picker, mapped by Gson.
 */
public class City {

    private String cityid;

    private String city;

    public String getCityid() {
        return cityid;
    }

    public String getCity() {
        return city;
    }
}
