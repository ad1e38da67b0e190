/*
 * Stores and reads the saved mobile number and password in one SharedPreferences file named by
 * SP_NAME, with helpers to remove them. Every access goes through getSharedPreferences, which
 * replaces the mode with MODE_MULTI_PROCESS read by reflection. Each write is committed
 * synchronously.
 */
package com.norralin.wowpower.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.wowpower.tools.util.LogManager;

import java.lang.reflect.Field;

/**
 * 共享配置参数存储/获取工具类
 */
public class SPManager {

    public static final String SP_NAME = "SPManager";

    /**
     * Starts as MODE_PRIVATE and is overwritten by the reflected value, after which the check in
     * getSharedPreferences no longer matches and no more reflection is done.
     */
    private static int SP_MODE = Context.MODE_PRIVATE;


    private static final String SP_KEY_USER_MOBILENUMBER = "USER_MOBILENUMBER";

    private static final String SP_KEY_USER_PWD = "USER_PWD";


    private SPManager() {
    }

    private static SharedPreferences getSharedPreferences(Context mContext, String spName) {
        // If the lookup throws, SP_MODE stays MODE_PRIVATE, the error is logged and the next call
        // tries again.
        if (SP_MODE == Context.MODE_PRIVATE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            try {
                // Context.MODE_MULTI_PROCESS since Build.VERSION_CODES.HONEYCOMB
                Field modeField = Context.class.getDeclaredField("MODE_MULTI_PROCESS");
                modeField.setAccessible(true);
                SP_MODE = modeField.getInt(null);
            } catch (NoSuchFieldException e) {
                LogManager.logE(SPManager.class, "reflect MODE_MULTI_PROCESS failed.", e);
            } catch (IllegalAccessException e) {
                LogManager.logE(SPManager.class, "reflect MODE_MULTI_PROCESS failed.", e);
            }

        return mContext.getSharedPreferences(spName, SP_MODE);
    }

    public static void saveAccount(Context mContext, String mobileNumber) {

        // commit writes to disk before returning, so this blocks the calling thread until the
        // write finishes.
        getSharedPreferences(mContext, SP_NAME).edit()
                .putString(SP_KEY_USER_MOBILENUMBER, mobileNumber).commit();
    }

    public static String getAccount(Context mContext) {

        // Returns null when no number has been saved.
        return getSharedPreferences(mContext, SP_NAME).getString(SP_KEY_USER_MOBILENUMBER, null);
    }




    public static void savePwd(Context mContext, String pwd) {

        getSharedPreferences(mContext, SP_NAME).edit()
                .putString(SP_KEY_USER_PWD, pwd).commit();
    }

    public static String getPwd(Context mContext) {

        return getSharedPreferences(mContext, SP_NAME).getString(SP_KEY_USER_PWD, null);
    }

    public static void removePwd(Context mContext) {
        getSharedPreferences(mContext, SP_NAME).edit().remove(SP_KEY_USER_PWD).commit();
    }

    public static void removePwdAndAccount(Context mContext) {
        // Two separate edits, each committed on its own.
        getSharedPreferences(mContext, SP_NAME).edit().remove(SP_KEY_USER_PWD).commit();
        getSharedPreferences(mContext, SP_NAME).edit().remove(SP_KEY_USER_MOBILENUMBER).commit();
    }

}
