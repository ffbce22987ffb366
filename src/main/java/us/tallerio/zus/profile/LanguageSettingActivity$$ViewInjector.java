/*
 * Looks up rv_language_list as a required view and binds it into
 * LanguageSettingActivity.mRvLanguageList; a layout without that id makes inject fail.
 */
package us.tallerio.zus.profile;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class LanguageSettingActivity$$ViewInjector<T extends us.tallerio.zus.profile.LanguageSettingActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, T target, Object source) {
		target.mRvLanguageList = finder.castView(finder.findRequiredView(source, R.id.rv_language_list, "field 'mRvLanguageList'"), R.id.rv_language_list, "field 'mRvLanguageList'");
	}

	@Override public void reset(T target) {
		// Drops the reference so the activity stops holding the torn-down view.
		target.mRvLanguageList = null;
	}
}
