// Stands in for com.quexin.pickmedialib.MediaModel (pickmedialib, served by no registry here):
// one picked item, as a file path.
package com.quexin.pickmedialib;

public class MediaModel {
    private final String path;

    MediaModel(String path) {
        this.path = path;
    }

    /** Absolute path of a readable file holding the picked item. */
    public String getPath() {
        return path;
    }
}
