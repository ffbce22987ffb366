/*
 * Finds the activity's single fragment container by id and assigns it to the activity's field.
 * reset clears the field again.
 */
package us.tallerio.zus.bind;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class BindDeviceActivity$$ViewInjector<T extends BindDeviceActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.only_fragment_container, "field 'fragmentContainer'");
        target.fragmentContainer = finder.castView(view, R.id.only_fragment_container, "field 'fragmentContainer'");
    }

    @Override public void reset(T target) {
        target.fragmentContainer = null;
    }
}
