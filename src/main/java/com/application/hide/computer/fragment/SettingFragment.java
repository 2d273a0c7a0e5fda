/*
 * Runs the settings screen: a switch icon mirrors AdSdkHelper's personalized-ads setting, and
 * viewClick opens the privacy pages or feedback, or flips that setting. The icon is shown only
 * when the channel string resource equals one fixed value; otherwise it is GONE.
 */
package com.application.hide.computer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.application.hide.computer.R;
import com.application.hide.computer.ad.AdFragment;
import com.application.hide.computer.ad.AdSdkHelper;
import com.application.hide.computer.activity.FeedbackActivity;
import com.application.hide.computer.activity.PrivacyActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingFragment extends AdFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("个人中心");

        // The icon shows the stored setting at creation, not a value kept in the fragment.
        qib_user_notice.setImageResource(
                AdSdkHelper.isPersonalizedAdsEnabled()?R.mipmap.icon_set_notice_open:R.mipmap.icon_set_notice_close
        );

        qib_user_notice.setVisibility("vivo".equals(getString(R.string.channel))? View.VISIBLE :View.GONE);
    }

    @OnClick({R.id.feedback, R.id.layoutPrivacy, R.id.policy, R.id.qib_user_notice})
    public void viewClick(View view) {
        switch (view.getId()) {
            // layoutPrivacy and policy open the same activity, told apart by 0 and 1.
            case R.id.layoutPrivacy:
                PrivacyActivity.start(getContext(), 0);
                break;
            case R.id.policy:
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.qib_user_notice:
                // Each tap reads the stored setting and writes its opposite, updating the icon and
                // showing a toast, so two taps leave it where it started.
                if (AdSdkHelper.isPersonalizedAdsEnabled()){
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_close);
                    AdSdkHelper.setPersonalizedAdsEnabled(false);
                    Toast.makeText(getActivity(),"个性化推荐已关闭",Toast.LENGTH_SHORT).show();
                }else {
                    qib_user_notice.setImageResource(R.mipmap.icon_set_notice_open);
                    AdSdkHelper.setPersonalizedAdsEnabled(true);
                    Toast.makeText(getActivity(),"个性化推荐已开启",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
        }
    }
}
