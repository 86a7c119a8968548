/*
 * Listener called whenever a row crosses the middle slot; getNumber gives the value.
 */
package com.mivaro.gameunion.view.selectlistview.selecttext;

/**
 * 数字选择接口，回调通知选中位置
 * 
 */
public interface SelectCallback
{
    void onNumberChanged();
}
