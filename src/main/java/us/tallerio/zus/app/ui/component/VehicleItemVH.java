/*
 * Draws one vehicle row. The constructor inflates the row layout and has Butter Knife fill the
 * annotated fields, which must stay non-private for the generated injector. On each bind, name,
 * avatar, selection styling and red dot are set at once. Then the vehicle's family share manager
 * is asked whether a share relation exists, and the sharee avatar is shown or hidden when the
 * answer arrives. Last, both click listeners are reset to carry the current vehicle.
 */
package us.tallerio.zus.app.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.carbs.android.avatarimageview.library.AvatarImageView;

import com.makeramen.roundedimageview.RoundedImageView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader;
import us.tallerio.zus.rx.SimpleSingleObserver;
import us.tallerio.zus.rx.transform.Transformers;
import us.tallerio.zus.util.AvatarHelper;
import us.tallerio.zus.util.DisplayUtils;
import us.tallerio.zus.elm327.R;

public class VehicleItemVH extends RecyclerView.ViewHolder {

    @InjectView(R.id.img_selected)
    ImageView mImgSelected;
    @InjectView(R.id.img_avatar)
    RoundedImageView mImgAvatar;
    @InjectView(R.id.img_more)
    ImageView mImgMore;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.img_sharee_avatar)
    AvatarImageView mImgShareeAvatar;
    @InjectView(R.id.layout_root)
    RelativeLayout mLayoutRoot;
    @InjectView(R.id.red_dot)
    ImageView redDot;


    private final Context context;
    /**
     * Owned by the adapter and shared by every holder, so subscriptions here end when the
     * adapter disposes it or when this holder is rebound.
     */
    private final CompositeDisposable disposables;
    /**
     * The subscription from the latest bindShareState call, kept so that the next bind can drop
     * it.
     */
    private Disposable shareDisposable;

    /*package*/ VehicleItemVH(Context context, @NonNull ViewGroup container, CompositeDisposable disposables) {
        super(LayoutInflater.from(container.getContext()).inflate(R.layout.list_item_drawer_vehicle, container, false));
        ButterKnife.inject(this, itemView);
        this.context = context;
        this.disposables = disposables;
    }

    public void bind(Vehicle vehicle, String selectedId, VehicleClickListener listener) {
        // Ids match ignoring case. A null selectedId makes equalsIgnoreCase return false, so no
        // row is selected.
        bindState(vehicle, vehicle.getId().equalsIgnoreCase(selectedId));
        bindShareState(vehicle);
        // Replaced on every bind, so a recycled row never reports the vehicle it showed before.
        mLayoutRoot.setOnClickListener(view -> dispatchClickVehicle(listener, vehicle, view));
        mImgMore.setOnClickListener(view -> dispatchClickVehicleMore(listener, vehicle, view));
    }

    private static void dispatchClickVehicle(VehicleClickListener listener, Vehicle vehicle, View view) {
        // The listener is called without a check, so a null listener passed to bind fails only
        // when the row is clicked.
        listener.onClickVehicle(vehicle);
    }

    private static void dispatchClickVehicleMore(VehicleClickListener listener, Vehicle vehicle, View view) {
        listener.onClickVehicleMore(vehicle);
    }

    private void bindState(Vehicle vehicle, boolean selected) {
        mTvName.setText(vehicle.getName());
        ZusImageLoader.display(context, vehicle.getAvatar(), R.drawable.icon_car_default, mImgAvatar);
        if (selected) {
            int color = Color.parseColor("#38FDC0");
            mTvName.setTextColor(color);
            mImgAvatar.setBorderColor(color);
            // Selected rows get a 2 dp ring in the highlight color. Unselected rows set the width
            // to 0, which removes the ring.
            mImgAvatar.setBorderWidth((float) DisplayUtils.dp2px(2.0F));
            mImgSelected.setVisibility(View.VISIBLE);
        } else {
            int color = Color.parseColor("#E7E8EA");
            mTvName.setTextColor(color);
            mImgAvatar.setBorderColor(color);
            mImgAvatar.setBorderWidth((float) DisplayUtils.dp2px(0.0F));
            // INVISIBLE rather than GONE keeps the check mark's space, so the row layout stays the
            // same whatever the selection.
            mImgSelected.setVisibility(View.INVISIBLE);
        }
        if (vehicle.isNeedShowRedDot()) {
            redDot.setVisibility(View.VISIBLE);
        } else {
            redDot.setVisibility(View.INVISIBLE);
        }
    }

    private void bindShareState(Vehicle vehicle) {
        if (shareDisposable != null) {
            // CompositeDisposable.remove also disposes the subscription. A late answer for the
            // vehicle this holder showed before therefore can't change the recycled row.
            disposables.remove(shareDisposable);
        }
        vehicle.getFamilyShareManager().hasShareRelationExists()
                .compose(Transformers.async())
                .doOnSubscribe(d -> {
                    shareDisposable = d;
                    disposables.add(d);
                })
                .subscribe(new SimpleSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean hasShare) {
                        if (hasShare) {
                            new AvatarHelper(mImgShareeAvatar).setDefaultString(vehicle.getOwnerEmail());
                            mImgShareeAvatar.setVisibility(View.VISIBLE);
                        } else {
                            // GONE here, unlike the other row markers, so the row gives up the
                            // sharee avatar's space.
                            mImgShareeAvatar.setVisibility(View.GONE);
                        }
                    }
                });
    }


    public interface VehicleClickListener {
        void onClickVehicle(Vehicle vehicle);

        void onClickVehicleMore(Vehicle vehicle);
    }

}
