package us.tallerio.zus.realmbrowser;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import io.realm.Realm;
import io.realm.RealmModel;
import timber.log.Timber;

import us.tallerio.zus.util.GsonProvider;

/**
 * Debug HTTP server that shows the app's Realm data: GET /{key}/{model class name} answers the stored
 * objects of that class as JSON. Started and stopped from the developer settings; each start makes a
 * new random key, shown only in the server's address, so other hosts on the network read nothing.
 */
public class RealmBrowser {
    private static final int PORT = 8765;
    private static RealmBrowser instance;

    private ServerSocket serverSocket;
    private String key;

    public static synchronized RealmBrowser getInstance() {
        if (instance == null) {
            instance = new RealmBrowser();
        }
        return instance;
    }

    public synchronized boolean isRunning() {
        return serverSocket != null && !serverSocket.isClosed();
    }

    public synchronized void start() {
        if (isRunning()) return;
        try {
            serverSocket = new ServerSocket(PORT);
        } catch (IOException e) {
            Timber.e(e, "RealmBrowser start");
            return;
        }
        key = UUID.randomUUID().toString();
        final ServerSocket socket = serverSocket;
        final String prefix = "/" + key + "/";
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                serve(socket, prefix);
            }
        }, "RealmBrowser");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        if (serverSocket == null) return;
        try {
            serverSocket.close();
        } catch (IOException e) {
            Timber.e(e, "RealmBrowser stop");
        }
        serverSocket = null;
    }

    /**
     * The address, with its key, on the Wi-Fi network the phone is on, or loopback without one.
     */
    public String getServerAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager == null ? 0 : wifiManager.getConnectionInfo().getIpAddress();
        String host = ip == 0 ? "127.0.0.1" : Formatter.formatIpAddress(ip);
        return "http://" + host + ":" + PORT + "/" + key + "/";
    }

    private void serve(ServerSocket socket, String prefix) {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                String requestLine = reader.readLine();
                String path = requestLine == null ? "" : requestLine.split(" ")[1];
                respond(client.getOutputStream(), path.startsWith(prefix) ? path.substring(prefix.length()) : null, prefix);
            } catch (Exception e) {
                if (!socket.isClosed()) {
                    Timber.w(e, "RealmBrowser request");
                }
            }
        }
    }

    private void respond(OutputStream out, String className, String prefix) throws IOException {
        String status = "200 OK";
        String body;
        if (className == null) {
            status = "403 Forbidden";
            body = "Open the address shown in the developer settings";
        } else if (className.isEmpty()) {
            body = "GET " + prefix + "{model class name}, e.g. " + prefix + "us.tallerio.zus.familyshare.model.FamilyShareWithDO";
        } else {
            try (Realm realm = Realm.getDefaultInstance()) {
                Class<? extends RealmModel> modelClass = Class.forName(className, false, RealmBrowser.class.getClassLoader()).asSubclass(RealmModel.class);
                body = GsonProvider.getGson().toJson(realm.copyFromRealm(realm.where(modelClass).findAll()));
            } catch (ClassNotFoundException | ClassCastException e) {
                status = "404 Not Found";
                body = "No model " + className;
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.0 " + status + "\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: "
                + bytes.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(bytes);
        out.flush();
    }
}
