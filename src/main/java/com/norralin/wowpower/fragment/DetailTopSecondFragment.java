/*
 * Shows the second top picture of a detail page. The URL passed to the constructor is kept in the
 * fragment's arguments, read back in onCreateView and loaded without rounded corners.
 */
package com.norralin.wowpower.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norralin.wowpower.R;
import com.norralin.wowpower.Utilities;

/**
 * 详情
 */
public class DetailTopSecondFragment extends BaseFragment {
	private DisplayImageOptions mDisplayPersonalIconOptions = Utilities.createNoRoundedDisplayImageOptions(R.drawable.task_all_item_pic_icon, true, true);
	private String qrCode = null;
	public DetailTopSecondFragment() {
	}

	public DetailTopSecondFragment(String url) {
		qrCode = url;
		setSerializable(url);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A page the system restores comes through the no-argument constructor, with the URL in its arguments.
		qrCode = (String) getSerializable();
		// Inflated without a parent, so full-size layout params are set before returning.
		View view = inflater.inflate(R.layout.fragment_detail_top_second, null);
		ImageView ivPersonalIcon = ((ImageView) view
				.findViewById(R.id.ivPersonalIconOn_second));
		// An empty or null URL shows the default icon as the background and starts no load.
		if (TextUtils.isEmpty(qrCode)) {
			ivPersonalIcon.setBackgroundResource(R.drawable.default_icon);
		}else{
			ImageLoader
			.getInstance()
			.displayImage(qrCode,ivPersonalIcon,
					mDisplayPersonalIconOptions);
		}
		

		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		return view;
	}

	@Override
	protected String getRefreshType() {
		return null;
	}

}
