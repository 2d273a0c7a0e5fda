package com.application.hide.computer.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.application.hide.computer.util.PrefsHelper;

/**
 * The guide shown before a new theme is created. Each showing adds one to "showCount" in the
 * "theme_guidance" preferences; the callers skip the guide once the count is above 3.
 */
public class ConfirmDialog extends AlertDialog {

    public interface ConfirmListener {
        void onConfirm();
    }

    private ConfirmListener confirmListener;

    public ConfirmDialog(Context context) {
        super(context);
        setTitle("创建主题");
        setMessage("1. 输入作品名称，创建主题\n"
                + "2. 点击图标，换成喜欢的图片\n"
                + "3. 点击右上角“应用”，填写主题信息，生成主题文件\n"
                + "4. 打开手机的主题应用，在“我的”中使用该主题");
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, "开始创建", (dialog, which) -> confirmListener.onConfirm());
    }

    public void setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    public void show() {
        super.show();
        PrefsHelper prefs = new PrefsHelper(getContext(), "theme_guidance");
        prefs.putInt("showCount", prefs.getInt("showCount", 0) + 1);
    }
}
