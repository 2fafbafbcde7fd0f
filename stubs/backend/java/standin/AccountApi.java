// Part of the stand-in for the app's server (the HTTP API behind ApiEndpoint): start-up, login,
// sign-up and account endpoints, addresses, contacts, notifications and the ad.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import static standin.StandInBackend.*;

class AccountApi {

    /** Account keys a PATCH Account may change. */
    private static final List<String> EDITABLE = Arrays.asList("name", "lastname", "phoneNumber",
            "isNotificationEmail", "isNotificationPush", "isNotificationSms", "isProtectionOfPersonelData",
            "keepThePassengersEmptyWhileTripCreating", "campaignSubscription");

    static void routes() {
        on("GET", "VersionCheck/*", false, AccountApi::versionCheck);
        on("GET", "Translations/*", false, r -> db.getAsJsonObject("translations").get(r.lang));
        on("GET", "Languages", false, r -> db.get("languages"));
        on("POST", "UserDeviceInfo", false, AccountApi::deviceInfo);
        on("POST", "Account/Check", false, AccountApi::check);
        on("POST", "Token", false, AccountApi::login);
        on("GET", "CustomerGroup/Customers/*", false, r -> customers(r.segs[2]));
        on("POST", "Account/Register", false, AccountApi::register);
        on("POST", "Account/SendEmailConfirmationMessage", false, AccountApi::sendConfirmation);
        on("POST", "Account/ConfirmEmail", false, AccountApi::confirmEmail);
        on("POST", "Account/SendResetPasswordMessage", false, AccountApi::sendReset);
        on("POST", "Account/ResetPassword", false, AccountApi::resetPassword);
        on("POST", "ContactForm", false, AccountApi::contactForm);
        on("GET", "Agreement/*", false, AccountApi::agreement);
        on("GET", "Pictures/*", false, AccountApi::picture);
        on("GET", "Account", true, r -> account(r.user));
        on("PATCH", "Account", true, AccountApi::updateAccount);
        on("POST", "Account/ChangePicture", true, AccountApi::changePicture);
        on("POST", "Account/ChangePassword", true, AccountApi::changePassword);
        on("GET", "Ad/Show", true, AccountApi::ad);
        on("GET", "Notifications", true, AccountApi::notifications);
        on("GET", "Addresses", true, r -> page(mine(r, "addresses", "id", "name", "address")));
        on("POST", "Address", true, r -> saveAddress(r, null));
        on("GET", "Address/#", true, r -> own(r, "addresses", r.id(1)));
        on("PATCH", "Address/#", true, r -> saveAddress(r, own(r, "addresses", r.id(1))));
        on("DELETE", "Address/#", true, r -> remove(r, "addresses", "Address deleted."));
        on("GET", "Contacts", true, r -> page(mine(r, "contacts", "id", "name", "lastname", "email", "phoneNumber")));
        on("POST", "Contact", true, r -> saveContact(r, null));
        on("PATCH", "Contact/#", true, r -> saveContact(r, own(r, "contacts", r.id(1))));
        on("DELETE", "Contact/#", true, r -> remove(r, "contacts", "Contact deleted."));
        on("GET", "Customer/Users", true, r -> people(r, false));
        on("GET", "CustomerContact/Search", true, r -> people(r, true));
    }

    // ---- before login ----

    private static Object versionCheck(Req r) {
        JsonObject v = db.getAsJsonObject("versions");
        String asked = r.segs[1];
        String type = compare(asked, s(v, "minimum")) < 0 ? "Forced" : compare(asked, s(v, "latest")) < 0 ? "Recommended" : "None";
        return obj("type", type, "latestVersion", s(v, "latest"), "storeUrl", s(v, "storeUrl"),
                "latestVersionNotes", local(r, v.get("notes")), "latestTranlationsVersion", s(v, "translations"));
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int c = Integer.compare(k < x.length ? Integer.parseInt(x[k].replaceAll("\\D", "")) : 0,
                    k < y.length ? Integer.parseInt(y[k].replaceAll("\\D", "")) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static Object deviceInfo(Req r) {
        JsonObject device = r.body();
        device.addProperty("userId", r.user == null ? 0 : i(r.user, "id"));
        device.addProperty("date", fmt(now()));
        db.getAsJsonArray("devices").add(device);
        return done(say(r, "Device information saved."));
    }

    private static List<JsonObject> customersOf(String domain) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : all("customers")) {
            for (JsonElement d : c.getAsJsonArray("domains")) {
                if (d.getAsString().equalsIgnoreCase(domain.trim())) {
                    found.add(c);
                }
            }
        }
        return found;
    }

    private static String domain(String email) {
        return email == null ? "" : email.substring(email.indexOf('@') + 1);
    }

    private static Object customers(String domain) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : customersOf(domain)) {
            out.add(obj("id", i(c, "id"), "name", s(c, "name")));
        }
        return array(out);
    }

    /** Tells the check-user screen where to go: log-in, confirmation, sign-up, company list or contact form. */
    private static Object check(Req r) {
        String email = s(r.body(), "email");
        JsonObject u = userByEmail(email);
        List<JsonObject> companies = customersOf(domain(email));
        JsonObject res = obj("isRegistered", u != null, "isDomainSupporting", !companies.isEmpty());
        if (u != null) {
            boolean hasPassword = s(u, "password") != null;
            res.addProperty("isEmailConfirmed", b(u, "emailConfirmed"));
            res.addProperty("nameLastname", fullName(u));
            res.addProperty("picturePath", s(u, "picturePath"));
            res.addProperty("isAvailableForLogin", hasPassword);
            res.addProperty("loginMessage", hasPassword ? null : say(r, "Your account has no password yet. Please set one with the password reset mail."));
            res.add("userAuthInfo", obj("customerId", i(u, "customerId"), "loginType", s(customer(u), "loginType"),
                    "name", s(u, "name"), "surname", s(u, "lastname"), "phone", s(u, "phoneNumber")));
        } else if (companies.size() == 1) {
            res.add("userAuthInfo", obj("customerId", i(companies.get(0), "id"), "loginType", s(companies.get(0), "loginType")));
        }
        return res;
    }

    private static Object login(Req r) {
        Map<String, String> f = r.form();
        if ("refresh_token".equals(f.get("grant_type"))) {
            Integer id = refreshTokens.get(f.get("refresh_token"));
            if (id == null) {
                throw new Fail(400, obj("error", "invalid_grant", "error_description", say(r, "The refresh token is invalid.")));
            }
            return issueToken(id, f.get("refresh_token"));
        }
        JsonObject u = userByEmail(f.get("username"));
        if (u == null || s(u, "password") == null || !s(u, "password").equals(f.get("password"))) {
            throw fail(400, say(r, "Wrong e-mail or password."));
        }
        if (!b(u, "emailConfirmed")) {
            throw fail(400, say(r, "Your e-mail address is not verified."));
        }
        return issueToken(i(u, "id"), token());
    }

    private static void checkPassword(Req r, String password, String confirm) {
        if (password == null || password.length() < 8) {
            throw fail(400, say(r, "The password must be at least 8 characters long."));
        }
        if (!password.equals(confirm)) {
            throw fail(400, say(r, "Passwords do not match."));
        }
    }

    /** "Sends" a mail with a link back into the app: the link is kept for lastMailLink and printed. */
    private static void mail(JsonObject u, String path, String tokenKey, boolean fresh) {
        String t = fresh || s(u, tokenKey) == null ? token() : s(u, tokenKey);
        u.addProperty(tokenKey, t);
        String email = s(u, "email");
        String link = base + path + "?email=" + URLEncoder.encode(email, StandardCharsets.UTF_8) + "&token=" + t;
        mails.put(email.toLowerCase(Locale.ROOT), link);
        System.out.println("[stand-in mail to " + email + "] " + link);
    }

    private static JsonObject known(Req r, String email) {
        JsonObject u = userByEmail(email);
        if (u == null) {
            throw fail(400, say(r, "No account was found for this e-mail address."));
        }
        return u;
    }

    private static Object register(Req r) {
        JsonObject in = r.body();
        String email = s(in, "email").trim().toLowerCase(Locale.ROOT);
        if (userByEmail(email) != null) {
            throw fail(400, say(r, "This e-mail address is already registered."));
        }
        checkPassword(r, s(in, "password"), s(in, "confirmPassword"));
        List<JsonObject> companies = customersOf(domain(email));
        JsonObject c = byId("customers", i(in, "customerId"));
        if (c == null && companies.size() == 1) {
            c = companies.get(0);
        }
        if (c == null || !companies.contains(c)) {
            throw fail(400, say(r, "Your company is not registered for this e-mail address."));
        }
        JsonObject u = obj("id", nextId++, "email", email, "password", s(in, "password"), "name", s(in, "name"),
                "lastname", s(in, "lastname"), "phoneNumber", s(in, "phoneNumber"), "customerId", i(c, "id"),
                "registrationDate", fmt(now()), "culture", r.lang, "isNotificationEmail", true, "isNotificationPush", true,
                "isProtectionOfPersonelData", b(in, "isProtectionOfPersonelData"));
        db.getAsJsonArray("users").add(u);
        mail(u, "emailconfirmationcallback", "confirmToken", false);
        JsonObject res = done(say(r, "Verification mail sent to %s.", email));
        res.add("model", account(u));
        return res;
    }

    private static Object sendConfirmation(Req r) {
        JsonObject u = known(r, s(r.body(), "email"));
        if (b(u, "emailConfirmed")) {
            throw fail(400, say(r, "This e-mail address is already verified."));
        }
        mail(u, "emailconfirmationcallback", "confirmToken", false);
        return done(say(r, "Verification mail sent to %s.", s(u, "email")));
    }

    private static Object confirmEmail(Req r) {
        JsonObject in = r.body();
        JsonObject u = userByEmail(s(in, "email"));
        if (u == null || s(u, "confirmToken") == null || !s(u, "confirmToken").equals(s(in, "token"))) {
            throw fail(400, say(r, "The link is invalid or has expired."));
        }
        u.addProperty("emailConfirmed", true);
        u.remove("confirmToken");
        return done(say(r, "Your e-mail address has been verified. You can log in now."));
    }

    private static Object sendReset(Req r) {
        JsonObject u = known(r, s(r.body(), "email"));
        mail(u, "resetpasswordcallback", "resetToken", true);
        return done(say(r, "Password reset mail has been sent to %s.", s(u, "email")));
    }

    private static Object resetPassword(Req r) {
        JsonObject in = r.body();
        JsonObject u = userByEmail(s(in, "email"));
        if (u == null || s(u, "resetToken") == null || !s(u, "resetToken").equals(s(in, "token"))) {
            throw fail(400, say(r, "The link is invalid or has expired."));
        }
        checkPassword(r, s(in, "password"), s(in, "confirmPassword"));
        u.addProperty("password", s(in, "password"));
        u.addProperty("lastPasswordChangingDate", fmt(now()));
        u.remove("resetToken");
        return done(say(r, "Your password has been changed."));
    }

    private static Object contactForm(Req r) {
        JsonObject form = r.body();
        form.addProperty("date", fmt(now()));
        db.getAsJsonArray("contactForms").add(form);
        return done(say(r, "Your message has been received. Thank you."));
    }

    private static Object agreement(Req r) {
        JsonObject pages = db.getAsJsonObject("pages");
        if (!pages.has(r.segs[1])) {
            throw fail(404, say(r, "Not found."));
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + local(r, pages.get(r.segs[1])) + "</body></html>";
        return new Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static Object picture(Req r) {
        byte[] bytes = pictures.get(r.segs[1]);
        if (bytes == null) {
            throw fail(404, say(r, "Not found."));
        }
        return new Raw(r.segs[1].endsWith(".png") ? "image/png" : "image/jpeg", bytes);
    }

    /** The ad's picture, drawn in the seed's colour. */
    static void drawAd() {
        if (!db.has("ad")) {
            return;
        }
        BufferedImage image = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(s(db.getAsJsonObject("ad"), "color")));
        g.fillRect(0, 0, 360, 640);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pictures.put("ad.png", out.toByteArray());
    }

    // ---- after login ----

    /** The account as GET Account answers it, with counters taken from the current state. */
    static JsonObject account(JsonObject u) {
        JsonObject o = u.deepCopy();
        for (String secret : new String[]{"password", "confirmToken", "resetToken"}) {
            o.remove(secret);
        }
        int unread = 0;
        for (JsonObject n : all("notifications")) {
            unread += i(n, "userId") == i(u, "id") && !b(n, "isRead") ? 1 : 0;
        }
        List<JsonObject> approvers = new ArrayList<>();
        for (JsonObject other : all("users")) {
            if (b(other, "isApprover") && i(other, "customerId") == i(u, "customerId")) {
                approvers.add(obj("nameLastname", fullName(other), "email", s(other, "email")));
            }
        }
        o.addProperty("role", b(u, "isApprover") ? "Approver" : "User");
        o.addProperty("loginType", s(customer(u), "loginType"));
        o.addProperty("status", "Active");
        o.addProperty("unreadNotificationsCount", unread);
        o.addProperty("pendingApprovalCount", TripApi.awaitingApproval(u).size());
        o.addProperty("costApprovalCount", TripApi.awaitingCost(u).size());
        o.add("vendorTripApprovers", array(approvers));
        return o;
    }

    private static Object updateAccount(Req r) {
        for (Map.Entry<String, JsonElement> e : r.body().entrySet()) {
            if (EDITABLE.contains(e.getKey())) {
                r.user.add(e.getKey(), e.getValue());
            }
        }
        JsonObject res = done(say(r, "Your profile has been updated."));
        res.add("model", account(r.user));
        return res;
    }

    private static Object changePicture(Req r) {
        String type = r.headers.getFirst("Content-Type");
        String boundary = "\r\n--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        int part = body.indexOf("name=\"file\"");
        if (part < 0) {
            throw fail(400, say(r, "No picture was sent."));
        }
        int start = body.indexOf("\r\n\r\n", part) + 4;
        String name = "user" + i(r.user, "id") + "-" + nextId++ + ".jpg";
        pictures.put(name, Arrays.copyOfRange(r.raw, start, body.indexOf(boundary, start)));
        r.user.addProperty("picturePath", base + "Pictures/" + name);
        JsonObject res = done(say(r, "Your profile picture has been changed."));
        res.addProperty("picturePath", s(r.user, "picturePath"));
        return res;
    }

    private static Object changePassword(Req r) {
        JsonObject in = r.body();
        if (!s(r.user, "password").equals(s(in, "currentPassword"))) {
            throw fail(400, say(r, "Your current password is wrong."));
        }
        checkPassword(r, s(in, "password"), s(in, "confirmPassword"));
        r.user.addProperty("password", s(in, "password"));
        r.user.addProperty("lastPasswordChangingDate", fmt(now()));
        return done(say(r, "Your password has been changed."));
    }

    /** The seed's ad, shown to each user at most maxShowsPerUser times. */
    private static Object ad(Req r) {
        JsonObject ad = db.getAsJsonObject("ad");
        JsonArray views = db.getAsJsonArray("adViews");
        int seen = 0;
        for (JsonElement v : views) {
            seen += v.getAsInt() == i(r.user, "id") ? 1 : 0;
        }
        if (ad == null || seen >= i(ad, "maxShowsPerUser")) {
            throw new Fail(404, obj("description", say(r, "No ad to show.")));
        }
        views.add(i(r.user, "id"));
        return obj("imageUrl", base + "Pictures/ad.png", "targetLink", s(ad, "targetLink"), "closeDuration", i(ad, "closeDuration"));
    }

    /** The user's notifications in the asked order; answering marks them read. */
    private static Object notifications(Req r) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject n : all("notifications")) {
            if (i(n, "userId") == i(r.user, "id")) {
                out.add(obj("contentId", i(n, "contentId"), "contentType", "Trip", "date", s(n, "date"), "isRead", b(n, "isRead"),
                        "subject", say(r, n.getAsJsonObject("subject")), "message", say(r, n.getAsJsonObject("message")), "type", s(n, "type")));
                shown.add(n);
            }
        }
        JsonObject res = page(sorted(out, r.query.get("sort")));
        for (JsonObject n : shown) {
            n.addProperty("isRead", true);
        }
        return res;
    }

    // ---- addresses, contacts, people ----

    private static List<JsonObject> mine(Req r, String table, String... fields) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(table)) {
            if (i(o, "userId") == i(r.user, "id")) {
                JsonObject item = new JsonObject();
                for (String f : fields) {
                    item.add(f, o.get(f));
                }
                out.add(item);
            }
        }
        return out;
    }

    private static Object remove(Req r, String table, String description) {
        db.getAsJsonArray(table).remove(own(r, table, r.id(1)));
        return done(say(r, description));
    }

    private static JsonObject save(Req r, String table, JsonObject record, String... fields) {
        JsonObject in = r.body();
        if (record == null) {
            record = obj("id", nextId++, "userId", i(r.user, "id"));
            db.getAsJsonArray(table).add(record);
        }
        for (String f : fields) {
            record.add(f, in.get(f));
        }
        return record;
    }

    private static Object saveAddress(Req r, JsonObject address) {
        if (s(r.body(), "name") == null || s(r.body(), "name").trim().isEmpty()) {
            throw fail(400, say(r, "Please enter a title for the address."));
        }
        JsonObject saved = save(r, "addresses", address, "name", "address", "latitude", "longitude");
        JsonObject res = done(say(r, "Address saved."));
        res.add("model", saved);
        return res;
    }

    private static Object saveContact(Req r, JsonObject contact) {
        JsonObject saved = save(r, "contacts", contact, "name", "lastname", "email", "phoneNumber");
        JsonObject res = done(say(r, "Contact saved."));
        res.add("model", saved);
        return res;
    }

    /** People of the user's company matching q; with contacts, also the contacts its users keep. */
    private static Object people(Req r, boolean withContacts) {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        String q = r.query.get("q");
        for (JsonObject u : all("users")) {
            if (i(u, "customerId") == i(r.user, "customerId")) {
                add(found, u, q);
                for (JsonObject c : withContacts ? all("contacts") : new ArrayList<JsonObject>()) {
                    if (i(c, "userId") == i(u, "id")) {
                        add(found, c, q);
                    }
                }
            }
        }
        return array(new ArrayList<>(found.values()));
    }

    private static void add(Map<String, JsonObject> found, JsonObject p, String q) {
        if (matches(q, fullName(p), s(p, "email"), s(p, "phoneNumber"))) {
            found.putIfAbsent(s(p, "email") + "|" + s(p, "phoneNumber"), obj("name", s(p, "name"), "lastname", s(p, "lastname"),
                    "email", s(p, "email"), "phoneNumber", s(p, "phoneNumber")));
        }
    }
}
