// Stand-in for the app's API server (local replacement): the play module. 2/user/playtrack (the
// games a user played, hidden from others while the user's "showplayedgame" setting is "0"),
// 3/user/setting (that setting and the user's other switches), and the CDN data files under
// html/gamecenter/: xtopn2000.dat (the known games, from the seed games), helpershowblacklist.dat
// (apps the float window skips, from the seed blacklist) and their MD5 files (32 hex chars).
package localserver;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayApi implements Endpoint {

    /** Switches 3/user/setting stores, each with its value until the user sets it. */
    private static final String[] SETTINGS = {"showplayedgame", "1", "goddess", "1", "contact", "0"};

    private final DataStore store;

    public PlayApi(DataStore store) {
        this.store = store;
    }

    public void register(LocalApiServer server) {
        server.register("2/user/playtrack", this);
        server.register("3/user/setting", this);
    }

    @Override
    public Object handle(ApiRequest request) {
        if (request.path.endsWith("setting")) {
            Map<String, Object> user = store.requireUser(request);
            Map<String, Object> setting = settingsOf(store, DataStore.str(user, "qid"));
            for (int i = 0; i < SETTINGS.length; i += 2) {
                String value = request.param(SETTINGS[i]);
                if (value != null) {
                    setting.put(SETTINGS[i], value);
                }
            }
            return userData(DataStore.str(user, "qid"));
        }
        return playtrack(request);
    }

    /** data.playtrack_list[] of the user "qid", newest first, paged by start/count; end_state "1" on the last page. */
    @SuppressWarnings("unchecked")
    private Object playtrack(ApiRequest request) {
        String qid = request.param("qid", "");
        // the viewer comes from the login cookie only: the qid parameter names whose plays are asked
        Map<String, Object> viewer = request.cookies.containsKey("Q") ? store.currentUser(request) : null;
        boolean hidden = "0".equals(settingsOf(store, qid).get("showplayedgame"))
                && (viewer == null || !qid.equals(DataStore.str(viewer, "qid")));
        List<Map<String, Object>> plays = new ArrayList<Map<String, Object>>();
        List<Object> seed = hidden ? null : (List<Object>) store.seed.get("playtracks");
        for (int i = 0; seed != null && i < seed.size(); i++) {
            Map<String, Object> play = (Map<String, Object>) seed.get(i);
            Map<String, Object> game = store.gameByPackage(DataStore.str(play, "pname"));
            if (qid.equals(DataStore.str(play, "qid")) && game != null) {
                int at = 0;
                while (at < plays.size() && DataStore.num(plays.get(at), "time") >= DataStore.num(play, "time")) {
                    at++;
                }
                plays.add(at, gameJson(game, DataStore.num(play, "time")));
            }
        }
        int start = Math.max(0, request.intParam("start", 0));
        int end = Math.min(plays.size(), start + Math.max(0, request.intParam("count", 20)));
        Map<String, Object> data = userData(qid);
        data.put("end_state", end >= plays.size() ? "1" : "0");
        data.put("playtrack_list", new ArrayList<Object>(plays.subList(Math.min(start, end), end)));
        return data;
    }

    /** A played game under the names both the app's readers use (PlaytrackLoader and LatestPlay). */
    private Map<String, Object> gameJson(Map<String, Object> game, long time) {
        String pname = DataStore.str(game, "pname");
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("time", Long.valueOf(time));
        out.put("id", DataStore.str(game, "apkid"));
        out.put("soft_id", DataStore.str(game, "apkid"));
        out.put("apkid", pname);
        out.put("pname", pname);
        out.put("name", DataStore.str(game, "name"));
        out.put("soft_name", DataStore.str(game, "name"));
        out.put("baike_name", DataStore.str(game, "baike_name"));
        out.put("logo_url", store.url(DataStore.str(game, "logo")));
        out.put("rating", DataStore.str(game, "rating"));
        out.put("apk_sizes", Long.valueOf(DataStore.num(game, "size")));
        out.put("download_times", DataStore.str(game, "download_times"));
        out.put("down_url", store.url("download/" + pname + ".apk"));
        out.put("download_url", store.url("download/" + pname + ".apk"));
        return out;
    }

    /** {"user":{"qid":..,"setting":{..}}} as UserSettingEntity and LatestPlay read it. */
    private Map<String, Object> userData(String qid) {
        Map<String, Object> user = new LinkedHashMap<String, Object>();
        user.put("qid", qid);
        user.put("setting", new LinkedHashMap<String, Object>(settingsOf(store, qid)));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("user", user);
        return data;
    }

    /** The user's JSON with "playnum", the number of the user's play records (those of known games). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> userWithPlays(DataStore store, Map<String, Object> user) {
        Map<String, Object> out = store.userJson(user);
        List<Object> seed = store.seedList("playtracks");
        int count = 0;
        for (int i = 0; i < seed.size(); i++) {
            Map<String, Object> play = (Map<String, Object>) seed.get(i);
            if (DataStore.str(user, "qid").equals(DataStore.str(play, "qid"))
                    && store.gameByPackage(DataStore.str(play, "pname")) != null) {
                count++;
            }
        }
        out.put("playnum", Integer.valueOf(count));
        return out;
    }

    /** A user's switches, kept in the user so that the user's JSON carries them (data.user.setting). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> settingsOf(DataStore store, String qid) {
        synchronized (store) {
            Map<String, Object> user = store.users.get(qid);
            Object setting = user == null ? null : user.get("setting");
            if (!(setting instanceof Map)) {
                setting = new LinkedHashMap<String, Object>();
                for (int i = 0; i < SETTINGS.length; i += 2) {
                    ((Map<String, Object>) setting).put(SETTINGS[i], SETTINGS[i + 1]);
                }
                if (user != null) {
                    user.put("setting", setting);
                }
            }
            return (Map<String, Object>) setting;
        }
    }

    /**
     * A CDN data file by name, null when unknown. Lines are "pkg;name;extra;hidden;recommended;enabled"
     * as the app's Top2000Record reads them; an "...md5.dat" file holds the MD5 of its data file.
     */
    @SuppressWarnings("unchecked")
    public static byte[] dataFile(DataStore store, String name) {
        if (name.endsWith("md5.dat")) {
            byte[] data = dataFile(store, name.substring(0, name.length() - 7) + ".dat");
            return data == null ? null : md5Hex(data).getBytes(ApiRequest.UTF8);
        }
        List<Object> entries;
        if (name.equals("xtopn2000.dat")) {
            entries = new ArrayList<Object>(store.games);
        } else if (name.equals("helpershowblacklist.dat")) {
            entries = (List<Object>) store.seed.get("blacklist");
        } else {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; entries != null && i < entries.size(); i++) {
            Map<String, Object> entry = (Map<String, Object>) entries.get(i);
            sb.append(DataStore.str(entry, "pname")).append(';').append(DataStore.str(entry, "name")).append(';')
                    .append(DataStore.str(entry, "category_name")).append(";0;0;1\n");
        }
        return sb.toString().getBytes(ApiRequest.UTF8);
    }

    static String md5Hex(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                sb.append(String.format("%02x", Integer.valueOf(digest[i] & 0xff)));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
