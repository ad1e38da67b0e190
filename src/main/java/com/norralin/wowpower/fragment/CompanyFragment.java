/*
 * Shows the company introduction page: it inflates a fixed layout, sets the title from a string
 * resource and lets the back icon finish the host activity.
 */
package com.norralin.wowpower.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norralin.wowpower.R;

/**
 * 公司简介界面
 */
public class CompanyFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent, so the full-size layout params are set by hand before
		// returning.
		View view = inflater.inflate(R.layout.fragment_company_info, null);
		ImageView ivBack = (ImageView) view.findViewById(R.id.gen_back_iv);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		((TextView) view.findViewById(R.id.gen_title_tv)).setText(R.string.company_info_title);

		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}

	@Override
	protected String getRefreshType() {
		return null;
	}
}
