// Replaces the ShortcutInfoCompat.Builder extensions of the shortcut helper library (not served):
// setIcon takes the icon from a drawable resource, setIntent sets the intent with the given action.
package com.muugi.shortcut.core

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat

fun ShortcutInfoCompat.Builder.setIcon(drawableId: Int, context: Context): ShortcutInfoCompat.Builder =
    setIcon(IconCompat.createWithResource(context, drawableId))

fun ShortcutInfoCompat.Builder.setIntent(intent: Intent, action: String): ShortcutInfoCompat.Builder =
    setIntent(intent.setAction(action))
