/*
 * WorkManager worker that calls sync() on each one-time task held by the SyncScheduler singleton
 * and always reports success.
 */
package us.tallerio.base.data.sync;

import android.content.Context;
import android.support.annotation.NonNull;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class OneTimeJob extends Worker {
	public OneTimeJob(@NonNull Context context, @NonNull WorkerParameters params) {
		super(context, params);
	}

	private static long lastRun = 0L;

	@NonNull
	@Override
	public Result doWork() {
		// lastRun is static and starts at 0, so the first run proceeds; after a run at 5000 ms, a
		// run at 5600 ms is skipped because 600 is under 1000.
		if (System.currentTimeMillis() - lastRun < 1000L) {
			return Result.success();
		}
		lastRun = System.currentTimeMillis();

		for (SyncTask task : SyncScheduler.getInstance().getOneTimeTasks()) {
			task.sync();
		}

		return Result.success();
	}
}
