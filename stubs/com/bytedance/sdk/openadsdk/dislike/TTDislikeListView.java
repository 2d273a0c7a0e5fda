// Stand-in for the ad SDK's TTDislikeListView (com.bytedance.sdk.openadsdk.dislike): an ad
// service, not rebuilt. A plain ListView usable from layout XML.
package com.bytedance.sdk.openadsdk.dislike;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class TTDislikeListView extends ListView {

    public TTDislikeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
