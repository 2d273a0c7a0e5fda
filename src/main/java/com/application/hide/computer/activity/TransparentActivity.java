/*
 * Target of home-screen shortcuts. It reads the shortcut's id extra, looks up the stored
 * IconkjModel with that uid, and starts the recorded package and main activity as a launcher
 * start. When no record matches, it opens MainActivity instead, and in either case it finishes at
 * once.
 */
package com.application.hide.computer.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.application.hide.computer.MainActivity;
import com.application.hide.computer.entity.IconkjModel;

import org.litepal.LitePal;

/**
 * 快捷方式执行，透明Activity
 */
public class TransparentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String uid = "";
        if (intent != null) {
            boolean isShortcut = intent.getBooleanExtra("isShortcut", false);
            String name = intent.getStringExtra("name");
            uid = intent.getStringExtra("id");
            Log.d("TransparentActivity", "onCreate: isShortcut = " + isShortcut + "，name = " + name + "，uid = " + uid);
        }
        // findFirst returns null when no row matches, which selects the MainActivity fallback.
        IconkjModel model = LitePal.where("uid = ?", uid)
                .findFirst(IconkjModel.class);
        if (model == null) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            final Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // The explicit component makes the launch target exactly the saved package and
            // activity.
            launchIntent.setComponent(new ComponentName(model.getPackage(), model.getMainAct()));
            startActivity(launchIntent);
        }
        finish();
    }

}
