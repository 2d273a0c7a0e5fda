/*
 * Turns the app's channel string resource into an integer id through a fixed name-to-number table.
 */
package com.application.hide.computer.entity;

import com.application.hide.computer.App;
import com.application.hide.computer.R;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.HashMap;

public final class ChannelIdConfig {

    public static final ChannelIdConfig INSTANCE = new ChannelIdConfig();

    /**
     * Built with Kotlin's hashMapOf and to helpers, so it is a plain HashMap and keys match only
     * when exact and case-sensitive.
     */
    private static final HashMap<String, Integer> values = MapsKt.hashMapOf(
            TuplesKt.to("huawei", 8),
            TuplesKt.to("vivo", 9),
            TuplesKt.to("xiaomi", 11),
            TuplesKt.to("oppo", 12),
            TuplesKt.to("tecent", 13),
            TuplesKt.to("wandoujia", 14),
            TuplesKt.to("three", 15),
            TuplesKt.to("baidu", 16),
            TuplesKt.to("meizu", 17)
    );


    public static final Integer getValue() {
        // Looks up the current value of R.string.channel. A name not in the table yields null, so
        // unboxing the result to int would throw NullPointerException. App.getInstance() must
        // already return an instance.
        return values.get(App.getInstance().getString(R.string.channel));
    }

    private ChannelIdConfig() {
    }
}
