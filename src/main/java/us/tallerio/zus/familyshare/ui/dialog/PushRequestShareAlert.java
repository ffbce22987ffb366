package us.tallerio.zus.familyshare.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import io.reactivex.Single;

import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.AppInjector;
import us.tallerio.zus.app.domain.interfactor.VehicleManager;
import us.tallerio.zus.app.notice.entity.PushShareEntity;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.tool.alarm.AlerterCenter;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.data.FamilyShareRepository;
import us.tallerio.zus.familyshare.data.FamilyShareRepositoryImpl;
import us.tallerio.zus.familyshare.model.ShareResponse;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;

/**
 * Shows a pushed share request to the vehicle's owner, from any context, through AlerterCenter.
 * Accepting or declining posts the answer for the request's vehicle (and the vehicle the
 * requester's device is bound to, when there is one), then syncs the vehicle.
 */
public class PushRequestShareAlert extends AlerterCenter.AlertFragment {
    private static final String EXTRA_ENTITY = "ARG_PUSH_SHARE";

    public static void alert(Context context, PushShareEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ENTITY, entity);
        AlerterCenter.alert(context, PushRequestShareAlert.class, bundle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final PushShareEntity entity = (PushShareEntity) getArguments().getSerializable(EXTRA_ENTITY);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.push_share_request_title)
                .setMessage(entity.getMessage())
                .setPositiveButton(R.string.push_share_request_accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        respond(entity, true);
                    }
                })
                .setNegativeButton(R.string.push_share_request_decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        respond(entity, false);
                    }
                })
                .create();
    }

    private static void respond(final PushShareEntity entity, boolean accept) {
        final VehicleManager vehicleManager = AppInjector.getInjector().getInstance(VehicleManager.class);
        FamilyShareRepository repository = new FamilyShareRepositoryImpl(PageInfo.DEFAULT,
                vehicleManager.getVehicle(entity.getVehicleId()));
        ShareResponse response = new ShareResponse(entity.getRequestUserId(), entity.getEmail(), accept);
        Single<Boolean> answer = TextUtils.isEmpty(entity.getBindVehicleId())
                ? repository.shareResponseDevice(entity.getVehicleId(), response)
                : repository.shareResponseDevice(entity.getVehicleId(), entity.getBindVehicleId(), response);
        answer.compose(Transformers.<Boolean>async())
                .subscribe(new SimpleSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean done) {
                        vehicleManager.syncVehicleAll(entity.getVehicleId());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Parrot.chirp(R.string.operation_failed);
                    }
                });
    }
}
