package com.application.hide.computer.fragment;

import androidx.fragment.app.FragmentActivity;

import com.application.hide.computer.entity.ThemeModel;
import com.application.hide.computer.util.AssetUtil;
import com.application.hide.computer.util.FileUtils;
import com.quexin.pickmedialib.MediaFileUtils;

import java.io.File;

import org.zeroturnaround.zip.FileSource;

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
    FileUtils.writeThemeEntries(new File(themePath), new FileSource[]{new FileSource("com.tencent.mm", new File(targetDir))});
    MediaFileUtils.deleteFile(targetDir);
    // runOnUiThread is needed because the result starts activities. A fragment detached meanwhile
    // has no activity left to report to.
    FragmentActivity activity = this.fragment.getActivity();
    if (activity != null) {
      activity.runOnUiThread(new ThemeApplyResult(this));
    }
  }

  final Tab3Frament fragment;
  final ThemeModel model;
  final String path;
}
