/*
 * Shows one paginated, pull-to-refresh list of account records: transactions, points, profits,
 * expected profits or tasks. The int type is set with setType or restored from saved state, and it
 * picks which loader onCreateLoader builds. onCreateResult takes that loader and its first data,
 * inflates the layout and wires the list, header and load-more footer. onUpdateResult and
 * onUpdateFailed then apply later refresh and page results to the shared data list and footer. The
 * adapter picks a row layout by each item's runtime class, so the same code serves every tab.
 */
package com.norralin.wowpower.view.activity.data;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norralin.wowpower.R;
import com.norralin.wowpower.Utilities;
import com.norralin.wowpower.fragment.BaseLoaderFragment;
import com.norralin.wowpower.loader.DADoingTaskDetailLoader;
import com.norralin.wowpower.loader.DAExpectDetailLoader;
import com.norralin.wowpower.loader.DAFinishedTaskDetailLoader;
import com.norralin.wowpower.loader.DAPointGetDetailLoader;
import com.norralin.wowpower.loader.DAPointUseDetailLoader;
import com.norralin.wowpower.loader.DAProfitDetailLoader;
import com.norralin.wowpower.loader.DAQiandaoDetailLoader;
import com.norralin.wowpower.loader.DARechargeLoader;
import com.norralin.wowpower.loader.DATransactionDetailLoader;
import com.norralin.wowpower.loader.DAWithdrawLoader;
import com.norralin.wowpower.model.ExpectProfit;
import com.norralin.wowpower.model.Point;
import com.norralin.wowpower.model.Profit;
import com.norralin.wowpower.model.Task;
import com.norralin.wowpower.model.Transaction;
import com.norralin.wowpower.model.TransactionFilter;
import com.norralin.wowpower.util.FormatUtils;
import com.norralin.wowpower.view.activity.taskmall.TaskDetailActivity;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;
import com.wowpower.tools.view.adapterview.BaseTaskPageLoader;
import com.wowpower.tools.view.customview.ToastManager;
import com.wowpower.tools.view.pulltorefresh.OnPullListener;
import com.wowpower.tools.view.pulltorefresh.PullListView;

import java.util.ArrayList;
import java.util.List;

public class DAListFragment extends BaseLoaderFragment<List<Object>> {

    /**
     * Holds one of the tab constants from DASumActivity, DAProfitActivity, DAExpectActivity or
     * DAPointActivity. It chooses the loader and, for the two point tabs, a different empty-list
     * message.
     */
    private int type;

    /**
     * Must be called before onCreateLoader runs; any value the switch there does not match makes
     * it throw IllegalArgumentException.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page the framework restores is built without setType, so its type comes back here.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same "type" key that onCreate reads back, so a restored fragment
        // rebuilds the same loader.
        outState.putInt("type", type);
    }

    /**
     * Passed only to the all-transactions loader and not written to the saved state.
     */
    private TransactionFilter filter;

    public void setFilter(TransactionFilter filter) {
        this.filter = filter;
    }

    /**
     * Root view inflated in onCreateResult; initView finds its children through it. The adapter's
     * getView declares its own local v, which hides this field there.
     */
    private View v;

    private PullListView mPullListView;
    private TextView mDescription;
    private ImageView mArrow;
    private ProgressBar mProgressBar;

    /**
     * Pull states kept in mCurrentStatus; rotateArrow reads the first two, and the other two leave
     * the arrow at zero degrees.
     */
    public static final int STATUS_PULL_TO_REFRESH = 0;
    public static final int STATUS_RELEASE_TO_REFRESH = 1;
    public static final int STATUS_REFRESHING = 2;
    public static final int STATUS_REFRESH_FINISHED = 3;

    /**
     * Starts as finished; the refresh branches of onUpdateResult and onUpdateFailed set it back to
     * this when a refresh ends.
     */
    private int mCurrentStatus = STATUS_REFRESH_FINISHED;
    
    /**
     * Load-more footer inflated from generic_loading. Its two child sections are toggled so that
     * either the loading part or the failed part shows.
     */
    private LinearLayout mLoading;
    private LinearLayout mLlpreLoading;
    private LinearLayout mLlLoadingFailed;
    
    /**
     * Empty-state panel and its text, shown only when a list of zero rows is present (not when the
     * list is null).
     */
    private LinearLayout mLlNoData;
    private TextView mTvNoData;
    
    /**
     * The adapter reads the data field on every call, so reassigning the field is picked up at the
     * next notifyDataSetChanged.
     */
    private BaseAdapter adapter;
    
    /**
     * Starts empty so the adapter never sees null; loader results only replace it when they hold
     * at least one row.
     */
    private List<Object> data = new ArrayList<Object>();
    
    /**
     * Set in onCreateResult and used later by the pull listener and the page-loading callback.
     * Those callbacks must not fire before onCreateResult has run.
     */
    private BaseTaskPageLoader<List<Object>> loader;

    /**
     * Circled image options with a default circle icon, used only for task images in the adapter.
     */
    private DisplayImageOptions mDisplayPersonalIconOptions = Utilities.createCircledDisplayImageOptions(
            R.drawable.default_icon_circle, true, true);
    
    @Override
    protected View onCreateResult(BaseTaskLoader<List<Object>> loader, List<Object> data) {
        // The cast holds because every branch of onCreateLoader builds a BaseTaskPageLoader.
        this.loader = (BaseTaskPageLoader<List<Object>>) loader;
        // Inflated with no parent, so the returned view carries no layout params from a root.
        v = LayoutInflater.from(getActivity()).inflate(R.layout.da_data_list, null, false);
        
        // A null or empty first result keeps the existing empty list, and initView then shows the
        // no-data panel.
        if (data != null && !data.isEmpty()) {
            this.data = data;
        }
        
        // initData does nothing; the data must already be set before initView runs, because
        // initView checks emptiness and asks the loader whether to add the footer.
        initData();
        initView();
        
        return v;
    }

    @Override
    protected BaseTaskLoader<List<Object>> onCreateLoader() {
        // Each loader gets the activity and the argument 10; only the all-transactions loader also
        // gets the filter.
        BaseTaskPageLoader<List<Object>> loader = null;
        switch (type) {
            case DASumActivity.TAB_SUM_ALL:
                loader = new DATransactionDetailLoader(getActivity(), 10, filter);
                break;
            case DASumActivity.TAB_SUM_RECHARGE:
                loader = new DARechargeLoader(getActivity(), 10);
                break;
            case DASumActivity.TAB_SUM_CASH:
                loader = new DAWithdrawLoader(getActivity(), 10);
                break;
            case DAProfitActivity.TAB_PROFIT_PROFIT:
                loader = new DAProfitDetailLoader(getActivity(), 10);
                break;
            case DAProfitActivity.TAB_PROFIT_TASK:
                loader = new DAFinishedTaskDetailLoader(getActivity(), 10);
                break;
            case DAProfitActivity.TAB_PROFIT_QIANDAO:
                loader = new DAQiandaoDetailLoader(getActivity(), 10);
                break;
            case DAExpectActivity.TAB_EXPECT_EXPECT:
                loader = new DAExpectDetailLoader(getActivity(), 10);
                break;
            case DAExpectActivity.TAB_EXPECT_TASK:
                loader = new DADoingTaskDetailLoader(getActivity(), 10);
                break;
            case DAPointActivity.TAB_POINT_GET:
                loader = new DAPointGetDetailLoader(getActivity(), 10);
                break;
            case DAPointActivity.TAB_POINT_USE:
                loader = new DAPointUseDetailLoader(getActivity(), 10);
                break;
            // Reached when setType was never called (type stays 0) and no tab constant equals 0,
            // or when type holds an unlisted value.
            default:
                throw new IllegalArgumentException("unknown type:" + type);
        }
        return loader;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onUpdateResult(BaseTaskLoader<List<Object>> loader, List<Object> data, boolean isRefresh) {
        // Refresh branch: ends the pull state first, then swaps in rows only when the result is
        // non-empty, so an empty refresh keeps whatever the list held.
        if (isRefresh) {
            mCurrentStatus = STATUS_REFRESH_FINISHED;
            mPullListView.setRefreshing(false);
            if (data != null && !data.isEmpty()) {
                this.data.clear();
                this.data = data;
                adapter.notifyDataSetChanged();
            }
            if (null != mLlNoData) {
                // Three cases: an empty list shows the panel, a non-empty list hides it, and a
                // null list also hides it.
                if (null != data && data.size() == 0) {
                    mLlNoData.setVisibility(View.VISIBLE);
                    // The two point tabs use the mall message; every other type uses the generic
                    // one.
                    if (DAPointActivity.TAB_POINT_GET != type && DAPointActivity.TAB_POINT_USE != type) {
                        mTvNoData.setText(R.string.da_no_data_message);
                    } else {
                        mTvNoData.setText(R.string.da_no_mall_message);
                    }
                } else {
                    mLlNoData.setVisibility(View.GONE);
                }
            }
        } else {
            // Page-load branch: a non-empty result replaces the whole row list rather than being
            // appended to it.
            if (data != null && !data.isEmpty()) {
                this.data.clear();
                this.data = data;
            }
            adapter.notifyDataSetChanged();
            // Footer upkeep. Once the loader reports all pages loaded, the footer is removed.
            // Otherwise, an existing footer is reset to its loading state, and a missing one is
            // added back as not selectable.
            if (((BaseTaskPageLoader<?>) loader).isLoadedAll()) {
                mPullListView.removeFooterView(mLoading);
            } else {
                // Any footer found here is mLoading, because the placeholder footer from initView
                // was removed straight after setAdapter.
                if (mPullListView.getFooterViewsCount() != 0) {
                    mLoading.setVisibility(View.VISIBLE);
                    mLlpreLoading.setVisibility(View.VISIBLE);
                    mLlLoadingFailed.setVisibility(View.GONE);
                } else {
                    mPullListView.addFooterView(mLoading, null, false);
                }
            }
        }
    }

    @Override
    protected void onUpdateFailed(BaseTaskLoader<List<Object>> loader, Exception e, boolean isRefresh) {
        // The base handling runs first; this override only adjusts the pull header and footer.
        super.onUpdateFailed(loader, e, isRefresh);
        // A failed refresh closes the pull header and shows a toast; the rows already shown stay
        // as they are.
        if (isRefresh) {
            mCurrentStatus = STATUS_REFRESH_FINISHED;
            mPullListView.setRefreshing(false);
            ToastManager.showLong(getActivity(), R.string.pull_refresh_failed);
        } else {
            // A failed page load switches the footer to its failed state. The retry text gets a
            // new listener on each failure, so only the latest listener is attached.
            mLoading.setVisibility(View.VISIBLE);
            mLlpreLoading.setVisibility(View.GONE);
            mLlLoadingFailed.setVisibility(View.VISIBLE);
            TextView textView = (TextView) mLlLoadingFailed.findViewById(R.id.tvLoadingFailed);
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((BaseTaskPageLoader<?>) loader).forcePageLoad();
                }
            });
        }
    }

    @Override
    protected String getRefreshType() {
        return null;
    }
    
    /**
     * Rows are cleared, and the list told so, before reloading. Since empty results never replace
     * data, the list stays empty if the refresh returns nothing.
     */
    public void onRefresh() {
        if (null != data)
            data.clear();
        if (null != adapter)
            adapter.notifyDataSetChanged();
        refresh();
    }

    @SuppressLint("InflateParams")
    private void initView(){
        // Empty-state handling mirrors the refresh branch of onUpdateResult, using the first data
        // set in onCreateResult.
        mLlNoData = (LinearLayout) v.findViewById(R.id.llAllDataNo);
        mTvNoData = (TextView) v.findViewById(R.id.tvAllDataNo);
        if (null != data && data.size() == 0) {
            mLlNoData.setVisibility(View.VISIBLE);
            if (DAPointActivity.TAB_POINT_GET != type && DAPointActivity.TAB_POINT_USE != type) {
                mTvNoData.setText(R.string.da_no_data_message);
            } else {
                mTvNoData.setText(R.string.da_no_mall_message);
            }
        } else {
            mLlNoData.setVisibility(View.GONE);
        }
        
        
        mPullListView = (PullListView) v.findViewById(R.id.da_detail_list_lv);
        mLoading = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.generic_loading, null);
        
        // 设置适配器前先加入临时 Footer，设置后再移除
        View temView = new View(getActivity());
        mPullListView.addFooterView(temView);
        
        adapter = new DAListAdapter();
        mPullListView.setAdapter(adapter);
        
        mPullListView.removeFooterView(temView);
        
        // 添加下拉刷新部分
        LinearLayout header = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.pull_to_refresh,
                null, true);
        mProgressBar = (ProgressBar) header.findViewById(R.id.progress_bar);
        mArrow = (ImageView) header.findViewById(R.id.arrow);
        mDescription = (TextView) header.findViewById(R.id.description);
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.pull_list_view_height)));
        mPullListView.addPullView(header);

        mPullListView.setOffsetRadio(1.2f);

        // 刷新监听
        mPullListView.setOnPullListener(new OnPullListener() {

            @Override
            public void onScroll(View view, float offset, boolean isTop) {
            }

            @Override
            public void onRefreshing(View view) {
                // Set before any view changes, though rotateArrow is not called here, so the
                // cleared arrow simply hides.
                mCurrentStatus = STATUS_REFRESHING;
                mDescription.setText(getResources().getString(R.string.refreshing));
                mProgressBar.setVisibility(View.VISIBLE);
                mArrow.clearAnimation();
                mArrow.setVisibility(View.GONE);
                
                //开始刷新
                loader.forceRefresh();
            }

            @Override
            public void onReady(View view) {
                mCurrentStatus = STATUS_RELEASE_TO_REFRESH;
                mDescription.setText(getResources().getString(R.string.release_to_refresh));
                mArrow.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                rotateArrow();
            }

            @Override
            public void onCanceled(View view) {
            }

            @Override
            public void onBeginPull(View view, boolean isFirstPull) {
                mCurrentStatus = STATUS_PULL_TO_REFRESH;
                mDescription.setText(getResources().getString(R.string.pull_to_refresh));
                mArrow.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                rotateArrow();
            }
        });
        
        // Both sections must be found before any page result reaches onUpdateResult or
        // onUpdateFailed, since those toggle them without null checks.
        mLlpreLoading = (LinearLayout) mLoading.findViewById(R.id.llPreLoading);
        mLlLoadingFailed = (LinearLayout) mLoading.findViewById(R.id.llLoadingFailed);
        
        // The footer height comes from generic_lazyloading_height; the inflater's context is used
        // only to reach resources.
        mLoading.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                LayoutInflater.from(getActivity())
                .getContext().getResources().getDimensionPixelSize(R.dimen.generic_lazyloading_height)));
        
        //没有完全加载完时才添加加载尾
        if(!loader.isLoadedAll()){
            mPullListView.addFooterView(mLoading, null, false);
            mLoading.setVisibility(View.VISIBLE);
            mLlpreLoading.setVisibility(View.VISIBLE);
            mLlLoadingFailed.setVisibility(View.GONE);
        }
        // The callback asks for the next page only when no load is running, more pages remain and
        // the last page did not fail. After a failure, paging waits for the retry tap in
        // onUpdateFailed.
        BaseTaskPageLoader.bindPageLoading(mPullListView, new BaseTaskPageLoader.OnPageLoading(){

            @Override
            public void onPageLoading(AdapterView<? extends Adapter> parent) {
                BaseTaskPageLoader<?> daLoader = loader;
                if (!daLoader.isLoading() && !daLoader.isLoadedAll() 
                        && !daLoader.isPageException()) {
                    daLoader.forcePageLoad();
                }
            }
            
        }, 0);
        
    }
    
    private void initData() {

    }

    /**
     * A single view type is declared by default, and each branch of getView reuses convertView as
     * is, inflating only when none is given.
     */
    private final class DAListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Reads the current data field, so a list swapped in by onUpdateResult is counted at
            // the next notify.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null instead of throwing when the list is empty; otherwise the position must
            // be in range.
            return data.isEmpty() ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they change when the list is replaced.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Object item = data.get(position);
            View v = null;
            if (convertView != null) {
                // Only Task rows set a click listener, so it is cleared first. Otherwise, a
                // recycled Task row would open a task when reused for another row.
                convertView.setOnClickListener(null);
            }
            if (item instanceof Transaction) {
                final Transaction transaction = (Transaction) item;
                if (null != convertView) {
                    v = convertView;
                } else {
                    v = LayoutInflater.from(getActivity()).inflate(R.layout.da_data_list_item_4, null);
                }

                ImageView ic = (ImageView) v.findViewById(R.id.ic_iv);
                TextView name1 = (TextView) v.findViewById(R.id.name1_tv);
                TextView name2 = (TextView) v.findViewById(R.id.name2_tv);
                TextView name3 = (TextView) v.findViewById(R.id.name3_tv);
                TextView name4 = (TextView) v.findViewById(R.id.name4_tv);
                // Icon choice: type 5 picks ic_type_yajin when transactionType is 2, else
                // ic_type_fanhuan. Type 7 or a withdrawal picks ic_type_kuaisutixian when txRate
                // is above 0, else ic_type_tixian. Otherwise, recharge rows get ic_type_chongzhi
                // and the rest get Transaction.getTypeImage.
                if (transaction.type == 5) {
                    if (transaction.transactionType == 2) {
                        ic.setImageResource(R.drawable.ic_type_yajin);
                    } else {
                        ic.setImageResource(R.drawable.ic_type_fanhuan);
                    }
                }else if (transaction.type == 7 || transaction.isTixian) {
                    if (transaction.txRate > 0) {
                        ic.setImageResource(R.drawable.ic_type_kuaisutixian);
                    }else {
                        ic.setImageResource(R.drawable.ic_type_tixian);
                    }
                } else {
                    if (transaction.isTixian) {
                        ic.setImageResource(R.drawable.ic_type_tixian);
                    }
                    // 显示充值类型图标
                    if(transaction.isRecharge){
                        ic.setImageResource(R.drawable.ic_type_chongzhi);
                    }else {
                        ic.setImageResource(Transaction.getTypeImage(transaction.type));
                    }
                }

                // The sign is normalised on the model itself. transactionType 2 becomes negative,
                // others positive, and then a withdrawal or an auto-VIP row is forced negative.
                // Example: amount 50 with transactionType 1 and isTixian true becomes 50, then
                // -50. Because each step uses Math.abs, binding the same row again gives the same
                // result.
                if (transaction.transactionType == 2) {
                    transaction.amount = -Math.abs(transaction.amount);
                } else {
                    transaction.amount = Math.abs(transaction.amount);
                }
                if (transaction.isTixian) {
                    transaction.amount = -Math.abs(transaction.amount);
                }
                if (transaction.isAutoVip()) {
                    transaction.amount = -Math.abs(transaction.amount);
                }
                // Shown with two decimals and its sign; zero counts as positive for the colour.
                name1.setText(FormatUtils.formatNumberBySign(transaction.amount, 2));
                if (transaction.amount >= 0) {
                    name1.setTextColor(getResources().getColor(R.color.da_data_list_item_digit_positive));
                } else {
                    name1.setTextColor(getResources().getColor(R.color.da_data_list_item_digit_negative));
                }

                name2.setText(FormatUtils.formatDateTime(transaction.time));

                // 显示充值或其它类型
                if(transaction.isRecharge){
                    name3.setText(transaction.getRechargeDisplayName());
                }else if(transaction.isTixian){
                    name3.setText("提现");
                } else {
                    name3.setText(transaction.getAllDisplayName());
                }
                
                // 如果名称含有"抽奖" 显示抽奖类型
                String name = name3.getText().toString();
                // The label check runs after the type-based icon and overrides it. If a label
                // contains both words, the second check runs last and its icon wins.
                if(!TextUtils.isEmpty(name) && name.contains("抽奖")){
                    ic.setImageResource(R.drawable.ic_type_choujiang);
                }
                
                // 如果是退款 显示退款类型
                if(!TextUtils.isEmpty(name) && name.contains("退款")){
                    ic.setImageResource(R.drawable.ic_type_fee_tuikuan);
                }
                
                // 显示状态
                if(transaction.isRecharge){
                    name4.setText(transaction.getStatusName());
                }else if(transaction.isTixian){
                    name4.setText(transaction.getTixianStatusName());
                } else {
                    name4.setText(transaction.getAllStatusName());
                }
            } else if (item instanceof Point) {
                // Point rows use item layout 3, which Profit rows share. This branch therefore
                // sets the unit view visible again, since a recycled Profit row leaves it hidden.
                final Point point = (Point) item;
                if (null != convertView) {
                    v = convertView;
                } else {
                    v = LayoutInflater.from(getActivity()).inflate(R.layout.da_data_list_item_3, null);
                }

                ImageView ic = (ImageView) v.findViewById(R.id.ic_iv);
                TextView name1 = (TextView) v.findViewById(R.id.name1_tv);
                TextView name1_unit = (TextView) v.findViewById(R.id.name1_unit_tv);
                TextView name2 = (TextView) v.findViewById(R.id.name2_tv);
                TextView name3 = (TextView) v.findViewById(R.id.name3_tv);

                ic.setImageResource(Point.getTypeImage(point.type));
                // Points are shown with zero decimals and a sign, and the unit label takes the
                // same colour as the number.
                name1.setText(FormatUtils.formatNumberBySign(point.value, 0));
                if (point.value >= 0) {
                    name1.setTextColor(getResources().getColor(R.color.da_data_list_item_digit_positive));
                    name1_unit.setTextColor(getResources().getColor(R.color.da_data_list_item_digit_positive));
                } else {
                    name1.setTextColor(getResources().getColor(R.color.da_data_list_item_digit_negative));
                    name1_unit.setTextColor(getResources().getColor(R.color.da_data_list_item_digit_negative));
                }
                name1_unit.setVisibility(View.VISIBLE);
                name1_unit.setText(R.string.da_point);

                // The names map held statically by DAPointActivity is used when it has entries,
                // looked up by point.type. Otherwise the name falls back to Point.getTypeName.
                if (DAPointActivity.pointTypes != null && !DAPointActivity.pointTypes.isEmpty()) {
                    name2.setText(DAPointActivity.pointTypes.get(point.type));
                } else {
                    name2.setText(Point.getTypeName(point.type));
                }
                // 如果名称含有"抽奖" 显示抽奖类型
                String name = name2.getText().toString();
                if(!TextUtils.isEmpty(name) && name.contains("抽奖")){
                    ic.setImageResource(R.drawable.ic_type_choujiang);
                }
                
                name3.setText(FormatUtils.formatDateTime(point.time));
            } else if (item instanceof Profit) {
                final Profit profit = (Profit) item;
                if (null != convertView) {
                    v = convertView;
                } else {
                    v = LayoutInflater.from(getActivity()).inflate(R.layout.da_data_list_item_3, null);
                }

                ImageView ic = (ImageView) v.findViewById(R.id.ic_iv);
                TextView name1 = (TextView) v.findViewById(R.id.name1_tv);
                TextView name1_unit = (TextView) v.findViewById(R.id.name1_unit_tv);
                TextView name2 = (TextView) v.findViewById(R.id.name2_tv);
                TextView name3 = (TextView) v.findViewById(R.id.name3_tv);

                // The isQiandao flag is checked before the numeric type. Types 1, 2 and 3 get
                // their own icons, and any other type falls back to ic_type_fanli.
                if(profit.isQiandao){
                    ic.setImageResource(R.drawable.ic_type_qiandao);
                } else if(profit.type == 1){
                    ic.setImageResource(R.drawable.ic_type_fanli);
                }else if(profit.type == 2){
                    ic.setImageResource(R.drawable.ic_type_qiandao);
                }else if( profit.type == 3){
                    ic.setImageResource(R.drawable.ic_type_choujiang);
                }else {
                    ic.setImageResource(R.drawable.ic_type_fanli);
                }
                name1.setText(FormatUtils.formatNumberBySign(profit.amount, 2));
                if (profit.amount >= 0) {
                    name1.setTextColor(getResources().getColor(R.color.da_data_list_item_digit_positive));
                } else {
                    name1.setTextColor(getResources().getColor(R.color.da_data_list_item_digit_negative));
                }

                // Hidden here because Profit rows show amounts with two decimals and no unit,
                // unlike Point rows on the same layout.
                name1_unit.setVisibility(View.GONE);

                //如果是签到类型 显示为签到
                if(profit.isQiandao){
                    name2.setText("签到");
                }else {
                    name2.setText(profit.name);
                }

                name3.setText(FormatUtils.formatDateTime(profit.time));
            } else if (item instanceof ExpectProfit) {
                final ExpectProfit expect = (ExpectProfit) item;
                if (null != convertView) {
                    v = convertView;
                } else {
                    v = LayoutInflater.from(getActivity()).inflate(R.layout.da_data_list_item_4, null);
                }
                
                ImageView ic = (ImageView) v.findViewById(R.id.ic_iv);
                TextView name1 = (TextView) v.findViewById(R.id.name1_tv);
                TextView name2 = (TextView) v.findViewById(R.id.name2_tv);
                TextView name3 = (TextView) v.findViewById(R.id.name3_tv);
                TextView name4 = (TextView) v.findViewById(R.id.name4_tv);

                // Every expected-profit row uses the same icon, whatever its data.
                ic.setImageResource(R.drawable.ic_type_fanli);
                name1.setText(FormatUtils.formatNumberBySign(expect.amount, 2));
                if (expect.amount >= 0) {
                    name1.setTextColor(getResources().getColor(R.color.da_data_list_item_digit_positive));
                } else {
                    name1.setTextColor(getResources().getColor(R.color.da_data_list_item_digit_negative));
                }

                // These three lines fill format strings. The settle amount is shown with zero
                // decimals, while the row amount above uses two.
                name3.setText(getResources().getString(R.string.da_settle_task_count, expect.settleTaskCount));
                name2.setText(getResources().getString(R.string.da_end_date, expect.endDate));
                name4.setText(getResources().getString(R.string.da_settle_amount,
                        FormatUtils.formatNumber(expect.settleAmount, 0)));
            } else if (item instanceof Task) {
                final Task task = (Task) item;
                if (null != convertView) {
                    v = convertView;
                } else {
                    v = LayoutInflater.from(getActivity()).inflate(R.layout.da_data_list_item_5, null);
                }

                ImageView ic = (ImageView) v.findViewById(R.id.ic_iv);
                TextView name1 = (TextView) v.findViewById(R.id.name1_tv);
                TextView name2 = (TextView) v.findViewById(R.id.name2_tv);
                TextView name3 = (TextView) v.findViewById(R.id.name3_tv);
                TextView name4 = (TextView) v.findViewById(R.id.name4_tv);

                // Both money fields use two decimals followed by the da_nabi suffix; both dates go
                // through formatDate rather than formatDateTime.
                name1.setText(FormatUtils.formatNumber(task.fanli, 2) + getResources().getString(R.string.da_nabi));
                name2.setText(getResources().getString(R.string.da_end_date, FormatUtils.formatDate(task.endDate)));
                name3.setText(FormatUtils.formatNumber(task.yajin, 2) + getResources().getString(R.string.da_nabi));
                name4.setText(getResources().getString(R.string.da_buy_date, FormatUtils.formatDate(task.buyDate)));
                // The image is loaded only when square is non-empty, with the circled options
                // defined on the fragment.
                if (!TextUtils.isEmpty(task.square)) {
                    ImageLoader.getInstance().displayImage(task.square, ic, mDisplayPersonalIconOptions);
                }
                // This is the only branch that attaches a row click; it opens TaskDetailActivity
                // with the game id under the TASK_ID extra.
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getActivity(), TaskDetailActivity.class);
                        i.putExtra("TASK_ID", task.gameId);
                        startActivity(i);
                    }
                });
            }

            // Returns the reused or newly inflated row from whichever branch matched.
            return v;
        }
        
    }
    
    /**
     * 旋转箭头
     */
    private void rotateArrow() {
        // The pivot is the arrow's centre at the moment of the call, so before layout both sizes
        // are 0 and it turns about the top-left corner.
        float pivotX = mArrow.getWidth() / 2f;
        float pivotY = mArrow.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 0f;
        // Example: in the pull state the arrow turns from 180 to 360 degrees, and in the release
        // state from 0 to 180. Any other state gives 0 to 0, which only resets the angle.
        if (mCurrentStatus == STATUS_PULL_TO_REFRESH) {
            fromDegrees = 180f;
            toDegrees = 360f;
        } else if (mCurrentStatus == STATUS_RELEASE_TO_REFRESH) {
            fromDegrees = 0f;
            toDegrees = 180f;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        animation.setDuration(100);
        // Fill-after keeps the final angle once the 100 ms animation ends, until onRefreshing
        // clears it.
        animation.setFillAfter(true);
        mArrow.startAnimation(animation);
    }
    
}
