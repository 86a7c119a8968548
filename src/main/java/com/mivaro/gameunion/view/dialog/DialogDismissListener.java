package com.mivaro.gameunion.view.dialog;

/**
 * 对话框关闭监听器
 */
public interface DialogDismissListener {
}
