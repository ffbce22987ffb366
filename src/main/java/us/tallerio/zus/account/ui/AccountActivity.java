/*
 * Landing screen that offers login and sign-up. It makes links in three text views tappable and
 * slides the background image left once as the screen opens. A tap opens LoginActivity or
 * SignUpActivity, and a tracking event is logged for each tap and for each DefaultMessage event.
 */
package us.tallerio.zus.account.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import us.tallerio.util.CommonUtil;
import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.account.ui.message.DefaultMessage;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.elm327.R;

public class AccountActivity extends ZusActivity {

    public static final String EXTRA_REGISTER_FROM = "registerFrom";
    public static final int ANIMATION_DURATION = 5000;

    @InjectView(R.id.account_why_an_account)
    TextView mTvWhyAnAccount;

    @InjectView(R.id.compatible_devices)
    TextView mTvCompatibleDevices;

    @InjectView(R.id.account_login_policy)
    TextView mTvLoginPolicy;

    @InjectView(R.id.iv_background)
    ImageView mIvBackGround;

    private ValueAnimator animator;

    private String pageName = TrackingEvents.accountMain.getPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LinkMovementMethod lets taps on link spans in these texts open the links. The views must
        // already be bound when super.onCreate returns, because they are used right after it.
        mTvWhyAnAccount.setMovementMethod(LinkMovementMethod.getInstance());
        mTvCompatibleDevices.setMovementMethod(LinkMovementMethod.getInstance());
        mTvLoginPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        startBackgroundAnimation();
    }

    private void startBackgroundAnimation() {
        // Animates from 0 to 100 dp converted to pixels. On a density-2 screen that is 0 to 200,
        // so translationX moves linearly from 0 to -200 over 5000 ms and then stops, since no
        // repeat is set.
        animator = ValueAnimator.ofInt(0, CommonUtil.dip2px(this, 100));
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (int) animation.getAnimatedValue();
                mIvBackGround.setTranslationX(-val);
            }
        });
        animator.setDuration(ANIMATION_DURATION);
        animator.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getTrackerPageName() {
        return pageName;
    }

    @OnClick(R.id.tv_login)
    void onLogin() {
        LoginActivity.start(this);
        TrackingEvents.accountMain.login.track();
    }

    @OnClick(R.id.tv_sign_up)
    void onSignUp() {
        SignUpActivity.start(this);
        TrackingEvents.accountMain.sign.track();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_account_eml_327;
    }

    /**
     * Runs for DefaultMessage events, which FacebookLoginFragment creates in its click handler. It
     * records the Facebook login tap under this page.
     */
    public void onEventMainThread(DefaultMessage message) {
        TrackingEvents.accountMain.facebook.track();
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Stops the animator so its update listener no longer moves the image after the activity
        // is destroyed.
        animator.cancel();
        super.onDestroy();
    }
}
