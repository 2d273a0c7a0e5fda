/*
 * Shows a catalogue of icons in two four-column grids and returns the tapped icon to the caller.
 * init sets up the top bar and shows a loading dialog. It then loads the icon groups on a worker
 * thread and posts them back to the UI thread, where bindIconRecyclers fills both grids and closes
 * the dialog before the list container is shown. Banner loading starts at once, alongside the icon
 * load.
 */
package com.application.hide.computer.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.application.hide.computer.R
import com.application.hide.computer.ViewIds
import com.application.hide.computer.ad.AdActivity
import com.application.hide.computer.adapter.IconkjAdapter
import com.application.hide.computer.entity.IconkjModel
import com.application.hide.computer.util.ThisUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class IconActivity : AdActivity(), OnItemClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_icons
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).setTitle("选择应用")
        showLoadingDialog("正在加载图标...")
        // Loading runs off the main thread, and only view work is posted back through
        // runOnUiThread.
        Thread {
            val icons = ThisUtils.loadIconkjGroups()
            runOnUiThread {
                bindIconRecyclers(icons)
                findViewById<LinearLayout>(ViewIds.ll_icons).visibility = View.VISIBLE
            }
        }.start()
        loadBannersIfDue(findViewById<FrameLayout>(ViewIds.ad_container1), findViewById<FrameLayout>(ViewIds.ad_container2))
    }

    /**
     * Expects at least two groups: group 0 fills the first grid and group 1 the second, and any
     * further groups are ignored.
     */
    private fun bindIconRecyclers(icons: ArrayList<ArrayList<IconkjModel>>) {
        val iconkjAdapter = IconkjAdapter(icons[0])
        iconkjAdapter.setOnItemClickListener(this)
        findViewById<RecyclerView>(ViewIds.recycler_icons1).layoutManager =
            GridLayoutManager(this, 4)
        findViewById<RecyclerView>(ViewIds.recycler_icons1).adapter = iconkjAdapter
        val iconkjAdapter2 = IconkjAdapter(icons[1])
        iconkjAdapter2.setOnItemClickListener(this)
        findViewById<RecyclerView>(ViewIds.recycler_icons2).layoutManager =
            GridLayoutManager(this, 4)
        findViewById<RecyclerView>(ViewIds.recycler_icons2).adapter = iconkjAdapter2
        dismissLoadingDialog()
    }

    override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Both grids share this listener, so the model is read from whichever adapter raised the
        // click.
        val iconkjModel = adapter.data[position] as IconkjModel
        val intent = Intent()
        // The caller reads the chosen model from the icon extra of the result intent.
        intent.putExtra("icon", iconkjModel)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
