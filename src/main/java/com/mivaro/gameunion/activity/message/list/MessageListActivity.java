package com.mivaro.gameunion.activity.message.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.CustomTitleOnLineLoadingActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.entity.FriendChatEntity;
import com.mivaro.gameunion.msglist.MsgListCallback;
import com.mivaro.gameunion.msglist.MsgListHolder;
import com.mivaro.gameunion.msglist.MsgListLoadTask;
import com.mivaro.gameunion.msglist.MsgSyncTask;
import com.mivaro.gameunion.msglist.SyncTaskParams;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;

import java.util.List;

/**
 * 会话列表: 关注的人各占一行, 陌生人的会话汇总成一行(chatType 999999), 点开后单独列出
 */
public class MessageListActivity extends CustomTitleOnLineLoadingActivity
        implements MsgListCallback, AdapterView.OnItemClickListener, Handler.Callback {

    /** 本地会话表有变化时发送的广播 */
    public static final String ACTION_RELOAD = "com.mivaro.gameunion.BROADCAST_MSG_LIST_RELOAD";

    /** 1 = 只列出陌生人的会话 */
    public static final String EXTRA_LIST_TYPE = "MSG_LIST_TYPE";

    private static final int MSG_LOADED = 1;
    private static final int MSG_ERROR = 2;

    MessageListAdapter adapter;
    private boolean othersOnly;
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private final BroadcastReceiver reloadReceiver = new MessageListReloadReceiver(this);

    /** 通知会话列表重新读取本地数据, type: 1 = 已读, 2 = 关系/资料变化 */
    public static void broadcastLocalDbReload(Context context, int type) {
        if (context != null) {
            Intent intent = new Intent(ACTION_RELOAD);
            intent.putExtra("type", type);
            context.sendBroadcast(intent);
        }
    }

    /** 发出一条消息后更新会话列表 */
    public static void broadcastChatUpdate(Context context, FriendChatEntity chat) {
        if (context != null && chat != null) {
            Intent intent = new Intent(ACTION_RELOAD);
            intent.putExtra("type", 3);
            intent.putExtra("chat", FriendChatEntity.toJsonString(chat));
            context.sendBroadcast(intent);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_message_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        othersOnly = getIntent() != null && getIntent().getIntExtra(EXTRA_LIST_TYPE, 0) == 1;
        setTitleText(othersOnly ? R.string.msg_list_others : R.string.msg_list_title);
        ListView list = (ListView) findViewById(R.id.message_listview);
        adapter = new MessageListAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        IntentFilter filter = new IntentFilter(ACTION_RELOAD);
        filter.addAction("com.mivaro.gameunion.BROADCAST_GET_CHAT_MESSAGE"); // 推送来的聊天消息
        registerReceiver(reloadReceiver, filter);
        showLoadingView();
        load(!othersOnly);
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(reloadReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /** 读本地会话表; sync 为 true 时再向服务器同步 */
    final void load(boolean sync) {
        if (othersOnly) {
            new MsgListLoadTask(new MsgListHolder(this, this)).execute();
        } else {
            new MsgSyncTask(new SyncTaskParams(this, this), true, sync).execute();
        }
    }

    @Override
    protected void onReloadDataClick() {
        showLoadingView();
        load(!othersOnly);
    }

    // 回调可能来自后台线程, 转到主线程处理
    @Override
    public void onError(int errorCode, String errorMessage) {
        handler.obtainMessage(MSG_ERROR, errorCode, 0).sendToTarget();
    }

    @Override
    public void onListLoaded(List messages) {
        handler.obtainMessage(MSG_LOADED, messages).sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (isFinishing()) {
            return true;
        }
        if (msg.what == MSG_LOADED) {
            adapter.setMessages((List) msg.obj);
        }
        if (adapter.getCount() > 0) {
            hideAllView();
        } else if (msg.what == MSG_ERROR && msg.arg1 != 0) {
            showErrorView();
        } else {
            setEmptyDataText(getString(R.string.msg_list_empty));
            showEmptyDataView();
        }
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FriendChatEntity chat = (FriendChatEntity) adapter.getItem(position);
        if (chat == null || !LoginManager.isLoggedIn()) {
            return;
        }
        if (chat.chatType == 999999) {
            Intent intent = new Intent(this, MessageListActivity.class);
            intent.putExtra(EXTRA_LIST_TYPE, 1);
            startActivity(intent);
        } else {
            // chatType 1 = 关注的人(relation 2), 其余为陌生人
            ActivityLauncher.openFriendChat(this, chat.friendQid, chat.friendNick,
                    chat.friendAvatar, chat.chatType == 1 ? 2 : 1);
        }
    }
}
