/*
 * Timeline card for a BCamCard. renderContent maps the card's state to an icon, a label and a text
 * colour on one TextView, then makes the whole card open BackupCameraActivity. setIcon, setText
 * and setColor each change one aspect of that TextView. A branch that skipped one would leave that
 * aspect as an earlier render set it.
 */
package us.tallerio.zus.timeline.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import us.tallerio.zus.cam.ui.BackupCameraActivity;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.timeline.data.card.BCamCard;
import us.tallerio.zus.util.ResourceUtils;

public class TLDeBcamView extends TimelineBaseView<BCamCard> {
    @InjectView(R.id.tv_state)
    TextView mTvState;

    public TLDeBcamView(@NonNull Context context) {
        super(context);
    }

    public TLDeBcamView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TLDeBcamView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void renderContent() {
        // A null state returns before anything is set, including the click listener, so the view
        // keeps whatever it showed before.
        if (data.state == null) {
            return;
        }

        // Connected, charging and fully charged share the connected icon and green; disconnected
        // is gray, and low battery is red with its own icon. Any state not listed changes nothing
        // but still gets the listener.
        switch (data.state) {
            case CONNECTED:
                setIcon(R.drawable.ic_tl_bcam_connected);
                setText(R.string.main_tire_connected);
                setColor(R.color.tl_color_green);
                break;
            case DISCONNECTED:
                setIcon(R.drawable.ic_tl_bcam_disconnect);
                setColor(R.color.tl_color_gray);
                setText(R.string.main_tire_disconnected);
                break;
            case CHARGING:
                setIcon(R.drawable.ic_tl_bcam_connected);
                setText(R.string.bcam_charging);
                setColor(R.color.tl_color_green);
                break;
            case LOWBATTERY:
                setIcon(R.drawable.ic_tl_bcam_low_battery);
                setColor(R.color.tl_color_red);
                setText(R.string.bcam_low_battery);
                break;
            case FULLYCHARGED:
                setIcon(R.drawable.ic_tl_bcam_connected);
                setText(R.string.bcam_fully_charging);
                setColor(R.color.tl_color_green);
                break;
        }

        setOnClickListener(this::onCameraClick);
    }

    private void onCameraClick(View view) {
        BackupCameraActivity.start(getContext());
    }

    private void setIcon(@DrawableRes int iconId) {
        Drawable icnBcam = ContextCompat.getDrawable(getContext(), iconId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first; the icon goes on the left.
        icnBcam.setBounds(0, 0, icnBcam.getIntrinsicWidth(), icnBcam.getIntrinsicHeight());
        mTvState.setCompoundDrawables(icnBcam, null, null, null);
    }

    private void setText(@StringRes int textId) {
        mTvState.setText(textId);
    }

    private void setColor(@ColorRes int colorId) {
        // Resolved through ResourceUtils because setTextColor takes a colour value, not a resource
        // id.
        mTvState.setTextColor(ResourceUtils.getColor(colorId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tl_widget_device_bcam;
    }
}
