// Stand-in for the app's REST server, which is not available here (see ZusApiServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import devices.BackupCamera;
import devices.DashCam;
import devices.FirmwareImage;

/**
 * Part of the API server stand-in: vehicles and what hangs on them (/zus/vehicle..., /zus/sync...,
 * vehicle config, devices and their hardware, parking records, no-disturb zones, family shares).
 */
final class VehicleRoutes {

    /** Fields the server keeps itself; a posted vehicle cannot set them. */
    private static final String[] VEHICLE_SERVER_FIELDS = {"id", "owner", "owner_id", "devices", "last_parking",
            "disturb_free_zones", "config", "share_list", "created_at", "updated_at", "valid"};

    private VehicleRoutes() {
    }

    static void register(ZusApiServer server) {
        registerVehicles(server);
        registerDevices(server);
        registerParking(server);
        registerZones(server);
        registerShares(server);
    }

    private static void registerVehicles(ZusApiServer server) {
        ZusApiServer.Handler list = call -> {
            JsonArray answer = new JsonArray();
            for (JsonObject vehicle : call.state().visibleVehicles(call.userId())) {
                answer.add(call.state().composeVehicle(vehicle));
            }
            return answer;
        };
        server.on("GET", "/zus/vehicle/list", list);
        server.on("GET", "/zus/sync/vehicle/list", list);

        ZusApiServer.Handler detail = call ->
                call.state().composeVehicle(call.state().vehicle(call, call.path("vehicleId")));
        server.on("GET", "/zus/vehicle/{vehicleId}", detail);
        server.on("GET", "/zus/sync/vehicle/{vehicleId}", detail);

        server.on("POST", "/zus/vehicle", call -> {
            ServerState state = call.state();
            JsonObject vehicle = new JsonObject();
            ServerState.merge(vehicle, call.object(), VEHICLE_SERVER_FIELDS);
            String id = state.newId();
            vehicle.addProperty("id", id);
            vehicle.addProperty("owner_id", call.userId());
            vehicle.addProperty("valid", true);
            vehicle.addProperty("created_at", ServerState.now());
            vehicle.addProperty("updated_at", ServerState.now());
            state.vehicles.put(id, vehicle);
            return state.composeVehicle(vehicle);
        });

        server.on("PUT", "/zus/vehicle/{vehicleId}", call -> {
            ServerState state = call.state();
            JsonObject vehicle = state.ownVehicle(call, call.path("vehicleId"), ServerState.NOT_OWNER);
            ServerState.merge(vehicle, call.object(), VEHICLE_SERVER_FIELDS);
            vehicle.addProperty("updated_at", ServerState.now());
            return state.composeVehicle(vehicle);
        });

        server.on("DELETE", "/zus/vehicle/{vehicleId}", call -> {
            ServerState state = call.state();
            JsonObject vehicle = state.vehicle(call, call.path("vehicleId"));
            if (!state.isOwner(call.userId(), vehicle)) {
                // A sharer removing a shared vehicle leaves the share.
                String email = ServerState.str(call.user(), "email");
                state.shares.values().removeIf(s -> ServerState.str(vehicle, "id").equals(ServerState.str(s, "vehicle_id"))
                        && email.equalsIgnoreCase(ServerState.str(s, "to_email")));
                return new JsonPrimitive(true);
            }
            int owned = 0;
            for (JsonObject other : state.vehicles.values()) {
                if (state.isOwner(call.userId(), other)) {
                    owned++;
                }
            }
            if (owned <= 1) {
                throw new ApiError(409, ServerState.LAST_VEHICLE, "You can't remove your only vehicle.");
            }
            state.removeVehicle(ServerState.str(vehicle, "id"));
            return new JsonPrimitive(true);
        });

        server.on("GET", "/zus/vehicle/{vehicleId}/config_v2", call ->
                call.state().vehicleConfig(ServerState.str(call.state().vehicle(call, call.path("vehicleId")), "id")));

        server.on("PUT", "/zus/vehicle/{vehicleId}/config_v2", call -> {
            JsonObject vehicle = call.state().vehicle(call, call.path("vehicleId"));
            JsonObject config = call.state().vehicleConfig(ServerState.str(vehicle, "id"));
            ServerState.merge(config, call.object());
            return config;
        });

        server.on("DELETE", "/zus/vehicle/{vehicleId}/config/{configKey}", call -> {
            JsonObject vehicle = call.state().vehicle(call, call.path("vehicleId"));
            return new JsonPrimitive(call.state().vehicleConfig(ServerState.str(vehicle, "id"))
                    .remove(call.path("configKey")) != null);
        });
    }

    private static void registerDevices(ZusApiServer server) {
        // The latest Wi-Fi firmware of each camera, newer than what the camera stand-ins run.
        addFirmware(server, BackupCamera.HARDWARE_TYPE, "1.2.0.6", "Clearer picture at night.");
        addFirmware(server, DashCam.HARDWARE_TYPE, "ND658-V1.1-20200101", "Steadier loop recording.");

        server.on("GET", "/zus/vehicle/{vehicleId}/device/list", call -> ServerState.array(
                call.state().devicesOf(ServerState.str(call.state().vehicle(call, call.path("vehicleId")), "id"))));

        server.on("POST", "/zus/vehicle/{vehicleId}/device", call -> {
            ServerState state = call.state();
            JsonObject vehicle = state.ownVehicle(call, call.path("vehicleId"), ServerState.USER_IS_NOT_OWNER);
            String vehicleId = ServerState.str(vehicle, "id");
            String identifier = call.required("identifier");
            for (JsonObject bound : state.devices.values()) {
                if (!identifier.equalsIgnoreCase(ServerState.str(bound, "identifier"))) {
                    continue;
                }
                if (vehicleId.equals(ServerState.str(bound, "vehicle_id"))) {
                    throw new ApiError(409, ServerState.DUPLICATE_MAC, "This device is already bound to this vehicle.");
                }
                JsonObject boundVehicle = state.vehicles.get(ServerState.str(bound, "vehicle_id"));
                String ownerId = ServerState.str(boundVehicle, "owner_id");
                if (call.userId().equals(ownerId)) {
                    throw new ApiError(409, ServerState.DEVICE_BOUND_BY_OWNER,
                            "This device is bound to another of your vehicles.");
                }
                JsonObject request = new JsonObject();
                request.addProperty("vehicle_id", ServerState.str(boundVehicle, "id"));
                request.addProperty("device_id", ServerState.str(bound, "id"));
                request.addProperty("owner_id", ownerId);
                request.addProperty("owner_email", ServerState.str(state.users.get(ownerId), "email"));
                request.addProperty("request_user_id", call.userId());
                request.addProperty("request_user_email", ServerState.str(call.user(), "email"));
                throw new ApiError(409, ServerState.DEVICE_HAS_BOUND,
                        "This device is bound to a vehicle of another user.", request);
            }
            if (state.devicesOf(vehicleId).size() >= ServerState.MAX_DEVICES_PER_VEHICLE) {
                throw new ApiError(409, ServerState.DEVICE_OUT_OF_SUM, "This vehicle has too many devices.");
            }
            JsonObject device = new JsonObject();
            ServerState.merge(device, call.object(), "id", "user_id", "vehicle_id", "bound_at", "created_at",
                    "updated_at", "valid", "hardwares");
            String id = state.newId();
            device.addProperty("id", id);
            device.addProperty("identifier", identifier);
            device.addProperty("user_id", call.userId());
            device.addProperty("vehicle_id", vehicleId);
            device.addProperty("valid", true);
            device.addProperty("bound_at", ServerState.now());
            device.addProperty("created_at", ServerState.now());
            device.addProperty("updated_at", ServerState.now());
            device.add("hardwares", new JsonArray());
            state.devices.put(id, device);
            return device;
        });

        server.on("GET", "/zus/device/{vehicleId}", call -> device(call, call.path("vehicleId"), false));

        server.on("DELETE", "/zus/device/{vehicleId}", call -> {
            JsonObject device = device(call, call.path("vehicleId"), true);
            call.state().devices.remove(ServerState.str(device, "id"));
            return new JsonPrimitive(true);
        });

        server.on("GET", "/zus/device/tools/new_obd_mac", call -> {
            // Hands out the next unused address of the server's own range.
            ServerState state = call.state();
            String mac;
            do {
                long n = ++state.macCounter;
                // The app's stored form: 12 lower-case hex digits, no colons.
                mac = String.format("0c5e00%02x%02x%02x", (n >> 16) & 0xff, (n >> 8) & 0xff, n & 0xff);
            } while (state.obdMacs.containsKey(mac));
            state.obdMacs.put(mac, "allocated");
            JsonObject status = new JsonObject();
            status.addProperty("mac", mac);
            status.addProperty("status", "allocated");
            return status;
        });

        server.on("POST", "/zus/device/tools/burned_obd_mac", call -> {
            // The app may send the address with or without colons, in either case.
            String sent = call.required("mac").replace(":", "");
            for (String mac : call.state().obdMacs.keySet()) {
                if (mac.replace(":", "").equalsIgnoreCase(sent)) {
                    call.state().obdMacs.put(mac, "burned");
                    return new JsonPrimitive(true);
                }
            }
            throw ApiError.notFound("MAC address " + sent);
        });

        server.on("GET", "/zus/device/{deviceId}/firmware/latest", call -> {
            JsonObject device = device(call, call.path("deviceId"), false);
            JsonArray answer = new JsonArray();
            for (JsonElement element : device.getAsJsonArray("hardwares")) {
                JsonObject hardware = element.getAsJsonObject().deepCopy();
                hardware.add("latest_firmware",
                        call.state().firmwares.get(ServerState.str(hardware, "hardware_type")));
                answer.add(hardware);
            }
            return answer;
        });

        server.on("POST", "/zus/device/{deviceId}/hardware", call -> {
            JsonObject device = device(call, call.path("deviceId"), false);
            String type = call.required("hardware_type");
            JsonObject hardware = null;
            for (JsonElement element : device.getAsJsonArray("hardwares")) {
                if (type.equals(ServerState.str(element.getAsJsonObject(), "hardware_type"))) {
                    hardware = element.getAsJsonObject();
                }
            }
            if (hardware == null) {
                hardware = new JsonObject();
                hardware.addProperty("id", call.state().newId());
                hardware.addProperty("device_id", ServerState.str(device, "id"));
                hardware.addProperty("hardware_type", type);
                hardware.addProperty("created_at", ServerState.now());
                device.getAsJsonArray("hardwares").add(hardware);
            }
            hardware.addProperty("hardware_version", call.text("hardware_version"));
            hardware.addProperty("firmware_version", call.text("firmware_version"));
            hardware.addProperty("updated_at", ServerState.now());
            return hardware;
        });
    }

    /**
     * The latest firmware of a hardware type (what /firmware/latest hands out with that type's
     * hardware), its image kept among the server's files, which it serves at its url.
     */
    private static void addFirmware(ZusApiServer server, String hardwareType, String version, String note) {
        ServerState state = server.state;
        byte[] image = FirmwareImage.build(hardwareType, version, 40_000);
        String name = hardwareType + "_" + version + ".bin";
        String url = server.getBaseUrl() + "/common/file/" + name;
        JsonObject file = new JsonObject();
        file.addProperty("name", name);
        file.addProperty("mime_type", "application/octet-stream");
        file.addProperty("url", url);
        file.addProperty("private", false);
        state.files.put(name, file);
        state.fileBytes.put(name, image);
        JsonObject firmware = new JsonObject();
        firmware.addProperty("id", state.newId());
        firmware.addProperty("hardware_type", hardwareType);
        firmware.addProperty("firmware_version", version);
        firmware.addProperty("filename", name);
        firmware.addProperty("filesize", image.length);
        firmware.addProperty("url", url);
        firmware.addProperty("signature", md5(image));
        firmware.addProperty("warning_level", 1);
        firmware.addProperty("release_note", note);
        state.firmwares.put(hardwareType, firmware);
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A device on a vehicle the caller can see (or owns, for changes). */
    static JsonObject device(Call call, String deviceId, boolean own) throws ApiError {
        JsonObject device = call.state().devices.get(deviceId);
        if (device == null) {
            throw ApiError.notFound("Device");
        }
        String vehicleId = ServerState.str(device, "vehicle_id");
        if (own) {
            call.state().ownVehicle(call, vehicleId, ServerState.USER_IS_NOT_OWNER);
        } else {
            call.state().vehicle(call, vehicleId);
        }
        return device;
    }

    private static void registerParking(ZusApiServer server) {
        server.on("GET", "/zus/vehicle/{vehicleId}/last_parking", call ->
                call.state().lastParking(ServerState.str(call.state().vehicle(call, call.path("vehicleId")), "id")));

        server.on("POST", "/zus/vehicle/{vehicleId}/park", call -> {
            ServerState state = call.state();
            JsonObject vehicle = state.vehicle(call, call.path("vehicleId"));
            JsonObject body = call.object();
            if (!body.has("lat") || !body.has("lng")) {
                throw ApiError.invalid("lat and lng are required.");
            }
            JsonObject parking = new JsonObject();
            String id = state.newId();
            parking.addProperty("id", id);
            parking.addProperty("local_id", id);
            parking.addProperty("vehicle_id", ServerState.str(vehicle, "id"));
            parking.add("lat", body.get("lat"));
            parking.add("lng", body.get("lng"));
            parking.add("accuracy", body.has("accuracy") ? body.get("accuracy") : new JsonPrimitive(0));
            parking.add("parking_at", body.has("parking_at") && !body.get("parking_at").isJsonNull()
                    ? body.get("parking_at") : new JsonPrimitive(ServerState.now()));
            parking.add("image", body.get("image"));
            parking.add("user", state.publicUser(call.userId()));
            parking.add("device_id", body.get("device_id"));
            parking.add("address", body.get("address"));
            state.parkings.put(id, parking);
            return parking;
        });

        server.on("PUT", "/zus/parking/{parkingId}", call -> {
            JsonObject parking = call.state().parkings.get(call.path("parkingId"));
            if (parking == null) {
                throw ApiError.notFound("Parking record");
            }
            call.state().vehicle(call, ServerState.str(parking, "vehicle_id"));
            for (String key : new String[]{"lat", "lng", "accuracy", "image", "address"}) {
                if (call.object().has(key)) {
                    parking.add(key, call.object().get(key));
                }
            }
            return parking;
        });
    }

    private static void registerZones(ZusApiServer server) {
        server.on("GET", "/zus/vehicle/{vehicleId}/disturb_free_zone/list", call -> {
            String vehicleId = ServerState.str(call.state().vehicle(call, call.path("vehicleId")), "id");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject zone : call.state().zones.values()) {
                if (vehicleId.equals(ServerState.str(zone, "vehicle_id"))) {
                    list.add(zone);
                }
            }
            return ServerState.array(list);
        });
        server.on("POST", "/zus/vehicle/{vehicleId}/disturb_free_zone", call ->
                createZone(call, ServerState.str(call.state().vehicle(call, call.path("vehicleId")), "id")));
        server.on("PUT", "/zus/disturb_free_zone/{zoneId}", call -> updateZone(call, zone(call)));
        server.on("DELETE", "/zus/disturb_free_zone/{zoneId}", call -> {
            call.state().zones.remove(ServerState.str(zone(call), "id"));
            return new JsonPrimitive(true);
        });

        // v2: the zones belong to the user, not to a vehicle.
        server.on("GET", "/zus/disturb_free_zone_v2/list", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject zone : call.state().zones.values()) {
                if (ServerState.str(zone, "vehicle_id") == null && call.userId().equals(ServerState.str(zone, "user_id"))) {
                    list.add(zone);
                }
            }
            return ServerState.array(list);
        });
        server.on("POST", "/zus/disturb_free_zone_v2", call -> createZone(call, null));
        server.on("PUT", "/zus/disturb_free_zone_v2/{zoneId}", call -> updateZone(call, zone(call)));
        server.on("DELETE", "/zus/disturb_free_zone_v2/{zoneId}", call -> {
            call.state().zones.remove(ServerState.str(zone(call), "id"));
            return new JsonPrimitive(true);
        });
    }

    private static JsonObject createZone(Call call, String vehicleId) throws ApiError {
        JsonObject zone = new JsonObject();
        String id = call.state().newId();
        zone.addProperty("id", id);
        zone.addProperty("local_id", call.text("local_id"));
        zone.addProperty("vehicle_id", vehicleId);
        zone.addProperty("user_id", call.userId());
        zone.addProperty("zone_type", call.object().has("zone_type") ? call.object().get("zone_type").getAsInt() : 0);
        zone.addProperty("valid", true);
        zone.addProperty("created_at", ServerState.now());
        call.state().zones.put(id, zone);
        return updateZone(call, zone);
    }

    private static JsonObject updateZone(Call call, JsonObject zone) throws ApiError {
        for (String key : new String[]{"lat", "lng", "road_name", "zone_radius", "name"}) {
            if (call.object().has(key)) {
                zone.add(key, call.object().get(key));
            }
        }
        if (!zone.has("lat") || !zone.has("lng")) {
            call.state().zones.remove(ServerState.str(zone, "id"));
            throw ApiError.invalid("lat and lng are required.");
        }
        zone.addProperty("updated_at", ServerState.now());
        return zone;
    }

    /** A zone of the caller (its own, or on a vehicle it can see). */
    private static JsonObject zone(Call call) throws ApiError {
        JsonObject zone = call.state().zones.get(call.path("zoneId"));
        if (zone == null) {
            throw ApiError.notFound("Zone");
        }
        String vehicleId = ServerState.str(zone, "vehicle_id");
        if (vehicleId != null) {
            call.state().vehicle(call, vehicleId);
        } else if (!call.userId().equals(ServerState.str(zone, "user_id"))) {
            throw ApiError.notFound("Zone");
        }
        return zone;
    }

    private static void registerShares(ZusApiServer server) {
        server.on("GET", "/zus/vehicle/{vehicleId}/share/list", call ->
                call.state().shareInfo(call.state().vehicle(call, call.path("vehicleId"))));

        ZusApiServer.Handler share = call -> {
            JsonObject vehicle = call.state().ownVehicle(call, call.path("vehicleId"), ServerState.NOT_OWNER);
            JsonArray emails = call.object().getAsJsonArray("emails");
            if (emails == null || emails.size() == 0) {
                throw ApiError.invalid("emails are required.");
            }
            JsonArray answer = new JsonArray();
            for (JsonElement email : emails) {
                answer.add(shareWith(call, vehicle, email.getAsString().trim().toLowerCase()));
            }
            return answer;
        };
        server.on("POST", "/zus/vehicle/{vehicleId}/share", share);
        server.on("POST", "/zus/vehicle/{vehicleId}/share/invitation_email", share);

        server.on("DELETE", "/zus/vehicle/{vehicleId}/share", call -> {
            JsonObject vehicle = call.state().ownVehicle(call, call.path("vehicleId"), ServerState.NOT_OWNER);
            call.state().shares.values().removeIf(s ->
                    ServerState.str(vehicle, "id").equals(ServerState.str(s, "vehicle_id")));
            return new JsonPrimitive(true);
        });

        server.on("DELETE", "/zus/share/{shareId}", call -> {
            JsonObject record = call.state().shares.get(call.path("shareId"));
            if (record == null) {
                throw ApiError.notFound("Share");
            }
            JsonObject vehicle = call.state().vehicles.get(ServerState.str(record, "vehicle_id"));
            boolean sharee = ServerState.str(call.user(), "email").equalsIgnoreCase(ServerState.str(record, "to_email"));
            if (!sharee && (vehicle == null || !call.state().isOwner(call.userId(), vehicle))) {
                throw new ApiError(403, ServerState.NOT_OWNER, "Only the owner of this vehicle can do this.");
            }
            call.state().shares.remove(ServerState.str(record, "id"));
            return new JsonPrimitive(true);
        });

        // A user whose device is bound to the owner's vehicle asks the owner to share it.
        ZusApiServer.Handler request = call -> {
            JsonObject vehicle = call.state().vehicles.get(call.path("vehicleId"));
            if (vehicle == null) {
                throw new ApiError(404, ServerState.REMOVE_VEHICLE, "This vehicle has been removed.");
            }
            JsonObject record = shareWith(call, vehicle, ServerState.str(call.user(), "email"));
            if (record.get("status").getAsInt() != 1) {
                record.addProperty("status", 2);
                record.addProperty("requested_at", ServerState.now());
                record.addProperty("device_id", call.text("device_id"));
                record.addProperty("bind_vehicle_id", call.path("bindVehicleId"));
            }
            return new JsonPrimitive(true);
        };
        server.on("POST", "/zus/vehicle/{vehicleId}/share/request", request);
        server.on("POST", "/zus/vehicle/{vehicleId}/share/request/bind_vehicle/{bindVehicleId}", request);

        // The owner answers a request: accepted requests become shares, refused ones are dropped.
        ZusApiServer.Handler response = call -> {
            JsonObject vehicle = call.state().ownVehicle(call, call.path("vehicleId"), ServerState.NOT_OWNER);
            String requestUser = call.text("request_user_id");
            String email = requestUser != null ? ServerState.str(call.state().users.get(requestUser), "email")
                    : call.text("request_user_email");
            boolean accept = !"false".equals(call.text("accept")) && !"0".equals(call.text("status"));
            boolean found = false;
            for (JsonObject record : new ArrayList<>(call.state().shares.values())) {
                if (ServerState.str(vehicle, "id").equals(ServerState.str(record, "vehicle_id"))
                        && record.get("status").getAsInt() == 2
                        && (email == null || email.equalsIgnoreCase(ServerState.str(record, "to_email")))) {
                    found = true;
                    if (accept) {
                        record.addProperty("status", 1);
                        record.addProperty("updated_at", ServerState.now());
                    } else {
                        call.state().shares.remove(ServerState.str(record, "id"));
                    }
                }
            }
            if (!found) {
                throw ApiError.notFound("Share request");
            }
            return new JsonPrimitive(true);
        };
        server.on("POST", "/zus/vehicle/{vehicleId}/share/response", response);
        server.on("POST", "/zus/vehicle/{vehicleId}/share/response/bind_vehicle/{bindVehicleId}", response);
    }

    /** The share of the vehicle with this e-mail, made (shared at once) if there was none. */
    private static JsonObject shareWith(Call call, JsonObject vehicle, String email) throws ApiError {
        if (email == null || !email.contains("@")) {
            throw ApiError.invalid("Please enter a valid email address.");
        }
        for (JsonObject record : call.state().shares.values()) {
            if (ServerState.str(vehicle, "id").equals(ServerState.str(record, "vehicle_id"))
                    && email.equalsIgnoreCase(ServerState.str(record, "to_email"))) {
                return record;
            }
        }
        JsonObject record = new JsonObject();
        String id = call.state().newId();
        record.addProperty("id", id);
        record.addProperty("vehicle_id", ServerState.str(vehicle, "id"));
        record.addProperty("to_email", email);
        record.addProperty("status", call.state().isOwner(call.userId(), vehicle) ? 1 : 2);
        record.addProperty("requested_at", ServerState.now());
        record.addProperty("created_at", ServerState.now());
        record.addProperty("updated_at", ServerState.now());
        call.state().shares.put(id, record);
        return record;
    }
}
