package com.norralin.wowpower.model;

/**
 * One province of the address picker, mapped by Gson.
 */
public class Province {

    private String provinceid;

    private String province;

    public String getProvinceid() {
        return provinceid;
    }

    public String getProvince() {
        return province;
    }
}
