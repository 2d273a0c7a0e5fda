// Replaces XXPermissions (com.github.getActivity:XXPermissions, not served):
// with(activity).permission(permissions...).request(callback) checks and requests permissions,
// startPermissionActivity opens the system settings page for them. MANAGE_EXTERNAL_STORAGE is
// granted on its own settings screen from Android 11 on and stands for the read/write storage
// permissions before that.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class XXPermissions {

    private static final String MANAGE = Manifest.permission.MANAGE_EXTERNAL_STORAGE;
    /** The request code of the permission settings page opened by startPermissionActivity. */
    public static final int REQUEST_CODE = 1025;
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * App sets the library's global scoped-storage flag here. This replacement handles storage one
     * way only (see the class comment), so the flag changes nothing.
     */
    public static void setScopedStorage(boolean flag) {
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** Asks for the permissions not yet granted, then reports to the callback. */
    public void request(OnPermissionCallback callback) {
        List<String> ask = new ArrayList<>();
        boolean manageScreen = false;
        for (String permission : permissions) {
            if (usesSettingsScreen(permission)) {
                manageScreen = !Environment.isExternalStorageManager();
            } else {
                for (String p : runtimeNames(permission)) {
                    if (!granted(p) && !ask.contains(p)) {
                        ask.add(p);
                    }
                }
            }
        }
        final boolean openScreen = manageScreen;
        Runnable thenScreen = () -> {
            if (openScreen) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                launch(new ActivityResultContracts.StartActivityForResult(), intent, result -> report(callback));
            } else {
                report(callback);
            }
        };
        if (ask.isEmpty()) {
            thenScreen.run();
        } else {
            launch(new ActivityResultContracts.RequestMultiplePermissions(), ask.toArray(new String[0]),
                    result -> thenScreen.run());
        }
    }

    /** Opens the settings page for these permissions; the result comes back as REQUEST_CODE. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissions.contains(MANAGE)) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        }
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startPermissionActivity(Activity activity, String permission) {
        startPermissionActivity(activity, Collections.singletonList(permission));
    }

    /**
     * Denied ones first (with never), then granted ones; all granted gives one onGranted(list, true).
     */
    private void report(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            boolean ok = true;
            if (usesSettingsScreen(permission)) {
                ok = Environment.isExternalStorageManager();
            } else {
                for (String p : runtimeNames(permission)) {
                    if (!granted(p)) {
                        ok = false;
                        never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
                    }
                }
            }
            (ok ? granted : denied).add(permission);
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        callback.onDenied(denied, never);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
    }

    private <I, O> void launch(ActivityResultContract<I, O> contract, I input,
                               java.util.function.Consumer<O> then) {
        ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        // The activity must be a ComponentActivity here, because every request goes through its
        // ActivityResultRegistry; XXPermissions itself takes any Activity and requests through a
        // fragment it adds.
        ActivityResultLauncher<I> launcher = ((ComponentActivity) activity).getActivityResultRegistry()
                .register("XXPermissions#" + NEXT_KEY.getAndIncrement(), contract, result -> {
                    holder[0].unregister();
                    then.accept(result);
                });
        holder[0] = launcher;
        launcher.launch(input);
    }

    private static boolean usesSettingsScreen(String permission) {
        return MANAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    private static List<String> runtimeNames(String permission) {
        if (MANAGE.equals(permission)) {
            return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Collections.singletonList(permission);
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
