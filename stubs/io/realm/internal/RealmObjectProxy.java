// Stand-in for Realm 4.x (not served here): the interface of generated managed proxies. The
// stand-in store keeps instances of the model classes themselves, so no object implements it.
package io.realm.internal;

public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
