/*
 * Requests permissions through XXPermissions and runs the caller's callback only when all of them
 * are granted. In any other outcome a QMUI dialog offers to open the settings page for the missing
 * permissions. A flag held by each request's listener keeps that dialog to one showing, even if
 * both the partial-grant and the denial callbacks fire.
 */
package com.application.hide.computer.util;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper {

    /**
     * Has only a success method, so callers learn nothing when a permission is refused.
     */
    public interface PermissionCallback {
        void onGranted();
    }

    public static void requestPermissions(final Activity activity, final PermissionCallback callback, String... permissions) {
        XXPermissions instance = XXPermissions.with(activity);
        instance.permission(permissions);
        instance.request(new OnPermissionCallback() {
            // Lives in the anonymous listener, so each requestPermissions call starts with its own
            // false flag.
            boolean dialogShown = false;

            @Override
            public void onGranted(List<String> permissionsGranted, boolean all) {
                if (all) {
                    // A null callback is allowed; a full grant then does nothing further.
                    if (callback != null) {
                        callback.onGranted();
                    }
                } else if (!dialogShown) {
                    // The dialog asks for the requested permissions that were not granted.
                    List<String> missing = new ArrayList<>(Arrays.asList(permissions));
                    // removeAll leaves the requested permissions that were not granted: asking for
                    // CAMERA and RECORD_AUDIO with only CAMERA granted leaves [RECORD_AUDIO].
                    missing.removeAll(permissionsGranted);
                    PermissionHelper.showPermissionDialog(activity, missing);
                    dialogShown = true;
                }
            }

            // The never argument is not read; a denial shows the same dialog in every case.
            @Override
            public void onDenied(List<String> permissionsDenied, boolean never) {
                if (!dialogShown) {
                    PermissionHelper.showPermissionDialog(activity, permissionsDenied);
                    dialogShown = true;
                }
            }
        });
    }

    /**
     * The yes button dismisses first, then passes the same permission list to
     * XXPermissions.startPermissionActivity; no only dismisses.
     */
    private static void showPermissionDialog(Activity activity, List<String> permissions) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setMessage("未授予相关权限，功能无法正常使用，是否去授权？");
        builder.addAction("否", (dialog, which) -> dialog.dismiss());
        builder.addAction("是", (dialog, which) -> {
            dialog.dismiss();
            XXPermissions.startPermissionActivity(activity, permissions);
        });
        builder.show();
    }
}
