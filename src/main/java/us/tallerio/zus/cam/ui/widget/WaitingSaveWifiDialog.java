/*
 * Frameless dialog fragment that cannot be cancelled and plays a connection view's show while it
 * is on screen. onCreate sets the style and cancelability, and onCreateView inflates the layout.
 * onViewCreated puts the connection view into its Wi-Fi mode and starts its show, and onPause
 * stops it.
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

public class WaitingSaveWifiDialog extends ZusDialogFragment {

  /**
   * Set through WaitingSaveWifiDialog$$ViewInjector; it has to be bound before onViewCreated uses
   * it.
   */
  @InjectView(R.id.wait_save_wifi_connect_view)
  CameraConnectView mCameraConnectView;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_waiting_save_wifi, container, false);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_FRAME, R.style.ZUSDialogTheme);
    // Back presses and outside touches do not dismiss it, so the code that shows it has to dismiss
    // it.
    setCancelable(false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mCameraConnectView.setWifiConnectView();
    mCameraConnectView.startShow();
  }

  @Override
  public void onPause() {
    super.onPause();

    mCameraConnectView.stopShow();
  }
}
