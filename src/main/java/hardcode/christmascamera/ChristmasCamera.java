/*
 * Application start-up: turns on AppCompat vector drawables from resources, initialises Realm,
 * deletes the files of the configuration seeded from winter.realm, and makes a configuration
 * seeded from winter_2019.realm, schema version 2, the default.
 */
package hardcode.christmascamera;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class ChristmasCamera extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        initRealm();
    }

    private void initRealm() {
        Realm.init(this);
        Realm.deleteRealm(new RealmConfiguration.Builder().assetFile("winter.realm").build());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .assetFile("winter_2019.realm")
                .schemaVersion(2)
                .build());
    }

}
