/*
 * Robolectric tests with native graphics for the logo editor HbActivity, the sticker picker
 * SuckActivity and the media pick buttons of two fragments. Screens are started through the start
 * helper, which records each controller so tearDown can pause, stop and destroy it and then call
 * TestSupport.resetAdState. Drawing checks render the editor's BeautifyImageView into a bitmap
 * with shot, then compare pixels with centre and count against colours taken from the same
 * resources the editor reads. Dialogs are driven by searching the latest dialog's view tree, and
 * picker answers are fed back through the activity shadow's receiveResult.
 */
package com.application.hide.computer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.application.hide.computer.activity.HbActivity;
import com.application.hide.computer.activity.SuckActivity;
import com.application.hide.computer.ad.AdConfig;
import com.application.hide.computer.entity.PictureModel;
import com.application.hide.computer.fragment.Tab2Frament;
import com.application.hide.computer.fragment.Tab4Fragment;
import com.application.hide.computer.fragment.TestFragment;
import com.application.hide.computer.util.FileUtils;
import com.application.hide.computer.util.ThisUtils;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.yyx.beautifylib.view.BeautifyImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The logo editor (HbActivity) from the logo设计 tab, and picking media. Canvas checks read drawn pixels. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoEditorTest {

    /**
     * Every controller created by start, in order; the crop test relies on index 0 being its
     * HbActivity.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Destroyed, so no screen of this test stays on the EventBus to take a later test's ad events. */
    @After
    public void tearDown() {
        // Each controller is paused, stopped and destroyed in the order it was started.
        for (ActivityController<?> controller : started) controller.pause().stop().destroy();
        TestSupport.resetAdState();
    }

    @Test
    public void tab2ButtonsOpenEditorWithTheirTypeAndCanvasRatio() {
        MainActivity main = start(MainActivity.class, null);
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(1);
        TestSupport.idle();
        // Stays null if no Tab2Frament is attached; if several match, the last one wins.
        Fragment tab2 = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof Tab2Frament) tab2 = f;
        int[] buttons = {R.id.qib2, R.id.qib3, R.id.qib4, R.id.qib5, R.id.qib6, R.id.qib7, R.id.qib8};
        // buttons[i] must open the editor with types[i]; ratio is indexed by type, and index 0 is
        // unused.
        int[] types = {2, 1, 5, 6, 3, 4, 7};
        int[][] ratio = {null, {1, 1}, {2, 3}, {3, 4}, {9, 16}, {3, 2}, {4, 3}, {16, 9}}; // height = width / a * b
        for (int i = 0; i < buttons.length; i++) {
            tab2.getView().findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(HbActivity.class.getName(), intent.getComponent().getClassName());
            int type = intent.getIntExtra("type", 0);
            assertEquals(types[i], type);

            View canvas = start(HbActivity.class, intent).findViewById(R.id.rlall);
            View frame = (View) canvas.getParent();
            // The free space subtracts the left and top padding twice each, so the test takes the
            // padding to be the same on both sides.
            int w = frame.getWidth() - 2 * frame.getPaddingLeft(), h = frame.getHeight() - 2 * frame.getPaddingTop();
            // Division comes first: for w 1000 and type 4 (9:16), height is 1000 / 9 * 16 = 111 *
            // 16 = 1776.
            int a = ratio[type][0], b = ratio[type][1], height = w / a * b;
            // types 2..6 change the width instead when the height does not fit (5 and 6 from the height)
            boolean fallback = type >= 2 && type <= 6 && height > h;
            ViewGroup.LayoutParams lp = canvas.getLayoutParams();
            // Example with w 1000 and h 1200, type 3 (3:4): height 1000 / 3 * 4 = 1332 is more
            // than 1200, so the expected width is 1000 / 4 * 3 = 750 and the height MATCH_PARENT;
            // type 3 takes the width as its base.
            assertEquals("type " + type, fallback ? (type >= 5 ? h : w) / b * a : ViewGroup.LayoutParams.MATCH_PARENT, lp.width);
            assertEquals("type " + type, fallback ? ViewGroup.LayoutParams.MATCH_PARENT : height, lp.height);
        }
    }

    @Test
    public void editorCanvasDrawsTheFirstBackground() {
        // Before any edit, the centre pixel of the opened canvas equals the centre of the first
        // getbg resource.
        assertEquals(centre(ThisUtils.getbg().get(0)), centre(shot(open())));
    }

    @Test
    public void textTabPaletteAndPickerColoursDrawTheText() {
        HbActivity hb = open();
        click(hb, R.id.cb_picture_edit1);
        // Palette entry 2 is a colour resource, resolved here to the int the text should be drawn
        // in.
        int red = hb.getColor(ThisUtils.getcolors().get(2));
        clickItem(hb.findViewById(R.id.rv), 2);
        // Choosing a colour alone draws nothing; no pixel has that colour until text is confirmed.
        assertEquals(0, count(shot(hb), red));
        confirmText("Logo");
        // After 确定 the text is drawn in that colour, counted as more than 20 exactly matching
        // pixels.
        assertTrue(count(shot(hb), red) > 20);

        click(hb, R.id.qib_color);
        // pickColour returns the opaque colour set on the sliders, here pure blue.
        int picked = pickColour(0, 0, 255);
        confirmText("AB");
        assertTrue(count(shot(hb), picked) > 20);
    }

    @Test
    public void blankTextIsRefusedAndTheDialogStays() {
        HbActivity hb = open();
        click(hb, R.id.cb_picture_edit1);
        clickItem(hb.findViewById(R.id.rv), 0);
        // The snapshot taken before is compared with sameAs afterwards, so a blank entry must
        // change no pixel.
        Bitmap before = shot(hb);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Three spaces count as blank, the same as an empty entry.
        confirmText("   ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(before.sameAs(shot(hb)));
    }

    /** The chosen category and grid index come back as pos/flag and add gettz(pos)[flag]. */
    @Test
    public void stickerTabAddsTheStickerChosenInSuckActivity() {
        HbActivity hb = open();
        click(hb, R.id.cb_picture_edit2);
        // The sticker tab starts SuckActivity for a result, with request code 200.
        IntentForResult request = shadowOf(hb).getNextStartedActivityForResult();
        assertEquals(200, request.requestCode);
        // Reusing the request intent gives SuckActivity the extras the editor sent.
        SuckActivity suck = start(SuckActivity.class, request.intent);
        RecyclerView categories = suck.findViewById(R.id.recyclerMb), grid = suck.findViewById(R.id.recyclerSc);
        // The category list follows FileUtils.getCategories, and after category 1 is chosen the
        // grid follows getMaterials(1).
        assertEquals(FileUtils.getCategories().size(), categories.getAdapter().getItemCount());
        clickItem(categories, 1);
        assertEquals(FileUtils.getMaterials(1).size(), grid.getAdapter().getItemCount());
        clickItem(grid, 2);
        // Here a grid pick finishes SuckActivity with a result instead of opening a new editor.
        assertTrue(suck.isFinishing());

        int sticker = centre(ThisUtils.gettz(1).get(2));
        assertEquals(0, count(shot(hb), sticker));
        // The result is handed over by hand, with the code and intent SuckActivity stored, in the
        // way the system delivers it on return.
        shadowOf(hb).receiveResult(request.intent, shadowOf(suck).getResultCode(), shadowOf(suck).getResultIntent());
        TestSupport.idle();
        assertTrue(count(shot(hb), sticker) > 20);
    }

    @Test
    public void suckActivityWithoutFlagType2OpensTheEditorWithTheSticker() {
        // Started with no intent and so no extras, SuckActivity opens the editor itself instead of
        // returning a result.
        SuckActivity suck = start(SuckActivity.class, null);
        clickItem(suck.findViewById(R.id.recyclerMb), 2);
        clickItem(suck.findViewById(R.id.recyclerSc), 4);
        Intent intent = shadowOf(suck).getNextStartedActivity();
        assertEquals(HbActivity.class.getName(), intent.getComponent().getClassName());
        // The editor gets type 1, the category as pos and the grid index as flag.
        assertEquals(1, intent.getIntExtra("type", 0));
        assertEquals(2, intent.getIntExtra("pos", -1));
        assertEquals(4, intent.getIntExtra("flag", -1));
        assertTrue(count(shot(start(HbActivity.class, intent)), centre(ThisUtils.gettz(2).get(4))) > 20);
    }

    @Test
    public void backgroundTabThumbnailGalleryAndColourFill() {
        HbActivity hb = open();
        click(hb, R.id.cb_picture_edit3);
        RecyclerView rv = hb.findViewById(R.id.rv);
        // One thumbnail per getbgThumbs entry; picking index 2 must draw getbg index 2.
        assertEquals(ThisUtils.getbgThumbs().size(), rv.getAdapter().getItemCount());
        clickItem(rv, 2);
        assertEquals(centre(ThisUtils.getbg().get(2)), centre(shot(hb)));

        click(hb, R.id.qib_pics);
        IntentForResult request = shadowOf(hb).getNextStartedActivityForResult();
        assertEquals("image/*", request.intent.getType());
        // picked registers an 8x8 PNG of that colour under a content URI, so the editor decodes a
        // real image.
        shadowOf(hb).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(picked("a.png", 0xFF336699)));
        TestSupport.idle();
        // The picked image fills the canvas, so the centre takes its colour.
        assertEquals(0xFF336699, centre(shot(hb)));

        click(hb, R.id.qib_color);
        int fill = pickColour(255, 0, 255);
        Bitmap shot = shot(hb);
        // A colour fill covers the whole view: every pixel must match.
        assertEquals(shot.getWidth() * shot.getHeight(), count(shot, fill));
    }

    /** Each ratio's crop mode shows in the saved image's shape. */
    @Test
    public void cropTabShowsRatiosSetsModeClosesAndResets() {
        HbActivity hb = open();
        BeautifyImageView view = hb.findViewById(R.id.biv_picture_edit);
        click(hb, R.id.cb_picture_edit4); // a second tap within the 100 ms delay adds the panel once
        // openCropPanel taps the tab again within the delay, and the panel must still appear once.
        openCropPanel(hb);
        RecyclerView ratios = hb.findViewById(R.id.recyclerRatio);
        assertEquals(4, ratios.getAdapter().getItemCount());
        // modes[i] is width:height for ratio item i.
        int[][] modes = {{1, 1}, {4, 3}, {3, 4}, {16, 9}};
        for (int i = 0; i < modes.length; i++) {
            clickItem(ratios, i);
            // The chosen item shows its checked icon from getCropCheckedIcons.
            assertEquals(FileUtils.getCropCheckedIcons().get(i).intValue(), icon(ratios, i));
            Bitmap saved = BitmapFactory.decodeFile(view.saveImage());
            int w = saved.getWidth(), h = saved.getHeight();
            // The crop fills the view in at least one dimension.
            assertTrue("ratio " + i, w == view.getWidth() || h == view.getHeight());
            // Allows rounding: for 4:3, w 1080 and h 811 give |1080*3 - 811*4| = 4, within a + b =
            // 7, so it passes.
            assertTrue("ratio " + i, Math.abs(w * modes[i][1] - h * modes[i][0]) <= modes[i][0] + modes[i][1]);
        }
        click(hb, R.id.btnClose);
        // Close hides the panel container.
        assertEquals(View.GONE, hb.findViewById(R.id.fl_picture_edit).getVisibility());
        openCropPanel(hb);
        click(hb, R.id.btnReset);
        assertEquals(View.GONE, hb.findViewById(R.id.fl_picture_edit).getVisibility());
        // After reset the crop covers the full view again, so the saved image has the view's size.
        Bitmap saved = BitmapFactory.decodeFile(view.saveImage());
        assertEquals(view.getWidth() + "x" + view.getHeight(), saved.getWidth() + "x" + saved.getHeight());

        // Rotation: the host recreates the panel, whose close button then works on the new screen.
        HbActivity again = (HbActivity) started.get(0).recreate().get();
        openCropPanel(again);
        click(again, R.id.btnClose);
        assertEquals(View.GONE, again.findViewById(R.id.fl_picture_edit).getVisibility());
    }

    @Test
    public void doneRunsAdGateThenPermissionThenSavesFileAndRow() {
        // With adMode at 2, Done first shows the ad gate dialog; tearDown calls
        // TestSupport.resetAdState after each test.
        AdConfig.adMode = 2;
        // An external directory is registered so that getExternalFilesDir has a place to write.
        ShadowEnvironment.addExternalDir("sdcard");
        HbActivity hb = open();
        // The canvas is captured before saving, for comparison with the file.
        Bitmap shown = shot(hb);
        click(hb, R.id.top_bar_right_image);
        AlertDialog gate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("观看广告可以解锁所有功能哦！", shadowOf(gate).getMessage().toString());
        // No toast yet: nothing is saved before the gate is accepted.
        assertNull(ShadowToast.getTextOfLatestToast());
        gate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Five seconds of main-looper time let the delayed steps after the gate run through to the
        // save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(hb.isFinishing());
        File[] files = hb.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file is written, and a PictureModel row with its path is stored through
        // LitePal.
        assertEquals(1, files.length);
        assertNotNull(LitePal.where("path = ?", files[0].getAbsolutePath()).findFirst(PictureModel.class));
        Bitmap saved = BitmapFactory.decodeFile(files[0].getAbsolutePath());
        // The saved bitmap keeps the canvas width and centre pixel.
        assertEquals(shown.getWidth(), saved.getWidth());
        assertEquals(centre(shown), centre(saved));
    }

    @Test
    public void pickButtonsOfTab4AndTestFragmentReturnPickedFiles() {
        // A plain FragmentActivity hosts the fragments, so its shadow records their picker
        // requests.
        FragmentActivity host = start(FragmentActivity.class, null);
        Tab4Fragment tab4 = new Tab4Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab4).commitNow();
        // Tab4's top-bar right button asks for one image.
        pick(host, tab4, R.id.topbar_right_btn, "image/*", picked("t.png", Color.RED));

        TestFragment test = new TestFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, test).commitNow();
        Uri one = picked("one.png", Color.GREEN);
        pick(host, test, R.id.radioButton, "image/*", one);
        // For one image, the dialog's first TextView holds a file path; it is decoded here to
        // check the colour.
        assertEquals(Color.GREEN, BitmapFactory.decodeFile(tip()).getPixel(1, 1));
        // Several picks come back as ClipData and are shown as a count.
        pick(host, test, R.id.checkBox, "image/*", one, picked("two.png", 0), picked("three.png", 0));
        assertEquals("选择了3张图片", tip());
        pick(host, test, R.id.button0, "video/*", picked("v.mp4", 0), picked("w.mp4", 0));
        assertEquals("选择了2个视频", tip());
        pick(host, test, R.id.button1, "audio/*", picked("m.mp3", 0), picked("n.mp3", 0), picked("o.mp3", 0), picked("p.mp3", 0));
        assertEquals("选择了4个音频", tip());
    }

    // --- helpers ---

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // The controller is recorded before setup, so tearDown still destroys it if setup throws.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        started.add(controller);
        T activity = controller.setup().get();
        TestSupport.idle();
        return activity;
    }

    private HbActivity open() {
        // Type 1 gives the 1:1 canvas.
        return start(HbActivity.class, new Intent(RuntimeEnvironment.getApplication(), HbActivity.class).putExtra("type", 1));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.idle();
    }

    /** The panel shows once HbActivity's 100 ms delayed commit has run. */
    private static void openCropPanel(HbActivity hb) {
        click(hb, R.id.cb_picture_edit4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(hb.findViewById(R.id.fl_picture_edit).isShown());
    }

    private static Bitmap shot(Activity activity) {
        View view = activity.findViewById(R.id.biv_picture_edit);
        // The view must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int centre(Bitmap bitmap) {
        // Integer halves take the pixel just right of and below the middle when a size is even.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * The resource is decoded at its own size, so only its centre colour is compared, not its
     * size.
     */
    private static int centre(int resId) {
        return centre(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resId));
    }

    private static int count(Bitmap bitmap, int colour) {
        int n = 0;
        // Exact ARGB match, so alpha counts as well.
        for (int y = 0; y < bitmap.getHeight(); y++) for (int x = 0; x < bitmap.getWidth(); x++) if (bitmap.getPixel(x, y) == colour) n++;
        return n;
    }

    private static void clickItem(RecyclerView rv, int position) {
        // Scrolling first makes the holder exist; findViewHolderForAdapterPosition returns null
        // for items not laid out.
        rv.scrollToPosition(position);
        TestSupport.idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        TestSupport.idle();
    }

    private static int icon(RecyclerView rv, int position) {
        ImageView image = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_item);
        // getCreatedFromResId tells which drawable resource the icon was created from.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Enters text in the open text dialog and presses 确定. */
    private static void confirmText(String text) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(root, EditText.class, null)).setText(text);
        // 确定 is found by exact text among TextViews, which include Buttons.
        find(root, TextView.class, "确定").performClick();
        TestSupport.idle();
    }

    /** Sets the open ColorPickerDialog's red, green and blue sliders and presses 确定. */
    private static int pickColour(int... rgb) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The sliders are siblings under the first SeekBar's parent; the test sets children 1 to 3
        // as red, green and blue and skips child 0.
        ViewGroup bars = (ViewGroup) find(dialog.getWindow().getDecorView(), SeekBar.class, null).getParent();
        for (int i = 0; i < 3; i++) ((SeekBar) bars.getChildAt(i + 1)).setProgress(rgb[i]);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // Color.rgb gives an opaque colour, the same value count compares against.
        return Color.rgb(rgb[0], rgb[1], rgb[2]);
    }

    private static View find(View view, Class<?> type, String text) {
        // A non-null text is checked only on type matches, so the type must then be a TextView or
        // the cast fails.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        // Returns null when nothing matches, and callers use the result directly.
        return null;
    }

    /** A picked item as the system picker returns it: a content URI, here holding a small PNG. */
    private static Uri picked(String name, int colour) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG ignores the quality value and is lossless, so the decoded colour matches exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        Uri uri = Uri.parse("content://media/external/picked/" + name);
        // The supplier builds a new stream on each open, so the URI can be read more than once.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(out.toByteArray()));
        return uri;
    }

    /** Clicks a pick button, checks the picker intent (several allowed when more are given) and answers with the items. */
    private static void pick(FragmentActivity host, Fragment fragment, int button, String type, Uri... uris) {
        fragment.getView().findViewById(button).performClick();
        Intent request = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT + type, request.getAction() + request.getType());
        // EXTRA_ALLOW_MULTIPLE must be set exactly when more than one item is given.
        assertEquals(uris.length > 1, request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        ClipData clip = ClipData.newRawUri("", uris[0]);
        for (int i = 1; i < uris.length; i++) clip.addItem(new ClipData.Item(uris[i]));
        Intent data = new Intent().setData(uris[0]);
        // A single pick is returned through setData alone; ClipData is attached only for several
        // items.
        if (uris.length > 1) data.setClipData(clip);
        shadowOf(host).receiveResult(request, Activity.RESULT_OK, data);
        TestSupport.idle();
    }

    private static String tip() {
        // The tip is the text of the first TextView in the latest dialog.
        return ((TextView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, null)).getText().toString();
    }
}
