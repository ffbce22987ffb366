/*
 * Binds DebugNoticeActivity's two views: inject finds the list and the switch by id in the source
 * and stores them in the target's fields, failing when either view is missing, and reset sets both
 * fields back to null.
 */
package us.tallerio.zus.debug;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class DebugNoticeActivity$$ViewInjector<T extends DebugNoticeActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mListView = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'mListView'"), R.id.listview, "field 'mListView'");
        target.mItemView = finder.castView(finder.findRequiredView(source, R.id.switch_cancel_all, "field 'mItemView'"), R.id.switch_cancel_all, "field 'mItemView'");
    }

    @Override
    public void reset(T target) {
        target.mListView = null;
        target.mItemView = null;
    }
}
