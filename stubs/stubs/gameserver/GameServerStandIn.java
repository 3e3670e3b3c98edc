/*
 * Stand-in for the mini-game SDK's game server (the host ApiHosts.BASE_URL names). It answers the
 * requests the SDK makes, on 127.0.0.1 only, from the placeholder games in gameserver-data.json:
 *   POST /operate/layout/config       a scene's cards (layout) and the games they show
 *   POST /operate/layout/config/part  the next page of a game card (cursor = index of its next game)
 *   POST /operate/layout/games        the infos of the requested game_ids
 *   POST /report/event                accepts an analytics event
 *   GET  /game/{id}                   a placeholder H5 page for the game
 * Replies carry resp_common {ret: 0}. Point the app at it with
 * -Dcmgame.server.host=http://127.0.0.1:PORT (the default is port 8787).
 *
 * Start: java -cp <classes>:<gson.jar> stubs.gameserver.GameServerStandIn [port] [data.json]
 */
package stubs.gameserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public class GameServerStandIn {
    private final Map<String, JsonObject> games = new LinkedHashMap<>();
    private final JsonArray cards;
    private final String base;

    GameServerStandIn(JsonObject data, String base) {
        this.base = base;
        for (JsonElement e : data.getAsJsonArray("games")) {
            JsonObject game = e.getAsJsonObject().deepCopy();
            String id = game.get("game_id").getAsString();
            JsonObject h5 = new JsonObject();
            h5.addProperty("h5_game_url", base + "/game/" + id);
            game.add("h5_game", h5);
            games.put(id, game);
        }
        cards = data.getAsJsonArray("cards");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        Reader reader = args.length > 1
                ? Files.newBufferedReader(Paths.get(args[1]), StandardCharsets.UTF_8)
                : new InputStreamReader(GameServerStandIn.class.getResourceAsStream("gameserver-data.json"),
                StandardCharsets.UTF_8);
        HttpServer http = start(port, reader);
        System.out.println("game server stand-in on http://127.0.0.1:" + http.getAddress().getPort());
    }

    /** Starts the stand-in on loopback (port 0: a free one); stop the returned server when done. */
    public static HttpServer start(int port, Reader reader) throws IOException {
        JsonObject data = JsonParser.parseReader(reader).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        GameServerStandIn server = new GameServerStandIn(data, "http://127.0.0.1:" + http.getAddress().getPort());
        http.createContext("/", server::handle);
        http.start();
        return http;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/game/")) {
                String id = path.substring("/game/".length());
                JsonObject game = games.get(id);
                if (game == null) {
                    send(ex, 404, "text/plain", "no such game");
                } else {
                    send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>"
                            + escape(game.get("name").getAsString()) + "</h1><p>Placeholder game page.</p></body></html>");
                }
                return;
            }
            JsonObject req = readJson(ex.getRequestBody());
            JsonObject res;
            switch (path) {
                case "/operate/layout/config":
                    res = layout(req);
                    break;
                case "/operate/layout/config/part":
                    res = part(req);
                    break;
                case "/operate/layout/games":
                    res = gameInfos(req.has("game_ids") ? req.getAsJsonArray("game_ids") : new JsonArray());
                    break;
                case "/report/event":
                    res = ok(0);
                    break;
                default:
                    send(ex, 404, "text/plain", "not found");
                    return;
            }
            send(ex, 200, "application/json; charset=utf-8", res.toString());
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", String.valueOf(e.getMessage()));
        }
    }

    private JsonObject ok(int orderVersion) {
        JsonObject common = new JsonObject();
        common.addProperty("ret", 0);
        common.addProperty("msg", "ok");
        common.addProperty("payload", "");
        JsonObject res = new JsonObject();
        res.add("resp_common", common);
        res.addProperty("order_version", orderVersion);
        return res;
    }

    /** Every scene gets the same cards; a game card lists `size` games from its cursor on. */
    private JsonObject layout(JsonObject req) {
        JsonArray layout = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonElement e : cards) {
            JsonObject card = e.getAsJsonObject();
            JsonObject item = card(card, 0);
            layout.add(item);
            JsonElement desc = item.get("data");
            if (desc.isJsonObject() && desc.getAsJsonObject().has("data") && desc.getAsJsonObject().get("data").isJsonArray()) {
                for (JsonElement id : desc.getAsJsonObject().getAsJsonArray("data")) {
                    if (!ids.contains(id)) {
                        ids.add(id);
                    }
                }
            }
        }
        JsonObject res = ok(1);
        res.add("layout", layout);
        res.add("data", gameInfos(ids).get("data"));
        return res;
    }

    private JsonObject part(JsonObject req) {
        JsonObject view = req.getAsJsonArray("views").get(0).getAsJsonObject();
        String id = view.get("id").getAsString();
        String cursor = view.getAsJsonObject("extend").get("cursor").getAsString();
        int from = cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        JsonArray layout = new JsonArray();
        for (JsonElement e : cards) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                layout.add(card(e.getAsJsonObject(), from));
            }
        }
        JsonObject res = ok(1);
        res.add("layout", layout);
        return res;
    }

    private JsonObject card(JsonObject card, int from) {
        JsonObject item = new JsonObject();
        item.add("id", card.get("id"));
        item.add("view", card.get("view"));
        if (card.has("data")) {
            item.add("data", card.get("data"));
            return item;
        }
        int size = card.get("size").getAsInt();
        String[] all = games.keySet().toArray(new String[0]);
        JsonArray ids = new JsonArray();
        JsonObject points = new JsonObject();
        for (int i = 0; i < size && all.length > 0; i++) {
            String gameId = all[(from + i) % all.length];
            ids.add(gameId);
            points.addProperty(gameId, (i / 3 + 1) + "," + (i % 3 + 1));
        }
        JsonObject desc = new JsonObject();
        desc.add("title", card.get("title"));
        desc.addProperty("cursor", String.valueOf((from + size) % Math.max(all.length, 1)));
        desc.add("data", ids);
        desc.add("points", points);
        item.add("data", desc);
        return item;
    }

    private JsonObject gameInfos(JsonArray ids) {
        JsonArray data = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject game = games.get(id.getAsString());
            if (game != null) {
                JsonObject wrapper = new JsonObject();
                wrapper.add("info", game);
                data.add(wrapper);
            }
        }
        JsonObject res = ok(1);
        res.add("data", data);
        return res;
    }

    private static JsonObject readJson(InputStream in) throws IOException {
        byte[] body = in.readAllBytes();
        if (body.length == 0) {
            return new JsonObject();
        }
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
