/*
 * Stand-in for the app's server: its in-memory store, seeded from a data file (with "extends"),
 * holding accounts, tokens, content and the payment stand-in's paid flag.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject d;
    final String base;
    final Path uploadsDir;
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    final List<JsonObject> outbox = new ArrayList<>();
    private final Map<String, long[]> access = new HashMap<>(), refresh = new HashMap<>();
    private volatile boolean paid;

    Store(Path dataFile, String base) {
        this.base = base;
        String text = times(GSON.toJson(load(dataFile.toAbsolutePath())).replace("{base}", base));
        d = JsonParser.parseString(text).getAsJsonObject();
        uploadsDir = dataFile.toAbsolutePath().getParent().resolveSibling("uploads");
    }

    /** The payment stand-in answers unpaid unless test code sets this. */
    public void setPaid(boolean paid) { this.paid = paid; }

    public boolean isPaid() { return paid; }

    /** The store's data as it is now, for test code to check what the app sent. */
    public JsonObject data() { return d; }

    private static JsonObject load(Path file) {
        try {
            JsonObject o = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
            if (!o.has("extends")) return o;
            JsonObject b = load(file.resolveSibling(o.remove("extends").getAsString()));
            merge(b, o);
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Dates in the data file are relative to the start: "{T+3d@10:00}" is a date-time string three days on
     * at 10:00, "{M-2h}" the epoch milliseconds two hours ago.
     */
    private static String times(String text) {
        Matcher m = Pattern.compile("\"\\{([TM])((?:[+-]\\d+[dhm])*)(?:@(\\d\\d:\\d\\d))?}\"").matcher(text);
        StringBuilder out = new StringBuilder();
        LocalDateTime start = LocalDateTime.now().withSecond(0).withNano(0);
        while (m.find()) {
            LocalDateTime t = start;
            Matcher o = Pattern.compile("([+-]\\d+)([dhm])").matcher(m.group(2));
            while (o.find()) {
                long n = Long.parseLong(o.group(1));
                t = o.group(2).equals("d") ? t.plusDays(n) : o.group(2).equals("h") ? t.plusHours(n) : t.plusMinutes(n);
            }
            if (m.group(3) != null) t = t.toLocalDate().atTime(java.time.LocalTime.parse(m.group(3)));
            m.appendReplacement(out, m.group(1).equals("T") ? "\"" + t.format(DT) + "\"" : String.valueOf(millis(t)));
        }
        return m.appendTail(out).toString();
    }

    /** Objects merge key by key, a null removes the key, anything else replaces it. */
    private static void merge(JsonObject into, JsonObject from) {
        for (Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement old = into.get(e.getKey());
            if (e.getValue().isJsonNull()) into.remove(e.getKey());
            else if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) merge(old.getAsJsonObject(), e.getValue().getAsJsonObject());
            else into.add(e.getKey(), e.getValue());
        }
    }

    // --- tokens ---

    synchronized JsonObject issue(int user) {
        long life = d.has("access_token_lifetime_seconds") ? d.get("access_token_lifetime_seconds").getAsLong() : 86400;
        String a = randomHex(), r = randomHex();
        long now = System.currentTimeMillis();
        access.put(a, new long[]{user, now + life * 1000});
        refresh.put(r, new long[]{user, now + 30L * 86400 * 1000});
        JsonObject t = new JsonObject();
        t.addProperty("access_token", a);
        t.addProperty("refresh_token", r);
        t.addProperty("token_type", "bearer");
        t.addProperty("expires_in", life);
        return t;
    }

    synchronized Integer userOfToken(String token) {
        long[] t = token == null ? null : access.get(token.trim());
        return t == null || t[1] < System.currentTimeMillis() ? null : (int) t[0];
    }

    synchronized JsonObject refresh(String token) {
        long[] t = token == null ? null : refresh.remove(token);
        if (t == null || t[1] < System.currentTimeMillis()) return null;
        access.values().removeIf(a -> a[0] == t[0] && a[1] < System.currentTimeMillis());
        return issue((int) t[0]);
    }

    synchronized void revoke(String token) { access.remove(token); }

    static String randomHex() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    // --- collections ---

    JsonArray arr(String name) {
        if (!d.has(name)) d.add(name, new JsonArray());
        return d.getAsJsonArray(name);
    }

    List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(name)) l.add(e.getAsJsonObject());
        return l;
    }

    JsonObject byId(String name, long id) {
        for (JsonElement e : arr(name)) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject get(String name, Integer id, String what) {
        JsonObject o = id == null ? null : byId(name, id);
        if (o == null) throw new Server.Fail(404, what + " " + id + " not found");
        return o;
    }

    int nextId(String name) {
        int max = 0;
        for (JsonElement e : arr(name)) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    JsonObject config() { return d.getAsJsonObject("app_config"); }

    JsonObject settings() { return config().getAsJsonObject("settings"); }

    // --- time ---

    static String now() { return LocalDateTime.now().withNano(0).format(DT); }

    static LocalDateTime time(String s) {
        if (s.endsWith("Z")) s = s.substring(0, s.length() - 1);
        int dot = s.indexOf('.');
        return LocalDateTime.parse(dot < 0 ? s : s.substring(0, dot));
    }

    static LocalDateTime ofMillis(long ms) { return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()); }

    static long millis(LocalDateTime t) { return t.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(); }
}
