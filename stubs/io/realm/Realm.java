// Stand-in for io.realm.Realm (Realm Java runtime), whose storage engine is native and does not load
// on a JVM.
package io.realm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A small read-only store. Like Realm, getDefaultInstance copies the configured asset into the
 * Realm file (default.realm in the app's files folder) when that file is missing.
 * <p>
 * File format (UTF-8 JSON): an object whose keys are model class simple names ("AttractionRLM")
 * and whose values are arrays of objects. Their keys are the model's Java field names (int,
 * double and String fields; an object-typed field is a nested object); missing keys leave the
 * field at its default.
 */
public class Realm {
    private static Context context;
    private static RealmConfiguration defaultConfiguration;

    private final JSONObject data;
    private boolean closed;

    private Realm(JSONObject data) {
        this.data = data;
    }

    public static synchronized void init(Context context) {
        Realm.context = context.getApplicationContext();
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    /** Deletes the file of this configuration; false if it exists and could not be deleted. */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        File file = file(configuration);
        return !file.exists() || file.delete();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) throw new IllegalStateException("Call Realm.init(Context) first");
        File file = file(defaultConfiguration);
        try {
            if (!file.exists() && defaultConfiguration.assetFile != null) {
                try (InputStream in = context.getAssets().open(defaultConfiguration.assetFile)) {
                    Files.copy(in, file.toPath());
                }
            }
            if (!file.exists()) return new Realm(new JSONObject());
            return new Realm(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot open " + file, e);
        }
    }

    /** Releases this instance; it takes no more queries, as a closed Realm throws. */
    public void close() {
        closed = true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed");
        List<E> rows = new ArrayList<>();
        JSONArray array = data.optJSONArray(clazz.getSimpleName());
        try {
            for (int i = 0; array != null && i < array.length(); i++) {
                rows.add(read(clazz, array.getJSONObject(i)));
            }
        } catch (JSONException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + clazz.getSimpleName(), e);
        }
        return new RealmQuery<>(rows);
    }

    private static File file(RealmConfiguration configuration) {
        return new File(context.getFilesDir(), configuration.fileName);
    }

    private static <T> T read(Class<T> clazz, JSONObject json) throws JSONException, ReflectiveOperationException {
        T object = clazz.getDeclaredConstructor().newInstance();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (json.isNull(key)) continue;
            Field field = field(clazz, key);
            Class<?> type = field.getType();
            if (type == int.class) field.set(object, json.getInt(key));
            else if (type == double.class) field.set(object, json.getDouble(key));
            else if (type == String.class) field.set(object, json.getString(key));
            else field.set(object, read(type, json.getJSONObject(key)));
        }
        return object;
    }

    /** The value of the named field of a model object, for queries. */
    static Object fieldValue(Object object, String fieldName) {
        try {
            return field(object.getClass(), fieldName).get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }

    private static Field field(Class<?> clazz, String name) throws NoSuchFieldException {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
