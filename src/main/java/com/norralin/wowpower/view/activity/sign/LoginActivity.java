/*
 * Runs the login screen. It sizes the account and password rows from the screen width and widens
 * whichever field has focus. It fills in a saved account and recolours an 11-character account
 * entry red when RegularUtil rejects it as a mobile number. On login it checks the fields in
 * order, encrypts the password with DesUtils and hands both to UserLoginTask. The register button
 * opens RegisterActivity. init must run after setContentView because every view is looked up from
 * the inflated root.
 */
package com.norralin.wowpower.view.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norralin.wowpower.R;
import com.norralin.wowpower.model.SPManager;
import com.norralin.wowpower.task.UserLoginTask;
import com.norralin.wowpower.util.DesUtils;
import com.norralin.wowpower.util.RegularUtil;
import com.norralin.wowpower.view.activity.BaseActivity;
import com.wowpower.tools.view.customview.ToastManager;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_user_password,rl_user_name;
    private Button goRegisterButton,loginButton,userLoginButton;
    private EditText userNameEditText, userPasswordEditText;
    private ImageView imageNameImageView, imageDeleteImageView;
    private Context mContext;
    private View lineView;
    private RelativeLayout imageRelativeLayout;
    /**
     * Screen size in pixels, read once in init; the row widths are derived from width.
     */
    int width = 0;
    int height = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 放在setContentView之前，使键盘弹起时，下方区域可以滑动
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);

        mContext = this;
        // The layout is inflated by hand so that init can look up every view from this same root.
        View fragView = LayoutInflater.from(mContext).inflate(R.layout.fragment_login, null);
        setContentView(fragView);
        init(fragView);
    }

    private void init(View fragView) {
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // The integer division runs first: with a width of 1000, 1000/3 = 333, so a row at rest
        // gets 666 and a focused row gets (int)(333 * 2.5) = 832.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        //获取账号输入框
        userNameEditText = (EditText) fragView.findViewById(R.id.et_user_name_login);
        //获取密码布局
        rl_user_password = (RelativeLayout) fragView.findViewById(R.id.rl_user_password_login);
        // These params objects are captured by the focus listeners below and reused, so each width
        // change edits the same object and setLayoutParams re-applies it.
        final RelativeLayout.LayoutParams pswLayoutParams = (RelativeLayout.LayoutParams) rl_user_password.getLayoutParams();
        pswLayoutParams.width = width / 3 * 2;
        rl_user_password.setLayoutParams(pswLayoutParams);
        rl_user_name = (RelativeLayout) fragView.findViewById(R.id.rl_user_name_login);
        final RelativeLayout.LayoutParams accountLayoutParams = (RelativeLayout.LayoutParams) rl_user_name.getLayoutParams();
        accountLayoutParams.width = width / 3 * 2;
        rl_user_name.setLayoutParams(accountLayoutParams);
        //获取密码输入框
        userPasswordEditText = (EditText) fragView.findViewById(R.id.et_user_password);
        // Each field's row grows to two and a half thirds of the width while it has focus and
        // returns to two thirds when focus leaves.
        userPasswordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    pswLayoutParams.width = (int) (width / 3 * 2.5);
                    rl_user_password.setLayoutParams(pswLayoutParams);
                } else {
                    pswLayoutParams.width = width / 3 * 2;
                    rl_user_password.setLayoutParams(pswLayoutParams);
                }
            }
        });
        userNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    accountLayoutParams.width = (int) (width / 3 * 2.5);
                    rl_user_name.setLayoutParams(accountLayoutParams);
                } else {
                    accountLayoutParams.width = width / 3 * 2;
                    rl_user_name.setLayoutParams(accountLayoutParams);
                }
            }
        });
        goRegisterButton = (Button) fragView.findViewById(R.id.btn_go_register);
        goRegisterButton.setOnClickListener(this);
        loginButton = (Button)fragView.findViewById(R.id.btn_user_login);
        loginButton.setOnClickListener(this);
        userPasswordEditText = (EditText) fragView.findViewById(R.id.et_user_password);
        imageNameImageView = (ImageView) fragView.findViewById(R.id.iv_image_name);
        imageDeleteImageView = (ImageView) fragView.findViewById(R.id.iv_image_delete);
        imageDeleteImageView.setOnClickListener(this);
        userLoginButton = (Button) fragView.findViewById(R.id.btn_user_login);
        userLoginButton.setOnClickListener(this);
        //如果账号存在，则自动填入
        if (!TextUtils.isEmpty(SPManager.getAccount(mContext))) {
            userNameEditText.setText(SPManager.getAccount(mContext));
            userPasswordEditText.requestFocus();
        }
        lineView = fragView.findViewById(R.id.view_line1);
        //控制账号的删除按钮显示与否
        if (userNameEditText.getText().toString().trim().length() > 0) {
            imageDeleteImageView.setVisibility(View.VISIBLE);
        } else {
            imageDeleteImageView.setVisibility(View.GONE);
        }
        userNameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty entry shows the delete icon and the filled account icon. An empty
                // entry hides the delete icon and shows the empty-input icon, but leaves the text
                // colour and underline as they were.
                if (s.length() > 0) {
                    imageDeleteImageView.setVisibility(View.VISIBLE);
                    imageNameImageView.setBackgroundResource(R.drawable.login_user_name);

                    // Only an entry of exactly 11 characters is checked. For example, 10 digits
                    // always get white text and the normal underline. The length counts raw
                    // characters, while the check uses the trimmed text.
                    if (s.length() == 11) {
                        if (!RegularUtil.checkMobile(userNameEditText.getText().toString().trim())){
                            lineView.setBackgroundResource(R.drawable.login_user_line_error);
                            userNameEditText.setTextColor(Color.RED);
                        }else{
                            userNameEditText.setTextColor(Color.WHITE);
                            lineView.setBackgroundResource(R.drawable.login_user_line);
                        }
                    }else{
                        userNameEditText.setTextColor(Color.WHITE);
                        lineView.setBackgroundResource(R.drawable.login_user_line);
                    }
                } else {
                    imageDeleteImageView.setVisibility(View.GONE);
                    imageNameImageView.setBackgroundResource(R.drawable.login_user_no_input);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // loginButton and userLoginButton are the same btn_user_login view, so a single case
        // handles login.
        switch (v.getId()) {
            case R.id.iv_image_delete:
                userNameEditText.requestFocus();
                // Clearing the text fires the watcher, which hides the icons. The colour and
                // underline are reset below because the watcher's empty branch does not touch
                // them.
                userNameEditText.setText("");
                imageDeleteImageView.setVisibility(View.GONE);
                userNameEditText.setTextColor(Color.WHITE);
                lineView.setBackgroundResource(R.drawable.login_user_line);
                break;
            case R.id.btn_go_register:
                Intent intent = new Intent(mContext, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_user_login:
                //登录
                Map<String,String> map = new HashMap<String,String>();
                String mobileNumber = userNameEditText.getText().toString().trim();
                // Checks run in order: an empty mobile number gives a short toast, a number
                // RegularUtil rejects gives a long toast, and an empty password gives a short
                // toast. The task starts only when all three pass.
                if (!TextUtils.isEmpty(mobileNumber)){
                    if (RegularUtil.checkMobile(mobileNumber)){
                        String pwd = userPasswordEditText.getText().toString().trim();
                        if (TextUtils.isEmpty(pwd) || pwd.equals("")){
                            Toast.makeText(mContext,getResources().getString(R.string.psw_not_impety),Toast.LENGTH_SHORT).show();
                        }else {
                            map.put("mobileNumber", mobileNumber);
                            // The map never holds the plain password, only the value
                            // DesUtils.DesEncryptPwd returns for it.
                            map.put("password", DesUtils.DesEncryptPwd(pwd));
                            // The task receives this activity and the two-entry map; execute
                            // starts it without waiting for the login result.
                            UserLoginTask userLoginTask = new UserLoginTask(this);
                            userLoginTask.execute(map);
                        }
                    }else{
                        ToastManager.showLong(mContext,getResources().getString(R.string.warn_input_correct_mobile));
                    }
                }else{
                    Toast.makeText(mContext,getResources().getString(R.string.mobile_not_impety),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        // The inherited isActive flag is set to true on every resume, before the superclass
        // handles the resume.
        isActive = true;
        super.onResume();
    }
}
