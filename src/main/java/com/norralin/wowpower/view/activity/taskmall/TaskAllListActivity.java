/*
 * Lists all tasks on four pages, each a TaskAllListFragment given an Action whose type names the
 * key it sorts by: reward, clicks, looks or deposit. On creation it resets the static filter model
 * in BaseNetController, and the right-hand icon opens a filter dialog. Tapping a tab switches the
 * page. Tapping the tab that is already selected flips that Action's sort order, spins the tab's
 * arrow and refreshes the fragment. A page-change listener recolours the tabs, and at the end the
 * pager jumps to the page given by the "index" extra.
 */
package com.norralin.wowpower.view.activity.taskmall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.fragment.BaseFragment;
import com.norralin.wowpower.fragment.TaskAllListFragment;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.model.Action;
import com.norralin.wowpower.model.TaskFiltConditionModel;
import com.norralin.wowpower.util.DialogInfo;
import com.norralin.wowpower.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TaskAllListActivity extends BaseActivity {

	/**
	 * The order of these titles must match the type branches below, where index 0 is "reward", 1
	 * "clicks", 2 "looks" and 3 "deposit".
	 */
	private static final int MY_ORDER_TITLES[] = new int[] { R.string.task_reward, R.string.task_time,
			R.string.task_num, R.string.task_deposit };

	private ImageView filtrateImageView;

	private Animation rotatingAnimation;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_all);
		mContext = this;
		// A new model replaces any filter conditions left from an earlier visit, and it is shared
		// through the static field for the dialog and list code to read.
		BaseNetController.taskFiltConditionModel = new TaskFiltConditionModel();

		filtrateImageView = (ImageView) findViewById(R.id.right_btn);
		filtrateImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogInfo.getInstance(mContext, TaskAllListActivity.this).showFiltrateTaskDialog("", "");
			}
		});

		ImageView ivBack = (ImageView) findViewById(R.id.gen_back_iv);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rotatingAnimation = AnimationUtils.loadAnimation(this, R.anim.price_icon_rotating);
		// A linear interpolator keeps the arrow turning at a steady speed, not easing in and out.
		rotatingAnimation.setInterpolator(new LinearInterpolator());

		final ViewPager vpMyOrder = (ViewPager) findViewById(R.id.vpMyOrder);
		final LinearLayout llMyOrder = (LinearLayout) findViewById(R.id.llMyOrder);

		// 新建Fragment列表
		final List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
		// This list holds one arrow per tab in tab order, so the same screen index finds the tab's
		// arrow and its fragment.
		final List<ImageView> arrowList = new ArrayList<ImageView>();

		int defaultTextSize = getResources().getDimensionPixelSize(R.dimen.second_tab_text_height);

		for (int i = 0; i < MY_ORDER_TITLES.length; ++i) {
			RelativeLayout rlTab = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.all_task_tab, null);
			TextView tv = (TextView) rlTab.findViewById(R.id.tvMyOrderTab);
			tv.setText(getResources().getString(MY_ORDER_TITLES[i]));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			params.weight = 1;
			llMyOrder.addView(rlTab, params);
			final ImageView arrow = (ImageView) rlTab.findViewById(R.id.arrow_all);

			arrowList.add(arrow);
			final int screen = i;
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The current page must be read before setCurrentItem; read afterwards it
					// would always equal screen, and every tap would toggle the sort.
					int lastCurrentItem = vpMyOrder.getCurrentItem();
					vpMyOrder.setCurrentItem(screen);
					// Tapping the already selected tab toggles the sort order
					if (lastCurrentItem == screen) {
						ImageView arrow = arrowList.get(screen);
						arrow.setAnimation(rotatingAnimation);
						arrow.startAnimation(rotatingAnimation);
						TaskAllListFragment listFragment = (TaskAllListFragment) fragmentList.get(screen);
						Action action = (Action) listFragment.getSerializable();
						// A null sort order becomes "up", "up" becomes "down" and any other value
						// becomes "up". For example, the first repeat tap gives "up" and the next
						// gives "down".
						action.setSortseq(action.getSortseq() == null ? "up" : (action.getSortseq().equals("up") ? "down"
								: "up"));
						// The fragment is refreshed only after sortseq changes, so it reloads in
						// the new order.
						listFragment.refresh();
						// arrow_all1 marks ascending ("up") and arrow_all marks descending.
						if (action.getSortseq().equals("up")) {
							arrow.setBackgroundResource(R.drawable.arrow_all1);
						} else {
							arrow.setBackgroundResource(R.drawable.arrow_all);
						}
					}
				}
			});

			// Each page gets its own Action carrying only its type, and its sort order starts
			// unset (null).
			TaskAllListFragment listFragment = new TaskAllListFragment();
			Action action = new Action();
			if (i == 0) {
				action.setType("reward");
			} else if (i == 1) {
				action.setType("clicks");
			} else if (i == 2) {
				action.setType("looks");
			} else if (i == 3) {
				action.setType("deposit");
			}
			listFragment.setSerializable(action);
			fragmentList.add(listFragment);
		}

		// 填充适配器
		vpMyOrder.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
				// Tab i in the strip matches page i because both lists were filled in the same
				// loop.
				int size = llMyOrder.getChildCount();

				for (int i = 0; i < size; ++i) {
					RelativeLayout rl = (RelativeLayout) llMyOrder.getChildAt(i);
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
		// ViewPager does not report its first page as selected, so the listener is called once by
		// hand to highlight tab 0.
		if (fragmentList.size() > 0) {
			onPageListener.onPageSelected(0);
		}
		vpMyOrder.addOnPageChangeListener(onPageListener);
		// ViewPager treats a limit below 1 as 1, so the pages next to the current one are still
		// kept alive.
		vpMyOrder.setOffscreenPageLimit(0);

		Intent intent = getIntent();
		if (intent != null) {
			// If the extra is missing, the list opens on page 0. The pager clamps a value outside
			// 0 to 3 into range, and a page change here also fires the listener registered above,
			// which recolours the tabs.
			int index = intent.getIntExtra("index", 0);
			vpMyOrder.setCurrentItem(index);
		}
	}
}
