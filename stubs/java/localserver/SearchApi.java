// Stand-in for the app's API server (local replacement): the search module. Hot words
// (xgamebox/getSearchHotWord), suggestions while typing (AppStore/getGameSuggest), the search
// itself (xgamebox/search) and a game's related games (xgamebox/getRelateAppsById), all computed
// from the seed's games (name, tag, category) and hot words, paged by start/count.
package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SearchApi implements Endpoint {

    private final DataStore store;

    public SearchApi(DataStore store) {
        this.store = store;
    }

    public void register(LocalApiServer server) {
        server.register("xgamebox/getSearchHotWord", this);
        server.register("AppStore/getGameSuggest", this);
        server.register("xgamebox/search", this);
        server.register("xgamebox/getRelateAppsById", this);
    }

    @Override
    public Object handle(ApiRequest request) {
        int start = Math.max(0, request.intParam("start", 0));
        int count = Math.max(0, request.intParam("count", 20));
        List<Object> out = new ArrayList<Object>();
        synchronized (store) {
            if (request.path.endsWith("getSearchHotWord")) {
                for (int i = start; i < store.hotWords.size() && i < start + count; i++) {
                    Map<String, Object> word = new LinkedHashMap<String, Object>(store.hotWords.get(i));
                    word.put("logo", store.url(DataStore.str(word, "logo")));
                    out.add(word);
                }
            } else if (request.path.endsWith("getGameSuggest")) {
                // game names holding the keyword, then tags holding it, each once
                String kw = request.param("kw", "");
                String[] fields = {"name", "tag"};
                for (int f = 0; f < fields.length; f++) {
                    for (int i = 0; i < store.games.size() && out.size() < count; i++) {
                        String word = DataStore.str(store.games.get(i), fields[f]);
                        if (contains(word, kw) && !out.contains(word)) {
                            out.add(word);
                        }
                    }
                }
            } else {
                List<Map<String, Object>> games = request.path.endsWith("search")
                        ? matching(request.param("kw", "")) : related(request.param("id", ""));
                for (int i = start; i < games.size() && i < start + count; i++) {
                    out.add(gameJson(games.get(i)));
                }
                request.extra.put("total", Integer.valueOf(games.size()));
            }
        }
        return out;
    }

    /** Games whose name, tag or category holds the keyword (any case); those matched by name first. */
    private List<Map<String, Object>> matching(String kw) {
        List<Map<String, Object>> byName = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> byTag = new ArrayList<Map<String, Object>>();
        if (kw.trim().length() == 0) {
            return byName;
        }
        for (int i = 0; i < store.games.size(); i++) {
            Map<String, Object> game = store.games.get(i);
            if (contains(DataStore.str(game, "name"), kw)) {
                byName.add(game);
            } else if (contains(DataStore.str(game, "tag"), kw) || contains(DataStore.str(game, "category_name"), kw)) {
                byTag.add(game);
            }
        }
        byName.addAll(byTag);
        return byName;
    }

    /** Other games of the same category or with the same tag as the game with this id. */
    private List<Map<String, Object>> related(String id) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> game = null;
        for (int i = 0; i < store.games.size(); i++) {
            if (id.equals(DataStore.str(store.games.get(i), "apkid"))) {
                game = store.games.get(i);
            }
        }
        if (game == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such game: " + id);
        }
        for (int i = 0; i < store.games.size(); i++) {
            Map<String, Object> other = store.games.get(i);
            if (other != game && (DataStore.str(other, "category_name").equals(DataStore.str(game, "category_name"))
                    || DataStore.str(other, "tag").equals(DataStore.str(game, "tag")))) {
                list.add(other);
            }
        }
        return list;
    }

    /** A game as the app's list parsers read it: id = the seed's apkid, apkid = the package name. */
    private Map<String, Object> gameJson(Map<String, Object> game) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("id", DataStore.str(game, "apkid"));
        out.put("apkid", DataStore.str(game, "pname"));
        out.put("name", DataStore.str(game, "name"));
        out.put("logo_url", store.url(DataStore.str(game, "logo")));
        out.put("down_url", store.url("download/" + DataStore.str(game, "pname") + ".apk"));
        out.put("size", Long.valueOf(DataStore.num(game, "size")));
        out.put("rating", String.valueOf(game.get("rating")));
        out.put("download_times", DataStore.str(game, "download_times"));
        out.put("brief", DataStore.str(game, "brief"));
        out.put("category_name", DataStore.str(game, "category_name"));
        return out;
    }

    private static boolean contains(String text, String kw) {
        String k = kw.trim().toLowerCase(Locale.ROOT);
        return k.length() > 0 && text.toLowerCase(Locale.ROOT).contains(k);
    }
}
