/*
 * Copies an asset to a file path in 1024-byte chunks; any failure is printed and swallowed, so
 * callers get no sign of it.
 */
package com.application.hide.computer.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetUtil {

    public static void copyAsset(Context context, String srcFile, String toFile) {
        try (InputStream is = context.getAssets().open(srcFile);
             FileOutputStream fos = new FileOutputStream(new File(toFile))) {
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            // read returns -1 at the end and may fill only part of the buffer, so only byteCount
            // bytes are written: a 2500-byte asset goes out as 1024, 1024, then 452.
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
