package com.application.hide.computer.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.application.hide.computer.util.DimensionUtil;

/**
 * Asks for a work (theme) name. 确定 hands the trimmed text to the listener, which decides
 * whether to close the dialog; 取消 closes it.
 */
public class InputDialog extends AlertDialog {

    public interface InputListener {
        void onInput(InputDialog dialog, String text);
    }

    private final EditText editText;
    private InputListener inputListener;

    public InputDialog(Context context) {
        super(context);
        editText = new EditText(context);
        editText.setHint("请输入作品名称");
        editText.setSingleLine();
        setTitle("作品名称");
        int padding = DimensionUtil.dp2px(context, 20);
        setView(editText, padding, padding, padding, 0);
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
    }

    public void setInputListener(InputListener listener) {
        inputListener = listener;
    }

    /**
     * The buttons exist only once shown; 确定 then gets its own click handler, which replaces the
     * one that would close the dialog.
     */
    @Override
    public void show() {
        super.show();
        getButton(BUTTON_POSITIVE).setOnClickListener(
                v -> inputListener.onInput(this, editText.getText().toString().trim()));
    }
}
