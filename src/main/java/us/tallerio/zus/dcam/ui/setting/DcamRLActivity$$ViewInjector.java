/*
 * Binds the activity's list field to the view with id recycler_view, failing with a message that
 * names the field if the view is absent. Reset clears the field.
 */
package us.tallerio.zus.dcam.ui.setting;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class DcamRLActivity$$ViewInjector<T extends us.tallerio.zus.dcam.ui.setting.DcamRLActivity>
        implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override public void reset(T target) {
        target.mRecyclerView = null;
    }
}
