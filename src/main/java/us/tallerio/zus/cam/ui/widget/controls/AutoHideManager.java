/*
 * Hides a set of views after three seconds without a touch and shows them again on the next touch.
 * bind installs a touch listener on the activity's window decor view. Each touch-down shows every
 * view and restarts the timer, and each timer tick hides every view. Each view is wrapped in an
 * AutoHideView, which holds the always-show and always-hide flags that the toggle methods set by
 * view id or by direction. The timer runs only once at least one view is added, and destroy ends
 * it.
 */
package us.tallerio.zus.cam.ui.widget.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AutoHideManager {

    private List<Hideable> hideables = new ArrayList<>(); // 存放所有的 hideable view
    private final PublishSubject<Object> destroySubject = PublishSubject.create(); // 销毁计时器

    public static AutoHideManager create() {
        return new AutoHideManager();
    }

    /**
     * 绑定到当前 activity，当用户触摸界面时触发事件
     */
    public AutoHideManager bind(Activity activity) {
        attach(activity.getWindow().getDecorView());

        return this;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void attach(View rootView) {
        // Replaces any touch listener already on the decor view. The timer starts here only if
        // views were added before bind.
        rootView.setOnTouchListener((v, event) -> onTouch(v, event));
        startTimer();
    }

    private boolean onTouch(View v, MotionEvent event) {
        // Only finger-down counts, so moves and releases do not restart the timer.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            restartTimer();

            showAll();
        }

        // Returns false so the event is not consumed and the decor view's normal touch handling
        // still runs.
        return false;
    }

    /**
     * 添加一个可以隐藏的 View，默认在一定时间内不触发动作后将自动隐藏
     *
     * @param view      目标 view
     * @param direction 触发事件的行为方向
     */
    public AutoHideManager addView(View view, @Direction String direction) {
        // Wraps the view together with its direction; the wrapper reads the view's current
        // visibility to decide whether it starts as shown.
        hideables.add(new AutoHideView(direction, view));
        // Restarting here is what starts the timer when the first view is added after bind.
        restartTimer();

        return this;
    }

    public AutoHideManager addView(View view) {
        return addView(view, Direction.up);
    }

    /**
     * 是否总是保持显示，作用于所有 view
     * <p>
     * 开启后当一定周期内不触发事件后，view 也不会被隐藏
     */
    public void toggleAlwaysShow(boolean alwaysShow) {
        for (Hideable hideable : hideables) {
            hideable.toggleAlwaysShow(alwaysShow);
        }

        restartTimer();
    }

    /**
     * 是否总是保持显示，根据 view 筛选
     * <p>
     * 开启后当一定周期内不触发事件后，指定 view 也不会被隐藏
     */
    public void toggleAlwaysShow(boolean alwaysShow, View filterView) {
        for (Hideable hideable : hideables) {
            // Matches by view id, so every added view with that id is affected. Views without an
            // id all report View.NO_ID and so match one another.
            if (hideable.getAttachedView().getId() == filterView.getId()) {
                hideable.toggleAlwaysShow(alwaysShow);
            }
        }
    }

    public void toggleAlwaysHide(boolean alwaysHide, View filterView) {
        for (Hideable hideable : hideables) {
            if (hideable.getAttachedView().getId() == filterView.getId()) {
                hideable.toggleAlwaysHide(alwaysHide);
            }
        }

        restartTimer();
    }

    /**
     * 是否总是保持显示，根据方向筛选
     * <p>
     * 开启后当一定周期内不触发事件后，指定方向的 view 也不会被隐藏
     */
    public void toggleAlwaysShow(boolean alwaysShow, @Direction String... directions) {
        for (Hideable hideable : hideables) {
            if (matchesDirection(hideable.getDirection(), directions)) {
                hideable.toggleAlwaysShow(alwaysShow);
            }
        }

        restartTimer();
    }

    /**
     * 是否总是保持隐藏，作用于所有 view
     * <p>
     * 开启后 view 将保持隐藏
     */
    public void toggleAlwaysHide(boolean alwaysHide) {
        for (Hideable hideable : hideables) {
            hideable.toggleAlwaysHide(alwaysHide);
        }
    }

    /**
     * 是否总是保持隐藏，根据方向筛选
     * <p>
     * 开启后指定方向的 view 将保持隐藏
     */
    public void toggleAlwaysHide(boolean alwaysHide, @Direction String... directions) {
        for (Hideable hideable : hideables) {
            if (matchesDirection(hideable.getDirection(), directions)) {
                hideable.toggleAlwaysHide(alwaysHide);
            }
        }

        restartTimer();
    }

    /**
     * 设置记录的显示状态，不触发动画
     */
    public void toggleShown(boolean shown) {
        for (Hideable hideable : hideables) {
            hideable.toggleShown(shown);
        }
    }

    /**
     * Exact string comparison against each filter; an empty filter list matches nothing.
     */
    private boolean matchesDirection(String direction, @Direction String... filters) {
        for (String direct : filters) {
            if (direct.equals(direction)) {
                return true;
            }
        }

        return false;
    }

    private void hideAll() {
        for (Hideable hideable : hideables) {
            hideable.hide();
        }
    }

    private void showAll() {
        for (Hideable hideable : hideables) {
            hideable.show();
        }
    }

    private void restartTimer() {
        startTimer();
    }

    @SuppressLint("CheckResult")
    private void startTimer() {
        // With no views there is nothing to hide, so no timer is created.
        if (hideables.isEmpty()) {
            return;
        }

        // Emits on destroySubject first so any previous interval ends and only one timer runs.
        stopTimer();

        // Waits 3 s, then hides all views every 3 s. Ticks are delivered on the main thread
        // because hiding starts view animations.
        Observable.interval(3L, 3L, TimeUnit.SECONDS)
                .takeUntil(destroySubject)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerTick);
    }

    private void onTimerTick(Long aLong) throws Exception {
        hideAll();
    }

    private void stopTimer() {
        // Every interval started so far ends on this emission through takeUntil. The subject is
        // never completed, so later timers can still start.
        destroySubject.onNext(1);
    }

    /**
     * Ends the timer only. The touch listener stays on the decor view, so a later touch-down
     * starts the timer again.
     */
    public void destroy() {
        stopTimer();
    }

}
