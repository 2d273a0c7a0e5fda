/*
 * A DialogFragment that builds its own layout in code: a 48dp preview swatch above three 0–255
 * sliders for red, green and blue. onCreateDialog reads the starting colour from the resource set
 * by setColorRes, splits it into the three slider positions, and repaints the swatch whenever any
 * slider moves. 确定 recombines the sliders with rgb and passes the result to the listener. Both
 * setters must be called before the dialog is shown.
 */
package com.application.hide.computer.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.application.hide.computer.util.DimensionUtil;

/**
 * Picks an opaque colour with red, green and blue sliders over a preview swatch, starting from
 * the colour resource given to setColorRes. 确定 reports the colour.
 */
public class ColorPickerDialog extends DialogFragment {

    public interface OnColorPickedListener {
        void onColorPicked(int color);
    }

    /**
     * Read only in onCreateDialog; the default 0 names no colour resource, so setColorRes must
     * come first.
     */
    private int colorRes;
    /**
     * Called only from 确定, so it must be set before that button is pressed.
     */
    private OnColorPickedListener listener;

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    public void setOnColorPickedListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        int color = ContextCompat.getColor(context, colorRes);
        View preview = new View(context);
        preview.setBackgroundColor(color);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = DimensionUtil.dp2px(context, 20);
        layout.setPadding(padding, padding, padding, 0);
        layout.addView(preview, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DimensionUtil.dp2px(context, 48)));
        SeekBar[] bars = new SeekBar[3];
        // Red, green and blue bits of the colour, in bar order.
        int[] shifts = {16, 8, 0};
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new SeekBar(context);
            bars[i].setMax(255);
            // Extracts one channel, e.g. for 0xFF336699 the bars start at 0x33=51, 0x66=102 and
            // 0x99=153; the alpha byte is not read.
            bars[i].setProgress((color >> shifts[i]) & 0xFF);
            // << binds tighter than |, so this is 0xFF000000 | (0xFF << shift): opaque red
            // 0xFFFF0000, green 0xFF00FF00, blue 0xFF0000FF.
            ColorStateList tint = ColorStateList.valueOf(0xFF000000 | 0xFF << shifts[i]);
            bars[i].setProgressTintList(tint);
            bars[i].setThumbTintList(tint);
            // The listener is attached after setProgress, so setting the starting value does not
            // fire it.
            bars[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Rebuilds the colour from all three bars, not just the one that moved.
                    preview.setBackgroundColor(rgb(bars));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bars[i]);
        }
        return new AlertDialog.Builder(context)
                .setTitle("选择颜色")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> listener.onColorPicked(rgb(bars)))
                .create();
    }

    /**
     * Color.rgb fixes alpha at 255, so the picked colour is always opaque, even if the starting
     * colour was not.
     */
    private static int rgb(SeekBar[] bars) {
        return Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
    }
}
