/*
 * Click handler for a game row. It adds up the praise counts of the group's feeds and reports the
 * total with the row position and game version code. It then opens the game's detail screen with
 * the game's id and name as extras.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.content.Intent;
import android.view.View;

import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameFeedEntity;
import com.mivaro.gameunion.activity.discovery.gameshow.entity.GameShowEntity;

final class GameDetailClickListener
    implements View.OnClickListener
{

    final GameShowAdapter adapter;
    final GameShowEntity group;
    final int position;

    GameDetailClickListener(GameShowAdapter adapter, GameShowEntity group, int position)
    {
        this.adapter = adapter;
        this.group = group;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        int i = 0;
        // Each feed's praise count is added to i; for example, counts 3, 0 and 5 give i = 8.
        for (int j = 0; j < group.feeds.size(); j++) {
            i += Integer.valueOf(group.feeds.get(j).getPraiseCount()).intValue();
        }
        // The payload is plain concatenation with no separator: position 2, total 8 and version 15
        // give "2815".
        com.mivaro.gameunion.stats.StatsReporter.report("", position+"" +"" +i +""+group.game.getVersionCode());
        Intent intent = new Intent(adapter.context, GameShowGameDetailActivity.class);
        intent.putExtra("soft_id", group.game.getGameId());
        intent.putExtra("gamename", group.game.getName());
        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from the adapter's context even when it is
        // not an activity.
        intent.addFlags(0x10000000);
        adapter.context.startActivity(intent);
    }
}
