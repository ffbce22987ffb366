/*
 * Shows the not-available compass screen from a static layout. When the help icon is clicked, it
 * opens a WhyFailedDialogNLF over the activity.
 */
package us.tallerio.zus.carfinder.ui.compass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import us.tallerio.zus.app.event.TrackingEvents;
import us.tallerio.zus.carfinder.ui.dialog.WhyFailedDialogNLF;
import us.tallerio.zus.elm327.R;

public class NCompassNAFragment extends BaseCompassFragment {


    @Override
    protected String getTrackerPageName() {
        return TrackingEvents.carFinderCompassNa.getPageName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_location_compass_na, container, false);
    }

    @OnClick(R.id.location_compass_na_help_icon)
    public void naHelpClick() {
        // A new dialog is built and shown on every click, using the activity as its context.
        WhyFailedDialogNLF dialog = new WhyFailedDialogNLF(getActivity());
        dialog.show();
    }
}
