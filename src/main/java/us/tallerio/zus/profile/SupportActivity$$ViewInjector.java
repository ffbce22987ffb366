/*
 * Binds three views of SupportActivity (the language row, the others row and the version label)
 * and attaches click handlers to four more rows: FAQ, contact customer, feedback and community.
 * Every lookup is required, so a layout missing any id makes inject fail. Each listener ignores
 * quick repeat taps, and reset clears only the three fields.
 */
package us.tallerio.zus.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class SupportActivity$$ViewInjector<T extends us.tallerio.zus.profile.SupportActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		target.mItemLanguageSetting = finder.castView(finder.findRequiredView(source, R.id.profile_support_language, "field 'mItemLanguageSetting'"), R.id.profile_support_language, "field 'mItemLanguageSetting'");
		target.mItemOthersSetting = finder.castView(finder.findRequiredView(source, R.id.profile_support_others, "field 'mItemOthersSetting'"), R.id.profile_support_others, "field 'mItemOthersSetting'");
		target.mTvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'"), R.id.tv_version, "field 'mTvVersion'");
		// The four click-only rows are not cast, because no field holds them.
		view = finder.findRequiredView(source, R.id.profile_support_faq, "method 'faqClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.faqClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.profile_support_contact_customer, "method 'contactCustomer'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.contactCustomer();
			}
		});
		view = finder.findRequiredView(source, R.id.profile_support_feedback, "method 'feedback'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.feedback();
			}
		});
		view = finder.findRequiredView(source, R.id.profile_support_community, "method 'communityClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.communityClicked();
			}
		});
	}

	/**
	 * Listeners on the four rows stay attached; only the field references are dropped.
	 */
	@Override public void reset(T target) {
		target.mItemLanguageSetting = null;
		target.mItemOthersSetting = null;
		target.mTvVersion = null;
	}
}
