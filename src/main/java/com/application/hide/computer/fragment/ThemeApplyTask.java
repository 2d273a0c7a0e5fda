package com.application.hide.computer.fragment;

import com.application.hide.computer.entity.ThemeModel;
import com.application.hide.computer.util.AssetUtil;
import com.quexin.pickmedialib.MediaFileUtils;

import java.io.File;

import org.zeroturnaround.zip.FileSource;
import org.zeroturnaround.zip.ZipUtil;

/**
 * Background step of an import. Its result is handed to ThemeApplyResult on the UI thread.
 */
final class ThemeApplyTask implements Runnable {
  ThemeApplyTask(Tab3Frament fragment, ThemeModel model, String path) {
    super();
    this.fragment = fragment;
    this.model = model;
    this.path = path;
  }

  @Override
  public final void run() {
    // Temporary folder under the model path. It is deleted right after the zip write, so that write
    // must be done with it before returning.
    String targetDir = this.model.getPath() + "/com.tencent.mm";
    AssetUtil.copyAsset(this.fragment.getContext(), this.path, targetDir);
    String themePath = this.model.getPath() + "/theme.hwt";
    File themeHwt = new File(themePath);
    FileSource[] entries = new FileSource[]{new FileSource("com.tencent.mm", new File(targetDir))};
    // theme.hwt is created when missing, and its entries are replaced when present.
    if (!themeHwt.exists() || themeHwt.length() == 0) ZipUtil.pack(entries, themeHwt);
    else ZipUtil.addOrReplaceEntries(themeHwt, entries);
    MediaFileUtils.deleteFile(targetDir);
    // runOnUiThread is needed because the result starts activities. requireActivity throws if the
    // fragment was detached meanwhile.
    this.fragment.requireActivity().runOnUiThread(new ThemeApplyResult(this));
  }

  final Tab3Frament fragment;
  final ThemeModel model;
  final String path;
}
