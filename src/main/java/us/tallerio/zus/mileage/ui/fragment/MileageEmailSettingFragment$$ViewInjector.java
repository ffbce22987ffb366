/*
 * Binds the mileage email settings fragment's two SwitchItemViews and two RecyclerViews from the
 * source into the target's fields. reset nulls them again. Each lookup uses findRequiredView, so a
 * missing id fails instead of leaving a field null.
 */
package us.tallerio.zus.mileage.ui.fragment;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class MileageEmailSettingFragment$$ViewInjector<T extends us.tallerio.zus.mileage.ui.fragment.MileageEmailSettingFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.mItemMileageEmailWeekly = finder.castView(finder.findRequiredView(source, R.id.item_mileage_email_weekly, "field 'mItemMileageEmailWeekly'"), R.id.item_mileage_email_weekly, "field 'mItemMileageEmailWeekly'");
        target.mItemMileageEmailMonthly = finder.castView(finder.findRequiredView(source, R.id.item_mileage_email_monthly, "field 'mItemMileageEmailMonthly'"), R.id.item_mileage_email_monthly, "field 'mItemMileageEmailMonthly'");
        target.weeklyList = finder.castView(finder.findRequiredView(source, R.id.weekly_list, "field 'weeklyList'"), R.id.weekly_list, "field 'weeklyList'");
        target.monthList = finder.castView(finder.findRequiredView(source, R.id.month_list, "field 'monthList'"), R.id.month_list, "field 'monthList'");
    }

    /**
     * Clears all four bound fields so the target keeps no references to views from a torn-down
     * layout.
     */
    @Override
    public void reset(T target) {
        target.mItemMileageEmailWeekly = null;
        target.mItemMileageEmailMonthly = null;
        target.weeklyList = null;
        target.monthList = null;
    }
}
