/*
 * Robolectric tests of the task hall against the local test server: the hot lists' cover flows,
 * the all-tasks list with its sorting, paging, pull and filter, the task detail and intro screens,
 * taking tasks and retrying after a failed load. Pages inside view pagers are found by the tag
 * FragmentPagerAdapter gives its fragments, "android:switcher:<pager id>:<position>", going
 * through the right child fragment manager for nested pagers. Content arrives from the server, so
 * most checks wait for a condition rather than read views at once. Games, wallet and tasks are
 * edited or read in server.store() inside blocks synchronized on it, before the screen that shows
 * them is opened or after it has acted.
 */
package com.norralin.wowpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.view.activity.MainActivity;
import com.norralin.wowpower.view.activity.taskmall.GamePrintScreenActivity;
import com.norralin.wowpower.view.activity.taskmall.TaskAllListActivity;
import com.norralin.wowpower.view.activity.taskmall.TaskDetailActivity;
import com.norralin.wowpower.view.customview.FancyCoverFlow;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StandInServer;
import stubs.server.Store;

/**
 * Tests of the task hall and what opens from it.
 */
public class TaskMallJobsTest extends AppTestBase {

    /** The view of the page at position of the FragmentPagerAdapter on the pager pagerId, once it has loaded. */
    private static View page(FragmentActivity activity, int pagerId, int position) throws InterruptedException {
        return page(activity.getSupportFragmentManager(), pagerId, position);
    }

    private static View page(FragmentManager fm, int pagerId, int position) throws InterruptedException {
        // The tag FragmentPagerAdapter gives each page fragment, with the position as item id.
        final String tag = "android:switcher:" + pagerId + ":" + position;
        final View[] found = new View[1];
        waitUntil(() -> {
            Fragment f = fm.findFragmentByTag(tag);
            // The one-element array lets the lambda hand the view out; the assignment stores it
            // only once the fragment has a view.
            return f != null && f.getView() != null && (found[0] = f.getView()) != null;
        });
        return found[0];
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static FancyCoverFlow flowOf(View page) throws InterruptedException {
        // The cover flow appears only after the page's data has loaded.
        waitUntil(() -> page.findViewById(R.id.fancyCoverFlow) != null);
        return (FancyCoverFlow) page.findViewById(R.id.fancyCoverFlow);
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap, and idling the main looper
        // runs the click it posts.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hotTasks() throws Exception {
        MainActivity main = openTaskHall();
        // The hot list is page 1 of the main pager inside MainFragment's child manager; its sort
        // titles start with the first one underlined.
        ViewGroup titles = (ViewGroup) page(main.getSupportFragmentManager().findFragmentByTag("MainFragment").getChildFragmentManager(),
                R.id.tpMain, 1).findViewById(R.id.llMyOrder);
        assertEquals(View.VISIBLE, titles.getChildAt(0).findViewById(R.id.lineMyOrderTab).getVisibility());

        // featured: the five featured games, one dot each, the dot following the selection
        View featured = hotPage(main, 0);
        FancyCoverFlow flow = flowOf(featured);
        ViewGroup dots = (ViewGroup) featured.findViewById(R.id.page_num_bg);
        assertEquals(5, flow.getCount());
        assertEquals(5, dots.getChildCount());
        // The first featured card shows a reward of 30 and the default_task_icon drawable.
        assertEquals("30", text(flow.getSelectedView(), R.id.task_income_num));
        assertEquals(R.drawable.default_task_icon, shadowOf(((ImageView) flow.getSelectedView()
                .findViewById(R.id.imageview)).getDrawable()).getCreatedFromResId());
        flow.setSelection(2); // where a swipe two cards on ends (the fling itself never settles under Robolectric)
        settle();
        // The selected dot uses pagenum_0 and the others pagenum_1.
        assertEquals(R.drawable.pagenum_0, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.pagenum_1, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

        // recommended, by reward: game 14 first, its deposit of 12000 as "1.2w"
        titles.getChildAt(1).findViewById(R.id.tvMyOrderTab).performClick();
        assertEquals(View.VISIBLE, titles.getChildAt(1).findViewById(R.id.lineMyOrderTab).getVisibility());
        assertEquals(View.GONE, titles.getChildAt(0).findViewById(R.id.lineMyOrderTab).getVisibility());
        View card = flowOf(hotPage(main, 1)).getSelectedView();
        assertEquals("600", text(card, R.id.task_income_num));
        assertEquals("1.2w", text(card, R.id.all_need_money));
        assertEquals("52", text(card, R.id.task_time));

        // hot, by looks: game 11 first; tapping its card opens its detail
        titles.getChildAt(2).findViewById(R.id.tvMyOrderTab).performClick();
        flow = flowOf(hotPage(main, 2));
        card = flow.getSelectedView();
        assertEquals("200", text(card, R.id.all_need_money));
        // The card's left and top are relative to the flow, so this taps its centre in the flow's
        // own coordinates.
        tap(flow, card.getLeft() + card.getWidth() / 2f, card.getTop() + card.getHeight() / 2f);
        Intent detail = waitForStarted();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("11", detail.getStringExtra("TASK_ID"));
    }

    @Test
    public void hotTasksComeBackAfterTheMainScreenIsRecreated() throws Exception {
        loginDemo();
        // setup() runs the activity through resume; recreate() then builds a new instance from
        // saved state, and the featured page must load again in it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        showsFeaturedGames(main.get());
        main.recreate(); // a rotation
        showsFeaturedGames(main.get());
    }

    /** Opens the task tab and waits until its pager shows the featured page with its five games. */
    private static void showsFeaturedGames(MainActivity main) throws InterruptedException {
        ((LinearLayout) main.findViewById(R.id.llMainTab)).getChildAt(1).performClick();
        waitUntil(() -> {
            ViewGroup pager = main.findViewById(R.id.vpMyOrder);
            // Looks at every child page of vpMyOrder, so whichever page the recreated pager
            // restored can satisfy the check if it is shown with five cards.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View flow = pager.getChildAt(i).findViewById(R.id.fancyCoverFlow);
                if (flow != null && flow.isShown() && ((FancyCoverFlow) flow).getCount() == 5) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The hot list's page at position, from the task tab's own fragment manager. */
    private static View hotPage(MainActivity main, int position) throws InterruptedException {
        // The hot fragment sits in MainFragment's child manager at main pager position 1, and its
        // own child manager holds the vpMyOrder pages.
        FragmentManager tabs = main.getSupportFragmentManager().findFragmentByTag("MainFragment").getChildFragmentManager();
        final Fragment[] hot = new Fragment[1];
        waitUntil(() -> (hot[0] = tabs.findFragmentByTag("android:switcher:" + R.id.tpMain + ":1")) != null);
        return page(hot[0].getChildFragmentManager(), R.id.vpMyOrder, position);
    }

    /** Puts n more games on the stand-in, rewards 0.1, 0.2 ... */
    private void addGames(int n) {
        synchronized (server.store()) {
            for (int i = 1; i <= n; i++) {
                Store.Game g = new Store.Game();
                // Ids run from 101 upward; rewards below every other game's put these rows at the
                // end when sorting highest first.
                g.id = String.valueOf(100 + i);
                g.gameName = "小游戏" + i;
                // For example i = 3 gives reward "0.3".
                g.reward = String.valueOf(i / 10.0);
                g.deposit = "100";
                g.period = 1;
                server.store().games.add(g);
            }
        }
    }

    /** The task hall (main screen's task tab), hot pages loading. */
    private MainActivity openTaskHall() throws Exception {
        loginDemo();
        MainActivity main = start(MainActivity.class);
        ((LinearLayout) main.findViewById(R.id.llMainTab)).getChildAt(1).performClick();
        settle();
        return main;
    }

    /** The task list now shown on page position of the all-tasks screen, or null while it loads. */
    private static ListView list(FragmentActivity all, int position) {
        Fragment f = all.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpMyOrder + ":" + position);
        // Null while the page fragment or its view does not exist yet.
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.task_all_list);
    }

    /** Waits until page position shows a list with that many rows, and returns it. */
    private static ListView listWith(FragmentActivity all, int position, int rows) throws InterruptedException {
        waitUntil(() -> list(all, position) != null && rows(list(all, position)) == rows);
        return list(all, position);
    }

    private static int rows(ListView list) {
        // The wrapped adapter's count leaves out header rows such as the pull row, so it counts
        // tasks only.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The first task row shown. */
    private static View firstRow(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Header rows have no title view, so the first row with one is the first task.
            if (list.getChildAt(i).findViewById(R.id.tv_good_title) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String firstTitle(ListView list) {
        View row = firstRow(list);
        return row == null ? null : text(row, R.id.tv_good_title);
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Ten moves at x = 50 split the distance evenly; from 10 to 400 each step is 39 pixels.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 250, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allTasks() throws Exception {
        // Six added games make 20 in all: a first page of 15 and a second of 5.
        addGames(6);
        MainActivity main = openTaskHall();
        click(main.getWindow().getDecorView(), R.id.btn_all);
        Intent intent = waitForStarted();
        assertEquals(TaskAllListActivity.class.getName(), intent.getComponent().getClassName());
        TaskAllListActivity all = start(TaskAllListActivity.class, intent);

        // by reward, highest first, 15 rows; the bottom loads the last 5
        ListView list = listWith(all, 0, 15);
        assertEquals("天空之城", firstTitle(list));
        assertEquals("1.2w", text(firstRow(list), R.id.need_money));
        // Selecting the last row reaches the bottom, which loads the next page.
        list.setSelection(14);
        waitUntil(() -> rows(list) == 20);

        // the selected tab again: lowest first, arrow turned
        ViewGroup tabs = (ViewGroup) all.findViewById(R.id.llMyOrder);
        // Tapping the already selected tab reverses the order and turns its arrow.
        tabs.getChildAt(0).findViewById(R.id.tvMyOrderTab).performClick();
        assertEquals(R.drawable.arrow_all1,
                shadowOf(tabs.getChildAt(0).findViewById(R.id.arrow_all).getBackground()).getCreatedFromResId());
        // The new list instance shows "小游戏1" first, the lowest reward of 0.1.
        waitUntil(() -> list(all, 0) != list && list(all, 0) != null && "小游戏1".equals(firstTitle(list(all, 0))));
        ListView up = list(all, 0);

        // pulling down reloads page 1
        synchronized (server.store()) {
            // Renaming game 101 under the lock makes the reload visible in the first row.
            server.store().game("101").gameName = "改名游戏";
        }
        drag(up, 10, 400);
        waitUntil(() -> "改名游戏".equals(firstTitle(up)));
        // Pulling down reloads only page 1, so the five extra rows are gone.
        assertEquals(15, rows(up));

        // a row opens its detail
        assertTrue(firstRow(up).findViewById(R.id.rl_content).performClick());
        Intent detail = waitForStarted();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("TASK_ID"));
    }

    @Test
    public void allTasksHideThePullRowUntilItIsPulled() throws Exception {
        click(openTaskHall().getWindow().getDecorView(), R.id.btn_all);
        // Without added games this list has 14 rows.
        ListView list = listWith(start(TaskAllListActivity.class, waitForStarted()), 0, 14);
        View pullRow = list.getChildAt(0);
        // The pull row is in the list but has zero height until pulled, so the first task sits at
        // the top padding.
        assertEquals(0, pullRow.getHeight());
        assertEquals(list.getListPaddingTop(), firstRow(list).getTop());
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // Five moves of 10 pixels drag 50 pixels down with no up event; the pull row must already
        // show during the pull.
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, 10 + i * 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(pullRow.getHeight() > 0);
    }

    /** The view under root that shows exactly this text. */
    private static View withText(View root, String text) {
        // Depth-first search in child order; the first match wins and null means none.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View dialogView() {
        // The latest dialog's decor view, so lookups reach every view the dialog holds.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void filterTasks() throws Exception {
        // The all-tasks screen is started directly with an explicit intent, without logging in.
        TaskAllListActivity all = start(TaskAllListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaskAllListActivity.class));
        ListView before = listWith(all, 0, 14);

        // deposit 1000-5000 and a period of 7-15 days: seven games, on every sort tab
        all.findViewById(R.id.right_btn).performClick();
        withText(dialogView(), "1000-5000").performClick();
        withText(dialogView(), all.getString(R.string.task_time2)).performClick();
        click(dialogView(), R.id.task_sure);
        // The filter makes a new list instance; waiting for a different instance with 7 rows skips
        // the old one.
        waitUntil(() -> list(all, 0) != before && list(all, 0) != null && rows(list(all, 0)) == 7);
        assertEquals("机甲风暴", firstTitle(list(all, 0)));
        // The filter holds on the second sort tab too.
        listWith(all, 1, 7);

        // a range with no game inside: the empty picture
        View empty = list(all, 0);
        all.findViewById(R.id.right_btn).performClick();
        ((EditText) dialogView().findViewById(R.id.et_begin)).setText("100000");
        ((EditText) dialogView().findViewById(R.id.et_end)).setText("200000");
        click(dialogView(), R.id.task_sure);
        waitUntil(() -> list(all, 0) != empty && list(all, 0) != null
                && ((View) list(all, 0).getParent()).findViewById(R.id.no_search_bg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(all, 0).getVisibility());
    }

    private static TaskDetailActivity openDetail(String id) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class);
        intent.putExtra("TASK_ID", id);
        TaskDetailActivity detail = start(TaskDetailActivity.class, intent);
        // The detail screen's views exist only after the game has loaded.
        waitUntil(() -> detail.findViewById(R.id.tv_game_name) != null);
        return detail;
    }

    private static int pages(View pager) {
        // The adapter's count, whatever pages are attached.
        return ((ViewPager) pager).getAdapter().getCount();
    }

    @Test
    public void taskDetail() throws Exception {
        synchronized (server.store()) {
            // A known HTML description is set before opening, so the intro's web view can be
            // checked against it.
            server.store().game("14").gameDescrip = "<p>乘风而上，揭开浮空之城的秘密。</p><p>#1 热门，好评 99%</p>";
        }
        TaskDetailActivity detail = openDetail("14");
        assertEquals("《天空之城》", text(detail.getWindow().getDecorView(), R.id.tv_game_name));
        assertEquals("1.2w纳币", text(detail.getWindow().getDecorView(), R.id.tvPersonalInvestSecond));
        assertEquals("52次", text(detail.getWindow().getDecorView(), R.id.tvPersonalTaskSecond));
        assertEquals("600纳币", text(detail.getWindow().getDecorView(), R.id.tvPersonalSignSecond));

        // cover and QR code pages with their indicator
        ViewPager top = (ViewPager) detail.findViewById(R.id.vp_top);
        // The top pager has a cover page and a QR code page.
        assertEquals(2, pages(top));
        top.setCurrentItem(1);
        // Moving to page 1 switches the indicator to personal_num2.
        assertEquals(R.drawable.personal_num2, shadowOf(((ImageView) detail.findViewById(R.id.ivPersonalTopPoint))
                .getDrawable()).getCreatedFromResId());

        // the recommended games, each opening its own detail
        assertEquals("30纳币", text(detail.getWindow().getDecorView(), R.id.tv_earn));
        click(detail.getWindow().getDecorView(), R.id.iv_game2);
        // Each recommended game opens its own detail with its id.
        assertEquals("2", nextStarted().getStringExtra("TASK_ID"));

        // how to take part: the step tapped
        click(detail.getWindow().getDecorView(), R.id.iv_step3);
        // The step dialog opens on the step tapped, third of four.
        assertEquals("3/4", text(dialogView(), R.id.tv_num));
        assertTrue(withText(dialogView(), "第3步") != null);
        ShadowDialog.getLatestDialog().dismiss();

        // the screenshots
        assertEquals("共3张", text(detail.getWindow().getDecorView(), R.id.tv_image_num));
        click(detail.getWindow().getDecorView(), R.id.rl_game_print_screen);
        // The screenshot dialog's pager holds all three images and starts on the first.
        assertEquals(3, pages(dialogView().findViewById(R.id.vp_content)));
        assertEquals("1/3", text(dialogView(), R.id.tv_num));
        ShadowDialog.getLatestDialog().dismiss();

        // the intro: attributes, then the story
        click(detail.getWindow().getDecorView(), R.id.rl_game_instruction);
        Intent intent = nextStarted();
        assertEquals(GamePrintScreenActivity.class.getName(), intent.getComponent().getClassName());
        GamePrintScreenActivity intro = start(GamePrintScreenActivity.class, intent);
        // The intro's first page shows the game's attributes.
        assertEquals("冒险", text(page(intro, R.id.vp_content, 0), R.id.tv_game_type));
        ((ViewGroup) intro.findViewById(R.id.ll_head)).getChildAt(1).findViewById(R.id.tvMyOrderTab).performClick();
        WebView story = (WebView) page(intro, R.id.vp_content, 1).findViewById(R.id.webview);
        // The story is loaded as base64 data, decoded here as UTF-8 to compare with the HTML set
        // above.
        assertEquals("base64", shadowOf(story).getLastLoadData().encoding);
        assertEquals("<p>乘风而上，揭开浮空之城的秘密。</p><p>#1 热门，好评 99%</p>",
                new String(Base64.decode(shadowOf(story).getLastLoadData().data, Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    @Test
    public void detailAndIntroComeBackAfterTheScreenIsRecreated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class);
        intent.putExtra("TASK_ID", "14");
        ActivityController<TaskDetailActivity> detail = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup();
        waitUntil(() -> detail.get().findViewById(R.id.tv_game_name) != null);
        detail.recreate(); // a rotation
        waitUntil(() -> detail.get().findViewById(R.id.tv_game_name) != null);
        assertEquals("《天空之城》", text(detail.get().getWindow().getDecorView(), R.id.tv_game_name));
        // After recreation the top pager's page 0 belongs to the new vp_top, so its restored
        // fragments are attached to the new pager.
        assertEquals(detail.get().findViewById(R.id.vp_top), page(detail.get(), R.id.vp_top, 0).getParent());

        click(detail.get().getWindow().getDecorView(), R.id.rl_game_instruction);
        ActivityController<GamePrintScreenActivity> intro = Robolectric.buildActivity(GamePrintScreenActivity.class, nextStarted()).setup();
        // The intro also has to rebuild its pages after recreation.
        intro.recreate();
        assertEquals("冒险", text(page(intro.get(), R.id.vp_content, 0), R.id.tv_game_type));
    }

    @Test
    public void taskDetailWithOneRecommendedGame() throws Exception {
        synchronized (server.store()) {
            // Leaves only games 14 and 2, with 2 as the one featured game, so the detail has one
            // recommendation.
            server.store().games.removeIf(g -> !g.id.equals("14") && !g.id.equals("2"));
            server.store().featuredGameIds.retainAll(Arrays.asList("2"));
        }
        TaskDetailActivity detail = openDetail("14");
        assertEquals("70纳币", text(detail.getWindow().getDecorView(), R.id.tv_earn));
        // The unused second and third slots are hidden but keep their space.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.ll_game_two).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.ll_game_three).getVisibility());
        click(detail.getWindow().getDecorView(), R.id.iv_game);
        assertEquals("2", nextStarted().getStringExtra("TASK_ID"));
    }

    private Store.Account demo() {
        // Callers hold the store's lock around this.
        return server.store().account(DEMO_NUMBER);
    }

    private int tasksInProgress(String gameId) {
        synchronized (server.store()) {
            int n = 0;
            for (Store.Task k : demo().tasks) {
                // Counts the demo account's unsettled tasks for that game.
                n += !k.settled && k.gameId.equals(gameId) ? 1 : 0;
            }
            return n;
        }
    }

    /** Opens the take-task dialog of the game's detail, the balance known as the personal page left it. */
    private TaskDetailActivity openTakeTask(String gameId) throws Exception {
        loginDemo();
        synchronized (server.store()) {
            // Sets the static balance the take-task dialog reads, from the demo wallet.
            BaseNetController.ACCOUNT_BALANCE = String.valueOf(demo().wallet);
        }
        TaskDetailActivity detail = openDetail(gameId);
        // The take-task button opens the dialog that dialogView then reaches.
        click(detail.getWindow().getDecorView(), R.id.btn_get_task_number);
        return detail;
    }

    @Test
    public void takeTask() throws Exception {
        double wallet;
        synchronized (server.store()) {
            wallet = demo().wallet;
        }
        int before = tasksInProgress("3");
        openTakeTask("3");
        // One task of game 3 costs 500.
        assertEquals("500纳币", text(dialogView(), R.id.all_need_money));

        // roll the wheel one row on: two tasks
        View wheel = dialogView().findViewById(R.id.wv_select_number);
        // Row height taken from the wheel's first item; dragging up from two rows down to one
        // turns the wheel one row on.
        int row = ((ViewGroup) ((ViewGroup) wheel).getChildAt(0)).getChildAt(0).getHeight();
        drag(wheel, 2 * row, row);
        // Two seconds let the wheel settle on its row before the total is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two tasks at 500 each make 1000.
        assertEquals("1000纳币", text(dialogView(), R.id.all_need_money));

        click(dialogView(), R.id.btn_confirm);
        waitUntil(() -> "领取成功".equals(lastToast()));
        assertEquals(before + 2, tasksInProgress("3"));
        synchronized (server.store()) {
            // The wallet falls by exactly the 1000 shown, and the static balance follows the
            // server.
            assertEquals(wallet - 1000, demo().wallet, 0.001);
            assertEquals(demo().wallet, Double.parseDouble(BaseNetController.ACCOUNT_BALANCE), 0.001);
        }
        boolean told = false;
        // The app broadcasts the action "PersonalFragment" so the personal page refreshes; any
        // broadcast in the test counts.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= "PersonalFragment".equals(i.getAction());
        }
        assertTrue("personal page told to refresh", told);
    }

    @Test
    public void takeTaskWithTooSmallAWallet() throws Exception {
        synchronized (server.store()) {
            // A wallet of 100 is below the 500 of one task.
            demo().wallet = 100;
        }
        int before = tasksInProgress("3");
        openTakeTask("3");
        // The warning shows before confirming; the server still refuses and adds no task.
        assertEquals(View.VISIBLE, dialogView().findViewById(R.id.ll_warning).getVisibility());
        click(dialogView(), R.id.btn_confirm);
        waitUntil(() -> "余额不足，请先充值".equals(lastToast()));
        assertEquals(before, tasksInProgress("3"));
    }

    @Test
    public void loadFailureAndRetry() throws Exception {
        // Remembers the port so the server can come back where the app already points.
        int port = server.port();
        server.stop();
        MainActivity main = start(MainActivity.class);
        ((LinearLayout) main.findViewById(R.id.llMainTab)).getChildAt(1).performClick();
        View hot = hotPage(main, 0);
        String failed = main.getString(R.string.baseload_load_failed);
        String retry = main.getString(R.string.baseload_load_btn_text);
        // Both the hot page and the detail show the load-failed text while the server is down.
        waitUntil(() -> withText(hot, failed) != null);
        Intent intent = new Intent(main, TaskDetailActivity.class).putExtra("TASK_ID", "14");
        TaskDetailActivity detail = start(TaskDetailActivity.class, intent);
        waitUntil(() -> withText(detail.getWindow().getDecorView(), failed) != null);

        // The retry buttons then load the hot page and the detail from the restarted server.
        server = StandInServer.start(port);
        withText(hot, retry).performClick();
        assertEquals(5, flowOf(hot).getCount());
        withText(detail.getWindow().getDecorView(), retry).performClick();
        waitUntil(() -> detail.findViewById(R.id.tv_game_name) != null);
        assertEquals("《天空之城》", text(detail.getWindow().getDecorView(), R.id.tv_game_name));
    }
}
