/*
 * Wires four rows of SettingOthersActivity to click handlers: how it works, privacy policy, terms
 * of service and acknowledgments. Each row is a required lookup, so inject fails if any id is
 * missing, and each listener ignores quick repeat taps.
 */
package us.tallerio.zus.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class SettingOthersActivity$$ViewInjector<T extends us.tallerio.zus.profile.SettingOthersActivity> implements ButterKnife.Injector<T> {
	@Override public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		// One local view variable is reused; each row gets its listener before the variable moves
		// on to the next row.
		view = finder.findRequiredView(source, R.id.setting_others_how_zus_works, "method 'howZusWorksClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.howZusWorksClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.setting_others_privacy_policy, "method 'privatePolicyClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.privatePolicyClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.setting_others_term_of_service, "method 'termOfServiceClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.termOfServiceClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.setting_others_acknowledgments, "method 'AcknowledgmentsClicked'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.AcknowledgmentsClicked();
			}
		});
	}

	/**
	 * Empty because no fields are bound; the listeners stay on the views.
	 */
	@Override public void reset(T target) {
	}
}
