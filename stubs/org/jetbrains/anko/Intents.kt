// Replaces Anko's Context.startActivity<T>(vararg pairs) (org.jetbrains.anko:anko-commons, not
// served): starts activity T with one intent extra per pair.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    AnkoInternals.internalStartActivity(this, T::class.java, params)
