// Stands in for the shortcut permission check of the shortcut helper library (not served):
// GRANTED when the launcher accepts pin requests from this app (which before Android 8 includes
// holding INSTALL_SHORTCUT), DENIED otherwise.
package com.muugi.shortcut.setting

import android.content.Context
import androidx.core.content.pm.ShortcutManagerCompat

object ShortcutPermission {
    const val GRANTED = 0
    const val DENIED = -1

    @JvmStatic
    fun check(context: Context): Int =
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) GRANTED else DENIED
}
