/*
 * Stand-in for the app's backend server: the web pages the app opens in its WebViews (company
 * pages, artwork info, learn/event/contact details, share pages), rendered from the store.
 */
package backend;

import com.google.gson.JsonObject;

import static backend.Store.i;
import static backend.Store.s;

/** Small HTML pages built from the store's records. */
class Pages {

    static String render(Store st, String path, BackendServer.Req r) {
        String[] part = path.split("/");
        switch (path.startsWith("/page/") && part.length == 4 ? part[2] : path) {
            case "company": {
                JsonObject p = st.db.getAsJsonObject("pages").getAsJsonObject(part[3]);
                if (p == null) {
                    return null;
                }
                // The About page (id 1) offers the update when the app says its version is older.
                String script = !part[3].equals("1") ? "" : "<p id='v'></p><button id='u' style='display:none'"
                        + " onclick='jsDeal.actionUpdate()'>Update to " + s(st.db.getAsJsonObject("configs"), "androidNewVersion")
                        + "</button><script>window.reloadVersion=function(v){document.getElementById('v').innerText='Version '+v;};"
                        + "window.showUpdate=function(){document.getElementById('u').style.display='block';};</script>";
                return page(s(p, "title"), s(p, "body") + script);
            }
            case "artwork":
                return artwork(st, num(part[3]));
            case "learn":
                return record(st, "learns", num(part[3]), "learnName", "learnContent");
            case "event":
                return record(st, "events", num(part[3]), "eventsTitle", "eventsContent");
            case "contact":
                return record(st, "contacts", num(part[3]), "contactName", "contactContent");
            case "/epsilon/share.html":
                return artwork(st, r.l("id", 0));
            case "/epsilon/StoryShare.html":
                return record(st, "stories", r.l("id", 0), "storyTitle", "storyContent");
            case "/epsilon/scholarsShare.html":
                return record(st, "scholars", r.l("id", 0), "scholarsTitle", "scholarsContent");
            case "/epsilon/bookShare.html":
                return record(st, "books", r.l("id", 0), "title", "content");
            default:
                return null;
        }
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String artwork(Store st, long id) {
        JsonObject a = st.find("artworks", id);
        if (a == null) {
            return null;
        }
        return page(s(a, "name"), "<img src='" + st.img(a.getAsJsonArray("img").get(0).getAsString()) + "'><p><b>"
                + s(a, "artistName") + "</b> (" + s(a, "birthDeath") + ")</p><p>" + st.category(a) + ", " + s(a, "sizeCm")
                + " / " + s(a, "sizeIn") + "</p><p>Reference " + s(a, "referenceNo") + "</p><p>" + s(a, "depict") + "</p>"
                + (i(a, "type") == 2 ? "<p>Interests: " + s(a, "totalShares") + "</p>" : ""));
    }

    private static String record(Store st, String name, long id, String title, String body) {
        JsonObject x = st.find(name, id);
        return x == null ? null : page(s(x, title), s(x, body));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }
}
