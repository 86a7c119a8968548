package com.valvifen.qcoinsdk.main.customview;

/**
 * 会影响到加载视图的一些状态定义
 */
public enum LoadState {

    /** 正常显示列表 */
    NORMAL,
    /** 未正常显示列表 */
    ERROR,
    /** 数据为空 */
    EMPTY,
    /** 正在加载 */
    LOADING
}
