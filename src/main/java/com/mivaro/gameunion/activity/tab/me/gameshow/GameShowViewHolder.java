/*
 * Caches the views of one list row and attaches the row's head image, delete and like listeners
 * once, when the row is inflated. GameShowAdapter.getView reassigns item on every bind, and the
 * listeners read holder.item at click time, so they always act on the feed the row currently
 * shows.
 */
package com.mivaro.gameunion.activity.tab.me.gameshow;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.gameunion.R;

final class GameShowViewHolder
{
    final GameShowAdapter adapter;
    /**
     * Reassigned by GameShowAdapter.getView each time the row is rebound.
     */
    GSDataItem item;
    FrameLayout firstMark, normalMark;
    TextView timeText, countText, deleteView, gameName, contentText;
    ImageView headImage, likedIcon, unlikedIcon;
    LinearLayout commentLayout, gameLayout;
    
    public GameShowViewHolder(GameShowAdapter adapter, View view)
    {
        this.adapter = adapter;
        firstMark = (FrameLayout)view.findViewById(R.id.first_flag);
        normalMark = (FrameLayout)view.findViewById(R.id.normal_flag);
        timeText = (TextView)view.findViewById(R.id.game_show_create_time);
        deleteView = (TextView)view.findViewById(R.id.game_show_delete);
        headImage = (ImageView)view.findViewById(R.id.game_show_game_icon);
        gameLayout = (LinearLayout)view.findViewById(R.id.game_show_game_layout);
        gameName = (TextView)view.findViewById(R.id.game_show_game_name);
        commentLayout = (LinearLayout)view.findViewById(R.id.game_show_people_number_layout);
        countText = (TextView)view.findViewById(R.id.gsp_comment_count_number);
        likedIcon = (ImageView)view.findViewById(R.id.gsp_comment_count_icon);
        unlikedIcon = (ImageView)view.findViewById(R.id.gsp_comment_count_icon_unlike);
        contentText = (TextView)view.findViewById(R.id.game_show_picdesc);
        // Each listener keeps this holder rather than a fixed item, which keeps clicks correct
        // after the row is recycled.
        headImage.setOnClickListener(new HeadImageClickListener(this, adapter));
        deleteView.setOnClickListener(new DeleteClickListener(this, adapter));
        commentLayout.setOnClickListener(new ZanClickListener(this, adapter));
    }
}
