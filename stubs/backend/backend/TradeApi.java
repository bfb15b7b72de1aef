/*
 * Stand-in for the app's backend server: trading (interests, offers, lot orders, bids, balances,
 * reallocations), holdings, finances, history, notices and wallets, computed from the store.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.money;
import static backend.Store.obj;
import static backend.Store.put;
import static backend.Store.s;

import backend.BackendServer.Refusal;

/** /epsilon/shares, /deal, /arts, /realls, /hold, /notices, /wallets. */
class TradeApi {

    static void register(BackendServer srv) {
        Store st = srv.store;

        // ---- interests ----

        srv.on("POST", "/epsilon/shares", r -> {
            JsonObject u = verified(r.user());
            int uid = i(u, "id");
            JsonObject a = st.get("artworks", r.l("artworkId", 0), "Artwork");
            int id = i(a, "id");
            long n = r.l("mustTotal", 0);
            if (n <= 0) {
                throw new Refusal(500, "Please enter at least one interest");
            }
            if (i(a, "type") != 2 || i(a, "state") != 1) {
                throw new Refusal(500, "Interests in this lot are not on sale");
            }
            long dealId = r.l("dealId", 0), unit;
            int seller = 0;
            if (dealId == 0) {
                long left = st.remainingShares(a);
                if (n > left) {
                    throw new Refusal(500, "Only " + left + " interests remain available");
                }
                unit = st.unitPrice(a);
            } else {
                JsonObject deal = st.get("deals", dealId, "Offer");
                if (i(deal, "artworkId") != id) {
                    throw new Refusal(500, "This offer is for another lot");
                }
                if (i(deal, "userId") == uid) {
                    throw new Refusal(500, "You cannot buy your own interests");
                }
                if (n > l(deal, "total") || (i(deal, "type") == 1 && n != l(deal, "total"))) {
                    throw new Refusal(500, i(deal, "type") == 1 ? "This offer can only be bought whole"
                            : "This offer holds only " + l(deal, "total") + " interests");
                }
                unit = l(deal, "unitPrice");
                seller = i(deal, "userId");
                deal.addProperty("total", l(deal, "total") - n);
                if (l(deal, "total") == 0) {
                    st.remove("deals", deal);
                }
                st.addHolding(seller, id, -n);
            }
            long amount = unit * n;
            boolean paid = l(u, "wallet") >= amount;
            JsonObject o = st.add("shareOrders", obj("orderNum", Store.orderNum("IN"), "userId", uid, "sellerId", seller,
                    "dealId", dealId, "artworkId", id, "total", n, "unitPrice", unit, "price", amount,
                    "state", paid ? 1 : 0, "orderTime", Store.now()));
            JsonObject p = put(params(a), "orderNum", s(o, "orderNum"), "orderTotal", n, "unitPrice", unit,
                    "orderPrice", amount, "actualPayment", amount, "payType", paid ? 1 : 2);
            if (paid) {
                u.addProperty("wallet", l(u, "wallet") - amount);
                st.addHolding(uid, id, n);
                p.addProperty("wallet", l(u, "wallet"));
            }
            st.notice(uid, 100, "Interests order " + s(o, "orderNum"), "You are investing " + money(amount) + " in " + n
                    + " interests of " + s(a, "name") + (paid ? ", paid from your wallet." : ". Please pay by bank transfer."), id, i(o, "id"), p);
            if (seller > 0) {
                JsonObject su = st.find("users", seller);
                if (paid) {
                    su.addProperty("wallet", l(su, "wallet") + amount);
                }
                st.notice(seller, 103, "Interests sold", n + " of your interests in " + s(a, "name") + " were bought for "
                        + money(amount) + ".", id, i(o, "id"), put(params(a), "dealType", 2, "dealTotal", n,
                        "unitPrice", unit, "orderPrice", amount, "netIncome", amount));
            }
            return paid ? "You now hold " + st.heldBy(uid, id) + " interests in this lot"
                    : "Your order is placed; please pay " + money(amount) + " by bank transfer";
        });

        srv.on("GET", "/epsilon/shares/waitPayAppList", r -> r.page(shareOrders(st, i(r.user(), "id"), "userId", 0), 6));
        srv.on("GET", "/epsilon/shares/record", r -> r.page(shareOrders(st, i(r.user(), "id"),
                r.i("type", 1) == 2 ? "sellerId" : "userId", -1), 6));

        // ---- offers (deals) ----

        srv.on("GET", "/epsilon/deal", r -> {
            List<JsonObject> out = new ArrayList<>();
            if (r.has("artworkId")) {
                int viewer = r.i("userId", 0);
                for (JsonObject d : st.list("deals")) {
                    if (l(d, "artworkId") == r.l("artworkId", 0) && i(d, "userId") != viewer) {
                        out.add(dealView(st, d, true));
                    }
                }
                return out;
            }
            int uid = i(r.user(), "id");
            for (JsonObject d : st.list("deals")) {
                if (i(d, "userId") == uid) {
                    out.add(dealView(st, d, false));
                }
            }
            Collections.reverse(out);
            return r.page(out, 6);
        });
        srv.on("POST", "/epsilon/deal", r -> {
            JsonObject u = verified(r.user());
            JsonObject a = st.get("artworks", r.l("artworkId", 0), "Artwork");
            checkDeal(st, u, a, r.l("total", 0), r.l("unitPrice", 0), -1);
            st.add("deals", obj("userId", i(u, "id"), "artworkId", i(a, "id"), "total", r.l("total", 0),
                    "unitPrice", r.l("unitPrice", 0), "type", r.i("type", 2) == 1 ? 1 : 2, "state", 1, "pushTime", Store.now()));
            return "Your interests are now offered for sale";
        });
        srv.on("PUT", "/epsilon/deal", r -> {
            JsonObject u = r.user();
            JsonObject d = ownDeal(st, u, r.l("id", 0));
            checkDeal(st, u, st.get("artworks", l(d, "artworkId"), "Artwork"), r.l("total", 0), r.l("unitPrice", 0), l(d, "id"));
            put(d, "total", r.l("total", 0), "unitPrice", r.l("unitPrice", 0), "type", r.i("type", 2) == 1 ? 1 : 2);
            return "Your offer has been changed";
        });
        srv.on("POST", "/epsilon/deal/del", r -> {
            st.remove("deals", ownDeal(st, r.user(), r.l("id", 0)));
            return "Your offer has been withdrawn";
        });

        // ---- lot orders, bids and balances ----

        srv.on("POST", "/epsilon/arts/createOrder", r -> {
            JsonObject u = verified(r.user());
            st.checkPassword(u, r.s("traderCode"));
            needCard(r.s("depositToken"));
            JsonObject a = st.get("artworks", r.l("artworkId", 0), "Artwork");
            checkOffer(st, u, a, r.l("offerPrice", 0));
            JsonObject o = newOrder(st, u, a, r.l("offerPrice", 0), r.i("depositType", 2), 1);
            activate(st, a, o);
            return "Your deposit of " + money(l(o, "deposit")) + " is paid and your bid of " + money(l(o, "offerPrice")) + " is placed";
        });
        srv.on("POST", "/epsilon/arts", r -> {
            JsonObject u = verified(r.user());
            JsonObject a = st.get("artworks", r.l("artworkId", 0), "Artwork");
            checkOffer(st, u, a, r.l("offerPrice", 0));
            JsonObject o = newOrder(st, u, a, r.l("offerPrice", 0), r.i("depositType", 2), 4);
            return put(buyInfo(st, o), "artworkName", s(a, "name"));
        });
        srv.on("POST", "/epsilon/arts/payDeposit", r -> {
            JsonObject u = r.user();
            JsonObject o = ownOrder(st, u, r.l("orderId", 0), 4);
            st.checkPassword(u, r.s("traderCode"));
            needCard(r.s("depositToken"));
            JsonObject a = st.get("artworks", l(o, "artworkId"), "Artwork");
            checkOffer(st, u, a, l(o, "offerPrice"));
            put(o, "depositState", 1, "state", 1);
            activate(st, a, o);
            return "Your deposit of " + money(l(o, "deposit")) + " is paid";
        });
        srv.on("POST", "/epsilon/arts/offerPrice", r -> {
            JsonObject u = r.user();
            st.checkPassword(u, r.s("traderCode"));
            JsonObject a = st.get("artworks", r.l("artworkId", 0), "Artwork");
            JsonObject mine = st.lastOrder(i(a, "id"), i(u, "id"), 1);
            if (i(a, "state") != 3) {
                throw new Refusal(500, "This lot is not open for bids");
            }
            if (mine == null) {
                throw new Refusal(500, "Please pay a deposit before bidding");
            }
            JsonObject top = st.highestOrder(i(a, "id"));
            checkOffer(st, u, a, r.l("offerPrice", 0));
            mine.addProperty("offerPrice", r.l("offerPrice", 0));
            outbid(st, a, top);
            return "Your bid of " + money(l(mine, "offerPrice")) + " is placed";
        });
        srv.on("GET", "/epsilon/arts/balanceInfo", r -> st.orderView(ownOrder(st, r.user(), r.l("orderId", 0), 5, 2)));
        srv.on("POST", "/epsilon/arts/payBalance", r -> {
            JsonObject u = r.user();
            JsonObject o = ownOrder(st, u, r.l("orderId", 0), 5);
            st.checkPassword(u, r.s("traderCode"));
            needCard(r.s("balanceToken"));
            if (i(o, "balanceState") != 0) {
                throw new Refusal(500, "The balance is already paid");
            }
            JsonObject a = st.get("artworks", l(o, "artworkId"), "Artwork");
            put(o, "balanceState", 1, "state", 2, "payTime", Store.now());
            put(a, "state", 0, "costTime", days(s(a, "addedTime")) + " days");
            if (i(a, "type") == 2) {
                payHolders(st, a, l(o, "offerPrice"));
            }
            st.notice(i(u, "id"), 204, "Payment received", "Thank you: the balance for " + s(a, "name")
                    + " is paid. The lot is yours.", i(a, "id"), i(o, "id"), params(a));
            return "Your payment of " + money(l(o, "balance") + l(o, "balanceFee")) + " has been received";
        });
        srv.on("GET", "/epsilon/arts/balanceAppList", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : st.list("lotOrders")) {
                if (i(o, "userId") == i(r.user(), "id") && i(o, "state") == 5) {
                    out.add(st.orderView(o));
                }
            }
            return r.page(out, 5);
        });
        srv.on("GET", "/epsilon/arts/waitPay", r -> {
            int uid = i(r.user(), "id");
            if (r.has("interestsState")) {
                return r.page(shareOrders(st, uid, "userId", 0), 6);
            }
            int state = r.has("depositState") ? 4 : 5;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : st.list("lotOrders")) {
                if (i(o, "userId") == uid && i(o, "state") == state) {
                    out.add(put(st.orderView(o), "depositState", s(o, "depositState"), "balanceState", s(o, "balanceState")));
                }
            }
            return r.page(out, 6);
        });
        // With userId: my lots bought; without: every lot sold (searchable).
        srv.on("GET", "/epsilon/arts/record", r -> {
            int uid = r.has("userId") ? i(r.user(), "id") : 0;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : st.list("lotOrders")) {
                JsonObject a = st.find("artworks", l(o, "artworkId"));
                boolean mine = uid > 0 && i(o, "userId") == uid && (i(o, "state") == 2 || i(o, "state") == 5);
                if (mine || (uid == 0 && i(o, "state") == 2 && ArtworkApi.matches(a, r.s("searchValue")))) {
                    out.add(put(st.orderView(o), "id", i(o, "artworkId")));  // the screens open a row's lot by its id
                }
            }
            out.sort((x, y) -> s(y, "orderTime").compareTo(s(x, "orderTime")));
            return r.page(out, 6);
        });

        // ---- reallocation ----

        srv.on("GET", "/epsilon/realls", r -> {
            JsonObject from = st.get("artworks", r.l("artworkId", 0), "Artwork");
            long value = st.unitPrice(from) * Math.max(1, r.l("total", 1));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st.list("artworks")) {
                if (i(a, "type") == 2 && i(a, "state") == 1 && a != from && ArtworkApi.matches(a, r.s("searchValue"))
                        && value / st.unitPrice(a) >= 1 && value / st.unitPrice(a) <= st.remainingShares(a)) {
                    out.add(st.details(a, r.viewer()));
                }
            }
            return r.page(out, 6);
        });
        srv.on("POST", "/epsilon/realls", r -> {
            JsonObject u = verified(r.user());
            int uid = i(u, "id");
            JsonObject from = st.get("artworks", r.l("artworkId", 0), "Artwork");
            JsonObject to = st.get("artworks", r.l("aimsArt", 0), "Target lot");
            long n = r.l("total", 0);
            long free = st.heldBy(uid, i(from, "id")) - st.onSale(uid, i(from, "id"), -1);
            if (n <= 0 || n > free) {
                throw new Refusal(500, "You have " + free + " interests free to reallocate");
            }
            if (i(to, "type") != 2 || i(to, "state") != 1 || to == from) {
                throw new Refusal(500, "Interests cannot be reallocated to this lot");
            }
            long value = st.unitPrice(from) * n;
            long got = value / st.unitPrice(to);
            if (got < 1 || got > st.remainingShares(to)) {
                throw new Refusal(500, "The chosen lot has not enough interests left");
            }
            boolean freeOfFee = i(u, "reallTimes") > 0;
            long fee = freeOfFee ? 0 : n;  // one cent an interest, as ReallocateInterestsActivity shows it
            if (freeOfFee) {
                u.addProperty("reallTimes", i(u, "reallTimes") - 1);
            }
            u.addProperty("reallocation", i(u, "reallocation") + 1);
            st.addHolding(uid, i(from, "id"), -n);
            st.addHolding(uid, i(to, "id"), got);
            JsonObject x = st.add("realls", obj("userId", uid, "artworkId", i(from, "id"), "aimsArt", i(to, "id"), "total", n,
                    "remain", got, "handFee", fee, "reallocationTime", Store.now()));
            JsonObject p = put(params(from), "aimsArtId", i(to, "id"), "aimsReferenceNo", s(to, "referenceNo"),
                    "aimsImgUrl", st.imgs(to, "img", ""), "reallocationTotal", got, "reallocationHandFee", fee);
            st.notice(uid, 120, "Interests reallocated", n + " interests in " + s(from, "name") + " became " + got
                    + " interests in " + s(to, "name") + ".", i(to, "id"), i(x, "id"), p);
            return "Your " + n + " interests are reallocated to " + got + " interests in " + s(to, "name");
        });
        srv.on("GET", "/epsilon/realls/record", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : st.list("realls")) {
                if (i(x, "userId") == i(r.user(), "id")) {
                    JsonObject a = st.find("artworks", l(x, "artworkId")), b = st.find("artworks", l(x, "aimsArt"));
                    JsonObject v = put(x.deepCopy(), "imgUrl", st.imgs(a, "img", ""), "artName", s(a, "name"),
                            "artistName", s(a, "artistName"), "artNum", s(a, "referenceNo"), "artState", i(a, "state"),
                            "aimsImgUrl", st.imgs(b, "img", ""), "aimsArtName", s(b, "name"), "aimsArtistName", s(b, "artistName"),
                            "aimsArtNum", s(b, "referenceNo"), "aimsArtState", i(b, "state"));
                    out.add(0, v);
                }
            }
            return r.page(out, 6);
        });

        // ---- holdings and finances ----

        srv.on("GET", "/epsilon/hold", r -> {
            int uid = i(r.user(), "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject h : st.list("holdings")) {
                if (i(h, "userId") == uid) {
                    out.add(st.listItem(st.find("artworks", l(h, "artworkId")), uid, ""));
                }
            }
            return r.page(out, 6);
        });
        srv.on("GET", "/epsilon/hold/income", r -> {
            JsonObject u = r.user();
            int uid = i(u, "id");
            long total = 0, income = 0, fees = 0, waitShares = 0, waitBalance = 0, waitDeposit = 0;
            for (JsonObject h : st.list("holdings")) {
                if (i(h, "userId") == uid) {
                    total += l(h, "shares") * st.unitPrice(st.find("artworks", l(h, "artworkId")));
                }
            }
            for (JsonObject x : st.list("incomes")) {
                income += i(x, "userId") == uid ? l(x, "finalIncome") : 0;
            }
            for (JsonObject x : st.list("realls")) {
                fees += i(x, "userId") == uid ? l(x, "handFee") : 0;
            }
            for (JsonObject o : st.list("shareOrders")) {
                waitShares += i(o, "userId") == uid && i(o, "state") == 0 ? l(o, "price") : 0;
            }
            for (JsonObject o : st.list("lotOrders")) {
                if (i(o, "userId") == uid) {
                    waitBalance += i(o, "state") == 5 ? l(o, "balance") + l(o, "balanceFee") : 0;
                    waitDeposit += i(o, "state") == 4 ? l(o, "deposit") : 0;
                }
            }
            return obj("userId", uid, "total", total, "income", income, "handFee", fees, "reallTimes", i(u, "reallTimes"),
                    "waitPayShares", waitShares, "waitPayBalance", waitBalance, "waitPayDeppsit", waitDeposit, "wallet", l(u, "wallet"));
        });

        // ---- notices and wallets ----

        srv.on("GET", "/epsilon/notices", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : st.list("notices")) {
                if (i(n, "userId") == i(r.user(), "id")) {
                    JsonObject v = put(n.deepCopy(), "id", s(n, "id"));
                    v.remove("params");
                    out.add(0, v);
                }
            }
            return r.page(out, 10);
        });
        srv.on("POST", "/epsilon/notices", r -> {
            ownNotice(st, r.user(), r.l("noticeId", 0)).addProperty("state", 0);
            return "Marked as read";
        });
        srv.on("GET", "/epsilon/notices/deatils", r -> {
            JsonObject n = ownNotice(st, r.user(), r.l("id", 0));
            JsonObject v = n.deepCopy();
            JsonObject a = st.find("artworks", l(n, "artworkId"));
            if (a != null) {
                put(v, "artName", s(a, "name"), "artistName", s(a, "artistName"), "birthDeath", s(a, "birthDeath"),
                        "artTypeName", st.category(a));
            }
            return put(v, "params", n.get("params").toString());
        });
        srv.on("GET", "/epsilon/notices/isRead", r -> {
            int uid = i(r.user(), "id");
            int unread = 0, balances = 0;
            for (JsonObject n : st.list("notices")) {
                unread += i(n, "userId") == uid && i(n, "state") > 0 ? 1 : 0;
            }
            for (JsonObject o : st.list("lotOrders")) {
                balances += i(o, "userId") == uid && i(o, "state") == 5 ? 1 : 0;
            }
            return obj("noticeRead", unread, "payBalance", balances, "payShares", shareOrders(st, uid, "userId", 0).size(), "carInfo", 0);
        });
        srv.on("POST", "/epsilon/wallets/turn", r -> convert(st, r.user(), r.l("noticeId", 0), r.l("total", 0)));
        srv.on("POST", "/epsilon/wallets/no", r -> convert(st, r.user(), r.l("noticeId", 0), 0));
    }

    // ---- helpers ----

    static JsonObject verified(JsonObject u) {
        if (i(u, "emailState") != 1 || i(u, "userType") < 1 || i(u, "state") != 2) {
            throw new Refusal(500, "Your account needs to be verified first");
        }
        return u;
    }

    static void needCard(String token) {
        if (token.isEmpty()) {
            throw new Refusal(500, "The credit card is not available");
        }
    }

    static long days(String since) {
        try {
            long t = new java.text.SimpleDateFormat("yyyy-MM-dd").parse(since).getTime();
            return Math.max(1, (System.currentTimeMillis() - t) / 86400000L);
        } catch (java.text.ParseException e) {
            return 1;
        }
    }

    /** The artwork part of a notice's params. */
    static JsonObject params(JsonObject a) {
        return obj("artworkId", i(a, "id"), "artworkType", i(a, "type"), "referenceNo", s(a, "referenceNo"),
                "costPrice", l(a, "costPrice"), "sellingPrice", l(a, "sellingPrice"), "totalShares", l(a, "totalShares"),
                "sizeCm", s(a, "sizeCm"), "sizeIn", s(a, "sizeIn"));
    }

    /** Share orders of a user as OrderResult; state is the lot's state (0 = lot sold). */
    static List<JsonObject> shareOrders(Store st, int uid, String side, int state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : st.list("shareOrders")) {
            if (i(o, side) == uid && (state < 0 || i(o, "state") == state)) {
                JsonObject a = st.find("artworks", l(o, "artworkId"));
                JsonObject v = new JsonObject();
                st.copyArt(a, v);
                for (String k : new String[]{"id", "artworkId", "orderNum", "total", "unitPrice", "price", "orderTime"}) {
                    v.add(k, o.get(k));
                }
                out.add(0, put(v, "artType", i(a, "type"), "remaining", st.remainingShares(a)));
            }
        }
        return out;
    }

    static JsonObject dealView(Store st, JsonObject d, boolean offer) {
        JsonObject a = st.find("artworks", l(d, "artworkId"));
        JsonObject v = put(d.deepCopy(), "referenceNo", s(a, "referenceNo"), "artistName", s(a, "artistName"),
                "birthDeath", s(a, "birthDeath"), "imgUrl", st.imgs(a, "img", ""), "limitImgUrl", st.imgs(a, "img", "_s"));
        if (offer) {
            put(v, "userName", s(st.find("users", l(d, "userId")), "userName"), "name", s(a, "name"),
                    "price", l(d, "total") * l(d, "unitPrice"), "sizeCm", s(a, "sizeCm"), "sizeIn", s(a, "sizeIn"),
                    "typeName", st.category(a), "myShare", st.heldBy(i(d, "userId"), i(a, "id")));
        }
        return v;
    }

    static void checkDeal(Store st, JsonObject u, JsonObject a, long n, long unitPrice, long exceptDeal) {
        if (i(a, "type") != 2 || i(a, "state") != 1) {
            throw new Refusal(500, "Interests in this lot cannot be sold now");
        }
        if (n < 1) {
            throw new Refusal(500, "Please enter at least one interest");
        }
        if (unitPrice <= 0) {
            throw new Refusal(500, "Please enter a price per interest");
        }
        long free = st.heldBy(i(u, "id"), i(a, "id")) - st.onSale(i(u, "id"), i(a, "id"), exceptDeal);
        if (n > free) {
            throw new Refusal(500, "You have only " + free + " interests free to sell");
        }
    }

    static JsonObject ownDeal(Store st, JsonObject u, long id) {
        JsonObject d = st.get("deals", id, "Offer");
        if (i(d, "userId") != i(u, "id")) {
            throw new Refusal(403, "This offer is not yours");
        }
        return d;
    }

    static JsonObject ownOrder(Store st, JsonObject u, long id, int... states) {
        JsonObject o = st.get("lotOrders", id, "Order");
        if (i(o, "userId") != i(u, "id")) {
            throw new Refusal(403, "This order is not yours");
        }
        for (int s : states) {
            if (i(o, "state") == s) {
                return o;
            }
        }
        throw new Refusal(500, "This order cannot be paid now");
    }

    static JsonObject ownNotice(Store st, JsonObject u, long id) {
        JsonObject n = st.get("notices", id, "Notice");
        if (i(n, "userId") != i(u, "id")) {
            throw new Refusal(403, "This notice is not yours");
        }
        return n;
    }

    /** An offer on a lot: on sale it must reach the minimum price, while bidding beat the highest. */
    static void checkOffer(Store st, JsonObject u, JsonObject a, long offer) {
        JsonObject top = st.highestOrder(i(a, "id"));
        if (i(a, "state") == 1) {
            if (offer < l(a, "sellingPrice")) {
                throw new Refusal(500, "The bid is below the minimum selling price of " + money(l(a, "sellingPrice")));
            }
        } else if (i(a, "state") == 3 && top != null) {
            if (i(top, "userId") == i(u, "id")) {
                throw new Refusal(500, "You are already the highest bidder");
            }
            if (offer <= l(top, "offerPrice")) {
                throw new Refusal(500, "The bid must be higher than " + money(l(top, "offerPrice")));
            }
        } else {
            throw new Refusal(500, "This lot is not open for bids");
        }
    }

    /** A new lot order with its deposit: 2 % of the bid, at least 150.00. */
    static JsonObject newOrder(Store st, JsonObject u, JsonObject a, long offer, int depositType, int state) {
        long deposit = Math.max(offer * 2 / 100, 15000);
        return st.add("lotOrders", obj("orderNum", Store.orderNum("LO"), "userId", i(u, "id"), "artworkId", i(a, "id"),
                "offerPrice", offer, "deposit", deposit, "depositFee", st.cardFee(deposit), "depositType", depositType,
                "depositState", state == 1 ? 1 : 0, "balance", 0, "balanceFee", 0, "balanceState", 0, "state", state,
                "orderTime", Store.now()));
    }

    /** A paid deposit: the first one opens the bidding; the previous highest bidder is told. */
    static void activate(Store st, JsonObject a, JsonObject o) {
        JsonObject prev = null;
        for (JsonObject x : st.list("lotOrders")) {
            if (x != o && i(x, "artworkId") == i(a, "id") && i(x, "state") == 1
                    && (prev == null || l(x, "offerPrice") > l(prev, "offerPrice"))) {
                prev = x;
            }
        }
        if (i(a, "state") == 1) {
            a.addProperty("state", 3);
            a.addProperty("endTime", System.currentTimeMillis() + st.db.getAsJsonObject("configs").get("biddingHours").getAsLong() * 3600000L);
        }
        JsonObject p = put(params(a), "offerPrice", l(o, "offerPrice"), "deposit", l(o, "deposit"),
                "depositFee", l(o, "depositFee"), "orderNum", s(o, "orderNum"));
        st.notice(i(o, "userId"), 200, "Deposit paid", "Your deposit of " + money(l(o, "deposit")) + " for " + s(a, "name")
                + " is paid; your bid is " + money(l(o, "offerPrice")) + ".", i(a, "id"), i(o, "id"), p);
        outbid(st, a, prev);
    }

    static void outbid(Store st, JsonObject a, JsonObject prev) {
        if (prev != null) {
            JsonObject p = put(params(a), "highestPrice", l(Store.or(st.highestOrder(i(a, "id"))), "offerPrice"));
            st.notice(i(prev, "userId"), 201, "You have been outbid", "A higher bid was made for " + s(a, "name")
                    + ". You can bid again.", i(a, "id"), i(prev, "id"), p);
        }
    }

    static JsonObject buyInfo(Store st, JsonObject o) {
        JsonObject u = st.find("users", l(o, "userId"));
        return put(o.deepCopy(), "orderState", i(o, "state"), "userName", s(u, "userName"), "userEmail", s(u, "email"),
                "userPhone", s(u, "phone"), "userLanguage", i(u, "languages"), "depositTime", s(o, "orderTime"));
    }

    /** The commission on a holder's proceeds: its share of the profit over what the interests cost. */
    static long commission(Store st, JsonObject a, long proceeds, long shares) {
        return Math.max(0, proceeds - st.unitPrice(a) * shares) * i(a, "easCommission") / 100;
    }

    /** A lot with interests is sold: each holder gets his part of the price less the commission. */
    static void payHolders(Store st, JsonObject a, long price) {
        int id = i(a, "id");
        long total = Math.max(1, l(a, "totalShares"));
        for (JsonObject h : st.list("holdings")) {
            if (i(h, "artworkId") != id) {
                continue;
            }
            long shares = l(h, "shares");
            long proceeds = price * shares / total;
            long profit = proceeds - st.unitPrice(a) * shares;
            long commission = commission(st, a, proceeds, shares);
            JsonObject x = st.add("incomes", obj("userId", i(h, "userId"), "artworkId", id,
                    "finalIncome", proceeds - commission, "time", Store.now()));
            st.notice(i(h, "userId"), 112, "Your lot has been sold", s(a, "name") + " was sold for " + money(price)
                    + ". Your income is " + money(proceeds - commission) + ".", id, i(x, "id"),
                    put(params(a), "holdShares", shares, "totalIncome", proceeds, "easIncome", commission,
                            "netIncome", proceeds - commission, "sellerIncome", proceeds - commission, "ownIncome", proceeds - commission,
                            "finalIncome", proceeds - commission, "totalProfit", profit,
                            "incomeCountType", 1));
            st.remove("holdings", h);
        }
        for (JsonObject d : st.list("deals")) {
            if (i(d, "artworkId") == id) {
                st.remove("deals", d);
            }
        }
    }

    /** Income of a sold lot: part (or none) goes to the wallet (remain), the rest is transferred (finalIncome). */
    static JsonObject convert(Store st, JsonObject u, long noticeId, long amount) {
        JsonObject n = ownNotice(st, u, noticeId);
        JsonObject p = n.getAsJsonObject("params");
        if ((i(n, "type") != 112 && i(n, "type") != 232) || i(p, "incomeCountType") != 1) {
            throw new Refusal(500, "This income has already been settled");
        }
        long income = l(p, "finalIncome");
        if (amount < 0 || amount > income) {
            throw new Refusal(500, "The amount is more than your income of " + money(income));
        }
        u.addProperty("wallet", l(u, "wallet") + amount);
        p.addProperty("incomeCountType", 3);
        return obj("id", noticeId, "userId", i(u, "id"), "orderId", i(n, "orderId"), "incomeId", i(n, "orderId"),
                "type", amount > 0 ? 1 : 2, "detailType", 1, "total", amount, "finalIncome", income - amount, "remain", amount,
                "times", Store.now(), "msg", amount > 0 ? money(amount) + " added to your wallet" : "Your income will be transferred");
    }
}
