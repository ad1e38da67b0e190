package com.norralin.wowpower.view.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.model.UserBean;
import com.norralin.wowpower.view.activity.gesture.GestureVerifyActivity;

/**
 * Base of every screen. When the app comes back to the front while logged in with the gesture
 * lock on and a pattern set, the gesture verify screen opens first, unless the screen that comes
 * back sets isActive before super.onResume().
 */
public class BaseActivity extends FragmentActivity {

    /** 为 true 的页面回到前台时不弹出手势解锁 */
    protected boolean isActive = false;

    /** 已启动（可见）的页面数，跨整个应用 */
    private static int sStartedCount = 0;

    /** 应用曾退到后台 */
    private static boolean sInBackground = false;

    /** 应用刚回到前台，待下一个 onResume 判断是否解锁 */
    private static boolean sLockPending = false;

    @Override
    protected void onStart() {
        super.onStart();
        if (sStartedCount++ == 0 && sInBackground) {
            sInBackground = false;
            sLockPending = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!sLockPending) {
            return;
        }
        sLockPending = false;
        UserBean user = BaseNetController.USER_LOGIN_BEAN;
        if (!isActive && user != null && "1".equals(user.getGestureSwitch())
                && !TextUtils.isEmpty(user.getGesturePassword())) {
            startActivity(new Intent(this, GestureVerifyActivity.class));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (--sStartedCount == 0 && !isChangingConfigurations()) {
            sInBackground = true;
        }
    }
}
