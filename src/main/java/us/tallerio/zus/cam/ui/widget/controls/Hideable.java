/*
 * Contract AutoHideManager uses to drive each view: animate in or out, set sticky show or hide
 * flags, record state, and report the direction and view.
 */
package us.tallerio.zus.cam.ui.widget.controls;

import android.view.View;

public interface Hideable {

    void show();

    void hide();

    void toggleAlwaysShow(boolean alwaysShow);

    void toggleAlwaysHide(boolean alwaysHide);

    void toggleShown(boolean shown);

    @Direction
    String getDirection();

    View getAttachedView();
}
