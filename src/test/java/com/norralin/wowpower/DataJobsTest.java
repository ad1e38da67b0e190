/*
 * Drives the app's data area against the per-test local server: the main screen's data tab with
 * its four chart pages, the details screens each chart opens, and the transaction filter dialog
 * with its date wheels. Each test logs in the demo account and reads or changes the server's store
 * under the store's monitor to work out what the screens should show. It then runs the main looper
 * until the views match. Helpers find pager pages by the tag FragmentPagerAdapter gives them,
 * simulate finger drags with timed motion events, and read row texts through the list adapters.
 */
package com.norralin.wowpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norralin.wowpower.util.FormatUtils;
import com.norralin.wowpower.view.activity.MainActivity;
import com.norralin.wowpower.view.activity.data.DAExpectActivity;
import com.norralin.wowpower.view.activity.data.DAPointActivity;
import com.norralin.wowpower.view.activity.data.DAProfitActivity;
import com.norralin.wowpower.view.activity.data.DASumActivity;
import com.norralin.wowpower.view.activity.data.TransactionFilterDialog;
import com.norralin.wowpower.view.activity.taskmall.TaskDetailActivity;
import com.norralin.wowpower.view.customview.LineChartView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.Store;

/** The data area: charts, the detail lists and the transaction filter (issue 8). */
public class DataJobsTest extends AppTestBase {

    /** The main screen, logged in, showing its data tab. */
    private MainActivity openDataTab() throws Exception {
        // Logging in first sets BaseNetController.USER_LOGIN_BEAN, so MainActivity comes up logged
        // in.
        loginDemo();
        MainActivity main = start(MainActivity.class);
        ((ViewGroup) main.findViewById(R.id.llMainTab)).getChildAt(2).performClick();
        // Lets the data tab's first loads deliver before callers look at its charts.
        settle();
        return main;
    }

    /** The fragment at position i of a FragmentPagerAdapter on the pager with id pagerId. */
    private static Fragment page(android.support.v4.app.FragmentManager fm, int pagerId, int i) {
        // FragmentPagerAdapter tags each page it adds as "android:switcher:<pager id>:<position>".
        // This finds page i only after the adapter has instantiated it, and returns null before
        // that.
        return fm.findFragmentByTag("android:switcher:" + pagerId + ":" + i);
    }

    /** The chart page i of the data tab (a LineChartFragment's view). */
    private static View chart(MainActivity main, int i) {
        // The data tab is page 2 of the main fragment's tpMain pager, and its chart pages live in
        // its own child fragment manager under R.id.pager.
        Fragment mainFragment = main.getSupportFragmentManager().findFragmentByTag("MainFragment");
        Fragment da = page(mainFragment.getChildFragmentManager(), R.id.tpMain, 2);
        Fragment chart = page(da.getChildFragmentManager(), R.id.pager, i);
        // This is null while the chart page is not yet created, so callers poll through headline
        // rather than use it directly.
        return chart == null ? null : chart.getView();
    }

    private static String headline(MainActivity main, int i) {
        View v = chart(main, i);
        TextView value = v == null ? null : (TextView) v.findViewById(R.id.value_tv);
        // Returns an empty string instead of null, so waitUntil conditions can call length()
        // before the chart exists.
        return value == null ? "" : value.getText().toString();
    }

    /** The day labels under chart i's points. */
    private static List<String> labels(MainActivity main, int i) {
        // Reads LineChartView's private barSet field by reflection. It throws if chart page i has
        // no view yet, so callers wait on headline first.
        LineChartView.BarSet bars = ReflectionHelpers.getField(chart(main, i).findViewById(R.id.linechart), "barSet");
        List<String> out = new ArrayList<String>();
        for (int b = 0; b < bars.size(); b++) {
            out.add(bars.get(b).label);
        }
        return out;
    }

    /** Lets animations (page scrolls, the refresh spinner) run to their end, then settles. */
    private static void animate() throws InterruptedException {
        // idleFor advances the looper clock by two seconds, so scheduled animation frames and
        // delayed posts run before settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
    }

    /**
     * Pulls the chart down until SwipeRefreshLayout starts refreshing. Its spinner's move ends in
     * the spinner view's onAnimationEnd, which a device calls from a draw pass that Robolectric
     * does not make: the test calls it in its place.
     */
    private static void pullDown(SwipeRefreshLayout swipe) throws InterruptedException {
        // Starts 20 pixels below the top at the horizontal centre and drags to the bottom edge,
        // far enough for the refresh trigger.
        drag(swipe, swipe.getWidth() / 2f, 20, swipe.getWidth() / 2f, swipe.getHeight());
        animate();
        // The spinner child is matched by its simple class name and called through reflection.
        for (int c = 0; c < swipe.getChildCount(); c++) {
            if (swipe.getChildAt(c).getClass().getSimpleName().equals("CircleImageView")) {
                ReflectionHelpers.callInstanceMethod(swipe.getChildAt(c), "onAnimationEnd");
            }
        }
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        // Every event shares down time t. Only the event time advances, which is what velocity
        // tracking reads.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten moves, 10 ms apart, along a straight line: at s = 5 the finger is halfway, at t +
        // 50.
        for (int s = 1; s <= 10; s++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + s * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * s / 10, y0 + (y1 - y0) * s / 10, 0));
        }
        // held still before lifting: no fling
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x1, y1, 0));
        // Lifts at the last move's point, 10 ms after the 400 ms hold.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 410, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** The sum of today's task deposits (汇总's last day) and earned credits (我的积分's last day). */
    private double[] today() {
        // sums[0] is for the 汇总 headline and sums[1] is for the 我的积分 headline.
        double[] sums = new double[2];
        // The store is read under its own monitor, as every store access in these tests is.
        synchronized (server.store()) {
            Store.Account a = server.store().account(DEMO_NUMBER);
            for (Store.Task k : a.tasks) {
                // Only tasks created on today's date add their deposit. Tasks from earlier days
                // add 0.
                sums[0] += Store.dayOf(k.createTime).equals(LocalDate.now()) ? k.deposit : 0;
            }
            for (Store.Credit c : a.credits) {
                // Spent credits are negative and are left out, so the sum holds only today's
                // earnings.
                sums[1] += Store.dayOf(c.actionTime).equals(LocalDate.now()) && c.credits > 0 ? c.credits : 0;
            }
        }
        return sums;
    }

    private static boolean marked(ViewGroup tabs, int i) {
        // A tab counts as selected when its dot_iv is visible.
        return tabs.getChildAt(i).findViewById(R.id.dot_iv).getVisibility() == View.VISIBLE;
    }

    @Test
    public void chartsShowTheSevenDaysOfEachTab() throws Exception {
        MainActivity main = openDataTab();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_lv);
        String[] names = {"汇总", "发电收益", "预期收益", "我的积分"};
        // The tab row is expected to hold exactly four children, which the loop then reads in
        // order.
        assertEquals(4, tabs.getChildCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(names[i], ((TextView) tabs.getChildAt(i).findViewById(R.id.tab_tv)).getText().toString());
        }
        // The headline text is empty until the chart's load delivers, so wait for it.
        waitUntil(() -> headline(main, 0).length() > 0);
        // The expected headline is today's deposits to two decimals, followed by the unit 纳币.
        assertEquals(FormatUtils.formatNumber(today()[0], 2) + "纳币", headline(main, 0));
        LocalDate today = LocalDate.now();
        List<String> labels = labels(main, 0);
        assertEquals(7, labels.size());
        // substring(5) of an ISO date leaves MM-dd and substring(8) leaves dd. The first and last
        // points show month and day, and a middle point shows only the day.
        assertEquals(today.minusDays(6).toString().substring(5), labels.get(0));
        assertEquals(today.minusDays(3).toString().substring(8), labels.get(3));
        assertEquals(today.toString().substring(5), labels.get(6));

        // tapping 我的积分 turns the page, the mark and the background
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        // Tapping the fourth tab should turn the pager to page 3.
        tabs.getChildAt(3).performClick();
        animate();
        assertEquals(3, pager.getCurrentItem());
        assertTrue(marked(tabs, 3) && !marked(tabs, 0));
        // getCreatedFromResId tells which drawable resource the background was built from.
        assertEquals(R.drawable.da_point_bg,
                shadowOf(main.findViewById(R.id.bg_ll).getBackground()).getCreatedFromResId());
        waitUntil(() -> headline(main, 3).length() > 0);
        // The credits headline uses the three-argument formatNumber with true and the unit 积分,
        // unlike the deposits headline.
        assertEquals(FormatUtils.formatNumber(today()[1], 2, true) + "积分", headline(main, 3));

        // swiping right goes back to 预期收益
        drag(pager, pager.getWidth() * 0.2f, pager.getHeight() / 2f, pager.getWidth() * 0.9f, pager.getHeight() / 2f);
        // After a rightward drag from 20% to 90% of the width, this lets the page scroll finish,
        // moving back one page.
        animate();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(marked(tabs, 2) && !marked(tabs, 3));

        // a task taken today shows in 汇总 once it is pulled down
        tabs.getChildAt(0).performClick();
        // Returns to page 0 and lets the page change finish before the store changes.
        animate();
        // The new task exists only on the server, so the chart shows it only after a reload.
        synchronized (server.store()) {
            server.store().takeTask(server.store().account(DEMO_NUMBER), server.store().games.get(0), 1,
                    System.currentTimeMillis());
        }
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) chart(main, 0).findViewById(R.id.swipeLayout);
        // The pull starts the refresh. The headline is then checked after isRefreshing turns
        // false.
        pullDown(swipe);
        waitUntil(() -> !swipe.isRefreshing());
        // today() is computed again after the task was added, so the expected sum includes its
        // deposit.
        assertEquals(FormatUtils.formatNumber(today()[0], 2) + "纳币", headline(main, 0));

        // another main tab and back: still four tabs
        ((ViewGroup) main.findViewById(R.id.llMainTab)).getChildAt(0).performClick();
        // Switching away to main tab 0 and back to the data tab rebuilds its views.
        settle();
        ((ViewGroup) main.findViewById(R.id.llMainTab)).getChildAt(2).performClick();
        settle();
        // The tab row still holds four tabs after the return, not a second set.
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.tab_lv)).getChildCount());
    }

    /** The detail list on page i of a details screen's pager. */
    private static ListView list(FragmentActivity screen, int i) {
        Fragment f = page(screen.getSupportFragmentManager(), R.id.pager, i);
        // This is null when the page is not created yet or its view is gone, and rows() treats
        // that as zero rows.
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.da_detail_list_lv);
    }

    /** The rows a list shows (its adapter's items, headers and footers aside). */
    private static int rows(ListView list) {
        // Counts the wrapped adapter only, so header and footer views such as a load-more footer
        // are not counted as rows.
        return list == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** Row r's texts (name1 to name4, those the row has) and its icon. */
    private static String row(ListView list, int r) {
        // Adapter positions include the header views, so the data row r is offset by the header
        // count. A null convertView makes a fresh row view.
        View v = list.getAdapter().getView(r + list.getHeaderViewsCount(), null, list);
        StringBuilder sb = new StringBuilder();
        for (int id : new int[] {R.id.name1_tv, R.id.name2_tv, R.id.name3_tv, R.id.name4_tv}) {
            TextView t = (TextView) v.findViewById(id);
            // A missing TextView adds nothing, and a present one adds its text and '|'. A row with
            // name1 to name3 gives "a|b|c|" before the icon.
            sb.append(t == null ? "" : t.getText() + "|");
        }
        ImageView ic = (ImageView) v.findViewById(R.id.ic_iv);
        // The row string ends with the icon's drawable resource id, which the assertions compare
        // against R.drawable constants.
        return sb.append(shadowOf(ic.getDrawable()).getCreatedFromResId()).toString();
    }

    /** Scrolls a list with the finger until it shows more rows, as a user looking for more. */
    private static void scrollDown(ListView list) throws InterruptedException {
        // Up to five drags from 90% to 10% of the height. After each drag, up to 50 settles of
        // about 300 ms each wait for the row count to change. The loop stops as soon as it
        // changes.
        int before = rows(list);
        for (int i = 0; i < 5 && rows(list) == before; i++) {
            drag(list, list.getWidth() / 2f, list.getHeight() * 0.9f, list.getWidth() / 2f, list.getHeight() * 0.1f);
            animate();
            for (int w = 0; w < 50 && rows(list) == before; w++) {
                settle();
            }
        }
    }

    /** Pulls a PullListView down from its top until it refreshes. */
    private static void pullDown(ListView list) throws InterruptedException {
        // Drags from 5 pixels below the top to 5 pixels above the bottom, so the pull starts while
        // the list is at its top.
        drag(list, list.getWidth() / 2f, 5, list.getWidth() / 2f, list.getHeight() - 5);
        animate();
    }

    /** Taps chart tab's chart on the data tab and opens the details screen it starts. */
    private <T extends FragmentActivity> T openDetails(int tab, Class<T> type) throws Exception {
        MainActivity main = openDataTab();
        ((ViewGroup) main.findViewById(R.id.tab_lv)).getChildAt(tab).performClick();
        // Lets the page turn finish, so the tab's chart page exists.
        animate();
        // Waits for the chart's data before tapping. The click is expected to start the matching
        // details screen.
        waitUntil(() -> headline(main, tab).length() > 0);
        chart(main, tab).findViewById(R.id.linechart).performClick();
        // follow asserts that the started intent names the expected class, then builds that screen
        // from the intent.
        return follow(type, waitForStarted());
    }

    /** The demo account takes one task of the first game now; its deposit is 1,000. */
    private long takeTaskNow() {
        // The returned time lets assertions rebuild the row's formatted date and time.
        long now = System.currentTimeMillis();
        synchronized (server.store()) {
            server.store().takeTask(server.store().account(DEMO_NUMBER), server.store().games.get(0), 1, now);
        }
        return now;
    }

    @Test
    public void totalAssetsListsThePagesOfEachKind() throws Exception {
        // Taking the task before the screen opens makes its deposit the first row of the
        // all-transactions list.
        long now = takeTaskNow();
        DASumActivity sum = openDetails(0, DASumActivity.class);
        // A first load shows 10 rows. Scrolling is what brings in the next 10.
        waitUntil(() -> rows(list(sum, 0)) == 10);
        // The expected row is the signed amount, time, kind, status, then the icon id.
        assertEquals("-1,000.00|" + FormatUtils.formatDateTime(now) + "|扣除押金|交易成功|" + R.drawable.ic_type_yajin,
                row(list(sum, 0), 0));
        scrollDown(list(sum, 0));
        waitUntil(() -> rows(list(sum, 0)) == 20);

        // recharge_btn turns the pager to page 1. Its list loads only when shown.
        click(sum.getWindow().getDecorView(), R.id.recharge_btn);
        waitUntil(() -> rows(list(sum, 1)) == 10);
        // This is a regex because the recharge's time comes from the store's seed data.
        assertTrue(row(list(sum, 1), 0).matches("\\+500\\.00\\|.*\\|充值\\|交易成功\\|" + R.drawable.ic_type_chongzhi));

        click(sum.getWindow().getDecorView(), R.id.cash_btn);
        waitUntil(() -> rows(list(sum, 2)) == 10);
        // Withdrawals read 提现 with status 正在处理 and a negative amount.
        assertTrue(row(list(sum, 2), 0).matches("-200\\.00\\|.*\\|提现\\|正在处理\\|" + R.drawable.ic_type_kuaisutixian));
        scrollDown(list(sum, 2));
        // This kind holds 12 rows in all, so the second page adds only 2.
        waitUntil(() -> rows(list(sum, 2)) == 12);
        // Once all rows are in, the list must show no footer.
        assertEquals(0, list(sum, 2).getFooterViewsCount());

        // with no transactions left, pulling the recharges down shows the empty panel
        synchronized (server.store()) {
            // With the transaction list emptied, any reload returns nothing.
            server.store().account(DEMO_NUMBER).txns.clear();
        }
        click(sum.getWindow().getDecorView(), R.id.recharge_btn);
        animate();
        // Pulling page 1 down reloads it from the now empty store, which should turn on the
        // llAllDataNo panel.
        pullDown(list(sum, 1));
        View page = page(sum.getSupportFragmentManager(), R.id.pager, 1).getView();
        waitUntil(() -> page.findViewById(R.id.llAllDataNo).getVisibility() == View.VISIBLE);
        assertEquals("暂无记录", ((TextView) page.findViewById(R.id.tvAllDataNo)).getText().toString());
    }

    @Test
    public void allListNamesARechargeByItsStatus() throws Exception {
        // A recharge built in the store with the fields below. The test expects it to be named 抽奖
        // with the choujiang icon, not by its description text 抽奖充值.
        Store.Txn lottery = new Store.Txn();
        lottery.time = System.currentTimeMillis();
        lottery.amount = 8;
        lottery.dealType = 6;
        lottery.type = 1;
        lottery.status = 3;
        lottery.description = "抽奖充值";
        synchronized (server.store()) {
            server.store().account(DEMO_NUMBER).txns.add(lottery);
        }
        DASumActivity sum = openDetails(0, DASumActivity.class);
        waitUntil(() -> rows(list(sum, 0)) == 10);
        // Its time is the newest in the store, so it is expected as row 0.
        assertEquals("+8.00|" + FormatUtils.formatDateTime(lottery.time) + "|抽奖|交易成功|" + R.drawable.ic_type_choujiang,
                row(list(sum, 0), 0));
    }

    @Test
    public void benefitDetailsListBenefitsTasksAndSigns() throws Exception {
        long now = System.currentTimeMillis();
        Store.Task finished = null;
        double reward;
        synchronized (server.store()) {
            Store.Account a = server.store().account(DEMO_NUMBER);
            // Signing in on the server now gives the newest benefit, whose reward fills the
            // expected sign row.
            reward = server.store().sign(a, now).reward;
            for (Store.Task k : a.tasks) {
                // Picks the settled task with the latest end time. With >=, a tie goes to the
                // later task in the list.
                if (k.settled && (finished == null || k.invalidTime >= finished.invalidTime)) {
                    finished = k;
                }
            }
        }
        // The sign row reads as the signed reward, 签到, the time and the sign icon, in that field
        // order.
        String signRow = FormatUtils.formatNumberBySign(reward, 2) + "|签到|" + FormatUtils.formatDateTime(now) + "|"
                + R.drawable.ic_type_qiandao;
        DAProfitActivity profit = openDetails(1, DAProfitActivity.class);
        waitUntil(() -> rows(list(profit, 0)) == 10);
        // Page 0 mixes all benefits, and the sign, being newest, comes first.
        assertEquals(signRow, row(list(profit, 0), 0));

        click(profit.getWindow().getDecorView(), R.id.qiandao_btn);
        // qiandao_btn turns to page 2, the signs only, which starts with the same row.
        waitUntil(() -> rows(list(profit, 2)) == 10);
        assertEquals(signRow, row(list(profit, 2), 0));

        click(profit.getWindow().getDecorView(), R.id.task_btn);
        // task_btn turns to page 1. Its first row should be the task found above, with reward and
        // 到期日期 end date.
        waitUntil(() -> rows(list(profit, 1)) == 10);
        assertTrue(row(list(profit, 1), 0).startsWith(FormatUtils.formatNumber(finished.reward, 2) + "纳币|到期日期："
                + FormatUtils.formatDate(finished.invalidTime) + "|"));
        ListView tasks = list(profit, 1);
        // Child views are numbered from the first visible position. The first data row is at
        // adapter position header count, so with one header and first visible 0 it is child 1.
        tasks.getChildAt(tasks.getHeaderViewsCount() - tasks.getFirstVisiblePosition()).performClick();
        Intent detail = waitForStarted();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The task detail intent carries the task's gameId as TASK_ID.
        assertEquals(finished.gameId, detail.getStringExtra("TASK_ID"));
    }

    @Test
    public void expectedBenefitsByEndDateAndTasksInProgress() throws Exception {
        long now = takeTaskNow();
        Store.Game game;
        TreeMap<LocalDate, double[]> byDay = new TreeMap<LocalDate, double[]>();
        synchronized (server.store()) {
            game = server.store().games.get(0);
            for (Store.Task k : server.store().account(DEMO_NUMBER).tasks) {
                if (!k.settled) {
                    // Groups the unsettled tasks by the day they end: d[0] sums rewards, d[1] sums
                    // deposits and d[2] counts tasks.
                    double[] d = byDay.computeIfAbsent(Store.dayOf(k.invalidTime), x -> new double[3]);
                    d[0] += k.reward;
                    d[1] += k.deposit;
                    d[2]++;
                }
            }
        }
        // The TreeMap sorts days ascending, so the first entry is the earliest end day, which the
        // first row should show.
        double[] first = byDay.firstEntry().getValue();
        DAExpectActivity expect = openDetails(2, DAExpectActivity.class);
        // The list shows one row per end day, not one per task.
        waitUntil(() -> rows(list(expect, 0)) == byDay.size());
        // The row reads as signed reward, end date, task count, deposit without decimals, then the
        // 返利 icon.
        assertEquals(FormatUtils.formatNumberBySign(first[0], 2) + "|到期日期：" + byDay.firstKey() + "|已结算任务"
                + (int) first[2] + "个|已结算" + FormatUtils.formatNumber(first[1], 0) + "纳币|" + R.drawable.ic_type_fanli,
                row(list(expect, 0), 0));

        click(expect.getWindow().getDecorView(), R.id.task_btn);
        waitUntil(() -> rows(list(expect, 1)) == 10);
        // The new task's row parses the game's reward string and ends period days after now. The
        // deposit is 1,000.00 and the date taken is today.
        assertTrue(row(list(expect, 1), 0).startsWith(FormatUtils.formatNumber(Double.parseDouble(game.reward), 2)
                + "纳币|到期日期：" + FormatUtils.formatDate(now + game.period * Store.DAY) + "|1,000.00纳币|领取日期："
                + FormatUtils.formatDate(now) + "|"));
    }

    @Test
    public void pointsAreNamedByTheLoadedTypes() throws Exception {
        long now = takeTaskNow();
        Store.Credit spent = null;
        String spentName;
        synchronized (server.store()) {
            // Gives type "1" a name on the server, so the list can only show it once the type
            // names are loaded.
            server.store().pointTypes.put("1", "领取任务送积分");
            for (Store.Credit c : server.store().account(DEMO_NUMBER).credits) {
                // Picks the newest spending, a negative credit, for the 使用 page check.
                if (c.credits < 0 && (spent == null || c.actionTime > spent.actionTime)) {
                    spent = c;
                }
            }
            spentName = server.store().pointTypes.get(String.valueOf(spent.actionType));
        }
        DAPointActivity points = openDetails(3, DAPointActivity.class);
        // Rows can arrive before the type names. The wait holds until row 0 carries the loaded
        // name, and not only until 10 rows exist.
        waitUntil(() -> rows(list(points, 0)) == 10 && row(list(points, 0), 0).contains("领取任务送积分"));
        // The task taken now earns +10 points, named by the loaded type, with the task icon.
        assertEquals("+10|领取任务送积分|" + FormatUtils.formatDateTime(now) + "|" + R.drawable.ic_type_task,
                row(list(points, 0), 0));

        click(points.getWindow().getDecorView(), R.id.use_btn);
        waitUntil(() -> rows(list(points, 1)) > 0);
        // Spent credits print as the raw negative number, followed by the type name from the store
        // and the time.
        assertTrue(row(list(points, 1), 0).startsWith(spent.credits + "|" + spentName + "|"
                + FormatUtils.formatDateTime(spent.actionTime) + "|"));
    }

    /** Turns a date wheel by rows (positive: later items), with the finger, and lets it settle. */
    private static void turn(Dialog dialog, int wheelId, int rows) throws InterruptedException {
        View wheel = dialog.findViewById(wheelId);
        // The row height assumes the wheel shows three rows. Dragging up by rows * rowHeight moves
        // to later items, and a negative rows drags down to earlier ones.
        float rowHeight = wheel.getHeight() / 3f;
        float y = wheel.getHeight() / 2f;
        drag(wheel, wheel.getWidth() / 2f, y, wheel.getWidth() / 2f, y - rows * rowHeight);
        animate();
    }

    /** The dialog on top, after tapping view id of the given window. */
    private static Dialog tapForDialog(View root, int id) throws InterruptedException {
        click(root, id);
        animate();
        // getLatestDialog gives the last dialog shown, which is the one the tap opened.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void filterReloadsTheAllListWithTheChosenTransactions() throws Exception {
        DASumActivity sum = openDetails(0, DASumActivity.class);
        waitUntil(() -> rows(list(sum, 0)) == 10);
        Dialog filter = tapForDialog(sum.getWindow().getDecorView(), R.id.gen_right_iv);
        assertTrue(filter instanceof TransactionFilterDialog);
        // Chooses expenses and the in-process status before picking dates.
        click(filter.getWindow().getDecorView(), R.id.expense_btn);
        click(filter.getWindow().getDecorView(), R.id.flag_proess_btn);
        // Taken before the start dialog opens, it bounds the filter's start time below.
        long opened = System.currentTimeMillis();
        Dialog start = tapForDialog(filter.getWindow().getDecorView(), R.id.start_tv);
        // Goes back at most three days and never before the first of the month, so turning only
        // the day wheel stays in this month: on the 2nd, back is 1.
        int back = Math.min(3, LocalDate.now().getDayOfMonth() - 1);
        turn(start, R.id.day, -back);
        click(start.getWindow().getDecorView(), R.id.ok_btn);
        Dialog end = tapForDialog(filter.getWindow().getDecorView(), R.id.end_tv);
        click(end.getWindow().getDecorView(), R.id.ok_btn);
        long closed = System.currentTimeMillis();
        String startText = ((TextView) filter.findViewById(R.id.start_tv)).getText().toString();
        assertEquals(LocalDate.now().minusDays(back).toString(), startText);
        assertEquals(LocalDate.now().toString(), ((TextView) filter.findViewById(R.id.end_tv)).getText().toString());

        // The start bound is the chosen day at the clock time the filter was opened: the chosen
        // day's start plus opened minus today's start.
        long from = Store.startOf(LocalDate.parse(startText)) + opened - Store.startOf(LocalDate.now());
        List<Store.Txn> expected = new ArrayList<Store.Txn>();
        synchronized (server.store()) {
            for (Store.Txn x : server.store().account(DEMO_NUMBER).txns) {
                // Type 2 and status 2 select the transactions that the rows below must show as 提现
                // and 正在处理, within the chosen times.
                if (x.type == 2 && x.status == 2 && x.time >= from && x.time <= closed) {
                    expected.add(x);
                }
            }
        }
        // Sorts newest first, the order the list is expected to use.
        expected.sort((a, b) -> Long.compare(b.time, a.time));
        click(filter.getWindow().getDecorView(), R.id.ok_btn);
        // The page's list can be rebuilt by the reload, so the list is looked up again on each
        // poll.
        waitUntil(() -> list(sum, 0) != null && rows(list(sum, 0)) == expected.size());
        for (int r = 0; r < expected.size(); r++) {
            // Amounts are stored positive and shown with a minus sign.
            assertTrue(row(list(sum, 0), r).startsWith(FormatUtils.formatNumberBySign(-expected.get(r).amount, 2) + "|"
                    + FormatUtils.formatDateTime(expected.get(r).time) + "|提现|正在处理|"));
        }
    }

    @Test
    public void filterReachesTheAllListAfterTheScreenIsRecreatedAndAScroll() throws Exception {
        loginDemo();
        // The controller is kept so that recreate can destroy and rebuild the same screen, as a
        // configuration change does.
        ActivityController<DASumActivity> screen = Robolectric.buildActivity(DASumActivity.class).setup();
        waitUntil(() -> rows(list(screen.get(), 0)) == 10);
        screen.recreate();
        DASumActivity sum = screen.get();
        // After recreate, get() returns the new instance, whose list loads again.
        waitUntil(() -> rows(list(sum, 0)) == 10);
        int expected = 0;
        synchronized (server.store()) {
            for (Store.Txn x : server.store().account(DEMO_NUMBER).txns) {
                expected += x.type == 2 && x.status == 2 ? 1 : 0;
            }
        }
        // The reloaded first page shows at most 10 rows.
        int shown = Math.min(expected, 10);
        Dialog filter = tapForDialog(sum.getWindow().getDecorView(), R.id.gen_right_iv);
        click(filter.getWindow().getDecorView(), R.id.expense_btn);
        click(filter.getWindow().getDecorView(), R.id.flag_proess_btn);
        // the list scrolled before the reload comes back
        ListView old = list(sum, 0);
        // performClick sends the filter without running the looper, so the reload is still pending
        // during the drag.
        filter.findViewById(R.id.ok_btn).performClick();
        // Scrolls the old list before the reload comes back. The wait then requires the filtered
        // rows to reach the screen anyway.
        drag(old, old.getWidth() / 2f, old.getHeight() * 0.9f, old.getWidth() / 2f, old.getHeight() * 0.1f);
        waitUntil(() -> list(sum, 0) != null && rows(list(sum, 0)) == shown);
        assertTrue(row(list(sum, 0), 0).contains("|提现|正在处理|"));
    }

    @Test
    public void filterRefusesAStartAfterTheEndAndAnEndBeforeTheStart() throws Exception {
        DASumActivity sum = openDetails(0, DASumActivity.class);
        Dialog filter = tapForDialog(sum.getWindow().getDecorView(), R.id.gen_right_iv);
        // end a year back, then a start of today
        Dialog end = tapForDialog(filter.getWindow().getDecorView(), R.id.end_tv);
        turn(end, R.id.year, -1);
        // The end is set to a year back before any start is chosen.
        click(end.getWindow().getDecorView(), R.id.ok_btn);
        Dialog start = tapForDialog(filter.getWindow().getDecorView(), R.id.start_tv);
        click(start.getWindow().getDecorView(), R.id.ok_btn);
        // A start of today after that end is refused with this toast, and the start dialog stays
        // open.
        assertEquals("开始日期应小于结束日期", lastToast());
        assertTrue(start.isShowing());

        // a start two years back is taken; then an end three years back is refused
        turn(start, R.id.year, -2);
        click(start.getWindow().getDecorView(), R.id.ok_btn);
        // A start two years back is before the end, so it is taken and the dialog closes.
        assertTrue(!start.isShowing());
        end = tapForDialog(filter.getWindow().getDecorView(), R.id.end_tv);
        turn(end, R.id.year, -2);
        click(end.getWindow().getDecorView(), R.id.ok_btn);
        // The end is now before the start, so it is refused with the end's own toast, and the end
        // dialog stays open.
        assertEquals("结束日期应大于开始日期", lastToast());
        assertTrue(end.isShowing());
    }
}
