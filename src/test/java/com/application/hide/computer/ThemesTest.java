/*
 * Robolectric tests drive the theme-making screens end to end: creating a work folder with
 * FileUtils.createTheme, listing and deleting works, editing icons through the picker, packing
 * theme.hwt from the apply form, and using a chat bubble from Tab3Frament. Each test starts
 * activities through start or hostTab3, then acts through small helpers that click views, fill the
 * name dialog, find text in the latest dialog and read the latest toast or started intent. Since
 * those helpers read only the latest dialog, toast or started activity, every check must follow
 * right after the action that caused it, with TestSupport.idle running posted work in between. Ad
 * state is reset around every test, and any hosted Tab3Frament is destroyed in tearDown.
 */
package com.application.hide.computer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.view.*;
import android.widget.*;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hide.computer.activity.*;
import com.application.hide.computer.ad.*;
import com.application.hide.computer.adapter.IconAdapter;
import com.application.hide.computer.entity.ThemeModel;
import com.application.hide.computer.fragment.Tab3Frament;
import com.application.hide.computer.util.*;
import com.google.android.material.tabs.TabLayout;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;
import org.zeroturnaround.zip.ZipUtil;
import org.zeroturnaround.zip.commons.IOUtils;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Theme works, icon editor, applying a theme, theme bubbles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemesTest {

    /**
     * Ids in the order the apply form validates them; the loop in applyChecksFieldsInOrder pairs
     * index i here with messages[i], so the two arrays must stay aligned.
     */
    private static final int[] FIELDS = {R.id.et_theme_apply1, R.id.et_theme_apply2, R.id.et_theme_apply3, R.id.et_theme_apply4, R.id.et_theme_apply5};
    private App app;
    /**
     * Set only by hostTab3 and kept so tearDown can destroy the host; stays null in tests that
     * never host the fragment.
     */
    private org.robolectric.android.controller.ActivityController<FragmentActivity> host;

    @Before
    public void setUp() {
        ShadowEnvironment.addExternalDir("sd");
        app = (App) RuntimeEnvironment.getApplication();
        // Called here and again in tearDown, so each test begins and ends with the same ad state
        // even after useFirstBubble changes AdConfig.adMode.
        TestSupport.resetAdState();
    }

    @After
    public void tearDown() {
        TestSupport.resetAdState();
        if (host != null) {
            host.destroy(); // unregisters Tab3Frament from the EventBus
        }
    }

    @Test
    public void createThemeWritesEmptyDescriptionAndTemplateIconsThenReportsExisting() throws Exception {
        // createTheme gives 2 for a new work and 1 when that name already exists, as the two calls
        // in this test show.
        assertEquals(2, FileUtils.createTheme(app, "a"));
        String xml = new String(Files.readAllBytes(new File(work("a"), "description.xml").toPath()), StandardCharsets.UTF_8);
        // A fresh description.xml holds each of these tags empty, with no text between open and
        // close.
        for (String tag : new String[]{"title", "title-cn", "author", "designer", "briefinfo", "version"}) {
            assertTrue(tag, xml.contains("<" + tag + "></" + tag + ">"));
        }
        // The icons file is read as a zip archive: it must hold an entry for every name from
        // ThisUtils.getIcons plus three fixed extra images.
        java.util.List<String> names = new java.util.ArrayList<>(ThisUtils.getIcons().keySet());
        names.addAll(java.util.Arrays.asList("com.huawei.android.thememanager.png", "icon_mask.png", "icon_shortcut_mask.png"));
        for (String name : names) {
            assertTrue(name, ZipUtil.containsEntry(new File(work("a"), "icons"), name));
        }
        assertEquals(1, FileUtils.createTheme(app, "a"));
    }

    @Test
    public void myztListsAddsThroughGuideAndNameDialogDeletesAndHelps() {
        FileUtils.createTheme(app, "old");
        // The work named old exists before the activity starts, so the list opens with exactly one
        // row.
        MyztActivity activity = start(MyztActivity.class, null);
        RecyclerView list = activity.findViewById(R.id.recycler_main1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(ThemeGuidanceActivity.class.getName(), click(activity, R.id.top_bar_right_image));
        // Tapping add records one showing of the guidance in the theme_guidance preferences before
        // the guide prompt appears.
        click(activity, R.id.ib_main1_add);
        assertEquals(1, app.getSharedPreferences("theme_guidance", 0).getInt("showCount", 0));
        // ok accepts the guide prompt and returns the name dialog that opens after it.
        AlertDialog input = ok(ShadowAlertDialog.getLatestAlertDialog());
        // An empty name and an existing name are each rejected with a toast while the dialog stays
        // usable; the third name starts an activity carrying the new ThemeModel as data and adds a
        // second row.
        assertEquals("请输入作品名称！", name(input, ""));
        assertEquals("作品已存在！", name(input, "old"));
        name(input, "new");
        assertEquals("new", next(activity).<ThemeModel>getParcelableExtra("data").getName());
        assertEquals(2, list.getAdapter().getItemCount());
        // Long-pressing the first row opens a menu dialog; delete then confirm removes that work,
        // leaving one row and one folder in the cache theme directory.
        row(activity, R.id.recycler_main1, 0).findViewById(R.id.ll_item).performLongClick();
        clickText("删除");
        clickText("确定");
        assertEquals("删除成功！", toast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, app.getCacheThemeFile().list().length);
    }

    @Test
    public void themListOpensWorkSkipsGuideAfterThreeShowingsAndDeletes() {
        FileUtils.createTheme(app, "old");
        // With showCount already at 4, adding a work skips the guide, so the top-bar text button
        // below opens the name dialog at once.
        app.getSharedPreferences("theme_guidance", 0).edit().putInt("showCount", 4).commit();
        assertTrue(work("broken").mkdir()); // no description.xml: not listed
        ThemListActivity activity = start(ThemListActivity.class, null);
        // Only old is listed; the broken folder is left out because it lacks description.xml.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount());
        View row = row(activity, R.id.list, 0);
        row.findViewById(R.id.ll_item).performClick();
        assertEquals(IconsActivity.class.getName(), next(activity).getComponent().getClassName());
        click(activity, R.id.top_bar_right_text);
        assertEquals("作品已存在！", name(ShadowAlertDialog.getLatestAlertDialog(), "old"));
        // The row's ib_item button deletes the work once the confirm dialog is accepted, removing
        // its folder from disk.
        row.findViewById(R.id.ib_item).performClick();
        clickText("确定");
        assertFalse(work("old").exists());
    }

    @Test
    public void iconsShowsBothGridsAndWritesPickedImageUnderEveryNameWithItsTitle() throws Exception {
        IconsActivity activity = start(IconsActivity.class, "w");
        // The icon panel turns visible only after its grids are loaded, so counts are read only
        // after waiting for it.
        TestSupport.idleUntil(() -> activity.findViewById(R.id.ll_icons).getVisibility() == View.VISIBLE);
        RecyclerView grid1 = activity.findViewById(R.id.recycler_icons1);
        assertEquals(ThisUtils.getIcons().size(), grid1.getAdapter().getItemCount());
        // The second grid holds two entries, and its first one opens the picker with isMask true;
        // first-grid entries open it with isMask false.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_icons2)).getAdapter().getItemCount());
        assertEquals("联系人", ((TextView) row(activity, R.id.recycler_icons1, 3).findViewById(R.id.tv_item)).getText());
        row(activity, R.id.recycler_icons2, 0).performClick();
        assertTrue(next(activity).getBooleanExtra("isMask", false));
        row(activity, R.id.recycler_icons1, 3).performClick();
        Intent pick = next(activity);
        assertEquals(IconsPickerActivity.class.getName(), pick.getComponent().getClassName());
        assertFalse(pick.getBooleanExtra("isMask", false));
        // The picked image is 384x384 so the check below can show it is saved scaled to 192x192.
        File src = new File(app.getCacheDir(), "src.png");
        Bitmap big = Bitmap.createBitmap(384, 384, Bitmap.Config.ARGB_8888);
        big.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(src)) {
            big.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picker result to the editor as if IconsPickerActivity had returned
        // iconPath.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("iconPath", src.getPath()));
        TestSupport.idleUntil(() -> "图标已更新，需要应用到桌面请点击右上角应用！".equals(toast()));
        File icons = new File(work("w"), "icons");
        // One pick is stored under both contacts package names with identical bytes, so every name
        // behind a grid entry gets the same image.
        byte[] png = ZipUtil.unpackEntry(icons, "com.android.contacts.png");
        assertArrayEquals(png, ZipUtil.unpackEntry(icons, "com.huawei.contacts.png"));
        Bitmap written = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals("192x192", written.getWidth() + "x" + written.getHeight());
        assertEquals(Color.RED, ((IconAdapter) grid1.getAdapter()).getData().get(4).getIcon().getPixel(5, 5));
        // An icon for another name is untouched, so its centre pixel is still not red.
        assertNotEquals(Color.RED, FileUtils.getBitmap(icons.getPath(), "com.tencent.mm.png").getPixel(48, 48));
        assertEquals(ThemeApplyActivity.class.getName(), click(activity, R.id.top_bar_right_text));
    }

    @Test
    public void pickerReturnsAMaskOrACategoryIconAndOpensTheGallery() {
        // With isMask true the picker lists 8 masks; tapping one sets a result whose iconPath
        // names a file on disk.
        IconsPickerActivity masks = Robolectric.buildActivity(IconsPickerActivity.class,
                new Intent(app, IconsPickerActivity.class).putExtra("isMask", true)).setup().get();
        assertEquals(8, ((RecyclerView) masks.findViewById(R.id.recycler_icons_picker)).getAdapter().getItemCount());
        row(masks, R.id.recycler_icons_picker, 0).performClick();
        assertTrue(new File(shadowOf(masks).getResultIntent().getStringExtra("iconPath")).isFile());
        // Rotated: the host recreates the pages, which keep their group and answer the new screen.
        IconsPickerActivity tabs = Robolectric.buildActivity(IconsPickerActivity.class).setup().recreate().get();
        // Lets the recreated pages load their icons before the tabs and rows are counted.
        TestSupport.idle();
        TabLayout tabLayout = tabs.findViewById(R.id.tab_icons_picker);
        // Without isMask the picker shows five category tabs, and its top-bar image asks the
        // system for content with ACTION_GET_CONTENT.
        assertEquals(5, tabLayout.getTabCount());
        assertEquals("明星", tabLayout.getTabAt(0).getText());
        assertEquals(Intent.ACTION_GET_CONTENT, clickFor(tabs, R.id.top_bar_right_image).getAction());
        // The first tab's page holds 28 icons; tapping one finishes with RESULT_OK and a path to
        // an existing file.
        assertEquals(28, ((RecyclerView) tabs.findViewById(R.id.recyclerIconsPicker)).getAdapter().getItemCount());
        row(tabs, R.id.recyclerIconsPicker, 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(tabs).getResultCode());
        assertTrue(new File(shadowOf(tabs).getResultIntent().getStringExtra("iconPath")).isFile());
    }

    @Test
    public void applyChecksFieldsInOrderThenPacksNewHwtCopiesItAndOpensGuide() {
        ThemeApplyActivity activity = start(ThemeApplyActivity.class, "w");
        // Each click toasts the message for the first still-empty field, so a pass checks that
        // message and then fills that one field.
        String[] messages = {"请输入主题名称-EN", "请输入主题名称-CN", "请输入开发者", "请输入设计师", "请输入主题简介"};
        for (int i = 0; i < FIELDS.length; i++) {
            click(activity, R.id.bt);
            assertEquals(messages[i], toast());
            ((EditText) activity.findViewById(FIELDS[i])).setText("Blue");
        }
        File hwt = new File(work("w"), "theme.hwt");
        // theme.hwt is absent before applying; the successful click packs it as a zip holding
        // description.xml (version 11.0.0 here) and the icons entry.
        assertFalse(hwt.exists());
        Intent guide = clickFor(activity, R.id.bt);
        assertEquals("应用成功！", toast());
        assertTrue(new String(ZipUtil.unpackEntry(hwt, "description.xml"), StandardCharsets.UTF_8).contains("<version>11.0.0</version>"));
        assertTrue(ZipUtil.containsEntry(hwt, "icons"));
        // The packed theme is also copied into getHuaweiThemeFile, named after the first title
        // field: Blue.hwt.
        assertTrue(new File(app.getHuaweiThemeFile(), "Blue.hwt").isFile());
        assertTrue(guide.getBooleanExtra("isApply", false));
        // Starting the guide with the returned isApply intent shows the success dialog checked
        // next.
        Robolectric.buildActivity(ThemeGuidanceActivity.class, guide).setup();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "应用成功，接下来按照页面的步骤进行操作吧~"));
    }

    @Test
    public void tab3UseWithoutWorksShowsMessage() {
        // No work exists, so after the ad gate a message dialog appears instead of a work chooser,
        // and useFirstBubble returns null.
        useFirstBubble(hostTab3());
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class,
                "您还没有作品可以使用微信主题气泡哦~\n您可以先到首页创建~"));
    }

    @Test
    public void tab3UsePacksBubbleIntoChosenWorkApplyKeepsItAndNextUseCopies() throws Exception {
        FileUtils.createTheme(app, "w");
        FragmentActivity host = hostTab3();
        // With work w present, using the bubble starts the apply form with its third radio button
        // checked.
        Intent apply = useFirstBubble(host);
        ThemeApplyActivity form = Robolectric.buildActivity(ThemeApplyActivity.class, apply).setup().get();
        assertTrue(((RadioButton) form.findViewById(R.id.rb_theme_apply3)).isChecked());
        for (int field : FIELDS) {
            ((EditText) form.findViewById(field)).setText("B");
        }
        ((RadioButton) form.findViewById(R.id.rb_theme_apply2)).setChecked(true);
        click(form, R.id.bt);
        File hwt = new File(work("w"), "theme.hwt");
        // The packed theme holds the bubble asset theme/v4 byte for byte under the com.tencent.mm
        // entry, and the icons entry copied unchanged.
        try (InputStream in = app.getAssets().open("theme/v4")) {
            assertArrayEquals(IOUtils.toByteArray(in), ZipUtil.unpackEntry(hwt, "com.tencent.mm"));
        }
        String xml = new String(ZipUtil.unpackEntry(hwt, "description.xml"), StandardCharsets.UTF_8);
        assertTrue(xml, xml.contains("<title>B</title>") && xml.contains("<version>10.0.100</version>"));
        assertArrayEquals(Files.readAllBytes(new File(work("w"), "icons").toPath()), ZipUtil.unpackEntry(hwt, "icons"));
        // Reopening the form for w shows the saved field text and radio choice.
        ThemeApplyActivity again = start(ThemeApplyActivity.class, "w");
        assertEquals("B", ((EditText) again.findViewById(R.id.et_theme_apply5)).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.rb_theme_apply2)).isChecked());
        // Deleting the copied B.hwt lets the next use show that the bubble flow writes it again,
        // this time starting an activity with isApply and toasting success.
        new File(app.getHuaweiThemeFile(), "B.hwt").delete();
        assertTrue(useFirstBubble(host).getBooleanExtra("isApply", false));
        assertEquals("使用成功！", toast());
        assertTrue(ZipUtil.containsEntry(new File(app.getHuaweiThemeFile(), "B.hwt"), "com.tencent.mm"));
    }

    @Test
    public void tab3NewOpensNameDialogThenIconsAndMyThemesOpensList() {
        FragmentActivity host = hostTab3();
        // qib7 opens the name dialog; a valid name creates the work with its icons file and starts
        // the icon editor, while qib8 starts the work list.
        click(host, R.id.qib7);
        name(ShadowAlertDialog.getLatestAlertDialog(), "n");
        assertEquals(IconsActivity.class.getName(), next(host).getComponent().getClassName());
        assertTrue(new File(work("n"), "icons").isFile());
        assertEquals(ThemListActivity.class.getName(), click(host, R.id.qib8));
    }

    private File work(String name) {
        return new File(app.getCacheThemeFile(), name);
    }

    /** Starts the activity; with a work name, that work is created and passed as "data". */
    private <T extends Activity> T start(Class<T> type, String work) {
        Intent intent = new Intent(app, type);
        if (work != null) {
            FileUtils.createTheme(app, work);
            intent.putExtra("data", ThemeModel.getModel(app.getCacheThemeFile().getPath(), work));
        }
        // setup drives the activity through create, start and resume; idle then runs posted work
        // so lists are filled before returning.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read once; useFirstBubble waits with peekNextStartedActivity to leave it in place.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Returns null when the click starts no activity.
     */
    private static Intent clickFor(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
        return next(activity);
    }

    /** Clicks the view; returns the class name of the activity it started, or null. */
    private static String click(Activity activity, int id) {
        Intent intent = clickFor(activity, id);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static View row(Activity activity, int list, int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so only rows already
        // on screen can be reached.
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private FragmentActivity hostTab3() {
        // Hosts the fragment in a plain FragmentActivity; commitNow attaches it before returning,
        // and the controller is kept for tearDown.
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Tab3Frament()).commitNow();
        TestSupport.idle();
        return host.get();
    }

    /**
     * Taps 使用 on the first bubble (theme/v4), accepts the ad gate's dialog (mode 2) and, when works
     * exist, chooses "w"; returns the activity then started.
     */
    private Intent useFirstBubble(FragmentActivity host) {
        // Mode 2 makes the bubble action show the ad dialog whose message is checked below.
        AdConfig.adMode = 2;
        assertEquals(6, ((RecyclerView) host.findViewById(R.id.list)).getAdapter().getItemCount());
        row(host, R.id.list, 0).findViewById(R.id.qibadd).performClick();
        TestSupport.idle();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("观看广告可以解锁所有功能哦！", shadowOf(ad).getMessage().toString());
        ok(ad);
        // Without a work named w in the chooser, the flow stops here with null.
        if (find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "w") == null) {
            return null;
        }
        clickText("w");
        try {
            // The activity start may come only after posted work runs, so this waits for it; peek
            // leaves the intent for next to take.
            TestSupport.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return next(host);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns the latest alert dialog after the click, which may be a new dialog opened by it
     * rather than the one clicked.
     */
    private static AlertDialog ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Enters a work name in the name dialog and confirms; returns the toast shown. */
    private static String name(AlertDialog input, String text) {
        // The first EditText in the dialog's view tree receives the name.
        find(input.getWindow().getDecorView(), EditText.class, null).setText(text);
        ok(input);
        return toast();
    }

    private static void clickText(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, text);
        // The matched text may sit in a label that is not clickable, so the walk climbs to the
        // nearest clickable parent.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestSupport.idle();
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        // Depth-first, parent before children; with null text the first view of the type matches,
        // otherwise the view is cast to TextView, so text lookups need a TextView type.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
