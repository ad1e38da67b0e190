/*
 * The logged-in user as Gson builds it, of the type held in BaseNetController.USER_LOGIN_BEAN;
 * only the gesture fields have setters, so the phone and photo change only through
 * deserialization.
 */
package com.norralin.wowpower.model;

/**
 * The logged-in user, mapped by Gson from the "data" of /app/login.
 */
public class UserBean {

    private String mobileNumber;

    private String photoUrl;

    // 手势密码（DES+Base64），空表示未设置
    private String gesturePassword;

    // 手势开关 "0" 关 "1" 开
    private String gestureSwitch;

    // 手势锁定 "0"/"1"
    private String gestureLock = "0";

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getGesturePassword() {
        return gesturePassword;
    }

    public void setGesturePassword(String gesturePassword) {
        this.gesturePassword = gesturePassword;
    }

    public String getGestureSwitch() {
        return gestureSwitch;
    }

    public void setGestureSwitch(String gestureSwitch) {
        this.gestureSwitch = gestureSwitch;
    }

    /**
     * Never returns null: a null stored by deserialization reads as "0", the same as the field
     * default.
     */
    public String getGestureLock() {
        return gestureLock == null ? "0" : gestureLock;
    }

    public void setGestureLock(String gestureLock) {
        this.gestureLock = gestureLock == null ? "0" : gestureLock;
    }
}
