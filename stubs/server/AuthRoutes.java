// Stand-in for the app's REST server, which is not available here (see ZusApiServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Part of the API server stand-in: accounts (/auth/user...): register, log in (e-mail or Facebook),
 * log out, renew the session, reset the password, read and change the user and the user config.
 */
final class AuthRoutes {

    private AuthRoutes() {
    }

    static void register(ZusApiServer server) {
        server.open("POST", "/auth/user/register", call -> {
            ServerState state = call.state();
            String email = call.required("username").toLowerCase();
            String password = call.text("password");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw ApiError.invalid("Please enter a valid email address.");
            }
            if (password == null || password.length() < 6) {
                throw ApiError.invalid("The password needs at least 6 characters.");
            }
            if (state.userByEmail(email) != null) {
                throw new ApiError(409, ServerState.EMAIL_REGISTERED, "This email is already registered.");
            }
            JsonObject user = state.newUser(email, call.text("register_from"));
            state.passwords.put(ServerState.str(user, "id"), state.hashPassword(password, null));
            state.openSession(call, ServerState.str(user, "id"));
            return userAnswer(state, user);
        });

        server.open("POST", "/auth/user/login", call -> {
            ServerState state = call.state();
            JsonObject user = state.userByEmail(call.required("username"));
            String password = call.text("password");
            if (user == null || password == null || !state.passwordMatches(ServerState.str(user, "id"), password)) {
                throw new ApiError(401, ServerState.WRONG_PASSWORD, "Incorrect email or password.");
            }
            state.openSession(call, ServerState.str(user, "id"));
            return userAnswer(state, user);
        });

        server.open("POST", "/auth/user/facebook/login", call -> {
            // Facebook is not reachable here: a token already linked logs its user in; a new one
            // is linked to the account of the e-mail sent with it.
            ServerState state = call.state();
            String token = call.required("facebook_token");
            String userId = state.facebookUsers.get(token);
            if (userId == null) {
                String email = call.text("email");
                if (email == null || email.trim().isEmpty()) {
                    throw new ApiError(400, ServerState.FACEBOOK_LOGIN_NEED_EMAIL, "Please fill in your email.");
                }
                JsonObject user = state.userByEmail(email.trim());
                if (user == null) {
                    user = state.newUser(email.trim().toLowerCase(), "facebook");
                }
                userId = ServerState.str(user, "id");
                state.facebookUsers.put(token, userId);
            }
            state.openSession(call, userId);
            return userAnswer(state, state.users.get(userId));
        });

        server.on("POST", "/auth/user/logout", call -> {
            call.state().sessions.remove(call.session.id);
            return new JsonPrimitive(true);
        });

        server.on("POST", "/auth/user/renew", call -> {
            call.state().sessions.remove(call.session.id);
            call.state().openSession(call, call.userId());
            return new JsonPrimitive(true);
        });

        server.open("POST", "/auth/user/reset_password", call -> {
            JsonObject user = call.state().userByEmail(call.required("email"));
            if (user == null) {
                throw new ApiError(404, ServerState.EMAIL_NOT_EXIST, "This email is not registered.");
            }
            user.addProperty("reset_password_requested_at", ServerState.now());
            return new JsonPrimitive(true);
        });

        server.on("POST", "/auth/user/request_verify", call -> {
            call.user().addProperty("verify_requested_at", ServerState.now());
            String token = call.state().newId();
            call.user().addProperty("verify_token", token);
            JsonObject mail = new JsonObject();
            mail.addProperty("to", ServerState.str(call.user(), "email"));
            mail.addProperty("kind", "verify_email");
            mail.addProperty("link", call.baseUrl() + "/auth/user/verify_email?token=" + token);
            mail.addProperty("created_at", ServerState.now());
            call.state().outbox.add(mail);
            return new JsonPrimitive(true);
        });

        // The link of the verification e-mail, opened by its reader.
        server.open("GET", "/auth/user/verify_email", call -> {
            for (JsonObject user : call.state().users.values()) {
                if (user.has("verify_token") && ServerState.str(user, "verify_token").equals(call.query.get("token"))) {
                    user.remove("verify_token");
                    user.addProperty("email_verified", true);
                    return new JsonPrimitive(true);
                }
            }
            throw ApiError.notFound("Verification link");
        });

        server.on("GET", "/auth/user", call -> userAnswer(call.state(), call.user()));

        server.on("PUT", "/auth/user", call -> {
            JsonObject user = call.user();
            ServerState.merge(user, call.object(), "id", "username", "email", "status", "email_verified",
                    "register_from", "vip_info", "subscription_info", "config", "created_at");
            user.addProperty("updated_at", ServerState.now());
            return userAnswer(call.state(), user);
        });

        server.on("GET", "/auth/user/config", call -> call.user().getAsJsonObject("config"));

        server.on("PUT", "/auth/user/config", call -> {
            JsonObject config = call.user().getAsJsonObject("config");
            ServerState.merge(config, call.object());
            return config;
        });

        server.on("PUT", "/zus/mileage/report/{type}/turnon", call -> mileageReport(call, true));
        server.on("PUT", "/zus/mileage/report/{type}/turnoff", call -> mileageReport(call, false));
    }

    /** The user with the vip info its subscriptions give. */
    static JsonObject userAnswer(ServerState state, JsonObject user) {
        JsonObject answer = user.deepCopy();
        long expiredAt = 0;
        JsonArray subscriptions = user.getAsJsonArray("subscription_info");
        for (JsonElement subscription : subscriptions) {
            expiredAt = Math.max(expiredAt, subscription.getAsJsonObject().get("ended_at").getAsLong());
        }
        if (expiredAt > 0) {
            JsonObject vip = new JsonObject();
            vip.addProperty("expired_at", expiredAt);
            vip.addProperty("user_id", ServerState.str(user, "id"));
            answer.add("vip_info", vip);
        }
        answer.remove("reset_password_requested_at");
        answer.remove("verify_requested_at");
        answer.remove("verify_token");
        answer.remove("mileage_reports");
        answer.remove("coupon_orders");
        answer.remove("mining");
        return answer;
    }

    private static JsonElement mileageReport(Call call, boolean on) {
        JsonObject user = call.user();
        if (!user.has("mileage_reports")) {
            user.add("mileage_reports", new JsonObject());
        }
        user.getAsJsonObject("mileage_reports").addProperty(call.path("type"), on);
        // The report goes out for each of the user's vehicles (their config keys).
        for (JsonObject vehicle : call.state().visibleVehicles(call.userId())) {
            call.state().vehicleConfig(ServerState.str(vehicle, "id"))
                    .addProperty("mileage_email_" + call.path("type") + "_enabled", on);
        }
        return new JsonPrimitive(true);
    }
}
