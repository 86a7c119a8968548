package com.mivaro.gameunion.view;

/**
 * ConfirmDialog 按钮回调
 */
public interface DialogCallback {
    // 点击确定按钮
    void onConfirm();

    // 点击取消按钮
    void onCancel();

    // 对话框关闭(按钮、返回键或点击外部)
    void onDismiss();
}
