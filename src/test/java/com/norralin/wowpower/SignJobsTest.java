/*
 * Drives the sign-in screen end to end under Robolectric. Each test seeds the demo account through
 * server.store(), logs in, taps the main screen's sign button and opens the activity that intent
 * names. It then checks tabs, buttons, texts, toasts, dialogs and the record calendar against what
 * the store holds. Every read or write of the store happens inside a synchronized block on
 * server.store(), so all of them share one lock. Month pages are looked up again through page()
 * after each reload, tab switch or recreate, because those can replace the fragment views that
 * hold them.
 */
package com.norralin.wowpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norralin.wowpower.datepicker.MonthDateView;
import com.norralin.wowpower.loader.BaseNetController;
import com.norralin.wowpower.view.activity.GenericActivity;
import com.norralin.wowpower.view.activity.MainActivity;
import com.norralin.wowpower.view.activity.SignRewardInstructionsActivity;
import com.norralin.wowpower.view.customview.WheelView;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;

/** The daily sign-in jobs of issue 7, from the main screen's sign button. */
public class SignJobsTest extends AppTestBase {
    /**
     * Calendar.MONTH is 0-based, so thisMonth matches tab and page positions directly, while
     * LocalDate months in the store need thisMonth + 1.
     */
    private final int thisYear = Calendar.getInstance().get(Calendar.YEAR);
    private final int thisMonth = Calendar.getInstance().get(Calendar.MONTH);

    /** Logged in, taps the main screen's sign button and opens the sign-in screen it starts. */
    private GenericActivity openSignScreen() throws Exception {
        loginDemo();
        MainActivity main = start(MainActivity.class);
        // The screen's choice between signing at once and asking first follows the balance (under
        // 100 versus 100 in the tests below), so the tap waits until that balance is loaded.
        waitUntil(() -> BaseNetController.ACCOUNT_BALANCE != null);
        click(main.getWindow().getDecorView(), R.id.btnMainSign);
        // Robolectric only records the started intent, so the activity is built from it with
        // start() instead of launching by itself.
        Intent intent = waitForStarted();
        assertEquals(GenericActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("签到", intent.getStringExtra(GenericActivity.EXTRA_TITLE_NAME));
        final GenericActivity activity = start(GenericActivity.class, intent);
        waitUntil(() -> activity.findViewById(R.id.main_viewPager) != null);
        return activity;
    }

    /** The month page (0-based month) of the sign screen, once its content has loaded. */
    private static View page(GenericActivity activity, int month) throws Exception {
        // This is the tag FragmentPagerAdapter gives the fragment at a position, so month 2
        // (March) is found as "android:switcher:" + pager id + ":2".
        final String tag = "android:switcher:" + R.id.main_viewPager + ":" + month;
        // A one-element array lets the lambda hand the view out, since captured locals must be
        // effectively final.
        final View[] found = new View[1];
        waitUntil(() -> {
            // The month fragments are children of the fragment placed in llGenericWrap, so they
            // are searched in its child manager.
            Fragment sign = activity.getSupportFragmentManager().findFragmentById(R.id.llGenericWrap);
            // getChildFragmentManager throws on a fragment that is not attached, so an unattached
            // or missing parent counts as not ready yet.
            Fragment f = sign == null || sign.getHost() == null ? null
                    : sign.getChildFragmentManager().findFragmentByTag(tag);
            found[0] = f == null || f.getView() == null ? null : f.getView();
            // A fragment whose view exists but does not yet hold the sign button is not returned,
            // so callers only get a filled page.
            return found[0] != null && found[0].findViewById(R.id.btn_sign2) != null;
        });
        return found[0];
    }

    /** Taps the page's "记录" tab and returns the record page's calendar once it shows. */
    private static MonthDateView record(View page) throws Exception {
        // Position 1 of the page's own tab strip is the record tab; position 0 is the today tab
        // checked in the first test.
        TextView recordTab = tab(page, 1);
        assertEquals("记录", recordTab.getText().toString());
        assertTrue(recordTab.performClick());
        waitUntil(() -> page.findViewById(R.id.monthDateView) != null);
        // The tab click must also turn the inner ll_content pager to its second item, not just add
        // the calendar view.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.ll_content)).getCurrentItem());
        return (MonthDateView) page.findViewById(R.id.monthDateView);
    }

    private static TextView tab(View root, int position) {
        // The first child of moretab_indicator holds the tab views in order. From the window root
        // this is the month strip, where position n is month n (0-based); from a page it is the
        // page's two-tab strip.
        ViewGroup strip = (ViewGroup) ((ViewGroup) root.findViewById(R.id.moretab_indicator)).getChildAt(0);
        return (TextView) strip.getChildAt(position);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Store.Account demo() {
        return server.store().account(DEMO_NUMBER);
    }

    /** Adds signs on the given days of a month (1-based) to the demo account in the stand-in. */
    private void addSigns(int year, int month, int... days) {
        synchronized (server.store()) {
            for (int day : days) {
                Store.Sign s = new Store.Sign();
                s.day = LocalDate.of(year, month, day);
                // Each seeded sign is stamped at 08:30 local time on its day, as epoch
                // milliseconds.
                s.time = s.day.atTime(8, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
                s.content = "每日签到奖励";
                s.reward = 1;
                demo().signs.add(s);
            }
        }
    }

    /** The wallet the personal page reads into BaseNetController.ACCOUNT_BALANCE. */
    private void setWallet(double wallet) {
        synchronized (server.store()) {
            demo().wallet = wallet;
        }
    }

    /** The days of a month (1-based) the stand-in holds as signed. */
    private List<Integer> signedDays(int year, int month) {
        // Duplicate days are kept, so a second sign on the same day would show up as a repeated
        // entry.
        List<Integer> days = new ArrayList<Integer>();
        synchronized (server.store()) {
            for (Store.Sign s : demo().signs) {
                if (s.day.getYear() == year && s.day.getMonthValue() == month) {
                    days.add(s.day.getDayOfMonth());
                }
            }
        }
        // Natural ascending order, so the list compares equal to a calendar's days only when
        // getSignedDays returns them ascending too.
        days.sort(null);
        return days;
    }

    private String todayReward() {
        synchronized (server.store()) {
            // Null means no sign for today exists yet, which asksFirstWithBalanceOf100 uses to
            // show the dialog did not sign.
            Store.Sign s = demo().signOn(LocalDate.now());
            return s == null ? null : plain(s.reward);
        }
    }

    private static String plain(double amount) {
        // Trailing zeros are stripped and scientific notation avoided: 1.0 gives "1", 2.50 gives
        // "2.5", and 10.0 gives "10" rather than "1E+1".
        return BigDecimal.valueOf(amount).stripTrailingZeros().toPlainString();
    }

    @Test
    public void opensSignScreenOnThisMonthAlreadySigned() throws Exception {
        // Signing before the screen opens makes it load in the already-signed state.
        synchronized (server.store()) {
            server.store().sign(demo(), System.currentTimeMillis());
        }
        GenericActivity activity = openSignScreen();
        View root = activity.getWindow().getDecorView();
        assertEquals("签到", text(root, R.id.tv_title));
        // Twelve month tabs, labelled 1 to 12; only the current month's tab is selected, with
        // white text, and the rest use black.
        for (int m = 0; m < 12; m++) {
            assertEquals((m + 1) + "月", tab(root, m).getText().toString());
            assertEquals(m == thisMonth, tab(root, m).isSelected());
            assertEquals(activity.getResources().getColor(m == thisMonth ? R.color.white : R.color.black),
                    tab(root, m).getCurrentTextColor());
        }
        assertEquals(thisMonth, ((ViewPager) root.findViewById(R.id.main_viewPager)).getCurrentItem());
        final View page = page(activity, thisMonth);
        assertEquals("今天", tab(page, 0).getText().toString());
        assertEquals("记录", tab(page, 1).getText().toString());
        assertFalse(page.findViewById(R.id.btn_sign2).isEnabled());
        assertEquals("已签到", text(page, R.id.btn_sign2));
        final String reward = todayReward();
        // The reward text may fill in after the button state, so it is polled rather than asserted
        // once.
        waitUntil(() -> text(page, R.id.tv_no_sign).equals("今日收益:" + reward + "纳币"));
    }

    @Test
    public void signsAtOnceWithBalanceUnder100() throws Exception {
        setWallet(50);
        GenericActivity activity = openSignScreen();
        View page = page(activity, thisMonth);
        assertTrue(page.findViewById(R.id.btn_sign2).isEnabled());
        click(page, R.id.btn_sign2);
        waitUntil(() -> "签到成功".equals(lastToast()));
        assertNotNull(todayReward());
        // Any broadcast with the action "PersonalFragment" counts, so the loop ORs over every
        // recorded intent.
        boolean personalTold = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            personalTold |= "PersonalFragment".equals(sent.getAction());
        }
        assertTrue(personalTold);
        final String reward = todayReward();
        final String deposit;
        synchronized (server.store()) {
            // The expected amount shown on the page is the store's game deposit, formatted the
            // same way as the reward.
            deposit = plain(demo().gameDeposit());
        }
        // The screen reloads: the button stays disabled, the rewards show and today is marked.
        final View signed = page(activity, thisMonth);
        assertFalse(signed.findViewById(R.id.btn_sign2).isEnabled());
        waitUntil(() -> text(signed, R.id.tv_no_sign).equals("今日收益:" + reward + "纳币")
                && text(signed, R.id.total).startsWith("总收益:")
                && text(signed, R.id.tv_amount).equals(deposit + "纳币"));
        // Today's day of the month must appear among the record calendar's signed days after the
        // reload.
        assertTrue(record(signed).getSignedDays().contains(LocalDate.now().getDayOfMonth()));
    }

    @Test
    public void asksFirstWithBalanceOf100() throws Exception {
        setWallet(100);
        GenericActivity activity = openSignScreen();
        click(page(activity, thisMonth), R.id.btn_sign2);
        // At exactly 100 the tap only opens the confirm dialog, so no sign exists until continue
        // is pressed; the threshold sits between 50 and 100 inclusive.
        assertNull(todayReward());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getWindow().getDecorView(), R.id.btn_continue_sign);
        waitUntil(() -> "签到成功".equals(lastToast()));
        assertNotNull(todayReward());
    }

    @Test
    public void signingTwiceTheSameDayIsRefused() throws Exception {
        setWallet(50);
        GenericActivity activity = openSignScreen();
        View page = page(activity, thisMonth);
        // The sign is written after the page loads, so the button is still enabled and the refusal
        // must come from the server's answer.
        synchronized (server.store()) {
            server.store().sign(demo(), System.currentTimeMillis());
        }
        click(page, R.id.btn_sign2);
        waitUntil(() -> "今天已经签到过了，明天再来吧".equals(lastToast()));
        // Exactly one entry for today proves the refused tap added no second sign.
        assertEquals(1, Collections.frequency(signedDays(thisYear, thisMonth + 1), LocalDate.now().getDayOfMonth()));
    }

    @Test
    public void recordShowsTheSignedDaysOfEachPagesMonth() throws Exception {
        // Offsets of 5 and 6 are never 0 mod 12, so both months differ from thisMonth and from
        // each other. For thisMonth 9 (October) they are 2 and 3, March and April, both in
        // thisYear.
        int first = (thisMonth + 5) % 12;
        int second = (thisMonth + 6) % 12;
        addSigns(thisYear, first + 1, 3, 9);
        addSigns(thisYear, second + 1, 4, 11);
        GenericActivity activity = openSignScreen();
        View root = activity.getWindow().getDecorView();
        MonthDateView calendar = record(page(activity, thisMonth));
        assertEquals(thisYear, calendar.getSelYear());
        assertEquals(thisMonth, calendar.getSelMonth());
        assertEquals(signedDays(thisYear, thisMonth + 1), calendar.getSignedDays());
        // Flipping through two months at once: each page keeps its own month and days.
        assertTrue(tab(root, first).performClick());
        assertTrue(tab(root, second).performClick());
        Thread.sleep(1000); // both months' answers arrive before the screen lays out again
        // The second month is read first, so each calendar is checked after the other page has
        // also loaded.
        MonthDateView secondCalendar = record(page(activity, second));
        MonthDateView firstCalendar = record(page(activity, first));
        assertEquals(first, firstCalendar.getSelMonth());
        assertEquals(Arrays.asList(3, 9), firstCalendar.getSignedDays());
        assertEquals(second, secondCalendar.getSelMonth());
        assertEquals(Arrays.asList(4, 11), secondCalendar.getSignedDays());
    }

    @Test
    public void tappingAMonthTabShowsThatMonth() throws Exception {
        int other = (thisMonth + 6) % 12;
        addSigns(thisYear, other + 1, 4, 11);
        GenericActivity activity = openSignScreen();
        View root = activity.getWindow().getDecorView();
        page(activity, thisMonth);
        assertTrue(tab(root, other).performClick());
        // Idling the main looper runs the pager's queued page change before the current item and
        // selection are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(other, ((ViewPager) root.findViewById(R.id.main_viewPager)).getCurrentItem());
        assertTrue(tab(root, other).isSelected());
        MonthDateView calendar = record(page(activity, other));
        assertEquals(thisYear, calendar.getSelYear());
        assertEquals(other, calendar.getSelMonth());
        assertEquals(Arrays.asList(4, 11), calendar.getSignedDays());
    }

    @Test
    public void signScreenComesBackAfterItIsRecreated() throws Exception {
        addSigns(thisYear, thisMonth + 1, 2);
        loginDemo();
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> BaseNetController.ACCOUNT_BALANCE != null);
        click(main.getWindow().getDecorView(), R.id.btnMainSign);
        // buildActivity with setup() keeps the controller, which recreate() needs further down.
        ActivityController<GenericActivity> sign = Robolectric.buildActivity(GenericActivity.class, waitForStarted()).setup();
        record(page(sign.get(), thisMonth));
        sign.recreate(); // a rotation
        // recreate() builds new fragments and views, so the page is looked up again instead of
        // reusing the old one.
        View page = page(sign.get(), thisMonth);
        MonthDateView calendar = record(page);
        assertTrue(calendar.isShown());
        assertEquals(String.valueOf(thisYear), text(page, R.id.tv_year));
        assertEquals(thisMonth, calendar.getSelMonth());
        assertEquals(signedDays(thisYear, thisMonth + 1), calendar.getSignedDays());
    }

    @Test
    public void choosingAYearShowsThatYearsMonth() throws Exception {
        // Signs go into the same month of last year, so only a year switch can make days 5 and 20
        // appear.
        addSigns(thisYear - 1, thisMonth + 1, 5, 20);
        GenericActivity activity = openSignScreen();
        View root = activity.getWindow().getDecorView();
        page(activity, thisMonth);
        // The year button opens a dialog, which ShadowDialog reports as the latest one.
        click(root, R.id.iv_select_year);
        Dialog dialog = ShadowDialog.getLatestDialog();
        pickYear(dialog, String.valueOf(thisYear - 1));
        View page = page(activity, thisMonth);
        MonthDateView calendar = record(page);
        assertEquals(String.valueOf(thisYear - 1), text(page, R.id.tv_year));
        assertEquals(thisYear - 1, calendar.getSelYear());
        assertEquals(thisMonth, calendar.getSelMonth());
        assertEquals(Arrays.asList(5, 20), calendar.getSignedDays());
    }

    /** Drags the year wheel until the year sits in the middle row, lets go and confirms. */
    private static void pickYear(Dialog dialog, String year) {
        WheelView wheel = dialog.findViewById(R.id.wv_select_year);
        ViewGroup rows = (ViewGroup) wheel.getChildAt(0);
        int target = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (year.equals(((TextView) rows.getChildAt(i)).getText().toString())) {
                // Scrolling so the row above the year sits at the top puts the year one row down,
                // in the wheel's middle. If several rows match, the last one wins.
                target = rows.getChildAt(i - 1).getTop();
            }
        }
        wheel.scrollTo(0, target);
        long t = SystemClock.uptimeMillis();
        // The wheel acts on the release, and the 200 ms idle lets what that release posts run
        // before confirm is pressed.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        click(dialog.getWindow().getDecorView(), R.id.btn_confirm);
        // Confirming must also close the dialog before the page reloads for the chosen year.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rewardRulesListTheTiers() throws Exception {
        GenericActivity activity = openSignScreen();
        click(page(activity, thisMonth), R.id.btn_sign_reward);
        Intent intent = waitForStarted();
        assertEquals(SignRewardInstructionsActivity.class.getName(), intent.getComponent().getClassName());
        final SignRewardInstructionsActivity rules = start(SignRewardInstructionsActivity.class, intent);
        waitUntil(() -> rules.findViewById(R.id.lv_total_assets) != null);
        ListView assets = rules.findViewById(R.id.lv_total_assets);
        ListView rates = rules.findViewById(R.id.lv_sign_reward);
        List<String> shownAssets = new ArrayList<String>();
        List<String> shownRates = new ArrayList<String>();
        // Both lists are read at the same index, so the loop expects the rates list to have at
        // least as many rows as the assets list.
        for (int i = 0; i < assets.getAdapter().getCount(); i++) {
            shownAssets.add(text(assets.getAdapter().getView(i, null, assets), R.id.tv_assets_right));
            shownRates.add(text(rates.getAdapter().getView(i, null, rates), R.id.tv_assets_right));
        }
        // Four asset tiers are expected, in ascending order of total assets.
        assertEquals(Arrays.asList("总资产≤1.0万纳币", "1.0万纳币<总资产≤5.0万纳币", "5.0万纳币<总资产≤10.0万纳币",
                "总资产>10.0万纳币"), shownAssets);
        List<String> expectedRates = new ArrayList<String>();
        synchronized (server.store()) {
            for (Store.Tier tier : server.store().signTiers) {
                // Each tier's benefit string is parsed and scaled to a percentage, and double
                // concatenation keeps a fraction, so "0.5" becomes "50.0".
                expectedRates.add(Double.parseDouble(tier.benefit) * 100 + "");
            }
        }
        assertEquals(expectedRates, shownRates);
    }

    @Test
    public void rewardRulesRowReusedForAnOddRowIsNotStriped() throws Exception {
        loginDemo();
        // The rules screen is started directly without an intent, since only its list adapter is
        // under test.
        final SignRewardInstructionsActivity rules = start(SignRewardInstructionsActivity.class);
        waitUntil(() -> rules.findViewById(R.id.lv_total_assets) != null);
        ListView assets = rules.findViewById(R.id.lv_total_assets);
        // Row 0's view is passed back as the convertView for row 1, so the adapter must reset the
        // background a reused view carries to transparent for the odd row.
        View row = assets.getAdapter().getView(1, assets.getAdapter().getView(0, null, assets), assets);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) row.getBackground()).getColor());
    }
}
