/*
 * Shows the dialog_simple layout in a plain AlertDialog: the view is inflated in the constructor
 * and installed in onCreate at full width and content height, with no buttons or listeners wired
 * here.
 */
package com.mivaro.gameunion.view.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mivaro.gameunion.R;

public final class SimpleDialog extends AlertDialog {
    private Context context;

    private LinearLayout rootLayout;

    public SimpleDialog(Context context) {
        super(context);
        this.context = context;
        // Inflated without a parent, so its size comes from the layout params passed to
        // setContentView.
        rootLayout = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.dialog_simple, null);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
