/*
 * Compound view that inflates the charger status layout into itself and forwards rendering to its
 * image and text children. Each constructor calls init, which inflates the layout with this view
 * as parent and then binds both child fields. Because of that order, both fields are set before
 * any render call.
 */
package us.tallerio.zus.dashboard.voltage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.dashboard.main.render.entity.CarScaleType;
import us.tallerio.zus.elm327.R;

public class ChargerStatusLayout extends RelativeLayout {

    @InjectView(R.id.charger_status_image_view)
    ChargerStatusImageView mChargerStatusImageView;

    @InjectView(R.id.charger_status_text_view)
    ChargerStatusTextView mChargerStatusTextView;

    public ChargerStatusLayout(Context context) {
        super(context);
        init();
    }

    public ChargerStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChargerStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Inflating with this view as root attaches the children directly, which lets
        // ButterKnife.inject(this) find them by id.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_charger_status, this);
        ButterKnife.inject(this);
    }

    /**
     * The image view picks the icon and decides whether to flash.
     */
    public void renderChargerStatusImageView(ChargerStatusImageView.Status status) {
        mChargerStatusImageView.updateChargerStatus(status);
    }

    /**
     * The text view receives value, warning and the two flags; carScaleType is not passed on.
     */
    public void renderChargerStatusText(String value, String warning, boolean isConnected, boolean isDemand, CarScaleType carScaleType) {
        mChargerStatusTextView.updateChargerStatusText(value, warning, isConnected, isDemand);
    }

    @Deprecated
    private void updateTextSize(CarScaleType carScaleType) {
        // Scaled cars get 40sp text and all others get 30sp.
        if (carScaleType.shouldScale()) {
            mChargerStatusTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
        } else {
            mChargerStatusTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        }
    }

}
