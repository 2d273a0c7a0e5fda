/*
 * Checks that the package's launcher intent resolves to StartActivity, and that starting
 * StartActivity with that intent shows a consent dialog titled 用户协议和隐私政策.
 */
package com.application.hide.computer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.application.hide.computer.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherIntentShowsConsentDialogOnStartActivity() throws Exception {
        // The intent comes from the package manager, so this also checks the manifest's launcher
        // entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(StartActivity.class, launch).setup();
        // Idling the main looper runs work posted during setup, so a dialog shown later than
        // onCreate is already showing.
        shadowOf(Looper.getMainLooper()).idle();
        // The most recently created AlertDialog is the consent dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户协议和隐私政策", shadowOf(dialog).getTitle().toString());
    }
}
