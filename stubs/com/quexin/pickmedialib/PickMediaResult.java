// Stands in for com.quexin.pickmedialib.PickMediaResult (pickmedialib, served by no registry
// here): the outcome of a PickMediaContract launch.
package com.quexin.pickmedialib;

import java.util.List;

public class PickMediaResult {
    private final boolean success;
    private final int requestCode;
    private final List<MediaModel> resultData;

    PickMediaResult(boolean success, int requestCode, List<MediaModel> resultData) {
        this.success = success;
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    /** True when the user picked at least one item. */
    public boolean isSuccess() {
        return success;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public List<MediaModel> getResultData() {
        return resultData;
    }
}
