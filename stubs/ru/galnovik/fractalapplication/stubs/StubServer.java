// Stand-in for the two outside servers the app talks to: the Fractal API (UrlProvider.serverUrl,
// base path api/mobile/v1/) and the O-GPS center (UrlProvider.OGPSCenterServerUrl, base path device/).
// One JDK HttpServer on 127.0.0.1; state in memory, seeded from stubs/stub-data.json.
package ru.galnovik.fractalapplication.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {
    private static final String FRACTAL = "/api/mobile/v1/";
    private static final String OGPS = "/device/";

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> punches = new HashMap<>();
    private final Map<String, List<JsonObject>> gpsPoints = new HashMap<>();
    private final Map<String, List<JsonObject>> batteryLevels = new HashMap<>();
    private final Map<String, List<JsonObject>> logs = new HashMap<>();
    private final Map<Long, JsonObject> competitors = new LinkedHashMap<>();
    private final Map<Long, Map<String, JsonObject>> results = new HashMap<>();
    private final Map<Long, List<String>> tracks = new HashMap<>();
    private long nextDeviceId = 1;
    private long nextCompetitorId = 1001;

    private StubServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Starts the stand-in on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer stub = new StubServer(http, load());
        http.createContext("/", stub::handle);
        http.start();
        return stub;
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Fractal API: " + stub.fractalUrl());
        System.out.println("O-GPS center: " + stub.ogpsUrl());
    }

    /** The seed data: from the class path when stubs/ is on it, else from stubs/ under the working directory. */
    private static JsonObject load() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stub-data.json");
        if (in == null) in = new FileInputStream(System.getProperty("stubs.data", "stubs/stub-data.json"));
        try (Reader reader = new InputStreamReader(in, UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public String fractalUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + FRACTAL; }
    public String ogpsUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + OGPS; }
    public void stop() { server.stop(0); }

    public synchronized Map<String, JsonObject> devices() { return devices; }
    public synchronized Map<String, List<JsonObject>> punches() { return punches; }
    public synchronized Map<String, List<JsonObject>> gpsPoints() { return gpsPoints; }
    public synchronized Map<Long, JsonObject> competitors() { return competitors; }
    public synchronized Map<Long, Map<String, JsonObject>> results() { return results; }
    public synchronized Map<Long, List<String>> tracks() { return tracks; }
    public synchronized JsonObject participant(String id) { return findParticipant(id); }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String method = ex.getRequestMethod();
        Map<String, String> query = params(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        int status = 200;
        String reply;
        try {
            if (path.startsWith(FRACTAL)) {
                JsonElement json = fractal(method, segments(path, FRACTAL), query, body);
                if (json == null) status = 404;
                reply = json == null ? "{\"message\":\"not found\"}" : new Gson().toJson(json);
            } else {
                reply = path.startsWith(OGPS) ? ogps(method, segments(path, OGPS), query, body) : null;
                if (reply == null) { status = 404; reply = "NOT FOUND"; }
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = path.startsWith(FRACTAL) ? new Gson().toJson(message(e.toString())) : "BAD REQUEST";
        }
        System.out.println("stub: " + method + " " + ex.getRequestURI() + " -> " + status);
        byte[] bytes = reply.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", (path.startsWith(FRACTAL) ? "application/json" : "text/plain") + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** Fractal API. null means 404. */
    private JsonElement fractal(String m, String[] s, Map<String, String> q, String body) {
        if (is(m, s, "GET", "events")) return data.get("events");
        if (is(m, s, "GET", "events/*")) return byId(data.getAsJsonArray("events"), s[1]);
        if (is(m, s, "GET", "events/*/days"))
            return byId(data.getAsJsonArray("events"), s[1]) == null ? null : orEmpty(data.getAsJsonObject("days").get(s[1]));
        if (is(m, s, "GET", "events/*/days/*")) return day(s[1], s[3]);
        if (is(m, s, "GET", "events/*/days/*/teams-groups")) return day(s[1], s[3]) == null ? null : data.getAsJsonObject("teamsGroups").get(s[3]);
        if (is(m, s, "GET", "events/*/days/*/formats")) return day(s[1], s[3]) == null ? null : orEmpty(data.getAsJsonObject("formats").get(s[3]));
        if (is(m, s, "GET", "events/*/days/*/formats/*"))
            return day(s[1], s[3]) == null ? null : byId(orEmpty(data.getAsJsonObject("formats").get(s[3])), s[5]);
        if (is(m, s, "GET", "events/*/days/*/participants"))
            return day(s[1], s[3]) == null ? null : orEmpty(data.getAsJsonObject("participants").get(s[3]));
        if (is(m, s, "GET", "participants/*")) return findParticipant(s[1]);
        if (is(m, s, "PATCH", "participants/*")) {
            JsonObject participant = findParticipant(s[1]);
            if (participant == null) return null;
            // the participant's own data; its id, devices and distances stay the server's
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                if (e.getValue().isJsonPrimitive() && !e.getKey().equals("id")) participant.add(e.getKey(), e.getValue());
            return participant;
        }
        if (is(m, s, "POST", "participants/*/devices")) {
            if (findParticipant(s[1]) == null) return null;
            JsonObject device = JsonParser.parseString(body).getAsJsonObject();
            String id = String.valueOf(nextDeviceId++);
            device.addProperty("id", id);
            device.addProperty("createdDate", Instant.now().toString());
            device.addProperty("lastActiveTime", Instant.now().toString());
            devices.put(id, device);
            return device;
        }
        if (is(m, s, "GET", "devices/*")) return devices.get(s[1]);
        if (is(m, s, "POST", "devices/*/punches")) return devices.containsKey(s[1]) ? uploadPunches(s[1], body) : null;
        if (is(m, s, "POST", "devices/*/gps-points")) {
            if (!devices.containsKey(s[1])) return null;
            int taken = 0, rejected = 0;
            for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                JsonObject point = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                if (point.has("latitude") && point.has("longitude")) {
                    gpsPoints.computeIfAbsent(s[1], k -> new ArrayList<>()).add(point);
                    taken++;
                } else rejected++;
            }
            return message("accepted " + taken + ", rejected " + rejected);
        }
        if (is(m, s, "POST", "devices/*/state")) {
            if (!devices.containsKey(s[1])) return null;
            JsonArray replies = new JsonArray();
            for (JsonElement e : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("batteryLevels")) {
                List<JsonObject> levels = batteryLevels.computeIfAbsent(s[1], k -> new ArrayList<>());
                levels.add(e.getAsJsonObject());
                JsonObject reply = new JsonObject();
                reply.addProperty("logId", s[1] + "-" + levels.size());
                reply.addProperty("status", "created");
                replies.add(reply);
            }
            return replies;
        }
        if (is(m, s, "POST", "devices/*/logs")) {
            if (!devices.containsKey(s[1])) return null;
            JsonObject reply = new JsonObject();
            JsonArray success = new JsonArray();
            for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                List<JsonObject> deviceLogs = logs.computeIfAbsent(s[1], k -> new ArrayList<>());
                deviceLogs.add(e.getAsJsonObject());
                success.add(punchReply(String.valueOf(deviceLogs.size()), "created", ""));
            }
            reply.add("success", success);
            reply.add("errors", new JsonArray());
            JsonArray replies = new JsonArray();
            replies.add(reply);
            return replies;
        }
        if (is(m, s, "GET", "settings")) {
            for (JsonElement e : data.getAsJsonArray("settings")) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.get("formatId").getAsString().equals(q.get("formatId")) && entry.get("groupId").getAsString().equals(q.get("groupId"))) {
                    JsonObject settings = new JsonObject();
                    for (String key : new String[]{"gpsSettingsId", "punchAlgorithmId", "controlPointsSettingsId"}) settings.add(key, entry.get(key));
                    return settings;
                }
            }
            return null;
        }
        if (is(m, s, "GET", "settings/control-points/*")) return byId(data.getAsJsonArray("controlPointsSettings"), s[2]);
        if (is(m, s, "GET", "settings/gps/*")) return byId(data.getAsJsonArray("gpsSettings"), s[2]);
        if (is(m, s, "GET", "settings/punch-algorithms/*")) return byId(data.getAsJsonArray("punchAlgorithms"), s[2]);
        if (is(m, s, "GET", "distances/*/control-points")) {
            for (Map.Entry<String, JsonElement> day : data.getAsJsonObject("participants").entrySet())
                for (JsonElement p : day.getValue().getAsJsonArray())
                    for (JsonElement d : p.getAsJsonObject().getAsJsonArray("distances"))
                        if (d.getAsJsonObject().get("id").getAsString().equals(s[1]))
                            return byId(data.getAsJsonArray("controlPointsSettings"), d.getAsJsonObject().get("controlPointSettingsId").getAsString());
            return null;
        }
        if (is(m, s, "GET", "apps/mobile/fractal")) return data.get("appInfo");
        return null;
    }

    /** A punch needs packetId, uuid and an ISO timestamp; a packetId already taken is answered again and not kept twice. */
    private JsonObject uploadPunches(String deviceId, String body) {
        List<JsonObject> kept = punches.computeIfAbsent(deviceId, k -> new ArrayList<>());
        JsonArray success = new JsonArray();
        JsonArray errors = new JsonArray();
        for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
            JsonObject punch = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            String packetId = text(punch, "packetId");
            String problem = packetId.isEmpty() ? "no packetId" : text(punch, "uuid").isEmpty() ? "no uuid"
                    : !isInstant(text(punch, "timestamp")) ? "bad timestamp" : null;
            if (problem != null) {
                JsonObject error = new JsonObject();
                error.addProperty("localPunchId", packetId);
                error.addProperty("message", problem);
                errors.add(error);
            } else if (kept.stream().anyMatch(p -> p.get("packetId").getAsString().equals(packetId))) {
                success.add(punchReply(packetId, "exists", "already received"));
            } else {
                kept.add(punch);
                success.add(punchReply(packetId, "created", "ok"));
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("success", success);
        reply.add("errors", errors);
        return reply;
    }

    /** O-GPS center: plain-text replies. null means 404. */
    private String ogps(String m, String[] s, Map<String, String> q, String body) {
        if (is(m, s, "GET", "")) {
            StringBuilder list = new StringBuilder();
            for (JsonElement e : data.getAsJsonArray("ogpsEvents"))
                list.append(e.getAsJsonObject().get("id").getAsString()).append(' ').append(e.getAsJsonObject().get("name").getAsString()).append('\n');
            return list.toString();
        }
        if (is(m, s, "POST", "register/*")) {
            JsonObject event = byId(data.getAsJsonArray("ogpsEvents"), s[1]);
            if (event == null || !event.get("password").getAsString().equals(q.get("secret"))) return "DECLINE";
            JsonObject competitor = new JsonObject();
            long id = nextCompetitorId++;
            competitor.addProperty("eventId", s[1]);
            competitor.addProperty("secret", UUID.randomUUID().toString().substring(0, 8));
            for (String key : new String[]{"firstName", "lastName", "model", "version"}) competitor.addProperty(key, q.get(key));
            competitors.put(id, competitor);
            String reply = "OK\n" + id + "\n" + competitor.get("secret").getAsString();
            return event.has("start") ? reply + "\n" + event.get("start").getAsString() + "\n" + event.get("limit").getAsString() : reply;
        }
        if (is(m, s, "POST", "update-competitor/*")) {
            JsonObject competitor = competitor(s[1], q);
            if (competitor == null) return "DECLINE";
            for (String key : new String[]{"firstname", "lastname", "start", "BiB", "nick"}) competitor.addProperty(key, q.get(key));
            return "OK";
        }
        if (is(m, s, "POST", "leg-results/competitor/*")) {
            if (competitor(s[2], q) == null) return "DECLINE";
            Map<String, JsonObject> legs = results.computeIfAbsent(Long.parseLong(s[2]), k -> new LinkedHashMap<>());
            for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) legs.put(e.getAsJsonObject().get("uid").getAsString(), e.getAsJsonObject());
            return "OK";
        }
        if (is(m, s, "POST", "update-track/*") || is(m, s, "POST", "upload-track/*")) {
            if (competitor(s[1], q) == null) return "DECLINE";
            List<String> track = tracks.computeIfAbsent(Long.parseLong(s[1]), k -> new ArrayList<>());
            int taken = 0;
            for (String line : params(body).getOrDefault("points", "").split("\n"))
                if (!line.isBlank()) { track.add(line); taken++; }
            // OK, points taken now, points held for the competitor, server time
            return "OK\n" + taken + "\n" + track.size() + "\n" + Instant.now();
        }
        return null;
    }

    private JsonObject competitor(String id, Map<String, String> q) {
        JsonObject competitor = competitors.get(Long.parseLong(id));
        return competitor != null && competitor.get("secret").getAsString().equals(q.get("secret")) ? competitor : null;
    }

    private JsonObject day(String eventId, String dayId) {
        return byId(orEmpty(data.getAsJsonObject("days").get(eventId)), dayId);
    }

    private JsonObject findParticipant(String id) {
        for (Map.Entry<String, JsonElement> day : data.getAsJsonObject("participants").entrySet()) {
            JsonObject participant = byId(day.getValue().getAsJsonArray(), id);
            if (participant != null) return participant;
        }
        return null;
    }

    private static JsonObject byId(JsonArray items, String id) {
        for (JsonElement e : items) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    private static JsonArray orEmpty(JsonElement items) {
        return items == null ? new JsonArray() : items.getAsJsonArray();
    }

    private static boolean is(String method, String[] s, String wantedMethod, String pattern) {
        String[] p = pattern.split("/");
        if (!method.equals(wantedMethod) || p.length != s.length) return false;
        for (int i = 0; i < p.length; i++) if (!p[i].equals("*") && !p[i].equals(s[i])) return false;
        return true;
    }

    private static String[] segments(String path, String base) {
        String[] s = path.substring(base.length()).split("/");
        for (int i = 0; i < s.length; i++) s[i] = URLDecoder.decode(s[i], UTF_8);
        return s;
    }

    /** A query string or a form body. */
    private static Map<String, String> params(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
        return map;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    private static boolean isInstant(String s) {
        try {
            Instant.parse(s);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static JsonObject punchReply(String localPunchId, String status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("localPunchId", localPunchId);
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    private static JsonObject message(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", text);
        return reply;
    }
}
