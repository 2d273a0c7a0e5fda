/*
 * Offers seven image buttons, each calling HbActivity.Companion.start2 with the host activity and
 * its own integer, and sets the top bar title.
 */
package com.application.hide.computer.fragment;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.application.hide.computer.R;
import com.application.hide.computer.activity.HbActivity;
import com.application.hide.computer.ad.AdFragment;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Frament extends AdFragment {


    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib2)
    QMUIAlphaImageButton qib2;
    @BindView(R.id.qib3)
    QMUIAlphaImageButton qib3;
    @BindView(R.id.qib4)
    QMUIAlphaImageButton qib4;
    @BindView(R.id.qib5)
    QMUIAlphaImageButton qib5;
    @BindView(R.id.qib6)
    QMUIAlphaImageButton qib6;
    @BindView(R.id.qib7)
    QMUIAlphaImageButton qib7;
    @BindView(R.id.qib8)
    QMUIAlphaImageButton qib8;

    /**
     * Each of the seven buttons passes a distinct number from 1 to 7.
     */
    @OnClick({R.id.qib2, R.id.qib3, R.id.qib4, R.id.qib5, R.id.qib6, R.id.qib7, R.id.qib8})
    public void onClick(View view) {

        // The integers do not follow button order: qib2 passes 2, qib3 passes 1, qib4 passes 5,
        // qib5 passes 6, qib6 passes 3, qib7 passes 4 and qib8 passes 7.
        switch (view.getId()) {
            case R.id.qib2:
                HbActivity.Companion.start2(activity, 2);
                break;
            case R.id.qib3:
                HbActivity.Companion.start2(activity, 1);
                break;
            case R.id.qib4:
                HbActivity.Companion.start2(activity, 5);
                break;
            case R.id.qib5:
                HbActivity.Companion.start2(activity, 6);
                break;
            case R.id.qib6:
                HbActivity.Companion.start2(activity, 3);
                break;
            case R.id.qib7:
                HbActivity.Companion.start2(activity, 4);
                break;
            case R.id.qib8:
                HbActivity.Companion.start2(activity, 7);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("logo制作");
    }

    /**
     * Empty; nothing in this fragment calls showInterstitialAd or defers work to this callback.
     */
    @Override
    protected void onAdClosed() {

    }
}
