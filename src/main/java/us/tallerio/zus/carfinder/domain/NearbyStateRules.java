/*
 * Yes-or-no tests for switching between nearby and direction modes.
 */
package us.tallerio.zus.carfinder.domain;

public interface NearbyStateRules {
    boolean shouldToDirectionFromNearby();

    boolean shouldToNearbyFromDirection();

    boolean enterNearby();
}
