/*
 * Interactive terminal for the current vehicle's general OBD device: typed commands are sent to
 * the device and echoed, raw text from the device listener is appended to a scrolling log, and the
 * send button follows the connection state. Monitoring is switched off on creation, set to the
 * auto-monitor toggle on resume and switched on on pause. The menu also clears the log and opens a
 * dialog that maps the device identifier to a new MAC through ObdMacFixHandler. With no device,
 * the activity finishes inside onCreate.
 */
package us.tallerio.zus.obd.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.github.pires.obd.commands.ObdCommand;
import com.google.inject.Inject;

import io.reactivex.functions.Consumer;

import us.tallerio.zus.ZusActivity;
import us.tallerio.zus.app.domain.device.ObdDevice2;
import us.tallerio.zus.app.domain.interfactor.CurrentVehicleProvider;
import us.tallerio.zus.app.domain.interfactor.Device;
import us.tallerio.zus.app.domain.interfactor.DeviceManager;
import us.tallerio.zus.app.domain.interfactor.ObdMonitorManager;
import us.tallerio.zus.app.domain.interfactor.Vehicle;
import us.tallerio.zus.app.tool.MacAddressUtils;
import us.tallerio.zus.app.tool.Parrot;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.obd.data.ble.ObdListener;
import us.tallerio.zus.obd.data.ble.ObdMacFixHandler;
import us.tallerio.zus.rx.SimpleObserver;
import us.tallerio.zus.rx.ViewObservables;
import us.tallerio.zus.rx.transform.Transformers;

public class ObdDebugTerminalActivity extends ZusActivity {

    @InjectView(R.id.et_send_command)
    EditText mEtSendCommand;
    @InjectView(R.id.btn_send)
    Button mBtnSend;
    @InjectView(R.id.tv_receive_data)
    TextView mTvReceiveData;
    @InjectView(R.id.sv_receive)
    ScrollView mSvReceive;

    @Inject
    CurrentVehicleProvider interactorProvider;

    private Vehicle interactors;
    private ObdDevice2 obdDevice;
    private ObdMonitorManager ezzySaverManager;
    private ObdListener dataListener;

    /**
     * Holds the full log; appendOutput re-sets the TextView from it on each call, and the clear
     * action empties it.
     */
    private StringBuffer receivedText = new StringBuffer();
    /**
     * Starts false, matching the setMonitorState(false) in initDevice, and onResume reapplies it.
     */
    private boolean autoMonitor = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bindSendButton();
        initDevice();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_debug_terminal, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear:
                // Empties the buffer, then appendOutput("") pushes the now-empty text to the view
                // and scrolls.
                receivedText.delete(0, receivedText.length());
                appendOutput("");
                break;
            case R.id.action_auto_monitor:
                // Flipping the flag swaps the icon and applies the new state to the manager at
                // once; onPause and onResume override it later.
                autoMonitor = !autoMonitor;
                if (autoMonitor) {
                    item.setIcon(R.drawable.ic_refresh);
                } else {
                    item.setIcon(R.drawable.ic_family_timeout);
                }
                ezzySaverManager.setMonitorState(autoMonitor);
                break;
            case R.id.action_set_fuck_mac:
                showNewMacDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showNewMacDialog() {
        // Read once so the input callback applies the change to the same identifier that the
        // dialog displays.
        final String identifier = obdDevice.getIdentifier();
        new MaterialDialog.Builder(this)
                .title("Set new mac").content(identifier + " => XXXXXXXXXXXX ")
                .input("FFFFFFFFFFFF", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // Only input that passes the MacAddressUtils check is applied; any other
                        // input is reported through Parrot.chirp and nothing is changed.
                        if (MacAddressUtils.isValidShortMac(input)) {
                            applyNewMac(identifier, input.toString());
                        } else {
                            Parrot.chirp(input + " is invalid !");
                        }
                    }
                }).show();
    }

    /**
     * Both the old identifier and the typed value go through MacAddressUtils.recoverMac before
     * reaching ObdMacFixHandler; the call runs through Transformers.async, is bound to the
     * activity lifecycle, and a false result produces no message.
     */
    private void applyNewMac(String oldMac, String newMac) {
        ObdMacFixHandler.getInstance()
                .setFuckMac(MacAddressUtils.recoverMac(oldMac), MacAddressUtils.recoverMac(newMac))
                .compose(Transformers.<Boolean>async())
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
                            Parrot.sing("Set Obd Mac to F……FFF Success!");
                        }
                    }
                });
    }

    private void bindSendButton() {
        setTitle("OBD Debug Terminal");
        // Clicks with blank input, or while obdDevice is null, do nothing; a sent command is
        // echoed with a "> " prefix and a newline, and replies arrive separately through the data
        // listener.
        ViewObservables.clicks(mBtnSend).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object view) throws Exception {
                String message = mEtSendCommand.getText().toString().trim();
                if (!TextUtils.isEmpty(message) && obdDevice != null) {
                    obdDevice.sendCommand(message);
                    appendOutput("> " + message + "\n");
                }
            }
        });
    }

    private void initDevice() {
        interactors = interactorProvider.get();
        DeviceManager deviceManager = interactors.getDeviceManager();
        ezzySaverManager = interactors.getEzzySaverManager();
        // Monitoring starts off here; onResume then applies autoMonitor, which is still false at
        // this point.
        ezzySaverManager.setMonitorState(false);

        // The cast requires the general OBD device to be an ObdDevice2; a null result ends the
        // activity before any listener or subscription is set up.
        obdDevice = (ObdDevice2) deviceManager.getGeneralObd();
        if (obdDevice == null) {
            Parrot.sing("No OBD device");
            finish();
            return;
        }

        // Only raw string data reaches the log; connect, disconnect and parsed-command callbacks
        // are ignored because the send button follows behaviorConnectChanged instead.
        dataListener = new ObdListener() {
            @Override
            public void onConnected(Device device) {
                //do nothing
            }

            @Override
            public void onDisConnected() {
                //do nothing
            }

            @Override
            public void onDataReceive(String data) {
                appendOutput(data);
            }

            @Override
            public void onDataReceive(ObdCommand command) {
                //do nothing
            }
        };
        // Removed again in onDestroy, so the device stops calling into this activity once it is
        // destroyed.
        obdDevice.setDataListener(dataListener);
        // Each emitted connection state enables or disables the send button, and bindToLifecycle
        // ends the subscription with the activity.
        obdDevice.behaviorConnectChanged()
                .compose(this.<Boolean>bindToLifecycle())
                .subscribe(new SimpleObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean isConnected) {
                        mBtnSend.setEnabled(isConnected);
                    }
                });
    }

    private void appendOutput(String text) {
        receivedText.append(text);
        mTvReceiveData.setText(receivedText.toString());
        // The scroll is posted so that it runs after the TextView has laid out the new text;
        // scrolling at once could stop at the old bottom.
        mSvReceive.post(new Runnable() {
            @Override
            public void run() {
                mSvReceive.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen turns monitoring back on whatever the toggle says.
        ezzySaverManager.setMonitorState(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back restores the toggle's state, which is false unless auto monitor was switched
        // on from the menu.
        ezzySaverManager.setMonitorState(autoMonitor);
    }

    @Override
    protected void onDestroy() {
        // obdDevice is null when onCreate finished early because no device was found, so no
        // listener is removed.
        if (obdDevice != null) {
            obdDevice.removeDataListener(dataListener);
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_obd_debug_terminal;
    }

    @Override
    public String getTrackerPageName() {
        return null;
    }
}
