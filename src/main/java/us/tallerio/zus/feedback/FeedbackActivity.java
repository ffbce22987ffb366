/*
 * Screen that collects a text message and a star rating and sends them as feedback. start puts an
 * optional channel in the intent, onCreate reads it back, and the menu's send item runs
 * sendFeedback. The views must already be bound from the layout. An empty message only shows a
 * prompt. Otherwise the request goes through the repository, the screen closes when a result
 * arrives, and an error shows a failure message.
 */
package us.tallerio.zus.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.InjectView;

import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.data.AppDataRepository;
import us.tallerio.zus.app.data.AppDataSource;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.subscription.data.SubscriptionRepository;
import us.tallerio.zus.subscription.data.model.SubscriptionStatus;
import us.tallerio.zus.util.KeyboardUtils;

public class FeedbackActivity extends ZusActivity {

    /**
     * Intent extra key shared by start and onCreate; both must use it for the channel to arrive.
     */
    private static final String EXTRA_CHANNEL = "ARG_CHANNEL";
    @Inject
    CurrentVehicleProvider vehicleInteractor;
    @Inject
    SubscriptionRepository subscriptionRepository;
    /**
     * Created directly here, unlike the two injected fields above.
     */
    private AppDataSource feedbackRepository = new AppDataRepository();
    private String channel;
    @InjectView(R.id.feedback_edit)
    EditText feedbackEdit;
    @InjectView(R.id.feedback_ratingBar)
    RatingBar mRatingBar;

    public static void start(Context context, @Nullable String channel) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        // A null channel is allowed; onCreate then reads back null, and null is what reaches
        // sendFeedbackV2.
        intent.putExtra(EXTRA_CHANNEL, channel);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.layout_email_feedback;
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        setTitle(R.string.feedback);

        // Stays null when the activity was opened without this extra.
        channel = getIntent().getStringExtra(EXTRA_CHANNEL);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.email_feedback_send) {
            sendFeedback();
        }
        // The send item also falls through to the superclass, so the return value comes from
        // super's handling.
        return super.onOptionsItemSelected(item);
    }

    private void sendFeedback() {
        // hide keyboard
        KeyboardUtils.close(this);

        String feedbackMessage = feedbackEdit.getText().toString();

        // TextUtils.isEmpty only rejects null or zero-length text, so a message of spaces is still
        // sent.
        if (TextUtils.isEmpty(feedbackMessage)) {
            Parrot.chirp(R.string.feedback_empty_message);
            return;
        }

        // The cast drops the fraction of the float rating: 3.5 stars is sent as score 3.
        int score = (int) mRatingBar.getRating();

        // The bindToDestroy, async and waiting transformers are applied in this order before
        // subscribing.
        feedbackRepository.sendFeedbackV2(channel, feedbackMessage, score)
                .compose(bindToDestroy())
                .compose(Transformers.<Boolean>async())
                .compose(Transformers.<Boolean>waiting())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        // Any emitted value closes the screen, false included; the Boolean itself
                        // is not checked.
                        FeedbackActivity.this.finish();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // SimpleObserver's own error handling runs first. Then the failure message
                        // is shown and the screen stays open, keeping the typed text.
                        super.onError(e);

                        Parrot.chirp(R.string.feedback_sent_failed);
                    }
                });
    }

    @Deprecated
    private String buildFeedbackContent(String flag) {
        StringBuilder stringBuilder = new StringBuilder(flag);
        stringBuilder.append("<br/>------------------------------------------<br/>");
        stringBuilder.append("<b>NEVER EVER REPLY WITH THE FOLLOWING CERTIFIED INFORMATION!</b><br/>")
                .append(Build.BRAND).append(" ").append(Build.MODEL).append(" ").append(Build.MANUFACTURER).append("<br>");

        Vehicle vehicle = vehicleInteractor.get();
        stringBuilder.append("Vehicle: ").append(vehicle.getName()).append("(").append(vehicle.getId()).append(")").append("<br>");

        SubscriptionStatus status = subscriptionRepository.getSubscriptionInfo();
        stringBuilder.append("Subscription: ").append(status.getDesc());

        return stringBuilder.toString();
    }

    @Override
    public String getTrackerPageName() {
        // Page name reported for this screen.
        return "pv_email_feedback";
    }
}
