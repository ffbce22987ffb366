/*
 * Binds the debug terminal's command input, send button, output text and scroll container for
 * ButterKnife. inject finds each view by id in source, casts it to the field type and assigns it
 * to the target; reset nulls the same four fields.
 */
package us.tallerio.zus.obd.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import us.tallerio.zus.elm327.R;

public class ObdDebugTerminalActivity$$ViewInjector<T extends ObdDebugTerminalActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each descriptive string names the target field and is used in the error raised when the id
    // is missing or the view cannot be cast to that type.
    view = finder.findRequiredView(source, R.id.et_send_command, "field 'mEtSendCommand'");
    target.mEtSendCommand = finder.castView(view, R.id.et_send_command, "field 'mEtSendCommand'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'mBtnSend'");
    target.mBtnSend = finder.castView(view, R.id.btn_send, "field 'mBtnSend'");
    view = finder.findRequiredView(source, R.id.tv_receive_data, "field 'mTvReceiveData'");
    target.mTvReceiveData = finder.castView(view, R.id.tv_receive_data, "field 'mTvReceiveData'");
    view = finder.findRequiredView(source, R.id.sv_receive, "field 'mSvReceive'");
    target.mSvReceive = finder.castView(view, R.id.sv_receive, "field 'mSvReceive'");
  }

  /**
   * Nulls every field that inject set, so the target holds no views after reset.
   */
  @Override public void reset(T target) {
    target.mEtSendCommand = null;
    target.mBtnSend = null;
    target.mTvReceiveData = null;
    target.mSvReceive = null;
  }
}
