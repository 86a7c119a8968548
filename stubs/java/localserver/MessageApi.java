// Stand-in for the app's API server (local replacement): the message module. 3/message/send keeps a
// chat message and queues it as a push (push_type 1) for the receiver's token on the push server;
// 3/message/chatroom pages a sender's unread messages, 3/message/chatroomread marks them read,
// 3/message/chatlist lists the user's conversations with unread counts, 3/message/assigntoid binds a
// device to a user, 3/voice/upload keeps a voice clip (served under /upload/<file name>).
// list/get names the push server (plain text lines "host:port", as com.mivaro.miop reads them);
// push/send queues a notification push (push_type 2..6) for a user (to_qid) or a token.
// Push payloads are JSON, DES (key "changeme") and Base64 as the app's Base64Cipher reads them.
package localserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class MessageApi implements Endpoint {

    /** The business part of every push token, "<qid or device id>@gameunion". */
    static final String TOKEN_SUFFIX = "@gameunion";

    private final DataStore store;
    private final PushServer push = new PushServer();
    /** Chat messages in the order sent: id, from, to, content (URL-encoded as sent), sub_type, subcontent, send_time, read. */
    private final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
    /** Device id → qid ("" when nobody is logged in on it). */
    private final Map<String, String> devices = new HashMap<String, String>();

    public MessageApi(DataStore store) {
        this.store = store;
    }

    public void register(LocalApiServer server) {
        String[] paths = {"3/message/send", "3/message/chatroom", "3/message/chatroomread", "3/message/chatlist",
                "3/message/assigntoid", "3/voice/upload", "list/get", "push/send"};
        for (int i = 0; i < paths.length; i++) {
            server.register(paths[i], this);
        }
    }

    @Override
    public Object handle(ApiRequest request) throws Exception {
        if (request.path.equals("list/get")) {
            return (push.address() + "\n").getBytes(ApiRequest.UTF8);
        }
        if (request.path.equals("push/send")) {
            return pushNotice(request);
        }
        if (request.path.endsWith("assigntoid")) {
            return assign(request);
        }
        Map<String, Object> user = store.requireUser(request);
        String qid = DataStore.str(user, "qid");
        if (request.path.endsWith("send")) {
            return send(request, user);
        }
        if (request.path.endsWith("chatroom")) {
            return chatroom(qid, request.param("from_qid", ""), request.intParam("start", 0),
                    request.intParam("count", 20));
        }
        if (request.path.endsWith("chatroomread")) {
            return markRead(qid, request.param("from_qid", ""), request.listParam("msgids"));
        }
        if (request.path.endsWith("upload")) {
            return upload(request);
        }
        return chatList(qid);
    }

    /** Keeps the message; data.msgid, top-level time (s); queues it for the receiver. */
    private Object send(ApiRequest request, Map<String, Object> sender) {
        String to = request.param("to_qid", "");
        String content = request.param("content", "");
        Map<String, Object> receiver;
        synchronized (store) {
            receiver = store.users.get(to);
        }
        if (receiver == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such user: " + to);
        }
        if (ApiRequest.decode(content).trim().length() == 0) {
            throw new ApiError(ApiError.BAD_PARAM, "content is empty");
        }
        String from = DataStore.str(sender, "qid");
        Map<String, Object> message = new LinkedHashMap<String, Object>();
        long now = System.currentTimeMillis() / 1000;
        int unread;
        synchronized (this) {
            message.put("id", String.valueOf(messages.size() + 1));
            message.put("from", from);
            message.put("to", to);
            message.put("content", content);
            message.put("sub_type", Long.valueOf(request.intParam("sub_type", 1)));
            message.put("subcontent", request.param("subcontent", ""));
            message.put("send_time", Long.valueOf(now));
            message.put("read", Boolean.FALSE);
            messages.add(message);
            unread = unread(to, from).size();
        }
        Map<String, Object> chat = entry(message, to);
        chat.put("msgid", message.get("id"));
        chat.put("unread_counts", Integer.valueOf(unread));
        Map<String, Object> pushed = pushJson(sender, to, 1, Json.write(chat), "");
        push.queue(to + TOKEN_SUFFIX, encrypt(Json.write(pushed)));
        request.extra.put("time", Long.valueOf(now));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("msgid", message.get("id"));
        return data;
    }

    /** The unread messages from sender to qid, newest first, a page of them; hasmore 1 = no more. */
    private synchronized Object chatroom(String qid, String sender, int start, int count) {
        List<Map<String, Object>> unread = unread(qid, sender);
        List<Object> page = new ArrayList<Object>();
        for (int i = unread.size() - 1 - start; i >= 0 && page.size() < count; i--) {
            Map<String, Object> message = unread.get(i);
            Map<String, Object> out = entry(message, qid);
            out.put("id", message.get("id"));
            out.put("from_qid", sender);
            page.add(out);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("hasmore", Integer.valueOf(start + count < unread.size() ? 2 : 1));
        data.put("message_list", page);
        return data;
    }

    private synchronized Object markRead(String qid, String sender, List<String> ids) {
        int marked = 0;
        List<Map<String, Object>> unread = unread(qid, sender);
        for (int i = 0; i < unread.size(); i++) {
            if (ids.contains(DataStore.str(unread.get(i), "id"))) {
                unread.get(i).put("read", Boolean.TRUE);
                marked++;
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("marked", Integer.valueOf(marked));
        return data;
    }

    /** One row per person qid wrote with or heard from: the last message and the unread count, newest first. */
    private synchronized Object chatList(String qid) {
        Map<String, Map<String, Object>> last = new LinkedHashMap<String, Map<String, Object>>();
        for (int i = 0; i < messages.size(); i++) {
            Map<String, Object> message = messages.get(i);
            String from = DataStore.str(message, "from");
            String to = DataStore.str(message, "to");
            if (qid.equals(from) || qid.equals(to)) {
                String peer = qid.equals(from) ? to : from;
                last.remove(peer);
                last.put(peer, message);
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (Map.Entry<String, Map<String, Object>> row : last.entrySet()) {
            Map<String, Object> peer;
            synchronized (store) {
                peer = store.userJson(store.users.get(row.getKey()));
            }
            Map<String, Object> out = entry(row.getValue(), qid);
            for (String key : new String[] {"qid", "nick", "fullname", "avatar"}) {
                out.put(key, peer.get(key));
            }
            out.put("unread_counts", Integer.valueOf(unread(qid, row.getKey()).size()));
            list.add(0, out);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("chat_list", list);
        return data;
    }

    /** A message as the app reads it; type 1 when the reader follows the other side, else 2 (a stranger). */
    private Map<String, Object> entry(Map<String, Object> message, String reader) {
        String peer = reader.equals(message.get("from")) ? DataStore.str(message, "to") : DataStore.str(message, "from");
        boolean follows;
        synchronized (store) {
            follows = store.follows.contains(reader + ">" + peer);
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("content", message.get("content"));
        out.put("subcontent", message.get("subcontent"));
        out.put("type", Integer.valueOf(follows ? 1 : 2));
        out.put("sub_type", message.get("sub_type"));
        out.put("send_time", message.get("send_time"));
        return out;
    }

    private List<Map<String, Object>> unread(String qid, String sender) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < messages.size(); i++) {
            Map<String, Object> message = messages.get(i);
            if (qid.equals(message.get("to")) && sender.equals(message.get("from"))
                    && !Boolean.TRUE.equals(message.get("read"))) {
                list.add(message);
            }
        }
        return list;
    }

    private synchronized Object assign(ApiRequest request) {
        String device = request.param("toid", "");
        if (device.length() == 0) {
            throw new ApiError(ApiError.BAD_PARAM, "toid is empty");
        }
        devices.put(device, request.param("qid", ""));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("toid", device);
        data.put("qid", devices.get(device));
        return data;
    }

    /** Keeps the multipart "voice" file under its own name; data.url. */
    private Object upload(ApiRequest request) {
        UploadedFile file = request.files.get("voice");
        if (file == null || file.data.length == 0) {
            throw new ApiError(ApiError.BAD_PARAM, "no voice");
        }
        synchronized (store) {
            store.uploads.put(file.fileName, file);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("url", store.url("upload/" + file.fileName));
        data.put("len", Long.valueOf(request.intParam("len", 0)));
        return data;
    }

    /**
     * Queues push_type 2..6 for to_qid (or a raw token): content and noti_content as given; push_type 2
     * without content gets the user's follower counts.
     */
    private Object pushNotice(ApiRequest request) {
        int type = request.intParam("push_type", 0);
        String to = request.param("to_qid", "");
        String token = request.param("token", to + TOKEN_SUFFIX);
        if (type < 2 || type > 6 || token.equals(TOKEN_SUFFIX)) {
            throw new ApiError(ApiError.BAD_PARAM, "push_type 2..6 and to_qid or token needed");
        }
        String content = request.param("content", "");
        if (type == 2 && content.length() == 0) {
            Map<String, Object> user;
            synchronized (store) {
                user = store.users.get(to);
                if (user == null) {
                    throw new ApiError(ApiError.NOT_FOUND, "no such user: " + to);
                }
                Map<String, Object> counts = new LinkedHashMap<String, Object>();
                counts.put("new_follower_num", Long.valueOf(DataStore.num(user, "newfollowernum")));
                counts.put("follower_num", Integer.valueOf(store.countFollowers(to)));
                content = Json.write(counts);
            }
        }
        Map<String, Object> pushed = pushJson(null, to, type, content, request.param("noti_content", ""));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("id", Long.valueOf(push.queue(token, encrypt(Json.write(pushed)))));
        data.put("token", token);
        data.put("connects", Integer.valueOf(push.connects(token)));
        return data;
    }

    private Map<String, Object> pushJson(Map<String, Object> sender, String to, int type, String content,
            String notice) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (sender != null) {
            synchronized (store) {
                Map<String, Object> json = store.userJson(sender);
                out.put("from_qid", json.get("qid"));
                out.put("from_nick", json.get("nick"));
                out.put("from_avatar", json.get("avatar"));
            }
        }
        out.put("to_qid", to);
        out.put("push_type", Integer.valueOf(type));
        out.put("content", content);
        out.put("noti_bar", Integer.valueOf(1));
        out.put("noti_content", notice);
        return out;
    }

    /** DES/CBC (key and IV "changeme") and Base64, as the app's Base64Cipher decrypts. */
    static byte[] encrypt(String text) {
        try {
            byte[] key = "changeme".getBytes(ApiRequest.UTF8);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
            byte[] data = cipher.doFinal(text.getBytes(ApiRequest.UTF8));
            return java.util.Base64.getEncoder().encode(data);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
