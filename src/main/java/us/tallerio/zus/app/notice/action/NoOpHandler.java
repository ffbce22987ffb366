/*
 * Handler returned for notices with no action strategy; handling such a notice has no effect.
 */
package us.tallerio.zus.app.notice.action;

import android.app.Activity;

import us.tallerio.zus.app.notice.data.NoticeData;

/**
 * NOP
 */

public class NoOpHandler implements NoticeHandler {
    @Override
    public void handle(Activity activity, NoticeData data) {
        // nop
    }
}
