// Stands in for the activity base of QMUI arch (com.qmuiteam:arch, not served). BaseActivity
// extends it; it is a plain AppCompatActivity (no swipe-back).
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
}
