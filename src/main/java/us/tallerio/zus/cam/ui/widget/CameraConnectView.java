/*
 * Plays a timed sequence of icon-and-text steps showing connection progress, all driven from the
 * main thread. A set…View method picks one of two step lists, and startShow runs showNextStep,
 * which shows a step and posts itself again after that step's delay until the list ends. stopShow,
 * or detaching from the window, cancels the pending posts and the RxJava timers and hides the
 * view. Only the TYPE_BCAM sequence ends with a receiving-image animation and a fade of the
 * container's background colour. Steps must be built before startShow, which does nothing on an
 * empty list.
 */
package us.tallerio.zus.cam.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ColorGradient;
import us.tallerio.zus.widgets.transition.TransitionImageView;
import us.tallerio.zus.widgets.transition.TransitionTextView;

public class CameraConnectView extends RelativeLayout {
    /**
     * Only TYPE_WIFI is tested for explicitly: any other value builds the connect steps, and only
     * TYPE_BCAM runs finishSteps after the last step.
     */
    private static final int TYPE_BCAM = 1;
    private static final int TYPE_WIFI = 2;

    @InjectView(R.id.img_step)
    TransitionImageView mImgStep;
    @InjectView(R.id.tv_step)
    TransitionTextView mTvStep;
    @InjectView(com.zendesk.sdk.R.id.container)
    RelativeLayout mContainer;
    @InjectView(R.id.tv_receive_image)
    TransitionTextView mTvReceiveImage;

    private int connectViewType;
    /**
     * Steps are only ever appended: each set…View call adds its whole sequence after whatever is
     * already there, and nothing clears the list.
     */
    private List<Step> steps;
    private Handler handler;
    /**
     * Stays true after the last step until stopShow, so startShow does nothing between the two.
     */
    boolean showing = false;
    /**
     * Index of the next step to show; it reaches steps.size() at the end, and only stopShow resets
     * it to 0.
     */
    private int stepIndex = 0;
    ColorGradient colorEvaluator;
    /**
     * Holds the receive-image timer and the colour-fade interval so stopShow can cancel both;
     * clear() leaves the container usable for the next run.
     */
    private final CompositeDisposable animDisposables = new CompositeDisposable();

    public CameraConnectView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CameraConnectView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CameraConnectView(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_camera_connect_layout, this);
        ButterKnife.inject(this);
        // A main-looper handler, so every step and the view updates it triggers run on the UI
        // thread. It belongs to this view alone, which lets cancelPendingSteps drop all its posts.
        handler = new Handler(Looper.getMainLooper());
        colorEvaluator = new ColorGradient(resolveColor(R.color.bcam_bg_start),
                                           resolveColor(R.color.bcam_bg_end));
        steps = new ArrayList<>();
    }

    public void setBcamConnectView() {
        setConnectViewType(TYPE_BCAM);
    }

    public void setWifiConnectView() {
        setConnectViewType(TYPE_WIFI);
    }

    /**
     * Must run before startShow, because startShow returns early while the step list is empty.
     */
    private void setConnectViewType(int type) {
        this.connectViewType = type;

        if (type == TYPE_WIFI) {
            buildSaveWifiSteps();
        } else {
            buildConnectSteps();
        }
    }


    /**
     * 连接bcam流程
     */
    private void buildConnectSteps() {
        // Delays are milliseconds before the next step, so the four steps appear at 0, 700, 2200
        // and 2900 ms. The last 1500 ms is never waited on, because the run ends as soon as the
        // fourth step appears.
        addStep(700, R.drawable.icon_step_connecting_bluetooth,
                R.string.bcam_step_connecting_bluetooth);
        addStep(1500, R.drawable.icon_step_connected_bluetooth,
                R.string.bcam_step_bluetooth_connected);
        addStep(700, R.drawable.icon_step_connecting_wifi,
                R.string.bcam_step_turning_wifi);
        addStep(1500, R.drawable.icon_step_connected_wifi,
                R.string.bcam_step_wifi_activated);
    }

    /**
     * 设置wifi流程
     */
    private void buildSaveWifiSteps() {
        // step.1
        addStep(700, R.drawable.icon_step_saving_wifi, R.string.bcam_step_saving_wifi);

        // step.2
        addStep(1500, R.drawable.icon_step_saved_wifi, R.string.bcam_step_saved_wifi);

        // step.3
        addStep(2000, R.drawable.icon_step_restarting_bcam, R.string.bcam_step_restarting_bcam);

        // step.4
        addStep(1500, R.drawable.icon_step_restarted_bcam, R.string.bcam_step_restarted_bcam);

        // step.5
        addStep(700, R.drawable.icon_step_connecting_wifi, R.string.bcam_step_turning_wifi);

        // step.6
        addStep(1500, R.drawable.icon_step_connected_wifi, R.string.bcam_step_turned_wifi);
    }


    private void addStep(int delay, @DrawableRes int drawableId, @StringRes int textId) {
        steps.add(new Step(delay, drawableId, textId));
    }

    private int resolveColor(@ColorRes int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    /**
     * Clears the icon's background so the camera animation left by an earlier finished run does
     * not stay behind the new step icon.
     */
    private void setStep(Step step) {
        mTvStep.setText(step.textId);
        mImgStep.setDrawableID(step.drawableId);
        mImgStep.setBackground(null);
    }

    /**
     * Blanks the step icon at once; the receiving text and animation follow 300 ms later, while
     * the background fades over about the same time.
     */
    private void finishSteps() {
        mImgStep.setDrawableID(R.drawable.transparent);
        showReceivingImage();
        fadeContainerColor();
    }

    /**
     * Needed at the start of each run because stopShow sets the whole view GONE, and a finished
     * run hides the step text and shows the receiving text.
     */
    private void resetStepViews() {
        setVisibility(View.VISIBLE);
        mTvStep.setVisibility(View.VISIBLE);
        mImgStep.setVisibility(View.VISIBLE);
        mTvReceiveImage.setVisibility(View.GONE);
        mTvReceiveImage.changeText("");
    }

    private void showReceivingImage() {
        // The 300 ms timer is kept in animDisposables so stopShow can cancel it before it fires.
        animDisposables.add(Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mTvReceiveImage.setVisibility(View.VISIBLE);
                        mTvReceiveImage.changeText(R.string.bcam_step_receiving_image);
                        // The old background is cleared before the animation resource is set. The
                        // cast below requires anim_camera to inflate to an AnimationDrawable,
                        // which must be started explicitly before it plays.
                        mImgStep.setBackgroundDrawable(null);
                        mTvStep.setVisibility(View.GONE);
                        mImgStep.setBackgroundResource(R.drawable.anim_camera);
                        ((AnimationDrawable) mImgStep.getBackground()).start();
                    }
                }));
    }

    /**
     * 改变容器背景颜色
     */
    private void fadeContainerColor() {
        // Emits ticks 0, 1, 2… every 10 ms. Ticks 1 to 30 set the colour at fraction tick/30, so
        // tick 15 gives 0.5 and tick 30 gives the end colour. Tick 0 is skipped, and the first
        // tick above 30 disposes the subscription, so the fade lasts about 300 ms.
        Observable.interval(10, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is kept locally, so onNext can end the fade, and in
                        // animDisposables, so stopShow can end it early.
                        disposable = d;
                        animDisposables.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (aLong > 0 && aLong <= 30) {
                            mContainer.setBackgroundColor(colorEvaluator.evaluateColor(
                                    (float) aLong / 30));
                        } else if (aLong > 30) {
                            disposable.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows steps[stepIndex] and schedules the next call after that step's delay. Once the index
     * passes the end, the callback just posted is removed, so the last step stays on screen
     * instead of reading past the list. With the six save-WiFi steps, the last one appears at 6400
     * ms and remains there.
     */
    private void showNextStep() {
        Step step = steps.get(stepIndex);
        // The first step undoes the visibility left by stopShow or by a finished run.
        if (stepIndex == 0) {
            resetStepViews();
        }
        setStep(step);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showNextStep();
            }
        }, step.delay);
        stepIndex++;

        // 结束
        if (stepIndex >= steps.size()) {
            cancelPendingSteps();
            if (connectViewType == TYPE_BCAM) {
                finishSteps();
            }
        }
    }

    /**
     * 开始执行步骤
     */
    public void startShow() {
        // Ignored before a step list is built, and while a run is active or finished but not yet
        // stopped.
        if (steps.size() <= 0) {
            return;
        }
        if (showing) {
            return;
        }
        showing = true;
        showNextStep();
    }

    /**
     * 结束执行步骤
     */
    public void stopShow() {
        // Only an active run is torn down. Resetting stepIndex makes the next startShow begin at
        // the first step and reset the views.
        if (showing) {
            showing = false;
            stepIndex = 0;
            setVisibility(GONE);
            // Removing the handler posts stops the step chain; clearing the disposables stops the
            // delayed receiving-image switch and the colour fade.
            cancelPendingSteps();
            animDisposables.clear();
        }
    }

    private void cancelPendingSteps() {
        if (handler != null) {
            // Passing null removes every callback and message posted on this handler, not just the
            // next step.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the step chain and timers so nothing touches the views after the widget leaves the
        // window.
        stopShow();
    }

    private static class Step {
        /**
         * Milliseconds to wait before showing the next step.
         */
        int delay;
        @DrawableRes int drawableId;
        @StringRes int textId;

        Step(int delay,
             @DrawableRes int drawableId,
             @StringRes int textId) {
            this.delay = delay;
            this.drawableId = drawableId;
            this.textId = textId;
        }
    }
}
