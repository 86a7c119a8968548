// Stand-in for the app's API server (local replacement): one parsed request: path, query and
// form parameters, multipart file parts, the Q/T cookies, and extra top-level answer fields.
package localserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ApiRequest {

    public final String method;
    /** Path without leading slash and with repeated slashes folded, e.g. "3/gift/info". */
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    public final Map<String, String> cookies = new LinkedHashMap<String, String>();
    public final Map<String, UploadedFile> files = new LinkedHashMap<String, UploadedFile>();
    /** Top-level fields added to the answer beside errno/errmsg/data (e.g. "end_state"). */
    public final Map<String, Object> extra = new LinkedHashMap<String, Object>();

    public ApiRequest(String method, String rawPath, String rawQuery, String cookieHeader,
            String contentType, byte[] body) {
        this.method = method;
        this.path = normalizePath(rawPath);
        parseQuery(rawQuery, params);
        parseCookies(cookieHeader);
        if (body != null && body.length > 0 && contentType != null) {
            String type = contentType.toLowerCase();
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(contentType, body);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseQuery(new String(body, UTF8), params);
            }
        }
    }

    static final java.nio.charset.Charset UTF8 = java.nio.charset.Charset.forName("UTF-8");

    /** The parameter, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter, or "" when absent. */
    public String param(String name, String def) {
        String value = params.get(name);
        return value == null ? def : value;
    }

    public int intParam(String name, int def) {
        String value = params.get(name);
        if (value == null || value.trim().length() == 0) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_PARAM, "bad number: " + name);
        }
    }

    /** A comma-separated parameter as a list of non-empty trimmed items. */
    public List<String> listParam(String name) {
        List<String> list = new ArrayList<String>();
        String value = params.get(name);
        if (value != null) {
            String[] parts = value.split(",");
            for (int i = 0; i < parts.length; i++) {
                String item = parts[i].trim();
                if (item.length() > 0) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    static String normalizePath(String rawPath) {
        String p = rawPath == null ? "" : rawPath.replaceAll("/+", "/");
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.length() == 0) {
            return;
        }
        String[] pairs = query.split("[&?]");
        for (int i = 0; i < pairs.length; i++) {
            if (pairs[i].length() == 0) {
                continue;
            }
            int eq = pairs[i].indexOf('=');
            String name = eq < 0 ? pairs[i] : pairs[i].substring(0, eq);
            String value = eq < 0 ? "" : pairs[i].substring(eq + 1);
            name = decode(name);
            if (!into.containsKey(name)) {
                into.put(name, decode(value));
            }
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void parseCookies(String header) {
        if (header == null) {
            return;
        }
        String[] parts = header.split(";");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            int eq = part.indexOf('=');
            if (eq > 0) {
                cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            } else if (part.length() > 0) {
                // a bare token (qt without "Q=") is kept as Q
                cookies.put("Q", part);
            }
        }
    }

    private void parseMultipart(String contentType, byte[] body) {
        int at = contentType.toLowerCase().indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + 9).trim();
        int semi = boundary.indexOf(';');
        if (semi >= 0) {
            boundary = boundary.substring(0, semi);
        }
        if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(UTF8);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break; // closing delimiter
            }
            partStart = skipLineEnd(body, partStart);
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int partEnd = next;
            // the CRLF before the delimiter belongs to it
            if (partEnd >= 2 && body[partEnd - 2] == '\r' && body[partEnd - 1] == '\n') {
                partEnd -= 2;
            } else if (partEnd >= 1 && body[partEnd - 1] == '\n') {
                partEnd -= 1;
            }
            readPart(body, partStart, partEnd);
            start = next;
        }
    }

    private void readPart(byte[] body, int from, int to) {
        byte[] headerEnd = "\r\n\r\n".getBytes(UTF8);
        int split = indexOf(body, headerEnd, from);
        int dataStart = split + 4;
        if (split < 0 || split > to) {
            headerEnd = "\n\n".getBytes(UTF8);
            split = indexOf(body, headerEnd, from);
            dataStart = split + 2;
            if (split < 0 || split > to) {
                return;
            }
        }
        String headers = new String(body, from, split - from, UTF8);
        String name = null;
        String fileName = null;
        String type = "application/octet-stream";
        String[] lines = headers.split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = headerAttribute(line, "name");
                fileName = headerAttribute(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(13).trim();
            }
        }
        if (name == null) {
            return;
        }
        byte[] data = new byte[Math.max(0, to - dataStart)];
        System.arraycopy(body, dataStart, data, 0, data.length);
        if (fileName != null) {
            files.put(name, new UploadedFile(fileName, type, data));
        } else if (!params.containsKey(name)) {
            params.put(name, new String(data, UTF8));
        }
    }

    private static String headerAttribute(String line, String attribute) {
        String[] parts = line.split(";");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            if (part.toLowerCase().startsWith(attribute + "=")) {
                String value = part.substring(attribute.length() + 1).trim();
                if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] body, int pos) {
        if (pos < body.length && body[pos] == '\r') {
            pos++;
        }
        if (pos < body.length && body[pos] == '\n') {
            pos++;
        }
        return pos;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
