/*
 * Hosts a logo editor built around biv_picture_edit, with four tabs that switch the bottom
 * controls between adding coloured text, picking a sticker from SuckActivity, setting a background
 * and cropping. The shared mode field records the active tab, so the single color picker either
 * opens the text dialog (mode 1) or fills a plain background (mode 3). init wires the tabs, sizes
 * the canvas for the requested template type, registers the picture picker and may place a first
 * sticker from the launching intent. Saving is deferred: the top-bar button only calls
 * showInterstitialAd, and onAdClosed asks for storage permission before writing the image and
 * recording its path.
 */
package com.application.hide.computer.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.InputType
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.application.hide.computer.R
import com.application.hide.computer.ad.AdActivity
import com.application.hide.computer.adapter.ImageChoiceAdapter
import com.application.hide.computer.adapter.ImageCountAdapter
import com.application.hide.computer.base.BaseFragment
import com.application.hide.computer.fragment.CropFragment
import com.application.hide.computer.entity.PictureModel
import com.application.hide.computer.util.DimensionUtil
import com.application.hide.computer.util.PermissionHelper
import com.application.hide.computer.util.ThisUtils
import com.application.hide.computer.view.ColorPickerDialog
import com.application.hide.computer.view.DividerDecoration
import com.muzhi.camerasdk.library.utils.PhotoUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.quexin.pickmedialib.ImageUtils
import com.quexin.pickmedialib.PickMediaContract
import com.quexin.pickmedialib.PickMediaParameter
import com.yyx.beautifylib.view.CropImageView
import kotlinx.android.synthetic.main.activity_hb.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColorResource

class HbActivity : AdActivity() {
    override fun getLayoutId(): Int = R.layout.activity_hb

    private var currentFragment: BaseFragment? = null
    private var pictureLauncher: ActivityResultLauncher<PickMediaParameter>? = null
    private var cropFragment: CropFragment? = null
    /**
     * Active tab: 1 text, 2 sticker, 3 background, 4 crop. Each tab click sets it and
     * openColorPicker reads it. It starts at 1 to match the controls the first tab shows.
     */
    var mode = 1

    override fun init() {
        setupTabs()
        // A missing extra falls back to 1, which initPreview treats as the square template (height
        // set equal to width).
        val type = intent.getIntExtra("type", 1)
        initPreview(type)
        topBar.setTitle("logo制作")
        topBar.addLeftBackImageButton()
            .setOnClickListener { finish() }
        topBar.addRightTextButton("完成", R.id.top_bar_right_image)
            .setOnClickListener { showInterstitialAd() }
        rv.addItemDecoration(DividerDecoration(activity, RecyclerView.VERTICAL, DimensionUtil.dp2px(activity, 10f),
            resources.getColor(R.color.white)
        ))

        // When opened with a pos extra, a sticker is placed at once using the same lookup as
        // onActivityResult: gettz(pos) indexed by flag, with 0 as the default for both.
        if (intent.hasExtra("pos")) {
            val flag = intent.getIntExtra("flag", 0)
            val pictureId =
                ThisUtils.gettz(intent.getIntExtra("pos", 0))[flag]
            addSticker(pictureId)
        }

        qib_color.setOnClickListener {
            openColorPicker()
        }

        qib_pics.setOnClickListener {
            // Copied to a local so the null check holds. If the field is still null, the click
            // does nothing.
            val launcher = pictureLauncher
            if (launcher != null) {
                val options = PickMediaParameter()
                options.picture()
                // Request code 1 is the value the result callback below checks before using the
                // result.
                options.requestCode(1)
                launcher.launch(options)
            }
        }

        // The field is assigned after the click listener is created, but the listener reads it
        // only when tapped, so it sees this launcher. The Activity Result API requires the
        // registration to happen before the activity is started.
        pictureLauncher = registerForActivityResult(PickMediaContract()) { result ->
            if (result.isSuccess() && result.getRequestCode() == 1) {
                // Only the first picked item is used, and its bitmap replaces the whole canvas
                // image.
                val single = result.getResultData()[0]
                val bitmap = PhotoUtils.getBitmap(single.getPath())
                biv_picture_edit.setImage(bitmap)
            }
        }
        loadBannersIfDue(flBanner, flBanner2)
    }

    /**
     * Each tab listener sets mode, toggles qib_pics, qib_color and the list, then swaps its own
     * icon to the selected one through highlightTab.
     */
    private fun setupTabs() {
        cb_picture_edit1.setOnClickListener {
            mode = 1
            qib_pics.visibility = View.GONE
            qib_color.visibility = View.VISIBLE
            rv.visibility = View.VISIBLE
            val colors = resources.getDrawable(R.mipmap.ic_wzs)
            // setCompoundDrawables draws nothing for a drawable without bounds, so the icon is
            // given its own minimum size first.
            colors.setBounds(
                0, 0, colors.minimumWidth,
                colors.minimumHeight
            )
            highlightTab(cb_picture_edit1, colors)
            showColors()
        }
        cb_picture_edit2.setOnClickListener {
            qib_pics.visibility = View.GONE
            qib_color.visibility = View.GONE
            rv.visibility = View.GONE

            mode = 2
            val colors = resources.getDrawable(R.mipmap.ic_scs)
            colors.setBounds(
                0, 0, colors.minimumWidth,
                colors.minimumHeight
            )
            highlightTab(cb_picture_edit2, colors)
            // Editing and cropping are turned off before SuckActivity opens. Its chosen sticker
            // comes back through onActivityResult with request code 200.
            biv_picture_edit.setEditable(false)
            biv_picture_edit.setCropEnabled(false)
            val intent = Intent(this, SuckActivity::class.java)
            intent.putExtra("flagtype", 2)
            startActivityForResult(intent, 200)
        }
        cb_picture_edit3.setOnClickListener {
            qib_pics.visibility = View.VISIBLE
            qib_color.visibility = View.VISIBLE
            rv.visibility = View.VISIBLE
            mode = 3
            val colors = resources.getDrawable(R.mipmap.ic_bgs)
            colors.setBounds(
                0, 0, colors.minimumWidth,
                colors.minimumHeight
            )
            highlightTab(cb_picture_edit3, colors)
            showBackgrounds()
        }
        cb_picture_edit4.setOnClickListener {
            qib_pics.visibility = View.GONE
            qib_color.visibility = View.GONE
            rv.visibility = View.GONE
            mode = 4
            val colors = resources.getDrawable(R.mipmap.ic_cjs)
            colors.setBounds(
                0, 0, colors.minimumWidth,
                colors.minimumHeight
            )
            highlightTab(cb_picture_edit4, colors)
            // Created once and reused, so later taps only show the same fragment again through
            // showFragment.
            if (cropFragment == null) {
                cropFragment = CropFragment(this)
            }
            showFragment(cropFragment!!)
            biv_picture_edit.setEditable(false)
            biv_picture_edit.setCropEnabled(true)
        }
    }

    /**
     * Resets all four tabs to the idle colour and idle icons first, then styles view as selected.
     * Doing it in the other order would wipe the selection, because view is one of the four tabs.
     */
    fun highlightTab(view: QMUIAlphaTextView, drawable: Drawable) {
        cb_picture_edit1.textColorResource = R.color.hbtvu
        cb_picture_edit2.textColorResource = R.color.hbtvu
        cb_picture_edit3.textColorResource = R.color.hbtvu
        cb_picture_edit4.textColorResource = R.color.hbtvu

        val idle1 = resources.getDrawable(R.mipmap.ic_wzu)
        idle1.setBounds(
            0, 0, idle1.minimumWidth,
            idle1.minimumHeight
        )
        cb_picture_edit1.setCompoundDrawables(null, idle1, null, null)
        val idle2 = resources.getDrawable(R.mipmap.ic_scu)
        idle2.setBounds(
            0, 0, idle1.minimumWidth,
            idle1.minimumHeight
        )
        cb_picture_edit2.setCompoundDrawables(null, idle2, null, null)
        val idle3 = resources.getDrawable(R.mipmap.ic_bju)
        idle3.setBounds(
            0, 0, idle1.minimumWidth,
            idle1.minimumHeight
        )
        cb_picture_edit3.setCompoundDrawables(null, idle3, null, null)
        val idle4 = resources.getDrawable(R.mipmap.ic_cju)
        idle4.setBounds(
            0, 0, idle1.minimumWidth,
            idle1.minimumHeight
        )
        cb_picture_edit4.setCompoundDrawables(null, idle4, null, null)

        view.setCompoundDrawables(null, drawable, null, null)
        view.textColorResource = R.color.hbtv
    }

    fun showColors() {
        val adapter = ImageChoiceAdapter(ThisUtils.getcolors())
        rv.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rv.adapter = adapter
        // A tap marks the item as selected and opens the text dialog. The stored entry is a colour
        // resource id, resolved here to an ARGB int through resources.getColor.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.setSelectedPosition(position)
            showTextInputDialog(
                resources.getColor(
                    ThisUtils.getcolors()[position]
                )
            )
        }
    }

    /**
     * The picked colour is used only in mode 1 (as text colour) and mode 3 (as a solid
     * background). In modes 2 and 4 it is ignored.
     */
    fun openColorPicker() {
        val picker = ColorPickerDialog()
        picker.setColorRes(R.color.colora4)
        picker.setOnColorPickedListener(object : ColorPickerDialog.OnColorPickedListener {
            override fun onColorPicked(color: Int) {
                when (mode) {
                    1 -> showTextInputDialog(color)
                    3 -> {
                        // Builds an 800x800 RGB_565 bitmap, which has no alpha, filled entirely
                        // with the picked colour and set as the canvas image.
                        val bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.RGB_565)
                        bitmap.eraseColor(color)
                        biv_picture_edit.setImage(bitmap)
                    }
                }
            }
        })
        picker.show(supportFragmentManager, "color_picker")
    }

    fun showTextInputDialog(color: Int) {
        val editBuilder = QMUIDialog.EditTextDialogBuilder(activity)
        editBuilder.setPlaceholder("请输入内容")
        editBuilder.setInputType(InputType.TYPE_CLASS_TEXT)
        editBuilder.addAction("取消",
            QMUIDialogAction.ActionListener { dialog, _ -> dialog.dismiss() })
        editBuilder.addAction("确定",
            QMUIDialogAction.ActionListener { dialog, _ ->
                val input = editBuilder.editText.text.toString().trim()
                if (input.isNotEmpty()) {
                    biv_picture_edit.addText(input, color)
                    dialog.dismiss()
                } else {
                    Toast.makeText(
                        activity, "请输入内容", Toast
                            .LENGTH_SHORT
                    )
                        .show()
                }
            })
        editBuilder.show()
    }

    fun showBackgrounds() {
        // Thumbnails come from getbgThumbs, but a click loads getbg at the same position, so both
        // lists must share order and length.
        val adapter = ImageCountAdapter(ThisUtils.getbgThumbs())
        rv.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        rv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            biv_picture_edit.setImage(
                ImageUtils.drawableToBitmap(
                    getDrawable(
                        ThisUtils.getbg()[position]
                    )
                )
            )
            adapter.setSelectedPosition(position)
        }
    }

    // Sizes the canvas container to the aspect ratio of the chosen template type.
    private fun initPreview(type: Int) {
        // The canvas starts with the first entry of getbg, whatever the template type.
        val bitmap = ImageUtils.drawableToBitmap(getDrawable(ThisUtils.getbg()[0]))
        biv_picture_edit.setImage(bitmap)
        when (type) {
            1 -> {
                // The listener removes itself first, so it runs only once. It runs after layout,
                // so rlall.width is already measured, and returning true lets the frame draw.
                rlall.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        rlall.viewTreeObserver.removeOnPreDrawListener(this)
                        val layoutParams = rlall.layoutParams
                        layoutParams.height = rlall.width
                        rlall.layoutParams = layoutParams
                        return true
                    }
                })
            }
            2 -> {
                rlall.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        rlall.viewTreeObserver.removeOnPreDrawListener(this)
                        val layoutParams = rlall.layoutParams
                        // Integer division happens before multiplying. For a width of 1080, height
                        // = 540*3 = 1620. If the container is only 1400 tall, the width is set to
                        // 1080/3*2 = 720 instead and the height is left unchanged.
                        val height = rlall.width / 2 * 3
                        if (height > rlall.height) {
                            layoutParams.width = rlall.width / 3 * 2
                        } else {
                            layoutParams.height = height
                        }
                        rlall.layoutParams = layoutParams
                        return true
                    }
                })
            }
            3 -> {
                rlall.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        rlall.viewTreeObserver.removeOnPreDrawListener(this)
                        val layoutParams = rlall.layoutParams
                        // For width 1080: 360*4 = 1440 for the height. If that exceeds the current
                        // height, the width becomes 270*3 = 810.
                        val height = rlall.width / 3 * 4
                        if (height > rlall.height) {
                            layoutParams.width = rlall.width / 4 * 3
                        } else {
                            layoutParams.height = height
                        }
                        rlall.layoutParams = layoutParams
                        return true
                    }
                })
            }
            4 -> {
                rlall.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        rlall.viewTreeObserver.removeOnPreDrawListener(this)
                        val layoutParams = rlall.layoutParams
                        // For width 1080: 120*16 = 1920 for the height. If that exceeds the
                        // current height, the width becomes 67*9 = 603, since 1080/16 truncates to
                        // 67.
                        val height = rlall.width / 9 * 16
                        if (height > rlall.height) {
                            layoutParams.width = rlall.width / 16 * 9
                        } else {
                            layoutParams.height = height
                        }
                        rlall.layoutParams = layoutParams
                        return true
                    }
                })
            }
            5 -> {
                rlall.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        rlall.viewTreeObserver.removeOnPreDrawListener(this)
                        val layoutParams = rlall.layoutParams
                        // Here the fallback width comes from the height. For a width of 1080,
                        // height = 360*2 = 720. If the container is only 600 tall, the width
                        // becomes 600/2*3 = 900.
                        val height = rlall.width / 3 * 2
                        if (height > rlall.height) {
                            layoutParams.width = rlall.height / 2 * 3
                        } else {
                            layoutParams.height = height
                        }
                        rlall.layoutParams = layoutParams
                        return true
                    }
                })
            }
            6 -> {
                rlall.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        rlall.viewTreeObserver.removeOnPreDrawListener(this)
                        val layoutParams = rlall.layoutParams
                        // For width 1080: 270*3 = 810. If that exceeds the current height, say
                        // 700, the width becomes 700/3*4 = 932 (700/3 truncates to 233).
                        val height = rlall.width / 4 * 3
                        if (height > rlall.height) {
                            layoutParams.width = rlall.height / 3 * 4
                        } else {
                            layoutParams.height = height
                        }
                        rlall.layoutParams = layoutParams
                        return true
                    }
                })
            }
            7 -> {
                rlall.viewTreeObserver.addOnPreDrawListener(object :
                    ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        rlall.viewTreeObserver.removeOnPreDrawListener(this)
                        val layoutParams = rlall.layoutParams
                        // Only the height changes. For width 1080 it becomes 67*9 = 603, because
                        // 1080/16 truncates to 67.
                        layoutParams.height = rlall.width / 16 * 9
                        rlall.layoutParams = layoutParams
                        return true
                    }
                })
            }
        }
        // The new thread only hands work back to the UI thread. There the first background is
        // decoded again and set on the canvas 100 ms later; the local reference is then cleared.
        Thread {
            runOnUiThread {
                var picture: Bitmap? = ImageUtils.drawableToBitmap(
                    getDrawable(
                        ThisUtils.getbg()[0]
                    )
                )
                biv_picture_edit.postDelayed({
                    biv_picture_edit.setImage(picture)
                    picture = null
                }, 100)
            }
        }.start()
    }

    /**
     * Shows an already-added fragment or adds it into fl_picture_edit, and hides whichever
     * different fragment was current, all in a single transaction.
     */
    private fun showFragment(fragment: BaseFragment) {
        println("updateFragment: $fragment")
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            transaction.add(R.id.fl_picture_edit, fragment)
        }
        if (currentFragment != null && currentFragment != fragment) {
            transaction.hide(currentFragment!!)
        }
        // The transaction commits at once, so a second tap finds the fragment added; the container
        // becomes visible 100 ms later.
        currentFragment = fragment
        transaction.commitNow()
        fl_picture_edit.postDelayed({
            fl_picture_edit.visibility = View.VISIBLE
        }, 100)
    }

    fun addSticker(drawableResId: Int) {
        biv_picture_edit.addSticker(drawableResId)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts only results from the sticker tab's request (200) that finished with RESULT_OK
        // and carry data. Anything else, such as a cancelled pick, is ignored.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            val flag = data.getIntExtra("flag", 0)
            val pictureId =
                ThisUtils.gettz(data.getIntExtra("pos", 0))[flag]
            addSticker(pictureId)
        }
    }

    /**
     * Public, together with cancelEdit and setCropMode, so code holding this activity
     * (CropFragment is built with it) can close the panel. It hides the container, turns cropping
     * off and clears the selected state of cb_picture_edit3.
     */
    fun hideEditPanel() {
        fl_picture_edit.visibility = View.GONE
        biv_picture_edit.setCropEnabled(false)
        cb_picture_edit3.isSelected = false
    }

    /**
     * The panel is hidden first, then the canvas is told to cancel the crop.
     */
    fun cancelEdit() {
        hideEditPanel()
        biv_picture_edit.cancelCrop()
    }

    fun setCropMode(mode: CropImageView.CropMode) {
        biv_picture_edit.setCropMode(mode)
    }

    /**
     * Saving happens only here, after the ad shown by the top-bar button. Only a granted callback
     * is handled, so without permission nothing is saved and the activity stays open.
     */
    override fun onAdClosed() {
        super.onAdClosed()
        PermissionHelper.requestPermissions(activity, object : PermissionHelper.PermissionCallback {
            override fun onGranted() {
                // The canvas is marked finished and cropping is turned off before saveImage
                // produces the output path.
                biv_picture_edit.setFinished(true)
                biv_picture_edit.setCropEnabled(false)
                val path = biv_picture_edit.saveImage()
                // A PictureModel holding the returned path is saved, then a toast is shown and the
                // activity finishes.
                PictureModel().apply {
                    this.path = path
                }.save()
                Toast.makeText(activity, "保存成功！", Toast.LENGTH_LONG).show()
                finish()
            }
        }, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
    }

    companion object {
        fun start2(
            context: Context?,
            type: Int
        ) {
            // A null context returns silently. The type extra is the value init passes to
            // initPreview.
            if (context == null) return
            context.startActivity<HbActivity>("type" to type)
        }
    }

}
