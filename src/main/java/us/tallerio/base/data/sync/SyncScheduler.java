package us.tallerio.base.data.sync;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * When schedule triggered, it call the both {@link SyncTask#sync()} of one-time task and period task.
 */
public class SyncScheduler {

	/**
	 * Both maps are keyed by SyncTask.tag(). The first task registered under a tag wins, and later
	 * ones with that tag are ignored.
	 */
	private HashMap<String, SyncTask> periodTasks;
	private HashMap<String, SyncTask> oneTimeTasks;
	private WorkManager workManager;

	/**
	 * Lazy holder idiom: the instance is created on first call. The WorkManager is looked up at each
	 * schedule(), so one set up after this instance is the one used; with none set up yet,
	 * schedule() does nothing.
	 */
	public static SyncScheduler getInstance() {
		return SchedulerHolder.instance;
	}

	private SyncScheduler() {
		periodTasks = new HashMap<>();
		oneTimeTasks = new HashMap<>();
	}

	/**
	 * Removes registered tasks only; work already enqueued stays.
	 */
	public void clear() {
		periodTasks.clear();
		oneTimeTasks.clear();
	}

	public SyncScheduler addPeriodTask(SyncTask task) {
		if (!periodTasks.containsKey(task.tag())) {
			periodTasks.put(task.tag(), task);
		}

		return this;
	}

	/**
	 * Returns a copy, so workers iterate a snapshot, not the live map.
	 */
	List<SyncTask> getPeriodTasks() {
		return new ArrayList<>(periodTasks.values());
	}

	public SyncScheduler setOneTimeTask(SyncTask task) {
		if (!oneTimeTasks.containsKey(task.tag())) {
			oneTimeTasks.put(task.tag(), task);
		}

		return this;
	}

	List<SyncTask> getOneTimeTasks() {
		return new ArrayList<>(oneTimeTasks.values());
	}

	/**
	 * Cancels all work of this WorkManager first, so repeated calls leave one periodic and one
	 * one-time request, not duplicates. Both require a connected network.
	 */
	public void schedule() {
		try {
			workManager = WorkManager.getInstance();
			workManager.cancelAllWork();
			Constraints constraints = new Constraints.Builder()
					.setRequiredNetworkType(NetworkType.CONNECTED)
					.build();
			PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest
					.Builder(SyncDataPeriodJob.class, 60, TimeUnit.MINUTES)
					.setConstraints(constraints)
					.build();
			enqueueIfNeeded(periodicWorkRequest);


			OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest
					.Builder(OneTimeJob.class)
					.setConstraints(constraints)
					.build();
			enqueueIfNeeded(oneTimeWorkRequest);
		} catch (IllegalStateException ignore) {
		}
	}

	/**
	 * Enqueues unless work with this request's id is already reported finished; unknown (null)
	 * info also enqueues.
	 */
	private void enqueueIfNeeded(WorkRequest request) {
		WorkInfo workInfo = workManager.getWorkInfoByIdLiveData(request.getId()).getValue();
		if (workInfo == null || !workInfo.getState().isFinished()) {
			workManager.enqueue(request);
		}
	}

	static class SchedulerHolder {
		static SyncScheduler instance = new SyncScheduler();
	}
}
