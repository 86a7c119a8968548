/*
 * Steps the waiting bar's highlight. Each message's what is a child index: handling it restores
 * the previous active bar's normal background, marks that child active, stores it in the view's
 * activeBar field and posts the next index 200 ms later.
 */
package com.mivaro.gameunion.view.waitingbar;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class BarAnimationHandler extends Handler {
    final WaitingBar bar;

    BarAnimationHandler(final WaitingBar waitingBar) {
        super();
        this.bar = waitingBar;
    }

    @Override
    public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        int pos = msg.what;
        if (this.bar.activeBar != null) {
            this.bar.activeBar
                    .setBackgroundResource(this.bar.Bar_Bg_Resource_Id);
        }
        final ImageView currentBar = (ImageView) this.bar.getChildAt(pos);
        currentBar.setBackgroundResource(this.bar.Active_Bar_Bg_Resoure_Id);
        this.bar.activeBar = currentBar;
        int newPos = ++pos;
        // Wraps past the last bar, so with Bar_Count 3 the indices run 0, 1, 2, 0 and keep
        // repeating until the view removes the pending messages.
        if (newPos == this.bar.Bar_Count) {
            newPos = 0;
        }
        this.sendEmptyMessageDelayed(newPos, 200L);
    }
}
