/*
 * Wires the owner row's avatar, email text and unshare button to the holder's fields by view id,
 * and routes taps on the unshare button to onUnshareClick. reset drops the field references.
 */
package us.tallerio.zus.familyshare.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import us.tallerio.zus.elm327.R;

public class FamilyOwnerVH$$ViewInjector<T extends FamilyOwnerVH> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T vh, Object source) {
        vh.avatar = finder.castView(finder.findRequiredView(source,
                R.id.item_family_share_content_avatar, "field 'avatar'"), R.id.item_family_share_content_avatar,
                "field 'avatar'");
        vh.email = finder.castView(finder.findRequiredView(source,
                R.id.item_family_share_content_name, "field 'email'"), R.id.item_family_share_content_name,
                "field 'email'");
        // The view is fetched once and used both for the field and for the click handler.
        View view = finder.findRequiredView(source, R.id.item_family_share_content_unshare, "field 'unshareBtn' and method 'onUnshareClick'");
        vh.unshareBtn = finder.castView(view, R.id.item_family_share_content_unshare, "field 'unshareBtn'");
        // The debouncing listener drops repeat taps that arrive in quick succession, so a double
        // tap does not open the confirm dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                vh.onUnshareClick();
            }
        });
    }

    @Override
    public void reset(T vh) {
        vh.avatar = null;
        vh.email = null;
        vh.unshareBtn = null;
    }
}
