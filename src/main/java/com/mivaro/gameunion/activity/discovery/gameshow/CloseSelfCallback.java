/*
 * Dialog callback whose confirm action first sends the main-tab broadcast and then broadcasts a
 * close-self intent; cancel and dismiss do nothing.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.content.Context;
import android.content.Intent;

import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.view.DialogCallback;

final class CloseSelfCallback
    implements DialogCallback
{

    final Context context;

    CloseSelfCallback(Context context1)
    {
        context = context1;
    }

    @Override
    public final void onCancel()
    {
    }

    @Override
    public final void onConfirm()
    {
        ActivityLauncher.sendMainTabBroadcast(context, 0, 0);
        // Sent only after the tab broadcast and through the same context, so any receiver
        // registered for this action gets it second.
        Intent intent = new Intent("com.mivaro.gameunion.CLOSE_SELF_BROADCAST");
        context.sendBroadcast(intent);
    }

    @Override
    public final void onDismiss()
    {
    }
}
