package com.valvifen.qcoinsdk.main.customview;

/**
 * 小加载框的动画状态.
 */
public enum LoadingState {
    NONE, SHOWING, PROGRESSING, DISMISSING
}
