/*
 * Stand-in for the app's backend server: account, session, SMS code, profile and configuration
 * endpoints, computed from the store.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

import static backend.Store.i;
import static backend.Store.l;
import static backend.Store.s;

import backend.BackendServer.Refusal;

/** /epsilon/api..., /epsilon/messages, /epsilon/pushs, /epsilon/configs, /epsilon/companys. */
class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] EDITABLE = {"userName", "email", "address", "referralCode", "phone", "bankLocalhost",
            "bankName", "bankAddress", "bankSwift", "bankFedwlre", "bankAccount", "bankBeneficlary"};

    static void register(BackendServer srv) {
        Store st = srv.store;

        // SMS code: one random 6-digit code per phone, printed instead of sent.
        srv.on("GET", "/epsilon/messages", r -> {
            String phone = r.need("phone", "Please enter your phone number");
            String head = r.s("head").replace("+", "");
            String type = r.s("type");
            JsonObject u = st.byPhone(head.isEmpty() ? null : head, phone);
            if ("2".equals(type) && u != null) {
                throw new Refusal(500, "This phone number is already registered");
            }
            if ("1".equals(type) && u == null) {
                throw new Refusal(500, "No account uses this phone number");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.smsCodes.put(phone, code);
            System.out.println("SMS code for +" + head + " " + phone + ": " + code);
            return "The verification code has been sent";
        });
        srv.on("POST", "/epsilon/messages", r -> {
            String phone = r.need("phone", "Please enter your phone number");
            String code = r.need("code", "Please enter the verification code");
            if (!code.equals(st.smsCodes.get(phone))) {
                throw new Refusal(500, "The verification code is incorrect");
            }
            st.smsCodes.remove(phone);
            return "The phone number is verified";
        });
        srv.on("GET", "/epsilon/api/phone", r ->
                st.byPhone(null, r.need("phone", "Please enter your phone number")) == null
                        ? "This phone number is free" : refuse("This phone number is already registered"));

        srv.on("POST", "/epsilon/api/loginApp", r -> {
            String head = r.s("head").replace("+", "");
            JsonObject u = st.byPhone(head.isEmpty() ? null : head, r.need("phone", "Please enter your phone number"));
            if (u == null || !s(u, "pwd").equals(r.s("pwd"))) {
                throw new Refusal(500, "Incorrect phone number or password");
            }
            return session(st, u, r);
        });

        srv.on("POST", "/epsilon/api", r -> {
            String phone = r.need("phone", "Please enter your phone number");
            String head = r.need("head", "Please choose your country or region").replace("+", "");
            String name = r.need("userName", "Please enter your name");
            String pwd = r.need("pwd", "Please enter a password");
            String email = r.need("email", "Please enter your email address");
            if (pwd.length() < 6) {
                throw new Refusal(500, "The password needs at least 6 characters");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Refusal(500, "The email address is not valid");
            }
            if (st.byPhone(head, phone) != null) {
                throw new Refusal(500, "This phone number is already registered");
            }
            for (JsonObject o : st.list("users")) {
                if (s(o, "email").equalsIgnoreCase(email)) {
                    throw new Refusal(500, "This email address is already registered");
                }
            }
            String referral = r.s("referralCode");
            if (!referral.isEmpty() && byNum(st, referral) == null) {
                throw new Refusal(500, "The referral code is not known");
            }
            JsonObject u = Store.obj("phone", phone, "head", head, "userName", name, "pwd", pwd, "email", email,
                    "address", r.s("address"), "referralCode", referral, "languages", r.i("languages", 3),
                    "createDate", Store.now(), "state", 0, "emailState", 0, "userType", 1, "roleId", 1, "roleName", "user",
                    "wallet", 0, "reallTimes", 0, "push", 1, "emailPush", 1);
            st.add("users", u);
            u.addProperty("num", "ART" + (1000 + i(u, "id")));
            sendVerificationEmail(st, u);
            return session(st, u, r);
        });

        srv.on("PUT", "/epsilon/api/updatePwd", r -> {
            String phone = r.need("phone", "Please enter your phone number");
            String pwd = r.need("pwd", "Please enter a password");
            if (pwd.length() < 6) {
                throw new Refusal(500, "The password needs at least 6 characters");
            }
            JsonObject u = st.byPhone(null, phone);
            if (u == null) {
                throw new Refusal(500, "No account uses this phone number");
            }
            u.addProperty("pwd", pwd);
            return session(st, u, r);
        });

        srv.on("PUT", "/epsilon/api/users/pwd", r -> {
            JsonObject u = r.user();
            if (!s(u, "pwd").equals(r.s("oldPwd"))) {
                throw new Refusal(500, "The old password is incorrect");
            }
            String pwd = r.need("newPwd", "Please enter a new password");
            if (pwd.length() < 6) {
                throw new Refusal(500, "The password needs at least 6 characters");
            }
            u.addProperty("pwd", pwd);
            u.remove("token");
            return "Your password has been changed, please log in again";
        });

        srv.on("DELETE", "/epsilon/api/loginOut", r -> {
            JsonObject u = r.userOrNull();
            if (u != null) {
                u.remove("token");
            }
            return "You have logged out";
        });

        // The app keeps the language chosen on its settings screen and sends it with every request.
        srv.on("GET", "/epsilon/api/users/info", r -> st.userView(Store.put(r.user(), "languages", r.language), true));

        srv.on("POST", "/epsilon/api/users/checkPwd", r -> {
            st.checkPassword(r.user(), r.s("pwd"));
            return "Password confirmed";
        });

        srv.on("PUT", "/epsilon/api/users", r -> {
            JsonObject u = r.user();
            for (String k : EDITABLE) {
                if (!r.p.containsKey(k)) {
                    continue;
                }
                String v = r.s(k);
                if (k.equals("userName") && v.isEmpty()) {
                    throw new Refusal(500, "Please enter your name");
                }
                if (k.equals("email")) {
                    if (!v.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                        throw new Refusal(500, "The email address is not valid");
                    }
                    if (!v.equalsIgnoreCase(s(u, "email"))) {
                        u.addProperty("email", v);
                        u.addProperty("emailState", 0);
                        sendVerificationEmail(st, u);
                    }
                    continue;
                }
                if (k.equals("phone")) {
                    JsonObject other = st.byPhone(s(u, "head"), v);
                    if (v.isEmpty() || (other != null && other != u)) {
                        throw new Refusal(500, "This phone number is already registered");
                    }
                }
                if (k.equals("referralCode")) {
                    if (!s(u, "referralCode").isEmpty()) {
                        throw new Refusal(500, "The referral code can no longer be changed");
                    }
                    JsonObject ref = byNum(st, v);
                    if (ref == null || ref == u) {
                        throw new Refusal(500, "The referral code is not known");
                    }
                }
                u.addProperty(k, v);
            }
            return st.userView(u, true);
        });

        srv.on("GET", "/epsilon/api/users/getNum", r -> {
            r.user();
            JsonObject owner = byNum(st, r.need("num", "No referral code given"));
            if (owner == null) {
                throw new Refusal(404, "The referral code is not known");
            }
            int invitees = 0;
            long shares = 0, lots = 0;
            for (JsonObject u : st.list("users")) {
                if (!s(u, "referralCode").equals(s(owner, "num"))) {
                    continue;
                }
                invitees++;
                for (JsonObject o : st.list("shareOrders")) {
                    if (i(o, "userId") == i(u, "id") && i(o, "state") == 1) {
                        shares += l(o, "price");
                    }
                }
                for (JsonObject o : st.list("lotOrders")) {
                    if (i(o, "userId") == i(u, "id") && i(o, "state") == 2) {
                        lots += l(o, "offerPrice");
                    }
                }
            }
            long value = shares + lots;
            // The referrer's share: 1 % of what the invitees invested.
            return Store.obj("id", i(owner, "id"), "userName", s(owner, "userName"), "email", s(owner, "email"),
                    "phone", s(owner, "phone"), "num", s(owner, "num"), "totalUser", invitees, "totalValue", value,
                    "investArtShares", shares, "investArtOnlySale", lots, "easIncomeShares", shares / 100,
                    "easIncomeOnlySale", lots / 100, "totalIncome", value / 100);
        });

        srv.on("POST", "/epsilon/api/users/email", r -> {
            JsonObject u = r.user();
            if (i(u, "emailState") == 1) {
                throw new Refusal(500, "Your email address is already verified");
            }
            sendVerificationEmail(st, u);
            return "A verification email has been sent to " + s(u, "email");
        });
        // The link in the verification email (printed on the console).
        srv.on("GET", "/epsilon/api/users/verifyEmail", r -> {
            JsonObject u = st.get("users", r.l("userId", 0), "User");
            if (!r.s("code").equals(s(u, "emailCode"))) {
                throw new Refusal(500, "This link is no longer valid");
            }
            u.addProperty("emailState", 1);
            u.remove("emailCode");
            return "Your email address is verified";
        });

        srv.on("POST", "/epsilon/api/users/uploadUserImage", r -> {
            JsonObject u = r.user();
            if (!r.files.containsKey("imagePositive")) {
                throw new Refusal(400, "Please choose a photo of your ID");
            }
            for (String side : new String[]{"imagePositive", "imageNegative"}) {
                if (r.files.containsKey(side)) {
                    String name = "user" + i(u, "id") + "_" + side + "_" + System.currentTimeMillis();
                    st.images.put(name, r.files.get(side));
                    u.addProperty(side, name);
                }
            }
            // Photos are checked by hand: the account waits in state 1 until then.
            u.addProperty("state", 1);
            st.notice(i(u, "id"), 73, "User verification", "Thank you. We will manually verify your documents.", 0, 0, null);
            return "Your documents have been uploaded";
        });

        srv.on("GET", "/epsilon/pushs", r -> {
            JsonObject u = r.user();
            JsonArray out = new JsonArray();
            out.add(Store.obj("type", 1, "state", i(u, "push")));
            out.add(Store.obj("type", 2, "state", i(u, "emailPush")));
            return out;
        });
        srv.on("POST", "/epsilon/pushs", r -> {
            JsonObject u = r.user();
            int type = r.i("type", 0);
            if (type != 1 && type != 2) {
                throw new Refusal(400, "Unknown notification setting");
            }
            String k = type == 1 ? "push" : "emailPush";
            u.addProperty(k, i(u, k) == 0 ? 1 : 0);
            return i(u, k) == 1 ? "Turned on" : "Turned off";
        });

        srv.on("GET", "/epsilon/configs/app", r -> {
            JsonObject c = st.db.getAsJsonObject("configs").deepCopy();
            return Store.put(c, "androidUrl", st.baseUrl + "/download/ArtShare.apk", "androidDomesticUrl",
                    st.baseUrl + "/download/ArtShare.apk", "movieUrl", st.baseUrl + "/media/intro.mp4", "rates", c.get("rates").toString());
        });
        srv.on("GET", "/epsilon/exchange", r -> {
            JsonObject rates = st.db.getAsJsonObject("configs").getAsJsonObject("rates");
            return Store.obj("exchangeUC", rates.get("CNY"), "exchangeUE", rates.get("EUR"), "exchangeUH", rates.get("HKD"));
        });
        srv.on("GET", "/epsilon/companys/info", r -> {
            String id = String.valueOf(r.i("id", -1));
            if (!st.db.getAsJsonObject("pages").has(id)) {
                throw new Refusal(404, "Page not found");
            }
            return st.baseUrl + "/page/company/" + id + "?language=" + r.language;
        });
        srv.on("GET", "/epsilon/companys/getUpdate", r -> st.db.get("aboutUpdates"));
    }

    private static Object refuse(String msg) {
        throw new Refusal(500, msg);
    }

    static JsonObject byNum(Store st, String num) {
        for (JsonObject u : st.list("users")) {
            if (!num.isEmpty() && s(u, "num").equalsIgnoreCase(num)) {
                return u;
            }
        }
        return null;
    }

    /** Starts a session: a new token, the device's push ids saved; the user with the token. */
    private static JsonObject session(Store st, JsonObject u, BackendServer.Req r) {
        u.addProperty("token", Store.newToken());
        for (String k : new String[]{"alias", "registrationId"}) {
            if (r.has(k)) {
                u.addProperty(k, r.s(k));
            }
        }
        return st.userView(u, true);
    }

    /** Stands in for the mail gateway: prints the verification link on the console. */
    private static void sendVerificationEmail(Store st, JsonObject u) {
        String code = Store.newToken().substring(0, 12);
        u.addProperty("emailCode", code);
        System.out.println("Verification email for " + s(u, "email") + ": " + st.baseUrl
                + "/epsilon/api/users/verifyEmail?userId=" + i(u, "id") + "&code=" + code);
    }
}
