package com.zentero.framework.ui.view;

/**
 * 加载更多（列表尾）的状态
 */
public enum FooterState {
    /** 空闲，可以加载 */
    DONE,
    /** 正在加载 */
    REFRESHING,
    /** 加载失败，点击重试 */
    FAIL,
    /** 没有更多数据 */
    NOMORE
}
