// Hand-written stand-in for what the Kotlin Android Extensions plugin synthesized for
// res/layout/activity_th.xml (the plugin no longer runs with the current Kotlin compiler), so
// `import kotlinx.android.synthetic.main.activity_th.*` in ThActivity keeps compiling.
package kotlinx.android.synthetic.main.activity_th

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.application.hide.computer.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout

val Activity.topbar: QMUITopBarLayout get() = findViewById(R.id.topbar)
val Activity.iv: ImageView get() = findViewById(R.id.iv)
val Activity.ok: View get() = findViewById(R.id.ok)
val Activity.name: EditText get() = findViewById(R.id.name)
val Activity.tv: TextView get() = findViewById(R.id.tv)
val Activity.bt02: View get() = findViewById(R.id.bt02)
val Activity.bannerView: ViewGroup get() = findViewById(R.id.bannerView)
val Activity.bannerView2: ViewGroup get() = findViewById(R.id.bannerView2)
