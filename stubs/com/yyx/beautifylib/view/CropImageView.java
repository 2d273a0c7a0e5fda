// Stands in for com.yyx.beautifylib.view.CropImageView (BeautifyLib, served by no registry here).
// The app uses only its CropMode enum, the aspect ratios BeautifyImageView crops to.
package com.yyx.beautifylib.view;

public class CropImageView {

    public enum CropMode {
        RATIO_1_1(1, 1),
        RATIO_4_3(4, 3),
        RATIO_3_4(3, 4),
        RATIO_16_9(16, 9);

        final int width;
        final int height;

        CropMode(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
