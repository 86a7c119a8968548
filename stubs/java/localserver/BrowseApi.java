// Stand-in for the app's API server (local replacement): the browsing module. The recommend page
// (xgamebox/dashboard), the paged game lists (xgamebox/list, xgamebox/categoryapplist, xgamebox/rank),
// the grouped ranking (xgamebox/personalityRank), the categories and the topics, all computed from the
// seed's games, categories and its editorial "browse" section.
package localserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class BrowseApi implements Endpoint {

    /** Games rated this or better are "boutique" (jingpin) games. */
    static final double BOUTIQUE_RATING = 8.0;
    /** Most lists of the grouped ranking. */
    static final int MAX_GROUPS = 5;
    /** Games of the "more" list of the recommend page. */
    static final int MORE_COUNT = 20;

    private final DataStore store;

    public BrowseApi(DataStore store) {
        this.store = store;
    }

    public void register(LocalApiServer server) {
        server.register("xgamebox/dashboard", this);
        server.register("xgamebox/list", this);
        server.register("xgamebox/categorylist", this);
        server.register("xgamebox/categoryapplist", this);
        server.register("xgamebox/rank", this);
        server.register("xgamebox/personalityRank", this);
        server.register("xgamebox/topiclist", this);
        server.register("xgamebox/topicapplist", this);
    }

    @Override
    public Object handle(ApiRequest request) {
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        synchronized (store) {
            if ("dashboard".equals(name)) {
                return dashboard();
            } else if ("list".equals(name)) {
                return page(request, list(request.param("type", "")));
            } else if ("categorylist".equals(name)) {
                return categories();
            } else if ("categoryapplist".equals(name)) {
                return categoryApps(request);
            } else if ("rank".equals(name)) {
                return page(request, rank(request.param("type", "")));
            } else if ("personalityRank".equals(name)) {
                return groupedRank();
            } else if ("topiclist".equals(name)) {
                return topics();
            }
            return topic(request.param("id", ""));
        }
    }

    // ---- lists

    /** The games of a list type of xgamebox/list, in list order. */
    private List<Map<String, Object>> list(String type) {
        if ("recommbox1".equals(type) || "recommbox2".equals(type)) {
            return gamesById((List<Object>) section(type).get("list"));
        } else if ("v2cate360jingpin".equals(type)) {
            return boutique(byRating(store.games), false);
        } else if ("jingpindanji".equals(type)) {
            return boutique(byRating(store.games), true);
        } else if ("marketnew".equals(type)) {
            return sorted(store.games, "update_time");
        }
        throw new ApiError(ApiError.BAD_PARAM, "unknown list type: " + type);
    }

    /** Rank "" (all games), "local" (single-player) or "online", most downloaded first. */
    private List<Map<String, Object>> rank(String type) {
        List<Map<String, Object>> all = sorted(store.games, "download_times");
        if (type.length() == 0) {
            return all;
        }
        if (!"local".equals(type) && !"online".equals(type)) {
            throw new ApiError(ApiError.BAD_PARAM, "unknown rank type: " + type);
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < all.size(); i++) {
            if (isOnline(all.get(i)) == "online".equals(type)) {
                out.add(all.get(i));
            }
        }
        return out;
    }

    /** One ranking per category (seed order, categories with games), most downloaded first. */
    private Object groupedRank() {
        List<Map<String, Object>> all = sorted(store.games, "download_times");
        List<Object> groups = new ArrayList<Object>();
        for (int i = 0; i < store.categories.size() && groups.size() < MAX_GROUPS; i++) {
            String category = DataStore.str(store.categories.get(i), "name");
            List<Object> games = new ArrayList<Object>();
            for (int j = 0; j < all.size(); j++) {
                if (category.equals(DataStore.str(all.get(j), "category_name"))) {
                    games.add(gameJson(all.get(j)));
                }
            }
            if (!games.isEmpty()) {
                Map<String, Object> group = new LinkedHashMap<String, Object>();
                group.put("rankname", category);
                group.put("ranklist", games);
                groups.add(group);
            }
        }
        return groups;
    }

    /** data.apps {end_state, list[]}: the games of category or tag tag1 (and sub-tag tag2), most downloaded first. */
    private Object categoryApps(ApiRequest request) {
        String tag1 = request.param("tag1", "");
        String tag2 = request.param("tag2", "");
        List<Map<String, Object>> all = sorted(store.games, "download_times");
        List<Map<String, Object>> games = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < all.size(); i++) {
            Map<String, Object> game = all.get(i);
            if ((tag1.length() == 0 || tag1.equals(DataStore.str(game, "category_name"))
                    || tag1.equals(DataStore.str(game, "tag")) || Arrays.asList(store.tags(game).split(" ")).contains(tag1))
                    && (tag2.length() == 0 || tag2.equals(DataStore.str(game, "tag")))) {
                games.add(game);
            }
        }
        Object list = page(request, games);
        Map<String, Object> apps = new LinkedHashMap<String, Object>();
        apps.put("end_state", request.extra.remove("end_state"));
        apps.put("list", list);
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("apps", apps);
        return data;
    }

    /**
     * The page start..start+count of the games as data[]; the top-level end_state is 1 on the
     * last page, else 0.
     */
    private Object page(ApiRequest request, List<Map<String, Object>> games) {
        int start = Math.min(games.size(), Math.max(0, request.intParam("start", 0)));
        int end = Math.min(games.size(), start + Math.max(1, request.intParam("count", 20)));
        request.extra.put("end_state", Integer.valueOf(end == games.size() ? 1 : 0));
        return gamesJson(games.subList(start, end));
    }

    // ---- recommend page, categories, topics

    private Object dashboard() {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("topbanners", banners("topbanners"));
        data.put("banners", banners("banners"));
        Map<String, Object> daily = gameById(DataStore.str(store.browse, "dailyrecomm"));
        if (daily != null) {
            data.put("dailyrecomm", gameJson(daily));
        }
        data.put("recommbox1", box("recommbox1"));
        data.put("recommbox2", box("recommbox2"));
        List<Map<String, Object>> more = byRating(store.games);
        data.put("morerecomm", gamesJson(more.subList(0, Math.min(MORE_COUNT, more.size()))));
        return data;
    }

    /** A recommend box: biglist[] {biglogo, info.apkid} (the poster game) and list[] (its games). */
    private Object box(String name) {
        Map<String, Object> section = section(name);
        List<Object> bigList = new ArrayList<Object>();
        Map<String, Object> poster = gameById(DataStore.str(section, "poster"));
        if (poster != null) {
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("apkid", DataStore.str(poster, "pname"));
            Map<String, Object> big = new LinkedHashMap<String, Object>();
            big.put("biglogo", store.url(DataStore.str(section, "biglogo")));
            big.put("info", info);
            bigList.add(big);
        }
        Map<String, Object> box = new LinkedHashMap<String, Object>();
        box.put("biglist", bigList);
        box.put("list", gamesJson(gamesById((List<Object>) section.get("list"))));
        return box;
    }

    private List<Object> banners(String name) {
        List<Object> out = new ArrayList<Object>();
        List<Object> banners = (List<Object>) store.browse.get(name);
        for (int i = 0; banners != null && i < banners.size(); i++) {
            Map<String, Object> banner = new LinkedHashMap<String, Object>((Map<String, Object>) banners.get(i));
            banner.put("logo", store.url(DataStore.str(banner, "logo")));
            out.add(banner);
        }
        return out;
    }

    /** data.categories[] {name, logo, childs[]}. */
    private Object categories() {
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; i < store.categories.size(); i++) {
            Map<String, Object> category = new LinkedHashMap<String, Object>(store.categories.get(i));
            category.put("logo", store.url(DataStore.str(category, "logo")));
            out.add(category);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("categories", out);
        return data;
    }

    /** data.topics[] {id, name, logo, banner, sbanner}. */
    private Object topics() {
        List<Object> out = new ArrayList<Object>();
        List<Object> topics = (List<Object>) store.browse.get("topics");
        for (int i = 0; topics != null && i < topics.size(); i++) {
            Map<String, Object> topic = (Map<String, Object>) topics.get(i);
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("id", DataStore.str(topic, "id"));
            item.put("name", DataStore.str(topic, "name"));
            item.put("logo", store.url(DataStore.str(topic, "logo")));
            item.put("banner", store.url(DataStore.str(topic, "banner")));
            item.put("sbanner", store.url(DataStore.str(topic, "banner")));
            out.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        data.put("topics", out);
        return data;
    }

    /** data {title, editor, create_time, logo, banner, brief, apps.list[]} of one topic. */
    private Object topic(String id) {
        List<Object> topics = (List<Object>) store.browse.get("topics");
        for (int i = 0; topics != null && i < topics.size(); i++) {
            Map<String, Object> topic = (Map<String, Object>) topics.get(i);
            if (id.equals(DataStore.str(topic, "id"))) {
                Map<String, Object> apps = new LinkedHashMap<String, Object>();
                apps.put("list", gamesJson(gamesById((List<Object>) topic.get("apps"))));
                Map<String, Object> data = new LinkedHashMap<String, Object>();
                data.put("title", DataStore.str(topic, "name"));
                data.put("editor", DataStore.str(topic, "editor"));
                data.put("create_time", DataStore.str(topic, "create_time"));
                data.put("logo", store.url(DataStore.str(topic, "logo")));
                data.put("banner", store.url(DataStore.str(topic, "banner")));
                data.put("brief", DataStore.str(topic, "brief"));
                data.put("apps", apps);
                return data;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such topic: " + id);
    }

    // ---- games

    /**
     * A game as the app's list parsers read it: id = the server's game id (soft id), apkid = the
     * package name, logo and download as full URLs.
     */
    Map<String, Object> gameJson(Map<String, Object> game) {
        String pname = DataStore.str(game, "pname");
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("id", DataStore.str(game, "apkid"));
        out.put("apkid", pname);
        out.put("name", DataStore.str(game, "name"));
        out.put("logo_url", store.url(DataStore.str(game, "logo")));
        out.put("logo_512", store.url(DataStore.str(game, "logo")));
        out.put("size", Long.valueOf(DataStore.num(game, "size")));
        out.put("down_url", store.url("download/" + pname + ".apk"));
        out.put("download_times", String.valueOf(DataStore.num(game, "download_times")));
        out.put("rating", DataStore.str(game, "rating"));
        out.put("baike_name", DataStore.str(game, "baike_name"));
        out.put("category_name", DataStore.str(game, "category_name"));
        out.put("brief", DataStore.str(game, "brief"));
        out.put("editorsays", DataStore.str(game, "editorsays"));
        return out;
    }

    private List<Object> gamesJson(List<Map<String, Object>> games) {
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; i < games.size(); i++) {
            out.add(gameJson(games.get(i)));
        }
        return out;
    }

    private Map<String, Object> section(String name) {
        Object section = store.browse.get(name);
        return section == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>) section;
    }

    private Map<String, Object> gameById(String id) {
        for (int i = 0; i < store.games.size(); i++) {
            if (id.equals(DataStore.str(store.games.get(i), "apkid"))) {
                return store.games.get(i);
            }
        }
        return null;
    }

    /** The seed games of the ids, in the ids' order; unknown ids are left out. */
    private List<Map<String, Object>> gamesById(List<Object> ids) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            Map<String, Object> game = gameById(String.valueOf(ids.get(i)));
            if (game != null) {
                out.add(game);
            }
        }
        return out;
    }

    /** An online game carries the tag "Online"; the others are single-player. */
    static boolean isOnline(Map<String, Object> game) {
        return "Online".equals(DataStore.str(game, "tag"));
    }

    /** The games rated BOUTIQUE_RATING or better, optionally single-player ones only. */
    private static List<Map<String, Object>> boutique(List<Map<String, Object>> games, boolean singlePlayer) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < games.size(); i++) {
            Map<String, Object> game = games.get(i);
            if (rating(game) >= BOUTIQUE_RATING && !(singlePlayer && isOnline(game))) {
                out.add(game);
            }
        }
        return out;
    }

    private static double rating(Map<String, Object> game) {
        try {
            return Double.parseDouble(DataStore.str(game, "rating"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Best rated first; equal ratings keep the seed order. */
    private static List<Map<String, Object>> byRating(List<Map<String, Object>> games) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>(games);
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(rating(b), rating(a));
            }
        });
        return out;
    }

    /** Sorted by a number or a date text ("2014-05-02") field, largest first; ties keep the seed order. */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> games, final String key) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>(games);
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                if (a.get(key) instanceof Number || b.get(key) instanceof Number) {
                    return Long.compare(DataStore.num(b, key), DataStore.num(a, key));
                }
                return DataStore.str(b, key).compareTo(DataStore.str(a, key));
            }
        });
        return out;
    }
}
