/*
 * Finds the purpose tag view inside the holder's item view and stores it in mPurposeTagView,
 * failing if the view is missing or of another type; reset drops that reference.
 */
package us.tallerio.zus.mileage.ui.list;

import android.view.View;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.mileage.ui.widget.PurposeTagViewGroup;

public class PurposeAdapter$PurposeViewHolder$$ViewInjector<T extends PurposeAdapter.PurposeViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.purpose_tag_view_group, "field 'mPurposeTagView'");
        target.mPurposeTagView = finder.castView(view, R.id.purpose_tag_view_group, "field 'mPurposeTagView'");
    }

    @Override
    public void reset(T target) {
        target.mPurposeTagView = null;
    }
}
