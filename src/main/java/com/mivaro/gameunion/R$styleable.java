/*
 * Groups attribute id arrays with index constants that select positions within them.
 */
package com.mivaro.gameunion;

public final class R$styleable {
    /**
     * Each index constant below is a position in the array with the same prefix, so this array's
     * order must stay in line with them.
     */
    public static final int[] PieProgressView = new int[]{2130771969, 2130771970, 2130771971};
    public static final int[] PlayerView = new int[]{2130771968};
    /**
     * Ten entries match the index constants zero to nine, for example PullToRefresh_mode = 3
     * selects the fourth entry.
     */
    public static final int[] PullToRefresh = new int[]{2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981};
    public static final int[] RoundAngleImageView = new int[]{2130771983, 2130771984};
    public static final int[] ViewFlow = new int[]{2130771982};
    public static final int PieProgressView_progressColor = 0;
    public static final int PieProgressView_ringColor = 1;
    public static final int PieProgressView_ringWidth = 2;
    public static final int PlayerView_skin = 0;
    public static final int PullToRefresh_adapterViewBackground = 0;
    public static final int PullToRefresh_footerPullText = 7;
    public static final int PullToRefresh_footerRefreshText = 9;
    public static final int PullToRefresh_footerReleaseText = 8;
    public static final int PullToRefresh_headerBackground = 1;
    public static final int PullToRefresh_headerPullText = 4;
    public static final int PullToRefresh_headerRefreshText = 6;
    public static final int PullToRefresh_headerReleaseText = 5;
    public static final int PullToRefresh_headerTextColor = 2;
    public static final int PullToRefresh_mode = 3;
    /**
     * Height is index 1 and width is index 0, which is the reverse of the declaration order here.
     */
    public static final int RoundAngleImageView_roundHeight = 1;
    public static final int RoundAngleImageView_roundWidth = 0;
    public static final int ViewFlow_sidebuffer = 0;
}
