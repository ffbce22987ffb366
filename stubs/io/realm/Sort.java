// Stand-in for Realm 4.x (not served here): the sort order of query results.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
