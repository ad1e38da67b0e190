/*
 * Changes the signed-in user's password. Three fields feed text watchers that switch the toolbar
 * "save" label between two colours. A tap on the label validates the fields and, if they pass,
 * starts an async task. The task sends MD5 digests of the old and new passwords, shows a
 * cancellable progress dialog, and on success finishes the activity and sends the user to login.
 * onDestroyView cancels any running task.
 */
package com.norralin.wowpower.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.BaseNetController;
import com.wowpower.tools.util.AsyncWeakTask;
import com.wowpower.tools.util.CodeException;
import com.wowpower.tools.util.CryptoUtilities;
import com.wowpower.tools.util.LogManager;
import com.wowpower.tools.view.customview.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalPwdFragment extends BaseFragment {
	// 重置密码异步任务
	private AsyncWeakTask<Object, Integer, Object> mPwdRsetTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated without a parent, which is why full-size layout params are set on the root
		// before it is returned.
		View view = inflater.inflate(R.layout.fragment_personal_pwd, null);

		ImageView ivBack = (ImageView) view.findViewById(R.id.gen_back_iv);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		TextView tvTitle = (TextView) view.findViewById(R.id.gen_title_tv);
		tvTitle.setText(R.string.personal_setting_change_pwd);

		final TextView tvTopRight = (TextView) view.findViewById(R.id.tvGenericSecondTopToolbarRight);
		tvTopRight.setVisibility(View.VISIBLE);
		tvTopRight.setText(R.string.personal_setting_pwd_top_right);

		// The label uses colorDefault while any field is empty and colorSelected once all three
		// hold text.
		final ColorStateList colorDefault = getResources().getColorStateList(R.color.personal_generic_hint_text_color);
		final ColorStateList colorSelected = getResources().getColorStateList(R.color.personal_pwd_save_text_color);

		// Starts in the default colour because no watcher has fired yet.
		tvTopRight.setTextColor(colorDefault);

		// 老密码
		final EditText edtOld = (EditText) view.findViewById(R.id.edtPersonalPwdOld);
		// 新密码
		final EditText edtNew = (EditText) view.findViewById(R.id.edtPersonalPwdNew);
		// 确认新密码
		final EditText edtNewConfirm = (EditText) view.findViewById(R.id.edtPersonalPwdNewConfirm);

		// 老密码输入框的监听事件.当数据改变时.判断三个输入框内容是否为空.
		edtOld.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only the colour changes. The click listener stays attached, so a grey label can
				// still be tapped and the click handler repeats the checks itself.
				if (TextUtils.isEmpty(edtOld.getText()) || TextUtils.isEmpty(edtNew.getText()) || TextUtils.isEmpty(edtNewConfirm.getText())) {
					tvTopRight.setTextColor(colorDefault);
				} else {
					tvTopRight.setTextColor(colorSelected);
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

		// 新密码输入框监听事件.数据改变时触发.判断三个输入框内容是否为空.
		edtNew.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (TextUtils.isEmpty(edtOld.getText()) || TextUtils.isEmpty(edtNew.getText()) || TextUtils.isEmpty(edtNewConfirm.getText())) {
					tvTopRight.setTextColor(colorDefault);
				} else {
					tvTopRight.setTextColor(colorSelected);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 确认新密码输入框的监听事件.数据改变时触发.判断三个输入框内容是否为空.
		edtNewConfirm.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (TextUtils.isEmpty(edtOld.getText()) || TextUtils.isEmpty(edtNew.getText()) || TextUtils.isEmpty(edtNewConfirm.getText())) {
					tvTopRight.setTextColor(colorDefault);
				} else {
					tvTopRight.setTextColor(colorSelected);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		
		// 保存密码的点击事件
		tvTopRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Appending "" turns each Editable into a String for the checks and for use inside
				// the task.
				final String oldStr = edtOld.getText() + "";
				final String newStr = edtNew.getText() + "";
				final String newConfirStr = edtNewConfirm.getText() + "";

				// Checks run in a fixed order: emptiness, then length, then match, so only the
				// first failure is reported. Example: new "1234567" with confirm "1234567" gets
				// the length message. New "12345678" with confirm "12345679" gets the mismatch
				// message. The old password has no length check.
				if (TextUtils.isEmpty(oldStr)) {

					ToastManager.showLong(getActivity(),
							R.string.personal_setting_pwd_empty);
				} else if (TextUtils.isEmpty(newStr)) {
					ToastManager.showLong(getActivity(),
							R.string.personal_setting_pwd_empty);
				} else if (TextUtils.isEmpty(newConfirStr)) {
					ToastManager.showLong(getActivity(),
							R.string.personal_setting_pwd_empty);
				} else if (!TextUtils.isEmpty(newStr) && newStr.length() < 8
						|| !TextUtils.isEmpty(newConfirStr) && newConfirStr.length() < 8) {
					// Either new field under 8 characters triggers this.
					ToastManager.showLong(getActivity(),
							R.string.personal_setting_pwd_len);
				} else if (!TextUtils.isEmpty(newStr)
						&& !TextUtils.isEmpty(newConfirStr)
						&& !newStr.equals(newConfirStr)) {
					ToastManager.showLong(getActivity(),
							R.string.personal_setting_pwd_confirm_second_error);
				} else {
					mPwdRsetTask = new AsyncWeakTask<Object, Integer, Object>() {
						// pDialog and isCancelled live in the task instance, so every click gets
						// its own dialog and flag.
						ProgressDialog pDialog = null;
						boolean isCancelled = false;

						@Override
						protected void onPreExecute(Object[] objs) {
							super.onPreExecute(objs);
							// The last two arguments make the dialog indeterminate and cancelable,
							// so back can dismiss it while the request runs.
							pDialog = ProgressDialog.show(
									getActivity(),
									getString(R.string.personal_info_dialog_head_upload_title),
									getString(R.string.personal_setting_pwd_change_reseting),
									true, true);
							// A user dismissal only sets the flag; the request keeps running, and
							// its result or error is then ignored.
							pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(
										DialogInterface dialog) {
									isCancelled = true;
								}
							});
						}

						@Override
						protected Object doInBackgroundImpl(Object... params) throws Exception {
							Map<String, String> requestParams = new HashMap<String, String>();
							// Both passwords go out as MD5 digests. The confirm field is not sent,
							// since validation has already required it to equal the new one.
							requestParams.put("oldPassword", CryptoUtilities.toMD5(oldStr));
							requestParams.put("newPassword", CryptoUtilities.toMD5(newStr));
							return BaseNetController.request("http://www.appserver.example/app/resetPassword", "GET", null, requestParams);
						}

						@Override
						protected void onPostExecute(Object[] objs, Object result) {
							if (!isCancelled) {
								// The listener is removed before the code dismisses the dialog
								// itself, so this dismissal does not set isCancelled.
								pDialog.setOnDismissListener(null);
								pDialog.dismiss();
								
								// A null result only closes the dialog, with no message.
								if (result != null) {
									String rsp = String.valueOf(result);
									try {
										JSONObject jsonObject = new JSONObject(rsp);
										// Any reply that parses as JSON and has a resMsg counts as
										// success. That message is shown, then the activity closes
										// and the login screen opens.
										ToastManager.showShort(getActivity(), jsonObject.getString("resMsg"));
										// 关闭页面.并且返回登录页面
										getActivity().finish();
										BaseNetController.jumpLogin(getActivity());
									} catch (JSONException e) {
										e.printStackTrace();
										// Unparsable JSON, or JSON without resMsg, shows a generic
										// error and leaves the screen open.
										ToastManager.showShort(getActivity(), getString(R.string.error));
									}
								}
								
							}
						}

						@Override
						protected void onException(Object[] objs, Exception e) {
							
							// The failure is logged even if the user already dismissed the dialog.
							LogManager.logE(PersonalPwdFragment.class , "reset pwd failed", e);
							
							if (!isCancelled) {
								pDialog.setOnDismissListener(null);
								pDialog.dismiss();
								
								// A CodeException's detail message is shown when it is non-empty;
								// in every other case a generic failure message is shown.
								if (e instanceof CodeException) {
									String resMsg = ((CodeException)e).getDetailMessage();
									if (!TextUtils.isEmpty(resMsg)) {
										ToastManager.showLong(getActivity(), resMsg);
									} else {
										ToastManager.showLong(getActivity(), getActivity().getString(R.string.personal_setting_pwd_change_failed));
									}
								} else {
									ToastManager.showLong(getActivity(), getActivity().getString(R.string.personal_setting_pwd_change_failed));
								}
							}
						}
					};
					// The "" argument is not read by doInBackgroundImpl.
					mPwdRsetTask.execute("");
				}
			}
		});

		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}

	@Override
	protected String getRefreshType() {
		return null;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mPwdRsetTask != null) {
			// Requests cancellation with interruption so the task stops once the view is gone.
			mPwdRsetTask.cancel(true);
			mPwdRsetTask = null;
		}
	}
}
