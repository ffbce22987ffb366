// Stand-in for Realm 4.x (not served here): a configuration for a synchronised Realm. Nothing is
// synchronised: it opens the in-memory store of its name like a local configuration.
package io.realm;

import java.util.Set;

public class SyncConfiguration extends RealmConfiguration {

    private final SyncUser user;
    private final String serverUrl;

    private SyncConfiguration(Builder builder) {
        super(builder.fileName, builder.schemaVersion, false, null, builder.modules);
        this.user = builder.user;
        this.serverUrl = builder.serverUrl;
    }

    @Override
    public String toString() {
        return super.toString() + " user=" + user + " serverUrl=" + serverUrl;
    }

    public static class Builder {

        private final SyncUser user;
        private final String serverUrl;
        private String fileName = DEFAULT_REALM_NAME;
        private long schemaVersion;
        private Set<Object> modules = moduleSet(Realm.getDefaultModule());

        public Builder(SyncUser user, String uri) {
            if (user == null) {
                throw new IllegalArgumentException("Non-null `user` required.");
            }
            this.user = user;
            this.serverUrl = uri;
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.fileName = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            this.modules = moduleSet(baseModule, additionalModules);
            return this;
        }

        public SyncConfiguration build() {
            return new SyncConfiguration(this);
        }
    }
}
