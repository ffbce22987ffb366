/*
 * Builds the device entries for a vehicle's bind screen from what DeviceManager reports. Five
 * slots are checked in a fixed order: charger, TPMS (only when BuildConfig.FLAG_ENABLED is set),
 * BCam, the OBD-type monitor, and DCam. Each slot adds either a bound item keyed by DeviceType or
 * an unbound placeholder keyed by DeviceCategory. A stable sort on the bound flag then orders the
 * finished list.
 */
package us.tallerio.zus.vehiclemanagement.devicebind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.device.ObdDevice;
import us.tallerio.zus.app.domain.device.QbdDevice;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.DeviceManager;
import us.tallerio.zus.bind.item.BindItem;
import us.tallerio.zus.BuildConfig;
import us.tallerio.zus.util.ResourceUtils;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.vehiclemanagement.data.DeviceCategory;

/**
 * Push not bound device to end of the list
 */
public class BindItemFactory {
    /**
     * A slot whose general check is true but whose specific checks all fail adds nothing, so the
     * list can hold fewer than five items. With FLAG_ENABLED off it holds at most four.
     */
    public static List<BindItem> getBindItemList(DeviceManager deviceList) {
        List<BindItem> bindItemList = new ArrayList<>();

        boolean hasCharger = deviceList.hasGeneralCharger();
        // The LCC item is checked first, then the ZUS item. If hasGeneralCharger is true but
        // neither matches, no charger entry is added.
        if (hasCharger) {
            if (deviceList.hasGeneralLcc()) {
                //if lcc is Bound
                BindItem bindItem = new BindItem(R.string.device_name_lcc, R.drawable.lcc_icon, DeviceType.LCC);
                bindItem.setBound(true);
                bindItemList.add(bindItem);
            } else if (deviceList.hasGeneralZus()) {
                //if lcc is not Bound
                BindItem bindItem = new BindItem(R.string.device_name_zus, R.drawable.charge_icon, DeviceType.ZUS);
                bindItem.setBound(true);
                bindItemList.add(bindItem);
            }
        } else {
            // This placeholder is built from DeviceCategory and left unbound, so the sort places
            // it after every bound item.
            bindItemList.add(new BindItem(R.string.device_category_charge, R.drawable.charge_icon,
                    DeviceCategory.CHARGER));
        }

        if(BuildConfig.FLAG_ENABLED) {
            if (deviceList.hasGeneralTpms()) {
                //if tpms is Bound
                BindItem bindItem = new BindItem(R.string.device_name_tpms, R.drawable.stsm_icon, DeviceType.ZUSTPMS);
                // Passes the same check the branch just tested, so the item is marked bound.
                bindItem.setBound(deviceList.hasGeneralTpms());
                bindItemList.add(bindItem);
            } else {
                //if tpms is not Bound
                bindItemList.add(new BindItem(R.string.device_category_tpms, R.drawable.stsm_icon,
                        DeviceCategory.ZUSTPMS));
            }
        }

        if (deviceList.hasGeneraBCam()) {
            BindItem bindItem = new BindItem(R.string.device_name_bcam, R.drawable.bcam_icon, DeviceType.BCAM);
            bindItem.setBound(deviceList.hasGeneraBCam());
            bindItemList.add(bindItem);
        } else {
            bindItemList.add(new BindItem(R.string.device_category_bcam, R.drawable.bcam_icon, DeviceCategory.BCAM));
        }

        final boolean hasObd = deviceList.hasGeneralMonitor();
        // The variants are tried in order and the first match wins: own OBD, public OBD, QBD, then
        // OBD Pro.
        if (hasObd) {
            if (deviceList.hasGeneralObd()) {
                Device obd = deviceList.getGeneralObd();
                assert obd != null;
                // A dealer-linked OBD changes only the label string; both branches add a bound OBD
                // item.
                if (obd.hasDealership()) {
                    final BindItem bindItem = new BindItem(R.string.device_name_obd_dealership, R.drawable.obd_icon, DeviceType.OBD);
                    bindItem.setBound(true);
                    bindItemList.add(bindItem);
                } else {
                    BindItem bindItem = new BindItem(R.string.device_name_obd, R.drawable.obd_icon, DeviceType.OBD);
                    bindItem.setBound(true);
                    bindItemList.add(bindItem);

                }
            } else if (deviceList.hasGeneralObdPub()) {
                final BindItem bindItem = new BindItem(R.string.device_name_obd_pub, R.drawable.icon_obd_public, DeviceType.OBDPUB);
                // The cast throws ClassCastException if getGeneralObdPub returns anything other
                // than an ObdDevice.
                ObdDevice obd = (ObdDevice) (deviceList.getGeneralObdPub());
                assert obd != null;
                bindItem.setDeviceName(obd.getDeviceName());
                // The tip is empty for a supported device and holds the not-supported text
                // otherwise.
                bindItem.setTipsWithLink(obd.isSupportDevice() ? "" : ResourceUtils.getString(R.string.device_not_support));
                bindItem.setBound(true);
                bindItemList.add(bindItem);
            } else if (deviceList.hasGeneralQBD()) {
                final BindItem bindItem = new BindItem(R.string.device_name_qbd, R.drawable.icon_qbd, DeviceType.QBD);
                QbdDevice obd = (QbdDevice) (deviceList.getGeneralQBD());
                assert obd != null;
                bindItem.setDeviceName(obd.getDeviceName());
                bindItem.setTipsWithLink(obd.isSupportDevice() ? "" : ResourceUtils.getString(R.string.device_not_support));
                bindItem.setBound(true);
                bindItemList.add(bindItem);
            } else if (deviceList.hasGeneralObdPro()) {
                final BindItem bindItem = new BindItem(R.string.default_obd_pro, R.drawable.icon_obd_pro, DeviceType.OBDPRO);
                bindItem.setBound(true);
                bindItemList.add(bindItem);
            }
        } else {
            bindItemList.add(new BindItem(R.string.device_category_obd, R.drawable.obd_icon, DeviceCategory.OBD));
        }

        if (deviceList.hasGeneraDCam()) {
            BindItem bindItem = new BindItem(R.string.device_name_dcam, R.drawable.icon_dcam, DeviceType.DCAM);
            bindItem.setBound(deviceList.hasGeneraDCam());
            bindItemList.add(bindItem);
        } else {
            bindItemList.add(new BindItem(R.string.device_category_dcam, R.drawable.icon_dcam, DeviceCategory.DCAM));
        }

        // Collections.sort is stable, so bound items keep the slot order above among themselves,
        // and so do unbound ones.
        Collections.sort(bindItemList,
                (BindItem b1, BindItem b2) -> compareBoundFirst(b1, b2));

        return bindItemList;
    }

    private static int compareBoundFirst(BindItem item1, BindItem item2) {
        // The arguments are swapped so that true sorts before false. If item1 is bound and item2
        // is not, Boolean.compare(false, true) returns -1 and item1 goes first.
        return Boolean.compare(item2.isBound(), item1.isBound());
    }
}
