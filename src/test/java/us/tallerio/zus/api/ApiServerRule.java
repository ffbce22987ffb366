package us.tallerio.zus.api;

import android.os.Handler;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import de.greenrobot.event.EventBus;
import server.ZusApiServer;
import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.api.common.request.RequestBuilder;
import us.tallerio.zus.app.eventbus.AppEventBus;

/**
 * Starts the API server stand-in on a free loopback port, points the app's client and its map
 * services at it (as -Dzus.api.base and -Dzus.maps.base do) and stops it after the test. Before
 * the test it also lets the app's event bus deliver on the main thread again (see
 * resumeMainThreadEvents).
 */
public class ApiServerRule extends ExternalResource {

    private ZusApiServer server;
    private String previousBaseUrl;
    private String previousMapsBaseUrl;

    @Override
    protected void before() throws Throwable {
        server = ZusApiServer.start(0);
        previousBaseUrl = ApiConfig.BASE_URL;
        previousMapsBaseUrl = ApiConfig.MAPS_BASE_URL;
        System.setProperty("zus.api.base", server.getBaseUrl());
        System.setProperty("zus.maps.base", server.getBaseUrl());
        // ApiConfig may already be loaded in this sandbox by an earlier test.
        ApiConfig.BASE_URL = server.getBaseUrl();
        ApiConfig.MAPS_BASE_URL = server.getBaseUrl();
        ApiFacade.init(RuntimeEnvironment.getApplication());
        resumeMainThreadEvents();
    }

    /**
     * The event bus hands events posted off the main thread to the main thread with one message
     * and sends no other until that one has run. Robolectric drops the main looper's messages after
     * each test, so an event posted off the main thread just before an earlier test ended (to a
     * screen it left open) left the bus waiting for good: that message is sent again.
     */
    private static void resumeMainThreadEvents() throws ReflectiveOperationException {
        Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
        posterField.setAccessible(true);
        Handler poster = (Handler) posterField.get(AppEventBus.getBus());
        Field active = poster.getClass().getDeclaredField("handlerActive");
        active.setAccessible(true);
        if (active.getBoolean(poster)) {
            poster.sendMessage(poster.obtainMessage());
        }
    }

    @Override
    protected void after() {
        ApiFacade.emptyParseConfig();
        // Drops any network checker a test set up.
        ApiFacade.init(RuntimeEnvironment.getApplication());
        ApiConfig.BASE_URL = previousBaseUrl;
        ApiConfig.MAPS_BASE_URL = previousMapsBaseUrl;
        System.clearProperty("zus.api.base");
        System.clearProperty("zus.maps.base");
        server.stop();
    }

    /** Registers and signs in a new user through the app's request classes; returns its id. */
    @SuppressWarnings("rawtypes")
    public String signUp(String email, String password) {
        Map user = RequestBuilder.post().url("/auth/user/register")
                .addParams("username", email)
                .addParams("password", password)
                .call(Map.class)
                .blockingFirst();
        return (String) user.get("id");
    }

    /** Adds a vehicle of the signed-in user; returns its id. */
    @SuppressWarnings("rawtypes")
    public String addVehicle(String nickname) {
        Map vehicle = RequestBuilder.post().url("/zus/vehicle")
                .addParams("nickname", nickname)
                .call(Map.class)
                .blockingFirst();
        return (String) vehicle.get("id");
    }

    /** Opens the link of the newest e-mail the server sent to this address, as its reader would. */
    public void openMailLink(String email) throws IOException {
        open(server.mailLink(email));
    }

    /** Has the server's reviewer approve the ID verification this user sent, through its link. */
    public void approveVerification(String email) throws IOException {
        open(server.getBaseUrl() + "/review/user/" + email + "/approve");
    }

    private static void open(String url) throws IOException {
        HttpURLConnection link = (HttpURLConnection) new URL(url).openConnection();
        if (link.getResponseCode() != 200) {
            throw new IOException("The link answered " + link.getResponseCode());
        }
        link.disconnect();
    }
}
