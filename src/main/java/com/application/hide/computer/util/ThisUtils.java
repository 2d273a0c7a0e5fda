package com.application.hide.computer.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.application.hide.computer.App;
import com.application.hide.computer.R;
import com.application.hide.computer.entity.IconModel;
import com.application.hide.computer.entity.IconkjModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Logo editor palettes (stickers, text colours, backgrounds), the installed launcher apps, and the
 * icon names of a theme.
 */
public class ThisUtils {

    /**
     * The two mask entries of a theme's icons archive, with their titles.
     */
    static final Map<String, String> MASKS = new LinkedHashMap<>();

    static {
        MASKS.put("icon_mask.png", "图标蒙版");
        MASKS.put("icon_shortcut_mask.png", "快捷方式蒙版");
    }

    /**
     * Stickers of one category, index for index with FileUtils.getMaterials: the same pictures.
     */
    public static List<Integer> gettz(int category) {
        return FileUtils.getMaterials(category);
    }

    /**
     * Text colours (colour resource ids).
     */
    public static List<Integer> getcolors() {
        return Arrays.asList(R.color.palette_black, R.color.palette_white, R.color.palette_red,
                R.color.palette_orange, R.color.palette_yellow, R.color.palette_green,
                R.color.palette_blue, R.color.palette_purple);
    }

    /**
     * Background thumbnails, index for index with getbg: the same pictures.
     */
    public static List<Integer> getbgThumbs() {
        return getbg();
    }

    public static List<Integer> getbg() {
        return Arrays.asList(R.mipmap.bg01, R.mipmap.bg02, R.mipmap.bg03,
                R.mipmap.bg04, R.mipmap.bg05, R.mipmap.bg06);
    }

    /**
     * Launcher activities of the installed apps: group 0 user apps, group 1 system apps. Each
     * icon is drawn at 128 px, so the model stays small when it is passed in an intent.
     */
    public static ArrayList<ArrayList<IconkjModel>> loadIconkjGroups() {
        PackageManager pm = App.getInstance().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<IconkjModel> userApps = new ArrayList<>();
        ArrayList<IconkjModel> systemApps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            ActivityInfo activity = info.activityInfo;
            IconkjModel model = new IconkjModel();
            model.setTitle(info.loadLabel(pm).toString());
            model.setPackage(activity.packageName);
            model.setMainAct(activity.name);
            model.setIcon(toBitmap(info.loadIcon(pm), 128));
            if ((activity.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                systemApps.add(model);
            } else {
                userApps.add(model);
            }
        }
        return new ArrayList<>(Arrays.asList(userApps, systemApps));
    }

    private static Bitmap toBitmap(Drawable drawable, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The icons of the theme archive iconsPath: group 0 the app icons of getIcons, group 1 the two
     * masks. An icon the archive lacks is null.
     */
    public static ArrayList<ArrayList<IconModel>> loadIcons(Context context, String iconsPath) {
        ArrayList<ArrayList<IconModel>> groups = new ArrayList<>();
        for (Map<String, String> names : Arrays.asList(getIcons(), MASKS)) {
            ArrayList<IconModel> group = new ArrayList<>();
            for (Map.Entry<String, String> entry : names.entrySet()) {
                group.add(new IconModel(entry.getKey(), entry.getValue(),
                        FileUtils.getBitmap(iconsPath, entry.getKey())));
            }
            groups.add(group);
        }
        return groups;
    }

    /**
     * Icon file name in a theme's icons archive → title. Names of one app under different
     * packages share a title.
     */
    public static Map<String, String> getIcons() {
        Map<String, String> icons = new LinkedHashMap<>();
        icons.put("com.huawei.android.thememanager.png", "主题");
        icons.put("com.tencent.mm.png", "微信");
        icons.put("com.tencent.mobileqq.png", "QQ");
        icons.put("com.android.contacts.png", "联系人");
        icons.put("com.huawei.contacts.png", "联系人");
        icons.put("com.android.mms.png", "信息");
        icons.put("com.android.camera.png", "相机");
        icons.put("com.huawei.camera.png", "相机");
        icons.put("com.android.settings.png", "设置");
        icons.put("com.huawei.photos.png", "图库");
        return icons;
    }
}
