package com.norralin.wowpower.model;

/**
 * The user's message rule, mapped by Gson from the "data" of /app/getMessageRuleByMobilePhone.
 */
public class PersonalMsg {

    private String mobileNumber;

    // 开始时间（小时）
    private String startTime;

    // 结束时间（小时）
    private String endTime;

    // 开关 "0"/"1"
    private String switchTag;

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSwitchTag() {
        return switchTag;
    }
}
