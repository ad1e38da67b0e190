/*
 * Lets a logged-in user create a gesture unlock pattern by drawing it twice on one
 * GestureContentView. Each drawing arrives in onGestureCodeInput, which rejects short input and
 * stores the first valid entry in mFirstPassword. An identical second entry is encrypted and sent
 * with GesTureTask. mIsFirstInput decides which step a drawing belongs to, and the hand_reset
 * button returns to the first step. The header shows the user's avatar and masked phone number.
 */
package com.norralin.wowpower.view.activity.gesture;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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

public class GestureSetActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImage;
    private TextView title;
    private TextView reset_btn;
    private FrameLayout mGestureContainer;
    private GestureContentView mGestureContentView;
    private TextView gestureInfo;
    private Context mContext;
    /**
     * First valid pattern, held until the confirming drawing is compared against it.
     */
    private String mFirstPassword;
    /**
     * True while the next valid drawing is the first of the pair. It is set false after a first
     * entry or a mismatch, and set back to true on a match or on hand_reset.
     */
    private boolean mIsFirstInput = true;
    private ImageView mImgUserLogo;
    private TextView mTextPhoneNumber;

    private DisplayImageOptions mDisplayPersonalIconOptions = Utilities.createRoundedDisplayImageOptions(R.drawable.default_head, true, true, 25);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_gesture_set);
        initView();
    }

    private void initView() {
        backImage = (ImageView) findViewById(R.id.gen_back_iv);
        title = (TextView) findViewById(R.id.gen_title_tv);
        // The back button is hidden, no listener is set on it, and onClick has no case for it.
        backImage.setVisibility(View.GONE);
        title.setText(R.string.gesture_set_title);

        mImgUserLogo = (ImageView) findViewById(R.id.user_pic);
        mTextPhoneNumber = (TextView) findViewById(R.id.user_phone);
        // With no logged-in user the screen redirects to login, but initView still goes on to
        // build the gesture view.
        if (BaseNetController.USER_LOGIN_BEAN != null) {
        	String imgUrl=BaseNetController.USER_LOGIN_BEAN.getPhotoUrl();
        	// Removing the URL from both image caches makes the avatar load again rather than show
        	// a cached copy.
        	DiskCacheUtils.removeFromCache(imgUrl, ImageLoader.getInstance().getDiskCache());
        	MemoryCacheUtils.removeFromCache(imgUrl, ImageLoader.getInstance().getMemoryCache());
            ImageLoader.getInstance().displayImage(imgUrl, mImgUserLogo, mDisplayPersonalIconOptions);
            mTextPhoneNumber.setText(getProtectedMobile(BaseNetController.USER_LOGIN_BEAN.getMobileNumber()));
        } else {
            BaseNetController.jumpLogin(GestureSetActivity.this);
        }

        reset_btn = (TextView) findViewById(R.id.hand_reset);
        reset_btn.setVisibility(View.GONE);
        reset_btn.setOnClickListener(this);
        gestureInfo = (TextView) findViewById(R.id.hand_info);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        mGestureContentView = new GestureContentView(this, false, false, "", new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String inputCode) {
                // Empty drawings and drawings shorter than five characters are rejected here, and
                // neither entry is recorded.
                if (!isInputPassValidate(inputCode)) {
                    gestureInfo.setText(Html.fromHtml("<font color='#c70c1e'>" + getResources().getString(R.string.gesture_info2) + "</font>"));
                    mGestureContentView.clearDrawlineState(0L);
                    
                } else {
                    // Unlike the modify screen, no indicator shows the first entry; only the hint
                    // text and the reset button change.
                    if (mIsFirstInput) {
                        mFirstPassword = inputCode;
                        mGestureContentView.clearDrawlineState(0L);
                        reset_btn.setClickable(true);
                        gestureInfo.setText(R.string.gesture_set_info2);
                        reset_btn.setVisibility(View.VISIBLE);
                    } else {
                        // Only an exact string match saves. A mismatch keeps mFirstPassword, so
                        // only the confirmation has to be redrawn.
                        if (inputCode.equals(mFirstPassword)) {
                            mGestureContentView.clearDrawlineState(0L);
                            UserBean userBean = BaseNetController.USER_LOGIN_BEAN;
                            mIsFirstInput = true;
                            gestureInfo.setText(R.string.gesture_set_info1);
                            reset_btn.setVisibility(View.GONE);
                            // The encrypted pattern is sent with "1" as the second argument and
                            // the user's current gesture lock value as the third. The return skips
                            // the flag update below, so mIsFirstInput stays true.
                            new GesTureTask(mContext, DesUtils.DesEncryptPwd(mFirstPassword), "1", userBean.getGestureLock(), true).execute();
                            return;
                        } else {
                        	gestureInfo.setText(Html.fromHtml("<font color='#c70c1e'>" + getResources().getString(R.string.gesture_info3) + "</font>"));
                            Animation shakeAnimation = AnimationUtils.loadAnimation(GestureSetActivity.this, R.anim.shake);
                            gestureInfo.startAnimation(shakeAnimation);
                            mGestureContentView.clearDrawlineState(800L);
                        }
                    }
                    // Reached after a first entry or a failed confirmation, so the next valid
                    // drawing is checked as the confirmation.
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
     * For example, a 4-character drawing returns false and a 5-character drawing returns true.
     */
    private boolean isInputPassValidate(String inputPassword) {
        return !TextUtils.isEmpty(inputPassword) && inputPassword.length() >= 5;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hand_reset:
                // mFirstPassword is not cleared here. Because mIsFirstInput becomes true again,
                // the next valid drawing overwrites it.
                mGestureContentView.clearDrawlineState(0L);
                gestureInfo.setText(R.string.gesture_set_info1);
                reset_btn.setVisibility(View.GONE);
                mIsFirstInput = true;
                break;
        }
    }

    /**
     * Keeps the first three and the eighth to eleventh characters: "13812345678" becomes
     * "138****5678". Empty input or input under 11 characters gives an empty string.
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
