// Stand-in for Realm 4.x (not served here): names the in-memory store a Realm opens. Instances of
// configurations with the same file name share one store for the life of the process. Schema
// version and modules are kept but not checked (the store is schemaless); an asset file fills the
// store when it is first opened (Realm names the plain form the stand-in reads).
package io.realm;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class RealmConfiguration {

    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final String realmFileName;
    private final long schemaVersion;
    private final boolean readOnly;
    private final String assetFilePath;
    private final Set<Object> modules;

    RealmConfiguration(String realmFileName, long schemaVersion, boolean readOnly, String assetFilePath,
                       Set<Object> modules) {
        this.realmFileName = realmFileName;
        this.schemaVersion = schemaVersion;
        this.readOnly = readOnly;
        this.assetFilePath = assetFilePath;
        this.modules = Collections.unmodifiableSet(modules);
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    boolean isReadOnly() {
        return readOnly;
    }

    String getAssetFilePath() {
        return assetFilePath;
    }

    Set<Object> getModules() {
        return modules;
    }

    static Set<Object> moduleSet(Object baseModule, Object... additionalModules) {
        Set<Object> modules = new LinkedHashSet<>();
        if (baseModule != null) {
            modules.add(baseModule);
        }
        if (additionalModules != null) {
            modules.addAll(Arrays.asList(additionalModules));
        }
        modules.remove(null);
        return modules;
    }

    @Override
    public String toString() {
        return "RealmConfiguration{name=" + realmFileName + ", schemaVersion=" + schemaVersion
                + ", readOnly=" + readOnly + ", assetFile=" + assetFilePath + ", modules=" + modules + "}";
    }

    public static class Builder {

        private String fileName = DEFAULT_REALM_NAME;
        private long schemaVersion;
        private boolean readOnly;
        private String assetFilePath;
        private Set<Object> modules = moduleSet(Realm.getDefaultModule());

        public Builder() {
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

        public Builder assetFile(String assetFile) {
            this.assetFilePath = assetFile;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            this.modules = moduleSet(baseModule, additionalModules);
            return this;
        }

        public Builder readOnly() {
            this.readOnly = true;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(fileName, schemaVersion, readOnly, assetFilePath, modules);
        }
    }
}
