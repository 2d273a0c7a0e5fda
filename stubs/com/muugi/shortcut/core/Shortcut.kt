// Replaces the shortcut singleton of the shortcut helper library (not served). requestPinShortcut
// pins a shortcut through androidx ShortcutManagerCompat: denied permission ->
// action.showPermissionDialog; already pinned and updateIfExist -> update, action.onUpdateAction;
// otherwise a pin request whose confirmation comes back through a PendingIntent broadcast to the
// callbacks added with addShortcutCallback, then action.onCreateAction. fixHwOreo (a workaround
// for one maker's Android 8 launchers) is not applied.
package com.muugi.shortcut.core

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import com.muugi.shortcut.setting.ShortcutPermission
import java.util.concurrent.CopyOnWriteArraySet

class Shortcut private constructor() {

    /** Runs when the launcher has pinned the shortcut. */
    interface Callback {
        fun onAsyncCreate(id: String, label: String)
    }

    private val callbacks = CopyOnWriteArraySet<Callback>()
    private var registeredOn: Context? = null

    fun requestPinShortcut(context: Context, info: ShortcutInfoCompat, updateIfExist: Boolean, fixHwOreo: Boolean, action: ShortcutAction) {
        val check = ShortcutPermission.check(context)
        if (check == ShortcutPermission.DENIED) {
            action.showPermissionDialog(context, check, Executor())
            return
        }
        val pinned = ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
            .any { it.id == info.id }
        if (pinned && updateIfExist) {
            action.onUpdateAction(ShortcutManagerCompat.updateShortcuts(context, listOf(info)))
            return
        }
        registerReceiver(context.applicationContext)
        val confirm = Intent(ACTION_CREATED).setPackage(context.packageName)
            .putExtra(EXTRA_ID, info.id)
            .putExtra(EXTRA_LABEL, info.shortLabel.toString())
        val sender = PendingIntent.getBroadcast(
            context, info.id.hashCode(), confirm,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ).intentSender
        val requested = ShortcutManagerCompat.requestPinShortcut(context, info, sender)
        action.onCreateAction(requested, check, Executor())
    }

    fun addShortcutCallback(callback: Callback) {
        callbacks.add(callback)
    }

    @Synchronized
    private fun registerReceiver(app: Context) {
        if (registeredOn === app) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val id = intent.getStringExtra(EXTRA_ID) ?: return
                val label = intent.getStringExtra(EXTRA_LABEL) ?: ""
                callbacks.forEach { it.onAsyncCreate(id, label) }
            }
        }
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(receiver, IntentFilter(ACTION_CREATED), Context.RECEIVER_NOT_EXPORTED)
        } else {
            app.registerReceiver(receiver, IntentFilter(ACTION_CREATED))
        }
        registeredOn = app
    }

    companion object {
        private const val ACTION_CREATED = "com.muugi.shortcut.SHORTCUT_CREATED"
        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_LABEL = "extra_label"
        @JvmStatic
        val singleInstance = Shortcut()
    }
}
