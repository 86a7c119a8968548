/*
 * Forwards reload-button clicks from the loading panel to the owning dialog's onReloadDataClick,
 * which each subclass implements.
 */
package com.mivaro.gameunion.floatdialog.base;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final BaseLoadingFloatDialog dialog;

    ReloadClickListener(BaseLoadingFloatDialog float_dialog) {
        dialog = float_dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.onReloadDataClick();
    }
}
