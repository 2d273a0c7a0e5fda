// Stands in for the shortcut permission check of the shortcut helper library (not served), under
// the name the callers use: GRANTED when the launcher accepts pin requests from this app (which
// before Android 8 includes holding INSTALL_SHORTCUT), DENIED otherwise.
package g.c.a.b

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat

object a {
    const val GRANTED = 0
    const val DENIED = -1

    @JvmStatic
    fun a(context: Context): Int =
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) GRANTED else DENIED
}
