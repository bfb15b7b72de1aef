/*
 * Stand-in for the app's backend server: home browsing, search, preferences, artwork details and
 * likes, computed from the store.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Store.contains;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.s;

import backend.BackendServer.Refusal;

/** /epsilon/artworks/..., /epsilon/preferences/..., /epsilon/collercions. */
class ArtworkApi {

    /** Preference items of type 1 are home sections, of type 2 artwork categories. */
    static final int SECTION = 1, CATEGORY = 2;

    static void register(BackendServer srv) {
        Store st = srv.store;

        srv.on("POST", "/epsilon/artworks/app", r -> {
            int viewer = r.viewer();
            List<JsonObject> prefs = preferences(st, r.userOrNull(), r.s("preferencesData"));
            Set<Long> categories = collected(prefs, CATEGORY);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sec : orderedSections(st, prefs)) {
                List<JsonObject> arts = sectionArtworks(st, sec, categories, r.i("sortorder", 0), r.i("artist", 0));
                if (arts.isEmpty()) {
                    continue;
                }
                JsonArray items = new JsonArray();
                for (JsonObject a : arts.subList(0, Math.min(10, arts.size()))) {
                    items.add(st.listItem(a, viewer, s(sec, "name")));
                }
                out.add(Store.obj("id", sec.get("id"), "homeType", sec.get("homeType"), "artworkSource", sec.get("name"),
                        "tagId", sec.get("id"), "tag", s(sec, "tag"), "artworkList", items));
            }
            return r.page(out, 5);
        });

        srv.on("GET", "/epsilon/artworks/homeType", r -> {
            JsonObject sec = st.get("sections", r.l("id", 0), "Section");
            List<JsonObject> prefs = preferences(st, r.userOrNull(), "");
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject a : sectionArtworks(st, sec, collected(prefs, CATEGORY), r.i("sortorder", 0), r.i("artist", 0))) {
                items.add(st.listItem(a, r.viewer(), s(sec, "name")));
            }
            return r.page(items, 6);
        });

        // With state: artworks on the market (ArtWorkListResult); without: sold lots (OrderResult).
        srv.on("GET", "/epsilon/artworks/search", r -> {
            String q = r.s("searchValue");
            List<JsonObject> out = new ArrayList<>();
            if (r.has("state")) {
                for (JsonObject a : st.list("artworks")) {
                    if (i(a, "state") != 0 && matches(a, q)) {
                        out.add(st.listItem(a, r.viewer(), ""));
                    }
                }
            } else {
                for (JsonObject o : st.list("lotOrders")) {
                    JsonObject a = st.find("artworks", l(o, "artworkId"));
                    if (i(o, "state") == 2 && a != null && matches(a, q)) {
                        out.add(st.orderView(o));
                    }
                }
            }
            return r.page(out, 6);
        });

        srv.on("POST", "/epsilon/artworks/preferences", r -> preferences(st, r.userOrNull(), ""));
        srv.on("GET", "/epsilon/preferences/getPreference", r -> preferences(st, r.userOrNull(), "").get(0));

        srv.on("POST", "/epsilon/artworks/savePreferences", r -> {
            JsonObject u = r.user();
            String data = r.need("preferencesData", "No preferences given");
            try {
                new JsonParser().parse(data).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new Refusal(400, "The preferences could not be read");
            }
            u.addProperty("preferencesData", data);
            return "Your preferences have been saved";
        });

        srv.on("POST", "/epsilon/preferences/collect", r -> {
            JsonObject u = r.user();
            String key = r.i("type", 0) + ":" + r.l("preferenceId", 0);
            boolean known = false;
            for (JsonObject g : st.list("preferences")) {
                for (JsonElement e : g.getAsJsonArray("preferences")) {
                    known |= key.equals(i(e.getAsJsonObject(), "type") + ":" + l(e.getAsJsonObject(), "id"));
                }
            }
            if (!known) {
                throw new Refusal(404, "Preference not found");
            }
            if (!u.has("prefCollect")) {
                u.add("prefCollect", new JsonArray());
            }
            JsonArray set = u.getAsJsonArray("prefCollect");
            boolean removed = set.remove(new com.google.gson.JsonPrimitive(key));
            if (!removed) {
                set.add(key);
            }
            return removed ? "Removed from your favourites" : "Added to your favourites";
        });

        srv.on("GET", "/epsilon/artworks/details", r ->
                st.details(st.get("artworks", r.l("artworkId", 0), "Artwork"), r.viewer()));
        srv.on("GET", "/epsilon/arts/details", r ->
                st.details(st.get("artworks", r.l("artworkId", 0), "Artwork"), r.viewer()));

        // Like toggle.
        srv.on("POST", "/epsilon/collercions", r -> {
            int userId = i(r.user(), "id");
            JsonObject a = st.get("artworks", r.l("artworkId", 0), "Artwork");
            for (JsonObject k : st.list("likes")) {
                if (i(k, "userId") == userId && i(k, "artworkId") == i(a, "id")) {
                    st.remove("likes", k);
                    return "Removed from your likes";
                }
            }
            JsonObject k = new JsonObject();
            k.addProperty("userId", userId);
            k.addProperty("artworkId", i(a, "id"));
            st.db.getAsJsonArray("likes").add(k);
            return "Added to your likes";
        });
    }

    static boolean matches(JsonObject a, String q) {
        return contains(s(a, "name"), q) || contains(s(a, "artistName"), q) || contains(s(a, "referenceNo"), q);
    }

    /**
     * The preference groups with each item's sort and collect flag: the order from the given JSON
     * (or the user's saved JSON), the collect flags from the user's favourites (guests: the JSON).
     */
    static List<JsonObject> preferences(Store st, JsonObject user, String data) {
        if (data.isEmpty() && user != null) {
            data = s(user, "preferencesData");
        }
        Map<String, JsonObject> given = new HashMap<>();
        if (!data.isEmpty()) {
            try {
                for (JsonElement g : new JsonParser().parse(data).getAsJsonArray()) {
                    JsonArray items = g.getAsJsonObject().getAsJsonArray("preferences");
                    for (JsonElement e : items == null ? new JsonArray() : items) {
                        JsonObject p = e.getAsJsonObject();
                        given.put(i(p, "type") + ":" + l(p, "id"), p);
                    }
                }
            } catch (RuntimeException e) {
                throw new Refusal(400, "The preferences could not be read");
            }
        }
        Set<String> favourites = new HashSet<>();
        if (user != null && user.has("prefCollect")) {
            for (JsonElement e : user.getAsJsonArray("prefCollect")) {
                favourites.add(e.getAsString());
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : st.list("preferences")) {
            JsonObject group = g.deepCopy();
            List<JsonObject> items = new ArrayList<>();
            int k = 0;
            for (JsonElement e : group.getAsJsonArray("preferences")) {
                JsonObject p = e.getAsJsonObject();
                String key = i(p, "type") + ":" + l(p, "id");
                JsonObject mine = given.get(key);
                p.addProperty("sort", mine != null && mine.has("sort") ? i(mine, "sort") : 1000 + k++);
                p.addProperty("collect", user != null ? favourites.contains(key)
                        : mine != null && mine.has("collect") && mine.get("collect").getAsBoolean());
                items.add(p);
            }
            items.sort(Comparator.comparingInt(p -> i(p, "sort")));
            JsonArray arr = new JsonArray();
            for (int n = 0; n < items.size(); n++) {
                items.get(n).addProperty("sort", n);
                arr.add(items.get(n));
            }
            group.add("preferences", arr);
            out.add(group);
        }
        return out;
    }

    static Set<Long> collected(List<JsonObject> prefs, int type) {
        Set<Long> ids = new HashSet<>();
        for (JsonObject g : prefs) {
            for (JsonElement e : g.getAsJsonArray("preferences")) {
                JsonObject p = e.getAsJsonObject();
                if (i(p, "type") == type && p.get("collect").getAsBoolean()) {
                    ids.add(l(p, "id"));
                }
            }
        }
        return ids;
    }

    /** Home sections: favourites first, then in the order of the preferences. */
    static List<JsonObject> orderedSections(Store st, List<JsonObject> prefs) {
        Map<Long, Integer> rank = new HashMap<>();
        for (JsonObject g : prefs) {
            for (JsonElement e : g.getAsJsonArray("preferences")) {
                JsonObject p = e.getAsJsonObject();
                if (i(p, "type") == SECTION) {
                    rank.put(l(p, "id"), (p.get("collect").getAsBoolean() ? 0 : 1000) + i(p, "sort"));
                }
            }
        }
        List<JsonObject> secs = st.list("sections");
        secs.sort(Comparator.comparingInt(sec -> rank.getOrDefault(l(sec, "id"), 5000)));
        return secs;
    }

    /**
     * A section's artworks: bidding sections (homeType 5 or -2) hold the lots being bid on, the
     * others their own lots still on the market. Filtered by the favourite categories (if any),
     * sorted by the chosen order, artists grouped first when asked.
     */
    static List<JsonObject> sectionArtworks(Store st, JsonObject sec, Set<Long> categories, int sort, int artist) {
        boolean bidding = i(sec, "homeType") == 5 || i(sec, "homeType") == -2;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : st.list("artworks")) {
            boolean in = bidding ? i(a, "state") == 3 : l(a, "section") == l(sec, "id") && i(a, "state") != 0;
            if (in && (categories.isEmpty() || categories.contains(l(a, "category")))) {
                out.add(a);
            }
        }
        Comparator<JsonObject> c = sortOrder(st, sort);
        if (artist == 1) {
            c = Comparator.<JsonObject, String>comparing(a -> s(a, "artistName")).thenComparing(c);
        }
        out.sort(c);
        return out;
    }

    /**
     * Sort orders by index (R.array.likes): 0 recommended, 1 newest, 2 price high to low, 3 price
     * low to high, 4 ending soonest.
     */
    static Comparator<JsonObject> sortOrder(Store st, int sort) {
        switch (sort) {
            case 1:
                return Comparator.<JsonObject, String>comparing(a -> s(a, "addedTime")).reversed();
            case 2:
                return Comparator.<JsonObject>comparingLong(a -> price(st, a)).reversed();
            case 3:
                return Comparator.comparingLong(a -> price(st, a));
            case 4:
                return Comparator.comparingLong(a -> i(a, "state") == 3 ? l(a, "endTime") : Long.MAX_VALUE);
            default:
                return Comparator.comparingLong(a -> l(a, "id"));
        }
    }

    static long price(Store st, JsonObject a) {
        JsonObject top = st.highestOrder(i(a, "id"));
        return top != null ? l(top, "offerPrice") : l(a, "sellingPrice");
    }
}
