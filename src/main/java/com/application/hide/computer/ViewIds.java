/*
 * Constants that copy the R.id values under the same names, so code can reach these view ids
 * through one class. Each field is a static final initialised from R.id, so it always holds the
 * generated id. Similar pairs such as topBar and top_bar are separate ids, and renaming one leaves
 * the other unchanged.
 */
package com.application.hide.computer;

/**
 * View ids looked up by name through this class; each is the layout id of the same name.
 */
public final class ViewIds {

    public static final int topBar = R.id.topBar;
    public static final int recyclerMb = R.id.recyclerMb;
    public static final int recyclerSc = R.id.recyclerSc;
    public static final int firstAdContainer = R.id.firstAdContainer;
    public static final int secondAdContainer = R.id.secondAdContainer;
    public static final int top_bar = R.id.top_bar;
    public static final int ll_icons = R.id.ll_icons;
    public static final int ad_container1 = R.id.ad_container1;
    public static final int ad_container2 = R.id.ad_container2;
    public static final int recycler_icons1 = R.id.recycler_icons1;
    public static final int recycler_icons2 = R.id.recycler_icons2;
    public static final int themeTopBar = R.id.themeTopBar;
    public static final int list = R.id.list;
    public static final int qib7 = R.id.qib7;
    public static final int qib8 = R.id.qib8;
    public static final int recyclerIconsPicker = R.id.recyclerIconsPicker;
    public static final int btnClose = R.id.btnClose;
    public static final int btnReset = R.id.btnReset;
    public static final int recyclerRatio = R.id.recyclerRatio;
    public static final int radioButton = R.id.radioButton;
    public static final int checkBox = R.id.checkBox;
    public static final int button0 = R.id.button0;
    public static final int button1 = R.id.button1;

    /**
     * The private constructor keeps the class from being instantiated; it only holds constants.
     */
    private ViewIds() {
    }
}
