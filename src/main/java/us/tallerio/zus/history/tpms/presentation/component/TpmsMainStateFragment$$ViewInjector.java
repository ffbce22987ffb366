/*
 * Butter Knife injector for TpmsMainStateFragment. inject looks up four views by resource id and
 * casts each into the matching fragment field, and reset sets those fields back to null.
 */
package us.tallerio.zus.history.tpms.presentation.component;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.curioustechizen.ago.RelativeTimeTextView;

import pl.tajchert.waitingdots.DotsTextView;

import us.tallerio.zus.dashboard.tpms.presentation.ui.main.widget.ConnectionStateView;
import us.tallerio.zus.elm327.R;

public class TpmsMainStateFragment$$ViewInjector<T extends TpmsMainStateFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name when an id is missing, so the layout
        // must contain all four ids.
        View view;
        view = finder.findRequiredView(source, R.id.connectionTireMainState, "field 'mConnectionStateView'");
        target.mConnectionStateView = finder.castView(view, R.id.connectionTireMainState, "field 'mConnectionStateView'");
        view = finder.findRequiredView(source, R.id.descTireMainState, "field 'mDescView'");
        target.mDescView = finder.castView(view, R.id.descTireMainState, "field 'mDescView'");
        view = finder.findRequiredView(source, R.id.timeTireMainState, "field 'mTimeTextView'");
        target.mTimeTextView = finder.castView(view, R.id.timeTireMainState, "field 'mTimeTextView'");
        view = finder.findRequiredView(source, R.id.tv_loading_dots, "field 'mTvLoadingDots'");
        target.mTvLoadingDots = finder.castView(view, R.id.tv_loading_dots, "field 'mTvLoadingDots'");
    }

    @Override
    public void reset(T target) {
        // After reset, the fragment's view fields are null, which is why onDestroy checks for null
        // before touching the dots.
        target.mConnectionStateView = null;
        target.mDescView = null;
        target.mTimeTextView = null;
        target.mTvLoadingDots = null;
    }
}
