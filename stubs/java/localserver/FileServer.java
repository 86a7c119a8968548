// Stand-in for the app's API server (local replacement): file downloads under /download/<name>
// (content made up from the name, size from the seed data, Range answered with 206, sent at most at
// the seed's "download_rate" bytes per second when set, like a slow link), placeholder
// images under /img/<name>.png, the files the app uploaded under /upload/<name> and the CDN data
// files under /html/gamecenter/ (made by PlayApi); images and uploads also by Range.
package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class FileServer {

    /** Side of the placeholder images in pixels. */
    public static final int IMAGE_SIZE = 48;

    private final DataStore store;
    private final Map<String, byte[]> imageCache = new HashMap<String, byte[]>();

    public FileServer(DataStore store) {
        this.store = store;
    }

    /** Answers the request when its path is a file path; false when it is not one. */
    public boolean serve(HttpExchange exchange, String path) throws IOException {
        if (path.startsWith("download/")) {
            String name = path.substring(9);
            long size = store.downloadSize(name);
            if (size < 0) {
                sendStatus(exchange, 404);
            } else {
                sendDownload(exchange, name, size);
            }
            return true;
        }
        if (path.startsWith("img/")) {
            sendBytes(exchange, "image/png", placeholderPng(path.substring(4)));
            return true;
        }
        if (path.startsWith("html/gamecenter/")) {
            byte[] data = PlayApi.dataFile(store, path.substring(16));
            if (data == null) {
                sendStatus(exchange, 404);
            } else {
                sendBytes(exchange, "text/plain", data);
            }
            return true;
        }
        if (path.startsWith("upload/")) {
            UploadedFile file;
            synchronized (store) {
                file = store.uploads.get(path.substring(7));
            }
            if (file == null) {
                sendStatus(exchange, 404);
            } else {
                sendBytes(exchange, file.contentType, file.data);
            }
            return true;
        }
        return false;
    }

    /** The byte at a position of a download: the same for the same name and position. */
    public static byte contentByte(String name, long position) {
        long x = name.hashCode() * 0x9E3779B97F4A7C15L + position * 0xBF58476D1CE4E5B9L;
        x ^= x >>> 31;
        x *= 0x94D049BB133111EBL;
        x ^= x >>> 29;
        return (byte) x;
    }

    private void sendDownload(HttpExchange exchange, String name, long size) throws IOException {
        long from = 0;
        long to = size - 1;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && range.indexOf(',') < 0) {
            String spec = range.substring(6).trim();
            int dash = spec.indexOf('-');
            try {
                if (dash == 0) {
                    long suffix = Long.parseLong(spec.substring(1).trim());
                    from = Math.max(0, size - suffix);
                } else if (dash > 0) {
                    from = Long.parseLong(spec.substring(0, dash).trim());
                    String end = spec.substring(dash + 1).trim();
                    if (end.length() > 0) {
                        to = Math.min(to, Long.parseLong(end));
                    }
                }
            } catch (NumberFormatException e) {
                from = size; // answered as not satisfiable below
            }
            if (dash < 0 || from >= size || from > to) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + size);
                sendStatus(exchange, 416);
                return;
            }
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        long length = to - from + 1;
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".apk")
                ? "application/vnd.android.package-archive" : "application/octet-stream");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, length);
        OutputStream out = exchange.getResponseBody();
        byte[] buffer = new byte[65536];
        long position = from;
        long rate = DataStore.num(store.seed, "download_rate");
        try {
            while (position <= to) {
                int n = (int) Math.min(buffer.length, to - position + 1);
                for (int i = 0; i < n; i++) {
                    buffer[i] = contentByte(name, position + i);
                }
                out.write(buffer, 0, n);
                position += n;
                if (rate > 0) {
                    out.flush();
                    Thread.sleep(n * 1000L / rate);
                }
            }
        } catch (IOException e) {
            // the client stopped reading (paused download)
        } catch (InterruptedException e) {
            // the server stops
        } finally {
            exchange.close();
        }
    }

    /** A small PNG in a colour made from the name. */
    public synchronized byte[] placeholderPng(String name) throws IOException {
        byte[] png = imageCache.get(name);
        if (png == null) {
            int hash = name.hashCode();
            Color color = new Color(64 + (hash & 0x7f), 64 + ((hash >> 8) & 0x7f), 64 + ((hash >> 16) & 0x7f));
            BufferedImage image = new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < IMAGE_SIZE; y++) {
                for (int x = 0; x < IMAGE_SIZE; x++) {
                    image.setRGB(x, y, color.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
            imageCache.put(name, png);
        }
        return png;
    }

    static void sendBytes(HttpExchange exchange, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        int from = 0;
        int status = 200;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.matches("bytes=\\d+-\\d*")) { // a resumed download: the rest from "from"
            from = Math.min(data.length, Integer.parseInt(range.substring(6, range.indexOf('-'))));
            status = 206;
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(data.length - from));
            exchange.sendResponseHeaders(status, -1);
        } else {
            exchange.sendResponseHeaders(status, data.length - from);
            exchange.getResponseBody().write(data, from, data.length - from);
        }
        exchange.close();
    }

    static void sendStatus(HttpExchange exchange, int status) throws IOException {
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }
}
