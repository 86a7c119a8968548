/*
 * On click, makes the activity's photo picker if it has none, shows it, then sets its minimum
 * width to 200.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.view.View;

import com.mivaro.gameunion.view.pickdialog.BasePickDialog;

final class DialogClickListener
    implements android.view.View.OnClickListener
{

    final GameShowMeShowActivity activity;

    DialogClickListener(GameShowMeShowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // The picker is kept on the activity, so later clicks reuse the same instance instead of
        // building a new dialog.
        if(activity.photoPicker == null)
            activity.photoPicker = new BasePickDialog(activity);
        activity.photoPicker.showPicker(activity);
        activity.photoPicker.setMiniWidth(200);
    }
}
