/*
 * Binds the four child views of a CarConnectionStateItem to its fields by resource id and clears
 * them again. In inject, each findRequiredView fails with an error naming the field when the id is
 * absent from the source. Each castView fails the same way when the view's type doesn't match the
 * field, so the layout and the field types must stay in step.
 */
package us.tallerio.zus.dashboard.pro.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.tajchert.waitingdots.DotsTextView;

import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.ConnectionStateView;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.widgets.TimeAgoAutoTextView;

public class CarConnectionStateItem$$ViewInjector<T extends CarConnectionStateItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.connectionTireMainState, "field 'mStateView'");
    target.mStateView = finder.castView(view, R.id.connectionTireMainState, "field 'mStateView'");
    view = finder.findRequiredView(source, R.id.tv_loading_dots, "field 'mTvLoadingDots'");
    target.mTvLoadingDots = finder.castView(view, R.id.tv_loading_dots, "field 'mTvLoadingDots'");
    view = finder.findRequiredView(source, R.id.descTireMainState, "field 'mTvCalibratingDesc'");
    target.mTvCalibratingDesc = finder.castView(view, R.id.descTireMainState, "field 'mTvCalibratingDesc'");
    view = finder.findRequiredView(source, R.id.timeTireMainState, "field 'mTvTimeAgo'");
    target.mTvTimeAgo = finder.castView(view, R.id.timeTireMainState, "field 'mTvTimeAgo'");
  }

  /**
   * Drops the references so the item no longer holds its views after unbinding.
   */
  @Override public void reset(T target) {
    target.mStateView = null;
    target.mTvLoadingDots = null;
    target.mTvCalibratingDesc = null;
    target.mTvTimeAgo = null;
  }
}
