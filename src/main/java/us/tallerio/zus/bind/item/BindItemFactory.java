/*
 * Builds the ordered list of entries for the bind screen from what the DeviceManager reports as
 * bound. In the charger and monitor groups, only the bound member is shown when one exists;
 * otherwise every choice is listed unbound. TPMS (behind a build flag), the back camera and the
 * dash camera always appear with their bound state. A stable sort then moves bound items to the
 * front.
 */
package us.tallerio.zus.bind.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import us.tallerio.zus.BuildConfig;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.DeviceManager;
import us.tallerio.zus.elm327.R;

public class BindItemFactory {
    /**
     * The bind display priority .
     *
     * @param info DeviceManager.
     * @return List of {@link BindItem}.
     */
    public static List<BindItem> getBindItemList(DeviceManager info) {
        List<BindItem> value = new ArrayList<>();
        BindItem bindZUS = new BindItem(R.string.device_name_zus, R.drawable.charge_icon, DeviceType.ZUS);
        BindItem bindLCC = new BindItem(R.string.device_name_lcc, R.drawable.lcc_icon, DeviceType.LCC);
        // If a charger is reported but it is neither an LCC nor a ZUS, this group adds no item at
        // all.
        if (info.hasGeneralCharger()) {
            if (info.hasGeneralLcc()) {
                addBound(value, bindLCC);
            } else if (info.hasGeneralZus()) {
                addBound(value, bindZUS);
            }
        } else {
            value.add(bindZUS);
            value.add(bindLCC);
        }
        if (BuildConfig.FLAG_ENABLED) {
            BindItem bindTpms = new BindItem(R.string.device_name_tpms, R.drawable.stsm_icon, DeviceType.ZUSTPMS);
            bindTpms.setBound(info.hasGeneralTpms());
            value.add(bindTpms);
        }
        BindItem oem = new BindItem(R.string.device_name_obd, R.drawable.obd_icon, DeviceType.OBD);
        BindItem pro = new BindItem(R.string.default_obd_pro, R.drawable.icon_obd_pro, DeviceType.OBDPRO);
        BindItem pub = new BindItem(R.string.default_obd_public, R.drawable.icon_obd_public, DeviceType.OBDPUB);
        // This item shares DeviceType.OBD with oem; only the hasDealership flag tells them apart,
        // and that flag is set only in the unbound branch below.
        BindItem dealership = new BindItem(R.string.device_name_obd_dealership, R.drawable.obd_icon, DeviceType.OBD);
        if (info.hasGeneralMonitor()) {
            if (info.hasGeneralObd()) {
                Device obd = info.getGeneralObd();
                // When assertions are disabled, a null obd fails on the next line with a
                // NullPointerException instead.
                assert obd != null;
                if (obd.hasDealership()) {
                    addBound(value, dealership);
                } else {
                    addBound(value, oem);
                }
            } else if (info.hasGeneralObdPub()) {
                addBound(value, pub);
            } else if (info.hasGeneralObdPro()) {
                addBound(value, pro);
            }
        } else {
            // With no monitor bound, all four choices are listed in this order: oem, dealership,
            // pro, pub.
            value.add(oem);
            value.add(dealership);
            dealership.setHasDealership(true);
            value.add(pro);
            value.add(pub);
        }
        BindItem bindBCAM = new BindItem(R.string.device_name_bcam, R.drawable.bcam_icon, DeviceType.BCAM);
        bindBCAM.setBound(info.hasGeneraBCam());
        value.add(bindBCAM);

        BindItem bindDCAM = new BindItem(R.string.device_name_dcam, R.drawable.icon_dcam, DeviceType.DCAM);
        bindDCAM.setBound(info.hasGeneraDCam());
        value.add(bindDCAM);

        // Collections.sort is stable. So for unbound ZUS, LCC and OBD items plus a bound DCAM,
        // DCAM moves to the front and the rest keep their insertion order.
        Collections.sort(value, (o1, o2) -> compareBound(o1,o2));
        return value;
    }

    private static int compareBound(BindItem o1, BindItem o2)
    {
        // The arguments are swapped so that true sorts before false and bound items come first.
        return Boolean.compare(o2.isBound(), o1.isBound());
    }

    /**
     * Marks the item as bound before adding it, so the sort puts it at the front.
     */
    private static void addBound(List<BindItem> value, BindItem bindItem){
        bindItem.setBound(true);
        value.add(bindItem);
    }
}
