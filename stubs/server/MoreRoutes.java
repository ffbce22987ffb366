// Stand-in for the app's REST server, which is not available here (see ZusApiServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the API server stand-in: histories (tire and voltage readings with their 1/5/30-minute
 * summaries), car service, dealers, trouble codes and maintenance bookings, and the mining wallet
 * (/car_block...).
 */
final class MoreRoutes {

    private static final long MINUTE = 60_000L;
    private static final long DAY = 24 * 60 * MINUTE;

    // Mining power is per hour: each vehicle mines with the phone's trip records, plus each mining
    // device on it; each MB of shared storage adds its unit power while a vehicle mines.
    private static final float PHONE_POWER = 25f;
    private static final float DEVICE_POWER = 10f;
    private static final float STORAGE_UNIT_POWER = 0.05f;
    private static final List<String> MINING_DEVICES = Arrays.asList("zus", "tpms", "zustpms", "obd", "lcc", "obdpro");
    private static final int WITHDRAWALS_PER_DAY = 1;

    private MoreRoutes() {
    }

    static void register(ZusApiServer server) {
        registerHistory(server);
        registerService(server);
        registerMining(server);
    }

    private static JsonArray readings(Call call, String key) {
        JsonArray list = call.state().readings.get(key);
        if (list == null) {
            list = new JsonArray();
            call.state().readings.put(key, list);
        }
        return list;
    }

    private static void registerHistory(ZusApiServer server) {
        server.on("POST", "/zus/vehicle/{vehicleId}/tire_data", call -> {
            String vehicleId = ServerState.str(call.state().vehicle(call, call.path("vehicleId")), "id");
            JsonArray data = call.object().getAsJsonArray("data");
            if (data == null) {
                throw ApiError.invalid("data is required.");
            }
            readings(call, "tire/" + vehicleId).addAll(data);
            return new JsonPrimitive(true);
        });

        server.on("GET", "/zus/vehicle/{vehicleId}/tire_data/summary", call -> {
            String vehicleId = ServerState.str(call.state().vehicle(call, call.path("vehicleId")), "id");
            JsonArray all = readings(call, "tire/" + vehicleId);
            JsonObject original = new JsonObject();
            original.add("m1", all);
            original.add("m5", tireSummaries(all, 5));
            original.add("m30", tireSummaries(all, 30));
            JsonObject trend = new JsonObject();
            trend.add("m5", tireTrend(all, 5));
            trend.add("m30", tireTrend(all, 30));
            JsonObject answer = new JsonObject();
            answer.add("original", original);
            answer.add("trend", trend);
            return answer;
        });

        server.on("POST", "/zus/vehicle/{vehicleId}/full_voltage", call -> {
            String vehicleId = ServerState.str(call.state().vehicle(call, call.path("vehicleId")), "id");
            JsonArray data = call.object().getAsJsonArray("data");
            if (data == null) {
                throw ApiError.invalid("data is required.");
            }
            readings(call, "voltage/" + vehicleId).addAll(data);
            return new JsonPrimitive(true);
        });

        server.on("GET", "/zus/vehicle/{vehicleId}/full_voltage/summary", call -> {
            String vehicleId = ServerState.str(call.state().vehicle(call, call.path("vehicleId")), "id");
            JsonArray all = readings(call, "voltage/" + vehicleId);
            JsonObject original = new JsonObject();
            original.add("m1", all);
            original.add("m5", voltageAverages(all, 5));
            original.add("m30", voltageAverages(all, 30));
            JsonObject answer = new JsonObject();
            answer.addProperty("vehicle_id", vehicleId);
            answer.addProperty("user_id", call.userId());
            answer.add("original", original);
            return answer;
        });

        server.on("GET", "/zus/vehicle/{vehicleId}/voltage/list", call -> {
            String vehicleId = ServerState.str(call.state().vehicle(call, call.path("vehicleId")), "id");
            return readings(call, "voltage_days/" + vehicleId);
        });

        server.on("POST", "/zus/voltage", call -> {
            JsonArray list = call.object().getAsJsonArray("voltage_data_list");
            if (list == null) {
                throw ApiError.invalid("voltage_data_list is required.");
            }
            for (JsonElement element : list) {
                JsonObject day = element.getAsJsonObject();
                String vehicleId = ServerState.str(call.state().vehicle(call, ServerState.str(day, "vehicle_id")), "id");
                JsonArray days = readings(call, "voltage_days/" + vehicleId);
                for (int i = days.size() - 1; i >= 0; i--) {
                    if (ServerState.str(day, "local_id") != null
                            && ServerState.str(day, "local_id").equals(ServerState.str(days.get(i).getAsJsonObject(), "local_id"))) {
                        days.remove(i);
                    }
                }
                days.add(day);
            }
            return list;
        });
    }

    /** Readings grouped by wheel position and time bucket, in time order. */
    private static Map<String, List<JsonObject>> buckets(JsonArray readings, int minutes, boolean byPosition) {
        Map<String, List<JsonObject>> buckets = new LinkedHashMap<>();
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement element : readings) {
            sorted.add(element.getAsJsonObject());
        }
        sorted.sort((a, b) -> Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
        for (JsonObject reading : sorted) {
            long start = reading.get("time").getAsLong() / (minutes * MINUTE) * (minutes * MINUTE);
            String key = (byPosition ? ServerState.str(reading, "pos") : "") + "@" + start;
            buckets.computeIfAbsent(key, k -> new ArrayList<>()).add(reading);
        }
        return buckets;
    }

    private static long bucketStart(List<JsonObject> bucket, int minutes) {
        return bucket.get(0).get("time").getAsLong() / (minutes * MINUTE) * (minutes * MINUTE);
    }

    private static JsonArray tireSummaries(JsonArray readings, int minutes) {
        JsonArray answer = new JsonArray();
        for (List<JsonObject> bucket : buckets(readings, minutes, true).values()) {
            JsonObject last = bucket.get(bucket.size() - 1);
            float highT = -Float.MAX_VALUE, lowT = Float.MAX_VALUE, highP = -Float.MAX_VALUE, lowP = Float.MAX_VALUE;
            for (JsonObject reading : bucket) {
                highT = Math.max(highT, reading.get("t").getAsFloat());
                lowT = Math.min(lowT, reading.get("t").getAsFloat());
                highP = Math.max(highP, reading.get("p").getAsFloat());
                lowP = Math.min(lowP, reading.get("p").getAsFloat());
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("high_t", highT);
            summary.addProperty("low_t", lowT);
            summary.addProperty("high_p", highP);
            summary.addProperty("low_p", lowP);
            summary.add("last_t", last.get("t"));
            summary.add("last_p", last.get("p"));
            summary.add("last_leak", last.get("leak"));
            summary.add("last_lost", last.get("lost"));
            summary.add("last_low_battery", last.get("low_battery"));
            summary.add("pos", last.get("pos"));
            summary.addProperty("time", bucketStart(bucket, minutes));
            answer.add(summary);
        }
        return answer;
    }

    private static JsonArray tireTrend(JsonArray readings, int minutes) {
        JsonArray answer = new JsonArray();
        for (List<JsonObject> bucket : buckets(readings, minutes, true).values()) {
            JsonObject last = bucket.get(bucket.size() - 1);
            float highP = -Float.MAX_VALUE;
            for (JsonObject reading : bucket) {
                highP = Math.max(highP, reading.get("p").getAsFloat());
            }
            JsonObject point = new JsonObject();
            point.add("t", last.get("t"));
            point.addProperty("high_p", highP);
            point.add("last_p", last.get("p"));
            point.add("pos", last.get("pos"));
            point.addProperty("time", bucketStart(bucket, minutes));
            point.addProperty("count", bucket.size());
            point.add("leak", last.get("leak"));
            point.add("lost", last.get("lost"));
            point.add("low_battery", last.get("low_battery"));
            answer.add(point);
        }
        return answer;
    }

    private static JsonArray voltageAverages(JsonArray readings, int minutes) {
        JsonArray answer = new JsonArray();
        for (List<JsonObject> bucket : buckets(readings, minutes, false).values()) {
            double sum = 0;
            for (JsonObject reading : bucket) {
                sum += reading.get("voltage").getAsDouble();
            }
            JsonObject point = new JsonObject();
            point.addProperty("time", bucketStart(bucket, minutes));
            point.addProperty("voltage", sum / bucket.size());
            answer.add(point);
        }
        return answer;
    }

    private static void registerService(ZusApiServer server) {
        server.on("GET", "/zus/vehicle/{vehicleId}/service/last_maintenance_distance", call -> {
            JsonObject vehicle = call.state().vehicle(call, call.path("vehicleId"));
            JsonObject config = call.state().vehicleConfig(ServerState.str(vehicle, "id"));
            int current = vehicle.has("current_mileage") ? vehicle.get("current_mileage").getAsInt() : 0;
            int lastService = vehicle.has("last_service_mileage") ? vehicle.get("last_service_mileage").getAsInt() : 0;
            double interval = config.has("service_maintenance_distance")
                    ? config.get("service_maintenance_distance").getAsDouble() : 0;
            boolean enabled = !config.has("service_reminder_enabled") || config.get("service_reminder_enabled").getAsBoolean();
            JsonObject user = call.user().getAsJsonObject("config");
            JsonObject answer = new JsonObject();
            answer.addProperty("distance_unit", user.has("mileage_custom_distance_unit")
                    ? ServerState.str(user, "mileage_custom_distance_unit") : "mile");
            answer.addProperty("total_mileage_distance", Math.max(0, current - lastService));
            answer.addProperty("reminder_needed", enabled && interval > 0 && current - lastService >= interval);
            return answer;
        });

        server.on("GET", "/zus/vehicle/{vehicleId}/service/store/list/{clientLng}/{clientLat}/{countryCode}", call -> {
            // The stores of the country within STORE_RADIUS_KM of the caller, nearest first.
            call.state().vehicle(call, call.path("vehicleId"));
            double lng = Double.parseDouble(call.path("clientLng"));
            double lat = Double.parseDouble(call.path("clientLat"));
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject store : call.state().serviceStores) {
                if (call.path("countryCode").equalsIgnoreCase(ServerState.str(store, "country_code"))
                        && kilometers(lat, lng, store) <= STORE_RADIUS_KM) {
                    near.add(store);
                }
            }
            near.sort((a, b) -> Double.compare(kilometers(lat, lng, a), kilometers(lat, lng, b)));
            return ServerState.array(near);
        });

        server.on("GET", "/zus/dealership/list", call -> ServerState.array(call.state().dealerships));

        server.on("POST", "/zus/device/{device}/dtc", call -> {
            JsonObject device = VehicleRoutes.device(call, call.path("device"), false);
            JsonObject dtc = new JsonObject();
            String id = call.state().newId();
            dtc.addProperty("id", id);
            dtc.addProperty("vehicle_id", ServerState.str(device, "vehicle_id"));
            dtc.addProperty("device_id", ServerState.str(device, "id"));
            dtc.addProperty("code", call.required("code"));
            dtc.addProperty("occurred_at", call.text("occurred_at") != null
                    ? Long.parseLong(call.text("occurred_at")) : ServerState.now());
            JsonObject vehicle = call.state().vehicles.get(ServerState.str(device, "vehicle_id"));
            dtc.addProperty("miles", vehicle.has("current_mileage") ? vehicle.get("current_mileage").getAsInt() : 0);
            dtc.addProperty("status", 0);
            dtc.addProperty("is_appointed", false);
            call.state().dtcs.put(id, dtc);
            return dtc;
        });

        server.on("GET", "/zus/device/{device}/dtc/{dtcCode}", call -> {
            JsonObject device = VehicleRoutes.device(call, call.path("device"), false);
            JsonObject found = null;
            for (JsonObject dtc : call.state().dtcs.values()) {
                if (ServerState.str(device, "id").equals(ServerState.str(dtc, "device_id"))
                        && call.path("dtcCode").equals(ServerState.str(dtc, "code"))) {
                    found = dtc;
                }
            }
            if (found == null) {
                throw ApiError.notFound("Trouble code");
            }
            return found;
        });

        // Books the device's dealer for a trouble code, named by its id or (newest of the device) its code.
        server.on("POST", "/zus/device/{device}/dtc/{dtcCode}/reserve", call -> {
            JsonObject device = VehicleRoutes.device(call, call.path("device"), false);
            JsonObject dtc = call.state().dtcs.get(call.path("dtcCode"));
            if (dtc == null) {
                for (JsonObject other : call.state().dtcs.values()) {
                    if (ServerState.str(device, "id").equals(ServerState.str(other, "device_id"))
                            && call.path("dtcCode").equals(ServerState.str(other, "code"))) {
                        dtc = other;
                    }
                }
            }
            if (dtc == null || !ServerState.str(device, "id").equals(ServerState.str(dtc, "device_id"))) {
                throw ApiError.notFound("Trouble code");
            }
            reserve(call, dtc, ServerState.str(device, "dealership_id"));
            return dtc;
        });

        server.on("POST", "/zus/maintenance/dtc/{dtcId}/reserve", call -> {
            JsonObject dtc = dtc(call, call.path("dtcId"));
            String dealerId = ServerState.str(dtc, "dealer_id");
            if (dealerId == null) {
                for (JsonObject device : call.state().devicesOf(ServerState.str(dtc, "vehicle_id"))) {
                    if (ServerState.str(device, "dealership_id") != null) {
                        dealerId = ServerState.str(device, "dealership_id");
                    }
                }
            }
            return reserve(call, dtc, dealerId);
        });

        server.on("POST", "/zus/device/{device}/dtc/{dtcId}/reset", call -> setStatus(call, 2));
        server.on("POST", "/zus/device/{device}/dtc/{dtcId}/close", call -> setStatus(call, 3));
        server.on("POST", "/zus/maintenance/dtc/{dtcId}/already_down", call -> setStatus(call, 2));
        server.on("POST", "/zus/maintenance/dtc/{dtcId}/need", call -> setStatus(call, 1));
        server.on("POST", "/zus/maintenance/dtc/{dtcId}/need/{is_need}", call ->
                setStatus(call, "1".equals(call.path("is_need")) ? 1 : 3));

        server.on("GET", "/zus/maintenance/vehicle/{vehicleId}/appointment/history", call -> {
            String vehicleId = ServerState.str(call.state().vehicle(call, call.path("vehicleId")), "id");
            int page = call.query.containsKey("filter_curr_page") ? Integer.parseInt(call.query.get("filter_curr_page")) : 1;
            int limit = call.query.containsKey("filter_page_limit") ? Integer.parseInt(call.query.get("filter_page_limit")) : 50;
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject record : call.state().reservations.values()) {
                if (vehicleId.equals(ServerState.str(record, "vehicle_id"))) {
                    all.add(0, record);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("curr_page", page);
            answer.addProperty("page_limit", limit);
            answer.addProperty("total", all.size());
            int from = Math.max(0, (page - 1) * limit);
            answer.add("data", ServerState.array(all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size()))));
            return answer;
        });
    }

    private static final double STORE_RADIUS_KM = 80;

    /** Great-circle distance from the point to the store. */
    private static double kilometers(double lat, double lng, JsonObject store) {
        double lat2 = Math.toRadians(store.get("location_lat").getAsDouble());
        double lat1 = Math.toRadians(lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(store.get("location_lng").getAsDouble() - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Books the dealer for the code: a record of the booking history (the posted schedule_time,
     * user_timezone, reserve_comments and image, with the code, the dealer and its store, the car
     * and its mileage, and a recall's information and bulletin id), and the code marked appointed.
     */
    private static JsonObject reserve(Call call, JsonObject dtc, String dealerId) {
        JsonObject body = call.object();
        JsonObject record = new JsonObject();
        String id = call.state().newId();
        record.addProperty("id", id);
        record.addProperty("dtc_id", ServerState.str(dtc, "id"));
        record.addProperty("vehicle_id", ServerState.str(dtc, "vehicle_id"));
        record.addProperty("code", ServerState.str(dtc, "code"));
        for (String key : new String[]{"schedule_time", "user_timezone", "reserve_comments"}) {
            record.addProperty(key, ServerState.str(body, key));
        }
        JsonObject image = null;
        if (body.has("image") && body.get("image").isJsonObject()) {
            image = new JsonObject();
            image.add("name", body.getAsJsonObject("image").get("name"));
            image.add("url", body.getAsJsonObject("image").get("url"));
        }
        record.add("image", image);
        record.addProperty("dealer_id", dealerId != null ? dealerId : "");
        JsonObject store = call.state().dealerStore(dealerId);
        record.addProperty("store_name", ServerState.str(store, "name"));
        record.addProperty("store_address", ServerState.str(store, "address"));
        JsonObject vehicle = call.state().vehicles.get(ServerState.str(dtc, "vehicle_id"));
        record.addProperty("car_info", (ServerState.str(vehicle, "year") + " " + ServerState.str(vehicle, "make")
                + " " + ServerState.str(vehicle, "model")).replace("null", "").trim());
        record.addProperty("maintenance", dtc.has("miles") ? dtc.get("miles").getAsInt() : 0);
        record.addProperty("information", ServerState.str(dtc, "information"));
        record.addProperty("bulletin_id", ServerState.str(dtc, "bulletin_id"));
        record.addProperty("created_at", ServerState.now());
        call.state().reservations.put(id, record);
        dtc.addProperty("is_appointed", true);
        dtc.add("schedule_time", record.get("schedule_time"));
        return record;
    }

    private static JsonObject dtc(Call call, String id) throws ApiError {
        JsonObject dtc = call.state().dtcs.get(id);
        if (dtc == null) {
            throw ApiError.notFound("Trouble code");
        }
        call.state().vehicle(call, ServerState.str(dtc, "vehicle_id"));
        return dtc;
    }

    private static JsonElement setStatus(Call call, int status) throws ApiError {
        dtc(call, call.path("dtcId")).addProperty("status", status);
        return new JsonPrimitive(true);
    }

    /** The caller's mining document of this kind, made empty on first use. */
    private static JsonObject mining(Call call, String kind) {
        JsonObject user = call.user();
        if (!user.has("mining")) {
            user.add("mining", new JsonObject());
        }
        JsonObject mining = user.getAsJsonObject("mining");
        if (!mining.has(kind)) {
            mining.add(kind, new JsonObject());
        }
        return mining.getAsJsonObject(kind);
    }

    private static JsonArray miningList(Call call, String kind) {
        JsonObject holder = mining(call, "lists");
        if (!holder.has(kind)) {
            holder.add(kind, new JsonArray());
        }
        return holder.getAsJsonArray(kind);
    }

    /** A page of entries older than filter_last_time (0 = newest first). */
    private static JsonObject page(Call call, JsonArray entries) {
        long lastTime = call.query.containsKey("filter_last_time") ? Long.parseLong(call.query.get("filter_last_time")) : 0;
        int perPage = call.query.containsKey("filter_total_per_page")
                ? Integer.parseInt(call.query.get("filter_total_per_page")) : 20;
        String token = call.query.get("token");
        JsonArray data = new JsonArray();
        long last = lastTime;
        for (int i = entries.size() - 1; i >= 0 && data.size() < perPage; i--) {
            JsonObject entry = entries.get(i).getAsJsonObject();
            long time = entry.get("created_at").getAsLong();
            if ((lastTime == 0 || time < lastTime) && (token == null || token.equalsIgnoreCase(ServerState.str(entry, "token")))) {
                data.add(entry);
                last = time;
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("last_time", last);
        page.addProperty("current_total", data.size());
        page.addProperty("total_per_page", perPage);
        page.add("data", data);
        return page;
    }

    private static void registerMining(ZusApiServer server) {
        server.on("GET", "/car_block/wallet/trading/history/list", call -> page(call, miningList(call, "trading")));
        server.on("GET", "/car_block/mining/history/list", call -> {
            account(call);
            return page(call, miningList(call, "mining"));
        });

        server.on("GET", "/car_block/wallet/balance/detail", call -> account(call));

        server.on("GET", "/car_block/wallet/balance/unified", call -> {
            JsonObject balance = new JsonObject();
            JsonObject token = new JsonObject();
            token.addProperty("symbol", "CAR");
            token.addProperty("avatar", "");
            token.addProperty("currency_name", "CAR token");
            balance.add("token", token);
            balance.add("balance", account(call).get("balance"));
            JsonArray answer = new JsonArray();
            answer.add(balance);
            return answer;
        });

        server.on("POST", "/car_block/wallet/claim", call -> {
            JsonObject account = account(call);
            double claimable = account.get("claim_token").getAsDouble();
            if (claimable <= 0 || account.get("today_claimed").getAsBoolean()) {
                throw new ApiError(409, ServerState.NO_TOKEN_COULD_CLAIM, "There is nothing to claim yet.");
            }
            account.addProperty("balance", account.get("balance").getAsDouble() + claimable);
            account.addProperty("today_claimed", true);
            account.addProperty("claimed_day", ServerState.now() / DAY);
            account.addProperty("claim_token", 0);
            account.addProperty("claim_countdown", 0);
            for (JsonElement mined : miningList(call, "mining")) {
                mined.getAsJsonObject().addProperty("claimed", true);
            }
            miningList(call, "trading").add(trade(call, "in", "reward", claimable));
            return account;
        });

        server.on("GET", "/car_block/config", call -> miningConfig(call));

        server.on("PUT", "/car_block/config", call -> {
            if (!call.user().get("email_verified").getAsBoolean()) {
                throw new ApiError(403, ServerState.EMAIL_UNVERIFIED, "Please verify your email first.");
            }
            JsonObject body = call.object();
            if (body.has("vehicles")) {
                for (JsonElement item : body.getAsJsonArray("vehicles")) {
                    JsonObject vehicle = item.getAsJsonObject();
                    String vehicleId = ServerState.str(call.state().vehicle(call, ServerState.str(vehicle, "vehicle_id")), "id");
                    mining(call, "config").add(vehicleId, vehicle.get("enabled"));
                }
            }
            if (body.has("storage")) {
                storage(call).add("shared_space_size", body.getAsJsonObject("storage").get("shared_space_size"));
            }
            account(call);
            return miningConfig(call);
        });

        server.on("GET", "/car_block/storage/info", call -> storage(call));
        server.on("PUT", "/car_block/storage/info", call -> {
            JsonObject storage = storage(call);
            storage.addProperty("shared_space_size", Long.parseLong(call.required("shared_space_size")));
            return storage;
        });

        server.on("GET", "/car_block/verify/status", call -> {
            JsonObject status = new JsonObject();
            status.add("user_status", verifyUser(call).get("verify_status"));
            JsonObject verified = mining(call, "verify_vehicles");
            JsonArray vehicleStatus = new JsonArray();
            for (JsonObject vehicle : call.state().visibleVehicles(call.userId())) {
                String vehicleId = ServerState.str(vehicle, "id");
                JsonObject item = new JsonObject();
                item.addProperty("vehicle_id", vehicleId);
                item.addProperty("status", verified.has(vehicleId)
                        ? ServerState.str(verified.getAsJsonObject(vehicleId), "verify_status") : "unverified");
                vehicleStatus.add(item);
            }
            status.add("vehicles_status", vehicleStatus);
            return status;
        });

        server.on("GET", "/car_block/verify/vehicle/{vehicleId}", call -> {
            String vehicleId = ServerState.str(call.state().vehicle(call, call.path("vehicleId")), "id");
            JsonObject vehicles = mining(call, "verify_vehicles");
            return vehicles.has(vehicleId) ? vehicles.get(vehicleId) : null;
        });

        server.on("POST", "/car_block/verify/vehicle/{vehicleId}", call -> {
            String vehicleId = ServerState.str(call.state().vehicle(call, call.path("vehicleId")), "id");
            JsonObject verify = call.object().deepCopy();
            verify.addProperty("vehicle_id", vehicleId);
            verify.addProperty("verify_status", "verifying");
            mining(call, "verify_vehicles").add(vehicleId, verify);
            return verify;
        });

        server.on("GET", "/car_block/verify/user", call -> verifyUser(call));

        server.on("POST", "/car_block/verify/user", call -> {
            JsonObject verify = verifyUser(call);
            ServerState.merge(verify, call.object());
            verify.addProperty("verify_status", "verifying");
            return verify;
        });

        // The stand-in's reviewer: opening this link approves the ID verification the user sent.
        server.open("GET", "/review/user/{email}/approve", call -> {
            JsonObject user = call.state().userByEmail(call.path("email"));
            JsonObject verify = user != null && user.has("mining")
                    ? user.getAsJsonObject("mining").getAsJsonObject("verify_user") : null;
            if (verify == null || !"verifying".equals(ServerState.str(verify, "verify_status"))) {
                throw ApiError.notFound("An ID verification under review");
            }
            verify.addProperty("verify_status", "success");
            return verify;
        });

        server.on("GET", "/car_block/wallet/bound/list", call -> miningList(call, "wallets"));

        server.on("POST", "/car_block/wallet/bind", call -> {
            String address = call.required("address");
            for (JsonObject user : call.state().users.values()) {
                if (!user.has("mining")) {
                    continue;
                }
                JsonObject lists = user.getAsJsonObject("mining").getAsJsonObject("lists");
                if (lists == null || !lists.has("wallets")) {
                    continue;
                }
                for (JsonElement wallet : lists.getAsJsonArray("wallets")) {
                    if (address.equalsIgnoreCase(ServerState.str(wallet.getAsJsonObject(), "address"))) {
                        throw new ApiError(409, ServerState.WALLET_ADDRESS_ALREADY_BOUND,
                                "This wallet address is already bound.");
                    }
                }
            }
            JsonObject wallet = call.object().deepCopy();
            wallet.addProperty("id", call.state().newId());
            wallet.addProperty("created_at", ServerState.now());
            miningList(call, "wallets").add(wallet);
            return wallet;
        });

        server.on("PUT", "/car_block/wallet/bound/{chainWallet}", call -> {
            JsonObject wallet = wallet(call, call.path("chainWallet"));
            ServerState.merge(wallet, call.object(), "id", "created_at");
            return wallet;
        });

        server.on("GET", "/car_block/withdrawal/info", call -> {
            requireVerified(call);
            JsonObject info = new JsonObject();
            info.addProperty("limit_per_day", WITHDRAWALS_PER_DAY);
            info.addProperty("used_limit_per_day", withdrawalsToday(call));
            info.add("wallet", account(call));
            info.add("bound_wallets", miningList(call, "wallets"));
            return info;
        });

        server.on("POST", "/car_block/wallet/bound/{chainWallet}/withdrawal", call -> {
            requireVerified(call);
            JsonObject wallet = wallet(call, call.path("chainWallet"));
            JsonObject account = account(call);
            double amount;
            try {
                amount = Double.parseDouble(call.required("amount"));
            } catch (NumberFormatException e) {
                throw ApiError.invalid("The amount is not a number.");
            }
            if (amount <= 0 || amount > account.get("balance").getAsDouble()) {
                throw ApiError.invalid("The amount is more than your balance.");
            }
            if (withdrawalsToday(call) >= WITHDRAWALS_PER_DAY) {
                throw ApiError.invalid("You have made today's withdrawals.");
            }
            account.addProperty("balance", account.get("balance").getAsDouble() - amount);
            JsonObject record = new JsonObject();
            record.addProperty("id", call.state().newId());
            record.addProperty("amount", amount);
            record.add("to_address", wallet.get("address"));
            record.addProperty("token", call.text("token"));
            // Created: waits for the confirmation mailed to the user, for ttl seconds.
            record.addProperty("status", "created");
            record.addProperty("ttl", 30 * 60);
            record.addProperty("created_at", ServerState.now());
            record.addProperty("updated_at", ServerState.now());
            miningList(call, "withdrawals").add(record);
            miningList(call, "trading").add(trade(call, "out", "other", amount));
            return record;
        });

        server.on("GET", "/car_block/withdrawal/list", call -> {
            JsonArray answer = new JsonArray();
            for (JsonElement record : miningList(call, "withdrawals")) {
                if (call.query.get("token") == null
                        || call.query.get("token").equalsIgnoreCase(ServerState.str(record.getAsJsonObject(), "token"))) {
                    answer.add(record);
                }
            }
            return answer;
        });
    }

    /**
     * The caller's mining account. Mining goes by days: the first time in a day that the account is
     * looked at while the caller's mining has power, that day's mining (its power over 24 hours) joins
     * the mining history and can be claimed, once a day.
     */
    private static JsonObject account(Call call) {
        JsonObject account = mining(call, "account");
        if (account.size() == 0) {
            account.addProperty("balance", 0);
            account.addProperty("claim_token", 0);
            account.addProperty("token_generate_time", "");
        }
        long day = ServerState.now() / DAY;
        double power = miningConfig(call).get("power").getAsDouble();
        if (power > 0 && !(account.has("mined_day") && account.get("mined_day").getAsLong() == day)) {
            double amount = power * 24;
            JsonObject mined = new JsonObject();
            mined.addProperty("id", call.state().newId());
            mined.addProperty("created_at", ServerState.now());
            mined.addProperty("amount", amount);
            mined.addProperty("claimed", false);
            miningList(call, "mining").add(mined);
            account.addProperty("claim_token", account.get("claim_token").getAsDouble() + amount);
            account.addProperty("mined_day", day);
            account.addProperty("token_generate_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        }
        account.addProperty("today_claimed", account.has("claimed_day") && account.get("claimed_day").getAsLong() == day);
        // Seconds left to claim: unclaimed tokens can be claimed until the day ends.
        account.addProperty("claim_countdown", account.get("claim_token").getAsDouble() > 0
                && !account.get("today_claimed").getAsBoolean() ? (DAY - ServerState.now() % DAY) / 1000 : 0);
        return account;
    }

    /** A statement entry: tokens in (a claimed reward) or out (a withdrawal). */
    private static JsonObject trade(Call call, String type, String sourceType, double amount) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", call.state().newId());
        entry.addProperty("type", type);
        entry.addProperty("source_type", sourceType);
        entry.addProperty("amount", amount);
        entry.addProperty("token", "CAR");
        JsonObject token = new JsonObject();
        token.addProperty("symbol", "CAR");
        token.addProperty("name", "CAR");
        entry.add("token_info", token);
        entry.addProperty("created_at", ServerState.now());
        return entry;
    }

    private static int withdrawalsToday(Call call) {
        int count = 0;
        for (JsonElement record : miningList(call, "withdrawals")) {
            count += record.getAsJsonObject().get("created_at").getAsLong() / DAY == ServerState.now() / DAY ? 1 : 0;
        }
        return count;
    }

    /** Withdrawals wait for the reviewer's approval of the caller's ID. */
    private static void requireVerified(Call call) throws ApiError {
        if (!"success".equals(ServerState.str(verifyUser(call), "verify_status"))) {
            throw new ApiError(403, ServerState.USER_NOT_VERIFIED, "Please verify your ID first.");
        }
    }

    /** The caller's ID verification; unverified until one is posted, under review until the reviewer approves it. */
    private static JsonObject verifyUser(Call call) {
        JsonObject verify = mining(call, "verify_user");
        if (!verify.has("verify_status")) {
            verify.addProperty("verify_status", "unverified");
        }
        return verify;
    }

    private static JsonObject storage(Call call) {
        JsonObject storage = mining(call, "storage");
        if (!storage.has("shared_space_size")) {
            storage.addProperty("shared_space_size", 0);
        }
        storage.addProperty("unit_power", STORAGE_UNIT_POWER);
        return storage;
    }

    /** The caller's vehicles, which of them mine and with what power, and the shared storage. */
    private static JsonObject miningConfig(Call call) {
        JsonObject enabled = mining(call, "config");
        float power = 0;
        float potential = 0;
        JsonArray vehicles = new JsonArray();
        for (JsonObject vehicle : call.state().visibleVehicles(call.userId())) {
            String vehicleId = ServerState.str(vehicle, "id");
            boolean on = enabled.has(vehicleId) && enabled.get(vehicleId).getAsBoolean();
            float vehiclePower = PHONE_POWER;
            JsonArray devices = new JsonArray();
            for (JsonObject device : call.state().devicesOf(vehicleId)) {
                if (MINING_DEVICES.contains(ServerState.str(device, "type"))) {
                    JsonObject item = new JsonObject();
                    item.add("type", device.get("type"));
                    item.addProperty("power", on ? DEVICE_POWER : 0);
                    item.addProperty("potential_power", DEVICE_POWER);
                    devices.add(item);
                    vehiclePower += DEVICE_POWER;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("vehicle_id", vehicleId);
            item.addProperty("enabled", on);
            item.addProperty("power", on ? vehiclePower : 0);
            item.addProperty("potential_power", vehiclePower);
            item.add("devices", devices);
            vehicles.add(item);
            power += on ? vehiclePower : 0;
            potential += vehiclePower;
        }
        JsonObject storage = storage(call);
        float storagePower = STORAGE_UNIT_POWER * storage.get("shared_space_size").getAsLong();
        JsonObject answer = new JsonObject();
        answer.addProperty("power", power > 0 ? power + storagePower : 0);
        answer.addProperty("potential_power", potential + storagePower);
        answer.add("storage", storage);
        answer.add("vehicles", vehicles);
        return answer;
    }

    /** A bound wallet of the caller, named by its id (as the app does) or its address. */
    private static JsonObject wallet(Call call, String idOrAddress) throws ApiError {
        for (JsonElement wallet : miningList(call, "wallets")) {
            if (idOrAddress.equals(ServerState.str(wallet.getAsJsonObject(), "id"))
                    || idOrAddress.equalsIgnoreCase(ServerState.str(wallet.getAsJsonObject(), "address"))) {
                return wallet.getAsJsonObject();
            }
        }
        throw ApiError.notFound("Wallet");
    }
}
