/*
 * Robolectric tests for the settings (我的) tab and the screens it opens: the privacy policy and
 * user agreement pages, feedback, about and article detail. Helpers start each activity through
 * Robolectric's setup and then call TestSupport.idle before any assertion. Tests that need the
 * network first write a JSON data file into a JUnit temporary folder and pass it to
 * TestSupport.startServer, keeping the returned server in a field. The @After method stops that
 * server and empties ScriptShadow.scripts, a static list shared by all tests in the class, so
 * script assertions see only the current test's calls.
 */
package com.application.hide.computer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.application.hide.computer.activity.AboutActivity;
import com.application.hide.computer.activity.ArticleDetailActivity;
import com.application.hide.computer.activity.FeedbackActivity;
import com.application.hide.computer.activity.PrivacyActivity;
import com.application.hide.computer.entity.ArticleModel;
import com.application.hide.computer.fragment.SettingFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The 我的 tab, PrivacyActivity, FeedbackActivity, AboutActivity and ArticleDetailActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = InfoScreensTest.ScriptShadow.class)
public class InfoScreensTest {

    /** Keeps every script a WebView is asked to run (ShadowWebView keeps only the last). */
    @Implements(WebView.class)
    public static class ScriptShadow extends ShadowWebView {
        /**
         * Static, so the shadow instance and the test read the same list; it keeps growing across
         * tests unless stopServer clears it.
         */
        static final List<String> scripts = new ArrayList<>();

        /**
         * Records the script before delegating, so the list keeps call order and the ShadowWebView
         * behaviour still runs.
         */
        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /**
     * A fresh folder per test; because newFile refuses an existing name, serve can run at most
     * once in a test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Null when a test starts no server, or when it has already stopped and cleared it itself.
     */
    private HttpServer server;

    @After
    public void stopServer() {
        // A delay of 0 stops without waiting for open exchanges.
        if (server != null) server.stop(0);
        ScriptShadow.scripts.clear();
    }

    /** The server replacement with its own data file: policy answers and pages (JSON object bodies). */
    private HttpServer serve(String policy, String pages) throws Exception {
        File data = tmp.newFile("api-data.json");
        // policy and pages are pasted in as member lists, so callers pass text such as "key":{...}
        // without outer braces, and an empty string gives an empty object; config and missing have
        // the same content in every test.
        Files.write(data.toPath(), ("{\"config\":{},\"policy\":{" + policy + "},\"missing\":{\"code\":0,\"msg\":\"none\"},"
                + "\"pages\":{" + pages + "}}").getBytes(StandardCharsets.UTF_8));
        // Assigns the field as well as returning it, so stopServer can stop the server even when
        // the caller ignores the result.
        return server = TestSupport.startServer(data);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and becoming visible, before idle
        // runs.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        TestSupport.idle();
    }

    private static PrivacyActivity privacy(int type) {
        // The type extra picks the page: 0 shows the privacy policy and 1 the user agreement, as
        // the titles and the settings-tab test show.
        return start(PrivacyActivity.class, intent(PrivacyActivity.class).putExtra("type", type));
    }

    private static String loadedUrl(PrivacyActivity activity) throws InterruptedException {
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        // Waits, because getLastLoadedUrl stays null until the activity has received the policy
        // answer and loaded a page.
        TestSupport.idleUntil(() -> web.getLastLoadedUrl() != null);
        return web.getLastLoadedUrl();
    }

    /**
     * Depth-first search for a TextView whose whole text equals text; a partial match does not
     * count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static String title(Activity activity) {
        return ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTitleView().getText().toString();
    }

    /**
     * Tab index 2 is the 我的 tab; after selecting it and idling, the SettingFragment is found by
     * type among the attached fragments.
     */
    private static View settingTab() {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(2); // the 我的 tab
        TestSupport.idle();
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingFragment) return f.getView();
        }
        throw new AssertionError("no SettingFragment");
    }

    @Test
    public void settingTabOpensPrivacyAgreementAndFeedback() {
        View tab = settingTab();
        // The fragment view's context is the MainActivity, and its shadow records the intents
        // started from the tab.
        Activity main = (Activity) tab.getContext();
        click(tab, R.id.layoutPrivacy);
        // getNextStartedActivity consumes the intent it returns, so each later call sees only the
        // intent from the following click.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of passing as 0.
        assertEquals(0, next.getIntExtra("type", -1));
        click(tab, R.id.policy);
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("type", -1));
        click(tab, R.id.feedback);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalisedAdsToggleFlipsFlagIconAndToast() {
        View tab = settingTab();
        ImageView toggle = tab.findViewById(R.id.qib_user_notice);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals(R.mipmap.icon_set_notice_open, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        click(tab, R.id.qib_user_notice);
        // The two reads of ADNotice/isOpen use opposite defaults (true here, false below), so each
        // assert fails if the key was never written.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getBoolean("isOpen", true));
        assertEquals(R.mipmap.icon_set_notice_close, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        click(tab, R.id.qib_user_notice);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getBoolean("isOpen", false));
        assertEquals(R.mipmap.icon_set_notice_open, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPageLoadsServerPageAndFillsNames() throws Exception {
        // Keyed by umengid and channelId (vivo = 9), so the URL shows both fields were sent.
        serve("\"com.application.hide.computer:9\":{\"code\":200,\"msg\":\"ok\",\"obj\":{\"pageUrl\":\"page/vivo_privacy.html\"}}", "");
        PrivacyActivity activity = privacy(0);
        assertEquals("隐私政策", title(activity));
        String url = loadedUrl(activity);
        // The loaded URL is the server base, then /m/, then the pageUrl from the answer.
        assertEquals("http://203.0.113.10/m/page/vivo_privacy.html", url);
        WebView web = activity.findViewById(R.id.webView);
        // The shadow does not fire page callbacks, so onPageFinished is called by hand; the assert
        // expects exactly these two scripts, in this order.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(List.of("setCompany('隐藏应用工作室')", "textModify('隐藏应用')"), ScriptShadow.scripts);
    }

    @Test
    public void policyAnswerOtherThan200LoadsBundledAgreement() throws Exception {
        // Only the agreement key is answered; its code of 500 must make the screen fall back to
        // the bundled asset.
        serve("\"com.application.hide.computer.UserRule\":{\"code\":500,\"msg\":\"down\"}", "");
        PrivacyActivity activity = privacy(1);
        assertEquals("用户协议", title(activity));
        assertEquals("file:///android_asset/user_agreement.html", loadedUrl(activity));
    }

    @Test
    public void policyRequestErrorLoadsBundledPolicy() throws Exception {
        // Nulling the field afterwards keeps stopServer from stopping the same server a second
        // time.
        serve("", "").stop(0); // nothing listens on the port any more
        server = null;
        assertEquals("file:///android_asset/privacy_policy.html", loadedUrl(privacy(0)));
    }

    @Test
    public void feedbackRuleBlankMeansWhitespaceAndAnyOneFieldIsEnough() {
        FeedbackActivity activity = start(FeedbackActivity.class, intent(FeedbackActivity.class));
        // Whitespace-only text in all three fields counts as no input at all.
        for (int id : new int[]{R.id.etContent, R.id.etContent1, R.id.etContent2}) {
            ((EditText) activity.findViewById(id)).setText("  \n ");
        }
        click(activity.getWindow().getDecorView(), R.id.btnSubmit);
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        // A refused submit leaves the screen open; one field with real text is enough for it to
        // finish.
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.etContent1)).setText("a@b.cn");
        click(activity.getWindow().getDecorView(), R.id.btnSubmit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsTitleVersionAndBackCloses() {
        AboutActivity activity = start(AboutActivity.class, intent(AboutActivity.class));
        assertEquals("关于我们", title(activity));
        assertEquals("V1.1", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        // Back is the top bar's right button, looked up inside the top bar.
        click(activity.findViewById(R.id.topbar), R.id.topbar_right_btn);
        assertTrue(activity.isFinishing());
    }

    private ArticleDetailActivity article(String page) {
        // Reads the running server's local port, so serve must be called before this helper or
        // server is null.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/m/page/" + page;
        // The ArticleModel gets title t, an empty second value and the page URL, and is passed
        // under the model extra.
        return start(ArticleDetailActivity.class, intent(ArticleDetailActivity.class)
                .putExtra("model", new ArticleModel("t", "", url)));
    }

    @Test
    public void articleShowsEditedContentBlock() throws Exception {
        // The page holds text outside the single-content div, which must not reach the WebView.
        serve("", "\"a.html\":\"<html><body><p>head</p><div class='single-content'><p>正文</p>"
                + "<img src='x.png' style='width:20px'><a href='http://x/'>链接</a><div class='reply-read'>阅读</div></div></body></html>\"");
        ArticleDetailActivity activity = article("a.html");
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webView));
        TestSupport.idleUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL shown = web.getLastLoadDataWithBaseURL();
        assertEquals("text/html", shown.mimeType);
        // Whitespace is removed before comparing; the expected HTML keeps only the single-content
        // block, drops the reply-read div, the link's href and the img style, adds width 100% and
        // height auto, and uses double quotes.
        String html = shown.data.replaceAll("\\s+", "");
        assertEquals("<p>正文</p><imgsrc=\"x.png\"width=\"100%\"height=\"auto\"><a>链接</a>", html);
    }

    @Test
    public void articleFetchFailureShowsRetryTip() throws Exception {
        serve("", "");
        article("missing.html"); // the server answers 404
        // The dialog appears only after the failed fetch returns, so the wait polls the latest
        // dialog's views for the tip text.
        TestSupport.idleUntil(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加载失败，请重试！"));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing() && shows(tip.getWindow().getDecorView(), "加载失败，请重试！"));
    }
}
