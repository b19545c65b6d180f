/*
 * Stand-in for the app's server: the REST endpoints of the app's Retrofit interfaces and the web pages
 * (social login, payment, shared links, uploads), every answer computed from the store and the request.
 */
package appserver;

import appserver.Server.Fail;
import appserver.Server.Req;
import appserver.Server.Resp;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

final class Api {
    private static final int PAGE = -1, PUBLIC = 0, OPT = 1, USER = 2;
    private static final int FREE_SHIPPING = 2, CASH = 0, CARD = 1;
    private static final String PAY = "payment/b61ed4f9-e4aa-4350-9c69-68316e4cc2b9/";

    interface H { Object h(Req r) throws Exception; }

    private record Route(String method, String[] segs, int auth, H h) { }

    private final List<Route> routes = new ArrayList<>();
    private final Store s;
    private final Server server;
    private final Booking booking;

    Api(Store s, Server server) {
        this.s = s;
        this.server = server;
        this.booking = new Booking(s, this);
        routes();
    }

    private void on(String method, String path, int auth, H h) { routes.add(new Route(method, path.split("/", -1), auth, h)); }

    synchronized Object dispatch(Req r) throws Exception {
        String[] segs = r.path.split("/", -1);
        for (int i = 0; i < segs.length; i++) segs[i] = URLDecoder.decode(segs[i].replace("+", "%2B"), StandardCharsets.UTF_8);
        boolean pathFound = false;
        for (Route rt : routes) {
            if (rt.segs.length != segs.length) continue;
            Map<String, String> p = new java.util.LinkedHashMap<>();
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                String pat = rt.segs[i];
                if (pat.startsWith("{")) p.put(pat.substring(1, pat.length() - 1), segs[i]);
                else ok = pat.equalsIgnoreCase(segs[i]);
            }
            if (!ok) continue;
            pathFound = true;
            if (!rt.method.equals(r.method)) continue;
            r.p = p;
            if (rt.auth != PAGE) checkApp(r);
            auth(r, rt.auth);
            return rt.h.h(r);
        }
        throw new Fail(pathFound ? 405 : 404, "No endpoint " + r.method + " " + r.path);
    }

    private void checkApp(Req r) {
        if (bool(s.d, "blocked")) throw new Fail(423, "This application is blocked");
        String app = r.header("appId");
        if (app != null && !app.trim().equals(String.valueOf(appId()))) throw new Fail(404, "Application " + app + " not found");
        String min = str(s.d, "min_app_version"), v = r.header("appVersion");
        if (min != null && v != null && java.lang.module.ModuleDescriptor.Version.parse(v.trim()).compareTo(java.lang.module.ModuleDescriptor.Version.parse(min)) < 0)
            throw new Fail(426, "Application version " + v + " is no longer supported");
    }

    private void auth(Req r, int level) {
        String h = r.header("Authorization");
        String tok = h == null ? null : h.replaceFirst("(?i)^\\s*bearer", "").trim();
        if (tok != null && tok.isEmpty()) tok = null;
        Integer uid = s.userOfToken(tok);
        r.user = uid == null ? null : s.byId("accounts", uid);
        if (level == USER && r.user == null || level == OPT && tok != null && r.user == null)
            throw new Fail(401, "Authorization has been denied for this request.");
    }

    int appId() { return s.d.get("app_id").getAsInt(); }

    // --- JSON helpers ---

    static String str(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }

    static Integer num(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? null : e.getAsInt(); }

    static double dbl(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsDouble(); }

    static boolean bool(JsonObject o, String k) { JsonElement e = o == null ? null : o.get(k); return e != null && !e.isJsonNull() && e.getAsBoolean(); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], json(kv[i + 1]));
        return o;
    }

    static JsonElement json(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Iterable<?> it) { JsonArray a = new JsonArray(); for (Object x : it) a.add(json(x)); return a; }
        return new JsonPrimitive(v.toString());
    }

    static Set<Integer> ids(JsonObject o, String k) {
        Set<Integer> set = new LinkedHashSet<>();
        if (o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) set.add(e.getAsInt());
        return set;
    }

    /** A copy without the store's own keys (those starting with '_'). */
    static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!e.getKey().startsWith("_")) c.add(e.getKey(), e.getValue().deepCopy());
        return c;
    }

    static JsonObject body(Req r) { return r.obj(); }

    static String need(JsonObject o, String k) {
        String v = str(o, k);
        if (v == null || v.isBlank()) throw new Fail(400, "The field " + k + " is required");
        return v;
    }

    /** PaginationResponse: items after the last id in the given order, a page at a time. */
    JsonObject page(List<JsonObject> items, Integer lastId, Integer count, boolean desc, Function<JsonObject, JsonElement> view) {
        Comparator<JsonObject> byId = Comparator.comparingLong(o -> o.get("id").getAsLong());
        List<JsonObject> sorted = items.stream().sorted(desc ? byId.reversed() : byId)
                .filter(o -> lastId == null || (desc ? o.get("id").getAsLong() < lastId : o.get("id").getAsLong() > lastId)).toList();
        int n = count != null && count > 0 ? count : s.d.has("page_size") ? s.d.get("page_size").getAsInt() : 10;
        JsonArray data = new JsonArray();
        sorted.stream().limit(n).forEach(o -> data.add(view.apply(o)));
        return obj("data", data, "is_last", sorted.size() <= n);
    }

    static Integer uid(Req r) { return r.user == null ? null : num(r.user, "id"); }

    // --- views shared by several areas ---

    static String fullName(JsonObject a) {
        return ((a.has("first_name") ? str(a, "first_name") : "") + " " + (a.has("last_name") ? str(a, "last_name") : "")).trim();
    }

    JsonObject profile(JsonObject a) {
        JsonObject v = pub(a);
        v.addProperty("full_name", fullName(a));
        v.addProperty("user_name", fullName(a));
        if (a.has("account_address")) v.add("address", a.get("account_address").deepCopy());
        if (a.has("cover_image_name")) v.add("background_image", a.get("cover_image_name"));
        JsonArray tabs = new JsonArray();
        String[][] counted = {{"feed", "_owner"}, {"purchases", "_user"}, {"booking_infos", "_user"}, {"wishes", "_user"}};
        for (int i = 0; i < counted.length; i++) {
            String[] c = counted[i];
            tabs.add(obj("category_type", i, "counter", s.list(c[0]).stream().filter(x -> a.get("id").equals(x.get(c[1]))).count()));
        }
        v.add("categories", tabs);
        return v;
    }

    /** The author of a post, comment or like: a client, or the app itself (id 0). */
    JsonObject owner(Integer id) {
        JsonObject a = id == null || id == 0 ? null : s.byId("accounts", id);
        if (a == null) {
            JsonObject brand = s.config().getAsJsonObject("brand");
            return obj("id", 0, "user_name", str(brand, "name"), "first_name", str(brand, "name"), "last_name", "", "image_name", str(brand, "imageName"));
        }
        return obj("id", id, "user_name", fullName(a), "first_name", str(a, "first_name"), "last_name", str(a, "last_name"), "image_name", str(a, "image_name"));
    }

    String ownerType(Integer id) { return id == null || id == 0 ? "ADMIN" : "CLIENT"; }

    JsonObject comment(JsonObject c) {
        JsonObject v = pub(c);
        v.add("comment_owner", owner(num(c, "_owner")));
        v.addProperty("owner_type", ownerType(num(c, "_owner")));
        return v;
    }

    // --- routes ---

    private void routes() {
        // configuration
        on("GET", "Config/Menu", PUBLIC, r -> s.d.get("menu_config"));
        on("GET", "Application/AppConfigV2/{appId}", PUBLIC, r -> { thisApp(r); return s.config(); });
        on("GET", "AppDetails/AppV2/{appId}", PUBLIC, r -> {
            thisApp(r);
            JsonObject v = s.d.getAsJsonObject("app_details").deepCopy(), c = s.config();
            for (String k : new String[]{"time_offset_in_hours", "daily_schedules", "social_links", "terms_of_use"}) v.add(k, c.get(k));
            v.add("is_shop_available_all_time", s.settings().get("is_shop_available_all_time"));
            return v;
        });
        on("GET", "Config/Login", PUBLIC, r -> s.d.get("login_types"));
        on("PUT", "Client/DeviceToken", OPT, r -> { device(need(body(r), "device_id")).add("fcm_token", body(r).get("fcm_token")); device(str(body(r), "device_id")).add("_user", json(uid(r))); return null; });
        on("PUT", "PushTracker/Location", OPT, r -> {
            JsonObject b = body(r);
            if (num(b, "latitude") == null || num(b, "longitude") == null) throw new Fail(400, "latitude and longitude are required");
            s.arr("locations").add(obj("id", s.nextId("locations"), "latitude", b.get("latitude"), "longitude", b.get("longitude"), "_user", uid(r), "created_on", Store.now()));
            return null;
        });
        on("POST", "Client/Logout", OPT, r -> logout(r));
        // accounts
        on("POST", "Token", PUBLIC, this::token);
        on("POST", "account/register/{device}", PUBLIC, this::register);
        on("POST", "account/App/RefreshToken", PUBLIC, r -> {
            JsonObject t = s.refresh(str(body(r), "refresh_token"));
            if (t == null) throw new Fail(401, "The refresh token is invalid or expired");
            return t;
        });
        on("POST", "account/App/ForgotPassword", PUBLIC, this::forgotPassword);
        on("GET", "Client/AppProfile", USER, r -> profile(r.user));
        on("PUT", "Client/AppProfile", USER, this::saveAccount);
        on("GET", "Settings/Device/{device}", OPT, r -> deviceSettings(r.p.get("device")));
        on("PUT", "Settings/Device/{device}", OPT, r -> {
            JsonObject b = body(r);
            device(r.p.get("device")).add("settings", b);
            if (r.user != null) r.user.add("account_settings", b.deepCopy());
            return null;
        });
        on("PUT", "Client/ContactInfo", USER, r -> {
            JsonObject b = body(r);
            for (String k : new String[]{"first_name", "last_name", "phone_number", "email"}) if (str(b, k) != null) r.user.addProperty(k, str(b, k));
            return null;
        });
        on("PUT", "Client/ChangePassword", USER, r -> {
            JsonObject b = body(r);
            if (!need(b, "current_password").equals(str(r.user, "_password"))) throw new Fail(400, "Incorrect password.");
            checkPassword(need(b, "new_password"));
            r.user.addProperty("_password", str(b, "new_password"));
            return null;
        });
        on("GET", "Client/Profile/{id}", OPT, this::userProfile);
        on("GET", "Account/ExternalLoginV2", PUBLIC, this::externalLogin);
        on("GET", "account/externalLogin", PAGE, this::externalLoginPage);
        // feed
        on("GET", "v2/Feed/App/Pagination", OPT, r -> page(s.list("feed"), r.qi("feedId"), null, true, p -> feed(p, r)));
        on("GET", "v2/Feed/Profile", OPT, r -> {
            Integer who = r.qi("anotherProfileClientId") != null ? r.qi("anotherProfileClientId") : uid(r);
            if (who == null) throw new Fail(401, "Authorization has been denied for this request.");
            return page(s.list("feed").stream().filter(p -> who.equals(num(p, "_owner"))).toList(), r.qi("feedId"), null, true, p -> feed(p, r));
        });
        on("GET", "Feed/{id}/Likes", OPT, r -> {
            JsonArray a = new JsonArray();
            for (int u : ids(post(r.pi("id")), "_liked_by")) a.add(obj("owner_type", ownerType(u), "owner", owner(u)));
            return a;
        });
        on("POST", "Feed/App/Like", USER, r -> { toggle(post(num(body(r), "feed_id")), "_liked_by", uid(r)); return null; });
        on("POST", "v2/Feed/App", USER, this::newPost);
        on("PUT", "v2/Feed/Client", USER, this::editPost);
        on("DELETE", "v2/Feed/Client/{id}", USER, r -> {
            JsonObject p = ownPost(r, r.pi("id"));
            s.arr("feed").remove(p);
            s.arr("comments").asList().removeIf(c -> p.get("id").equals(c.getAsJsonObject().get("_feed")));
            return null;
        });
        on("GET", "Feed/{id}/CommentsPaginated", OPT, r -> {
            int id = num(post(r.pi("id")), "id");
            return page(comments("_feed", id), r.qi("commentId"), r.qi("count"), true, this::comment);
        });
        on("POST", "Feed/App/AddComment", USER, r -> addComment(r, "_feed", num(post(num(body(r), "feed_id")), "id")));
        on("DELETE", "Feed/App/DeleteComment/{id}", USER, r -> { s.arr("comments").remove(ownComment(r, r.pi("id"), "_feed")); return null; });
        on("PUT", "Comment", USER, r -> { ownComment(r, num(body(r), "id"), "_feed").addProperty("text", need(body(r), "text")); return null; });
        on("POST", "Feed/App/AddReport", USER, r -> {
            JsonObject b = body(r);
            JsonObject p = post(num(b, "feed_id"));
            if (s.list("report_options").stream().noneMatch(o -> o.get("id").equals(b.get("report_option")))) throw new Fail(400, "Unknown report option " + b.get("report_option"));
            s.arr("reports").add(obj("id", s.nextId("reports"), "_feed", p.get("id"), "_user", uid(r), "report_option", b.get("report_option"), "created_on", Store.now()));
            return null;
        });
        // gallery
        on("GET", "v2/Album", OPT, r -> page(s.list("albums"), r.qi("id"), r.qi("count"), false, this::album));
        on("GET", "AlbumFiles/All", OPT, r -> page(s.list("album_files"), r.qi("id"), r.qi("count"), true, f -> albumFile(f, r)));
        on("GET", "v2/AlbumFiles", OPT, r -> page(s.list("album_files").stream().filter(f -> r.qi("albumId") == null || r.qi("albumId").equals(num(f, "album_id"))).toList(),
                r.qi("id"), r.qi("count"), true, f -> albumFile(f, r)));
        on("GET", "AlbumFile/Comments/{id}", OPT, r -> page(comments("_album_file", num(albumFile(r.pi("id")), "id")), r.qi("id"), r.qi("count"), true, this::comment));
        on("POST", "AlbumFiles/Like", USER, r -> { toggle(albumFile(num(body(r), "album_file_id")), "_liked_by", uid(r)); return null; });
        on("POST", "AlbumFileComment", USER, r -> addComment(r, "_album_file", num(albumFile(num(body(r), "album_file_id")), "id")));
        on("POST", "AlbumFiles/IncrementAmountOfShares/{id}", OPT, r -> {
            JsonObject f = albumFile(r.pi("id"));
            f.addProperty("amount_of_shares", (num(f, "amount_of_shares") == null ? 0 : num(f, "amount_of_shares")) + 1);
            return null;
        });
        on("DELETE", "AlbumFileComment/{id}", USER, r -> { s.arr("comments").remove(ownComment(r, r.pi("id"), "_album_file")); return null; });
        on("PUT", "AlbumFileComment", USER, r -> { ownComment(r, num(body(r), "id"), "_album_file").addProperty("text", need(body(r), "text")); return null; });
        // shop
        on("GET", "CategoryProduct/app/{parent}", OPT, r -> {
            Integer parent = r.p.get("parent").isEmpty() ? null : Integer.valueOf(r.p.get("parent"));
            JsonArray a = new JsonArray();
            for (JsonObject c : s.list("shop_categories"))
                if (java.util.Objects.equals(parent, num(c, "_parent"))) {
                    JsonObject v = pub(c);
                    v.addProperty("isAnySubCategory", s.list("shop_categories").stream().anyMatch(x -> c.get("id").equals(x.get("_parent"))));
                    a.add(v);
                }
            return a;
        });
        on("GET", "v2/Product/App/ByCategory", OPT, r -> page(s.list("products").stream()
                .filter(p -> !bool(p, "is_deleted") && (r.qi("categoryId") == null || r.qi("categoryId").equals(num(p, "_category")))).toList(), r.qi("id"), null, false, p -> product(p, r)));
        on("GET", "v2/Product/App/{id}", OPT, r -> product(product(r.pi("id")), r));
        on("POST", "Wish", USER, r -> { wish(r, num(product(num(body(r), "productId")), "id"), true); return null; });
        on("DELETE", "Wish/{id}", USER, r -> { wish(r, r.pi("id"), false); return null; });
        on("GET", "Wish", USER, r -> json(wishes(r).stream().map(w -> product(product(num(w, "product_id")), r)).toList()));
        on("GET", "Wish/Paginated", USER, r -> page(wishes(r), r.qi("wishId"), null, true, this::wishView));
        on("POST", "Coupon/shop", OPT, r -> coupon(r, "shop"));
        on("POST", "v2/Purchase/Create", OPT, this::purchase);
        on("GET", "Purchase/MyPurchases", USER, r -> page(purchases(r), r.qi("purchaseId"), null, true, Api::pub));
        on("GET", "Purchase/{id}", USER, r -> pub(ownPurchase(r, r.pi("id"))));
        on("DELETE", "Purchase", USER, r -> { s.arr("purchases").remove(ownPurchase(r, r.qi("purchaseId"))); return null; });
        // booking
        on("GET", "v2/categories", OPT, r -> json(s.list("booking_categories").stream().map(Api::pub).toList()));
        on("GET", "v2/appointments", OPT, r -> json(s.list("services").stream()
                .filter(x -> !bool(x, "_additional_only") && Integer.valueOf(r.qi("categoryId")).equals(num(x, "_category"))).map(booking::service).toList()));
        on("GET", "v2/appointments/{id}", OPT, r -> booking.appointment(r.pi("id")));
        on("POST", "v2/calendar/{id}", OPT, r -> booking.calendar(r.pi("id"), body(r), false));
        on("POST", "v2/calendar/{id}/suggested", OPT, r -> booking.calendar(r.pi("id"), body(r), true));
        on("POST", "v2/calendar/{id}/dates", OPT, r -> booking.recommended(r.pi("id"), body(r)));
        on("POST", "v2/bookings/CreateBookingsWithInfo", USER, r -> booking.create(r, body(r)));
        on("GET", "v2/bookings/Profile", USER, r -> page(booking.mine(r), r.qi("bookingInfoId"), null, true, booking::appointmentModel));
        on("GET", "v2/bookings/{id}", USER, r -> booking.appointmentModel(booking.own(r, b -> num(b, "id") == r.pi("id"))));
        on("DELETE", "v2/bookings/{ref}", USER, r -> { booking.decline(r, r.p.get("ref")); return null; });
        on("POST", "Coupon/booking", OPT, r -> coupon(r, "booking"));
        // events
        on("GET", "AppEvent", OPT, r -> {
            LocalDateTime now = LocalDateTime.now();
            JsonObject pg = page(s.list("events").stream().filter(e -> !Store.time(str(e, "end_date")).isBefore(now)).toList(), r.qi("appEventId"), null, false, e -> event(e, r));
            return pg;
        });
        on("GET", "AppEvent/ByMonthDay", OPT, r -> {
            LocalDate day = Store.ofMillis(Long.parseLong(r.q.get("dateStamp"))).toLocalDate();
            Set<LocalDate> days = new java.util.TreeSet<>();
            for (JsonObject e : s.list("events"))
                for (LocalDate d = Store.time(str(e, "start_date")).toLocalDate(); !d.isAfter(Store.time(str(e, "end_date")).toLocalDate()); d = d.plusDays(1))
                    if (d.getYear() == day.getYear() && d.getMonth() == day.getMonth()) days.add(d);
            return json(days.stream().map(d -> obj("day", d.atStartOfDay().format(Store.DT), "is_events_exists", true)).toList());
        });
        on("GET", "AppEvent/ByDate", OPT, r -> {
            LocalDate day = Store.ofMillis(Long.parseLong(r.q.get("dateStamp"))).toLocalDate();
            return json(s.list("events").stream().filter(e -> !Store.time(str(e, "start_date")).toLocalDate().isAfter(day)
                    && !Store.time(str(e, "end_date")).toLocalDate().isBefore(day)).map(e -> event(e, r)).toList());
        });
        on("GET", "AppEvent/{id}", OPT, r -> event(event(r.pi("id")), r));
        on("GET", "AppEvent/{id}/Subscribe", USER, r -> { subscribe(r, true); return null; });
        on("GET", "AppEvent/{id}/Unsubscribe", USER, r -> { subscribe(r, false); return null; });
        // chat
        on("GET", "Chat/App", USER, r -> json(conversations(r).stream().map(c -> conversation(c, r)).toList()));
        on("GET", "Chat/App/Support", USER, r -> conversation(support(uid(r)), r));
        on("GET", "v2/Chat/App/Search", USER, this::searchUsers);
        on("GET", "v2/Chat/App", USER, this::searchConversations);
        on("GET", "v2/Chat/App/{conv}", USER, r -> {
            JsonElement id = member(r, r.p.get("conv")).get("id");
            return page(s.list("messages").stream().filter(m -> id.equals(m.get("conversation_id"))).toList(), r.qi("messageId"), null, true, m -> message(m, uid(r)));
        });
        on("POST", "Chat/App", USER, this::sendMessage);
        on("PUT", "Chat/App", USER, r -> {
            JsonObject m = ownMessage(r, num(body(r), "id"));
            m.addProperty("body", str(body(r), "body"));
            return message(m, uid(r));
        });
        on("DELETE", "Chat/App", USER, r -> {
            JsonObject m = ownMessage(r, r.qi("messageId"));
            s.arr("messages").remove(m);
            return message(m, uid(r));
        });
        on("PUT", "Chat/IsTyping", USER, r -> {
            JsonObject c = member(r, need(body(r), "conversation_id"));
            server.push(others(c, uid(r)), "IsTyping", u -> obj("conversation_id", c.get("id"), "user_id", uid(r)));
            return null;
        });
        on("PUT", "Chat/Seen", USER, this::seen);
        // addon pages
        on("GET", "AppPage/Config", OPT, r -> {
            JsonObject pg = pageById(r.qi("pageId"));
            JsonObject v = pub(pg);
            JsonArray tabs = new JsonArray();
            for (JsonElement t : pg.getAsJsonArray("tabs")) tabs.add(pub(t.getAsJsonObject()));
            v.add("tabs", tabs);
            return v;
        });
        on("GET", "AppPage/Sections", OPT, r -> page(sections(tab(r.qi("tabId"))), r.qi("lastSectionId"), null, false, Api::pub));
        on("POST", "AppPage/Email", OPT, this::shareByEmail);
        // feedback
        on("GET", "Feedback/App/{type}", OPT, r -> json(s.list("feedback").stream().filter(f -> r.pi("type") == num(f, "_target")).map(Api::pub).toList()));
        on("POST", "Answer/Create", OPT, this::answers);
        // files
        on("POST", "Upload", USER, r -> upload(r, "images", "picture"));
        on("POST", "Upload/Sound", USER, r -> upload(r, "sounds", "audio"));
        on("POST", "Upload/Video", USER, r -> upload(r, "videos", "video"));
        on("POST", "Upload/File", USER, r -> upload(r, "files", "file"));
        on("GET", "uploads/{kind}/{name}", PAGE, this::download);
        // pages: payment stand-in and shared links (OpenGraph)
        on("GET", "payment/{ref}", PAGE, this::paymentPage);
        on("GET", PAY + "{result}", PAGE, r -> Resp.html("<html><body><h1>Payment " + r.p.get("result") + "</h1></body></html>"));
        on("GET", "share/{kind}/{id}", PAGE, this::sharePage);
        H app = r -> og(str(s.config().getAsJsonObject("brand"), "name"), str(s.d.getAsJsonObject("app_details"), "description"), str(s.config().getAsJsonObject("brand"), "imageName"), r);
        on("GET", "", PAGE, app);
        on("GET", "share/app", PAGE, app);
    }

    private void thisApp(Req r) {
        if (!r.p.get("appId").equals(String.valueOf(appId()))) throw new Fail(404, "This application doesn't exist");
    }

    // --- devices and accounts ---

    JsonObject device(String id) {
        JsonObject devices = s.d.has("_devices") ? s.d.getAsJsonObject("_devices") : new JsonObject();
        s.d.add("_devices", devices);
        if (!devices.has(id)) devices.add(id, new JsonObject());
        return devices.getAsJsonObject(id);
    }

    private JsonElement deviceSettings(String id) {
        JsonObject dev = device(id);
        return dev.has("settings") ? dev.get("settings") : defaultSettings();
    }

    private JsonObject defaultSettings() {
        return obj("currency_id", s.config().getAsJsonArray("currencies").get(0).getAsJsonObject().get("id"), "language", s.d.get("default_language"), "show_notifications", true);
    }

    private Object logout(Req r) {
        JsonObject b = body(r);
        if (str(b, "device_id") != null) device(str(b, "device_id")).remove("fcm_token");
        String h = r.header("Authorization");
        if (h != null) s.revoke(h.replaceFirst("(?i)^\\s*bearer", "").trim());
        return null;
    }

    JsonObject accountByEmail(String email) {
        return s.list("accounts").stream().filter(a -> email != null && email.trim().equalsIgnoreCase(str(a, "email"))).findFirst().orElse(null);
    }

    private Object token(Req r) {
        Map<String, String> f = r.form();
        if (!"password".equals(f.get("grant_type"))) throw new Fail(400, "unsupported_grant_type");
        if (f.get("appId") != null && !f.get("appId").equals(String.valueOf(appId()))) throw new Fail(400, "Application " + f.get("appId") + " not found");
        JsonObject a = accountByEmail(f.get("username"));
        if (a == null || !str(a, "_password").equals(f.get("password"))) throw new Fail(400, "The user name or password is incorrect.");
        return s.issue(num(a, "id"));
    }

    private static void checkPassword(String p) {
        if (p.length() < 6) throw new Fail(400, "Passwords must be at least 6 characters.");
    }

    JsonObject createAccount(String email, String password, String firstName, String lastName) {
        JsonObject a = obj("id", s.nextId("accounts"), "email", email.trim(), "first_name", firstName, "last_name", lastName, "phone_number", "",
                "account_settings", defaultSettings(), "_password", password);
        s.arr("accounts").add(a);
        return a;
    }

    private Object register(Req r) {
        Map<String, String> f = r.form();
        String email = f.get("email"), pw = f.get("Password");
        if (f.get("AppId") != null && !f.get("AppId").equals(String.valueOf(appId()))) throw new Fail(400, "Application " + f.get("AppId") + " not found");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "The Email field is not a valid e-mail address.");
        if (pw == null) throw new Fail(400, "The Password field is required.");
        checkPassword(pw);
        if (accountByEmail(email) != null) throw new Fail(400, "Email '" + email + "' is already taken.");
        JsonObject a = createAccount(email, pw, "", "");
        device(r.p.get("device")).addProperty("_user", num(a, "id"));
        return s.issue(num(a, "id"));
    }

    private Object forgotPassword(Req r) {
        JsonObject b = body(r);
        JsonObject a = accountByEmail(need(b, "email"));
        if (num(b, "app_id") != null && num(b, "app_id") != appId()) throw new Fail(404, "Application " + num(b, "app_id") + " not found");
        if (a == null) throw new Fail(404, "There is no user with e-mail " + str(b, "email"));
        // The stub sends no e-mail: the reset message is only appended to the store's outbox list.
        s.outbox.add(obj("to", str(a, "email"), "subject", "Password reset", "text", "A password reset was requested for " + str(a, "email")));
        return null;
    }

    private Object saveAccount(Req r) {
        JsonObject b = body(r), a = r.user;
        String email = str(b, "email");
        if (email != null && !email.equalsIgnoreCase(str(a, "email"))) {
            if (accountByEmail(email) != null) throw new Fail(400, "Email '" + email + "' is already taken.");
            a.addProperty("email", email);
        }
        for (String k : new String[]{"first_name", "last_name", "phone_number", "birthday", "gender", "image_name", "cover_image_name", "account_address", "account_settings"})
            if (b.has(k)) a.add(k, b.get(k));
        return profile(a);
    }

    private Object userProfile(Req r) {
        JsonObject a = s.byId("accounts", r.pi("id"));
        if (a == null) throw new Fail(404, "User not found");
        JsonObject v = owner(num(a, "id"));
        v.add("cover_image_name", a.get("cover_image_name"));
        v.add("full_name", v.get("user_name"));
        if (r.user != null) {
            JsonObject c = s.list("conversations").stream().filter(x -> !bool(x, "_support") && members(x).equals(Set.of(uid(r), num(a, "id")))).findFirst().orElse(null);
            if (c != null) v.add("conversation", conversation(c, r));
        }
        return v;
    }

    private Object externalLogin(Req r) {
        String token = r.q.get("accessToken"), provider = r.q.get("provider");
        // Google access tokens do not carry an e-mail address in their text, but this stub takes
        // any token of the form google: followed by an e-mail address and reads the account e-mail
        // straight out of it, without asking Google to check the token.
        if (!"Google".equalsIgnoreCase(provider) || token == null || !token.startsWith("google:") || !token.contains("@"))
            throw new Fail(400, "The external access token is invalid");
        String email = token.substring("google:".length());
        JsonObject a = accountByEmail(email);
        if (a == null) a = createAccount(email, Store.randomHex(), email.substring(0, email.indexOf('@')), "");
        return s.issue(num(a, "id"));
    }

    /** The social web login page: signs in the local account the data file names for the provider. */
    private Object externalLoginPage(Req r) {
        String provider = r.q.get("provider"), redirect = r.q.get("redirectUrl");
        if (redirect == null || provider == null) throw new Fail(400, "provider and redirectUrl are required");
        if (!String.valueOf(appId()).equals(r.q.get("appId"))) throw new Fail(404, "Application " + r.q.get("appId") + " not found");
        JsonObject logins = s.d.getAsJsonObject("external_logins");
        String email = logins == null ? null : str(logins, provider);
        boolean active = s.list("login_types").stream().anyMatch(t -> provider.equalsIgnoreCase(str(t, "provider")) && bool(t, "is_active"));
        if (email == null || !active) return new Resp(404, "text/html", ("<html><body>Sign-in with " + provider + " is not available</body></html>").getBytes(StandardCharsets.UTF_8));
        JsonObject a = accountByEmail(email);
        if (a == null) a = createAccount(email, Store.randomHex(), email.substring(0, email.indexOf('@')), "");
        JsonObject t = s.issue(num(a, "id"));
        return Resp.redirect(redirect + "#access_token=" + str(t, "access_token") + "&refresh_token=" + str(t, "refresh_token")
                + "&token_type=bearer&expires_in=" + str(t, "expires_in"));
    }

    // --- feed ---

    JsonObject post(Integer id) { return s.get("feed", id, "Feed"); }

    private JsonObject ownPost(Req r, Integer id) {
        JsonObject p = post(id);
        if (!uid(r).equals(num(p, "_owner"))) throw new Fail(403, "Only the author can change this post");
        return p;
    }

    JsonObject feed(JsonObject p, Req r) {
        JsonObject v = pub(p);
        Integer owner = num(p, "_owner");
        Set<Integer> liked = ids(p, "_liked_by");
        v.addProperty("owner_type", ownerType(owner));
        v.add("feed_owner", owner(owner));
        v.addProperty("is_liked", uid(r) != null && liked.contains(uid(r)));
        v.addProperty("likes_count", liked.size());
        v.addProperty("comments_count", comments("_feed", num(p, "id")).size());
        v.addProperty("amount_of_reports", s.list("reports").stream().filter(x -> p.get("id").equals(x.get("_feed"))).count());
        v.addProperty("is_like_blocked", bool(s.settings(), "hide_comments_and_likes"));
        if (p.has("_event")) v.add("event_model", event(event(num(p, "_event")), r));
        if (p.has("_product")) v.add("product_model", product(product(num(p, "_product")), r));
        if (p.has("_service")) v.add("booking", booking.newsPost(num(p, "_service"), p));
        if (p.has("_coupon")) v.add("coupon_feed", couponFeed(str(p, "_coupon"), p));
        return v;
    }

    private Object newPost(Req r) {
        if (!bool(s.settings(), "can_user_post_feed")) throw new Fail(403, "Posting is not enabled in this application");
        JsonObject b = body(r);
        if ((str(b, "description") == null || str(b, "description").isBlank()) && (!b.has("attachments") || b.getAsJsonArray("attachments").isEmpty()))
            throw new Fail(400, "A post needs a text or an attachment");
        JsonObject p = obj("id", s.nextId("feed"), "feed_view_type", 0, "created_on", System.currentTimeMillis(), "description", str(b, "description"),
                "attachments", b.has("attachments") ? attachments(b.getAsJsonArray("attachments")) : new JsonArray(), "open_graph", b.get("open_graph"),
                "is_only_for_logged_users", false, "is_fixed", false, "_owner", uid(r), "_liked_by", new JsonArray());
        s.arr("feed").add(p);
        return feed(p, r);
    }

    private Object editPost(Req r) {
        JsonObject b = body(r);
        JsonObject p = ownPost(r, num(b, "id"));
        if (b.has("description")) p.add("description", b.get("description"));
        if (b.has("attachments")) p.add("attachments", attachments(b.getAsJsonArray("attachments")));
        p.add("open_graph", b.get("open_graph"));
        JsonObject v = pub(p);
        JsonObject out = new JsonObject();
        for (String k : new String[]{"id", "description", "attachments", "open_graph"}) if (v.has(k)) out.add(k, v.get(k));
        return out;
    }

    /** Attachments must name files the server holds. */
    private JsonArray attachments(JsonArray in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) {
            if (e.isJsonNull()) continue;
            JsonObject a = e.getAsJsonObject();
            String name = str(a, "file_name");
            if (name != null && !name.contains("/") && !fileExists(name)) throw new Fail(400, "Unknown attachment " + name);
            if (!a.has("media_size") && s.uploads.containsKey("images/" + name)) a.add("media_size", imageSize(s.uploads.get("images/" + name)));
            if (!a.has("media_size") && s.uploads.containsKey("videos/" + name)) a.add("media_size", videoSize(s.uploads.get("videos/" + name)));
            out.add(a);
        }
        return out;
    }

    /** The server measures uploaded images; the app sends attachments without their size. */
    private static JsonObject imageSize(byte[] data) {
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new ByteArrayInputStream(data));
            return img == null ? null : obj("width", img.getWidth(), "height", img.getHeight());
        } catch (IOException e) { return null; }
    }

    /**
     * The server measures uploaded videos from the first visual track header ("tkhd" box, width and height in 16.16
     * fixed point) of the MP4 file; a video it cannot measure gets 0 x 0, which readers take as an unknown size.
     */
    private static JsonObject videoSize(byte[] data) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(data);
        for (int i = 4; i + 4 <= data.length; i++) {
            if (data[i] != 't' || data[i + 1] != 'k' || data[i + 2] != 'h' || data[i + 3] != 'd') continue;
            int at = i + 4 + (data[i + 4] == 1 ? 80 : 68) + 8;
            if (at + 8 > data.length || at + 8 > i - 4 + b.getInt(i - 4)) continue;
            int width = b.getInt(at) >>> 16, height = b.getInt(at + 4) >>> 16;
            if (width > 0 && height > 0) return obj("width", width, "height", height);
        }
        return obj("width", 0, "height", 0);
    }

    private boolean fileExists(String name) {
        for (String k : new String[]{"images", "videos", "sounds", "files"})
            if (s.uploads.containsKey(k + "/" + name) || Files.isRegularFile(s.uploadsDir.resolve(k).resolve(name))) return true;
        return false;
    }

    List<JsonObject> comments(String key, int id) {
        return s.list("comments").stream().filter(c -> c.has(key) && c.get(key).getAsInt() == id).toList();
    }

    private Object addComment(Req r, String key, int id) {
        String text = need(body(r), "text");
        JsonObject c = obj("id", s.nextId("comments"), "text", text, "created_on", System.currentTimeMillis(), key, id, "_owner", uid(r));
        s.arr("comments").add(c);
        return comment(c);
    }

    private JsonObject ownComment(Req r, Integer id, String key) {
        JsonObject c = id == null ? null : s.byId("comments", id);
        if (c == null || !c.has(key)) throw new Fail(404, "Comment " + id + " not found");
        if (!uid(r).equals(num(c, "_owner"))) throw new Fail(403, "Only the author can change this comment");
        return c;
    }

    private static void toggle(JsonObject o, String key, int user) {
        Set<Integer> set = ids(o, key);
        if (!set.remove(user)) set.add(user);
        o.add(key, json(set));
    }

    // --- gallery ---

    private JsonObject album(JsonObject a) {
        JsonObject v = pub(a);
        List<JsonObject> files = s.list("album_files").stream().filter(f -> a.get("id").equals(f.get("album_id"))).toList();
        v.addProperty("items_count", files.size());
        if (!v.has("image_name") && !files.isEmpty()) v.add("image_name", files.get(0).get("file_name"));
        return v;
    }

    private JsonObject albumFile(Integer id) { return s.get("album_files", id, "Album file"); }

    private JsonObject albumFile(JsonObject f, Req r) {
        JsonObject v = pub(f);
        Set<Integer> liked = ids(f, "_liked_by");
        v.addProperty("is_liked", uid(r) != null && liked.contains(uid(r)));
        v.addProperty("amount_of_likes", liked.size());
        v.addProperty("amount_of_comments", comments("_album_file", num(f, "id")).size());
        if (!v.has("amount_of_shares")) v.addProperty("amount_of_shares", 0);
        return v;
    }

    // --- shop ---

    JsonObject product(Integer id) { return s.get("products", id, "Product"); }

    static String picture(JsonObject p) {
        return p.has("files") && !p.getAsJsonArray("files").isEmpty() ? str(p.getAsJsonArray("files").get(0).getAsJsonObject(), "image_name") : null;
    }

    private JsonArray related(JsonObject p, String key) {
        JsonArray a = new JsonArray();
        for (int id : ids(p, key)) {
            JsonObject x = s.byId("products", id);
            if (x != null) a.add(obj("product_id", id, "product_name", str(x, "name"), "files", x.get("files"), "prices", x.get("prices"),
                    "is_discounted", bool(x, "is_discounted"), "discount", dbl(x, "discount"), "dimensions", x.get("dimensions")));
        }
        return a;
    }

    JsonObject product(JsonObject p, Req r) {
        JsonObject v = pub(p);
        JsonArray comps = new JsonArray();
        if (p.has("components")) for (JsonElement e : p.getAsJsonArray("components")) {
            JsonObject c = e.getAsJsonObject(), x = product(num(c, "product_id"));
            comps.add(obj("product_id", x.get("id"), "product_name", str(x, "name"), "image_name", picture(x), "prices", x.get("prices"),
                    "component_quantity", c.get("component_quantity"), "selected_free_count", 0, "selected_not_free_count", 0));
        }
        v.add("components", comps);
        v.add("picked_components", new JsonArray());
        v.add("additional_products", related(p, "_additional"));
        v.add("products_for_set", related(p, "_set"));
        if (!v.has("dimensions")) v.add("dimensions", new JsonArray());
        if (!v.has("number_of_free_components")) v.addProperty("number_of_free_components", 0);
        v.addProperty("quantity_in_cart", 0);
        v.addProperty("is_deleted", bool(p, "is_deleted"));
        JsonObject cat = num(p, "_category") == null ? null : s.byId("shop_categories", num(p, "_category"));
        v.addProperty("category_name", str(cat, "name"));
        v.addProperty("is_wished", r != null && r.user != null && wishes(r).stream().anyMatch(w -> p.get("id").equals(w.get("product_id"))));
        return v;
    }

    private List<JsonObject> wishes(Req r) {
        return s.list("wishes").stream().filter(w -> uid(r).equals(num(w, "_user"))).toList();
    }

    private void wish(Req r, int productId, boolean add) {
        List<JsonObject> mine = wishes(r).stream().filter(w -> num(w, "product_id") == productId).toList();
        if (add && mine.isEmpty()) s.arr("wishes").add(obj("id", s.nextId("wishes"), "product_id", productId, "_user", uid(r)));
        if (!add) {
            if (mine.isEmpty()) throw new Fail(404, "Product " + productId + " is not in the wish list");
            mine.forEach(w -> s.arr("wishes").remove(w));
        }
    }

    private JsonObject wishView(JsonObject w) {
        JsonObject p = s.byId("products", num(w, "product_id"));
        return obj("wish_id", w.get("id"), "product_id", w.get("product_id"), "name", str(p, "name"), "image_name", p == null ? null : picture(p), "prices", p == null ? new JsonArray() : p.get("prices"));
    }

    /** CouponModel for the given product or service ids, or an error when the code does not apply. */
    private Object coupon(Req r, String scope) {
        String code = r.q.get("couponCode");
        JsonObject c = validCoupon(code, scope);
        List<Integer> asked = new ArrayList<>();
        for (JsonElement e : r.json().getAsJsonArray()) asked.add(e.getAsInt());
        List<Integer> applicants = asked.stream().filter(id -> couponApplies(c, id)).distinct().toList();
        if (applicants.isEmpty() && num(c, "type") != FREE_SHIPPING) throw new Fail(400, "Coupon " + code + " does not apply to these items");
        JsonObject v = pub(c);
        v.add("applicant_ids", json(applicants));
        return v;
    }

    JsonObject validCoupon(String code, String scope) {
        JsonObject c = couponByCode(code);
        if (c == null || !scope.equals(str(c, "_scope"))) throw new Fail(404, "Coupon " + code + " not found");
        if (str(c, "_valid_until") != null && Store.time(str(c, "_valid_until")).isBefore(LocalDateTime.now())) throw new Fail(400, "Coupon " + code + " has expired");
        return c;
    }

    JsonObject couponByCode(String code) {
        return s.list("coupons").stream().filter(c -> code != null && code.trim().equalsIgnoreCase(str(c, "coupon_code"))).findFirst().orElse(null);
    }

    /** Coupon types: 0 percent, 1 fixed amount, 2 free shipping; targets: 0 whole shop, 1 all services, 2 chosen products, 3 chosen services. */
    boolean couponApplies(JsonObject c, int id) {
        int target = num(c, "target");
        return target == 0 || target == 1 || ids(c, "_items").contains(id);
    }

    private JsonObject couponFeed(String code, JsonObject post) {
        JsonObject c = couponByCode(code);
        JsonObject v = c == null ? obj("coupon_code", code, "is_deleted", true) : pub(c);
        v.add("description", post.get("description"));
        v.add("image_name", post.get("image_name"));
        return v;
    }

    double price(JsonArray prices, int currency) {
        if (prices != null) for (JsonElement e : prices) if (num(e.getAsJsonObject(), "currency_id") == currency) return dbl(e.getAsJsonObject(), "value");
        throw new Fail(400, "No price in currency " + currency);
    }

    JsonObject currency(int id) {
        for (JsonElement e : s.config().getAsJsonArray("currencies")) if (num(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        throw new Fail(400, "Unknown currency " + id);
    }

    static double round(double v) { return Math.round(v * 100) / 100.0; }

    private Object purchase(Req r) {
        JsonObject b = body(r), st = s.settings();
        if (!bool(st, "is_shop_available") || bool(st, "is_shop_as_catalog")) throw new Fail(400, "The shop does not take orders");
        JsonObject delivery = b.getAsJsonObject("delivery");
        JsonObject info = delivery == null ? null : delivery.getAsJsonObject("delivery_info");
        JsonObject user = r.user;
        if (user == null) {
            String email = str(info, "email");
            if (email == null || email.isBlank()) throw new Fail(400, "Contact details with an e-mail address are required");
            user = accountByEmail(email);
            if (user == null && bool(b, "create_as_new_client")) user = createAccount(email, Store.randomHex(), str(info, "first_name"), str(info, "last_name"));
        }
        JsonObject settings = r.user == null ? null : r.user.getAsJsonObject("account_settings");
        int cur = num(settings, "currency_id") != null ? num(settings, "currency_id") : num(s.config().getAsJsonArray("currencies").get(0).getAsJsonObject(), "id");
        JsonObject currency = currency(cur);
        int payment = num(b, "payment_type") == null ? -1 : num(b, "payment_type");
        if (payment == CARD && !bool(st, "is_credit_card_payment_available") || payment == CASH && !bool(st, "is_cash_payment_available") || payment != CARD && payment != CASH)
            throw new Fail(400, "Payment type " + payment + " is not available");
        JsonArray lines = b.getAsJsonArray("products");
        if (lines == null || lines.isEmpty()) throw new Fail(400, "The order has no products");
        JsonObject coupon = str(b, "coupon_code") == null || str(b, "coupon_code").isBlank() ? null : validCoupon(str(b, "coupon_code"), "shop");
        double total = 0, discount = 0;
        JsonArray products = new JsonArray();
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject p = product(num(line, "id"));
            int amount = num(line, "quantity_in_cart");
            if (amount < 1) throw new Fail(400, "Bad amount " + amount);
            JsonArray prices = p.getAsJsonArray("prices");
            Integer dimId = line.has("picked_dimension") && !line.get("picked_dimension").isJsonNull() ? num(line.getAsJsonObject("picked_dimension"), "id") : null;
            boolean discounted = bool(p, "is_discounted");
            double percent = dbl(p, "discount");
            if (dimId != null) {
                JsonObject dim = null;
                for (JsonElement x : p.getAsJsonArray("dimensions")) if (num(x.getAsJsonObject(), "id").equals(dimId)) dim = x.getAsJsonObject();
                if (dim == null) throw new Fail(400, "Product " + p.get("id") + " has no dimension " + dimId);
                if (num(dim, "quantity") < amount) throw new Fail(400, "Not enough " + str(p, "name") + " in stock");
                prices = dim.getAsJsonArray("prices");
                discounted = bool(dim, "is_discounted");
                percent = dbl(dim, "discount");
            } else if (num(p, "quantity") < amount) throw new Fail(400, "Not enough " + str(p, "name") + " in stock");
            double unit = price(prices, cur);
            if (discounted) unit = unit - unit * percent / 100;
            JsonArray comps = new JsonArray();
            int freeLeft = num(p, "number_of_free_components") == null ? 0 : num(p, "number_of_free_components");
            if (line.has("picked_components")) for (JsonElement ce : line.getAsJsonArray("picked_components")) {
                JsonObject c = ce.getAsJsonObject();
                JsonObject cp = product(num(c, "product_id"));
                if (!p.has("components") || p.getAsJsonArray("components").asList().stream().noneMatch(x -> num(x.getAsJsonObject(), "product_id").equals(num(c, "product_id"))))
                    throw new Fail(400, str(cp, "name") + " is not a part of " + str(p, "name"));
                int count = num(c, "selected_free_count") + num(c, "selected_not_free_count"), free = Math.min(count, freeLeft);
                freeLeft -= free;
                double cprice = price(cp.getAsJsonArray("prices"), cur);
                unit += (count - free) * cprice;
                comps.add(obj("name", str(cp, "name"), "image_name", picture(cp), "amount", count, "currency", currency, "price", cprice,
                        "price_with_discount", round((count - free) * cprice / Math.max(count, 1)), "product_components", null));
            }
            double lineTotal = round(unit * amount), lineDiscount = 0;
            if (coupon != null && couponApplies(coupon, num(p, "id"))) {
                lineDiscount = coupon.has("percent_discount_amount") && !coupon.get("percent_discount_amount").isJsonNull()
                        ? lineTotal * dbl(coupon, "percent_discount_amount") / 100 : Math.min(lineTotal, couponFixed(coupon, cur));
            }
            total += lineTotal;
            discount += lineDiscount;
            products.add(obj("product_id", p.get("id"), "name", str(p, "name"), "image_name", picture(p), "amount", amount, "currency", currency,
                    "price", round(unit), "price_with_discount", round((lineTotal - lineDiscount) / amount), "product_components", comps));
        }
        double shipping = 0;
        String type = str(delivery, "delivery_type");
        if ("DELIVERY".equals(type)) {
            JsonObject provider = null;
            if (!bool(st, "is_delivery_payment_available") && !bool(st, "is_credit_card_payment_available") && payment == CARD) throw new Fail(400, "Delivery is not available");
            for (JsonElement e : s.config().getAsJsonArray("delivery_providers"))
                if (num(e.getAsJsonObject(), "id").equals(num(delivery, "shipment_provider_id"))) provider = e.getAsJsonObject();
            if (provider == null) throw new Fail(400, "Unknown delivery provider " + num(delivery, "shipment_provider_id"));
            for (JsonElement e : provider.getAsJsonArray("shipment_prices")) {
                JsonObject sp = e.getAsJsonObject();
                if (num(sp, "currencyId") == cur)
                    shipping = bool(provider, "is_minimum_price_enabled") && total >= dbl(sp, "minimumPriceForFreeShipping") ? 0 : dbl(sp, "value");
            }
            if (coupon != null && num(coupon, "type") == FREE_SHIPPING) shipping = 0;
        } else if ("PICK_FROM_STORE".equals(type)) {
            if (!bool(st, "is_pick_from_store_available")) throw new Fail(400, "Pick-up is not available");
        } else throw new Fail(400, "Choose a delivery type");
        String ref = Store.randomHex().substring(0, 12);
        JsonObject purchase = obj("id", s.nextId("purchases"), "ordered_date", Store.now(), "status", 0, "currency", currency,
                "products", products, "price", round(total - discount + shipping), "shipment_price", round(shipping), "discount", round(discount),
                "_comment", str(b, "comment"), "_payment_type", payment, "_delivery", delivery, "_user", user == null ? null : num(user, "id"), "_ref", ref);
        s.arr("purchases").add(purchase);
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject(), p = product(num(line, "id"));
            int amount = num(line, "quantity_in_cart");
            Integer dimId = line.has("picked_dimension") && !line.get("picked_dimension").isJsonNull() ? num(line.getAsJsonObject("picked_dimension"), "id") : null;
            p.addProperty("quantity", num(p, "quantity") - amount);
            if (dimId != null) for (JsonElement x : p.getAsJsonArray("dimensions"))
                if (num(x.getAsJsonObject(), "id").equals(dimId)) x.getAsJsonObject().addProperty("quantity", num(x.getAsJsonObject(), "quantity") - amount);
        }
        return paymentResponse(payment == CARD, num(b, "payment_provider"), ref);
    }

    double couponFixed(JsonObject c, int currency) {
        if (c.has("discounts")) for (JsonElement e : c.getAsJsonArray("discounts")) if (num(e.getAsJsonObject(), "currency_id") == currency) return dbl(e.getAsJsonObject(), "value");
        return 0;
    }

    /** PurchaseResponse: a card payment goes through the payment page of the chosen provider type, cash needs none. */
    JsonObject paymentResponse(boolean card, Integer providerType, String ref) {
        if (!card) return obj("payment_provider_type", "0");
        JsonObject provider = null;
        for (JsonElement e : s.settings().getAsJsonArray("payment_providers")) if (num(e.getAsJsonObject(), "type").equals(providerType)) provider = e.getAsJsonObject();
        if (provider == null) throw new Fail(400, "Unknown payment provider " + providerType);
        return obj("payment_provider_type", str(provider, "type"), "redirect_url", s.base + "payment/" + ref, "parameters", null);
    }

    private List<JsonObject> purchases(Req r) {
        return s.list("purchases").stream().filter(p -> uid(r).equals(num(p, "_user"))).toList();
    }

    private JsonObject ownPurchase(Req r, Integer id) {
        return purchases(r).stream().filter(p -> num(p, "id").equals(id)).findFirst().orElseThrow(() -> new Fail(404, "Purchase " + id + " not found"));
    }

    /** The billing stand-in: unpaid unless test code set the store's paid flag. */
    private Object paymentPage(Req r) {
        String ref = r.p.get("ref");
        JsonObject p = s.list("purchases").stream().filter(x -> ref.equals(str(x, "_ref"))).findFirst().orElse(null);
        JsonObject bk = s.list("booking_infos").stream().filter(x -> ref.equals(str(x, "_ref"))).findFirst().orElse(null);
        if (p == null && bk == null) throw new Fail(404, "Unknown payment " + ref);
        boolean paid = s.isPaid();
        if (paid) (p != null ? p : bk).addProperty("_paid", true);
        return Resp.redirect(s.base + PAY + (paid ? "success" : "fail") + "?reference=" + ref);
    }

    // --- events ---

    private JsonObject event(Integer id) { return s.get("events", id, "Event"); }

    private JsonObject event(JsonObject e, Req r) {
        JsonObject v = pub(e);
        Set<Integer> subs = ids(e, "_subscribers");
        v.addProperty("is_subscribed", uid(r) != null && subs.contains(uid(r)));
        v.addProperty("can_subscribe", bool(e, "can_subscribe") && !bool(v, "is_subscribed"));
        return v;
    }

    private void subscribe(Req r, boolean on) {
        JsonObject e = event(r.pi("id"));
        if (!bool(e, "can_subscribe")) throw new Fail(400, "This event takes no attendees");
        if (on && Store.time(str(e, "end_date")).isBefore(LocalDateTime.now())) throw new Fail(400, "This event is over");
        Set<Integer> subs = ids(e, "_subscribers");
        if (on) subs.add(uid(r)); else subs.remove(uid(r));
        e.add("_subscribers", json(subs));
    }

    // --- chat ---

    static Set<Integer> members(JsonObject c) { return ids(c, "_members"); }

    private List<JsonObject> conversations(Req r) {
        return s.list("conversations").stream().filter(c -> members(c).contains(uid(r)))
                .filter(c -> bool(c, "_support") || s.list("messages").stream().anyMatch(m -> c.get("id").equals(m.get("conversation_id"))))
                .sorted(Comparator.comparingLong((JsonObject c) -> lastMessage(c) == null ? 0 : lastMessage(c).get("created_on").getAsLong()).reversed()).toList();
    }

    private JsonObject member(Req r, String conv) {
        JsonObject c = s.list("conversations").stream().filter(x -> conv.equals(str(x, "id"))).findFirst().orElse(null);
        if (c == null) throw new Fail(404, "Conversation " + conv + " not found");
        if (!members(c).contains(uid(r))) throw new Fail(403, "Not a member of this conversation");
        return c;
    }

    private static Set<Integer> others(JsonObject c, int me) {
        Set<Integer> o = new HashSet<>(members(c));
        o.remove(me);
        o.remove(0);
        return o;
    }

    private JsonObject lastMessage(JsonObject c) {
        return s.list("messages").stream().filter(m -> c.get("id").equals(m.get("conversation_id"))).max(Comparator.comparingInt(m -> num(m, "id"))).orElse(null);
    }

    JsonObject chatMember(int id) {
        JsonObject o = owner(id);
        o.addProperty("member_type", id == 0 ? "ADMIN" : "CLIENT");
        return o;
    }

    JsonObject message(JsonObject m, Integer me) {
        JsonObject v = pub(m);
        int from = num(m, "_owner");
        v.add("owner", chatMember(from));
        v.addProperty("is_own", me != null && me == from);
        v.addProperty("status", bool(m, "_seen") ? "SEEN" : "SENT");
        return v;
    }

    JsonObject conversation(JsonObject c, Req r) {
        JsonObject v = pub(c);
        JsonArray ms = new JsonArray();
        for (int u : members(c)) if (u != uid(r)) ms.add(chatMember(u));
        v.add("members", ms);
        JsonObject last = lastMessage(c);
        if (last != null) v.add("last_message", message(last, uid(r)));
        v.addProperty("unread_count", s.list("messages").stream().filter(m -> c.get("id").equals(m.get("conversation_id")) && num(m, "_owner") != uid(r).intValue() && !bool(m, "_seen")).count());
        return v;
    }

    private JsonObject support(int user) {
        JsonObject c = s.list("conversations").stream().filter(x -> bool(x, "_support") && members(x).contains(user)).findFirst().orElse(null);
        if (c == null) {
            c = obj("id", java.util.UUID.randomUUID().toString(), "_members", json(List.of(user, 0)), "_support", true);
            s.arr("conversations").add(c);
        }
        return c;
    }

    private Object sendMessage(Req r) {
        JsonObject b = body(r);
        int me = uid(r);
        JsonObject c;
        if (str(b, "conversationId") != null) c = member(r, str(b, "conversationId"));
        else {
            JsonArray ms = b.getAsJsonArray("members");
            if (ms == null || ms.isEmpty()) throw new Fail(400, "A message needs a conversation or members");
            Set<Integer> who = new HashSet<>(List.of(me));
            boolean admin = false;
            for (JsonElement e : ms) {
                JsonObject m = e.getAsJsonObject();
                if ("ADMIN".equals(str(m, "member_type"))) admin = true;
                else if (s.byId("accounts", num(m, "id")) == null) throw new Fail(404, "User " + num(m, "id") + " not found");
                else who.add(num(m, "id"));
            }
            if (admin) c = support(me);
            else {
                c = s.list("conversations").stream().filter(x -> !bool(x, "_support") && members(x).equals(who)).findFirst().orElse(null);
                if (c == null) {
                    c = obj("id", java.util.UUID.randomUUID().toString(), "_members", json(who));
                    s.arr("conversations").add(c);
                }
            }
        }
        boolean hasAttachments = b.has("attachments") && b.get("attachments").isJsonArray() && !b.getAsJsonArray("attachments").isEmpty();
        boolean hasLocation = b.has("location") && !b.get("location").isJsonNull();
        if ((str(b, "body") == null || str(b, "body").isEmpty()) && !hasAttachments && !hasLocation) throw new Fail(400, "The message is empty");
        JsonObject m = obj("id", s.nextId("messages"), "conversation_id", c.get("id"), "created_on", System.currentTimeMillis(), "random_id", str(b, "randomId"),
                "body", str(b, "body"), "message_type", hasLocation ? "LOCATION" : "SIMPLE", "attachments", hasAttachments ? attachments(b.getAsJsonArray("attachments")) : null,
                "location", hasLocation ? b.get("location") : null, "_owner", me);
        s.arr("messages").add(m);
        server.push(others(c, me), "addMessage", u -> message(m, u));
        return message(m, me);
    }

    private JsonObject ownMessage(Req r, Integer id) {
        JsonObject m = id == null ? null : s.byId("messages", id);
        if (m == null) throw new Fail(404, "Message " + id + " not found");
        if (num(m, "_owner") != uid(r).intValue()) throw new Fail(403, "Only the sender can change this message");
        return m;
    }

    private Object seen(Req r) {
        JsonObject b = body(r);
        JsonObject c = member(r, need(b, "conversation_id"));
        int upTo = num(b, "message_id");
        for (JsonObject m : s.list("messages"))
            if (c.get("id").equals(m.get("conversation_id")) && num(m, "id") <= upTo && num(m, "_owner") != uid(r).intValue()) m.addProperty("_seen", true);
        server.push(others(c, uid(r)), "Seen", u -> obj("conversation_id", c.get("id"), "message_id", upTo));
        return null;
    }

    private Object searchConversations(Req r) {
        String q = r.q.getOrDefault("search", "").toLowerCase();
        List<JsonObject> all = conversations(r).stream().filter(c -> q.isEmpty() || members(c).stream().filter(u -> u != uid(r).intValue())
                .anyMatch(u -> str(owner(u), "user_name").toLowerCase().contains(q))).toList();
        String after = r.q.get("conversationId");
        int start = 0;
        for (int i = 0; i < all.size(); i++) if (str(all.get(i), "id").equals(after)) start = i + 1;
        int n = r.qi("count") == null ? 20 : r.qi("count");
        List<JsonObject> pg = all.subList(Math.min(start, all.size()), Math.min(start + n, all.size()));
        return obj("data", json(pg.stream().map(c -> conversation(c, r)).toList()), "is_last", start + n >= all.size());
    }

    private Object searchUsers(Req r) {
        String q = r.q.getOrDefault("search", "").toLowerCase();
        Set<Integer> talked = new HashSet<>(List.of(uid(r)));
        for (JsonObject c : conversations(r)) if (!bool(c, "_support")) talked.addAll(members(c));
        List<JsonObject> users = s.list("accounts").stream().filter(a -> !talked.contains(num(a, "id")) && !fullName(a).isEmpty()
                && (q.isEmpty() || fullName(a).toLowerCase().contains(q))).toList();
        return page(users, r.qi("clientId"), r.qi("count"), false, a -> obj("id", a.get("id"), "first_name", a.get("first_name"), "last_name", a.get("last_name"), "image_name", a.get("image_name")));
    }

    // --- addon pages ---

    private JsonObject pageById(Integer id) {
        return s.list("pages").stream().filter(p -> num(p, "id").equals(id)).findFirst().orElseThrow(() -> new Fail(404, "Page " + id + " not found"));
    }

    private JsonObject tab(Integer id) {
        for (JsonObject p : s.list("pages")) for (JsonElement t : p.getAsJsonArray("tabs")) if (num(t.getAsJsonObject(), "id").equals(id)) return t.getAsJsonObject();
        throw new Fail(404, "Tab " + id + " not found");
    }

    private static List<JsonObject> sections(JsonObject tab) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : tab.getAsJsonArray("_sections")) l.add(e.getAsJsonObject());
        return l;
    }

    private Object shareByEmail(Req r) {
        JsonObject b = body(r);
        String email = need(b, "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(400, "The e-mail address is not valid");
        Set<Integer> wanted = ids(b, "sections");
        if (wanted.isEmpty()) throw new Fail(400, "No sections chosen");
        StringBuilder text = new StringBuilder();
        for (JsonObject p : s.list("pages")) for (JsonElement t : p.getAsJsonArray("tabs")) for (JsonObject sec : sections(t.getAsJsonObject()))
            if (wanted.remove(num(sec, "id"))) text.append(str(sec, "title")).append("\n").append(str(sec, "description") == null ? "" : str(sec, "description")).append("\n\n");
        if (!wanted.isEmpty()) throw new Fail(404, "Unknown sections " + wanted);
        s.outbox.add(obj("to", email, "subject", str(s.config().getAsJsonObject("brand"), "name"), "text", text.toString()));
        return null;
    }

    // --- feedback ---

    private Object answers(Req r) {
        JsonArray list = body(r).getAsJsonArray("answers");
        if (list == null || list.isEmpty()) throw new Fail(400, "No answers");
        Set<Integer> known = new HashSet<>();
        for (JsonObject f : s.list("feedback"))
            for (String k : new String[]{"simple_questions", "radio_questions", "emoji_questions"})
                if (f.has(k)) for (JsonElement q : f.getAsJsonArray(k)) for (Map.Entry<String, JsonElement> e : q.getAsJsonObject().entrySet())
                    if (e.getKey().endsWith("question_id")) known.add(e.getValue().getAsInt());
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            if (!known.contains(num(a, "question_id"))) throw new Fail(400, "Unknown question " + num(a, "question_id"));
            JsonObject stored = a.deepCopy();
            stored.addProperty("id", s.nextId("answers"));
            stored.add("_user", json(uid(r)));
            s.arr("answers").add(stored);
        }
        return null;
    }

    // --- files ---

    private Object upload(Req r, String kind, String part) throws IOException {
        String type = r.header("Content-Type");
        if (type == null || !type.contains("boundary=")) throw new Fail(400, "Expected multipart/form-data");
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        JsonArray out = new JsonArray();
        for (Part p : multipart(r.body, boundary)) {
            if (p.filename() == null) continue;
            if (!part.equals(p.name())) throw new Fail(400, "Expected the part '" + part + "'");
            String original = p.filename().replaceAll("[^A-Za-z0-9._-]", "_");
            String name = java.util.UUID.randomUUID() + (original.contains(".") ? original.substring(original.lastIndexOf('.')) : "");
            s.uploads.put(kind + "/" + name, p.data());
            JsonObject size = kind.equals("images") ? imageSize(p.data()) : kind.equals("videos") ? videoSize(p.data()) : null;
            out.add(obj("file_name", name, "display_name", p.filename(), "thumbnail", kind.equals("images") ? name : null, "media_size", size));
        }
        if (out.isEmpty()) throw new Fail(400, "No file in the request");
        return out;
    }

    private Object download(Req r) throws IOException {
        String kind = r.p.get("kind"), name = r.p.get("name");
        if (!Set.of("images", "videos", "sounds", "files").contains(kind) || name.contains("..") || name.contains("/")) throw new Fail(404, "Not found");
        byte[] data = s.uploads.get(kind + "/" + name);
        Path file = s.uploadsDir.resolve(kind).resolve(name);
        if (data == null && Files.isRegularFile(file)) data = Files.readAllBytes(file);
        if (data == null) throw new Fail(404, "No file " + kind + "/" + name);
        String mime = java.net.URLConnection.guessContentTypeFromName(name);
        if (name.endsWith(".mp4")) mime = "video/mp4";
        if (name.endsWith(".mp3")) mime = "audio/mpeg";
        return new Resp(200, mime == null ? "application/octet-stream" : mime, data);
    }

    // --- shared pages with OpenGraph tags ---

    private Object sharePage(Req r) {
        int id = r.pi("id");
        switch (r.p.get("kind")) {
            case "feed" -> {
                JsonObject p = post(id);
                String img = p.has("attachments") && !p.getAsJsonArray("attachments").isEmpty() ? str(p.getAsJsonArray("attachments").get(0).getAsJsonObject(), "file_name") : null;
                return og(str(owner(num(p, "_owner")), "user_name"), str(p, "description"), img, r);
            }
            case "product" -> {
                JsonObject p = product(id);
                String img = p.has("files") && !p.getAsJsonArray("files").isEmpty() ? str(p.getAsJsonArray("files").get(0).getAsJsonObject(), "image_name") : null;
                String text = p.has("descriptions") && !p.getAsJsonArray("descriptions").isEmpty() ? str(p.getAsJsonArray("descriptions").get(0).getAsJsonObject(), "text") : "";
                return og(str(p, "name"), text, img, r);
            }
            case "event" -> {
                JsonObject e = event(id);
                return og(str(e, "name"), str(e, "description"), str(e, "image"), r);
            }
            default -> throw new Fail(404, "Not found");
        }
    }

    private Resp og(String title, String description, String image, Req r) {
        String url = s.base + r.path;
        return Resp.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>"
                + "<meta property=\"og:title\" content=\"" + esc(title) + "\"/>"
                + "<meta property=\"og:description\" content=\"" + esc(description) + "\"/>"
                + (image == null ? "" : "<meta property=\"og:image\" content=\"" + esc(s.base + "uploads/images/" + image) + "\"/>")
                + "<meta property=\"og:url\" content=\"" + esc(url) + "\"/></head><body><h1>" + esc(title) + "</h1><p>" + esc(description) + "</p></body></html>");
    }

    private static String esc(String v) {
        return v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private record Part(String name, String filename, byte[] data) { }

    private static List<Part> multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            java.util.regex.Matcher n = java.util.regex.Pattern.compile("[^e]name=\"([^\"]*)\"").matcher(head), f = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            parts.add(new Part(n.find() ? n.group(1) : null, f.find() ? f.group(1) : null, java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2)));
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
