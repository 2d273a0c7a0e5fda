package com.application.hide.computer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.application.hide.computer.App;
import com.application.hide.computer.R;
import com.application.hide.computer.entity.ThemeModel;
import com.quexin.pickmedialib.MediaFileUtils;

import org.zeroturnaround.zip.ByteSource;
import org.zeroturnaround.zip.ZipEntrySource;
import org.zeroturnaround.zip.ZipException;
import org.zeroturnaround.zip.ZipUtil;
import org.zeroturnaround.zip.commons.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Theme files (description.xml and the icons archive) and the fixed picture lists of the home,
 * sticker and crop screens.
 */
public class FileUtils {

    /**
     * Asset folder holding one PNG per name of ThisUtils.getIcons() plus the two masks; createTheme
     * packs them into a new theme's icons archive.
     */
    private static final String THEME_TEMPLATE = "theme/template/";

    /**
     * Creates the theme folder "name" under the cache theme folder, with a description.xml whose
     * six tags are empty and an icons archive made from the template. Returns 1 when the folder
     * already exists, 2 when it was created and 0 on failure (the partial folder is removed).
     */
    public static int createTheme(Context context, String name) {
        File dir = new File(App.getInstance().getCacheThemeFile(), name);
        if (dir.exists()) {
            return 1;
        }
        if (!dir.mkdirs()) {
            return 0;
        }
        ThemeModel model = new ThemeModel();
        model.setPath(dir.getAbsolutePath());
        try {
            packTemplateIcons(context, new File(dir, "icons"));
            if (createDescriptionFile(model) != null) {
                return 2;
            }
        } catch (IOException | ZipException e) {
            e.printStackTrace();
        }
        MediaFileUtils.deleteFile(dir.getAbsolutePath());
        return 0;
    }

    /**
     * Writes a zip archive with one entry per template icon, each entry named as its asset.
     */
    private static void packTemplateIcons(Context context, File icons) throws IOException {
        List<String> names = new ArrayList<>(ThisUtils.getIcons().keySet());
        names.addAll(ThisUtils.MASKS.keySet());
        List<ZipEntrySource> entries = new ArrayList<>();
        for (String name : names) {
            try (InputStream in = context.getAssets().open(THEME_TEMPLATE + name)) {
                entries.add(new ByteSource(name, IOUtils.toByteArray(in)));
            }
        }
        ZipUtil.pack(entries.toArray(new ZipEntrySource[0]), icons);
    }

    /**
     * Writes the entries into the zip file theme.hwt: the file is created when missing (or empty),
     * otherwise same-named entries are replaced and the others kept.
     */
    public static void writeThemeEntries(File themeHwt, ZipEntrySource[] entries) {
        if (!themeHwt.exists() || themeHwt.length() == 0) {
            ZipUtil.pack(entries, themeHwt);
        } else {
            ZipUtil.addOrReplaceEntries(themeHwt, entries);
        }
    }

    /**
     * Writes "path/description.xml" from the model's fields (a null field gives an empty tag) and
     * returns it, or null when it cannot be written.
     */
    public static File createDescriptionFile(ThemeModel model) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<HwTheme>\n"
                + "    <title>" + text(model.getNameEn()) + "</title>\n"
                + "    <title-cn>" + text(model.getNameCn()) + "</title-cn>\n"
                + "    <author>" + text(model.getAuthor()) + "</author>\n"
                + "    <designer>" + text(model.getDesigner()) + "</designer>\n"
                + "    <briefinfo>" + text(model.getDes()) + "</briefinfo>\n"
                + "    <version>" + text(model.getVersion()) + "</version>\n"
                + "</HwTheme>\n";
        File file = new File(model.getPath(), "description.xml");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * The whole file as UTF-8 text; "" when it cannot be read, never null.
     */
    public static String readText(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return IOUtils.toString(in, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Decodes entry entryName of the zip archive iconsPath; null when the archive or the entry is
     * missing.
     */
    public static Bitmap getBitmap(String iconsPath, String entryName) {
        File zip = new File(iconsPath);
        if (!zip.isFile()) {
            return null;
        }
        byte[] bytes = ZipUtil.unpackEntry(zip, entryName);
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Home categories; HomeFrament handles exactly these four positions.
     */
    public static List<String> getTextOptions() {
        return Arrays.asList("热门", "简约", "卡通", "创意");
    }

    public static List<Integer> getIconGroup1() {
        return Arrays.asList(R.mipmap.rmd01, R.mipmap.rmd02, R.mipmap.rmd03,
                R.mipmap.rmd04, R.mipmap.rmd05, R.mipmap.rmd06);
    }

    public static List<Integer> getIconGroup2() {
        return Arrays.asList(R.mipmap.rmd07, R.mipmap.rmd08, R.mipmap.rmd09,
                R.mipmap.rmd10, R.mipmap.rmd11, R.mipmap.rmd12);
    }

    public static List<Integer> getIconGroup3() {
        return Arrays.asList(R.mipmap.rmd13, R.mipmap.rmd14, R.mipmap.rmd15,
                R.mipmap.rmd16, R.mipmap.rmd17, R.mipmap.rmd18);
    }

    public static List<Integer> getIconGroup4() {
        return Arrays.asList(R.mipmap.rmd19, R.mipmap.rmd20, R.mipmap.rmd21,
                R.mipmap.rmd22, R.mipmap.rmd23, R.mipmap.rmd24);
    }

    /**
     * The shortcut icon for each home icon, index for index: the same pictures.
     */
    public static ArrayList<Integer> getPathGroup1() {
        return new ArrayList<>(getIconGroup1());
    }

    public static ArrayList<Integer> getPathGroup2() {
        return new ArrayList<>(getIconGroup2());
    }

    public static ArrayList<Integer> getPathGroup3() {
        return new ArrayList<>(getIconGroup3());
    }

    public static ArrayList<Integer> getPathGroup4() {
        return new ArrayList<>(getIconGroup4());
    }

    /**
     * Sticker categories; getMaterials and ThisUtils.gettz take positions 0 to 2.
     */
    public static ArrayList<String> getCategories() {
        return new ArrayList<>(Arrays.asList("表情", "动物", "装饰"));
    }

    /**
     * Sticker thumbnails of one category; ThisUtils.gettz gives the sticker at the same index.
     */
    public static List<Integer> getMaterials(int category) {
        switch (category) {
            case 0:
                return Arrays.asList(R.mipmap.tz1_01, R.mipmap.tz1_02, R.mipmap.tz1_03,
                        R.mipmap.tz1_04, R.mipmap.tz1_05, R.mipmap.tz1_06);
            case 1:
                return Arrays.asList(R.mipmap.tz2_01, R.mipmap.tz2_02, R.mipmap.tz2_03,
                        R.mipmap.tz2_04, R.mipmap.tz2_05, R.mipmap.tz2_06);
            default:
                return Arrays.asList(R.mipmap.tz3_01, R.mipmap.tz3_02, R.mipmap.tz3_03,
                        R.mipmap.tz3_04, R.mipmap.tz3_05, R.mipmap.tz3_06);
        }
    }

    /**
     * Crop ratios in CropFragment's order: 1:1, 4:3, 3:4, 16:9.
     */
    public static List<Integer> getCropRatios() {
        return Arrays.asList(R.mipmap.crop_1_1_nor, R.mipmap.crop_4_3_nor,
                R.mipmap.crop_3_4_nor, R.mipmap.crop_16_9_nor);
    }

    /**
     * The checked variants of getCropRatios, same order.
     */
    public static List<Integer> getCropCheckedIcons() {
        return Arrays.asList(R.mipmap.crop_1_1_sel, R.mipmap.crop_4_3_sel,
                R.mipmap.crop_3_4_sel, R.mipmap.crop_16_9_sel);
    }
}
