/*
 * Stand-in for the app's server: booking services, staff calendars and free sessions computed from
 * working hours and existing bookings, booking creation, history and declining.
 */
package appserver;

import appserver.Server.Fail;
import appserver.Server.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static appserver.Api.bool;
import static appserver.Api.dbl;
import static appserver.Api.ids;
import static appserver.Api.num;
import static appserver.Api.obj;
import static appserver.Api.pub;
import static appserver.Api.str;

final class Booking {
    private final Store s;
    private final Api api;

    Booking(Store s, Api api) { this.s = s; this.api = api; }

    private JsonObject svc(Integer id) { return s.get("services", id, "Service"); }

    private JsonObject staff(int id) { return s.byId("staff", id); }

    JsonObject staffView(JsonObject st) { return pub(st); }

    JsonObject service(JsonObject x) {
        JsonObject v = pub(x);
        JsonArray add = new JsonArray();
        for (int id : ids(x, "_additional")) {
            JsonObject a = svc(id);
            add.add(obj("id", id, "name", str(a, "title"), "duration", a.get("duration"), "prices", a.get("prices"), "image", a.get("image")));
        }
        v.add("additional_services", add);
        return v;
    }

    Object appointment(int id) {
        JsonObject x = svc(id);
        JsonArray staffs = new JsonArray();
        for (int st : ids(x, "_staff")) staffs.add(staffView(staff(st)));
        return obj("id", id, "title", x.get("title"), "service_duration", x.get("duration"), "is_group_appointment", bool(x, "is_group_appointment"), "staffs", staffs);
    }

    JsonObject newsPost(int serviceId, JsonObject post) {
        JsonObject x = s.byId("services", serviceId);
        if (x == null) return obj("appointment_id", serviceId, "is_deleted", true, "description", post.get("description"), "image_name", post.get("image_name"));
        return obj("appointment_id", serviceId, "is_deleted", false, "title", x.get("title"), "description", post.has("description") ? post.get("description") : x.get("description"),
                "image_name", post.has("image_name") ? post.get("image_name") : x.get("image"), "duration", x.get("duration"), "prices", x.get("prices"));
    }

    // --- free time ---

    private int interval() { return num(s.config().getAsJsonObject("booking_config"), "booking_interval"); }

    /** Working periods of a staff member on a day, minus bookings that take the time, from now on. */
    private List<LocalDateTime[]> free(JsonObject st, LocalDate day, JsonObject forService) {
        List<LocalDateTime[]> out = new ArrayList<>();
        JsonObject hours = st.getAsJsonObject("_hours");
        JsonArray periods = hours == null ? null : hours.getAsJsonArray(day.getDayOfWeek().name());
        if (periods == null) return out;
        LocalDateTime now = LocalDateTime.now();
        int step = interval();
        LocalDateTime earliest = now.withSecond(0).withNano(0).plusMinutes(step - now.getMinute() % step);
        List<LocalDateTime[]> busy = new ArrayList<>();
        for (JsonObject b : s.list("bookings")) {
            if (num(b, "staff_id") != num(st, "id").intValue() || !"BOOKED".equals(status(b))) continue;
            JsonObject bs = s.byId("services", num(b, "service_id"));
            if (bs != null && bool(bs, "is_group_appointment") && num(b, "service_id").equals(num(forService, "id"))
                    && s.list("bookings").stream().filter(o -> "BOOKED".equals(status(o)) && o.get("start").equals(b.get("start")) && o.get("service_id").equals(b.get("service_id"))).count()
                    < (num(bs, "max_participants") == null ? 1 : num(bs, "max_participants"))) continue;
            busy.add(new LocalDateTime[]{Store.time(str(b, "start")), Store.time(str(b, "end"))});
        }
        for (JsonElement e : periods) {
            LocalDateTime from = day.atTime(LocalTime.parse(e.getAsJsonArray().get(0).getAsString())), to = day.atTime(LocalTime.parse(e.getAsJsonArray().get(1).getAsString()));
            if (from.isBefore(earliest)) from = earliest;
            List<LocalDateTime[]> parts = new ArrayList<>();
            parts.add(new LocalDateTime[]{from, to});
            for (LocalDateTime[] b : busy) {
                List<LocalDateTime[]> next = new ArrayList<>();
                for (LocalDateTime[] p : parts) {
                    if (!b[0].isBefore(p[1]) || !b[1].isAfter(p[0])) { next.add(p); continue; }
                    if (b[0].isAfter(p[0])) next.add(new LocalDateTime[]{p[0], b[0]});
                    if (b[1].isBefore(p[1])) next.add(new LocalDateTime[]{b[1], p[1]});
                }
                parts = next;
            }
            for (LocalDateTime[] p : parts) if (p[0].isBefore(p[1])) out.add(p);
        }
        return out;
    }

    private boolean isFree(JsonObject st, LocalDateTime from, int minutes, JsonObject service) {
        LocalDateTime to = from.plusMinutes(minutes);
        return free(st, from.toLocalDate(), service).stream().anyMatch(w -> !w[0].isAfter(from) && !w[1].isBefore(to));
    }

    private JsonArray sessions(JsonObject x, LocalDate day) {
        JsonArray out = new JsonArray();
        int dur = num(x, "duration");
        for (int id : ids(x, "_staff"))
            for (LocalDateTime[] w : free(staff(id), day, x))
                if (!w[0].plusMinutes(dur).isAfter(w[1]))
                    out.add(obj("start_time", w[0].format(Store.DT), "end_time", w[1].format(Store.DT), "staff", staffView(staff(id)), "service", service(x)));
        return out;
    }

    /** Start times from which the main service and then each additional service, one after another, find a free staff member. */
    private JsonArray combinations(JsonObject x, List<Integer> extra, LocalDate day) {
        JsonArray out = new JsonArray();
        int dur = num(x, "duration");
        for (int id : ids(x, "_staff"))
            for (LocalDateTime[] w : free(staff(id), day, x))
                for (LocalDateTime t = w[0]; !t.plusMinutes(dur).isAfter(w[1]); t = t.plusMinutes(interval())) {
                    JsonArray chain = new JsonArray();
                    LocalDateTime at = t.plusMinutes(dur);
                    for (int a : extra) {
                        JsonObject as = svc(a);
                        JsonObject found = null;
                        for (int sid : ids(as, "_staff")) if (isFree(staff(sid), at, num(as, "duration"), as)) { found = staff(sid); break; }
                        if (found == null) { chain = null; break; }
                        chain.add(obj("start_time", at.format(Store.DT), "staff", staffView(found), "service", service(as), "combinations", new JsonArray()));
                        at = at.plusMinutes(num(as, "duration"));
                    }
                    if (chain != null) out.add(obj("start_time", t.format(Store.DT), "staff", staffView(staff(id)), "service", service(x), "combinations", chain));
                }
        return out;
    }

    private List<Integer> extra(JsonObject x, JsonObject body) {
        List<Integer> extra = new ArrayList<>();
        for (String k : new String[]{"additional_service_ids", "service_ids"})
            if (body.has(k)) for (JsonElement e : body.getAsJsonArray(k)) extra.add(e.getAsInt());
        for (int a : extra) if (!ids(x, "_additional").contains(a)) throw new Fail(400, "Service " + a + " is not an additional service of " + x.get("id"));
        return extra;
    }

    Object calendar(int id, JsonObject body, boolean suggested) {
        JsonObject x = svc(id);
        List<Integer> extra = extra(x, body);
        LocalDate from = body.has("month_start") ? Store.time(str(body, "month_start")).toLocalDate() : LocalDate.now();
        LocalDate to = body.has("month_end") ? Store.time(str(body, "month_end")).toLocalDate() : from.plusMonths(1);
        if (from.isBefore(LocalDate.now())) from = LocalDate.now();
        JsonArray days = new JsonArray();
        for (LocalDate d = from; d.isBefore(to); d = d.plusDays(1)) {
            JsonArray items = suggested ? combinations(x, extra, d) : sessions(x, d);
            if (!items.isEmpty()) days.add(obj("date", d.atStartOfDay().format(Store.DT), suggested ? "combinations" : "sessions", items));
        }
        return obj("days", days);
    }

    Object recommended(int id, JsonObject body) {
        JsonObject x = svc(id);
        List<Integer> extra = extra(x, body);
        LocalDate from = body.has("month") ? Store.time(str(body, "month")).toLocalDate() : LocalDate.now();
        if (from.isBefore(LocalDate.now())) from = LocalDate.now();
        JsonArray out = new JsonArray();
        for (LocalDate d = from; d.isBefore(from.plusMonths(1)) && out.size() < 5; d = d.plusDays(1))
            if (!(extra.isEmpty() ? sessions(x, d) : combinations(x, extra, d)).isEmpty()) out.add(obj("date", d.atStartOfDay().format(Store.DT)));
        return out;
    }

    // --- bookings ---

    private String status(JsonObject b) { return str(s.byId("booking_infos", num(b, "_info")), "status"); }

    Object create(Req r, JsonObject body) {
        JsonObject pay = body.getAsJsonObject("payment_info");
        if (pay == null) throw new Fail(400, "payment_info is required");
        String type = str(pay, "payment_type");
        JsonObject st = s.settings();
        if ("CREDIT_CARD".equals(type) && !bool(st, "is_credit_card_payment_available") || "CASH".equals(type) && !bool(st, "is_cash_payment_available"))
            throw new Fail(400, "Payment type " + type + " is not available");
        int cur = num(pay, "currency_id");
        api.currency(cur);
        JsonArray items = body.getAsJsonArray("services");
        if (items == null || items.isEmpty()) throw new Fail(400, "No services to book");
        JsonObject coupon = null;
        if (str(body, "coupon") != null) coupon = api.validCoupon(str(body, "coupon"), "booking");
        int info = s.nextId("booking_infos");
        String ref = Store.randomHex().substring(0, 10).toUpperCase();
        List<JsonObject> made = new ArrayList<>();
        double total = 0, due = 0, discount = 0, deposits = 0;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject x = svc(num(it, "service_id"));
            LocalDateTime t = Store.time(str(it, "time"));
            int dur = num(x, "duration");
            if (t.isBefore(LocalDateTime.now())) throw new Fail(400, "The time " + str(it, "time") + " is in the past");
            for (JsonObject o : s.list("bookings"))
                if ("BOOKED".equals(status(o)) && o.get("service_id").equals(x.get("id")) && t.format(Store.DT).equals(str(o, "start"))
                        && Api.uid(r).equals(num(s.byId("booking_infos", num(o, "_info")), "_user"))) throw new Fail(409, "You have already booked " + str(x, "title") + " at this time");
            JsonObject staff = null;
            if (num(it, "staff_id") != null) {
                if (!ids(x, "_staff").contains(num(it, "staff_id"))) throw new Fail(400, "Staff " + num(it, "staff_id") + " does not give " + str(x, "title"));
                staff = isFree(staff(num(it, "staff_id")), t, dur, x) ? staff(num(it, "staff_id")) : null;
            } else for (int sid : ids(x, "_staff")) if (staff == null && isFree(staff(sid), t, dur, x)) staff = staff(sid);
            if (staff == null) throw new Fail(409, "The time " + str(it, "time") + " is no longer free for " + str(x, "title"));
            double price = api.price(x.getAsJsonArray("prices"), cur), off = 0;
            if (coupon != null && api.couponApplies(coupon, num(x, "id")))
                off = coupon.has("percent_discount_amount") && !coupon.get("percent_discount_amount").isJsonNull()
                        ? price / 100 * dbl(coupon, "percent_discount_amount") : Math.min(price, api.couponFixed(coupon, cur));
            price -= off;
            discount += off;
            double deposit = x.has("deposits") && !x.getAsJsonArray("deposits").isEmpty() ? api.price(x.getAsJsonArray("deposits"), cur) : price;
            deposits += deposit;
            total += price;
            due += bool(pay, "is_full") || "CASH".equals(type) ? price : deposit;
            JsonObject b = obj("id", s.nextId("bookings"), "_info", info, "service_id", x.get("id"), "staff_id", staff.get("id"), "start", t.format(Store.DT),
                    "end", t.plusMinutes(dur).format(Store.DT), "price", Api.round(price), "currency_id", cur);
            s.arr("bookings").add(b);
            made.add(b);
        }
        JsonObject record = obj("id", info, "_ref", ref, "_user", Api.uid(r), "status", "BOOKED", "comment", str(body, "comment"), "created_on", Store.now(),
                "payment_type", type, "total", Api.round(total), "due", Api.round(due), "currency_id", cur,
                "_deposit", Api.round(deposits), "_discount", Api.round(discount));
        s.arr("booking_infos").add(record);
        JsonObject purchase = "CREDIT_CARD".equals(type) ? api.paymentResponse(true, num(pay, "payment_provider"), ref) : null;
        return obj("booking_confirm_info", appointmentModel(record), "purchase_response", purchase);
    }

    List<JsonObject> mine(Req r) {
        return s.list("booking_infos").stream().filter(i -> Api.uid(r).equals(num(i, "_user"))).toList();
    }

    JsonObject own(Req r, Predicate<JsonObject> which) {
        return mine(r).stream().filter(which).findFirst().orElseThrow(() -> new Fail(404, "Booking not found"));
    }

    private List<JsonObject> slots(JsonObject info) {
        return s.list("bookings").stream().filter(b -> info.get("id").equals(b.get("_info"))).sorted((a, b) -> str(a, "start").compareTo(str(b, "start"))).toList();
    }

    private boolean cancellable(JsonObject info) {
        long window = s.settings().has("booking_cancellation_time_ms") ? s.settings().get("booking_cancellation_time_ms").getAsLong() : 0;
        List<JsonObject> sl = slots(info);
        return "BOOKED".equals(str(info, "status")) && !sl.isEmpty()
                && Store.millis(Store.time(str(sl.get(0), "start"))) - System.currentTimeMillis() > window;
    }

    JsonElement appointmentModel(JsonObject info) {
        JsonArray services = new JsonArray(), staffs = new JsonArray();
        List<JsonObject> sl = slots(info);
        JsonObject currency = api.currency(num(info, "currency_id"));
        String status = "BOOKED".equals(str(info, "status")) && !sl.isEmpty() && Store.time(str(sl.get(sl.size() - 1), "end")).isBefore(LocalDateTime.now()) ? "COMPLETED" : str(info, "status");
        for (JsonObject b : sl) {
            JsonObject x = s.byId("services", num(b, "service_id")), st = staff(num(b, "staff_id"));
            services.add(obj("name", str(x, "title"), "duration", x == null ? null : x.get("duration"), "price", obj("currency", api.currency(num(b, "currency_id")), "value", b.get("price")),
                    "start_date", b.get("start"), "end_date", b.get("end")));
            if (st != null) staffs.add(obj("image_name", st.get("image"), "name", st.get("name"), "comment", st.get("comment")));
        }
        return obj("id", info.get("id"), "booking_info_id", info.get("id"), "booking_id", sl.isEmpty() ? null : sl.get(0).get("id"), "reference_number", str(info, "_ref"),
                "booking_date", sl.isEmpty() ? null : sl.get(0).get("start"), "status", status, "is_able_to_cancel", cancellable(info),
                "comment", info.get("comment"), "appointment_services", services, "appointment_staffs", staffs,
                "deposit", obj("currency", currency, "value", dbl(info, "_deposit")), "discount", obj("currency", currency, "value", dbl(info, "_discount")));
    }

    void decline(Req r, String ref) {
        JsonObject info = own(r, i -> ref.equalsIgnoreCase(str(i, "_ref")));
        if (!cancellable(info)) throw new Fail(400, "This booking can no longer be cancelled");
        info.addProperty("status", "CANCELED");
    }
}
