/*
 * Builds a three-tab page of hot task carousels: a row of tab labels above a TabPager whose pages
 * are TaskHotListChildFrament instances, plus a button that opens TaskAllListActivity. Tab i and
 * page i share an index, so a label click moves the pager to it and onTabSelected restyles labels
 * by that same index. The start tab is read from saved state under "Flip", then from the launching
 * intent's "index" extra, which replaces it whenever an intent is present.
 */
package com.norralin.wowpower.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.model.Action;
import com.norralin.wowpower.view.activity.taskmall.TaskAllListActivity;
import com.wowpower.tools.view.customview.TabPager;

import java.util.ArrayList;
import java.util.List;

public class TaskHotListFragment extends BaseFragment {
    /** tab布局排列顺序*/
    private static final int[] MY_ORDER_TITLES = new int[]
            {R.string.task_jinxuan, R.string.task_recom, R.string.task_hot};
    public Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getRefreshType() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_task_hot, null);

        
        rootView.findViewById(R.id.btn_all).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().startActivity(new Intent(getActivity(), TaskAllListActivity.class));
			}
		});

        final TabPager viewPager = (TabPager) rootView.findViewById(R.id.vpMyOrder);
        final LinearLayout llTop = (LinearLayout)rootView.findViewById(R.id.llMyOrder);
        final List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
        int defaultTextSize = getResources()
                .getDimensionPixelSize(R.dimen.second_tab_text_selected_height);
        int selectedTextSize = getResources()
                .getDimensionPixelSize(R.dimen.second_tab_text_selected_height);
        
        for (int i = 0; i < MY_ORDER_TITLES.length; i++) {
            // A final copy of i, so each click listener keeps its own tab index.
            final int screen = i;
            RelativeLayout rlTab = (RelativeLayout) inflater.inflate(R.layout.hot_task_tab, null);
            TextView tv = (TextView) rlTab.findViewById(R.id.tvMyOrderTab);
            tv.setText(getActivity().getResources().getString(MY_ORDER_TITLES[i]));
            // The size came from getDimensionPixelSize, so it is applied as pixels to avoid
            // scaling it a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // With weight 1 on every tab, the tabs share the row's leftover width equally.
            params.weight = 1;

            llTop.addView(rlTab, params);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(screen);
                }
            });

            TaskHotListChildFrament listFragment = new TaskHotListChildFrament();
            Action action = new Action();
            // The tab index becomes the page's category type, e.g. the third tab loads type "2".
            action.setType(String.valueOf(i));
            listFragment.setSerializable(action);
            fragmentList.add(listFragment);
        }
        // The child fragment manager, because the pages are nested inside this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return fragmentList != null ?
                        fragmentList.size() : 0;
            }

            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }
        });
        TabPager.OnTabChangeListener listener = new TabPager.OnTabChangeListener() {

            @Override
            public void onTabSelected(final int arg0) {

                // Shows the underline and white text only on the chosen tab and resets every other
                // tab to black with no line.
                int size = llTop.getChildCount();
                for (int i = 0; i < size; i++) {
                    RelativeLayout rl = (RelativeLayout) llTop.getChildAt(i);
                    TextView tv = (TextView) rl.findViewById(R.id.tvMyOrderTab);
                    ImageView line = (ImageView) rl.findViewById(R.id.lineMyOrderTab);
                    if (i == arg0) {
                        line.setVisibility(View.VISIBLE);
                        tv.setTextColor(getActivity().getResources().getColor(R.color.hot_task_white));
                    } else {
                        line.setVisibility(View.GONE);
                        tv.setTextColor(getActivity().getResources().getColor(R.color.hot_task_black));
                    }
                }
            }
        };
        viewPager.setOnTabChangeListener(listener);
        int index = 0;
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("Flip", 0);
        }
        // For index 0 the first tab is styled by calling the listener directly rather than by
        // moving the pager, and only when pages exist.
        if (index == 0) {
            if (fragmentList.size() > 0) {
                listener.onTabSelected(0);
            }
        } else {
            viewPager.setCurrentItem(index);
        }

        // When an intent is present its "index" extra, defaulting to 0, overrides the saved index.
        Intent data = getActivity().getIntent();
        if (data != null) {
            index = data.getIntExtra("index", 0);
            viewPager.setCurrentItem(index);
        }

        return rootView;
    }
}
