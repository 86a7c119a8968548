// Stand-in for the app's API server (local replacement): the server's data, read from the seed
// file (games, categories, gifts, users, follows, files) and changed in memory by later requests.
package localserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DataStore {

    public final List<Map<String, Object>> games = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> categories = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> gifts = new ArrayList<Map<String, Object>>();
    /** Search hot words {word, soft_id, logo}. */
    public final List<Map<String, Object>> hotWords = new ArrayList<Map<String, Object>>();
    /** Users by qid. */
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
    /** Follow relations as "follower>followed". */
    public final Set<String> follows = new HashSet<String>();
    /** Gift ids fetched, by qid. */
    public final Map<String, Set<String>> fetchedGifts = new HashMap<String, Set<String>>();
    /** Downloadable files (besides game apks) by name → size in bytes. */
    public final Map<String, Long> files = new HashMap<String, Long>();
    /** Files uploaded by the app (avatars, pictures) by name, served under /upload/. */
    public final Map<String, UploadedFile> uploads = new HashMap<String, UploadedFile>();
    /** Cloud-storage access key → secret (StorageServer). */
    public final Map<String, String> storageKeys = new HashMap<String, String>();
    /** The seed's editorial "browse" section: banners, recommend boxes, topics (BrowseApi). */
    public final Map<String, Object> browse = new LinkedHashMap<String, Object>();

    /** The seed file as read, for the sections a module reads itself (playtracks, comments, ...), changed in place. */
    public final Map<String, Object> seed;

    /** "http://127.0.0.1:PORT/", set by the server when it starts. */
    volatile String baseUrl = "http://127.0.0.1:8360/";
    private int uploadCounter;

    @SuppressWarnings("unchecked")
    public DataStore(File seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile.toPath()), ApiRequest.UTF8);
        seed = (Map<String, Object>) Json.parse(text);
        addAll(games, seed.get("games"));
        addAll(categories, seed.get("categories"));
        addAll(gifts, seed.get("gifts"));
        addAll(hotWords, seed.get("hotwords"));
        List<Map<String, Object>> userList = new ArrayList<Map<String, Object>>();
        addAll(userList, seed.get("users"));
        for (int i = 0; i < userList.size(); i++) {
            Map<String, Object> user = userList.get(i);
            users.put(str(user, "qid"), user);
        }
        List<Object> followList = (List<Object>) seed.get("follows");
        if (followList != null) {
            for (int i = 0; i < followList.size(); i++) {
                List<Object> pair = (List<Object>) followList.get(i);
                follows.add(pair.get(0) + ">" + pair.get(1));
            }
        }
        for (int i = 0; i < gifts.size(); i++) {
            List<Object> fetchedBy = (List<Object>) gifts.get(i).remove("fetched_by");
            if (fetchedBy != null) {
                for (int j = 0; j < fetchedBy.size(); j++) {
                    markFetched(String.valueOf(fetchedBy.get(j)), str(gifts.get(i), "giftid"));
                }
            }
        }
        List<Map<String, Object>> fileList = new ArrayList<Map<String, Object>>();
        addAll(fileList, seed.get("files"));
        for (int i = 0; i < fileList.size(); i++) {
            files.put(str(fileList.get(i), "name"), Long.valueOf(num(fileList.get(i), "size")));
        }
        List<Map<String, Object>> keyList = new ArrayList<Map<String, Object>>();
        addAll(keyList, seed.get("storage_keys"));
        for (int i = 0; i < keyList.size(); i++) {
            storageKeys.put(str(keyList.get(i), "access_key"), str(keyList.get(i), "secret"));
        }
        if (seed.get("browse") != null) {
            browse.putAll((Map<String, Object>) seed.get("browse"));
        }
    }

    @SuppressWarnings("unchecked")
    private static void addAll(List<Map<String, Object>> into, Object list) {
        if (list != null) {
            List<Object> items = (List<Object>) list;
            for (int i = 0; i < items.size(); i++) {
                into.add((Map<String, Object>) items.get(i));
            }
        }
    }

    public static String str(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static long num(Map<String, Object> map, String key) {
        Object value = map.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A list section of the seed (empty and kept when the seed has none). */
    @SuppressWarnings("unchecked")
    public synchronized List<Object> seedList(String name) {
        Object list = seed.get(name);
        if (!(list instanceof List)) {
            list = new ArrayList<Object>();
            seed.put(name, list);
        }
        return (List<Object>) list;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** A server-relative path ("img/x.png", "download/y.apk") as a full URL; full URLs stay. */
    public String url(String path) {
        if (path == null || path.length() == 0 || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
    }

    // ---- users and login

    /**
     * The logged-in user of a request: the Q cookie (360 style "...&qid=N&..." or the user's
     * "q" token), else the qid parameter; null when absent or unknown.
     */
    public synchronized Map<String, Object> currentUser(ApiRequest request) {
        String q = request.cookies.get("Q");
        if (q != null && q.length() > 0) {
            String decoded = ApiRequest.decode(q);
            Map<String, String> fields = new HashMap<String, String>();
            ApiRequest.parseQuery(decoded, fields);
            String qid = fields.get("qid");
            if (qid != null && users.containsKey(qid)) {
                return users.get(qid);
            }
            for (Map<String, Object> user : users.values()) {
                if (decoded.equals(str(user, "q")) || q.equals(str(user, "q"))) {
                    return user;
                }
            }
            return null;
        }
        String qid = request.param("qid");
        return qid == null ? null : users.get(qid);
    }

    /** As currentUser, but answers errno 2000 (the app logs out) when nobody is logged in. */
    public Map<String, Object> requireUser(ApiRequest request) {
        Map<String, Object> user = currentUser(request);
        if (user == null) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "not logged in");
        }
        return user;
    }

    public synchronized int countFollowers(String qid) {
        int n = 0;
        for (String pair : follows) {
            if (pair.endsWith(">" + qid)) {
                n++;
            }
        }
        return n;
    }

    public synchronized int countFollowing(String qid) {
        int n = 0;
        for (String pair : follows) {
            if (pair.startsWith(qid + ">")) {
                n++;
            }
        }
        return n;
    }

    /** A user as the app's UserInfoEntity reads it (data.user). */
    public synchronized Map<String, Object> userJson(Map<String, Object> user) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        String qid = str(user, "qid");
        for (Map.Entry<String, Object> entry : user.entrySet()) {
            String key = entry.getKey();
            if (!"q".equals(key) && !"t".equals(key) && !"password".equals(key)) {
                out.put(key, entry.getValue());
            }
        }
        out.put("avatar", url(str(user, "avatar")));
        out.put("avatar_large", url(user.containsKey("avatar_large") ? str(user, "avatar_large") : str(user, "avatar")));
        out.put("follower_cnt", Integer.valueOf(countFollowers(qid)));
        out.put("following_cnt", Integer.valueOf(countFollowing(qid)));
        return out;
    }

    // ---- games, gifts

    public synchronized Map<String, Object> gameByPackage(String pname) {
        for (int i = 0; i < games.size(); i++) {
            if (pname.equals(str(games.get(i), "pname"))) {
                return games.get(i);
            }
        }
        return null;
    }

    /** The seed's game_details entry of a package (screenshots, tags, strategies...), or empty. */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> details(String pname) {
        List<Object> list = seedList("game_details");
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> entry = (Map<String, Object>) list.get(i);
            if (pname.equals(str(entry, "pname"))) {
                return entry;
            }
        }
        return new LinkedHashMap<String, Object>();
    }

    /** A game's tags, space separated: its tag, then its details' tags. */
    public String tags(Map<String, Object> game) {
        return (str(game, "tag") + " " + str(details(str(game, "pname")), "tags")).trim();
    }

    /** Gifts of one package, in seed order. */
    public synchronized List<Map<String, Object>> giftsOf(String pname) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < gifts.size(); i++) {
            if (pname.equals(str(gifts.get(i), "pname"))) {
                list.add(gifts.get(i));
            }
        }
        return list;
    }

    public synchronized boolean isFetched(String qid, String giftId) {
        Set<String> set = qid == null ? null : fetchedGifts.get(qid);
        return set != null && set.contains(giftId);
    }

    public synchronized void markFetched(String qid, String giftId) {
        Set<String> set = fetchedGifts.get(qid);
        if (set == null) {
            set = new HashSet<String>();
            fetchedGifts.put(qid, set);
        }
        set.add(giftId);
    }

    // ---- files

    /** Size of a file served under /download/, -1 when unknown: "<pname>.apk" of a game or a seed file. */
    public synchronized long downloadSize(String name) {
        Long size = files.get(name);
        if (size != null) {
            return size.longValue();
        }
        for (int i = 0; i < games.size(); i++) {
            Map<String, Object> game = games.get(i);
            if (name.equals(str(game, "pname") + ".apk") || name.equals(str(game, "apkid") + ".apk")) {
                return num(game, "size");
            }
        }
        return -1;
    }

    /** Keeps an uploaded file and returns its server-relative path ("upload/<name>"). */
    public synchronized String storeUpload(String prefix, UploadedFile file) {
        uploadCounter++;
        String ext = "";
        int dot = file.fileName == null ? -1 : file.fileName.lastIndexOf('.');
        if (dot >= 0 && file.fileName.length() - dot <= 5) {
            ext = file.fileName.substring(dot).toLowerCase();
        }
        String name = prefix + "_" + uploadCounter + ext;
        uploads.put(name, file);
        return "upload/" + name;
    }
}
