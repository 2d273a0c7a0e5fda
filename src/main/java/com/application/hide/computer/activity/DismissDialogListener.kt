package com.application.hide.computer.activity

import com.qmuiteam.qmui.widget.dialog.b
import com.qmuiteam.qmui.widget.dialog.c

/**
 * A stateless listener that only dismisses its dialog, so one object can serve every dialog.
 */
object DismissDialogListener : c.b {
    override fun a(dialog: b, index: Int) {
        dialog.dismiss()
    }
}
