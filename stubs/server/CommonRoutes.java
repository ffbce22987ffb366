// Stand-in for the app's REST server, which is not available here (see ZusApiServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLConnection;
import java.util.Base64;
import java.util.Objects;

/**
 * Part of the API server stand-in: app-wide data (/common...: app config, banner, feedback,
 * installation, community link, stored files) and subscriptions (/zus/receipt..., /zus/coupon_code...).
 */
final class CommonRoutes {

    private CommonRoutes() {
    }

    static void register(ZusApiServer server) {
        server.open("GET", "/common/app/config_v2/{country}", call -> call.state().appConfig);

        server.open("GET", "/common/app/banner_v2/{country}", call -> {
            // The banner and timeline activity running now, if the server holds any.
            JsonObject content = new JsonObject();
            content.add("app_banner", running(call.state().banners));
            content.add("timeline_activity", running(call.state().operations));
            return content;
        });

        ZusApiServer.Handler feedback = call -> {
            JsonObject entry = call.object().deepCopy();
            if (ServerState.str(entry, "message") == null) {
                throw ApiError.invalid("message is required.");
            }
            entry.addProperty("user_id", call.userId());
            entry.addProperty("created_at", ServerState.now());
            call.state().feedback.add(entry);
            return new JsonPrimitive(true);
        };
        server.on("POST", "/common/feedback", feedback);
        server.on("POST", "/common/feedback_v2", feedback);

        server.on("GET", "/common/community/url", call -> {
            if (call.state().communityUrl == null) {
                return null;
            }
            JsonObject link = new JsonObject();
            link.addProperty("url", call.state().communityUrl);
            return link;
        });

        server.open("POST", "/common/app/installation", call -> {
            JsonObject info = call.object().deepCopy();
            String id = ServerState.str(info, "installation_id");
            if (id == null || id.isEmpty()) {
                id = call.state().newId();
                info.addProperty("installation_id", id);
            }
            if (call.session != null) {
                info.addProperty("user_id", call.userId());
            }
            call.state().installations.put(id, info);
            return info;
        });

        server.on("POST", "/common/file", call -> {
            String data = call.required("data");
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(data);
            } catch (IllegalArgumentException e) {
                throw ApiError.invalid("data is not Base64.");
            }
            String fileName = call.text("file_name");
            int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
            String name = call.state().newId() + (dot < 0 ? "" : fileName.substring(dot));
            // The app sends no type for a file the system cannot name one for: it is told by the file's name.
            String mime = call.text("mime_type") != null ? call.text("mime_type")
                    : Objects.toString(URLConnection.guessContentTypeFromName(name), "application/octet-stream");
            JsonObject file = new JsonObject();
            file.addProperty("name", name);
            file.addProperty("mime_type", mime);
            file.addProperty("url", call.baseUrl() + "/common/file/" + name);
            JsonObject stored = file.deepCopy();
            stored.addProperty("owner_id", call.userId());
            stored.addProperty("private", "true".equals(call.text("private")));
            call.state().files.put(name, stored);
            call.state().fileBytes.put(name, bytes);
            return file;
        });

        server.open("GET", "/common/file/{fileName}", call -> {
            JsonObject stored = call.state().files.get(call.path("fileName"));
            if (stored == null || stored.get("private").getAsBoolean()
                    && !ServerState.str(stored, "owner_id").equals(call.userId())) {
                throw ApiError.notFound("File");
            }
            return new ZusApiServer.Raw(ServerState.str(stored, "mime_type"), call.state().fileBytes.get(call.path("fileName")));
        });

        registerSubscriptions(server);
    }

    /** The first entry whose started_at..ended_at holds now, or null. */
    private static JsonObject running(Iterable<JsonObject> entries) {
        long now = ServerState.now();
        for (JsonObject entry : entries) {
            if (entry.get("started_at").getAsLong() <= now && now < entry.get("ended_at").getAsLong()) {
                return entry;
            }
        }
        return null;
    }

    private static void registerSubscriptions(ZusApiServer server) {
        server.on("GET", "/zus/receipt/subscription_info", call -> call.user().getAsJsonArray("subscription_info"));

        // Google Play receipts cannot be verified from here, so none is accepted.
        server.on("POST", "/zus/receipt/validate/google", call -> {
            throw new ApiError(402, ServerState.RECEIPT_NOT_VERIFIED, "The purchase could not be verified.");
        });

        server.on("POST", "/zus/receipt/restore/google", call -> {
            // Restores what the user already holds from Google Play; new receipts are not verified.
            JsonArray restored = new JsonArray();
            for (JsonElement record : call.user().getAsJsonArray("subscription_info")) {
                if ("google".equals(ServerState.str(record.getAsJsonObject(), "platform"))) {
                    restored.add(record);
                }
            }
            return restored;
        });

        server.on("POST", "/zus/coupon_code/redeem", call -> {
            String code = call.required("code").toUpperCase();
            JsonObject coupon = call.state().coupons.get(code);
            if (coupon == null || ServerState.str(coupon, "redeemed_by") != null) {
                throw new ApiError(404, ServerState.COUPON_INVALID, "This code is not valid.");
            }
            long now = ServerState.now();
            JsonArray subscriptions = call.user().getAsJsonArray("subscription_info");
            long start = now;
            for (JsonElement element : subscriptions) {
                JsonObject record = element.getAsJsonObject();
                if (record.get("ended_at").getAsLong() > now) {
                    if ("google".equals(ServerState.str(record, "platform"))) {
                        throw new ApiError(409, ServerState.SUBSCRIBE_ON_PLAY_STORE,
                                "You already subscribe on Google Play.");
                    }
                    start = Math.max(start, record.get("ended_at").getAsLong());
                }
            }
            long end = start + coupon.get("days").getAsLong() * 24 * 3600 * 1000;
            coupon.addProperty("redeemed_by", call.userId());

            JsonObject record = new JsonObject();
            record.addProperty("platform", "redeemCode");
            record.addProperty("type", ServerState.str(coupon, "type"));
            record.addProperty("identifier", ServerState.str(coupon, "type").toUpperCase() + "_RC");
            record.addProperty("product_id", ServerState.str(coupon, "feature_type"));
            record.addProperty("started_at", start);
            record.addProperty("ended_at", end);
            record.addProperty("status", 1);
            subscriptions.add(record);

            JsonObject order = new JsonObject();
            order.addProperty("id", call.state().newId());
            order.addProperty("coupon_id", ServerState.str(coupon, "id"));
            order.addProperty("coupon_code", code);
            order.addProperty("stage", "redeemed");
            order.addProperty("type", ServerState.str(coupon, "type"));
            order.addProperty("status", 1);
            order.addProperty("feature_type", ServerState.str(coupon, "feature_type"));
            order.addProperty("title", ServerState.str(coupon, "title"));
            order.addProperty("info", ServerState.str(coupon, "info"));
            order.addProperty("started_at", start);
            order.addProperty("ended_at", end);
            if (!call.user().has("coupon_orders")) {
                call.user().add("coupon_orders", new JsonArray());
            }
            call.user().getAsJsonArray("coupon_orders").add(order);
            return order;
        });

        server.on("GET", "/zus/coupon_code/list", call ->
                call.user().has("coupon_orders") ? call.user().getAsJsonArray("coupon_orders") : new JsonArray());
    }
}
