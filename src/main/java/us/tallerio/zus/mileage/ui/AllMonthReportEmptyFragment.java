/*
 * Shows a screen that holds only a message. onCreateView inflates the empty-report layout, and
 * once the view exists onViewCreated makes the text view visible through showEmptyText.
 */
package us.tallerio.zus.mileage.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.elm327.R;

public class AllMonthReportEmptyFragment extends ZusFragment {

    @InjectView(R.id.all_month_view_empty_fragment_text)
    TextView emptyTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment manager; attaching here as well would add
        // the view to the container twice.
        return inflater.inflate(R.layout.fragment_all_month_view_empty, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showEmptyText();
    }

    public void showEmptyText() {
        emptyTextView.setVisibility(View.VISIBLE);
    }
}
