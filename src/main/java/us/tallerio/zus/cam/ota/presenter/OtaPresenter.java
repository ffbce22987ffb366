/*
 * Contract for the steps of a camera Wi-Fi firmware update, from preparing the links through
 * sending, verifying, triggering and checking the update, to restarting.
 */
package us.tallerio.zus.cam.ota.presenter;

import us.tallerio.base.mvp.Presenter;
import us.tallerio.zus.cam.ota.view.OtaView;

public interface OtaPresenter extends Presenter<OtaView> {
    // 共用的准备工作：连接BCAM、Wifi
    void prepare();

    // 发送升级包到BCAM
    void sendFirmware();

    // 校验OTA数据
    void verifyOTAData();

    // 检查升级条件
    void checkUpdateCondition();

    // 发送升级命令
    void setUpdate();

    /**
     * Reports whether the update command sent by setUpdate succeeded.
     */
    void checkUpdateResult();

    // 重启BCAM
    void restartBcam();
}
