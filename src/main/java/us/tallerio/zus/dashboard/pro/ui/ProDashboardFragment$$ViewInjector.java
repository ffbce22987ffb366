package us.tallerio.zus.dashboard.pro.ui;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.TireInfoView4;
import us.tallerio.zus.elm327.R;

/**
 * Binds each annotated field of the fragment to its view in the inflated layout, by id.
 */
public class ProDashboardFragment$$ViewInjector<T extends us.tallerio.zus.dashboard.pro.ui.ProDashboardFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rev_speed_view, "field 'mRevSpeedView'");
        target.mRevSpeedView = finder.castView(view, R.id.rev_speed_view, "field 'mRevSpeedView'");
        view = finder.findRequiredView(source, R.id.tv_top_speed, "field 'mTopSpeed'");
        target.mTopSpeed = finder.castView(view, R.id.tv_top_speed, "field 'mTopSpeed'");
        view = finder.findRequiredView(source, R.id.tv_top_rev, "field 'mTopRev'");
        target.mTopRev = finder.castView(view, R.id.tv_top_rev, "field 'mTopRev'");
        view = finder.findRequiredView(source, R.id.tv_top_turbo, "field 'mTopTurbo'");
        target.mTopTurbo = finder.castView(view, R.id.tv_top_turbo, "field 'mTopTurbo'");
        view = finder.findRequiredView(source, R.id.tray_turbo, "field 'mTrayTurbo'");
        target.mTrayTurbo = finder.castView(view, R.id.tray_turbo, "field 'mTrayTurbo'");
        view = finder.findRequiredView(source, R.id.tray_load, "field 'mTrayLoad'");
        target.mTrayLoad = finder.castView(view, R.id.tray_load, "field 'mTrayLoad'");
        view = finder.findRequiredView(source, R.id.tray_coolant, "field 'mTrayCoolant'");
        target.mTrayCoolant = finder.castView(view, R.id.tray_coolant, "field 'mTrayCoolant'");
        view = finder.findRequiredView(source, R.id.voltage_item, "field 'mVoltageItem'");
        target.mVoltageItem = finder.castView(view, R.id.voltage_item, "field 'mVoltageItem'");
        view = finder.findRequiredView(source, R.id.car_connection_state, "field 'mCarConnectionState'");
        target.mCarConnectionState = finder.castView(view, R.id.car_connection_state, "field 'mCarConnectionState'");
        view = finder.findRequiredView(source, R.id.tadpole_chart, "field 'mTadpoleChart'");
        target.mTadpoleChart = finder.castView(view, R.id.tadpole_chart, "field 'mTadpoleChart'");
        view = finder.findRequiredView(source, R.id.tv_chart_disconnect_prompt, "field 'mTvChartDisconnectPrompt'");
        target.mTvChartDisconnectPrompt = finder.castView(view, R.id.tv_chart_disconnect_prompt, "field 'mTvChartDisconnectPrompt'");
        view = finder.findRequiredView(source, R.id.upgrade_view, "field 'mUpgradeView'");
        target.mUpgradeView = finder.castView(view, R.id.upgrade_view, "field 'mUpgradeView'");
        target.mTireInfoViews = ButterKnife.Finder.arrayOf(
                finder.<TireInfoView4>findRequiredView(source, R.id.ltTireInfo, "field 'mTireInfoViews'"),
                finder.<TireInfoView4>findRequiredView(source, R.id.rtTireInfo, "field 'mTireInfoViews'"),
                finder.<TireInfoView4>findRequiredView(source, R.id.rbTireInfo, "field 'mTireInfoViews'"),
                finder.<TireInfoView4>findRequiredView(source, R.id.lbTireInfo, "field 'mTireInfoViews'"));
    }

    @Override
    public void reset(T target) {
        target.mRevSpeedView = null;
        target.mTopSpeed = null;
        target.mTopRev = null;
        target.mTopTurbo = null;
        target.mTrayTurbo = null;
        target.mTrayLoad = null;
        target.mTrayCoolant = null;
        target.mVoltageItem = null;
        target.mCarConnectionState = null;
        target.mTadpoleChart = null;
        target.mTvChartDisconnectPrompt = null;
        target.mUpgradeView = null;
        target.mTireInfoViews = null;
    }
}
