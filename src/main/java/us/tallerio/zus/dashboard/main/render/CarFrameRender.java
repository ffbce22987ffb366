/*
 * Picks one of six car-frame images from the connection, warning and scale state, and applies it
 * to the frame view. Both connection handlers work out the image first. If the held scale already
 * matches the data's scale, they set the image directly. On a scale change they record the new
 * scale and run a scale animation, which switches images inside its change callback. No-device
 * reuses the disconnected path, and calibration leaves the frame unchanged.
 */
package us.tallerio.zus.dashboard.main.render;

import android.support.annotation.DrawableRes;

import us.tallerio.zus.dashboard.main.render.animation.ViewAnimations;
import us.tallerio.zus.dashboard.main.render.entity.CarScaleType;
import us.tallerio.zus.dashboard.main.widget.CarFrameView;
import us.tallerio.zus.elm327.R;

/**
 * Swaps the car frame image, animating when the scale type changes. drawableId holds the image
 * last shown and scaleType the scale last animated to.
 */
public class CarFrameRender extends DashboardRender {
    private CarFrameView frameView;
    private CarScaleType scaleType = CarScaleType.NORMAL;
    @DrawableRes
    private int drawableId = R.drawable.icon_car_status_notire_unconnected;

    public void init(CarFrameView newFrameView) {
        frameView = newFrameView;
    }

    private CarScaleType currentScaleType() {
        return scaleType;
    }

    private CarScaleType targetScaleType() {
        return data.getCarScaleType();
    }

    @DrawableRes
    private int resolveDrawableId() {
        // Connection selects the image family and warnings select the warning image. For example,
        // connected with warnings and a target scale that should scale gives
        // icon_car_status_notire_warnning.
        if (isDeviceConnected()) {
            if (data.hasWarnnings()) {
                return chooseDrawable(R.drawable.icon_car_status_warnning, R.drawable.icon_car_status_notire_warnning);
            } else {
                return chooseDrawable(R.drawable.icon_car_status_connected, R.drawable.icon_car_status_notire_connected);
            }
        } else {
            return chooseDrawable(R.drawable.icon_car_status_unconnected, R.drawable.icon_car_status_notire_unconnected);
        }
    }

    @DrawableRes
    private int chooseDrawable(@DrawableRes int normal, @DrawableRes int calibration) {
        // The second argument is the image used when the target scale type should scale.
        return targetScaleType().shouldScale() ? calibration : normal;
    }

    /**
     * Returns true and changes nothing when the id is the same. Otherwise it stores the new id and
     * returns false, which callers take as the signal to animate.
     */
    private boolean updateDrawableId(@DrawableRes int newId) {
        if (drawableId != newId) {
            drawableId = newId;
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onConnected() {
        int newDrawableId = resolveDrawableId();
        // The old id and scale are captured before any field is written, because the animation
        // callback needs the values from before this render.
        int oldDrawableId = drawableId;
        CarScaleType oldScaleType = currentScaleType();

        // On an unchanged scale, the image is set directly and drawableId is updated with it.
        if (currentScaleType() == targetScaleType()) {
            drawableId = newDrawableId;
            frameView.setDrawableID(newDrawableId);
        } else {
            // If the scale changes but the image id stays the same, nothing is done. scaleType
            // then keeps its old value until a render brings a different image id.
            if (!updateDrawableId(newDrawableId)) {
                // scaleType is set before the animation starts, so a render that arrives during
                // the animation already sees the new scale.
                scaleType = targetScaleType();
                ViewAnimations.animate(frameView, new ViewAnimations.ViewChangeListener() {
                    @Override
                    public void changeView() {
                        // The transition starts from the other-family version of the old image.
                        // For example, an old icon_car_status_connected starts from
                        // icon_car_status_notire_connected and ends at the new image.
                        frameView.resetTransitionDrawable(toggleNotifyDrawable(oldDrawableId), newDrawableId);
                        frameView.setDrawableID(newDrawableId);
                    }
                }, oldScaleType, targetScaleType());
            }
        }
    }

    @Override
    protected void onDisconnected() {
        int newDrawableId = resolveDrawableId();
        int oldDrawableId = drawableId;
        CarScaleType oldScaleType = currentScaleType();

        // This is the same flow as onConnected. When reached from renderByState the device is not
        // connected, so an unconnected image is chosen.
        if (currentScaleType() == targetScaleType()) {
            drawableId = newDrawableId;
            frameView.setDrawableID(newDrawableId);
        } else {
            if (!updateDrawableId(newDrawableId)) {
                scaleType = targetScaleType();
                ViewAnimations.animate(frameView, new ViewAnimations.ViewChangeListener() {
                    @Override
                    public void changeView() {
                        frameView.resetTransitionDrawable(toggleNotifyDrawable(oldDrawableId), newDrawableId);
                        frameView.setDrawableID(newDrawableId);
                    }
                }, oldScaleType, targetScaleType());
            }
        }
    }

    @Override
    protected void onNoDevice() {
        onDisconnected();
    }

    @Override
    protected void onCalibrating() {
        //no-ops
    }

    @DrawableRes
    private int toggleNotifyDrawable(@DrawableRes int normalRes) {
        @DrawableRes
        int drawableId = R.drawable.icon_car_status_connected;
        switch (normalRes) {
            case R.drawable.icon_car_status_connected:
                drawableId = R.drawable.icon_car_status_notire_connected;
                break;
            case R.drawable.icon_car_status_notire_connected:
                drawableId = R.drawable.icon_car_status_connected;
                break;
            case R.drawable.icon_car_status_notire_unconnected:
                drawableId = R.drawable.icon_car_status_unconnected;
                break;
            case R.drawable.icon_car_status_notire_warnning:
                drawableId = R.drawable.icon_car_status_warnning;
                break;
            case R.drawable.icon_car_status_unconnected:
                drawableId = R.drawable.icon_car_status_notire_unconnected;
                break;
            case R.drawable.icon_car_status_warnning:
                drawableId = R.drawable.icon_car_status_notire_warnning;
                break;
            default:
        }
        return drawableId;
    }
}
