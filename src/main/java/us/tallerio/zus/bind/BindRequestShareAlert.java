package us.tallerio.zus.bind;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import io.reactivex.Single;

import timber.log.Timber;

import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.domain.device.DeviceType;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.bind.item.BindRequest;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.model.DeviceRequest;
import us.tallerio.zus.familyshare.ui.dialog.ZusCommonDialog;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;

/**
 * Shown when the device being bound already belongs to another user's vehicle: the server's
 * BindRequest names that vehicle and its owner, and bindId is the vehicle being bound here. On
 * confirm, a share request for the owner's vehicle is sent; either way the bind flow ends.
 */
public class BindRequestShareAlert {

    public static void alert(Activity activity, DeviceType type, BindRequest request) {
        if (!(activity instanceof FragmentActivity) || request == null) return;
        ZusCommonDialog.build((FragmentActivity) activity)
                .setTransactionTag("bind_request_share")
                .setContentTitle(R.string.bind_request_share_title)
                .setContentText(activity.getString(R.string.bind_request_share_content,
                        request.ownerEmail == null ? "" : request.ownerEmail))
                .setCancelBtn(R.string.dialog_cancel, dialog -> onCancel(dialog))
                .setPositiveBtn(R.string.bind_request_share_send, dialog -> onSend(dialog, request))
                .show();
    }

    private static void onCancel(Dialog dialog) {
        dialog.dismiss();
        new BindAction().action();
    }

    private static void onSend(Dialog dialog, BindRequest request) {
        dialog.dismiss();
        VehicleManager vehicleManager = AppInjector.getInjector().getInstance(VehicleManager.class);
        Vehicle vehicle = TextUtils.isEmpty(request.bindId) ? vehicleManager.currentVehicle()
                : vehicleManager.getVehicle(request.bindId);
        DeviceRequest deviceRequest = new DeviceRequest(request.deviceId);
        Single<Boolean> send = TextUtils.isEmpty(request.bindId)
                ? vehicle.getFamilyShareManager().requestShare(request.vehicleId, deviceRequest)
                : vehicle.getFamilyShareManager().requestShare(request.vehicleId, request.bindId, deviceRequest);
        send.compose(Transformers.async())
                .subscribe(new SimpleSingleObserver<Boolean>() {
                    @Override public void onSuccess(Boolean sent) {
                        Parrot.chirp(R.string.bind_request_share_sent);
                        new BindAction().action();
                    }

                    @Override public void onError(Throwable e) {
                        Timber.e(e, "share request failed");
                        Parrot.chirp(R.string.operation_failed);
                        new BindAction().action();
                    }
                });
    }
}
