/*
 * Sends the user's feedback text to the server and closes the caller's input dialog once the
 * server accepts it. onPreExecute shows a cancelable progress dialog that sets isCancelled on
 * dismiss, and the request step POSTs the text under the advice key. onPostExecute and onException
 * both detach that listener before dismissing, then act only if the user did not cancel.
 */
package com.norralin.wowpower.task;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.BaseNetController;
import com.wowpower.tools.util.AsyncWeakTask;
import com.wowpower.tools.util.CodeException;
import com.wowpower.tools.view.customview.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 吐槽提交
 * 
 */
public class RoastSubmitTask extends AsyncWeakTask<Object, Object, Object> {
	private Context mContext;
	/**
	 * The caller's input dialog; this task dismisses it only on resCode 1, so it stays open after
	 * any failure.
	 */
	private Dialog dialog;
	private String roastContent;
	private boolean isCancelled;// 是否已被取消
	private ProgressDialog progressDialog = null;

	public RoastSubmitTask(Context mContext, Dialog dialog, String roastContent) {
		super();
		this.mContext = mContext;
		this.dialog = dialog;
		this.roastContent = roastContent;
	}

	/**
	 * 任务启动-预置相关状态
	 */
	protected void onPreExecute(Object[] objs) {
		super.onPreExecute(objs);
		progressDialog = ProgressDialog.show(mContext,
				mContext.getString(R.string.personal_info_dialog_head_upload_title),
				mContext.getString(R.string.roast_ing), true, true);
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				isCancelled = true;
			}
		});

	}

	protected Object doInBackgroundImpl(Object... params) throws Exception {
		String rsp = null;
		try {
			Map<String, String> requestParams = new HashMap<String, String>();
			requestParams.put("advice", roastContent);
			rsp = BaseNetController.request(
					"http://www.appserver.example/app/addFeedBack",
					"POST", null, requestParams);
		} catch (Exception e) {
			// Rethrowing passes the failure unchanged to onException.
			throw e;
		}
		return rsp;
	}

	protected void onPostExecute(Object[] objs, Object result) {
		super.onPostExecute(objs, result);
		// Detaching the listener first keeps this dismiss from setting isCancelled, so the flag
		// reflects only a user cancel.
		progressDialog.setOnDismissListener(null);
		progressDialog.dismiss();
		if (isCancelled || result == null) {
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(result.toString());
			if (jsonObject.getInt("resCode") == 1) {
				// Only resCode 1 closes the dialog and shows the fixed thanks toast; other codes
				// leave it open with no message.
				dialog.dismiss();// 关闭弹框
				ToastManager.showShort(mContext, "吐槽成功，我们会尽快反馈你的问题！");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onCancelled(Object[] objs) {
		super.onCancelled(objs);

	}

	@Override
	protected void onException(Object[] objs, Exception e) {
		super.onException(objs, e);
		progressDialog.setOnDismissListener(null);
		progressDialog.dismiss();
		// For example, a CodeException with an empty detail message, or any other exception type,
		// shows the R.string.error text; a non-empty server message is shown as it is.
		if (!isCancelled) {
			String resMsg = e instanceof CodeException ? ((CodeException) e).getDetailMessage() : null;
			ToastManager.showShort(mContext, TextUtils.isEmpty(resMsg) ? mContext.getString(R.string.error) : resMsg);
		}
	}
}
