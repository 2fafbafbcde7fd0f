// Part of the stand-in for the app's server (the HTTP API behind ApiEndpoint): trip requests,
// approvals, costs and vehicle tracking. What only the vendor's side makes (driver, vehicle, cost,
// vehicle position) is derived from the trip itself: its id, its route and the clock.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import static standin.StandInBackend.*;

class TripApi {

    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm");
    /** The form ChangeHistoryActivity parses. */
    private static final DateTimeFormatter CHANGED = DateTimeFormatter.ofPattern("dd.MM.yyyy EEEE kk:mm", new Locale("tr"));

    static void routes() {
        on("GET", "Trip/CreateOptions", true, TripApi::createOptions);
        on("GET", "Trip/TransferTypes", true, r -> named(r, "transferTypes", "value", "text"));
        on("GET", "Trip/VehicleTypes", true, r -> named(r, "vehicleTypes", "id", "name"));
        on("POST", "Trip/CheckRepeatedDates", true, TripApi::checkRepeatedDates);
        on("GET", "Trip/LocationSearch", true, TripApi::locationSearch);
        on("GET", "GoogleMaps/AutoComplete", true, TripApi::autoComplete);
        on("GET", "GoogleMaps/PlaceDetailById", true, TripApi::placeDetail);
        on("POST", "Trip", true, r -> save(r, null));
        on("PATCH", "Trip/#", true, r -> save(r, owned(r, r.id(1))));
        on("GET", "BasicTrips", true, TripApi::basicTrips);
        on("GET", "Trip/GetTrackableTrip", true, TripApi::trackable);
        on("GET", "Trip/#", true, r -> model(r, visible(r, r.id(1))));
        on("GET", "Trip/#/UpdateOptions", true, r -> options(r, visible(r, r.id(1))));
        on("POST", "Trip/#/Cancel", true, TripApi::cancel);
        on("GET", "Trip/GetDiffersFromThePreviousVersion/#", true, TripApi::differs);
        on("GET", "PendingVendorTrips", true, TripApi::pendingApprovals);
        on("POST", "Trip/VendorTripApproval", true, TripApi::approval);
        on("GET", "PendingCostApprovalTrips", true, TripApi::pendingCosts);
        on("GET", "Trip/VendorTripCostApprovalConfirms", true, r -> named(r, "costApprovalConfirms", "value", "text"));
        on("GET", "Trip/VendorTripCostObjectionReasons", true, r -> named(r, "objectionReasons", "id", "reasonText"));
        on("POST", "Trip/#/VendorTripCostResponse", true, TripApi::costResponse);
        on("GET", "Trip/VehicleLocation/#", true, TripApi::vehicleLocation);
    }

    private static JsonObject rules() {
        return db.getAsJsonObject("rules");
    }

    /** A seed list as [{idKey, textKey}] in the request's language. */
    private static Object named(Req r, String table, String idKey, String textKey) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(table)) {
            JsonObject item = obj(idKey, i(o, idKey), textKey, local(r, o.get(textKey)));
            if (o.has("capacity")) {
                item.addProperty("capacity", i(o, "capacity"));
            }
            out.add(item);
        }
        return array(out);
    }

    // ---- seed, state and time ----

    /** Turns the seed's trip templates (times relative to now, places by id) into trips. */
    static void seedTrips() {
        List<JsonObject> templates = all("trips");
        db.add("trips", new JsonArray());
        for (JsonObject s : templates) {
            JsonObject owner = byId("users", i(s, "ownerId"));
            LocalDateTime departure = now().plusMinutes(i(s, "departureInMinutes"));
            JsonArray passengers = new JsonArray();
            passengers.add(passenger(owner, true));
            for (JsonElement c : s.getAsJsonArray("contacts")) {
                passengers.add(passenger(byId("contacts", c.getAsInt()), false));
            }
            JsonArray routes = new JsonArray();
            routes.add(stop("StartPoint", s(s, "from")));
            for (JsonElement via : s.getAsJsonArray("via")) {
                routes.add(stop("WayPoint", via.getAsString()));
            }
            routes.add(stop("EndPoint", s(s, "to")));
            s.addProperty("departureDate", fmt(departure));
            s.add("passengers", passengers);
            s.add("routes", routes);
            JsonObject t = create(owner, s, 0);
            t.addProperty("createdDate", fmt((departure.isBefore(now()) ? departure : now()).minusDays(1)));
            if (b(s, "approved") && s(t, "status").equals("WaitingForApproval")) {
                for (JsonObject u : all("users")) {
                    if (canDecide(u, t)) {
                        decide(t, u, "Approved", "");
                        break;
                    }
                }
            }
        }
        deliverCosts();
    }

    private static JsonObject passenger(JsonObject p, boolean contact) {
        return obj("name", s(p, "name"), "lastname", s(p, "lastname"), "email", s(p, "email"), "phoneNumber", s(p, "phoneNumber"), "isContact", contact);
    }

    private static JsonObject stop(String type, String placeId) {
        JsonObject p = byKey("places", "placeId", placeId);
        return obj("type", type, "address", title(p), "latitude", d(p, "latitude"), "longitude", d(p, "longitude"));
    }

    private static JsonObject byKey(String table, String key, String value) {
        for (JsonObject o : all(table)) {
            if (Objects.equals(s(o, key), value)) {
                return o;
            }
        }
        return null;
    }

    private static String title(JsonObject place) {
        return s(place, "name") + ", " + s(place, "address");
    }

    /** Where a trip is: its stored status, or for an approved one, the clock against its route. */
    static String phase(JsonObject t) {
        if (!s(t, "status").equals("Approved")) {
            return s(t, "status");
        }
        long since = Duration.between(time(s(t, "departureDate")), now()).getSeconds();
        String back = s(t, "returnDate");
        long end = back == null ? approach() + drive(t) : Duration.between(time(s(t, "departureDate")), time(back)).getSeconds() + drive(t);
        return since < 0 ? "Approved" : since < Math.max(end, approach() + drive(t)) ? "OnTheWay" : "Completed";
    }

    /** A trip that has just ended gets its cost from the vendor, which the owner is told about. */
    static void deliverCosts() {
        for (JsonObject t : all("trips")) {
            if (phase(t).equals("Completed") && !t.has("costStatus")) {
                t.addProperty("costStatus", "Pending");
                double total = d(cost(t), "totalCost");
                t.getAsJsonArray("costHistory").add(obj("userId", 0, "message", message("Cost sent: %s TL", total)));
                notify(t, "VendorTripCostApprovalNotification", "Trip cost is waiting for your approval",
                        "The cost of trip %s on %s is %s TL.", total);
            }
        }
    }

    private static void history(JsonObject t, String key) {
        t.getAsJsonArray("history").add(obj("date", fmt(now()), "message", message(key), "status", phase(t)));
    }

    private static void notify(JsonObject t, String type, String subject, String text, Object... more) {
        Object[] args = new Object[more.length + 2];
        args[0] = i(t, "id");
        args[1] = shown(s(t, "departureDate"));
        System.arraycopy(more, 0, args, 2, more.length);
        db.getAsJsonArray("notifications").add(obj("userId", i(t, "ownerId"), "contentId", i(t, "id"), "date", fmt(now()),
                "isRead", false, "type", type, "subject", message(subject), "message", message(text, args)));
    }

    private static String shown(String date) {
        return date == null ? "-" : time(date).format(SHOWN);
    }

    private static JsonObject vehicleType(JsonObject t) {
        return byId("vehicleTypes", i(t, "vehicleTypeId"));
    }

    private static JsonObject transferType(JsonObject t) {
        for (JsonObject o : all("transferTypes")) {
            if (i(o, "value") == i(t, "transferTypeId")) {
                return o;
            }
        }
        return null;
    }

    private static boolean canDecide(JsonObject u, JsonObject t) {
        return b(u, "isApprover") && i(u, "customerId") == i(t, "customerId") && i(u, "id") != i(t, "ownerId")
                && s(t, "status").equals("WaitingForApproval");
    }

    static List<JsonObject> awaitingApproval(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : all("trips")) {
            if (canDecide(u, t)) {
                out.add(t);
            }
        }
        return out;
    }

    static List<JsonObject> awaitingCost(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : all("trips")) {
            if (i(t, "ownerId") == i(u, "id") && "Pending".equals(s(t, "costStatus"))) {
                out.add(t);
            }
        }
        return out;
    }

    private static List<JsonObject> ownTrips(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : all("trips")) {
            if (i(t, "ownerId") == i(r.user, "id")) {
                out.add(t);
            }
        }
        return out;
    }

    /** A trip its owner or an approver of its company may see, or 404. */
    private static JsonObject visible(Req r, int id) {
        JsonObject t = byId("trips", id);
        if (t == null || (i(t, "ownerId") != i(r.user, "id") && !(b(r.user, "isApprover") && i(r.user, "customerId") == i(t, "customerId")))) {
            throw fail(404, say(r, "Not found."));
        }
        return t;
    }

    private static JsonObject owned(Req r, int id) {
        JsonObject t = visible(r, id);
        if (i(t, "ownerId") != i(r.user, "id")) {
            throw fail(404, say(r, "Not found."));
        }
        return t;
    }

    // ---- geometry: route, cost, polylines, vehicle position ----

    /** Start point, way points in their order, end point. */
    private static List<double[]> path(JsonObject t) {
        List<double[]> via = new ArrayList<>();
        double[] start = null, end = null;
        for (JsonObject p : list(t, "routes")) {
            double[] ll = {d(p, "latitude"), d(p, "longitude")};
            if ("StartPoint".equals(s(p, "type"))) {
                start = ll;
            } else if ("EndPoint".equals(s(p, "type"))) {
                end = ll;
            } else {
                via.add(ll);
            }
        }
        via.add(0, start);
        via.add(end);
        return via;
    }

    /** Great-circle distance in metres. */
    private static double meters(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static double length(List<double[]> p) {
        double m = 0;
        for (int k = 1; k < p.size(); k++) {
            m += meters(p.get(k - 1), p.get(k));
        }
        return m;
    }

    /** The point the given metres along the path. */
    private static double[] along(List<double[]> p, double m) {
        for (int k = 1; k < p.size(); k++) {
            double leg = meters(p.get(k - 1), p.get(k));
            if (m <= leg && leg > 0) {
                double f = m / leg;
                return new double[]{p.get(k - 1)[0] + f * (p.get(k)[0] - p.get(k - 1)[0]), p.get(k - 1)[1] + f * (p.get(k)[1] - p.get(k - 1)[1])};
            }
            m -= leg;
        }
        return p.get(p.size() - 1);
    }

    private static long approach() {
        return i(rules(), "approachMinutes") * 60L;
    }

    /** Seconds to drive the route once at the seed's speed. */
    private static long drive(JsonObject t) {
        return (long) (length(path(t)) / (d(rules(), "speedKmh") / 3.6));
    }

    private static int legs(JsonObject t) {
        return s(t, "returnDate") == null ? 1 : 2;
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double estimate(JsonObject t) {
        double km = length(path(t)) / 1000 * legs(t);
        return round((d(rules(), "baseFare") + d(rules(), "perKm") * km) * d(vehicleType(t), "costFactor"));
    }

    /** The vendor's final cost: the estimate plus waiting time (from the trip id) and a toll on long routes. */
    private static JsonObject cost(JsonObject t) {
        double km = length(path(t)) / 1000 * legs(t);
        int waiting = i(t, "id") * 7 % 15;
        JsonArray extra = new JsonArray();
        double added = 0;
        if (waiting > 0) {
            extra.add(obj("costType", "WaitingCost", "cost", round(waiting * d(rules(), "waitingPerMinute"))));
            added += round(waiting * d(rules(), "waitingPerMinute"));
        }
        if (km > d(rules(), "tollAboveKm")) {
            extra.add(obj("costType", "Toll", "cost", d(rules(), "toll")));
            added += d(rules(), "toll");
        }
        return obj("distance", round(km * 1000), "duration", hms(drive(t) * legs(t)), "waitingDuration", hms(waiting * 60L),
                "additionalCosts", round(added), "additionalCostDetails", extra, "totalCost", round(estimate(t) + added));
    }

    private static String hms(long s) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** Google's encoded polyline format. */
    private static String polyline(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lng = Math.round(p[1] * 1e5);
            for (long v : new long[]{lat - lastLat, lng - lastLng}) {
                v = v < 0 ? ~(v << 1) : v << 1;
                while (v >= 0x20) {
                    sb.append((char) ((0x20 | (v & 0x1f)) + 63));
                    v >>= 5;
                }
                sb.append((char) (v + 63));
            }
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static JsonObject driver(JsonObject t) {
        List<JsonObject> drivers = all("drivers");
        return drivers.get(i(t, "id") % drivers.size());
    }

    private static JsonObject vehicle(JsonObject t) {
        List<JsonObject> fits = new ArrayList<>();
        for (JsonObject v : all("vehicles")) {
            if (i(v, "vehicleTypeId") == i(t, "vehicleTypeId")) {
                fits.add(v);
            }
        }
        List<JsonObject> pool = fits.isEmpty() ? all("vehicles") : fits;
        return pool.get(i(t, "id") % pool.size());
    }

    private static List<JsonObject> routes(String source, List<double[]> going) {
        List<double[]> back = new ArrayList<>(going);
        Collections.reverse(back);
        List<JsonObject> out = new ArrayList<>();
        out.add(obj("type", "Going", "source", source, "encodedPoints", polyline(going)));
        out.add(obj("type", "Return", "source", source, "encodedPoints", polyline(back)));
        return out;
    }

    // ---- answers ----

    private static JsonObject point(JsonObject t, String type) {
        for (JsonObject p : list(t, "routes")) {
            if (type.equals(s(p, "type"))) {
                return obj("address", s(p, "address"), "shortAddress", shortAddress(p));
            }
        }
        return null;
    }

    private static String shortAddress(JsonObject route) {
        return s(route, "address") == null ? null : s(route, "address").split(",")[0];
    }

    /** The trip as GET Trip/{id} answers it, for the asking user. */
    static JsonObject model(Req r, JsonObject t) {
        String phase = phase(t);
        JsonObject owner = byId("users", i(t, "ownerId"));
        JsonArray routes = new JsonArray();
        for (JsonObject p : list(t, "routes")) {
            JsonObject route = p.deepCopy();
            route.addProperty("shortAddress", shortAddress(p));
            boolean saved = false;
            for (JsonObject a : all("addresses")) {
                saved |= i(a, "userId") == i(owner, "id") && Math.abs(d(a, "latitude") - d(p, "latitude")) < 1e-4
                        && Math.abs(d(a, "longitude") - d(p, "longitude")) < 1e-4;
            }
            route.addProperty("isSaved", saved);
            routes.add(route);
        }
        List<JsonObject> history = new ArrayList<>();
        for (JsonObject h : list(t, "history")) {
            history.add(obj("date", s(h, "date"), "description", say(r, h.getAsJsonObject("message")), "status", text(r, "Trip Status", s(h, "status"))));
        }
        List<JsonObject> costs = new ArrayList<>();
        for (JsonObject c : list(t, "costHistory")) {
            JsonObject who = i(c, "userId") == 0 ? db.getAsJsonObject("vendor") : byId("users", i(c, "userId"));
            costs.add(obj("nameLastname", i(c, "userId") == 0 ? s(who, "name") : fullName(who), "picturePath", s(who, "picturePath"),
                    "text", say(r, c.getAsJsonObject("message"))));
        }
        List<double[]> going = path(t);
        int related = i(t, "relatedTo");
        JsonObject m = obj("id", i(t, "id"), "status", phase, "statusText", text(r, "Trip Status", phase),
                "departureDate", s(t, "departureDate"), "returnDate", s(t, "returnDate"), "createdDate", s(t, "createdDate"), "note", s(t, "note"),
                "isOwnerView", i(owner, "id") == i(r.user, "id"), "isApproverView", canDecide(r.user, t),
                "hasPreviousVersion", i(t, "version") > 1, "isAutoCostApprovalForCustomer", b(customer(owner), "isAutoCostApproval"),
                "estimatedCost", obj("estimatedCost", estimate(t), "message", say(r, "Estimated cost; waiting time and tolls may change it.")),
                "owner", obj("nameLastname", fullName(owner), "picturePath", s(owner, "picturePath")),
                "transferType", obj("id", i(t, "transferTypeId"), "name", local(r, transferType(t).get("text"))),
                "vehicleType", obj("id", i(t, "vehicleTypeId"), "name", local(r, vehicleType(t).get("name"))),
                "isRelatedTrip", related != 0, "reletedTripText", related == 0 ? null : say(r, "Created together with request %s.", related),
                "passengers", t.get("passengers"), "routes", routes, "approvalMessages", t.get("approvalMessages"),
                "history", array(history), "costStatusHistories", array(costs),
                "plannedRoutes", array(routes("GoogleMaps", going).subList(0, legs(t))));
        if (s(t, "status").equals("Approved")) {
            m.add("driver", obj("nameLastname", s(driver(t), "nameLastname"), "phoneNumber", s(driver(t), "phoneNumber")));
            m.add("vehicle", obj("plate", s(vehicle(t), "plate"), "name", s(vehicle(t), "name")));
        }
        if (phase.equals("Completed")) {
            List<double[]> driven = new ArrayList<>(going);
            driven.add(0, new double[]{d(driver(t), "latitude"), d(driver(t), "longitude")});
            m.add("actualRoutes", array(routes("Vendor", driven).subList(0, legs(t))));
            m.add("cost", cost(t));
        }
        return m;
    }

    private static Object createOptions(Req r) {
        boolean allowed = b(customer(r.user), "tripCreationAllowed");
        boolean overdue = false;
        for (JsonObject t : awaitingCost(r.user)) {
            overdue |= time(s(t, "departureDate")).isBefore(now().minusHours(i(rules(), "pendingCostBlockHours")));
        }
        return obj("maxPassengerCount", i(rules(), "maxPassengerCount"), "repeatingTripLimit", i(rules(), "repeatingTripLimit"),
                "minDepartureDate", fmt(now().plusMinutes(i(rules(), "minDepartureMinutes"))), "isPendingRequest", overdue,
                "isTripCreationAllowed", allowed, "loginMessage", allowed ? null : say(r, "Your company does not allow new requests. Please contact your administrator."));
    }

    /** The departure (and return) of the request and of each repeated day, at the same times. */
    private static List<String[]> dates(Req r, String departure, String back, JsonArray days) {
        LocalDateTime first = time(departure);
        List<String[]> out = new ArrayList<>();
        out.add(new String[]{departure, back});
        for (JsonElement day : days == null ? new JsonArray() : days) {
            LocalDateTime at = time(day.getAsString()).toLocalDate().atTime(first.toLocalTime());
            if (!at.toLocalDate().equals(first.toLocalDate())) {
                out.add(new String[]{fmt(at), back == null ? null : fmt(at.plus(Duration.between(first, time(back))))});
            }
        }
        if (out.size() > i(rules(), "repeatingTripLimit") + 1) {
            throw fail(400, say(r, "At most %s repeated dates can be chosen.", i(rules(), "repeatingTripLimit")));
        }
        return out;
    }

    private static Object checkRepeatedDates(Req r) {
        JsonObject in = r.body();
        List<JsonObject> out = new ArrayList<>();
        for (String[] pair : dates(r, s(in, "departureDate"), s(in, "returnDate"), in.getAsJsonArray("dates"))) {
            out.add(obj("departureDate", pair[0], "returnDate", pair[1]));
        }
        return obj("dates", array(out));
    }

    private static Object locationSearch(Req r) {
        String q = r.query.get("Keyword");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : all("addresses")) {
            if (i(a, "userId") == i(r.user, "id") && matches(q, s(a, "name"), s(a, "address"))) {
                out.add(obj("id", String.valueOf(i(a, "id")), "title", s(a, "name") + ", " + s(a, "address"), "type", "FromAddresses"));
            }
        }
        for (JsonObject p : all("places")) {
            if (matches(q, s(p, "name"), s(p, "address"))) {
                out.add(obj("id", s(p, "placeId"), "title", title(p), "type", "FromMaps"));
            }
        }
        return array(out);
    }

    private static Object autoComplete(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : all("places")) {
            if (matches(r.query.get("Keyword"), s(p, "name"), s(p, "address"))) {
                out.add(obj("address", title(p), "placeId", s(p, "placeId")));
            }
        }
        return array(out);
    }

    private static Object placeDetail(Req r) {
        JsonObject p = byKey("places", "placeId", r.query.get("PlaceId"));
        if (p == null) {
            throw fail(404, say(r, "Not found."));
        }
        return obj("latitude", d(p, "latitude"), "longitude", d(p, "longitude"), "address", title(p));
    }

    private static JsonObject create(JsonObject owner, JsonObject in, int relatedTo) {
        boolean waits = b(customer(owner), "requiresApproval") && !b(owner, "isApprover");
        JsonObject t = obj("id", nextId++, "ownerId", i(owner, "id"), "customerId", i(owner, "customerId"), "createdDate", fmt(now()),
                "departureDate", s(in, "departureDate"), "returnDate", s(in, "returnDate"), "note", s(in, "note"),
                "transferTypeId", i(in, "transferTypeId"), "vehicleTypeId", i(in, "vehicleTypeId"), "passengers", in.get("passengers"),
                "routes", in.get("routes"), "status", waits ? "WaitingForApproval" : "Approved", "version", 1, "relatedTo", relatedTo,
                "approvalMessages", new JsonArray(), "history", new JsonArray(), "differs", new JsonArray(), "costHistory", new JsonArray());
        db.getAsJsonArray("trips").add(t);
        history(t, "Request created");
        if (waits) {
            notify(t, "General", "Your request is waiting for approval", "Request %s for %s is waiting for your approver.");
        } else {
            notify(t, "VehicleAssignedForVendorTrip", "Your request has been sent to the vendor", "Request %s for %s has been sent to the vendor and a vehicle has been assigned.");
        }
        return t;
    }

    private static void check(Req r, JsonObject t, boolean newDeparture) {
        if (s(t, "departureDate") == null) {
            throw fail(400, say(r, "Please select a departure date."));
        }
        if (transferType(t) == null || vehicleType(t) == null) {
            throw fail(400, say(r, "Please select a transfer type and a vehicle type."));
        }
        if (point(t, "StartPoint") == null || point(t, "EndPoint") == null) {
            throw fail(400, say(r, "Please select the start and end points."));
        }
        if (list(t, "passengers").isEmpty()) {
            throw fail(400, say(r, "Please add at least one passenger."));
        }
        if (list(t, "passengers").size() > i(rules(), "maxPassengerCount")) {
            throw fail(400, say(r, "Up to %s people can be added.", i(rules(), "maxPassengerCount")));
        }
        LocalDateTime earliest = now().plusMinutes(i(rules(), "minDepartureMinutes") - 1);
        if (newDeparture && time(s(t, "departureDate")).isBefore(earliest)) {
            throw fail(400, say(r, "The departure must be after %s.", earliest.format(SHOWN)));
        }
        if (s(t, "returnDate") != null && !time(s(t, "returnDate")).isAfter(time(s(t, "departureDate")))) {
            throw fail(400, say(r, "The return must be after the departure."));
        }
    }

    /** Passenger groups: one, or with choiceType Split, as many as the vehicle type needs (each with the contact). */
    private static List<JsonArray> groups(JsonArray passengers, int capacity, boolean split) {
        List<JsonArray> out = new ArrayList<>();
        if (!split || passengers.size() <= capacity) {
            out.add(passengers);
            return out;
        }
        JsonElement contact = passengers.get(0);
        List<JsonElement> others = new ArrayList<>();
        for (JsonElement p : passengers) {
            if (p.getAsJsonObject().get("isContact").getAsBoolean()) {
                contact = p;
            } else {
                others.add(p);
            }
        }
        int size = Math.max(1, capacity - 1);
        for (int k = 0; k < others.size(); k += size) {
            List<JsonElement> group = new ArrayList<>(others.subList(k, Math.min(others.size(), k + size)));
            group.add(0, contact);
            out.add(array(group));
        }
        return out;
    }

    /** POST Trip and PATCH Trip/{id}: checks, then the 460 questions unless choiceType answers them, then saves. */
    private static Object save(Req r, JsonObject old) {
        JsonObject in = r.body();
        if (old != null && !b(options(r, old), "isUpdateable")) {
            throw fail(400, say(r, "This request can no longer be changed."));
        }
        if (old == null && !b(customer(r.user), "tripCreationAllowed")) {
            throw fail(400, say(r, "Your company does not allow new requests. Please contact your administrator."));
        }
        JsonObject t = old == null ? new JsonObject() : old.deepCopy();
        for (String key : new String[]{"departureDate", "returnDate", "note", "passengers", "routes", "transferTypeId", "vehicleTypeId"}) {
            JsonElement v = in.get(key);
            if (v != null && !v.isJsonNull() && !(v.isJsonPrimitive() && v.getAsString().equals("-1"))) {
                t.add(key, v.isJsonPrimitive() && v.getAsString().isEmpty() ? null : v);
            }
        }
        check(r, t, old == null || !Objects.equals(s(t, "departureDate"), s(old, "departureDate")));
        JsonObject type = vehicleType(t);
        int capacity = i(type, "capacity"), count = t.getAsJsonArray("passengers").size();
        String choice = r.query.get("choiceType");
        if (choice == null && count > capacity) {
            throw new Fail(460, obj("description", say(r, "%s passengers do not fit into one %s (capacity %s). Split the request into %s vehicles?",
                    count, local(r, type.get("name")), capacity, groups(t.getAsJsonArray("passengers"), capacity, true).size())));
        }
        if (choice == null && poolAlmostFull(t, old)) {
            throw new Fail(460, obj("type", "VehiclePoolAlmostOverCapacity", "description",
                    say(r, "The %s pool is almost full on %s. Do you want to continue?", local(r, type.get("name")), shown(s(t, "departureDate")))));
        }
        List<JsonArray> groups = groups(t.getAsJsonArray("passengers"), capacity, "Split".equals(choice));
        JsonObject first = old;
        if (old != null) {
            t.add("passengers", groups.get(0));
            update(r, old, t);
        }
        for (String[] pair : dates(r, s(t, "departureDate"), s(t, "returnDate"), old == null ? in.getAsJsonArray("repeatedDates") : null)) {
            for (JsonArray group : groups) {
                if (old != null && group == groups.get(0) && pair[0].equals(s(t, "departureDate"))) {
                    continue;
                }
                JsonObject copy = t.deepCopy();
                copy.addProperty("departureDate", pair[0]);
                copy.addProperty("returnDate", pair[1]);
                copy.add("passengers", group);
                JsonObject made = create(r.user, copy, first == null ? 0 : i(first, "id"));
                first = first == null ? made : first;
            }
        }
        JsonObject res = done(say(r, old == null ? "Your request has been received." : "Your request has been updated."));
        res.add("model", model(r, first));
        return res;
    }

    /** Almost full: with this trip, the vehicle type's pool for that day would be used up. */
    private static boolean poolAlmostFull(JsonObject t, JsonObject old) {
        int booked = 1;
        for (JsonObject other : all("trips")) {
            booked += other != old && i(other, "vehicleTypeId") == i(t, "vehicleTypeId") && !s(other, "status").matches("Cancelled|Declined")
                    && time(s(other, "departureDate")).toLocalDate().equals(time(s(t, "departureDate")).toLocalDate()) ? 1 : 0;
        }
        return booked >= i(vehicleType(t), "poolSize");
    }

    /** A new version of the trip; what changed is kept for GetDiffersFromThePreviousVersion. */
    private static void update(Req r, JsonObject old, JsonObject t) {
        JsonArray changes = new JsonArray();
        change(changes, "Departure date: %s → %s", shown(s(old, "departureDate")), shown(s(t, "departureDate")));
        change(changes, "Return date: %s → %s", shown(s(old, "returnDate")), shown(s(t, "returnDate")));
        change(changes, "Note: %s → %s", s(old, "note"), s(t, "note"));
        change(changes, "Transfer type: %s → %s", local(r, transferType(old).get("text")), local(r, transferType(t).get("text")));
        change(changes, "Vehicle type: %s → %s", local(r, vehicleType(old).get("name")), local(r, vehicleType(t).get("name")));
        change(changes, "Passengers: %s → %s", names(old, "passengers"), names(t, "passengers"));
        change(changes, "Route: %s → %s", names(old, "routes"), names(t, "routes"));
        for (String key : new String[]{"departureDate", "returnDate", "note", "passengers", "routes", "transferTypeId", "vehicleTypeId"}) {
            old.add(key, t.get(key));
        }
        old.addProperty("version", i(old, "version") + 1);
        old.add("differs", changes);
        history(old, "Request updated");
        notify(old, "TheVendorTripChangesHasBeenSentToVendor", "Your request has been changed", "The changes to request %s for %s have been sent to the vendor.");
    }

    private static void change(JsonArray changes, String key, String before, String after) {
        if (!Objects.equals(before, after)) {
            changes.add(obj("date", fmt(now()), "message", message(key, before == null ? "-" : before, after == null ? "-" : after)));
        }
    }

    private static String names(JsonObject t, String key) {
        List<String> out = new ArrayList<>();
        List<JsonObject> items = list(t, key);
        // The app sends the points in any order, each with its type: compared as start, way points, end.
        items.sort((x, y) -> key.equals("routes") ? "StartPoint WayPoint EndPoint".indexOf(s(x, "type")) - "StartPoint WayPoint EndPoint".indexOf(s(y, "type")) : 0);
        for (JsonObject o : items) {
            out.add(key.equals("routes") ? shortAddress(o) : fullName(o));
        }
        return String.join("; ", out);
    }

    private static Object basicTrips(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : ownTrips(r)) {
            out.add(obj("id", i(t, "id"), "statusText", text(r, "Trip Status", phase(t)), "startPoint", point(t, "StartPoint"),
                    "endPoint", point(t, "EndPoint"), "departureDate", s(t, "departureDate"), "vehicleTypeName", local(r, vehicleType(t).get("name")),
                    "passengerCount", t.getAsJsonArray("passengers").size(), "createdDate", s(t, "createdDate"), "isCompleted", phase(t).equals("Completed")));
        }
        return page(sorted(out, r.query.get("sort")));
    }

    private static Object trackable(Req r) {
        for (JsonObject t : ownTrips(r)) {
            if (phase(t).equals("OnTheWay")) {
                return obj("tripId", i(t, "id"));
            }
        }
        return obj("tripId", -1);
    }

    /** What the owner may still do, from the trip's state and the time left to its departure. */
    /** What the asking user may do with the trip: only its owner may cancel or change it. */
    private static JsonObject options(Req r, JsonObject t) {
        String phase = phase(t);
        long left = Duration.between(now(), time(s(t, "departureDate"))).toMinutes();
        boolean open = i(t, "ownerId") == i(r.user, "id") && phase.matches("WaitingForApproval|Approved") && left > 0;
        boolean updateable = open && left > i(rules(), "updateLimitMinutes");
        boolean typesFree = updateable && phase.equals("WaitingForApproval");
        return obj("isUpdateable", updateable, "isCancelable", open, "isTrackableVehicle", phase.equals("OnTheWay"),
                "cancellationStatus", !open ? "NotCancellable" : left > i(rules(), "freeCancelMinutes") ? "Cancellable" : "CancellableWithPenalty",
                "updateStatuses", obj("departureDate", updateable, "returnDate", updateable, "note", updateable, "passengers", updateable,
                        "routes", updateable, "vehicleTypeId", typesFree, "transferTypeId", typesFree));
    }

    private static Object cancel(Req r) {
        JsonObject t = owned(r, r.id(1));
        if (!b(options(r, t), "isCancelable")) {
            throw fail(400, say(r, "This request can no longer be cancelled."));
        }
        t.addProperty("status", "Cancelled");
        history(t, "Request cancelled");
        return done(say(r, "Your request has been cancelled."));
    }

    private static Object differs(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list(visible(r, r.id(2)), "differs")) {
            out.add(obj("text", say(r, c.getAsJsonObject("message")), "date", time(s(c, "date")).format(CHANGED)));
        }
        return array(out);
    }

    private static Object pendingApprovals(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : awaitingApproval(r.user)) {
            out.add(obj("id", i(t, "id"), "ownerNameLastname", fullName(byId("users", i(t, "ownerId"))), "departureDate", s(t, "departureDate"),
                    "statusText", text(r, "Trip Status", phase(t)), "transferTypeName", local(r, transferType(t).get("text")), "createdDate", s(t, "createdDate")));
        }
        return page(sorted(out, r.query.get("sort")));
    }

    private static void decide(JsonObject t, JsonObject approver, String status, String note) {
        t.addProperty("status", status);
        t.getAsJsonArray("approvalMessages").add(obj("message", fullName(approver) + (note == null || note.isEmpty() ? "" : ": " + note), "date", fmt(now())));
        history(t, status.equals("Approved") ? "Request approved" : "Request declined");
        if (status.equals("Approved")) {
            notify(t, "VehicleAssignedToTripByVendor", "Your request has been approved", "Request %s for %s has been approved and a vehicle has been assigned.");
        } else {
            notify(t, "RequestHasBeenDeclinedByVendor", "Your request has been declined", "Request %s for %s has been declined.");
        }
    }

    private static Object approval(Req r) {
        JsonObject in = r.body();
        JsonObject t = byId("trips", i(in, "tripId"));
        if (t == null || !canDecide(r.user, t) || !s(in, "status").matches("Approved|Declined")) {
            throw fail(400, say(r, "This request is not waiting for your approval."));
        }
        decide(t, r.user, s(in, "status"), s(in, "message"));
        return done(say(r, s(in, "status").equals("Approved") ? "The request has been approved." : "The request has been declined."));
    }

    private static Object pendingCosts(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : awaitingCost(r.user)) {
            out.add(obj("id", i(t, "id"), "startPoint", point(t, "StartPoint"), "endPoint", point(t, "EndPoint"),
                    "departureDate", s(t, "departureDate"), "createdDate", s(t, "createdDate")));
        }
        return page(sorted(out, r.query.get("sort")));
    }

    private static Object costResponse(Req r) {
        JsonObject t = owned(r, r.id(1));
        JsonObject in = r.body();
        if (!"Pending".equals(s(t, "costStatus"))) {
            throw fail(400, say(r, "The cost of this trip is not waiting for your answer."));
        }
        List<String> reasons = new ArrayList<>();
        for (JsonElement id : in.has("objectionReasonIds") ? in.getAsJsonArray("objectionReasonIds") : new JsonArray()) {
            reasons.add(local(r, byId("objectionReasons", id.getAsInt()).get("reasonText")));
        }
        if (s(in, "objectionReasonText") != null && !s(in, "objectionReasonText").isEmpty()) {
            reasons.add(s(in, "objectionReasonText"));
        }
        boolean approved = !in.has("objectionReasonIds") || in.getAsJsonArray("objectionReasonIds").size() == 0;
        t.addProperty("costStatus", approved ? "Approved" : "Objected");
        t.getAsJsonArray("costHistory").add(obj("userId", i(r.user, "id"),
                "message", approved ? message("Cost approved") : message("Objection: %s", String.join("; ", reasons))));
        history(t, approved ? "Cost approved" : "Cost objected");
        return done(say(r, approved ? "Your approval has been saved." : "Your objection has been sent to the vendor."));
    }

    /**
     * While the trip is under way: from departure the driver comes from its base to the start point
     * (ToStartPoint) in the seed's approach time, then drives the route at the seed's speed
     * (ToEndPoint); a return trip waits at the end point and drives back at the return time.
     */
    private static Object vehicleLocation(Req r) {
        JsonObject t = visible(r, r.id(2));
        if (!phase(t).equals("OnTheWay")) {
            return obj("isTrackable", false);
        }
        List<double[]> p = path(t);
        double[] base = {d(driver(t), "latitude"), d(driver(t), "longitude")}, current;
        double length = length(p), metersLeft;
        long since = Duration.between(time(s(t, "departureDate")), now()).getSeconds(), secondsLeft;
        boolean toStart = since < approach();
        if (toStart) {
            double f = (double) since / approach();
            current = new double[]{base[0] + f * (p.get(0)[0] - base[0]), base[1] + f * (p.get(0)[1] - base[1])};
            metersLeft = meters(current, p.get(0));
            secondsLeft = approach() - since;
        } else if (since < approach() + drive(t) || s(t, "returnDate") == null) {
            double done = Math.min(length, length * (since - approach()) / Math.max(1, drive(t)));
            current = along(p, done);
            metersLeft = length - done;
            secondsLeft = (long) (metersLeft / (d(rules(), "speedKmh") / 3.6));
        } else {
            long back = Math.max(0, Duration.between(time(s(t, "returnDate")), now()).getSeconds());
            Collections.reverse(p);
            double done = Math.min(length, length * back / Math.max(1, drive(t)));
            current = along(p, done);
            metersLeft = length - done;
            secondsLeft = (long) (metersLeft / (d(rules(), "speedKmh") / 3.6));
            toStart = true;
            Collections.reverse(p);
        }
        return obj("isTrackable", true, "direction", toStart ? "ToStartPoint" : "ToEndPoint",
                "current", obj("latitude", current[0], "longitude", current[1]),
                "startPoint", obj("latitude", p.get(0)[0], "longitude", p.get(0)[1]),
                "endPoint", obj("latitude", p.get(p.size() - 1)[0], "longitude", p.get(p.size() - 1)[1]),
                "estimatedDistance", Math.round(metersLeft / 100) / 10.0, "estimatedTime", say(r, "%s min", (secondsLeft + 59) / 60));
    }
}
