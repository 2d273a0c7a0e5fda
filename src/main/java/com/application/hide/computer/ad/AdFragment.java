/*
 * Fragment version of AdActivity's interstitial flow. It shares AdActivity.lastAdClassName, so an
 * AdCloseEvent is answered only by the class that started the flow, and it hands the host activity
 * to AdManager for the dialog. EventBus registration spans onCreate to onDestroy.
 */
package com.application.hide.computer.ad;

import android.os.Bundle;

import com.application.hide.computer.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {

    private boolean dialogShowing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Same class-name match as AdActivity; clearing the name stops other subscribers from also
        // reacting.
        if (getClass().getName().equals(AdActivity.lastAdClassName)) {
            AdActivity.lastAdClassName = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (dialogShowing) {
            dialogShowing = false;
        }
    }

    protected void showInterstitialAd() {
        if (AdConfig.adDisabled) {
            onAdClosed();
            return;
        }
        AdActivity.lastAdClassName = getClass().getName();
        if (AdConfig.adMode == 2) {
            AdManager adManager = AdManager.getInstance();
            // requireActivity() throws if the fragment is not attached, so this may run only while
            // attached.
            adManager.setActivity(requireActivity());
            adManager.showAdConfirmDialog();
        }
        else {
            onAdClosed();
        }
    }

    protected void onAdClosed() {
    }
}
