/*
 * Shows a confirmation dialog before a feed is deleted. Its callback, DeleteConfirmListener, holds
 * this listener so it can reach the row's item.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.view.View;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.view.ConfirmDialog;

final class DeleteClickListener implements View.OnClickListener {
    final MyCareListItem item;

    DeleteClickListener(MyCareListItem item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // 添加删除确认框
        ConfirmDialog confirmDialog = new ConfirmDialog(this.item.context, true);
        // Nothing is deleted here; the request starts only from the callback's onConfirm.
        confirmDialog.setCallback(new DeleteConfirmListener(this));
        confirmDialog.setMessage(this.item.context
                .getString(R.string.gameshow_delete_confirm));
        confirmDialog.setCancelText(this.item.context.getString(R.string.cancel));
        confirmDialog.show();
    }
}
