/*
 * Contract that every notice action strategy implements; HandlerFactory picks the implementation
 * from the notice type's strategy.
 */
package us.tallerio.zus.app.notice.action;

import android.app.Activity;

import us.tallerio.zus.app.notice.data.NoticeData;

/**
 * A generic handler interface.
 */
public interface NoticeHandler {

    void handle(Activity activity, NoticeData data);
}
