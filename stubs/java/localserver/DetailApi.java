// Stand-in for the app's API server (local replacement): the game detail module.
// xgamebox/getappinfo (a game's info, strategies and recommended games), market/appinfo (its gifts
// and players), market/appfollowinglist (players, paged), xgamebox/getAppsbyCorp (a developer's
// games), 8/rank/getallcodex (players by score), message/getmessage, message/addMessageByQT/...
// (comments) and index.php?c=poll&a=addpoll (ratings).
package localserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DetailApi implements Endpoint {

    /** Rating votes the app sends (ClickableStarsGroup). */
    private static final String POLL_TYPES = " worst common best ";

    private final DataStore store;
    /** Rating votes by "baike_name/type". */
    final Map<String, Object> polls = new LinkedHashMap<String, Object>();

    public DetailApi(DataStore store) {
        this.store = store;
    }

    public void register(LocalApiServer server) {
        server.register("xgamebox/getappinfo", this);
        server.register("market/appinfo", this);
        server.register("market/appfollowinglist", this);
        server.register("xgamebox/getAppsbyCorp", this);
        server.register("8/rank/getallcodex", this);
        server.register("message/getmessage", this);
        server.register("message/addMessageByQT", this);
        server.register("index.php", this);
    }

    @Override
    public Object handle(ApiRequest request) {
        String path = request.path;
        if (path.startsWith("message/addMessageByQT")) {
            return addComment(request);
        } else if (path.equals("index.php")) {
            return addPoll(request);
        } else if (path.endsWith("getmessage")) {
            return comments(request);
        }
        Map<String, Object> game = findGame(request);
        if (path.endsWith("getappinfo")) {
            return appInfo(game);
        } else if (game == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such game");
        } else if (path.endsWith("appinfo")) {
            return giftsAndPlayers(game, request);
        } else if (path.endsWith("appfollowinglist")) {
            Map<String, Object> data = new LinkedHashMap<String, Object>();
            data.put("users", page(players(game), request));
            return data;
        } else if (path.endsWith("getAppsbyCorp")) {
            return corpGames(game, request);
        }
        return rank(game, request);
    }

    /** The game named by pname, or by its soft id (id, soft_id). */
    private Map<String, Object> findGame(ApiRequest request) {
        String pname = request.param("pname");
        Map<String, Object> game = pname == null ? null : store.gameByPackage(pname);
        String id = request.param("id", request.param("soft_id", ""));
        synchronized (store) {
            for (int i = 0; game == null && i < store.games.size(); i++) {
                if (id.equals(DataStore.str(store.games.get(i), "apkid"))) {
                    game = store.games.get(i);
                }
            }
        }
        return game;
    }

    /** A game as the app's lists read it: "id" the soft id, "apkid" the package name. */
    Map<String, Object> gameJson(Map<String, Object> game) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        String pname = DataStore.str(game, "pname");
        out.put("id", DataStore.str(game, "apkid"));
        out.put("apkid", pname);
        out.put("name", DataStore.str(game, "name"));
        out.put("baike_name", DataStore.str(game, "baike_name"));
        out.put("logo_url", store.url(DataStore.str(game, "logo")));
        out.put("down_url", store.url("download/" + pname + ".apk"));
        out.put("size", DataStore.str(game, "size"));
        out.put("rating", DataStore.str(game, "rating"));
        out.put("download_times", DataStore.str(game, "download_times"));
        out.put("version_name", DataStore.str(game, "version_name"));
        out.put("version_code", DataStore.str(game, "version_code"));
        return out;
    }

    /** data.info {...} (null when unknown) and data.rett: up to 4 other games, same category first. */
    private Object appInfo(final Map<String, Object> game) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        if (game == null) {
            data.put("info", null);
            return data;
        }
        Map<String, Object> info = gameJson(game);
        Map<String, Object> extra = store.details(DataStore.str(game, "pname"));
        String corp = DataStore.str(game, "corp");
        info.put("corp", corp);
        info.put("brief", DataStore.str(game, "brief"));
        info.put("category_name", DataStore.str(game, "category_name"));
        info.put("update_time", DataStore.str(game, "update_time"));
        info.put("list_tag", store.tags(game));
        String[] copied = {"language", "is_safe", "is_charge", "is_ad", "soft_free_disp", "update_info", "topn"};
        for (int i = 0; i < copied.length; i++) {
            if (extra.containsKey(copied[i])) {
                info.put(copied[i], DataStore.str(extra, copied[i]));
            }
        }
        List<Object> shots = extra.get("screenshots") instanceof List ? (List<Object>) extra.get("screenshots")
                : new ArrayList<Object>();
        StringBuilder urls = new StringBuilder();
        for (int i = 0; i < shots.size(); i++) {
            urls.append(i > 0 ? "|" : "").append(store.url(String.valueOf(shots.get(i))));
        }
        info.put("trumb", shots.isEmpty() ? "/" : urls.toString());
        info.put("thrumb_small_clearest", shots.isEmpty() ? "/" : urls.toString());
        List<Object> strategies = new ArrayList<Object>();
        if (extra.get("strategies") instanceof List) {
            List<Object> list = (List<Object>) extra.get("strategies");
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> s = (Map<String, Object>) list.get(i);
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("id", DataStore.str(s, "id"));
                item.put("title", DataStore.str(s, "title"));
                item.put("url", store.url("web/strategy?id=" + DataStore.str(s, "id")));
                strategies.add(item);
            }
        }
        Map<String, Object> community = new LinkedHashMap<String, Object>();
        community.put("gl", strategies);
        info.put("community", community);
        List<Map<String, Object>> others = new ArrayList<Map<String, Object>>();
        synchronized (store) {
            for (int i = 0; i < store.games.size(); i++) {
                Map<String, Object> other = store.games.get(i);
                if (other != game) {
                    others.add(other);
                }
                if (other != game && corp.equals(DataStore.str(other, "corp"))) {
                    info.put("corpapps", "1");
                }
            }
        }
        if (!info.containsKey("corpapps")) {
            info.put("corpapps", "0");
        }
        final String category = DataStore.str(game, "category_name");
        Collections.sort(others, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int sameA = category.equals(DataStore.str(a, "category_name")) ? 0 : 1;
                int sameB = category.equals(DataStore.str(b, "category_name")) ? 0 : 1;
                if (sameA != sameB) {
                    return sameA - sameB;
                }
                return Long.compare(DataStore.num(b, "download_times"), DataStore.num(a, "download_times"));
            }
        });
        List<Object> rett = new ArrayList<Object>();
        for (int i = 0; i < others.size() && i < 4; i++) {
            rett.add(gameJson(others.get(i)));
        }
        data.put("info", info);
        data.put("rett", rett);
        return data;
    }

    /** data.gift[] (receive "1" once the user fetched it), data.users (players), data.total. */
    private Object giftsAndPlayers(Map<String, Object> game, ApiRequest request) {
        Map<String, Object> user = store.currentUser(request);
        String qid = user == null ? null : DataStore.str(user, "qid");
        List<Map<String, Object>> gifts = store.giftsOf(DataStore.str(game, "pname"));
        List<Object> giftList = new ArrayList<Object>();
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < gifts.size(); i++) {
            Map<String, Object> gift = gifts.get(i);
            long end = DataStore.num(gift, "endtime");
            if (end != 0 && end < now) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("giftid", DataStore.str(gift, "giftid"));
            item.put("name", DataStore.str(gift, "name"));
            item.put("content", DataStore.str(gift, "content"));
            item.put("receive", store.isFetched(qid, DataStore.str(gift, "giftid")) ? "1" : "0");
            item.put("gold", DataStore.str(gift, "gold"));
            giftList.add(item);
        }
        List<Object> players = players(game);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("gift", giftList);
        data.put("users", players.size() > 4 ? players.subList(0, 4) : players);
        data.put("total", Integer.valueOf(players.size()));
        return data;
    }

    /** Users playing a game, best score first: nick, qid, avatar, score and the logos of their games. */
    @SuppressWarnings("unchecked")
    private List<Object> players(Map<String, Object> game) {
        String pname = DataStore.str(game, "pname");
        List<Object> plays = store.seedList("plays");
        List<Object> out = new ArrayList<Object>();
        synchronized (store) {
            for (int i = 0; i < plays.size(); i++) {
                List<Object> play = (List<Object>) plays.get(i);
                Map<String, Object> user = store.users.get(String.valueOf(play.get(0)));
                if (user == null || !pname.equals(play.get(1))) {
                    continue;
                }
                Map<String, Object> item = new LinkedHashMap<String, Object>();
                item.put("qid", DataStore.str(user, "qid"));
                item.put("nick", DataStore.str(user, "nick"));
                item.put("avatar", store.url(DataStore.str(user, "avatar")));
                item.put("score", String.valueOf(play.get(2)));
                List<Object> track = new ArrayList<Object>();
                for (int j = 0; j < plays.size(); j++) {
                    List<Object> other = (List<Object>) plays.get(j);
                    Map<String, Object> played = store.gameByPackage(String.valueOf(other.get(1)));
                    if (play.get(0).equals(other.get(0)) && played != null) {
                        Map<String, Object> logo = new LinkedHashMap<String, Object>();
                        logo.put("logo_url", store.url(DataStore.str(played, "logo")));
                        track.add(logo);
                    }
                }
                item.put("playtrack", track);
                out.add(item);
            }
        }
        Collections.sort(out, new Comparator<Object>() {
            public int compare(Object a, Object b) {
                return Long.compare(DataStore.num((Map<String, Object>) b, "score"),
                        DataStore.num((Map<String, Object>) a, "score"));
            }
        });
        return out;
    }

    /** The start/count slice of a list; request.extra end_state "1" on the last page. */
    private List<Object> page(List<Object> all, ApiRequest request) {
        int start = Math.max(0, request.intParam("start", 0));
        int end = Math.min(all.size(), start + Math.max(1, request.intParam("count", 20)));
        request.extra.put("end_state", end >= all.size() ? "1" : "0");
        return start >= end ? new ArrayList<Object>() : new ArrayList<Object>(all.subList(start, end));
    }

    /** data[] the other games of the game's developer (corp), end_state on top. */
    private Object corpGames(Map<String, Object> game, ApiRequest request) {
        String corp = request.param("corp", DataStore.str(game, "corp"));
        List<Object> list = new ArrayList<Object>();
        synchronized (store) {
            for (int i = 0; i < store.games.size(); i++) {
                Map<String, Object> other = store.games.get(i);
                if (other != game && corp.equals(DataStore.str(other, "corp"))) {
                    list.add(gameJson(other));
                }
            }
        }
        return page(list, request);
    }

    /** data.all[] {nick, face, score, rank} and data.end_state. */
    @SuppressWarnings("unchecked")
    private Object rank(Map<String, Object> game, ApiRequest request) {
        List<Object> players = players(game);
        List<Object> all = new ArrayList<Object>();
        for (int i = 0; i < players.size(); i++) {
            Map<String, Object> player = (Map<String, Object>) players.get(i);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("nick", player.get("nick"));
            item.put("face", player.get("avatar"));
            item.put("score", player.get("score"));
            item.put("rank", String.valueOf(i + 1));
            all.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("all", page(all, request));
        data.put("end_state", request.extra.remove("end_state"));
        return data;
    }

    // ---- comments and ratings

    /** data.soft_pname, data.total, data.messages[] {id, username, content, create_time}, newest first. */
    @SuppressWarnings("unchecked")
    private Object comments(ApiRequest request) {
        String name = request.param("name", "");
        List<Object> all = new ArrayList<Object>();
        synchronized (store) {
            List<Object> comments = store.seedList("comments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                Map<String, Object> comment = (Map<String, Object>) comments.get(i);
                if (name.equals(DataStore.str(comment, "baike_name"))) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>(comment);
                    Map<String, Object> user = store.users.get(DataStore.str(comment, "qid"));
                    item.put("username", user == null ? "" : DataStore.str(user, "nick"));
                    all.add(item);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        String pname = "";
        for (int i = 0; i < store.games.size(); i++) {
            if (name.equals(DataStore.str(store.games.get(i), "baike_name"))) {
                pname = DataStore.str(store.games.get(i), "pname");
            }
        }
        data.put("soft_pname", pname);
        data.put("total", String.valueOf(all.size()));
        data.put("messages", page(all, request));
        request.extra.remove("end_state");
        return data;
    }

    /**
     * .../name/N/type/T/content/C/q/Q/t/T/softid/S: stores a comment of the user the Q token names.
     * Answers {errno, error} as the comment service does: -5 not logged in, -4 empty text.
     */
    @SuppressWarnings("unchecked")
    private Object addComment(ApiRequest request) {
        String[] parts = request.path.split("/");
        Map<String, String> fields = new LinkedHashMap<String, String>();
        for (int i = 2; i + 1 < parts.length; i += 2) {
            fields.put(parts[i], ApiRequest.decode(parts[i + 1]).trim());
        }
        String q = fields.get("q");
        request.cookies.put("Q", q == null ? "" : q);
        Map<String, Object> user = store.currentUser(request);
        String content = fields.get("content") == null ? "" : fields.get("content");
        if (user == null) {
            return answer(request, -5, "need login");
        } else if (content.length() == 0 || fields.get("name") == null) {
            return answer(request, -4, "empty comment");
        }
        Map<String, Object> comment = new LinkedHashMap<String, Object>();
        synchronized (store) {
            List<Object> comments = store.seedList("comments");
            comment.put("id", String.valueOf(8000 + comments.size()));
            comment.put("baike_name", fields.get("name"));
            comment.put("qid", DataStore.str(user, "qid"));
            comment.put("type", fields.get("type"));
            comment.put("content", content);
            comment.put("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
            comments.add(comment);
        }
        return answer(request, 0, "");
    }

    /** index.php?c=poll&a=addpoll&name=N&atype=T: counts a rating vote of a game. */
    @SuppressWarnings("unchecked")
    private Object addPoll(ApiRequest request) {
        String name = request.param("name", "");
        String type = request.param("atype", "");
        if (!"poll".equals(request.param("c")) || POLL_TYPES.indexOf(" " + type + " ") < 0 || type.length() == 0) {
            return answer(request, -1, "poll type unknown");
        }
        synchronized (polls) {
            String key = name + "/" + type;
            polls.put(key, Long.valueOf(DataStore.num(polls, key) + 1));
        }
        return answer(request, 0, "");
    }

    private static Object answer(ApiRequest request, int errno, String error) {
        request.extra.put("errno", Integer.valueOf(errno));
        request.extra.put("error", error);
        return null;
    }
}
