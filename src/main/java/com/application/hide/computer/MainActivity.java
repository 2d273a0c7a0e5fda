/*
 * Main screen: init sets up a three-tab bar, then a pager holding three fragments, then ads. Tabs
 * and pages pair by index, so the first tab shows HomeFrament, the second Tab2Frament and the
 * third SettingFragment. Ads are skipped entirely when AdConfig.adDisabled is set. Otherwise
 * banners are requested, and in ad mode 2 a full-screen video is also preloaded.
 */
package com.application.hide.computer;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.application.hide.computer.ad.AdActivity;
import com.application.hide.computer.ad.AdConfig;
import com.application.hide.computer.ad.AdManager;
import com.application.hide.computer.base.BaseFragment;
import com.application.hide.computer.fragment.HomeFrament;
import com.application.hide.computer.fragment.SettingFragment;
import com.application.hide.computer.fragment.Tab2Frament;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AdActivity {

    /**
     * Filled by initViewPager; the same list is handed to the pager adapter.
     */
    private ArrayList<BaseFragment> fragments = null;

    @BindView(R.id.pager)
    QMUIViewPager viewPager;

    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new HomeFrament());
        fragments.add(new Tab2Frament());
        fragments.add(new SettingFragment());
        viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), fragments));
        // Swiping is off, so pages change only through the tab bar.
        viewPager.setSwipeable(false);
        // false keeps the tabs built in initTabs instead of replacing them with adapter titles, so
        // initTabs must run before this.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void initTabs() {
        // One builder makes all three tabs, and its settings carry over between build calls, so
        // each tab resets its drawables and text before building.
        QMUITabBuilder tabBuilder = tabSegment.tabBuilder();

        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        tabBuilder.setSelectedIconScale(1.0F);
        // 12sp is converted to pixels for both the normal and the selected text size.
        tabBuilder.setTextSize(com.qmuiteam.qmui.util.QMUIDisplayHelper.sp2px(this, 12), com.qmuiteam.qmui.util.QMUIDisplayHelper.sp2px(this, 12));
        tabBuilder.setDynamicChangeIconColor(false);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        tabBuilder.setText("首页");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab normalItem1 = tabBuilder.build(this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        tabBuilder.setText("logo设计");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab normalItem2 = tabBuilder.build(this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_nor));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab4_sel));
        tabBuilder.setText("我的");
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab normalItem3 = tabBuilder.build(this);

        // Added in the same order as the fragments in initViewPager, since tab i selects page i.
        tabSegment.addTab(normalItem1);
        tabSegment.addTab(normalItem2);
        tabSegment.addTab(normalItem3);

        // Lets the segment render the tabs just added.
        tabSegment.notifyDataChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        initTabs();
        initViewPager();
        initAd();
    }

    private void initAd(){
        if(!AdConfig.adDisabled){
            // Only mode 2 preloads a full-screen video; the AdManager singleton is pointed at this
            // activity first.
            if(AdConfig.adMode==2){
                AdManager adManager = AdManager.getInstance();
                adManager.setActivity(this);
                adManager.loadFullScreenVideo(false);
            }
            // Both banner containers are passed: the bound bannerView and a second one looked up
            // directly.
            loadBannersIfDue(bannerView, findViewById(R.id.bannerView2));
        }
    }

    /**
     * Pager adapter over a fixed list: the page count is the list size, and each page returns the
     * prebuilt fragment at that index.
     */
    private class MainPagerAdapter extends FragmentPagerAdapter{
        private List<BaseFragment> fragments;

        public MainPagerAdapter(FragmentManager fm, List<BaseFragment> fragments){
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
