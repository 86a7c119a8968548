// Stand-in for the app's API server (local replacement): the update module. xgamebox/getupdate
// (newer versions of the installed games the app names, from the seed games; no delta patches are
// kept here, so every update is the full apk), AppStore/GameunionOEMUpdate (the newest app version,
// from the seed's "app_upgrade") and gamebox_android/download.php (download reports, kept).
package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UpdateApi implements Endpoint {

    private final DataStore store;
    /** Download reports received: "resurl|type". */
    public final List<String> reports = new ArrayList<String>();

    public UpdateApi(DataStore store) {
        this.store = store;
    }

    public void register(LocalApiServer server) {
        server.register("xgamebox/getupdate", this);
        server.register("AppStore/GameunionOEMUpdate", this);
        server.register("gamebox_android/download.php", this);
    }

    @Override
    public Object handle(ApiRequest request) {
        if (request.path.endsWith("GameunionOEMUpdate")) {
            return selfUpgrade(request.intParam("vercode", 0));
        }
        if (request.path.endsWith("download.php")) {
            synchronized (reports) {
                reports.add(request.param("resurl", "") + "|" + request.param("type", ""));
            }
            return "";
        }
        return gameUpdates(request.listParam("pnames"), request.listParam("vcs"));
    }

    /** data[] {pname,soft_id,name,logo_url,version_code,version_name,down_url,size,update_info} of games newer than asked. */
    private Object gameUpdates(List<String> packages, List<String> versions) {
        List<Object> out = new ArrayList<Object>();
        for (int i = 0; i < packages.size(); i++) {
            Map<String, Object> game = store.gameByPackage(packages.get(i));
            long installed = i < versions.size() ? Long.parseLong(versions.get(i)) : 0;
            if (game == null || DataStore.num(game, "version_code") <= installed) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<String, Object>();
            item.put("pname", DataStore.str(game, "pname"));
            item.put("soft_id", DataStore.str(game, "apkid"));
            item.put("name", DataStore.str(game, "name"));
            item.put("logo_url", store.url(DataStore.str(game, "logo")));
            item.put("version_code", game.get("version_code"));
            item.put("version_name", DataStore.str(game, "version_name"));
            item.put("down_url", store.url("download/" + DataStore.str(game, "pname") + ".apk"));
            item.put("size", Long.valueOf(store.downloadSize(DataStore.str(game, "pname") + ".apk")));
            item.put("update_info", DataStore.str(game, "editorsays"));
            out.add(item);
        }
        return out;
    }

    /** data[] with the app_upgrade entry when its versioncode is above the asking client's, else empty. */
    @SuppressWarnings("unchecked")
    private Object selfUpgrade(int clientVersion) {
        List<Object> out = new ArrayList<Object>();
        Map<String, Object> upgrade = (Map<String, Object>) store.seed.get("app_upgrade");
        if (upgrade != null && DataStore.num(upgrade, "versioncode") > clientVersion) {
            Map<String, Object> item = new LinkedHashMap<String, Object>(upgrade);
            item.put("url", store.url(DataStore.str(upgrade, "url")));
            out.add(item);
        }
        return out;
    }
}
