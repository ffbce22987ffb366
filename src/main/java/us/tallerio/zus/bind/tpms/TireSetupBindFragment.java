/*
 * The tire sensor setup step of the bind wizard. It gives the base bind fragment its title, video,
 * button text and a pair of description arrays, and its button opens TireLeakBindFragment through
 * BindDeviceActivity. Unlike the leak step, it sends no tracking event. The back handler returns
 * true, and the bind callbacks do nothing.
 */
package us.tallerio.zus.bind.tpms;

import android.os.Bundle;
import android.view.View;

import us.tallerio.zus.bind.BaseBindFragment;
import us.tallerio.zus.bind.BindDeviceActivity;
import us.tallerio.zus.bind.item.BindRequest;
import us.tallerio.zus.elm327.R;

public class TireSetupBindFragment extends BaseBindFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        disableHomeUp();
    }

    @Override
    protected void onBindClicked() {
        // Advances to the leak step, which in turn opens TireRecommendFragment.
        BindDeviceActivity.start(getActivity(), TireLeakBindFragment.class);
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
        return R.string.bind_tire_step_2;
    }

    @Override
    protected int getVideoRawRes() {
        return R.raw.tire_setup;
    }

    @Override
    protected int getDescriptionArrayRes() {
        // Supplies descriptions as a string array plus a values array, rather than the single
        // description string the leak step uses.
        return R.array.bind_tire_desc_setup_array;
    }

    @Override
    protected int getDescriptionValuesRes() {
        return R.array.bind_tire_period_array;
    }

    @Override
    protected int getButtonTextRes() {
        return R.string.bind_tire_button_setup;
    }

    @Override
    protected void onBuyClicked() {

    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
