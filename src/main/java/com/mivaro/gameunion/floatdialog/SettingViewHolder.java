package com.mivaro.gameunion.floatdialog;

import android.view.View;

/**
 * 设置弹窗的控件引用
 */
final class SettingViewHolder {
    View clockOnView;
    View guideOnView;
    View hotGameOnView;
    View titleView;
    View shareOnView;
    View shareOffView;
    View messageOnView;
    View messageOffView;
    View pushOnView;
    View pushOffView;
    View hideOptionView;
    View showOptionView;
    View closeView;
}
