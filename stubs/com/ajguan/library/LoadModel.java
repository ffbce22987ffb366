// Stand-in for the EasyRefreshLayout library (com.ajguan.library), which no registry here serves.
// How the layout asks for more rows: ahead of the list's end, or not at all.
package com.ajguan.library;

public enum LoadModel {
    /** Load more when the last visible row is within the advance count of the end. */
    ADVANCE_MODEL,
    NONE
}
