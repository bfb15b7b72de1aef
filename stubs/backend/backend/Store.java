/*
 * Stand-in for the app's backend server: the in-memory store behind the replacement, loaded from
 * the one seed file /backend/seed.json, with the views every endpoint builds from it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** The data: one JSON tree whose arrays hold objects keyed by the wire field names. */
class Store {

    final String baseUrl;
    JsonObject db;
    /** Pictures uploaded by users, served back under /img/<name>.png. */
    final Map<String, byte[]> images = new HashMap<>();
    /** SMS codes by phone, standing in for the SMS gateway. */
    final Map<String, String> smsCodes = new HashMap<>();

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        load();
    }

    void load() {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            db = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /backend/seed.json", e);
        }
        images.clear();
        smsCodes.clear();
        // Bidding end times are kept in the seed as seconds from start.
        long now = System.currentTimeMillis();
        for (JsonObject a : list("artworks")) {
            if (a.has("endsIn")) {
                a.addProperty("endTime", now + l(a, "endsIn") * 1000);
            }
        }
    }

    // ---- JSON helpers ----

    static int i(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static long l(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean contains(String text, String q) {
        return q.isEmpty() || text.toLowerCase().contains(q.toLowerCase());
    }

    /** Sets key/value pairs on an object (values turned into JSON) and returns it. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) {
            o.add((String) kv[k], BackendServer.GSON.toJsonTree(kv[k + 1]));
        }
        return o;
    }

    static JsonObject obj(Object... kv) {
        return put(new JsonObject(), kv);
    }

    List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        for (JsonElement e : db.getAsJsonArray(name)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonObject find(String name, long id) {
        for (JsonObject o : list(name)) {
            if (l(o, "id") == id) {
                return o;
            }
        }
        return null;
    }

    JsonObject get(String name, long id, String what) {
        JsonObject o = find(name, id);
        if (o == null) {
            throw new BackendServer.Refusal(404, what + " not found");
        }
        return o;
    }

    /** Adds a new object with the next free id and returns it. */
    JsonObject add(String name, JsonObject o) {
        long max = 0;
        for (JsonObject x : list(name)) {
            max = Math.max(max, l(x, "id"));
        }
        o.addProperty("id", max + 1);
        db.getAsJsonArray(name).add(o);
        return o;
    }

    void remove(String name, JsonObject o) {
        db.getAsJsonArray(name).remove(o);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String orderNum(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (int) (Math.random() * 900 + 100);
    }

    String img(String name) {
        return baseUrl + "/img/" + name + ".png";
    }

    /** Comma-separated image URLs from a seed list of image names. */
    String imgs(JsonObject o, String key, String suffix) {
        StringBuilder sb = new StringBuilder();
        if (o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                sb.append(sb.length() > 0 ? "," : "").append(img(e.getAsString() + suffix));
            }
        }
        return sb.toString();
    }

    // ---- users ----

    JsonObject byToken(String token) {
        for (JsonObject u : list("users")) {
            if (token.equals(s(u, "token"))) {
                return u;
            }
        }
        return null;
    }

    JsonObject byPhone(String head, String phone) {
        for (JsonObject u : list("users")) {
            if (s(u, "phone").equals(phone) && (head == null || s(u, "head").equals(head))) {
                return u;
            }
        }
        return null;
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    void checkPassword(JsonObject u, String pwd) {
        if (!s(u, "pwd").equals(pwd)) {
            throw new BackendServer.Refusal(500, "Incorrect password");
        }
    }

    /** A user as UserResult, without the password; the token only when asked for. */
    JsonObject userView(JsonObject u, boolean withToken) {
        JsonObject v = u.deepCopy();
        for (String k : new String[]{"pwd", "emailCode", "preferencesData", "prefCollect", "stories", "scholars", "books", "push", "emailPush"}) {
            v.remove(k);
        }
        if (!withToken) {
            v.remove("token");
        }
        put(v, "updateReferralCode", s(u, "referralCode").isEmpty(), "holdShares", heldBy(i(u, "id"), 0), "head", "+" + s(u, "head"));
        if (u.has("imagePositive")) {
            v.addProperty("imagePositiveUrl", img(s(u, "imagePositive")));
        }
        if (u.has("imageNegative")) {
            v.addProperty("imageNegativeUrl", img(s(u, "imageNegative")));
        }
        return v;
    }

    // ---- shares ----

    /** Interests held by a user in one artwork (artworkId 0 = in all). */
    long heldBy(int userId, int artworkId) {
        long n = 0;
        for (JsonObject h : list("holdings")) {
            if (i(h, "userId") == userId && (artworkId == 0 || i(h, "artworkId") == artworkId)) {
                n += l(h, "shares");
            }
        }
        return n;
    }

    void addHolding(int userId, int artworkId, long shares) {
        for (JsonObject h : list("holdings")) {
            if (i(h, "userId") == userId && i(h, "artworkId") == artworkId) {
                h.addProperty("shares", l(h, "shares") + shares);
                if (l(h, "shares") <= 0) {
                    remove("holdings", h);
                }
                return;
            }
        }
        db.getAsJsonArray("holdings").add(obj("userId", userId, "artworkId", artworkId, "shares", shares));
    }

    /** Interests a user has put up for sale in open offers of one artwork. */
    long onSale(int userId, int artworkId, long exceptDeal) {
        long n = 0;
        for (JsonObject d : list("deals")) {
            if ((userId == 0 || i(d, "userId") == userId) && i(d, "artworkId") == artworkId && l(d, "id") != exceptDeal) {
                n += l(d, "total");
            }
        }
        return n;
    }

    long waitPayShares(int artworkId) {
        long n = 0;
        for (JsonObject o : list("shareOrders")) {
            if (i(o, "artworkId") == artworkId && i(o, "state") == 0) {
                n += l(o, "total");
            }
        }
        return n;
    }

    long unitPrice(JsonObject a) {
        return Math.max(1, l(a, "costPrice") / Math.max(1, l(a, "totalShares")));
    }

    long remainingShares(JsonObject a) {
        int id = i(a, "id");
        long held = 0;
        for (JsonObject h : list("holdings")) {
            if (i(h, "artworkId") == id) {
                held += l(h, "shares");
            }
        }
        return l(a, "totalShares") - held - waitPayShares(id);
    }

    // ---- artworks ----

    String countdown(JsonObject a) {
        return a.has("endTime") && i(a, "state") == 3
                ? String.valueOf(Math.max(0, (l(a, "endTime") - System.currentTimeMillis()) / 1000)) : "0";
    }

    boolean liked(int userId, int artworkId) {
        for (JsonObject k : list("likes")) {
            if (i(k, "userId") == userId && i(k, "artworkId") == artworkId) {
                return true;
            }
        }
        return false;
    }

    int likeCount(JsonObject a) {
        int n = i(a, "likes");
        for (JsonObject k : list("likes")) {
            if (i(k, "artworkId") == i(a, "id")) {
                n++;
            }
        }
        return n;
    }

    String category(JsonObject a) {
        JsonObject c = find("categories", l(a, "category"));
        return c == null ? "" : s(c, "typeName");
    }

    /** The highest live order (deposit paid) on an artwork, or null. */
    JsonObject highestOrder(int artworkId) {
        JsonObject best = null;
        for (JsonObject o : list("lotOrders")) {
            if (i(o, "artworkId") == artworkId && i(o, "state") == 1
                    && (best == null || l(o, "offerPrice") > l(best, "offerPrice"))) {
                best = o;
            }
        }
        return best;
    }

    /** The latest order on an artwork in one of the given states (for one user, or any when 0). */
    JsonObject lastOrder(int artworkId, int userId, int... states) {
        JsonObject last = null;
        for (JsonObject o : list("lotOrders")) {
            if (i(o, "artworkId") == artworkId && (userId == 0 || i(o, "userId") == userId)) {
                for (int st : states) {
                    if (i(o, "state") == st) {
                        last = o;
                    }
                }
            }
        }
        return last;
    }

    void copyArt(JsonObject a, JsonObject v) {
        for (String k : new String[]{"id", "name", "artistName", "birthDeath", "type", "width", "height", "sizeCm",
                "sizeIn", "referenceNo", "costPrice", "sellingPrice", "incomeA", "incomeB", "incomeC", "addPrice",
                "incomeSold", "state"}) {
            if (a.has(k)) {
                v.add(k, a.get(k));
            }
        }
        v.addProperty("imgUrl", imgs(a, "img", ""));
        v.addProperty("limitImgUrl", imgs(a, "img", "_s"));
        v.addProperty("typeName", category(a));
    }

    /** An artwork as ArtWorkListResult, for one viewer. */
    JsonObject listItem(JsonObject a, int viewer, String source) {
        JsonObject v = new JsonObject();
        copyArt(a, v);
        int id = i(a, "id");
        JsonObject top = highestOrder(id);
        long current = top != null ? l(top, "offerPrice") : l(a, "sellingPrice");
        JsonObject u = top != null ? find("users", i(top, "userId")) : null;
        return put(v, "sourceName", source, "total", l(a, "totalShares"), "currentPrice", current,
                "price", i(a, "state") == 3 ? current : l(a, "sellingPrice"), "myShares", heldBy(viewer, id),
                "holdShares", l(a, "totalShares") - remainingShares(a) - waitPayShares(id), "countdown", countdown(a),
                "likeQuantity", likeCount(a), "isLike", liked(viewer, id) ? 1 : 0,
                "userId", top != null ? i(top, "userId") : 0, "userName", u != null ? s(u, "userName") : "");
    }

    /** An artwork as ArtworkDetailsResult, for one viewer. */
    JsonObject details(JsonObject a, int viewer) {
        JsonObject v = new JsonObject();
        copyArt(a, v);
        int id = i(a, "id");
        for (String k : new String[]{"depict", "nameCn", "nameFr", "nameTw", "easCommission", "addedTime"}) {
            if (a.has(k)) {
                v.add(k, a.get(k));
            }
        }
        long max = 0;
        int holders = 0;
        for (JsonObject h : list("holdings")) {
            if (i(h, "artworkId") == id) {
                holders++;
                max = Math.max(max, l(h, "shares"));
            }
        }
        Set<Integer> bidders = new HashSet<>();
        for (JsonObject o : list("lotOrders")) {
            if (i(o, "artworkId") == id) {
                bidders.add(i(o, "userId"));
            }
        }
        long wait = waitPayShares(id);
        JsonObject top = or(highestOrder(id));
        JsonObject mine = or(viewer > 0 ? lastOrder(id, viewer, 1, 3, 5, 2) : null);
        // History: the completed sale once sold, else the highest order while bidding.
        JsonObject hist = or(i(a, "state") == 0 ? lastOrder(id, 0, 2) : i(a, "state") == 1 ? null
                : top.size() > 0 ? top : lastOrder(id, 0, 5, 2));
        JsonObject due = or(lastOrder(id, 0, 5));
        return put(v, "addedTimeForMat", s(a, "addedTime"), "totalShares", l(a, "totalShares"),
                "shareholders", holders, "maximumHolding", max, "waitPayShares", wait,
                "holdShares", l(a, "totalShares") - remainingShares(a) - wait, "holderSale", onSale(0, id, -1),
                "myShares", heldBy(viewer, id), "likeQuantity", likeCount(a), "isLike", liked(viewer, id) ? 1 : 0,
                "artworkInfo", baseUrl + "/page/artwork/" + id, "countdown", countdown(a),
                "currentOrderId", i(top, "id"), "currentUserId", i(top, "userId"),
                "currentPrice", top.size() > 0 ? l(top, "offerPrice") : l(a, "sellingPrice"),
                "currentEndTime", a.has("endTime") ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(l(a, "endTime"))) : "",
                "yourOrderId", i(mine, "id"), "yourOfferPrice", l(mine, "offerPrice"),
                "yourOrderState", mine.size() == 0 ? 0 : i(mine, "state") == 1 ? 1 : 3, "yourDeposit", l(mine, "deposit"),
                "yourBalance", l(mine, "balance"), "yourBalanceState", i(mine, "balanceState"),
                "historyOrderId", i(hist, "id"), "historyUserId", i(hist, "userId"), "historyOfferPrice", l(hist, "offerPrice"),
                "historyOrderState", i(hist, "state"), "historyBalance", l(hist, "balance"),
                "historyBalanceState", i(hist, "balanceState"), "historyOrderTime", s(hist, "orderTime"),
                "historyBalanceTtime", s(hist, "payTime"), "historyBidMember", String.valueOf(bidders.size()),
                "waitPayOrderId", i(due, "id"), "waitPayUserId", i(due, "userId"), "waitPayOfferPrice", l(due, "offerPrice"),
                "waitPayOrderState", i(due, "state"), "waitPayBalance", l(due, "balance"),
                "waitPayBalanceState", due.size() == 0 ? 1 : i(due, "balanceState"));
    }

    /** The object itself, or an empty one whose fields read as 0 and "". */
    static JsonObject or(JsonObject o) {
        return o != null ? o : new JsonObject();
    }

    /** A lot order (or a sale) as OrderResult. */
    JsonObject orderView(JsonObject o) {
        JsonObject a = find("artworks", l(o, "artworkId"));
        JsonObject v = new JsonObject();
        if (a != null) {
            copyArt(a, v);
            put(v, "artType", i(a, "type"), "minPrice", l(a, "sellingPrice"), "costTime", s(a, "costTime"));
        }
        for (String k : new String[]{"id", "artworkId", "orderNum", "offerPrice", "orderTime", "state", "deposit",
                "balance", "depositFee", "balanceFee", "depositState", "balanceState"}) {
            if (o.has(k)) {
                v.add(k, o.get(k));
            }
        }
        return put(v, "total", 1, "price", l(o, "offerPrice"), "unitPrice", l(o, "offerPrice"));
    }

    // ---- notices ----

    void notice(int userId, int type, String title, String content, int artworkId, int orderId, JsonObject params) {
        add("notices", obj("userId", userId, "type", type, "title", title, "content", content, "state", 1,
                "isImportant", type >= 200 ? "1" : "0", "artworkId", artworkId, "orderId", orderId, "pushTime", now(),
                "params", params == null ? new JsonObject() : params));
    }

    /** Card fee on a card payment: the configured handFee, in hundredths of a percent. */
    long cardFee(long amount) {
        return amount * l(db.getAsJsonObject("configs"), "handFee") / 10000;
    }

    /** Ends the biddings whose time is up: the highest order wins and owes the balance. */
    void settleBidding() {
        long now = System.currentTimeMillis();
        for (JsonObject a : list("artworks")) {
            if (i(a, "state") != 3 || !a.has("endTime") || l(a, "endTime") > now) {
                continue;
            }
            int id = i(a, "id");
            JsonObject win = highestOrder(id);
            for (JsonObject o : list("lotOrders")) {
                if (i(o, "artworkId") == id && i(o, "state") == 1 && o != win) {
                    o.addProperty("state", 3);
                    notice(i(o, "userId"), 213, "Bidding closed", "The bidding for " + s(a, "name")
                            + " has closed. Your deposit will be refunded to your card.", id, i(o, "id"),
                            put(TradeApi.params(a), "offerPrice", l(o, "offerPrice"), "deposit", l(o, "deposit")));
                }
            }
            if (win == null) {
                a.addProperty("state", 1);
                continue;
            }
            long balance = l(win, "offerPrice") - l(win, "deposit");
            put(win, "state", 5, "balance", balance, "balanceFee", cardFee(balance), "balanceState", 0);
            a.addProperty("state", 5);
            notice(i(win, "userId"), 215, "You won the lot", "Your bid of " + money(l(win, "offerPrice")) + " for "
                    + s(a, "name") + " won. Please pay the balance.", i(a, "id"), i(win, "id"),
                    put(TradeApi.params(a), "offerPrice", l(win, "offerPrice"), "highestPrice", l(win, "offerPrice"),
                            "deposit", l(win, "deposit"), "balance", balance, "balanceFee", cardFee(balance), "orderNum", s(win, "orderNum")));
        }
    }

    static String money(long cents) {
        return String.format("%,d.%02d USD", cents / 100, cents % 100);
    }
}
