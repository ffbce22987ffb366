package us.tallerio.zus.cam.ota.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import us.tallerio.zus.elm327.R;

/**
 * Progress of a firmware image downloading to the phone.
 */
public class FirmwareDownloadDialog extends AlertDialog {

    private final ProgressBar progressBar;
    private final TextView progressText;

    public FirmwareDownloadDialog(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_firmware_progress, null);
        progressBar = view.findViewById(R.id.progress_firmware);
        progressText = view.findViewById(R.id.tv_firmware_progress);
        ((TextView) view.findViewById(R.id.tv_firmware_state)).setText(R.string.firmware_downloading);
        setView(view);
    }

    /**
     * Percent done, 0 to 100.
     */
    public void update(int progress) {
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    public void complete() {
        update(100);
        dismiss();
    }
}
