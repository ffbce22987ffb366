/*
 * Binds a scan row's icon, title and subtitle views to the view holder's fields by id, casting
 * each one to its field type; reset sets the fields back to null.
 */
package us.tallerio.zus.safety.ui.widget.scan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ScanItemAdapter$ScanItemViewHolder$$ViewInjector<T extends us.tallerio.zus.safety.ui.widget.scan.ScanItemAdapter.ScanItemViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the row view inflated from
    // item_scan_item lacks the id.
    view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, us.tallerio.zus.elm327.R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, us.tallerio.zus.elm327.R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, us.tallerio.zus.elm327.R.id.tv_subtitle, "field 'mTvSubtitle'");
    target.mTvSubtitle = finder.castView(view, us.tallerio.zus.elm327.R.id.tv_subtitle, "field 'mTvSubtitle'");
  }

  /**
   * Once the fields are null, the holder must not bind again until inject runs again.
   */
  @Override public void reset(T target) {
    target.mIvIcon = null;
    target.mTvTitle = null;
    target.mTvSubtitle = null;
  }
}
