package us.tallerio.zus.carservice.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import us.tallerio.zus.ZusFragment;
import us.tallerio.zus.carservice.util.ServiceSpans;
import us.tallerio.zus.elm327.R;

/**
 * Outside the US there is no store finder: the page only tells how to reach the service team by
 * email.
 */
public class CSNoAmericanFragment extends ZusFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cs_no_american, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView help = view.findViewById(R.id.tv_help);
        help.setText(ServiceSpans.getMarketingSpannable(getContext()));
        help.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
