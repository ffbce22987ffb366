/*
 * A fragment whose only job is to inflate the manual trip entry layout into its container without
 * attaching it, leaving the container to add the view itself.
 */
package us.tallerio.zus.mileage.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.tallerio.zus.elm327.R;
import us.tallerio.zus.ZusFragment;

public class ManualAddTripFragment extends ZusFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manual_add_trip, container, false);
    }
}
