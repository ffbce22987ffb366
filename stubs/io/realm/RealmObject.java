// Stand-in for Realm 4.x (not served here): the base class of model classes. The project's models
// keep their state in plain fields, which the stand-in store reads and writes by reflection.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
