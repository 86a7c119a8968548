// Stand-in for the app's API server (local replacement, on com.sun.net.httpserver): answers the
// API paths the app calls with JSON {"errno":0,"errmsg":"","data":{...}} computed from
// stubs/data/seed.json and what earlier requests stored, and serves downloads and images. A request
// signed with the app's nonce (rkey, RSA with the app's public key) gets its answer DES-encrypted with
// that nonce and Base64-encoded, as the app decrypts it; others get plain JSON.
// Run on its own: java -cp target/classes localserver.LocalApiServer [port] [seed.json]
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class LocalApiServer implements HttpHandler {

    public static final int DEFAULT_PORT = 8360;
    /** System property naming the seed file; default stubs/data/seed.json below the working dir. */
    public static final String SEED_PROPERTY = "localserver.seed";

    private final DataStore store;
    private final FileServer fileServer;
    private final StorageServer storageServer;
    /** API paths ("3/user/getmyinfo") → module answering them. */
    private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
    private HttpServer server;
    private ExecutorService executor;
    /** The private half of the app's RsaHelper key (rsa_private_key.b64 beside the seed). */
    private final PrivateKey rsaKey;

    public LocalApiServer() throws IOException {
        this(defaultSeedFile());
    }

    public LocalApiServer(File seedFile) throws IOException {
        store = new DataStore(seedFile);
        try {
            byte[] key = Files.readAllBytes(new File(seedFile.getAbsoluteFile().getParentFile(), "rsa_private_key.b64").toPath());
            rsaKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(key)));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        fileServer = new FileServer(store);
        storageServer = new StorageServer(store);
        new UserApi(store).register(this);
        new GiftApi(store).register(this);
        new SearchApi(store).register(this);
        new BrowseApi(store).register(this);
        new PlayApi(store).register(this);
        new PassportApi(store).register(this);
        new DetailApi(store).register(this);
        new WebApi(store).register(this);
        new WalletApi(store).register(this);
        new FloatApi(store).register(this);
        new GameShowApi(store).register(this);
        new GoddessApi(store).register(this);
        new RelationApi(store).register(this);
        new UpdateApi(store).register(this);
        new MessageApi(store).register(this);
    }

    /** The seed file: the system property, else stubs/data/seed.json in the working dir or above it. */
    public static File defaultSeedFile() {
        String configured = System.getProperty(SEED_PROPERTY);
        if (configured != null) {
            return new File(configured);
        }
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File seed = new File(dir, "stubs/data/seed.json");
            if (seed.isFile()) {
                return seed;
            }
            dir = dir.getParentFile();
        }
        return new File("stubs/data/seed.json");
    }

    /** Adds an API path (with or without leading slash and trailing "?"). */
    public synchronized void register(String path, Endpoint endpoint) {
        String key = path.endsWith("?") ? path.substring(0, path.length() - 1) : path;
        routes.put(ApiRequest.normalizePath(key), endpoint);
    }

    /** The module answering an API path, null when none (for modules that join another's answer into theirs). */
    synchronized Endpoint endpoint(String path) {
        return routes.get(ApiRequest.normalizePath(path));
    }

    public DataStore getStore() {
        return store;
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "local-api-server");
                thread.setDaemon(true);
                return thread;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", this);
        server.start();
        store.baseUrl = getBaseUrl();
    }

    /** "http://127.0.0.1:PORT/" while running. */
    public synchronized String getBaseUrl() {
        int port = server == null ? DEFAULT_PORT : server.getAddress().getPort();
        return "http://127.0.0.1:" + port + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = ApiRequest.normalizePath(exchange.getRequestURI().getRawPath());
            path = ApiRequest.decode(path);
            if (fileServer.serve(exchange, path) || storageServer.serve(exchange, path)) {
                return;
            }
            Endpoint endpoint;
            synchronized (this) {
                endpoint = routes.get(path);
                // parameters in the path (".../name/x/type/y"): the longest registered prefix
                for (String p = path; endpoint == null && p.lastIndexOf('/') > 0; ) {
                    p = p.substring(0, p.lastIndexOf('/'));
                    endpoint = routes.get(p);
                }
            }
            if (endpoint == null) {
                sendJson(exchange, 404, error(404, "no such api: " + path));
                return;
            }
            byte[] body = ApiRequest.readAll(exchange.getRequestBody());
            ApiRequest request = new ApiRequest(exchange.getRequestMethod(), path,
                    exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Cookie"),
                    exchange.getRequestHeaders().getFirst("Content-Type"), body);
            Map<String, Object> reply;
            try {
                Object data = endpoint.handle(request);
                if (data instanceof Page) {
                    FileServer.sendBytes(exchange, "text/html; charset=utf-8", ((Page) data).html.getBytes(ApiRequest.UTF8));
                    return;
                }
                if (data instanceof byte[]) { // a plain answer, not JSON
                    exchange.sendResponseHeaders(200, ((byte[]) data).length);
                    exchange.getResponseBody().write((byte[]) data);
                    exchange.close();
                    return;
                }
                reply = new LinkedHashMap<String, Object>();
                reply.put("errno", Integer.valueOf(0));
                reply.put("errmsg", "");
                reply.putAll(request.extra);
                reply.put("data", data);
            } catch (ApiError e) {
                reply = error(e.errno, e.getMessage());
            }
            String nonce = nonce(request.param("rkey"));
            if (nonce != null) {
                byte[] data = encrypt(Json.write(reply).getBytes(ApiRequest.UTF8), nonce.getBytes(ApiRequest.UTF8));
                FileServer.sendBytes(exchange, "text/plain", Base64.getEncoder().encode(data));
                return;
            }
            sendJson(exchange, 200, reply);
        } catch (Exception e) {
            sendJson(exchange, 500, error(500, String.valueOf(e)));
        }
    }

    /** The nonce the app sent RSA-encrypted in rkey, or null. */
    private String nonce(String rkey) {
        if (rkey == null) {
            return null;
        }
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, rsaKey);
            return new String(rsa.doFinal(Base64.getMimeDecoder().decode(rkey)), ApiRequest.UTF8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** DES/CBC with the nonce as key and IV, as the app's AppUtils decrypts. */
    private static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key));
        return cipher.doFinal(data);
    }

    private static Map<String, Object> error(int errno, String errmsg) {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        reply.put("errno", Integer.valueOf(errno));
        reply.put("errmsg", errmsg == null ? "" : errmsg);
        return reply;
    }

    private static void sendJson(HttpExchange exchange, int status, Object reply) throws IOException {
        byte[] data = Json.write(reply).getBytes(ApiRequest.UTF8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, data.length);
        exchange.getResponseBody().write(data);
        exchange.close();
    }

    /** Starts the server on the port from args (default 8360) and prints its base URL. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        LocalApiServer server = args.length > 1 ? new LocalApiServer(new File(args[1])) : new LocalApiServer();
        server.start(port);
        System.out.println(server.getBaseUrl());
    }
}
