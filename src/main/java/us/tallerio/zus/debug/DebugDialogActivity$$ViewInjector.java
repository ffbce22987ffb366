/*
 * Binds DebugDialogActivity's ListView by id during inject and nulls it in reset; a missing or
 * mistyped listview fails inside the Finder lookup.
 */
package us.tallerio.zus.debug;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class DebugDialogActivity$$ViewInjector<T extends DebugDialogActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mListview = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'mListview'"), R.id.listview, "field 'mListview'");
    }

    @Override public void reset(T target) {
        target.mListview = null;
    }
}
