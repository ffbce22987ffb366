// Stand-in for the app's REST server, which is not available here (see ZusApiServer).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Part of the API server stand-in: trips and mileage (/zus/vehicle/{id}/trip..., /zus/trip/{id},
 * monthly and yearly summaries, e-mailed reports). Trip distances are meters; summaries are in the
 * user's mileage unit, and a trip's deduction is its distance in that unit times the rate of the
 * user's mileage country (or the user's own rates). Months are 1-based, in the server's time zone.
 */
final class MileageRoutes {

    static final String BUSINESS = "Business";
    static final String PERSONAL = "Personal";
    private static final double METERS_PER_MILE = 1609.344;
    private static final int PAGE_SIZE = 200;

    /** Fields the server keeps itself; a posted trip cannot set them. */
    private static final String[] TRIP_SERVER_FIELDS = {"id", "vehicle_id", "user_id", "value", "potentials",
            "created_at", "updated_at", "valid", "uploaded"};

    private MileageRoutes() {
    }

    static void register(ZusApiServer server) {
        server.on("POST", "/zus/vehicle/{vehicleId}/trip", call -> {
            ServerState state = call.state();
            String vehicleId = ServerState.str(state.vehicle(call, call.path("vehicleId")), "id");
            String localId = call.text("local_id");
            JsonObject trip = null;
            for (JsonObject stored : state.trips.values()) {
                if (localId != null && vehicleId.equals(ServerState.str(stored, "vehicle_id"))
                        && localId.equals(ServerState.str(stored, "local_id"))) {
                    trip = stored;
                }
            }
            if (trip == null) {
                trip = new JsonObject();
                String id = state.newId();
                trip.addProperty("id", id);
                trip.addProperty("vehicle_id", vehicleId);
                trip.addProperty("user_id", call.userId());
                trip.addProperty("valid", true);
                trip.addProperty("created_at", ServerState.now());
                state.trips.put(id, trip);
            }
            ServerState.merge(trip, call.object(), TRIP_SERVER_FIELDS);
            return price(call, trip);
        });

        server.on("GET", "/zus/vehicle/{vehicleId}/trip/list", call -> {
            String vehicleId = ServerState.str(call.state().vehicle(call, call.path("vehicleId")), "id");
            long from;
            long to;
            if (call.query.containsKey("year") && call.query.containsKey("month")) {
                long[] window = month(Integer.parseInt(call.query.get("year")), Integer.parseInt(call.query.get("month")));
                from = window[0];
                to = window[1];
            } else {
                from = call.query.containsKey("start_time") ? Long.parseLong(call.query.get("start_time")) : 0;
                to = call.query.containsKey("end_time") ? Long.parseLong(call.query.get("end_time")) : Long.MAX_VALUE;
            }
            List<JsonObject> list = tripsOf(call.state(), vehicleId, from, to);
            int page = call.query.containsKey("page") ? Math.max(1, Integer.parseInt(call.query.get("page"))) : 1;
            int start = Math.min(list.size(), (page - 1) * PAGE_SIZE);
            JsonObject answer = new JsonObject();
            answer.add("items", ServerState.array(list.subList(start, Math.min(list.size(), start + PAGE_SIZE))));
            return answer;
        });

        server.on("GET", "/zus/trip/{tripId}", call -> trip(call));

        server.on("PUT", "/zus/trip/{tripId}", call -> {
            JsonObject trip = trip(call);
            ServerState.merge(trip, call.object(), TRIP_SERVER_FIELDS);
            return price(call, trip);
        });

        server.on("DELETE", "/zus/trip/{tripId}", call -> {
            call.state().trips.remove(ServerState.str(trip(call), "id"));
            return new JsonPrimitive(true);
        });

        server.on("GET", "/zus/vehicle/{vehicleId}/mileage/summary/{year}/{month}", call -> {
            String vehicleId = ServerState.str(call.state().vehicle(call, call.path("vehicleId")), "id");
            return summary(call, vehicleId, Integer.parseInt(call.path("year")), Integer.parseInt(call.path("month")));
        });

        server.on("GET", "/zus/vehicle/{vehicleId}/mileage/summary/{year}", call -> {
            String vehicleId = ServerState.str(call.state().vehicle(call, call.path("vehicleId")), "id");
            JsonArray answer = new JsonArray();
            for (int month = 1; month <= 12; month++) {
                answer.add(summary(call, vehicleId, Integer.parseInt(call.path("year")), month));
            }
            return answer;
        });

        server.on("POST", "/zus/vehicle/{vehicleId}/mileage/report/{year}/send", call -> sendReport(call, 0));
        server.on("POST", "/zus/vehicle/{vehicleId}/mileage/report/{year}/{month}/send", call ->
                sendReport(call, Integer.parseInt(call.path("month"))));
    }

    /** A trip on a vehicle the caller can see. */
    private static JsonObject trip(Call call) throws ApiError {
        JsonObject trip = call.state().trips.get(call.path("tripId"));
        if (trip == null) {
            throw ApiError.notFound("Trip");
        }
        call.state().vehicle(call, ServerState.str(trip, "vehicle_id"));
        return trip;
    }

    /** [start, end) of the month in epoch ms. */
    private static long[] month(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        long start = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 1);
        return new long[]{start, calendar.getTimeInMillis()};
    }

    /** The vehicle's trips that end in [from, to), newest first. */
    private static List<JsonObject> tripsOf(ServerState state, String vehicleId, long from, long to) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject trip : state.trips.values()) {
            long endedAt = longOf(trip, "ended_at");
            if (vehicleId.equals(ServerState.str(trip, "vehicle_id")) && endedAt >= from && endedAt < to) {
                list.add(trip);
            }
        }
        list.sort((a, b) -> Long.compare(longOf(b, "ended_at"), longOf(a, "ended_at")));
        return list;
    }

    private static long longOf(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    private static double doubleOf(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsDouble();
    }

    /** The caller's mileage settings: {unit, currency symbol, business rate, personal rate}. */
    private static Object[] rates(Call call) {
        JsonObject config = call.user().getAsJsonObject("config");
        String country = ServerState.str(config, "mileage_country_code");
        if (country == null) {
            country = "US";
        }
        switch (country) {
            case "UK":
                return new Object[]{"mile", "£", 0.45, 0.0};
            case "CA":
                return new Object[]{"km", "$", 0.54, 0.0};
            case "AU":
                return new Object[]{"km", "$", 0.66, 0.0};
            case "NZ":
                return new Object[]{"km", "$", 0.72, 0.0};
            case "CUSTOM":
                String unit = ServerState.str(config, "mileage_custom_distance_unit");
                String symbol = ServerState.str(config, "mileage_currency_symbol");
                return new Object[]{unit != null ? unit : "mile", symbol != null ? symbol : "$",
                        doubleOf(config, "mileage_custom_rate_business"), doubleOf(config, "mileage_custom_rate_personal")};
            default:
                return new Object[]{"mile", "$", 0.535, 0.0};
        }
    }

    private static double inUnit(double meters, String unit) {
        return "km".equals(unit) ? meters / 1000 : meters / METERS_PER_MILE;
    }

    /** Sets the trip's potential deductions, and its value from its type. */
    private static JsonObject price(Call call, JsonObject trip) {
        Object[] rates = rates(call);
        double distance = inUnit(doubleOf(trip, "distance"), (String) rates[0]);
        double business = distance * (Double) rates[2];
        double personal = distance * (Double) rates[3];
        JsonArray potentials = new JsonArray();
        potentials.add(potential(BUSINESS, business));
        if (personal > 0) {
            potentials.add(potential(PERSONAL, personal));
        }
        trip.add("potentials", potentials);
        String type = ServerState.str(trip, "type");
        trip.addProperty("value", BUSINESS.equals(type) ? business : PERSONAL.equals(type) ? personal : 0);
        trip.addProperty("updated_at", ServerState.now());
        return trip;
    }

    private static JsonObject potential(String type, double value) {
        JsonObject potential = new JsonObject();
        potential.addProperty("type", type);
        potential.addProperty("value", value);
        return potential;
    }

    private static JsonObject summary(Call call, String vehicleId, int year, int month) {
        Object[] rates = rates(call);
        long[] window = month(year, month);
        JsonObject business = bucket();
        JsonObject personal = bucket();
        JsonObject unclassified = bucket();
        for (JsonObject trip : tripsOf(call.state(), vehicleId, window[0], window[1])) {
            String type = ServerState.str(trip, "type");
            JsonObject bucket = BUSINESS.equals(type) ? business : PERSONAL.equals(type) ? personal : unclassified;
            double potential = 0;
            if (trip.has("potentials")) {
                for (JsonElement element : trip.getAsJsonArray("potentials")) {
                    potential = Math.max(potential, doubleOf(element.getAsJsonObject(), "value"));
                }
            }
            bucket.addProperty("count", bucket.get("count").getAsInt() + 1);
            bucket.addProperty("distance", doubleOf(bucket, "distance")
                    + inUnit(doubleOf(trip, "distance"), (String) rates[0]));
            bucket.addProperty("potential", doubleOf(bucket, "potential") + potential);
            bucket.addProperty("classified", doubleOf(bucket, "classified") + doubleOf(trip, "value"));
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("year", year);
        summary.addProperty("month", month);
        summary.addProperty("distance_unit", (String) rates[0]);
        summary.addProperty("currency_symbol", (String) rates[1]);
        summary.addProperty("locked", false);
        summary.add("business", business);
        summary.add("personal", personal);
        summary.add("unclassified", unclassified);
        return summary;
    }

    private static JsonObject bucket() {
        JsonObject bucket = new JsonObject();
        bucket.addProperty("count", 0);
        bucket.addProperty("distance", 0.0);
        bucket.addProperty("potential", 0.0);
        bucket.addProperty("classified", 0.0);
        return bucket;
    }

    /** Puts the report of the year (month 0) or month into the server's outbox, to the user's e-mail. */
    private static JsonElement sendReport(Call call, int month) throws ApiError {
        String vehicleId = ServerState.str(call.state().vehicle(call, call.path("vehicleId")), "id");
        int year = Integer.parseInt(call.path("year"));
        JsonObject mail = new JsonObject();
        mail.addProperty("to", ServerState.str(call.user(), "email"));
        mail.addProperty("kind", "mileage_report");
        mail.addProperty("vehicle_id", vehicleId);
        mail.addProperty("year", year);
        JsonArray months = new JsonArray();
        for (int m = month == 0 ? 1 : month; m <= (month == 0 ? 12 : month); m++) {
            months.add(summary(call, vehicleId, year, m));
        }
        mail.add("summaries", months);
        mail.addProperty("created_at", ServerState.now());
        call.state().outbox.add(mail);
        return new JsonPrimitive(true);
    }
}
