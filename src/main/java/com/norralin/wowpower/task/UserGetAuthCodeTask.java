/*
 * Posts the caller's parameter map to the check-code endpoint while a cancelable progress dialog
 * is shown. When the reply carries resCode 1, it starts a 60-second countdown and reveals the code
 * panel with a masked phone number. If the user dismisses the dialog, isCancelled is set and both
 * result callbacks skip all UI work. Each callback removes the dismiss listener before closing the
 * dialog, so its own dismiss is not taken as a cancel. The inner TimeCount drives the button label
 * while counting and makes the button clickable again at zero.
 */
package com.norralin.wowpower.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.BaseNetController;
import com.wowpower.tools.util.AsyncWeakTask;
import com.wowpower.tools.util.CodeException;
import com.wowpower.tools.view.customview.ToastManager;

import java.util.Map;

import org.json.JSONObject;

/**
 * 获取验证码
 */
public class UserGetAuthCodeTask extends AsyncWeakTask<Object, Object, Object> {
	private ProgressDialog progressDialog = null;
	/**
	 * Set only by the dialog's dismiss listener; once true, onPostExecute and onException leave
	 * the UI untouched.
	 */
	private boolean isCancelled = false;
	/**
	 * Must hold "mobileNumber" of at least 11 characters for a successful reply, because
	 * onPostExecute reads substring(0,3) and substring(9,11) from it.
	 */
	private Map<String, String> requestParamterMap;
	private Button getCodeButton;
	private Activity mActivity;
	private LinearLayout ll_auth_code;
	private TextView tv_prompt;
	/**
	 * 倒计时器类的对象。
	 */
	private TimeCount time;

	/**
	 * Views are only stored here; the timer is built but started only after a successful response.
	 */
	public UserGetAuthCodeTask(Activity mActivity,
			Map<String, String> registerParamterMap, Button getCodeButton,
			LinearLayout ll_auth_code, TextView tv_prompt) {
		this.requestParamterMap = registerParamterMap;
		this.mActivity = mActivity;
		this.getCodeButton = getCodeButton;
		this.ll_auth_code = ll_auth_code;
		this.tv_prompt = tv_prompt;
		// 60000 ms in total with 1000 ms ticks, so the button counts down from about 60s to 1s
		// before onFinish runs.
		time = new TimeCount(60 * 1000, 1000);
	}

	@Override
	protected Object doInBackgroundImpl(Object... params) throws Exception {
		return BaseNetController.request(
				"http://www.app-server.example/openAPI/getCheckCode", "POST", null,
				requestParamterMap);
	}

	@Override
	protected void onPreExecute(Object[] objs) {
		super.onPreExecute(objs);
		// The last argument makes the dialog cancelable, which is what lets the user abort and
		// trip isCancelled.
		progressDialog = ProgressDialog.show(mActivity, mActivity
				.getString(R.string.personal_info_dialog_head_upload_title),
				mActivity.getString(R.string.is_get_auth_code), true, true);
		progressDialog
				.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						isCancelled = true;
					}
				});
	}

	@Override
	protected void onPostExecute(Object[] objs, Object result) {
		super.onPostExecute(objs, result);
		if (!isCancelled && result != null) {
			// The listener is cleared first so that this programmatic dismiss does not set
			// isCancelled.
			progressDialog.setOnDismissListener(null);
			progressDialog.dismiss();
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result.toString());
				int resCode = jsonObject.getInt("resCode");
				// Any other resCode is silently ignored, and JSON errors are only printed by the
				// catch below.
				if (resCode == 1) {
					time.start();
					// With mobileNumber "13812345678" the prompt reads 138******78. A shorter
					// number throws in substring after the timer has started, and the catch
					// swallows it.
					ll_auth_code.setVisibility(View.VISIBLE);
					// 手机号只显示前三位和后两位
					tv_prompt.setText("验证码已发送到手机"
							+ requestParamterMap.get("mobileNumber").substring(
									0, 3)
							+ "******"
							+ requestParamterMap.get("mobileNumber")
									.substring(9, 11));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onException(Object[] objs, Exception e) {
		super.onException(objs, e);
		// A CodeException's detail message is shown when present; otherwise the generic auth-code
		// error string is used, and any other exception gets the plain error string.
		if (!isCancelled) {
			progressDialog.setOnDismissListener(null);
			progressDialog.dismiss();
			if (e instanceof CodeException) {
				CodeException fe = (CodeException) e;
				String resMsg = fe.getDetailMessage();
				if (!TextUtils.isEmpty(resMsg)) {
					ToastManager.showLong(mActivity, resMsg);
				} else {
					ToastManager.showLong(mActivity,
							mActivity.getString(R.string.get_auth_code_error));
				}
			} else {
				ToastManager.showLong(mActivity,
						mActivity.getString(R.string.error));
			}
		}
	}

	/**
	 * Non-static inner class, so it drives the outer task's button and panel directly.
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Lets the user request a new code and hides the code panel again.
			getCodeButton.setText("重新获取");
			getCodeButton.setTextColor(Color.parseColor("#0ecfd1"));
			getCodeButton.setClickable(true);
			ll_auth_code.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Visibility and clickability are set again on every tick. The label shows whole
			// seconds left, e.g. 42500 ms gives "已发送42s...".
			ll_auth_code.setVisibility(View.VISIBLE);
			getCodeButton.setClickable(false);
			getCodeButton.setText("已发送" + millisUntilFinished / 1000 + "s...");
			getCodeButton.setTextColor(Color.parseColor("#525252"));
		}
	}
}
