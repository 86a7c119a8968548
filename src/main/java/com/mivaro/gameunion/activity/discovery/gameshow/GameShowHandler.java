/*
 * Main-thread handler that applies results to GameShowMeShowActivity by message code. Code 1 swaps
 * in the pending bitmap and 101 finishes the activity. Code 102 hides the progress view, shows any
 * message and enables the controls again. Code 103 shows the publishing text, locks the count view
 * and sets busy.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import com.mivaro.gameunion.R;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.gameunion.common.util.ToastUtil;

final class GameShowHandler extends Handler
{
    
    final GameShowMeShowActivity activity;

    GameShowHandler(GameShowMeShowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == 1)
        {
            if(activity.imageView != null && activity.pendingBitmap != null)
            {
                activity.imageView.setImageBitmap(activity.pendingBitmap);
                // The old bitmap is recycled only after the view has been given the new one, so
                // the view never draws a recycled bitmap.
                if(activity.imageBitmap != null && !activity.imageBitmap.isRecycled())
                {
                    activity.imageBitmap.recycle();
                    activity.imageBitmap = null;
                }
                // The activity now owns the shown bitmap, so the next swap can recycle it.
                activity.imageBitmap = activity.pendingBitmap;
            }
        } else
        if(message.what == 101)
        {
            activity.finish();
        } else
        if(message.what == 102)
        {
            activity.progressContainer.setVisibility(View.INVISIBLE);
            String s = (String)message.obj;
            // A null or empty message shows no toast.
            if(!TextUtils.isEmpty(s))
                ToastUtil.show(GameShowMeShowActivity.appContext, s);
            activity.countView.setText("");
            activity.setControlsEnabled(true);
            activity.progressContainer.setVisibility(View.INVISIBLE);
        } else
        if(message.what == 103)
        {
            activity.countView.setText(GameShowMeShowActivity.appContext.getString(R.string.publishing_show));
            activity.countView.setEnabled(false);
            activity.countView.setClickable(false);
            // While busy is true, MeShowPublishClickListener ignores taps, so a second publish
            // cannot start from the button.
            activity.busy = true;
        }
        super.handleMessage(message);
    }
}
