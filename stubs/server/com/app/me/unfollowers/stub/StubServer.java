package com.app.me.unfollowers.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * A stand-in for the two remote services the app calls: the photo-sharing network's API (under
 * api/v1/) and the tracker backend (under tracker/), both on one loopback port. It is not either
 * real service: it answers exactly the calls of NetworkSource and NetworkSourceFt from state loaded
 * from a seed JSON file (accounts, profiles, who follows whom, media, free likes), and changes that
 * state as the calls do. Pictures named in the seed by a path starting with "/pics/" are served as
 * generated one-colour PNGs, so nothing outside this machine is reached.
 *
 * Run: StubServer seed.json [port]; the port defaults to the one in res/values/network.xml.
 * Tests: StubServer.start(port, seedJson), then stop().
 */
public final class StubServer {

    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final int LIKES_PER_ORDER = 100;

    private static final String SESSION_COOKIE = "sessionid";
    private static final String CSRF_COOKIE = "csrftoken";
    private static final String CSRF_HEADER = "X-CSRFToken";
    private static final int COOKIE_AGE = 365 * 24 * 3600;

    private static final Pattern LOGIN = Pattern.compile("/api/v1/accounts/login/?");
    private static final Pattern FB_LOGIN = Pattern.compile("/api/v1/accounts/fb_login/?");
    private static final Pattern USER_INFO = Pattern.compile("/api/v1/users/([^/]+)/info/?");
    private static final Pattern USERNAME_INFO = Pattern.compile("/api/v1/users/([^/]+)/usernameinfo/?");
    private static final Pattern FOLLOWERS = Pattern.compile("/api/v1/friendships/([^/]+)/followers/?");
    private static final Pattern FOLLOWING = Pattern.compile("/api/v1/friendships/([^/]+)/following/?");
    private static final Pattern FEED = Pattern.compile("/api/v1/feed/user/([^/]+)/?");
    private static final Pattern FOLLOW = Pattern.compile("/api/v1/friendships/create/([^/]+)/?");
    private static final Pattern UNFOLLOW = Pattern.compile("/api/v1/friendships/destroy/([^/]+)/?");
    private static final Pattern TRACKER_LOGIN = Pattern.compile("/tracker/login/?");
    private static final Pattern TRACKER_SETTINGS = Pattern.compile("/tracker/settings/?");
    private static final Pattern TRACKER_ORDER = Pattern.compile("/tracker/orders/likes/?");
    private static final Pattern PICTURE = Pattern.compile("/pics/.+");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer server;
    private final Map<String, Person> people = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> trackerTokens = new HashMap<>();
    private final List<LikeOrder> likeOrders = new ArrayList<>();
    private boolean freeLikesAvailable;
    private int pageSize;
    private boolean verbose;
    private String host;

    /** A like order the tracker took. */
    public static final class LikeOrder {
        public final int id;
        public final String igAccountId;
        public final String postUrl;
        public final int quantity;

        LikeOrder(int id, String igAccountId, String postUrl, int quantity) {
            this.id = id;
            this.igAccountId = igAccountId;
            this.postUrl = postUrl;
            this.quantity = quantity;
        }

        @Override
        public String toString() {
            return "LikeOrder(" + id + ", " + igAccountId + ", " + postUrl + ", " + quantity + ")";
        }
    }

    private static final class Person {
        String pk;
        String username;
        String fullName;
        String password;
        String facebookToken;
        String biography;
        String profilePicUrl;
        String hdProfilePicUrl;
        boolean isPrivate;
        boolean verified;
        boolean business;
        /** pks, oldest first; pages list the newest first. */
        final Set<String> followers = new LinkedHashSet<>();
        final Set<String> following = new LinkedHashSet<>();
        final List<JsonObject> media = new ArrayList<>();
    }

    private static final class Session {
        final String pk;
        final String csrf;

        Session(String pk, String csrf) {
            this.pk = pk;
            this.csrf = csrf;
        }
    }

    private static final class Answer {
        final int status;
        final String contentType;
        final byte[] body;
        final List<String> cookies = new ArrayList<>();

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** Thrown by a handler to answer an error status with a {message, status, error_type} body. */
    private static final class Refusal extends RuntimeException {
        final int status;
        final String errorType;

        Refusal(int status, String message, String errorType) {
            super(message);
            this.status = status;
            this.errorType = errorType;
        }
    }

    // ---- public API ----

    public static StubServer start(int port, String seedJson) throws IOException {
        return start(port, new StringReader(seedJson));
    }

    public static StubServer start(int port, Reader seedJson) throws IOException {
        JsonObject seed = new Gson().fromJson(seedJson, JsonObject.class);
        if (seed == null) throw new IllegalArgumentException("The seed is empty");
        StubServer stub = new StubServer(seed, port);
        stub.server.start();
        return stub;
    }

    /** The port of the app's base URL in src/main/res/values/network.xml (read from the working directory). */
    public static int configuredPort() throws IOException {
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/network.xml")), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("https?://[^:/\"<]+:(\\d+)/").matcher(xml);
        if (!m.find()) throw new IllegalStateException("network.xml names no port");
        return Integer.parseInt(m.group(1));
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Serves again on its port with the state it had, as a server back from an outage does. */
    public synchronized void restart() throws IOException {
        server = listen(server.getAddress().getPort());
        server.start();
    }

    /** Makes the user who follow the user whom (usernames), as if done elsewhere. */
    public synchronized void follow(String who, String whom) {
        link(named(who), named(whom));
    }

    /** Makes the user who stop following the user whom (usernames). */
    public synchronized void unfollow(String who, String whom) {
        unlink(named(who), named(whom));
    }

    public synchronized boolean follows(String who, String whom) {
        return named(whom).followers.contains(named(who).pk);
    }

    /** Refuses every session given so far (403 login_required); a new login starts a new one. */
    public synchronized void invalidateSessions() {
        sessions.clear();
    }

    public synchronized void setFreeLikesAvailable(boolean available) {
        freeLikesAvailable = available;
    }

    public synchronized List<LikeOrder> likeOrders() {
        return new ArrayList<>(likeOrders);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StubServer <seed.json> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : configuredPort();
        StubServer stub;
        try (Reader reader = new InputStreamReader(new FileInputStream(args[0]), StandardCharsets.UTF_8)) {
            stub = start(port, reader);
        }
        stub.verbose = true;
        System.out.println("Stub server: " + stub.people.size() + " users from " + args[0]
                + ", listening on loopback port " + stub.port() + " (Ctrl+C stops it)");
        new CountDownLatch(1).await();
    }

    // ---- seed ----

    private StubServer(JsonObject seed, int port) throws IOException {
        pageSize = seed.has("pageSize") ? seed.get("pageSize").getAsInt() : DEFAULT_PAGE_SIZE;
        if (pageSize < 1) throw new IllegalArgumentException("pageSize must be at least 1");
        freeLikesAvailable = seed.has("freeLikesAvailable") && seed.get("freeLikesAvailable").getAsBoolean();
        JsonArray users = seed.getAsJsonArray("users");
        if (users == null) throw new IllegalArgumentException("The seed has no \"users\" array");
        for (JsonElement element : users) {
            JsonObject u = element.getAsJsonObject();
            Person p = new Person();
            p.username = text(u, "username", null);
            if (p.username == null) throw new IllegalArgumentException("A user without a username: " + u);
            p.pk = text(u, "pk", String.valueOf(1001 + people.size()));
            if (people.containsKey(p.pk) || find(p.username) != null) {
                throw new IllegalArgumentException("Two users share pk " + p.pk + " or username " + p.username);
            }
            p.fullName = text(u, "fullName", p.username);
            p.password = text(u, "password", null);
            p.facebookToken = text(u, "facebookToken", null);
            p.biography = text(u, "biography", "");
            p.profilePicUrl = text(u, "profilePicUrl", "/pics/" + p.username + ".png");
            p.hdProfilePicUrl = text(u, "hdProfilePicUrl", "/pics/" + p.username + "_hd.png");
            p.isPrivate = flag(u, "private");
            p.verified = flag(u, "verified");
            p.business = flag(u, "business");
            if (u.has("media")) {
                for (JsonElement m : u.getAsJsonArray("media")) {
                    JsonObject item = m.getAsJsonObject();
                    if (text(item, "code", null) == null) throw new IllegalArgumentException("Media without a code: " + item);
                    p.media.add(item);
                }
            }
            people.put(p.pk, p);
        }
        for (JsonElement element : users) {
            JsonObject u = element.getAsJsonObject();
            Person p = named(text(u, "username", null));
            for (String name : names(u, "following")) link(p, named(name));
            for (String name : names(u, "followers")) link(named(name), p);
        }
        server = listen(port);
    }

    private HttpServer listen(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        return http;
    }

    private static String text(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static boolean flag(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    private static List<String> names(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        if (o.has(key)) for (JsonElement e : o.getAsJsonArray(key)) list.add(e.getAsString());
        return list;
    }

    private Person find(String username) {
        for (Person p : people.values()) if (p.username.equalsIgnoreCase(username)) return p;
        return null;
    }

    private Person named(String username) {
        Person p = find(username);
        if (p == null) throw new IllegalArgumentException("No user named " + username);
        return p;
    }

    private static void link(Person who, Person whom) {
        who.following.remove(whom.pk);
        who.following.add(whom.pk);
        whom.followers.remove(who.pk);
        whom.followers.add(who.pk);
    }

    private static void unlink(Person who, Person whom) {
        who.following.remove(whom.pk);
        whom.followers.remove(who.pk);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            synchronized (this) {
                answer = route(exchange);
            }
        } catch (Refusal r) {
            answer = json(r.status, error(r.getMessage(), r.errorType));
        } catch (RuntimeException e) {
            answer = json(500, error("Internal error: " + e, "server_error"));
        }
        for (String cookie : answer.cookies) exchange.getResponseHeaders().add("Set-Cookie", cookie);
        exchange.getResponseHeaders().set("Content-Type", answer.contentType);
        exchange.sendResponseHeaders(answer.status, answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
        if (verbose) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + answer.status);
        }
    }

    private Answer route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        JsonObject body = "POST".equals(method) ? body(ex) : new JsonObject();
        host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = InetAddress.getLoopbackAddress().getHostAddress() + ":" + port();
        Matcher m;

        if (PICTURE.matcher(path).matches()) {
            expect(method, "GET");
            return new Answer(200, "image/png", png(path.hashCode() & 0xFFFFFF));
        }
        if (LOGIN.matcher(path).matches()) {
            expect(method, "POST");
            return login(body);
        }
        if (FB_LOGIN.matcher(path).matches()) {
            expect(method, "POST");
            return facebookLogin(body);
        }
        if ((m = USER_INFO.matcher(path)).matches()) {
            expect(method, "GET");
            viewer(ex);
            return userAnswer(byPk(m.group(1)));
        }
        if ((m = USERNAME_INFO.matcher(path)).matches()) {
            expect(method, "GET");
            viewer(ex);
            Person p = find(m.group(1));
            if (p == null) throw new Refusal(404, "User not found", "user_not_found");
            return userAnswer(p);
        }
        if ((m = FOLLOWERS.matcher(path)).matches()) {
            expect(method, "GET");
            return people(viewer(ex), byPk(m.group(1)), true, query.get("max_id"));
        }
        if ((m = FOLLOWING.matcher(path)).matches()) {
            expect(method, "GET");
            return people(viewer(ex), byPk(m.group(1)), false, query.get("max_id"));
        }
        if ((m = FEED.matcher(path)).matches()) {
            expect(method, "GET");
            return feed(viewer(ex), byPk(m.group(1)), query.get("max_id"));
        }
        if ((m = FOLLOW.matcher(path)).matches()) {
            expect(method, "POST");
            return friendship(ex, m.group(1), true);
        }
        if ((m = UNFOLLOW.matcher(path)).matches()) {
            expect(method, "POST");
            return friendship(ex, m.group(1), false);
        }
        if (TRACKER_LOGIN.matcher(path).matches()) {
            expect(method, "POST");
            return trackerLogin(body);
        }
        if (TRACKER_SETTINGS.matcher(path).matches()) {
            expect(method, "GET");
            trackerAccount(ex);
            JsonObject o = new JsonObject();
            o.addProperty("isFreeLikesAvailable", freeLikesAvailable);
            return json(200, o);
        }
        if (TRACKER_ORDER.matcher(path).matches()) {
            expect(method, "POST");
            return orderLikes(trackerAccount(ex), body);
        }
        throw new Refusal(404, "Page not found", "not_found");
    }

    private static void expect(String method, String wanted) {
        if (!wanted.equals(method)) throw new Refusal(405, "Method not allowed", "method_not_allowed");
    }

    private JsonObject body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        try {
            JsonElement e = gson.fromJson(new String(bytes.toByteArray(), StandardCharsets.UTF_8), JsonElement.class);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw new Refusal(400, "The body is not JSON", "bad_request");
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return map;
    }

    private static String cookie(HttpExchange ex, String name) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList())) {
            for (String part : header.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals(name)) return kv[1];
            }
        }
        return null;
    }

    private Answer json(int status, JsonObject body) {
        return new Answer(status, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject error(String message, String errorType) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("status", "fail");
        o.addProperty("error_type", errorType);
        return o;
    }

    private static JsonObject ok(JsonObject o) {
        o.addProperty("status", "ok");
        return o;
    }

    // ---- the network ----

    private Session session(HttpExchange ex) {
        Session s = sessions.get(cookie(ex, SESSION_COOKIE));
        if (s == null) throw new Refusal(403, "login_required", "login_required");
        return s;
    }

    private Person viewer(HttpExchange ex) {
        return people.get(session(ex).pk);
    }

    private Person byPk(String pk) {
        Person p = people.get(pk);
        if (p == null) throw new Refusal(404, "User not found", "user_not_found");
        return p;
    }

    private Answer login(JsonObject body) {
        Person p = find(text(body, "username", ""));
        if (p == null) {
            throw new Refusal(400, "The username you entered doesn't belong to an account. Please check your username and try again.", "invalid_user");
        }
        if (p.password == null || !p.password.equals(text(body, "password", null))) {
            throw new Refusal(400, "The password you entered is incorrect. Please try again.", "bad_password");
        }
        return startSession(p);
    }

    private Answer facebookLogin(JsonObject body) {
        String token = text(body, "fb_access_token", null);
        for (Person p : people.values()) {
            if (token != null && token.equals(p.facebookToken)) return startSession(p);
        }
        throw new Refusal(400, "This Facebook account isn't linked to any account.", "fb_login_failed");
    }

    private Answer startSession(Person p) {
        String id = UUID.randomUUID().toString();
        Session s = new Session(p.pk, UUID.randomUUID().toString().replace("-", ""));
        sessions.put(id, s);
        JsonObject o = new JsonObject();
        o.add("logged_in_user", user(p, true));
        Answer answer = json(200, ok(o));
        answer.cookies.add(SESSION_COOKIE + "=" + id + "; Path=/; Max-Age=" + COOKIE_AGE + "; HttpOnly");
        answer.cookies.add(CSRF_COOKIE + "=" + s.csrf + "; Path=/; Max-Age=" + COOKIE_AGE);
        return answer;
    }

    private Answer userAnswer(Person p) {
        JsonObject o = new JsonObject();
        o.add("user", user(p, true));
        return json(200, ok(o));
    }

    private JsonObject user(Person p, boolean full) {
        JsonObject o = new JsonObject();
        o.addProperty("pk", p.pk);
        o.addProperty("username", p.username);
        o.addProperty("full_name", p.fullName);
        o.addProperty("profile_pic_url", url(p.profilePicUrl));
        o.addProperty("is_private", p.isPrivate);
        o.addProperty("is_verified", p.verified);
        if (full) {
            o.addProperty("biography", p.biography);
            o.addProperty("is_business", p.business);
            o.addProperty("media_count", p.media.size());
            o.addProperty("follower_count", p.followers.size());
            o.addProperty("following_count", p.following.size());
            JsonObject hd = new JsonObject();
            hd.addProperty("url", url(p.hdProfilePicUrl));
            hd.addProperty("width", 1080);
            hd.addProperty("height", 1080);
            o.add("hd_profile_pic_url_info", hd);
        }
        return o;
    }

    /** A private account's lists and media are shown only to itself and its followers. */
    private static void checkVisible(Person viewer, Person target) {
        if (target.isPrivate && viewer != target && !target.followers.contains(viewer.pk)) {
            throw new Refusal(400, "Not authorized to view user", "not_authorized");
        }
    }

    private int offset(String maxId, int size) {
        if (maxId == null || maxId.isEmpty()) return 0;
        try {
            return Math.max(0, Math.min(size, Integer.parseInt(maxId)));
        } catch (NumberFormatException e) {
            throw new Refusal(400, "Invalid max_id", "bad_request");
        }
    }

    private Answer people(Person viewer, Person target, boolean followers, String maxId) {
        checkVisible(viewer, target);
        List<String> pks = new ArrayList<>(followers ? target.followers : target.following);
        Collections.reverse(pks);
        int from = offset(maxId, pks.size());
        int to = Math.min(pks.size(), from + pageSize);
        JsonArray users = new JsonArray();
        for (String pk : pks.subList(from, to)) users.add(user(people.get(pk), false));
        JsonObject o = new JsonObject();
        o.add("users", users);
        o.addProperty("big_list", to < pks.size());
        if (to < pks.size()) o.addProperty("next_max_id", String.valueOf(to));
        o.addProperty("page_size", pageSize);
        return json(200, ok(o));
    }

    private Answer feed(Person viewer, Person target, String maxId) {
        checkVisible(viewer, target);
        int from = offset(maxId, target.media.size());
        int to = Math.min(target.media.size(), from + pageSize);
        JsonArray items = new JsonArray();
        for (JsonObject item : target.media.subList(from, to)) items.add(media(target, item));
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("num_results", items.size());
        o.addProperty("more_available", to < target.media.size());
        if (to < target.media.size()) o.addProperty("next_max_id", String.valueOf(to));
        o.addProperty("auto_load_more_enabled", true);
        return json(200, ok(o));
    }

    /** Seed media: {code, type 1|2|8, images?, carousel?, video?}; missing URLs are made from the code. */
    private JsonObject media(Person owner, JsonObject seed) {
        String code = text(seed, "code", null);
        int type = seed.has("type") ? seed.get("type").getAsInt() : 1;
        JsonObject o = new JsonObject();
        o.addProperty("pk", code);
        o.addProperty("id", code + "_" + owner.pk);
        o.addProperty("code", code);
        o.addProperty("media_type", type);
        List<String> images = names(seed, "images");
        if (images.isEmpty()) images.add("/pics/" + code + ".png");
        o.add("image_versions2", versions(images));
        if (type == 8) {
            List<String> slides = names(seed, "carousel");
            if (slides.isEmpty()) {
                slides.add("/pics/" + code + "_1.png");
                slides.add("/pics/" + code + "_2.png");
            }
            JsonArray carousel = new JsonArray();
            for (String slide : slides) {
                JsonObject c = new JsonObject();
                c.add("image_versions2", versions(Collections.singletonList(slide)));
                carousel.add(c);
            }
            o.add("carousel_media", carousel);
            o.addProperty("carousel_media_count", slides.size());
        }
        if (type == 2) {
            JsonObject video = new JsonObject();
            video.addProperty("type", 101);
            video.addProperty("width", 640);
            video.addProperty("height", 640);
            video.addProperty("url", url(text(seed, "video", "/videos/" + code + ".mp4")));
            video.addProperty("id", code + "_video");
            JsonArray videos = new JsonArray();
            videos.add(video);
            o.add("video_versions", videos);
            o.addProperty("has_audio", true);
        }
        return o;
    }

    /** Candidates from the largest down, one per given picture. */
    private JsonObject versions(List<String> list) {
        JsonArray candidates = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject c = new JsonObject();
            int size = i == 0 ? 1080 : 320;
            c.addProperty("width", size);
            c.addProperty("height", size);
            c.addProperty("url", url(list.get(i)));
            candidates.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("candidates", candidates);
        return o;
    }

    /** A seed URL starting with "/" is on this server, at the address the client used. */
    private String url(String url) {
        return url.startsWith("/") ? "http://" + host + url : url;
    }

    private Answer friendship(HttpExchange ex, String pk, boolean follow) {
        Session s = session(ex);
        if (!s.csrf.equals(ex.getRequestHeaders().getFirst(CSRF_HEADER))) {
            throw new Refusal(403, "CSRF token missing or incorrect", "csrf_failed");
        }
        Person viewer = people.get(s.pk);
        Person target = byPk(pk);
        if (target == viewer) throw new Refusal(400, "You can't follow yourself", "bad_request");
        if (follow) link(viewer, target); else unlink(viewer, target);
        JsonObject status = new JsonObject();
        status.addProperty("following", follow);
        status.addProperty("followed_by", viewer.followers.contains(target.pk));
        status.addProperty("outgoing_request", false);
        JsonObject o = new JsonObject();
        o.add("friendship_status", status);
        return json(200, ok(o));
    }

    // ---- the tracker ----

    private Answer trackerLogin(JsonObject body) {
        Person p = people.get(text(body, "ig_account_id", ""));
        if (p == null) throw new Refusal(401, "No account with this ig_account_id", "unauthenticated");
        String token = UUID.randomUUID().toString();
        trackerTokens.put(token, p.pk);
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("token_type", "bearer");
        return json(200, o);
    }

    private Person trackerAccount(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String pk = auth != null && auth.startsWith("Bearer ") ? trackerTokens.get(auth.substring(7)) : null;
        if (pk == null) throw new Refusal(401, "Unauthenticated.", "unauthenticated");
        return people.get(pk);
    }

    private Answer orderLikes(Person account, JsonObject body) {
        if (!freeLikesAvailable) throw new Refusal(403, "Free likes are not available", "not_available");
        String postUrl = text(body, "post_url", "");
        if (postUrl.isEmpty()) throw new Refusal(422, "post_url is required", "invalid");
        LikeOrder order = new LikeOrder(likeOrders.size() + 1, account.pk, postUrl, LIKES_PER_ORDER);
        likeOrders.add(order);
        String now = java.time.Instant.now().toString();
        JsonObject o = new JsonObject();
        o.addProperty("orderId", order.id);
        o.addProperty("ig_account_id", order.igAccountId);
        o.addProperty("post_url", order.postUrl);
        o.addProperty("operatingSystem", text(body, "operatingSystem", ""));
        o.addProperty("quantity", order.quantity);
        o.addProperty("status", 0);
        o.addProperty("created_at", now);
        o.addProperty("updated_at", now);
        return json(200, o);
    }

    // ---- pictures ----

    /** A 64x64 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        int size = 64;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                deflater.write(0);
                for (int x = 0; x < size; x++) {
                    deflater.write(rgb >> 16);
                    deflater.write(rgb >> 8);
                    deflater.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(name);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
