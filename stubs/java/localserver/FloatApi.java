// Stand-in for the app's API server (local replacement): the floating window module.
// xgamebox/getLayerConf (pname → data.conf, the float menu's switches of a seed game: the seed's
// "float_layer_conf" entry of that game over its "*" entry), xgamebox/getLayerAdApp (hot games:
// data.apps.list[], the seed games most downloaded first, start/count) and, for the bundled float
// SDK, xgamebox/getFloatConf (pname → data.list[], the seed's "float_sdk_items" offered to that game).
package localserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public final class FloatApi implements Endpoint {

    private static final String[] SWITCHES = {"guide", "goddess", "gameshow", "hotgame", "clock", "overall", "edgetime"};

    private final DataStore store;

    public FloatApi(DataStore store) {
        this.store = store;
    }

    public void register(LocalApiServer server) {
        server.register("xgamebox/getLayerConf", this);
        server.register("xgamebox/getLayerAdApp", this);
        server.register("xgamebox/getFloatConf", this);
    }

    @Override
    public Object handle(ApiRequest request) {
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        synchronized (store) {
            if (request.path.endsWith("getLayerAdApp")) {
                Map<String, Object> apps = new LinkedHashMap<String, Object>();
                apps.put("list", hotGames(request.intParam("start", 0), request.intParam("count", 10)));
                data.put("apps", apps);
                return data;
            }
            String pname = request.param("pname", "");
            if (store.gameByPackage(pname) == null) {
                throw new ApiError(ApiError.NOT_FOUND, "unknown game: " + pname);
            }
            if (request.path.endsWith("getLayerConf")) {
                data.put("conf", layerConf(pname));
            } else {
                data.put("list", sdkItems(pname));
            }
        }
        return data;
    }

    /** The switches of a game: its own seed entry over the "*" entry, 0 where neither names one. */
    private Map<String, Object> layerConf(String pname) {
        Map<String, Object> seed = (Map<String, Object>) store.seed.get("float_layer_conf");
        Map<String, Object> all = seed == null ? null : (Map<String, Object>) seed.get("*");
        Map<String, Object> own = seed == null ? null : (Map<String, Object>) seed.get(pname);
        Map<String, Object> conf = new LinkedHashMap<String, Object>();
        for (int i = 0; i < SWITCHES.length; i++) {
            Map<String, Object> from = own != null && own.containsKey(SWITCHES[i]) ? own : all;
            conf.put(SWITCHES[i], Long.valueOf(from == null ? 0 : DataStore.num(from, SWITCHES[i])));
        }
        return conf;
    }

    private List<Object> hotGames(int start, int count) {
        List<Map<String, Object>> games = new ArrayList<Map<String, Object>>(store.games);
        Collections.sort(games, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(DataStore.num(b, "download_times"), DataStore.num(a, "download_times"));
            }
        });
        List<Object> list = new ArrayList<Object>();
        for (int i = Math.max(0, start); i < games.size() && list.size() < count; i++) {
            Map<String, Object> game = games.get(i);
            String pname = DataStore.str(game, "pname");
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("apkid", pname);
            out.put("baike_name", DataStore.str(game, "baike_name"));
            out.put("logo_url", store.url(DataStore.str(game, "logo")));
            out.put("name", DataStore.str(game, "name"));
            out.put("download_url", store.url("download/" + pname + ".apk"));
            list.add(out);
        }
        return list;
    }

    /** The SDK items offered to a game: those with no "pnames" and those naming it; icons as full URLs. */
    private List<Object> sdkItems(String pname) {
        List<Object> seed = (List<Object>) store.seed.get("float_sdk_items");
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; seed != null && i < seed.size(); i++) {
            Map<String, Object> item = new LinkedHashMap<String, Object>((Map<String, Object>) seed.get(i));
            List<Object> pnames = (List<Object>) item.remove("pnames");
            if (pnames == null || pnames.contains(pname)) {
                item.put("icon_url", store.url(DataStore.str(item, "icon_url")));
                list.add(item);
            }
        }
        return list;
    }
}
