/*
 * Toolbar that inflates an avatar layout into itself and binds an avatar image, two setting image
 * slots and a red dot. A click anywhere on the inflated layout calls DelayedClose.open(). Callers
 * fill the slots with addSettingView, and the avatar is reloaded directly or from a UserInfoEvent.
 * The view registers on ZusEventBus only while attached to a window, so events arrive only in that
 * time.
 */
package us.tallerio.zus.widgets;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;

import us.tallerio.zus.app.bus.ZusEventBus;
import us.tallerio.zus.app.tool.imageloader.ZusImageLoader;
import us.tallerio.zus.app.ui.event.DelayedClose;
import us.tallerio.zus.app.ui.event.UserInfoEvent;
import us.tallerio.zus.elm327.R;

public class ToolbarLayout extends FrameLayout {

    @InjectView(R.id.img_avatar)
    RoundedImageView mImgAvatar;

    @InjectView(R.id.img_right)
    MessageImageView mImgRight;

    @InjectView(R.id.img_left)
    MessageImageView mImgLeft;

    @InjectView(R.id.vehicle_red_dot)
    ImageView redDot;

    public ToolbarLayout(Context context) {
        this(context, null);
    }

    public ToolbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    private void inflateView(Context context) {
        // Inflating with a null parent drops the root's layout_ attributes, so the layout params
        // are built below instead.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_toolbar_avatar, null);

        // Fills the @InjectView fields from the inflated view; every method below relies on them
        // being non-null.
        ButterKnife.inject(this, inflate);

        inflate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DelayedClose.open();
            }
        });

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Gravity.CENTER_VERTICAL;

        addView(inflate, layoutParams);
    }

    /**
     * Shows a drawable in the next free slot and reports that slot to the listener when clicked;
     * if both slots are in use the right one is overwritten, replacing its image and listener.
     */
    public void addSettingView(@DrawableRes int drawableId, final SettingClickListener listener) {
        final MessageImageView img = findFreeSettingImage();
        img.setVisibility(VISIBLE);
        img.setImageResource(drawableId);
        img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(img);
            }
        });
    }

    private MessageImageView findFreeSettingImage() {

        // A slot is free only when GONE, with the right slot tried first; an INVISIBLE slot counts
        // as taken.
        if (mImgRight.getVisibility() == GONE) return mImgRight;
        if (mImgLeft.getVisibility() == GONE) return mImgLeft;

        return mImgRight;
    }

    public MessageImageView getSettingImgLeft() {
        return mImgLeft;
    }

    public void refreshRedDot(boolean showRedDot) {
        if (showRedDot) {
            redDot.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space in the layout.
            redDot.setVisibility(INVISIBLE);
        }
    }

    public void refreshAvatar(String avatarUrl) {
        refreshAvatar(avatarUrl, "");
    }

    public void refreshAvatar(String avatarUrl, String ownerEmail) {
        // Loads the URL into the avatar view, passing the default car drawable to the loader.
        ZusImageLoader.display(avatarUrl ,
                R.drawable.icon_car_default , mImgAvatar);
    }

    /**
     * Receives UserInfoEvent from ZusEventBus while registered; a null event is ignored.
     */
    public void onEventMainThread(UserInfoEvent ie) {
        if (ie != null) {
            refreshAvatar(ie.getAvatar(), ie.getGetOwnerEmail());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister on detach so the bus holds this view only while attached.
        ZusEventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ZusEventBus.unregister(this);
    }

    public interface SettingClickListener {
        void onClick(MessageImageView imageView);
    }

}
