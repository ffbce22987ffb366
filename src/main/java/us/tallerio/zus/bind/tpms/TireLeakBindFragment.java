/*
 * A bind-wizard step for the tire leak check. It hands the base bind fragment its title, video,
 * description and button text. Its button records a tracking event, then opens
 * TireRecommendFragment through BindDeviceActivity. The back handler returns true, and the bind
 * callbacks do nothing.
 */
package us.tallerio.zus.bind.tpms;

import android.os.Bundle;
import android.view.View;

import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.bind.BaseBindFragment;
import us.tallerio.zus.bind.BindDeviceActivity;
import us.tallerio.zus.bind.item.BindRequest;
import us.tallerio.zus.elm327.R;

public class TireLeakBindFragment extends BaseBindFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disableHomeUp();
    }

    @Override
    protected void onBuyClicked() {

    }

    @Override
    protected void onBindClicked() {
        // The event carries result "done" and is sent before navigating, so it fires on each call,
        // whatever the next screen does.
        TrackingEvents.bindingAddStsm.checkResult.addParam("result", "done").track();

        BindDeviceActivity.start(getActivity(), TireRecommendFragment.class);
    }

    @Override
    protected void onNetworkFailed() {

    }

    @Override
    protected void onDeviceNotFound() {

    }

    @Override
    protected void onBindFailed() {

    }

    @Override
    protected void onExtraDataRequired(BindRequest bindRequest) {

    }

    @Override
    protected void onBindResult(boolean monitored, boolean couponSent) {

    }

    @Override
    protected int getTitleRes() {
        return R.string.bind_tire_step_3;
    }

    @Override
    protected int getVideoRawRes() {
        return R.raw.tire_leak_3;
    }

    @Override
    protected int getDescriptionRes() {
        return R.string.bind_tire_desc_leak;
    }

    @Override
    protected int getButtonTextRes() {
        return R.string.bind_tire_button_leak;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
