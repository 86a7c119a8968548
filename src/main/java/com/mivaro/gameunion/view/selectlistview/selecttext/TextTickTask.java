/*
 * Timer task that posts message 1 to the owner's handler on every tick, so the work runs on the
 * handler's thread.
 */
package com.mivaro.gameunion.view.selectlistview.selecttext;

import java.util.TimerTask;

final class TextTickTask extends TimerTask
{
    final TextSelectListView owner;

    TextTickTask(TextSelectListView owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.handler.sendEmptyMessage(1);
    }
}
