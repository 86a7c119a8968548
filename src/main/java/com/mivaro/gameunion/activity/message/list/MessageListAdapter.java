package com.mivaro.gameunion.activity.message.list;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.entity.FriendChatEntity;
import com.mivaro.gameunion.view.netimageview.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表适配器
 */
final class MessageListAdapter extends BaseAdapter {
    private final Context context;
    private final List messages = new ArrayList();

    MessageListAdapter(Context context) {
        this.context = context;
    }

    void setMessages(List list) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item, parent, false);
        }
        FriendChatEntity chat = (FriendChatEntity) getItem(position);
        NetImageView avatar = (NetImageView) convertView.findViewById(R.id.msg_avatar);
        TextView nick = (TextView) convertView.findViewById(R.id.msg_nick);
        TextView content = (TextView) convertView.findViewById(R.id.msg_content);
        TextView time = (TextView) convertView.findViewById(R.id.msg_time);
        TextView unread = (TextView) convertView.findViewById(R.id.msg_unread);
        avatar.setRoundimage(true);
        if (chat.chatType == 999999) {
            avatar.setImageResource(R.drawable.default_logo_round_user_icon);
            nick.setText(R.string.msg_list_others);
            content.setText("");
        } else {
            avatar.loadImage(chat.friendAvatar, R.drawable.default_logo_round_user_icon);
            nick.setText(TextUtils.isEmpty(chat.friendNick) ? "360U" + chat.friendQid : chat.friendNick);
            content.setText(chat.content);
        }
        time.setText(chat.chatTime > 0 ? DateFormat.format("MM-dd kk:mm", chat.chatTime) : "");
        unread.setVisibility(chat.unreadCounts > 0 ? View.VISIBLE : View.GONE);
        unread.setText(String.valueOf(chat.unreadCounts));
        return convertView;
    }
}
