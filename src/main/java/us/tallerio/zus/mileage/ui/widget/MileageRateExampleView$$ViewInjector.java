/*
 * Binds the sixteen child views of a MileageRateExampleView to its fields, and clears them again,
 * through ButterKnife's Finder. inject looks up each id in the source, fails with the quoted field
 * description if the view is absent, and casts the view to the field's declared type. reset sets
 * every one of those fields back to null. The fields cover the country title, the single-rate
 * group, the section group with its below and over rows, the deduction and the extra description.
 */
package us.tallerio.zus.mileage.ui.widget;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class MileageRateExampleView$$ViewInjector<T extends MileageRateExampleView> implements ButterKnife.Injector<T> {
	/**
	 * Must run after the layout containing these ids has been inflated into the source. A missing
	 * id, or a view of another type, stops the binding at that field.
	 */
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// The description string names the field in the error the finder raises when the id is not
		// found.
		target.mTvCountryTitle = finder.castView(finder.findRequiredView(source, R.id.tv_country_title, "field \'mTvCountryTitle\'"), R.id.tv_country_title, "field \'mTvCountryTitle\'");
		target.mTvNoSectionRate = finder.castView(finder.findRequiredView(source, R.id.tv_no_section_rate, "field \'mTvNoSectionRate\'"), R.id.tv_no_section_rate, "field \'mTvNoSectionRate\'");
		target.mTvNoSectionCount = finder.castView(finder.findRequiredView(source, R.id.tv_no_section_count, "field \'mTvNoSectionCount\'"), R.id.tv_no_section_count, "field \'mTvNoSectionCount\'");
		target.mGroupNoSection = finder.castView(finder.findRequiredView(source, R.id.group_no_section, "field \'mGroupNoSection\'"), R.id.group_no_section, "field \'mGroupNoSection\'");
		target.mTvSectionBelowTips = finder.castView(finder.findRequiredView(source, R.id.tv_section_below_tips, "field \'mTvSectionBelowTips\'"), R.id.tv_section_below_tips, "field \'mTvSectionBelowTips\'");
		target.mTvSectionBelowRate = finder.castView(finder.findRequiredView(source, R.id.tv_section_below_rate, "field \'mTvSectionBelowRate\'"), R.id.tv_section_below_rate, "field \'mTvSectionBelowRate\'");
		target.mTvSectionBelowCount = finder.castView(finder.findRequiredView(source, R.id.tv_section_below_count, "field \'mTvSectionBelowCount\'"), R.id.tv_section_below_count, "field \'mTvSectionBelowCount\'");
		target.mLlSectionTop = finder.castView(finder.findRequiredView(source, R.id.ll_section_top, "field \'mLlSectionTop\'"), R.id.ll_section_top, "field \'mLlSectionTop\'");
		target.mTvAdd = finder.castView(finder.findRequiredView(source, R.id.tv_add, "field \'mTvAdd\'"), R.id.tv_add, "field \'mTvAdd\'");
		target.mTvSectionOverTips = finder.castView(finder.findRequiredView(source, R.id.tv_section_over_tips, "field \'mTvSectionOverTips\'"), R.id.tv_section_over_tips, "field \'mTvSectionOverTips\'");
		target.mTvSectionOverRate = finder.castView(finder.findRequiredView(source, R.id.tv_section_over_rate, "field \'mTvSectionOverRate\'"), R.id.tv_section_over_rate, "field \'mTvSectionOverRate\'");
		target.mTvSectionOverCount = finder.castView(finder.findRequiredView(source, R.id.tv_section_over_count, "field \'mTvSectionOverCount\'"), R.id.tv_section_over_count, "field \'mTvSectionOverCount\'");
		target.mLlSectionBottom = finder.castView(finder.findRequiredView(source, R.id.ll_section_bottom, "field \'mLlSectionBottom\'"), R.id.ll_section_bottom, "field \'mLlSectionBottom\'");
		target.mGroupSection = finder.castView(finder.findRequiredView(source, R.id.group_section, "field \'mGroupSection\'"), R.id.group_section, "field \'mGroupSection\'");
		target.mTvMileageDeduction = finder.castView(finder.findRequiredView(source, R.id.tv_mileage_deduction, "field \'mTvMileageDeduction\'"), R.id.tv_mileage_deduction, "field \'mTvMileageDeduction\'");
		target.mTvMileageExtraDes = finder.castView(finder.findRequiredView(source, R.id.tv_mileage_extra_des, "field \'mTvMileageExtraDes\'"), R.id.tv_mileage_extra_des, "field \'mTvMileageExtraDes\'");
	}

	/**
	 * Nulls every bound field so the target no longer holds the views. Reading a field afterwards
	 * gives null until inject runs again.
	 */
	@Override
	public void reset(T target) {
		target.mTvCountryTitle = null;
		target.mTvNoSectionRate = null;
		target.mTvNoSectionCount = null;
		target.mGroupNoSection = null;
		target.mTvSectionBelowTips = null;
		target.mTvSectionBelowRate = null;
		target.mTvSectionBelowCount = null;
		target.mLlSectionTop = null;
		target.mTvAdd = null;
		target.mTvSectionOverTips = null;
		target.mTvSectionOverRate = null;
		target.mTvSectionOverCount = null;
		target.mLlSectionBottom = null;
		target.mGroupSection = null;
		target.mTvMileageDeduction = null;
		target.mTvMileageExtraDes = null;
	}
}
