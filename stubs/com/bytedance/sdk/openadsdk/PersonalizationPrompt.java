// Stand-in for the ad SDK's PersonalizationPrompt (com.bytedance.sdk.openadsdk): an ad service,
// not rebuilt. The placeholder ads carry none.
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
}
