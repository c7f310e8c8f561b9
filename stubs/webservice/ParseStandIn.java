// Stand-in for the Parse REST web service that the app's ws_* URLs (res/values/webservice.xml) call.
// Used on this machine by the README's start command and by the tests; it serves tracks from a
// JSON file, held in memory, on 127.0.0.1 only.
package webservice;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers the Parse REST routes from a map filled once from the JSON file; increments change only
 * that map and are lost on stop, whereas Parse keeps objects in its database.
 */
public class ParseStandIn {
    // Equal to parse_app_id and parse_rest_id in src/main/res/values/webservice.xml.
    public static final String APP_ID = "mixes-app-id";
    public static final String REST_KEY = "mixes-rest-key";
    public static final int DEFAULT_PORT = 18080;
    public static final String DEFAULT_DATA = "stubs/webservice/tracks.json";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final byte[] FRAME_HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0x64};
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final Map<String, JsonObject> tracks = new LinkedHashMap<>();
    private final String appId;
    private final String restKey;
    private final HttpServer server;
    private final ExecutorService pool;

    private ParseStandIn(File dataFile, int port, String appId, String restKey) throws IOException {
        this.appId = appId;
        this.restKey = restKey;
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), UTF_8)) {
            for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                JsonObject track = element.getAsJsonObject();
                tracks.put(track.get("objectId").getAsString(), track);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    public static ParseStandIn start(File dataFile, int port) throws IOException {
        return start(dataFile, port, APP_ID, REST_KEY);
    }

    public static ParseStandIn start(File dataFile, int port, String appId, String restKey) throws IOException {
        ParseStandIn standIn = new ParseStandIn(dataFile, port, appId, restKey);
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        File dataFile = new File(args.length > 0 ? args[0] : DEFAULT_DATA);
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        ParseStandIn standIn = start(dataFile, port);
        System.out.println("Parse stand-in serving " + standIn.tracks.size() + " tracks from "
                + dataFile + " at http://127.0.0.1:" + standIn.port() + "/parse/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/") && method.equals("GET")) {
                serveFile(exchange, path.substring("/files/".length()));
            } else if (!path.startsWith("/parse/")) {
                sendError(exchange, 404, 0, "Not found.");
            } else if (!appId.equals(exchange.getRequestHeaders().getFirst("X-Parse-Application-Id"))
                    || !restKey.equals(exchange.getRequestHeaders().getFirst("X-Parse-REST-API-Key"))) {
                sendError(exchange, 401, 0, "unauthorized");
            } else if (path.equals("/parse/classes/Track") && method.equals("GET")) {
                sendJson(exchange, 200, query(queryParams(exchange)));
            } else if (path.equals("/parse/functions/topMonth") && method.equals("POST")) {
                sendJson(exchange, 200, topMonth(readBody(exchange)));
            } else if (path.startsWith("/parse/classes/Track/") && method.equals("PUT")) {
                increment(exchange, path.substring("/parse/classes/Track/".length()), readBody(exchange));
            } else {
                sendError(exchange, 404, 0, "Not found.");
            }
        } catch (RuntimeException e) {
            sendError(exchange, 400, 107, "Bad request: " + e.getMessage());
        } finally {
            exchange.close();
        }
    }

    /**
     * Of Parse's query parameters only where, order, limit and skip are read, with Parse's default
     * limit of 100; keys, include and count are ignored.
     */
    private JsonObject query(Map<String, String> params) {
        JsonObject where = params.containsKey("where")
                ? JsonParser.parseString(params.get("where")).getAsJsonObject() : new JsonObject();
        int limit = Integer.parseInt(params.getOrDefault("limit", "100"));
        int skip = Integer.parseInt(params.getOrDefault("skip", "0"));
        List<JsonObject> matches = select(track -> matchesWhere(track, where), params.get("order"));
        return results(matches.subList(Math.min(skip, matches.size()),
                Math.min(skip + Math.max(limit, 0), matches.size())));
    }

    // Copies of the matching tracks, sorted by order: a field name, "-" first for descending.
    private List<JsonObject> select(Predicate<JsonObject> filter, String order) {
        List<JsonObject> matches = new ArrayList<>();
        synchronized (tracks) {
            for (JsonObject track : tracks.values()) {
                if (filter.test(track)) {
                    matches.add(track.deepCopy());
                }
            }
        }
        if (order != null && !order.isEmpty()) {
            // One sort key only; Parse takes comma-separated keys, which here read as one unknown
            // field name and leave the order unchanged.
            String field = order.startsWith("-") ? order.substring(1) : order;
            Comparator<JsonObject> byField = (a, b) -> compareValues(a.get(field), b.get(field));
            matches.sort(order.startsWith("-") ? byField.reversed() : byField);
        }
        return matches;
    }

    // Every condition is an equality; for an array field it means the array contains the value.
    private static boolean matchesWhere(JsonObject track, JsonObject where) {
        // Only equality is understood: a condition such as {"$gt":5} is compared as an object and
        // matches nothing, while Parse applies $gt, $in and its other operators.
        return where.entrySet().stream().allMatch(condition -> {
            JsonElement value = track.get(condition.getKey());
            return value != null && (value.isJsonArray()
                    ? value.getAsJsonArray().contains(condition.getValue()) : value.equals(condition.getValue()));
        });
    }

    // Numbers compare by value; anything else (ISO dates, titles) by its JSON text.
    private static int compareValues(JsonElement a, JsonElement b) {
        if (a != null && b != null && a.isJsonPrimitive() && a.getAsJsonPrimitive().isNumber()
                && b.isJsonPrimitive() && b.getAsJsonPrimitive().isNumber()) {
            return Double.compare(a.getAsDouble(), b.getAsDouble());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    // Dates are read as instants, so a day that the month does not have is a bad request.
    private JsonObject topMonth(String body) {
        // No Cloud Code runs: the date filter and the sort by total_play are built in, and the
        // list comes back under results, where Parse returns a function's value under result.
        JsonObject range = JsonParser.parseString(body).getAsJsonObject();
        Instant start = Instant.parse(range.get("start").getAsString());
        Instant end = Instant.parse(range.get("end").getAsString());
        return results(select(track -> {
            Instant created = Instant.parse(track.get("createdAt").getAsString());
            return !created.isBefore(start) && !created.isAfter(end);
        }, "-total_play"));
    }

    private void increment(HttpExchange exchange, String objectId, String body) throws IOException {
        JsonObject changes = JsonParser.parseString(body).getAsJsonObject();
        // Parse also takes plain values and operators such as Add or Delete; here any change that
        // is not an Increment makes the whole request a 400 with code 107, and nothing is changed.
        for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
            JsonObject op = change.getValue().getAsJsonObject();
            if (!"Increment".equals(op.get("__op").getAsString()) || !op.get("amount").isJsonPrimitive()) {
                throw new IllegalArgumentException("only {\"__op\":\"Increment\",\"amount\":n} is supported");
            }
        }
        JsonObject answer = new JsonObject();
        synchronized (tracks) {
            JsonObject track = tracks.get(objectId);
            if (track != null) {
                String now = ISO.format(Instant.now());
                answer.addProperty("updatedAt", now);
                for (Map.Entry<String, JsonElement> change : changes.entrySet()) {
                    JsonElement old = track.get(change.getKey());
                    long value = (old == null ? 0 : old.getAsLong())
                            + change.getValue().getAsJsonObject().get("amount").getAsLong();
                    track.addProperty(change.getKey(), value);
                    answer.addProperty(change.getKey(), value);
                }
                track.addProperty("updatedAt", now);
            }
        }
        if (answer.size() == 0) {
            sendError(exchange, 404, 101, "Object not found.");
        } else {
            sendJson(exchange, 200, answer);
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        // Files are made up from the id, a silent MP3 or a one-colour 64-pixel PNG, and exist only
        // for ids in the data, where Parse returns the uploaded bytes.
        String id = name.replaceFirst("\\.(mp3|png)$", "");
        boolean known;
        synchronized (tracks) {
            known = !id.equals(name) && tracks.containsKey(id);
        }
        if (!known) {
            sendError(exchange, 404, 0, "Not found.");
        } else if (name.endsWith(".mp3")) {
            send(exchange, 200, "audio/mpeg", audio(id));
        } else {
            send(exchange, 200, "image/png", cover(id));
        }
    }

    // Silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each) whose ancillary bytes
    // repeat the id; the frame count, and so the length (about 250 to 415 KB), depends on the id.
    private static byte[] audio(String id) {
        int frames = 600 + Math.floorMod(id.hashCode(), 400);
        byte[] idBytes = id.getBytes(US_ASCII);
        byte[] bytes = new byte[frames * 417];
        for (int f = 0; f < frames; f++) {
            System.arraycopy(FRAME_HEADER, 0, bytes, f * 417, FRAME_HEADER.length);
            for (int i = 36; i < 417; i++) {
                bytes[f * 417 + i] = idBytes[i % idBytes.length];
            }
        }
        return bytes;
    }

    private static byte[] cover(String id) throws IOException {
        int rgb = Color.HSBtoRGB(Math.floorMod(id.hashCode(), 360) / 360f, 0.55f, 0.85f);
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject results(List<JsonObject> tracks) {
        JsonObject answer = new JsonObject();
        answer.add("results", GSON.toJsonTree(tracks));
        return answer;
    }

    private static Map<String, String> queryParams(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            params.put(URLDecoder.decode(keyValue[0], UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], UTF_8) : "");
        }
        return params;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), UTF_8);
    }

    private static void sendError(HttpExchange exchange, int status, int code, String message)
            throws IOException {
        JsonObject error = new JsonObject();
        if (code != 0) {
            error.addProperty("code", code);
        }
        error.addProperty("error", message);
        sendJson(exchange, status, error);
    }

    private static void sendJson(HttpExchange exchange, int status, JsonElement body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
