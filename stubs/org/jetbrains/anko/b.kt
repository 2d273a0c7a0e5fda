// Replaces Anko's TextView text-colour-resource setter (org.jetbrains.anko:anko-commons, not
// served), under the name the callers use.
package org.jetbrains.anko

import android.widget.TextView
import androidx.core.content.ContextCompat

object b {

    @JvmStatic
    fun a(view: TextView, colorRes: Int) {
        view.setTextColor(ContextCompat.getColor(view.context, colorRes))
    }
}
