/*
 * Binds the pending-invite row's avatar, email, cancel button and time text by view id. It sets a
 * debounced click on the cancel button that calls onCancelClick, and a long-click on the row
 * container that calls onViewLongClick. reset only nulls the four fields, and the listeners stay
 * on the views.
 */
package us.tallerio.zus.familyshare.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class FamilyPendingVH$$ViewInjector<T extends FamilyPendingVH> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T vh, Object source) {
        vh.avatar = finder.castView(finder.findRequiredView(source,
                R.id.item_family_share_list_pending_avatar, "field 'avatar'"),
                R.id.item_family_share_list_pending_avatar, "field 'avatar'");
        vh.email = finder.castView(finder.findRequiredView(source,
                R.id.item_family_share_list_pending_email, "field 'email'"), R.id.item_family_share_list_pending_email,
                "field 'email'");
        View view = finder.findRequiredView(source, R.id.item_family_share_list_pending_cancel, "field 'btnCancel' and method 'onCancelClick'");
        vh.btnCancel = finder.castView(view, R.id.item_family_share_list_pending_cancel, "field 'btnCancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                vh.onCancelClick();
            }
        });
        vh.time = finder.castView(finder.findRequiredView(source,
                R.id.item_family_share_list_pending_time, "field 'time'"), R.id.item_family_share_list_pending_time,
                "field 'time'");
        // The container is looked up only to attach its listener, so it has no field and reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.item_family_share_list_pending_container, "method 'onViewLongClick'");
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Passes back the holder's result. Returning true tells Android the long press was
                // consumed, so no click follows it.
                return vh.onViewLongClick(view);
            }
        });
    }

    @Override
    public void reset(T vh) {
        vh.avatar = null;
        vh.email = null;
        vh.btnCancel = null;
        vh.time = null;
    }
}
