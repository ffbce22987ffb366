// Stand-in for Realm 4.x (not served here): a sync user read from its JSON form. It never talks to
// the authentication server named in the JSON.
package io.realm;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncUser {

    private final String identity;
    private final String authenticationUrl;

    private SyncUser(String identity, String authenticationUrl) {
        this.identity = identity;
        this.authenticationUrl = authenticationUrl;
    }

    public static SyncUser fromJson(String user) {
        try {
            JSONObject json = new JSONObject(user);
            String identity = json.getJSONObject("userToken").getJSONObject("token_data").getString("identity");
            return new SyncUser(identity, json.getString("authUrl"));
        } catch (JSONException e) {
            throw new IllegalArgumentException("Could not parse user json: " + user, e);
        }
    }

    @Override
    public String toString() {
        return "SyncUser{identity=" + identity + ", authUrl=" + authenticationUrl + "}";
    }
}
