package us.tallerio.zus.carfinder.domain;

/**
 * Where the car finder stands for the current vehicle: looking for a fix (Locating), close to the
 * car (Nearby), far enough to point at it (Direction), or without a usable parking fix (NA).
 */
public enum CarFinderState {
    Locating,
    Nearby,
    Direction,
    NA
}
