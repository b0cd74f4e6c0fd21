// Stand-in for io.realm.RealmConfiguration (Realm Java runtime).
package io.realm;

/**
 * Names the asset a Realm file is first copied from. Every configuration here uses the default
 * file name, default.realm, in the app's files folder.
 */
public class RealmConfiguration {
    /** The file in the app's files folder; this Builder has no name(), so always the default. */
    final String fileName = "default.realm";
    final String assetFile;
    final long schemaVersion;

    private RealmConfiguration(Builder builder) {
        assetFile = builder.assetFile;
        schemaVersion = builder.schemaVersion;
    }

    public static class Builder {
        private String assetFile;
        private long schemaVersion;

        /** The asset copied into the Realm file when that file is missing. */
        public Builder assetFile(String assetFile) {
            this.assetFile = assetFile;
            return this;
        }

        /** Kept only; this stand-in does no migrations. */
        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
