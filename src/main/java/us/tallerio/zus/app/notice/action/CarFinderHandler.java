/*
 * Opens the car finder tab on the main screen and, for the three parking notice types, posts an
 * event on the shared car finder event bus. The event goes out two message-queue turns later:
 * first through the decor view's post, then through a new Handler on that same thread.
 */
package us.tallerio.zus.app.notice.action;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import us.tallerio.base.tab.TabNavigator;
import us.tallerio.zeus.Zeus;
import us.tallerio.zus.app.notice.data.NoticeData;
import us.tallerio.zus.app.notice.data.NoticeType;
import us.tallerio.zus.app.ui.MainActivity;
import us.tallerio.zus.carfinder.event.AlarmStateEvent;
import us.tallerio.zus.carfinder.event.CarFinderEvent;
import us.tallerio.zus.carfinder.event.EventBusProvider;
import us.tallerio.zus.carfinder.event.ParkingEvent;

/**
 * Strategy to open the car finder tab and post the matching car finder event
 */

public class CarFinderHandler implements NoticeHandler {

    @Override
    public void handle(Activity activity, NoticeData data) {
        if (activity instanceof MainActivity) {
            // Runs for every car finder type, including KEEP_ONGOING, which has no case in the
            // switch below and so only switches tabs.
            Zeus.findNavi(TabNavigator.class).show("TAG_CAR_FINDER");

            NoticeType type = data.getType();

            // The decor view serves only to queue work on the UI thread; without one the tab is
            // still shown, but no event is sent.
            View view = activity.getWindow().getDecorView();
            if (view == null) return;
            switch (type) {
                case SET_ALARM:
                    view.post(CarFinderHandler::onSetAlarm);
                    break;
                case SHOW_ALARM:
                    view.post(CarFinderHandler::onShowAlarm);
                    break;
                case PARKING_RESULT:
                    view.post(CarFinderHandler::onParkingResult);
                    break;
            }
        }
    }

    /**
     * Each on* method runs on the UI thread from view.post and queues its post* partner once more,
     * so the event is posted after the messages already waiting in the queue.
     */
    private static void onSetAlarm() {
        new Handler().post(CarFinderHandler::postSetAlarm);
    }

    private static void postSetAlarm() {
        EventBusProvider.get().post(new ParkingEvent());
    }

    private static void onShowAlarm() {
        new Handler().post(CarFinderHandler::postShowAlarm);
    }

    private static void postShowAlarm() {
        EventBusProvider.get().post(new CarFinderEvent());
    }

    private static void onParkingResult() {
        new Handler().post(CarFinderHandler::postParkingResult);
    }

    private static void postParkingResult() {
        EventBusProvider.get().post(new AlarmStateEvent());
    }
}
