/*
 * Periodic WorkManager worker that calls sync() on each period task held by the SyncScheduler
 * singleton and always reports success.
 */
package us.tallerio.base.data.sync;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class SyncDataPeriodJob extends Worker {

	public SyncDataPeriodJob(@NonNull Context context, @NonNull WorkerParameters params) {
		super(context, params);
	}

	/**
	 * This field is separate from OneTimeJob's lastRun, so one job's run never throttles the other
	 * within the one-second window.
	 */
	private static long lastRun = 0L;

	@NonNull
	@Override
	public Result doWork() {
		if (System.currentTimeMillis() - lastRun < 1000L) {
			return Result.success();
		}
		lastRun = System.currentTimeMillis();

		for (SyncTask task : SyncScheduler.getInstance().getPeriodTasks()) {
			task.sync();
		}

		return Result.success();
	}
}
