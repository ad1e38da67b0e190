package com.norralin.wowpower.model;

import java.util.List;

/**
 * The days (day of month) the user signed in one month.
 */
public class SignDayBean {

    private List<Integer> data;

    public List<Integer> getData() {
        return data;
    }

    public void setData(List<Integer> data) {
        this.data = data;
    }
}
