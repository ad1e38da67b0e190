/*
 * Shows the picture at the top of a game's detail page, clipped to a circle. The two-argument
 * constructor stores the game in the fragment's arguments and builds a square-picture URL from its
 * square id. onCreateView reads the game back and loads the first source that is present: cover
 * path, then that square URL, then rectangle. When none is present, it shows a default circle
 * icon.
 */
package com.norralin.wowpower.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norralin.wowpower.R;
import com.norralin.wowpower.Utilities;
import com.norralin.wowpower.model.TaskDetailBean;

/**
 * 详情
 */
public class DetailTopFirstFragment extends BaseFragment {
	private DisplayImageOptions mDisplayPersonalIconOptions = Utilities.createCircledDisplayImageOptions(R.drawable.default_icon_circle, true, true);
	/**
	 * Stays empty on an instance made by the no-argument constructor, so a restored page skips the
	 * square picture and goes straight on to the rectangle.
	 */
	String imgUrl = "";
	RelativeLayout llDetailTop;
	private TaskDetailBean.Game game = null;
	public DetailTopFirstFragment() {
	}

	public DetailTopFirstFragment(TaskDetailBean.Game game, RelativeLayout llDetailTop) {
		// game must be non-null, since it is dereferenced here and again in onCreateView.
		// Without a square id there is no square picture to ask for.
		imgUrl = TextUtils.isEmpty(game.getSquare()) ? "" : "http://www.sample-host.example//showSquareGamePic?id="+game.getSquare();
		this.llDetailTop = llDetailTop;
		this.game = game;
		setSerializable(game);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A page the system restores comes through the no-argument constructor, with the game in its arguments.
		game = (TaskDetailBean.Game) getSerializable();
		View view = inflater.inflate(R.layout.fragment_detail_top_first, null);
		ImageView ivPersonalIcon = ((ImageView) view
				.findViewById(R.id.ivPersonalIcon));
		
		// Example: with an empty cover path and a square id set, the square URL is loaded; with
		// cover and square both empty but a rectangle set, the rectangle is loaded.
		if (!TextUtils.isEmpty(game.getGameCoverPicPath())) {
			ImageLoader
			.getInstance()
			.displayImage(game.getGameCoverPicPath(),ivPersonalIcon,
					mDisplayPersonalIconOptions);
		}else if (!TextUtils.isEmpty(imgUrl)) {
			ImageLoader
					.getInstance()
					.displayImage(imgUrl,ivPersonalIcon,
							mDisplayPersonalIconOptions);
		
		}else if (!TextUtils.isEmpty(game.getRectangle())) {
			ImageLoader
			.getInstance()
			.displayImage(game.getRectangle(),ivPersonalIcon,
					mDisplayPersonalIconOptions);
		}else{
			// Set as the view's background, not as its image content.
			ivPersonalIcon.setBackgroundResource(R.drawable.default_icon_circle);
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
