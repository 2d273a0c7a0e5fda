// Replaces the shortcut action of the shortcut helper library (not served), under the name the
// callers use, as an interface (the caller writes `object : d`). c: the shortcut permission is
// denied; b: an existing pinned shortcut was updated; a: a pin request was made.
package g.c.a.a

import android.content.Context

interface d {
    fun c(context: Context, errorCode: Int, executor: b)

    fun b(success: Boolean)

    fun a(async: Boolean, errorCode: Int, executor: b)
}
