package us.tallerio.zus.cam.ota.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import us.tallerio.zus.elm327.R;

/**
 * Progress of a camera update. The steps (R.array.firmware_update_states) are numbered 0 sending,
 * 1 sent, 2 verifying, 3 verified, 4 updating, 5 updated, 6 restarting, 7 restarted; the bar
 * shows the share sent while sending and the step after that.
 */
public class FirmwareUpdateDialog extends AlertDialog {
    private static final int STATE_SENDING = 0;

    private final String[] states;
    private final ProgressBar progressBar;
    private final TextView stateText;
    private final TextView progressText;

    public FirmwareUpdateDialog(Context context) {
        super(context);
        states = context.getResources().getStringArray(R.array.firmware_update_states);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_firmware_progress, null);
        progressBar = view.findViewById(R.id.progress_firmware);
        stateText = view.findViewById(R.id.tv_firmware_state);
        progressText = view.findViewById(R.id.tv_firmware_progress);
        setView(view);
    }

    public void changeState(int state) {
        stateText.setText(states[state]);
        if (state == STATE_SENDING) {
            updateSendProcess(0f);
        } else {
            progressBar.setProgress(100 * state / (states.length - 1));
            progressText.setText("");
        }
    }

    /**
     * Share of the image sent, 0 to 1.
     */
    public void updateSendProcess(float progress) {
        int percent = (int) (progress * 100);
        progressBar.setProgress(percent);
        progressText.setText(percent + "%");
    }
}
