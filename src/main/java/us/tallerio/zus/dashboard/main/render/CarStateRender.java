package us.tallerio.zus.dashboard.main.render;

import us.tallerio.zus.dashboard.main.render.animation.ViewAnimations;
import us.tallerio.zus.dashboard.main.render.entity.HiddenCarState;
import us.tallerio.zus.dashboard.main.widget.CarStateView;

/**
 * Tracks the last shown state so repeated renders with the same state skip the animations. Starts
 * as NODEVICE, so a first no-device render does nothing.
 */
public class CarStateRender extends DashboardRender {
    public enum State {
        NODEVICE,
        DISCONNECTED,
        CONNECTED,
        CALIBRATING
    }

    private CarStateView view;
    private State state = State.NODEVICE;
    private long latestUpdateTs = -1;

    public void init(CarStateView carStateView) {
        view = carStateView;
        // Starts with an empty HiddenCarState so getData's cast works before real data arrives.
        super.setData(new HiddenCarState());
    }

    @Override
    public HiddenCarState getData() {
        return (HiddenCarState) data;
    }

    private boolean isState(State targetState) {
        return state == targetState;
    }

    @Override
    protected void onConnected() {
        if (!isState(State.CONNECTED)) {
            state = State.CONNECTED;
            view.setDescCalibration(false);
            ViewAnimations.animateShowViews(view);
        }
    }

    @Override
    protected void onCalibrating() {
        if (!isState(State.CALIBRATING)) {
            state = State.CALIBRATING;
            view.setDescCalibration(true);
            ViewAnimations.animateShowViews(view);
        }
    }

    @Override
    protected void onDisconnected() {
        // Re-renders when entering DISCONNECTED, when the data asks to hide the car state, or when
        // the data timestamp differs from the last shown one. Example: already disconnected at 100,
        // new visible data at 100 is skipped, new data at 120 refreshes.
        if (!isState(State.DISCONNECTED) || latestUpdateTs != getData().timestamp
                || getData().isHideCarState()) {
            // The hidden branch clears latestUpdateTs, so a later visible render with the same
            // timestamp still runs.
            if (getData().isHideCarState()) {
                state = State.DISCONNECTED;
                latestUpdateTs = -1;
                ViewAnimations.animateHideViews(view);
            } else {
                state = State.DISCONNECTED;
                latestUpdateTs = getData().timestamp;
                view.setLatestUpdateTS(getData().timestamp);
                ViewAnimations.animateShowViews(view);
            }
        }
    }

    @Override
    protected void onNoDevice() {
        if (!isState(State.NODEVICE)) {
            state = State.NODEVICE;
            ViewAnimations.animateHideViews(view);
        }
    }
}
