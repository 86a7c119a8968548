/*
 * A two-button confirm and cancel dialog built from the dialog_choice layout. The constructor
 * inflates the layout and wires both buttons to listeners that read the package-visible listener
 * field at click time, so setListener may be called before or after showing. onCreate, which runs
 * when the dialog is first shown, installs the inflated view and then applies the shared
 * ConfirmDialog theme and layout to it.
 */
package com.mivaro.gameunion.view.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.view.ConfirmDialog;

public final class ChoiceDialog extends AlertDialog {
    private Context context;

    private LinearLayout rootLayout;

    private FrameLayout confirmButton;
    private FrameLayout cancelButton;

    /**
     * May stay null; both button handlers check it and still dismiss the dialog.
     */
    ChoiceListener listener;

    public ChoiceDialog(Context context) {
        super(context);
        this.context = context;
        rootLayout = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.dialog_choice, null);

        confirmButton = (FrameLayout)rootLayout.findViewById(R.id.btn_confirm);
        cancelButton = (FrameLayout)rootLayout.findViewById(R.id.btn_cancel);

        confirmButton.setOnClickListener(new ChoiceConfirmListener(this));
        cancelButton.setOnClickListener(new ChoiceCancelListener(this));
    }

    public final void setListener(ChoiceListener cl) {
        this.listener = cl;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ConfirmDialog.applyTheme(this.context);
        ConfirmDialog.applyLayout(this.rootLayout);
    }

    @Override
    public final void show() {
        super.show();
    }
}
