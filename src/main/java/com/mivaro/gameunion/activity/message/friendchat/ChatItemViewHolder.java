/*
 * Caches the views of one chat row: a timestamp strip plus a left and a right bubble, each wrapped
 * in its own ChatInputBarHolder that uses the adapter's avatar options. The adapter's getView
 * later sets message and toggles which of the three parts shows, and one click listener is
 * attached per holder.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import android.view.View;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.entity.FriendChatEntity;

/**
 * 聊天内容VH
 * 
 */
public final class ChatItemViewHolder {
    public View rightContainer;
    public View leftContainer;
    public View itemView;
    /**
     * Set by the adapter on each bind and null until the row is first bound, which turns clicks
     * into no-ops.
     */
    public FriendChatEntity message;
    public ChatInputBarHolder rightBubble;
    public ChatInputBarHolder leftBubble;
    public View timeContainer;
    public TextView timeText;
    final ChatMessageAdapter adapter;

    public ChatItemViewHolder(ChatMessageAdapter adapter, View v) {
        this.adapter = adapter;

        itemView = v;
        timeContainer = itemView.findViewById(R.id.timestamp_container);
        timeText = (TextView) itemView.findViewById(R.id.timestamp_content_text);

        leftContainer = itemView.findViewById(R.id.left_bubble_container);
        rightContainer = itemView.findViewById(R.id.right_bubble_container);
        leftBubble = new ChatInputBarHolder(adapter.context, adapter, leftContainer);
        rightBubble = new ChatInputBarHolder(adapter.context, adapter, rightContainer);
        leftBubble.imageOptions = adapter.avatarPlaceholder;
        rightBubble.imageOptions = adapter.avatarPlaceholder;
        itemView.setOnClickListener(new ChatItemClickListener(this, adapter));

    }

}
