/*
 * Lets the user edit reminder settings for one phone number: whether a reminder is on and an hour
 * range for it, loaded as a PersonalMsg. onCreateResult fills the views, remembers the loaded
 * switch state and the formatted start and end times as baselines, and listeners on the checkbox
 * and both time fields compare the current values against those baselines. Any difference turns
 * the top-right label to a highlight color, and that color is the only signal the save click reads
 * before sending the new settings in an AsyncWeakTask. The two private helpers convert between the
 * server's bare hour numbers and the displayed "HH:00" text; onDestroyView cancels a running save.
 */
package com.norralin.wowpower.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.loader.PersonalMsgLoader;
import com.norralin.wowpower.model.PersonalMsg;
import com.norralin.wowpower.util.DialogInfo;
import com.wowpower.tools.util.AsyncWeakTask;
import com.wowpower.tools.util.CodeException;
import com.wowpower.tools.util.LogManager;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;
import com.wowpower.tools.view.customview.ToastManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalMsgFragment extends BaseLoaderFragment<PersonalMsg> {

    /**
     * The save request in flight, if any; created on each accepted save click and cancelled in
     * onDestroyView.
     */
    private AsyncWeakTask<Object, Integer, Object> mTask;

    @Override
    protected BaseTaskLoader<PersonalMsg> onCreateLoader() {
        return new PersonalMsgLoader(getActivity());
    }

    @Override
    protected View onCreateResult(BaseTaskLoader<PersonalMsg> loader,
            final PersonalMsg data) {

        // Inflated with no parent, so the layout params are set just before returning.
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_personal_msg, null);

        ImageView ivBack = (ImageView)view.findViewById(R.id.gen_back_iv);
        ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Back closes the whole activity rather than popping this fragment.
				getActivity().finish();
			}
		});
        
        TextView tvTitle = (TextView)view.findViewById(R.id.gen_title_tv);
        tvTitle.setText(R.string.personal_setting_msg_title);
        final TextView tvTopRight = (TextView) view
                .findViewById(R.id.tvGenericSecondTopToolbarRight);
        tvTopRight.setVisibility(View.VISIBLE);
        tvTopRight.setText(R.string.personal_setting_pwd_top_right);

        final ColorStateList colorDefault = getResources().getColorStateList(
                R.color.personal_generic_hint_text_color);
        final ColorStateList colorSelected = getResources().getColorStateList(
                R.color.personal_pwd_save_text_color);
        final ColorStateList colorTextDefault = getResources().getColorStateList(
                R.color.personal_generic_text_color);
        // Starts in the default color, meaning nothing has changed yet, so a save click does
        // nothing until a listener changes it.
        tvTopRight.setTextColor(colorDefault);

        final TextView tvPhone = (TextView) view
                .findViewById(R.id.tvPersonalMsgPhoneRight);
        tvPhone.setText(data.getMobileNumber());
        final EditText edtBegin = (EditText) view
                .findViewById(R.id.edtPersonalMsgTimeBeginRight);
        // The server sends a bare hour, which is shown as "HH:00"; the baseline is read back from
        // the field, so it is the formatted text, for example "08:00", not "8".
        edtBegin.setText(formatTimeFormard(data.getStartTime()));
        final String beginStr = edtBegin.getText().toString();
        final EditText edtEnd = (EditText) view
                .findViewById(R.id.edtPersonalMsgTimeEndRight);
        edtEnd.setText(formatTimeFormard(data.getEndTime()));
        final String endStr = edtEnd.getText().toString();
        final CheckBox cb = (CheckBox) view.findViewById(R.id.cbPersonalMsgRemind);
        // A switch tag other than "0" or "1" leaves the checkbox in its layout state, and
        // cbChecked below captures whatever that state is as the baseline.
        if ("0".equals(data.getSwitchTag())) {
            cb.setChecked(false);
        } else if ("1".equals(data.getSwitchTag())) {
            cb.setChecked(true);
        }
        final boolean cbChecked = cb.isChecked();

        // Checked shows the phone and both times in the normal text color; unchecked greys them
        // with the hint color.
        if (cbChecked) {
            tvPhone.setTextColor(colorTextDefault);
            edtBegin.setTextColor(colorTextDefault);
            edtEnd.setTextColor(colorTextDefault);
        } else {
            tvPhone.setTextColor(colorDefault);
            edtBegin.setTextColor(colorDefault);
            edtEnd.setTextColor(colorDefault);
        }

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                // The change flag comes from comparing the switch and both times with the loaded
                // values. Toggling back to the original state restores the default color only
                // when the times are unchanged too.
                if (arg1 != cbChecked || !edtBegin.getText().toString().equals(beginStr)
                        || !edtEnd.getText().toString().equals(endStr)) {
                    tvTopRight.setTextColor(colorSelected);
                } else {
                    tvTopRight.setTextColor(colorDefault);
                }

                if (arg1) {
                    tvPhone.setTextColor(colorTextDefault);
                    edtBegin.setTextColor(colorTextDefault);
                    edtEnd.setTextColor(colorTextDefault);
                } else {
                    tvPhone.setTextColor(colorDefault);
                    edtBegin.setTextColor(colorDefault);
                    edtEnd.setTextColor(colorDefault);
                }
            }
        });

        // Each time watcher repeats the same three-way comparison, so both fields and the checkbox
        // agree on the change flag whichever one changed last.
        edtBegin.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Compared against the formatted baselines and the loaded switch state, so editing
                // back to the loaded time clears the flag only when nothing else differs.
                if (!edtBegin.getText().toString().equals(beginStr)
                        || !edtEnd.getText().toString().equals(endStr) || cb.isChecked() != cbChecked) {
                    tvTopRight.setTextColor(colorSelected);
                } else {
                    tvTopRight.setTextColor(colorDefault);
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
        edtEnd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!edtEnd.getText().toString().equals(endStr)
                        || !edtBegin.getText().toString().equals(beginStr) || cb.isChecked() != cbChecked) {
                    tvTopRight.setTextColor(colorSelected);
                } else {
                    tvTopRight.setTextColor(colorDefault);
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
        RelativeLayout rlBegin = (RelativeLayout) view
                .findViewById(R.id.rlPersonalMsgTimeBegin);
        rlBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInfo dialogInfo = DialogInfo.getInstance(getActivity(), getActivity());
                // The two rows open the same dialog with both fields; only the last argument
                // differs, "0" here and "1" for the end row.
                dialogInfo.showSelectMsgDialog(getString(R.string.personal_setting_msg_time_choose), edtBegin, edtEnd, "0");
            }
        });
        RelativeLayout rlEnd = (RelativeLayout) view
                .findViewById(R.id.rlPersonalMsgTimeEnd);
        rlEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DialogInfo dialogInfo = DialogInfo.getInstance(getActivity(), getActivity());
                dialogInfo.showSelectMsgDialog(getString(R.string.personal_setting_msg_time_choose), edtBegin, edtEnd, "1");
            }
        });
        // 修改用户使用短信提醒的时间段
        tvTopRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a reference comparison with ==, so the save runs only while the label
                // holds the colorSelected object that the listeners assign when anything differs
                // from the loaded values.
                if (tvTopRight.getTextColors() == colorSelected) {
                    mTask = new AsyncWeakTask<Object, Integer, Object>() {

                        // Created in onPreExecute; isCancelled flips to true if the user dismisses
                        // this cancelable dialog, and after that neither result path shows a
                        // message or closes the screen.
                        ProgressDialog pDialog = null;
                        boolean isCancelled = false;

                        @Override
                        protected void onPreExecute(Object[] objs) {
                            super.onPreExecute(objs);
                            pDialog = ProgressDialog.show(
                                    getActivity(),
                                    getString(R.string.personal_info_dialog_head_upload_title),
                                    getString(R.string.personal_setting_msg_modifying),
                                    true, true);
                            pDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                    isCancelled = true;
                                }
                            });
                        }

                        @Override
                        protected Object doInBackgroundImpl(Object... params)
                                throws Exception {
                            Map<String, String> requestParams = new HashMap<String, String>();

                            // Sends the displayed phone number, both times converted back to bare
                            // hours, for example "08:00" becomes "8", and the switch as "1" or
                            // "0".
                            requestParams.put("modifyMoblieNumber", tvPhone
                                    .getText().toString());
                            requestParams.put("startTime",
                                    formatTimeBack(edtBegin.getText().toString()));
                            requestParams.put("endTime",
                                    formatTimeBack(edtEnd.getText().toString()));
                            requestParams.put("switchTag", cb.isChecked() ? "1" : "0");

                            return BaseNetController
                                    .request("https://www.vendor.example/app/setMessageRuleByMobilePhone", "GET",
                                            null, requestParams);
                        }

                        @Override
                        protected void onPostExecute(Object[] objs, Object result) {
                            if (!isCancelled) {
                                // The listener is removed before this dismiss so that closing the
                                // dialog here does not count as a user cancel.
                                pDialog.setOnDismissListener(null);
                                pDialog.dismiss();

                                if (result != null) {
                                    // A reply that parses as JSON shows its resMsg and closes the
                                    // activity; a JSONException only prints the trace, leaving the
                                    // screen open with the dialog gone. A null result just closes
                                    // the dialog.
                                    String rsp = String.valueOf(result);
                                    try {
                                        JSONObject json = new JSONObject(rsp);
                                        ToastManager.showShort(getActivity(), json.getString("resMsg"));
                                        
                                        getActivity().finish();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }

                        @Override
                        protected void onException(Object[] objs, Exception e) {
                            LogManager.logE(PersonalMsgFragment.class,
                                    "modify msg failed", e);

                            // Failures are logged even after a user cancel, but the toast appears
                            // only if the dialog was still open; a CodeException with a non-empty
                            // detail message shows that message, and every other case shows the
                            // generic failure string.
                            if (!isCancelled) {
                                pDialog.setOnDismissListener(null);
                                pDialog.dismiss();
                                if (e instanceof CodeException) {
                                    String resMsg = ((CodeException) e)
                                            .getDetailMessage();

                                    if (!TextUtils.isEmpty(resMsg)) {
                                        ToastManager.showLong(getActivity(), resMsg);
                                    } else {
                                        ToastManager
                                                .showLong(
                                                        getActivity(),
                                                        getActivity()
                                                                .getString(
                                                                        R.string.personal_setting_msg_modify_failed));
                                    }
                                } else {
                                    ToastManager.showLong(
                                            getActivity(),
                                            getActivity()
                                                    .getString(
                                                            R.string.personal_setting_msg_modify_failed));
                                }

                            }
                        }

                    };
                    // The argument is not read by doInBackgroundImpl; all inputs come from the
                    // views.
                    mTask.execute("");
                }
            }
        });
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    protected String getRefreshType() {
        // Returns no refresh type, unlike PersonalFragment, which returns its own name.
        return null;
    }

    /**
     * 转换时间格式，将网络请求的时间（8）
     * 转换成这样的时间显示（08:00）
     */
    private String formatTimeFormard(String time) {
        // Integer.parseInt throws NumberFormatException on null or non-numeric input, so the
        // loaded times must be plain integers; single digits are zero-padded, for example 9 gives
        // "09:00" and 13 gives "13:00".
        int timeNum = Integer.parseInt(time);
        String timeBack = "";
        if (timeNum < 10) {
            timeBack = "0" + timeNum + ":00";
        } else {
            timeBack = timeNum + ":00";
        }
        return timeBack;
    }

    /**
     * 转换时间格式，将屏幕显示的时间（08:00）
     * 转换成请求网络的时间（8）
     */
    private String formatTimeBack(String time) {
        // Only the first two characters are read, so input shorter than two characters throws
        // StringIndexOutOfBoundsException; "00:00" yields "0", "08:00" yields "8" and "15:00"
        // yields "15".
        String timeNew = time.substring(0, 2);
        String timeBack = "";
        if (timeNew.startsWith("0")) {
            timeBack = timeNew.substring(1, 2);
        } else {
            timeBack = timeNew;
        }
        return timeBack;
    }

    @Override
	public void onDestroyView() {
		super.onDestroyView();
		
		if (mTask != null) {
			// Cancelling on view teardown stops a pending save from later touching a dialog or
			// activity belonging to the destroyed view.
			mTask.cancel(true);
			mTask = null;
		}
	}
    
}
