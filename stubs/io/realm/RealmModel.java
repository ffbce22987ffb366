// Stand-in for Realm 4.x (not served here): the marker interface of model classes.
package io.realm;

public interface RealmModel {
}
