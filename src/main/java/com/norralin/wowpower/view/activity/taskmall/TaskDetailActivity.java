/*
 * Shows one task's detail screen once the base loader has fetched its data. onCreateLoader puts
 * the TASK_ID extra into the request map and returns a TaskDetailLoader. onCreateResult stores the
 * returned bean, recommended games and screenshot list in fields, inflates the layout and then
 * calls initView. initView fills the labels, the top pager and three recommendation slots, and
 * registers a local receiver that onDestroy unregisters. onClick sends each tap by view id to a
 * dialog, to another activity, or to a new instance of this screen for a recommended task; it
 * reads the fields set in onCreateResult.
 */
package com.norralin.wowpower.view.activity.taskmall;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norralin.wowpower.R;
import com.norralin.wowpower.Utilities;
import com.norralin.wowpower.fragment.BaseFragment;
import com.norralin.wowpower.fragment.DetailTopFirstFragment;
import com.norralin.wowpower.fragment.DetailTopSecondFragment;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.loader.TaskDetailLoader;
import com.norralin.wowpower.model.TaskDetailBean;
import com.norralin.wowpower.util.DialogInfo;
import com.norralin.wowpower.util.RegularUtil;
import com.norralin.wowpower.util.UnitConversion;
import com.norralin.wowpower.view.activity.BaseLoadActivity;
import com.wowpower.tools.view.adapterview.BaseTaskLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 任务领取详情界面
 */
@SuppressLint("NewApi")
public class TaskDetailActivity extends  BaseLoadActivity<TaskDetailBean> implements View.OnClickListener{
    private Context mContext;
    private Button backButton;                                                                          //返回按钮
    private TextView gameNameTextView;                                                                  //游戏名称
    private RelativeLayout gameInstructionRelativeLayout;                                               //游戏说明
    private RelativeLayout gamePrintScreenRelativeLayout;                                               //游戏截图
    private TextView tv_image_num;                                                                      //截图数量
    private RelativeLayout llDetailTop ;
    /**
     * Shared by all three recommended-game images, so they use the same placeholder and loading
     * behaviour.
     */
    private DisplayImageOptions mDefalutImageOptions = Utilities.createNoRoundedDisplayImageOptions(R.drawable.ic_launcher, true, true);
    private Button getTaskNumberButton;
    private ViewPager mViewPager ;
    /**
     * Holds the single "id" parameter that onCreateLoader fills and passes to TaskDetailLoader.
     */
    private Map<String, String>requestMap = new HashMap<String, String>();
    private TaskDetailBean taskDetailBean;
    /**
     * Starts empty and is replaced with the server's list in onCreateResult; initView and onClick
     * index into it by slot position 0 to 2.
     */
    private List<TaskDetailBean.RecommendList> recommendList = new ArrayList<TaskDetailBean.RecommendList>();
    private TextView tv_earn,tv_earn2,tv_earn3;
    private ImageView iv_game1, iv_game2, iv_game3;
    /**
     * Comma-separated list of screenshot paths, as the game bean sends it.
     */
    private String gameScreenshotsPicPath = null;
    /**
     * Stays this empty list when the game has no screenshot path; otherwise it holds one entry per
     * comma piece, and tv_image_num and the screenshot dialog read it.
     */
    List<String> screenshotList = new ArrayList<String>();
    /**
     * Only intents with this action reach MyBroadCastReceiver, because it is the only action added
     * to the filter.
     */
    private static final String BROAD_CAST_ACTION_BALANCE = "com.norralin.wowpower.balance";
    private MyBroadCastReceiver broadCastReceiver = null;
    private LocalBroadcastManager localBroadcastManager = null;
    private TextView tvPersonalInvestSecond,tvPersonalTaskSecond,tvPersonalSignSecond;
    private String id;
    private TaskDetailBean.Game gameBean;

    /**
     * 初始化详情界面的各个控件
     */
    private void initView(View taskView) {

        //注册切换余额广播
        IntentFilter filter = new IntentFilter();
        // mContext must already be set, which onCreateResult does before calling initView; the
        // receiver is unregistered in onDestroy.
        filter.addAction(BROAD_CAST_ACTION_BALANCE);
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        broadCastReceiver = new MyBroadCastReceiver();
        localBroadcastManager.registerReceiver(broadCastReceiver, filter);
        gameNameTextView = (TextView) taskView.findViewById(R.id.tv_game_name);
        // gameBean is set in onCreateResult before this runs, so the name is wrapped in book-title
        // brackets only when the server sent one.
        if(!RegularUtil.isEmpty(gameBean.getGameName())){
            gameNameTextView.setText("《" + gameBean.getGameName() + "》");
        }

        tvPersonalInvestSecond = (TextView) taskView.findViewById(R.id.tvPersonalInvestSecond);
        if(!RegularUtil.isEmpty(gameBean.getDeposit())){
            // parseInt throws NumberFormatException on a non-numeric deposit. 25000 shows as
            // "2.5w纳币", while 9999 shows unchanged.
            if(Integer.parseInt(gameBean.getDeposit()) >= 10000){
                // Because the division is by a double, a deposit of exactly 10000 shows as
                // "1.0w纳币", not "1w纳币".
                tvPersonalInvestSecond.setText(Integer.parseInt(gameBean.getDeposit())/10000.0+"w"+"纳币");
            }else{
                tvPersonalInvestSecond.setText(gameBean.getDeposit() + "纳币");
            }
        }

        tvPersonalTaskSecond = (TextView) taskView.findViewById(R.id.tvPersonalTaskSecond);
        // Each label keeps its layout default text when its value is empty.
        if(!RegularUtil.isEmpty(gameBean.getClicks())){
            tvPersonalTaskSecond.setText(gameBean.getClicks()+"次");
        }

        tvPersonalSignSecond = (TextView) taskView.findViewById(R.id.tvPersonalSignSecond);

        if(!RegularUtil.isEmpty(gameBean.getReward())){
            tvPersonalSignSecond.setText(gameBean.getReward() + "纳币");
        }

        mViewPager = (ViewPager) taskView.findViewById(R.id.vp_top);
        llDetailTop = (RelativeLayout) taskView.findViewById(R.id.llDetailTop);
        // Marks which top page is showing; it is final so the page listener below can change its
        // image.
        final ImageView ivPoint = (ImageView) taskView.findViewById(R.id.ivPersonalTopPoint);//视图切换的点
        final List<BaseFragment> frags = new ArrayList<BaseFragment>();
        // The first page always exists. A second page is added only when the game has a QR code
        // path, so the pager holds one or two pages.
        DetailTopFirstFragment first = new DetailTopFirstFragment(taskDetailBean.getGame(),llDetailTop);
        frags.add(first);
        if(taskDetailBean.getGame().getGameQrcodePicPath()!=null&&!taskDetailBean.getGame().getGameQrcodePicPath().equals("")&&!TextUtils.isEmpty(taskDetailBean.getGame().getGameQrcodePicPath())){
            DetailTopSecondFragment second = new DetailTopSecondFragment(taskDetailBean.getGame().getGameQrcodePicPath());
            frags.add(second);
        }

        // With a single page there is nothing to switch between, so the page marker is hidden.
        if (frags.size()<2) {
            ivPoint.setVisibility(View.GONE);
        }

        // Top pages a recreated screen brings back have no place in this new pager, so they are
        // removed and the adapter puts these in.
        if (getSupportFragmentManager().getFragments() != null) {
            FragmentTransaction removeOld = getSupportFragmentManager().beginTransaction();
            for (Fragment old : getSupportFragmentManager().getFragments()) {
                if (old != null && old.getId() == R.id.vp_top) {
                    removeOld.remove(old);
                }
            }
            removeOld.commitAllowingStateLoss();
            // Runs the removal now, before setAdapter, so the adapter cannot find an old page by
            // its tag and reuse it in place of the new fragments in frags.
            getSupportFragmentManager().executePendingTransactions();
        }
        // getItem hands back the fragments built above, and getCount gives 1 or 2.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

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
                // Only positions 0 and 1 can come up, since the pager has at most two pages; each
                // maps to its own marker image.
                if (arg0 == 0) {
                    ivPoint.setImageResource(R.drawable.personal_num1);
                } else if (arg0 == 1) {
                    ivPoint.setImageResource(R.drawable.personal_num2);
                }
            }
        };
        mViewPager.addOnPageChangeListener(listener);

        //四个图片点击事件
        ImageView stepOneImageView = (ImageView) taskView.findViewById(R.id.iv_step1);
        ImageView stepTwoImageView = (ImageView) taskView.findViewById(R.id.iv_step2);
        ImageView stepThreeImageView = (ImageView) taskView.findViewById(R.id.iv_step3);
        ImageView stepFourImageView = (ImageView) taskView.findViewById(R.id.iv_step4);
        // Each step image opens the participation dialog with its step number 1 to 4 in onClick.
        stepOneImageView.setOnClickListener(this);
        stepTwoImageView.setOnClickListener(this);
        stepThreeImageView.setOnClickListener(this);
        stepFourImageView.setOnClickListener(this);

        tv_earn = (TextView) taskView.findViewById(R.id.tv_earn);
        iv_game1 = (ImageView) taskView.findViewById(R.id.iv_game);
        iv_game1.setOnClickListener(this);

        // The server sends up to three recommended games. A slot with no game is bound to an empty
        // entry and hidden, so it can't be tapped and onClick reads only the entries that exist.
        final TaskDetailBean.RecommendList recommend = recommendList.size() > 0 ? recommendList.get(0) : new TaskDetailBean.RecommendList();
        // INVISIBLE keeps the empty slot's space, so the slots that are shown stay in their own
        // columns.
        taskView.findViewById(R.id.ll_game_one).setVisibility(recommendList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        if(!TextUtils.isEmpty(recommend.getReward())){
            tv_earn.setText(recommend.getReward() + "纳币");
        }
        // Picks the image in order: the cover path if present, else a URL built from the square
        // id, else the default icon as background. For example, an entry with no cover and square
        // "12" loads ".../showSquareGamePic?id=12".
        if(!TextUtils.isEmpty(recommend.getGameCoverPicPath())){
            ImageLoader.getInstance().displayImage(recommend.getGameCoverPicPath(), iv_game1, mDefalutImageOptions);
        }else if(!TextUtils.isEmpty(recommend.getSquare())){
            ImageLoader.getInstance().displayImage("http://www.gamecenter.example//showSquareGamePic?id=" + recommend.getSquare(), iv_game1, mDefalutImageOptions);
        }else {
            iv_game1.setBackgroundResource(R.drawable.default_icon);
        }

        tv_earn2 = (TextView) taskView.findViewById(R.id.tv_earn2);
        iv_game2 = (ImageView) taskView.findViewById(R.id.iv_game2);
        iv_game2.setOnClickListener(this);
        // Same rules as the first slot, using index 1; the slot is shown only when the list has at
        // least two entries.
        final TaskDetailBean.RecommendList recommendTwo = recommendList.size() > 1 ? recommendList.get(1) : new TaskDetailBean.RecommendList();
        taskView.findViewById(R.id.ll_game_two).setVisibility(recommendList.size() > 1 ? View.VISIBLE : View.INVISIBLE);

        if(!TextUtils.isEmpty(recommendTwo.getReward())){
            tv_earn2.setText(recommendTwo.getReward() + "纳币");
        }


        if(!TextUtils.isEmpty(recommendTwo.getGameCoverPicPath())){
            ImageLoader.getInstance().displayImage(recommendTwo.getGameCoverPicPath(), iv_game2, mDefalutImageOptions);
        }else if(!TextUtils.isEmpty(recommendTwo.getSquare())){
            ImageLoader.getInstance().displayImage("http://www.gamecenter.example//showSquareGamePic?id=" + recommendTwo.getSquare(), iv_game2, mDefalutImageOptions);
        }else {
            iv_game2.setBackgroundResource(R.drawable.default_icon);
        }

        tv_earn3 = (TextView) taskView.findViewById(R.id.tv_earn3);
        iv_game3 = (ImageView) taskView.findViewById(R.id.iv_game3);
        iv_game3.setOnClickListener(this);
        // Third slot, index 2, shown only when the list has three or more entries.
        final TaskDetailBean.RecommendList recommendThree = recommendList.size() > 2 ? recommendList.get(2) : new TaskDetailBean.RecommendList();
        taskView.findViewById(R.id.ll_game_three).setVisibility(recommendList.size() > 2 ? View.VISIBLE : View.INVISIBLE);
        if(!TextUtils.isEmpty(recommendThree.getReward())){
            tv_earn3.setText(recommendThree.getReward() + "纳币");
        }
        if(!TextUtils.isEmpty(recommendThree.getGameCoverPicPath())){
            ImageLoader.getInstance().displayImage(recommendThree.getGameCoverPicPath(), iv_game3, mDefalutImageOptions);
        }else if(!TextUtils.isEmpty(recommendThree.getSquare())){
            ImageLoader.getInstance().displayImage("http://www.gamecenter.example//showSquareGamePic?id=" + recommendThree.getSquare(), iv_game3, mDefalutImageOptions);
        }else {
            iv_game3.setBackgroundResource(R.drawable.default_icon);
        }

        tv_image_num = (TextView) taskView.findViewById(R.id.tv_image_num);
        // With no screenshots the row is disabled, so a tap on it does not reach onClick; onClick
        // also checks the size before opening the dialog.
        if(screenshotList!=null&&screenshotList.size()>0){
            tv_image_num.setText("共" + screenshotList.size()+"张");
        }else{
            tv_image_num.setText("共0张");
            // gamePrintScreenRelativeLayout is looked up in onCreateResult before initView is
            // called, so it is not null here.
            gamePrintScreenRelativeLayout.setEnabled(false);
        }

        //自动适应图片大小
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int screenWidth = metric.widthPixels;
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_game1.getLayoutParams(); //取图片控件当前的布局参数
        // Three images share the screen width left after the margin. On a 1080-pixel screen where
        // Dp2Px(mContext, 50) gives 150, each image is (1080 - 150) / 3 = 310 pixels wide.
        linearParams.width = (screenWidth - UnitConversion.Dp2Px(mContext, 50)) / 3; // 三张图片平分剩余宽度
        // One LayoutParams object is applied to all three views, so they all get the same width.
        iv_game1.setLayoutParams(linearParams); //将布局参数应用到三张推荐游戏图片
        iv_game2.setLayoutParams(linearParams);
        iv_game3.setLayoutParams(linearParams);

        //四个图片特殊处理
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) stepOneImageView.getLayoutParams();
        // Width and height are equal, so the four step images are square. With Dp2Px(mContext, 75)
        // at 225 on a 1080-pixel screen, each side is (1080 - 225) / 4 = 213 pixels with integer
        // division.
        params.width = (screenWidth-UnitConversion.Dp2Px(mContext, 75)) / 4;
        params.height = (screenWidth-UnitConversion.Dp2Px(mContext, 75)) / 4;
        stepOneImageView.setLayoutParams(params);
        stepTwoImageView.setLayoutParams(params);
        stepThreeImageView.setLayoutParams(params);
        stepFourImageView.setLayoutParams(params);
        
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        // Every click listener set in this class is this activity, so all taps arrive here and are
        // told apart by view id.
        switch(view.getId()){
            case R.id.btnPersonalSetting:
                finish();
                break;
            case R.id.btn_get_task_number:
                // Passes the current game's id and deposit to the task-number dialog; the two
                // empty strings go in the first two arguments.
                DialogInfo.getInstance(mContext, TaskDetailActivity.this).showGetTaskNumberDialog("", "",gameBean.getId(),gameBean.getDeposit());
                break;
            case R.id.iv_step1:
                DialogInfo.getInstance(mContext, TaskDetailActivity.this).showParticipateMethodDialog(1);
                break;
            case R.id.iv_step2:
                DialogInfo.getInstance(mContext, TaskDetailActivity.this).showParticipateMethodDialog(2);
                break;
            case R.id.iv_step3:
                DialogInfo.getInstance(mContext, TaskDetailActivity.this).showParticipateMethodDialog(3);
                break;
            case R.id.iv_step4:
                DialogInfo.getInstance(mContext, TaskDetailActivity.this).showParticipateMethodDialog(4);
                break;
            case R.id.rl_game_instruction:
                // The game instruction row opens GamePrintScreenActivity, passing the whole game
                // bean as a serializable extra under "gameBean".
                Intent intent = new Intent(mContext, GamePrintScreenActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("gameBean", gameBean);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.rl_game_print_screen:
                // Shows the screenshot dialog only when there is at least one path; with none, the
                // tap does nothing.
                if(screenshotList.size()>=1){
                    DialogInfo.getInstance(mContext, TaskDetailActivity.this).showGameInstructionDialog("", "",TaskDetailActivity.this,screenshotList);
                }
            break;
            case R.id.iv_game:
                // Opens another copy of this screen for the recommended task. get(0) is reached
                // only through a visible slot, and a slot is visible only when its entry exists.
                Intent intentGame = new Intent(mContext, TaskDetailActivity.class);
                intentGame.putExtra("TASK_ID", recommendList.get(0).getId());
                startActivity(intentGame);
                break;
            case R.id.iv_game2:
                Intent intentGame2 = new Intent(mContext, TaskDetailActivity.class);
                intentGame2.putExtra("TASK_ID", recommendList.get(1).getId());
                startActivity(intentGame2);
                break;
            case R.id.iv_game3:
                Intent intentGame3 = new Intent(mContext, TaskDetailActivity.class);
                intentGame3.putExtra("TASK_ID",recommendList.get(2).getId());
                startActivity(intentGame3);
                break;
        }
    }

    @Override
    protected BaseTaskLoader<TaskDetailBean> onCreateLoader() {
        //加载数据
        id = getIntent().getStringExtra("TASK_ID");
        requestMap.put("id", id);
        return new TaskDetailLoader(getApplicationContext(),requestMap);
    }

    @Override
    protected View onCreateResult(BaseTaskLoader<TaskDetailBean> loader,
            TaskDetailBean data) {

        // Runs with the loaded data before any view setup, because initView and onClick both read
        // the fields set here.
        taskDetailBean = data;
        recommendList = taskDetailBean.getRecommendList();
        gameBean = taskDetailBean.getGame();
        gameScreenshotsPicPath = gameBean.getGameScreenshotsPicPath();
        if(gameScreenshotsPicPath!=null&&!gameScreenshotsPicPath.equals("")&&!TextUtils.isEmpty(gameScreenshotsPicPath)){
            // A path such as "a.jpg,b.jpg" gives two entries. Arrays.asList gives a fixed-size
            // list, so entries cannot be added to or removed from it later.
            screenshotList = Arrays.asList(gameScreenshotsPicPath.split(","));
        }
        // Must be set before initView, which uses mContext for the broadcast manager and for
        // Dp2Px.
        mContext = this;

        // Inflated without a parent; the finished view is returned to the base class as the loaded
        // result.
        View taskView = LayoutInflater.from(mContext).inflate(R.layout.fragment_detail, null, false);

        getTaskNumberButton = (Button) taskView.findViewById(R.id.btn_get_task_number);
        getTaskNumberButton.setOnClickListener(this);

        gamePrintScreenRelativeLayout = (RelativeLayout) taskView.findViewById(R.id.rl_game_print_screen);
        gamePrintScreenRelativeLayout.setOnClickListener(this);

        gameInstructionRelativeLayout = (RelativeLayout) taskView.findViewById(R.id.rl_game_instruction);
        gameInstructionRelativeLayout.setOnClickListener(this);

        backButton = (Button) taskView.findViewById(R.id.btnPersonalSetting);
        backButton.setOnClickListener(this);

        // Comes after the finds above because initView disables gamePrintScreenRelativeLayout when
        // there are no screenshots.
        initView(taskView);

        return taskView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //activity退出时注销广播
        if (localBroadcastManager != null && broadCastReceiver != null) {
            localBroadcastManager.unregisterReceiver(broadCastReceiver);
            localBroadcastManager = null;
        }
    }

    /**
     * Copies the "data" extra of a balance broadcast into the static
     * BaseNetController.ACCOUNT_BALANCE, so the value is kept beyond this screen.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registers only this action, so the check passes for every broadcast this
            // receiver gets.
            if (intent.getAction().equals(BROAD_CAST_ACTION_BALANCE)) {
                BaseNetController.ACCOUNT_BALANCE = intent.getStringExtra("data");
            }
        }
    }

}
