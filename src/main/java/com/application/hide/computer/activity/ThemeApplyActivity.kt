/*
 * Shows a theme's description.xml fields for editing, then packs the theme into an .hwt file and
 * copies it to the app's Huawei theme folder. init reads each value out of the file by tag and
 * fills the edit fields and version radio buttons. The button runs checkInformation, which copies
 * the fields back into themeModel and sets the version. Only if that passes does applyTheme run;
 * it writes a new description, zips it with the icons folder and copies the result. The ThemeModel
 * comes from the "data" extra, and its path is the theme's working directory.
 */
package com.application.hide.computer.activity

import android.text.TextUtils
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Toast
import com.application.hide.computer.App
import com.application.hide.computer.R
import com.application.hide.computer.ad.AdActivity
import com.application.hide.computer.entity.ThemeModel
import com.application.hide.computer.util.FileUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.quexin.pickmedialib.MediaFileUtils
import org.zeroturnaround.zip.FileSource
import kotlinx.android.synthetic.main.activity_theme_apply.*
import org.jetbrains.anko.startActivity
import java.io.File

class ThemeApplyActivity : AdActivity() {

    private lateinit var themeModel: ThemeModel

    override fun getLayoutId(): Int = R.layout.activity_theme_apply

    lateinit var ed_en: EditText
    lateinit var ed_cn: EditText
    lateinit var ed_author: EditText
    lateinit var ed_sj: EditText
    lateinit var ed_des: EditText

    lateinit var rb_0: RadioButton
    lateinit var rb_1: RadioButton
    lateinit var rb_2: RadioButton

    override fun init() {
        topBar.setTitle("应用到主题")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val model = intent.getParcelableExtra<ThemeModel>("data")
        // Without a ThemeModel there is nothing to edit, so the screen closes before any view
        // lookups or file reads.
        if (model == null) { finish(); return }
        themeModel = model

        ed_en  = findViewById(R.id.et_theme_apply1)
        ed_cn  = findViewById(R.id.et_theme_apply2)
        ed_author = findViewById(R.id.et_theme_apply3)
        ed_sj = findViewById(R.id.et_theme_apply4)
        ed_des = findViewById(R.id.et_theme_apply5)

        rb_0 = findViewById(R.id.rb_theme_apply1)
        rb_1 = findViewById(R.id.rb_theme_apply2)
        rb_2 = findViewById(R.id.rb_theme_apply3)

        // Each field is the text between an opening and a closing tag. For example,
        // "<title>Ink</title>" gives start 0+7=7 and end 10, so "Ink". Each tag pair must be
        // present with the closing tag after the opening one, or substring throws.
        val content: String = FileUtils.readText("${model.path}/description.xml")
        themeModel.nameEn = content.substring(
            content.indexOf("<title>") + "<title>".length,
            content.indexOf("</title>")
        )
        ed_en.setText( themeModel.nameEn )
        themeModel.nameCn = content.substring(
            content.indexOf("<title-cn>") + "<title-cn>".length,
            content.indexOf("</title-cn>")
        )
        ed_cn.setText(themeModel.nameCn)
        themeModel.author = content.substring(
            content.indexOf("<author>") + "<author>".length,
            content.indexOf("</author>")
        )
        ed_author.setText( themeModel.author )
        themeModel.designer = content.substring(
            content.indexOf("<designer>") + "<designer>".length,
            content.indexOf("</designer>")
        )
        ed_sj.setText( themeModel.designer )
        themeModel.des = content.substring(
            content.indexOf("<briefinfo>") + "<briefinfo>".length,
            content.indexOf("</briefinfo>")
        )
        ed_des.setText( themeModel.des )

        themeModel.version = content.substring(
            content.indexOf("<version>") + "<version>".length,
            content.indexOf("</version>")
        )
        // Only the two exact version strings select the first two buttons; any other value ticks
        // rb_2, which checkInformation writes back as 11.0.0.
        when (themeModel.version) {
            "9.0.100" -> rb_0.isChecked = true
            "10.0.100" -> rb_1.isChecked = true
            else -> rb_2.isChecked = true
        }

        findViewById<QMUIAlphaImageButton>(R.id.bt).setOnClickListener {
            if (checkInformation()) {
                applyTheme()
            }
        }
        loadBannersIfDue(bannerView, bannerView2)
    }

    /**
     * Copies every field into themeModel first, then reports only the first empty one in form
     * order. The version is taken from the radio buttons only when all fields are filled.
     */
    private fun checkInformation(): Boolean {
        var result = true
        var message = ""
        themeModel.nameEn = ed_en.text.toString()
        themeModel.nameCn = ed_cn.text.toString()
        themeModel.author = ed_author.text.toString()
        themeModel.designer = ed_sj.text.toString()
        themeModel.des = ed_des.text.toString()
        if (TextUtils.isEmpty(themeModel.nameEn)) {
            message = "请输入主题名称-EN"
            result = false
        } else if (TextUtils.isEmpty(themeModel.nameCn)) {
            message = "请输入主题名称-CN"
            result = false
        } else if (TextUtils.isEmpty(themeModel.author)) {
            message = "请输入开发者"
            result = false
        } else if (TextUtils.isEmpty(themeModel.designer)) {
            message = "请输入设计师"
            result = false
        } else if (TextUtils.isEmpty(themeModel.des)) {
            message = "请输入主题简介"
            result = false
        }
        if ("" != message) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
        if (result) {
            when {
                rb_0.isChecked -> themeModel.version = "9.0.100"
                rb_1.isChecked -> themeModel.version = "10.0.100"
                else -> themeModel.version = "11.0.0"
            }
        }
        return result
    }

    private fun applyTheme() {
        // A null file means the new description could not be created, which ends in the plain
        // failure toast.
        val file = FileUtils.createDescriptionFile(themeModel)
        var message: String

        if (file != null) {
            val themeHwt = File("${themeModel.path}/theme.hwt")
            // The packed theme.hwt holds description.xml from the freshly written file plus the
            // icons directory from the theme path.
            val themeFileEntries = arrayOf(
                FileSource("description.xml", file),
                FileSource("icons", File("${themeModel.path}/icons"))
            )
            FileUtils.writeThemeEntries(themeHwt, themeFileEntries)
            // The copy is named after nameEn, so two themes with the same English name map to the
            // same target file.
            if (MediaFileUtils.copyFile(
                    "${themeModel.path}/theme.hwt",
                    "${App.getInstance().huaweiThemeFile.absolutePath}/${themeModel.nameEn}.hwt"
                )
            ) {
                // 进入引导界面
                startActivity<ThemeGuidanceActivity>("isApply" to true)
                // Success opens the guidance screen with isApply=true, shows a toast and closes
                // this screen, returning before the shared toast below.
                message = "应用成功！"
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                finish()
                return
            } else {
                message = "应用失败，请稍后再试！"
            }
        } else {
            message = "应用失败！"
        }
        // Reached only on failure, with the message chosen by whichever step failed.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
