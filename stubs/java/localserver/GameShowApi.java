// Stand-in for the app's API server (local replacement): the game show module. Shows (a picture,
// a text and a game) from the seed's "gameshow_feeds" and from 3/gameshow/publish; feeds per
// installed game, of the people one follows, of one game (newest or most liked) and of one user,
// likes and deletes. Feed ids grow, so "last_feedid" pages go to older shows.
package localserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class GameShowApi implements Endpoint {

    /** Shows per game in the installed games' feed. */
    static final int SHOWS_PER_GAME = 4;

    private final DataStore store;
    /** Shows, newest first: feedid, qid, soft_id, word, pic, ctime, ups (set of qids). */
    private final List<Map<String, Object>> feeds = new ArrayList<Map<String, Object>>();
    private long lastFeedId;

    @SuppressWarnings("unchecked")
    public GameShowApi(DataStore store) {
        this.store = store;
        List<Object> seeded = (List<Object>) store.seed.get("gameshow_feeds");
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            Map<String, Object> feed = new LinkedHashMap<String, Object>((Map<String, Object>) seeded.get(i));
            feed.put("ups", new HashSet<Object>((List<Object>) feed.get("ups")));
            feeds.add(feed);
            lastFeedId = Math.max(lastFeedId, DataStore.num(feed, "feedid"));
        }
        Collections.sort(feeds, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(DataStore.num(b, "feedid"), DataStore.num(a, "feedid"));
            }
        });
    }

    public void register(LocalApiServer server) {
        String[] paths = {"mygamefeed", "myfollowingfeed", "gamefeed", "gamefeedrank", "userfeed", "up", "cancelup",
            "del", "publish"};
        for (int i = 0; i < paths.length; i++) {
            server.register("3/gameshow/" + paths[i], this);
        }
    }

    @Override
    public Object handle(ApiRequest request) {
        String action = request.path.substring(request.path.lastIndexOf('/') + 1);
        String me = viewer(store, request);
        synchronized (store) {
            if ("mygamefeed".equals(action)) {
                return gameShows(request.listParam("soft_ids"), me);
            }
            if ("myfollowingfeed".equals(action)) {
                requireViewer(store, request);
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (int i = 0; i < feeds.size(); i++) {
                    String owner = DataStore.str(feeds.get(i), "qid");
                    if (owner.equals(me) || store.follows.contains(me + ">" + owner)) {
                        list.add(feeds.get(i));
                    }
                }
                return olderThan(list, request.intParam("last_feedid", 0), request.intParam("count", 10), me);
            }
            if ("gamefeed".equals(action)) {
                return olderThan(ofGame(request.param("soft_id", "")), request.intParam("last_feedid", 0),
                        request.intParam("count", 18), me);
            }
            if ("gamefeedrank".equals(action)) {
                List<Map<String, Object>> list = ofGame(request.param("soft_id", ""));
                Collections.sort(list, new Comparator<Map<String, Object>>() {
                    public int compare(Map<String, Object> a, Map<String, Object> b) {
                        return ((Set<?>) b.get("ups")).size() - ((Set<?>) a.get("ups")).size();
                    }
                });
                return page(list, request.intParam("start", 0), request.intParam("count", 18), me);
            }
            if ("userfeed".equals(action)) {
                String qid = request.param("qid", me);
                List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                for (int i = 0; i < feeds.size(); i++) {
                    if (qid.equals(DataStore.str(feeds.get(i), "qid"))) {
                        list.add(feeds.get(i));
                    }
                }
                return page(list, request.intParam("start", 0), request.intParam("count", 5), me);
            }
            me = requireViewer(store, request);
            if ("publish".equals(action)) {
                return publish(request, me);
            }
            Map<String, Object> feed = find(request.param("feedid", ""));
            Set<Object> ups = castSet(feed.get("ups"));
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            if ("del".equals(action)) {
                if (!me.equals(DataStore.str(feed, "qid"))) {
                    throw new ApiError(ApiError.BAD_PARAM, "not your show");
                }
                feeds.remove(feed);
            } else if ("up".equals(action)) {
                if (!ups.add(me)) {
                    throw new ApiError(10002, "already liked");
                }
            } else {
                ups.remove(me);
            }
            data.put("pnum", String.valueOf(ups.size()));
            return data;
        }
    }

    @SuppressWarnings("unchecked")
    private static Set<Object> castSet(Object set) {
        return (Set<Object>) set;
    }

    private Map<String, Object> find(String feedId) {
        for (int i = 0; i < feeds.size(); i++) {
            if (feedId.equals(DataStore.str(feeds.get(i), "feedid"))) {
                return feeds.get(i);
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such show: " + feedId);
    }

    private List<Map<String, Object>> ofGame(String softId) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < feeds.size(); i++) {
            if (softId.equals(DataStore.str(feeds.get(i), "soft_id"))) {
                list.add(feeds.get(i));
            }
        }
        return list;
    }

    /** data.gameshow_list: each asked game with shows, its newest shows. */
    private Object gameShows(List<String> softIds, String me) {
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; i < softIds.size(); i++) {
            List<Map<String, Object>> list = ofGame(softIds.get(i));
            if (!list.isEmpty()) {
                Map<String, Object> show = page(list, 0, SHOWS_PER_GAME, me);
                show.put("game", gameJson(softIds.get(i)));
                out.add(show);
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("gameshow_list", out);
        return data;
    }

    /** The shows older than lastId (all when 0), count of them. */
    private Map<String, Object> olderThan(List<Map<String, Object>> list, long lastId, int count, String me) {
        int start = 0;
        while (lastId > 0 && start < list.size() && DataStore.num(list.get(start), "feedid") >= lastId) {
            start++;
        }
        return page(list, start, count, me);
    }

    /** {feeds, hasmore}: hasmore 2 when shows follow the page, else 1. */
    private Map<String, Object> page(List<Map<String, Object>> list, int start, int count, String me) {
        List<Object> out = new ArrayList<Object>();
        for (int i = Math.max(0, start); i < list.size() && i < start + count; i++) {
            out.add(feedJson(list.get(i), me));
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("feeds", out);
        data.put("hasmore", Integer.valueOf(start + count < list.size() ? 2 : 1));
        return data;
    }

    private Map<String, Object> feedJson(Map<String, Object> feed, String me) {
        String owner = DataStore.str(feed, "qid");
        Set<?> ups = (Set<?>) feed.get("ups");
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("feedid", DataStore.str(feed, "feedid"));
        out.put("qid", owner);
        out.put("type", "1");
        out.put("ctime", DataStore.str(feed, "ctime"));
        out.put("pnum", String.valueOf(ups.size()));
        out.put("up_byme", ups.contains(me) ? "1" : "0");
        out.put("deletable", owner.equals(me) ? "1" : "0");
        Map<String, Object> content = new LinkedHashMap<String, Object>();
        content.put("word", DataStore.str(feed, "word"));
        content.put("picurl", store.url(DataStore.str(feed, "pic")));
        content.put("picurl_thumb", store.url(DataStore.str(feed, "pic")));
        out.put("content", content);
        if (store.users.containsKey(owner)) {
            Map<String, Object> author = person(store, owner);
            author.put("relation", Integer.valueOf(relation(store, me, owner)));
            out.put("user", author);
        }
        out.put("game", gameJson(DataStore.str(feed, "soft_id")));
        return out;
    }

    /** A user as the app's entities read one: qid, nick, fullname, avatar, avatar_large. */
    static Map<String, Object> person(DataStore store, String qid) {
        Map<String, Object> user = store.users.get(qid);
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("qid", qid);
        out.put("nick", DataStore.str(user, "nick"));
        out.put("fullname", DataStore.str(user, "fullname"));
        out.put("avatar", store.url(DataStore.str(user, "avatar")));
        out.put("avatar_large", store.url(DataStore.str(user, "avatar")));
        return out;
    }

    /** The logged-in user's qid from the Q cookie only ("" when none): "qid" parameters name others here. */
    static String viewer(DataStore store, ApiRequest request) {
        Map<String, Object> user = request.cookies.containsKey("Q") ? store.currentUser(request) : null;
        return user == null ? "" : DataStore.str(user, "qid");
    }

    static String requireViewer(DataStore store, ApiRequest request) {
        String qid = viewer(store, request);
        if (qid.length() == 0) {
            throw new ApiError(ApiError.NOT_LOGGED_IN, "not logged in");
        }
        return qid;
    }

    /** 0 none, 1 the other follows me, 2 I follow the other, 3 both. */
    static int relation(DataStore store, String me, String other) {
        return (store.follows.contains(other + ">" + me) ? 1 : 0) + (store.follows.contains(me + ">" + other) ? 2 : 0);
    }

    private Map<String, Object> gameJson(String softId) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("soft_id", softId);
        for (int i = 0; i < store.games.size(); i++) {
            Map<String, Object> game = store.games.get(i);
            if (softId.equals(DataStore.str(game, "apkid"))) {
                out.put("pname", DataStore.str(game, "pname"));
                out.put("soft_name", DataStore.str(game, "name"));
                out.put("logo_url", store.url(DataStore.str(game, "logo")));
            }
        }
        return out;
    }

    /** A new show of the user: the multipart "picture" is kept and served under /upload/. */
    private Object publish(ApiRequest request, String me) {
        UploadedFile picture = request.files.get("picture");
        if (picture == null || picture.data.length == 0) {
            throw new ApiError(ApiError.BAD_PARAM, "no picture");
        }
        String softId = request.param("soft_id", "");
        if (!gameJson(softId).containsKey("pname")) {
            throw new ApiError(ApiError.NOT_FOUND, "no such game: " + softId);
        }
        Map<String, Object> feed = new LinkedHashMap<String, Object>();
        feed.put("feedid", Long.valueOf(++lastFeedId));
        feed.put("qid", me);
        feed.put("soft_id", softId);
        feed.put("word", request.param("word", ""));
        feed.put("pic", store.storeUpload("show_" + me, picture));
        feed.put("ctime", Long.valueOf(System.currentTimeMillis() / 1000));
        feed.put("ups", new HashSet<Object>());
        feeds.add(0, feed);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("feedid", String.valueOf(lastFeedId));
        return data;
    }
}
