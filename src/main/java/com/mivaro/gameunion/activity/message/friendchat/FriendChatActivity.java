/*
 * Runs the one-to-one chat screen with a single friend, whose qid, nick, avatar and relation come
 * from the launching intent. onCreate tells other open chat screens to close by broadcast, clears
 * unread counts and red-point totals, binds the message list to a ChatMessageAdapter and starts
 * loading history. Broadcast receivers, the chat handler and the history callbacks then feed
 * messages into the adapter through the static helpers here. Sending saves a message locally,
 * shows it at once and hands it as JSON to the assistant service, or marks it failed when offline.
 * onDestroy unregisters the receivers that onCreate registered.
 */
package com.mivaro.gameunion.activity.message.friendchat;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.UserInputBaseActivity;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.activity.message.list.MessageListActivity;
import com.mivaro.gameunion.activity.myself.AttentionBroadcastUtil;
import com.mivaro.gameunion.activity.tab.me.MeTabRefresher;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.ListUtil;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.db.chat.FriendChatDao;
import com.mivaro.gameunion.db.maintabpoint.MainTabPointDao;
import com.mivaro.gameunion.db.msglist.MsgListDao;
import com.mivaro.gameunion.entity.FriendChatEntity;
import com.mivaro.gameunion.entity.RedPointEntity;
import com.mivaro.gameunion.entity.UserInfoEntity;
import com.mivaro.gameunion.account.QidLoginTask;
import com.mivaro.gameunion.chat.ChatHistorySyncer;
import com.mivaro.gameunion.chat.ChatListCallback;
import com.mivaro.gameunion.chat.ChatLoadParams;
import com.mivaro.gameunion.chat.ChatLoadTask;
import com.mivaro.gameunion.chat.ChatRequestTask;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.notificationbar.ChatNotification;
import com.mivaro.gameunion.preference.AccountHelper;
import com.mivaro.gameunion.service.IAssistantService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：聊天界面Activity
 * 
 */
@SuppressLint("HandlerLeak")
public class FriendChatActivity extends UserInputBaseActivity {
    /**
     * Counts instances created in this process; each onCreate takes the next value as its
     * activityId, so the first screen gets 1 and the second gets 2.
     */
    private static int activityCount = 0;

    int activityId = 0;

    /** 聊天对象用户信息 **/
    UserInfoEntity friend;

    /** 列表控件 **/
    ListView messageList;

    // 输入部分View
    private View backButton2;

    /** 消息列表适配器 **/
    ChatMessageAdapter adapter;

    /**
     * Set only through markHistoryLoaded in the code here.
     */
    boolean historyLoaded = false;

    /**
     * Created lazily by syncHistory on first use and reused afterwards; its running flag keeps a
     * second polling thread from starting.
     */
    ChatHistorySyncer historyLoader = null;
    /** 从服务器拉取消息的载体 **/
    private ChatLoadParams messageSyncer = null;

    /** 关闭广播接收器 **/
    private BroadcastReceiver closeReceiver = new CloseActivityReceiver(this);

    /** 通知栏聊天消息广播接收器 **/
    private BroadcastReceiver notificationReceiver = new ChatMessageReceiver(
            this);

    /** 接收聊天消息状态变化的广播接收器 **/
    private final BroadcastReceiver chatMessageReceiver = new MessageStatusReceiver(
            this);

    /** 用户关注关系变化广播接收器 **/
    private BroadcastReceiver meUpdateReceiver = new RelationChangeReceiver(
            this);

    /** 主消息队列 **/
    Handler handler = new ChatHandler(this);

    // 好友基础信息提取器
    private QidLoginTask friendInfoFetcher;

    /** 聊天消息更改监听接口 **/
    private ChatListCallback syncListener = new HistoryLoadListener(this);

    /**
     * 功能：在相隔超过两分钟的消息前插入时间标记 <br>
     * 参数：@param list 消息列表，为空时返回 null **
     */
    static List addTimeMarkers(List list) {
        // An empty or null list yields null rather than an empty list, so callers must check the
        // result.
        if (ListUtil.isEmpty(list)) {
            list = null;
        } else {
            // Starting at 0 means the first qualifying message gets a marker for any chatTime
            // above 120000 ms.
            long lastMarkerTime = 0L;
            for (int index = 0; index < list.size(); index++) {
                FriendChatEntity msg = (FriendChatEntity) list.get(index);
                // Markers are new entities with no belongQid, so they never qualify themselves,
                // and messages lacking belongQid are skipped without resetting the gap. Example:
                // chatTimes 1,000,000, 1,060,000 and 1,200,000 get markers before the first and
                // third only, because their gaps from the last marker are 60,000 and 200,000 ms.
                if (msg != null && !TextUtils.isEmpty(msg.belongQid)
                        && msg.chatTime - lastMarkerTime > 120000L) {
                    FriendChatEntity marker = new FriendChatEntity();
                    marker.chatTime = msg.chatTime;
                    marker.msgId = msg.msgId;
                    lastMarkerTime = msg.chatTime;
                    // The marker takes the message's index and pushes the message one place down.
                    // This extra increment plus the loop's own lands the index on the message
                    // after it.
                    list.add(index, marker);
                    index++;
                }
            }
        }
        return list;
    }

    /**
     * Static entry point that lets other classes in this package reach the private loadHistory;
     * when is the time to look back from.
     */
    static void requestHistory(FriendChatActivity activity, long when) {
        activity.loadHistory(when);
    }

    static void onMessageUpdated(FriendChatActivity activity,
            FriendChatEntity msg) {
        // Updates without a msgId are ignored; otherwise the adapter places the message in sorted
        // position and the loading view is hidden.
        if (msg != null && activity.adapter != null
                && !TextUtils.isEmpty(msg.msgId)) {
            activity.adapter.insertMessageSorted(msg);
            activity.hideAllView();
        }
    }

    static void onMessageReceived(FriendChatActivity activity, String json) {
        if (activity.friend != null && activity.adapter != null) {
            FriendChatEntity msg = FriendChatEntity.parseFromJson(json);
            // Messages from anyone other than this chat's friend are left alone here.
            if (msg != null && msg.sendQid.equals(activity.friend.qid)) {
                activity.adapter.addIncomingMessage(msg);
                // 上报消息已读
                ChatRequestTask reporter = new ChatRequestTask(activity);
                String fromQid = msg.sendQid;
                String msgIds = msg.msgId;
                if (!TextUtils.isEmpty(fromQid) && !TextUtils.isEmpty(msgIds)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("msgids", msgIds);
                    params.put("from_qid", fromQid);
                    HttpUtils.getAsync(reporter.context, ApiUrls.CHATROOM_READ_URL,
                            params, reporter);
                }
                // Zeroed before the message list is updated, so the conversation entry shows no
                // unread count for a message already seen here.
                msg.unreadCounts = 0;
                MeTabRefresher.updateLastMessage(activity, msg);
            }
        }
    }

    static void updateRelation(FriendChatActivity activity, String qid,
            int relation) {
        // Only a change for the friend in this chat is applied; other qids are ignored.
        if (activity.friend != null && activity.friend.qid.equals(qid)) {
            activity.friend.relation = relation;
        }
    }

    static void hideViewsIfReady(FriendChatActivity activity) {
        if (activity.adapter != null) {
            activity.hideAllView();
        }
    }

    static void scrollToBottom(FriendChatActivity activity) {
        if (activity.messageList != null && activity.adapter != null) {
            // Selecting the position equal to the item count moves the list to its end.
            activity.messageList.setSelection(activity.adapter.getCount());
        }
    }

    /**
     * Always returns true, so the result carries nothing beyond the flag being set.
     */
    static boolean markHistoryLoaded(FriendChatActivity activity) {
        activity.historyLoaded = true;
        return true;
    }

    static void syncHistory(FriendChatActivity activity) {
        if (activity.friend != null) {
            if (activity.historyLoader == null) {
                activity.historyLoader = new ChatHistorySyncer(activity,
                        activity.friend.qid, activity.handler);
            }
            // The running flag is tested and then set before the polling thread starts, so repeat
            // calls while a poll is active do nothing; count is reset to 0 for each new run.
            if (!activity.historyLoader.running) {
                ChatHistorySyncer syncer = activity.historyLoader;
                if (!syncer.running) {
                    syncer.count = 0;
                    syncer.running = true;
                    new Thread(syncer.pollTask).start();
                }
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.view_chat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Numbering happens before the close broadcast so that the intent carries this instance's
        // own id.
        activityCount++;
        activityId = activityCount;
        // 通知已打开的聊天界面关闭
        Intent closeIntent = new Intent(
                "com.mivaro.gameunion.close_activity_broadcast");
        closeIntent.putExtra("CLOSE_ACTIVITY_BROADCAST_ID", activityId);
        sendBroadcast(closeIntent);
        FriendChatDao.markExpiredUploads(this);

        Intent intent = getIntent();
        if (intent != null) {
            friend = new UserInfoEntity();
            friend.qid = intent.getStringExtra("FRIEND_QID");
            friend.nick = intent.getStringExtra("FIREND_NICK");
            friend.avatar = intent.getStringExtra("FRIEND_AVATAR");
            // A missing relation defaults to 1, which onInputSubmitted maps to chatType 2 and the
            // unread bookkeeping below treats as not followed.
            friend.relation = intent.getIntExtra("FRIEND_RELATION", 1);
            if (TextUtils.isEmpty(friend.nick)) {
                // Without a nick, the title falls back to a fixed prefix followed by the qid.
                friend.nick = "360U" + friend.qid;
            }
            setTitleText(friend.nick);
            AccountHelper.setCurrentChatFriend(this, friend.qid);
        }
        initInputView();
        backButton2 = findViewById(R.id.bottombar_edittext_back);
        InputAreaClickListener inputViewClickListener = new InputAreaClickListener(
                this);
        backButton2.setOnClickListener(inputViewClickListener);
        messageList = (ListView) findViewById(R.id.chat_listview);
        // The adapter keeps the friend's info so rows can show the partner's avatar and open their
        // profile.
        if (adapter == null) {
            adapter = new ChatMessageAdapter(this);
            adapter.setUserInfo(friend);
        }
        if (messageList != null) {
            messageList.setAdapter(adapter);
            adapter.setHandler(handler);
            messageList.setOnScrollListener(new ChatScrollListener(this));
        }
        if (chatMessageReceiver != null) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.mivaro.gameunion.broadcast_chat_msg_upload");
                registerReceiver(chatMessageReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The first load passes -1 as the look-back time and runs behind the loading view.
        showLoadingView();
        loadHistory(-1);
        ChatNotification.registerChatReceiver(this, notificationReceiver);
        // 初始化界面时，设置输入法的属性
        if (this != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

        int currentUnreadCount = 0;
        // 读取并清除该好友的本地未读消息数
        if (friend != null) {
            // The unread count is read before it is cleared, because the red-point correction
            // below needs it.
            currentUnreadCount = MsgListDao.getMsgUnreadCount(this,
                    LoginManager.getUserId(), friend.qid);
            MsgListDao.markMessageRead(this, LoginManager.getUserId(),
                    friend.qid);
        }
        // 通知会话列表刷新
        MessageListActivity.broadcastLocalDbReload(this, 1);

        // Relation 2 decides which tab counter is reduced. Example: a newFollowMsgCount of 3 with
        // 5 unread gives -2, which is clamped to 0.
        boolean isFromAttentionMessage = (friend.relation == 2);
        if (this != null && currentUnreadCount > 0) {
            // 聊天消息主Tab中的红点要更新
            RedPointEntity entity = MainTabPointDao.loadTabPoint(this,
                    LoginManager.getUserId());
            if (entity != null) {
                entity.needShowRedPoint = false;
                if (isFromAttentionMessage) {
                    entity.newFollowMsgCount -= currentUnreadCount;
                    entity.newFollowMsgCount = Math.max(entity.newFollowMsgCount, 0); // 不要整成负数
                } else {
                    entity.newNotFollowMsgCount -= currentUnreadCount;
                    entity.newNotFollowMsgCount = Math.max(entity.newNotFollowMsgCount, 0); // 不要整成负数
                }
                MainTabPointDao.saveTabPoint(this, entity);
            }
        }
        MeTabRefresher.refresh(this);

        ChatNotification.cancelChatNotification(friend.qid, this);
        if (closeReceiver != null) {
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.mivaro.gameunion.close_activity_broadcast");
                registerReceiver(closeReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AttentionBroadcastUtil.registerAttentionReceiver(this, meUpdateReceiver);

        // Fetches the friend's details in the background; the result comes back through
        // UserInfoCallback.
        friendInfoFetcher = new QidLoginTask(this, new UserInfoCallback(this));
        friendInfoFetcher.requestLogin(friend.qid, LoginManager.getUserId());
    }

    @Override
    protected void onReloadDataClick() {
    }

    @Override
    public void onDestroy() {
        if (historyLoader != null) {
            // The syncer is adjusted before super.onDestroy and the receivers are unregistered
            // after it; each unregister is wrapped so that a failure is only logged.
            historyLoader.count = 51;
        }
        super.onDestroy();
        if (chatMessageReceiver != null) {
            try {
                unregisterReceiver(chatMessageReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ChatNotification.unregisterChatReceiver(this, notificationReceiver);
        if (closeReceiver != null) {
            try {
                unregisterReceiver(closeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AttentionBroadcastUtil
                .unregisterAttentionReceiver(this, meUpdateReceiver);
    }

    @Override
    public final void onInputFocused(EditText view) {
        if (view != null && view.hasFocus() && messageList != null) {
            // RefreshRunnable runs 1500 ms later, and only if the input had focus when this was
            // called.
            messageList.postDelayed(new RefreshRunnable(this), 1500);
        }
    }

    @Override
    public final void onInputSubmitted(String text) {
        // Without a login the screen closes and the login UI is shown instead; the typed text is
        // not sent.
        if (!LoginManager.isLoggedIn()) {
            LoginManager.showLogin();
            this.finish();
            ToastUtil.show(this, R.string.you_havent_logged_in);
            return;
        }
        // 非空校验
        if (!TextUtils.isEmpty(text) && adapter != null) {
            IAssistantService service = GameUnionApplication.getInstance()
                    .getAssistantService();
            // With no service bound nothing happens and the typed text stays in the field, since
            // it is cleared only inside this branch.
            if (service != null) {
                inputView.setEditText("");

                FriendChatEntity sendMsg = new FriendChatEntity();
                sendMsg.belongQid = LoginManager.getUserId();
                sendMsg.avatar = LoginManager.getUserSession().userInfo.avatar;
                sendMsg.sendQid = sendMsg.belongQid;
                sendMsg.friendQid = friend.qid;
                // Connectivity is checked once, here: connected gives 101 and the message goes to
                // the service, while offline gives -107 and the message is marked failed at once.
                if (NetworkUtils.isNetworkConnected(this)) {
                    sendMsg.uploadCode = 101;
                } else {
                    sendMsg.uploadCode = -107;
                }
                sendMsg.content = text;
                int relation = friend.relation;
                // Relation 0 or 1 gives chatType 2; any other relation, such as 2, gives 1.
                sendMsg.chatType = relation != 0 && relation != 1 ? 1 : 2;
                sendMsg.chatSubType = 1;
                // A fresh UUID serves as both ids, and uuidMsgId is the key the message is saved
                // under here and again on resend.
                sendMsg.msgId = AppUtils.newUuid();
                sendMsg.uuidMsgId = sendMsg.msgId;
                sendMsg.friendNick = friend.nick;
                sendMsg.friendAvatar = friend.avatar;
                sendMsg.unreadCounts = 0;
                sendMsg.chatTime = System.currentTimeMillis();

                // Saved to the database before it appears in the adapter and before the
                // conversation list is told.
                FriendChatDao.saveMessage(this, sendMsg, sendMsg.uuidMsgId);
                MeTabRefresher.updateLastMessage(this, sendMsg);
                adapter.addMessage(sendMsg);
                refreshList();
                MessageListActivity.broadcastChatUpdate(this, sendMsg);

                if (sendMsg.uploadCode != 101) {
                    adapter.updateMessageStatus(sendMsg.belongQid,
                            sendMsg.friendQid, sendMsg.uuidMsgId,
                            sendMsg.msgId, sendMsg.uploadCode, sendMsg.chatTime,
                            false);
                } else {
                    String jsonString = FriendChatEntity.toJsonString(sendMsg);
                    try {
                        // A RemoteException is only logged, and the row stays in the sending
                        // state.
                        service.addMessage(jsonString);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 功能：加载历史消息 <br>
     * 参数：@param when 倒查时间 <br>
     * <p>
     * **
     */
    private void loadHistory(long when) {
        if (friend != null) {
            if (messageSyncer == null) {
                messageSyncer = new ChatLoadParams(this, syncListener,
                        LoginManager.getUserId(), friend.qid);
            }
            // A request made while a load is busy is dropped, not queued.
            if (!messageSyncer.busy) {
                messageSyncer.busy = true;
                messageSyncer.since = when;
                new ChatLoadTask(messageSyncer).execute();
            }
        }
    }

    /**
     * 功能：使列表刷新 <br>
     * 参数：**
     */
    final void refreshList() {
        if (handler != null) {
            // Only posts message code 3; the refresh itself is done by the chat handler.
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * 功能：映射服务器标识 ，服务器对关系的标识和客户端对关系的标识有区别 <br>
     * 参数：@param relation 客户端关系标识 **
     */
    public static int mapRelationType(int relation) {
        // Example: relation 2 maps to 0, while 0, 1 or any other value maps to 2.
        if (relation == 2) {
            return 0;
        }
        return 2;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here, so super.onKeyDown never sees it.
            onBack();
            handled = true;
        }
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onBack() {
        finish();
        // After finishing, the splash screen is opened when the app is not already running.
        ActivityLauncher.openSplashIfNotRunning();
    }
}
