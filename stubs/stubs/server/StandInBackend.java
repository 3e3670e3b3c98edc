/*
 * Stand-in for the app's own HTTP back end, the servers that ServerManager.initServers() registers
 * (apiServer, h5, apiAdServer, combineApiServer, combineAdApiServer, msgServer, ...). No real back
 * end can be reached, so this one answers the endpoints the app's jobs call, on 127.0.0.1.
 * Point the app at it with -Dalbevo.host=http://127.0.0.1:PORT (read by HostProvider).
 *
 * Replies use the app's envelope {code, message, data} with snake_case keys (the Gson converter
 * of CommonServerConfig). code 0 is success; the token codes the parser handles are 10004 (login
 * expired), 10005 (refresh the login token through /passport/get_token) and 10037 (create a new
 * tourist). Requests carry the session in the access-token or tourist-token header (or the
 * access_token form field that CommonParamsInterceptor adds). All state
 * lives in memory, seeded from standin-seed.json beside this file.
 *
 * Start: java -cp <classes>:<gson.jar> stubs.server.StandInBackend [port] [seed.json]
 * (token lifetimes in seconds: -Dstandin.accessTtl, -Dstandin.refreshTtl, -Dstandin.touristTtl)
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StandInBackend {
    public static final int OK = 0;
    public static final int LOGIN_EXPIRED = 10004;
    public static final int REFRESH_LOGIN = 10005;
    public static final int NEW_TOURIST = 10037;
    public static final int BAD_REQUEST = 400;
    public static final int NOT_FOUND = 404;

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Thrown by a handler to answer with a non-zero code. */
    public static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        Object handle(Req req);
    }

    /** Session use of a route: headers ignored, session optional, session required. */
    private static final int NO_SESSION = 0, ANY = 1, USER = 2;

    private static final class Route {
        final int auth;
        final Handler handler;

        Route(int auth, Handler handler) {
            this.auth = auth;
            this.handler = handler;
        }
    }

    /** One request: its form (or JSON body or query) fields, headers, base URL and account. */
    static final class Req {
        final Map<String, String> form;
        final String base;
        Account user;
        Session session;

        Req(Map<String, String> form, String base) {
            this.form = form;
            this.base = base;
        }

        String str(String key) {
            String v = form.get(key);
            return v == null ? "" : v;
        }

        String need(String key) {
            String v = str(key).trim();
            if (v.isEmpty()) {
                throw new ApiError(BAD_REQUEST, "missing " + key);
            }
            return v;
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final class Account {
        String uid, nickname, avatar, sex = "", city = "", signature = "", mobile = "", birthday = "";
        int age;
        boolean tourist;
        long createdAt = System.currentTimeMillis();
        int coins;
        long balanceCents;
        String lastSignDay;
        int signStreak;
        /** What the new-user guide collected: the years and music styles picked. */
        String hobbyYears = "", hobbyMusics = "";
        long lastHeartbeat;
        final Set<String> follows = new HashSet<>();
        final Map<String, Long> likedSongs = new LinkedHashMap<>();
        final Set<String> likedVideos = new HashSet<>();
        final Set<String> hated = new HashSet<>();
        /** Users this account blocked. */
        final Set<String> blocked = new HashSet<>();
        final LinkedList<String> recent = new LinkedList<>();
        /** Own works pinned to the top of the works list, the last pinned first. */
        final LinkedList<String> topWorks = new LinkedList<>();
        /** Per-day counters (plays, likes, comments, shares, sign_ins, listen_seconds, red_packets), keyed day + ":" + name. */
        final Map<String, Integer> daily = new HashMap<>();
        /** Rewards already taken, keyed day + ":" + what. */
        final Set<String> claimed = new HashSet<>();
        /** Coins saved in the piggy bank (from red packets) and its level, from 0. */
        int piggyCoins, piggyLevel;
        /** The uid whose invite code this account filled in; null if none. */
        String invitedBy;
        /** When the last timed (stay) reward was given, in ms. */
        long timeRewardAt;
        /** The gold egg's lottery task now open (0 none), and how many free draws it has left. */
        int eggTask, eggFreeDraws;
        /** Coin pieces collected (CoinPiece tasks); a few make a chest of coins. */
        int pieces;
        /** The coins each reward video of a reward pop-up pays once watched, by the id its param_ext carries. */
        final Map<Integer, Integer> videoRewards = new HashMap<>();
        /** What others did to this account that its message centre has not shown yet, by type (fans, ...). */
        final Map<String, Integer> unread = new HashMap<>();
        /** Musical notes: the spendable balance, all received, and each change (newest first). */
        int notes, notesReceived;
        final LinkedList<Map<String, Object>> noteRecords = new LinkedList<>();
        /** Whether the desktop pet also shows the floating player ("1") or not ("0"). */
        String petFloatWin = "1";
        /** Users who asked this account to publish an update (/follow/RemindUpdate). */
        final Set<String> remindedBy = new HashSet<>();
        /** When the stand-in first found each seed medal won (ms), by medal name: the medal's create_time. */
        final Map<String, Long> medalsWon = new HashMap<>();
        /** What this account sent to the message centre's dialogs (/Msg/ToAsst), by dialog type, oldest first: text, media path, time in s. */
        final Map<String, List<String[]>> dialogSent = new HashMap<>();

        int today(String counter) {
            return daily.getOrDefault(LocalDate.now() + ":" + counter, 0);
        }

        void count(String counter, int by) {
            daily.merge(LocalDate.now() + ":" + counter, by, Integer::sum);
        }
    }

    static final class Session {
        String uid, accessToken, refreshToken;
        long accessExpiry, refreshExpiry;
        boolean tourist;
    }

    static final class Song {
        String code, title, singer, uid, tag, lrc;
        List<String> channels = new ArrayList<>();
        int duration, plays, shares, downloads;
        boolean video;
        String musicCode;
        List<String> atlas = new ArrayList<>();
        /** The bucket path ("/bucket/key") of the cover its publisher uploaded, empty if none. */
        String cover = "";
        /** When it was published (put in the store). */
        long publishedAt = System.currentTimeMillis();
    }

    static final class Comment {
        int id, parentId, levelOneId, startOffset, type;
        String target, uid, content;
        /** A voice comment's recording (its upload bucket path) and its seconds; empty for a text comment. */
        String voice = "";
        int seconds;
        long createTime = System.currentTimeMillis();
        final Set<String> praisedBy = new HashSet<>();
    }

    static final class Playlist {
        String id, title, desc = "", cover = "", uid, category = "";
        final List<String> songs = new ArrayList<>();
        final Set<String> collectedBy = new HashSet<>();
        boolean isPrivate;
        String topSong;
        int shares;
    }

    static final class Room {
        String code, title, uid;
        final List<String> songs = new ArrayList<>();
        /** Users who joined the room, and the likes its listeners sent. */
        final Set<String> listeners = new HashSet<>();
        int likes;
    }

    private final HttpServer server;
    /** The long connection's broker, handed out by the KIM router's /router/distribution; made on first use. */
    private StandInMqttBroker broker;
    private final Map<String, Route> routes = new HashMap<>();
    private final JsonObject seed;
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> touristByDevice = new HashMap<>();
    private final Map<String, String> uidByExternal = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final Map<String, Song> songs = new LinkedHashMap<>();
    private final Map<String, Song> videos = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final Map<String, Playlist> playlists = new LinkedHashMap<>();
    private final Map<String, Integer> searches = new LinkedHashMap<>();
    /** The notes each listener gave a song, by song code and uid. */
    private final Map<String, Map<String, Integer>> noteGifts = new HashMap<>();
    /** When each listener last gave a song notes, by song code + ":" + uid, in ms. */
    private final Map<String, Long> noteGiftTimes = new HashMap<>();
    /** The gift types each listener sent a song, by song code + ":" + uid, in the order first sent. */
    private final Map<String, Set<String>> noteGiftTypes = new HashMap<>();
    /** The reason each listener gave when recommending a song, by song code + ":" + uid. */
    private final Map<String, String> recoReasons = new HashMap<>();
    private final Map<String, Integer> adEvents = new HashMap<>();
    /** How many requests each path had, and the headers of its last one (lower-case path). */
    private final Map<String, Integer> requestCounts = new HashMap<>();
    private final Map<String, Map<String, List<String>>> lastHeaders = new HashMap<>();
    /** Where the accounts and sessions are kept between runs; null keeps them in memory only. */
    private java.io.File accountsFile;
    /** Objects put to the upload bucket (the publish uploads), by path: "/bucket/key". */
    private final Map<String, byte[]> objects = new HashMap<>();
    /** Lyrics the users wrote (LRC text, by id) and the recognition tasks' uploaded audio (by task id). */
    private final Map<String, String> userLyrics = new HashMap<>();
    private final Map<String, String> lyricsTasks = new HashMap<>();
    /** Feedback the users sent, oldest first: its form fields and the sender's uid. */
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    /** Reports the users sent, oldest first: its form fields, the path it went to and the sender's uid (from). */
    private final List<Map<String, String>> reports = new ArrayList<>();
    /** Member orders by trade number: uid, set_meal_id, source and status (they stay unpaid). */
    private final Map<String, Map<String, String>> memberOrders = new LinkedHashMap<>();
    /** The push client id each account's device reported, by uid. */
    private final Map<String, String> pushClientIds = new HashMap<>();
    /** The latest push report of each device (its form fields), by device_id. */
    private final Map<String, Map<String, String>> pushReports = new HashMap<>();
    private int nextComment = 1;
    private int nextId = 1;
    /** Listen-together rooms by room code, oldest first. */
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    /** The kimServer's stored group messages (a room's chat), by group id, oldest first. */
    private final Map<String, List<Map<String, Object>>> groupMessages = new HashMap<>();
    private long accessTtlMillis = 2 * 3600_000L;
    private long refreshTtlMillis = 30 * 24 * 3600_000L;
    private long touristTtlMillis = 7 * 24 * 3600_000L;

    public StandInBackend(int port, JsonObject seed) throws IOException {
        this.seed = seed;
        load();
        registerRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInBackend backend = new StandInBackend(port, args.length > 1 ? readSeed(args[1]) : readSeed(null));
        backend.setTokenTtl(Long.getLong("standin.accessTtl", 7200), Long.getLong("standin.refreshTtl", 30 * 86400),
                Long.getLong("standin.touristTtl", 7 * 86400));
        backend.start();
        System.out.println("stand-in back end on " + backend.baseUrl() + " (set -Dalbevo.host=" + backend.baseUrl() + ")");
    }

    /** The given file, else standin-seed.json from the class path, else from stubs/stubs/server. */
    public static JsonObject readSeed(String path) throws IOException {
        InputStream in = path != null ? Files.newInputStream(Paths.get(path))
                : StandInBackend.class.getResourceAsStream("standin-seed.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs/stubs/server/standin-seed.json"));
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public void start() {
        server.start();
    }

    public void stop() {
        synchronized (this) {
            if (broker != null) {
                broker.stop();
            }
            saveAccounts();
        }
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * The key store (PKCS12, password "standin") holding the long-connection broker's certificate
     * of this run: a client trusts the broker with it as its trust store.
     */
    public synchronized String longConnectionTrustStore() throws IOException {
        return broker().trustStore().toString();
    }

    private synchronized StandInMqttBroker broker() throws IOException {
        if (broker == null) {
            broker = new StandInMqttBroker(this::storeGroupMessage);
            broker.start();
        }
        return broker;
    }

    /** How many messages the kimServer keeps for a group (a room's chat). */
    public synchronized int groupMessageCount(String groupId) {
        return groupMessages.getOrDefault(groupId, List.of()).size();
    }

    /**
     * How many ad reports the back end counted under a key ("exposure:GROUP", "callback:GROUP:ID",
     * "show:TYPE:SOURCE", "kyad_exposure:CREATIVE", "kyad_click:CREATIVE").
     */
    public synchronized int adEventCount(String key) {
        return adEvents.getOrDefault(key, 0);
    }

    /** How many long connections (the app's MQTT clients) the broker holds now. */
    public synchronized int longConnections() {
        return broker == null ? 0 : broker.connections();
    }

    /** Token lifetimes in seconds, for login access tokens, refresh tokens and tourist tokens. */
    public synchronized void setTokenTtl(long accessSeconds, long refreshSeconds, long touristSeconds) {
        accessTtlMillis = accessSeconds * 1000;
        refreshTtlMillis = refreshSeconds * 1000;
        touristTtlMillis = touristSeconds * 1000;
    }

    /** Lets the access tokens of all login sessions run out, as time does; their refresh tokens still work. */
    public synchronized void expireAccessTokens() {
        for (Session s : sessions.values()) {
            if (!s.tourist) {
                s.accessExpiry = 0;
            }
        }
    }

    /** The last code sent to a mobile number, as the SMS gateway would deliver it; null if none. */
    public synchronized String lastSmsCode(String mobile) {
        String[] sent = smsCodes.get(mobile);
        return sent == null ? null : sent[0];
    }

    /** Whether the account still exists, and whether it holds a login session (not a tourist one). */
    public synchronized boolean signedIn(String uid) {
        for (Session s : sessions.values()) {
            if (!s.tourist && s.uid.equals(uid)) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean hasAccount(String uid) {
        return accounts.containsKey(uid);
    }

    /** How many requests the path has had. */
    public synchronized int requestCount(String path) {
        return requestCounts.getOrDefault(path.toLowerCase(Locale.ROOT), 0);
    }

    /** The values of a header on the path's last request (none: empty). */
    public synchronized List<String> lastHeader(String path, String header) {
        Map<String, List<String>> headers = lastHeaders.getOrDefault(path.toLowerCase(Locale.ROOT), Map.of());
        return headers.getOrDefault(header.toLowerCase(Locale.ROOT), List.of());
    }

    /** Sets the own creatives /adv/find/array hands out for an ad position (a JSON array, as own_ads). */
    public synchronized void setOwnAds(String position, String json) {
        seed.getAsJsonObject("own_ads").add(position, JsonParser.parseString(json));
    }

    /** Sets the newest app version that /Tactics/GetAppUpgradeTactics offers. */
    public synchronized void setUpgradeOffer(int versionCode, String versionName) {
        seed.getAsJsonObject("app_upgrade").addProperty("version_code", versionCode);
        seed.getAsJsonObject("app_upgrade").addProperty("version_name", versionName);
    }

    /** Sets a value of the start-up config that /home/init hands out (a JSON value). */
    public synchronized void setInitConfig(String key, String json) {
        seed.getAsJsonObject("init_config").add(key, JsonParser.parseString(json));
    }

    /**
     * Keeps the accounts, their sessions and the device and sign-in links in the file: those it
     * holds from an earlier run are taken up now, and the file is written again when this stops.
     * A start from the app's stored data (its tourist or login token) so finds its account again.
     */
    public synchronized void keepAccountsIn(java.io.File file) throws IOException {
        accountsFile = file;
        if (!file.isFile()) {
            return;
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            JsonObject saved = JsonParser.parseReader(reader).getAsJsonObject();
            saved.getAsJsonObject("accounts").entrySet().forEach(e -> accounts.put(e.getKey(), GSON.fromJson(e.getValue(), Account.class)));
            saved.getAsJsonObject("sessions").entrySet().forEach(e -> sessions.put(e.getKey(), GSON.fromJson(e.getValue(), Session.class)));
            saved.getAsJsonObject("tourist_by_device").entrySet().forEach(e -> touristByDevice.put(e.getKey(), e.getValue().getAsString()));
            saved.getAsJsonObject("uid_by_external").entrySet().forEach(e -> uidByExternal.put(e.getKey(), e.getValue().getAsString()));
            nextId = Math.max(nextId, saved.get("next_id").getAsInt());
        }
    }

    private void saveAccounts() {
        if (accountsFile == null) {
            return;
        }
        Map<String, Object> saved = map("accounts", accounts, "sessions", sessions, "tourist_by_device", touristByDevice,
                "uid_by_external", uidByExternal, "next_id", nextId);
        try {
            Files.write(accountsFile.toPath(), GSON.toJson(saved).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    // ---- seed -------------------------------------------------------------------------------

    private void load() {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            Account a = new Account();
            a.uid = o.get("uid").getAsString();
            a.nickname = o.get("nickname").getAsString();
            a.avatar = o.get("avatar").getAsString();
            a.sex = o.get("sex").getAsString();
            a.city = o.get("city").getAsString();
            a.age = o.get("age").getAsInt();
            a.signature = o.get("signature").getAsString();
            accounts.put(a.uid, a);
        }
        for (JsonElement e : seed.getAsJsonArray("songs")) {
            JsonObject o = e.getAsJsonObject();
            Song s = new Song();
            s.code = o.get("code").getAsString();
            s.title = o.get("title").getAsString();
            s.singer = o.get("singer").getAsString();
            s.uid = o.get("uid").getAsString();
            s.tag = o.get("tag").getAsString();
            s.duration = o.get("duration").getAsInt();
            s.lrc = o.get("lrc").getAsString();
            o.getAsJsonArray("channels").forEach(c -> s.channels.add(c.getAsString()));
            songs.put(s.code, s);
        }
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            JsonObject o = e.getAsJsonObject();
            Song v = new Song();
            v.video = true;
            v.code = o.get("code").getAsString();
            v.title = o.get("title").getAsString();
            v.uid = o.get("uid").getAsString();
            v.singer = accounts.get(v.uid).nickname;
            v.duration = o.get("duration").getAsInt();
            v.musicCode = o.get("music_code").getAsString();
            v.tag = "video";
            v.lrc = "";
            videos.put(v.code, v);
        }
        for (JsonElement e : seed.getAsJsonArray("playlists")) {
            JsonObject o = e.getAsJsonObject();
            Playlist p = new Playlist();
            p.id = o.get("id").getAsString();
            p.title = o.get("title").getAsString();
            p.desc = o.get("desc").getAsString();
            p.uid = o.get("uid").getAsString();
            p.category = o.get("category").getAsString();
            o.getAsJsonArray("songs").forEach(c -> p.songs.add(c.getAsString()));
            playlists.put(p.id, p);
        }
        for (JsonElement e : seed.getAsJsonArray("hot_keywords")) {
            searches.put(e.getAsString(), 0);
        }
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
            synchronized (this) {
                requestCounts.merge(path.toLowerCase(Locale.ROOT), 1, Integer::sum);
                Map<String, List<String>> headers = new HashMap<>();
                ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), new ArrayList<>(v)));
                lastHeaders.put(path.toLowerCase(Locale.ROOT), headers);
            }
            if (path.startsWith("/media/")) {
                serveMedia(ex, path);
                return;
            }
            if ("PUT".equals(ex.getRequestMethod())) {
                putObject(ex, path);
                return;
            }
            if (path.equals("/") || path.equals("/withdraw")) {
                serveWelfarePage(ex, path);
                return;
            }
            if (path.equals("/topic")) {
                serveTopicPage(ex, base);
                return;
            }
            Route route = routes.get(path.toLowerCase(Locale.ROOT));
            if (route == null) {
                send(ex, 404, "application/json", envelope(NOT_FOUND, "no such endpoint " + path, null));
                return;
            }
            Req req = new Req(readFields(ex), base);
            Object data;
            int code = OK;
            String message = "ok";
            synchronized (this) {
                try {
                    if (route.auth != NO_SESSION) {
                        authenticate(ex, req, route.auth == USER);
                    }
                    data = route.handler.handle(req);
                } catch (ApiError e) {
                    code = e.code;
                    message = e.getMessage();
                    data = null;
                }
            }
            send(ex, 200, "application/json", envelope(code, message, data));
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", envelope(500, String.valueOf(e), null));
        } finally {
            ex.close();
        }
    }

    /**
     * The Tasks tab's page (the H5 host's root) and the withdrawal page of the mission config: the
     * account of the session the tab's cookies name (access_token or tourist_token), its coins and
     * today's tasks, and a script that calls the app's JS bridge ("bridge") the tab registers.
     */
    private void serveWelfarePage(HttpExchange ex, String path) throws IOException {
        Map<String, String> cookies = new HashMap<>();
        String header = ex.getRequestHeaders().getFirst("Cookie");
        if (header != null) {
            for (String part : header.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
        }
        parseForm(ex.getRequestURI().getRawQuery(), cookies);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(path.equals("/") ? "Tasks" : "Withdraw").append("</title></head><body>");
        synchronized (this) {
            Session s = sessions.get(cookies.getOrDefault("access_token", ""));
            if (s == null) {
                s = sessions.get(cookies.getOrDefault("tourist_token", ""));
            }
            Account a = s == null ? null : accounts.get(s.uid);
            if (a == null) {
                html.append("<p id=\"login\">Sign in to earn coins</p>");
            } else if (path.equals("/")) {
                html.append("<p id=\"coins\">").append(a.coins).append(" coins</p><ul id=\"tasks\">");
                for (JsonElement e : seed.getAsJsonArray("tasks")) {
                    Map<String, Object> t = taskItem(a, e.getAsJsonObject());
                    html.append("<li data-link=\"").append(t.get("button_link")).append("\">").append(t.get("title"))
                            .append(" ").append(t.get("task_value")).append("/").append(t.get("target_value"))
                            .append(" <button>").append(t.get("button_txt")).append("</button></li>");
                }
                html.append("</ul>");
            } else {
                html.append("<p id=\"balance\">").append(a.balanceCents / 100f).append(" yuan, ").append(a.coins)
                        .append(" coins</p>");
            }
        }
        // The page asks the app for its user, opens a task's link in the app and asks for a
        // reload when it shows again.
        html.append("<script>var user = window.bridge ? JSON.parse(bridge.getUserInfo() || '{}') : {};")
                .append("document.querySelectorAll('#tasks li').forEach(function (li) {")
                .append("li.querySelector('button').onclick = function () { bridge.openNativePage(li.dataset.link); }; });")
                .append("document.addEventListener('visibilitychange', function () {")
                .append("if (!document.hidden && window.bridge) { bridge.onRefresh('welfare'); } });</script></body></html>");
        send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
        ex.close();
    }

    /**
     * The topic page (the topic detail screen's, on the H5 host): the public playlist topicId's title
     * and songs, an empty topic for an unknown id. Its script hands the songs to the app's JS bridge
     * ("bridge") in the shape of the music lists and plays a tapped song through the bridge.
     */
    private void serveTopicPage(HttpExchange ex, String base) throws IOException {
        Req req = new Req(readFields(ex), base);
        List<Object> list = new ArrayList<>();
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Topic</title></head><body>");
        Playlist p;
        synchronized (this) {
            p = playlists.get(req.str("topicId"));
            if (p == null || p.isPrivate) {
                p = new Playlist();
                p.title = "";
            }
            html.append("<h1>").append(p.title).append("</h1><ul id=\"songs\">");
            for (String code : p.songs) {
                Song s = songs.get(code);
                html.append("<li data-index=\"").append(list.size()).append("\">").append(s.title).append(" - ")
                        .append(s.singer).append("</li>");
                list.add(songInfo(req, s));
            }
        }
        html.append("</ul><script>var title = ").append(GSON.toJson(p.title)).append(", songs = ").append(GSON.toJson(list))
                .append(";\nif (window.bridge) { bridge.initMusicList(JSON.stringify(songs), title); }")
                .append("document.querySelectorAll('#songs li').forEach(function (li) {")
                .append("li.onclick = function () { bridge.h5MusicAction(Number(li.dataset.index), 'play', title); }; });")
                .append("</script></body></html>");
        send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] envelope(int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        // The KIM router's replies say success in a flag of their own.
        body.put("success", code == OK);
        return GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // No kept-alive connections: a client pooled against an earlier stand-in on the same port
        // would find them closed.
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Form fields of the body (url-encoded or JSON) and of the query string. */
    private static Map<String, String> readFields(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), fields);
        byte[] raw = ex.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            // a multipart form (the voice comments' upload): each part by its name, a file part's bytes as
            // ISO-8859-1 text and its file name under "<name>.filename"
            String all = new String(raw, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote("--" + type.replaceAll(".*boundary=\"?([^\";]+).*", "$1")))) {
                int head = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(part);
                if (head > 0 && name.find() && name.start() < head) {
                    String value = part.substring(head + 4, part.length() - 2);
                    fields.put(name.group(1), name.group(3) != null ? value
                            : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                    if (name.group(3) != null) {
                        fields.put(name.group(1) + ".filename", name.group(3));
                    }
                }
            }
        } else if (type.contains("json") || body.trim().startsWith("{")) {
            JsonElement json = JsonParser.parseString(body.isEmpty() ? "{}" : body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    fields.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            parseForm(body, fields);
        }
        return fields;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The object store's PUT (the upload SDK's simple upload): keeps the bytes, answers their MD5 as ETag. */
    private void putObject(HttpExchange ex, String path) throws IOException {
        byte[] bytes = ex.getRequestBody().readAllBytes();
        synchronized (this) {
            objects.put(path, bytes);
        }
        String etag;
        try {
            etag = String.format("%032X", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        ex.getResponseHeaders().set("ETag", "\"" + etag + "\"");
        ex.getResponseHeaders().set("x-oss-request-id", token());
        send(ex, 200, "application/xml", new byte[0]);
    }

    /** The bytes uploaded under bucket paths ("/bucket/key") that start with the prefix. */
    public synchronized List<byte[]> storedObjects(String prefix) {
        List<byte[]> found = new ArrayList<>();
        objects.forEach((path, bytes) -> {
            if (path.startsWith(prefix)) {
                found.add(bytes);
            }
        });
        return found;
    }

    /** Whether some account's device reported this push client id. */
    public synchronized boolean knowsPushClientId(String cid) {
        return pushClientIds.containsValue(cid);
    }

    /** The feedback users sent, oldest first: the form fields of each and the sender's uid. */
    public synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** The reports the users sent, oldest first. */
    public synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    /** How often a music was downloaded, -1 if no such music. */
    public synchronized int downloads(String code) {
        Song s = songs.get(code);
        return s == null ? -1 : s.downloads;
    }

    /** The title of a published music, null if no such music. */
    public synchronized String musicTitle(String code) {
        Song s = songs.get(code);
        return s == null ? null : s.title;
    }

    /** The lyrics (LRC) and the atlas pictures of a published music. */
    public synchronized String musicLyrics(String code) {
        return songs.get(code).lrc;
    }

    public synchronized List<String> musicAtlas(String code) {
        return new ArrayList<>(songs.get(code).atlas);
    }

    /** The title of the video stored for a published music, null if none. */
    public synchronized String videoTitleOf(String musicCode) {
        return videos.values().stream().filter(v -> musicCode.equals(v.musicCode)).map(v -> v.title).findFirst().orElse(null);
    }

    /** The titles of the songs that some account hated. */
    public synchronized Set<String> hatedTitles() {
        Set<String> titles = new HashSet<>();
        accounts.values().forEach(a -> a.hated.forEach(code -> titles.add(songs.get(code).title)));
        return titles;
    }

    /** The titles of the songs in the song sheets of the given title. */
    public synchronized List<String> sheetSongTitles(String sheetTitle) {
        List<String> titles = new ArrayList<>();
        playlists.values().stream().filter(p -> p.title.equals(sheetTitle))
                .forEach(p -> p.songs.forEach(code -> titles.add(songs.get(code).title)));
        return titles;
    }

    /** Placeholder media: a silent WAV for audio and video, a coloured PNG for images. */
    private void serveMedia(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String key = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        if (path.startsWith("/media/audio/")) {
            Song s = songs.containsKey(key) ? songs.get(key) : videos.get(key);
            if (s == null) {
                send(ex, 404, "text/plain", "no such media".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(ex, 200, "audio/wav", silentWav(s.duration));
        } else if (path.startsWith("/media/lrc/") && songs.containsKey(key) && !songs.get(key).lrc.isEmpty()) {
            send(ex, 200, "text/plain; charset=utf-8", songs.get(key).lrc.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/media/lrc/") && userLyrics.containsKey(key)) {
            send(ex, 200, "text/plain; charset=utf-8", userLyrics.get(key).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/media/ring/") && songs.containsKey(key)) {
            // the colour ring page of a song (the address /Music/CheckRingExist hands out)
            Song s = songs.get(key);
            send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + s.title + "</h1><p>" + s.singer
                    + "</p><p>Colour ring</p></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/media/apk/") && ownAppPackage(key) != null) {
            // the APK of an own creative's app: a small placeholder file that names the package
            send(ex, 200, "application/vnd.android.package-archive",
                    ("placeholder apk of " + ownAppPackage(key)).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals(seed.getAsJsonObject("app_upgrade").get("download_url").getAsString())) {
            // the upgrade offer's APK (/Tactics/GetAppUpgradeTactics' download_url): a small placeholder file that names the version
            send(ex, 200, "application/vnd.android.package-archive", ("placeholder apk of version "
                    + seed.getAsJsonObject("app_upgrade").get("version_name").getAsString()).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/media/upload/") && uploadedObject(path) != null) {
            // an object put to the upload bucket (a published work's cover or pictures), by its bucket path
            String type = java.net.URLConnection.guessContentTypeFromName(name);
            send(ex, 200, type != null ? type : "application/octet-stream", uploadedObject(path));
        } else if (path.startsWith("/media/image/")) {
            // a musician level's card (/Musician/getLevelPages) is dark and card-shaped: the card's light words lie on it;
            // a discover category's tile (/FindPage/GetConfig) is 167:64 and bears its category's name, as the page shows the picture alone
            boolean card = key.startsWith("level-");
            boolean tile = key.startsWith("category-");
            BufferedImage img = new BufferedImage(card ? 325 : tile ? 334 : 64, card ? 159 : tile ? 128 : 64, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.5f, card ? 0.3f : 0.9f);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            if (tile) {
                Graphics2D g = img.createGraphics();
                g.setColor(Color.WHITE);
                g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 44));
                g.drawString(key.substring("category-".length()), 28, 80);
                g.dispose();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            send(ex, 200, "image/png", out.toByteArray());
        } else {
            send(ex, 404, "text/plain", "no such media".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The bytes put under the bucket path that follows "/media/upload" in the media path, or null. */
    private synchronized byte[] uploadedObject(String mediaPath) {
        return objects.get(mediaPath.substring("/media/upload".length()));
    }

    /** A song's cover: the picture its publisher uploaded, else a generated one. */
    private String cover(Req req, Song s) {
        return abs(req, s.cover.isEmpty() ? "/media/image/" + s.code + ".png" : "/media/upload" + s.cover);
    }

    /** The app package of the own creative (own_ads) with that id, or null. */
    private synchronized String ownAppPackage(String creativeId) {
        for (Map.Entry<String, JsonElement> position : seed.getAsJsonObject("own_ads").entrySet()) {
            for (JsonElement e : position.getValue().getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("creative_id").getAsString().equals(creativeId) && c.has("package_name")) {
                    return c.get("package_name").getAsString();
                }
            }
        }
        return null;
    }

    private static byte[] silentWav(int seconds) {
        int rate = 8000;
        int dataLen = rate * seconds;
        ByteArrayOutputStream out = new ByteArrayOutputStream(silentWavLength(seconds));
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeLe(out, 36 + dataLen, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeLe(out, 16, 4);
        writeLe(out, 1, 2);
        writeLe(out, 1, 2);
        writeLe(out, rate, 4);
        writeLe(out, rate, 4);
        writeLe(out, 1, 2);
        writeLe(out, 8, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        writeLe(out, dataLen, 4);
        for (int i = 0; i < dataLen; i++) {
            out.write(128);
        }
        return out.toByteArray();
    }

    /** silentWav's size: its 44-byte header and 8000 bytes a second. */
    private static int silentWavLength(int seconds) {
        return 44 + 8000 * seconds;
    }

    private static void writeLe(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }

    // ---- sessions ---------------------------------------------------------------------------

    private void authenticate(HttpExchange ex, Req req, boolean needsUser) {
        String access = ex.getRequestHeaders().getFirst("access-token");
        if (access == null || access.isEmpty()) {
            access = req.str("access_token");
        }
        String tourist = ex.getRequestHeaders().getFirst("tourist-token");
        long now = System.currentTimeMillis();
        if (access != null && !access.isEmpty()) {
            Session s = sessions.get(access);
            if (s == null || s.tourist || now > s.refreshExpiry) {
                throw new ApiError(LOGIN_EXPIRED, "login expired");
            }
            if (now > s.accessExpiry) {
                throw new ApiError(REFRESH_LOGIN, "login token needs refreshing");
            }
            req.session = s;
            req.user = accounts.get(s.uid);
        } else if (tourist != null && !tourist.isEmpty()) {
            Session s = sessions.get(tourist);
            if (s == null || !s.tourist || now > s.accessExpiry) {
                throw new ApiError(NEW_TOURIST, "tourist token invalid");
            }
            req.session = s;
            req.user = accounts.get(s.uid);
        }
        if (needsUser && req.user == null) {
            throw new ApiError(NEW_TOURIST, "no session");
        }
    }

    private static String token() {
        byte[] b = new byte[18];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** A login session; the access token and the refresh token both identify it. */
    private Session newLogin(Account a) {
        Session s = new Session();
        s.uid = a.uid;
        s.accessToken = token();
        s.refreshToken = token();
        long now = System.currentTimeMillis();
        s.accessExpiry = now + accessTtlMillis;
        s.refreshExpiry = now + refreshTtlMillis;
        sessions.put(s.accessToken, s);
        sessions.put(s.refreshToken, s);
        return s;
    }

    private void endSession(Session s) {
        if (s != null) {
            sessions.remove(s.accessToken);
            sessions.remove(s.refreshToken);
        }
    }

    private Account newAccount(boolean tourist) {
        Account a = new Account();
        a.uid = "u" + (5000 + nextId++);
        a.tourist = tourist;
        a.nickname = (tourist ? "Guest" : "User") + a.uid.substring(1);
        a.avatar = "/media/image/" + a.uid + ".png";
        accounts.put(a.uid, a);
        return a;
    }

    // ---- shapes -----------------------------------------------------------------------------

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String abs(Req req, String path) {
        return path.startsWith("/") ? req.base + path : path;
    }

    private Map<String, Object> userInfo(Req req, Account a) {
        boolean followed = req.user != null && req.user.follows.contains(a.uid);
        return map("user_id", a.uid, "uid", a.uid, "nickname", a.nickname, "avatar_url", abs(req, a.avatar),
                "avatar", abs(req, a.avatar), "sex", new String[] {"", "Male", "Female"}[genderCode(a)], "city", a.city, "age", a.age,
                "is_followed", followed, "is_follow", followed ? 1 : 0, "signature", a.signature);
    }

    /** A won seed medal as the medal answers show it: the i-th won is of level i, with its picture. */
    private static Map<String, Object> wonMedal(Req req, Account of, JsonObject m, int i) {
        return map("name", m.get("name").getAsString(), "level", i, "icon", abs(req, "/media/image/medal-" + i + ".png"),
                "condition", m.get("condition").getAsString(), "create_time", commentTime(of.medalsWon.get(m.get("name").getAsString())));
    }

    /** The account's gender as the seed codes it: 1 male, 2 female, 0 none. */
    private static int genderCode(Account a) {
        return a.sex.matches("[12]") ? Integer.parseInt(a.sex) : 0;
    }

    /** The likes the user's works drew: the profile's praise count. */
    private int praisesOf(Account a) {
        int n = 0;
        for (Song s : worksOf(a)) {
            n += likeCount(s);
        }
        return n;
    }

    private int likeCount(Song s) {
        int n = 0;
        for (Account a : accounts.values()) {
            if (s.video ? a.likedVideos.contains(s.code) : a.likedSongs.containsKey(s.code)) {
                n++;
            }
        }
        return n;
    }

    private int commentCount(String target) {
        int n = 0;
        for (Comment c : comments.values()) {
            if (c.target.equals(target)) {
                n++;
            }
        }
        return n;
    }

    private int heat(Song s) {
        return s.plays + 3 * likeCount(s) + 2 * commentCount(s.code) + 2 * s.shares;
    }

    private Map<String, Object> songInfo(Req req, Song s) {
        boolean liked = req.user != null && (s.video ? req.user.likedVideos.contains(s.code) : req.user.likedSongs.containsKey(s.code));
        Map<String, Object> m = map("code", s.code, "title", s.title, "name", s.title, "singer", s.singer,
                "type", s.video ? "video" : "music", "content_type", s.video ? "video" : "music",
                "cover", cover(req, s), "cover_thumb", cover(req, s),
                "play_url", abs(req, "/media/audio/" + s.code + ".wav"), "file_type", "wav",
                "duration", s.duration, "has_lrc", !s.lrc.isEmpty(), "is_liked", liked ? 1 : 0,
                "lrc_url", s.lrc.isEmpty() ? "" : abs(req, "/media/lrc/" + s.code + ".lrc"),
                "label", s.tag, "description", s.title + " - " + s.singer,
                "publish_time", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(
                        LocalDateTime.ofInstant(Instant.ofEpochMilli(s.publishedAt), ZoneId.systemDefault())),
                "musical_note_num_str", String.valueOf(notesReceived(s.code)),
                "musical_note_num_rank", String.valueOf(notesReceived(s.code)),
                "foot_buttons", seed.get("song_foot_buttons"),
                "share_info", map("url", abs(req, "/share/" + s.code), "image", cover(req, s),
                        "title", s.title, "desc", s.title + " - " + s.singer),
                "user_info", userInfo(req, accounts.get(s.uid)),
                "counts", map("like_count", String.valueOf(likeCount(s)), "comment_count", String.valueOf(commentCount(s.code)),
                        "play_count", String.valueOf(s.plays), "heat_count", String.valueOf(heat(s)),
                        "download_count", String.valueOf(s.downloads), "online_count", "0"));
        if (!s.atlas.isEmpty()) {
            // a picture work's pictures (the bucket paths its publisher uploaded), served from the upload bucket
            m.put("atlas_info", map("atlas_pics", s.atlas.stream().map(p -> map("cdn_url",
                    abs(req, "/media/upload/standin" + (p.startsWith("/") ? p : "/" + p)))).collect(java.util.stream.Collectors.toList())));
        }
        if (s.video) {
            m.put("video_info", map("play_url", abs(req, "/media/audio/" + s.code + ".wav"), "file_type", "wav",
                    "video_cover", cover(req, s), "width", "64", "height", "64"));
        }
        return m;
    }

    /** All songs, those given the most notes first, then the hottest. */
    private List<Song> noteRank(Req req) {
        List<Song> list = feed(req, "");
        list.sort(Comparator.comparingInt((Song s) -> notesReceived(s.code)).reversed());
        return list;
    }

    /** The notes a song has received, all givers together. */
    private int notesReceived(String code) {
        return noteGifts.getOrDefault(code, Map.of()).values().stream().mapToInt(Integer::intValue).sum();
    }

    private Song song(String code) {
        Song s = songs.get(code);
        if (s == null) {
            throw new ApiError(NOT_FOUND, "no such music " + code);
        }
        return s;
    }

    private Song video(String code) {
        Song s = videos.get(code);
        if (s == null) {
            throw new ApiError(NOT_FOUND, "no such video " + code);
        }
        return s;
    }

    private Account account(String uid) {
        Account a = accounts.get(uid);
        if (a == null) {
            throw new ApiError(NOT_FOUND, "no such user " + uid);
        }
        return a;
    }

    /** A page of a list by offset; last_id carries the offset of the next page. */
    private static <T> List<T> page(List<T> all, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, all.size()));
        return all.subList(from, Math.min(all.size(), from + Math.max(1, limit)));
    }

    private Map<String, Object> musicList(Req req, List<Song> list, int offset, int limit) {
        List<Object> rows = new ArrayList<>();
        List<Song> songsOfPage = page(list, offset, limit);
        for (Song s : songsOfPage) {
            rows.add(songInfo(req, s));
        }
        int next = Math.min(list.size(), offset + songsOfPage.size());
        // the lists send last_id back as their next offset ("" as 0): past the end an empty page ends them
        return map("music_list", rows, "last_id", String.valueOf(next), "mode", req.str("mode"));
    }

    /** The stored songs to sing over whose title holds the text: all but the published works, in store order. */
    private List<Song> singable(String text) {
        List<Song> list = new ArrayList<>();
        songs.values().stream().filter(s -> !"publish".equals(s.tag) && s.title.contains(text)).forEach(list::add);
        return list;
    }

    /** A page of songs to sing over from the offset last_id. */
    private Map<String, Object> singFeed(Req req, List<Song> list) {
        int offset = offset(req, "last_id");
        List<Object> rows = new ArrayList<>();
        for (Song s : page(list, offset, req.num("limit", 20))) {
            rows.add(singable(req, s));
        }
        return map("last_id", offset + rows.size(), "list", offset >= list.size() ? List.of() : rows);
    }

    /** A song to sing over: the music with its accompaniment and lyrics. */
    private Map<String, Object> singable(Req req, Song s) {
        Map<String, Object> m = songInfo(req, s);
        m.put("companion_url", abs(req, "/media/audio/" + s.code + ".wav"));
        m.put("out_lrc_word", String.join(" ", lyricWords(s)));
        return m;
    }

    /** A song's row in the backing-track lists: the song with its length, lyric lines and tag. */
    private static Map<String, Object> backingTrack(Map<String, Object> m, Song s) {
        m.put("play_time", String.valueOf(s.duration));
        m.put("lrc", lyricWords(s));
        m.put("tags", List.of(map("name", s.tag)));
        return m;
    }

    /** The song's lyric lines as the words sung, without the lyric file's [mm:ss] stamps. */
    private static List<String> lyricWords(Song s) {
        List<String> lines = new ArrayList<>();
        for (String line : s.lrc.split("\\n")) {
            String words = line.replaceAll("^(\\[[^\\]]*\\])+", "").trim();
            if (!words.isEmpty()) {
                lines.add(words);
            }
        }
        return lines;
    }

    /** Puts an ad row (made from its number in the page) after each `every` rows of the page's list. */
    private static void insertAdRows(Map<String, Object> page, String key, int every, java.util.function.IntFunction<Object> adRow) {
        @SuppressWarnings("unchecked")
        List<Object> rows = (List<Object>) page.get(key);
        for (int at = every, i = 1; at < rows.size(); at += every + 1, i++) {
            rows.add(at, adRow.apply(i));
        }
    }

    private static int offset(Req req, String key) {
        return Math.max(0, req.num(key, 0));
    }

    // ---- routes -----------------------------------------------------------------------------

    private void on(String path, int auth, Handler handler) {
        routes.put(path.toLowerCase(Locale.ROOT), new Route(auth, handler));
    }

    private void registerRoutes() {
        // accounts and tokens
        on("/Tourist/GetTouristInfo", NO_SESSION, req -> {
            String device = req.str("content");
            Account a = device.isEmpty() ? null : accounts.get(touristByDevice.get(device));
            if (a == null) {
                a = newAccount(true);
                if (!device.isEmpty()) {
                    touristByDevice.put(device, a.uid);
                }
            }
            Session s = new Session();
            s.tourist = true;
            s.uid = a.uid;
            s.accessToken = s.refreshToken = token();
            s.accessExpiry = s.refreshExpiry = System.currentTimeMillis() + touristTtlMillis;
            sessions.put(s.accessToken, s);
            return map("uid", a.uid, "tourist_token", s.accessToken);
        });
        on("/passport/get_token", NO_SESSION, req -> {
            Session old = sessions.get(req.need("refresh_token"));
            if (old == null || old.tourist || !req.str("refresh_token").equals(old.refreshToken)
                    || System.currentTimeMillis() > old.refreshExpiry) {
                throw new ApiError(LOGIN_EXPIRED, "login expired");
            }
            endSession(old);
            Session s = newLogin(accounts.get(old.uid));
            return map("access_token", s.accessToken, "refresh_token", s.refreshToken, "uid", s.uid);
        });
        Handler sendSms = req -> {
            String mobile = req.need("mobile");
            if (!mobile.matches("\\d{6,15}")) {
                throw new ApiError(BAD_REQUEST, "bad mobile number");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            long ttl = seed.get("sms_code_ttl_seconds").getAsLong() * 1000;
            smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + ttl)});
            System.out.println("[stand-in sms] " + mobile + " code " + code);
            return map("status", 1);
        };
        on("/passport/SmsRegisterCode", NO_SESSION, sendSms);
        on("/Sms/SendBindSmsVerifyCode", NO_SESSION, sendSms);
        Handler login = req -> {
            String site = req.need("site_name");
            Account a;
            boolean registered = false;
            if (site.equalsIgnoreCase("mobile") || site.equalsIgnoreCase("sms") || site.equalsIgnoreCase("phone")
                    || site.equalsIgnoreCase("albevo_mobile")) {
                Map<String, String> ext = extInfo(req.str("ext_info"));
                String mobile = ext.getOrDefault("mobile", ext.getOrDefault("phone", ""));
                checkSms(mobile, ext.getOrDefault("code", ""));
                a = null;
                for (Account x : accounts.values()) {
                    if (mobile.equals(x.mobile)) {
                        a = x;
                    }
                }
                if (a == null) {
                    a = newAccount(false);
                    a.mobile = mobile;
                    registered = true;
                }
            } else {
                String external = site + ":" + req.need("ext_info");
                a = accounts.get(uidByExternal.get(external));
                if (a == null) {
                    a = newAccount(false);
                    uidByExternal.put(external, a.uid);
                    registered = true;
                }
            }
            Session s = newLogin(a);
            return map("uid", a.uid, "access_token", s.accessToken, "refresh_token", s.refreshToken,
                    "nickname", a.nickname, "avatar", abs(req, a.avatar), "mobile", a.mobile, "gender", a.sex,
                    "city", a.city, "age", a.age, "birthday", a.birthday, "register_time", a.createdAt / 1000,
                    "is_register", registered ? "1" : "0", "user_attribute", isNew(a) ? 1 : 0);
        };
        on("/passport/UnionLogin", NO_SESSION, login);
        on("/passport/callback", NO_SESSION, login);
        on("/passport/logout", USER, req -> {
            endSession(req.session);
            return map();
        });
        on("/passport/UserLogOff", USER, req -> {
            sessions.values().removeIf(s -> s.uid.equals(req.user.uid));
            accounts.remove(req.user.uid);
            return map();
        });
        on("/Me/CheckUserInfo", USER, req -> map("mobile", req.user.mobile));
        on("/Me/UserBindMobile", USER, req -> {
            checkSms(req.need("mobile"), req.need("code"));
            req.user.mobile = req.str("mobile");
            return map("mobile", req.user.mobile);
        });
        // the signed-in user's own profile, and its edit (one field a request)
        Handler ownProfile = req -> map("profile", map("uid", req.user.uid, "nickname", req.user.nickname,
                "avatar_small", abs(req, req.user.avatar), "avatar_large", abs(req, req.user.avatar), "gender", req.user.sex,
                "city", req.user.city, "birthday", req.user.birthday, "signature", req.user.signature,
                "invite_code", req.user.uid, "musician_tag_icon", musicianTagIcon(req, req.user)),
                "stats", map("follows", String.valueOf(req.user.follows.size()), "fans", String.valueOf(fansOf(req.user).size()),
                        "likes", String.valueOf(req.user.likedSongs.size()), "m_likes", String.valueOf(praisesOf(req.user)),
                        "notes", String.valueOf(req.user.notesReceived)), "menu", profileMenu(req.user, true),
                "jumps", profileJumps(req), "ext_link", seed.getAsJsonArray("profile_ext_links"), "user_medal", userMedal(req, req.user));
        on("/Me/ProfileV2/Info", USER, ownProfile);
        on("/me/profile", USER, ownProfile);
        // the creator centre: the user's works and what they drew
        on("/creatorCenter/GetUserData", USER, req -> {
            List<Song> works = worksOf(req.user);
            int plays = 0, likes = 0, comments = 0;
            for (Song s : works) {
                plays += s.plays;
                likes += likeCount(s);
                comments += commentCount(s.code);
            }
            return map("statistics", List.of(map("name", "Works", "count", String.valueOf(works.size())),
                            map("name", "Plays", "count", String.valueOf(plays)), map("name", "Likes", "count", String.valueOf(likes)),
                            map("name", "Comments", "count", String.valueOf(comments)),
                            map("name", "Notes", "count", String.valueOf(req.user.notesReceived))),
                    "new_user_tasks", List.of(map("task_name", "first_publish", "title", "Publish your first song",
                            "description", "Share a song you made", "total", 1, "current", Math.min(1, works.size()),
                            "button_text", works.isEmpty() ? "Publish" : "Done", "status", works.isEmpty() ? 1 : 4)),
                    "activities", new ArrayList<>(), "prizes", new ArrayList<>(),
                    "publish_button_text", "Publish", "header_right_text", "Musician grade");
        });
        // the desktop pet: the user's pet and whether it shows the floating player
        on("/KyPet/getMyPet", USER, req -> {
            JsonObject pet = seed.getAsJsonObject("pet");
            return map("pet_code", pet.get("pet_code").getAsString(), "pet_img", abs(req, "/media/image/pet-" + pet.get("pet_code").getAsString() + ".png"),
                    "is_float_win", req.user.petFloatWin);
        });
        on("/KyPet/updateFloatWinSwitch", USER, req -> {
            if (!seed.getAsJsonObject("pet").get("pet_code").getAsString().equals(req.need("pet_code"))) {
                throw new ApiError(NOT_FOUND, "no such pet");
            }
            req.user.petFloatWin = req.need("value");
            return null;
        });
        on("/me/edit", USER, req -> {
            Account a = req.user;
            a.nickname = req.str("nickname").trim().isEmpty() ? a.nickname : req.str("nickname").trim();
            a.signature = req.form.containsKey("sign") ? req.str("sign") : a.signature;
            a.sex = req.form.containsKey("gender") ? req.str("gender") : a.sex;
            a.birthday = req.form.containsKey("birthday") ? req.str("birthday") : a.birthday;
            a.city = req.form.containsKey("city") ? req.str("city") : a.city;
            return ownProfile.handle(req);
        });
        // the edit page's new picture: the image just uploaded (its object key) becomes the user's avatar
        on("/me/avatar", USER, req -> {
            String key = req.need("path");
            String stored = "/standin" + (key.startsWith("/") ? key : "/" + key);
            if (objects.get(stored) == null) {
                throw new ApiError(BAD_REQUEST, "no uploaded image at " + key);
            }
            req.user.avatar = "/media/upload" + stored;
            return map("path", abs(req, req.user.avatar));
        });

        // start-up
        on("/home/init", ANY, req -> {
            Map<String, Object> config = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("init_config").entrySet()) {
                config.put(e.getKey(), e.getValue());
            }
            // The mission config (task pages' links) travels as a JSON string, its links on the H5 host.
            Map<String, Object> mission = new LinkedHashMap<>();
            seed.getAsJsonObject("init_config").getAsJsonObject("mission_url").entrySet()
                    .forEach(e -> mission.put(e.getKey(), abs(req, e.getValue().getAsString())));
            config.put("mission_url", GSON.toJson(mission));
            List<Object> channels = new ArrayList<>();
            int order = 0;
            for (JsonElement e : seed.getAsJsonArray("channels")) {
                JsonObject c = e.getAsJsonObject();
                channels.add(map("name", c.get("name").getAsString(), "label", c.get("label").getAsString(),
                        "order", String.valueOf(order), "selected", order++ == 0));
            }
            config.put("channel", channels);
            Map<String, Object> topTab = new LinkedHashMap<>();
            boolean first = true;
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("top_tab").entrySet()) {
                JsonObject t = e.getValue().getAsJsonObject();
                topTab.put(e.getKey(), map("name", t.get("name").getAsString(), "module", t.get("module").getAsString(),
                        "is_selected", first ? 1 : 0));
                first = false;
            }
            config.put("top_tab", topTab);
            // the musician tab's channels (musician_rank): one a musician grade of the seed, its level the type
            List<Object> musicianChannels = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("musician_levels")) {
                JsonObject level = e.getAsJsonObject();
                musicianChannels.add(map("name", level.get("desc").getAsString(), "type", level.get("level").getAsInt(),
                        "update_time", LocalDate.now().toString()));
            }
            config.put("musician_rank", map("channels", musicianChannels));
            config.put("is_first_time", req.num("is_first_time", 0));
            return config;
        });
        on("/home/AfterInit", ANY, req -> map("user_attribute", req.user != null && isNew(req.user) ? 1 : 0));
        // the push SDK's client id of this device, kept for the account's pushes
        on("/Home/gtCidReport", USER, req -> {
            pushClientIds.put(req.user.uid, req.need("gtcid"));
            return null;
        });
        // the device's push state (reported on each start, login and logout)
        on("/push/report", ANY, req -> {
            pushReports.put(req.need("device_id"), new HashMap<>(req.form));
            return map();
        });
        // the server's rows of the settings page, listed after the app's own
        on("/me/set", ANY, req -> map("menu", seed.getAsJsonArray("settings_menu")));
        // the new-user hobby guide: the styles to pick from, and what the user picked
        on("/me/OptionsForNewUser", ANY, req -> seed.getAsJsonObject("hobby_options"));
        on("/me/CoolBootCollectInfo", USER, req -> {
            req.user.sex = req.form.containsKey("gender") ? req.str("gender") : req.user.sex;
            req.user.hobbyYears = req.str("years");
            req.user.hobbyMusics = req.str("musics");
            return map();
        });
        // the top pop-ups of the main page: each one once a day per account
        on("/Home/getTopPop", ANY, req -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("top_pops")) {
                JsonObject pop = e.getAsJsonObject();
                if (req.user != null && !req.user.claimed.add(LocalDate.now() + ":top_pop:" + pop.get("name").getAsString())) {
                    continue;
                }
                list.add(map("name", pop.get("name").getAsString(), "sort", pop.get("sort").getAsInt(),
                        "title", pop.get("title").getAsString(), "content", pop.get("content").getAsString(),
                        "icon_url", abs(req, "/media/image/pop-" + pop.get("name").getAsString() + ".png"),
                        "button_text", pop.get("button_text").getAsString(), "button_url", pop.get("button_url").getAsString()));
            }
            return map("list", list, "last_id", "");
        });
        on("/Home/DesktopShortcuts", ANY, req -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("desktop_shortcuts")) {
                JsonObject shortcut = e.getAsJsonObject();
                list.add(map("id", shortcut.get("id").getAsString(), "name", shortcut.get("name").getAsString(),
                        "link", shortcut.get("link").getAsString(),
                        "icon", abs(req, "/media/image/shortcut-" + shortcut.get("id").getAsString() + ".png")));
            }
            return map("shortcuts", list);
        });
        // the heart beat: marks the account alive and answers its unread count for the icon's corner
        on("/heart_beat/do", ANY, req -> {
            if (req.user == null) {
                return map("corner_marker", 0);
            }
            req.user.lastHeartbeat = System.currentTimeMillis();
            return map("corner_marker", req.user.unread.values().stream().mapToInt(Integer::intValue).sum());
        });
        // the network probes: the addresses the app times, and how often
        on("/Home/NetworkProbes", ANY, req -> {
            JsonObject probes = seed.getAsJsonObject("network_probes");
            List<Object> resources = new ArrayList<>();
            for (JsonElement e : probes.getAsJsonArray("resources")) {
                JsonObject r = e.getAsJsonObject();
                resources.add(map("type", r.get("type").getAsString(), "name", r.get("name").getAsString(),
                        "url", abs(req, r.get("url").getAsString())));
            }
            return map("config", map("interval", probes.get("interval").getAsInt(), "enabled", probes.get("enabled").getAsBoolean(),
                    "resources", resources));
        });
        // the newest app version and where to get it
        on("/Tactics/GetAppUpgradeTactics", ANY, req -> {
            JsonObject latest = seed.getAsJsonObject("app_upgrade");
            return map("version_code", latest.get("version_code").getAsInt(), "version_name", latest.get("version_name").getAsString(),
                    "title", latest.get("title").getAsString(), "content", latest.get("content").getAsString(),
                    "download_url", abs(req, latest.get("download_url").getAsString()));
        });
        // the equalizer presets; each one's config is its band gains as a JSON array
        on("/music/GetEqualizerConfig", ANY, req -> map("list", List.of(
                map("name", "Pop", "config", "[3,2,1,0,-1,-1,0,1,2,3]"),
                map("name", "Rock", "config", "[4,3,-1,-2,0,1,3,4,4,4]"))));
        // a channel's nav entries (an entry that names a channel shows only there); the stay reward's
        // entry carries the user's time reward: its coins, the seconds still to stay, claimable or not
        on("/home/nav", ANY, req -> {
            List<Object> nav = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("nav")) {
                JsonObject n = e.getAsJsonObject();
                if (n.has("channel") && !n.get("channel").getAsString().equals(req.str("channel"))) {
                    continue;
                }
                Map<String, Object> item = map("name", n.get("name").getAsString(), "title", n.get("title").getAsString(),
                        "link", n.get("link").getAsString(), "icon", abs(req, "/media/image/nav-" + n.get("name").getAsString() + ".png"));
                if (n.get("name").getAsString().equals("time_reward")) {
                    if (req.user == null) {
                        continue;
                    }
                    if (n.has("countdown")) {
                        // the countdown red packets' entry: the first one not taken today (else the last, taken)
                        Map<String, Object> next = null;
                        for (JsonElement c : welfare().getAsJsonArray("countdown_rewards")) {
                            next = countdownReward(req.user, c.getAsJsonObject());
                            if ((int) next.get("status") != 3) {
                                break;
                            }
                        }
                        item.put("new_time_reward_info", next);
                        nav.add(item);
                        continue;
                    }
                    Map<String, Object> reward = timeReward(req.user, false);
                    item.put("time_reward_info", map("id", 1, "ttl", reward.get("ttl"), "reward_coin", reward.get("reward_coin"),
                            "status", (int) reward.get("ttl") == 0 ? 1 : 0, "is_new", false, "ui_ab", 0));
                }
                nav.add(item);
            }
            return map("nav", nav);
        });
        // a channel's sub-channels, as the seed's channel lists them (none when it lists none)
        on("/channel/GetChannelSons", ANY, req -> {
            List<Object> list = new ArrayList<>();
            subChannels(req.need("sign")).forEach(sub -> list.add(map("id", sub.getAsJsonObject().get("sub_channel").getAsString(),
                    "name", sub.getAsJsonObject().get("name").getAsString(),
                    "sub_channel", sub.getAsJsonObject().get("sub_channel").getAsString())));
            return map("list", list);
        });
        // the follow feed: the songs of the accounts the user follows, hottest first
        on("/follow/feed", ANY, req -> {
            List<Song> list = new ArrayList<>();
            for (Song s : feed(req, "")) {
                if (req.user != null && req.user.follows.contains(s.uid)) {
                    list.add(s);
                }
            }
            return musicList(req, list, offset(req, "last_id"), req.num("limit", 20));
        });
        // the feed's filter options: the channels as preferences, the playlist categories as scenes
        on("/Channel/FeedFilters", ANY, req -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("channels")) {
                JsonObject c = e.getAsJsonObject();
                list.add(map("type", "preference", "title", c.get("name").getAsString(), "value", c.get("label").getAsString()));
            }
            for (String category : categories().keySet()) {
                list.add(map("type", "scene", "title", category, "value", category));
            }
            return map("list", list);
        });
        // a channel's tag bar: the singers of its songs, each tagged by its account's number
        on("/channel/tag", ANY, req -> {
            List<Object> tags = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (Song s : feed(req, req.need("channel"))) {
                if (seen.add(s.uid)) {
                    tags.add(map("tag_id", Integer.parseInt(s.uid.replaceAll("\\D", "")), "tag_name", s.singer));
                }
            }
            return map("tags", tags);
        });
        // the stay-in-app reward: the nav's stay reward entry (TimeCycleReward) and the cycle's sign
        // button (Time2Reward) give the coins once the time has passed
        on("/home/TimeCycleReward", USER, req -> timeReward(req.user, true));
        on("/home/Time2Reward", USER, req -> timeReward(req.user, true));

        // music feed, channel pages, plays; a category page asks by its sign alone, and a sub-channel
        // the seed lists for the channel gives the channel's songs that carry it
        on("/home/feed", ANY, req -> {
            String channel = req.str("channel").isEmpty() ? req.str("sign") : req.str("channel");
            List<Song> list = "local".equals(channel) ? nearby(req, req.str("city_code")) : feed(req, channel);
            String sub = req.str("sub_channel");
            for (JsonElement each : subChannels(channel)) {
                if (!sub.isEmpty() && each.getAsJsonObject().get("sub_channel").getAsString().equals(sub)) {
                    list.removeIf(s -> !s.channels.contains(sub));
                }
            }
            Map<String, Object> m = musicList(req, list, offset(req, "last_id"), req.num("limit", 10));
            JsonObject ads = seed.getAsJsonObject("feed_ad_rows");
            insertAdRows(m, "music_list", ads.get("music_every").getAsInt(), i -> map("code", "music-ad-" + i,
                    "type", "music_draw", "ad_group", ads.get("music_ad_group").getAsInt()));
            return m;
        });
        // the nearby channel's places: the user's own city (a guest's, the first one), the cities and their provinces;
        // the edit-profile city picker's "locate" reads the same located city (by IP)
        Handler located = req -> {
            for (JsonElement e : seed.getAsJsonArray("cities")) {
                if (req.user != null && e.getAsJsonObject().get("city").getAsString().equals(req.user.city)) {
                    return cityInfo(e.getAsJsonObject(), false);
                }
            }
            return cityInfo(seed.getAsJsonArray("cities").get(0).getAsJsonObject(), false);
        };
        on("/home/GetUserLocation", ANY, located);
        on("/home/GetUserLocationByIp", ANY, located);
        on("/home/GetCityList", ANY, req -> {
            List<Object> list = new ArrayList<>();
            seed.getAsJsonArray("cities").forEach(e -> list.add(cityInfo(e.getAsJsonObject(), false)));
            return list;
        });
        on("/home/GetProvinceWhiteList", ANY, req -> {
            List<Object> list = new ArrayList<>();
            seed.getAsJsonArray("cities").forEach(e -> list.add(cityInfo(e.getAsJsonObject(), true)));
            return list;
        });
        // the radio tab: its page tabs from the seed, and its songs, the feed's next ten on each call
        on("/Home/RadioTopTab", ANY, req -> {
            List<Object> tabs = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("radio_tabs")) {
                JsonObject t = e.getAsJsonObject();
                tabs.add(map("name", t.get("name").getAsString(), "is_selected", tabs.isEmpty() ? 1 : 0));
            }
            return tabs;
        });
        int[] radioBatch = {0};
        on("/home/RadioFeed", ANY, req -> {
            List<Song> reco = feed(req, "reco");
            int from = reco.isEmpty() ? 0 : radioBatch[0]++ * 10 % reco.size();
            Map<String, Object> m = musicList(req, reco, from, 10);
            m.put("last_id", "");
            return m;
        });
        on("/CategoryMusic/GetChannelMusics", ANY, req -> {
            // a sign is a channel label, or a public playlist's id (a song sheet of a special area)
            Playlist sheet = playlists.get(req.need("sign"));
            List<Song> list = new ArrayList<>();
            if (sheet != null && !sheet.isPrivate) {
                sheet.songs.forEach(code -> list.add(songs.get(code)));
            } else {
                list.addAll(feed(req, req.need("sign")));
            }
            Map<String, Object> m = musicList(req, list, offset(req, "last_id"), req.num("limit", 10));
            m.put("title", sheet != null && !sheet.isPrivate ? sheet.title : req.str("sign"));
            m.put("list", m.get("music_list"));
            return m;
        });
        // a category's special area (sign = a playlist category): its public playlists as song sheets
        on("/CategoryMusic/GetChannelPlaylists", ANY, req -> {
            String sign = req.need("sign");
            List<Object> sheets = new ArrayList<>();
            for (Playlist p : playlists.values()) {
                if (!p.isPrivate && p.category.equals(sign)) {
                    int played = 0;
                    for (String code : p.songs) {
                        played += songs.get(code).plays;
                    }
                    sheets.add(map("id", p.id, "picture", abs(req, "/media/image/" + p.id + ".png"), "title", p.title,
                            "played", String.valueOf(played), "sort", sheets.size() + 1, "channel", p.category));
                }
            }
            if (sheets.isEmpty()) {
                throw new ApiError(NOT_FOUND, "no such special area " + sign);
            }
            return map("title", sign, "songs", sheets);
        });
        on("/music/detail", ANY, req -> map("music_list", List.of(songInfo(req, song(req.need("music_code"))))));
        on("/Music/GetMusicInfoByCode", ANY, req -> {
            List<Object> rows = new ArrayList<>();
            for (String code : req.need("music_codes").split(",")) {
                rows.add(songInfo(req, song(code.trim())));
            }
            return map("music_list", rows);
        });
        // the like guide: its header and a batch of three of the feed's songs, the next three on each call
        int[] guideBatch = {0};
        on("/Music/guideLike", ANY, req -> {
            List<Song> reco = feed(req, "reco");
            List<String> codes = new ArrayList<>();
            for (Song s : page(reco, reco.isEmpty() ? 0 : guideBatch[0]++ * 3 % reco.size(), 3)) {
                codes.add(s.code);
            }
            return map("title", "Songs you may like", "sub_title", "Listen and like", "desc", "Picked from the feed",
                    "bg_cover", codes.isEmpty() ? "" : abs(req, "/media/image/" + codes.get(0) + ".png"),
                    "like_count", 0, "music_codes", codes);
        });
        on("/music/batch_play", ANY, req -> {
            int counted = 0;
            JsonElement data;
            String raw = req.need("play_data");
            try {
                data = JsonParser.parseString(raw);
            } catch (RuntimeException e) {
                data = null;
            }
            List<JsonObject> entries = new ArrayList<>();
            if (data != null && data.isJsonArray()) {
                data.getAsJsonArray().forEach(x -> {
                    if (x.isJsonObject()) {
                        entries.add(x.getAsJsonObject());
                    }
                });
            } else if (data != null && data.isJsonObject()) {
                entries.add(data.getAsJsonObject());
            } else {
                for (String code : raw.split(",")) {
                    JsonObject o = new JsonObject();
                    o.addProperty("code", code.trim());
                    entries.add(o);
                }
            }
            for (JsonObject o : entries) {
                String code = firstOf(o, "music_code", "code", "c");
                Song s = songs.get(code);
                if (s == null) {
                    continue;
                }
                String seconds = firstOf(o, "play_duration", "duration", "play_time", "d");
                int listened = seconds.matches("\\d+") ? Math.min(Integer.parseInt(seconds), s.duration) : s.duration;
                s.plays++;
                counted++;
                if (req.user != null) {
                    req.user.count("plays", 1);
                    req.user.count("listen_seconds", listened);
                    req.user.recent.remove(code);
                    req.user.recent.addFirst(code);
                }
            }
            if (counted == 0) {
                throw new ApiError(BAD_REQUEST, "no known music in play_data");
            }
            return map("result", true, "count", counted);
        });
        // the short-video feed: the seed's videos, ten a page from last_id
        on("/video/FeedNew", ANY, req -> {
            Map<String, Object> m = musicList(req, new ArrayList<>(videos.values()), offset(req, "last_id"), 10);
            JsonObject slots = seed.getAsJsonObject("draw_ad_slots");
            insertAdRows(m, "music_list", seed.getAsJsonObject("feed_ad_rows").get("video_every").getAsInt(),
                    i -> map("code", "video-ad-" + i, "type", "video_draw", "ad_info", map("draw_code", "video-ad-" + i,
                            "master", slots.get("master"), "fill", slots.get("fill"))));
            m.put("video_list", m.remove("music_list"));
            return m;
        });
        on("/video/play", ANY, req -> {
            video(req.need("video_code")).plays++;
            return null;
        });
        // publishing: an upload token names this server as the object store (bucket "standin")
        on("/me/sts", USER, req -> map("access_key_id", "standin-" + req.user.uid, "access_key_secret", token(),
                "security_token", token(), "expiration", java.time.Instant.now().plusSeconds(3600).toString(),
                "bucket_info", map("endpoint", req.base, "dir", "publish/" + req.need("type"), "bucket", "standin",
                        "internet_endpoint", req.base)));
        // a video work's upload ticket for the video service: the work is stored as a video of the music saved before it
        on("/sts/getvideosts", USER, req -> {
            Song music = song(req.need("musicCode"));
            Song v = new Song();
            v.code = "v" + (100000 + nextId++);
            v.title = req.need("title");
            v.uid = req.user.uid;
            v.singer = req.user.nickname;
            v.duration = music.duration;
            v.musicCode = music.code;
            v.cover = music.cover;
            v.tag = "video";
            v.lrc = "";
            videos.put(v.code, v);
            return map("video_id", v.code, "request_id", token(), "upload_address", token(), "upload_auth", token());
        });
        // a shared link (".../share/<code>") parsed into the stored video or music it names, for extracting its audio
        on("/me/parseurl", ANY, req -> {
            String url = req.need("url");
            String code = url.replaceAll("[?#].*$", "").replaceAll("^.*/", "");
            Song s = videos.containsKey(code) ? videos.get(code) : song(code);
            return map("author", s.singer, "type", "video", "title", s.title, "music", s.title,
                    "video", abs(req, "/media/audio/" + s.code + ".wav"), "cover", abs(req, "/media/image/" + s.code + ".png"),
                    "atlas", List.of());
        });
        // lyrics of a work to publish: recognition finds the lyrics of a stored song whose audio the upload is (the
        // stand-in knows no other); written lyrics are kept as LRC, their lines spread over the duration when untimed
        on("/Lrc/CreateLrcTask", USER, req -> {
            String id = "t" + (100000 + nextId++);
            lyricsTasks.put(id, req.need("url"));
            return map("lrc_task_id", id, "retry_config", map("retry_interval", 1, "retry_time", 2));
        });
        on("/Lrc/QueryLrcTask", USER, req -> {
            byte[] audio = objects.get("/standin" + lyricsTasks.getOrDefault(req.need("lrc_task_id"), ""));
            for (Song s : songs.values()) {
                // only a song whose media has the upload's length (silentWavLength) is built to compare
                if (audio != null && !s.lrc.isEmpty() && audio.length == silentWavLength(Math.max(s.duration, 0))
                        && java.util.Arrays.equals(audio, silentWav(s.duration))) {
                    return map("lrc_url", abs(req, "/media/lrc/" + s.code + ".lrc"));
                }
            }
            return map("lrc_url", "");
        });
        on("/Lrc/UploadLrc", USER, req -> {
            JsonArray rows = JsonParser.parseString(req.need("lrc_data")).getAsJsonArray();
            int seconds = req.num("duration", 0) / 1000;
            StringBuilder lrc = new StringBuilder();
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i).getAsJsonObject();
                String time = row.has("time_line") ? row.get("time_line").getAsString() : "";
                if (time.isEmpty() || req.num("init_time_line", 0) == 1) {
                    int at = seconds * i / rows.size();
                    time = String.format(Locale.ROOT, "%02d:%02d.00", at / 60, at % 60);
                }
                lrc.append('[').append(time).append(']').append(row.get("text").getAsString()).append('\n');
            }
            String id = "u" + (100000 + nextId++);
            userLyrics.put(id, lrc.toString());
            return map("lrc_url", abs(req, "/media/lrc/" + id + ".lrc"));
        });
        // the publish entrance's tabs
        on("/publishPage/GetBottomButton", ANY, req -> map("tabs", seed.getAsJsonArray("publish_tabs")));
        // the channels a work can be published to: the seed's channels that a song is tagged with, numbered by their place
        on("/me/getchannels", USER, req -> {
            List<Object> list = new ArrayList<>();
            JsonArray channels = seed.getAsJsonArray("channels");
            for (int i = 0; i < channels.size(); i++) {
                String label = channels.get(i).getAsJsonObject().get("label").getAsString();
                if (songs.values().stream().anyMatch(s -> s.tag.equals(label))) {
                    list.add(map("id", i + 1, "title", channels.get(i).getAsJsonObject().get("name").getAsString()));
                }
            }
            return list;
        });
        on("/me/savemusic", USER, req -> {
            String file = req.need("musicFilePath");
            byte[] audio = objects.get("/standin" + (file.startsWith("/") ? file : "/" + file));
            if (audio == null || audio.length == 0) {
                throw new ApiError(BAD_REQUEST, "no uploaded audio at " + file);
            }
            Song s = new Song();
            s.code = "m" + (100000 + nextId++);
            s.title = req.need("musicName");
            s.singer = req.user.nickname;
            s.uid = req.user.uid;
            s.tag = "publish";
            String cover = req.str("coverPath");
            s.cover = cover.isEmpty() ? "" : "/standin" + (cover.startsWith("/") ? cover : "/" + cover);
            String lrc = req.str("lrcUrl").replaceAll("^.*/media/lrc/", "").replaceAll("\\.lrc$", "");
            s.lrc = userLyrics.getOrDefault(lrc, "");
            if (!req.str("channels").isEmpty()) {
                JsonParser.parseString(req.str("channels")).getAsJsonArray().forEach(id -> s.channels.add(
                        seed.getAsJsonArray("channels").get(id.getAsInt() - 1).getAsJsonObject().get("label").getAsString()));
            }
            if (!req.str("atlasPics").isEmpty()) {
                JsonParser.parseString(req.str("atlasPics")).getAsJsonArray().forEach(e -> s.atlas.add(e.getAsJsonObject().get("path").getAsString()));
            }
            // playSeconds comes in milliseconds (the app probes the file); songs keep seconds
            s.duration = (int) Math.min(Integer.MAX_VALUE, Long.parseLong(req.str("playSeconds").isEmpty() ? "0" : req.str("playSeconds")) / 1000);
            songs.put(s.code, s);
            return songInfo(req, s);
        });
        // singing over a backing track (discover): the stored songs other than published works, a page from the
        // offset last_id; a song's own audio is its accompaniment; the sing home's banners and entries from the seed
        on("/Discover/Tags", ANY, req -> {
            JsonObject home = seed.getAsJsonObject("sing_home").deepCopy();
            home.getAsJsonArray("list").forEach(b -> b.getAsJsonObject().addProperty("pic_url",
                    abs(req, b.getAsJsonObject().get("pic_url").getAsString())));
            home.getAsJsonArray("nav").forEach(n -> n.getAsJsonObject().addProperty("icon",
                    abs(req, n.getAsJsonObject().get("icon").getAsString())));
            return home;
        });
        on("/Discover/FeedPage", ANY, req -> {
            List<Song> list = singable("");
            int offset = offset(req, "last_id");
            List<Object> rows = new ArrayList<>();
            for (Song s : page(list, offset, req.num("limit", 20))) {
                rows.add(backingTrack(songInfo(req, s), s));
            }
            int next = offset + rows.size();
            return map("music_list", rows, "lastId", String.valueOf(next), "is_end", next >= list.size() ? "1" : "0");
        });
        on("/Discover/Detail", ANY, req -> singable(req, song(req.need("code"))));
        on("/Discover/FeedList", ANY, req -> singFeed(req, singable("")));
        on("/Discover/FeedByName", ANY, req -> {
            List<Song> list = singable(req.str("name"));
            java.util.Collections.reverse(list);
            return singFeed(req, list);
        });
        // the backing tracks whose title holds the search words (q), a page at a time (page from 1)
        on("/Discover/Search", ANY, req -> {
            List<Song> list = singable(req.str("q"));
            int size = Math.max(1, req.num("page_size", 20));
            int page = Math.max(1, req.num("page", 1));
            List<Object> rows = new ArrayList<>();
            for (Song s : page(list, (page - 1) * size, size)) {
                rows.add(backingTrack(singable(req, s), s));
            }
            return map("rows", rows, "current_page", String.valueOf(page), "page_size", String.valueOf(size),
                    "total_page", String.valueOf(Math.max(1, (list.size() + size - 1) / size)));
        });
        // the music recommended for publishing, a page at a time (page from 1), one level deeper in "data"
        on("/Music/RecoPublishMusicList", ANY, req -> {
            int size = Math.max(1, req.num("page_size", 20));
            List<Map<String, Object>> list = new ArrayList<>();
            songs.values().stream().filter(s -> !"publish".equals(s.tag)).skip((long) (Math.max(1, req.num("page", 1)) - 1) * size)
                    .limit(size).forEach(s -> list.add(map("id", s.code, "name", s.title, "singer", s.singer,
                            "cover", abs(req, "/media/image/" + s.code + ".png"))));
            return map("data", map("list", list));
        });
        // the videos recommended to publish from, a page at a time (page from 1, 20 a page): an empty page ends the list
        on("/Music/getRecommendedVideoList", ANY, req -> {
            List<Map<String, Object>> topics = new ArrayList<>();
            videos.values().stream().skip((long) (Math.max(1, req.num("page", 1)) - 1) * 20).limit(20)
                    .forEach(v -> topics.add(map("id", v.code, "name", v.title,
                            "cover", abs(req, "/media/image/" + v.code + ".png"), "count", String.valueOf(v.plays))));
            return map("lastId", "", "topics", topics);
        });
        on("/me/music/recently", USER, req -> {
            List<Song> list = new ArrayList<>();
            req.user.recent.forEach(c -> list.add(songs.get(c)));
            return musicList(req, list, offset(req, "last_id"), req.num("limit", 20));
        });
        // the recent page's Clear: the user's recently played list is emptied
        on("/Me/Music/RecentlyReset", USER, req -> {
            req.user.recent.clear();
            return null;
        });

        // search
        on("/q/search", ANY, req -> {
            String q = req.need("q").trim();
            searches.merge(q, 1, Integer::sum);
            return map("music_list", searchPage(req, searchHits(q), q, req.num("page", 1), req.num("page_size", 20)));
        });
        // the songs of the hot keywords (comma-separated in qs), for the input page's "play all"
        on("/q/HotSearchPlay", ANY, req -> {
            Set<Song> found = new LinkedHashSet<>();
            for (String kw : req.str("qs").split(",")) {
                if (!kw.trim().isEmpty()) {
                    found.addAll(searchHits(kw.trim()));
                }
            }
            List<Object> list = new ArrayList<>();
            found.forEach(s -> list.add(songInfo(req, s)));
            return map("music_list", list);
        });
        // songs of the same tags as a keyword's hits, which don't match it themselves
        on("/q/SearchRelatedReco", ANY, req -> {
            String q = req.need("keyword").trim();
            List<Song> hits = searchHits(q);
            Set<String> tags = new HashSet<>();
            hits.forEach(s -> tags.add(s.tag));
            List<Song> related = new ArrayList<>();
            for (Song s : songs.values()) {
                if (tags.contains(s.tag) && !hits.contains(s)) {
                    related.add(s);
                }
            }
            related.sort(Comparator.comparingInt(this::heat).reversed());
            return map("music_list", searchPage(req, related, q, req.num("page", 1), req.num("page_size", 20)));
        });
        // the plain search the app falls back to: the page itself, its size in "size"
        on("/Q/searchDowngrade", ANY, req -> {
            String q = req.need("keyword").trim();
            searches.merge(q, 1, Integer::sum);
            return searchPage(req, searchHits(q), q, req.num("page", 1), req.num("size", 20));
        });
        // what everyone searches: the keywords searched most
        on("/q/EveryOneSearch", ANY, req -> {
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(searches.entrySet());
            ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : page(ranked, 0, 10)) {
                list.add(map("type", "music", "kw", e.getKey()));
            }
            return map("every_one_search", list);
        });
        on("/q/suggest", ANY, req -> {
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(searches.entrySet());
            ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            List<Object> hot = new ArrayList<>();
            for (int i = 0; i < Math.min(10, ranked.size()); i++) {
                hot.add(map("kw", ranked.get(i).getKey(), "label", i < 3 ? "hot" : ""));
            }
            List<Song> top = new ArrayList<>(songs.values());
            top.sort(Comparator.comparingInt(this::heat).reversed());
            List<String> suggest = new ArrayList<>();
            for (Song s : page(top, 0, 5)) {
                suggest.add(s.title);
            }
            return map("hot", hot, "suggest", suggest);
        });
        // words to suggest while typing (es server): the searched keywords that hold the text, most searched first,
        // then the titles of the songs it finds
        on("/suggest/suggest", ANY, req -> {
            String q = req.need("q").trim().toLowerCase(Locale.ROOT);
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(searches.entrySet());
            ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            Set<String> words = new LinkedHashSet<>();
            for (Map.Entry<String, Integer> e : ranked) {
                if (e.getKey().toLowerCase(Locale.ROOT).contains(q)) {
                    words.add(e.getKey());
                }
            }
            searchHits(q).forEach(s -> words.add(s.title));
            List<Object> list = new ArrayList<>();
            for (String w : page(new ArrayList<>(words), 0, 10)) {
                list.add(map("word", w));
            }
            return map("words", list);
        });

        // likes and follows
        on("/music/like", USER, req -> {
            song(req.need("music_code"));
            req.user.likedSongs.putIfAbsent(req.str("music_code"), System.currentTimeMillis());
            req.user.count("likes", 1);
            return map("result", true);
        });
        on("/music/dislike", USER, req -> map("result", req.user.likedSongs.remove(song(req.need("music_code")).code) != null));
        on("/music/hate", USER, req -> {
            req.user.hated.add(song(req.need("music_code")).code);
            return map();
        });
        // a song's colour ring: the page to buy it from, found by the song's title ("" when none)
        on("/Music/CheckRingExist", ANY, req -> {
            String title = req.need("music_name").trim();
            for (Song s : songs.values()) {
                if (s.title.equalsIgnoreCase(title)) {
                    return map("buy_url", abs(req, "/media/ring/" + s.code + ".html"));
                }
            }
            return map("buy_url", "");
        });

        // feedback: the reasons offered for a category of resource
        on("/feedback/getresourcereasons", ANY, req -> {
            JsonArray reasons = seed.getAsJsonObject("feedback_reasons").getAsJsonArray(req.need("category"));
            if (reasons == null) {
                throw new ApiError(NOT_FOUND, "no reasons for " + req.str("category"));
            }
            List<Object> list = new ArrayList<>();
            for (JsonElement e : reasons) {
                list.add(map("type", e.getAsJsonObject().get("type").getAsString(), "text", e.getAsJsonObject().get("text").getAsString()));
            }
            return map("feedback_config", seed.getAsJsonObject("feedback_config"), "feedback_reasons", list);
        });
        on("/video/like", USER, req -> {
            boolean added = req.user.likedVideos.add(video(req.need("video_code")).code);
            if (added) {
                req.user.count("likes", 1);
            }
            return map("result", true);
        });
        on("/video/dis_like", USER, req -> map("result", req.user.likedVideos.remove(video(req.need("video_code")).code)));
        on("/me/music/likes", USER, req -> likedList(req, req.user));
        on("/other/likes", ANY, req -> likedList(req, account(req.need("uid"))));
        on("/me/music/works", USER, req -> musicList(req, ownSongs(req.user), offset(req, "last_id"), req.num("limit", 20)));
        // a work's More sheet: pinned to the top of its owner's works (operate "set") or unpinned ("cancel")
        on("/me/music/top", USER, req -> {
            Song s = ownWork(req);
            req.user.topWorks.remove(s.code);
            if ("set".equals(req.need("operate"))) {
                req.user.topWorks.addFirst(s.code);
            }
            return map("result", true);
        });
        // a work's Delete: gone from the songs and from every list, room and comment that named it
        on("/me/del", USER, req -> {
            String code = ownWork(req).code;
            songs.remove(code);
            req.user.topWorks.remove(code);
            for (Account a : accounts.values()) {
                a.likedSongs.remove(code);
                a.hated.remove(code);
                a.recent.remove(code);
            }
            playlists.values().forEach(p -> {
                p.songs.remove(code);
                if (code.equals(p.topSong)) {
                    p.topSong = null;
                }
            });
            rooms.values().forEach(r -> r.songs.remove(code));
            comments.values().removeIf(c -> code.equals(c.target));
            return map();
        });
        on("/other/opuses", ANY, req -> musicList(req, ownSongs(account(req.need("uid"))), offset(req, "last_id"), req.num("limit", 20)));
        on("/me/follow", USER, req -> {
            Account other = account(req.need("uid"));
            if (other == req.user) {
                throw new ApiError(BAD_REQUEST, "cannot follow yourself");
            }
            if (req.user.follows.add(other.uid)) {
                other.unread.merge("fans", 1, Integer::sum);
            }
            return null;
        });
        on("/me/cancelfollow", USER, req -> {
            req.user.follows.remove(account(req.need("uid")).uid);
            return null;
        });
        on("/user/blockUser", USER, req -> {
            req.user.blocked.add(account(req.need("uid")).uid);
            return null;
        });
        on("/me/followlist", USER, req -> followList(req, req.user));
        on("/other/followlist", ANY, req -> followList(req, account(req.need("uid"))));
        on("/me/fanslist", USER, req -> userPage(req, fansOf(req.user), req.user));
        on("/other/fanslist", ANY, req -> {
            Account a = account(req.need("uid"));
            return userPage(req, fansOf(a), a);
        });
        on("/follow/RemindUpdate", USER, req -> {
            Account other = account(req.need("uid"));
            if (other.remindedBy.add(req.user.uid)) {
                other.unread.merge("remind", 1, Integer::sum);
            }
            return null;
        });
        // who asked me to update, and the users I asked (the "limit" of these two is "num")
        on("/me/GetAskRemindList", USER, req -> {
            req.form.putIfAbsent("limit", req.str("num"));
            List<Account> list = new ArrayList<>();
            req.user.remindedBy.forEach(uid -> list.add(accounts.get(uid)));
            return userPage(req, list, req.user);
        });
        on("/me/GetRemindReplyList", USER, req -> {
            req.form.putIfAbsent("limit", req.str("num"));
            List<Account> list = new ArrayList<>();
            for (Account a : accounts.values()) {
                if (a.remindedBy.contains(req.user.uid)) {
                    list.add(a);
                }
            }
            return userPage(req, list, req.user);
        });
        on("/UserMedal/profile", ANY, req -> {
            Account a = req.str("uid").isEmpty() ? req.user : account(req.need("uid"));
            List<Object> medals = new ArrayList<>();
            List<String> conditions = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("medals")) {
                JsonObject m = e.getAsJsonObject();
                conditions.add(m.get("name").getAsString() + ": " + m.get("condition").getAsString());
            }
            List<JsonObject> won = wonMedals(a);
            // the tiers (levels 1 bronze, 2 silver, 3 gold) each hold the won medal of their level
            List<Object> stat = new ArrayList<>();
            for (int level = 1; level <= 3; level++) {
                stat.add(map("level", level, "num", won.size() >= level ? 1 : 0));
            }
            for (int i = 1; i <= won.size(); i++) {
                Map<String, Object> medal = wonMedal(req, a, won.get(i - 1), i);
                medal.put("type", i);
                medals.add(medal);
            }
            // the line above the wall: the next seed medal to win, if any is left
            JsonArray all = seed.getAsJsonArray("medals");
            String next = won.size() < all.size() ? conditions.get(won.size()) : "";
            return map("user_info", map("uid", a.uid, "nickname", a.nickname, "avatar_small", abs(req, a.avatar),
                    "medal_stat", stat), "medals", medals,
                    "rule", String.join("\n", conditions), "banner", List.of(), "incentive_text", next.isEmpty() ? "" : "Next: " + next);
        });
        // the medals won since the last ask (the feed's new-medal dialog), numbered as /UserMedal/profile numbers them
        on("/UserMedal/getNewMedal", USER, req -> {
            List<Object> medals = new ArrayList<>();
            List<JsonObject> won = wonMedals(req.user);
            for (int i = 1; i <= won.size(); i++) {
                if (req.user.claimed.add("new_medal:" + won.get(i - 1).get("name").getAsString())) {
                    Map<String, Object> medal = wonMedal(req, req.user, won.get(i - 1), i);
                    medal.put("jump_link", "/medal/center");
                    medals.add(medal);
                }
            }
            return map("medals", medals);
        });
        // one seed medal's detail (type = its place in the seed, from 1) for the signed-in user:
        // the progress runs from the user's published songs to the next medal's song count
        on("/UserMedal/medalDetail", USER, req -> {
            JsonArray all = seed.getAsJsonArray("medals");
            int type = req.num("type", 0);
            if (type < 1 || type > all.size()) {
                throw new ApiError(NOT_FOUND, "no such medal " + type);
            }
            JsonObject m = all.get(type - 1).getAsJsonObject();
            JsonObject next = type < all.size() ? all.get(type).getAsJsonObject() : m;
            int songs = ownSongs(req.user).size();
            int target = next.get("songs").getAsInt();
            return map("info", map("type", type, "name", m.get("name").getAsString(),
                    "level", songs >= m.get("songs").getAsInt() ? type : 0,
                    "icon", abs(req, "/media/image/medal-" + type + ".png"),
                    "next_icon", type < all.size() ? abs(req, "/media/image/medal-" + (type + 1) + ".png") : "",
                    "is_top_level", type == all.size() ? 1 : 0, "condition", next.get("condition").getAsString(),
                    "condition_num", target, "cumulative_num", songs, "condition_day", target, "cumulative_day", songs,
                    "jump_text", "", "jump_link", ""));
        });
        on("/Me/getMusicianUpgradeInfo", USER, req -> map("is_show_upgrade", !ownSongs(req.user).isEmpty(),
                "title", "Become a musician", "subtitle", ownSongs(req.user).size() + " published",
                "button", map("button_text", "Upgrade", "jump_link", "/musician/upgrade")));
        on("/CreatorCenter/PublishRewardPopWindow", USER, req -> {
            // shown once a day after the user has published
            boolean show = !ownSongs(req.user).isEmpty() && req.user.claimed.add(LocalDate.now() + ":publish_reward_pop");
            return map("is_show_reward", show, "top_des", ownSongs(req.user).size() + " published",
                    "bottom_des", "Keep publishing", "button_text", "OK", "jump_link", "");
        });

        // comments and danmu
        on("/comment/new", USER, req -> postComment(req, song(req.need("music_code")).code));
        on("/comment/video_new", USER, req -> postComment(req, video(req.need("video_code")).code));
        // a voice comment (the detail page's sing button): its recording is kept in the upload bucket
        on("/comment/voice", USER, req -> postVoice(req, song(req.need("music_code")).code));
        on("/comment/video_voice", USER, req -> postVoice(req, video(req.need("video_code")).code));
        on("/comment/list", ANY, req -> commentList(req, song(req.need("music_code")).code));
        // My singing: the user's voice comments, newest first, each on its song (whose play_url is the recording)
        on("/comment/myFollowSing", USER, req -> {
            List<Comment> mine = new ArrayList<>();
            for (Comment c : comments.values()) {
                if (!c.voice.isEmpty() && c.uid.equals(req.user.uid)) {
                    mine.add(0, c);
                }
            }
            int size = Math.max(1, req.num("page_size", 20));
            int pageNo = Math.max(1, req.num("page", 1));
            List<Object> rows = new ArrayList<>();
            for (Comment c : page(mine, (pageNo - 1) * size, size)) {
                Map<String, Object> feed = songInfo(req, songs.containsKey(c.target) ? songs.get(c.target) : videos.get(c.target));
                feed.put("play_url", abs(req, "/media/upload" + c.voice));
                rows.add(map("id", String.valueOf(c.id), "uid", c.uid, "create_time", commentTime(c.createTime),
                        "audio_file_addr", abs(req, "/media/upload" + c.voice), "audio_play_time", String.valueOf(c.seconds),
                        "is_praised", c.praisedBy.contains(req.user.uid) ? "1" : "0", "praise_num", String.valueOf(c.praisedBy.size()),
                        "user_info", userInfo(req, req.user), "feed", feed));
            }
            return map("count", String.valueOf(mine.size()), "current_page", String.valueOf(pageNo),
                    "page_size", String.valueOf(size), "rows", rows, "total_page", String.valueOf((mine.size() + size - 1) / size));
        });
        on("/comment/GetContentComment", ANY, req -> contentComments(req,
                req.num("source_type", 1) == 2 ? video(req.need("code")).code : song(req.need("code")).code));
        on("/comment/video_list", ANY, req -> commentList(req, video(req.need("video_code")).code));
        Handler praise = req -> {
            Comment c = comments.get(req.num("cid", -1));
            if (c == null) {
                throw new ApiError(NOT_FOUND, "no such comment");
            }
            if ("add".equals(req.str("action"))) {
                c.praisedBy.add(req.user.uid);
            } else {
                c.praisedBy.remove(req.user.uid);
            }
            return map();
        };
        on("/comment/praise", USER, praise);
        on("/comment/video_praise", USER, praise);
        on("/comment/delComment", USER, req -> {
            Comment c = comments.get(req.num("comment_id", -1));
            if (c == null) {
                throw new ApiError(NOT_FOUND, "no such comment");
            }
            if (!c.uid.equals(req.user.uid)) {
                throw new ApiError(BAD_REQUEST, "not your comment");
            }
            comments.values().removeIf(x -> x == c || x.levelOneId == c.id);
            return map();
        });
        on("/comment/GetReplyList", ANY, req -> {
            int levelOne = req.num("level_one_id", -1);
            List<Comment> replies = new ArrayList<>();
            for (Comment c : comments.values()) {
                if (c.levelOneId == levelOne && c.id != levelOne) {
                    replies.add(c);
                }
            }
            int from = offset(req, "last_id");
            List<Object> rows = new ArrayList<>();
            for (Comment c : page(replies, from, req.num("limit", 20))) {
                rows.add(replyItem(req, c));
            }
            int next = from + rows.size();
            return map("rows", rows, "last_id", next >= replies.size() ? "" : String.valueOf(next));
        });
        on("/comment/DanmuList", ANY, req -> danmu(req, song(req.need("music_code"))));
        on("/video/DanmuList", ANY, req -> danmu(req, video(req.need("video_code"))));

        // feedback
        Handler feedback = req -> {
            Map<String, String> sent = new HashMap<>(req.form);
            sent.put("uid", req.user != null ? req.user.uid : "");
            req.need("content");
            feedbacks.add(sent);
            return map("result", true);
        };
        on("/feedback/commonfeedback", ANY, feedback);
        on("/feedback/resourcefeedback", ANY, feedback);
        // reports: the reasons offered for each kind of reported item, and the reports sent
        on("/ReportV1/GetReportReason", ANY, req -> seed.getAsJsonObject("report_reasons"));
        on("/ReportV1/Comment", ANY, req -> report(req, "/ReportV1/Comment", "cid"));
        on("/ReportV1/User", ANY, req -> report(req, "/ReportV1/User", "uid"));
        on("/ReportV1/report", ANY, req -> report(req, "/ReportV1/report", "outer_id", "report_type"));
        on("/Feedback/getFeedbackBanner", ANY, req -> {
            List<Object> banners = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("feedback_banners")) {
                JsonObject b = e.getAsJsonObject();
                banners.add(map("img_url", abs(req, b.get("img_url").getAsString()), "link", b.get("link").getAsString()));
            }
            return map("banners", banners);
        });

        // payments: the stand-in offers both pay channels and takes no money; every order stays unpaid
        on("/Pay/OrderStatus", USER, req -> map("trade_no", req.need("trade_no"), "status", "unpaid", "items", List.of(
                map("payment_method", "WeixinMobileApp", "title", "WeChat Pay", "channel_id", 2, "icon", ""),
                map("payment_method", "AlipayMobileApp", "title", "Alipay", "channel_id", 1, "icon", ""))));
        // the VIP offer: the first of the seed's meals the account has no order for yet, else the first
        on("/api/vip/rechargeEntrancePop", USER, req -> {
            JsonObject offer = null;
            for (JsonElement e : seed.getAsJsonArray("vip_meals")) {
                JsonObject meal = e.getAsJsonObject();
                boolean ordered = memberOrders.values().stream().anyMatch(o -> o.get("uid").equals(req.user.uid)
                        && o.get("set_meal_id").equals(meal.get("set_meal_id").getAsString()));
                if (offer == null || !ordered) {
                    offer = meal;
                    if (!ordered) {
                        break;
                    }
                }
            }
            return offer;
        });
        on("/api/Order/CreateMemberOrder", USER, req -> {
            String mealId = req.need("set_meal_id");
            boolean known = false;
            for (JsonElement e : seed.getAsJsonArray("vip_meals")) {
                known |= e.getAsJsonObject().get("set_meal_id").getAsString().equals(mealId);
            }
            if (!known) {
                throw new ApiError(NOT_FOUND, "no such meal " + mealId);
            }
            long tradeNo = 100000 + nextId++;
            Map<String, String> order = new HashMap<>();
            order.put("uid", req.user.uid);
            order.put("set_meal_id", mealId);
            order.put("source", req.str("source"));
            order.put("status", "unpaid");
            memberOrders.put(String.valueOf(tradeNo), order);
            return map("trade_no", tradeNo);
        });
        on("/Pay/CreatePayment", USER, req -> {
            String trade = req.need("trade_no");
            String method = req.need("pay_method");
            JsonObject wechat = new JsonObject();
            wechat.addProperty("appid", "wx-standin");
            wechat.addProperty("partnerid", "standin");
            wechat.addProperty("prepayid", "prepay-" + trade);
            wechat.addProperty("noncestr", trade);
            wechat.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wechat.addProperty("package", "Sign=WXPay");
            wechat.addProperty("sign", "standin");
            return map("trade_no", trade, "payment_method", method, "channel_id", req.num("channel_id", 0),
                    "return_url", req.str("return_url"),
                    "pay_info", "WeixinMobileApp".equals(method) ? wechat.toString() : "out_trade_no=" + trade);
        });
        on("/music/ShareSuccess", USER, req -> {
            song(req.need("music_code")).shares++;
            req.user.count("shares", 1);
            return map("result", true);
        });
        on("/Video/ShareSuccess", USER, req -> {
            video(req.need("video_code")).shares++;
            req.user.count("shares", 1);
            return map();
        });
        on("/music/dl", ANY, req -> {
            song(req.need("music_code")).downloads++;
            return map();
        });
        on("/video/dl", ANY, req -> {
            video(req.need("video_code")).downloads++;
            return map("result", true);
        });
        // the banners of a page location (the comment list's top: "comment"), from the seed; each opens
        // its song's colour ring page
        on("/Banner/List", ANY, req -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("location").getAsString().equals(req.need("location"))) {
                    String ring = abs(req, "/media/ring/" + song(b.get("ring").getAsString()).code + ".html");
                    list.add(map("img", abs(req, "/media/image/banner-" + req.str("location") + "-" + (list.size() + 1) + ".png"),
                            "link", "/extra/colorring?web_url=" + java.net.URLEncoder.encode(ring, StandardCharsets.UTF_8)));
                }
            }
            return map("list", list, "last_id", "");
        });

        // playlists
        on("/PlaylistV2/CreatePlaylist", USER, req -> {
            Playlist p = new Playlist();
            p.id = String.valueOf(100 + nextId++);
            p.title = req.need("title");
            p.desc = req.str("desc");
            p.cover = req.str("cover");
            p.uid = req.user.uid;
            playlists.put(p.id, p);
            return playlistInfo(req, p);
        });
        on("/Playlist/add", USER, req -> {
            Playlist p = new Playlist();
            p.id = String.valueOf(100 + nextId++);
            p.title = req.need("playlist_name");
            p.uid = req.user.uid;
            playlists.put(p.id, p);
            return playlistInfo(req, p);
        });
        on("/PlaylistV2/EditPlaylist", USER, req -> {
            Playlist p = ownPlaylist(req);
            p.title = req.str("title").isEmpty() ? p.title : req.str("title");
            p.desc = req.str("desc");
            p.cover = req.str("cover").isEmpty() ? p.cover : req.str("cover");
            return playlistInfo(req, p);
        });
        on("/Playlist/editName", USER, req -> {
            ownPlaylist(req).title = req.need("playlist_name");
            return map("result", true);
        });
        on("/Playlist/setPrivate", USER, req -> {
            ownPlaylist(req).isPrivate = req.num("is_private", 0) == 1;
            return map("result", true);
        });
        Handler delete = req -> {
            playlists.remove(ownPlaylist(req).id);
            return map("result", true);
        };
        on("/PlaylistV2/ShareSuccess", USER, req -> {
            visiblePlaylist(req).shares++;
            req.user.count("shares", 1);
            return map("result", true);
        });
        on("/PlaylistV2/DelPlaylist", USER, delete);
        on("/Playlist/del", USER, delete);
        Handler addMusic = req -> {
            Playlist p = ownPlaylist(req);
            String code = song(req.need("music_code")).code;
            if (!p.songs.contains(code)) {
                p.songs.add(0, code);
            }
            return playlistInfo(req, p);
        };
        on("/PlaylistV2/AddMusicForPlaylist", USER, addMusic);
        on("/Playlist/addMusic", USER, addMusic);
        Handler delMusic = req -> {
            Playlist p = ownPlaylist(req);
            p.songs.remove(req.need("music_code"));
            return playlistInfo(req, p);
        };
        on("/PlaylistV2/DelMusicForPlaylist", USER, delMusic);
        on("/Playlist/delMusic", USER, delMusic);
        on("/PlaylistV2/setTopMusic", USER, req -> {
            Playlist p = ownPlaylist(req);
            p.topSong = song(req.need("music_code")).code;
            return playlistInfo(req, p);
        });
        on("/PlaylistV2/cancelTopMusic", USER, req -> {
            Playlist p = ownPlaylist(req);
            p.topSong = null;
            return playlistInfo(req, p);
        });
        on("/PlaylistV2/Collect", USER, req -> {
            Playlist p = visiblePlaylist(req);
            p.collectedBy.add(req.user.uid);
            return playlistInfo(req, p);
        });
        on("/PlaylistV2/DisCollect", USER, req -> {
            Playlist p = visiblePlaylist(req);
            p.collectedBy.remove(req.user.uid);
            return playlistInfo(req, p);
        });
        on("/PlaylistV2/GetPlaylistInfo", ANY, req -> playlistInfo(req, visiblePlaylist(req)));
        on("/Playlist/getInfo", ANY, req -> playlistInfo(req, visiblePlaylist(req)));
        on("/PlaylistV2/GetPlaylists", ANY, req -> playlistPage(req, false));
        on("/PlaylistV2/GetCollectPlaylists", ANY, req -> playlistPage(req, true));
        // the older list call: its cursor goes as lastId, and comes back as a number (0 at the end)
        on("/Playlist/getPlaylist", ANY, req -> {
            req.form.put("last_id", req.str("lastId"));
            Map<String, Object> m = playlistPage(req, false);
            m.put("last_id", Integer.parseInt((String) m.get("last_id")));
            return m;
        });
        Handler playlistMusics = req -> {
            Playlist p = visiblePlaylist(req);
            List<Song> list = new ArrayList<>();
            if (p.topSong != null && p.songs.contains(p.topSong)) {
                list.add(songs.get(p.topSong));
            }
            for (String c : p.songs) {
                if (!c.equals(p.topSong)) {
                    list.add(songs.get(c));
                }
            }
            Map<String, Object> m = musicList(req, list, Math.max(offset(req, "last_id"), offset(req, "lastId")), req.num("limit", 20));
            m.put("list", m.get("music_list"));
            m.put("count", list.size());
            return m;
        };
        on("/PlaylistV2/GetPlaylistMusics", ANY, playlistMusics);
        on("/Playlist/getPlaylistMusic", ANY, playlistMusics);
        // the square's tabs: the categories of the public playlists, each with its first one's cover
        on("/PlaylistSquare/GetCateList", ANY, req -> {
            List<Object> list = new ArrayList<>();
            categories().forEach((category, first) -> list.add(map("id", category, "title", category,
                    "cover", abs(req, "/media/image/" + first.id + ".png"))));
            return map("list", list);
        });
        on("/PlaylistSquare/GetPlaylists", ANY, req -> {
            List<Object> rows = new ArrayList<>();
            for (Playlist p : playlists.values()) {
                if (!p.isPrivate && (req.str("category").isEmpty() || p.category.equals(req.str("category")))) {
                    rows.add(playlistInfo(req, p));
                }
            }
            int from = offset(req, "lastId");
            List<Object> part = page(rows, from, req.num("limit", 20));
            int next = from + part.size();
            return map("list", part, "rows", part, "count", rows.size(), "last_id", String.valueOf(next));
        });

        // T5b: the discover page (FindPage), another user's profile page, and the curated playlists
        // (TaoGe) a user gets by searching keywords: each kept under the numeric id the app reads
        on("/FindPage/GetConfig", ANY, req -> {
            List<Object> nav = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("nav")) {
                JsonObject n = e.getAsJsonObject();
                if (n.has("channel")) {
                    continue; // one channel's own entry (the stay reward), not the page's
                }
                nav.add(map("name", n.get("title").getAsString(), "link", n.get("link").getAsString(),
                        "icon", abs(req, "/media/image/nav-" + n.get("name").getAsString() + ".png")));
            }
            List<Object> categories = new ArrayList<>();
            List<Object> sheets = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            for (Playlist p : playlists.values()) {
                if (p.isPrivate || p.category.isEmpty()) {
                    continue;
                }
                if (seen.add(p.category)) {
                    categories.add(map("name", p.category, "link", "/categorySpecialArea?sign=" + p.category + "&title=" + p.category,
                            "img_url", abs(req, "/media/image/category-" + p.category + ".png")));
                }
                int played = 0;
                for (String c : p.songs) {
                    played += songs.get(c).plays;
                }
                sheets.add(map("id", p.id, "channel", p.category, "link", "/songSheetDetail?id=" + p.id,
                        "num", String.valueOf(p.songs.size()), "picture", playlistInfo(req, p).get("cover"),
                        "played", String.valueOf(played), "sort", String.valueOf(sheets.size()), "title", p.title,
                        "status", "1", "subheading", p.desc));
            }
            return map("default_channel", seed.getAsJsonArray("channels").get(0).getAsJsonObject().get("label").getAsString(),
                    "nav", nav, "banner", new ArrayList<>(), "category", categories, "playlist", sheets);
        });
        on("/other/info", ANY, req -> {
            Account a = account(req.need("uid"));
            int fans = fansOf(a).size();
            int played = 0;
            for (Song s : songs.values()) {
                played += a.uid.equals(s.uid) ? s.plays : 0;
            }
            return map("profile", map("uid", a.uid, "nickname", a.nickname, "avatar_small", abs(req, a.avatar),
                    "gender", a.sex, "city", a.city, "age", String.valueOf(a.age), "birthday", a.birthday, "signature", a.signature,
                    "follows", String.valueOf(a.follows.size()), "fans", String.valueOf(fans),
                    "likes", String.valueOf(a.likedSongs.size()), "played", String.valueOf(played),
                    "m_likes", String.valueOf(praisesOf(a)), "received_musical_note_num_str", String.valueOf(a.notesReceived),
                    "is_followed", req.user != null && req.user.follows.contains(a.uid)), "menu", profileMenu(a, req.user == a));
        });
        Map<String, Playlist> taoge = new LinkedHashMap<>();
        Map<String, String> taogeCreated = new HashMap<>();
        on("/TaoGe/Search", ANY, req -> {
            Playlist p = new Playlist();
            p.id = String.valueOf(100000 + nextId++);
            p.uid = req.user == null ? "" : req.user.uid;
            p.desc = req.need("keywords").trim();
            p.title = p.desc;
            for (Song s : songs.values()) {
                for (String word : p.desc.toLowerCase(Locale.ROOT).split("[\\s,]+")) {
                    if (!word.isEmpty() && (s.title + " " + s.singer + " " + s.tag).toLowerCase(Locale.ROOT).contains(word)) {
                        p.songs.add(s.code);
                        break;
                    }
                }
            }
            if (p.songs.isEmpty()) {
                throw new ApiError(NOT_FOUND, "no music for these keywords");
            }
            taoge.put(p.id, p);
            taogeCreated.put(p.id, LocalDate.now().toString());
            return map("seek_playlist_id", Long.parseLong(p.id));
        });
        java.util.function.Function<Req, Playlist> ownTaoge = req -> {
            Playlist p = taoge.get(req.need("playlist_id"));
            if (p == null || !p.uid.equals(req.user == null ? "" : req.user.uid)) {
                throw new ApiError(NOT_FOUND, "no such playlist");
            }
            return p;
        };
        on("/TaoGe/List", ANY, req -> {
            List<Playlist> mine = new ArrayList<>();
            for (Playlist p : taoge.values()) {
                if (p.uid.equals(req.user == null ? "" : req.user.uid)) {
                    mine.add(0, p);
                }
            }
            int from = offset(req, "last_id");
            List<Object> rows = new ArrayList<>();
            for (Playlist p : page(mine, from, 20)) {
                List<Object> music = new ArrayList<>();
                for (String c : p.songs.subList(0, Math.min(3, p.songs.size()))) {
                    music.add(map("music_name", songs.get(c).title, "music_singer", songs.get(c).singer));
                }
                rows.add(map("id", p.id, "playlist_id", p.id, "playlist_name", p.title, "cover", playlistInfo(req, p).get("cover"),
                        "create_time", taogeCreated.get(p.id), "keywords", List.of(p.desc.split("[\\s,]+")),
                        "is_lately_create", p == mine.get(0), "is_most_play", false, "music_total", String.valueOf(p.songs.size()),
                        "play_songs", "0", "play_times", 0, "play_total", 0, "music_list", music));
            }
            int next = from + rows.size();
            return map("list", rows, "last_id", next >= mine.size() ? "" : String.valueOf(next));
        });
        on("/TaoGe/Detail", ANY, req -> {
            Playlist p = ownTaoge.apply(req);
            return map("playlist_id", p.id, "playlist_name", p.title, "cover", playlistInfo(req, p).get("cover"),
                    "create_date", taogeCreated.get(p.id), "keywords", List.of(p.desc.split("[\\s,]+")),
                    "like_status", "0", "music_total", String.valueOf(p.songs.size()));
        });
        on("/TaoGe/Musics", ANY, req -> {
            List<Song> list = new ArrayList<>();
            for (String c : ownTaoge.apply(req).songs) {
                list.add(songs.get(c));
            }
            return musicList(req, list, offset(req, "last_id"), 20);
        });
        // the scene playlists of the song-sheet page: public playlists, each with its songs' titles as keywords
        on("/PlaylistV2/getScenePlaylists", ANY, req -> {
            List<Object> rows = sceneRows(req);
            int from = offset(req, "last_id");
            List<Object> part = page(rows, from, 20);
            return map("list", part, "last_id", String.valueOf(from + part.size()));
        });
        // the scene page's time ruler: every scene at once (playlist_id is the one the page selects)
        on("/PlaylistV2/sceneTimeConfig", ANY, req -> map("list", sceneRows(req), "last_id", ""));

        // a song's lyric with its uploader (the lyric page), and the recommendations: songs of the same
        // tag as a song, a channel's tags, and a channel's songs of one tag, hottest first
        on("/music/lrc", ANY, req -> {
            Song s = song(req.need("music_code"));
            Account by = accounts.get(s.uid);
            return map("has_lrc", s.lrc.isEmpty() ? 0 : 1, "lrc", s.lrc.isEmpty() ? null : map("content", s.lrc),
                    "user_info", by == null ? null : map("age", by.age, "avatar_url", abs(req, by.avatar), "city", by.city,
                            "nick_name", by.nickname, "sex", by.sex));
        });
        // the related-music page's tabs (type and the rule each one's list is asked by), from the seed
        on("/Music/GetRelatePageConfig", ANY, req -> map("items", seed.getAsJsonArray("relate_page")));
        // a tab's list by the rule the config gave it: same_tag (songs of the song's tag) or
        // same_title (other versions: other songs of the same title), hottest first
        on("/music/relate", ANY, req -> {
            Song of = song(req.need("music_code"));
            String rule = req.need("rule");
            List<Song> hits = new ArrayList<>();
            for (Song s : feed(req, "")) {
                boolean same = "same_tag".equals(rule) ? s.tag.equals(of.tag)
                        : "same_title".equals(rule) && s.title.equalsIgnoreCase(of.title);
                if (s != of && same) {
                    hits.add(s);
                }
            }
            return pagedMusicList(req, hits, null);
        });
        on("/music/GetRelatedReco", ANY, req -> {
            Song of = song(req.need("music_code"));
            List<Song> list = new ArrayList<>();
            for (Song s : feed(req, "")) {
                if (s != of && s.tag.equals(of.tag)) {
                    list.add(s);
                }
            }
            return musicList(req, list, offset(req, "last_id"), 10);
        });
        // songs whose title or singer a local file's name holds (or that hold it), paged
        on("/Music/LocalMusicRelate", ANY, req -> {
            String name = req.need("music_name").toLowerCase(Locale.ROOT);
            List<Song> hits = new ArrayList<>();
            for (Song s : songs.values()) {
                String title = s.title.toLowerCase(Locale.ROOT);
                if (name.contains(title) || title.contains(name) || name.contains(s.singer.toLowerCase(Locale.ROOT))) {
                    hits.add(s);
                }
            }
            return pagedMusicList(req, hits, "local");
        });
        on("/RecommendMusic/GetRecoTags", ANY, req -> {
            Map<String, String> names = new HashMap<>();
            for (JsonElement e : seed.getAsJsonArray("channels")) {
                names.put(e.getAsJsonObject().get("label").getAsString(), e.getAsJsonObject().get("name").getAsString());
            }
            Set<String> seen = new HashSet<>();
            List<Object> tags = new ArrayList<>();
            for (Song s : feed(req, req.str("channel"))) {
                if (seen.add(s.tag)) {
                    tags.add(map("id", s.tag, "name", names.getOrDefault(s.tag, s.tag), "sign", s.tag));
                }
            }
            return map("count", tags.size(), "tags", tags);
        });
        // recommending a song: the reasons offered (the seed's), the listener's own reason for a song, and sending one
        on("/RecommendMusic/GetUserRecoMusicConfig", USER, req -> map("default_reason", seed.getAsJsonArray("reco_reasons"),
                "reco_count", String.valueOf(recoReasons.keySet().stream().filter(k -> k.endsWith(":" + req.user.uid)).count()), "users", List.of()));
        on("/RecommendMusic/GetUserRecoMusicInfo", USER, req -> {
            String reason = recoReasons.get(song(req.need("music_code")).code + ":" + req.user.uid);
            return map("default_reason", reason == null ? List.of() : List.of(reason));
        });
        on("/RecommendMusic/AddRecoMusic", USER, req -> {
            recoReasons.put(song(req.need("music_code")).code + ":" + req.user.uid, req.need("reason"));
            return null;
        });
        on("/RecommendMusic/GetRecoMusics", ANY, req -> {
            List<Song> list = new ArrayList<>();
            for (Song s : feed(req, req.str("channel"))) {
                if (req.str("tag").isEmpty() || s.tag.equals(req.str("tag"))) {
                    list.add(s);
                }
            }
            return musicList(req, list, offset(req, "last_id"), req.num("limit", 20));
        });

        // the music library: its channels and the playlists' categories, the musician ranking (by the
        // plays of each musician's songs), and a chart's header (one chart per channel, hottest first)
        on("/MelvaNix/Category", ANY, req -> {
            List<Object> channel = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("channels")) {
                JsonObject c = e.getAsJsonObject();
                channel.add(map("name", c.get("name").getAsString(), "sign", c.get("label").getAsString(), "mark", ""));
            }
            List<Object> categories = new ArrayList<>();
            for (String category : categories().keySet()) {
                categories.add(map("name", category, "sign", category, "mark", ""));
            }
            return map("channel", channel, "tags", List.of(map("type_name", "Playlists",
                    "type_icon", abs(req, "/media/image/category-playlists.png"), "tags", categories)));
        });
        on("/RecommendUser/MusicianRank", ANY, req -> {
            Map<String, Integer> plays = new LinkedHashMap<>();
            for (Song s : songs.values()) {
                if (accounts.containsKey(s.uid)) {
                    plays.merge(s.uid, heat(s), Integer::sum);
                }
            }
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(plays.entrySet());
            ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            List<Object> rows = new ArrayList<>();
            for (Map.Entry<String, Integer> e : ranked) {
                rows.add(musicianRow(req, accounts.get(e.getKey()), rows.size() + 1));
            }
            return map("rank_types", List.of(map("name", "week", "title", "This week", "type", req.num("type", 1))),
                    "rank_list", rows);
        });
        // a musician tab's page (its type a musician grade): the musicians of that grade, the highest score
        // (the heat of their works and the notes they received) first, as its growth value
        on("/RecommendUser/MusicianLevelRank", ANY, req -> {
            List<Account> ranked = new ArrayList<>();
            for (Account a : accounts.values()) {
                if (!worksOf(a).isEmpty() && musicianLevel(a) == req.num("type", 1)) {
                    ranked.add(a);
                }
            }
            ranked.sort(Comparator.comparingInt(this::musicianScore).reversed());
            int offset = offset(req, "last_id");
            List<Object> rows = new ArrayList<>();
            for (Account a : page(ranked, offset, req.num("limit", 20))) {
                Map<String, Object> row = musicianRow(req, a, offset + rows.size() + 1);
                row.put("growth_value", String.valueOf(musicianScore(a)));
                rows.add(row);
            }
            return map("rank_list", rows, "last_id", String.valueOf(offset + rows.size()));
        });
        on("/MusicalNote/GetRankConfig", ANY, req -> {
            // the music rank page's header (RankActivity): its date, the notes its songs received, the top song's cover
            if (req.need("code").equals("musical_ranking_music")) {
                List<Song> ranked = noteRank(req);
                int notes = ranked.stream().mapToInt(s -> notesReceived(s.code)).sum();
                return map("code", req.need("code"), "description", notes + " notes given to " + ranked.size() + " songs",
                        "image", ranked.isEmpty() ? "" : cover(req, ranked.get(0)), "last_modify", LocalDate.now().toString());
            }
            for (JsonElement e : seed.getAsJsonArray("channels")) {
                if (e.getAsJsonObject().get("label").getAsString().equals(req.need("code"))) {
                    return chart(req, e.getAsJsonObject());
                }
            }
            throw new ApiError(NOT_FOUND, "no such chart");
        });
        // the library's charts (one a channel) and a chart's songs, hottest first
        on("/MelvaNix/SongRankList", ANY, req -> {
            List<Object> charts = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("channels")) {
                charts.add(chart(req, e.getAsJsonObject()));
            }
            int from = offset(req, "last_id");
            List<Object> part = page(charts, from, req.num("limit", 20));
            int next = from + part.size();
            return map("rows", part, "mode", "", "last_id", next);
        });
        // the music rank page's daily / week / total tabs: the songs by the notes they received (the store keeps
        // no gift times, so the three list alike); any other type is a channel's chart
        on("/MusicalNote/GetMusicRank", ANY, req -> {
            String type = req.need("type");
            List<Song> chart = List.of("daily", "week", "total").contains(type) ? noteRank(req) : feed(req, type);
            Map<String, Object> m = musicList(req, chart, offset(req, "last_id"), req.num("limit", 20));
            m.put("last_id", Integer.parseInt((String) m.get("last_id")));
            m.put("refresh_date", LocalDate.now().toString());
            return m;
        });
        // a chart's songs by its channel code, as the chart page (MusicRankActivity) lists them
        on("/MelvaNix/SongListMusic", ANY, req -> musicList(req, feed(req, req.need("id")), offset(req, "last_id"), req.num("limit", 20)));
        // the library's song sheets: the public playlists, a page by number
        on("/MelvaNix/SongList", ANY, req -> {
            List<Object> rows = new ArrayList<>();
            for (Playlist p : playlists.values()) {
                if (!p.isPrivate) {
                    int played = 0;
                    for (String code : p.songs) {
                        played += songs.get(code).plays;
                    }
                    rows.add(map("id", p.id, "title", p.title, "picture", playlistInfo(req, p).get("cover"), "subheading", p.desc,
                            "num", String.valueOf(p.songs.size()), "played", String.valueOf(played),
                            "sort", String.valueOf(rows.size() + 1), "channel", p.category, "status", "1"));
                }
            }
            int size = Math.max(1, req.num("pageSize", 20));
            int pageNumber = Math.max(1, req.num("page", 1));
            return map("current_page", pageNumber, "total_page", (rows.size() + size - 1) / size, "page_size", size,
                    "count", rows.size(), "rows", page(rows, (pageNumber - 1) * size, size));
        });

        // musical notes: a creator receives them when tipped and spends them on goods
        on("/MusicalNotePage/Index", USER, req -> {
            List<Object> goods = new ArrayList<>();
            int after = req.num("goods_last_id", 0);
            int lastId = after;
            for (JsonElement e : seed.getAsJsonArray("note_goods")) {
                JsonObject g = e.getAsJsonObject();
                int id = g.get("goods_id").getAsInt();
                if (id > after && goods.size() < Math.max(1, req.num("goods_limit", 10))) {
                    int need = g.get("need_note_num").getAsInt();
                    goods.add(map("goods_id", String.valueOf(id), "goods_name", g.get("goods_name").getAsString(),
                            "goods_desc", g.get("goods_desc").getAsString(), "goods_type", g.get("goods_type").getAsInt(),
                            "img", abs(req, "/media/image/goods-" + id + ".png"), "need_note_num", need, "number", need,
                            "exchange_cond", req.user.notes >= need ? "1" : "0",
                            "exchange_cond_desc", need + " notes", "sort", String.valueOf(id)));
                    lastId = id;
                }
            }
            return map("exchange_rule_link", "", "today_got_note_num", req.user.today("notes"), "works_num", worksOf(req.user).size(),
                    "goods_data", map("goods_last_id", lastId, "list", goods));
        });
        on("/MusicalNotePage/GetNotesValueRecords", USER, req -> {
            int from = offset(req, "last_id");
            List<Map<String, Object>> part = page(req.user.noteRecords, from, Math.max(1, req.num("limit", 20)));
            int next = from + part.size();
            boolean more = next < req.user.noteRecords.size();
            return map("count", req.user.noteRecords.size(), "has_more", more, "last_id", more ? String.valueOf(next) : "", "list", part);
        });
        on("/MusicalNotePage/exchangeGoods", USER, req -> {
            for (JsonElement e : seed.getAsJsonArray("note_goods")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("goods_id").getAsString().equals(req.need("goods_id"))) {
                    int need = g.get("need_note_num").getAsInt();
                    if (req.user.notes < need) {
                        throw new ApiError(BAD_REQUEST, "not enough notes");
                    }
                    noteRecord(req.user, -need, "Exchanged " + g.get("goods_name").getAsString());
                    return map("goods_balance", req.user.notes, "order_id", "o" + (100000 + nextId++),
                            "pendant_id", g.get("goods_type").getAsInt() == 1 ? g.get("goods_id").getAsInt() : 0);
                }
            }
            throw new ApiError(NOT_FOUND, "no such goods");
        });
        on("/MusicalNotePage/getUserData", ANY, req -> {
            Account a = req.str("uid").isEmpty() && req.user != null ? req.user : account(req.need("uid"));
            return map("nickname", a.nickname, "avatar_small", abs(req, a.avatar), "avatar_pendant", "", "medal_icon", "",
                    "musical_note_balance", a.notes, "musical_note_balance_str", String.valueOf(a.notes),
                    "received_musical_note_num", a.notesReceived, "received_musical_note_num_str", String.valueOf(a.notesReceived),
                    "musician_level", musicianLevel(a), "today_got_note_num", a.today("notes"), "works_num", worksOf(a).size(),
                    "has_note_value_records", !a.noteRecords.isEmpty());
        });
        // the gifts a listener can send a song with their notes, and the avatars of its three biggest givers
        on("/musicalNote/GetGiftToMusicalNoteList", ANY, req -> {
            List<Object> gifts = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("note_gifts")) {
                JsonObject g = e.getAsJsonObject();
                gifts.add(map("type", g.get("type").getAsString(), "name_zh", g.get("name_zh").getAsString(),
                        "musical_note", g.get("musical_note").getAsInt(),
                        "img_url", abs(req, "/media/image/gift-" + g.get("type").getAsString() + ".png")));
            }
            List<Object> topThree = new ArrayList<>();
            for (String uid : page(noteGivers(req.need("code")), 0, 3)) {
                topThree.add(abs(req, accounts.get(uid).avatar));
            }
            return map("list", gifts, "top_three", topThree, "musical_note_is_double", req.user != null && signedToday(req.user));
        });
        // a song's givers, the biggest first, a page from last_id (an offset), with the song and the user's own place
        on("/musicalNote/musicReceivedRank", ANY, req -> {
            String code = req.need("code");
            Song s = req.num("source_type", 1) == 2 ? video(code) : song(code);
            Account author = account(s.uid);
            List<String> givers = noteGivers(code);
            int from = offset(req, "last_id");
            List<Object> rows = new ArrayList<>();
            for (String uid : page(givers, from, req.num("limit", 20))) {
                rows.add(noteGiver(req, code, accounts.get(uid), givers.indexOf(uid) + 1));
            }
            Map<String, Object> m = map("last_id", String.valueOf(from + rows.size()), "user_info", rows,
                    "music_info", map("cover", cover(req, s), "name", s.title, "musical_label", s.tag,
                            "username", author.nickname, "user_avatar", abs(req, author.avatar)));
            if (req.user != null) {
                int at = givers.indexOf(req.user.uid);
                m.put("self_info", noteGiver(req, code, req.user, at < 0 ? -1 : at + 1));
            }
            return m;
        });
        // a listener sends a song gifts: the notes move from the listener to the song's creator
        on("/musicalNote/praiseMusic", USER, req -> {
            Song s = song(req.need("code"));
            JsonObject gift = null;
            for (JsonElement e : seed.getAsJsonArray("note_gifts")) {
                if (e.getAsJsonObject().get("type").getAsString().equals(req.need("gift_type"))) {
                    gift = e.getAsJsonObject();
                }
            }
            if (gift == null) {
                throw new ApiError(NOT_FOUND, "no such gift");
            }
            int number = Math.max(1, req.num("gift_num", 1));
            int cost = gift.get("musical_note").getAsInt() * number;
            if (req.user.notes < cost) {
                throw new ApiError(BAD_REQUEST, "not enough notes");
            }
            int before = noteGivers(s.code).indexOf(req.user.uid);
            noteGifts.computeIfAbsent(s.code, c -> new HashMap<>()).merge(req.user.uid, cost, Integer::sum);
            noteGiftTimes.put(s.code + ":" + req.user.uid, System.currentTimeMillis());
            noteGiftTypes.computeIfAbsent(s.code + ":" + req.user.uid, k -> new LinkedHashSet<>()).add(req.need("gift_type"));
            int place = noteGivers(s.code).indexOf(req.user.uid) + 1;
            Account creator = account(s.uid);
            String name = gift.get("name_zh").getAsString();
            noteRecord(req.user, -cost, "Sent " + name + " x" + number + " to " + s.title);
            creator.notesReceived += cost;
            creator.count("notes", cost);
            noteRecord(creator, cost, name + " x" + number + " for " + s.title + " from " + req.user.nickname);
            int received = notesReceived(s.code);
            return map("message", "Sent " + name + " x" + number, "music_received_musical_note_num", String.valueOf(received),
                    "music_received_musical_note_num_str", String.valueOf(received), "user_musical_note_balance", req.user.notes,
                    "user_musical_note_balance_str", String.valueOf(req.user.notes),
                    "add_rank_num", before < 0 ? 0 : before + 1 - place, "people_num", place);
        });
        // the musician grades: each level's page with its own score (the app takes the next page's as its target),
        // the user's level and score
        on("/Musician/getLevelPages", USER, req -> {
            int score = musicianScore(req.user);
            int current = musicianLevel(req.user);
            JsonArray levels = seed.getAsJsonArray("musician_levels");
            List<Object> pages = new ArrayList<>();
            for (int i = 0; i < levels.size(); i++) {
                JsonObject l = levels.get(i).getAsJsonObject();
                List<Object> rights = new ArrayList<>();
                l.getAsJsonArray("rights").forEach(r -> rights.add(map("name", r.getAsString(), "img", "", "toast", r.getAsString())));
                pages.add(map("level", l.get("level").getAsInt(), "curr_level", current, "curr_score", score,
                        "upgrade_score", l.get("score").getAsInt(), "growth_value", score, "desc", l.get("desc").getAsString(),
                        "img", abs(req, "/media/image/level-" + l.get("level").getAsInt() + ".png"), "tag_img", "",
                        "is_got_prize", 0, "grade_description_url", "", "trend", "", "works_num", worksOf(req.user).size(),
                        "rights", rights));
            }
            return pages;
        });
        // the musician upgrade (the video tab's upgrade pop-up): the level the user rose to above the first grade,
        // told once (else 0), and the current level
        on("/Musician/UpgradeGiftInfo", USER, req -> {
            int level = musicianLevel(req.user);
            int first = seed.getAsJsonArray("musician_levels").get(0).getAsJsonObject().get("level").getAsInt();
            boolean risen = level > first && req.user.claimed.add("musician_upgrade:" + level);
            return map("uid", req.user.uid, "musician_level", risen ? level : 0, "curr_level", level);
        });
        // tipping a creator: the coin prices offered and the user's coins; a tip moves coins to notes
        on("/reward/reward_list", USER, req -> {
            List<Object> prices = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("reward_prices")) {
                JsonObject p = e.getAsJsonObject();
                int amount = p.get("amount").getAsInt();
                prices.add(map("price_id", p.get("price_id").getAsString(), "amount", amount, "amount_txt", amount + " coins",
                        "type", 1, "min_amount", amount, "enable", req.user.coins >= amount));
            }
            return map("coin_list", prices, "user_info", map("nickname", req.user.nickname,
                    "coin_available", String.valueOf(req.user.coins), "coin_amount", String.valueOf(req.user.coins)));
        });
        on("/reward/reward", USER, req -> {
            Song s = song(req.need("code"));
            int amount = -1;
            for (JsonElement e : seed.getAsJsonArray("reward_prices")) {
                if (e.getAsJsonObject().get("price_id").getAsString().equals(req.need("price_id"))) {
                    amount = e.getAsJsonObject().get("amount").getAsInt();
                }
            }
            if (amount < 0) {
                throw new ApiError(NOT_FOUND, "no such price");
            }
            if (req.user.coins < amount) {
                throw new ApiError(BAD_REQUEST, "not enough coins");
            }
            Account creator = account(s.uid);
            req.user.coins -= amount;
            creator.notesReceived += amount;
            creator.count("notes", amount);
            noteRecord(creator, amount, "Tip for " + s.title + " from " + req.user.nickname);
            return map("status", true, "follow_pop", req.user.follows.contains(creator.uid) ? 0 : 1);
        });
        // the draw-ad slot of the video feed (apiAdServer): the network to ask first and the one to fill with
        on("/ad/impress_for_draw", ANY, req -> seed.getAsJsonObject("draw_ad_slots"));
        // The launch (splash) ad settings; the app sends the day's splash count and the phone's brand.
        on("/ad/impress_for_screen", ANY, req -> seed.getAsJsonObject("launch_ad_config"));
        // a shown ad of the app's own placements, counted by type and source
        on("/ad/show_count", ANY, req -> {
            adEvents.merge("show:" + req.need("ad_type") + ":" + req.str("source"), 1, Integer::sum);
            return map();
        });

        // the app's own ad creatives for an ad position (combineAdApiServer; ad_id is the position)
        on("/adv/find/array", ANY, req -> {
            JsonObject own = seed.getAsJsonObject("own_ads");
            String position = req.need("ad_id");
            List<Object> list = new ArrayList<>();
            if (own.has(position)) {
                for (JsonElement e : own.getAsJsonArray(position)) {
                    JsonObject c = e.getAsJsonObject();
                    String id = c.get("creative_id").getAsString();
                    Map<String, Object> creative = map("adId", id, "advertiserCode", c.get("advertiser_code").getAsString(),
                            "bidHash", Integer.toHexString((position + id).hashCode()),
                            "resource_title", c.get("title").getAsString(), "resource_desc", c.get("desc").getAsString(),
                            "resource_type", c.get("resource_type").getAsString(),
                            "resource_url", abs(req, "/media/image/" + id + ".png"), "icon_url", abs(req, "/media/image/" + id + "-icon.png"),
                            "landing_page_url", abs(req, c.get("landing_page").getAsString()), "click_type", c.get("click_type").getAsInt(),
                            "price", c.get("price").getAsInt(), "width", req.num("request_width", 0),
                            "height", req.num("request_height", 0));
                    // an app's creative (click types 4-6) names the app and where its APK is had
                    if (c.has("package_name")) {
                        creative.put("package_name", c.get("package_name").getAsString());
                        creative.put("download_url", abs(req, "/media/apk/" + id + ".apk"));
                    }
                    list.add(creative);
                }
            }
            return list;
        });
        // the app's reports of its own creatives: exposure and click, by creative (ad_id)
        on("/KyAd/ExposureReport", ANY, req -> {
            adEvents.merge("kyad_exposure:" + req.need("ad_id"), 1, Integer::sum);
            return map();
        });
        on("/KyAd/ClickReport", ANY, req -> {
            adEvents.merge("kyad_click:" + req.need("ad_id"), 1, Integer::sum);
            return map();
        });

        // user search (es server): the accounts whose nickname holds the words, pageNumber from 1,
        // with the searcher's follow of each
        on("/user/search", ANY, req -> {
            String q = req.need("q").toLowerCase(Locale.ROOT);
            List<Account> found = new ArrayList<>();
            for (Account a : accounts.values()) {
                if (!a.tourist && a.nickname.toLowerCase(Locale.ROOT).contains(q)) {
                    found.add(a);
                }
            }
            int size = Math.max(1, req.num("pageSize", 20));
            int number = Math.max(1, req.num("pageNumber", 1));
            List<Object> list = new ArrayList<>();
            for (Account a : page(found, (number - 1) * size, size)) {
                int fans = 0;
                for (Account x : accounts.values()) {
                    fans += x.follows.contains(a.uid) ? 1 : 0;
                }
                int music = 0;
                for (Song s : songs.values()) {
                    music += s.uid.equals(a.uid) ? 1 : 0;
                }
                list.add(map("id", a.uid, "uid", a.uid, "nickname", a.nickname, "avatar_small", abs(req, a.avatar),
                        "avatar_large", abs(req, a.avatar), "city", a.city, "signature", a.signature, "age", a.age,
                        "gender", genderCode(a), "fansNumber", String.valueOf(fans), "musicNumber", String.valueOf(music),
                        "userRelation", relation(req.user, a)));
            }
            return map("list", list, "totalCount", found.size(), "pageCount", (found.size() + size - 1) / size,
                    "pageNumber", number, "pageSize", size);
        });

        // message centre (msgServer): the unread counts of each type, as strings
        on("/Msg/InteractCount", USER, req -> {
            Map<String, Object> counts = new LinkedHashMap<>();
            for (String type : new String[]{"comment", "dialog", "fans", "like", "musicalnote", "thumb", "ugccomment"}) {
                counts.put(type, String.valueOf(req.user.unread.getOrDefault(type, 0)));
            }
            return counts;
        });
        on("/Msg/InteractList", USER, req -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            String type = req.need("type");
            for (Comment c : comments.values()) {
                Song s = songs.containsKey(c.target) ? songs.get(c.target) : videos.get(c.target);
                if (type.equals("comment") && s != null && s.uid.equals(req.user.uid) && !c.uid.equals(req.user.uid)) {
                    rows.add(interaction(req, accounts.get(c.uid), s, c.content, c.createTime));
                } else if (type.equals("thumb") && s != null && c.uid.equals(req.user.uid)) {
                    c.praisedBy.forEach(uid -> rows.add(interaction(req, accounts.get(uid), s, c.content, c.createTime)));
                }
            }
            for (Account a : type.equals("like") ? accounts.values() : List.<Account>of()) {
                a.likedSongs.forEach((code, time) -> {
                    if (a != req.user && songs.containsKey(code) && songs.get(code).uid.equals(req.user.uid)) {
                        rows.add(interaction(req, a, songs.get(code), "", time));
                    }
                });
            }
            // the notes other listeners gave the user's songs, each giver's total on the opus
            (type.equals("musicalnote") ? noteGifts : Map.<String, Map<String, Integer>>of()).forEach((code, givers) -> givers.forEach((uid, notes) -> {
                if (songs.containsKey(code) && songs.get(code).uid.equals(req.user.uid) && !uid.equals(req.user.uid)) {
                    Map<String, Object> row = interaction(req, accounts.get(uid), songs.get(code), "", noteGiftTimes.get(code + ":" + uid));
                    ((Map<String, Object>) ((Map<String, Object>) row.get("data")).get("opus")).put("musical_num", String.valueOf(notes));
                    rows.add(row);
                }
            }));
            // the lists page on with the last_id they were sent: past the end it gives an empty page, which ends them
            int from = offset(req, "last_id");
            List<Map<String, Object>> shown = page(rows, from, req.num("limit", 20));
            int next = from + shown.size();
            return map("rows", shown, "last_id", String.valueOf(next), "mode", req.str("model"));
        });
        // the system dialogs (seeded) and their messages, sent when the account was made
        on("/Msg/System", USER, req -> {
            List<Object> rows = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("message_dialogs")) {
                JsonObject d = e.getAsJsonObject();
                JsonArray messages = d.getAsJsonArray("messages");
                String type = d.get("dialog_type").getAsString();
                List<String[]> sent = req.user.dialogSent.getOrDefault(type, List.of());
                rows.add(map("dialog_type", type, "name", d.get("name").getAsString(), "link", d.get("link").getAsString(),
                        "icon", abs(req, "/media/image/dialog-" + type + ".png"), "chat", d.has("chat") && d.get("chat").getAsBoolean(),
                        "content", !sent.isEmpty() ? sent.get(sent.size() - 1)[0]
                                : messages.isEmpty() ? "" : messages.get(messages.size() - 1).getAsJsonObject().get("text").getAsString(),
                        "timeline", !sent.isEmpty() ? sent.get(sent.size() - 1)[2] : String.valueOf(req.user.createdAt / 1000),
                        "unread_count", req.user.unread.getOrDefault(type, 0)));
            }
            return map("rows", rows);
        });
        on("/Msg/SystemMsg", USER, req -> {
            String type = req.need("dialog_type");
            List<Object> rows = new ArrayList<>();
            String name = "";
            boolean chat = false;
            for (JsonElement e : seed.getAsJsonArray("message_dialogs")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("dialog_type").getAsString().equals(type)) {
                    name = d.get("name").getAsString();
                    chat = d.has("chat") && d.get("chat").getAsBoolean();
                    for (JsonElement m : d.getAsJsonArray("messages")) {
                        JsonObject o = m.getAsJsonObject();
                        rows.add(map("msg_id", rows.size() + 1, "timeline", String.valueOf(req.user.createdAt / 1000), "type", type,
                                "user_info", map("user_id", "", "nickname", name, "avatar_url", abs(req, "/media/image/dialog-" + type + ".png")),
                                "data", map("data_type", "asst", "content", map("asst_msg_type", "text", "title", o.get("title").getAsString(),
                                        "text", o.get("text").getAsString(), "link", o.get("link").getAsString(), "media_url", ""))));
                    }
                }
            }
            // then what the user sent to the dialog, from the user; the list pages newest first
            for (String[] m : req.user.dialogSent.getOrDefault(type, List.of())) {
                rows.add(map("msg_id", rows.size() + 1, "timeline", m[2], "type", type,
                        "user_info", map("user_id", req.user.uid, "nickname", req.user.nickname, "avatar_url", abs(req, req.user.avatar)),
                        "data", map("data_type", "user", "content", map("asst_msg_type", m[1].isEmpty() ? "text" : "image", "title", "",
                                "text", m[0], "link", "", "media_url", m[1].isEmpty() ? "" : abs(req, "/media/upload/standin" + m[1])))));
            }
            java.util.Collections.reverse(rows);
            int from = offset(req, "last_id");
            List<Object> shown = page(rows, from, req.num("limit", 20));
            int next = from + shown.size();
            return map("rows", shown, "name", name, "chat", chat, "mode", req.str("model"),
                    "last_id", String.valueOf(next), "last_msg_id", String.valueOf(next));
        });
        // a message the user sends to a dialog (its text, or the bucket path of a picture uploaded for it)
        on("/Msg/ToAsst", USER, req -> {
            String media = req.str("media_url");
            req.user.dialogSent.computeIfAbsent(req.need("dialog_type"), k -> new ArrayList<>()).add(new String[]{req.str("text"),
                    media.isEmpty() || media.startsWith("/") ? media : "/" + media, String.valueOf(System.currentTimeMillis() / 1000)});
            return map();
        });
        on("/Msg/UnreadCountClear", USER, req -> {
            req.user.unread.remove(req.need("type"));
            return map();
        });

        // sign-in, tasks, coins, red packets
        on("/api/task/GetClockSignIn", USER, req -> signInState(req.user));
        on("/musicalNote/GetUserIsSign", USER, req -> map("today_is_sign", signedToday(req.user),
                "musical_note_balance", req.user.notes, "musical_note_balance_str", String.valueOf(req.user.notes)));
        // the sign-in dialog's week: each day's notes (the seed's sign_in_notes), the user's streak and balance
        on("/musicalNote/getUserMusicalNoteBalanceAndSign", USER, req -> {
            int notes = seed.get("sign_in_notes").getAsInt();
            return map("conf_list", map("continuous_sign_in_days", java.util.Collections.nCopies(7, notes)),
                    "continuous_sign_in_days", req.user.signStreak, "today_is_sign", signedToday(req.user),
                    "musical_note_balance", req.user.notes, "musical_note_balance_str", String.valueOf(req.user.notes),
                    "doubled_musical_note", notes * 2, "double_num", 2, "musical_note_is_double", false);
        });
        // the musical notes' sign-in: today's sign-in with its coins and the seed's notes (code 2: signed in today already)
        on("/musicalNote/getMusicalNote", USER, req -> {
            Account a = req.user;
            if (signedToday(a)) {
                throw new ApiError(2, "signed in today already");
            }
            int coin = signIn(a);
            int notes = seed.get("sign_in_notes").getAsInt();
            noteRecord(a, notes, "Sign-in");
            return map("coin_num", coin, "musical_num", notes, "musical_note_balance", a.notes,
                    "musical_note_balance_str", String.valueOf(a.notes),
                    "sign_info", map("continuous_sign_in_days", a.signStreak, "sign_time", System.currentTimeMillis() / 1000));
        });
        on("/api/task/clock_sign_in", USER, req -> {
            Account a = req.user;
            if (signedToday(a)) {
                return map("is_success", 0, "reward_amount", 0, "reward_type", "coin");
            }
            int coin = signIn(a);
            return map("is_success", 1, "reward_amount", coin, "reward_type", "coin", "reward_times", 1,
                    "task_record_id", a.lastSignDay + "-" + a.uid);
        });
        on("/api/welfare/GetWelfarePageTask", USER, req -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("tasks")) {
                list.add(taskItem(req.user, e.getAsJsonObject()));
            }
            return map("daily_task", list);
        });
        on("/api/welfare/GetRedPackageAndNewTask", USER, req -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("tasks")) {
                list.add(taskItem(req.user, e.getAsJsonObject()));
            }
            for (JsonElement e : seed.getAsJsonArray("welfare_tasks")) {
                JsonObject t = e.getAsJsonObject();
                Map<String, Object> item = taskItem(req.user, t);
                if (t.has("ad_group_id")) {
                    item.put("video_model", map("ad_group_id", t.get("ad_group_id").getAsInt(), "param_ext", "{}"));
                }
                list.add(item);
            }
            list.add(listenRedPackets(req.user));
            return map("daily_task", map("tasks", list));
        });
        // the red package sign-in: signs in for today (as clock_sign_in) and answers its reward
        on("/api/signIn/GlobalRedpackageSignGetReward", USER, req -> {
            int coin = signedToday(req.user) ? 0 : signIn(req.user);
            req.user.claimed.add(LocalDate.now() + ":task:redpackage_sign_in");
            return map("reward_amount", coin, "reward_type", "coin", "count_down", 0);
        });
        on("/api/welfare/GetReward", USER, req -> {
            int coin = claimTaskReward(req.user, welfareTask(req.need("taskType")));
            return map("reward_amount", coin, "reward_type", "coin", "business_name", req.str("page"));
        });
        on("/api/welfare/getWithdrawInfo", USER, req -> map("banner", map("tips", new ArrayList<>()),
                "piggyBank", piggyBank(req.user)));
        // the piggy bank: its coins go to the account; an upgrade raises its level once the coins earned allow it
        on("/api/Welfare/RewardPiggyBank", USER, req -> {
            Account a = req.user;
            int coin = a.piggyCoins;
            a.coins += coin;
            a.piggyCoins = 0;
            return map("coin", coin, "reward_amount", coin, "reward_type", "coin");
        });
        on("/api/welfare/upgradePiggyBank", USER, req -> {
            Account a = req.user;
            JsonArray levels = welfare().getAsJsonObject("piggy_bank").getAsJsonArray("levels");
            if (a.piggyLevel + 1 >= levels.size()
                    || a.coins < levels.get(a.piggyLevel + 1).getAsJsonObject().get("threshold").getAsInt()) {
                throw new ApiError(BAD_REQUEST, "the piggy bank cannot be upgraded yet");
            }
            a.piggyLevel++;
            return piggyBank(a);
        });
        // the pop-up windows: the first one due that was not shown today (sign-in, invite code); the listen
        // countdown's page: its window with the seed's coins, paid once a day; other pages' own windows are none here
        on("/api/window/windows", USER, req -> {
            if (req.str("page").equals("listen_countdown")) {
                JsonObject listen = welfare().getAsJsonObject("listen_countdown");
                if (!req.user.claimed.add(LocalDate.now() + ":listen_countdown")) {
                    return map();
                }
                req.user.coins += listen.get("coin").getAsInt();
                return map("window_type", listen.get("window_type").getAsString(), "coin", listen.get("coin").getAsInt());
            }
            if (!req.str("page").isEmpty()) {
                // a page's own windows (the start-up asks for its page's)
                JsonObject windows = seed.getAsJsonObject("windows");
                return windows.has(req.str("page")) ? windows.get(req.str("page")) : map();
            }
            Account a = req.user;
            for (JsonElement e : welfare().getAsJsonArray("windows")) {
                String type = e.getAsString();
                boolean due = type.equals("sign_in_window") ? !signedToday(a) : a.invitedBy == null;
                if (due && !a.claimed.contains(LocalDate.now() + ":window:" + type)) {
                    Map<String, Object> window = type.equals("sign_in_window") ? signInState(a)
                            : map("official_invite_code", accounts.keySet().iterator().next());
                    window.put("window_type", type);
                    window.put("window_desc", type.equals("sign_in_window") ? "Sign in today" : "Fill in an invite code");
                    window.put("daily_times", 1);
                    window.put("sort", 1);
                    window.put("expire_time", 0);
                    return window;
                }
            }
            return map();
        });
        on("/api/window/markWindowsShow", USER, req -> {
            req.user.claimed.add(LocalDate.now() + ":window:" + req.need("window_type"));
            if (!req.str("is_pop").isEmpty()) {
                // the listen countdown asks (is_pop) how long to listen: the seed's time until today's reward is paid
                JsonObject listen = welfare().getAsJsonObject("listen_countdown");
                boolean paid = req.user.claimed.contains(LocalDate.now() + ":listen_countdown");
                return map("window_type", req.str("window_type"), "internal_time", listen.get("internal_time").getAsInt(),
                        "time_limit", paid ? 0 : listen.get("time_limit").getAsInt());
            }
            return map("window_type", req.str("window_type"), "internal_time", 0, "time_limit", 0);
        });
        // the sheet after a download: a reward video for coins, as many a day as the seed allows; the
        // videos the account watched today count against them
        on("/api/window/downloadWindowPage", USER, req -> {
            JsonObject w = welfare().getAsJsonObject("download_window");
            return map("feed_ad", map("mid", 0), "button", List.of(map("task_type", "download_video",
                    "txt", w.get("txt").getAsString(), "button_link", "",
                    "ext_param", map("now_count", req.user.today("reward_videos"), "total_count", w.get("total_count").getAsInt(),
                            "ad_group_id", w.get("ad_group_id").getAsInt(), "ad_reward", w.get("coin").getAsInt(), "param_ext", "{}"))));
        });
        // timed (countdown) rewards: each opens once its time since the account's start has run
        on("/api/CountdownReward/GetRewardList", USER, req -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : welfare().getAsJsonArray("countdown_rewards")) {
                list.add(countdownReward(req.user, e.getAsJsonObject()));
            }
            return map("list", list);
        });
        // a countdown (time online) red packet taken; the nav entry's red packets window asks for it as an online reward
        Handler receiveCountdownReward = req -> {
            for (JsonElement e : welfare().getAsJsonArray("countdown_rewards")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("rid").getAsInt() == req.num("rid", -1)) {
                    if ((int) countdownReward(req.user, c).get("status") != 1) {
                        throw new ApiError(BAD_REQUEST, "reward not ready");
                    }
                    req.user.claimed.add(LocalDate.now() + ":countdown:" + c.get("rid").getAsInt());
                    req.user.coins += c.get("coin").getAsInt();
                    return countdownReward(req.user, c);
                }
            }
            throw new ApiError(NOT_FOUND, "no such reward");
        };
        on("/api/CountdownReward/ReceiveReward", USER, receiveCountdownReward);
        on("/api/Task/GetOnlineReward", USER, receiveCountdownReward);
        // chests open by today's red packets, once a day
        on("/api/welfare/ChestReward", USER, req -> {
            for (JsonElement e : welfare().getAsJsonArray("chests")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("chest_id").getAsInt() == req.num("chest_id", -1)) {
                    if (req.user.today("red_packets") < c.get("red_packets").getAsInt()) {
                        throw new ApiError(BAD_REQUEST, "open more red packets first");
                    }
                    if (!req.user.claimed.add(LocalDate.now() + ":chest:" + c.get("chest_id").getAsInt())) {
                        throw new ApiError(BAD_REQUEST, "chest already opened");
                    }
                    req.user.coins += c.get("coin").getAsInt();
                    return map("reward_amount", c.get("coin").getAsInt(), "business_name", "chest", "video_over_business_name", "");
                }
            }
            throw new ApiError(NOT_FOUND, "no such chest");
        });
        // coin pieces: tasks give pieces, enough pieces make a chest of coins
        on("/api/CoinPiece/TaskList", USER, req -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : welfare().getAsJsonObject("coin_pieces").getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                int status = pieceTaskStatus(req.user, t);
                list.add(map("task_id", t.get("task_id").getAsInt(), "title", t.get("title").getAsString(),
                        "desc", t.get("title").getAsString(), "task_type", "coin_piece", "reward_text", "+" + t.get("pieces").getAsInt(),
                        "button_text", status == 2 ? "Done" : status == 1 ? "Claim" : "Go", "link", "/music", "status", status));
            }
            return list;
        });
        on("/api/CoinPiece/TaskReward", USER, req -> {
            for (JsonElement e : welfare().getAsJsonObject("coin_pieces").getAsJsonArray("tasks")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("task_id").getAsInt() == req.num("task_id", -1)) {
                    if (pieceTaskStatus(req.user, t) != 1) {
                        throw new ApiError(BAD_REQUEST, "task not finished or already taken");
                    }
                    req.user.claimed.add(LocalDate.now() + ":piece_task:" + t.get("task_id").getAsInt());
                    req.user.pieces += t.get("pieces").getAsInt();
                    return map("button_txt", "OK", "reward_num", String.valueOf(req.user.pieces));
                }
            }
            throw new ApiError(NOT_FOUND, "no such task");
        });
        on("/api/CoinPiece/ChangePiece", USER, req -> {
            JsonObject p = welfare().getAsJsonObject("coin_pieces");
            int need = p.get("pieces_per_chest").getAsInt();
            if (req.user.pieces < need) {
                throw new ApiError(BAD_REQUEST, "not enough pieces");
            }
            req.user.pieces -= need;
            int coin = p.get("chest_coin").getAsInt();
            req.user.coins += coin;
            return map("button_txt", "OK", "coin", coin, "coin_double", coin * 2);
        });
        on("/api/CoinPiece/ChestReward", USER, req -> {
            int need = welfare().getAsJsonObject("coin_pieces").get("pieces_per_chest").getAsInt();
            return map("button_txt", req.user.pieces >= need ? "Open" : "Collect pieces", "capacity_limit", 1,
                    "reward_num", req.user.pieces, "reward_type", "piece");
        });
        on("/api/CoinPiece/SignInfo", USER, req -> {
            List<Object> days = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                days.add(map("day", i + 1, "piece", 1, "exp", 10, "status", i < req.user.signStreak ? 1 : 0));
            }
            return days;
        });
        on("/api/CoinPiece/LevelConfig", USER, req -> List.of(map("level", 1, "capacity",
                welfare().getAsJsonObject("coin_pieces").get("pieces_per_chest").getAsInt(), "exp_count", 0, "speed", 1)));
        // an invite code is the inviter's uid; each account fills one in once, not its own
        on("/api/task/fill_invite_code", USER, req -> {
            String code = req.need("invite_code");
            Account inviter = accounts.get(code);
            if (inviter == null || inviter == req.user) {
                throw new ApiError(BAD_REQUEST, "invalid invite code");
            }
            if (req.user.invitedBy != null) {
                throw new ApiError(BAD_REQUEST, "invite code already filled in");
            }
            req.user.invitedBy = code;
            req.user.coins += welfare().get("invite_reward").getAsInt();
            return null;
        });
        // what a share for gold sends: the user's invite (their code is their uid) to the H5 host's page
        on("/api/invite/get_share_info", USER, req -> {
            JsonObject share = welfare().getAsJsonObject("share");
            String url = req.base + "/?invite_code=" + req.user.uid;
            Map<String, Object> channel = map("title", share.get("title").getAsString(),
                    "desc", String.format(share.get("desc").getAsString(), welfare().get("invite_reward").getAsInt()),
                    "image", abs(req, "/media/image/share-invite.png"), "url", url, "android_url", url, "ios_url", url);
            return map("weixin", channel, "qq", channel);
        });
        // the reward pop-up (congratulations) after a reward: the coins, the balance and its videos (a double
        // and a watch-again one, each paid once watched: /ad_platform/callback); a business the seed's layouts
        // name gets that layout and its button
        on("/api/common/getRewardModule", USER, req -> {
            JsonObject m = welfare().getAsJsonObject("reward_module");
            int reward = (int) Math.round(req.str("rewardNum").isEmpty() ? 0 : Double.parseDouble(req.str("rewardNum")));
            JsonObject layout = m.getAsJsonObject("layouts").getAsJsonObject(req.str("businessName"));
            Map<String, Object> module = map("coinType", req.str("rewardType").isEmpty() ? "coin" : req.str("rewardType"),
                    "rewardText", "+" + reward, "convertCoin", String.valueOf(req.user.coins),
                    "convertMoney", req.user.coins / (double) seed.get("coins_per_yuan").getAsInt(),
                    "videoReward", m.get("video_reward").getAsInt(), "video_again_reward", m.get("video_again_reward").getAsInt(),
                    "videoLeaveCount", Math.max(0, m.get("video_limit").getAsInt() - req.user.today("reward_videos")),
                    "videoModel", rewardVideo(req.user, m.get("video_reward").getAsInt()),
                    "videoAgainModel", rewardVideo(req.user, m.get("video_again_reward").getAsInt()),
                    "layoutName", layout == null ? "" : layout.get("layout_name").getAsString(), "isNewPerson", isNew(req.user),
                    "videoOverWindowModel", map("button1", map("txt", m.get("over_button").getAsString(), "button_link", m.get("over_link").getAsString())));
            if (layout != null) {
                module.put("customizeParam", map("layoutStyle", layout.get("layout_style").getAsString(), "showSecond", 3,
                        "button", List.of(map("txt", layout.get("button_txt").getAsString(),
                                "congratulate_guide_type", layout.get("guide_type").getAsString()))));
            }
            return module;
        });
        // the app reports a timed task (a share for gold) once the user stayed its stay_reward_time: it counts as done
        on("/api/welfare/TaskProgress", USER, req -> {
            JsonObject t = welfareTask(req.need("taskType"));
            if (t.has("stay_reward_time")) {
                req.user.count(t.get("counter").getAsString(), 1);
            }
            return taskItem(req.user, t);
        });
        on("/api/welfare/GetOneTask", USER, req -> taskItem(req.user, task(req.need("taskType"))));
        on("/api/task/receive_reward", USER, req -> {
            JsonObject t = task(req.need("task_type"));
            return map("task_type", t.get("task_type").getAsString(), "status", 1, "coin", claimTaskReward(req.user, t));
        });
        on("/api/me/wallet", USER, req -> map("has_withdrawal", 0, "profile", balance(req.user)));
        // the welfare dots: how many finished tasks wait for their reward
        on("/api/welfare/GetWelfareDot", USER, req -> map("dot", rewardsWaiting(req.user)));
        on("/api/welfare/getDot", USER, req -> map("task", map("num", rewardsWaiting(req.user), "countdown_time", 0, "normal", 0)));
        // the pop-up windows of a page, and the window that asks a leaving user to stay
        on("/api/window/getQuitWindow", USER, req -> {
            JsonObject quit = seed.getAsJsonObject("quit_window");
            int adGroup = quit.get("rd_feed_ad_group_id").getAsInt();
            int coinsLeft = 0;
            for (JsonElement e : seed.getAsJsonArray("tasks")) {
                if (!req.user.claimed.contains(LocalDate.now() + ":task:" + e.getAsJsonObject().get("task_type").getAsString())) {
                    coinsLeft += e.getAsJsonObject().get("coin").getAsInt();
                }
            }
            if (coinsLeft > 0) {
                return map("is_valid", true, "window_type", "quit_reward_window", "rd_feed_ad_group_id", adGroup,
                        "window_data", map("coin", coinsLeft, "video_coin", 0, "business_name", quit.get("reward_text").getAsString()));
            }
            if (req.user.balanceCents > 0) {
                return map("is_valid", true, "window_type", "quit_withdraw_window", "rd_feed_ad_group_id", adGroup,
                        "window_data", map("over_business_name", String.format(Locale.ROOT, quit.get("withdraw_text").getAsString(),
                                req.user.balanceCents / 100f)));
            }
            return map("is_valid", true, "window_type", "quit_old_window", "rd_feed_ad_group_id", adGroup);
        });
        on("/api/Welfare/CoinToBalance", USER, req -> {
            Account a = req.user;
            int perCent = Math.max(1, seed.get("coins_per_yuan").getAsInt() / 100);
            int cents = a.coins / perCent;
            a.coins -= cents * perCent;
            a.balanceCents += cents;
            return map("coin", cents * perCent, "amount", cents / 100f, "profile", balance(a));
        });
        on("/api/welfare/getListenOpenRedPacketList", USER, req -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("listen_red_packets")) {
                JsonObject p = e.getAsJsonObject();
                list.add(map("id", p.get("id").getAsInt(), "coin", p.get("coin").getAsInt(),
                        "listen_seconds", p.get("listen_seconds").getAsInt(), "status", packetStatus(req.user, p)));
            }
            return map("list", list, "listened_seconds", req.user.today("listen_seconds"));
        });
        on("/api/welfare/listenOpenRedPacketReward", USER, this::openListenRedPacket);
        // the task page's listen red packets (their special block's steps) are taken by id
        on("/api/welfare/getListenMusicReward", USER, this::openListenRedPacket);
        on("/GardaVia/SendCoin", USER, req -> {
            JsonArray levels = seed.getAsJsonArray("red_packet_levels");
            int level = Math.max(1, Math.min(req.num("level", 1), levels.size()));
            JsonObject l = levels.get(level - 1).getAsJsonObject();
            int coin = l.get("coin").getAsInt();
            Account a = req.user;
            a.coins += coin;
            a.piggyCoins += welfare().getAsJsonObject("piggy_bank").get("coin_per_red_packet").getAsInt();
            a.count("red_packets", 1);
            int next = Math.min(level + 1, levels.size());
            // every few red packets a gold egg is due: it opens a lottery (OpenGoldEgg, DrawLottery)
            int every = welfare().getAsJsonObject("gold_egg").get("every").getAsInt();
            int done = a.today("red_packets");
            boolean egg = done % every == 0;
            if (egg) {
                a.eggTask = nextId++;
                a.eggFreeDraws = 1;
            }
            return map("coin", coin, "status", 1, "type", egg ? "gold_egg" : req.str("mode"), "level", next,
                    "duration", levels.get(next - 1).getAsJsonObject().get("duration").getAsInt(),
                    "previous_gold_egg_level", done - done % every, "next_gold_egg_level", done - done % every + every,
                    "piggy", redPacketPiggy(a), "target_url", welfare().get("red_packet_target").getAsString());
        });
        on("/GardaVia/GetInfo", USER, req -> {
            JsonArray levels = seed.getAsJsonArray("red_packet_levels");
            JsonObject l = levels.get(Math.min(req.user.today("red_packets"), levels.size() - 1)).getAsJsonObject();
            return map("coin", l.get("coin").getAsInt(), "status", 1, "type", req.str("mode"), "level", l.get("level").getAsInt(),
                    "duration", l.get("duration").getAsInt(), "piggy", redPacketPiggy(req.user),
                    "target_url", welfare().get("red_packet_target").getAsString());
        });
        on("/GardaVia/OpenGoldEgg", USER, req -> {
            Account a = req.user;
            if (a.eggTask == 0) {
                throw new ApiError(BAD_REQUEST, "no gold egg to open");
            }
            List<Object> prizes = new ArrayList<>();
            for (JsonElement e : welfare().getAsJsonArray("lottery")) {
                prizes.add(map("reward_type", "coin", "txt", e.getAsInt() + " coins"));
            }
            return map("task_id", a.eggTask, "task_type", "gold_egg", "task_desc", "Knock the gold egg for a prize",
                    "free_times", a.eggFreeDraws, "ad_times", 1, "reward_list", prizes, "carouse_messages", new ArrayList<>());
        });
        // a draw of the open gold egg: type 1 the free draw, type 2 the draw after a reward video, which closes the egg
        on("/GardaVia/DrawLottery", USER, req -> {
            Account a = req.user;
            int type = req.num("type", 1);
            if (a.eggTask == 0 || a.eggTask != req.num("task_id", -1) || (type == 1 && a.eggFreeDraws == 0)) {
                throw new ApiError(BAD_REQUEST, "no such draw");
            }
            JsonArray prizes = welfare().getAsJsonArray("lottery");
            int coin = prizes.get(RANDOM.nextInt(prizes.size())).getAsInt();
            a.coins += coin;
            if (type == 1) {
                a.eggFreeDraws--;
            } else {
                a.eggTask = 0;
            }
            return map("reward_amount", coin, "reward_type", "coin", "rate", 1);
        });
        // the special withdrawal window: how far the coins are from the small withdrawal
        on("/GardaVia/GetSpecialWithdrawalWindow", USER, req -> {
            JsonObject w = welfare().getAsJsonObject("special_withdrawal");
            int need = w.get("coins").getAsInt();
            return map("amount_txt", String.valueOf(w.get("amount").getAsFloat()),
                    "limit_txt", Math.min(req.user.coins, need) + "/" + need,
                    "window_txt", req.user.coins >= need ? "You can withdraw now" : (need - req.user.coins) + " coins to go",
                    "price_amount", Math.round(w.get("amount").getAsFloat() * 100), "price_name", "Withdraw",
                    "video_now", req.user.today("reward_videos"), "day_limit", 1);
        });
        on("/GardaVia/getRedPacketStatus", USER, req -> map("coin_percentage",
                Math.min(100, req.user.today("red_packets") * 100 / Math.max(1, seed.getAsJsonArray("red_packet_levels").size())),
                "status", 1));

        // ad strategy
        on("/ad_platform/get/ad/group/config", ANY, req -> {
            int groupId = req.num("adGroupId", -1);
            for (JsonElement e : seed.getAsJsonArray("ad_groups")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("ad_group_id").getAsInt() == groupId) {
                    return adGroup(g);
                }
            }
            throw new ApiError(NOT_FOUND, "no such ad group " + req.str("adGroupId"));
        });
        on("/ad_platform/exposure/report", ANY, req -> {
            adEvents.merge("exposure:" + req.str("adGroupId"), 1, Integer::sum);
            return map("count", adEvents.get("exposure:" + req.str("adGroupId")));
        });
        // how many ads of each group the app keeps loaded ahead (the seed's ad_preloading)
        on("/ad_platform/preloading/config", ANY, req -> {
            List<Object> configs = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("ad_preloading").entrySet()) {
                configs.add(map("adGroupId", Integer.parseInt(e.getKey()), "stockCount", e.getValue().getAsInt()));
            }
            return map("configs", configs);
        });
        on("/ad_platform/callback", ANY, req -> {
            if (req.user != null && !"true".equals(req.str("is_again")) && rewardGroup(req.num("ad_group_id", -1))) {
                req.user.count("reward_videos", 1);
                // a reward pop-up's video (its param_ext comes back in ext_params) pays its coins once
                JsonElement ext = req.str("ext_params").startsWith("{") ? JsonParser.parseString(req.str("ext_params")) : null;
                if (ext != null && ext.getAsJsonObject().has("video_reward_id")) {
                    Integer coin = req.user.videoRewards.remove(ext.getAsJsonObject().get("video_reward_id").getAsInt());
                    req.user.coins += coin == null ? 0 : coin;
                }
            }
            adEvents.merge("callback:" + req.str("ad_group_id") + ":" + req.str("id"), 1, Integer::sum);
            return map("count", adEvents.get("callback:" + req.str("ad_group_id") + ":" + req.str("id")));
        });

        // listen together (ListenRoomApi) and its chat on the kimServer (MessageApi)
        on("/ListenMusicWithMe/createRoom", USER, req -> {
            Room r = new Room();
            r.code = "room" + nextId++;
            r.title = req.need("title");
            r.uid = req.user.uid;
            for (String id : req.str("playlist_ids").split(",")) {
                Playlist p = playlists.get(id.trim());
                if (p != null && (!p.isPrivate || p.uid.equals(req.user.uid))) {
                    r.songs.addAll(p.songs);
                }
            }
            rooms.put(r.code, r);
            return roomInfo(req, r);
        });
        on("/ListenMusicWithMe/getRoomInfo", ANY, req -> roomInfo(req, room(req.need("room_code"))));
        on("/ListenMusicWithMe/joinRoom", USER, req -> {
            Room r = room(req.need("room_code"));
            r.listeners.add(req.user.uid);
            Map<String, Object> info = roomInfo(req, r);
            info.put("online_count", String.valueOf(r.listeners.size()));
            info.put("current_music", r.songs.isEmpty() ? null : songInfo(req, song(r.songs.get(0))));
            return info;
        });
        on("/ListenMusicWithMe/getCurrentPlay", ANY, req -> {
            Room r = room(req.need("room_code"));
            return r.songs.isEmpty() ? null : songInfo(req, song(r.songs.get(0)));
        });
        on("/ListenMusicWithMe/like", USER, req -> {
            room(req.need("room_code")).likes += Math.max(0, req.num("click_num", 0));
            return map();
        });
        on("/ListenMusicWithMe/getList", ANY, req -> {
            List<Room> list = new ArrayList<>(rooms.values());
            java.util.Collections.reverse(list);
            int offset = offset(req, "last_id");
            List<Object> rows = new ArrayList<>();
            for (Room r : page(list, offset, req.num("limit", 20))) {
                rows.add(roomInfo(req, r));
            }
            int next = offset + rows.size();
            return map("list", rows, "last_id", next >= list.size() ? "" : String.valueOf(next));
        });
        on("/ListenMusicWithMe/getConfig", ANY, req -> map());
        on("/ListenMusicWithMe/getMusicList", ANY, req -> {
            List<Song> list = new ArrayList<>();
            for (String c : room(req.need("room_code")).songs) {
                list.add(songs.get(c));
            }
            return musicList(req, list, offset(req, "last_id"), req.num("limit", 20));
        });
        // the KIM router: the long connection's broker, and the groups (a room's chat) on it
        on("/router/distribution", NO_SESSION, req -> map("ip", longConnectionBroker().host(),
                "port", String.valueOf(longConnectionBroker().port()), "clientId", "standin-" + req.need("deviceId") + "-" + nextId++, "topics", List.of(req.need("deviceId")),
                "heartBeatSeconds", 60, "cleanSession", true));
        on("/group/create", NO_SESSION, req -> req.need("groupId"));
        on("/group/dismiss", NO_SESSION, req -> {
            groupMessages.remove(req.need("groupId"));
            return null;
        });
        on("/message/find", ANY, req -> {
            // The request object goes as JSON, in the kimServer converter's key style.
            String group = req.str("group_id").isEmpty() ? req.need("groupId") : req.str("group_id");
            int size = Math.max(1, req.num("page_size", req.num("pageSize", 20)));
            int number = Math.max(1, req.num("page_number", req.num("pageNumber", 1)));
            return map("message_list", page(groupMessages.getOrDefault(group, new ArrayList<>()), (number - 1) * size, size));
        });
    }

    private StandInMqttBroker longConnectionBroker() {
        try {
            return broker();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Room room(String code) {
        Room r = rooms.get(code);
        if (r == null) {
            throw new ApiError(NOT_FOUND, "no such room " + code);
        }
        return r;
    }

    private Map<String, Object> roomInfo(Req req, Room r) {
        Account owner = accounts.get(r.uid);
        return map("room_code", r.code, "title", r.title, "owner_uid", r.uid, "nickname", owner.nickname,
                "avatar", abs(req, owner.avatar), "online_count", "1");
    }

    /**
     * Stores a message sent to a group (a room's chat) in the kimServer's form: the app's IM message
     * (id, timestamp, fromUser, body of typed contents) as /message/find lists it.
     */
    public synchronized void storeGroupMessage(String groupId, String json) {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return;
        }
        if (!parsed.isJsonObject()) {
            return;
        }
        JsonObject m = parsed.getAsJsonObject();
        JsonObject from = m.has("fromUser") ? m.getAsJsonObject("fromUser") : new JsonObject();
        List<Object> contents = new ArrayList<>();
        if (m.has("body")) {
            for (JsonElement e : m.getAsJsonArray("body")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject in = c.has("content") && c.get("content").isJsonObject() ? c.getAsJsonObject("content") : new JsonObject();
                contents.add(map("type", firstOf(c, "type"), "payload", map("text", firstOf(in, "text"),
                        "custom_type", firstOf(in, "type"), "data", firstOf(in, "data"), "extra", firstOf(in, "desc"))));
            }
        }
        groupMessages.computeIfAbsent(groupId, k -> new ArrayList<>()).add(map("msg_id", firstOf(m, "id"),
                "time", m.has("timestamp") ? m.get("timestamp").getAsLong() : System.currentTimeMillis(),
                "sender", map("nickname", firstOf(from, "nickName"), "avatar", firstOf(from, "headerImageUrl")),
                "content_list", contents));
    }

    // ---- route helpers ----------------------------------------------------------------------

    private static String firstOf(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && o.get(k).isJsonPrimitive()) {
                return o.get(k).getAsString();
            }
        }
        return "";
    }

    private static Map<String, String> extInfo(String raw) {
        Map<String, String> m = new HashMap<>();
        try {
            JsonElement json = JsonParser.parseString(raw);
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(e -> m.put(e.getKey(), e.getValue().getAsString()));
                return m;
            }
        } catch (RuntimeException ignored) {
            // not JSON: read it as a form
        }
        parseForm(raw, m);
        return m;
    }

    private void checkSms(String mobile, String code) {
        String[] sent = smsCodes.get(mobile);
        if (sent == null || System.currentTimeMillis() > Long.parseLong(sent[1]) || !sent[0].equals(code)) {
            throw new ApiError(BAD_REQUEST, "wrong or expired verification code");
        }
        smsCodes.remove(mobile);
    }

    /** A searched user's relation to the searcher: 1 not followed, 2 followed, 3 a fan, 4 mutual, 0 the searcher. */
    private static int relation(Account me, Account a) {
        if (me == a) {
            return 0;
        }
        boolean follows = me != null && me.follows.contains(a.uid);
        boolean fan = me != null && a.follows.contains(me.uid);
        return follows ? (fan ? 4 : 2) : (fan ? 3 : 1);
    }

    private static boolean isNew(Account a) {
        return System.currentTimeMillis() - a.createdAt < 24 * 3600_000L;
    }

    /** One page (page, page_size) of songs as PagedMusicList reads it; source marks each row's music_source. */
    private Map<String, Object> pagedMusicList(Req req, List<Song> hits, String source) {
        int size = Math.max(1, req.num("page_size", 20));
        int pageNo = Math.max(1, req.num("page", 1));
        List<Object> rows = new ArrayList<>();
        for (Song s : page(hits, (pageNo - 1) * size, size)) {
            Map<String, Object> row = songInfo(req, s);
            if (source != null) {
                row.put("music_source", source);
            }
            rows.add(row);
        }
        return map("count", hits.size(), "current_page", pageNo, "page_size", size,
                "total_page", (hits.size() + size - 1) / size, "rows", rows);
    }

    /** Songs of a channel (the label a channel is keyed by; all for an empty one), hottest first, minus the user's hated ones. */
    private List<Song> feed(Req req, String channel) {
        List<Song> list = new ArrayList<>();
        for (Song s : songs.values()) {
            boolean inChannel = channel.isEmpty() || s.channels.contains(channel);
            if (inChannel && (req.user == null || !req.user.hated.contains(s.code))) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparingInt(this::heat).reversed());
        return list;
    }

    /** Songs whose uploader lives in the province or city of the given code, hottest first. */
    private List<Song> nearby(Req req, String code) {
        Set<String> places = new HashSet<>();
        for (JsonElement e : seed.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (code.equals(c.get("province_code").getAsString()) || code.equals(c.get("city_code").getAsString())) {
                places.add(c.get("city").getAsString());
            }
        }
        List<Song> list = new ArrayList<>();
        for (Song s : feed(req, "")) {
            if (accounts.containsKey(s.uid) && places.contains(accounts.get(s.uid).city)) {
                list.add(s);
            }
        }
        return list;
    }

    /** A city of the seed as the app's city model reads it; as a province, only its province. */
    private static Map<String, Object> cityInfo(JsonObject c, boolean province) {
        String provinceName = c.get("province").getAsString();
        String provincePinyin = c.get("province_pinyin").getAsString();
        Map<String, Object> m = map("province", provinceName, "province_code", c.get("province_code").getAsString(),
                "province_pinyin", provincePinyin, "province_pinyin_first", provincePinyin.substring(0, 1).toUpperCase(Locale.ROOT),
                "level", province ? "province" : "city");
        if (!province) {
            String pinyin = c.get("city_pinyin").getAsString();
            m.put("city", c.get("city").getAsString());
            m.put("city_code", c.get("city_code").getAsString());
            m.put("city_pinyin", pinyin);
            m.put("city_pinyin_first", pinyin.substring(0, 1).toUpperCase(Locale.ROOT));
        }
        return m;
    }

    /** A channel's chart: its name, its songs' total heat and its first three songs. */
    private Map<String, Object> chart(Req req, JsonObject channel) {
        String code = channel.get("label").getAsString();
        String name = channel.get("name").getAsString();
        int heat = 0;
        List<Object> top = new ArrayList<>();
        for (Song s : feed(req, code)) {
            heat += heat(s);
            if (top.size() < 3) {
                top.add(map("title", s.title));
            }
        }
        return map("code", code, "title", name + " chart", "description", "the hottest " + name + " songs",
                "image", abs(req, "/media/image/chart-" + code + ".png"), "route", "",
                "last_modify", LocalDate.now().toString(), "heat_count", String.valueOf(heat), "musicList", top);
    }

    /** The categories of the public playlists, in the playlists' order, each with its first playlist. */
    private Map<String, Playlist> categories() {
        Map<String, Playlist> categories = new LinkedHashMap<>();
        for (Playlist p : playlists.values()) {
            if (!p.isPrivate && !p.category.isEmpty()) {
                categories.putIfAbsent(p.category, p);
            }
        }
        return categories;
    }

    /** The public playlists as scenes: each one's songs' titles, total length and owner's avatar. */
    private List<Object> sceneRows(Req req) {
        List<Object> rows = new ArrayList<>();
        for (Playlist p : playlists.values()) {
            if (p.isPrivate) {
                continue;
            }
            int seconds = 0;
            List<String> titles = new ArrayList<>();
            for (String c : p.songs) {
                seconds += songs.get(c).duration;
                titles.add(songs.get(c).title);
            }
            Object cover = playlistInfo(req, p).get("cover");
            rows.add(map("id", p.id, "title", p.title, "image", cover, "album", p.category, "duration", String.valueOf(seconds),
                    "cover", cover, "date", "", "artist_image", accounts.containsKey(p.uid) ? abs(req, accounts.get(p.uid).avatar) : "",
                    "keywords", titles));
        }
        return rows;
    }

    private Map<String, Object> likedList(Req req, Account a) {
        List<Map.Entry<String, Long>> liked = new ArrayList<>(a.likedSongs.entrySet());
        liked.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        List<Song> list = new ArrayList<>();
        liked.forEach(e -> list.add(songs.get(e.getKey())));
        return musicList(req, list, offset(req, "last_id"), req.num("limit", 20));
    }

    private Map<String, Object> followList(Req req, Account of) {
        List<Account> list = new ArrayList<>();
        of.follows.forEach(uid -> {
            if (accounts.containsKey(uid)) {
                list.add(accounts.get(uid));
            }
        });
        return userPage(req, list, of);
    }

    /** The accounts that follow the given one. */
    private List<Account> fansOf(Account of) {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (a.follows.contains(of.uid)) {
                list.add(a);
            }
        }
        return list;
    }

    private List<Song> ownSongs(Account of) {
        List<Song> list = new ArrayList<>();
        for (Song s : songs.values()) {
            if (of.uid.equals(s.uid)) {
                list.add(s);
            }
        }
        // the pinned works first, the last pinned on top
        list.sort(Comparator.comparingInt(s -> of.topWorks.contains(s.code) ? of.topWorks.indexOf(s.code) : Integer.MAX_VALUE));
        return list;
    }

    /** The signed-in user's own work named by music_code (or code). */
    private Song ownWork(Req req) {
        Song s = song(req.str("music_code").isEmpty() ? req.need("code") : req.str("music_code"));
        if (!req.user.uid.equals(s.uid)) {
            throw new ApiError(BAD_REQUEST, "not your work");
        }
        return s;
    }

    /**
     * The works, likes and playlists entries that a profile page builds its tabs from, with their
     * counts ("musicList": the user's sheets, the private ones only on their own page).
     */
    private List<Object> profileMenu(Account of, boolean mine) {
        long sheets = playlists.values().stream().filter(p -> p.uid.equals(of.uid) && (mine || !p.isPrivate)).count();
        return List.of(map("id", "works", "name", "Works", "count", String.valueOf(ownSongs(of).size()), "link", "/works"),
                map("id", "like", "name", "Likes", "count", String.valueOf(of.likedSongs.size()), "link", "/likes"),
                map("id", "musicList", "name", "Playlists", "count", String.valueOf(sheets), "link", "/songSheetList"));
    }

    /** The Me page's shortcuts under its header (the seed's profile_jumps: local music, recently played), each with its icon. */
    private List<Object> profileJumps(Req req) {
        List<Object> jumps = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("profile_jumps")) {
            JsonObject jump = e.getAsJsonObject();
            jumps.add(map("name", jump.get("name").getAsString(), "link", jump.get("link").getAsString(),
                    "icon", abs(req, "/media/image/jump-" + jump.get("id").getAsString() + ".png")));
        }
        return jumps;
    }

    /** The seed medals the account has won (each asks for a count of published songs), in seed order. */
    private List<JsonObject> wonMedals(Account of) {
        int songs = ownSongs(of).size();
        List<JsonObject> won = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("medals")) {
            if (songs >= e.getAsJsonObject().get("songs").getAsInt()) {
                won.add(e.getAsJsonObject());
                of.medalsWon.putIfAbsent(e.getAsJsonObject().get("name").getAsString(), System.currentTimeMillis());
            }
        }
        return won;
    }

    /** The Me tab's medal row: the seed medals the account has won, numbered as /UserMedal/profile numbers them. */
    private Map<String, Object> userMedal(Req req, Account of) {
        List<Object> medals = new ArrayList<>();
        for (JsonObject m : wonMedals(of)) {
            medals.add(map("name", m.get("name").getAsString(), "icon", abs(req, "/media/image/medal-" + (medals.size() + 1) + ".png")));
        }
        return map("name", "Medal center", "jump_link", "/medal/center", "medals", medals);
    }

    /** One row of the message centre's interaction lists: who did it, on which work, when (seconds). */
    private Map<String, Object> interaction(Req req, Account who, Song on, String text, long millis) {
        return map("msg_id", who.uid + ":" + on.code + ":" + millis, "timeline", String.valueOf(millis / 1000), "type", "",
                "user_info", map("user_id", who.uid, "nickname", who.nickname, "avatar_url", abs(req, who.avatar),
                        "gender", who.sex, "age", String.valueOf(who.age)),
                "data", map("data_type", "", "content", map("text", text, "sub_type", "text", "media_url", ""),
                        "opus", map("code", on.code, "title", on.title, "name", on.title, "singer", on.singer,
                                "media_type", on.video ? "video" : "music", "cover", abs(req, "/media/image/" + on.code + ".png"),
                                "replay_content", text)));
    }

    /** A page of users in the shape of the follow and fans lists, seen from the account "of". */
    private Map<String, Object> userPage(Req req, List<Account> list, Account of) {
        int from = offset(req, "last_id");
        List<Object> rows = new ArrayList<>();
        for (Account a : page(list, from, req.num("limit", 20))) {
            Map<String, Object> row = userInfo(req, a);
            row.put("gender", a.sex);
            row.put("avatar_small", abs(req, a.avatar));
            row.put("is_mutual_follow", a.follows.contains(of.uid) && of.follows.contains(a.uid) ? "1" : "0");
            rows.add(row);
        }
        int next = from + rows.size();
        // The lists' readers page on until a page comes back empty, so the cursor always moves on.
        return map("rows", rows, "total", String.valueOf(list.size()), "last_id", String.valueOf(next));
    }

    /** Keeps a report sent to path once it names the reported item (keys) and its reason (type). */
    private Object report(Req req, String path, String... keys) {
        for (String key : keys) {
            req.need(key);
        }
        req.need("type");
        Map<String, String> sent = new HashMap<>(req.form);
        sent.put("path", path);
        sent.put("from", req.user != null ? req.user.uid : "");
        reports.add(sent);
        return map("result", true);
    }

    private Object postComment(Req req, String target) {
        String content = req.need("content");
        Comment c = new Comment();
        c.id = nextComment++;
        c.target = target;
        c.uid = req.user.uid;
        c.content = content;
        c.startOffset = req.num("start_duration", 0);
        c.parentId = req.num("pid", 0);
        c.type = req.form.containsKey("comment_type") ? req.num("comment_type", 0) : req.num("interactive_type", 0);
        // The detail page's comment sheet sends level 1 and empty ids for a new top-level comment.
        boolean reply = req.form.containsKey("level") && req.num("pid", 0) != 0;
        // The app posts a new comment through the reply form too, with no parent (pid "").
        c.levelOneId = reply && c.parentId != 0 ? req.num("level_one_id", c.parentId) : c.id;
        if (c.levelOneId != c.id && !comments.containsKey(c.levelOneId)) {
            throw new ApiError(NOT_FOUND, "no such comment");
        }
        comments.put(c.id, c);
        req.user.count("comments", 1);
        // The app reads the new comment back as a reply item, top-level or not.
        return replyItem(req, c);
    }

    /** A voice comment: the recording the app uploaded (kept in the upload bucket), its seconds and where in the song it starts. */
    private Object postVoice(Req req, String target) {
        if (req.str("voice").isEmpty()) {
            throw new ApiError(BAD_REQUEST, "missing voice");
        }
        Comment c = new Comment();
        c.id = nextComment++;
        c.target = target;
        c.uid = req.user.uid;
        c.content = "";
        c.startOffset = req.num("start_duration", 0);
        c.type = 2;
        c.levelOneId = c.id;
        c.seconds = req.num("duration", 0);
        c.voice = "/standin/voice/" + c.id + "/" + req.str("voice.filename").replaceAll("[^\\w.-]", "");
        objects.put(c.voice, req.str("voice").getBytes(StandardCharsets.ISO_8859_1));
        comments.put(c.id, c);
        req.user.count("comments", 1);
        return map("id", c.id);
    }

    private Map<String, Object> commentList(Req req, String target) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.target.equals(target) && c.levelOneId == c.id) {
                list.add(c);
            }
        }
        if ("hot".equals(req.str("type"))) {
            list.sort(Comparator.comparingInt((Comment c) -> c.praisedBy.size()).reversed());
        } else {
            list.sort(Comparator.comparingLong((Comment c) -> c.createTime).thenComparingInt(c -> c.id).reversed());
        }
        int size = Math.max(1, req.num("ps", 20));
        int pageNo = Math.max(1, req.num("p", 1));
        List<Object> rows = new ArrayList<>();
        for (Comment c : page(list, (pageNo - 1) * size, size)) {
            Account a = accounts.get(c.uid);
            rows.add(map("id", c.id, "contents", c.content, "create_time", c.createTime / 1000,
                    "is_praised", req.user != null && c.praisedBy.contains(req.user.uid) ? 1 : 0,
                    "praise_num", c.praisedBy.size(), "comments_type", c.type, "user_info", a != null ? userInfo(req, a) : null,
                    "audio_file_addr", c.voice.isEmpty() ? "" : abs(req, "/media/upload" + c.voice), "audio_play_time", c.seconds));
        }
        return map("count", list.size(), "current_page", pageNo, "page_size", size,
                "total_page", (list.size() + size - 1) / size, "rows", rows);
    }

    /** The detail page's comment sheet: top-level comments newest first, paged after last_id. */
    private Map<String, Object> contentComments(Req req, String target) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.target.equals(target) && c.levelOneId == c.id) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Comment c) -> c.createTime).thenComparingInt(c -> c.id).reversed());
        int after = req.num("last_id", 0);
        int limit = Math.max(1, req.num("limit", 10));
        List<Object> rows = new ArrayList<>();
        String lastId = "";
        boolean started = after == 0;
        for (Comment c : list) {
            if (!started) {
                started = c.id == after;
                continue;
            }
            if (rows.size() == limit) {
                break;
            }
            Account a = accounts.get(c.uid);
            rows.add(map("id", String.valueOf(c.id), "content", c.content, "uid", c.uid,
                    "name", a != null ? a.nickname : "", "user_avatar", a != null ? abs(req, a.avatar) : "",
                    "praise_num", String.valueOf(c.praisedBy.size()),
                    "is_praise", req.user != null && c.praisedBy.contains(req.user.uid),
                    "reply_time", commentTime(c.createTime), "level", 1, "comment_type", c.type,
                    "audio_file_addr", c.voice.isEmpty() ? "" : abs(req, "/media/upload" + c.voice),
                    "audio_play_time", String.valueOf(c.seconds), "reply_num", String.valueOf(replies(c.id))));
            lastId = String.valueOf(c.id);
        }
        return map("last_id", lastId, "rows", rows);
    }

    private int replies(int levelOneId) {
        int n = 0;
        for (Comment c : comments.values()) {
            if (c.levelOneId == levelOneId && c.id != levelOneId) {
                n++;
            }
        }
        return n;
    }

    private Map<String, Object> replyItem(Req req, Comment c) {
        Account a = accounts.get(c.uid);
        int replies = 0;
        for (Comment x : comments.values()) {
            if (x.levelOneId == c.id && x.id != c.id) {
                replies++;
            }
        }
        Comment parent = comments.get(c.parentId);
        Account to = parent != null ? accounts.get(parent.uid) : null;
        return map("id", String.valueOf(c.id), "parent_id", String.valueOf(c.parentId), "content", c.content,
                "uid", c.uid, "name", a != null ? a.nickname : "", "username", a != null ? a.nickname : "",
                "user_avatar", a != null ? abs(req, a.avatar) : "", "sex", a != null ? a.sex : "",
                "reply_time", commentTime(c.createTime), "reply_num", String.valueOf(replies),
                "praise_num", String.valueOf(c.praisedBy.size()),
                "is_praise", req.user != null && c.praisedBy.contains(req.user.uid),
                "is_show_del", req.user != null && req.user.uid.equals(c.uid), "is_reply", c.levelOneId != c.id,
                "level", c.levelOneId == c.id ? 1 : 2, "comment_type", c.type,
                "to_user_id", to != null ? to.uid : "", "to_user", to != null ? to.nickname : "");
    }

    private Map<String, Object> danmu(Req req, Song s) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.target.equals(s.code)) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingInt(c -> c.startOffset));
        List<Object> text = new ArrayList<>();
        List<Object> voice = new ArrayList<>();
        for (Comment c : list) {
            Account a = accounts.get(c.uid);
            Map<String, Object> row = map("id", String.valueOf(c.id), "content", c.content, "create_time", c.createTime / 1000,
                    "is_like", req.user != null && c.praisedBy.contains(req.user.uid) ? 1 : 0,
                    "likes_num", c.praisedBy.size(), "music_code", s.video ? s.musicCode : s.code, "reply_num", 0,
                    "start_offset_time", c.startOffset, "user", a != null ? userInfo(req, a) : null);
            if (!c.voice.isEmpty()) {
                row.put("content_audio", map("voice_file_url", abs(req, "/media/upload" + c.voice),
                        "voice_duration", c.seconds, "start_offset_time", c.startOffset));
            }
            (c.voice.isEmpty() ? text : voice).add(row);
        }
        return map("music_lrc", s.lrc, "text_list", text, "voice_list", voice);
    }

    private Playlist visiblePlaylist(Req req) {
        Playlist p = playlists.get(req.need("playlist_id"));
        if (p == null || (p.isPrivate && (req.user == null || !req.user.uid.equals(p.uid)))) {
            throw new ApiError(NOT_FOUND, "no such playlist");
        }
        return p;
    }

    private Playlist ownPlaylist(Req req) {
        Playlist p = visiblePlaylist(req);
        if (!p.uid.equals(req.user.uid)) {
            throw new ApiError(BAD_REQUEST, "not your playlist");
        }
        return p;
    }

    private Map<String, Object> playlistInfo(Req req, Playlist p) {
        String cover = !p.cover.isEmpty() ? p.cover : p.songs.isEmpty() ? "/media/image/" + p.id + ".png"
                : "/media/image/" + p.songs.get(0) + ".png";
        return map("playlist_id", p.id, "id", p.id, "title", p.title, "name", p.title, "playlist_name", p.title, "desc", p.desc, "subtitle", p.desc,
                "cover", abs(req, cover), "uid", p.uid, "music_num", p.songs.size(), "music_count", p.songs.size(),
                "is_private", p.isPrivate ? 1 : 0, "privacy", p.isPrivate ? "1" : "0", "num", String.valueOf(p.songs.size()),
                "user_id", p.uid, "collect_num", p.collectedBy.size(),
                "is_collect", req.user != null && p.collectedBy.contains(req.user.uid) ? 1 : 0,
                "is_mine", req.user != null && req.user.uid.equals(p.uid) ? 1 : 0,
                "user_info", accounts.containsKey(p.uid) ? userInfo(req, accounts.get(p.uid)) : null);
    }

    private Map<String, Object> playlistPage(Req req, boolean collected) {
        String uid = req.str("uid").isEmpty() && req.user != null ? req.user.uid : req.need("uid");
        boolean mine = req.user != null && req.user.uid.equals(uid);
        List<Object> all = new ArrayList<>();
        for (Playlist p : playlists.values()) {
            boolean belongs = collected ? p.collectedBy.contains(uid) : p.uid.equals(uid);
            if (belongs && (mine || !p.isPrivate)) {
                all.add(playlistInfo(req, p));
            }
        }
        int from = offset(req, "last_id");
        List<Object> part = page(all, from, req.num("limit", 20));
        int next = from + part.size();
        return map("list", part, "count", all.size(), "last_id", String.valueOf(next));
    }

    private static boolean signedToday(Account a) {
        return LocalDate.now().toString().equals(a.lastSignDay);
    }

    private Map<String, Object> signInState(Account a) {
        JsonArray rewards = seed.getAsJsonArray("sign_in_rewards");
        boolean today = signedToday(a);
        boolean continuing = today || LocalDate.now().minusDays(1).toString().equals(a.lastSignDay);
        int streak = continuing ? a.signStreak : 0;
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < rewards.size(); i++) {
            days.add(map("day", i + 1, "reward_amount", String.valueOf(rewards.get(i).getAsInt()), "reward_type", "coin",
                    "is_sign", i < streak ? 1 : 0));
        }
        int nextDay = today ? streak : streak + 1;
        return map("is_sign_today", today, "sign_days", streak, "today_sign_in_day", String.valueOf(nextDay),
                "data_list", days, "coin", a.coins);
    }

    private boolean rewardGroup(int groupId) {
        for (JsonElement e : seed.getAsJsonArray("ad_groups")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("ad_group_id").getAsInt() == groupId) {
                return "reward_video".equals(g.get("ad_type").getAsString());
            }
        }
        return false;
    }

    /** Gives the account a finished task's coins, once a day; returns them. */
    private static int claimTaskReward(Account a, JsonObject t) {
        if (a.today(t.get("counter").getAsString()) < t.get("target").getAsInt()) {
            throw new ApiError(BAD_REQUEST, "task not finished");
        }
        if (!a.claimed.add(LocalDate.now() + ":task:" + t.get("task_type").getAsString())) {
            throw new ApiError(BAD_REQUEST, "reward already received");
        }
        int coin = t.get("coin").getAsInt();
        a.coins += coin;
        return coin;
    }

    /** Signs the account in for today: the streak's coins are added and the sign-in counted. */
    private int signIn(Account a) {
        a.signStreak = LocalDate.now().minusDays(1).toString().equals(a.lastSignDay) ? a.signStreak + 1 : 1;
        a.lastSignDay = LocalDate.now().toString();
        JsonArray rewards = seed.getAsJsonArray("sign_in_rewards");
        int coin = rewards.get(Math.min(a.signStreak, rewards.size()) - 1).getAsInt();
        a.coins += coin;
        a.count("sign_ins", 1);
        return coin;
    }

    /** A task of the daily list or of the welfare page's own list. */
    private JsonObject welfareTask(String type) {
        for (JsonElement e : seed.getAsJsonArray("welfare_tasks")) {
            if (e.getAsJsonObject().get("task_type").getAsString().equals(type)) {
                return e.getAsJsonObject();
            }
        }
        return task(type);
    }

    private JsonObject task(String type) {
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("task_type").getAsString().equals(type)) {
                return e.getAsJsonObject();
            }
        }
        throw new ApiError(NOT_FOUND, "no such task " + type);
    }

    private Map<String, Object> taskItem(Account a, JsonObject t) {
        String type = t.get("task_type").getAsString();
        int target = t.get("target").getAsInt();
        int done = Math.min(target, a.today(t.get("counter").getAsString()));
        boolean claimed = a.claimed.contains(LocalDate.now() + ":task:" + type);
        int coin = t.get("coin").getAsInt();
        return map("task_type", type, "title", t.get("title").getAsString(), "task_desc", (t.has("desc") ? t.get("desc") : t.get("title")).getAsString(),
                "reward_amount", coin, "reward_txt", "+" + coin, "reward_type", "coin",
                "target_value", String.valueOf(target), "task_value", String.valueOf(done),
                "progress_status", claimed ? 2 : done >= target ? 1 : 0,
                "button_txt", claimed ? "Done" : done >= target ? "Claim" : "Go", "need_login", false,
                "task_belong", t.has("task_belong") ? t.get("task_belong").getAsString() : "",
                "button_link", t.has("button_link") ? t.get("button_link").getAsString() : "",
                "stay_reward_time", t.has("stay_reward_time") ? t.get("stay_reward_time").getAsLong() : 0);
    }

    /** A reward pop-up's video: the ad group and the param_ext naming what it pays the account once watched. */
    private Map<String, Object> rewardVideo(Account a, int coin) {
        int id = nextId++;
        a.videoRewards.put(id, coin);
        return map("ad_group_id", welfare().getAsJsonObject("reward_module").get("ad_group_id").getAsInt(),
                "param_ext", "{\"video_reward_id\":" + id + "}");
    }

    /** The stay-in-app reward: coins and the seconds still to stay; given (and the time started again) when due. */
    private Map<String, Object> timeReward(Account a, boolean take) {
        JsonObject t = welfare().getAsJsonObject("time_reward");
        long ttl = t.get("ttl").getAsLong() * 1000;
        long start = a.timeRewardAt == 0 ? a.createdAt : a.timeRewardAt;
        long left = Math.max(0, start + ttl - System.currentTimeMillis());
        if (take) {
            if (left > 0) {
                throw new ApiError(BAD_REQUEST, "stay longer first");
            }
            a.coins += t.get("coin").getAsInt();
            a.timeRewardAt = System.currentTimeMillis();
            left = ttl;
        }
        Map<String, Object> detail = map("type", "time_reward", "business_name", "time_reward", "reward_type", "coin");
        // the seconds left round up: a reward tells no seconds left only once it can be taken
        return map("reward_coin", t.get("coin").getAsInt(), "ttl", (int) ((left + 999) / 1000), "time_to_reward", detail, "double", detail);
    }

    /** A countdown reward: 1 ready, 2 counting down, 3 taken today; countdown in seconds left. */
    private static Map<String, Object> countdownReward(Account a, JsonObject c) {
        int rid = c.get("rid").getAsInt();
        long left = Math.max(0, a.createdAt / 1000 + c.get("countdown").getAsLong() - System.currentTimeMillis() / 1000);
        int status = a.claimed.contains(LocalDate.now() + ":countdown:" + rid) ? 3 : left == 0 ? 1 : 2;
        return map("rid", rid, "status", status, "countdown", left, "coin", c.get("coin").getAsInt(), "level", rid,
                "video", c.has("video") && c.get("video").getAsBoolean(), "business_name", c.get("name").getAsString(), "over_business_name", c.get("over_name").getAsString());
    }

    /** A coin piece task: 0 not finished, 1 can be taken, 2 taken today. */
    private static int pieceTaskStatus(Account a, JsonObject t) {
        if (a.claimed.contains(LocalDate.now() + ":piece_task:" + t.get("task_id").getAsInt())) {
            return 2;
        }
        return a.today(t.get("counter").getAsString()) >= t.get("target").getAsInt() ? 1 : 0;
    }

    private JsonObject welfare() {
        return seed.getAsJsonObject("welfare");
    }

    /** The listen red packets as the task page's listen task: its special block's steps, by listened time. */
    private Map<String, Object> listenRedPackets(Account a) {
        List<Object> steps = new ArrayList<>();
        int taken = 0;
        for (JsonElement e : seed.getAsJsonArray("listen_red_packets")) {
            JsonObject p = e.getAsJsonObject();
            int status = packetStatus(a, p);
            taken += status == 2 ? p.get("coin").getAsInt() : 0;
            steps.add(map("id", p.get("id").getAsInt(), "coin", p.get("coin").getAsInt(), "status", status,
                    "time_limit", p.get("listen_seconds").getAsInt()));
        }
        return map("task_type", "listen_red_packet", "title", "Listen for red packets", "task_desc", steps.size() + " red packets open as you listen",
                "task_belong", "listen_music_reward", "reward_type", "coin", "button_txt", "Go", "button_link", "/music",
                "need_login", false, "special", map("listen_reward", String.valueOf(taken),
                        "listen_time", String.valueOf(a.today("listen_seconds")), "special_progress", steps));
    }

    private Object openListenRedPacket(Req req) {
        int id = req.num("id", -1);
        JsonObject packet = null;
        for (JsonElement e : seed.getAsJsonArray("listen_red_packets")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                packet = e.getAsJsonObject();
            }
        }
        if (packet == null) {
            throw new ApiError(NOT_FOUND, "no such red packet");
        }
        int status = packetStatus(req.user, packet);
        if (status != 1) {
            throw new ApiError(BAD_REQUEST, status == 0 ? "listen longer first" : "red packet already opened");
        }
        req.user.claimed.add(LocalDate.now() + ":listen_packet:" + id);
        int coin = packet.get("coin").getAsInt();
        req.user.coins += coin;
        return map("coin", coin, "reward_amount", coin, "reward_type", "coin");
    }

    /** The piggy bank in PageConfig's keys: its coins, and its level with what the next one needs. */
    private Map<String, Object> piggyBank(Account a) {
        JsonArray levels = welfare().getAsJsonObject("piggy_bank").getAsJsonArray("levels");
        JsonObject level = levels.get(a.piggyLevel).getAsJsonObject();
        boolean max = a.piggyLevel + 1 >= levels.size();
        JsonObject next = max ? level : levels.get(a.piggyLevel + 1).getAsJsonObject();
        int threshold = next.get("threshold").getAsInt();
        return map("coins", a.piggyCoins, "maxCoins", level.get("max_coins").getAsInt(), "tasks", new ArrayList<>(),
                "levelInfo", map("levelName", level.get("name").getAsString(),
                        "levelInfoText", max ? level.get("name").getAsString() : a.coins + "/" + threshold + " coins to " + next.get("name").getAsString(),
                        "nextLevel", next.get("name").getAsString(), "currentValue", a.coins, "levelUp", false,
                        "currentLevelInfo", "Holds " + level.get("max_coins").getAsInt() + " coins",
                        "nextLevelInfo", "Holds " + next.get("max_coins").getAsInt() + " coins",
                        "levelTip", max ? level.get("name").getAsString() : threshold + " coins reach " + next.get("name").getAsString(),
                        "canUpgrade", !max && a.coins >= threshold, "maxLevel", max,
                        "nextLevelData", map("threshold", threshold)));
    }

    /** The piggy bank as the red packet shows it (RedPacketConfig's "piggy"): its coins and their limit. */
    private Map<String, Object> redPacketPiggy(Account a) {
        JsonArray levels = welfare().getAsJsonObject("piggy_bank").getAsJsonArray("levels");
        return map("coin", a.piggyCoins, "coin_limit", levels.get(a.piggyLevel).getAsJsonObject().get("max_coins").getAsInt(),
                "bubble", 0, "bubble_time", 0, "bubble_txt", "", "package_ui_ab", "");
    }

    /** How many of today's tasks are finished but not yet rewarded. */
    private int rewardsWaiting(Account a) {
        int waiting = 0;
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (a.today(t.get("counter").getAsString()) >= t.get("target").getAsInt()
                    && !a.claimed.contains(LocalDate.now() + ":task:" + t.get("task_type").getAsString())) {
                waiting++;
            }
        }
        return waiting;
    }

    private static Map<String, Object> balance(Account a) {
        float yuan = a.balanceCents / 100f;
        return map("coin_amount", a.coins, "coin_available", a.coins, "balance_amount", yuan,
                "balance_available", yuan, "balance_total", yuan, "balance_withdrawable", yuan);
    }

    /** 0 not yet earned by listening today, 1 can be opened, 2 opened today. */
    private static int packetStatus(Account a, JsonObject packet) {
        if (a.claimed.contains(LocalDate.now() + ":listen_packet:" + packet.get("id").getAsInt())) {
            return 2;
        }
        return a.today("listen_seconds") >= packet.get("listen_seconds").getAsInt() ? 1 : 0;
    }

    /** The ad group in AdGroupConfig's keys: waterfall floors of ad items naming their network. */
    private static Map<String, Object> adGroup(JsonObject g) {
        return map("ad_group_id", g.get("ad_group_id").getAsInt(), "ad_group_hash", Integer.toHexString(g.toString().hashCode()),
                "ad_type", g.get("ad_type").getAsString(), "requestType", g.get("request_type").getAsString(),
                "mixedRequestStrategy", g.has("first_type") ? g.get("first_type").getAsString() : "wf",
                "waterfall", floors(g, "floors"), "bidding", floors(g, "bidding"), "fill", floors(g, "fill"),
                "waterfallSingleTimeout", 3000, "waterfallTotalTimeout", 8000, "biddingTimeout", 3000,
                "fillTimeout", 3000, "interval", 0, "closeButtonEnable", true);
    }

    /**
     * The seed's floors under key (none when the group has no such key) in the strategy's form;
     * an ad takes its group's ad type unless it names its own (an interstitial of a splash group).
     */
    private static List<Object> floors(JsonObject g, String key) {
        List<Object> floors = new ArrayList<>();
        if (!g.has(key)) {
            return floors;
        }
        for (JsonElement f : g.getAsJsonArray(key)) {
            JsonObject floor = f.getAsJsonObject();
            List<Object> ads = new ArrayList<>();
            int sort = 0;
            for (JsonElement a : floor.getAsJsonArray("ads")) {
                JsonObject ad = a.getAsJsonObject();
                String platform = ad.get("platform").getAsString();
                ads.add(map("id", ad.get("id").getAsInt(), "ad_id", ad.get("ad_id").getAsString(),
                        "ad_source", platform, "platform", platform, "price", ad.get("price").getAsFloat(),
                        "sort", sort++, "video_type", (ad.has("ad_type") ? ad : g).get("ad_type").getAsString()));
            }
            floors.add(map("floor_id", floor.get("floor_id").getAsInt(), "single_timeout", 3000, "ad_list", ads));
        }
        return floors;
    }

    /**
     * Songs whose title or singer holds the keyword, or whose tag is the keyword, or that a public sheet of
     * that category holds (the music library's tags search their sign), hottest first.
     */
    private List<Song> searchHits(String q) {
        String needle = q.toLowerCase(Locale.ROOT);
        Set<String> tagged = new HashSet<>();
        for (Playlist p : playlists.values()) {
            if (!p.isPrivate && p.category.equalsIgnoreCase(q)) {
                tagged.addAll(p.songs);
            }
        }
        List<Song> hits = new ArrayList<>();
        for (Song s : songs.values()) {
            if (s.title.toLowerCase(Locale.ROOT).contains(needle) || s.singer.toLowerCase(Locale.ROOT).contains(needle)
                    || q.equalsIgnoreCase(s.tag) || tagged.contains(s.code)) {
                hits.add(s);
            }
        }
        hits.sort(Comparator.comparingInt(this::heat).reversed());
        return hits;
    }

    /** One page (from 1) of search rows, each with the keyword marked in its fields. */
    private Map<String, Object> searchPage(Req req, List<Song> hits, String q, int pageNo, int size) {
        size = Math.max(1, size);
        pageNo = Math.max(1, pageNo);
        List<Object> rows = new ArrayList<>();
        for (Song s : page(hits, (pageNo - 1) * size, size)) {
            Map<String, Object> row = songInfo(req, s);
            row.put("highlight_fields", map("music_name", highlight(s.title, q), "music_singer", highlight(s.singer, q),
                    "music_real_name", s.title));
            rows.add(row);
        }
        return map("total_page", (hits.size() + size - 1) / size, "current_page", pageNo,
                "page_size", size, "count", hits.size(), "rows", rows);
    }

    /** A comment's time as the comment list shows it. */
    private static String commentTime(long millis) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()));
    }

    /** The songs an account published or sings. */
    private List<Song> worksOf(Account a) {
        List<Song> works = new ArrayList<>();
        for (Song s : songs.values()) {
            if (a.uid.equals(s.uid)) {
                works.add(s);
            }
        }
        return works;
    }

    /** A musician rank row: who the account is, its place, and whether the signed-in user follows it. */
    private Map<String, Object> musicianRow(Req req, Account a, int place) {
        return map("user_id", a.uid, "nickname", a.nickname, "avatar_url", abs(req, a.avatar), "city", a.city,
                "age", a.age, "sex", a.sex, "signature", a.signature, "title", "No." + place,
                "is_followed", req.user != null && req.user.follows.contains(a.uid));
    }

    /** A musician's score: the heat of their works and the notes they received. */
    private int musicianScore(Account a) {
        int score = a.notesReceived;
        for (Song s : worksOf(a)) {
            score += heat(s);
        }
        return score;
    }

    /** The sub-channels that the seed lists for a channel (its label), none when it lists none. */
    private JsonArray subChannels(String channel) {
        for (JsonElement e : seed.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("label").getAsString().equals(channel) && c.has("sub_channels")) {
                return c.getAsJsonArray("sub_channels");
            }
        }
        return new JsonArray();
    }

    /** The tag of the account's musician grade (the Me tab's entry to the grades), "" below the first. */
    private String musicianTagIcon(Req req, Account a) {
        int level = musicianLevel(a);
        return level == 0 ? "" : abs(req, "/media/image/musician-tag-" + level + ".png");
    }

    /** The highest level of the seed's musician grades whose score the account reached. */
    private int musicianLevel(Account a) {
        int score = musicianScore(a);
        int level = 0;
        for (JsonElement e : seed.getAsJsonArray("musician_levels")) {
            if (score >= e.getAsJsonObject().get("score").getAsInt()) {
                level = e.getAsJsonObject().get("level").getAsInt();
            }
        }
        return level;
    }

    /** A giver's row of a song's note rank: the notes they gave it and the gifts they sent, rank -1 if none. */
    private Map<String, Object> noteGiver(Req req, String code, Account a, int rank) {
        List<Object> pics = new ArrayList<>();
        noteGiftTypes.getOrDefault(code + ":" + a.uid, Set.of()).forEach(type -> pics.add(abs(req, "/media/image/gift-" + type + ".png")));
        return map("uid", a.uid, "nickname", a.nickname, "avatar_small", abs(req, a.avatar), "avatar_large", abs(req, a.avatar),
                "musical_note_num", String.valueOf(noteGifts.getOrDefault(code, Map.of()).getOrDefault(a.uid, 0)),
                "rank_num", rank, "gift_pics", pics);
    }

    /** The uids who gave a song notes, the biggest giver first. */
    private List<String> noteGivers(String code) {
        List<Map.Entry<String, Integer>> givers = new ArrayList<>(noteGifts.getOrDefault(code, Map.of()).entrySet());
        givers.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<String> uids = new ArrayList<>();
        givers.forEach(e -> uids.add(e.getKey()));
        return uids;
    }

    /** Changes an account's notes and records the change, newest first. */
    private void noteRecord(Account a, int number, String desc) {
        a.notes += number;
        a.noteRecords.addFirst(map("id", nextId++, "desc", desc, "number", Math.abs(number), "num_symbol", number < 0 ? "-" : "+",
                "time", commentTime(System.currentTimeMillis())));
    }

    private static String highlight(String text, String q) {
        int at = text.toLowerCase(Locale.ROOT).indexOf(q.toLowerCase(Locale.ROOT));
        return at < 0 ? text : text.substring(0, at) + "<em>" + text.substring(at, at + q.length()) + "</em>"
                + text.substring(at + q.length());
    }
}
