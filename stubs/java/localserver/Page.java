// Stand-in for the app's API server (local replacement): an HTML page a module answers instead of
// JSON data; LocalApiServer sends it as text/html.
package localserver;

public final class Page {

    public final String html;

    public Page(String title, String body) {
        this.html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body>" + body + "</body></html>";
    }

    /** Text for an HTML page or a JavaScript string in single quotes. */
    public static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
