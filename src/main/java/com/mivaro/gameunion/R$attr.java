/*
 * Maps each custom attribute name to a fixed integer ID, for use wherever code needs to refer to
 * one of these attributes by constant.
 */
package com.mivaro.gameunion;

public final class R$attr {
    /**
     * Entries are sorted by name, not value; the seventeen IDs fill 0x7f010000 through 0x7f010010
     * without gaps, with skin lowest and roundHeight highest.
     */
    public static final int adapterViewBackground=0x7f010004;
    public static final int footerPullText=0x7f01000b;
    public static final int footerRefreshText=0x7f01000d;
    public static final int footerReleaseText=0x7f01000c;
    public static final int headerBackground=0x7f010005;
    public static final int headerPullText=0x7f010008;
    public static final int headerRefreshText=0x7f01000a;
    public static final int headerReleaseText=0x7f010009;
    public static final int headerTextColor=0x7f010006;
    public static final int mode=0x7f010007;
    public static final int progressColor=0x7f010001;
    public static final int ringColor=0x7f010002;
    public static final int ringWidth=0x7f010003;
    public static final int roundHeight=0x7f010010;
    public static final int roundWidth=0x7f01000f;
    public static final int sidebuffer=0x7f01000e;
    public static final int skin=0x7f010000;
}
