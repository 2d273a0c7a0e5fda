// Stand-in for the ad SDK's FilterWord (com.bytedance.sdk.openadsdk): an ad service, not rebuilt.
// One dislike reason, possibly with second-level options.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class FilterWord {

    private final String name;
    private final List<FilterWord> options;

    FilterWord(String name, List<FilterWord> options) {
        this.name = name;
        this.options = options;
    }

    public String getName() {
        return name;
    }

    public List<FilterWord> getOptions() {
        return options;
    }

    public boolean hasSecondOptions() {
        return options != null && !options.isEmpty();
    }
}
