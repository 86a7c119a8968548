// Stand-in for the 360 cloud-storage server that com.mivaro.http.StorageClient uploads to (local
// replacement): POST /storage/<keyspace>/<key>?method=insert checks the "360STOR_<accessKey>:<sign>"
// signature (HMAC-SHA1 with the seed's storage_keys secret) and Content-MD5, keeps the file, and
// answers errors as <Error><Code/><Message/></Error> XML; GET /storage/<keyspace>/<key> gives it back.
package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class StorageServer {

    private static final String PREFIX = "storage/";

    private final DataStore store;
    /** "<keyspace>/<key>" → stored bytes. */
    private final Map<String, byte[]> objects = new HashMap<String, byte[]>();

    public StorageServer(DataStore store) {
        this.store = store;
    }

    /** Answers the request when its path is a storage path; false when it is not one. */
    public boolean serve(HttpExchange exchange, String path) throws IOException {
        if (!path.startsWith(PREFIX)) {
            return false;
        }
        String object = path.substring(PREFIX.length());
        if ("GET".equals(exchange.getRequestMethod())) {
            byte[] data;
            synchronized (objects) {
                data = objects.get(object);
            }
            if (data == null) {
                sendXml(exchange, 404, error("NoSuchKey", "no such object: " + object));
            } else {
                FileServer.sendBytes(exchange, "application/octet-stream", data);
            }
            return true;
        }
        byte[] data = ApiRequest.readAll(exchange.getRequestBody());
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String date = exchange.getRequestHeaders().getFirst("DATE");
        String md5 = exchange.getRequestHeaders().getFirst("Content-MD5");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String secret = null;
        int colon = auth == null ? -1 : auth.indexOf(':');
        if (colon > 0 && auth.startsWith("360STOR_")) {
            synchronized (store) {
                secret = store.storageKeys.get(auth.substring(8, colon));
            }
        }
        if (secret == null) {
            sendXml(exchange, 403, error("InvalidAccessKeyId", "unknown access key"));
            return true;
        }
        String rawPath = exchange.getRequestURI().getRawPath();
        String signedPath = rawPath.substring(rawPath.indexOf('/' + PREFIX) + PREFIX.length());
        String canonical = exchange.getRequestMethod() + "\n" + md5 + "\n" + type + "\n" + date + "\n"
                + signedPath + sortedQuery(exchange.getRequestURI().getRawQuery());
        if (!sign(canonical, secret).equals(auth.substring(colon + 1))) {
            sendXml(exchange, 403, error("SignatureDoesNotMatch", "the signature does not match"));
            return true;
        }
        if (!hex(digest(data)).equals(md5)) {
            sendXml(exchange, 400, error("BadDigest", "Content-MD5 does not match the body"));
            return true;
        }
        synchronized (objects) {
            objects.put(object, data);
        }
        sendXml(exchange, 200, "<Object><Key>" + object + "</Key><ETag>" + md5 + "</ETag><Size>"
                + data.length + "</Size></Object>");
        return true;
    }

    /** "?a=1&b=2" with the decoded parameters sorted, as the client signs them. */
    private static String sortedQuery(String rawQuery) {
        List<String> pairs = new ArrayList<String>();
        if (rawQuery != null && rawQuery.length() > 0) {
            String[] parts = rawQuery.split("&");
            for (int i = 0; i < parts.length; i++) {
                pairs.add(ApiRequest.decode(parts[i]));
            }
        }
        Collections.sort(pairs);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < pairs.size(); i++) {
            out.append(i == 0 ? '?' : '&').append(pairs.get(i));
        }
        return out.toString();
    }

    private static String sign(String canonical, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(ApiRequest.UTF8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(canonical.getBytes(ApiRequest.UTF8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            out.append(String.format("%02x", Integer.valueOf(bytes[i] & 0xff)));
        }
        return out.toString();
    }

    private static String error(String code, String message) {
        return "<Error><Code>" + code + "</Code><Message>" + message + "</Message></Error>";
    }

    private static void sendXml(HttpExchange exchange, int status, String xml) throws IOException {
        byte[] data = xml.getBytes(ApiRequest.UTF8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, data.length);
        exchange.getResponseBody().write(data);
        exchange.close();
    }
}
