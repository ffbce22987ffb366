// Stand-in for the EasyRefreshLayout library (com.ajguan.library), which no registry here serves.
// The phases of a pull-to-refresh, as reported to the refresh header.
package com.ajguan.library;

public enum State {
    RESET,
    PULL,
    REFRESHING,
    COMPLETE
}
