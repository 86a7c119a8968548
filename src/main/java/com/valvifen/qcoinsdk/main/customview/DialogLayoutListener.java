package com.valvifen.qcoinsdk.main.customview;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 页面内容区布局变化（如弹出软键盘）时，把对话框高度限制在可见区域内，使其保持居中可见.
 */
final class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final QcSdkDialogView dialogView;
    final View contentView;
    private int lastVisibleHeight = -1;

    DialogLayoutListener(QcSdkDialogView dialogView, View contentView) {
        this.dialogView = dialogView;
        this.contentView = contentView;
    }

    @Override
    public final void onGlobalLayout() {
        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        int visibleHeight = frame.height();
        if (visibleHeight <= 0 || visibleHeight == lastVisibleHeight) {
            return;
        }
        lastVisibleHeight = visibleHeight;
        ViewGroup.LayoutParams params = dialogView.getLayoutParams();
        if (params != null) {
            params.height = visibleHeight;
            dialogView.setLayoutParams(params);
        }
    }
}
