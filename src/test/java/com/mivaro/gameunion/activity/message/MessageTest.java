package com.mivaro.gameunion.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.TestServer;
import com.mivaro.gameunion.activity.main.MainActivity;
import com.mivaro.gameunion.activity.message.friendchat.FriendChatActivity;
import com.mivaro.gameunion.activity.message.list.MessageListActivity;
import com.mivaro.gameunion.chat.MessageSendTask;
import com.mivaro.gameunion.db.Base64Cipher;
import com.mivaro.gameunion.db.chat.DbFriendChatProvider;
import com.mivaro.gameunion.db.chat.FriendChatColumns;
import com.mivaro.gameunion.db.chat.FriendChatDao;
import com.mivaro.gameunion.db.crecommend.RecommendContactDao;
import com.mivaro.gameunion.db.crecommend.RecommendContactProvider;
import com.mivaro.gameunion.db.feeds.DbFeedsProvider;
import com.mivaro.gameunion.db.feeds.FeedsColumns;
import com.mivaro.gameunion.db.maintabpoint.MainTabPointDao;
import com.mivaro.gameunion.db.msglist.DbMsgListProvider;
import com.mivaro.gameunion.db.msglist.MsgListColumns;
import com.mivaro.gameunion.db.msglist.MsgListDao;
import com.mivaro.gameunion.db.mydynamic.MydynamicCacheDao;
import com.mivaro.gameunion.db.mydynamic.MydynamicCacheProvider;
import com.mivaro.gameunion.entity.FriendChatEntity;
import com.mivaro.gameunion.entity.MydynamicCacheEntity;
import com.mivaro.gameunion.entity.NameValueEntity;
import com.mivaro.gameunion.msglist.MsgListCallback;
import com.mivaro.gameunion.msglist.MsgSyncTask;
import com.mivaro.gameunion.msglist.SyncTaskParams;
import com.mivaro.gameunion.service.AssistantService;
import com.mivaro.gameunion.service.chat.ChatMsgQueue;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.miop.util.DigestUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Messages, friend chat and push against the local server and its push server. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private static final String ALICE = "10001";
    private static final String BOB = "10002";
    private static final String CAROL = "10003";

    private Context app;
    private ServiceController<AssistantService> service;

    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void device() {
        TestServer.createProviders();
        app = RuntimeEnvironment.getApplication();
        network(true);
    }

    /** The service stops listening to login and network changes, as when the device stops it. */
    @After
    public void stop() {
        ShadowAudioRecord.clearSource();
        if (service != null) {
            service.destroy();
        }
    }

    // ---- helpers

    /** Starts the AssistantService and hands its binder to the Application, as the device does. */
    private void startService() {
        Intent started = new Intent(app, AssistantService.class);
        service = Robolectric.buildService(AssistantService.class, started).create();
        IBinder binder = service.get().onBind(started);
        for (ServiceConnection connection : shadowOf((GameUnionApplication) app).getBoundServiceConnections()) {
            connection.onServiceConnected(new ComponentName(app, AssistantService.class), binder);
        }
    }

    /** A request to the local server as the user with the given qid; the JSON answer. */
    private static JSONObject call(String qid, String path) throws Exception {
        URLConnection conn = new URL(TestServer.get() + path).openConnection();
        conn.setRequestProperty("Cookie", "Q=q-token-" + qid);
        return new JSONObject(new String(read(conn.getInputStream()), "UTF-8"));
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** Another user sends a chat message through the server. */
    private static void send(String from, String to, String text) throws Exception {
        JSONObject answer = call(from, "3/message/send?to_qid=" + to + "&content="
                + URLEncoder.encode(URLEncoder.encode(text, "UTF-8"), "UTF-8"));
        assertEquals(0, answer.getInt("errno"));
    }

    /** The contents of the unread messages from one user to another on the server. */
    private static List<String> unreadOnServer(String reader, String from) throws Exception {
        JSONArray list = call(reader, "3/message/chatroom?count=100&from_qid=" + from).getJSONObject("data")
                .getJSONArray("message_list");
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < list.length(); i++) {
            texts.add(java.net.URLDecoder.decode(list.getJSONObject(i).getString("content"), "UTF-8"));
        }
        return texts;
    }

    private void network(boolean connected) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setDefaultNetworkActive(connected);
    }

    /** The foreground task as the ActivityManager reports it. */
    private void onTop(Class<? extends Activity> type) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, type);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /** The intent ActivityLauncher.openFriendChat builds. */
    private Intent openChatIntent(String qid, String nick) {
        Intent intent = new Intent(app, FriendChatActivity.class);
        intent.putExtra("FRIEND_QID", qid);
        intent.putExtra("FIREND_NICK", nick);
        intent.putExtra("FRIEND_RELATION", 2);
        return intent;
    }

    private FriendChatActivity openChat(String qid, String nick) {
        return Robolectric.buildActivity(FriendChatActivity.class, openChatIntent(qid, nick)).setup().get();
    }

    private static Intent nextStarted() {
        return shadowOf((android.app.Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The latest message of a chat in the friendchat table. */
    private FriendChatEntity last(String belong, String friend) {
        List list = FriendChatDao.queryChatList(app, belong, friend, -1);
        return list == null ? null : (FriendChatEntity) list.get(list.size() - 1);
    }

    /** Waits up to about seconds s, running the main looper. */
    private static void waitFor(int seconds, TestServer.Check check) {
        waitFor(seconds, check, 0);
    }

    /** Waits until the check holds and the time is past notBefore (ms), at most about seconds s. */
    private static void waitFor(int seconds, final TestServer.Check check, final long notBefore) {
        TestServer.Check done = new TestServer.Check() {
            public boolean done() {
                return System.currentTimeMillis() >= notBefore && check.done();
            }
        };
        for (int i = 0; i < seconds / 10 + 1 && !done.done(); i++) {
            TestServer.waitFor(done);
        }
    }

    private View chatRow(FriendChatActivity chat, String text) {
        ListView list = (ListView) chat.findViewById(R.id.chat_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            FriendChatEntity item = (FriendChatEntity) list.getAdapter().getItem(i);
            if (text.equals(item.content)) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    /**
     * Pushes follower counts to a user (push/send) every 3 s until the check holds, at most about 30 s;
     * answer[0] holds the last answer.
     */
    private static void pushUntil(String qid, JSONObject[] answer, TestServer.Check check) throws Exception {
        for (int i = 0; i < 10 && (answer[0] == null || !check.done()); i++) {
            answer[0] = call(qid, "push/send?push_type=2&to_qid=" + qid).getJSONObject("data");
            for (long end = System.currentTimeMillis() + 3000; !check.done() && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
                Thread.sleep(20);
            }
        }
    }

    private static String json(String... pairs) throws Exception {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.put(pairs[i], pairs[i + 1]);
        }
        return URLEncoder.encode(json.toString(), "UTF-8");
    }

    // ---- jobs

    @Test
    public void conversationListShowsChatsWithUnreadCountsAndOpensAChat() throws Exception {
        TestServer.login("alice@example.com", ALICE);
        send(BOB, ALICE, "list hello from bob");
        send(CAROL, ALICE, "list hello from carol");
        JSONArray chats = call(ALICE, "3/message/chatlist").getJSONObject("data").getJSONArray("chat_list");
        int bobUnread = 0;
        int strangersUnread = 0;
        for (int i = 0; i < chats.length(); i++) {
            JSONObject row = chats.getJSONObject(i);
            if (BOB.equals(row.getString("qid"))) {
                bobUnread = row.getInt("unread_counts");
            } else if (row.getInt("type") == 2) {
                strangersUnread += row.getInt("unread_counts");
            }
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getTabHost().setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.me_entry_messages).performClick();
        Intent intent = nextStarted();
        assertEquals(MessageListActivity.class.getName(), intent.getComponent().getClassName());
        final MessageListActivity screen = Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.message_listview);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return list.getAdapter().getCount() >= 2;
            }
        });

        int bobRow = -1;
        int summaryRow = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            FriendChatEntity row = (FriendChatEntity) list.getAdapter().getItem(i);
            if (row.chatType == 999999) {
                summaryRow = i;
            } else if (BOB.equals(row.friendQid)) {
                bobRow = i;
            }
        }
        View bob = list.getAdapter().getView(bobRow, null, list);
        assertEquals("list hello from bob", ((TextView) bob.findViewById(R.id.msg_content)).getText().toString());
        assertEquals(String.valueOf(bobUnread), ((TextView) bob.findViewById(R.id.msg_unread)).getText().toString());
        View summary = list.getAdapter().getView(summaryRow, null, list);
        assertEquals(String.valueOf(strangersUnread),
                ((TextView) summary.findViewById(R.id.msg_unread)).getText().toString());

        list.performItemClick(bob, bobRow, bobRow);
        Intent chat = nextStarted();
        assertEquals(FriendChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(BOB, chat.getStringExtra("FRIEND_QID"));
        assertEquals(2, chat.getIntExtra("FRIEND_RELATION", 0));
        list.performItemClick(summary, summaryRow, summaryRow);
        Intent others = nextStarted();
        MessageListActivity strangers = Robolectric.buildActivity(MessageListActivity.class, others).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView strangerList = (ListView) strangers.findViewById(R.id.message_listview);
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return strangerList.getAdapter().getCount() > 0;
            }
        });
        assertEquals(CAROL, ((FriendChatEntity) strangerList.getAdapter().getItem(0)).friendQid);
    }

    @Test
    public void chatSendsTextKeepsAFailedSendAndResendsIt() throws Exception {
        TestServer.login("alice@example.com", ALICE);
        startService();
        FriendChatActivity chat = openChat(BOB, "Bob");
        EditText input = (EditText) chat.findViewById(R.id.io_msgsender).findViewById(R.id.editText);
        input.setText("online hello");
        chat.findViewById(R.id.btn_chat_send).performClick();
        waitFor(10, new TestServer.Check() {
            public boolean done() {
                return last(ALICE, BOB).uploadCode == 0;
            }
        });
        assertEquals("online hello", last(ALICE, BOB).content);
        assertTrue(unreadOnServer(BOB, ALICE).contains("online hello"));

        network(false);
        input.setText("offline hello");
        chat.findViewById(R.id.btn_chat_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-107, last(ALICE, BOB).uploadCode);
        View resend = chatRow(chat, "offline hello").findViewById(R.id.right_bubble_container)
                .findViewById(R.id.chat_resend_button);
        assertEquals(View.VISIBLE, resend.getVisibility());

        network(true);
        resend.performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        waitFor(10, new TestServer.Check() {
            public boolean done() {
                return last(ALICE, BOB).uploadCode == 0;
            }
        });
        assertEquals(0, last(ALICE, BOB).uploadCode);
        assertTrue(unreadOnServer(BOB, ALICE).contains("offline hello"));
        assertEquals(View.GONE, chatRow(chat, "offline hello").findViewById(R.id.right_bubble_container)
                .findViewById(R.id.chat_resend_button).getVisibility());
    }

    @Test
    public void pushDeliversChatsAndNoticesAndReconnectsAfterANetworkChange() throws Exception {
        TestServer.login("bob@example.com", BOB);
        onTop(MainActivity.class);
        long started = System.currentTimeMillis();
        startService();
        // the connection opens 10 s after the service starts and takes over from any earlier one;
        // what was queued for the user arrives then
        waitFor(20, new TestServer.Check() {
            public boolean done() {
                return true;
            }
        }, started + 12000);
        final NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notices.cancelAll();
        final int followers = call(BOB, "3/user/getmyinfo").getJSONObject("data").getJSONObject("user")
                .getInt("follower_cnt");
        final JSONObject[] pushed = new JSONObject[1];
        pushUntil(BOB, pushed, new TestServer.Check() {
            public boolean done() {
                return MainTabPointDao.loadTabPoint(app, BOB).followerNum == followers;
            }
        });
        assertEquals(followers, MainTabPointDao.loadTabPoint(app, BOB).followerNum);
        assertTrue(pushed[0].getInt("connects") > 0);

        // a chat message into the open chat, without a notification
        org.robolectric.android.controller.ActivityController<FriendChatActivity> open = Robolectric
                .buildActivity(FriendChatActivity.class, openChatIntent(ALICE, "Alice")).setup();
        final FriendChatActivity chat = open.get();
        onTop(FriendChatActivity.class);
        send(ALICE, BOB, "push into the open chat");
        waitFor(10, new TestServer.Check() {
            public boolean done() {
                return chatRow(chat, "push into the open chat") != null;
            }
        });
        assertNotNull(chatRow(chat, "push into the open chat"));
        // the open chat reports it read
        waitFor(10, new TestServer.Check() {
            public boolean done() {
                try {
                    return !unreadOnServer(BOB, ALICE).contains("push into the open chat");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        assertFalse(unreadOnServer(BOB, ALICE).contains("push into the open chat"));
        final int chatNotice = ("com.mivaro.gameunion." + ALICE + ".chat.notification").hashCode();
        assertNull(shadowOf(notices).getNotification(chatNotice));

        // with the chat closed: a notification, the message stored and counted unread
        open.pause().stop().destroy();
        onTop(MainActivity.class);
        send(ALICE, BOB, "push while away");
        waitFor(10, new TestServer.Check() {
            public boolean done() {
                return shadowOf(notices).getNotification(chatNotice) != null;
            }
        });
        assertNotNull(shadowOf(notices).getNotification(chatNotice));
        assertEquals("push while away", last(BOB, ALICE).content);
        // tapping the notification opens the chat with the sender
        app.sendBroadcast(shadowOf(shadowOf(notices).getNotification(chatNotice).contentIntent).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = nextStarted();
        while (opened != null && !opened.getComponent().getClassName().endsWith("TransparentFriendChatActivity")) {
            opened = nextStarted();
        }
        assertEquals(ALICE, opened.getStringExtra("FRIEND_QID"));
        assertTrue(MsgListDao.getMsgUnreadCount(app, BOB, ALICE) > 0);

        // link, page, web page and gift notices
        final int before = shadowOf(notices).size();
        String notice = "&noti_content=" + json("title", "News", "summary", "Read it", "logourl",
                TestServer.get() + "img/gift.png", "noinstall_summary", "Install and get it", "pname",
                "com.example.skyrunner");
        call(BOB, "push/send?to_qid=" + BOB + "&push_type=3&content=" + json("url", "http://example.com/") + notice);
        call(BOB, "push/send?to_qid=" + BOB + "&push_type=4&content=" + json("type", "2") + notice);
        call(BOB, "push/send?to_qid=" + BOB + "&push_type=5&content=" + json("url", "http://example.com/",
                "title", "Web") + notice);
        call(BOB, "push/send?to_qid=" + BOB + "&push_type=6&content=" + json("typeid", "5001") + notice);
        waitFor(10, new TestServer.Check() {
            public boolean done() {
                return shadowOf(notices).size() == before + 4;
            }
        });
        assertEquals(before + 4, shadowOf(notices).size());

        // the network goes and comes back: a new connection 20 s later, which delivers
        final int connects = pushed[0].getInt("connects");
        network(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        network(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        pushed[0] = null;
        pushUntil(BOB, pushed, new TestServer.Check() {
            public boolean done() {
                try {
                    return pushed[0].getInt("connects") > connects;
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        assertEquals(connects + 1, pushed[0].getInt("connects"));
        send(ALICE, BOB, "push after reconnect");
        waitFor(10, new TestServer.Check() {
            public boolean done() {
                return "push after reconnect".equals(last(BOB, ALICE).content);
            }
        });
        assertEquals("push after reconnect", last(BOB, ALICE).content);
    }

    @Test
    public void chatInputSendsTextPicksPicturesAndSendsARecordedVoiceClip() throws Exception {
        TestServer.login("alice@example.com", ALICE);
        startService();
        // a microphone delivering 8000 samples a second once the long press has shown the recording view
        final java.util.concurrent.CountDownLatch speaking = new java.util.concurrent.CountDownLatch(1);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                try {
                    speaking.await();
                    Thread.sleep(size / 8);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (8000 * Math.sin(i / 3.0));
                }
                return size;
            }
        });
        FriendChatActivity chat = openChat(BOB, "Bob");
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("typed hello");
        chat.findViewById(R.id.btn_chat_input_send).performClick();
        waitFor(10, new TestServer.Check() {
            public boolean done() {
                return last(ALICE, BOB) != null && last(ALICE, BOB).uploadCode == 0;
            }
        });
        assertEquals("typed hello", last(ALICE, BOB).content);
        chat.findViewById(R.id.btn_chat_picture).performClick();
        chat.findViewById(R.id.local_pic_getter_gallery).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(chat).getNextStartedActivityForResult().intent.getAction());

        // the recording view pulses without end: its frames come only as the clock moves on
        ShadowChoreographer.setPaused(true);
        View voice = chat.findViewById(R.id.btn_chat_voice);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.layout_chat_recording).getVisibility());
        speaking.countDown();
        Thread.sleep(1500);
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(10, new TestServer.Check() {
            public boolean done() {
                FriendChatEntity sent = last(ALICE, BOB);
                return sent != null && sent.content.startsWith("/" + ALICE + "-") && sent.uploadCode == 0;
            }
        });
        FriendChatEntity clip = last(ALICE, BOB);
        assertEquals(0, clip.uploadCode);
        assertTrue(unreadOnServer(BOB, ALICE).contains(clip.content));
        // about 1.5 s of 8-bit samples
        byte[] data = read(new URL(TestServer.get() + "upload" + clip.content).openStream());
        assertTrue(data.length > 8000 && data.length < 8000 * 4);
    }

    // ---- rules the jobs rest on

    private static FriendChatEntity message(String belong, String friend, String text, long time, int uploadCode) {
        FriendChatEntity message = new FriendChatEntity();
        message.belongQid = belong;
        message.sendQid = belong;
        message.friendQid = friend;
        message.content = text;
        message.chatTime = time;
        message.uploadCode = uploadCode;
        message.chatType = 1;
        message.chatSubType = 1;
        message.msgId = text + "-" + time;
        message.uuidMsgId = message.msgId;
        return message;
    }

    @Test
    public void emptyTextIsNotSentAndAFailedSendIsNotStoredAsSent() throws Exception {
        TestServer.login("alice@example.com", ALICE);
        startService();
        FriendChatActivity chat = openChat("99999", "Nobody");
        EditText input = (EditText) chat.findViewById(R.id.io_msgsender).findViewById(R.id.editText);
        input.setText("   ");
        assertFalse(chat.findViewById(R.id.btn_chat_send).isEnabled());
        chat.onInputSubmitted("");
        assertNull(last(ALICE, "99999"));

        // the server refuses a message to an unknown user: it stays failed, with its resend button
        input.setText("to nobody");
        chat.findViewById(R.id.btn_chat_send).performClick();
        waitFor(10, new TestServer.Check() {
            public boolean done() { // the screen hears of it by a broadcast sent after the table's update
                return last(ALICE, "99999").uploadCode == -101 && chatRow(chat, "to nobody").findViewById(
                        R.id.right_bubble_container).findViewById(R.id.chat_resend_button).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(-101, last(ALICE, "99999").uploadCode);
        assertEquals(View.VISIBLE, chatRow(chat, "to nobody").findViewById(R.id.right_bubble_container)
                .findViewById(R.id.chat_resend_button).getVisibility());
    }

    @Test
    public void sendsStillOpenAfter30SecondsAreMarkedFailed() throws Exception {
        long now = System.currentTimeMillis();
        FriendChatEntity stale = message(ALICE, BOB, "stale", now - 31000, 101);
        FriendChatEntity fresh = message(ALICE, BOB, "fresh", now, 101);
        FriendChatDao.saveMessage(app, stale, stale.uuidMsgId);
        FriendChatDao.saveMessage(app, fresh, fresh.uuidMsgId);
        ChatMsgQueue queue = new ChatMsgQueue(app);
        queue.messages.add(new MessageSendTask(app, stale, null));
        queue.messages.add(new MessageSendTask(app, fresh, null));
        java.lang.reflect.Field checker = ChatMsgQueue.class.getDeclaredField("timeoutTask");
        checker.setAccessible(true);
        ((TimerTask) checker.get(queue)).run();
        assertEquals(-101, FriendChatDao.queryMessageByMsgId(app, stale.msgId).uploadCode);
        assertEquals(101, fresh.uploadCode);
        assertEquals(1, queue.messages.size());

        // opening a chat does the same for what was left sending in the table
        FriendChatEntity stuck = message(ALICE, CAROL, "stuck", now - 31000, 101);
        FriendChatDao.saveMessage(app, stuck, stuck.uuidMsgId);
        FriendChatDao.markExpiredUploads(app);
        assertEquals(-101, FriendChatDao.queryMessageByMsgId(app, stuck.msgId).uploadCode);
        assertEquals(101, FriendChatDao.queryMessageByMsgId(app, fresh.msgId).uploadCode);
    }

    @Test
    public void chatAndListTablesPageEncryptAndCountThroughTheirProviders() {
        Robolectric.setupContentProvider(DbFriendChatProvider.class, "com.mivaro.gameunion.provider.friendchat");
        Robolectric.setupContentProvider(DbMsgListProvider.class, "com.mivaro.gameunion.provider.msglist");
        Robolectric.setupContentProvider(DbFeedsProvider.class, "com.mivaro.gameunion.provider.feeds");
        long t0 = 1400000000000L;
        for (int i = 0; i < 25; i++) {
            FriendChatEntity m = message(ALICE, BOB, "m" + i, t0 + i * 1000, 0);
            FriendChatDao.saveMessage(app, m, m.msgId);
        }
        List page = FriendChatDao.queryChatList(app, ALICE, BOB, -1);
        assertEquals(20, page.size());
        assertEquals("m5", ((FriendChatEntity) page.get(0)).content);
        assertEquals("m24", ((FriendChatEntity) page.get(19)).content);
        List older = FriendChatDao.queryChatList(app, ALICE, BOB, ((FriendChatEntity) page.get(0)).chatTime);
        assertEquals(5, older.size());
        assertEquals("m0", ((FriendChatEntity) older.get(0)).content);
        // the same msgid updates its row; the text is kept encrypted
        FriendChatEntity again = message(ALICE, BOB, "m24", t0 + 24000, -101);
        FriendChatDao.saveMessage(app, again, again.msgId);
        assertEquals(-101, FriendChatDao.queryMessageByMsgId(app, again.msgId).uploadCode);
        assertEquals(25, app.getContentResolver().query(FriendChatColumns.CONTENT_URI, null, "belongqid = ?",
                new String[] {ALICE}, null).getCount());
        Cursor row = app.getContentResolver().query(FriendChatColumns.CONTENT_URI, new String[] {"content"},
                "msgid = ?", new String[] {again.msgId}, null);
        row.moveToFirst();
        assertFalse("m24".equals(row.getString(0)));
        assertEquals("m24", Base64Cipher.decrypt(row.getString(0)));
        row.close();

        // one conversation row per person, unread counted apart for followed people and strangers
        FriendChatEntity bob = message(ALICE, BOB, "hi", t0, 0);
        bob.unreadCounts = 2;
        MsgListDao.saveMessage(app, bob);
        bob.unreadCounts = 3;
        MsgListDao.saveMessage(app, bob);
        FriendChatEntity carol = message(ALICE, CAROL, "yo", t0, 0);
        carol.chatType = 2;
        carol.unreadCounts = 4;
        MsgListDao.saveMessage(app, carol);
        assertEquals(3, MsgListDao.getOtherUnreadCount(app, ALICE));
        assertEquals(4, MsgListDao.getUnreadCount(app, ALICE));
        MsgListDao.markMessageRead(app, ALICE, BOB);
        assertEquals(0, MsgListDao.getMsgUnreadCount(app, ALICE, BOB));
        Cursor list = app.getContentResolver().query(MsgListColumns.CONTENT_URI, null, null, null, null);
        assertEquals(2, list.getCount());
        list.close();

        ContentValues feed = new ContentValues();
        feed.put("qid", ALICE);
        feed.put("json", "{\"feeds\":[]}");
        assertNotNull(app.getContentResolver().insert(FeedsColumns.CONTENT_URI, feed));
        Cursor feeds = app.getContentResolver().query(FeedsColumns.CONTENT_URI, null, "qid = ?",
                new String[] {ALICE}, null);
        assertEquals(1, feeds.getCount());
        feeds.close();

        // the Me page cache and the recommended contacts also live behind their providers
        Robolectric.setupContentProvider(MydynamicCacheProvider.class, "com.mivaro.gameunion.provider.mydynamiccache");
        Robolectric.setupContentProvider(RecommendContactProvider.class,
                "com.mivaro.gameunion.provider.recommend_contact");
        MydynamicCacheEntity cache = new MydynamicCacheEntity();
        cache.qid = ALICE;
        cache.type = 1;
        cache.json = "{\"feeds\":[]}";
        MydynamicCacheDao.saveCache(app, cache);
        cache.json = "{\"feeds\":[1]}";
        MydynamicCacheDao.saveCache(app, cache);
        assertEquals(cache.json, MydynamicCacheDao.loadCache(app, ALICE, 1).json);
        RecommendContactDao.saveContact(app, "5d41402a", "Ann");
        RecommendContactDao.saveContact(app, "5d41402a", "Anna");
        List contacts = RecommendContactDao.queryContactsByNumber(app, "5d41402a");
        assertEquals(1, contacts.size());
        assertEquals("Anna", ((NameValueEntity) contacts.get(0)).name);
    }

    @Test
    public void conversationListFoldsStrangersIntoOneRowPlacedByTime() {
        TestServer.login("alice@example.com", ALICE);
        String[][] rows = {{BOB, "1", "3000", "1"}, {"20001", "1", "1000", "0"}, {CAROL, "2", "2500", "2"},
                {"20002", "2", "500", "1"}};
        for (int i = 0; i < rows.length; i++) {
            FriendChatEntity row = message(ALICE, rows[i][0], "text " + i, Long.parseLong(rows[i][2]), 0);
            row.chatType = Integer.parseInt(rows[i][1]);
            row.unreadCounts = Integer.parseInt(rows[i][3]);
            MsgListDao.saveMessage(app, row);
        }
        final List[] loaded = new List[1];
        new MsgSyncTask(new SyncTaskParams(app, new MsgListCallback() {
            public void onError(int code, String message) {
            }

            public void onListLoaded(List messages) {
                loaded[0] = messages;
            }
        }), true, false).execute();
        TestServer.waitFor(new TestServer.Check() {
            public boolean done() {
                return loaded[0] != null;
            }
        });
        assertEquals(3, loaded[0].size());
        assertEquals(BOB, ((FriendChatEntity) loaded[0].get(0)).friendQid);
        FriendChatEntity summary = (FriendChatEntity) loaded[0].get(1);
        assertEquals(999999, summary.chatType);
        assertEquals(3, summary.unreadCounts);
        assertEquals(2500, summary.chatTime);
        assertEquals("20001", ((FriendChatEntity) loaded[0].get(2)).friendQid);
    }

    @Test
    public void miopDigestIsMd5() {
        assertEquals("5d41402abc4b2a76b9719d911017c592", DigestUtil.digestHex("hello"));
    }
}
