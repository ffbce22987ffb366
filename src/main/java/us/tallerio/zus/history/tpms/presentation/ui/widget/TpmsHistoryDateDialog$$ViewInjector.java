/*
 * Binds the date dialog's views. It finds the loop view and the text view in source and casts them
 * into the target's fields. Clicks on the text view are routed to clickOK through a debouncing
 * listener. reset nulls both fields again.
 */
package us.tallerio.zus.history.tpms.presentation.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.weigan.loopview.LoopView;

import us.tallerio.zus.elm327.R;

public class TpmsHistoryDateDialog$$ViewInjector<T extends TpmsHistoryDateDialog> implements
    ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loopView, "field 'mLoopView'");
    target.mLoopView = finder.castView(view, R.id.loopView, "field 'mLoopView'");
    view = finder.findRequiredView(source, R.id.textView, "field 'mTextView' and method 'clickOK'");
    target.mTextView = finder.castView(view, R.id.textView, "field 'mTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickOK();
      }
    });
  }

  @Override public void reset(T target) {
    target.mLoopView = null;
    target.mTextView = null;
  }
}
