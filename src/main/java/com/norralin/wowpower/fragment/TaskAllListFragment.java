/*
 * Shows a paged task list from a TaskAllListLoader inside a pull-to-refresh list, and swaps in an
 * empty-result background whenever no items arrive. onCreateLoader builds the loader from the
 * shared filter model and the fragment's Action. onCreateResult inflates the list, wires the pull
 * header and the bottom "loading more" footer, and binds the first data. Pulling calls
 * forceRefresh and reaching the end calls forcePageLoad; onUpdateResult and onUpdateFailed use
 * their refresh flag to either reset the header or update the footer. mCurrentStatus is shared
 * between the pull callbacks and rotateArrow, which picks the arrow's turn from it.
 */
package com.norralin.wowpower.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norralin.wowpower.R;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.loader.TaskAllListLoader;
import com.norralin.wowpower.model.Action;
import com.norralin.wowpower.model.TaskFiltConditionModel;
import com.norralin.wowpower.view.customview.listanmationl.SwingRightInAnimationAdapter;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;
import com.wowpower.tools.view.adapterview.BaseTaskPageLoader;
import com.wowpower.tools.view.adapterview.DataHolder;
import com.wowpower.tools.view.adapterview.GenericAdapter;
import com.wowpower.tools.view.customview.ToastManager;
import com.wowpower.tools.view.pulltorefresh.OnPullListener;
import com.wowpower.tools.view.pulltorefresh.PullListView;

import java.util.List;

public class TaskAllListFragment extends BaseLoaderFragment<List<DataHolder>> {

    private PullListView mPullListView;
    /**
     * Holds the data; the list is given an animation wrapper around this adapter, so every data
     * change goes through this field.
     */
    private GenericAdapter mAdapter;
    private ImageView mArrow;
    private ProgressBar mProgressBar;
    private TextView mDescription;
    /**
     * Background shown in place of the list whenever the latest data is empty; toggled only by
     * isNoSearch.
     */
    private RelativeLayout no_search_bg;
    /** 下拉刷新状态：初始（INIT） */
    public static final int STATUS_PULL_TO_REFRESH = 0;
    /** 下拉刷新状态：可释放刷新 */
    public static final int STATUS_RELEASE_TO_REFRESH = 1;
    /** 下拉刷新状态：正在加载数据 */
    public static final int STATUS_REFRESHING = 2;
    /** 下拉刷新状态：刷新完成 */
    public static final int STATUS_REFRESH_FINISHED = 3;
    /** 当前刷新状态 */
    private int mCurrentStatus = STATUS_REFRESH_FINISHED;
    /** 上拉加载更多模板*/
    private LinearLayout mLoading;
    /** 上拉加载更多的"加载中"模板*/
    private LinearLayout mLlpreLoading;
    /** 上拉加载更多的"加载失败"模板*/
    private LinearLayout mLlLoadingFailed;

    @Override
    protected BaseTaskLoader<List<DataHolder>> onCreateLoader() {
        // The filter conditions come from a static field shared through BaseNetController; the
        // reference is taken once here, when the loader is built.
        TaskFiltConditionModel taskFiltConditionModel = BaseNetController.taskFiltConditionModel;
        // The serialized argument must be a non-null Action, or action.getType() below throws; its
        // type and sort order choose which tasks are loaded.
        Action action = (Action) getSerializable();
		return new TaskAllListLoader(getActivity(),
				15, action.getType(),
				taskFiltConditionModel, action.getSortseq(),getActivity());
    }

    @Override
    protected View onCreateResult(final BaseTaskLoader<List<DataHolder>> loader, List<DataHolder> data) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.fragment_task_all_list, null);

        mPullListView = (PullListView) view.findViewById(R.id.task_all_list);
        no_search_bg = (RelativeLayout)view.findViewById(R.id.no_search_bg);
        // Runs as soon as the list and background are found, so the first bind already shows the
        // right one; data must not be null because isNoSearch calls size() on it.
        isNoSearch(data);
        //*******************获取下拉控件中子控件间对象******************
        LinearLayout header = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pull_to_refresh, null, true);

        mProgressBar = (ProgressBar)header.findViewById(R.id.progress_bar);
        mArrow = (ImageView)header.findViewById(R.id.arrow);
        mDescription = (TextView)header.findViewById(R.id.description);
        // The header row gets a fixed height from pull_list_view_height and the full list width.
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources()
                        .getDimensionPixelSize(R.dimen.pull_list_view_height)));
        //**********************控件列表添加一行*******************
        mPullListView.addPullView(header);
        //*******************设置拉动效果********************
        mPullListView.setOffsetRadio(1.2f);
        //**********************加载对应详情监听事件**************
        mPullListView.setOnPullListener(new OnPullListener() {
            /**
             * @param pullView 下拉列表
             * @param percentage 下拉列表被拉出来的百分比
             * @param available 可用的
             */
            @Override
            public void onScroll(View pullView, float percentage, boolean available) {

            }

            @Override
            public void onRefreshing(View pullView) {
                // Hides the arrow and clears its animation, since setFillAfter in rotateArrow
                // would keep it turned. Then asks the loader for fresh data; the header is reset
                // later in onUpdateResult or onUpdateFailed when refresh is true.
                mCurrentStatus = STATUS_REFRESHING;
                mDescription.setText(getResources().getString(R.string.refreshing));
                mProgressBar.setVisibility(View.VISIBLE);
                mArrow.clearAnimation();
                mArrow.setVisibility(View.GONE);
                loader.forceRefresh();
            }

            @Override
            public void onReady(View pullView) {
                // Release status makes rotateArrow turn the arrow from 0 to 180 degrees.
                mCurrentStatus = STATUS_RELEASE_TO_REFRESH;
                mDescription.setText(getResources().getString(R.string.release_to_refresh));
                mArrow.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                rotateArrow();
            }

            @Override
            public void onCanceled(View pullView) {
            }

            @Override
            public void onBeginPull(View pullView, boolean left) {
                // Pull status makes rotateArrow turn the arrow from 180 back to 360 degrees.
                mCurrentStatus = STATUS_PULL_TO_REFRESH;
                mDescription.setText(getResources().getString(R.string.pull_to_refresh));
                mArrow.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                rotateArrow();
            }
        });
        //**************************root 节点是listview******************
        mAdapter = new GenericAdapter(getActivity());
        mAdapter.setDataHolders(data);
        // A throwaway footer is present when setAdapter runs and is removed right after. A
        // ListView only wraps its adapter for footers if one exists at that moment on older
        // platform versions, and the wrapper lets mLoading be added and removed later.
        View temView = new View(getActivity());
        mPullListView.addFooterView(temView);
        SwingRightInAnimationAdapter animationAdapter = new SwingRightInAnimationAdapter(mAdapter);
        animationAdapter.setAbsListView(mPullListView);
        mPullListView.setAdapter(animationAdapter);
        mPullListView.removeFooterView(temView);
        mLoading = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.generic_loading, null);
        mLlpreLoading = (LinearLayout) mLoading.findViewById(R.id.llPreLoading);
        mLlLoadingFailed = (LinearLayout) mLoading.findViewById(R.id.llLoadingFailed);

        mLoading.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                LayoutInflater.from(getActivity()).getContext().getResources()
                        .getDimensionPixelSize(R.dimen.generic_lazyloading_height)));
        // The footer is added only while pages remain; if the first load already returned
        // everything, no loading row appears.
        if (!((BaseTaskPageLoader) loader).isLoadedAll()) {
            // Null data and isSelectable false keep the footer row from being clicked or selected
            // as a list item.
            mPullListView.addFooterView(mLoading, null, false);
            mLoading.setVisibility(View.VISIBLE);
            mLlpreLoading.setVisibility(View.VISIBLE);
            mLlLoadingFailed.setVisibility(View.GONE);
        }
        // 上拉加载更多监听事件
        BaseTaskPageLoader.bindPageLoading(mPullListView, new BaseTaskPageLoader.OnPageLoading() {
            @Override
            public void onPageLoading(AdapterView<? extends Adapter> adapterView) {
                TaskAllListLoader pageLoader = (TaskAllListLoader) loader;
                // Ignores scroll-to-end while a page is already loading or after the last page, so
                // one page is never requested twice.
                if (pageLoader.isLoading() || pageLoader.isLoadedAll()) {
                    return;
                }
                // After a failed page, scrolling does not retry; the only retry is the click on
                // the failed text set up in onUpdateFailed.
                boolean isPageFailed = pageLoader.isPageException();
                if (!isPageFailed) {
                    // 正常情况下，强制分页加载数据。onUpdateResult()结束后会刷新底部显示模板
                    pageLoader.forcePageLoad();
                }
            }
        }, 0);

        return view;
    }

    @Override
    protected String getRefreshType() {
        return "TASK_ALL_REFRESH";
    }

    /**
     * 当松手或手指离开屏幕时图片动画
     * */
    private void rotateArrow() {
        // Turns around the arrow's centre, e.g. a 40×40 pixel arrow pivots at (20, 20).
        float pivotX = mArrow.getWidth() / 2f;
        float pivotY = mArrow.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 0f;
        // 状态为准备下拉刷新
        if (mCurrentStatus == STATUS_PULL_TO_REFRESH) {
            fromDegrees = 180f;
            toDegrees = 360f;
        }
        // 状态为松手刷新
        else if (mCurrentStatus == STATUS_RELEASE_TO_REFRESH) {
            fromDegrees = 0f;
            toDegrees = 180f;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(100);
        // Keeps the arrow at its final angle after the 100 ms animation ends.
        animation.setFillAfter(true);
        mArrow.startAnimation(animation);
    }

    @Override
    protected void onUpdateResult(BaseTaskLoader<List<DataHolder>> loader,
                                  List<DataHolder> data, boolean refresh) {
        super.onUpdateResult(loader, data, refresh);
        isNoSearch(data);
        // A pull refresh resets the status and header and replaces the data; a page load instead
        // replaces the data and adjusts the footer.
        if (refresh) {
            mCurrentStatus = STATUS_REFRESH_FINISHED;
            mPullListView.setRefreshing(false);
            mAdapter.setDataHolders(data);
        } else {
            // 绑定最新的数据
            mAdapter.setDataHolders(data);
            // With more pages left, a non-zero footer count means mLoading is still attached,
            // because it is the only footer kept after setup. In that case it is switched back to
            // "loading"; otherwise it is added again.
            if (((BaseTaskPageLoader) loader).isLoadedAll()) {
                // 数据加载完毕，不需要再绑定底部View
                mPullListView.removeFooterView(mLoading);
            } else {
                // 判断是否已经绑定底部view
                if (mPullListView.getFooterViewsCount() != 0) {
                    // 已绑定，显示"加载中"
                    mLoading.setVisibility(View.VISIBLE);
                    mLlpreLoading.setVisibility(View.VISIBLE);
                    mLlLoadingFailed.setVisibility(View.GONE);
                } else {
                    // 未绑定，添加底部view
                    mPullListView.addFooterView(mLoading, null, false);
                }
            }
        }
    }

    @Override
    protected void onUpdateFailed(final BaseTaskLoader<List<DataHolder>> loader,
                                  Exception e, boolean refresh) {
        super.onUpdateFailed(loader, e, refresh);
        // A failed refresh only closes the header and shows a toast; the list keeps its old data.
        if (refresh) {
            mCurrentStatus = STATUS_REFRESH_FINISHED;
            mPullListView.setRefreshing(false);
            ToastManager.showLong(getActivity(), R.string.pull_refresh_failed);
        } else {
            // A failed page swaps the footer to its "failed" template.
            mLoading.setVisibility(View.VISIBLE);
            mLlpreLoading.setVisibility(View.GONE);
            mLlLoadingFailed.setVisibility(View.VISIBLE);
            TextView textView = (TextView)mLlLoadingFailed.findViewById(R.id.tvLoadingFailed);
            // Each failure sets a new listener that replaces the old one; a click retries with
            // forcePageLoad, and onUpdateResult puts the footer back to "loading" when more pages
            // remain.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TaskAllListLoader) loader).forcePageLoad();
                }
            });
        }
    }
    /**
     * Non-empty data shows the list and hides the background, while an empty list does the
     * opposite. The list must not be null.
     */
    private void isNoSearch(List<DataHolder> list) {
        if (list.size() > 0) {
            no_search_bg.setVisibility(View.GONE);
            mPullListView.setVisibility(View.VISIBLE);
        } else {
            no_search_bg.setVisibility(View.VISIBLE);
            mPullListView.setVisibility(View.GONE);
        }
    }
}
