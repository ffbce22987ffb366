package us.tallerio.job.polling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarms PollingManager schedules; the intent action is the task id. Runs the task's
 * handler, then schedules the next run of a repeating task, since its alarm fires only once.
 */
public class PollingReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    String taskId = intent.getAction();
    PollingManager manager = PollingManager.getInstance();
    Task task = manager.getTask(taskId);
    // The task is gone if the process was restarted since it was added.
    if (task == null) return;

    if (task.getHandler() != null) {
      task.getHandler().run();
    }

    if (task.getIntervalMillis() > 0) {
      task.setTriggerMillis(System.currentTimeMillis() + task.getIntervalMillis());
      manager.addTask(taskId, task);
    }
  }
}
