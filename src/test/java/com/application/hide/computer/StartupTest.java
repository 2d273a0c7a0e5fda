/*
 * Robolectric tests of the startup path: the consent dialog, the splash screen with config fetched
 * from a local server, banners, interstitial dialogs, the dislike dialog, the personalised-ads
 * switch, the main tabs and the config rules. Ad settings are process-wide statics, so each test
 * first resets them. Every activity is built through start so that tearDown can destroy it. The
 * server field holds the one running local server, which serve replaces. Answers arrive on other
 * threads, so the waits advance the paused looper clock and also sleep in real time.
 */
package com.application.hide.computer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.application.hide.computer.activity.HbActivity;
import com.application.hide.computer.activity.LauncherActivity;
import com.application.hide.computer.activity.PrivacyActivity;
import com.application.hide.computer.activity.StartActivity;
import com.application.hide.computer.ad.AdActivity;
import com.application.hide.computer.ad.AdConfig;
import com.application.hide.computer.fragment.HomeFrament;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Consent, splash with remote config and ads, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /**
     * Config key used when loadAppConfig looks the app up by package name.
     */
    private static final String PKG = "com.application.hide.computer";

    /**
     * Holds the JSON data files written by serve; JUnit deletes them after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Filled by start so that tearDown can pause, stop and destroy every activity a test created.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Stays null in tests that never start a server, which is why tearDown checks it.
     */
    private HttpServer server;

    /** The ad settings are process-wide statics; each test starts from a fresh process's values. */
    @Before
    public void freshProcessState() {
        TestSupport.resetAdState();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, resume and visible; the idle after it runs anything those
        // steps posted.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        TestSupport.idle();
        return c.get();
    }

    private static int children(Activity activity, int id) {
        // The id must name a ViewGroup, otherwise the cast throws.
        return ((ViewGroup) activity.findViewById(id)).getChildCount();
    }

    private static void advance(long millis) {
        // Moves the paused looper's fake clock forward and runs every delayed task that falls due
        // within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the server replacement on a data file that answers the config key with this JSON. */
    private void serve(String key, String answer) throws Exception {
        if (server != null) {
            server.stop(0);
        }
        File data = tmp.newFile();
        // For example, serve("A0", "[]") writes {"config":{"A0":[]},"missing":{"code":0}}.
        Files.write(data.toPath(), ("{\"config\":{\"" + key + "\":" + answer + "},\"missing\":{\"code\":0}}")
                .getBytes(StandardCharsets.UTF_8));
        // The previous server has already been stopped above, so only one server is running and
        // the field tracks it.
        server = TestSupport.startServer(data);
    }

    /** Starts LauncherActivity and runs the looper and its clock until it starts MainActivity. */
    private LauncherActivity launchUntilMain() throws Exception {
        LauncherActivity launcher = start(LauncherActivity.class, null);
        String next = null;
        // At most 500 rounds of 100 ms fake time and 10 ms real sleep: 50 s of app time. The real
        // sleep lets network threads deliver their answers.
        for (int i = 0; i < 500 && next == null; i++) {
            advance(100);
            Thread.sleep(10);
            next = nextStarted(launcher);
        }
        // Fails if nothing was started within the limit, or if something other than MainActivity
        // was.
        assertEquals(".MainActivity", next);
        return launcher;
    }

    private static void tapTab(Activity activity, int index) {
        // The tab views sit inside the first child of the tab segment, and index selects among
        // them.
        View tab = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0)).getChildAt(index);
        long t = SystemClock.uptimeMillis();
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // A down event and an up event 50 ms apart at the same point form a tap rather than a
        // drag.
        tab.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        TestSupport.idle();
    }

    /** Presses a button of the dialog on show, checking its label. */
    private static void press(int button, String label) {
        TestSupport.idle();
        Button view = ShadowAlertDialog.getLatestAlertDialog().getButton(button);
        // Checks that the dialog's button is actually visible, not merely present.
        assertTrue(view.isShown());
        assertEquals(label, view.getText().toString());
        view.performClick();
        TestSupport.idle();
    }

    private static String nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so repeated calls see later
        // starts. The short class name is relative to the package, for example ".MainActivity".
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName();
    }

    // ---- 1. consent

    @Test
    public void consentDisagreeClosesAgreeIsStoredAndOpensLauncherLaterRunSkipsDialog() {
        // With no stored consent the dialog appears; refusing finishes the activity without
        // starting anything.
        StartActivity first = start(StartActivity.class, null);
        press(BUTTON_NEGATIVE, "不同意");
        assertTrue(first.isFinishing());
        assertNull(nextStarted(first));
        for (int run = 0; run < 2; run++) {
            StartActivity activity = start(StartActivity.class, null);
            if (run == 0) {
                press(BUTTON_POSITIVE, "同意");
            }
            // Only the first dialog and the one accepted in run 0 exist, so the count stays at 2
            // in run 1 and proves the stored consent skipped the dialog.
            assertEquals(2, ShadowDialog.getShownDialogs().size());
            assertEquals(".activity.LauncherActivity", nextStarted(activity));
            assertTrue(activity.isFinishing());
        }
        // Consent is kept as agreed=true in the "agreement" preferences.
        assertTrue(first.getSharedPreferences("agreement", Context.MODE_PRIVATE).getBoolean("agreed", false));
    }

    @Test
    public void consentLinksOpenPrivacyPolicyAndUserAgreement() {
        start(StartActivity.class, null);
        TestSupport.idle();
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        Spanned text = (Spanned) message.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            // The first span must cover the user-agreement text and the second the privacy-policy
            // text.
            assertEquals(i == 0 ? "《用户协议》" : "《隐私政策》", text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(message);
            // The links start activities through the application context, so the intent is read
            // from the application's shadow.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
            // type is 1 for the first link and 0 for the second.
            assertEquals(1 - i, intent.getIntExtra("type", -1));
        }
    }

    // ---- 2./3. served config, splash ad, banners, interstitials, dislike, personalised ads

    @Test
    public void startupAppliesServedConfigShowsSplashAdThenMainWithBanners() throws Exception {
        // A null data file makes the server answer from its bundled data.
        server = TestSupport.startServer(null);
        LauncherActivity launcher = start(LauncherActivity.class, null);
        ViewGroup splash = launcher.findViewById(R.id.splash_container);
        // Waits until the splash container holds the ad view, with the same timing as
        // launchUntilMain.
        for (int i = 0; i < 500 && splash.getChildCount() == 0; i++) {
            advance(100);
            Thread.sleep(10);
        }
        // These ids and the 60 s interval are the values from the bundled data.
        assertEquals("5420001 887420001 946420002 946420003 946420004", AdConfig.getAppId() + " " + AdConfig.getSplashCodeId()
                + " " + AdConfig.getFullScreenCodeId() + " " + AdConfig.getExpressCodeId() + " " + AdConfig.getBannerCodeId());
        assertEquals(60_000, AdActivity.adIntervalMillis);
        assertEquals("广告", ((TextView) splash.getChildAt(0)).getText().toString());
        // peek leaves the intent in place; nothing may start while the splash is still on screen.
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        // Three seconds of fake time are enough for the splash to hand over to MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(".MainActivity", nextStarted(launcher));
        assertTrue(launcher.isFinishing());

        MainActivity activity = start(MainActivity.class, null);
        assertEquals(1, children(activity, R.id.bannerView));
        assertEquals(1, children(activity, R.id.bannerView2));
    }

    @Test
    public void bannersLoadOncePerIntervalAndByMode() {
        AdConfig.setBannerCodeId("B1");
        // Each row is mode, expected top children, expected bottom children: mode 0 fills the top
        // only, mode 5 neither and mode 4 both.
        int[][] modeTopBottom = {{0, 1, 0}, {5, 0, 0}, {4, 1, 1}};
        for (int[] row : modeTopBottom) {
            AdConfig.adMode = row[0];
            // Clearing the last load time makes each row behave like the first banner load of the
            // process.
            AdActivity.lastBannerTime = 0;
            MainActivity activity = start(MainActivity.class, null);
            assertEquals("top, mode " + row[0], row[1], children(activity, R.id.bannerView));
            assertEquals("bottom, mode " + row[0], row[2], children(activity, R.id.bannerView2));
        }
        // A further start within the interval loads no banner.
        assertEquals(0, children(start(MainActivity.class, null), R.id.bannerView));
        // Moving the last load time back by one full interval makes a banner due again.
        AdActivity.lastBannerTime -= AdActivity.adIntervalMillis;
        assertEquals(1, children(start(MainActivity.class, null), R.id.bannerView));
    }

    @Test
    public void mode2InterstitialDialogWaitsOnCancelAndWatchingReachesOnAdClosedOfTheAskingScreen() {
        AdConfig.setFullScreenCodeId("F1");
        // Mode 2 asks for the interstitial through a dialog first.
        AdConfig.adMode = 2;
        // AdFragment: HomeFrament opens ThActivity from onAdClosed; cancelling leaves it waiting.
        MainActivity activity = start(MainActivity.class, null);
        // The first item of the home grid asks for an ad before opening its screen.
        View icon = ((RecyclerView) activity.findViewById(R.id.recycler_sc)).findViewHolderForAdapterPosition(0).itemView;
        icon.performClick();
        press(BUTTON_NEGATIVE, "取消");
        assertNull(nextStarted(activity));
        // The asking screen is recorded even though cancelling left it waiting.
        assertEquals(HomeFrament.class.getName(), AdActivity.lastAdClassName);

        // AdActivity: HbActivity saves and closes in onAdClosed (saving needs a storage volume).
        ShadowEnvironment.addExternalDir("sdcard");
        HbActivity editor = start(HbActivity.class, null);
        // The top-bar button asks to save, which goes through the ad dialog.
        editor.findViewById(R.id.top_bar_right_image).performClick();
        press(BUTTON_POSITIVE, "观看广告");
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());

        // Once watched, later requests skip the dialog and reach onAdClosed at once.
        int dialogs = ShadowDialog.getShownDialogs().size();
        icon.performClick();
        TestSupport.idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(".activity.ThActivity", nextStarted(activity));
    }

    @Test
    public void dislikeListsFlattenedReasonsAndPickingOneRemovesBanner() {
        AdConfig.setBannerCodeId("B1");
        MainActivity activity = start(MainActivity.class, null);
        ViewGroup banner = activity.findViewById(R.id.bannerView);
        // Clicking the banner view opens its dislike dialog.
        banner.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.findViewById(R.id.lv_dislike_custom);
        List<String> reasons = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The adapter items are the SDK's FilterWord objects, flattened into one list of
            // names.
            reasons.add(((FilterWord) list.getAdapter().getItem(i)).getName());
        }
        assertEquals(Arrays.asList("不感兴趣", "内容质量差", "重复出现"), reasons);
        // Picking the reason at position 1 closes the dialog and removes the banner.
        list.performItemClick(null, 1, 1);
        assertFalse(dialog.isShowing());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void personalisedAdsFlagIsStoredAndSentToAdSdk() {
        MainActivity activity = start(MainActivity.class, null);
        // The third tab holds the notice switch.
        tapTab(activity, 2);
        SharedPreferences prefs = activity.getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        for (String value : new String[]{"0", "1"}) {
            activity.findViewById(R.id.qib_user_notice).performClick();
            TestSupport.idle();
            // The first click stores isOpen false and reports "0"; the second stores true and
            // reports "1".
            assertEquals(value.equals("1"), prefs.getBoolean("isOpen", false));
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TTAdSdk");
            // The newest TTAdSdk log line carries the value passed on.
            assertEquals("update data=[{\"name\":\"personal_ads_type\",\"value\":\"" + value + "\"}]",
                    logs.get(logs.size() - 1).msg);
        }
    }

    // ---- 4. main screen tabs

    @Test
    public void mainShowsThreeTabsTapSwitchesSwipeDoesNot() {
        MainActivity activity = start(MainActivity.class, null);
        QMUITabSegment tabs = activity.findViewById(R.id.tabs);
        QMUIViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("首页 logo设计 我的", tabs.getTab(0).getText() + " " + tabs.getTab(1).getText() + " " + tabs.getTab(2).getText());

        long t = SystemClock.uptimeMillis();
        // Swipes leftward from 10 px inside the right edge in 50 px steps 10 ms apart; once x is
        // 50 or less the event is an up. With a width of 480 that gives 470 down, then moves from
        // 420 to 70, then up at 20.
        for (int x = pager.getWidth() - 10, action = MotionEvent.ACTION_DOWN; x > 0; x -= 50, action = MotionEvent.ACTION_MOVE) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t += 10, x > 50 ? action : MotionEvent.ACTION_UP, x, 300, 0));
        }
        TestSupport.idle();
        // The swipe must not change the page.
        assertEquals(0, pager.getCurrentItem());

        tapTab(activity, 2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, tabs.getSelectedIndex());
        tapTab(activity, 1);
        assertEquals(1, pager.getCurrentItem());
    }

    // ---- config rules, retries, missing splash id

    @Test
    public void failedRequestIsSentThreeTimesThenStartupGoesOn() throws Exception {
        // An array in place of an object is an answer the app cannot use, so each request counts
        // as a failure.
        serve(PKG, "[]");
        launchUntilMain();
        int posts = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RxHttp")) {
            // Each request appears as one RxHttp log line starting with POST.
            posts += item.msg.startsWith("POST") ? 1 : 0;
        }
        assertEquals(3, posts);
        // After the third failure startup goes on with ads disabled.
        assertTrue(AdConfig.adDisabled);
    }

    @Test
    public void withoutSplashCodeIdMainOpensWithoutAds() throws Exception {
        // The obj has no "huawei" field, which in configRulesOfBothLoaders supplies the splash id.
        serve(PKG, "{\"code\":200,\"closeAd\":0,\"obj\":{\"appName\":\"A1\",\"oppo\":\"B1\",\"status\":\"1\"}}");
        assertEquals(0, children(launchUntilMain(), R.id.splash_container));
        assertTrue(AdConfig.adDisabled);
        MainActivity activity = start(MainActivity.class, null);
        assertEquals(0, children(activity, R.id.bannerView) + children(activity, R.id.bannerView2));
    }

    /**
     * Rows: answer (code closeAd vacation, then obj fields, "-" = no obj), adDisabled before; then
     * adDisabled after through loadAppConfig and through loadAdConfig, adMode, adShowAllowed, interval.
     */
    private static final String[][] RULES = {
            {"200 0 4 status=1 adMode=1 adDelay=2 zol=", "0", "0 0 1 1 120000"},
            {"200 0 4 status=0", "0", "0 0 0 1 3600000"},
            {"200 0 4 status=0 vivo=1.1 adMode=5 adDelay=x", "0", "0 1 5 1 3600000"},
            {"200 0 0 status=1 vivo=1.1 adMode=4", "0", "0 0 4 1 3600000"},
            {"200 0 4 adMode=3", "0", "0 0 3 0 3600000"},
            {"200 0 4 adMode=7 zol=1", "0", "0 0 4 0 3600000"},
            {"200 1 0 adMode=2", "0", "1 1 2 1 3600000"},
            {"200 1 4 -", "0", "1 1 1 1 3600000"},
            {"200 0 4 -", "1", "0 0 1 1 3600000"},
            {"0 1 4 -", "0", "1 1 1 1 3600000"},
            {"0 0 4 -", "1", "0 0 1 1 3600000"},
    };

    /** appId "1" sends loadAppConfig (key: package); a known appId with a splash id sends loadAdConfig (key: appId). */
    @Test
    public void configRulesOfBothLoaders() throws Exception {
        // appId "1" exercises loadAppConfig and "A0" exercises loadAdConfig, each against every
        // RULES row.
        for (String appId : new String[]{"1", "A0"}) {
            boolean app = appId.equals("1");
            for (String[] row : RULES) {
                String[] in = row[0].split(" ");
                String[] out = row[2].split(" ");
                // For example, "200 0 4 status=1 adMode=1 adDelay=2 zol=" becomes
                // {"code":200,"closeAd":0,"vacation":4,"obj":{"huawei":"S1","status":"1","adMode":"1","adDelay":"2","zol":""}}.
                String answer = "{\"code\":" + in[0] + ",\"closeAd\":" + in[1] + ",\"vacation\":" + in[2];
                if (!in[3].equals("-")) {
                    answer += ",\"obj\":{\"huawei\":\"S1\"";
                    for (int f = 3; f < in.length; f++) {
                        // Turns key=value into "key":"value", so every obj field is sent as a
                        // string.
                        answer += ",\"" + in[f].replace("=", "\":\"") + "\"";
                    }
                    answer += "}";
                }
                // The server is keyed by package for loadAppConfig and by appId for loadAdConfig.
                serve(app ? PKG : appId, answer + "}");
                // The reset comes before the overrides below, so each row starts from a fresh
                // process apart from its preset adDisabled.
                freshProcessState();
                AdConfig.setAppId(appId);
                AdConfig.setSplashCodeId("S0");
                AdConfig.adDisabled = row[1].equals("1");
                launchUntilMain();
                String what = appId + " " + row[0];
                // out[0] is the expected adDisabled for loadAppConfig and out[1] for loadAdConfig.
                assertEquals(what, out[app ? 0 : 1].equals("1"), AdConfig.adDisabled);
                assertEquals(what, Integer.parseInt(out[2]), AdConfig.adMode);
                assertEquals(what, out[3].equals("1"), AdConfig.adShowAllowed);
                // In the first row, adDelay=2 gives 120000 ms; rows without a usable adDelay, such
                // as "x", keep 3600000.
                assertEquals(what, Long.parseLong(out[4]), AdActivity.adIntervalMillis);
                // Only loadAppConfig takes the code ids.
                assertEquals(what, app && !in[3].equals("-") ? "S1" : "S0", AdConfig.getSplashCodeId());
            }
        }
    }
}
