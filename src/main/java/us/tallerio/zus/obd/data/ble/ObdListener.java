/*
 * Events a Bluetooth connection reports: connect, disconnect, and received text or parsed
 * commands.
 */
package us.tallerio.zus.obd.data.ble;

import com.github.pires.obd.commands.ObdCommand;

import us.tallerio.zus.app.domain.interfactor.Device;

/**
 * 蓝牙接收数据事件
 */
public interface ObdListener {
    void onConnected(Device device);

    void onDataReceive(String data);

    void onDataReceive(ObdCommand command);

    void onDisConnected();
}
