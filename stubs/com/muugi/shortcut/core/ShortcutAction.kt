// Replaces the shortcut action of the shortcut helper library (not served), as an interface (the
// caller writes `object : ShortcutAction`). showPermissionDialog: the shortcut permission is
// denied; onUpdateAction: an existing pinned shortcut was updated; onCreateAction: a pin request
// was made.
package com.muugi.shortcut.core

import android.content.Context

interface ShortcutAction {
    fun showPermissionDialog(context: Context, errorCode: Int, executor: Executor)

    fun onUpdateAction(success: Boolean)

    fun onCreateAction(async: Boolean, errorCode: Int, executor: Executor)
}
