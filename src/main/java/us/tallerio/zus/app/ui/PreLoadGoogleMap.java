package us.tallerio.zus.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;

/**
 * A blank activity opened as a 1 x 1 window that takes no touches and no focus, so the screen
 * beneath stays usable. Nothing here finishes it.
 */
public class PreLoadGoogleMap extends Activity {

    public static void preLoad(Activity activity) {
        Intent intent = new Intent(activity, PreLoadGoogleMap.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Translucent theme (the manifest entry's decides that the screen below stays shown) with a
        // 1 x 1 window, so nothing visible is drawn.
        setTheme(android.R.style.Theme_Translucent);
        getWindow().setLayout(1, 1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                         | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                         | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                                         | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

}
