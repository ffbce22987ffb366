/*
 * Fills a LanguageItemViewHolder's name text view and check image view from its row layout, and
 * sets both fields back to null on reset.
 */
package us.tallerio.zus.profile.adapter;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class LanguageItemAdapter$LanguageItemViewHolder$$ViewInjector<T extends LanguageItemAdapter.LanguageItemViewHolder> implements ButterKnife.Injector<T> {
    /**
     * findRequiredView throws if the id is absent from source, so both ids must exist in the
     * layout this injector is used with.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_language_name, "field 'mTextLanguageName'");
        target.mTextLanguageName = finder.castView(view, R.id.text_language_name, "field 'mTextLanguageName'");
        view = finder.findRequiredView(source, R.id.iv_check, "field 'mIvChecked'");
        target.mIvChecked = finder.castView(view, R.id.iv_check, "field 'mIvChecked'");
    }

    @Override public void reset(T target) {
        target.mTextLanguageName = null;
        target.mIvChecked = null;
    }
}
