/*
 * Binds the label and content text views of a TopLabelView by id, failing on a missing or mistyped
 * view. reset clears both fields to null.
 */
package us.tallerio.zus.mileage.ui.widget;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class TopLabelView$$ViewInjector<T extends TopLabelView> implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		target.mTvTopLabel = finder.castView(finder.findRequiredView(source, R.id.tv_top_label, "field \'mTvTopLabel\'"), R.id.tv_top_label, "field \'mTvTopLabel\'");
		target.mTvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field \'mTvContent\'"), R.id.tv_content, "field \'mTvContent\'");
	}

	@Override
	public void reset(T target) {
		target.mTvTopLabel = null;
		target.mTvContent = null;
	}
}
