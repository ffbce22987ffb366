/*
 * Binds the activity's switch field to the view with id view_automatic_turn, failing with a
 * message that names the field if the view is absent. Reset clears the field again.
 */
package us.tallerio.zus.dcam.ui.setting;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class DcamBDPActivity$$ViewInjector<T extends us.tallerio.zus.dcam.ui.setting.DcamBDPActivity>
        implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_automatic_turn, "field 'mViewAutomaticTurn'");
        target.mViewAutomaticTurn = finder.castView(view, R.id.view_automatic_turn, "field 'mViewAutomaticTurn'");
    }

    @Override public void reset(T target) {
        target.mViewAutomaticTurn = null;
    }
}
