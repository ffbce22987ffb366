/*
 * Describes one row of the verification list: a photo name and URL, whether verification is still
 * needed, and title and icon resources. Instances come only from the static factories, one per
 * photo slot: vehicle front, vehicle handheld, ID front, ID handheld and maintenance. Each factory
 * reads the photo and verification state from its wrapper when one is given; with a null wrapper
 * the row has no photo and needs verification.
 */
package us.tallerio.zus.mine.entity;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mine.data.model.IdVerificationWrapper;
import us.tallerio.zus.mine.data.model.VehicleInfoWrapper;

/**
 * 验证列表item
 */
public class VerifyItemEntity {
    /**
     * Null when the factory had no wrapper or for the maintenance row.
     */
    public String photoName;

    public String photoUrl;

    @StringRes
    public int titleRes;

    @DrawableRes
    public int iconRes;


    /**
     * True by default; taken from the wrapper's verification when a wrapper is given.
     */
    public boolean needVerify;

    /**
     * Private so rows are built only through the factories, which pair each slot with its own
     * string and drawable.
     */
    private VerifyItemEntity(String photoName, String photoUrl, boolean needVerify, int titleRes, int iconRes) {
        this.photoName = photoName;
        this.photoUrl = photoUrl;
        this.needVerify = needVerify;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    public static VerifyItemEntity createVehicleFront(VehicleInfoWrapper vehicleInfo) {
        String photoName = null;
        String photoUrl = null;
        boolean needVerify = true;

        if (vehicleInfo != null) {
            photoName = vehicleInfo.getFrontPhotoName();
            photoUrl = vehicleInfo.getFrontPhotoUrl();
            needVerify = vehicleInfo.getVerification().isNeedVerify();
        }

        return new VerifyItemEntity(photoName, photoUrl, needVerify
                , R.string.verify_vehicle_front, R.drawable.verify_vehicle_front);
    }

    /**
     * The handheld vehicle row uses the detail photo's name and URL.
     */
    public static VerifyItemEntity createVehicleHandheld(VehicleInfoWrapper vehicleInfo) {
        String photoName = null;
        String photoUrl = null;
        boolean needVerify = true;

        if (vehicleInfo != null) {
            photoName = vehicleInfo.getDetailPhotoName();
            photoUrl = vehicleInfo.getDetailPhotoUrl();
            needVerify = vehicleInfo.getVerification().isNeedVerify();
        }

        return new VerifyItemEntity(photoName, photoUrl, needVerify
                , R.string.verify_vehicle_handheld, R.drawable.verify_vehicle_details);
    }


    public static VerifyItemEntity createIDFront(IdVerificationWrapper idVerification) {
        String photoName = null;
        String photoUrl = null;

        boolean needVerify = true;

        if (idVerification != null) {
            photoName = idVerification.getFrontPhotoName();
            photoUrl = idVerification.getFrontPhotoUrl();
            needVerify = idVerification.getVerification().isNeedVerify();
        }

        return new VerifyItemEntity(photoName, photoUrl, needVerify
                , R.string.verify_id_front, R.drawable.verify_id_front);
    }

    public static VerifyItemEntity createIDHandheld(IdVerificationWrapper idVerification) {
        String photoName = null;
        String photoUrl = null;
        boolean needVerify = true;

        if (idVerification != null) {
            photoName = idVerification.getHandheldPhotoName();
            photoUrl = idVerification.getHandheldPhotoUrl();
            needVerify = idVerification.getVerification().isNeedVerify();
        }

        return new VerifyItemEntity(photoName, photoUrl, needVerify
                , R.string.verify_id_handheld, R.drawable.verify_id_handheld);
    }
    /**
     * Has no photo and always needs verification.
     */
    public static VerifyItemEntity createMaintenance() {
        return new VerifyItemEntity(null, null, true
                , R.string.maintenance_appointment_upload_photo, R.drawable.ic_maintenance_dashboard);
    }
}
