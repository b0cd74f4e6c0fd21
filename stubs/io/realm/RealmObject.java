// Stand-in for io.realm.RealmObject (Realm Java runtime): base class of the stored model classes.
package io.realm;

/**
 * Base class of the model classes. Objects read by this stand-in are plain, unmanaged instances.
 */
public abstract class RealmObject {
}
