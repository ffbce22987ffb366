/*
 * Shows the parking-photo button on the car-finder screen and handles taking, uploading, clearing
 * and showing the photo of the last parking spot. While started, it listens on an event bus and to
 * the combined car-finder state and tab-visibility stream. Each emission refreshes the icon and
 * may open a one-time viewing dialog. A click opens the photo for editing, takes a new photo, or
 * explains why it cannot. Trip and alarm events take a photo or clear it and re-arm
 * justShowPending, so the next successful upload or visible emission opens the dialog again.
 */
package us.tallerio.zus.carfinder.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.File;

import timber.log.Timber;

import us.tallerio.base.FragmentUtils;
import us.tallerio.paparazzo.Paparazzo;
import us.tallerio.paparazzo.entity.FileInfo;
import us.tallerio.paparazzo.entity.ResultWrapper;
import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.carfinder.CarFinderStreams;
import us.tallerio.zus.carfinder.data.entity.LastParking;
import us.tallerio.zus.carfinder.domain.CarFinderState;
import us.tallerio.zus.carfinder.event.AlarmIdentifier;
import us.tallerio.zus.carfinder.event.AlarmStateEvent;
import us.tallerio.zus.carfinder.event.EventBusProvider;
import us.tallerio.zus.carfinder.event.TripIdentifier;
import us.tallerio.zus.carfinder.ui.dialog.ParkingPhotoDialogFragment;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SimpleCompletableObserver;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;

public class ParkingPhotoFragment extends ZusFragment {
    /**
     * Passed to the photo taker as the size limit for the captured image.
     */
    private static final int MAX_PHOTO_SIZE = 1920;
    private static final String DIALOG_JUST_SHOW_TAG = "ParkingPhotoDialogJustShow";
    private static final String DIALOG_FOR_EDIT_TAG = "ParkingPhotoDialogForEdit";

    @Inject CarFinderStreams carFinderService;
    @Inject AccountManager accountService;
    @InjectView(R.id.photo) ImageView mImageView;

    /**
     * When true, the next showPendingPhotoDialog opens the photo dialog and clears this flag. It is
     * set to true again by a handled trip event or after an alarm event clears the photo. It
     * starts true so the first visible showing can open the dialog.
     */
    private boolean justShowPending = true;

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parking_photo, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means bus events are received only while
        // the fragment is started.
        EventBusProvider.get().register(this);

        // Only the visibility half of each pair is used, but a state change still triggers a
        // refresh because it produces a new emission.
        carFinderService.withVehicleChanges(CarFinderStreams.stateSource, CarFinderStreams.tabVisibleSource)
                .map(new Function<Pair<CarFinderState, Boolean>, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull Pair<CarFinderState, Boolean> pair) throws Exception {
                        return pair.second;
                    }
                })
                .compose(bindToLifecycle())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean hasVisible) {
                        refreshPhotoIcon();
                        // The dialog opens only when the tab is visible, the car is stopped and
                        // the last parking already has a photo; justShowPending then limits it to
                        // once per arming.
                        if (hasVisible && carFinderService.getCarFinderManager().isCarStopped() && carFinderService.getCarFinderDao().getLastParking().hasPhoto()) {
                            showPendingPhotoDialog();
                        }
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusProvider.get().unregister(this);
    }

    private void showPendingPhotoDialog() {
        if (justShowPending) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(DIALOG_JUST_SHOW_TAG);
            // A dialog already showing under the same tag is not stacked again, but the flag is
            // still cleared.
            if (!FragmentUtils.isVisible(fragment)) {
                ParkingPhotoDialogFragment.newInstance(false).show(getChildFragmentManager(), DIALOG_JUST_SHOW_TAG);
            }

            justShowPending = false;
        }
    }

    @OnClick(R.id.photo)
    public void onPhotoClick() {
        TrackingEvents.carFinderMain.photo.track();

        LastParking parkingSpot = carFinderService.getLastParking();

        // Branch order matters: with no parking there is nothing to attach to, and an existing
        // photo opens the edit dialog for anyone. Only the owner of a parking without a photo may
        // take one.
        if (parkingSpot.isNull()) {
            Parrot.chirp(R.string.feature_activate_after_parking);
        } else if (parkingSpot.hasPhoto()) {
            ParkingPhotoDialogFragment.newInstance(true).show(getChildFragmentManager(), DIALOG_FOR_EDIT_TAG);
        } else if (parkingSpot.isMine(accountService.getCurrentUser())) {
            takePhoto();
        } else {
            Parrot.chirp(R.string.cannot_edit_parking_photo);
        }
    }

    private void refreshPhotoIcon() {
        boolean hasPhoto = carFinderService.getLastParking().hasPhoto();
        mImageView.setImageResource(hasPhoto ? R.drawable.compass_ic_photo : R.drawable.compass_ic_camera);
    }

    private void takePhoto() {
        Paparazzo.takePhotoAndLimitSize(this, MAX_PHOTO_SIZE)
                .subscribe(new SimpleSingleObserver<ResultWrapper<ParkingPhotoFragment, FileInfo>>() {
                    @Override public void onSuccess(@NonNull ResultWrapper<ParkingPhotoFragment, FileInfo> fileInfoPair) {
                        uploadParkingPhoto(fileInfoPair);
                    }

                    @Override public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // Cancelling the camera is not treated as a failure and shows nothing.
                        if (e instanceof Paparazzo.ActionCancelledException) return;
                        Timber.e(e, "更新停车图片失败");
                        Parrot.chirp(R.string.operation_failed);
                    }
                });
    }

    private void uploadParkingPhoto(@NonNull ResultWrapper<ParkingPhotoFragment, FileInfo> fileInfoPair) {
        TrackingEvents.carFinderMain.savePhoto.track();

        final File file = fileInfoPair.data().getFile();


        // The rest of the work goes through the fragment carried in the result rather than this
        // instance, including the lifecycle binding.
        final ParkingPhotoFragment fragment = fileInfoPair.targetUI();
        fragment.carFinderService.getCarFinderManager().uploadParkingPhoto(file)
                .compose(Transformers.<File>async())
                .compose(Transformers.<File>waiting())
                .compose(fragment.<File>bindToLifecycle())
                .subscribe(new SimpleCompletableObserver() {
                    @Override public void onComplete() {
                        Parrot.chirp(R.string.operation_successful);
                        fragment.refreshPhotoIcon();
                        // When a trip event has armed the flag, this call opens the viewing dialog
                        // for the newly uploaded photo.
                        fragment.showPendingPhotoDialog();
                    }

                    @Override public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        Parrot.chirp(R.string.operation_failed);
                    }
                });
    }

    public void onEventMainThread(TripIdentifier event) {
        if (carFinderService.shouldHandle(event)) {
            takePhoto();
            // The flag is armed so that the completion of the upload that follows opens the
            // viewing dialog.
            justShowPending = true;
        }
    }

    public void onEventMainThread(AlarmIdentifier event) {
        if (carFinderService.shouldHandle(event)) {
            // Passing null clears the stored photo; the icon falls back to the camera, and the
            // flag is re-armed only after the clear completes.
            carFinderService.getCarFinderDao().updateParkingPhoto(null)
                    .compose(Transformers.<Void>async())
                    .compose(Transformers.<Void>waiting())
                    .compose(this.<Void>bindToLifecycle())
                    .subscribe(new SimpleCompletableObserver() {
                        @Override
                        public void onComplete() {
                            refreshPhotoIcon();
                            justShowPending = true;
                        }
                    });
        }
    }

    public void onEventMainThread(AlarmStateEvent event) {
        // Only while the fragment is resumed, the event is handled as if the photo button were
        // clicked.
        if (isResumed()) {
            onPhotoClick();
        }
    }
}
