/*
 * Stand-in for the app's backend servers, which can't be had: the API gateway (Keys.gatewayBaseUrl),
 * the auth host (Keys.authBaseUrl, token refresh), the login/register host (BASE_URL), the app-version
 * and recommended-location hosts, and the VPN SDK's asset host. One small HTTP server on loopback
 * (JDK com.sun.net.httpserver + Gson) that keeps its state in memory and computes every answer from it.
 * Initial data (plans, referral codes, VPN inventory, app versions, other devices) is read from the
 * plain files in stubs/backend/data/ (setting BACKEND_DATA_DIR overrides the folder).
 * Tests call Backend.start(0) / Backend.stop(); the start command runs main() (setting BACKEND_PORT).
 * Settings are read from the Java system property of that name, else the environment variable.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Backend {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern INVENTORY = Pattern.compile("/android/[^/]+/(api_urls|localdata_[^/]+|remoteconfig_[^/]+)\\.json");
    private static final Pattern VERSION = Pattern.compile("\\d+(\\.\\d+)*");

    private static final Object LOCK = new Object();
    private static HttpServer server;

    // ---- state ----
    static final class Account {
        String id, email, password, referralCode, vpnUsername, vpnPassword, billingCycle = "", planId = "", gateway = "";
        String usedCode, verifyToken;
        LocalDate created = LocalDate.now(ZoneOffset.UTC);
        Instant expiry;
        int redemptions;
        double discountGiven;
    }

    static final class Session {
        final Account account;
        final Instant expiresAt;
        Session(Account account, Instant expiresAt) { this.account = account; this.expiresAt = expiresAt; }
    }

    static final class Order {
        String number, planId, method, code, status = "pending";
        Account account;
        double amount, discount;
    }

    private static JsonObject config;
    private static JsonArray plans, codes, countries, otherDevices;
    private static JsonObject inventory, remoteConfig;
    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, Session> accessTokens = new HashMap<>();
    private static final Map<String, Session> refreshTokens = new HashMap<>();
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static final Map<String, Integer> codeUses = new HashMap<>();
    private static final Map<String, JsonObject> pushTokens = new LinkedHashMap<>();
    private static final List<JsonObject> tickets = new ArrayList<>();
    private static final List<JsonObject> purchases = new ArrayList<>();
    private static final List<String> passwordResets = new ArrayList<>();

    private Backend() {}

    public static void main(String[] args) throws IOException {
        String port = setting("BACKEND_PORT");
        System.out.println("backend stand-in listening on " + start(port == null ? 8787 : Integer.parseInt(port)));
    }

    /** Starts the server on 127.0.0.1 (port 0: a free port) with fresh state; returns its base URL. */
    public static synchronized String start(int port) throws IOException {
        stop();
        Path dir = Paths.get(setting("BACKEND_DATA_DIR") != null ? setting("BACKEND_DATA_DIR") : "stubs/backend/data");
        config = read(dir, "config.json").getAsJsonObject();
        plans = read(dir, "plans.json").getAsJsonArray();
        codes = read(dir, "referral_codes.json").getAsJsonArray();
        inventory = read(dir, "localdata.json").getAsJsonObject();
        countries = inventory.getAsJsonArray("countries");
        remoteConfig = read(dir, "remoteconfig.json").getAsJsonObject();
        otherDevices = read(dir, "other_devices.json").getAsJsonArray();
        accounts.clear(); accessTokens.clear(); refreshTokens.clear(); orders.clear(); codeUses.clear();
        pushTokens.clear(); tickets.clear(); purchases.clear(); passwordResets.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", Backend::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static JsonElement read(Path dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8));
    }

    static String setting(String name) {
        String value = System.getProperty(name);
        return value != null ? value : System.getenv(name);
    }

    // ---- HTTP plumbing ----
    private static final class Reply extends RuntimeException {
        final int status;
        final Object body;
        Reply(int status, Object body) { super(null, null, false, false); this.status = status; this.body = body; }
    }

    private static void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object body;
        try {
            synchronized (LOCK) {
                body = route(ex, ex.getRequestMethod(), ex.getRequestURI().getPath());
            }
        } catch (Reply r) {
            status = r.status;
            body = r.body;
        } catch (RuntimeException e) {
            status = 500;
            body = error(500, "Server error: " + e);
        }
        byte[] bytes;
        if (body instanceof String) {
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            bytes = ((String) body).getBytes(StandardCharsets.UTF_8);
        } else {
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    /** One error shape for every reader: {"error"} (ErrorMapper), {"error_description","response_code"}, {"header"}. */
    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ok", false);
        m.put("error", message);
        m.put("error_description", message);
        m.put("response_code", code);
        m.put("message", message);
        m.put("header", header(code, message));
        return m;
    }

    private static Reply fail(int status, String message) { return new Reply(status, error(status, message)); }

    private static Map<String, Object> header(int code, String message) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("response_code", code);
        h.put("message", message);
        return h;
    }

    private static Map<String, Object> envelope(Object body) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("header", header(200, "OK"));
        m.put("body", body);
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String text(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static JsonObject json(HttpExchange ex) throws IOException {
        String s = text(ex);
        try {
            JsonElement e = JsonParser.parseString(s.isEmpty() ? "{}" : s);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        throw fail(400, "Malformed JSON body");
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host");
    }

    private static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    /** The account of a live access token from any "Bearer" Authorization header or the session_token cookie. */
    private static Account auth(HttpExchange ex) {
        List<String> candidates = new ArrayList<>();
        for (String h : ex.getRequestHeaders().getOrDefault("Authorization", List.of())) {
            if (h.startsWith("Bearer ")) candidates.add(h.substring(7).trim());
        }
        for (String h : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String c : h.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("session_token")) candidates.add(kv[1]);
            }
        }
        for (String t : candidates) {
            Session s = accessTokens.get(t);
            if (s != null && s.expiresAt.isAfter(Instant.now()) && accounts.containsValue(s.account)) return s.account;
        }
        throw fail(401, candidates.isEmpty() ? "Unauthorized: no token" : "Unauthorized: token unknown or expired");
    }

    // ---- routes ----
    private static Object route(HttpExchange ex, String method, String path) throws IOException {
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        Matcher inv = INVENTORY.matcher(path);
        if (inv.matches()) return inventoryFile(ex, inv.group(1));
        if (path.endsWith("/oauth2/token") && method.equals("POST")) return passwordGrant(form(text(ex)));
        if (path.startsWith("/pay/")) return payPage(ex, method, path.substring(5));
        if (path.startsWith("/verify/") && method.equals("GET")) return verifyEmail(path.substring(8));
        switch (method + " " + path) {
            case "POST /api/auth/register": return register(json(ex));
            case "POST /api/auth/login": return login(json(ex));
            case "POST /refresh/token": return refresh(json(ex));
            case "POST /api/auth/forgot-password": return forgotPassword(json(ex));
            case "POST /api/app/version/check": return appVersion(ex, json(ex));
            case "GET /config/recommendedlocation.json": return recommendedLocations();
            default: break;
        }
        Account account = auth(ex);
        switch (method + " " + path) {
            case "GET /api/auth/me": return map("authenticated", true, "user", profile(account));
            case "POST /api/auth/delete-account": return deleteAccount(account);
            case "GET /api/vpn/password": return vpnPassword(account, query);
            case "POST /api/dynamic-subscription-plans": return subscriptionPlans(account, str(json(ex), "referralCode"));
            case "GET /products/plans": return envelope(map("payment_plans", storePlans()));
            case "POST /api/invitations/validate": return validateCode(account, str(json(ex), "referralCode"));
            case "POST /api/payment/create": return createPayment(ex, account, json(ex));
            case "GET /api/payment/status": return paymentStatus(account, query.getOrDefault("merchantOrderNo", ""));
            case "POST /subscription/create": return registerPurchase(account, json(ex));
            case "POST /user/device/token":
            case "PUT /user/device/token": return savePushToken(account, method, json(ex));
            case "GET /user/device/token": return pushToken(account, query);
            case "DELETE /user/device/token": return deletePushToken(account, query);
            case "POST /ticket/create": return createTicket(account, json(ex));
            case "GET /device": return devices(ex);
            default: throw fail(404, "No such endpoint: " + method + " " + path);
        }
    }

    // accounts and tokens
    private static Object register(JsonObject body) {
        String email = str(body, "email").toLowerCase(), password = str(body, "password");
        if (email.isEmpty() || password.isEmpty()) throw fail(400, "Email and password are required");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail(400, "Invalid email address");
        if (accounts.containsKey(email)) throw fail(400, "Email already registered");
        Account a = new Account();
        a.id = String.valueOf(100000 + accounts.size() + 1);
        a.email = email;
        a.password = password;
        a.referralCode = token(6).toUpperCase().replaceAll("[^A-Z0-9]", "X").substring(0, 8);
        // setting BACKEND_REQUIRE_EMAIL_VERIFICATION=true: new accounts log in only after the emailed link is opened
        if (Boolean.parseBoolean(setting("BACKEND_REQUIRE_EMAIL_VERIFICATION"))) {
            a.verifyToken = token(18);
            // In this stub the verification mail is only printed to standard output, with the path
            // to open; no mail is sent.
            System.out.println("backend stand-in: mail to " + email + ": verify at /verify/" + a.verifyToken);
        }
        accounts.put(email, a);
        return map("ok", true);
    }

    private static Object verifyEmail(String token) {
        for (Account a : accounts.values()) {
            if (token.equals(a.verifyToken)) {
                a.verifyToken = null;
                return "<html><body><p>Your email is verified.</p></body></html>";
            }
        }
        throw new Reply(404, "<html><body><p>Unknown or used link</p></body></html>");
    }

    private static Account checkPassword(String email, String password) {
        Account a = accounts.get(email.toLowerCase());
        if (a == null || !a.password.equals(password)) throw fail(401, "Invalid credentials");
        if (a.verifyToken != null) throw fail(403, "Please verify your email before logging in");
        return a;
    }

    private static String newAccessToken(Account a) {
        String t = token(24);
        accessTokens.put(t, new Session(a, Instant.now().plusSeconds(config.get("accessTokenSeconds").getAsLong())));
        return t;
    }

    private static Object login(JsonObject body) {
        if (str(body, "email").isEmpty() || str(body, "password").isEmpty()) throw fail(400, "Email and password are required");
        Account a = checkPassword(str(body, "email"), str(body, "password"));
        String t = newAccessToken(a);
        return map("ok", true, "token", t, "tokenExpiresAt", accessTokens.get(t).expiresAt.truncatedTo(ChronoUnit.SECONDS).toString());
    }

    /** The oem-* token set that the auth host hands out; a new refresh token replaces the one used. */
    private static Map<String, Object> tokenSet(Account a) {
        String access = newAccessToken(a), refresh = token(24);
        long refreshSeconds = config.get("refreshTokenSeconds").getAsLong();
        refreshTokens.put(refresh, new Session(a, Instant.now().plusSeconds(refreshSeconds)));
        return map("oem-at", access, "oem-ate", config.get("accessTokenSeconds").getAsInt(), "oem-type", "Bearer",
                "oem-rt", refresh, "oem-rte", (int) refreshSeconds);
    }

    private static Object passwordGrant(Map<String, String> form) {
        return tokenSet(checkPassword(form.getOrDefault("username", ""), form.getOrDefault("password", "")));
    }

    private static Object refresh(JsonObject body) {
        Session s = refreshTokens.remove(str(body, "refresh_token"));
        if (s == null || s.expiresAt.isBefore(Instant.now()) || !accounts.containsValue(s.account)) {
            throw fail(400, "Invalid or expired refresh token");
        }
        String code = encrypt(GSON.toJson(tokenSet(s.account)), "LORDETRA_TOKEN_KEY_HEX", "LORDETRA_TOKEN_IV_HEX");
        return map("header", header(200, "OK"), "body", map("code", code));
    }

    /** Base64 of AES/GCM/NoPadding (128-bit tag) with the key and IV that the named hex settings hold. */
    static String encrypt(String plain, String keySetting, String ivSetting) {
        String key = setting(keySetting), iv = setting(ivSetting);
        if (key == null || iv == null) throw fail(500, "Server error: " + keySetting + " and " + ivSetting + " are not set");
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex(key), "AES"), new GCMParameterSpec(128, hex(iv)));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw fail(500, "Server error: " + e.getMessage());
        }
    }

    private static byte[] hex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    private static Object forgotPassword(JsonObject body) {
        String email = str(body, "email").toLowerCase();
        if (email.isEmpty()) throw fail(400, "Email is required");
        // The reply says a reset link has been sent, but this stub sends none: it only adds the
        // address to passwordResets, and only when that account exists.
        if (accounts.containsKey(email)) passwordResets.add(email);
        return map("ok", true, "message", "If an account with that email exists, a password reset link has been sent.");
    }

    private static Object deleteAccount(Account a) {
        accounts.remove(a.email);
        accessTokens.values().removeIf(s -> s.account == a);
        refreshTokens.values().removeIf(s -> s.account == a);
        pushTokens.values().removeIf(t -> t.get("account").getAsString().equals(a.id));
        return map("ok", true, "message", "Account deleted");
    }

    private static boolean paid(Account a) {
        return a.expiry != null;
    }

    /** Today on the subscription calendar, which runs setting BACKEND_DAYS_AHEAD days ahead (expired and grace-period accounts). */
    private static Instant today() {
        String days = setting("BACKEND_DAYS_AHEAD");
        return Instant.now().plus(days == null ? 0 : Long.parseLong(days), ChronoUnit.DAYS);
    }

    private static Map<String, Object> profile(Account a) {
        Instant now = today();
        boolean active = paid(a) && a.expiry.isAfter(now);
        long daysLeft = active ? Duration.between(now, a.expiry).toDays() : 0;
        boolean grace = paid(a) && !active && a.expiry.plus(config.get("gracePeriodDays").getAsLong(), ChronoUnit.DAYS).isAfter(now);
        // setting BACKEND_DISABLED_ACCOUNTS: emails (comma-separated) of accounts that the operator has disabled
        String disabled = setting("BACKEND_DISABLED_ACCOUNTS");
        boolean isDisabled = disabled != null && List.of(disabled.toLowerCase().split(",")).contains(a.email);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("uid", a.id);
        u.put("nickname", a.email.substring(0, a.email.indexOf('@')));
        u.put("email", a.email);
        u.put("phone_number", "");
        u.put("create_time", a.created.toString());
        u.put("billing_cycle", a.billingCycle);
        u.put("subscription_expiry_date", paid(a) ? DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(a.expiry.atOffset(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS)) : "");
        u.put("billing_plan", a.planId);
        // the service goes on through the grace period
        u.put("status", isDisabled ? "disabled" : !paid(a) || active || grace ? "active" : "expired");
        u.put("subscriptionPlan", paid(a) ? "Standard" : "Free");
        u.put("grace_period", grace ? 1 : 0);
        u.put("days_remaining", daysLeft);
        u.put("hosting_id", "");
        u.put("payment_gateway", paid(a) ? map("name", a.gateway, "recurring_gateway", 0, "auto_recurring", 0, "sku", "", "subscription_id", "") : null);
        u.put("addons", List.of());
        u.put("referral_link", null);
        u.put("renewal_invoice_generated", 0);
        u.put("desired_outcome", 0);
        u.put("purewl_vpn_account", a.vpnUsername == null ? "" : a.vpnUsername);
        u.put("is_trial", 0);
        u.put("referralCode", a.referralCode);
        u.put("successful_redemption", String.valueOf(a.redemptions));
        u.put("discount_claimed", String.format("%.2f", a.discountGiven));
        return u;
    }

    private static Object vpnPassword(Account a, Map<String, String> query) {
        if (a.vpnUsername == null || !a.vpnUsername.equals(query.get("username"))) throw fail(404, "VPN account not found");
        return map("purewl_vpn_password", encrypt(a.vpnPassword, "LORDETRA_VPN_PASSWORD_KEY_HEX", "LORDETRA_VPN_PASSWORD_IV_HEX"));
    }

    // plans, referral codes, payments
    private static JsonObject plan(String id) {
        for (JsonElement p : plans) if (str(p.getAsJsonObject(), "id").equals(id)) return p.getAsJsonObject();
        return null;
    }

    /** The discount percent a code gives this account, or a refusal reason. */
    private static Object codeCheck(Account a, String code) {
        if (code.equalsIgnoreCase(a.referralCode)) return "OWN_CODE";
        for (Account owner : accounts.values()) {
            if (owner.referralCode.equalsIgnoreCase(code)) {
                return a.usedCode != null ? "ALREADY_USED" : (Object) config.get("referralDiscountPercent").getAsDouble();
            }
        }
        for (JsonElement e : codes) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "code").equalsIgnoreCase(code)) {
                boolean used = a.usedCode != null || codeUses.getOrDefault(code.toUpperCase(), 0) >= c.get("maxUses").getAsInt();
                return used ? "ALREADY_USED" : (Object) c.get("discountPercent").getAsDouble();
            }
        }
        return "INVALID_CODE";
    }

    private static Object validateCode(Account a, String code) {
        Object check = codeCheck(a, code);
        if (check instanceof Double) return map("ok", true, "canUse", true, "reason", null);
        return map("ok", !check.equals("INVALID_CODE"), "canUse", false, "reason", check);
    }

    private static double percent(Account a, JsonObject plan, String code) {
        Object check = code.isEmpty() ? 0.0 : codeCheck(a, code);
        return plan.get("discount").getAsDouble() + (check instanceof Double ? (Double) check : 0.0);
    }

    private static double price(JsonObject plan, double percent) {
        return Math.round(plan.get("price").getAsDouble() * (100 - percent)) / 100.0;
    }

    private static Object subscriptionPlans(Account a, String code) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : plans) {
            JsonObject p = e.getAsJsonObject();
            double pct = percent(a, p, code);
            list.add(map("id", str(p, "id"), "name", str(p, "name"), "period", str(p, "period"), "currency", str(config, "currency"),
                    "actualAmount", String.format("%.2f", price(p, pct)), "discount", String.format("%.2f", pct), "isSelected", false));
        }
        return list;
    }

    private static Object storePlans() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : plans) {
            JsonObject p = e.getAsJsonObject();
            double pct = p.get("discount").getAsDouble(), months = p.get("months").getAsDouble();
            Map<String, Object> m = map("actual_price", str(p, "price"), "discount", String.format("%.2f", pct), "discount_percentage", String.format("%.0f", pct),
                    "discounted_price", String.format("%.2f", price(p, pct)), "pid", str(p, "id"), "product_billing_cycle", str(p, "period"),
                    "currency", str(config, "currency"), "sku", str(p, "sku"), "discounted_price_description", "", "name", str(p, "name"));
            m.putAll(map("sku_id", str(p, "sku"), "is_exclusive", 0, "price_monthly", String.format("%.2f", price(p, pct) / months),
                    "isSkuMapped", false, "isSelected", false, "is_trial", 0, "trial_days", 0));
            list.add(m);
        }
        return list;
    }

    private static Object createPayment(HttpExchange ex, Account a, JsonObject body) {
        JsonObject p = plan(str(body, "planId"));
        if (p == null) throw fail(400, "Unknown plan");
        if (str(body, "paymentMethod").isEmpty()) throw fail(400, "Payment method is required");
        String code = str(body, "referralCode");
        if (!code.isEmpty() && !(codeCheck(a, code) instanceof Double)) throw fail(400, "INVALID_CODE");
        Order o = new Order();
        o.number = "ORD" + (System.currentTimeMillis() % 100000000L) + (orders.size() + 1);
        o.account = a;
        o.planId = str(p, "id");
        o.method = str(body, "paymentMethod");
        o.code = code.isEmpty() ? null : code;
        double pct = percent(a, p, code);
        o.amount = price(p, pct);
        o.discount = price(p, 0) - o.amount;
        orders.put(o.number, o);
        return map("ok", true, "merchantOrderNo", o.number, "payUrl", base(ex) + "/pay/" + o.number);
    }

    /** The payment page that the pay URL opens: GET shows the order, POST pays it. */
    private static Object payPage(HttpExchange ex, String method, String number) {
        Order o = orders.get(number);
        if (o == null) throw new Reply(404, "<html><body><p>Unknown order</p></body></html>");
        // In this stub a POST to a pending order's page completes it at once, with no money taken,
        // whatever payment method the order names.
        if (method.equals("POST") && o.status.equals("pending")) complete(o);
        String amount = String.format("%s %.2f", str(config, "currency"), o.amount);
        return "<html><body><h1>Order " + o.number + "</h1><p>" + o.planId + " plan, " + amount + " by " + o.method + "</p>"
                + (o.status.equals("completed") ? "<p>Payment completed</p>"
                : "<form method=\"post\" action=\"" + base(ex) + "/pay/" + o.number + "\"><button type=\"submit\">Pay " + amount + "</button></form>")
                + "</body></html>";
    }

    private static void complete(Order o) {
        Account a = o.account;
        JsonObject p = plan(o.planId);
        Instant from = paid(a) && a.expiry.isAfter(today()) ? a.expiry : today();
        a.expiry = from.atOffset(ZoneOffset.UTC).plusMonths(p.get("months").getAsLong()).toInstant();
        a.planId = o.planId;
        a.billingCycle = str(p, "period");
        a.gateway = o.method;
        if (a.vpnUsername == null) {
            a.vpnUsername = "vpn" + a.id;
            a.vpnPassword = token(12);
        }
        if (o.code != null) {
            a.usedCode = o.code;
            codeUses.merge(o.code.toUpperCase(), 1, Integer::sum);
            for (Account owner : accounts.values()) {
                if (owner.referralCode.equalsIgnoreCase(o.code)) { owner.redemptions++; owner.discountGiven += o.discount; }
            }
        }
        o.status = "completed";
    }

    private static Object paymentStatus(Account a, String number) {
        Order o = orders.get(number);
        if (o == null || o.account != a) throw fail(404, "Order not found");
        return map("status", o.status, "message", o.status.equals("completed") ? "Payment completed" : "Waiting for payment");
    }

    /** A Play purchase can't be verified with the store from here, so it is recorded and refused. */
    private static Object registerPurchase(Account a, JsonObject body) {
        if (str(body, "purchase_token").isEmpty() || str(body, "sku_id").isEmpty()) throw fail(400, "purchase_token and sku_id are required");
        body.addProperty("account", a.id);
        purchases.add(body);
        return map("header", header(1040, "The purchase could not be verified with the store"), "body", null);
    }

    // push tokens, tickets, devices
    /**
     * The key of the account's token for this device: one registered with the device id, else one registered with
     * the username and uuid alone (key "<account>/"), which stands for the account's device until a PUT names it.
     */
    private static String pushTokenKey(Account a, String device) {
        String key = a.id + "/" + device;
        return pushTokens.containsKey(key) ? key : a.id + "/";
    }

    private static Object savePushToken(Account a, String method, JsonObject body) {
        if (str(body, "device_token").isEmpty()) throw fail(400, "device_token is required");
        String device = str(body, "device_id");
        if (method.equals("PUT") && pushTokens.remove(pushTokenKey(a, device)) == null) throw fail(404, "No push token for this device");
        body.addProperty("account", a.id);
        pushTokens.put(a.id + "/" + device, body);
        return envelope(map("device_id", device, "device_token", str(body, "device_token")));
    }

    private static Object pushToken(Account a, Map<String, String> query) {
        JsonObject token = pushTokens.get(pushTokenKey(a, query.getOrDefault("device_id", "")));
        if (token == null) throw fail(404, "No push token for this device");
        return envelope(map("device_token", str(token, "device_token")));
    }

    private static Object deletePushToken(Account a, Map<String, String> query) {
        if (pushTokens.remove(pushTokenKey(a, query.getOrDefault("device_id", ""))) == null) throw fail(404, "No push token for this device");
        return envelope(map("deleted", true));
    }

    private static Object createTicket(Account a, JsonObject body) {
        if (str(body, "message").isEmpty()) throw fail(400, "message is required");
        body.addProperty("account", a.id);
        tickets.add(body);
        int id = tickets.size();
        return envelope(map("result", "success", "id", id, "tid", String.format("T%06d", id), "c", token(6)));
    }

    private static Object devices(HttpExchange ex) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : otherDevices) {
            JsonObject d = e.getAsJsonObject();
            list.add(map("title", str(d, "title"), "url", base(ex) + str(d, "path"), "dark_x4", "", "light_x4", ""));
        }
        return envelope(map("setup_devices", list));
    }

    // app version, recommended locations, SDK inventory
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static Object appVersion(HttpExchange ex, JsonObject body) {
        String version = str(body, "appVersion"), channel = str(body, "channel");
        if (version.isEmpty() || channel.isEmpty()) throw fail(400, "appVersion and channel are required");
        if (!config.getAsJsonArray("channels").contains(body.get("channel"))) throw fail(400, "Unsupported channel");
        if (!VERSION.matcher(version).matches()) throw fail(400, "Invalid appVersion format");
        // settings BACKEND_LATEST_VERSION / BACKEND_MINIMUM_VERSION override config.json while the server runs
        String latest = setting("BACKEND_LATEST_VERSION"), minimum = setting("BACKEND_MINIMUM_VERSION");
        return map("ok", true, "needUpdate", compare(version, latest != null ? latest : str(config, "latestVersion")) < 0,
                "forceUpdate", compare(version, minimum != null ? minimum : str(config, "minimumVersion")) < 0,
                "latestApkLink", base(ex) + str(config, "latestApkPath"), "latestOfficialWebsiteLink", base(ex) + "/");
    }

    private static Object recommendedLocations() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : countries) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("recommendedPriority")) {
                list.add(map("id", list.size() + 1, "country", str(c, "name"), "name", str(c, "name"), "iso_code", str(c, "country"),
                        "priority", c.get("recommendedPriority").getAsInt(), "recommended_protocol", str(c, "recommendedProtocol"),
                        "is_obf_supported", false));
            }
        }
        return map("response_code", 200, "message", "OK", "data", map("recommended_locations", list));
    }

    private static Object inventoryFile(HttpExchange ex, String name) {
        if (name.equals("api_urls")) return map("baseUrl", base(ex) + "/");
        if (name.startsWith("remoteconfig_")) return remoteConfig;
        return inventory;
    }
}
