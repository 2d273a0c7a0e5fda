/*
 * Robolectric tests of the home tab's icon grid, ThActivity's shortcut form, IconActivity's app
 * picker and TransparentActivity's launch of a pinned shortcut. setUp gives each test a fresh
 * EventBus default and registers two launcher apps, one user app and one system app. start builds
 * activities through controllers that tearDown closes. thWithApp drives the path most tests share:
 * open ThActivity, pick "Chat" in IconActivity, hand the result back and type a name. The tests
 * then press ok and check pinned shortcuts, toasts, started intents or the rows in hidden_apps.db.
 */
package com.application.hide.computer;

import static com.application.hide.computer.TestSupport.idle;
import static com.application.hide.computer.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hide.computer.activity.IconActivity;
import com.application.hide.computer.activity.ThActivity;
import com.application.hide.computer.activity.TransparentActivity;
import com.application.hide.computer.ad.AdConfig;
import com.application.hide.computer.entity.IconkjModel;
import com.application.hide.computer.fragment.HomeFrament;
import com.application.hide.computer.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The 首页 tab, the disguised-shortcut screen and the shortcut's launch. */
@RunWith(RobolectricTestRunner.class)
public class HomeShortcutTest {

    /**
     * Every controller built by start, so tearDown can close each screen and none carries over
     * into the next test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Set by thWithApp; chooseAppListsLaunchableAppsAndHandsBackTheChoice reads both of its grids
     * afterwards.
     */
    private IconActivity icons;

    @Before
    public void setUp() throws Exception {
        // Screens left open by other test classes stay subscribed to the process-wide bus and
        // would take the ad-close event meant for this test's screen: start from a new bus.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clears the static, so the next EventBus.getDefault() builds a new bus.
        bus.set(null, null);
        TestSupport.resetAdState();
        // Chat has no system flag and goes to the user group; Clock has FLAG_SYSTEM and goes to
        // the system group, which feeds recycler_icons2.
        installApp("com.example.chat", "com.example.chat.Main", "Chat", 0);
        installApp("com.example.clock", "com.example.clock.Home", "Clock", ApplicationInfo.FLAG_SYSTEM);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.close();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs the activity through create, start and resume, so its views exist before
        // the test touches them.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        idle();
        return c.get();
    }

    private static void installApp(String pkg, String activity, String label, int flags) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        info.name = activity;
        info.nonLocalizedLabel = label;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addOrUpdateActivity(info);
        // Without this MAIN/LAUNCHER filter, a launcher query would not return the added activity.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(new ComponentName(pkg, activity), launcher);
    }

    private static void click(RecyclerView list, int position) {
        int exactly = View.MeasureSpec.EXACTLY;
        // A detached RecyclerView has no size; measuring and laying it out at 1080x1920 creates
        // the view holders that findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly));
        list.layout(0, 0, 1080, 1920);
        // The position must fall inside that 1080x1920 area, or no holder exists and the click
        // throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** ThActivity as HomeFrament opens it, with an app chosen in IconActivity and the name typed. */
    private ThActivity thWithApp(String name) throws Exception {
        // Opens ThActivity with the "path" extra, the same way the home grid does.
        ThActivity th = start(ThActivity.class, new Intent().putExtra("path", R.mipmap.rmd05));
        th.findViewById(R.id.tv).performClick();
        // Keeps the request intent so the result passed back later matches the request ThActivity
        // made.
        Intent request = shadowOf(th).getNextStartedActivityForResult().intent;
        icons = start(IconActivity.class, request);
        // The grid is read only after ll_icons becomes visible.
        idleUntil(() -> icons.findViewById(R.id.ll_icons).getVisibility() == View.VISIBLE);
        RecyclerView grid = icons.findViewById(R.id.recycler_icons1);
        // Chat is found by title because its position depends on the order of the app list.
        click(grid, titles(grid).indexOf("Chat"));
        assertTrue(icons.isFinishing());
        // Robolectric does not route results between separately built activities, so
        // IconActivity's result code and intent are passed to ThActivity by hand.
        shadowOf(th).receiveResult(request, shadowOf(icons).getResultCode(), shadowOf(icons).getResultIntent());
        idle();
        ((TextView) th.findViewById(R.id.name)).setText(name);
        return th;
    }

    private static List<String> titles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (Object m : ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData()) titles.add(((IconkjModel) m).getTitle());
        return titles;
    }

    /**
     * Returns null when no pinned shortcut has that id, so a caller reading its label fails the
     * test.
     */
    private static ShortcutInfo pinned(String id) {
        for (ShortcutInfo info : RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            if (info.getId().equals(id)) return info;
        }
        return null;
    }

    @Test
    public void homeCategoryFillsGridAndIconOpensThActivityThroughAdGate() {
        // With adMode 2, tapping an icon first shows the 观看广告 dialog checked below.
        AdConfig.adMode = 2;
        MainActivity main = start(MainActivity.class, new Intent());
        View home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFrament) home = f.getView();
        }
        RecyclerView categories = home.findViewById(R.id.recycler_mb);
        RecyclerView grid = home.findViewById(R.id.recycler_sc);
        // Before any click, the grid shows the first category's icons.
        assertEquals(FileUtils.getIconGroup1(), ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData());
        assertEquals(4, categories.getAdapter().getItemCount());
        List<List<Integer>> groups = Arrays.asList(FileUtils.getIconGroup1(), FileUtils.getIconGroup2(),
                FileUtils.getIconGroup3(), FileUtils.getIconGroup4());
        // Visits the categories out of order, so each click switches the grid from a different
        // previous category.
        for (int i : new int[]{3, 1, 0, 2}) {
            click(categories, i);
            assertEquals(FileUtils.getTextOptions().get(i), ((TextView) categories.findViewHolderForAdapterPosition(i)
                    .itemView.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(groups.get(i), ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData());
        }
        // The last category clicked was index 2, whose grid is getIconGroup3; item 4 there should
        // open ThActivity with getPathGroup3().get(4).
        click(grid, 4);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("观看广告", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ThActivity.class.getName(), next.getComponent().getClassName());
        assertEquals((int) FileUtils.getPathGroup3().get(4), next.getIntExtra("path", 0));
    }

    @Test
    public void thActivityShowsIconAndRejectsMissingNameOrApp() {
        ThActivity th = start(ThActivity.class, new Intent().putExtra("path", R.mipmap.rmd05));
        assertEquals(R.mipmap.rmd05, shadowOf(((android.widget.ImageView) th.findViewById(R.id.iv)).getDrawable()).getCreatedFromResId());
        // Both fields are still empty; the name is checked first, so the toast asks for the name.
        th.findViewById(R.id.ok).performClick();
        assertEquals("请输入图标名称", ShadowToast.getTextOfLatestToast());
        ((TextView) th.findViewById(R.id.name)).setText("计算器");
        // With a name but no linked app, the second check fails, and no shortcut may be pinned.
        th.findViewById(R.id.ok).performClick();
        assertEquals("请选择关联应用", ShadowToast.getTextOfLatestToast());
        assertTrue(RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class).getPinnedShortcuts().isEmpty());
    }

    @Test
    public void chooseAppListsLaunchableAppsAndHandsBackTheChoice() throws Exception {
        ThActivity th = thWithApp("计算器");
        List<String> user = titles(icons.findViewById(R.id.recycler_icons1));
        // Chat is a user app and Clock a system app, so only Chat may appear in the first grid and
        // only Clock in the second.
        assertTrue(user.contains("Chat") && !user.contains("Clock"));
        assertEquals(Arrays.asList("Clock"), titles(icons.findViewById(R.id.recycler_icons2)));
        assertEquals("Chat", ((TextView) th.findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void okPinsShortcutToTransparentActivityAndSavesRow() throws Exception {
        ThActivity th = thWithApp("计算器");
        th.findViewById(R.id.ok).performClick();
        idle();
        // With the table empty, the first shortcut gets id "1".
        ShortcutInfo info = pinned("1");
        assertEquals("计算器", info.getShortLabel().toString());
        Intent intent = info.getIntent();
        assertEquals(TransparentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("计算器", intent.getStringExtra("name"));
        assertEquals("1", intent.getStringExtra("id"));
        assertTrue(intent.getBooleanExtra("isShortcut", false));
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sameNameKeepsUidNewNameGetsMaxPlusOne() throws Exception {
        // Seeds rows with uids 7 and 3, so the largest uid is 7.
        for (Object[] row : new Object[][]{{"A", 7}, {"B", 3}}) {
            IconkjModel m = new IconkjModel();
            m.setName((String) row[0]);
            m.setUid((Integer) row[1]);
            m.save();
        }
        thWithApp("A").findViewById(R.id.ok).performClick();
        idle();
        // "A" already has a row, so its existing uid 7 becomes the shortcut id.
        assertEquals("A", pinned("7").getShortLabel().toString());
        thWithApp("C").findViewById(R.id.ok).performClick();
        idle();
        // "C" is new, so it gets the largest uid plus one: 7 + 1 = 8.
        assertEquals("C", pinned("8").getShortLabel().toString());
    }

    @Test
    public void rowsAreStoredInSqliteWithValuesBound() throws Exception {
        // The quote and apostrophe must be stored unchanged.
        thWithApp("Bob's \"app\"").findViewById(R.id.ok).performClick();
        idle();
        // The same name is saved a second time: a second row is added with the same uid.
        thWithApp("Bob's \"app\"").findViewById(R.id.ok).performClick();
        idle();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("hidden_apps.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT name, uid, Package, mainAct FROM IconkjModel ORDER BY id", null)) {
            assertEquals(2, c.getCount());
            while (c.moveToNext()) {
                assertEquals("Bob's \"app\"", c.getString(0));
                // Both rows carry uid 1: the first got 1 in an empty table, and the second reused
                // the uid of the same name.
                assertEquals(1, c.getInt(1));
                assertEquals("com.example.chat", c.getString(2));
                assertEquals("com.example.chat.Main", c.getString(3));
            }
        }
    }

    @Test
    public void bt02OpensShortcutPermissionSettings() {
        // No "path" extra is needed here; only the bt02 button is exercised.
        ThActivity th = start(ThActivity.class, new Intent());
        th.findViewById(R.id.bt02).performClick();
        Intent next = shadowOf(th).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + th.getPackageName(), next.getDataString());
    }

    @Test
    public void shortcutIntentOpensLinkedApp() throws Exception {
        thWithApp("计算器").findViewById(R.id.ok).performClick();
        idle();
        // Starts TransparentActivity with exactly the intent stored in the pinned shortcut.
        TransparentActivity t = start(TransparentActivity.class, pinned("1").getIntent());
        Intent next = shadowOf(t).getNextStartedActivity();
        // The shortcut's id leads to the saved row, whose package and activity name give the
        // component to launch.
        assertEquals(new ComponentName("com.example.chat", "com.example.chat.Main"), next.getComponent());
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(next.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(t.isFinishing());
    }

    @Test
    public void unknownUidOpensMainActivity() {
        // No row has uid 42, so TransparentActivity falls back to MainActivity and still finishes.
        TransparentActivity t = start(TransparentActivity.class, new Intent().putExtra("id", "42").putExtra("isShortcut", true));
        assertEquals(MainActivity.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        assertTrue(t.isFinishing());
    }
}
