// Stand-in for the ad SDK's CSJAdError (com.bytedance.sdk.openadsdk): an ad service, not rebuilt.
// The app only names the type in its splash failure callbacks.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {

    CSJAdError() {
    }
}
