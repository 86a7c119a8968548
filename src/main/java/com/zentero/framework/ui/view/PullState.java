package com.zentero.framework.ui.view;

/**
 * 下拉（上拉）刷新头的状态
 */
public enum PullState {
    /** 收起 */
    DONE,
    /** 正在拉动，未到刷新距离 */
    PULL_TO_REFRESH,
    /** 已到刷新距离，松手即刷新 */
    RELEASE_TO_REFRESH,
    /** 正在刷新 */
    REFRESHING,
    /** 没有更多 */
    NOMORE
}
