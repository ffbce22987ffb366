package us.tallerio.zus.mine.ui.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import us.tallerio.zus.api.ApiServerRule;
import us.tallerio.zus.api.common.ApiConfig;
import us.tallerio.zus.api.common.PageInfo;
import us.tallerio.zus.app.TestUser;
import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.familyshare.SignedInOwner;
import us.tallerio.zus.mine.data.MiningApi;
import us.tallerio.zus.mine.data.model.VerifyIDDO;
import us.tallerio.zus.mine.data.model.VerifyVehicleDO;
import us.tallerio.zus.mine.ui.main.MiningNationalityActivity;
import us.tallerio.zus.mine.ui.widget.verification.VerificationAddPhoto;
import us.tallerio.zus.mine.ui.widget.verification.VerificationLayout;

/**
 * The verification hub shows the server's status for the user's ID and for each vehicle; the ID
 * form is filled in with its pickers and two photos and sent, and a vehicle's form sends its
 * photos and, reopened, shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZusApplication.class)
public class MiningVerifyActivityTest {

    @Rule
    public ApiServerRule server = new ApiServerRule();

    @After
    public void signOut() {
        TestUser.signOut();
    }

    @Test
    public void theIdFormIsFilledInWithTwoPhotosAndSent() throws Exception {
        TestUser.signIn("verify@example.com");
        MiningVerifyActivity hub = openHub();
        hub.mItemId.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MiningVerifyIDActivity.class.getName(), next.getComponent().getClassName());
        MiningVerifyIDActivity form = Robolectric.buildActivity(MiningVerifyIDActivity.class, next).setup().get();
        assertEquals(hub.getString(R.string.mining_verification_id_title), form.getTitle().toString());
        // The unverified record arrives: the options are offered and the pickers open.
        waitFor(() -> !form.mVIdType.getValue().isEmpty());
        assertEquals("ID Card", form.mVIdType.getValue());

        form.mVFirstName.setValue("Ada");
        form.mVLastName.setValue("Lovelace");
        form.mVIdNo.setValue("X1234567");
        field(form.mVBirthday).performClick();
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        birthday.updateDate(1990, 4, 17);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-05-17", form.mVBirthday.getValue());
        field(form.mVNationality).performClick();
        Intent countries = shadowOf(form).getNextStartedActivity();
        MiningNationalityActivity nationality = Robolectric.buildActivity(MiningNationalityActivity.class, countries).setup().get();
        RecyclerView list = nationality.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("AD", form.mVNationality.getValue());
        pickPhoto(form, form.mVFrontPhoto, "front.png");
        pickPhoto(form, form.mVHandheldPhoto, "handheld.png");

        submit(form, form.mBtnSubmit);
        waitFor(() -> form.mTvVerifyState.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, form.mBtnSubmit.getVisibility());
        VerifyIDDO sent = TestUser.await(new MiningApi(PageInfo.EMPTY_INFO).getIDVerify());
        assertEquals("verifying", sent.verifyStatus);
        assertEquals("Lovelace", sent.lastName);
        assertEquals("1990-05-17", sent.birth);
        assertEquals("male", sent.gender);
        assertEquals("idcard", sent.idType);
        assertEquals("AD", sent.nationality);
        assertNotEquals(sent.frontPhoto.name, sent.handheldPhoto.name);
    }

    @Test
    public void theIdFormOpenedWithoutNetworkStillOpensItsDatePicker() throws Exception {
        TestUser.signIn("offline@example.com");
        String online = ApiConfig.BASE_URL;
        ApiConfig.BASE_URL = "http://127.0.0.1:1";
        MiningVerifyIDActivity form;
        try {
            MiningVerifyIDActivity.start(RuntimeEnvironment.getApplication());
            form = Robolectric.buildActivity(MiningVerifyIDActivity.class,
                    SignedInOwner.started(MiningVerifyIDActivity.class)).setup().visible().get();
            // The stored record could not be loaded, and the phone says so.
            waitFor(() -> ShadowToast.shownToastCount() > 0);
        } finally {
            ApiConfig.BASE_URL = online;
        }

        // The user scrolls down to the birthday and taps it.
        View birthday = field(form.mVBirthday);
        birthday.requestRectangleOnScreen(new Rect(0, 0, birthday.getWidth(), birthday.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        SignedInOwner.tap(birthday);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }

    @Test
    public void aVehicleVerificationSendsItsPhotos() throws Exception {
        Vehicle vehicle = TestUser.signIn("vehicle@example.com");
        MiningVerifyActivity hub = openHub();
        // The ID row, the vehicles' title row, then the user's vehicle.
        assertEquals(3, hub.mLlLayout.getChildCount());
        hub.mLlLayout.getChildAt(2).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(vehicle.getId(), next.getStringExtra("VEHICLE_ID"));
        MiningVerifyVehicleActivity form = Robolectric.buildActivity(MiningVerifyVehicleActivity.class, next).setup().get();

        form.mVCarNo.setValue("7ABC123");
        form.mVVin.setValue("1HGCM82633A004352");
        pickPhoto(form, form.mVFrontPhoto, "car.png");
        pickPhoto(form, form.mVHandheldPhoto, "details.png");
        submit(form, form.mBtnSubmit);
        waitFor(() -> form.mTvVerifyState.getVisibility() == View.VISIBLE);

        VerifyVehicleDO sent = TestUser.await(new MiningApi(PageInfo.EMPTY_INFO).getVehicleVerify(vehicle.getId()));
        assertEquals("7ABC123", sent.carPlateNumber);
        // Both photos were uploaded: the server named them.
        assertTrue(sent.frontPhoto.url.startsWith(ApiConfig.BASE_URL + "/common/file/"));
        assertTrue(sent.detailPhoto.url.startsWith(ApiConfig.BASE_URL + "/common/file/"));
        assertNotEquals(sent.frontPhoto.name, sent.detailPhoto.name);
        // Reopened, the form shows the uploaded photo again.
        MiningVerifyVehicleActivity reopened = Robolectric.buildActivity(MiningVerifyVehicleActivity.class, next).setup().visible().get();
        ImageView photo = reopened.mVFrontPhoto.findViewById(R.id.img_photo);
        waitFor(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());
    }

    private static MiningVerifyActivity openHub() throws InterruptedException {
        MiningVerifyActivity.start(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MiningVerifyActivity activity = Robolectric.buildActivity(MiningVerifyActivity.class, intent).setup().get();
        waitFor(() -> activity.mLlLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The field a verification row shows its value in. */
    private static View field(VerificationLayout<?, ?> row) {
        return ((ViewGroup) row.findViewById(R.id.container)).getChildAt(0);
    }

    /** Picks a photo from the gallery for the photo row, as the user does; waits for its upload. */
    private static void pickPhoto(Activity activity, VerificationAddPhoto row, String name) throws Exception {
        SignedInOwner.pickFromGallery(activity, row.findViewById(R.id.rl_photo), name);
        waitFor(() -> !row.isVerifyInvalid());
        assertFalse(row.isVerifyInvalid());
    }

    /** Submits the form and confirms the warning. */
    private static void submit(Activity activity, View button) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        button.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
