/*
 * Builds the about screen and turns its entries into navigation. The back icon closes the host
 * activity, the title is set, and the installed version name is shown after a "V". Taps on the
 * four text entries all reach onClick, which picks an Action type string and title resource by
 * view id and passes them to startFragment. getRefreshType returns null, so no refresh broadcast
 * is ever listened for here.
 */
package com.norralin.wowpower.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.model.Action;

public class AboutFragment extends BaseFragment implements OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent the root's XML layout params are not applied, which is why full-size
		// params are set explicitly before returning.
		View view = inflater.inflate(R.layout.fragment_about, null);

		// 修改返回
		ImageView ivBack = (ImageView) view.findViewById(R.id.gen_back_iv);
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes the whole host activity, not just this fragment.
				getActivity().finish();
			}
		});

		// 修改标题名
		TextView tv = (TextView) view.findViewById(R.id.gen_title_tv);
		tv.setText(R.string.personal_setting_about);

		TextView version = (TextView) view.findViewById(R.id.version_num);
		// getVersionName can throw if the package lookup fails; the exception is only logged and
		// the version text keeps its layout default.
		try {
			version.setText("V" + getVersionName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		TextView quetion_btn = (TextView) view.findViewById(R.id.quetion_btn);
		TextView concern_us_btn = (TextView) view.findViewById(R.id.concern_us_btn);
		TextView company_info_btn = (TextView) view.findViewById(R.id.company_info_btn);
		TextView thanks_btn = (TextView) view.findViewById(R.id.thanks_btn);

		// The fragment itself is the shared listener, so every new entry needs both a
		// setOnClickListener call and a matching case in onClick.
		quetion_btn.setOnClickListener(this);
		concern_us_btn.setOnClickListener(this);
		company_info_btn.setOnClickListener(this);
		thanks_btn.setOnClickListener(this);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return view;
	}

	@Override
	protected String getRefreshType() {
		// Null makes BaseFragment.onCreate skip registering a refresh receiver.
		return null;
	}

	/** 当前版本名称 **/
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getActivity().getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
		// Comes from the manifest; a versionName of "1.2" shows as "V1.2".
		return packInfo.versionName;
	}

	@Override
	public void onClick(View v) {
		// Each case builds a fresh Action and opens it through startFragment, with the string
		// resource resolved into the title extra.
		switch (v.getId()) {
		case R.id.quetion_btn:
			Action action = new Action();
			action.setType("QuestionFragment");
			startFragment(action, R.string.question_title);
			break;
		case R.id.concern_us_btn:
			Action action2 = new Action();
			action2.setType("ConcernUsFragment");
			startFragment(action2, R.string.concern_us_title);
			break;
		case R.id.company_info_btn:
			Action action3 = new Action();
			action3.setType("CompanyFragment");
			startFragment(action3, R.string.company_info_title);
			break;
		case R.id.thanks_btn:
			Action action4 = new Action();
			action4.setType("ThanksFragment");
			startFragment(action4, R.string.thanks_title);
			break;
		// Taps from any other view id are ignored.
		default:
			break;
		}
	}
}
