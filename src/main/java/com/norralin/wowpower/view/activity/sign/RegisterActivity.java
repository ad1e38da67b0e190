/*
 * Runs a three-step sign-up screen in which one button, authCodeButton, moves the user forward.
 * First an 11-character mobile number is checked. Then a 6-character code is compared with the
 * value sent through UserGetAuthCodeTask. Last, a form inflated from a ViewStub collects nickname,
 * password and confirmation before UserRegisterTask starts. One EditText serves both the phone and
 * code steps, and STEP_TAG tells its text watcher which rules apply. The flags canNext,
 * canInputCode and canRegister, set by the watchers, choose which branch of onClick runs, so the
 * steps can only happen in order, while mobileNum and authCode carry earlier values into later
 * requests.
 */
package com.norralin.wowpower.view.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.task.UserGetAuthCodeTask;
import com.norralin.wowpower.task.UserRegisterTask;
import com.norralin.wowpower.util.RandomNumber;
import com.norralin.wowpower.util.RegularUtil;
import com.norralin.wowpower.view.activity.BaseActivity;
import com.norralin.wowpower.view.activity.ProtocolActivity;
import com.wowpower.tools.util.CryptoUtilities;
import com.wowpower.tools.view.customview.ToastManager;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity hosting every registration step and handling all its own clicks; the step state lives
 * in fields shared by onClick and the text watchers.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * Root view inflated in onCreate, kept because onClick later looks up the ViewStub through it
     * and changeTextColor binds the profile fields inside it.
     */
    private View registerView;
    /**
     * 标题textView
     */
    private TextView titleTextView;
    private Button authCodeButton;
    private TextView wowProtocolTextView;
    /**
     * 注册用户名输入框
     */
    private EditText registerNameEditText;
    /**
     * 装入手机号的容器
     */
    private RelativeLayout inputPhoneRelativeLayout;
    /**
     * 装入获取验证码的容器
     */
    private LinearLayout getAuthCodeLinearLayout;
    /**
     * 手机号前的图片
     */
    private ImageView imageNameImageView;
    /**
     * 返回按钮
     */
    private ImageView backImageView;
    /**
     * 按顺序输入手机号or验证码字段
     */
    private LinearLayout registerNameLinearLayout;
    /**
     * Shown only once the code step begins; each click requests a new code.
     */
    private Button getCodeButton;
    private LinearLayout wowProtocolLinearLayout;
    private View viewLine;
    /**
     * True when the single input of the current step is acceptable: an 11-character phone passing
     * checkMobile, or a 6-character code. It mirrors the enabled state of authCodeButton.
     */
    private boolean canNext = false;
    /**
     * Set once the phone is accepted; it keeps onClick from re-running the phone step and lets it
     * run the code check instead.
     */
    private boolean canInputCode = false;
    /**
     * Trimmed phone number captured when leaving the phone step, then sent by both the code
     * request and the registration request.
     */
    private String mobileNum;
    private LinearLayout ll_auth_code;
    /**
     * Step marker compared against the et_register_name and et_register_code resource strings in
     * the watcher; if it equals neither, the watcher changes nothing. onClick switches it to the
     * code string when the phone step ends.
     */
    private String STEP_TAG = "请输入手机号";
    private TextView tv_prompt;
    /**
     * True only while all three profile fields hold non-blank text; written by completeRegister.
     */
    private boolean canRegister = false;
    private EditText nicknameEditText;
    private TextView nicknameTextView;
    private TextView passwordTextView;
    private EditText passwordEditText;
    private TextView confirmPasswordTextView;
    private EditText confirmPasswordEditText;
    /**
     * Per-field non-blank flags set by the watchers in changeTextColor; onClick submits only when
     * all three and canRegister are true.
     */
    private boolean nickNameIsInput = false;
    private boolean passwordIsInput = false;
    private boolean confirmPasswordIsInput = false;
    /**
     * Code from RandomNumber, replaced on each btn_get_code click. It stays null until the first
     * request, so a typed code cannot match it before then and the code check fails.
     */
    private String authCode = null;


    /**
     * The soft-input resize mode is set before super.onCreate so the layout shrinks above the
     * keyboard. The layout is inflated without a parent and fully wired in initView before it
     * becomes the content view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        this.mContext = this;
        registerView = LayoutInflater.from(mContext).inflate(
                R.layout.fragment_register, null);
        initView(registerView);
        setContentView(registerView);
    }

    /**
     * 初始化界面数据
     *
     * @param view view
     */
    private void initView(View view) {
        titleTextView = (TextView) view.findViewById(R.id.gen_title_tv);
        titleTextView.setText(getResources().getString(
                R.string.wowpower_account_register));
        getAuthCodeLinearLayout = (LinearLayout) view
                .findViewById(R.id.ll_get_auth_code);
        // Screen width in pixels sizes two containers with integer division done first. For 1080
        // the code container gets 1080/3*2 = 720 and the phone container 1080/6*5 = 900; for 1081
        // the remainder is dropped and the results are again 720 and 900.
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams getAuthCodeParams = (LinearLayout.LayoutParams) getAuthCodeLinearLayout
                .getLayoutParams();
        getAuthCodeParams.width = width / 3 * 2;
        getAuthCodeLinearLayout.setLayoutParams(getAuthCodeParams);

        wowProtocolTextView = (TextView) view
                .findViewById(R.id.tv_wow_protocol);
        wowProtocolTextView.setOnClickListener(this);

        authCodeButton = (Button) view
                .findViewById(R.id.et_get_auth_code);
        authCodeButton.setOnClickListener(this);

        inputPhoneRelativeLayout = (RelativeLayout) view
                .findViewById(R.id.ll_input_phone);
        LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams) inputPhoneRelativeLayout
                .getLayoutParams();
        inputParams.width = width / 6 * 5;
        inputPhoneRelativeLayout.setLayoutParams(inputParams);
        registerNameEditText = (EditText) view
                .findViewById(R.id.et_register_name);
        imageNameImageView = (ImageView) view
                .findViewById(R.id.iv_image_name);
        getCodeButton = (Button) view.findViewById(R.id.btn_get_code);
        getCodeButton.setOnClickListener(this);

        registerNameLinearLayout = (LinearLayout) view
                .findViewById(R.id.ll_register_name);
        viewLine = view.findViewById(R.id.view_line);
        viewLine.setBackgroundResource(R.drawable.register_user_name_line);
        wowProtocolLinearLayout = (LinearLayout) view
                .findViewById(R.id.ll_wow_protocol);
        wowProtocolLinearLayout.setOnClickListener(this);

        // One watcher serves both the phone and code steps, reading STEP_TAG on each change; only
        // onTextChanged does any work.
        registerNameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (STEP_TAG.equals(getResources().getString(
                        R.string.et_register_name))) {
                    // Phone step: checkMobile runs on the trimmed text only at exactly 11
                    // characters. A failing number turns red with an error underline and disables
                    // the button. Any other length restores gray and black styling and also
                    // disables it.
                    if (s.length() == 11) {
                        if (!RegularUtil.checkMobile(registerNameEditText
                                .getText().toString().trim())) {
                            registerNameEditText.setTextColor(Color.RED);
                            viewLine
                                    .setBackgroundResource(R.drawable.login_user_line_error);
                            canNext = false;
                            imageNameImageView
                                    .setBackgroundResource(R.drawable.register_user_gray);
                            authCodeButton
                                    .setBackgroundResource(R.drawable.register_button_gray);
                            authCodeButton.setEnabled(canNext);
                        } else {
                            canNext = true;
                            authCodeButton.setEnabled(canNext);
                            imageNameImageView
                                    .setBackgroundResource(R.drawable.register_user_blue);
                            authCodeButton
                                    .setBackgroundResource(R.drawable.register_button_blue);
                        }
                    }else{
                        authCodeButton
                                .setTextColor(Color.WHITE);
                        canNext = false;
                        authCodeButton.setEnabled(canNext);
                        imageNameImageView
                                .setBackgroundResource(R.drawable.register_user_gray);
                        authCodeButton
                                .setBackgroundResource(R.drawable.register_button_gray);
                        viewLine.setBackgroundResource(R.drawable.register_user_name_line);
                        registerNameEditText.setTextColor(Color.BLACK);
                    }
                } else if (STEP_TAG.equals(getResources().getString(
                        R.string.et_register_code))) {
                    // Code step: exactly 6 characters enables the button and colors the text. The
                    // content is not checked here; the comparison with authCode happens in
                    // onClick.
                    if (s.length() == 6) {
                        registerNameEditText.setTextColor(Color.parseColor("#0ecfd1"));
                        canNext = true;
                        authCodeButton
                                .setBackgroundResource(R.drawable.register_button_blue);
                        authCodeButton.setEnabled(canNext);
                    } else {
                        canNext = false;
                        authCodeButton
                                .setBackgroundResource(R.drawable.register_button_gray);
                        authCodeButton.setEnabled(canNext);
                        registerNameEditText.setTextColor(Color.BLACK);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tv_prompt = (TextView) view.findViewById(R.id.tv_prompt);
        ll_auth_code = (LinearLayout) view.findViewById(R.id.ll_auth_code);
        backImageView = (ImageView) view.findViewById(R.id.gen_back_iv);
        backImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The et_get_auth_code button passes through three checks in order. Registration is tested
        // first, because its flags only become true after the profile form has been inflated, so
        // earlier steps never reach it.
        switch (v.getId()) {
            // 进入获取验证码界面
            case R.id.et_get_auth_code:
                String phoneNumberString = registerNameEditText.getText()
                        .toString();
                // Submits only with all profile fields filled. The trimmed password must pass
                // checkPsw and equal the trimmed confirmation; otherwise a toast is shown and the
                // form stays as it is.
                if (nickNameIsInput && passwordIsInput
                        && confirmPasswordIsInput && canRegister) {
                    if (!RegularUtil.checkPsw(passwordEditText.getText()
                            .toString().trim())) {
                        ToastManager.showLong(mContext,
                                "密码长度8-20位有效数字+字母组成");
                        break;
                    }
                    if (!passwordEditText.getText().toString().trim()
                            .equals(confirmPasswordEditText.getText().toString().trim())) {
                        ToastManager.showLong(mContext, "两次输入的密码不一致");
                        break;
                    }
                    // The request carries mobileNum from the phone step, the trimmed nickname, the
                    // MD5 of the trimmed password and an empty inviteCode. If toMD5 throws
                    // NoSuchAlgorithmException, the trace is printed, the password key is left out
                    // and the task still runs.
                    Map<String, String> parametersMap = new HashMap<String, String>();
                    parametersMap.put("mobileNumber", mobileNum);
                    parametersMap.put("nickName", nicknameEditText.getText()
                            .toString().trim());
                    try {
                        parametersMap.put("password", CryptoUtilities
                                .toMD5(passwordEditText.getText().toString().trim()));
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    parametersMap.put("inviteCode", "");
                    UserRegisterTask userRegisterTask = new UserRegisterTask(
                            this, parametersMap);
                    userRegisterTask.execute();
                    break;
                }
                // Leaving the phone step requires a valid number (canNext) and that the code step
                // has not begun; the phone is saved before the field is cleared for reuse.
                if (canNext && !canInputCode) {
                    mobileNum = registerNameEditText.getText().toString()
                            .trim();
                    // Looks up the same id as registerNameEditText. LengthFilter(6) caps typing at
                    // six characters, matching the watcher's 6-character rule for codes.
                    EditText mEdit = (EditText) findViewById(R.id.et_register_name);
                    InputFilter[] filters = {new InputFilter.LengthFilter(6)};
                    mEdit.setFilters(filters);
                    viewLine.setBackgroundResource(R.drawable.register_user_name_line);
                    // Clearing the text fires the watcher while STEP_TAG still names the phone
                    // step, so the empty text takes its reset branch. STEP_TAG switches to the
                    // code string only further down.
                    registerNameEditText.setText(null);
                    imageNameImageView.setVisibility(View.GONE);
                    wowProtocolLinearLayout.setVisibility(View.GONE);
                    registerNameEditText.setHint(getResources().getString(
                            R.string.et_register_code));
                    getCodeButton.setVisibility(View.VISIBLE);
                    authCodeButton
                            .setBackgroundResource(R.drawable.register_button_gray);
                    authCodeButton.setText(getResources().getString(
                            R.string.input_user_information));
                    authCodeButton.setTextColor(Color.WHITE);
                    canInputCode = true;
                    canNext = false;
                    STEP_TAG = getResources().getString(
                            R.string.et_register_code);
                    ll_auth_code.setVisibility(View.GONE);
                    break;
                }
                // Code step: non-empty input must equal authCode exactly after trimming. On a
                // mismatch a toast appears and the user stays on this step.
                if (phoneNumberString != null
                        && phoneNumberString.length() > 0 && canInputCode) {
                    if (!registerNameEditText.getText().toString().trim().equals(authCode)) {
                        ToastManager.showLong(mContext, "验证码错误");
                        break;
                    }
                    ll_auth_code.setVisibility(View.GONE);
                    registerNameLinearLayout.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                    // The stub is inflated here, on the first correct code. changeTextColor then
                    // binds the new fields. The button starts disabled because canRegister is
                    // still false.
                    ViewStub stub = (ViewStub) registerView
                            .findViewById(R.id.viewstub_demo_image);
                    stub.inflate();
                    authCodeButton.setText(getResources().getString(
                            R.string.complete_register));
                    authCodeButton.setEnabled(canRegister);
                    authCodeButton
                            .setBackgroundResource(R.drawable.register_button_gray);
                    changeTextColor(registerView);
                    authCodeButton.setTextColor(Color.WHITE);
                }
                break;
            case R.id.gen_back_iv:
                finish();
                break;


            // Each click makes a new authCode and sends it with mobileNum as "yzm". Only the
            // latest value passes the check in onClick. The button is visible only after mobileNum
            // is set.
            case R.id.btn_get_code:
                RandomNumber code = new RandomNumber();
                authCode = code.getCode();
                Map<String, String> requestParamterMap = new HashMap<String, String>();
                requestParamterMap.put("mobileNumber", mobileNum);
                requestParamterMap.put("yzm", authCode);
                UserGetAuthCodeTask userGetAuthCodeTask = new UserGetAuthCodeTask(
                        this, requestParamterMap, getCodeButton, ll_auth_code,
                        tv_prompt);
                userGetAuthCodeTask.execute();
                break;
            // 进入wow动力用户协议界面
            case R.id.tv_wow_protocol:
            // The protocol text and its container share one handler, both opening
            // ProtocolActivity.
            case R.id.ll_wow_protocol:
                startActivity(new Intent(mContext,ProtocolActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Must run after the stub is inflated, since its fields are looked up through the root view.
     * Each of the three watchers colors its label when the trimmed text is non-empty and black
     * otherwise, updates its own flag and passes all three flags to completeRegister, so the
     * button always reflects the latest state of every field.
     */
    private void changeTextColor(View view) {
        nicknameTextView = (TextView) view.findViewById(R.id.tv_nickname);
        nicknameEditText = (EditText) view.findViewById(R.id.et_nickname);
        nicknameEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Trimming first means input of only spaces counts as empty and leaves the flag
                // false.
                if ((s.toString().trim() != null)
                        && (!s.toString().trim().equals(""))
                        && s.toString().trim().length() > 0) {
                    nicknameTextView.setTextColor(Color
                            .parseColor("#0ecfd1"));
                    nickNameIsInput = true;
                    completeRegister(nickNameIsInput, passwordIsInput,
                            confirmPasswordIsInput);
                } else {
                    nicknameTextView.setTextColor(Color.BLACK);
                    nickNameIsInput = false;
                    completeRegister(nickNameIsInput, passwordIsInput,
                            confirmPasswordIsInput);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordTextView = (TextView) view.findViewById(R.id.tv_password);
        passwordEditText = (EditText) view.findViewById(R.id.et_password);
        passwordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if ((s.toString().trim() != null)
                        && (!s.toString().trim().equals(""))
                        && s.toString().trim().length() > 0) {
                    passwordTextView.setTextColor(Color.parseColor("#0ecfd1"));
                    passwordIsInput = true;
                    completeRegister(nickNameIsInput, passwordIsInput,
                            confirmPasswordIsInput);
                } else {
                    passwordTextView.setTextColor(Color.BLACK);
                    passwordIsInput = false;
                    completeRegister(nickNameIsInput, passwordIsInput,
                            confirmPasswordIsInput);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        confirmPasswordTextView = (TextView) view.findViewById(R.id.tv_confirm_password);
        confirmPasswordEditText = (EditText) view.findViewById(R.id.et_confirm_password);
        confirmPasswordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if ((s.toString().trim() != null)
                        && (!s.toString().trim().equals(""))
                        && s.toString().trim().length() > 0) {
                    confirmPasswordTextView.setTextColor(Color
                            .parseColor("#0ecfd1"));
                    confirmPasswordIsInput = true;
                    completeRegister(nickNameIsInput, passwordIsInput,
                            confirmPasswordIsInput);
                } else {
                    confirmPasswordTextView.setTextColor(Color.BLACK);
                    confirmPasswordIsInput = false;
                    completeRegister(nickNameIsInput, passwordIsInput,
                            confirmPasswordIsInput);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Enables the button with the blue background only when all three flags are true; otherwise it
     * is gray and disabled. canRegister is kept equal to the enabled state, so onClick's submit
     * check agrees with what the user sees.
     */
    private void completeRegister(boolean nickName, boolean password,
                                  boolean confirmPassword) {
        if (nickName && password && confirmPassword) {
            authCodeButton
                    .setBackgroundResource(R.drawable.register_button_blue);
            canRegister = true;
            authCodeButton.setEnabled(canRegister);
        } else {
            authCodeButton
                    .setBackgroundResource(R.drawable.register_button_gray);
            canRegister = false;
            authCodeButton.setEnabled(canRegister);
        }
    }

    /**
     * Sets the isActive flag inherited from BaseActivity before the superclass resume runs.
     */
    @Override
    protected void onResume() {
        isActive = true;
        super.onResume();
    }

}
