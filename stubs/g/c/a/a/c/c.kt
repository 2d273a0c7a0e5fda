// Replaces the shortcut singleton of the shortcut helper library (not served), under the name the
// callers use. e(...) pins a shortcut through androidx ShortcutManagerCompat: denied permission ->
// action.c; already pinned and updateIfExist -> update, action.b; otherwise a pin request whose
// confirmation comes back through a PendingIntent broadcast to the callbacks added with b(...),
// then action.a. fixHwOreo (a workaround for one maker's Android 8 launchers) is not applied.
package g.c.a.a.c

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import g.c.a.a.b
import g.c.a.a.d
import java.util.concurrent.CopyOnWriteArraySet

class c private constructor() {

    private val callbacks = CopyOnWriteArraySet<a>()
    private var registeredOn: Context? = null

    fun e(context: Context, info: ShortcutInfoCompat, updateIfExist: Boolean, fixHwOreo: Boolean, action: d) {
        val check = g.c.a.b.a.a(context)
        if (check == g.c.a.b.a.DENIED) {
            action.c(context, check, b())
            return
        }
        val pinned = ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
            .any { it.id == info.id }
        if (pinned && updateIfExist) {
            action.b(ShortcutManagerCompat.updateShortcuts(context, listOf(info)))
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
        action.a(requested, check, b())
    }

    fun b(callback: a) {
        callbacks.add(callback)
    }

    @Synchronized
    private fun registerReceiver(app: Context) {
        if (registeredOn === app) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val id = intent.getStringExtra(EXTRA_ID) ?: return
                val label = intent.getStringExtra(EXTRA_LABEL) ?: ""
                callbacks.forEach { it.a(id, label) }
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
        private const val ACTION_CREATED = "g.c.a.a.c.SHORTCUT_CREATED"
        private const val EXTRA_ID = "extra_id"
        private const val EXTRA_LABEL = "extra_label"
        private val instance = c()

        @JvmStatic
        fun a(): c = instance
    }
}
