/*
 * Stand-in for the app's backend server: discover content (stories, scholars, books, learn about,
 * events, contacts) with the saved lists, and the statistics, computed from the store.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import static backend.Store.contains;
import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.s;

import backend.BackendServer.Refusal;
import backend.BackendServer.Req;

/** /epsilon/stories, /scholars, /books, /learns, /events, /contacts, /nums. */
class DiscoverApi {

    static void register(BackendServer srv) {
        Store st = srv.store;

        // Stories and scholars: filtered by language, searchable, saved per user.
        savable(srv, "stories", "storyId", "storyUrl", "storyTitle", "subtitle", "storyDepict", "searchKey");
        savable(srv, "scholars", "scholarsId", "scholarsUrl", "scholarsTitle", "subtitle", "scholarsDepict", "searchKey");
        savable(srv, "books", "bookId", null, "title", "bookName", "author", "depict");
        srv.on("GET", "/epsilon/scholars/type/app", r -> st.db.get("scholarTypes"));
        srv.on("GET", "/epsilon/books/type/app", r -> st.db.get("bookTypes"));

        srv.on("POST", "/epsilon/books/createOrder", r -> {
            JsonObject u = TradeApi.verified(r.user());
            st.checkPassword(u, r.s("traderCode"));
            TradeApi.needCard(r.s("stripeToken"));
            JsonObject b = st.get("books", r.l("bookId", 0), "Book");
            if (i(b, "state") != 1 || l(b, "price") <= 0) {
                throw new Refusal(500, "This book is not for sale");
            }
            b.addProperty("state", 0);  // the app shows state 0 as sold
            JsonObject o = new JsonObject();
            st.add("bookOrders", Store.put(o, "orderNum", Store.orderNum("BK"), "bookId", i(b, "id"), "userId", i(u, "id"),
                    "orderPrice", l(b, "price"), "orderState", 1, "orderTime", Store.now()));
            st.notice(i(u, "id"), 250, "Book order " + s(o, "orderNum"), "Thank you for buying " + s(b, "title")
                    + " for " + Store.money(l(b, "price")) + ".", 0, i(b, "id"), null);
            return "Thank you, your order " + s(o, "orderNum") + " is placed";
        });

        // Learn about: types with their articles.
        srv.on("GET", "/epsilon/learns/type/app", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : st.list("learnTypes")) {
                if (contains(s(t, "typeName") + " " + s(t, "depict"), r.s("searchValue"))) {
                    out.add(Store.put(t.deepCopy(), "id", s(t, "id"), "typeImg", st.img(s(t, "img"))));
                }
            }
            return r.page(out, 5);
        });
        srv.on("GET", "/epsilon/learns/learn/app", r -> r.page(items(st, "learns", r,
                a -> !r.has("typeId") || s(a, "typeId").equals(r.s("typeId")), "learnName", "depict", "address"), 5));
        srv.on("GET", "/epsilon/learns/learn/link", r -> link(st, "learns", "learn", r));

        // Events and contacts: cities, types, lists filtered by them.
        srv.on("GET", "/epsilon/events/cityAndType", r -> cityAndType(st, "eventCities", "eventTypes"));
        srv.on("GET", "/epsilon/events/event/app", r -> {
            String from = r.s("formDate"), until = r.s("untilDate");
            return r.page(items(st, "events", r, e -> inList(r.s("cityId"), s(e, "cityId"))
                            && inList(r.s("typeId"), s(e, "typeId"))
                            && (from.isEmpty() || s(e, "untilDate").compareTo(from) >= 0)
                            && (until.isEmpty() || s(e, "formDate").compareTo(until) <= 0),
                    "eventsTitle", "eventsDepict", "eventsAddress"), 5);
        });
        srv.on("GET", "/epsilon/events/event/link", r -> link(st, "events", "event", r));
        srv.on("GET", "/epsilon/contacts/cityAndType", r -> cityAndType(st, "contactCities", "contactTypes"));
        srv.on("GET", "/epsilon/contacts/contact/app", r -> r.page(items(st, "contacts", r,
                c -> inList(r.s("cityId"), s(c, "cityId")) && inList(r.s("parentId"), s(c, "parentId"))
                        && inList(r.s("typeId"), s(c, "typeId")),
                "contactName", "contactDepict", "businessScope", "contactAddress"), 5));
        srv.on("GET", "/epsilon/contacts/contact/link", r -> link(st, "contacts", "contact", r));

        // Statistics.
        srv.on("GET", "/epsilon/nums", r -> stats(st));
        srv.on("POST", "/epsilon/nums", r -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            JsonArray visits = st.db.getAsJsonArray("visits");
            JsonObject last = visits.get(visits.size() - 1).getAsJsonObject();
            if (!s(last, "dates").equals(today)) {
                visits.add(last = Store.obj("dates", today, "nums", 0));
            }
            last.addProperty("nums", l(last, "nums") + 1);
            return "Visit counted";
        });
        srv.on("GET", "/epsilon/nums/visitorsNumData", r -> st.db.get("visits"));
        srv.on("GET", "/epsilon/nums/totalUserNumData", r -> series(st, "users", "createDate", x -> 1L, x -> true));
        srv.on("GET", "/epsilon/nums/verifyUserNumData", r -> series(st, "users", "createDate", x -> 1L, x -> i(x, "state") == 2));
        srv.on("GET", "/epsilon/nums/totalInvestedNumData", r -> series(st, "shareOrders", "orderTime", x -> l(x, "price"), x -> i(x, "state") == 1));
        srv.on("GET", "/epsilon/nums/totalValueAllNumData", r -> series(st, "artworks", "addedTime", x -> l(x, "sellingPrice"), x -> true));
        srv.on("GET", "/epsilon/nums/totalValueNumData", r -> series(st, "artworks", "addedTime", x -> l(x, "sellingPrice"), x -> i(x, "state") != 0));
        srv.on("GET", "/epsilon/nums/userCollectedNumData", r -> {
            Set<Integer> seen = new HashSet<>();
            return series(st, "shareOrders", "orderTime", x -> 1L, x -> i(x, "state") == 1 && seen.add(i(x, "userId")));
        });
    }

    /** List, saved list, by id and save toggle for stories, scholars or books. */
    private static void savable(BackendServer srv, String name, String idParam, String urlKey, String... keys) {
        Store st = srv.store;
        String base = "/epsilon/" + name;
        String typeParam = name.equals("books") ? "typeId" : "scholarsId";
        srv.on("GET", base + "/app", r -> r.page(views(st, name, urlKey, r, x -> matchesKind(r, x)
                && (r.l(typeParam, 0) == 0 || l(x, "typeId") == r.l(typeParam, 0)), keys), 5));
        srv.on("GET", base + "/user", r -> {
            Set<String> saved = saved(r.user(), name);
            return r.page(views(st, name, urlKey, r, x -> matchesKind(r, x) && saved.contains(s(x, "id")), keys), 5);
        });
        srv.on("GET", base + "/byId", r -> view(st, name, urlKey, st.get(name, r.l("id", 0), "Item"), r.userOrNull()));
        srv.on("POST", base + "/collect", r -> {
            JsonObject u = r.user();
            JsonObject x = st.get(name, r.l(idParam, 0), "Item");
            if (!u.has(name)) {
                u.add(name, new JsonArray());
            }
            JsonArray set = u.getAsJsonArray(name);
            for (JsonElement e : set) {
                if (e.getAsString().equals(s(x, "id"))) {
                    set.remove(e);
                    return "Removed from your saved " + name;
                }
            }
            set.add(s(x, "id"));
            return "Saved";
        });
    }

    /** Stories and scholars come per language; books have none. */
    private static boolean matchesKind(Req r, JsonObject x) {
        return !x.has("languages") || r.i("languages", 0) == 0 || i(x, "languages") == r.i("languages", 0);
    }

    private static Set<String> saved(JsonObject u, String name) {
        Set<String> ids = new HashSet<>();
        if (u != null && u.has(name)) {
            for (JsonElement e : u.getAsJsonArray(name)) {
                ids.add(e.getAsString());
            }
        }
        return ids;
    }

    private static List<JsonObject> views(Store st, String name, String urlKey, Req r, Predicate<JsonObject> keep, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : st.list(name)) {
            StringBuilder text = new StringBuilder();
            for (String k : keys) {
                text.append(s(x, k)).append(' ');
            }
            if (keep.test(x) && contains(text.toString(), r.s("searchValue"))) {
                out.add(view(st, name, urlKey, x, r.userOrNull()));
            }
        }
        return out;
    }

    private static JsonObject view(Store st, String name, String urlKey, JsonObject x, JsonObject user) {
        JsonObject v = x.deepCopy();
        v.addProperty("coverUrl", st.img(s(x, "cover")));
        v.addProperty("isCollect", saved(user, name).contains(s(x, "id")) ? 1 : 0);
        if (name.equals("books")) {
            v.addProperty("imgUrl", st.imgs(x, "img", ""));
            v.addProperty("limitImgUrl", st.imgs(x, "img", "_s"));
            v.addProperty("languages", s(x, "language"));
        } else {
            v.addProperty("id", s(x, "id"));
            v.addProperty(urlKey, x.has("media") ? st.baseUrl + "/media/" + s(x, "media") : "");
        }
        return v;
    }

    private static List<JsonObject> items(Store st, String name, Req r, Predicate<JsonObject> keep, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : st.list(name)) {
            StringBuilder text = new StringBuilder();
            for (String k : keys) {
                text.append(s(x, k)).append(' ');
            }
            if (keep.test(x) && contains(text.toString(), r.s("searchValue"))) {
                // Event ids are numbers on the wire, learn and contact ids strings.
                out.add(Store.put(x.deepCopy(), "id", name.equals("events") ? (Object) l(x, "id") : s(x, "id"),
                        "imgUrl", st.img(s(x, "img"))));
            }
        }
        return out;
    }

    /** An empty filter lets all through; else the value must be one of the comma-separated ids. */
    private static boolean inList(String filter, String value) {
        if (filter.isEmpty() || filter.equals("0")) {
            return true;
        }
        for (String f : filter.split(",")) {
            if (f.trim().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static String link(Store st, String name, String kind, Req r) {
        st.get(name, r.l("id", 0), "Item");
        return st.baseUrl + "/page/" + kind + "/" + r.l("id", 0);
    }

    private static JsonObject cityAndType(Store st, String cities, String types) {
        return Store.obj("citys", st.db.get(cities), "types", st.db.get(types));
    }

    /** A running total by day: [{dates, nums}]. */
    private static List<JsonObject> series(Store st, String name, String dateKey,
                                           java.util.function.ToLongFunction<JsonObject> value, Predicate<JsonObject> keep) {
        Map<String, Long> byDay = new TreeMap<>();
        for (JsonObject x : st.list(name)) {
            if (keep.test(x) && s(x, dateKey).length() >= 10) {
                byDay.merge(s(x, dateKey).substring(0, 10), value.applyAsLong(x), Long::sum);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        long sum = 0;
        for (Map.Entry<String, Long> e : byDay.entrySet()) {
            sum += e.getValue();
            out.add(Store.obj("dates", e.getKey(), "nums", sum));
        }
        return out;
    }

    private static JsonObject stats(Store st) {
        long valueAll = 0, value = 0, invested = 0, soldValue = 0, days = 0, lossDays = 0;
        int sold = 0, gains = 0, unsold = 0, holderSales = 0;
        long longest = 0, fastest = Long.MAX_VALUE;
        double profit = 0, holderProfit = 0, holderYearly = 0;
        Set<Integer> buyers = new HashSet<>(), profitUsers = new HashSet<>(), lossUsers = new HashSet<>();
        JsonArray soldArt = new JsonArray();
        for (JsonObject a : st.list("artworks")) {
            valueAll += l(a, "sellingPrice");
            if (i(a, "state") != 0) {
                value += l(a, "sellingPrice");
                unsold++;
            }
        }
        for (JsonObject o : st.list("lotOrders")) {
            JsonObject a = st.find("artworks", l(o, "artworkId"));
            if (i(o, "state") != 2 || a == null) {
                continue;
            }
            sold++;
            soldValue += l(o, "offerPrice");
            buyers.add(i(o, "userId"));
            long gain = l(o, "offerPrice") - l(a, "costPrice");
            double percent = l(a, "costPrice") > 0 ? gain * 100.0 / l(a, "costPrice") : 0;
            gains += gain > 0 ? 1 : 0;
            profit += percent;
            String time = s(a, "costTime").replaceAll("\\D", "");
            long d = time.isEmpty() ? 0 : Long.parseLong(time);
            days += d;
            lossDays += gain > 0 ? 0 : d;
            longest = Math.max(longest, d);
            fastest = Math.min(fastest, d);
            // The lot's interest holders share its gain or loss, paid as their income notices show it.
            for (JsonObject h : st.list("shareOrders")) {
                if (l(h, "artworkId") == i(a, "id") && i(h, "state") == 1) {
                    (gain > 0 ? profitUsers : lossUsers).add(i(h, "userId"));
                    long cost = st.unitPrice(a) * l(h, "total"), proceeds = l(o, "offerPrice") * l(h, "total") / Math.max(1, l(a, "totalShares"));
                    long received = proceeds - TradeApi.commission(st, a, proceeds, l(h, "total"));
                    double held = (received - cost) * 100.0 / cost;
                    holderProfit += held;
                    holderYearly += d > 0 ? held * 365 / d : 0;
                    holderSales++;
                }
            }
            soldArt.add(st.listItem(a, 0, ""));
        }
        Set<Integer> investors = new HashSet<>();
        for (JsonObject o : st.list("shareOrders")) {
            if (i(o, "state") == 1) {
                invested += l(o, "price");
                buyers.add(i(o, "userId"));
            }
        }
        for (JsonObject h : st.list("holdings")) {
            investors.add(i(h, "userId"));
        }
        JsonArray visits = st.db.getAsJsonArray("visits");
        int verified = 0, lots = st.list("artworks").size();
        for (JsonObject u : st.list("users")) {
            verified += i(u, "state") == 2 ? 1 : 0;  // as the verified users' chart counts them
        }
        // Amounts in whole USD, as StatsActivity shows them; percentages as numbers of percent.
        return Store.obj("users", verified, "totalUser", st.list("users").size(), "userCollected", investors.size(), "userBuyArt", buyers.size(),
                "visitors", l(visits.get(visits.size() - 1).getAsJsonObject(), "nums"), "totalSold", sold,
                "soldSale", lots == 0 ? 0 : sold * 100.0 / lots, "totalSoldValue", soldValue, "unsold", String.valueOf(unsold),
                "totalValueAll", valueAll / 100, "totalValue", value / 100, "totalInvested", invested / 100,
                "soldPercentage", sold == 0 ? 0 : gains * 100.0 / sold, "lossPercentage", sold == 0 ? 0 : (sold - gains) * 100.0 / sold,
                "lossSold", sold - gains, "avgProfit", sold == 0 ? 0 : profit / sold,
                "profitUser", profitUsers.size(), "lossUser", lossUsers.size(),
                "userProfit", holderSales == 0 ? 0 : holderProfit / holderSales, "yearsProfit", holderSales == 0 ? 0 : holderYearly / holderSales,
                "averageTime", sold == 0 ? "" : days / sold + " days", "lossTime", sold == gains ? "" : lossDays / (sold - gains) + " days",
                "longestSale", sold == 0 ? "" : longest + " days", "fastestSale", sold == 0 ? "" : fastest + " days",
                "dates", new SimpleDateFormat("yyyy-MM-dd").format(new Date()), "soldArt", soldArt);
    }
}
