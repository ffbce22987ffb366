/*
 * Plays a timed safety-check scan. start() runs the car and OBD icon entrance animations and shows
 * two status texts. It then drives a chain of handler runnables that walks groups, one per device
 * type, adding each group's ScanItems to the list and advancing their check items every 100 ms.
 * The runnables share groupIndex, itemIndex and groups, and each one schedules exactly one next
 * step on the same Handler. When no group is left, finishRunnable clears running and calls the
 * ScanListener. reset() cancels pending steps and animations and returns views and state to
 * hidden.
 */
package us.tallerio.zus.safety.ui.widget.scan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.safety.data.model.SafetyCheckItemRaw;

/**
 * Animated safety-check scan: steps through each device group and its check items.
 */
public class SCScanView extends FrameLayout {

    /**
     * Called from onScanComplete, 500 ms after the group step that finds no group left.
     */
    public interface ScanListener {
        void onScanFinish();
    }

    @InjectView(R.id.iv_car)
    ImageView mIvCar;
    @InjectView(R.id.tv_status)
    ScanStatusTextView mTvStatus;
    @InjectView(R.id.step_item_obd_bg)
    View mStepItemObdBg;
    @InjectView(R.id.step_item_obd)
    ImageView mStepItemObd;
    @InjectView(R.id.rv_scan)
    RecyclerView mRvScan;

    /**
     * Entrance animation set, kept so reset() can cancel it.
     */
    private AnimatorSet animatorSet;
    /**
     * Endless car fade between full and half alpha, played while a scan is in progress.
     */
    private AlphaAnimation blinkAnimation;

    private ScanItemAdapter adapter;
    private ScanListener scanListener;
    /**
     * groupIndex points into groups; itemIndex points into that group's item list and picks the
     * item nextCheckItem is called on.
     */
    private int groupIndex, itemIndex;
    private List<Pair<DeviceType, List<ScanItem>>> groups = new ArrayList<>();
    /**
     * Every scale animator built by createScaleAnimator, kept so reset() can cancel those still
     * running.
     */
    private List<Animator> runningAnimators = new ArrayList<>();
    private boolean running = false;

    /**
     * Bound to the looper of the thread that constructs the view, so every step runs on that
     * thread.
     */
    private Handler handler = new Handler();
    private Runnable groupStepRunnable = new Runnable() {
        @Override
        public void run() {
            // Past the last group the scan ends 500 ms later; with an empty groups list, when OBD
            // was not requested, this happens on the very first step.
            if (groupIndex >= groups.size()) {
                // finish scan
                handler.postDelayed(finishRunnable, 500);
            } else {
                // The group's DeviceType is the view tag to look for; init tags mStepItemObdBg
                // with OBD, so that is the view found for the OBD group.
                final View groupView = findViewWithTag(groups.get(groupIndex).first);
                createScaleAnimator(groupView, 1f, 1.125f, 200, new Runnable() {
                    @Override
                    public void run() {
                        // Activation is switched on as the scale-up starts, not when it ends.
                        groupView.setActivated(true);
                    }
                }).start();

                // Each group starts from its first item, and itemStepRunnable takes over the chain
                // from here.
                itemIndex = 0;
                handler.post(itemStepRunnable);
            }

            // Runs on every step after the first, including the final one, so the previous group's
            // view is scaled back down and deactivated once the scan moves past it.
            if (groupIndex > 0) {
                final View groupView = findViewWithTag(groups.get(groupIndex - 1).first);
                createScaleAnimator(groupView, 1.125f, 1f, 200, new Runnable() {
                    @Override
                    public void run() {
                        groupView.setActivated(false);
                    }
                }).start();
            }
        }
    };
    private Runnable itemStepRunnable = new Runnable() {
        @Override
        public void run() {
            Pair<DeviceType, List<ScanItem>> group = groups.get(groupIndex);
            // After the group's last item, the next group step comes 100 ms later;
            // groupStepRunnable then ends the scan if no group remains.
            if (itemIndex >= group.second.size()) {
                groupIndex += 1;
                handler.postDelayed(groupStepRunnable, 100);
            } else {
                // The new item goes to adapter position 0, and the list scrolls there so the item
                // being checked is the top row.
                adapter.addItem(group.second.get(itemIndex));
                mRvScan.scrollToPosition(0);
                handler.postDelayed(checkItemRunnable, 100);
            }
        }
    };
    private Runnable checkItemRunnable = new Runnable() {
        @Override
        public void run() {
            // The size guard protects the lookup. While nextCheckItem returns true, position 0 is
            // rebound to show the new check text. For an item with 2 check items, calls at +100,
            // +200 and +300 ms return true and the call at +400 returns false, so the next item
            // starts 500 ms after this one was added.
            if (itemIndex >= groups.get(groupIndex).second.size() ||
                    !groups.get(groupIndex).second.get(itemIndex).nextCheckItem()) {
                itemIndex += 1;
                handler.postDelayed(itemStepRunnable, 100);
            } else {
                adapter.refreshFirstItem();
                handler.postDelayed(checkItemRunnable, 100);
            }
        }
    };
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            onScanComplete();
        }
    };

    public SCScanView(@NonNull Context context) {
        super(context);
        init();
    }

    public SCScanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SCScanView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        // The layout must be inflated into this FrameLayout before ButterKnife.inject, which looks
        // up its child views.
        inflate(getContext(), R.layout.view_sc_scan, this);

        ButterKnife.inject(this);

        // Each half cycle takes 800 ms: full alpha to half and back, reversing forever.
        blinkAnimation = new AlphaAnimation(1f, 0.5f);
        blinkAnimation.setDuration(800);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        adapter = new ScanItemAdapter();
        // Change animations are turned off because position 0 is rebound every 100 ms during a
        // check; the cast requires the list to keep its default item animator.
        mRvScan.setAdapter(adapter);
        ((DefaultItemAnimator) mRvScan.getItemAnimator()).setSupportsChangeAnimations(false);
        // Swallows every touch, so the user cannot scroll the list; only scrollToPosition moves
        // it.
        mRvScan.setOnTouchListener((v, event) -> consumeTouch(v, event));

        // groupStepRunnable reads this tag back through findViewWithTag.
        mStepItemObdBg.setTag(DeviceType.OBD);
    }

    /**
     * withObd decides whether an OBD group is queued and whether the OBD icon is dimmed. groups is
     * appended to, not cleared, so reset() has to run before another start.
     */
    public void start(boolean withObd, boolean withBattery, boolean withTpms, boolean withEmission) {
        running = true;
        mStepItemObdBg.setEnabled(withObd);
        if (withObd) {
            // One ScanItem is made per OBD-type raw check entry, in the order filterByType returns
            // them.
            List<ScanItem> items = ScanItem.from(SafetyCheckItemRaw.filterByType(DeviceType.OBD));
            groups.add(Pair.create(DeviceType.OBD, items));
        }

        animatorSet = new AnimatorSet();

        // Timeline from t=0: the car rotates in over 500 ms and fades in over 700 ms, the OBD icon
        // fades in from 500 to 700 ms, and the OBD step background fades in from 1500 to 1700 ms.
        ObjectAnimator carRotationAnimator = ObjectAnimator.ofFloat(mIvCar, "rotation", -90f, 0f).setDuration(500);
        ObjectAnimator carAlphaAnimator = ObjectAnimator.ofFloat(mIvCar, "alpha", 0f, 1f).setDuration(700);
        Animator obdStatusAnimatorIn = ObjectAnimator.ofFloat(mStepItemObd, "alpha", 0f, 1f).setDuration(200);
        obdStatusAnimatorIn.setStartDelay(500);

        Animator itemAnimatorIn = ObjectAnimator.ofFloat(mStepItemObdBg, "alpha", 0f, 1f).setDuration(200);
        itemAnimatorIn.setStartDelay(1500);
        Animator obdStatusAnimatorOut = ObjectAnimator.ofFloat(mStepItemObd, "alpha", 1f, 0.4f).setDuration(200);
        obdStatusAnimatorOut.setStartDelay(1500);

        // All these animators start together; their start delays alone set the order.
        AnimatorSet.Builder builder = animatorSet.play(carRotationAnimator)
                .with(carAlphaAnimator)
                .with(obdStatusAnimatorIn)
                .with(itemAnimatorIn);

        // dim the OBD icon when no OBD device is present
        if (!withObd) {
            // Lowers the OBD icon to 0.4 alpha from 1500 to 1700 ms, after its fade-in has reached
            // full alpha.
            builder.with(obdStatusAnimatorOut);
        }
        animatorSet.start();

        // This blink is a view Animation, separate from the property animators; clearAnimation in
        // onStop, onScanComplete and reset stops it.
        mIvCar.startAnimation(blinkAnimation);
        // The first status text appears at 1100 ms, after the car has finished rotating and fading
        // in.
        handler.postDelayed(new Runnable() {
            @Override
            @SuppressLint("SetTextI18n")
            public void run() {
                mTvStatus.updateStatus("Detecting Devices");
            }
        }, 1100);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // At 2000 ms the status switches and the group chain starts with groupIndex still
                // 0.
                mTvStatus.updateStatus("Scanning");
                handler.post(groupStepRunnable);
            }
        }, 2000);
    }

    public void setOnScanListener(ScanListener listener) {
        scanListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching removes all pending steps and cancels animations, so no queued runnable
        // touches the views afterwards.
        reset();
    }

    public void onStop() {
        // Stops only the blink; the step chain on the handler keeps running.
        mIvCar.clearAnimation();
    }

    public void onStart() {
        // Restarts the blink only while a scan is in progress; after onScanComplete or reset it
        // stays off.
        if (running) mIvCar.startAnimation(blinkAnimation);
    }

    /**
     * The null argument removes every pending runnable and message on this handler, including the
     * delayed status updates posted by start().
     */
    public void reset() {
        //remove all handler callbacks
        handler.removeCallbacksAndMessages(null);

        // reset animation
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // Only animators still running are cancelled and stripped of their listeners.
        for (Animator animator : runningAnimators) {
            if (animator.isRunning()) {
                animator.cancel();
                animator.removeAllListeners();
            }
        }
        // Puts the views back to their hidden state, so the next start() fades everything in from
        // alpha 0.
        mIvCar.clearAnimation();
        mIvCar.setRotation(90);
        mIvCar.setAlpha(0);
        mTvStatus.clearStatus();
        mStepItemObd.setAlpha(0);
        mStepItemObdBg.setAlpha(0);
        // Re-enables the OBD step view that start() may have disabled, and clears the activation
        // set during the group step.
        mStepItemObdBg.setEnabled(true);
        mStepItemObdBg.setActivated(false);

        adapter.clearItems();

        groups.clear();
        // Both indices return to 0 so the next chain begins at the first group and item.
        itemIndex = groupIndex = 0;
        running = false;

    }

    /**
     * Called from finishRunnable; the blink stops, but the views keep their final state until
     * reset().
     */
    private void onScanComplete() {
        running = false;
        mIvCar.clearAnimation();
        if (scanListener != null) {
            scanListener.onScanFinish();
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Builds, but does not start, an animator that scales the view equally on both axes from
     * `from` to `to`. The optional runnable runs when the animation starts, and the animator is
     * recorded in runningAnimators for reset().
     */
    private Animator createScaleAnimator(final View view, float from, float to, long
            duration, @Nullable final Runnable runnable) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to).setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                view.setScaleX(value);
                view.setScaleY(value);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        runningAnimators.add(valueAnimator);
        return valueAnimator;
    }

    /**
     * Always returns true, marking the touch as handled.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }
}
