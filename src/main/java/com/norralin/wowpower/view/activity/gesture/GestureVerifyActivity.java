/*
 * Shows a gesture-pattern lock screen for the logged-in user. It reads the stored gesture password
 * from the shared login bean, decrypts it and hands it to a GestureContentView, which checks each
 * drawn pattern and calls back success or failure. On success with a network, the screen closes
 * and, if the launching intent asks for it, opens MainActivity. Failures are counted in errorTime,
 * and the fifth one leads either to the login screen (offline) or to a GesTureTask run. onRestart
 * rebuilds the panel from the current bean, so a pattern reset through ResetGesturePW is used on
 * return.
 */
package com.norralin.wowpower.view.activity.gesture;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import com.norralin.wowpower.view.activity.MainActivity;
import com.norralin.wowpower.view.customview.gesture.GestureContentView;
import com.norralin.wowpower.view.customview.gesture.GestureDrawline;
import com.wowpower.tools.util.AsyncWeakTask;
import com.wowpower.tools.view.customview.ToastManager;

/**
 * 手势解锁界面
 *
 */
public class GestureVerifyActivity extends BaseActivity implements View.OnClickListener{

	private Context mContext;

	
	// 头像
	private ImageView mImgUserLogo;
	private DisplayImageOptions mDisplayPersonalIconOptions = Utilities.createRoundedDisplayImageOptions(R.drawable.default_head, true, true,
			25);
	/** 用户名 */
	private TextView mTextPhoneNumber;

	/** 忘记密码 */
	private TextView mTextForget;
	
	/**其他账号登录*/
	private TextView mTextOther;
	
	/** 提示消息 */
	private TextView mTextTip;

	/** 手机锁屏图案设置过程提示区域 **/
	private FrameLayout mGestureContainer;

	/** 手机锁屏图案设置过程按键图示 **/
	private GestureContentView mGestureContentView;

	/** 重试次数 */
	private int errorTime = 0;	
	/** old手势密码 */
	private String oldPassword;
	
	/**
	 * Assigned only when the user taps the "other account" button.
	 */
	private AsyncWeakTask<Object, Object, Object> mLoginOutTask;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_gesture_verify);
		
		// Without a logged-in bean there is no password to check, so the user is sent to login and
		// initView is skipped, leaving every view field null.
		if(BaseNetController.USER_LOGIN_BEAN != null){
			oldPassword = BaseNetController.USER_LOGIN_BEAN.getGesturePassword();
			// The bean holds the password encrypted, but the panel compares against plain text;
			// the failure path re-encrypts it before passing it to GesTureTask.
			oldPassword = DesUtils.DesDecryptPwd(oldPassword);//解密oldPassword
			initView();
		}else{
			BaseNetController.jumpLogin(this);
		}
		
	}

	private void initView() {
		
		// 设置用户头像
		mImgUserLogo = (ImageView) findViewById(R.id.user_pic);
		String imgUrl = BaseNetController.USER_LOGIN_BEAN.getPhotoUrl();
		// Clearing the URL from the disk and memory caches forces a fresh download each time the
		// view is built, so a new photo stored under the same URL is shown.
		DiskCacheUtils.removeFromCache(imgUrl, ImageLoader.getInstance()
				.getDiskCache());
		MemoryCacheUtils.removeFromCache(imgUrl, ImageLoader.getInstance()
				.getMemoryCache());
		ImageLoader.getInstance().displayImage(imgUrl, mImgUserLogo,
				mDisplayPersonalIconOptions);
		
		
		//用户名
		mTextPhoneNumber = (TextView) findViewById(R.id.user_phone);
		mTextPhoneNumber.setText(getProtectedMobile(BaseNetController.USER_LOGIN_BEAN.getMobileNumber()));
		
		//提示消息
		mTextTip = (TextView) findViewById(R.id.hand_info);
		
		//手势布局区域
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		
		mTextForget = (TextView) findViewById(R.id.forget_pas);
		mTextForget.setOnClickListener(this);
		mTextOther = (TextView) findViewById(R.id.change_user);
		mTextOther.setOnClickListener(this);
			
		// 初始化一个手势面板
		mGestureContentView = new GestureContentView(this, true, true,
				oldPassword, new GestureDrawline.GestureCallBack() {


					@Override
					public void onGestureCodeInput(String inputCode) {

					}

					@Override
					public void checkedSuccess() {
						// A delay of 0 clears the pattern at once on success, while failures pass
						// 800 so the wrong pattern stays visible for a moment.
						mGestureContentView.clearDrawlineState(0L);
						if (!isNetWork()) {
							//判断网路是否有连接
							ToastManager.showShort(mContext, getResources().getString(R.string.gesture_info4));
						} else {
							
							// finish() does not end this method, so the startActivity below still
							// runs after it.
							finish();
							// Only a launching intent whose "flat" extra equals "1" gets
							// MainActivity opened after unlock; otherwise the screen just closes.
							if(getIntent() != null && "1".equals(getIntent().getStringExtra("flat"))){
								startActivity(new Intent(GestureVerifyActivity.this, MainActivity.class));
							}
						}
					}

					@Override
					public void checkedFail() {
						
						mGestureContentView.clearDrawlineState(800L);
						
						// Counted before the network check, so failures made offline add to the
						// same total.
						errorTime ++;
						if (!isNetWork()) {
							//判断网路是否有连接
							ToastManager.showShort(mContext, getResources().getString(R.string.gesture_info4));
							// 无网络时错误次数同样计入，满5次结束登录状态
							if (errorTime == 5) {
								BaseNetController.jumpLogin(mContext);
							}
						} else {
							
							mTextTip.setVisibility(View.VISIBLE);
							// Compared with ==, so each message fires only on that exact attempt
							// count.
							if(errorTime == 5){
				    			mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>"+getResources().getString(R.string.gesture_info5)+"</font>"));
				    			UserBean userBean = BaseNetController.USER_LOGIN_BEAN;
				    			new GesTureTask(mContext,DesUtils.DesEncryptPwd(oldPassword),userBean.getGestureSwitch(),"1",true).execute();
				    		}else if(errorTime == 4){
								mTextTip.setText(Html.fromHtml(getResources().getString(R.string.gesture_info6)));
								Animation animation = AnimationUtils.loadAnimation(GestureVerifyActivity.this,R.anim.shake);
								mTextTip.startAnimation(animation);
							}else{
								// The "%4%" placeholder gets the attempts left; after the second
								// failure, 5 - 2 = 3 is shown.
								mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>"+getResources().getString(R.string.gesture_info1).replace("%4%", String.valueOf(5-errorTime))+"</font>"));
								Animation animation = AnimationUtils.loadAnimation(GestureVerifyActivity.this,R.anim.shake);
								mTextTip.startAnimation(animation);
							}
						}
					}
				});
		// 设置手势解锁显示到哪个布局里面
		mGestureContentView.setParentView(mGestureContainer);

	}
	
	/**
	 * 将手机号中间4位变成****号
	 * 
	 * @param phoneNumber 手机号
	 * @return
	 */
	private String getProtectedMobile(String phoneNumber) {
		String mobile = "";
		// Needs at least 11 characters; null, empty or shorter input returns "". For example
		// "13812345678" becomes "138****5678".
		if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
			StringBuilder sb = new StringBuilder();
			sb.append(phoneNumber.subSequence(0, 3)).append("****")
					.append(phoneNumber.subSequence(7, 11));
			mobile = sb.toString();
		}
		return mobile;
	}
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		switch (id) {
		case R.id.forget_pas:	//忘记密码
			
			startActivity(new Intent(mContext, ResetGesturePW.class));
			
			break;
			
			case R.id.change_user:	//其他账号登录
				
				// Sends the user to the login screen, then requests the logout URL on a background
				// thread; the returned result is not used here.
				mLoginOutTask = new AsyncWeakTask<Object, Object, Object>() {

					@Override
					protected Object doInBackgroundImpl(Object... params)
							throws Exception {
						BaseNetController.jumpLogin(mContext);
						return BaseNetController
								.request(
										"http://www.shop-portal.example/j_spring_cas_security_logout",
										"GET", null, null);
					}

				};
				mLoginOutTask.execute("");
					
				break;
		}
		
	}
	

	/**
	 * 网络是否连接判断
	 * @return
	 */
	private boolean isNetWork() {

		// Returns false when there is no active network, or when background data is turned off.
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		if (activeNetworkInfo == null) {
			return false;
		} else if (!cm.getBackgroundDataSetting()) {
			return false;
		}
		return true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps the user from leaving the lock screen without passing it.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 屏蔽BACK键
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 忘记手势密码后回到本界面时，按新设置的手势密码验证
		if (BaseNetController.USER_LOGIN_BEAN != null && mGestureContainer != null) {
			oldPassword = DesUtils.DesDecryptPwd(BaseNetController.USER_LOGIN_BEAN.getGesturePassword());
			// initView attaches a new panel to this container, so the old one is removed first to
			// avoid stacking two.
			mGestureContainer.removeAllViews();
			initView();
		}
	}

	@Override
	protected void onResume() {
		// isActive is inherited from BaseActivity and is set true each time this screen comes to
		// the front.
		isActive = true;
		super.onResume();
	}
	
}
