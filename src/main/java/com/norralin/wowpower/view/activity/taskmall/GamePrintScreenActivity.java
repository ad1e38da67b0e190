/*
 * Shows a game's introduction as two swipeable pages, attributes and story, under a strip of tabs
 * built in code. Both pages get the TaskDetailBean.Game passed in the launching Intent under the
 * key "gameBean". For each entry in GAME_INTRO_TITLES, initView inflates one tab view and adds one
 * fragment, so tab i and page i share the same index. Tapping a tab moves the ViewPager, and a
 * page-change listener recolours the tabs. The back icon closes the activity.
 */
package com.norralin.wowpower.view.activity.taskmall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.fragment.BaseFragment;
import com.norralin.wowpower.fragment.GameAttributeFragment;
import com.norralin.wowpower.fragment.GameStoryFragment;
import com.norralin.wowpower.model.TaskDetailBean;
import com.norralin.wowpower.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GamePrintScreenActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The order here sets both the tab order and the index that chooses the fragment below: index
	 * 0 gets the attribute page and index 1 the story page. Each new title needs a matching branch
	 * there, or it gets a tab but no page.
	 */
	private static final int GAME_INTRO_TITLES[] = new int[] { R.string.attribute, R.string.story };

	private TextView gen_title_tv;

	private ImageView backImageView;

	private TaskDetailBean.Game gameBean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_print_screen);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		Intent intent = getIntent();
		// getSerializableExtra returns null when the extra is absent, and the fragments then
		// receive that null as is.
		gameBean = (TaskDetailBean.Game) intent.getSerializableExtra("gameBean");

		backImageView = (ImageView) findViewById(R.id.gen_back_iv);
		backImageView.setOnClickListener(this);

		gen_title_tv = (TextView) findViewById(R.id.gen_title_tv);
		gen_title_tv.setText("游戏介绍");

		final ViewPager contentViewPager = (ViewPager) findViewById(R.id.vp_content);
		final LinearLayout headLinearLayout = (LinearLayout) findViewById(R.id.ll_head);

		// This is a size in pixels, so it is applied with COMPLEX_UNIT_PX to avoid scaling it a
		// second time.
		int defaultTextSize = getResources().getDimensionPixelSize(R.dimen.second_tab_text_height);

		// 新建Fragment列表
		final List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
		for (int i = 0; i < GAME_INTRO_TITLES.length; ++i) {
			RelativeLayout rlTab = (RelativeLayout) LayoutInflater.from(this).inflate(
					R.layout.attribute_and_story, null);
			ImageView arrow_all = (ImageView) rlTab.findViewById(R.id.arrow_all);
			// The arrow in the shared tab layout is hidden because this screen offers no sorting.
			arrow_all.setVisibility(View.GONE);
			TextView tv = (TextView) rlTab.findViewById(R.id.tvMyOrderTab);
			tv.setText(getResources().getString(GAME_INTRO_TITLES[i]));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// A weight of 1 on every tab splits the strip's width equally among them.
			params.weight = 1;
			headLinearLayout.addView(rlTab, params);
			// The anonymous listener needs a final copy of the loop index to know which page to
			// open.
			final int screen = i;
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					contentViewPager.setCurrentItem(screen);
				}
			});

			// Both fragments are built on every pass, but only the one matching i is kept.
			GameAttributeFragment gameAttributeFragment = new GameAttributeFragment(gameBean);
			GameStoryFragment gameStoryFragment = new GameStoryFragment(gameBean);

			if (i == 0) {
				fragmentList.add(gameAttributeFragment);
			} else if (i == 1) {
				fragmentList.add(gameStoryFragment);
			}
		}

		// 填充适配器
		contentViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return fragmentList.size();
			}

			@Override
			public Fragment getItem(int position) {
				return fragmentList.get(position);
			}
		});

		ViewPager.OnPageChangeListener onPageListener = new ViewPager.OnPageChangeListener() {
			@Override
			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			public void onPageSelected(int position) {
				// Child i of the strip is the tab for page i because tabs are added in page order.
				int size = headLinearLayout.getChildCount();

				for (int i = 0; i < size; ++i) {
					RelativeLayout rl = (RelativeLayout) headLinearLayout.getChildAt(i);
					TextView tv = (TextView) rl.findViewById(R.id.tvMyOrderTab);
					RelativeLayout layout = (RelativeLayout) rl.findViewById(R.id.task_tab_bg);
					if (i == position) {
						layout.setBackground(getResources().getDrawable(R.drawable.task_all_btn_bg));
						tv.setTextColor(getResources().getColor(R.color.task_tab_blue));

					} else {
						layout.setBackground(null);
						tv.setTextColor(getResources().getColor(R.color.black));
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
		};
		// ViewPager does not report its first page as selected, so calling the listener by hand
		// highlights tab 0 at start.
		if (fragmentList.size() > 0) {
			onPageListener.onPageSelected(0);
		}
		contentViewPager.addOnPageChangeListener(onPageListener);
	}

	@Override
	public void onClick(View v) {

		// Only the back icon is registered with this listener.
		switch (v.getId()) {
		case R.id.gen_back_iv:
			finish();
			break;

		default:
			break;
		}
	}

}
