/*
 * Builds a personal summary screen: a loader fetches a PersonalTotal, and onCreateResult turns it
 * into the view, copying the wallet amount and game deposit into static BaseNetController fields
 * along the way. Three amount labels show either the real value or a hidden placeholder, depending
 * on whether BaseNetController.COUNT is even or odd. A local broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, re-applies that rule to the stored Personal whenever
 * ACTION_PERSONAL_STATE_CHANGED arrives. A two-page pager with a page indicator sits at the top,
 * and several rows open other screens, a web page or another app.
 */
package com.norralin.wowpower.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.loader.PersonalLoader;
import com.norralin.wowpower.model.Action;
import com.norralin.wowpower.model.Personal;
import com.norralin.wowpower.model.PersonalTotal;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;

import java.util.ArrayList;
import java.util.List;

public class PersonalFragment extends BaseLoaderFragment<PersonalTotal> {

    /**
     * Last loaded Personal, kept so the broadcast receiver can redraw the amounts; it stays null
     * until the first onCreateResult, and the receiver returns early while it is null.
     */
    private Personal mPersonal;

    private ViewPager mViewPager;

    private LocalBroadcastManager mLocalBroadcastManager;

    private BroadcastReceiver mBroadcastReceiver;

    /**
     * Both the filter in onCreate and the receiver's own check match this action, so only
     * broadcasts carrying exactly this string redraw the amounts.
     */
    public static final String ACTION_PERSONAL_STATE_CHANGED = "android.intent.action.PERSONAL_STATE_CHANGED";

    /**
     * Assigned in onCreateResult and rewritten by the receiver; together with mTvTask and mTvSign
     * these are the only views the receiver touches.
     */
    private TextView mTvInvest;

    private TextView mTvTask;

    private TextView mTvSign;

    @Override
    protected BaseTaskLoader<PersonalTotal> onCreateLoader() {
        // The PersonalLoader result is handed to onCreateResult.
        return new PersonalLoader(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate rather than with the view, so a state-change broadcast is handled
        // for the fragment's whole life, including while its view is rebuilt.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PERSONAL_STATE_CHANGED);
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(ACTION_PERSONAL_STATE_CHANGED.equals(intent.getAction())) {
                    if (mPersonal == null) {
                        return;
                    }
                    // 总资产隐藏
                    if (BaseNetController.COUNT % 2 == 0) {
                        mTvInvest.setText(mPersonal.getGameDeposit()
                                + getString(R.string.personal_unit));
                    } else {
                        mTvInvest.setText(getString(R.string.personal_hide)
                                + getString(R.string.personal_unit));
                    }
                    if (BaseNetController.COUNT % 2 == 0) {
                        mTvTask.setText(mPersonal.getDealDetailAmount()
                                + getString(R.string.personal_unit));
                    } else {
                        mTvTask.setText(getString(R.string.personal_hide)
                                + getString(R.string.personal_unit));
                    }
                    if (BaseNetController.COUNT % 2 == 0) {
                        mTvSign.setText(mPersonal.getSignTotal()
                                + getString(R.string.personal_unit));
                    } else {
                        mTvSign.setText(getString(R.string.personal_hide)
                                + getString(R.string.personal_unit));
                    }
                }
            }
        };
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    @Override
    protected View onCreateResult(BaseTaskLoader<PersonalTotal> loader, PersonalTotal data) {

        // Publishes the wallet amount in a static field before anything else reads the data.
        BaseNetController.ACCOUNT_BALANCE = data.getPersonal().getWalletAmount();

        // Stored before any label is filled, so a broadcast arriving after this point can redraw
        // from the same data.
        mPersonal = data.getPersonal();

        // view经过加载个人信息访问服务然后进行个人页面提取
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_personal, null);

        mViewPager = (ViewPager) view.findViewById(R.id.vpPersonalLogin);
        Button mBtnSetting = (Button) view.findViewById(R.id.btnPersonalSetting);
        mBtnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Action action = new Action();
                action.setType("PersonalSettingFragment");
                // Opens the settings screen through the base class, identified by the type string
                // on the Action.
                startTitleFragment(action, R.string.personal_setting_title);
            }
        });
        final ImageView ivPoint = (ImageView) view.findViewById(R.id.ivPersonalTopPoint);

        final List<BaseFragment> frags = new ArrayList<BaseFragment>();
        // Always yields exactly two pages: index 0 gets the wallet amount, index 1 gets an Action
        // carrying the current level, next level and the credits needed for the next level.
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                PersonalTopFirstFragment first = new PersonalTopFirstFragment();
                first.setSerializable(mPersonal.getWalletAmount());
                frags.add(first);
            } else if (i == 1) {
                PersonalTopSecondFragment second = new PersonalTopSecondFragment();
                Action action = new Action();
                action.setLevel(mPersonal.getLevel());
                action.setNextLevel(mPersonal.getNextlevel());
                action.setIntegral(mPersonal.getNextLevelCredits());
                second.setSerializable(action);
                frags.add(second);
            }
        }

        // Pages an earlier view left in the child fragment manager (a recreated screen brings
        // them back) would be found by tag and kept in place of these, with their old data and
        // no place in this pager, so they are removed first.
        FragmentManager childManager = getChildFragmentManager();
        if (childManager.getFragments() != null) {
            FragmentTransaction removeOld = childManager.beginTransaction();
            for (Fragment old : childManager.getFragments()) {
                if (old != null) {
                    removeOld.remove(old);
                }
            }
            removeOld.commitAllowingStateLoss();
            childManager.executePendingTransactions();
        }

        // The adapter serves the two prepared fragments by position; its size equals the list
        // size, so the indicator only ever needs the cases 0 and 1.
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int arg0) {
                return frags.get(arg0);
            }

            @Override
            public int getCount() {
                return frags.size();
            }

        });

        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Swaps the indicator image to match the selected page; any other index would
                // leave the image unchanged.
                if (arg0 == 0) {
                    ivPoint.setImageResource(R.drawable.personal_num1);
                } else if (arg0 == 1) {
                    ivPoint.setImageResource(R.drawable.personal_num2);
                }
            }
        };
        mViewPager.addOnPageChangeListener(listener);

        mTvInvest = (TextView) view.findViewById(R.id.tvPersonalInvestSecond);
        // Stored statically alongside the displayed value.
        BaseNetController.GameDeposit = mPersonal.getGameDeposit();
        // 总资产隐藏
        if (BaseNetController.COUNT % 2 == 0) {
            mTvInvest.setText(mPersonal.getGameDeposit()
                    + getString(R.string.personal_unit));
        } else {
            mTvInvest.setText(getString(R.string.personal_hide)
                    + getString(R.string.personal_unit));
        }

        mTvTask = (TextView) view.findViewById(R.id.tvPersonalTaskSecond);
        // Deal detail amount, shown or hidden by COUNT parity like the other two amounts.
        if (BaseNetController.COUNT % 2 == 0) {
            mTvTask.setText(mPersonal.getDealDetailAmount()
                    + getString(R.string.personal_unit));
        } else {
            mTvTask.setText(getString(R.string.personal_hide)
                    + getString(R.string.personal_unit));
        }

        mTvSign = (TextView) view.findViewById(R.id.tvPersonalSignSecond);
        if (BaseNetController.COUNT % 2 == 0) {
            mTvSign.setText(mPersonal.getSignTotal()
                    + getString(R.string.personal_unit));
        } else {
            mTvSign.setText(getString(R.string.personal_hide)
                    + getString(R.string.personal_unit));
        }

        TextView mTvVipInfo = (TextView) view.findViewById(R.id.tvPersonalVipInfo);
        TextView mTvVipAction = (TextView) view.findViewById(R.id.tvPersonalVipAction);
        TextView mTvVipSecondAction = (TextView) view.findViewById(R.id.tvPersonalVipSecondAction);
        LinearLayout llVip = (LinearLayout) view.findViewById(R.id.llPersonalVip);
        // The VIP tag picks the text: "0" fills the package template with the no-VIP string and
        // hides the second action; "1" fills it with the VIP content and the remaining times. Any
        // other value leaves the layout's own texts in place.
        if ("0".equals(mPersonal.getVipTag())) {
            mTvVipInfo.setText(getString(R.string.personal_vip_package).replace(
                    "{0}", getString(R.string.personal_vip_no)));
            mTvVipAction.setText(R.string.personal_vip_no_go);
            mTvVipSecondAction.setVisibility(View.GONE);
        } else if ("1".equals(mPersonal.getVipTag())) {
            mTvVipInfo.setText(getString(R.string.personal_vip_package).replace(
                    "{0}", mPersonal.getVipContent()));
            mTvVipAction.setText(getString(R.string.personal_vip_remain_times)
                    .replace("{0}", mPersonal.getVipRest()));
            // The finished notice appears only when the remaining count is exactly the string "0",
            // for example after the last use; any other value hides it.
            if ("0".equals(mPersonal.getVipRest())) {
                mTvVipSecondAction.setVisibility(View.VISIBLE);
                mTvVipSecondAction.setText(R.string.personal_vip_finish);
            } else {
                mTvVipSecondAction.setVisibility(View.GONE);
            }
        }
        llVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        	    // Opens the VIP page in whatever app handles a plain ACTION_VIEW on this URI.
        	    Uri uri=Uri.parse("http://www.vendor.example/vip_index.html");  
    	        Intent it=new Intent(Intent.ACTION_VIEW,uri);  
    	        startActivity(it);
            }
        });

        TextView mTvTasking = (TextView) view.findViewById(R.id.tvPersonalTaskInfo);
        // The template's "{0}" is replaced by the in-progress count.
        mTvTasking.setText(getString(R.string.personal_tasking).replace(
                "{0}", mPersonal.getIngnum()));

        TextView mTvProject = (TextView) view
                .findViewById(R.id.tvPersonalTaskSecondAction);
        mTvProject.setText(mPersonal.getGameBenefit()
                + getString(R.string.personal_unit));

        TextView mTvIntegral = (TextView) view
                .findViewById(R.id.tvPersonalIntegralFirstAction);
        mTvIntegral.setText(mPersonal.getCredits()
                + getString(R.string.personal_integral));
        LinearLayout llIntegral = (LinearLayout) view
                .findViewById(R.id.llPersonalIntegral);
        llIntegral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the package named here is installed, its launch intent starts it;
                // getLaunchIntentForPackage returns null otherwise, and the download page is
                // opened in a browser instead.
                Intent intent = getActivity().getPackageManager()
                        .getLaunchIntentForPackage("com.norralin.mall");
                if (null != intent) {
                    startActivity(intent);
                } else {
                	Uri uri=Uri.parse("http://mall.vendor.example/open/download/apk?logType=WEB&appType=BUYER&clientType=1");  
            	    Intent it=new Intent(Intent.ACTION_VIEW,uri);  
            	    startActivity(it);
                }
            }
        });
        TextView tvActivities = (TextView) view.findViewById(R.id.tvPersonalActivityInfo);
        // With no activity data the label keeps its layout text rather than filling the template.
        if (data.getActivities() != null) {
            tvActivities.setText(getString(R.string.personal_lastest_activity).replace("{0}", data.getActivities().getName()));
        }
        LinearLayout llActivities = (LinearLayout) view
                .findViewById(R.id.llPersonalActivity);
        llActivities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Action action = new Action();
                action.setType("ActivitiesListFragment");
                startTitleFragment(action, R.string.personal_activities_title);
            }
        });

        // Fills the parent in both directions, since the no-parent inflate gave the view no params
        // of its own.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return view;
    }

    @Override
    protected String getRefreshType() {
        // Names this fragment for the base class's refresh handling.
        return "PersonalFragment";
    }

    @Override
    public void onDestroy() {
        // The receiver is nulled after unregistering, so a second pass through this method skips
        // the unregister call.
        super.onDestroy();

        if (mLocalBroadcastManager != null && mBroadcastReceiver != null) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;

        }
    }
}
