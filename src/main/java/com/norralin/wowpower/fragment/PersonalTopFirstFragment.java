/*
 * Builds the top of the personal page: the avatar, which opens the profile editor, and a balance
 * that can be shown or hidden. Visibility follows the parity of the static
 * BaseNetController.COUNT, so every instance shares one state and it survives view recreation.
 * Each toggle changes COUNT, redraws the row and sends a local broadcast so other listeners can
 * react.
 */
package com.norralin.wowpower.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.norralin.wowpower.R;
import com.norralin.wowpower.Utilities;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.model.Action;

public class PersonalTopFirstFragment extends BaseFragment {
	private DisplayImageOptions mDisplayPersonalIconOptions;

	public PersonalTopFirstFragment() {
		// The circled display options are built once per instance, with the default avatar
		// drawable as their image resource.
		mDisplayPersonalIconOptions = Utilities.createCircledDisplayImageOptions(
				R.drawable.personal_user_icon_login, true, true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personal_top_first,
				null);
		ImageView ivPersonalIcon = (ImageView) view
				.findViewById(R.id.ivPersonalIcon);

		String imgUrl = null;

		// With no signed-in bean, imgUrl stays null and the default drawable is used.
		if (BaseNetController.USER_LOGIN_BEAN != null) {
			imgUrl = BaseNetController.USER_LOGIN_BEAN.getPhotoUrl();
		}
		if (!TextUtils.isEmpty(imgUrl)) {
			// Removing the URL from both disk and memory caches forces a fresh download each time
			// the view is built, so a new photo saved at the same URL appears.
			DiskCacheUtils.removeFromCache(imgUrl, ImageLoader.getInstance()
					.getDiskCache());
			MemoryCacheUtils.removeFromCache(imgUrl, ImageLoader.getInstance()
					.getMemoryCache());
			ImageLoader.getInstance().displayImage(imgUrl, ivPersonalIcon,
					mDisplayPersonalIconOptions);
		} else {
			ivPersonalIcon.setImageResource(R.drawable.personal_user_icon_login);
		}

		ivPersonalIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Action action = new Action();
				action.setType("PersonalDataFragment");
				startFragment(action, R.string.personal_setting_data_title);
			}
		});

		final TextView tvAmount = (TextView) view
				.findViewById(R.id.tvPersonalLoginInfoSecond);
		// Appending "" turns the fragment's serializable argument into display text; a null
		// argument becomes the text "null".
		final String amount = getSerializable() + "";
		final ImageView ivShow = (ImageView) view
				.findViewById(R.id.ivPersonalLoginShow);
		// COUNT为偶数时显示余额, 为奇数时隐藏余额
		if(BaseNetController.COUNT%2==0){		
			ivShow.setBackgroundResource(R.drawable.personal_hide_icon);
			tvAmount.setText(amount);
		} else {
			ivShow.setBackgroundResource(R.drawable.personal_show_icon);
			tvAmount.setText(getString(R.string.personal_hide));
		}
		
		ivShow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {	
			 // Incrementing the shared counter flips its parity. From 0, one tap gives 1 and hides
			 // the balance, and a second tap gives 2 and shows it again.
			 BaseNetController.COUNT++;
				
				if (BaseNetController.COUNT%2==0) {
					ivShow.setBackgroundResource(R.drawable.personal_hide_icon);
					tvAmount.setText(amount);
				}else {
					ivShow.setBackgroundResource(R.drawable.personal_show_icon);
					tvAmount.setText(getString(R.string.personal_hide));
				}	
				/*发送广播*/
				Intent intent = new Intent("android.intent.action.PERSONAL_STATE_CHANGED");
				// The broadcast goes through LocalBroadcastManager, so only receivers registered
				// inside this app get it, and the intent carries no extras.
				LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
			}
		});

		// Full-size layout params are needed because the view was inflated with a null parent.
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return view;
	}

	@Override
	protected String getRefreshType() {
		return null;
	}
	
}
