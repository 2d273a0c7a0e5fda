/*
 * Lets the user replace single icons inside a theme's icon archive. The theme arrives as the data
 * extra, and its icons file is read on a worker thread into two grids. Tapping an icon records its
 * adapter and position, then opens IconsPickerActivity. The returned image is compressed on
 * another worker thread and written into the archive under every name that shares the icon's
 * title. The matching grid items are then reloaded from the archive on the UI thread. The top
 * bar's right button passes the same theme on to ThemeApplyActivity.
 */
package com.application.hide.computer.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.application.hide.computer.App
import com.application.hide.computer.R
import com.application.hide.computer.ViewIds
import com.application.hide.computer.ad.AdActivity
import com.application.hide.computer.adapter.IconAdapter
import com.application.hide.computer.entity.IconModel
import com.application.hide.computer.entity.ThemeModel
import com.application.hide.computer.util.FileUtils
import com.application.hide.computer.util.ThisUtils
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.quexin.pickmedialib.MediaFileUtils

import id.zelory.compressor.Compressor

import org.jetbrains.anko.internals.AnkoInternals
import org.zeroturnaround.zip.ZipUtil

import java.io.File
import java.io.IOException
import java.util.ArrayList

class IconsActivity : AdActivity(), OnItemClickListener {
    /**
     * Adapter of the grid tapped last; it is set in onItemClick and read only after the picker
     * returns.
     */
    lateinit var madapter: IconAdapter
    private lateinit var themeModel: ThemeModel
    private var pickLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Position of the last tapped item within madapter; it stays -1 until the first tap.
     */
    var selectedPosition = -1
        private set

    override fun getLayoutId(): Int {
        return R.layout.activity_icons
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).addLeftBackImageButton().setOnClickListener { finish() }
        val parcelableExtra: ThemeModel? = intent.getParcelableExtra("data")
        // Without a theme there is nothing to load, so the screen closes before any further view
        // or launcher setup.
        if (parcelableExtra == null) {
            finish()
            return
        }
        themeModel = parcelableExtra
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).setTitle(themeModel.name)
        findViewById<QMUITopBarLayout>(ViewIds.top_bar).addRightTextButton("应用", R.id.top_bar_right_text)
            .setOnClickListener {
                AnkoInternals.internalStartActivity(this, ThemeApplyActivity::class.java, arrayOf("data" to themeModel))
            }
        showLoadingDialog("正在加载图标...")
        Thread {
            // Reading the theme's icons runs off the main thread, while dismissing the dialog and
            // showing the list wait for runOnUiThread.
            val icons = ThisUtils.loadIcons(this, themeModel.path + "/icons")
            runOnUiThread {
                bindIconRecyclers(icons)
                dismissLoadingDialog()
                findViewById<LinearLayout>(ViewIds.ll_icons).visibility = View.VISIBLE
            }
        }.start()
        loadBannersIfDue(findViewById<FrameLayout>(ViewIds.ad_container1), findViewById<FrameLayout>(ViewIds.ad_container2))
        // The callback relies on madapter and selectedPosition, which are set in onItemClick just
        // before the picker is launched.
        pickLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing intent, a missing extra or an empty path leaves the icon unchanged.
                result.data?.let { data ->
                    data.getStringExtra("iconPath")?.let { path ->
                        if (path.isEmpty()) return@let
                        compressIconImage(madapter, selectedPosition, path)
                    }
                }
            }
        }
    }

    /**
     * Expects at least two groups: group 0 feeds the first grid and group 1 the second, both with
     * this activity as click listener.
     */
    private fun bindIconRecyclers(icons: ArrayList<ArrayList<IconModel>>) {
        val iconAdapter = IconAdapter(icons[0])
        iconAdapter.setOnItemClickListener(this)
        findViewById<RecyclerView>(ViewIds.recycler_icons1).layoutManager =
            GridLayoutManager(this, 4)
        findViewById<RecyclerView>(ViewIds.recycler_icons1).adapter = iconAdapter
        val iconAdapter2 = IconAdapter(icons[1])
        iconAdapter2.setOnItemClickListener(this)
        findViewById<RecyclerView>(ViewIds.recycler_icons2).layoutManager =
            GridLayoutManager(this, 4)
        findViewById<RecyclerView>(ViewIds.recycler_icons2).adapter = iconAdapter2
    }

    override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent(this, IconsPickerActivity::class.java)
        val iconModel = adapter.data[position] as IconModel
        // Only these two mask file names get the isMask flag, so the picker is told when a mask is
        // being replaced.
        if ("icon_shortcut_mask.png" == iconModel.name || "icon_mask.png" == iconModel.name) {
            intent.putExtra("isMask", true)
        }
        selectedPosition = position
        madapter = adapter as IconAdapter
        pickLauncher?.launch(intent)
    }

    private fun compressIconImage(adapter: IconAdapter, position: Int, srcPath: String) {
        showLoadingDialog("")
        val thread = Thread {
            // Output is capped at 192 by 192 pixels, in PNG format at quality 80, and written into
            // the app's temporary cache directory.
            val builder = Compressor(this)
            builder.setMaxWidth(192)
            builder.setMaxHeight(192)
            builder.setQuality(80)
            // A millisecond timestamp name keeps each compressed file distinct within the cache
            // directory.
            val fileName = System.currentTimeMillis().toString() + ".png"
            builder.setCompressFormat(Bitmap.CompressFormat.PNG)
            builder.setDestinationDirectoryPath(App.getInstance().cacheTempPath)
            // An IOException during compression yields null and falls through to the failure
            // dialog.
            val file = try { builder.compressToFile(File(srcPath), fileName) } catch (e: IOException) { null }
            // The picked source file is deleted whether or not compression succeeded.
            MediaFileUtils.deleteFile(srcPath)
            if (file != null && file.exists()) {
                // This is still the worker thread, so the archive write below also stays off the
                // main thread.
                writeIconsToTheme(adapter, position, file)
            } else {
                runOnUiThread {
                    dismissLoadingDialog()
                    com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this).setMessage("图片太大，压缩失败，不可设置为图标！").addAction("确定", DismissDialogListener).show()
                }
            }
        }
        thread.start()
    }

    // Stores the new icon under every name mapped to the same title and refreshes the affected items.
    private fun writeIconsToTheme(adapter: IconAdapter, position: Int, file: File) {
        val path = themeModel.path + "/icons"
        val iconModel = adapter.data[position]
        val allKeys = hashSetOf<String>()
        allKeys.add(iconModel.name)
        val allPositions = ArrayList<Int>()
        // Example: if getIcons maps a.png and b.png to the title Camera and the tapped item is
        // a.png titled Camera, both names are written with the same image.
        ThisUtils.getIcons().forEach { (key, value) ->
            if (value == iconModel.title) {
                allKeys.add(key)
            }
        }
        // Only items in the tapped adapter are collected; matching names in the other grid are not
        // refreshed.
        adapter.data.forEachIndexed { index, iconModel ->
            if (allKeys.contains(iconModel.name)) {
                allPositions.add(index)
            }
        }
        val entries = allKeys.map { key ->
            org.zeroturnaround.zip.FileSource(key, file)
        }.toTypedArray()
        // Existing entries with these names are replaced and new names are added, all holding the
        // one compressed file.
        ZipUtil.addOrReplaceEntries(File(path), entries)
        // The temporary compressed file is no longer needed once its contents are in the archive.
        MediaFileUtils.deleteFile(file.absolutePath)
        runOnUiThread {
            allPositions.forEach { position ->
                val iconModel = adapter.data[position]
                // Each bitmap is re-read from the archive rather than from the temporary file,
                // which has already been deleted at this point.
                iconModel.icon = FileUtils.getBitmap(path, iconModel.name)
                adapter.setData(position, iconModel)
            }
            dismissLoadingDialog()
            Toast.makeText(this, "图标已更新，需要应用到桌面请点击右上角应用！", Toast.LENGTH_LONG).show()
        }
    }
}
