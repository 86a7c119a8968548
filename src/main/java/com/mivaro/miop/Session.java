package com.mivaro.miop;

import android.text.TextUtils;

import com.mivaro.gameunion.common.config.CdnUrls;
import com.mivaro.miop.packet.Frame;
import com.mivaro.miop.packet.PacketReader;
import com.mivaro.miop.packet.PacketWriter;
import com.mivaro.miop.packet.Request;
import com.mivaro.miop.util.HttpClient;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 推送长连接会话（TCP）。
 * 包格式（与PacketWriter相同）：2字节类型、2字节头部长度、4字节数据长度、头部（"key:value"按行）、数据；
 * 数据由若干帧组成：8字节requestId、4字节长度、payload。
 * 包类型：1 连接（头部id=TokenId、host），2 服务器下发消息，3 确认（回传收到的帧的requestId）。
 */
public final class Session {
    static final short TYPE_CONNECT = 1;
    static final short TYPE_MESSAGE = 2;
    static final short TYPE_ACK = 3;

    private final String tokenId;
    private final int timeoutSeconds;
    private String host;
    private String serverHost;
    private int serverPort = -1;
    private Socket socket;
    private PacketReader reader;
    private PacketWriter writer;
    private List<Long> pendingAcks = new ArrayList<Long>();

    public Session(String address, Integer timeout) {
        this.tokenId = address;
        this.timeoutSeconds = timeout == null ? 300 : timeout.intValue();
    }

    /**
     * 取推送服务器列表（每行一个 host:port），随机选一个
     */
    public final void init() {
        String list = HttpClient.fetch(CdnUrls.BASE_URL + "list/get");
        if (TextUtils.isEmpty(list)) {
            return;
        }
        List<String> servers = new ArrayList<String>();
        String[] lines = list.split("\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.indexOf(':') > 0) {
                servers.add(line);
            }
        }
        if (servers.isEmpty()) {
            return;
        }
        String server = servers.get(new Random().nextInt(servers.size()));
        int colon = server.lastIndexOf(':');
        try {
            serverPort = Integer.parseInt(server.substring(colon + 1));
            serverHost = server.substring(0, colon);
        } catch (NumberFormatException e) {
            serverHost = null;
            serverPort = -1;
        }
    }

    /** 业务域（TokenId中@后面的部分） */
    public final void setHost(String host) {
        this.host = host;
    }

    public final void connect() throws IOException {
        if (TextUtils.isEmpty(serverHost) || serverPort <= 0) {
            throw new IOException("no push server");
        }
        socket = new Socket();
        socket.connect(new InetSocketAddress(serverHost, serverPort), 15000);
        socket.setSoTimeout(timeoutSeconds * 1000);
        reader = new PacketReader(socket.getInputStream(), TYPE_MESSAGE);
        writer = new PacketWriter(socket.getOutputStream());
        Request request = new Request(TYPE_CONNECT);
        request.addHeader("id", tokenId);
        if (!TextUtils.isEmpty(host)) {
            request.addHeader("host", host);
        }
        writer.writeRequest(request);
    }

    /**
     * 阻塞读取下一个包；超时或断开时抛出异常
     */
    public final ReseiveResponse receive() throws IOException {
        if (reader == null) {
            throw new IOException("not connected");
        }
        ReseiveResponse response = new ReseiveResponse();
        response.type = reader.input.readShort();
        int headerLength = reader.input.readShort() & 0xffff;
        int dataLength = reader.input.readInt();
        byte[] header = new byte[headerLength];
        reader.input.readFully(header);
        response.header = new String(header, "UTF-8");
        byte[] data = new byte[dataLength];
        reader.input.readFully(data);
        int offset = 0;
        while (offset + 12 <= dataLength) {
            long requestId = 0L;
            for (int i = 0; i < 8; i++) {
                requestId = (requestId << 8) | (data[offset + i] & 0xff);
            }
            int length = ((data[offset + 8] & 0xff) << 24) | ((data[offset + 9] & 0xff) << 16)
                    | ((data[offset + 10] & 0xff) << 8) | (data[offset + 11] & 0xff);
            offset += 12;
            if (length < 0 || offset + length > dataLength) {
                break;
            }
            byte[] payload = new byte[length];
            System.arraycopy(data, offset, payload, 0, length);
            offset += length;
            response.messages.add(new Frame(requestId, payload));
            response.requestIds.add(Long.valueOf(requestId));
        }
        pendingAcks = response.requestIds;
        return response;
    }

    /**
     * 确认已收到上一个包里的消息
     */
    public final void acknowledge() throws IOException {
        if (writer == null) {
            return;
        }
        Request request = new Request(TYPE_ACK);
        for (int i = 0; i < pendingAcks.size(); i++) {
            request.parts.add(new Frame(pendingAcks.get(i).longValue(), new byte[0]));
        }
        pendingAcks = new ArrayList<Long>();
        writer.writeRequest(request);
    }

    /** 关闭连接 */
    public final void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // ignored
        }
        socket = null;
        reader = null;
        writer = null;
    }
}
