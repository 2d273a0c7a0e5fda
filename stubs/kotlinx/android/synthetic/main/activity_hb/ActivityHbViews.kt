// Hand-written stand-in for what the Kotlin Android Extensions plugin synthesized for
// res/layout/activity_hb.xml (the plugin no longer runs with the current Kotlin compiler), so
// `import kotlinx.android.synthetic.main.activity_hb.*` in HbActivity keeps compiling.
package kotlinx.android.synthetic.main.activity_hb

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.application.hide.computer.R
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.yyx.beautifylib.view.BeautifyImageView

/**
 * Each read runs findViewById again, unlike the Kotlin Android Extensions properties, which keep
 * each found view in a per-activity cache.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.rv: RecyclerView get() = findViewById(R.id.rv)
val Activity.qib_color: View get() = findViewById(R.id.qib_color)
val Activity.qib_pics: View get() = findViewById(R.id.qib_pics)
val Activity.biv_picture_edit: BeautifyImageView get() = findViewById(R.id.biv_picture_edit)
val Activity.flBanner: ViewGroup get() = findViewById(R.id.flBanner)
val Activity.flBanner2: ViewGroup get() = findViewById(R.id.flBanner2)
val Activity.cb_picture_edit1: QMUIAlphaTextView get() = findViewById(R.id.cb_picture_edit1)
val Activity.cb_picture_edit2: QMUIAlphaTextView get() = findViewById(R.id.cb_picture_edit2)
val Activity.cb_picture_edit3: QMUIAlphaTextView get() = findViewById(R.id.cb_picture_edit3)
val Activity.cb_picture_edit4: QMUIAlphaTextView get() = findViewById(R.id.cb_picture_edit4)
val Activity.rlall: View get() = findViewById(R.id.rlall)
val Activity.fl_picture_edit: View get() = findViewById(R.id.fl_picture_edit)
