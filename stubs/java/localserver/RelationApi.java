// Stand-in for the app's API server (local replacement): the Me pages. Follow relations
// (3/relation/follower, following, follow, unfollow, search, suggest, upcontact), a user's home page
// (3/user/getinfo, which records the visit), visitors (3/user/getvisitor) and medals (3/user/medal).
// Relation of the viewer to a user: 0 none, 1 the user follows the viewer, 2 the viewer follows the
// user, 3 both. New fans count up in "newfollowernum" until their owner lists them. Every user's JSON
// carries the switches of 3/user/setting (PlayApi); users' phone numbers are matched by their MD5
// against uploaded contacts. Seed block "me_pages": more users and follows, visits and medals.
package localserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RelationApi implements Endpoint {

    /** Visitors a home page shows. */
    private static final int PAGE_VISITORS = 4;

    private final DataStore store;
    private LocalApiServer server;
    /** When each "follower>followed" pair began (seed order, then requests). */
    private final Map<String, Long> followTimes = new HashMap<String, Long>();
    /** Visits: {visitor, qid, time}, newest first, one per visitor and page. */
    private final List<Map<String, Object>> visits = new ArrayList<Map<String, Object>>();
    /** Medals {qid, title, word, big_icon, games[pname]}. */
    private final List<Map<String, Object>> medals = new ArrayList<Map<String, Object>>();
    /** MD5 of a user's phone number → qid. */
    private final Map<String, String> phones = new HashMap<String, String>();
    /** Contacts each user uploaded: MD5 of the number → name. */
    private final Map<String, Map<String, String>> contacts = new HashMap<String, Map<String, String>>();
    private long clock;

    @SuppressWarnings("unchecked")
    public RelationApi(DataStore store) {
        this.store = store;
        Map<String, Object> seed = (Map<String, Object>) store.seed.get("me_pages");
        if (seed == null) {
            seed = new HashMap<String, Object>();
        }
        synchronized (store) {
            for (Object user : list(seed.get("users"))) {
                store.users.put(DataStore.str((Map<String, Object>) user, "qid"), (Map<String, Object>) user);
            }
            List<Object> pairs = new ArrayList<Object>(list(store.seed.get("follows")));
            pairs.addAll(list(seed.get("follows")));
            for (Object pair : pairs) {
                String key = ((List<Object>) pair).get(0) + ">" + ((List<Object>) pair).get(1);
                store.follows.add(key);
                followTimes.put(key, Long.valueOf(++clock));
            }
            for (String qid : store.users.keySet()) {
                PlayApi.settingsOf(store, qid);
            }
        }
        for (Map<String, Object> user : store.users.values()) {
            if (DataStore.str(user, "phone").length() > 0) {
                phones.put(PlayApi.md5Hex(DataStore.str(user, "phone").getBytes(ApiRequest.UTF8)),
                        DataStore.str(user, "qid"));
            }
        }
        for (Object visit : list(seed.get("visits"))) {
            visits.add(new LinkedHashMap<String, Object>((Map<String, Object>) visit));
        }
        Collections.sort(visits, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(DataStore.num(b, "time"), DataStore.num(a, "time"));
            }
        });
        for (Object medal : list(seed.get("medals"))) {
            medals.add((Map<String, Object>) medal);
        }
    }

    public void register(LocalApiServer server) {
        this.server = server;
        String[] paths = {"3/relation/follower", "3/relation/following", "3/relation/follow",
            "3/relation/unfollow", "3/relation/search", "3/relation/suggest", "3/relation/upcontact",
            "3/user/getinfo", "3/user/getvisitor", "3/user/medal"};
        for (int i = 0; i < paths.length; i++) {
            server.register(paths[i], this);
        }
    }

    @Override
    public Object handle(ApiRequest request) throws Exception {
        String action = request.path.substring(request.path.lastIndexOf('/') + 1);
        synchronized (store) {
            if ("getinfo".equals(action)) {
                return homePage(request);
            }
            if ("medal".equals(action)) {
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                putMedals(data, requireUser(request.param("qid", "")));
                return data;
            }
            if ("getvisitor".equals(action)) {
                return visitors(request);
            }
            if ("follower".equals(action) || "following".equals(action)) {
                Map<String, Object> user = requireUser(request.param("qid", ""));
                String qid = DataStore.str(user, "qid");
                if ("follower".equals(action) && qid.equals(GameShowApi.viewer(store, request))) {
                    user.put("newfollowernum", Integer.valueOf(0)); // seen by their owner
                }
                List<String> people = "follower".equals(action) ? followers(qid) : followings(qid);
                return page(request, people, GameShowApi.viewer(store, request), action + "_list");
            }
            String me = DataStore.str(store.requireUser(request), "qid");
            if ("follow".equals(action) || "unfollow".equals(action)) {
                return follow(me, request.param("fqid", ""), "follow".equals(action));
            }
            if ("search".equals(action)) {
                return search(request, me);
            }
            if ("suggest".equals(action)) {
                return suggest(request, me);
            }
            return upContacts(request, me);
        }
    }

    // ---- home page, visitors, medals

    /** data.user, data.relation (viewer to user), data.visitors (latest), played games, shows, medals; a visit is recorded. */
    private Object homePage(ApiRequest request) throws Exception {
        Map<String, Object> user = requireUser(request.param("qid", ""));
        String qid = DataStore.str(user, "qid");
        String me = GameShowApi.viewer(store, request);
        if (me.length() > 0 && !me.equals(qid)) {
            for (int i = visits.size() - 1; i >= 0; i--) {
                if (me.equals(DataStore.str(visits.get(i), "visitor")) && qid.equals(DataStore.str(visits.get(i), "qid"))) {
                    visits.remove(i);
                }
            }
            Map<String, Object> visit = new LinkedHashMap<String, Object>();
            visit.put("visitor", me);
            visit.put("qid", qid);
            visit.put("time", Long.valueOf(System.currentTimeMillis() / 1000));
            visits.add(0, visit);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("user", PlayApi.userWithPlays(store, user));
        data.put("relation", Integer.valueOf(GameShowApi.relation(store, me, qid)));
        List<String> latest = visitorsOf(qid);
        data.put("visitors", people(latest.subList(0, Math.min(PAGE_VISITORS, latest.size())), me));
        data.put("playtrack_list", ask("2/user/playtrack", request, qid).get("playtrack_list"));
        data.put("feeds", ask("3/gameshow/userfeed", request, qid).get("feeds"));
        putMedals(data, user);
        return data;
    }

    private Object visitors(ApiRequest request) {
        String qid = DataStore.str(requireUser(request.param("qid", "")), "qid");
        return page(request, visitorsOf(qid), GameShowApi.viewer(store, request), "visitors");
    }

    private List<String> visitorsOf(String qid) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < visits.size(); i++) {
            if (qid.equals(DataStore.str(visits.get(i), "qid"))) {
                list.add(DataStore.str(visits.get(i), "visitor"));
            }
        }
        return list;
    }

    /** data.medal_list[] with their games, data.medal_info {warpowerall: 100 per game, overpercent}. */
    private void putMedals(Map<String, Object> data, Map<String, Object> user) {
        String qid = DataStore.str(user, "qid");
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < medals.size(); i++) {
            Map<String, Object> medal = medals.get(i);
            if (qid.equals(DataStore.str(medal, "qid"))) {
                Map<String, Object> out = new LinkedHashMap<String, Object>();
                out.put("title", DataStore.str(medal, "title"));
                out.put("word", DataStore.str(medal, "word"));
                out.put("big_icon", store.url(DataStore.str(medal, "big_icon")));
                List<Object> games = new ArrayList<Object>();
                for (Object pname : list(medal.get("games"))) {
                    Map<String, Object> game = store.gameByPackage(String.valueOf(pname));
                    if (game != null) {
                        games.add(gameJson(game));
                    }
                }
                out.put("gamenum", String.valueOf(games.size()));
                out.put("games", games);
                list.add(out);
            }
        }
        int power = warPower(qid);
        int lower = 0;
        for (String other : store.users.keySet()) {
            if (warPower(other) < power) {
                lower++;
            }
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("warpowerall", Integer.valueOf(power));
        info.put("overpercent", (store.users.size() <= 1 ? 0 : lower * 100 / (store.users.size() - 1)) + "%");
        data.put("medal_list", list);
        data.put("medal_info", info);
    }

    private int warPower(String qid) {
        int power = 0;
        for (int i = 0; i < medals.size(); i++) {
            if (qid.equals(DataStore.str(medals.get(i), "qid"))) {
                power += 100 * list(medals.get(i).get("games")).size();
            }
        }
        return power;
    }

    private Map<String, Object> gameJson(Map<String, Object> game) {
        String pname = DataStore.str(game, "pname");
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("soft_id", DataStore.str(game, "apkid"));
        out.put("pname", pname);
        out.put("soft_name", DataStore.str(game, "name"));
        out.put("baike_name", DataStore.str(game, "baike_name"));
        out.put("logo_url", store.url(DataStore.str(game, "logo")));
        out.put("download_url", store.url("download/" + pname + ".apk"));
        out.put("download_times", DataStore.str(game, "download_times"));
        return out;
    }

    // ---- relations

    private Object follow(String me, String other, boolean follow) {
        Map<String, Object> user = requireUser(other);
        if (other.equals(me)) {
            throw new ApiError(ApiError.BAD_PARAM, "cannot follow oneself");
        }
        String pair = me + ">" + other;
        if (follow && store.follows.add(pair)) {
            followTimes.put(pair, Long.valueOf(++clock));
            user.put("newfollowernum", Long.valueOf(DataStore.num(user, "newfollowernum") + 1));
        } else if (!follow) {
            store.follows.remove(pair);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("result", Integer.valueOf(1));
        data.put("relation", Integer.valueOf(GameShowApi.relation(store, me, other)));
        // the follower's own counts: the app shows them on its own home page
        data.put("follower_cnt", Integer.valueOf(store.countFollowers(me)));
        data.put("following_cnt", Integer.valueOf(store.countFollowing(me)));
        return data;
    }

    /** kind follower / following: among one's own; all: every other user. Matches nick, name or qid. */
    private Object search(ApiRequest request, String me) {
        String kind = request.param("kind", "all");
        String kw = request.param("kw", "").trim().toLowerCase();
        if (kw.length() == 0) {
            throw new ApiError(ApiError.BAD_PARAM, "kw is empty");
        }
        List<String> pool;
        if ("follower".equals(kind)) {
            pool = followers(me);
        } else if ("following".equals(kind)) {
            pool = followings(me);
        } else {
            pool = new ArrayList<String>(store.users.keySet());
            pool.remove(me);
        }
        List<String> found = new ArrayList<String>();
        for (int i = 0; i < pool.size(); i++) {
            Map<String, Object> user = store.users.get(pool.get(i));
            if (DataStore.str(user, "nick").toLowerCase().contains(kw)
                    || DataStore.str(user, "fullname").toLowerCase().contains(kw) || pool.get(i).equals(kw)) {
                found.add(pool.get(i));
            }
        }
        return page(request, found, me, ("follower".equals(kind) || "following".equals(kind) ? kind : "all") + "_list");
    }

    /**
     * People one does not follow yet: uploaded contacts first (src 1, score = MD5 of the number) while
     * the "contact" switch is on, then by how many of one's cares follow them, then by fans.
     */
    private Object suggest(ApiRequest request, String me) {
        final Map<String, Integer> rank = new HashMap<String, Integer>();
        final Map<String, String> scores = new HashMap<String, String>();
        Map<String, String> mine = contacts.get(me);
        boolean contactOn = "1".equals(PlayApi.settingsOf(store, me).get("contact"));
        for (Map.Entry<String, String> phone : phones.entrySet()) {
            if (contactOn && mine != null && mine.containsKey(phone.getKey())) {
                scores.put(phone.getValue(), phone.getKey());
            }
        }
        List<String> cares = followings(me);
        List<String> people = new ArrayList<String>();
        for (String qid : store.users.keySet()) {
            if (qid.equals(me) || store.follows.contains(me + ">" + qid)) {
                continue;
            }
            int common = 0;
            for (int i = 0; i < cares.size(); i++) {
                if (store.follows.contains(cares.get(i) + ">" + qid)) {
                    common++;
                }
            }
            rank.put(qid, Integer.valueOf(common));
            people.add(qid);
        }
        Collections.sort(people, new Comparator<String>() {
            public int compare(String a, String b) {
                int c = (scores.containsKey(b) ? 1 : 0) - (scores.containsKey(a) ? 1 : 0);
                if (c == 0) {
                    c = rank.get(b).intValue() - rank.get(a).intValue();
                }
                if (c == 0) {
                    c = store.countFollowers(b) - store.countFollowers(a);
                }
                return c != 0 ? c : a.compareTo(b);
            }
        });
        Map<String, Object> data = page(request, people, me, "users");
        for (Object item : list(data.get("users"))) {
            @SuppressWarnings("unchecked")
            Map<String, Object> user = (Map<String, Object>) item;
            String qid = DataStore.str(user, "qid");
            int common = rank.get(qid).intValue();
            user.put("src", Integer.valueOf(scores.containsKey(qid) ? 1 : 0));
            user.put("score", scores.containsKey(qid) ? scores.get(qid) : String.valueOf(common));
            user.put("reason", scores.containsKey(qid) ? "In your contacts"
                    : common > 0 ? "Followed by " + common + " of your cares" : "Popular player");
        }
        data.put("contactnum", Integer.valueOf(scores.size()));
        return data;
    }

    /**
     * tlist ["md5|name", ...]: kept as the user's contacts (the app uploads them with its contact switch
     * on, so the switch is on from then); data.found lists those who use the app.
     */
    private Object upContacts(ApiRequest request, String me) {
        Object parsed;
        try {
            parsed = Json.parse(request.param("tlist", "[]"));
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.BAD_PARAM, "bad tlist");
        }
        Map<String, String> mine = new LinkedHashMap<String, String>();
        List<Object> found = new ArrayList<Object>();
        for (Object item : list(parsed)) {
            String entry = String.valueOf(item);
            int bar = entry.indexOf('|');
            String number = bar < 0 ? entry : entry.substring(0, bar);
            mine.put(number, bar < 0 ? "" : entry.substring(bar + 1));
            if (phones.containsKey(number) && !me.equals(phones.get(number))) {
                found.add(entry);
            }
        }
        contacts.put(me, mine);
        synchronized (store) {
            PlayApi.settingsOf(store, me).put("contact", "1");
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("found", found);
        return data;
    }

    // ---- helpers

    /** A page of people by start/count: data.<key>[], data.total, data.hasmore (1 while more follow). */
    private Map<String, Object> page(ApiRequest request, List<String> people, String viewer, String key) {
        int start = Math.max(0, request.intParam("start", 0));
        int end = Math.min(people.size(), start + Math.max(0, request.intParam("count", 20)));
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("total", Integer.valueOf(people.size()));
        data.put("hasmore", Integer.valueOf(end < people.size() ? 1 : 0));
        data.put(key, people(people.subList(Math.min(start, end), end), viewer));
        return data;
    }

    private List<Object> people(List<String> qids, String viewer) {
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; i < qids.size(); i++) {
            Map<String, Object> user = store.userJson(store.users.get(qids.get(i)));
            user.remove("setting");
            user.put("relation", Integer.valueOf(GameShowApi.relation(store, viewer, qids.get(i))));
            out.add(user);
        }
        return out;
    }

    /** Who follows qid, newest first. */
    private List<String> followers(String qid) {
        return related(">" + qid, true);
    }

    /** Whom qid follows, newest first. */
    private List<String> followings(String qid) {
        return related(qid + ">", false);
    }

    private List<String> related(String part, boolean suffix) {
        List<String> pairs = new ArrayList<String>();
        for (String pair : store.follows) {
            if (suffix ? pair.endsWith(part) : pair.startsWith(part)) {
                pairs.add(pair);
            }
        }
        Collections.sort(pairs, new Comparator<String>() {
            public int compare(String a, String b) {
                return Long.compare(time(b), time(a));
            }
        });
        List<String> people = new ArrayList<String>();
        for (int i = 0; i < pairs.size(); i++) {
            String pair = pairs.get(i);
            int gt = pair.indexOf('>');
            people.add(suffix ? pair.substring(0, gt) : pair.substring(gt + 1));
        }
        return people;
    }

    private long time(String pair) {
        Long time = followTimes.get(pair);
        return time == null ? 0 : time.longValue();
    }

    /** The answer ("data") of another module's path about user qid, asked by the same viewer; empty when none. */
    private Map<?, ?> ask(String path, ApiRequest request, String qid) throws Exception {
        Endpoint module = server == null ? null : server.endpoint(path);
        String cookie = request.cookies.containsKey("Q") ? "Q=" + request.cookies.get("Q") : null;
        Object data = module == null ? null : module.handle(new ApiRequest("GET", path, "qid=" + qid, cookie, null, null));
        return data instanceof Map ? (Map<?, ?>) data : new HashMap<Object, Object>();
    }

    private Map<String, Object> requireUser(String qid) {
        Map<String, Object> user = store.users.get(qid);
        if (user == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such user: " + qid);
        }
        return user;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<Object>();
    }
}
