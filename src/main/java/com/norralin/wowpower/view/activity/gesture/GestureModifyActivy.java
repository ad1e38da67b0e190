/*
 * Lets a logged-in user replace their gesture unlock pattern in two stages that share one
 * container. The stored pattern is decrypted in onCreate and given to a first GestureContentView,
 * whose checkedSuccess and checkedFail callbacks handle each attempt and count failures toward a
 * limit of five. After a successful check while online, the container is emptied and a second
 * GestureContentView takes over. On it the new pattern must be drawn twice identically before it
 * is encrypted and sent by GesTureTask. The hand_reset button and the mIsFirstInput flag restart
 * the two-entry step, and the LockIndicator shows the first new entry.
 */
package com.norralin.wowpower.view.activity.gesture;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.norralin.wowpower.R;
import com.norralin.wowpower.Utilities;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.model.UserBean;
import com.norralin.wowpower.task.GesTureTask;
import com.norralin.wowpower.util.DesUtils;
import com.norralin.wowpower.view.activity.BaseActivity;
import com.norralin.wowpower.view.customview.gesture.GestureContentView;
import com.norralin.wowpower.view.customview.gesture.GestureDrawline;
import com.norralin.wowpower.view.customview.gesture.LockIndicator;
import com.wowpower.tools.view.customview.ToastManager;

public class GestureModifyActivy extends BaseActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView title;
    private TextView reset_btn;
    private TextView gestureInfo;
    private FrameLayout mGestureContainer;
    private GestureContentView mGestureContentView;
    private GestureContentView mNewGestureContentView;
    private LockIndicator lock;
    private Context mContext;
    /**
     * First valid new pattern, kept until the second entry is compared against it with equals.
     */
    private String mFirstPassword;
    /**
     * True while the next valid drawing on the new-pattern view is the first of the pair. It is
     * set false after a first entry and after a mismatch, and set back to true on a match or on
     * hand_reset.
     */
    private boolean mIsFirstInput = true;
    /**
     * Current pattern in plain form. It is passed to the check view and the indicator, and it is
     * re-encrypted when the failure limit is reached online.
     */
    private String oldPassword;
    /**
     * Failed checks on the old-pattern view. Nothing in this class resets it, so it counts across
     * the whole life of the activity.
     */
    private int errorTime = 0;
    private ImageView userPic;
    private TextView phoneNum;


    /** 选项配置 **/
    private DisplayImageOptions mDisplayPersonalIconOptions = Utilities.createRoundedDisplayImageOptions(R.drawable.default_head, true, true, 25);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_gesture_modify);
        // With no logged-in user the screen redirects to login and initView is skipped, so every
        // view field stays null.
        if (BaseNetController.USER_LOGIN_BEAN != null) {
            oldPassword = BaseNetController.USER_LOGIN_BEAN.getGesturePassword();
            // The stored value is encrypted; DesDecryptPwd gives the plain pattern string that the
            // check view compares against.
            oldPassword = DesUtils.DesDecryptPwd(oldPassword);
            initView();
        } else
            BaseNetController.jumpLogin(GestureModifyActivy.this);
    }

    private void initView() {
        backImage = (ImageView) findViewById(R.id.gen_back_iv);
        backImage.setOnClickListener(this);
        title = (TextView) findViewById(R.id.gen_title_tv);
        backImage.setVisibility(View.VISIBLE);
        title.setText(R.string.gesture_modify_title);
        reset_btn = (TextView) findViewById(R.id.hand_reset);
        reset_btn.setVisibility(View.GONE);
        reset_btn.setOnClickListener(this);
        lock = (LockIndicator) findViewById(R.id.user_lock);
        // The indicator receives the old pattern here but stays hidden until the old pattern has
        // been confirmed.
        lock.setPath(oldPassword);
        userPic = (ImageView) findViewById(R.id.user_pic);
        phoneNum = (TextView) findViewById(R.id.user_phone);
        lock.setVisibility(View.GONE);
        String imgUrl=BaseNetController.USER_LOGIN_BEAN.getPhotoUrl();
        // Evicting the URL from both the disk and memory caches makes the avatar load again
        // instead of showing a cached copy.
        DiskCacheUtils.removeFromCache(imgUrl, ImageLoader.getInstance().getDiskCache());
        MemoryCacheUtils.removeFromCache(imgUrl, ImageLoader.getInstance().getMemoryCache());
        ImageLoader.getInstance().displayImage(imgUrl,
                userPic, mDisplayPersonalIconOptions);
        phoneNum.setText(getProtectedMobile(BaseNetController.USER_LOGIN_BEAN.getMobileNumber()));
        gestureInfo = (TextView) findViewById(R.id.hand_info);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        mGestureContentView = new GestureContentView(this, true, false, oldPassword, new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String inputCode) {
            }

            @Override
            public void checkedSuccess() {
            	// Offline, even a correct pattern does not advance: only a toast is shown and the
            	// check view stays in place.
            	if(!isNetWork()){
        			ToastManager.showShort(mContext, getResources().getString(R.string.gesture_info4));
        		}else{
        			lock.setVisibility(View.VISIBLE);
        			userPic.setVisibility(View.GONE);
        			phoneNum.setVisibility(View.GONE);
	                mGestureContentView.clearDrawlineState(0L);
	                Toast.makeText(GestureModifyActivy.this, R.string.gesture_info, 1000).show();
	                gestureInfo.setText(R.string.gesture_modify_info1);
	                // The check view is removed and the new-pattern view is attached to the same
	                // container. This is the only place mNewGestureContentView is shown.
	                mGestureContainer.removeAllViews();
	                mNewGestureContentView.setParentView(mGestureContainer);
        		}
            }

            @Override
            public void checkedFail() {
                mGestureContentView.clearDrawlineState(800L);
                errorTime++;
                if(!isNetWork()){
                	ToastManager.showShort(mContext, getResources().getString(R.string.gesture_info4));
                	// 无网络时错误次数同样计入，满5次结束登录状态
                	if (errorTime == 5) {
                		BaseNetController.jumpLogin(mContext);
                	}
        		}else{
	                // Online, the message depends on the count. At 5 the unchanged old pattern is
	                // re-encrypted and sent with the current gesture switch and "1". At 4 a
	                // separate warning is shown. Lower counts show the remaining tries.
	                if (errorTime == 5) {
	                    gestureInfo.setVisibility(View.VISIBLE);
	                    gestureInfo.setText(Html.fromHtml("<font color='#c70c1e'>" + getResources().getString(R.string.gesture_info5) + "</font>"));
	                    UserBean userBean = BaseNetController.USER_LOGIN_BEAN;
	                    new GesTureTask(mContext, DesUtils.DesEncryptPwd(oldPassword), userBean.getGestureSwitch(), "1", true).execute();
	                } else if (errorTime == 4) {
	                    gestureInfo.setVisibility(View.VISIBLE);
	                    gestureInfo.setText(Html.fromHtml("<font color='#c70c1e'>" + getResources().getString(R.string.gesture_info6) + "</font>"));
	                    Animation shakeAnimation = AnimationUtils.loadAnimation(GestureModifyActivy.this, R.anim.shake);
	                    gestureInfo.startAnimation(shakeAnimation);
	                } else {
	                	gestureInfo.setVisibility(View.VISIBLE);
	                    // %4% is replaced with the tries left; for example, errorTime 2 gives 5 -
	                    // 2 = 3.
	                    gestureInfo.setText(Html.fromHtml("<font color='#c70c1e'>" + getResources().getString(R.string.gesture_info1).replace("%4%", String.valueOf(5 - errorTime)) + "</font>"));
	                    Animation shakeAnimation = AnimationUtils.loadAnimation(GestureModifyActivy.this, R.anim.shake);
	                    gestureInfo.startAnimation(shakeAnimation);
	                }
        		}
            }
        });
        mNewGestureContentView = new GestureContentView(this, false, false, "", new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String inputCode) {
                // Drawings that are empty or shorter than five characters are rejected before
                // either entry is recorded.
                if (!isInputPassValidate(inputCode)) {
                    gestureInfo.setText(Html.fromHtml("<font color='#c70c1e'>" + getResources().getString(R.string.gesture_info2) + "</font>"));
                    mNewGestureContentView.clearDrawlineState(0L);
                } else {
                    if (mIsFirstInput) {
                        mFirstPassword = inputCode;
                        mNewGestureContentView.clearDrawlineState(0L);
                        // The indicator now shows the first new pattern so the user can repeat it.
                        updateCodeList(inputCode);
                        reset_btn.setClickable(true);
                        gestureInfo.setText(R.string.gesture_modify_info2);
                        reset_btn.setVisibility(View.VISIBLE);
                    } else {
                        // Only an exact string match saves. A mismatch keeps mFirstPassword, so
                        // the user can retry the confirmation without redrawing the first entry.
                        if (inputCode.equals(mFirstPassword)) {
                            mNewGestureContentView.clearDrawlineState(0L);
                            UserBean userBean = BaseNetController.USER_LOGIN_BEAN;
                            mIsFirstInput = true;
                            gestureInfo.setText(R.string.gesture_modify_info1);
                            reset_btn.setVisibility(View.GONE);
                            // The encrypted new pattern is sent with "1" as the second argument
                            // and the user's current gesture lock value as the third. The return
                            // skips the flag update below, so mIsFirstInput stays true.
                            new GesTureTask(mContext, DesUtils.DesEncryptPwd(mFirstPassword), "1", userBean.getGestureLock(), true).execute();
                            return;
                        } else {
                        	gestureInfo.setText(Html.fromHtml("<font color='#c70c1e'>" + getResources().getString(R.string.gesture_info3) + "</font>"));
                            Animation shakeAnimation = AnimationUtils.loadAnimation(GestureModifyActivy.this, R.anim.shake);
                            gestureInfo.startAnimation(shakeAnimation);
                            mNewGestureContentView.clearDrawlineState(800L);
                        }
                    }
                    // Reached after a first entry or a mismatched confirmation, so the next valid
                    // drawing is treated as the confirmation.
                    mIsFirstInput = false;
                }
            }

            @Override
            public void checkedSuccess() {
            }

            @Override
            public void checkedFail() {
            }
        });
        mGestureContentView.setParentView(mGestureContainer);
    }

    /**
     * An empty string or a length of 4 returns false; a length of 5 or more returns true.
     */
    private boolean isInputPassValidate(String inputPassword) {
        return !TextUtils.isEmpty(inputPassword) && inputPassword.length() >= 5;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hand_reset:
                // Restarts only the two-entry step. The new-pattern view stays in the container,
                // and errorTime is kept.
                mNewGestureContentView.clearDrawlineState(0L);
                gestureInfo.setText(R.string.gesture_modify_info1);
                reset_btn.setVisibility(View.GONE);
                // An empty path clears the discarded first entry from the indicator.
                // mFirstPassword is overwritten by the next valid drawing.
                updateCodeList("");
                mIsFirstInput = true;
                break;
            case R.id.gen_back_iv:
                finish();
                break;
        }
    }

    private void updateCodeList(String inputCode) {
        lock.setPath(inputCode);
    }
    
    /**
     * Returns false when there is no active network or when the background data setting is off.
     * True needs both conditions to pass.
     */
    private boolean isNetWork() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = cm.getActiveNetworkInfo();
		if (networkinfo == null || !cm.getBackgroundDataSetting()) {
			return false;
		} else {
			return true;
		}
    }
    
    /**
     * Masks the middle of an 11-character number: "13812345678" becomes "138****5678". Empty or
     * shorter input gives an empty string, and characters after the eleventh are dropped.
     */
    public static String getProtectedMobile(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() < 11) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(phoneNumber.subSequence(0, 3));
        sb.append("****");
        sb.append(phoneNumber.subSequence(7, 11));
        return sb.toString();
    }

}
