package com.valvifen.qcoinsdk.main.customview;

/**
 * 钱包对话框的显示动画状态.
 */
public enum DialogAnimState {
    NONE, SHOWING, NORMAL, DISMISSING
}
