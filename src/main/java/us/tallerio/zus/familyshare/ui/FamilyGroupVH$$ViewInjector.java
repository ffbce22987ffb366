/*
 * Binds the header row's label TextView by view id for the holder, and nulls it again on reset.
 */
package us.tallerio.zus.familyshare.ui;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class FamilyGroupVH$$ViewInjector<T extends FamilyGroupVH> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // Fails and names the field if the layout lacks this id.
        target.label = finder.castView(finder.findRequiredView(source, R.id.item_family_share_label,
                "field 'label'"), R.id.item_family_share_label, "field 'label'");
    }

    @Override
    public void reset(T target) {
        target.label = null;
    }
}
