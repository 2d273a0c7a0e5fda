// Stands in for com.quexin.pickmedialib.MediaFileUtils (pickmedialib, served by no registry
// here): file helpers the app calls.
package com.quexin.pickmedialib;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MediaFileUtils {

    /** Deletes a file or a whole folder tree. True when it existed and is gone afterwards. */
    public static boolean deleteFile(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** Copies src to dst, creating dst's folder and replacing an existing dst. */
    public static boolean copyFile(String src, String dst) {
        File target = new File(dst);
        target.getParentFile().mkdirs();
        try {
            Files.copy(new File(src).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Whether dir exists as a folder (does not create it). */
    public static boolean folderExists(String dir) {
        return new File(dir).isDirectory();
    }
}
