/*
 * Wraps the Asshole library as a static full-screen loading indicator. initialize installs a view
 * creator that inflates widget_loading_view sized to the screen, and show, showNewWindow and hide
 * forward to the library. A shared flag turns a repeated show, or a hide with no show before it,
 * into a no-op.
 */
package us.tallerio.zus.app.tool;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import me.alrelia.assholelibrary.AssViewCreator;
import me.alrelia.assholelibrary.Asshole;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.DisplayUtils;

public final class LoadingOverlay {
    /**
     * Set only after the library call returns, so a show that throws leaves the flag false and a
     * later show will try again.
     */
    private static volatile boolean shown = false;

    private LoadingOverlay() {
    }

    public static void initialize(Context context) {
        Asshole.init((Application) context.getApplicationContext());
        Asshole.setAssViewCreator(new AssViewCreator() {
            @NonNull
            @Override
            public View create(Context context) {
                View view = LayoutInflater.from(context).inflate(R.layout.widget_loading_view, null);
                // Setting the minimum size to the screen size makes the overlay cover the whole
                // display even if the layout itself wraps its content.
                view.setMinimumWidth(DisplayUtils.getScreenWidth());
                view.setMinimumHeight(DisplayUtils.getScreenHeight());
                return view;
            }
        });
    }

    public static void show() {
        if (shown) {
            return;
        }
        Asshole.show();
        shown = true;
    }

    @SuppressWarnings("unused")
    public static void showNewWindow() {
        if (shown) {
            return;
        }
        Asshole.showNewWindow();
        shown = true;
    }

    public static void hide() {
        if (!shown) {
            return;
        }
        Asshole.hide();
        shown = false;
    }
}
