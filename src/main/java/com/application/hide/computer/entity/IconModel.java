package com.application.hide.computer.entity;

import android.graphics.Bitmap;

/**
 * One icon of a theme: its entry name in the icons archive (e.g. "com.tencent.mm.png"), the title
 * shown under it, and the decoded image, or null when the archive has no such entry.
 */
public class IconModel {

    private String name;
    private String title;
    private Bitmap icon;

    public IconModel(String name, String title, Bitmap icon) {
        this.name = name;
        this.title = title;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }
}
