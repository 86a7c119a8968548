/*
 * A dialog showing a ColorLoadingProgressView from the dialog_loading2 layout, starting its
 * animation on show and stopping it on cancel.
 */
package com.mivaro.gameunion.view.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.view.loadingview.ColorLoadingProgressView;

public final class LoadingDialog extends AlertDialog {
    private Context context;
    private LinearLayout rootLayout;
    private ColorLoadingProgressView loadingView;

    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        this.rootLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(
                R.layout.dialog_loading2, null);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.rootLayout, new ViewGroup.LayoutParams(-1, -2));
        // Looked up only here, so the field stays null until the first show has created the
        // dialog.
        loadingView = (ColorLoadingProgressView) findViewById(R.id.view_dialog_loading_load);
    }

    @Override
    public final void show() {
        super.show();
        // Dialog.show runs onCreate on first display, so by this point the view has been found.
        if (loadingView != null) {
            loadingView.showLoading();
        }
    }

    @Override
    public final void cancel() {
        super.cancel();
        // Null when cancel comes before any show; dismiss is not overridden, so only cancel stops
        // the loading view.
        if (loadingView != null) {
            loadingView.hideLoading();
        }
    }
}
