/*
 * Switches an authorization indicator among three child views (a failure image, a success image
 * and the countdown ring), showing one and hiding the rest. Entering the authorising state starts
 * the ring and a 30-second timer. If no outcome is reported first, the timer switches the view to
 * failure and tells the listener. Reporting success or failure, or detaching the view, disposes
 * the pending timer.
 */
package us.tallerio.zus.bind.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import us.tallerio.base.rx.RxVoid;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.elm327.R;

public class AuthorizationView extends FrameLayout {

    private ImageView failImage;

    private ImageView successImage;

    private AuthorizationCountDownView countDownView;

    private Disposable countDownSubscription;

    private CountDownFinishListener finishListener;

    public AuthorizationView(@NonNull Context context) {
        this(context, null);
    }

    public AuthorizationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuthorizationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaches the inflated layout to this view, so the three ids looked up below must exist
        // in it.
        LayoutInflater.from(context).inflate(R.layout.authorization_view_layout, this, true);

        failImage = findViewById(R.id.ivAuthorizationFail);
        successImage = findViewById(R.id.ivAuthorizationSuccess);
        countDownView = findViewById(R.id.authorizationCountDownView);
    }

    public void authorizeFail() {
        showOnly(failImage, successImage, countDownView);
    }

    public void authorizeSuccess() {
        showOnly(successImage, failImage, countDownView);
    }

    public void authorising() {
        showOnly(countDownView, failImage, successImage);
    }

    @SuppressLint("CheckResult") // disposed when no need
    private void showOnly(View target, View... others) {
        if (target != null) {
            target.setVisibility(VISIBLE);

            if (target instanceof AuthorizationCountDownView) {
                ((AuthorizationCountDownView) target).startCountDown();

                // Disposing the previous timer means calling authorising again restarts the full
                // 30 seconds rather than leaving an earlier timeout live.
                if (countDownSubscription != null) {
                    countDownSubscription.dispose();
                }
                // Emits one value after the same duration the ring animates, so the timeout fires
                // as the ring empties.
                countDownSubscription = Observable.just(RxVoid.INSTANCE)
                        .delay(AuthorizationCountDownView.COUNT_DOWN_DURATION_MS, TimeUnit.MILLISECONDS)
                        .compose(Transformers.async())
                        .subscribe(this::onCountDownTimeout);
            } else {
                // An outcome shown before the timeout cancels the pending failure.
                if (countDownSubscription != null) {
                    countDownSubscription.dispose();
                }
            }
        }

        for (View item : others) {
            if (item != null) {
                item.setVisibility(GONE);
            }
        }
    }

    private void onCountDownTimeout(RxVoid rxVoid) throws Exception {
        // authorizeFail hides the ring and disposes the finished timer before the listener is
        // notified.
        authorizeFail();

        if (finishListener != null) {
            finishListener.onCountDownFinish();
        }
    }

    public void setOnCountDownFinishedListener(CountDownFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Keeps the timeout from calling back into a view that has left the window.
        if (countDownSubscription != null) {
            countDownSubscription.dispose();
        }
    }

    public interface CountDownFinishListener {

        void onCountDownFinish();

    }
}
