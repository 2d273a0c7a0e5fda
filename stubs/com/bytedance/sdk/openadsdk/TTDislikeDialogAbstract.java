// Stand-in for the ad SDK's TTDislikeDialogAbstract (com.bytedance.sdk.openadsdk): an ad service,
// not rebuilt. Base of the app's custom dislike dialog; its content is the subclass's layout.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

public abstract class TTDislikeDialogAbstract extends Dialog {

    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }

    public abstract int[] getTTDislikeListViewIds();

    public abstract int getLayoutId();

    public abstract ViewGroup.LayoutParams getLayoutParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
