// Stand-in for the app's API server (local replacement): the web pages the app's browser screens
// open (web/strategy, 3/jump/guide, 3/nearby/played, 2|3/common/goldrule, 3/common/exprule, the banners'
// banner/<type>), whose scripts call the app's "mWebView" bridge.
package localserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WebApi implements Endpoint {

    private final DataStore store;

    public WebApi(DataStore store) {
        this.store = store;
    }

    public void register(LocalApiServer server) {
        server.register("web/strategy", this);
        server.register("3/jump/guide", this);
        server.register("3/nearby/played", this);
        server.register("2/common/goldrule", this);
        server.register("3/common/goldrule", this);
        server.register("3/common/exprule", this);
        server.register("banner", this);
    }

    @Override
    public Object handle(ApiRequest request) {
        String path = request.path;
        if (path.endsWith("strategy")) {
            return strategy(request.param("id", ""));
        } else if (path.endsWith("guide")) {
            return guide(request.param("pname", ""));
        } else if (path.endsWith("played")) {
            return nearby(store.currentUser(request));
        } else if (path.startsWith("banner/")) {
            return banner(path.substring("banner/".length()), request.param("id", ""), store.currentUser(request));
        } else if (path.endsWith("goldrule")) {
            return new Page("Gold rules", "<p>Gifts with a price take that much gold from your account."
                    + " Earn gold by playing and sharing games.</p>");
        }
        return new Page("Experience rules", "<p>Playing, commenting and sharing games earn experience;"
                + " levels rise with experience.</p>");
    }

    /** A strategy of the seed's game_details, linked to its game's detail screen. */
    @SuppressWarnings("unchecked")
    private Page strategy(String id) {
        List<Object> details = store.seedList("game_details");
        for (int i = 0; i < details.size(); i++) {
            Map<String, Object> entry = (Map<String, Object>) details.get(i);
            List<Object> list = entry.get("strategies") instanceof List ? (List<Object>) entry.get("strategies")
                    : new java.util.ArrayList<Object>();
            for (int j = 0; j < list.size(); j++) {
                Map<String, Object> s = (Map<String, Object>) list.get(j);
                if (id.equals(DataStore.str(s, "id"))) {
                    String title = DataStore.str(s, "title");
                    return new Page(title, "<h1>" + Page.escape(title) + "</h1><p>" + Page.escape(DataStore.str(s, "content"))
                            + "</p><a onclick=\"mWebView.jsGoToDetail('" + Page.escape(DataStore.str(entry, "pname"))
                            + "')\">Game</a><script>mWebView.notifyInfoCallback('{\"title\":\"" + Page.escape(title)
                            + "\"}');</script>");
                }
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such strategy");
    }

    /**
     * The page of a banner (the seed's topbanners and banners) by type and typeid; the star-player
     * contest's ("xingyao") offers the application and the user's own scores.
     */
    @SuppressWarnings("unchecked")
    private Page banner(String type, String id, Map<String, Object> me) {
        String[] lists = {"topbanners", "banners"};
        for (int i = 0; i < lists.length; i++) {
            List<Object> banners = (List<Object>) store.browse.get(lists[i]);
            for (int j = 0; banners != null && j < banners.size(); j++) {
                Map<String, Object> banner = (Map<String, Object>) banners.get(j);
                if (type.equals(DataStore.str(banner, "type")) && id.equals(DataStore.str(banner, "typeid"))) {
                    String title = DataStore.str(banner, "desc");
                    StringBuilder body = new StringBuilder("<h1>" + Page.escape(title) + "</h1><img src=\"")
                            .append(store.url(DataStore.str(banner, "logo"))).append("\">");
                    if ("xingyao".equals(type)) {
                        body.append("<a onclick=\"mWebView.setXingYaoApply()\">Apply</a>")
                                .append("<a onclick=\"mWebView.setXingYaoJumptoMyScore('")
                                .append(me == null ? "" : Page.escape(DataStore.str(me, "qid"))).append("','")
                                .append(me == null ? "" : Page.escape(DataStore.str(me, "nick"))).append("')\">My scores</a>");
                    }
                    return new Page(title, body.toString());
                }
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no such banner");
    }

    /** The download guide of a game: its strategies. */
    @SuppressWarnings("unchecked")
    private Page guide(String pname) {
        Map<String, Object> game = store.gameByPackage(pname);
        if (game == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such game");
        }
        StringBuilder body = new StringBuilder("<h1>" + Page.escape(DataStore.str(game, "name")) + "</h1><ul>");
        List<Object> details = store.seedList("game_details");
        for (int i = 0; i < details.size(); i++) {
            Map<String, Object> entry = (Map<String, Object>) details.get(i);
            if (pname.equals(entry.get("pname")) && entry.get("strategies") instanceof List) {
                List<Object> list = (List<Object>) entry.get("strategies");
                for (int j = 0; j < list.size(); j++) {
                    Map<String, Object> s = (Map<String, Object>) list.get(j);
                    body.append("<li><a href=\"").append(store.url("web/strategy?id=" + s.get("id"))).append("\">")
                            .append(Page.escape(DataStore.str(s, "title"))).append("</a></li>");
                }
            }
        }
        return new Page(DataStore.str(game, "name"), body.append("</ul>").toString());
    }

    /** Games played by users of the user's area (everyone's when logged out), linked to their details. */
    @SuppressWarnings("unchecked")
    private Page nearby(Map<String, Object> me) {
        String area = me == null ? null : DataStore.str(me, "area");
        StringBuilder body = new StringBuilder("<ul>");
        synchronized (store) {
            List<Object> plays = store.seedList("plays");
            for (int i = 0; i < plays.size(); i++) {
                List<Object> play = (List<Object>) plays.get(i);
                Map<String, Object> user = store.users.get(String.valueOf(play.get(0)));
                Map<String, Object> game = store.gameByPackage(String.valueOf(play.get(1)));
                if (user == null || game == null || user == me || (area != null && !area.equals(user.get("area")))) {
                    continue;
                }
                body.append("<li onclick=\"mWebView.jsGoToDetail('").append(Page.escape(DataStore.str(game, "pname")))
                        .append("')\">").append(Page.escape(DataStore.str(user, "nick"))).append(": ")
                        .append(Page.escape(DataStore.str(game, "name"))).append("</li>");
            }
        }
        return new Page("Played nearby", body.append("</ul>").toString());
    }
}
