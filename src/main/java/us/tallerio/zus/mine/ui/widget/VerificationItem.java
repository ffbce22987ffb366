/*
 * A settings row that shows a verification title and status, opens the matching verification
 * screen when tapped, and updates its status from bus events. init inflates the row into itself,
 * binds the child views and registers the row on DefaultEventBus, and detaching from the window
 * unregisters it. initIdVerification or initVehicleVerification must run to give the row a type,
 * because while the type is 0 taps do nothing and both event handlers ignore every event.
 */
package us.tallerio.zus.mine.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.app.eventbus.DefaultEventBus;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.ui.event.VerificationDetailEvent;
import us.tallerio.zus.mine.ui.event.VerificationEvent;
import us.tallerio.zus.mine.ui.verify.MiningVerifyIDActivity;
import us.tallerio.zus.mine.ui.verify.MiningVerifyVehicleActivity;
import us.tallerio.zus.mine.ui.widget.verification.Verification;
import us.tallerio.zus.mine.ui.widget.verification.VerifyTextView;

public class VerificationItem extends RelativeLayout {

    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_verify)
    VerifyTextView mTvVerify;
    @InjectView(R.id.img_arrow)
    ImageView mImgArrow;
    @InjectView(R.id.line_bottom)
    View mLineBottom;

    /**
     * 0 means not configured, 1 identity, 2 vehicle; written only by the two init methods and read
     * by the tap handler and both event handlers.
     */
    private int verifyType = 0;
    private String vehicleId;

    public VerificationItem(Context context) {
        super(context);
        init(context);
    }

    public VerificationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerificationItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as parent makes the layout's children children of the row, which
        // ButterKnife.inject needs in order to find them.
        LayoutInflater.from(context).inflate(R.layout.item_verification, this);
        ButterKnife.inject(this);
        DefaultEventBus.register(this);
    }

    /**
     * Both event handlers also call this, and the click listener is attached here, so the row only
     * reacts to taps once a status has been shown; it also makes the arrow and bottom line
     * visible.
     */
    public void showVerification(Verification verification) {
        mTvVerify.showVerification(verification);
        mImgArrow.setVisibility(VISIBLE);
        mLineBottom.setVisibility(VISIBLE);
        setOnClickListener(this::onRowClick);
    }

    private void onRowClick(View view) {
        startVerification();
    }

    /**
     * Type 0 returns at once, type 1 opens identity verification, type 2 opens vehicle
     * verification for the stored vehicle id; any other value does nothing.
     */
    private void startVerification() {
        if (verifyType == 0) {
            return;
        }

        if (verifyType == 1) {
            MiningVerifyIDActivity.start(getContext());
        } else if (verifyType == 2) {
            MiningVerifyVehicleActivity.start(getContext(), vehicleId);
        }
    }

    public void initTitle(String label) {
        mTvTitle.setText(label);
    }

    public void initIdVerification(Verification verification) {
        verifyType = 1;
        showVerification(verification);
    }

    public void initVehicleVerification(String vehicleId, String label, Verification verification) {
        verifyType = 2;
        // Later status events are matched against this vehicle id.
        this.vehicleId = vehicleId;
        initTitle(label);
        showVerification(verification);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration happens in the constructor but removal only here, so the bus keeps
        // delivering to the row until it leaves the window.
        DefaultEventBus.unregister(this);
    }

    public void onEventMainThread(VerificationDetailEvent event) {
        // Only vehicle rows react, and only to events whose vehicle id equals this row's. An empty
        // id matches nothing.
        if (verifyType == 2 && !TextUtils.isEmpty(vehicleId) && vehicleId.equals(event.vehicleId)) {
            showVerification(event.verification);
        }
    }

    /**
     * Identity rows accept every VerificationEvent, because the event carries no id to match.
     */
    public void onEventMainThread(VerificationEvent event) {
        if (verifyType == 1) {
            showVerification(event.verification);
        }
    }
}
