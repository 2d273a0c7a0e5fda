package com.application.hide.computer.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.application.hide.computer.R;
import com.application.hide.computer.activity.PrivacyActivity;

/**
 * First-run consent to the user agreement and privacy policy. Agreeing is remembered, so the
 * dialog is shown until the user has agreed once.
 */
public final class AgreementDialog {

    public interface AgreementCallback {
        void onAgree();

        void onDisagree();
    }

    private static final String PREFS = "agreement";
    private static final String KEY_AGREED = "agreed";

    /**
     * Returns false when the user agreed before; otherwise shows the dialog, returns true and
     * reports the choice to the callback.
     */
    public static boolean showIfNeeded(Activity activity, AgreementCallback callback) {
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        SpannableStringBuilder message = new SpannableStringBuilder(
                "欢迎使用" + activity.getString(R.string.app_name) + "！请您仔细阅读");
        appendLink(message, activity, "《用户协议》", 1);
        message.append("和");
        appendLink(message, activity, "《隐私政策》", 0);
        message.append("，点击“同意”即表示您已阅读并同意其全部内容。");
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议和隐私政策")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> {
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    callback.onAgree();
                })
                .setNegativeButton("不同意", (d, which) -> callback.onDisagree())
                .show();
        ((TextView) dialog.findViewById(android.R.id.message))
                .setMovementMethod(LinkMovementMethod.getInstance());
        return true;
    }

    /**
     * Appends label as a link opening PrivacyActivity with type (0 privacy policy, 1 user
     * agreement).
     */
    private static void appendLink(SpannableStringBuilder text, Context context, String label, int type) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyActivity.start(context, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
