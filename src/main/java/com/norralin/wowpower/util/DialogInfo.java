/*
 * Builds the app's pop-up dialogs, each sized to a fraction of the screen width by createDialog
 * and given a close button where its layout has one. Each show method inflates its layout, fills
 * it and wires listeners. Per-dialog state lives in one-element arrays and Runnables that the
 * anonymous listeners capture and update. Results leave in one of these ways: through the shared
 * static BaseNetController.taskFiltConditionModel plus a broadcast, through a local broadcast,
 * through an async task such as PurchaseTaskTask, or by writing into a caller's EditText.
 * mActivity is used for inflating, measuring and showing, and mContext only for sending
 * broadcasts.
 */
package com.norralin.wowpower.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norralin.wowpower.R;
import com.norralin.wowpower.Utilities;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.model.TaskFiltConditionModel;
import com.norralin.wowpower.task.PurchaseTaskTask;
import com.norralin.wowpower.task.RoastSubmitTask;
import com.norralin.wowpower.task.UserIsSignTask;
import com.norralin.wowpower.view.activity.taskmall.TaskAllListActivity;
import com.norralin.wowpower.view.customview.WheelView;
import com.wowpower.tools.view.customview.ToastManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用中的各种弹框
 */
public class DialogInfo {

	/** 无上限时发送的上限值 */
	private static final String NO_LIMIT = String.valueOf(Integer.MAX_VALUE);
	/** 筛选：押金范围（纳币），{起, 止}，止为空表示无上限 */
	private static final String[][] MONEY_RANGES = { { "0", "1000" }, { "1000", "5000" }, { "5000", "10000" },
			{ "10000", "50000" }, { "50000", "" } };
	/** 筛选：任务周期（天），与 task_time1..5 对应 */
	private static final String[][] TASK_CYCLES = { { "0", "7" }, { "7", "15" }, { "15", "30" }, { "30", "90" },
			{ "90", NO_LIMIT } };
	/**
	 * Kept in the same order as TASK_CYCLES, so label i describes range i.
	 */
	private static final int[] TASK_CYCLE_NAMES = { R.string.task_time1, R.string.task_time2, R.string.task_time3,
			R.string.task_time4, R.string.task_time5 };
	/**
	 * Used by addChoice to decide when a new row starts.
	 */
	private static final int CHOICES_PER_ROW = 3;

	/** 参与方式的四个步骤 */
	private static final String[] STEP_TITLES = { "领取任务", "下载游戏", "体验游戏", "获得收益" };
	/**
	 * Indexed in step with STEP_TITLES; the step pager reads both arrays at the same position.
	 */
	private static final String[] STEP_CONTENTS = { "选择喜欢的游戏，支付押金领取任务。",
			"扫描游戏二维码或按游戏介绍下载、安装游戏并注册游戏账号。",
			"在任务周期内体验游戏。",
			"任务周期结束后，押金退还到账户余额，并获得相应的纳币收益。" };

	/** 吐槽内容的最大字数，与 dialog_roast 中的 maxLength 一致 */
	private static final int ROAST_MAX_NUM = 200;

	/** 领取任务时可选的最大份数 */
	private static final int TASK_NUMBER_MAX = 10;

	/**
	 * Target of the broadcasts from the filter and year dialogs.
	 */
	private Context mContext;
	/**
	 * Every show method inflates, measures and shows with this, so it must be non-null;
	 * showGameInstructionDialog can replace it with its own argument.
	 */
	private Activity mActivity;

	/**
	 * Private, so instances come only from getInstance, which creates a new one on each call.
	 */
	private DialogInfo(Context context, Activity activity) {
		this.mContext = context;
		this.mActivity = activity;
	}

	/**
	 * A null context falls back to the activity, so broadcasts still have a sender.
	 */
	public static DialogInfo getInstance(Context context, Activity activity) {
		return new DialogInfo(context != null ? context : activity, activity);
	}

	/**
	 * 建立弹框：宽度为屏幕宽度的 widthRatio
	 */
	private Dialog createDialog(int layoutResId, float widthRatio) {
		// Dialogs are built on the activity rather than mContext because they need a window token.
		Dialog dialog = new Dialog(mActivity, R.style.Transparent);
		dialog.setCanceledOnTouchOutside(true);
		// Inflated without a parent, so the layout's root size is ignored and the width comes from
		// the window attributes set below.
		View view = LayoutInflater.from(mActivity).inflate(layoutResId, null);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		DisplayMetrics metric = new DisplayMetrics();
		// Reads the physical screen width, e.g. 1080px with widthRatio 0.9 gives a 972px dialog.
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (metric.widthPixels * widthRatio);
		// The changed attributes only take effect once they are written back to the window.
		window.setAttributes(lp);
		return dialog;
	}

	/**
	 * The dialog layout must contain iv_close_dialog, because the view found here is used without
	 * a null check.
	 */
	private void setCloseButton(final Dialog dialog) {
		View close = dialog.findViewById(R.id.iv_close_dialog);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 金额显示：整数不带小数
	 */
	private static String formatMoney(double money) {
		// A value equal to its rounded self is whole and is printed as a long, e.g. 1000.0 gives
		// "1000" while 12.5 stays "12.5".
		if (money == Math.rint(money)) {
			return String.valueOf((long) money);
		}
		return String.valueOf(money);
	}

	/**
	 * Any failure to parse, including a null string, returns defaultValue; callers pass -1 to mark
	 * invalid input or 0 to treat it as nothing.
	 */
	private static double parseMoney(String money, double defaultValue) {
		try {
			return Double.parseDouble(money);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 任务筛选：押金范围和任务周期，确定后写入 BaseNetController.taskFiltConditionModel 并刷新任务列表
	 */
	public void showFiltrateTaskDialog(String title, String content) {
		final Dialog dialog = createDialog(R.layout.dialog_filtrate_task, 0.9f);
		setCloseButton(dialog);
		// The model is created once and kept in a static field, so the chosen filter survives
		// closing and reopening the dialog.
		if (BaseNetController.taskFiltConditionModel == null) {
			BaseNetController.taskFiltConditionModel = new TaskFiltConditionModel();
		}
		final TaskFiltConditionModel model = BaseNetController.taskFiltConditionModel;

		final EditText etBegin = (EditText) dialog.findViewById(R.id.et_begin);
		final EditText etEnd = (EditText) dialog.findViewById(R.id.et_end);
		// Prefills only when both bounds are stored; a stored end equal to NO_LIMIT is shown as an
		// empty box, meaning no upper limit.
		if (model.getBeginDeposit() != null && model.getEndDeposit() != null) {
			etBegin.setText(model.getBeginDeposit());
			etEnd.setText(NO_LIMIT.equals(model.getEndDeposit()) ? "" : model.getEndDeposit());
		}

		// 押金范围：第一项为“不限”
		LinearLayout llMoney = (LinearLayout) dialog.findViewById(R.id.ll_button);
		final List<TextView> moneyViews = new ArrayList<TextView>();
		// Starting at -1 adds the unlimited entry first, so moneyViews index k matches
		// MONEY_RANGES[k - 1].
		for (int i = -1; i < MONEY_RANGES.length; i++) {
			final String begin = i < 0 ? "" : MONEY_RANGES[i][0];
			final String end = i < 0 ? "" : MONEY_RANGES[i][1];
			// Labels come out as e.g. "0-1000", or "50000以上" for the range whose end is empty.
			String text = i < 0 ? "不限" : TextUtils.isEmpty(end) ? begin + "以上" : begin + "-" + end;
			// The list size before adding is the item's position, which addChoice uses to wrap
			// rows of three.
			TextView tv = addChoice(llMoney, R.layout.listview_money_range, R.id.tv_range, moneyViews.size(), text);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking only fills the two boxes; the highlight follows through the text
					// watcher below.
					etBegin.setText(begin);
					etEnd.setText(end);
				}
			});
			moneyViews.add(tv);
		}
		// Highlights an entry only when both boxes match its strings exactly, e.g. "1000" and
		// "5000" highlight index 2, while "1000.0" highlights nothing.
		final Runnable highlightMoney = new Runnable() {
			@Override
			public void run() {
				String begin = etBegin.getText().toString().trim();
				String end = etEnd.getText().toString().trim();
				for (int i = 0; i < moneyViews.size(); i++) {
					// Index 0 is the unlimited entry, matched when both boxes are empty.
					String rangeBegin = i == 0 ? "" : MONEY_RANGES[i - 1][0];
					String rangeEnd = i == 0 ? "" : MONEY_RANGES[i - 1][1];
					setChoiceSelected(moneyViews.get(i), rangeBegin.equals(begin) && rangeEnd.equals(end));
				}
			}
		};
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				highlightMoney.run();
			}
		};
		etBegin.addTextChangedListener(watcher);
		etEnd.addTextChangedListener(watcher);
		// Runs once so that prefilled values are highlighted before any typing.
		highlightMoney.run();

		// 任务周期：第一项为“不限”
		LinearLayout llCycle = (LinearLayout) dialog.findViewById(R.id.lv_task_cycle);
		final List<TextView> cycleViews = new ArrayList<TextView>();
		// Held in an array so the click listeners can change it; 0 means unlimited, and k means
		// TASK_CYCLES[k - 1].
		final int[] cycleIndex = { 0 };
		for (int i = 0; i < TASK_CYCLES.length; i++) {
			// Restores the stored period; null stored periods match no range, so the index stays
			// 0.
			if (TASK_CYCLES[i][0].equals(model.getBeginPeriod()) && TASK_CYCLES[i][1].equals(model.getEndPeriod())) {
				cycleIndex[0] = i + 1;
			}
		}
		for (int i = -1; i < TASK_CYCLES.length; i++) {
			String text = i < 0 ? "不限" : mActivity.getString(TASK_CYCLE_NAMES[i]);
			final TextView tv = addChoice(llCycle, R.layout.listview_task_circle, R.id.tv_circle, cycleViews.size(),
					text);
			// Read before the add, so it equals i + 1 and lines up with cycleIndex.
			final int index = cycleViews.size();
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					cycleIndex[0] = index;
					for (int j = 0; j < cycleViews.size(); j++) {
						setChoiceSelected(cycleViews.get(j), j == index);
					}
				}
			});
			// Marks the restored choice as the rows are built.
			setChoiceSelected(tv, index == cycleIndex[0]);
			cycleViews.add(tv);
		}

		dialog.findViewById(R.id.task_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String begin = etBegin.getText().toString().trim();
				String end = etEnd.getText().toString().trim();
				if (TextUtils.isEmpty(begin) && TextUtils.isEmpty(end)) {
					model.setBeginDeposit(null);
					model.setEndDeposit(null);
				} else {
					// An empty start means 0 and an empty end means no limit; text that does not
					// parse becomes -1, so it fails the check below just as a typed negative does.
					double beginMoney = TextUtils.isEmpty(begin) ? 0 : parseMoney(begin, -1);
					double endMoney = TextUtils.isEmpty(end) ? Integer.MAX_VALUE : parseMoney(end, -1);
					if (beginMoney < 0 || endMoney < 0) {
						ToastManager.showShort(mActivity, "请输入正确的押金范围");
						return;
					}
					// Reversed bounds are swapped, e.g. 5000 to 1000 is stored as "1000" to
					// "5000".
					if (beginMoney > endMoney) {
						double t = beginMoney;
						beginMoney = endMoney;
						endMoney = t;
					}
					// An empty end stored through formatMoney becomes "2147483647", which equals
					// NO_LIMIT, so the next opening shows the end box empty again.
					model.setBeginDeposit(formatMoney(beginMoney));
					model.setEndDeposit(formatMoney(endMoney));
				}
				if (cycleIndex[0] == 0) {
					model.setBeginPeriod(null);
					model.setEndPeriod(null);
				} else {
					model.setBeginPeriod(TASK_CYCLES[cycleIndex[0] - 1][0]);
					model.setEndPeriod(TASK_CYCLES[cycleIndex[0] - 1][1]);
				}
				// Sent only after the model holds the new filter, as a global broadcast with
				// action TASK_ALL_REFRESH.
				mContext.sendBroadcast(new Intent("TASK_ALL_REFRESH"));
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 筛选项：每行 CHOICES_PER_ROW 个
	 */
	private TextView addChoice(LinearLayout container, int layoutResId, int textViewId, int position, String text) {
		LinearLayout row;
		// Positions 0 and 3 start new horizontal rows, while 1, 2, 4 and 5 join the last row, so
		// six choices make two rows of three.
		if (position % CHOICES_PER_ROW == 0) {
			row = new LinearLayout(mActivity);
			row.setOrientation(LinearLayout.HORIZONTAL);
			container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			// Assumes the container holds only rows made here, since its last child is cast to
			// LinearLayout.
			row = (LinearLayout) container.getChildAt(container.getChildCount() - 1);
		}
		// Passing the row with attach false gives the item layout params of the row's type without
		// adding it yet.
		View item = LayoutInflater.from(mActivity).inflate(layoutResId, row, false);
		TextView tv = (TextView) item.findViewById(textViewId);
		tv.setText(text);
		// A zero width with weight 1 splits the row evenly among its items.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
		// 4dp as pixels, e.g. 12px at density 3.
		int margin = (int) (4 * mActivity.getResources().getDisplayMetrics().density);
		lp.setMargins(margin, margin, margin, margin);
		row.addView(item, lp);
		return tv;
	}

	private void setChoiceSelected(TextView tv, boolean selected) {
		// Sets the view's selected state as well as the explicit colours below.
		tv.setSelected(selected);
		if (selected) {
			tv.setBackgroundColor(mActivity.getResources().getColor(R.color.task_choose_blue));
			tv.setTextColor(Color.WHITE);
		} else {
			tv.setBackgroundColor(0xfff0f0f0);
			tv.setTextColor(0xff525252);
		}
	}

	/**
	 * 领取任务：选择领取份数，显示所需押金，确定后领取
	 */
	public void showGetTaskNumberDialog(String title, String content, final String gameId, String deposit) {
		final Dialog dialog = createDialog(R.layout.dialog_get_task_number, 0.85f);
		setCloseButton(dialog);
		// A missing or unparsable deposit counts as 0.
		final double perDeposit = parseMoney(deposit, 0);
		// An unknown balance becomes -1, which shows "--" and keeps the warning hidden.
		final double balance = parseMoney(BaseNetController.ACCOUNT_BALANCE, -1);

		TextView tvNeedMoney = (TextView) dialog.findViewById(R.id.need_money);
		tvNeedMoney.setText(formatMoney(perDeposit) + "纳币");
		TextView tvBalance = (TextView) dialog.findViewById(R.id.tv_account_balance);
		tvBalance.setText(balance < 0 ? "--" : formatMoney(balance) + "纳币");
		final TextView tvAllNeedMoney = (TextView) dialog.findViewById(R.id.all_need_money);
		final View llWarning = dialog.findViewById(R.id.ll_warning);

		// Starts at 1 to match wheel item 0, whose text is "1".
		final int[] number = { 1 };
		final Runnable updateMoney = new Runnable() {
			@Override
			public void run() {
				// E.g. a deposit of 500 for 3 copies needs 1500, and with a balance of 1200 the
				// warning is shown.
				double all = perDeposit * number[0];
				tvAllNeedMoney.setText(formatMoney(all) + "纳币");
				llWarning.setVisibility(balance >= 0 && all > balance ? View.VISIBLE : View.GONE);
			}
		};

		List<String> numbers = new ArrayList<String>();
		for (int i = 1; i <= TASK_NUMBER_MAX; i++) {
			numbers.add(String.valueOf(i));
		}
		WheelView wheelView = (WheelView) dialog.findViewById(R.id.wv_select_number);
		wheelView.setOffset(1);
		wheelView.setItems(numbers);
		wheelView.setSeletion(0);
		wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				if (!TextUtils.isEmpty(item)) {
					number[0] = Integer.parseInt(item);
					updateMoney.run();
				}
			}
		});
		updateMoney.run();

		dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("gameId", gameId);
				map.put("num", String.valueOf(number[0]));
				// Dismissed before the purchase task starts, so the dialog is gone whatever the
				// task's result.
				dialog.dismiss();
				new PurchaseTaskTask(mActivity, map).execute();
			}
		});
		dialog.show();
	}

	/**
	 * 参与方式：四个步骤，打开时显示第 step 步（1-4）
	 */
	public void showParticipateMethodDialog(int step) {
		final Dialog dialog = createDialog(R.layout.dialog_participate_method, 0.85f);
		setCloseButton(dialog);
		final TextView tvNum = (TextView) dialog.findViewById(R.id.tv_num);
		ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.vp_content);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return STEP_TITLES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Added to the container by hand below and returned as the page key that
				// isViewFromObject compares.
				View page = LayoutInflater.from(mActivity).inflate(R.layout.dialog_game_step, container, false);
				((TextView) page.findViewById(R.id.tv_step)).setText("第" + (position + 1) + "步");
				((TextView) page.findViewById(R.id.tv_content_top)).setText(STEP_TITLES[position]);
				((TextView) page.findViewById(R.id.tv_content_bottom)).setText(STEP_CONTENTS[position]);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tvNum.setText((position + 1) + "/" + STEP_TITLES.length);
			}
		});
		// Clamps step to a valid page, e.g. 0 gives page 0, 2 gives page 1 and 9 gives page 3.
		int position = Math.max(0, Math.min(STEP_TITLES.length - 1, step - 1));
		// Jumps straight to the page without animating the swipe.
		viewPager.setCurrentItem(position, false);
		// Set by hand because no page-change callback arrives when page 0 is already current.
		tvNum.setText((position + 1) + "/" + STEP_TITLES.length);
		dialog.show();
	}

	/**
	 * 游戏截图：左右滑动查看，点击图片关闭
	 */
	public void showGameInstructionDialog(String title, String content, Activity activity, final List<String> urls) {
		// Replaces the activity for this call and for every later call on this instance.
		if (activity != null) {
			mActivity = activity;
		}
		// No close button is wired here; tapping an image closes the dialog instead.
		final Dialog dialog = createDialog(R.layout.dialog_game_instruction, 0.9f);
		final DisplayImageOptions options = Utilities.createNoRoundedDisplayImageOptions(R.drawable.default_icon, true,
				true);
		final TextView tvNum = (TextView) dialog.findViewById(R.id.tv_num);
		ViewPager viewPager = (ViewPager) dialog.findViewById(R.id.vp_content);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = LayoutInflater.from(mActivity).inflate(R.layout.game_instruction_viewpager, container,
						false);
				ImageView imageView = (ImageView) page.findViewById(R.id.iv_image);
				// Surrounding spaces are trimmed from each URL before loading.
				ImageLoader.getInstance().displayImage(urls.get(position).trim(), imageView, options);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tvNum.setText((position + 1) + "/" + urls.size());
			}
		});
		tvNum.setText("1/" + urls.size());
		dialog.show();
	}

	/**
	 * 选择年份：确定后发出本地广播 com.norralin.wowpower.change.year，
	 * 附带所选年份 "item"（String）和它在年份列表中的位置 "selectedIndex"（int）
	 */
	public void showSelectYearDialog(String title, String content, int year, int selectedIndex) {
		final Dialog dialog = createDialog(R.layout.dialog_sign_select_year, 0.8f);
		setCloseButton(dialog);
		// 年份列表从 year - selectedIndex 开始，到今年为止，所以 year 正好位于 selectedIndex
		int index = Math.max(0, selectedIndex);
		// E.g. year y with index 2 starts the list at y - 2, putting y at index 2.
		int firstYear = year - index;
		// The list runs to the later of year and the current year, so a future year still appears.
		int lastYear = Math.max(year, Calendar.getInstance().get(Calendar.YEAR));
		final List<String> years = new ArrayList<String>();
		for (int y = firstYear; y <= lastYear; y++) {
			years.add(String.valueOf(y));
		}
		// The current position in years; the confirm handler reads it.
		final int[] selected = { index };
		WheelView wheelView = (WheelView) dialog.findViewById(R.id.wv_select_year);
		wheelView.setOffset(1);
		wheelView.setItems(years);
		wheelView.setSeletion(index);
		wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				if (!TextUtils.isEmpty(item)) {
					// Maps the wheel's text back to a list index rather than using the callback's
					// index.
					selected[0] = years.indexOf(item);
				}
			}
		});
		dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent("com.norralin.wowpower.change.year");
				// Sends the chosen year text along with its index in this dialog's list.
				intent.putExtra("item", years.get(selected[0]));
				intent.putExtra("selectedIndex", selected[0]);
				// A local broadcast, so only receivers inside this app get it.
				LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 余额不小于100时的签到提示：去领任务，或继续签到
	 */
	public void showCheckDialog(String title, String content, final Button signButton) {
		final Dialog dialog = createDialog(R.layout.dialog_sign, 0.8f);
		setCloseButton(dialog);
		dialog.findViewById(R.id.btn_get_task).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the prompt before opening the task list.
				dialog.dismiss();
				mActivity.startActivity(new Intent(mActivity, TaskAllListActivity.class));
			}
		});
		dialog.findViewById(R.id.btn_continue_sign).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				new UserIsSignTask(mActivity, signButton).execute();
			}
		});
		dialog.show();
	}

	/**
	 * 吐槽：输入意见，提交到服务器
	 */
	public void showRoastDialog() {
		final Dialog dialog = createDialog(R.layout.dialog_roast, 0.85f);
		setCloseButton(dialog);
		final EditText etContent = (EditText) dialog.findViewById(R.id.roast_content);
		final TextView tvNum = (TextView) dialog.findViewById(R.id.roast_num);
		// Counter colours for no text, some text, and the full 200 characters.
		final int[] colors = { mActivity.getResources().getColor(R.color.roast_num1),
				mActivity.getResources().getColor(R.color.roast_num2),
				mActivity.getResources().getColor(R.color.roast_num3) };
		final Runnable updateNum = new Runnable() {
			@Override
			public void run() {
				int length = etContent.getText().length();
				tvNum.setText(length + "/" + ROAST_MAX_NUM);
				// A length of 0 uses colors[0], 1 to 199 uses colors[1], and 200 or more uses
				// colors[2].
				tvNum.setTextColor(length == 0 ? colors[0] : length < ROAST_MAX_NUM ? colors[1] : colors[2]);
			}
		};
		etContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateNum.run();
			}
		});
		updateNum.run();
		dialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String roastContent = etContent.getText().toString().trim();
				// Whitespace-only input counts as empty and shows a reminder instead of
				// submitting.
				if (TextUtils.isEmpty(roastContent)) {
					ToastManager.showShort(mActivity, R.string.roast_write_info);
					return;
				}
				// The dialog stays open here and is handed to the task.
				new RoastSubmitTask(mActivity, dialog, roastContent).execute();
			}
		});
		dialog.show();
	}

	/**
	 * 选择短信提醒时间：整点，"0" 写入开始时间，"1" 写入结束时间
	 */
	public void showSelectMsgDialog(String title, EditText beginEdit, EditText endEdit, String type) {
		final Dialog dialog = createDialog(R.layout.dialog_personal_msg, 0.8f);
		// Type "1" edits the end box; any other value edits the start box.
		final EditText target = "1".equals(type) ? endEdit : beginEdit;
		((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
		final List<String> hours = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			// Builds "00:00" through "23:00" with a leading zero, so text in the boxes can be
			// matched exactly.
			hours.add((i < 10 ? "0" + i : String.valueOf(i)) + ":00");
		}
		// Preselects the box's current hour if it is in the list, or else 00:00.
		int index = hours.indexOf(target.getText().toString());
		final int[] selected = { index < 0 ? 0 : index };
		WheelView wheelView = (WheelView) dialog.findViewById(R.id.wv_select_number);
		wheelView.setOffset(1);
		wheelView.setItems(hours);
		wheelView.setSeletion(selected[0]);
		wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {
				if (!TextUtils.isEmpty(item)) {
					selected[0] = hours.indexOf(item);
				}
			}
		});
		dialog.findViewById(R.id.btnDialogOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes the chosen hour back into whichever box this dialog was opened for.
				target.setText(hours.get(selected[0]));
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
