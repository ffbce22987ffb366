package us.tallerio.zus.cam.ota.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import us.tallerio.zus.elm327.R;

/**
 * Tells that a firmware image could not be downloaded, with a button to try again.
 */
public class FirmwareDownloadFailedDialog extends AlertDialog {

    private Runnable onTryAgain;

    public FirmwareDownloadFailedDialog(Context context) {
        super(context);
        setTitle(R.string.firmware_download_failed);
        setMessage(context.getString(R.string.firmware_download_failed_content));
        setButton(BUTTON_POSITIVE, context.getString(R.string.try_again), (dialog, which) -> {
            if (onTryAgain != null) {
                onTryAgain.run();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.dialog_cancel), (dialog, which) -> dismiss());
    }

    public void setOnTryAgain(Runnable onTryAgain) {
        this.onTryAgain = onTryAgain;
    }
}
