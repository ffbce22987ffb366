/*
 * Binds ConnectWaitingDialog's SearchingWifiView to its field, throwing through the finder if the
 * id is missing from source, and reset nulls that field again.
 */
package us.tallerio.zus.cam.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

@SuppressWarnings("unchecked")
public class ConnectWaitingDialog$$ViewInjector<T extends ConnectWaitingDialog>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder,
                       final T target,
                       Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.wait_connect_wifi, "field 'mSearchingWifiView'");
        target.mSearchingWifiView = finder.castView(view, R.id.wait_connect_wifi, "field 'mSearchingWifiView'");
    }

    @Override
    public void reset(T target) {
        target.mSearchingWifiView = null;
    }
}
