// Hand-written stand-in for what the Kotlin Android Extensions plugin synthesized for
// res/layout/activity_theme_apply.xml (the plugin no longer runs with the current Kotlin
// compiler), so `import kotlinx.android.synthetic.main.activity_theme_apply.*` in
// ThemeApplyActivity keeps compiling.
package kotlinx.android.synthetic.main.activity_theme_apply

import android.app.Activity
import android.view.ViewGroup
import com.application.hide.computer.R
import com.qmuiteam.qmui.widget.QMUITopBarLayout

val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.bannerView: ViewGroup get() = findViewById(R.id.bannerView)
val Activity.bannerView2: ViewGroup get() = findViewById(R.id.bannerView2)
