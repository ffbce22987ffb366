/*
 * A dialog preference with its own row layout that notifies a registered listener when its dialog
 * is confirmed with the positive button. Every constructor sets that layout through initLayout.
 */
package us.tallerio.zus.mileage.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import us.tallerio.zus.elm327.R;

public class MileageDeletePreference extends DialogPreference{

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MileageDeletePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initLayout();
    }

    public MileageDeletePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initLayout();
    }

    public MileageDeletePreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLayout();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MileageDeletePreference(Context context) {
        super(context);

        initLayout();
    }

    /**
     * Called from every constructor so the row uses this layout however the preference is created.
     */
    private void initLayout() {
        setLayoutResource(R.layout.layout_mileage_settings_delete);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        super.onClick(dialogInterface, i);

        // Negative and neutral buttons still reach the superclass but never notify the listener.
        if (i == DialogInterface.BUTTON_POSITIVE) {
            // The listener is optional; with none set, confirming only closes the dialog.
            if (stopListener != null) {
                stopListener.onStop();
            }
        }
    }

    public void setOnStopMileageListener(OnStopMileageListener stopListener) {
        this.stopListener = stopListener;
    }

    private OnStopMileageListener stopListener;

    public interface OnStopMileageListener {
        void onStop();
    }
}
