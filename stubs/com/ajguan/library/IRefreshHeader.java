// Stand-in for the EasyRefreshLayout library (com.ajguan.library), which no registry here serves.
// A refresh header view set with EasyRefreshLayout.setRefreshHeadView hears the pull through this.
package com.ajguan.library;

public interface IRefreshHeader {
    void reset();

    void pull();

    void refreshing();

    /**
     * currentPos and lastPos are the header's pulled distance now and before, refreshPos the
     * distance at which a release starts a refresh.
     */
    void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state);

    void complete();
}
