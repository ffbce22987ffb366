package us.tallerio.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * Preference that opens a BaseActivity when clicked. The four constructors mirror the Preference
 * constructors.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class ActivityPreference extends Preference {

    // The four-argument super constructor exists only from Lollipop on.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActivityPreference(Context context, AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ActivityPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ActivityPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivityPreference(Context context) {
        super(context);
    }

    public void bindTarget(final Class<? extends BaseActivity> activityClass) {
        // Replaces any earlier click listener. Returning true marks the click as handled.
        setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                getContext().startActivity(new Intent(getContext(), activityClass));
                return true;
            }
        });
    }
}
