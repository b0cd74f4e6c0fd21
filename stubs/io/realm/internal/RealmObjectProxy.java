// Stand-in for io.realm.internal.RealmObjectProxy (Realm Java runtime), the interface of managed proxies.
package io.realm.internal;

/**
 * Implemented by Realm's generated proxy classes. This stand-in makes no proxies.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
