// Replaces Anko's TextView.textColorResource property (org.jetbrains.anko:anko-commons, not
// served): setting it sets the text colour from a colour resource; it has no getter.
package org.jetbrains.anko

import android.widget.TextView
import androidx.core.content.ContextCompat

var TextView.textColorResource: Int
    @Deprecated("The property has no getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("The property has no getter")
    set(colorRes) = setTextColor(ContextCompat.getColor(context, colorRes))
