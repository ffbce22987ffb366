/*
 * Runs a two-step confirmation for unbinding a device from a vehicle on the given activity.
 * showDeleteDeviceDialog looks the device up by id and shows a type-specific warning. Confirming
 * it opens a second dialog whose message also depends on the device type. Confirming that one
 * records a tracking event and asks the vehicle's DeviceManager to remove the device,
 * asynchronously and with a waiting indicator, reporting through RemoveCallbackConsumer and
 * RemoveErrorConsumer. Vehicles the user does not own get a sharer tip instead of a removal.
 */
package us.tallerio.zus.vehiclemanagement.devicebind

import android.annotation.SuppressLint
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import us.tallerio.base.BaseActivity
import us.tallerio.zus.app.domain.device.DeviceType
import us.tallerio.zus.app.domain.device.DeviceType.OBD
import us.tallerio.zus.app.domain.device.DeviceType.OBDPUB
import us.tallerio.zus.app.domain.device.DeviceType.QBD
import us.tallerio.zus.app.domain.device.DeviceType.TPMS
import us.tallerio.zus.app.domain.device.DeviceType.ZUS
import us.tallerio.zus.app.domain.device.DeviceType.ZUSTPMS
import us.tallerio.zus.app.domain.device.ObdDevice
import us.tallerio.zus.app.domain.device.QbdDevice
import us.tallerio.zus.app.domain.interfactor.Device
import us.tallerio.zus.app.domain.interfactor.Vehicle
import us.tallerio.zus.app.event.TrackingEvents
import us.tallerio.zus.app.tool.Parrot
import us.tallerio.zus.elm327.R
import us.tallerio.zus.rx.transform.Transformers
import us.tallerio.zus.util.ResourceUtils

class DeviceDeleteDialog(private val activity: BaseActivity) {

    /**
     * removeSuccessCallback runs only after the store removal succeeds; an unknown id or a missing
     * device manager shows a generic error and nothing more.
     */
    fun showDeleteDeviceDialog(deviceId: String, vehicle: Vehicle, removeSuccessCallback: () -> Unit) {
        val device = findDevice(vehicle, deviceId)

        if (device == null) {
            Parrot.chirp(R.string.common_error_message)
            return
        }

        val builder = AlertDialog.Builder(activity)

        // Picks the warning text by device type, compared by identity; OBDPUB and QBD share one
        // message filled with the device's own name. Any other type returns here, so no dialog
        // appears for it.
        when {
            device.getDeviceType() === DeviceType.ZUS -> builder.setMessage(R.string.delete_zus)
            device.getDeviceType() === DeviceType.LCC -> builder.setMessage(R.string.delete_lcc)
            device.getDeviceType() === DeviceType.ZUSTPMS -> builder.setMessage(R.string.delete_tpms)
            device.getDeviceType() === DeviceType.OBD -> builder.setMessage(R.string.delete_obd)
            device.getDeviceType() === DeviceType.OBDPUB -> builder.setMessage(ResourceUtils.getString(R.string.delete_obd_pub
                    , getDeviceDisplayName(device)))
            device.getDeviceType() === DeviceType.QBD -> builder.setMessage(ResourceUtils.getString(R.string.delete_obd_pub
                    , getDeviceDisplayName(device)))
            device.getDeviceType() === DeviceType.BCAM -> builder.setMessage(R.string.delete_bcam)
            device.getDeviceType() === DeviceType.DCAM -> builder.setMessage(R.string.delete_dcam)
            device.getDeviceType() === DeviceType.OBDPRO -> builder.setMessage(R.string.delete_obd_pro)
            else -> return
        }


        // Ownership is checked at click time; vehicles the user does not own get only the sharer
        // tip instead of the second dialog.
        builder.setPositiveButton(R.string.paired_devices_operation_menu_item_remove) { _, _ ->
            if (vehicle.isMine) {
                showRemoveDialog(device, vehicle, removeSuccessCallback)
            } else {
                Parrot.chirp(R.string.family_share_sharer_edit_tip)
            }
        }
        builder.setNegativeButton(R.string.dialog_cancel, CancelDialogListener)
        val dialog = builder.create()
        dialog.show()
        // AlertDialog creates its buttons during show(), so recoloring the remove action red has
        // to come after it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.red_main))
    }

    /**
     * Returns null when the vehicle has no device manager or the manager has no device for the id.
     */
    private fun findDevice(vehicle: Vehicle, deviceId: String): Device? {
        val deviceManager = vehicle.deviceManager
        return deviceManager?.getDevice(deviceId)

    }

    /**
     * Named OBD and QBD devices supply their own name; any other device falls back to the fixed
     * OBDII label.
     */
    private fun getDeviceDisplayName(device: Device) =
            when (device) {
                is ObdDevice -> device.getDeviceName()
                is QbdDevice -> device.getDeviceName()
                else -> "OBDII"
            }

    /**
     * Builds the second confirmation; the null and ownership checks repeat the caller's and stop
     * with a message when they fail.
     */
    private fun showRemoveDialog(device: Device?, vehicle: Vehicle, removeSuccessCallback: () -> Unit) {
        if (device == null) {
            Parrot.chirp(R.string.common_error_message)
            return
        }
        if (!vehicle.isMine) {
            Parrot.chirp(R.string.family_share_sharer_edit_tip)
            return
        }
        val builder = AlertDialog.Builder(activity)
        // TPMS and ZUSTPMS share a message, OBDPUB and QBD fill both placeholders with the device
        // name, and the rest use the type's display string, twice for the generic message.
        if (TPMS == device.deviceType || ZUSTPMS == device.deviceType) {
            builder.setMessage(activity.getString(R.string.paired_devices_dialog_remove_message_tpms, device.deviceType.getDisplayString()))
        } else if (OBD == device.deviceType) {
            builder.setMessage(activity.getString(R.string.paired_devices_dialog_remove_message_obd, device.deviceType.getDisplayString()))
        } else if (OBDPUB == device.deviceType) {
            val deviceName = getDeviceDisplayName(device)
            builder.setMessage(activity.getString(R.string.paired_devices_dialog_remove_message_obd_pub, deviceName, deviceName))
        } else if (QBD == device.deviceType) {
            val deviceName = getDeviceDisplayName(device)
            builder.setMessage(activity.getString(R.string.paired_devices_dialog_remove_message_obd_pub, deviceName, deviceName))
        } else if (ZUS == device.deviceType) {
            builder.setMessage(activity.getString(R.string.paired_devices_dialog_remove_message_charger, device.deviceType.getDisplayString()))
        } else {
            builder.setMessage(activity.getString(R.string.paired_devices_dialog_remove_message, device.deviceType.getDisplayString(), device.deviceType.getDisplayString()))
        }
        // Tracks the delete with the device identifier as the mac parameter before removing.
        builder.setPositiveButton(R.string.paired_devices_operation_menu_item_remove) { _, _ ->
            TrackingEvents.vehicleManagementPairedDevice.delete.addParam("mac", device.identifier).track()
            if (vehicle.isMine) {
                removeDevice(vehicle, device, removeSuccessCallback)
            } else {
                Parrot.chirp(R.string.family_share_sharer_edit_tip)
            }
        }
        builder.setNegativeButton(R.string.dialog_cancel, DismissDialogListener)
        val dialog = builder.create()
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(activity, R.color.red_main))
    }

    /**
     * Removal is composed with a waiting transformer, an async transformer and the activity's
     * bindToDestroy, and its Disposable is discarded, hence the suppressed CheckResult lint.
     */
    @SuppressLint("CheckResult")
    private fun removeDevice(vehicle: Vehicle, device: Device, removeSuccessCallback: () -> Unit) {
        val deviceManager = vehicle.deviceManager
        // Without a device manager nothing can be removed, so only the generic error is shown.
        if (deviceManager == null) {
            Parrot.chirp(R.string.common_error_message)
            return
        }
        deviceManager.removeFromStore(vehicle.id, device)
                .compose(Transformers.waiting())
                .compose(Transformers.async())
                .compose(activity.bindToDestroy())
                .subscribe(RemoveCallbackConsumer(removeSuccessCallback), RemoveErrorConsumer())
    }

}
