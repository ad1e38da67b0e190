/*
 * Lets a logged-in user draw an unlock pattern twice to set it, then sends the DES-encrypted
 * pattern through GesTureTask with "1". Skipping, by the toolbar button or Back, instead sends the
 * user's existing gesture password with "0". mIsFirstInput and mFirstPassword are shared by the
 * gesture callback and the reset button, and track whether the next drawing is the first one or
 * the confirmation. The header shows the photo and masked mobile number from the static
 * USER_LOGIN_BEAN, or jumps to login when that bean is null.
 */
package com.norralin.wowpower.view.activity.gesture;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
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

public class GestureInitActivity extends BaseActivity implements View.OnClickListener {

    private GestureContentView mGestureContentView;
    private TextView reset_btn;
    /**
     * 用户头像
     */
    private ImageView mImgUserLogo;
    /**
     * 用于展示的手机号（部分隐藏）
     */
    private TextView mTextPhoneNumber;
    private Context mContext;
    private FrameLayout mGestureContainer;

    /**
     * True while waiting for the first drawing. It becomes false after an accepted first drawing
     * or a mismatched confirmation, and true again after a match or a reset.
     */
    private boolean mIsFirstInput = true;
    /**
     * The code from the first drawing, which the confirming drawing must equal.
     */
    private String mFirstPassword;
    private TextView gestureInfo;
    private ImageView backImage;
    private TextView title;
    private TextView right_btn;

    private DisplayImageOptions mDisplayPersonalIconOptions = Utilities.createRoundedDisplayImageOptions(R.drawable.default_head, true, true, 25);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the gesture callback can hand the activity to GesTureTask.
        mContext = this;
        setContentView(R.layout.activity_gesture_set);
        initView();

    }

    private void initView() {

        backImage = (ImageView) findViewById(R.id.gen_back_iv);
        title = (TextView) findViewById(R.id.gen_title_tv);
        right_btn = (TextView) findViewById(R.id.tvGenericSecondTopToolbarRight);
        backImage.setVisibility(View.GONE);
        title.setText(R.string.gesture_set_title);
        right_btn.setText(R.string.gesture_skip);
        right_btn.setTextColor(getResources().getColorStateList(R.color.personal_pwd_save_text_color));
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setOnClickListener(this);

        mImgUserLogo = (ImageView) findViewById(R.id.user_pic);
        mTextPhoneNumber = (TextView) findViewById(R.id.user_phone);

        if (BaseNetController.USER_LOGIN_BEAN != null) {

            String imgUrl = BaseNetController.USER_LOGIN_BEAN.getPhotoUrl();
            // Evicting the photo URL from the disk and memory caches makes displayImage load it
            // afresh instead of reusing an older copy.
            DiskCacheUtils.removeFromCache(imgUrl, ImageLoader.getInstance().getDiskCache());
            MemoryCacheUtils.removeFromCache(imgUrl, ImageLoader.getInstance().getMemoryCache());
            ImageLoader.getInstance().displayImage(imgUrl, mImgUserLogo, mDisplayPersonalIconOptions);
            mTextPhoneNumber.setText(GestureSetActivity.getProtectedMobile(BaseNetController.USER_LOGIN_BEAN.getMobileNumber()));
        }else {
            // The views below are still set up after this call.
            BaseNetController.jumpLogin(this);
        }

        reset_btn = (TextView) findViewById(R.id.hand_reset);
        // The reset button stays hidden until a first pattern has been accepted.
        reset_btn.setVisibility(View.GONE);
        reset_btn.setOnClickListener(this);
        gestureInfo = (TextView) findViewById(R.id.hand_info);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);

        GestureDrawline.GestureCallBack gestureCallBack = new GestureDrawline.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {
                // A drawing shorter than 5 is shown in red and cleared at once. mIsFirstInput is
                // left unchanged, so a short first or confirming attempt can simply be redrawn.
                if (!isInputPassValidate(inputCode)) {
                    gestureInfo.setText(Html.fromHtml("<font color='#c70c1e'>" + getResources().getString(R.string.gesture_info2) + "</font>"));
                    mGestureContentView.clearDrawlineState(0L);
                    return;
                }

                // An accepted first drawing is stored, and the prompt changes to ask for
                // confirmation.
                if (mIsFirstInput) {
                    mFirstPassword = inputCode;
                    mGestureContentView.clearDrawlineState(0);
                    reset_btn.setClickable(true);
                    gestureInfo.setText(R.string.gesture_set_info2);
                    reset_btn.setVisibility(View.VISIBLE);
                } else {
                    // On a match the state resets for a new round and the encrypted pattern is
                    // sent with "1". The return skips the line below that would set mIsFirstInput
                    // to false.
                    if (inputCode.equals(mFirstPassword)) {
                        mGestureContentView.clearDrawlineState(0L);
                        UserBean userBean = BaseNetController.USER_LOGIN_BEAN;
                        mIsFirstInput = true;
                        gestureInfo.setText(R.string.gesture_set_info1);
                        reset_btn.setVisibility(View.GONE);

                        new GesTureTask(mContext, DesUtils.DesEncryptPwd(mFirstPassword),"1",userBean.getGestureLock(),true, false).execute();
                        return;

                    } else {
                        // On a mismatch the message shakes and the grid clears after 800 ms.
                        // mFirstPassword is kept, so the next drawing is compared against it
                        // again.
                        gestureInfo.setText(Html.fromHtml("<font color='#c70c1e'>" + getResources().getString(R.string.gesture_info3) + "</font>"));
                        Animation shakeAnimation = AnimationUtils.loadAnimation(GestureInitActivity.this, R.anim.shake);
                        gestureInfo.startAnimation(shakeAnimation);

                        mGestureContentView.clearDrawlineState(800L);
                    }
                }
                // This is reached after an accepted first drawing or a mismatch, and in both cases
                // the next drawing is a confirmation.
                mIsFirstInput = false;
            }

            @Override
            public void checkedSuccess() {

            }

            @Override
            public void checkedFail() {

            }
        };
        // Builds the pattern grid wired to the callback above and places it in the container.
        mGestureContentView = new GestureContentView(this, false, false, "", gestureCallBack);
        mGestureContentView.setParentView(mGestureContainer);

    }

    /**
     * 若用户输入的密码少于5个点，则不符合验证规则
     */
    private boolean isInputPassValidate(String inputPassword) {

        // For example, "12345" passes with length 5, while "1234" and null fail.
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 5)
            return false;
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Returns to the first-input state; the stored mFirstPassword is overwritten by the
            // next accepted drawing.
            case R.id.hand_reset://重绘手势
                mGestureContentView.clearDrawlineState(0);
                gestureInfo.setText(R.string.gesture_set_info1);
                reset_btn.setVisibility(View.GONE);
                mIsFirstInput = true;

                break;

            case R.id.tvGenericSecondTopToolbarRight://跳过手势设置
                jumpSetting();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back returns true so it is consumed here and handled as a skip; any other key goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = true;
            jumpSetting();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onResume() {
        // isActive is set before super.onResume on every resume.
        isActive = true;
        super.onResume();
    }

    private void jumpSetting(){
        // Sends the stored gesture password as it is, with "0" where a completed setup sends "1".
        // It reads USER_LOGIN_BEAN directly, so it needs a logged-in user.
        new GesTureTask(this, BaseNetController.USER_LOGIN_BEAN.getGesturePassword(),"0",BaseNetController.USER_LOGIN_BEAN.getGestureLock(),true, false).execute();
    }

}
