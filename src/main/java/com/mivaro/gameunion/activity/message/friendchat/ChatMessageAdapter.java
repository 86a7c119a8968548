/*
 * Backs the chat ListView with one list that holds both real messages and synthetic timestamp
 * entries. An entry with an empty belongQid is a divider and renders as a time strip; other
 * entries render as a right bubble when sendQid is the logged-in user and as a left bubble
 * otherwise. Inserted messages are kept in chatTime order, with a divider first in an empty list
 * or after a gap of more than two minutes. After inserts, code 3 is posted to the handler from
 * setHandler so the activity scrolls to the bottom.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import com.mivaro.gameunion.R;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.image.loader.core.ImageLoader;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.entity.FriendChatEntity;
import com.mivaro.gameunion.entity.UserInfoEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天消息adapter
 * 
 */
public final class ChatMessageAdapter extends BaseAdapter {

    /**
     * Raw list of messages and dividers together, so every read casts to FriendChatEntity.
     */
    protected List messages = new ArrayList();
    FriendChatActivity activity = null;
    /**
     * The chat partner; updateMessageStatus reads its qid, so it must be set before status updates
     * arrive.
     */
    private UserInfoEntity userInfo;
    Context context;
    private Handler handler;
    DisplayImageOptions avatarPlaceholder = ImageLoader.createOptions(0, R.drawable.chat_default_avatar, R.drawable.chat_default_avatar);

    public ChatMessageAdapter(FriendChatActivity activity) {
        this.context = activity;
        this.activity = activity;

    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives null for a position at or past the end instead of throwing; getFirstMessageTime
        // and the insert methods use that null to detect an empty list.
        Object object = null;
        if (messages.size() > 0 && position < messages.size()) {
            object = messages.get(position);
        }
        return object;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        // A recycled row keeps its holder in the view tag, so view lookups and listener setup
        // happen once per inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_friend_chat_list_item, parent, false);
        }
        if (convertView != null) {
            ChatItemViewHolder holder = (ChatItemViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ChatItemViewHolder(this, convertView);
                convertView.setTag(holder);
            }
            // Binding runs only while a user is logged in; otherwise the view is returned as
            // inflated or recycled.
            if (LoginManager.isLoggedIn()) {
                FriendChatEntity message = (FriendChatEntity) getItem(pos);
                if (message != null && holder.itemView != null) {
                    holder.message = message;
                    // A non-empty belongQid marks a real message; an empty one marks a timestamp
                    // divider, which the else branch handles.
                    if (!TextUtils.isEmpty(holder.message.belongQid)) {
                        boolean isSend = false;
                        if (!TextUtils.isEmpty(holder.message.sendQid)
                                && holder.message.sendQid
                                        .equals(LoginManager.getUserId())) {
                            isSend = true;
                        }
                        holder.timeContainer.setVisibility(View.GONE);
                        holder.leftContainer.setVisibility(isSend ? View.GONE
                                : View.VISIBLE);
                        holder.rightContainer.setVisibility(isSend ? View.VISIBLE : View.GONE);
                        if (isSend) {
                            holder.rightBubble.bindMessage(holder.message);
                        } else {
                            holder.leftBubble.bindMessage(holder.message);
                        }
                    } else {
                        long time = holder.message.chatTime;
                        String timeStr = null;
                        // A chatTime of zero or less leaves timeStr null, so the strip shows no
                        // text.
                        if (time > 0) {
                            Date now = new Date();
                            Date date = new Date(time);
                            if (now.getYear() == date.getYear()
                                    && now.getMonth() == date.getMonth()
                                    && now.getDate() == date.getDate()) {
                                timeStr = String.format("今天 %d:%02d",
                                        date.getHours(), date.getMinutes());
                            } else {
                                // Shows "yesterday" when the entry is under 48 hours old and its
                                // weekday is the one before today's, with Sunday (0) following
                                // Saturday (6). For example, now Monday 10:00 and entry Sunday
                                // 23:00 gives 昨天 23:00.
                                long diff = now.getTime() - date.getTime();
                                if (diff >= 0 && diff < (24 * 60 * 60 * 1000L * 2)
                                        && (now.getDay() == date.getDay() + 1
                                        || (now.getDay() == 0 && date.getDay() == 6))) {
                                    timeStr = String.format("昨天 %d:%02d",
                                            date.getHours(), date.getMinutes());
                                } else {
                                    // Date.getYear counts from 1900 and getMonth from zero, hence
                                    // the offsets; minutes are padded to two digits and hours are
                                    // not.
                                    timeStr = String.format("%d-%d-%d %d:%02d",
                                            date.getYear() + 1900,
                                            date.getMonth() + 1,
                                            date.getDate(), date.getHours(),
                                            date.getMinutes());
                                }
                            }
                        }
                        holder.timeText.setText(timeStr);
                        holder.timeContainer.setVisibility(View.VISIBLE);
                        holder.leftContainer.setVisibility(View.GONE);
                        holder.rightContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
        return convertView;
    }

    public void addMessage(FriendChatEntity message) {
        if (message != null) {
            messages.add(message);
            notifyDataSetChanged();
        }
    }

    /**
     * A null or empty list is ignored, so this never clears the current content; any other list
     * replaces everything.
     */
    public void setMessages(List list) {
        if (list != null && list.size() > 0) {
            if (messages.size() > 0) {
                messages.clear();
            }
            messages.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Applies a send result to the message matched by uuidMsgId. It acts only when all ids are
     * non-empty, the list has entries, belongQid is the logged-in user and friendQid is this
     * chat's partner. Code 0 moves the message to its sorted place by the new chatTime; any other
     * code updates it in place and, with addTimeIfNeed, may add a divider before it.
     */
    public void updateMessageStatus(String belongQid, String friendQid, String uuidMsgId, String msgId, int uploadCode, long chatTime,
                                    boolean addTimeIfNeed) {
        // Index of the first divider in the current run of back-to-back dividers, or -1 after a
        // real message.
        int len = -1;
        if (uploadCode == 0) {
            if (!TextUtils.isEmpty(belongQid) && !TextUtils.isEmpty(friendQid)
                    && !TextUtils.isEmpty(uuidMsgId)
                    && !TextUtils.isEmpty(msgId) && getCount() > 0
                    && belongQid.equals(LoginManager.getUserId())
                    && friendQid.equals(userInfo.qid)) {
                FriendChatEntity msg = null;
                for (int i = 0; i < messages.size(); i++) {
                    FriendChatEntity temp = (FriendChatEntity) messages.get(i);
                    if (temp != null && uuidMsgId.equals(temp.uuidMsgId)) {
                        temp.msgId = msgId;
                        temp.uploadCode = 0;
                        temp.chatTime = chatTime;
                        // Taken out before re-insertion because the new chatTime may change its
                        // place; insertMessageSorted then puts it back and may add a divider of
                        // its own.
                        messages.remove(i);
                        msg = temp;
                        break;
                    }
                }
                if (msg != null) {
                    insertMessageSorted(msg);
                    if (getCount() > 0) {
                        // Removing the message can leave two dividers side by side. This scan
                        // drops only the first divider of the first such pair: [D, M1, D, D, M2]
                        // loses the divider at index 2.
                        for (int i = 0; i < messages.size(); i++) {
                            FriendChatEntity chat = (FriendChatEntity) messages.get(i);
                            if (chat != null) {
                                if (TextUtils.isEmpty(chat.belongQid)
                                        && len == -1) {
                                    len = i;
                                } else if (TextUtils.isEmpty(chat.belongQid)
                                        && len != -1) {
                                    // 删除冗余的连续时间
                                    messages.remove(len);
                                    break;
                                } else {
                                    len = -1;
                                    continue;
                                }
                            }
                        }
                    }
                    notifyRefresh();
                    notifyDataSetChanged();
                }
            }
        } else {
            if (!TextUtils.isEmpty(belongQid) && !TextUtils.isEmpty(friendQid)
                    && !TextUtils.isEmpty(uuidMsgId)
                    && !TextUtils.isEmpty(msgId) && getCount() > 0
                    && belongQid.equals(LoginManager.getUserId())
                    && friendQid.equals(userInfo.qid)) {
                for (int i = 0; i < messages.size(); i++) {
                    FriendChatEntity message = (FriendChatEntity) messages.get(i);
                    if (message != null && uuidMsgId.equals(message.uuidMsgId)) {
                        message.msgId = msgId;
                        message.uploadCode = uploadCode;
                        message.chatTime = chatTime;
                        if (addTimeIfNeed) {
                            // At index 0 a divider is always inserted. Elsewhere one is added only
                            // if the previous entry is a real message more than two minutes older:
                            // 10:00:00 then 10:02:01 gets one, 10:02:00 does not, and a divider
                            // before it means none is added.
                            if (i <= 0) {
                                // 第一条消息
                                FriendChatEntity msgTime = new FriendChatEntity();
                                msgTime.chatTime = message.chatTime;
                                msgTime.msgId = message.msgId;
                                messages.add(0, msgTime);
                            } else {
                                FriendChatEntity temp = (FriendChatEntity) messages
                                        .get(i - 1);
                                if (temp != null
                                        && !TextUtils.isEmpty(temp.belongQid)
                                        && (message.chatTime - temp.chatTime) > (2 * 60 * 1000L)) {
                                    // 距离大于2分钟 显示时间
                                    FriendChatEntity msgTime = new FriendChatEntity();
                                    msgTime.chatTime = message.chatTime;
                                    msgTime.msgId = message.msgId;
                                    messages.add(i, msgTime);
                                }
                            }
                            // The scroll request is posted whenever addTimeIfNeed is set, whether
                            // or not a divider was added.
                            notifyRefresh();
                        }
                        break;
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Code 3 makes ChatHandler scroll the list to the bottom; with no handler the list still
     * updates but does not scroll.
     */
    private void notifyRefresh() {
        if (handler != null) {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Walks the batch backwards and inserts each entry at index 0, so the batch keeps its own
     * order ahead of the current entries; null entries are skipped.
     */
    public void prependMessages(List list) {
        if (list != null && list.size() > 0) {
            for (int i = list.size() - 1; i >= 0; i--) {
                FriendChatEntity message = (FriendChatEntity) list.get(i);
                if (message != null) {
                    messages.add(0, message);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Reads index 0, which may be a divider since dividers copy their message's chatTime; gives -1
     * when the list is empty.
     */
    public long getFirstMessageTime() {
        FriendChatEntity temp = (FriendChatEntity) getItem(0);
        return temp == null ? -1 : temp.chatTime;
    }

    /**
     * The divider goes first so the time strip renders above the message; it copies chatTime and
     * msgId but leaves belongQid empty, which is what makes it a divider.
     */
    private void appendWithTimeDivider(FriendChatEntity message) {
        if (message != null) {
            FriendChatEntity timeDivider = new FriendChatEntity();
            timeDivider.chatTime = message.chatTime;
            timeDivider.msgId = message.msgId;
            messages.add(timeDivider);
            messages.add(message);
            notifyDataSetChanged();
            notifyRefresh();
        }
    }

    /**
     * Drops any message not newer than index 0; an empty list takes the message with a leading
     * divider.
     */
    public void addIncomingMessage(FriendChatEntity message) {
        if (message != null) {
            FriendChatEntity temp = (FriendChatEntity) getItem(0);
            if (temp == null) {
                // 添加第一条消息，必须加时间戳
                appendWithTimeDivider(message);
            } else if (message.chatTime > temp.chatTime) {
                insertMessageSorted(message);
            }
        }
    }

    /**
     * Inserts before the first real message with a later chatTime, ignoring dividers in the
     * comparison; equal times go after the entries already there. With 10:00 and 10:05 present, a
     * new 10:03 takes the index of 10:05.
     */
    public void insertMessageSorted(FriendChatEntity message) {
        if (message != null) {
            FriendChatEntity temp = (FriendChatEntity) getItem(0);
            if (temp == null) {
                // 添加第一条消息，必须加时间戳
                appendWithTimeDivider(message);
            } else {
                int i = 0;
                for (i = 0; i < getCount(); i++) {
                    FriendChatEntity msg = (FriendChatEntity) messages.get(i);
                    if (msg != null && !TextUtils.isEmpty(msg.belongQid)
                            && message.chatTime < msg.chatTime) {
                        break;
                    }
                }
                // Past the end the message is appended, with a divider only if the last entry is a
                // real message more than two minutes older.
                if (i >= getCount()) {
                    // 添加到尾部
                    temp = (FriendChatEntity) messages.get(getCount() - 1);
                    if (temp != null && !TextUtils.isEmpty(temp.belongQid)
                            && message.chatTime - temp.chatTime > (2 * 60 * 1000L)) {
                        // 距离大于2分钟 显示时间
                        appendWithTimeDivider(message);
                    } else {
                        messages.add(message);
                        notifyDataSetChanged();
                        notifyRefresh();
                    }
                } else {
                    // 添加到中间
                    FriendChatEntity temp2 = (FriendChatEntity) messages.get(i);
                    if (temp2 != null && !TextUtils.isEmpty(temp2.belongQid)
                            && message.chatTime - temp2.chatTime > (2 * 60 * 1000L)) {
                        // 距离大于2分钟 显示时间
                        FriendChatEntity timeDivider = new FriendChatEntity();
                        timeDivider.chatTime = message.chatTime;
                        timeDivider.msgId = message.msgId;
                        messages.add(i++, timeDivider);
                    }
                    // i was moved past any divider just inserted, so the message sits right after
                    // it and before the later message.
                    messages.add(i, message);
                    notifyDataSetChanged();
                    notifyRefresh();
                }
            }
        }
    }
}
