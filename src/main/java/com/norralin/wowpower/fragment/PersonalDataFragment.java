/*
 * Builds the personal data screen: a back button that finishes the host activity, a title from the
 * activity's intent or a default string, the logged-in user's photo and mobile number, and a
 * living-place row. Tapping that row starts PersonalAddressActivity for a result, and
 * onActivityResult stores the chosen address in mAddress and shows it. mAddress lives on the
 * fragment rather than the view, so onCreateView puts it back when the view is rebuilt.
 */
package com.norralin.wowpower.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norralin.wowpower.R;
import com.norralin.wowpower.Utilities;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.view.activity.GenericActivity;
import com.norralin.wowpower.view.activity.personal.PersonalAddressActivity;

/**
 * 个人资料：头像、手机号和居住地
 */
public class PersonalDataFragment extends BaseFragment {
	/** 选择居住地的请求码 */
	private static final int REQUEST_CODE_ADDRESS = 1;
	/** PersonalAddressActivity 选好地址后的结果码 */
	private static final int RESULT_CODE_ADDRESS = 3;

	private DisplayImageOptions mDisplayPersonalIconOptions;
	private TextView tvLiving;
	/** 选择的居住地 */
	private String mAddress;

	public PersonalDataFragment() {
		mDisplayPersonalIconOptions = Utilities.createCircledDisplayImageOptions(
				R.drawable.personal_user_icon_login, true, true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout parameters from the XML are not
		// applied; the MATCH_PARENT params set before returning take their place.
		View view = inflater.inflate(R.layout.fragment_personal_data, null);

		ImageView ivBack = (ImageView) view.findViewById(R.id.gen_back_iv);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		TextView tvTitle = (TextView) view.findViewById(R.id.gen_title_tv);
		String title = getActivity().getIntent().getStringExtra(GenericActivity.EXTRA_TITLE_NAME);
		if (title != null) {
			tvTitle.setText(title);
		} else {
			tvTitle.setText(R.string.personal_setting_data_title);
		}

		// 头像和手机号
		ImageView ivHead = (ImageView) view.findViewById(R.id.ivPersonalDataHead);
		TextView tvPhone = (TextView) view.findViewById(R.id.user_phone);
		String imgUrl = null;
		// A null USER_LOGIN_BEAN means no one is logged in; the phone text then stays as inflated
		// and the default icon is shown.
		if (BaseNetController.USER_LOGIN_BEAN != null) {
			imgUrl = BaseNetController.USER_LOGIN_BEAN.getPhotoUrl();
			tvPhone.setText(BaseNetController.USER_LOGIN_BEAN.getMobileNumber());
		}
		if (!TextUtils.isEmpty(imgUrl)) {
			ImageLoader.getInstance().displayImage(imgUrl, ivHead, mDisplayPersonalIconOptions);
		} else {
			ivHead.setImageResource(R.drawable.personal_user_icon_login);
		}

		// 居住地
		tvLiving = (TextView) view.findViewById(R.id.tvPersonalDataLiving);
		// Only set when an address was already chosen, for example when the view is recreated;
		// otherwise the layout's text stays.
		if (mAddress != null) {
			tvLiving.setText(mAddress);
		}
		view.findViewById(R.id.llPersonalDataLiving).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(getActivity(), PersonalAddressActivity.class),
						REQUEST_CODE_ADDRESS);
			}
		});

		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Needs the address request code, the result code PersonalAddressActivity returns after a
		// pick, and an intent; a cancel or any other result leaves mAddress as it was.
		if (requestCode == REQUEST_CODE_ADDRESS && resultCode == RESULT_CODE_ADDRESS && data != null) {
			mAddress = data.getStringExtra("address");
			// tvLiving is null until onCreateView has run; mAddress still keeps the value for that
			// later call.
			if (tvLiving != null) {
				tvLiving.setText(mAddress);
			}
		}
	}

	@Override
	protected String getRefreshType() {
		return null;
	}

}
