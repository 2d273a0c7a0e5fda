// Replaces the ShortcutInfoCompat.Builder extensions of the shortcut helper library (not served),
// under the names the callers use: d sets the icon from a drawable resource, e sets the intent with
// the given action.
package g.c.a.a

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat

fun ShortcutInfoCompat.Builder.d(drawableId: Int, context: Context): ShortcutInfoCompat.Builder =
    setIcon(IconCompat.createWithResource(context, drawableId))

fun ShortcutInfoCompat.Builder.e(intent: Intent, action: String): ShortcutInfoCompat.Builder =
    setIntent(intent.setAction(action))
