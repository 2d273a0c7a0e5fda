// Stand-in for the ad SDK's CSJAdError (com.bytedance.sdk.openadsdk): an ad service, not rebuilt.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {

    private final int code;
    private final String msg;

    CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return code + " : " + msg;
    }
}
