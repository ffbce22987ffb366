/*
 * Binds DebugActivity's view fields and click handlers to views found by resource id in the given
 * source, and clears those fields again. inject looks up each required view through the Finder,
 * casts it to the field's type and assigns it on the target. It then attaches debounced click
 * listeners that forward to four of the target's methods. reset only nulls the nine view fields
 * and leaves the listeners attached to their views. inject can run only once the views exist in
 * the source, since every lookup is required.
 */
package us.tallerio.zus.debug;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class DebugActivity$$ViewInjector<T extends DebugActivity> implements ButterKnife.Injector<T> {

    /**
     * Each field takes two Finder steps: findRequiredView fails when the id is absent from the
     * source, and castView fails when the view is not of the field's type. The quoted description
     * names the member in either error. Because lookups run in order, the first missing view stops
     * injection and leaves later fields unset.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        target.mBtnStartServer = finder.castView(finder.findRequiredView(source, R.id.btn_start_server, "field 'mBtnStartServer'"), R.id.btn_start_server, "field 'mBtnStartServer'");
        target.mTvRateInfo = finder.castView(finder.findRequiredView(source, R.id.tv_rate_info, "field 'mTvRateInfo'"), R.id.tv_rate_info, "field 'mTvRateInfo'");
        target.mSwitchRating = finder.castView(finder.findRequiredView(source, R.id.switch_rating, "field 'mSwitchRating'"), R.id.switch_rating, "field 'mSwitchRating'");
        target.mProSwitch = finder.castView(finder.findRequiredView(source, R.id.pro_switch, "field 'mProSwitch'"), R.id.pro_switch, "field 'mProSwitch'");
        target.mChartLabelSwitch = finder.castView(finder.findRequiredView(source, R.id.chart_label_switch, "field 'mChartLabelSwitch'"), R.id.chart_label_switch, "field 'mChartLabelSwitch'");
        target.mRacingSwitch = finder.castView(finder.findRequiredView(source, R.id.racing_switch, "field 'mRacingSwitch'"), R.id.racing_switch, "field 'mRacingSwitch'");
        target.mItemObdDeubg = finder.castView(finder.findRequiredView(source, R.id.item_obd_debug, "field 'mItemObdDeubg'"), R.id.item_obd_debug, "field 'mItemObdDeubg'");
        target.mSwitchCarService = finder.castView(finder.findRequiredView(source, R.id.switch_car_service, "field 'mSwitchCarService'"), R.id.switch_car_service, "field 'mSwitchCarService'");
        target.mSwitchTrackerPriority = finder.castView(finder.findRequiredView(source, R.id.tracker_priority_switch, "field 'mSwitchTrackerPriority'"), R.id.tracker_priority_switch, "field 'mSwitchTrackerPriority'");
        // One local is reused for each clickable view. Only the four @OnClick targets are wired
        // here; the other controls get listeners in setupSwitches.
        View view;
        view = finder.findRequiredView(source, R.id.btn_reset_rate, "method 'clickResetRate'");
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. A quick
        // double tap therefore calls clickResetRate once, not twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                // target is final so the anonymous listener can capture it. The listener keeps a
                // reference to the activity for as long as the view keeps the listener.
                target.clickResetRate();
            }
        });
        view = finder.findRequiredView(source, R.id.item_bcam_debug, "method 'clickBCamDebug'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.clickBCamDebug();
            }
        });
        view = finder.findRequiredView(source, R.id.item_dialog_debug, "method 'clickDialogDebug'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.clickDialogDebug();
            }
        });
        view = finder.findRequiredView(source, R.id.item_notice_debug, "method 'clickNoticeDebug'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View v) {
                target.clickNoticeDebug();
            }
        });
    }

    /**
     * Only the injected fields are cleared here. The click listeners set in inject stay on their
     * views and still reference the target.
     */
    @Override public void reset(T target) {
        target.mBtnStartServer = null;
        target.mTvRateInfo = null;
        target.mSwitchRating = null;
        target.mProSwitch = null;
        target.mChartLabelSwitch = null;
        target.mRacingSwitch = null;
        target.mItemObdDeubg = null;
        target.mSwitchCarService = null;
        target.mSwitchTrackerPriority = null;
    }
}
