/*
 * Shows a frameless dialog that the user cannot dismiss, with a SearchingWifiView scrolling while
 * it is visible. onCreate sets the style and blocks cancelling, onCreateView inflates the layout,
 * onViewCreated starts the scroll and onPause stops it. Only onViewCreated starts the scroll, so
 * after a pause it stays stopped until the view is created again.
 */
package us.tallerio.zus.cam.ui.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import us.tallerio.zus.ZusDialogFragment;
import us.tallerio.zus.elm327.R;

public class ConnectWaitingDialog extends ZusDialogFragment {

    @InjectView(R.id.wait_connect_wifi)
    SearchingWifiView mSearchingWifiView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_waiting_connect, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.ZUSDialogTheme);
        setCancelable(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mSearchingWifiView must already be bound to the inflated layout when this runs.
        mSearchingWifiView.startScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        mSearchingWifiView.stopScroll();
    }
}
