/*
 * Shows the photo of the last recorded parking spot, either read-only with a hint and an OK
 * button, or editable with an edit row. newInstance stores the mode and onViewCreated picks the
 * visible views. onStart loads the photo and closes the dialog when the vehicle changes. Only the
 * parking's owner may edit; their list choice posts a trip or alarm identifier event for the
 * current vehicle.
 */
package us.tallerio.zus.carfinder.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.inject.Inject;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;

import us.tallerio.zus.account.AccountManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader;
import us.tallerio.zus.carfinder.CarFinderStreams;
import us.tallerio.zus.carfinder.data.entity.LastParking;
import us.tallerio.zus.carfinder.event.AlarmIdentifier;
import us.tallerio.zus.carfinder.event.EventBusProvider;
import us.tallerio.zus.carfinder.event.TripIdentifier;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.rx.SilentObserver;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.ZusDialogFragment;

public class ParkingPhotoDialogFragment extends ZusDialogFragment {
    /**
     * Argument key written by newInstance and read back in onViewCreated.
     */
    private static final String KEY_EDITABLE = "mEditable";
    @InjectView(R.id.iv_photo) ImageView mIvPhoto;
    @InjectView(R.id.loading) ContentLoadingProgressBar mLoading;
    @InjectView(R.id.tv_hint) TextView mTvHint;
    @InjectView(R.id.ll_edit_layout) LinearLayout mLlEditLayout;
    @InjectView(R.id.btn_ok) Button mBtnOk;

    @Inject CarFinderStreams carFinderService;
    @Inject AccountManager userManager;

    /**
     * Kept so onDestroy can close the edit action list if it is still showing.
     */
    private MaterialDialog actionDialog;

    /**
     * The flag travels in the arguments bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static ParkingPhotoDialogFragment newInstance(boolean editable) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_EDITABLE, editable);
        ParkingPhotoDialogFragment fragment = new ParkingPhotoDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_parking_photo, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This relies on creation through newInstance, which sets these arguments. With true, the
        // hint and OK button are gone and the edit row shows; false gives the reverse.
        boolean mEditable = getArguments().getBoolean(KEY_EDITABLE);
        setViewVisible(mTvHint, !mEditable);
        setViewVisible(mBtnOk, !mEditable);
        setViewVisible(mLlEditLayout, mEditable);
    }

    @Override
    public void onStart() {
        super.onStart();

        // skip(1) drops the first emission, so only a later vehicle switch closes the dialog: for
        // emissions A then B, A is ignored and B dismisses.
        carFinderService.vehicleChanges()
                .skip(1)
                .compose(this.<Vehicle>bindToLifecycle())
                .subscribe(new SimpleObserver<Vehicle>() {
                    @Override public void onNext(@NonNull Vehicle vehicle) {
                        dismiss();
                    }
                });

        // The photo URL comes from the last parking record. Transformers.waiting receives the two
        // actions that show and hide the progress bar around the load, and results go to a
        // SilentObserver rather than a handler here.
        ZusImageLoader.displayAsync(getLastParking().getImageUrl(), mIvPhoto)
                .compose(bindToLifecycle())
                .compose(Transformers.waiting(new Action() {
                    @Override
                    public void run() throws Exception {
                        mLoading.show();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        mLoading.hide();
                    }
                }))
                .subscribe(new SilentObserver());
    }

    @android.support.annotation.NonNull
    private LastParking getLastParking() {
        // The annotation promises a record; onStart and onEditClicked use it without a null check.
        return carFinderService.getCarFinderDao().getLastParking();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the action list along with the fragment so it does not outlive its host.
        if (actionDialog != null && actionDialog.isShowing()) {
            actionDialog.dismiss();
        }
    }

    @OnClick(R.id.btn_close)
    public void onCloseClicked() {
        dismiss();
    }

    @OnClick(R.id.btn_edit)
    public void onEditClicked() {
        // A non-owner gets a short message and no action list.
        if (!getLastParking().isMine(userManager.getCurrentUser())) {
            Parrot.chirp(R.string.cannot_edit_parking_photo);
            return;
        }

        actionDialog = new MaterialDialog.Builder(getContext())
                .items(R.array.photo_edit_actions)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // The id is read when an item is picked, so it reflects the vehicle
                        // current at that moment.
                        String vid = carFinderService.getCurrentVehicle().getId();
                        // Position 0 posts a TripIdentifier and 1 an AlarmIdentifier; any other
                        // position posts nothing.
                        switch (position) {
                            case 0:
                                EventBusProvider.get().post(new TripIdentifier(vid));
                                break;
                            case 1:
                                EventBusProvider.get().post(new AlarmIdentifier(vid));
                                break;
                        }
                        // This closes the photo dialog itself, whichever item was chosen.
                        dismiss();
                    }
                }).show();
    }

    @OnClick(R.id.btn_ok)
    public void onOkClicked() {
        dismiss();
    }

    private void setViewVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so hidden views take no space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
