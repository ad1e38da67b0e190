/*
 * Shows the sign-in benefit tiers fetched by SignBenifitLoader as two parallel lists: one of asset
 * ranges and one of the benefit for each range. BaseLoadActivity runs the loader and then calls
 * onCreateResult, which stores the data and inflates the layout. initView then turns each tier
 * into a range label and a benefit text in the same order and binds both lists. Row n of one list
 * therefore matches row n of the other.
 */
package com.norralin.wowpower.view.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.SignBenifitLoader;
import com.norralin.wowpower.model.BenefitBean;
import com.norralin.wowpower.view.adapterview.TotalAssetsAdapter;
import com.norralin.wowpower.view.customview.ListViewForScrollView;
import com.norralin.wowpower.view.customview.MyScrollView;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到有礼列表 activity
 */
public class SignRewardInstructionsActivity extends
		BaseLoadActivity<BenefitBean> implements View.OnClickListener {
	private ListViewForScrollView totalAssetsListView;
	private TotalAssetsAdapter totalAssetsAdapter;
	private ListViewForScrollView signRewardListView;
	private TotalAssetsAdapter signRewardAdapter;
	private List<String> assetsList = null;
	private List<String> signRewardList;
	private ImageView backImageView;

	private Context mContext;
	private MyScrollView myScrollView;

	private BenefitBean benefitBean = null;

	/**
	 * This must run after benefitBean and mContext are set. With null data both lists stay empty
	 * but are still bound.
	 */
	private void initView(View view) {
		assetsList = new ArrayList<String>();
		signRewardList = new ArrayList<String>();
		if (null != benefitBean) {
			for (int i = 0; i < benefitBean.getBenefits().size(); i++) {
				BenefitBean.Benefit benefit = benefitBean.getBenefits().get(i);

				// Amounts are divided by 10000, and the double prints with a decimal point. For
				// example, a first tier with assetEnd "50000" reads 总资产≤5.0万纳币. A non-numeric
				// amount throws NumberFormatException out of onCreateResult.
				if (i == 0) {
					assetsList
							.add("总资产≤"
									+ Double.parseDouble(benefit.getAssetEnd())
									/ 10000 + "万纳币");
				} else if (i == benefitBean.getBenefits().size() - 1) {
					// The last tier uses the previous tier's assetEnd as its lower bound and has
					// no upper bound. With a single tier, the i == 0 branch wins and this one
					// never runs.
					assetsList
							.add("总资产>"
									+ Double.parseDouble(benefitBean
											.getBenefits().get(i - 1)
											.getAssetEnd()) / 10000 + "万纳币");
				} else {
					// For a middle tier, assetBegin "50000" and assetEnd "200000" give
					// 5.0万纳币<总资产≤20.0万纳币.
					assetsList.add(
							Double.parseDouble(benefit.getAssetBegin()) / 10000
									+ "万纳币" + "<" + "总资产≤"
									+ Double.parseDouble(benefit.getAssetEnd())
									/ 10000 + "万纳币");
				}
				signRewardList.add(benefit.getBenefit());
			}
		}
		totalAssetsAdapter = new TotalAssetsAdapter(mContext, assetsList, 1);
		totalAssetsListView = (ListViewForScrollView) view
				.findViewById(R.id.lv_total_assets);

		totalAssetsListView.setAdapter(totalAssetsAdapter);

		signRewardListView = (ListViewForScrollView) view
				.findViewById(R.id.lv_sign_reward);

		signRewardAdapter = new TotalAssetsAdapter(mContext, signRewardList, 2);

		signRewardListView.setAdapter(signRewardAdapter);

		myScrollView = (MyScrollView) view.findViewById(R.id.sv_content);
		myScrollView.smoothScrollTo(0, 0);
		backImageView = (ImageView) view.findViewById(R.id.iv_back);
		backImageView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected BaseTaskLoader<BenefitBean> onCreateLoader() {
		return new SignBenifitLoader(getApplicationContext());
	}

	@Override
	protected View onCreateResult(BaseTaskLoader<BenefitBean> loader,
			BenefitBean data) {
		this.benefitBean = data;
		// This must be set before initView, which passes it to both adapters.
		mContext = this;
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.activity_sign_reward, null);
		initView(view);
		return view;
	}
}
