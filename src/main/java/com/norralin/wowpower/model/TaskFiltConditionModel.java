/*
 * A mutable set of four string bounds; BaseNetController has a static field of this type to hold
 * the current filter.
 */
package com.norralin.wowpower.model;

/**
 * The task list's filter: deposit range and task period range; null means not set.
 */
public class TaskFiltConditionModel {

    /**
     * Nothing here checks that a begin bound is below its end bound or that the text is numeric;
     * readers must handle both.
     */
    private String beginDeposit;

    private String endDeposit;

    private String beginPeriod;

    private String endPeriod;

    public String getBeginDeposit() {
        return beginDeposit;
    }

    public void setBeginDeposit(String beginDeposit) {
        this.beginDeposit = beginDeposit;
    }

    public String getEndDeposit() {
        return endDeposit;
    }

    public void setEndDeposit(String endDeposit) {
        this.endDeposit = endDeposit;
    }

    public String getBeginPeriod() {
        return beginPeriod;
    }

    public void setBeginPeriod(String beginPeriod) {
        this.beginPeriod = beginPeriod;
    }

    public String getEndPeriod() {
        return endPeriod;
    }

    public void setEndPeriod(String endPeriod) {
        this.endPeriod = endPeriod;
    }
}
