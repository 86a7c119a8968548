// Stand-in for the app's push server (the MIOP long connection of com.mivaro.miop, local replacement):
// a TCP server on 127.0.0.1 that keeps a queue of messages per token ("<qid>@gameunion" or
// "<device id>@gameunion") and delivers them to the connection of that token; a message leaves the
// queue only when the client acknowledges it, so one delivered to a dropped connection comes again.
// Packets as com.mivaro.miop.Session reads and writes them: 2-byte type, 2-byte header length,
// 4-byte data length, the header ("key:value" lines), the data (frames: 8-byte request id,
// 4-byte length, payload). Types: 1 connect (header id = token), 2 messages from the server (no
// frames = heartbeat), 3 acknowledgement (frames name the request ids received).
package localserver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PushServer implements Runnable {

    static final short TYPE_CONNECT = 1;
    static final short TYPE_MESSAGE = 2;
    static final short TYPE_ACK = 3;
    /** An empty message packet after this long without messages keeps the connection alive. */
    static final long HEARTBEAT_MS = 60000;

    /** Queued payloads by token, by request id. */
    private final Map<String, Map<Long, byte[]>> queues = new HashMap<String, Map<Long, byte[]>>();
    /** The live connection of each token; a new one for the same token replaces it. */
    private final Map<String, Socket> connections = new HashMap<String, Socket>();
    /** How many connections each token opened. */
    private final Map<String, Integer> connects = new HashMap<String, Integer>();
    private long lastId;
    private ServerSocket serverSocket;

    /** Listens on a free loopback port (the first time) and answers "127.0.0.1:port". */
    public synchronized String address() throws IOException {
        if (serverSocket == null) {
            serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            start(this, "local-push-server");
        }
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    /** Queues a payload for a token and wakes its connection; returns the request id. */
    public synchronized long queue(String token, byte[] payload) {
        Map<Long, byte[]> queue = queues.get(token);
        if (queue == null) {
            queue = new LinkedHashMap<Long, byte[]>();
            queues.put(token, queue);
        }
        lastId++;
        queue.put(Long.valueOf(lastId), payload);
        notifyAll();
        return lastId;
    }

    /** How many connections the token opened so far. */
    public synchronized int connects(String token) {
        Integer count = connects.get(token);
        return count == null ? 0 : count.intValue();
    }

    private static void start(Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        while (true) {
            try {
                final Socket socket = serverSocket.accept();
                start(new Runnable() {
                    public void run() {
                        serve(socket);
                    }
                }, "local-push-connection");
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One connection: the connect packet, then messages and acknowledgements in turn. */
    private void serve(Socket socket) {
        String token = null;
        try {
            socket.setSoTimeout((int) (2 * HEARTBEAT_MS));
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
            Map<String, String> header = new HashMap<String, String>();
            if (readPacket(in, header, null) != TYPE_CONNECT || header.get("id") == null) {
                return;
            }
            token = header.get("id");
            synchronized (this) {
                close(connections.put(token, socket));
                connects.put(token, Integer.valueOf(connects(token) + 1));
                notifyAll();
            }
            while (true) {
                Map<Long, byte[]> batch = waitForMessages(token, socket);
                if (batch == null) {
                    return;
                }
                writeMessages(out, batch);
                List<Long> acked = new ArrayList<Long>();
                if (readPacket(in, header, acked) == TYPE_ACK) {
                    acknowledge(token, acked);
                }
            }
        } catch (IOException e) {
            // the client went away; what it did not acknowledge stays queued
        } finally {
            synchronized (this) {
                if (token != null && connections.get(token) == socket) {
                    connections.remove(token);
                }
            }
            close(socket);
        }
    }

    /** The token's queued messages, an empty map at the heartbeat, null once the connection is replaced. */
    private synchronized Map<Long, byte[]> waitForMessages(String token, Socket socket) {
        long end = System.currentTimeMillis() + HEARTBEAT_MS;
        while (connections.get(token) == socket) {
            Map<Long, byte[]> queue = queues.get(token);
            long left = end - System.currentTimeMillis();
            if ((queue != null && !queue.isEmpty()) || left <= 0) {
                return new LinkedHashMap<Long, byte[]>(queue == null ? new HashMap<Long, byte[]>() : queue);
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }

    private synchronized void acknowledge(String token, List<Long> ids) {
        Map<Long, byte[]> queue = queues.get(token);
        for (int i = 0; queue != null && i < ids.size(); i++) {
            queue.remove(ids.get(i));
        }
    }

    private static void writeMessages(DataOutputStream out, Map<Long, byte[]> batch) throws IOException {
        int length = 0;
        for (byte[] payload : batch.values()) {
            length += 12 + payload.length;
        }
        out.writeShort(TYPE_MESSAGE);
        out.writeShort(0);
        out.writeInt(length);
        for (Map.Entry<Long, byte[]> entry : batch.entrySet()) {
            out.writeLong(entry.getKey().longValue());
            out.writeInt(entry.getValue().length);
            out.write(entry.getValue());
        }
        out.flush();
    }

    /** Reads one packet: its header lines into header, its frames' request ids into ids; returns the type. */
    private static short readPacket(DataInputStream in, Map<String, String> header, List<Long> ids)
            throws IOException {
        short type = in.readShort();
        byte[] head = new byte[in.readShort() & 0xffff];
        byte[] data = new byte[in.readInt()];
        in.readFully(head);
        in.readFully(data);
        String[] lines = new String(head, ApiRequest.UTF8).split("\n");
        for (int i = 0; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                header.put(lines[i].substring(0, colon).trim(), lines[i].substring(colon + 1).trim());
            }
        }
        for (int offset = 0; ids != null && offset + 12 <= data.length; ) {
            long id = 0;
            for (int i = 0; i < 8; i++) {
                id = (id << 8) | (data[offset + i] & 0xff);
            }
            int length = ((data[offset + 8] & 0xff) << 24) | ((data[offset + 9] & 0xff) << 16)
                    | ((data[offset + 10] & 0xff) << 8) | (data[offset + 11] & 0xff);
            ids.add(Long.valueOf(id));
            offset += 12 + Math.max(length, 0);
        }
        return type;
    }

    private static void close(Socket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }
}
