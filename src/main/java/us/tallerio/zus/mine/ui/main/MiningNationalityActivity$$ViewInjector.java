/*
 * Binds the nationality screen's RecyclerView; findRequiredView fails if the layout lacks that id,
 * and reset nulls the field again.
 */
package us.tallerio.zus.mine.ui.main;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import us.tallerio.zus.elm327.R;

public class MiningNationalityActivity$$ViewInjector<T extends us.tallerio.zus.mine.ui.main.MiningNationalityActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void reset(T target) {
    target.mRecyclerView = null;
  }
}
