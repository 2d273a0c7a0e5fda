/*
 * Binds the launcher layout's splash_container FrameLayout into LauncherActivity's field;
 * findRequiredViewAsType fails if that id is absent or is not a FrameLayout, and unbind leaves the
 * field set.
 */
package com.application.hide.computer.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.hide.computer.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    public LauncherActivity_ViewBinding(LauncherActivity launcherActivity, View view) {
        launcherActivity.mSplashContainer = Utils.findRequiredViewAsType(view, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
