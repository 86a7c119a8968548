package com.mivaro.gameunion.gamemedal;

/**
 * 勋章页共用的常量与统计位置.
 */
public final class MedalConstants {
    /** 当前打开的勋章在勋章列表中的位置（游戏点击统计用）. */
    public static int statsPosition = 0;

    /** 勋章列表请求的 extra：用户 qid. */
    public static final String EXTRA_QID = "qid";

    /** 勋章详情的 extra：勋章在列表中的位置. */
    public static final String EXTRA_POSITION = "position";

    private MedalConstants() {
    }
}
