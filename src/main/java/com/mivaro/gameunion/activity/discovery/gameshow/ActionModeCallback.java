/*
 * Supplies an action-mode callback that turns down every action mode: create returns false, so the
 * framework stops the mode, and prepare and item clicks report nothing handled.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class ActionModeCallback
    implements android.view.ActionMode.Callback
{

    final GameShowMeShowActivity activity;

    ActionModeCallback(GameShowMeShowActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionmode, Menu menu)
    {
        return false;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionmode)
    {
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionmode, Menu menu)
    {
        // Returning false here stops the action mode before any menu is shown, so prepare, click
        // and destroy never do real work.
        return false;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionmode, MenuItem menuitem)
    {
        return false;
    }
}
