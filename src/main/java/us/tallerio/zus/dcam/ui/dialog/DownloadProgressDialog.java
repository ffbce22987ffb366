/*
 * Bottom sheet that shows the name, byte counts and percentage of one file download. The caller
 * opens it with show(fileName), feeds progress through update(), and closes it with error() or
 * complete(). init() builds the view in every constructor. It turns off both back-press cancel and
 * outside-touch cancel, so only the cancel text or the caller can end it.
 */
package us.tallerio.zus.dcam.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import us.tallerio.util.CommonUtil;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.util.ResourceUtils;

public class DownloadProgressDialog extends BottomSheetDialog {

	private TextView nameView;
	private TextView cancelView;
	private TextView progressText;
	private ProgressBar progressBar;
	/**
	 * Only the constructor taking a click listener sets this, and it must be assigned before
	 * init() because init reads it once when wiring the cancel view.
	 */
	private View.OnClickListener cancelListener = null;

	public DownloadProgressDialog(@NonNull Context context) {
		super(context);
		init(context);
	}

	public DownloadProgressDialog(@NonNull Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public DownloadProgressDialog(@NonNull Context context, View.OnClickListener cancelListener) {
		super(context);
		this.cancelListener = cancelListener;
		init(context);
	}

	public DownloadProgressDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	/**
	 * setCancelable(false) here overrides the cancelable flag passed to the three-argument
	 * constructor.
	 */
	public void init(Context context) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_sheet_dc_download, null);
		nameView = contentView.findViewById(R.id.tv_dc_down_name);
		cancelView = contentView.findViewById(R.id.tv_dc_down_cancel);
		progressText = contentView.findViewById(R.id.tv_dc_down_progress);
		progressBar = contentView.findViewById(R.id.progress_bar_down);
		cancelView.setOnClickListener(cancelListener);
		setContentView(contentView);
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	/**
	 * Resets the labels and bar on every call, so a reused dialog never shows a previous file's
	 * progress, and show() runs only if it is not already visible.
	 */
	public void show(String fileName) {
		nameView.setText(fileName);
		progressBar.setProgress(0);
		// With both values 0 the float division gives NaN, and casting NaN to int yields 0, so the
		// bar stays empty.
		update(0, 0);
		if (!isShowing()) {
			show();
		}
	}

	public void update(long bytesRead, long totalBytes) {
		String progress = ResourceUtils.getString(R.string.dc_download_progress, formatSize(bytesRead), formatSize(totalBytes));
		progressText.setText(progress);
		// Percentage from a float division. For example, 256 of 1024 bytes gives 0.25 * 100 = 25.
		progressBar.setProgress((int) ((float) bytesRead / totalBytes * 100));
	}

	private String formatSize(long bytes) {
		return CommonUtil.formatSizeOfByte(bytes);
	}

	public void error() {
		dismiss();
	}

	public void complete() {
		dismiss();
	}
}
