/*
 * An action provider whose action view is an icon with a badge dot, sized to one action bar slot.
 * onCreateActionView builds the view and keeps its icon and badge, which setIcon and showBadge
 * then change. Clicks on the whole view go to the listener set by setOnMenuClickListener.
 */
package us.tallerio.zus.safety.ui.widget.actionprovider;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.R;

public class BadgeActionProvider extends ActionProvider {

    /**
     * Set only in onCreateActionView, so setIcon and showBadge must be called after it.
     */
    private ImageView iconView;
    private View badgeView;

    private View.OnClickListener menuClickListener;

    public BadgeActionProvider(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        // One size for width and height gives a square of the action bar's default height.
        int size = getContext().getResources().getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, size);

        // Inflated without a parent, so the layout params are set by hand on the next line.
        View menuContainer = LayoutInflater.from(getContext()).inflate(us.tallerio.zus.elm327.R.layout.layout_badge_provider, null, false);
        menuContainer.setLayoutParams(layoutParams);
        iconView = (ImageView) menuContainer.findViewById(us.tallerio.zus.elm327.R.id.iv_action_icon);
        badgeView = menuContainer.findViewById(us.tallerio.zus.elm327.R.id.badge_view);

        // The listener is read at click time, so it may be set before or after the view is built;
        // with none set, clicks are ignored.
        menuContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) menuClickListener.onClick(v);
            }
        });

        return menuContainer;
    }

    public void setIcon(@DrawableRes int res) {
        iconView.setImageResource(res);
    }

    public void showBadge(boolean show) {
        // INVISIBLE keeps the badge's space, so the icon does not move when the badge toggles.
        badgeView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setOnMenuClickListener(View.OnClickListener listener) {
        menuClickListener = listener;
    }
}
