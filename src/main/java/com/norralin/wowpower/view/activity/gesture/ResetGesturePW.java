/*
 * Collects the user's login password so the gesture pattern can be reset. It shows the masked
 * mobile number from the login bean and focuses the password field. Two TextWatchers keep the
 * field icons and the "next" button in step with the input: the button turns blue and clickable
 * only when both fields have text. Tapping it runs GestureVerifyTask with the typed password and
 * the full, unmasked mobile number.
 */
package com.norralin.wowpower.view.activity.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.task.GestureVerifyTask;
import com.norralin.wowpower.view.activity.BaseActivity;

/**
 * 忘记手势密码界面
 *
 */
public class ResetGesturePW extends BaseActivity implements View.OnClickListener{

	private TextView titile;
	/**
	 * Icons switch between the "ok" and "default" drawables depending on whether their field is
	 * empty.
	 */
	private ImageView backBtn,userImage,pwImage;//返回,用户名图片,password图片
	private EditText userNum,password;
	private TextView nextBtn;
	
	private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mContext = this;
		setContentView(R.layout.activity_reset_gesture_pw);
		
		initView();
	}

	/**
	 * Silences lint for View.setBackground, which needs a newer API level than
	 * setBackgroundDrawable.
	 */
	@SuppressLint("NewApi")
	private void initView(){
		
		//标题
		titile = (TextView) findViewById(R.id.gen_title_tv);
		titile.setText(R.string.gesture_reset);
		//返回
		backBtn = (ImageView) findViewById(R.id.gen_back_iv);
		backBtn.setOnClickListener(this);
		// 用户名和password图标
		userImage = (ImageView)findViewById(R.id.iv_image_name);
		pwImage = (ImageView)findViewById(R.id.iv_user_password);
		//手机号
		userNum = (EditText) findViewById(R.id.et_user_name);
		// 密码
		password = (EditText) findViewById(R.id.et_user_password);
		password.setFocusable(true);
		password.setFocusableInTouchMode(true);
		// The phone field is filled in below, so focus goes to the password field, which the user
		// must type in.
		password.requestFocus();
		//重置找回密码
		nextBtn = (TextView) findViewById(R.id.et_get_auth_code);
		nextBtn.setOnClickListener(this);
		
		// The field holds only the masked number, so onClick takes the real number from the bean
		// instead of reading this text.
		userNum.setText(getProtectedMobile(BaseNetController.USER_LOGIN_BEAN.getMobileNumber()));
		//下一步按钮是否可点击
		if(!TextUtils.isEmpty(password.getText())&&!TextUtils.isEmpty(userNum.getText())){
			nextBtn.setBackground(mContext.getResources().getDrawable(R.drawable.register_button_blue));
			nextBtn.setClickable(true);
		}else{
			nextBtn.setBackground(mContext.getResources().getDrawable(R.drawable.register_button_gray));
			nextBtn.setClickable(false);
		}
		//手机号文本框不为空
		if(!TextUtils.isEmpty(userNum.getText())){
			userImage.setBackgroundResource(R.drawable.user_icon_ok);
		}else{
			userImage.setBackgroundResource(R.drawable.user_icon_default);
		}
		
		// After every edit, refreshes the phone icon and re-runs the shared rule for enabling the
		// button.
		userNum.addTextChangedListener(new TextWatcher() {
			
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(!TextUtils.isEmpty(userNum.getText())){
					userImage.setBackgroundResource(R.drawable.user_icon_ok);
				}else{
					userImage.setBackgroundResource(R.drawable.user_icon_default);
				}
				if(!TextUtils.isEmpty(password.getText())&&!TextUtils.isEmpty(userNum.getText())){
					nextBtn.setBackground(mContext.getResources().getDrawable(R.drawable.register_button_blue));
					nextBtn.setClickable(true);
				}else{
					nextBtn.setBackground(mContext.getResources().getDrawable(R.drawable.register_button_gray));
					nextBtn.setClickable(false);
				}
			}
		});
		
		//密码输入框内容变化
		password.addTextChangedListener(new TextWatcher() {
			
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(!TextUtils.isEmpty(password.getText())){
					pwImage.setBackgroundResource(R.drawable.pw_icon_ok);
				}else{
					pwImage.setBackgroundResource(R.drawable.pw_icon_default);
				}
				if(!TextUtils.isEmpty(password.getText())&&!TextUtils.isEmpty(userNum.getText())){
					nextBtn.setBackground(mContext.getResources().getDrawable(R.drawable.register_button_blue));
					// A non-clickable view does not fire onClick, so this gate is what keeps the
					// task from starting while a field is empty.
					nextBtn.setClickable(true);
				}else{
					nextBtn.setBackground(mContext.getResources().getDrawable(R.drawable.register_button_gray));
					nextBtn.setClickable(false);
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		final int id = v.getId();
    	switch (id) {
		case R.id.gen_back_iv:	//返回
			
			finish();
			
			break;
		case R.id.et_get_auth_code:	//下一步
			
			// Sends the full mobile number from the bean, not the masked text in userNum.
			new GestureVerifyTask(mContext,password.getText().toString(),BaseNetController.USER_LOGIN_BEAN.getMobileNumber(),true).execute();
				
			break;

		}
		
	}
	
	/**
	 * 将手机号中间4位变成****号
	 * 
	 * @param phoneNumber 手机号
	 * @return
	 */
	private String getProtectedMobile(String phoneNumber) {
		// Same masking as the lock screen: input shorter than 11 characters gives "", and
		// "13812345678" becomes "138****5678".
		String mobile = "";
		if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
			StringBuilder sb = new StringBuilder();
			sb.append(phoneNumber.subSequence(0, 3)).append("****")
					.append(phoneNumber.subSequence(7, 11));
			mobile = sb.toString();
		}
		return mobile;
	}
	@Override
	protected void onResume() {
		// Marks this screen as active through the flag inherited from BaseActivity before the
		// normal resume runs.
		isActive = true;
		super.onResume();
	}
	
}
