/*
 * Shows a line chart and a headline value for one of four data kinds chosen by type: sum, profit,
 * expect or point. The loader picked in onCreateLoader fills the shared data list the first time.
 * A swipe-to-refresh fetches fresh values in the background, replaces data and calls onRefresh
 * again. onRefresh turns data into chart bars and sets the headline text. setType must be called
 * before the loader is created, because an unset type makes onCreateLoader throw. The type is kept
 * across restores through the saved-state bundle. Tapping the chart opens the detail screen for
 * the current type.
 */
package com.norralin.wowpower.view.activity.data;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.fragment.BaseLoaderFragment;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.loader.DAExpectLoader;
import com.norralin.wowpower.loader.DAPointLoader;
import com.norralin.wowpower.loader.DAProfitLoader;
import com.norralin.wowpower.loader.DASumLoader;
import com.norralin.wowpower.model.Transaction;
import com.norralin.wowpower.util.DensityUtil;
import com.norralin.wowpower.util.FormatUtils;
import com.norralin.wowpower.util.JsonUtils;
import com.norralin.wowpower.view.customview.LineChartView;
import com.wowpower.tools.util.AsyncWeakTask;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class LineChartFragment extends BaseLoaderFragment<List<Transaction>> {

	/**
	 * The value -1 means unset and matches none of the DAFragment tab constants.
	 */
	private int type = -1;
	private LineChartView linechart;
	private TextView valueTV;
	private View v;
	/**
	 * Data shared by the loader result and the swipe refresh; onRefresh always draws from this
	 * list.
	 */
	private List<Transaction> data = new ArrayList<Transaction>();

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A page the framework restores is built without setType, so its type comes back here.
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt("type", -1);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
	}

	@Override
	protected BaseTaskLoader<List<Transaction>> onCreateLoader() {
		BaseTaskLoader<List<Transaction>> loader = null;
		switch (type) {
		case DAFragment.TAB_SUM:
			loader = new DASumLoader(getActivity());
			break;
		case DAFragment.TAB_PROFIT:
			loader = new DAProfitLoader(getActivity());
			break;
		case DAFragment.TAB_EXPECT:
			loader = new DAExpectLoader(getActivity());
			break;
		case DAFragment.TAB_POINT:
			loader = new DAPointLoader(getActivity());
			break;
		default:
			throw new IllegalArgumentException("unknown type:" + type);
		}

		return loader;
	}

	@Override
	protected View onCreateResult(BaseTaskLoader<List<Transaction>> loader,
			List<Transaction> newData) {

		// Loader data is copied only while the list is empty, so a repeated result neither
		// duplicates entries nor overwrites data already refreshed by a swipe.
		if (newData != null && !newData.isEmpty() && data.isEmpty()) {
			data.addAll(newData);
		}

		// A new view is inflated for each result, and initView must run before onRefresh because
		// onRefresh uses linechart and valueTV set there.
		v = LayoutInflater.from(getActivity()).inflate(R.layout.da_line_chart,
				null, false);
		initView(loader);
		onRefresh();
		return v;
	}

	public void onRefresh() {
		LineChartView.BarSet barSet = new LineChartView.BarSet();
		for (int i = 0; i < data.size(); i++) {
			Transaction t = data.get(i);
			// Each name is split on '-' into at least three parts: for a name "a-b-c", the first
			// and last points are labelled "b-c" and the points between only "c".
			String[] date = t.name.split("-");
			String name;

			if (i == 0 || i == data.size() - 1) {
				name = date[1] + "-" + date[2];
			} else {
				name = date[2];
			}

			LineChartView.Bar bar = new LineChartView.Bar(name, t.amount, getResources().getColor(
					R.color.green), getResources().getColor(R.color.green_dark));
			barSet.add(bar);
		}

		// Any click listener on the value text is removed before the headline is rewritten.
		valueTV.setOnClickListener(null);
		switch (type) {
		case DAFragment.TAB_SUM:// 存款
			linechart.setGradientStartColor(getResources().getColor(
					R.color.da_sum_g_start));
			linechart.setGradientEndColor(getResources().getColor(
					R.color.da_sum_g_end));
			// When data is empty the headline keeps whatever text it already had.
			if (data != null && !data.isEmpty()) {
				valueTV.setText(FormatUtils.formatNumber(data.get(
						data.size() - 1).amount, 2)
						+ getString(R.string.da_nabi));
			}
			break;
		case DAFragment.TAB_PROFIT:
			linechart.setGradientStartColor(getResources().getColor(
					R.color.da_profit_g_start));
			linechart.setGradientEndColor(getResources().getColor(
					R.color.da_profit_g_end));
			// For profit and expect the headline is the total of all amounts; sum and point show
			// only the last entry's amount.
			if (data != null && !data.isEmpty()) {
				double sum = 0d;
				for (int i = 0; i < data.size(); i++) {
					sum += data.get(i).amount;
				}

				valueTV.setText(FormatUtils.formatNumber(sum, 2)
						+ getString(R.string.da_nabi));
			}
			break;
		case DAFragment.TAB_EXPECT:
			linechart.setGradientStartColor(getResources().getColor(
					R.color.da_expect_g_start));
			linechart.setGradientEndColor(getResources().getColor(
					R.color.da_expect_g_end));

			if (data != null && !data.isEmpty()) {
				double sum = 0d;
				for (int i = 0; i < data.size(); i++) {
					sum += data.get(i).amount;
				}

				valueTV.setText(FormatUtils.formatNumber(sum, 2)
						+ getString(R.string.da_nabi));
			}
			break;
		case DAFragment.TAB_POINT:
			linechart.setGradientStartColor(getResources().getColor(
					R.color.da_point_g_start));
			linechart.setGradientEndColor(getResources().getColor(
					R.color.da_point_g_end));

			if (data != null && !data.isEmpty()) {
				// Point values use the formatNumber overload with an extra flag and the point unit
				// instead of the currency unit.
				valueTV.setText(FormatUtils.formatNumber(data.get(
						data.size() - 1).amount, 2, true)
						+ getString(R.string.da_point));
			}
			break;
		}

		// The bar set holds one bar per data entry, in list order.
		linechart.setBarSet(barSet);

	}

	@Override
	protected String getRefreshType() {
		return null;
	}

	public void initView(final BaseTaskLoader<List<Transaction>> loader) {
		linechart = (LineChartView) v.findViewById(R.id.linechart);
		linechart.setYValueDescriptor(new LineChartView.ValueDescriptor() {
			@Override
			public String describe(double yValue) {
				// Y-axis labels are rounded to zero decimal places.
				return FormatUtils.formatNumber(yValue, 0);
			}
		});
		linechart.setPolylineColor(getResources().getColor(R.color.white));
		linechart.setPolylineThickness(3);
		linechart.setDotColor(getResources().getColor(R.color.white));
		linechart.setDotRadius(8);
		// Thicknesses, arrow lengths and label gaps are given in dp and converted to pixels for
		// the screen.
		linechart.setYLineThickness(DensityUtil.dip2px(getContext(), 1));
		linechart.setYLineColor(getResources().getColor(
				R.color.bar_chart_y_lines));
		linechart.setAxisColor(getResources().getColor(R.color.da_chart_black));
		linechart.setYArrowLength(DensityUtil.dip2px(getContext(), 20));
		linechart.setXArrowLength(DensityUtil.dip2px(getContext(), 20));
		linechart.setDrawPath(true);
		linechart.setBarPaddingRight(1);
		linechart.setBarPaddingLeft(0);
		linechart.setLabelFontSize(12);
		linechart.setYlabelGap(DensityUtil.dip2px(getContext(), 2));
		linechart.setXLabelPosGap(DensityUtil.dip2px(getContext(), 6));
		linechart.setXLabelNegGap(DensityUtil.dip2px(getContext(), 4));
		linechart.setLabelFontColor(getResources()
				.getColor(R.color.da_chart_black));
		linechart.setBarSelected(true);
		linechart.setOnBarSelectedListener(null);

		linechart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A type outside the four tabs makes a tap do nothing.
				switch (type) {
				case DAFragment.TAB_SUM:
					jumpToSum();
					break;
				case DAFragment.TAB_PROFIT:
					jumpToProfit();
					break;
				case DAFragment.TAB_EXPECT:
					jumpToExpect();
					break;
				case DAFragment.TAB_POINT:
					jumpToPoint();
					break;
				}
			}
		});

		valueTV = (TextView) v.findViewById(R.id.value_tv);

		// swipelayout
		final SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) v
				.findViewById(R.id.swipeLayout);
		swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light);

		swipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
		swipeLayout
				.setProgressBackgroundColorSchemeResource(R.color.transparent);
		swipeLayout.setProgressViewEndTarget(true, 100);
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The network request starts only while the layout reports it is refreshing.
				if (!swipeLayout.isRefreshing()) {
					return;
				}
				new AsyncWeakTask<Object, Integer, Object>() {

					@Override
					protected Object doInBackgroundImpl(Object... args)
							throws Exception {
						String action = "";
						// Each type maps to its own server endpoint; an unknown type leaves the
						// action empty.
						switch (type) {
						case DAFragment.TAB_SUM:
							action = "http://www.app-server.example/app/getLast7DaysDeposit";
							break;
						case DAFragment.TAB_PROFIT:
							action = "http://www.app-server.example/app/getLast7DaysBenifit";
							break;
						case DAFragment.TAB_EXPECT:
							action = "http://www.app-server.example/app/getNext7DaysGameBenifit";
							break;
						case DAFragment.TAB_POINT:
							action = "http://www.app-server.example/app/getLast7DaysCredit";
							break;

						}

						List<Transaction> transactions = null;
						String result = BaseNetController.request(action,
								"GET", null, null);
						JSONObject jsonObject = new JSONObject(result);
						String resCode = JsonUtils.getString(jsonObject,
								"resCode");
						// Only a resCode of "1" with a data object yields a list; any other
						// response returns null.
						if ("1".equals(resCode)) {
							JSONObject dataJson = JsonUtils.getJSONObject(jsonObject, "data");
							if (dataJson != null) {
								transactions = new ArrayList<Transaction>();
								// Every key of the data object becomes one transaction, with the
								// key as its name (later split by onRefresh) and the key's numeric
								// value as its amount.
								Iterator<String> iter = dataJson.keys();
								while (iter.hasNext()) {
									String key = iter.next();
									double value = JsonUtils.getDouble(dataJson,
											key);
									Transaction t = new Transaction(value, key,
											null, 0);
									transactions.add(t);
								}

							}
						}

						return transactions;
					}

					@Override
					protected void onPostExecute(Object[] objs, Object result) {
						// The spinner is stopped first so it ends whether or not the request
						// returned data.
						swipeLayout.setRefreshing(false);
						// A null result leaves data unchanged; a non-null result replaces data,
						// and the chart is redrawn only when the new list has entries.
						if (result != null) {
							List<Transaction> transactions = (List<Transaction>) result;
							LineChartFragment.this.data.clear();
							if (transactions != null && !transactions.isEmpty()) {
								LineChartFragment.this.data.addAll(transactions);
								LineChartFragment.this.onRefresh();
							}

						}
					}
				}.execute("");
			}
		});
	}

	/**
	 * Each jump method starts its activity with no extras, so the detail screen loads its own
	 * data.
	 */
	private void jumpToExpect() {
		Intent i = new Intent(getActivity(), DAExpectActivity.class);
		startActivity(i);
	}

	private void jumpToSum() {
		Intent i = new Intent(getActivity(), DASumActivity.class);
		startActivity(i);
	}

	private void jumpToProfit() {
		Intent i = new Intent(getActivity(), DAProfitActivity.class);
		startActivity(i);
	}

	private void jumpToPoint() {
		Intent i = new Intent(getActivity(), DAPointActivity.class);
		startActivity(i);
	}

}
