// Stand-in for the app's REST server, which is not available here (see ZusApiServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Part of the API server stand-in: everything it holds, in memory (users, sessions, vehicles,
 * devices, parking records, zones, shares, configs, files, ...), with the rules shared by several
 * paths (sessions, who may see or change a vehicle, how a vehicle is answered).
 */
final class ServerState {

    // API error codes; the app's ErrorCode enum names the ones it handles itself.
    static final int SESSION_INVALID = 1000;
    static final int WRONG_PASSWORD = 1001;
    static final int EMAIL_REGISTERED = 1002;
    static final int EMAIL_NOT_EXIST = 1003;
    static final int INVALID_INPUT = 1004;
    static final int FACEBOOK_LOGIN_NEED_EMAIL = 1005;
    static final int EMAIL_UNVERIFIED = 1006;
    static final int USER_NOT_VERIFIED = 1007;
    static final int NOT_OWNER = 2001;
    static final int LAST_VEHICLE = 2002;
    static final int REMOVE_VEHICLE = 2003;
    static final int DUPLICATE_MAC = 3001;
    static final int DEVICE_HAS_BOUND = 3002;
    static final int USER_IS_NOT_OWNER = 3003;
    static final int DEVICE_BOUND_BY_OWNER = 3004;
    static final int DEVICE_OUT_OF_SUM = 3005;
    static final int SUBSCRIBE_ON_PLAY_STORE = 4001;
    static final int RECEIPT_NOT_VERIFIED = 4002;
    static final int COUPON_INVALID = 4003;
    static final int NO_TOKEN_COULD_CLAIM = 5001;
    static final int WALLET_ADDRESS_ALREADY_BOUND = 5002;
    static final int NOT_FOUND = 404;

    static final long SESSION_DAYS = 60;
    static final int MAX_DEVICES_PER_VEHICLE = 8;

    static final class Session {
        final String id;
        final String token;
        final String userId;
        final long expiresAt;

        Session(String id, String token, String userId, long expiresAt) {
            this.id = id;
            this.token = token;
            this.userId = userId;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();

    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String[]> passwords = new LinkedHashMap<>();
    final Map<String, String> facebookUsers = new LinkedHashMap<>();
    final Map<String, Session> sessions = new LinkedHashMap<>();
    final Map<String, JsonObject> vehicles = new LinkedHashMap<>();
    final Map<String, JsonObject> vehicleConfigs = new LinkedHashMap<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    final Map<String, String> obdMacs = new LinkedHashMap<>();
    final Map<String, JsonObject> parkings = new LinkedHashMap<>();
    final Map<String, JsonObject> zones = new LinkedHashMap<>();
    final Map<String, JsonObject> shares = new LinkedHashMap<>();
    final Map<String, JsonObject> installations = new LinkedHashMap<>();
    final Map<String, JsonObject> files = new LinkedHashMap<>();
    final Map<String, byte[]> fileBytes = new LinkedHashMap<>();
    final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    final Map<String, JsonObject> firmwares = new LinkedHashMap<>();
    final Map<String, JsonObject> dtcs = new LinkedHashMap<>();
    final Map<String, JsonObject> reservations = new LinkedHashMap<>();
    final Map<String, JsonArray> readings = new LinkedHashMap<>();
    final Map<String, JsonObject> trips = new LinkedHashMap<>();
    /** E-mails the server would send (mileage reports, ...). */
    final List<JsonObject> outbox = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final List<JsonObject> banners = new ArrayList<>();
    final List<JsonObject> operations = new ArrayList<>();
    final List<JsonObject> serviceStores = new ArrayList<>();
    final List<JsonObject> dealerships = new ArrayList<>();
    final JsonObject appConfig = new JsonObject();
    String communityUrl;
    long macCounter;

    ServerState() {
        // The app config every country gets (the keys of CommonConfigDO); mining and the
        // activity entrance are off.
        appConfig.addProperty("aws_tracking_enabled", false);
        appConfig.addProperty("withdrawal_enabled", false);
        appConfig.addProperty("withdrawal_release_date", (String) null);
        appConfig.addProperty("comment_push_enabled", false);
        appConfig.add("comment_push_rule", new JsonArray());
        appConfig.addProperty("bcam_customer_support_enabled", false);
        appConfig.addProperty("stsm_survey_url", (String) null);
        appConfig.addProperty("project_c_a_entrance_title", (String) null);
        appConfig.addProperty("project_c_a_entrance_url", (String) null);
        appConfig.addProperty("project_c_a_corner_icon", (String) null);
        appConfig.addProperty("project_c_a_enabled", false);
        appConfig.addProperty("mining_entrance_enabled", false);

        // The catalogue the server holds: dealer groups and their stores, car-service stores with
        // their menus, the community link and redemption codes.
        dealerships.add(dealerGroup("Bayside Motors",
                dealer("dl-101", "Bayside Motors Downtown", "120 Market St, San Francisco, CA 94105", "+1 415 555 0101", "BAYSIDE-101"),
                dealer("dl-102", "Bayside Motors Oakland", "2200 Broadway, Oakland, CA 94612", "+1 510 555 0102", "BAYSIDE-102")));
        dealerships.add(dealerGroup("Lakeview Auto Group",
                dealer("dl-201", "Lakeview Auto North", "4800 N Broadway, Chicago, IL 60640", "+1 773 555 0201", "LAKEVIEW-201")));
        serviceStores.add(serviceStore("QuickLube", "QuickLube Mission", "San Francisco", "US", "2500 Mission St", "94110",
                "+1 415 555 0150", -122.4187, 37.7562, 39.99, 24.99));
        serviceStores.add(serviceStore("TirePro", "TirePro SoMa", "San Francisco", "US", "Howard St & 4th St", "94103",
                "+1 415 555 0151", -122.4035, 37.7823, 49.99, 19.99));
        serviceStores.add(serviceStore("QuickLube", "QuickLube Lakeview", "Chicago", "US", "3201 N Clark St", "60657",
                "+1 773 555 0152", -87.6448, 41.9393, 39.99, 24.99));
        serviceStores.add(serviceStore("AutoCare", "AutoCare Queen West", "Toronto", "CA", "560 Queen St W", "M5V 2B5",
                "+1 416 555 0153", -79.4005, 43.6479, 54.99, 29.99));
        communityUrl = "https://community.example/";
        coupons.put("MILES-30DAY", coupon("mileage", 30, "Mileage log, 30 days"));
        coupons.put("BATTR-30DAY", coupon("battery", 30, "Battery monitor, 30 days"));
    }

    private static JsonObject dealerGroup(String name, JsonObject... stores) {
        JsonObject group = new JsonObject();
        group.addProperty("name", name);
        JsonArray children = new JsonArray();
        for (JsonObject store : stores) {
            children.add(store);
        }
        group.add("children", children);
        return group;
    }

    /** A dealer store; the list carries the MD5 (hex) of the registration code the store hands out. */
    private static JsonObject dealer(String id, String name, String address, String tel, String registrationCode) {
        String code;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(registrationCode.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            code = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        JsonObject store = new JsonObject();
        store.addProperty("id", id);
        store.addProperty("name", name);
        store.addProperty("address", address);
        store.addProperty("tel", tel);
        store.addProperty("code", code);
        return store;
    }

    private static JsonObject serviceStore(String vendor, String name, String city, String country, String address,
                                           String zip, String phone, double lng, double lat, double oil, double rotation) {
        JsonObject store = new JsonObject();
        store.addProperty("vender", vendor);
        store.addProperty("name", name);
        store.addProperty("city", city);
        store.addProperty("country_code", country);
        store.addProperty("address", address);
        store.addProperty("zip_code", zip);
        store.addProperty("phone", phone);
        store.addProperty("location_lng", lng);
        store.addProperty("location_lat", lat);
        store.addProperty("search_word", vendor + " " + city);
        String symbol = "$";
        String currency = "US".equals(country) ? "USD" : "CAD";
        JsonArray menu = new JsonArray();
        menu.add(menuItem("Oil change", oil, currency, symbol));
        menu.add(menuItem("Tire rotation", rotation, currency, symbol));
        store.add("menu", menu);
        return store;
    }

    private static JsonObject menuItem(String name, double price, String currency, String symbol) {
        JsonObject item = new JsonObject();
        item.addProperty("name", name);
        item.addProperty("price", price);
        item.addProperty("currency", currency);
        item.addProperty("currency_symbol", symbol);
        return item;
    }

    private JsonObject coupon(String type, int days, String title) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", newId());
        coupon.addProperty("type", type);
        coupon.addProperty("feature_type", type);
        coupon.addProperty("days", days);
        coupon.addProperty("title", title);
        coupon.addProperty("info", days + " days of " + type + " features");
        return coupon;
    }

    /** The dealer store with this id, or null. */
    JsonObject dealerStore(String dealerId) {
        for (JsonObject group : dealerships) {
            for (JsonElement store : group.getAsJsonArray("children")) {
                if (store.getAsJsonObject().get("id").getAsString().equals(dealerId)) {
                    return store.getAsJsonObject();
                }
            }
        }
        return null;
    }

    String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 24);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    // ---- users and sessions ----

    String[] hashPassword(String password, String salt) {
        if (salt == null) {
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            salt = Base64.getEncoder().encodeToString(bytes);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((salt + password).getBytes(StandardCharsets.UTF_8));
            return new String[]{salt, Base64.getEncoder().encodeToString(digest)};
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    boolean passwordMatches(String userId, String password) {
        String[] stored = passwords.get(userId);
        return stored != null && stored[1].equals(hashPassword(password, stored[0])[1]);
    }

    JsonObject userByEmail(String email) {
        for (JsonObject user : users.values()) {
            if (email.equalsIgnoreCase(str(user, "email"))) {
                return user;
            }
        }
        return null;
    }

    JsonObject newUser(String email, String registerFrom) {
        JsonObject user = new JsonObject();
        user.addProperty("id", newId());
        user.addProperty("status", 1);
        user.addProperty("username", email);
        user.addProperty("country_code", (String) null);
        user.addProperty("email", email);
        user.addProperty("email_verified", false);
        user.addProperty("phone", (String) null);
        user.add("avatar", null);
        user.addProperty("first_name", (String) null);
        user.addProperty("last_name", (String) null);
        user.addProperty("age", 0);
        user.addProperty("gender", (String) null);
        user.addProperty("birthday", 0);
        user.addProperty("country", (String) null);
        user.addProperty("state", (String) null);
        user.addProperty("register_from", registerFrom);
        user.addProperty("tracking_level", 0);
        user.add("vip_info", null);
        user.add("subscription_info", new JsonArray());
        user.add("config", new JsonObject());
        user.addProperty("created_at", now());
        users.put(str(user, "id"), user);
        return user;
    }

    /** The user as other users see it (vehicle owner, parking user, share owner). */
    JsonObject publicUser(String userId) {
        JsonObject user = users.get(userId);
        if (user == null) {
            return null;
        }
        JsonObject pub = new JsonObject();
        for (String key : new String[]{"id", "email", "first_name", "last_name", "country", "country_code",
                "avatar", "created_at"}) {
            pub.add(key, user.get(key));
        }
        pub.addProperty("updated_at", user.has("updated_at") ? user.get("updated_at").getAsLong() : 0);
        return pub;
    }

    /** A new session for the user; its id and token go back in the answer's headers. */
    Session openSession(Call call, String userId) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        Session session = new Session(newId(), Base64.getUrlEncoder().withoutPadding().encodeToString(bytes),
                userId, now() + SESSION_DAYS * 24 * 3600 * 1000);
        sessions.put(session.id, session);
        call.session = session;
        call.header(ZusApiServer.HEADER_SESSION_ID, session.id);
        call.header(ZusApiServer.HEADER_SESSION_TOKEN, session.token);
        return session;
    }

    /** The session the request was signed with; null when unsigned, unknown, expired or forged. */
    Session verify(String sessionId, String nonce, String sign, String rawPath) {
        if (sessionId == null || nonce == null || sign == null) {
            return null;
        }
        Session session = sessions.get(sessionId);
        if (session == null || session.expiresAt < now() || !users.containsKey(session.userId)) {
            return null;
        }
        return signature(session.id, session.token, rawPath, nonce).equals(sign) ? session : null;
    }

    /** Base64 of the hex HMAC-SHA1 of id + path + nonce, keyed with the token (as the app signs). */
    static String signature(String sessionId, String token, String path, String nonce) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(token.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] digest = mac.doFinal((sessionId + path + nonce).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return Base64.getEncoder().encodeToString(hex.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- vehicles ----

    boolean isOwner(String userId, JsonObject vehicle) {
        return userId.equals(str(vehicle, "owner_id"));
    }

    /** Owners and the users the vehicle is shared with. */
    boolean canSee(String userId, JsonObject vehicle) {
        if (isOwner(userId, vehicle)) {
            return true;
        }
        String email = str(users.get(userId), "email");
        for (JsonObject share : shares.values()) {
            if (str(vehicle, "id").equals(str(share, "vehicle_id")) && email != null
                    && email.equalsIgnoreCase(str(share, "to_email")) && share.get("status").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    /** A vehicle the caller can see; a removed or foreign one answers REMOVE_VEHICLE. */
    JsonObject vehicle(Call call, String vehicleId) throws ApiError {
        JsonObject vehicle = vehicles.get(vehicleId);
        if (vehicle == null || !canSee(call.userId(), vehicle)) {
            throw new ApiError(404, REMOVE_VEHICLE, "This vehicle has been removed.");
        }
        return vehicle;
    }

    JsonObject ownVehicle(Call call, String vehicleId, int notOwnerCode) throws ApiError {
        JsonObject vehicle = vehicle(call, vehicleId);
        if (!isOwner(call.userId(), vehicle)) {
            throw new ApiError(403, notOwnerCode, "Only the owner of this vehicle can do this.");
        }
        return vehicle;
    }

    List<JsonObject> visibleVehicles(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject vehicle : vehicles.values()) {
            if (canSee(userId, vehicle)) {
                list.add(vehicle);
            }
        }
        return list;
    }

    /** The vehicle with its owner, devices, last parking, zones, config and shares filled in. */
    JsonObject composeVehicle(JsonObject stored) {
        JsonObject vehicle = stored.deepCopy();
        String id = str(stored, "id");
        vehicle.remove("owner_id");
        vehicle.add("owner", publicUser(str(stored, "owner_id")));
        JsonArray deviceList = new JsonArray();
        for (JsonObject device : devicesOf(id)) {
            deviceList.add(device);
        }
        vehicle.add("devices", deviceList);
        vehicle.add("last_parking", lastParking(id));
        JsonArray zoneList = new JsonArray();
        for (JsonObject zone : zones.values()) {
            if (id.equals(str(zone, "vehicle_id"))) {
                zoneList.add(zone);
            }
        }
        vehicle.add("disturb_free_zones", zoneList);
        vehicle.add("config", vehicleConfig(id));
        vehicle.add("share_list", shareInfo(stored));
        boolean hasTrips = false;
        for (JsonObject trip : trips.values()) {
            hasTrips |= id.equals(str(trip, "vehicle_id"));
        }
        vehicle.addProperty("trip_data_status", hasTrips);
        if (!vehicle.has("odometers") || vehicle.get("odometers").isJsonNull()) {
            // The yearly odometer records the owner has entered; none yet.
            vehicle.add("odometers", new JsonArray());
        }
        return vehicle;
    }

    JsonObject vehicleConfig(String vehicleId) {
        JsonObject config = vehicleConfigs.get(vehicleId);
        if (config == null) {
            config = new JsonObject();
            vehicleConfigs.put(vehicleId, config);
        }
        return config;
    }

    List<JsonObject> devicesOf(String vehicleId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject device : devices.values()) {
            if (vehicleId.equals(str(device, "vehicle_id"))) {
                list.add(device);
            }
        }
        return list;
    }

    /** The newest parking of the vehicle, or null. */
    JsonObject lastParking(String vehicleId) {
        JsonObject last = null;
        for (JsonObject parking : parkings.values()) {
            if (vehicleId.equals(str(parking, "vehicle_id"))
                    && (last == null || parking.get("parking_at").getAsLong() >= last.get("parking_at").getAsLong())) {
                last = parking;
            }
        }
        return last;
    }

    JsonObject shareInfo(JsonObject vehicle) {
        JsonObject info = new JsonObject();
        info.add("by", publicUser(str(vehicle, "owner_id")));
        JsonArray with = new JsonArray();
        for (JsonObject share : shares.values()) {
            if (str(vehicle, "id").equals(str(share, "vehicle_id"))) {
                with.add(share);
            }
        }
        info.add("with", with);
        return info;
    }

    /** Removes the vehicle and all it holds. */
    void removeVehicle(String vehicleId) {
        vehicles.remove(vehicleId);
        vehicleConfigs.remove(vehicleId);
        devices.values().removeIf(d -> vehicleId.equals(str(d, "vehicle_id")));
        parkings.values().removeIf(p -> vehicleId.equals(str(p, "vehicle_id")));
        zones.values().removeIf(z -> vehicleId.equals(str(z, "vehicle_id")));
        shares.values().removeIf(s -> vehicleId.equals(str(s, "vehicle_id")));
        trips.values().removeIf(t -> vehicleId.equals(str(t, "vehicle_id")));
    }

    // ---- helpers ----

    static String str(JsonObject object, String key) {
        if (object == null) {
            return null;
        }
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Copies the fields of from into to, except the listed ones. */
    static void merge(JsonObject to, JsonObject from, String... except) {
        outer:
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            for (String key : except) {
                if (key.equals(entry.getKey())) {
                    continue outer;
                }
            }
            to.add(entry.getKey(), entry.getValue());
        }
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        for (JsonObject item : list) {
            array.add(item);
        }
        return array;
    }
}
