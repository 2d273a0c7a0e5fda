// Stand-in for the ad SDK's TTNativeExpressAd (com.bytedance.sdk.openadsdk): an ad service, not
// rebuilt. A banner whose render gives a placeholder view; tapping it opens the dislike dialog,
// as the dislike mark of a real banner does.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

public class TTNativeExpressAd {

    private final Context context;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;

    TTNativeExpressAd(Context context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    /** There is only one placeholder, so there is nothing to rotate. */
    public void setSlideIntervalTime(int millis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Two reasons; the second has second-level options. */
    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo(Arrays.asList(
                new FilterWord("不感兴趣", null),
                new FilterWord("内容不适", Arrays.asList(
                        new FilterWord("内容质量差", null),
                        new FilterWord("重复出现", null)))));
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        this.dislikeDialog = dialog;
    }

    public void render() {
        TTAdNative.main().post(() -> {
            View view = TTAdNative.placeholderView(context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.round(height * context.getResources().getDisplayMetrics().density)));
            view.setOnClickListener(v -> dislikeDialog.show());
            listener.onRenderSuccess(view, width, height);
        });
    }
}
