/*
 * Lets the user turn a chosen icon into a pinned home-screen shortcut that opens
 * TransparentActivity. The icon resource arrives as the "path" extra. The linked app is picked in
 * IconActivity through an activity-result launcher, whose callback replaces model with the
 * returned IconkjModel. The OK button then fills in the name and uid and builds the shortcut
 * through Shortcut.singleInstance. Its callbacks save the row on creation or update it on success,
 * so model must be fully set before createShortcut runs.
 */
package com.application.hide.computer.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.pm.ShortcutInfoCompat
import com.application.hide.computer.R
import com.application.hide.computer.ad.AdActivity
import com.application.hide.computer.entity.IconkjModel
import com.hjq.permissions.XXPermissions
import com.muugi.shortcut.core.Executor
import com.muugi.shortcut.core.Shortcut
import com.muugi.shortcut.core.ShortcutAction
import com.muugi.shortcut.core.setIcon
import com.muugi.shortcut.core.setIntent
import com.muugi.shortcut.setting.ShortcutPermission
import kotlinx.android.synthetic.main.activity_th.*
import org.litepal.LitePal

class ThActivity : AdActivity() {

    /**
     * Row being edited; it is replaced wholesale by the icon picked in IconActivity, which is why
     * name and uid are only filled in at OK time, after the pick.
     */
    var model = IconkjModel()
    private var iconResId: Int = R.mipmap.rmd01
    /**
     * Set only when IconActivity returns an icon; the OK handler stops with a toast while this is
     * false.
     */
    private var appSelected = false
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun getLayoutId(): Int = R.layout.activity_th

    /** 创建快捷方式 */
    private fun createShortcut() {
        // The uid doubles as the shortcut id, so a reused uid produces the same shortcut id rather
        // than a new one.
        val builder = ShortcutInfoCompat.Builder(this, model.uid.toString())
        builder.setShortLabel(model.name)
        builder.setAlwaysBadged()
        builder.setIcon(iconResId, this)
        // TransparentActivity receives the name, the uid as a string and an isShortcut flag set to
        // true.
        val intentExecute: Intent = Intent(this, TransparentActivity::class.java)
        intentExecute.putExtra("name", model.name)
        intentExecute.putExtra("id", model.uid.toString())
        intentExecute.putExtra("isShortcut", true)
        builder.setIntent(intentExecute, Intent.ACTION_VIEW)
        val info = builder.build()

        // 创建快捷方式
        Shortcut.singleInstance.requestPinShortcut(
            this,
            info,
            false,
            false,
            updateCallback
        )
    }

    private val updateCallback by lazy {
        object : ShortcutAction {
            override fun showPermissionDialog(
                context: Context,
                errorCode: Int,
                executor: Executor
            ) {
            }

            /**
             * When the shortcut was updated, updates the stored row by id, then reports success.
             */
            override fun onUpdateAction(success: Boolean) {
                if (success) {
                    // Updates the stored row located by model.id, so the row must already exist
                    // from an earlier creation.
                    model.update(model.id)
                    Toast.makeText(this@ThActivity, "更新成功", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onCreateAction(
                async: Boolean,
                errorCode: Int,
                executor: Executor
            ) {
                // Creation persists model as a new row; later updates go through onUpdateAction by
                // model.id instead.
                model.save()
            }
        }
    }

    private val shortcutCallback by lazy {
        object : Shortcut.Callback {
            override fun onAsyncCreate(id: String, label: String) {
                // On these two manufacturers only a log line is written, whose text says the
                // system shows its own prompt; on other devices a toast confirms creation.
                if ((Build.MANUFACTURER.equals("huawei", ignoreCase = true)
                            || Build.MANUFACTURER.equals("samsung", ignoreCase = true))
                ) {
                    Log.d(
                        "TAG",
                        "onAsyncCreate: 系统会提示"
                    )
                } else {
                    Toast.makeText(this@ThActivity, "创建成功", Toast.LENGTH_SHORT).show()
                }
            }

        }
    }

    override fun init() {
        topbar.setTitle("开始替换").setTextColor(Color.BLACK)
        topbar.addLeftBackImageButton().setOnClickListener { finish() }

        // Falls back to rmd01 when the caller passes no "path" extra.
        iconResId = intent.getIntExtra("path", R.mipmap.rmd01)
        iv.setImageResource(iconResId)

        ok.setOnClickListener {
            ShortcutPermission.check(activity)
            model.name = name.text.toString()
            val iconName = name.text.toString()
            if (iconName.trim().isEmpty()) {
                Toast.makeText(activity, "请输入图标名称", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            if (!appSelected) {
                Toast.makeText(activity, "请选择关联应用", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // A row with the same name keeps its uid; otherwise the new uid is the highest stored
            // uid plus one. For example, with no "Clock" row and a highest uid of 4, the new
            // shortcut gets uid 5.
            val item =
                LitePal.where("name = ?", model.name)
                    .findFirst(IconkjModel::class.java)
            if (item == null) {
                val maxUid = LitePal.max(IconkjModel::class.java, "uid", Int::class.java)
                model.uid = maxUid + 1
            } else {
                model.uid = item.uid
            }
            createShortcut()
        }

        resultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            launcherCallback
        )

        tv.setOnClickListener {
            resultLauncher.launch(Intent(this, IconActivity::class.java))
        }
        bt02.setOnClickListener {
            XXPermissions.startPermissionActivity(
                activity,
                "com.android.launcher.permission.INSTALL_SHORTCUT"
            )
        }
        loadBannersIfDue(bannerView, bannerView2)
    }

    private val launcherCallback =
        object : ActivityResultCallback<ActivityResult> {
            override fun onActivityResult(result: ActivityResult) {
                if (result.resultCode == Activity.RESULT_OK) {
                    if (result.data != null) {
                        val data = result.data
                        val icon = data!!.getParcelableExtra<IconkjModel>("icon")
                        if (icon != null) {
                            tv.text = icon.title
                            model = icon
                            appSelected = true
                        }
                    }
                }
                // The creation callback is attached after every picker result, whether or not an
                // icon came back.
                Shortcut.singleInstance.addShortcutCallback(shortcutCallback)
            }
        }
}
