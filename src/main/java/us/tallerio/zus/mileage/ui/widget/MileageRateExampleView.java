/*
 * Shows one mileage rate example: a country title, then either a single rate-and-count pair or two
 * rows below and above a section value, then the deduction and an optional description. The layout
 * is inflated and its children are bound once, in the constructor. setRateExample then fills the
 * texts and switches which of the two groups is visible, so it can be called repeatedly with
 * different examples.
 */
package us.tallerio.zus.mileage.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.data.model.MileageRateExample;
import us.tallerio.zus.util.ResourceUtils;

public class MileageRateExampleView extends LinearLayout {

	@InjectView(R.id.tv_country_title)
	TextView mTvCountryTitle;
	@InjectView(R.id.tv_no_section_rate)
	TopLabelView mTvNoSectionRate;
	@InjectView(R.id.tv_no_section_count)
	TopLabelView mTvNoSectionCount;
	@InjectView(R.id.group_no_section)
	LinearLayout mGroupNoSection;
	@InjectView(R.id.tv_section_below_tips)
	TextView mTvSectionBelowTips;
	@InjectView(R.id.tv_section_below_rate)
	TopLabelView mTvSectionBelowRate;
	@InjectView(R.id.tv_section_below_count)
	TopLabelView mTvSectionBelowCount;
	@InjectView(R.id.ll_section_top)
	LinearLayout mLlSectionTop;
	@InjectView(R.id.tv_add)
	TextView mTvAdd;
	@InjectView(R.id.tv_section_over_tips)
	TextView mTvSectionOverTips;
	@InjectView(R.id.tv_section_over_rate)
	TopLabelView mTvSectionOverRate;
	@InjectView(R.id.tv_section_over_count)
	TopLabelView mTvSectionOverCount;
	@InjectView(R.id.ll_section_bottom)
	LinearLayout mLlSectionBottom;
	@InjectView(R.id.group_section)
	RelativeLayout mGroupSection;
	@InjectView(R.id.tv_mileage_deduction)
	TopLabelView mTvMileageDeduction;
	@InjectView(R.id.tv_mileage_extra_des)
	TextView mTvMileageExtraDes;

	public MileageRateExampleView(Context context) {
		super(context);
		initView(context, null, -1);
	}

	public MileageRateExampleView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs, -1);

	}

	public MileageRateExampleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs, defStyleAttr);
	}

	/**
	 * Inflation must come before ButterKnife.inject, since injection looks the children up by id
	 * and fails on any that are missing.
	 */
	private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
		inflate(context, R.layout.layout_mileage_rate_example, this);

		ButterKnife.inject(this);
	}

	public void setRateExample(MileageRateExample example) {
		mTvCountryTitle.setText(example.getCountry());

		// With a section, the single-rate group is hidden and both section rows are filled. The
		// below row uses getRateStr and getCountStr, the same values the single row shows in the
		// other branch. The over row uses the over-rate and over-count strings.
		if (example.hasSection()) {
			mGroupNoSection.setVisibility(GONE);
			mGroupSection.setVisibility(VISIBLE);
			// Both tip strings are formatted with the same section value as their argument.
			mTvSectionBelowTips.setText(ResourceUtils.getString(R.string.mileage_rate_example_section_below_tip, example
					.getSectionValue()));
			mTvSectionOverTips.setText(ResourceUtils.getString(R.string.mileage_rate_example_section_over_tip, example
					.getSectionValue()));

			mTvSectionBelowRate.setContent(example.getRateStr());
			mTvSectionBelowCount.setContent(example.getCountStr());
			mTvSectionOverRate.setContent(example.getOverRateStr());
			mTvSectionOverCount.setContent(example.getOverCountStr());
		} else {
			mGroupSection.setVisibility(GONE);
			mGroupNoSection.setVisibility(VISIBLE);

			mTvNoSectionRate.setContent(example.getRateStr());
			mTvNoSectionCount.setContent(example.getCountStr());
		}

		// The deduction is filled whichever group is shown.
		mTvMileageDeduction.setContent(example.getDeductionStr());
		// The description view is shown with its text when a description is present, and hidden
		// otherwise.
		if (!TextUtils.isEmpty(example.getExtraDes())) {
			mTvMileageExtraDes.setText(example.getExtraDes());
			mTvMileageExtraDes.setVisibility(VISIBLE);
		} else {
			mTvMileageExtraDes.setVisibility(GONE);
		}
	}
}
